/*
 * Adapts a caller-owned list of ListItem rows to a ListView. SectionItem rows are drawn as
 * headers; EntryItem rows get a title, an icon and, while isEditing is set, a favourite mark
 * looked up in MgrMenu. The caller changes the shared list in place and then calls
 * notifyDataSetChanged.
 */
package com.beldatix.iscopes.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldatix.iscopes.R;
import com.beldatix.iscopes.bo.EntryItem;
import com.beldatix.iscopes.bo.ListItem;
import com.beldatix.iscopes.bo.SectionItem;

import java.util.ArrayList;

/**
 * Shows section rows as headers and entry rows with their title and icon; in editing mode each
 * entry also shows whether it is a favourite.
 */
public class ListAdapterMenu extends ArrayAdapter<ListItem> {
	/**
	 * Read on every getView, so after toggling it the caller must refresh the list for rows to
	 * redraw.
	 */
	public boolean isEditing = false;
	public ArrayList<ListItem> items;
	private LayoutInflater inflater;

	public ListAdapterMenu(Context context, ArrayList<ListItem> items) {
		// The list is also passed to ArrayAdapter, but count and items are served from the field
		// below.
		super(context, 0, items);
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ListItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public boolean isEnabled(int position) {
		// Header rows report disabled, so the ListView delivers no clicks for them.
		return !items.get(position).isSection();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItem item = items.get(position);
		// A fresh view is inflated for every row and convertView is not reused, so header and
		// entry layouts cannot be mixed up.
		if (item.isSection()) {
			View v = inflater.inflate(R.layout.list_section, parent, false);
			((TextView) v.findViewById(R.id.list_section_title)).setText(((SectionItem) item).title);
			return v;
		}
		EntryItem entry = (EntryItem) item;
		// The icon key becomes a drawable name with hyphens turned into underscores, so
		// "leo-daily" gives "typeimg_1_leo_daily"; getIdentifier returns 0 when no drawable has
		// that name.
		View v = inflater.inflate(R.layout.list_entry, parent, false);
		((TextView) v.findViewById(R.id.list_entry_title)).setText(entry.title);
		((ImageView) v.findViewById(R.id.list_entry_icon)).setImageResource(getContext().getResources()
				.getIdentifier("typeimg_1_" + entry.icon.replaceAll("-", "_"), "drawable", getContext().getPackageName()));
		ImageView favorite = v.findViewById(R.id.list_entry_favorite);
		favorite.setVisibility(isEditing ? View.VISIBLE : View.GONE);
		if (isEditing) {
			// The mark follows MgrMenu's favourite state for this entry's horoId at drawing time.
			favorite.setImageResource(MgrMenu.getInstance(getContext()).isFavorite(entry.horoId) ? R.drawable.fav_on : R.drawable.fav_off);
		}
		return v;
	}
}
