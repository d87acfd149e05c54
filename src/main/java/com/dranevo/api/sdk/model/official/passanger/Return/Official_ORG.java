/*
 * Holds the root organisation id, returned unchanged by its getter.
 */
package com.dranevo.api.sdk.model.official.passanger.Return;

/**
 * 我的组织
 */
public class Official_ORG {
	public String root_org_id;

	public String getRoot_org_id() {
		return root_org_id;
	}
}
