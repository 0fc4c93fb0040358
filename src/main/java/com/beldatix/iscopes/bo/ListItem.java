package com.beldatix.iscopes.bo;

/**
 * A row of a sectioned list: a section header or an entry.
 */
public interface ListItem {

	public boolean isSection();
}
