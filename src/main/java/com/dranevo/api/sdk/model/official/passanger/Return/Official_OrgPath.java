/*
 * Organisation path as a list of Official_ORGChilds.Childs id and name entries.
 */
package com.dranevo.api.sdk.model.official.passanger.Return;

import java.util.List;

/**
 * 从根组织到当前组织的路径
 */
public class Official_OrgPath {
	public List<Official_ORGChilds.Childs> list;

	public List<Official_ORGChilds.Childs> getList() {
		return list;
	}
}
