/*
 * Immutable selectable list row: an item id, its shown title, and an icon key that ListAdapterMenu
 * turns into a drawable name.
 */
package com.beldatix.iscopes.bo;

public class EntryItem implements ListItem {

	public final int horoId;
	public final String title;
	public final String icon;

	public EntryItem(int horoId, String title, String icon) {
		this.horoId = horoId;
		this.title = title;
		this.icon = icon;
	}

	@Override
	public boolean isSection() {
		return false;
	}
}
