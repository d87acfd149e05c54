/*
 * List of child organisations, each an id and name pair; Official_OrgPath reuses Childs for its
 * path entries.
 */
package com.dranevo.api.sdk.model.official.passanger.Return;

import java.util.List;

/**
 * 子组织
 */
public class Official_ORGChilds {
	public List<Childs> list;

	public List<Childs> getList() {
		return list;
	}

	public static class Childs {
		public String id;
		public String name;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}
}
