/*
 * Header row of a sectioned list; its true isSection makes ListAdapterMenu draw it as a header and
 * disable clicks on it.
 */
package com.beldatix.iscopes.bo;

public class SectionItem implements ListItem {

	public final String title;

	public SectionItem(String title) {
		this.title = title;
	}

	@Override
	public boolean isSection() {
		return true;
	}
}
