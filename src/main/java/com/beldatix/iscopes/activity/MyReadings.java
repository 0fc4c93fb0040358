/*
 * Builds a sectioned list of purchased readings each time the screen resumes, and shows the chosen
 * reading's full text in an alert. onResume refills the items list that the adapter wraps, using
 * MgrReadings' purchases: a header for each product name, then one entry per purchase. onItemClick
 * maps the tapped row back to its reading id and joins the reading's cover and sections into one
 * text.
 */
package com.beldatix.iscopes.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.beldatix.iscopes.R;
import com.beldatix.iscopes.bo.EntryItem;
import com.beldatix.iscopes.bo.ListItem;
import com.beldatix.iscopes.bo.Purchase;
import com.beldatix.iscopes.bo.Reading;
import com.beldatix.iscopes.bo.Section;
import com.beldatix.iscopes.bo.SectionItem;
import com.beldatix.iscopes.common.ListAdapterMenu;
import com.beldatix.iscopes.common.MgrReadings;
import com.beldatix.iscopes.common.Utility;
import com.beldatix.iscopes.orm.Birthdetails;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Lists the purchased readings under their product names; a tap shows the reading.
 */
public class MyReadings extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * The same list object is handed to the adapter, so it is cleared and refilled in place rather
	 * than replaced.
	 */
	private ArrayList<ListItem> items = new ArrayList<ListItem>();
	private ListAdapterMenu adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myreadings);
		adapter = new ListAdapterMenu(this, items);
		ListView lv = findViewById(R.id.listview);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared first so that returning to this screen does not duplicate rows.
		items.clear();
		Hashtable<String, ArrayList<Purchase>> purchases = MgrReadings.getSharedObject(this).getPurchasedProducts();
		// Hashtable key iteration order is unspecified, so the order of product sections is not
		// fixed.
		for (String productName : purchases.keySet()) {
			// A product with an empty purchase list gets no header, so no empty sections appear.
			if (purchases.get(productName).isEmpty()) continue;
			items.add(new SectionItem(productName));
			for (Purchase purchase : purchases.get(productName)) {
				String names = "";
				for (Birthdetails birth : purchase.birthInfoArray) {
					// Joins birth names with " & ", adding the separator once names is non-empty;
					// names A and B give "A & B".
					names += (names.length() > 0 ? " & " : "") + birth.birthName;
				}
				// The reading id is kept as horoId for onItemClick, and the title reads names, a
				// comma, then purchaseTime; the icon key is empty.
				items.add(new EntryItem(purchase.readingId, names + ", " + purchase.purchaseTime, ""));
			}
		}
		adapter.notifyDataSetChanged();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast holds because ListAdapterMenu marks header rows disabled, so clicks arrive only
		// for entry rows.
		Reading reading = MgrReadings.getSharedObject(this).getPurchasedReadings(((EntryItem) items.get(position)).horoId);
		String text = reading.cover.subTitle + "\n" + reading.cover.byLine;
		for (ArrayList<Section> sections : reading.interpretation) {
			for (Section section : sections) {
				// Each section adds a blank line, its title and its description, in list order
				// after the subtitle and byline.
				text += "\n\n" + section.title + "\n" + section.description;
			}
		}
		Utility.showAlert(this, reading.cover.title, text);
	}
}
