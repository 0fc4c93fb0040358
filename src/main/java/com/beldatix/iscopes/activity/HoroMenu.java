/*
 * Shows the horoscope menu for the selected sign as a list of section headers and entries. The
 * menu has an All tab (1), a Favorites tab (2) and an edit mode for marking favorites. The current
 * tab comes from the shared settings and is written back when the user switches. Every change of
 * tab, edit mode or server data rebuilds the shared items list through createMenuList and then
 * makes the adapter redraw. Tapping an entry either toggles a favorite while editing or opens the
 * detail or readings screen, fetching missing details in a background task first.
 */
package com.beldatix.iscopes.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldatix.iscopes.R;
import com.beldatix.iscopes.bo.EntryItem;
import com.beldatix.iscopes.bo.ListItem;
import com.beldatix.iscopes.bo.SectionItem;
import com.beldatix.iscopes.common.Consts;
import com.beldatix.iscopes.common.ListAdapterMenu;
import com.beldatix.iscopes.common.MgrMenu;
import com.beldatix.iscopes.common.MgrShared;
import com.beldatix.iscopes.common.Utility;
import com.beldatix.iscopes.database.IScopesDB;
import com.beldatix.iscopes.orm.Horogroup;
import com.beldatix.iscopes.orm.Horomenu;
import com.beldatix.iscopes.orm.Horotype;
import com.quantcast.measurement.service.QuantcastClient;

import java.util.ArrayList;

public class HoroMenu extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Shared with the adapter: it is cleared and refilled in place, and the adapter is pointed at
	 * this same list after each rebuild.
	 */
	private ArrayList<ListItem> items = new ArrayList<ListItem>();
	private ListAdapterMenu adapter;
	
	/**
	 * 1 means the All tab and 2 the Favorites tab; -1 only until onCreate reads the stored choice.
	 */
	private int selectedTab = -1;
	/**
	 * True while favorites are being edited; flipped only by editFavoritesButtonClicked, and
	 * passed on to the adapter and to the shared Consts flag.
	 */
	private boolean isEditing = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.horoscopemenuscreen);
		
		findViewById(R.id.menulistrefreshbutton).setOnClickListener(this);
		findViewById(R.id.menulistreditfavoritebutton).setOnClickListener(this);
		findViewById(R.id.alltabbutton).setOnClickListener(this);
		findViewById(R.id.favoritetabbutton).setOnClickListener(this);
		
		// If reading the stored tab or building the menu fails, an alert is shown, but the adapter
		// is still attached over whatever the list holds, possibly nothing.
		try { 
			selectedTab = MgrShared.getInstance(this).selectedMenu;
			((TextView)findViewById(R.id.menulistnavigationtext)).setText(MgrMenu.getInstance(this).selectedHoroSignName);
			createMenuList(MgrMenu.getInstance(this).getMenu(selectedTab));
			updateButtonImages();
		} catch (Exception e) {
			Utility.showAlert(this, getString(R.string.data_not_retrieved));
		}
		
		adapter = new ListAdapterMenu(this, items);
		ListView lv = findViewById(R.id.listview);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// The measurement session runs over the visible lifetime of the screen; onStop closes what
		// onStart opens.
		QuantcastClient.activityStart(this, "YOUR_QUANTCAST_API_KEY",
				null, null);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		QuantcastClient.activityStop();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Leaves the shared flag true, so while it stays true the check in onResume does not
		// toggle edit mode.
		Consts.is_editing = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		trackScreen(MgrMenu.getInstance(HoroMenu.this).selectedHoroSignName + "_Horo_Menu_Screen");
		fireBaseLogEventScreen(MgrMenu.getInstance(HoroMenu.this).selectedHoroSignName + "_Horo_Menu_Screen");
		// When the shared flag is false, resuming flips the edit mode as if the edit button were
		// tapped.
		if (!Consts.is_editing) {
			editFavoritesButtonClicked();
		}
		// A changed date closes the screen on resume only when the network is up; offline, a toast
		// is shown and the current menu stays.
		if (MgrMenu.getInstance(this).isDateChanged()) {
			if (MgrShared.getInstance(this).isNetworkAvailable()) {
				finish();
			} else {
				Toast.makeText(this, getString(R.string.toast_network_unavailable),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Section headers are added only on the All tab or while editing, so the Favorites view is a
	 * flat list. Headers titled "Video Horoscopes" and entries titled "New Daily Videoscope" are
	 * left out. Tab 1 ends with a "Personalized Readings" header and the readings entry (id 401),
	 * and tab 2 ends with just that entry. Entry titles combine the type's medium name with the
	 * sign name.
	 */
	public void createMenuList(Horomenu menu) {
		// Emptied in place rather than replaced, so the list reference held by the adapter stays
		// valid.
		items.removeAll(items);
		String signname = MgrMenu.getInstance(this).selectedHoroSignName;
		
		for (Horogroup group : menu.getHorogroup()) {
			if(selectedTab == 1 || isEditing){
				final SectionItem sectionItem = new SectionItem(group.name);
				if(!sectionItem.title.equalsIgnoreCase("Video Horoscopes")){
					items.add(sectionItem);
				}
			}
			for (Horotype horo : group.getHorotype()) {
				String title = Utility.getHorotypeTextWithSign(horo.mediumName, signname);
				// While the favLaunch preference is true, the three default types (matched by
				// their localized titles for daily overview, weekly business and monthly romantic)
				// are stored as favorites in the database.
				if((title.equalsIgnoreCase(getString(R.string.daily_overview)) || 
					title.equalsIgnoreCase(getString(R.string.weekly_business)) || 
					title.equalsIgnoreCase(getString(R.string.monthly_romantic))) && 
					PreferenceManager.getDefaultSharedPreferences(this).getBoolean("favLaunch", false)){
					IScopesDB.getInstance(this).addFavoriteHorotype(horo.horoId);
				}
				EntryItem horoscope = new EntryItem(horo.horoId, title, horo.fallBackIconName);
				if(!horoscope.title.equalsIgnoreCase("New Daily Videoscope")){
					items.add(horoscope);
				}
			}
			System.out.println(" ");
		}
		if (selectedTab == 1) {
			items.add(new SectionItem("Personalized Readings"));
			items.add(new EntryItem(401, "View My Readings", ""));
		} else if (selectedTab == 2) {
			items.add(new EntryItem(401, "View My Readings", ""));
			items.remove(new EntryItem(150,"New Daily Videoscope",""));
		}
		// Cleared after every build, even when no matching title was found, so the default
		// favorites are seeded during one build only.
		PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("favLaunch", false).apply();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menulistrefreshbutton: {
			trackScreen("horoMenu_Refresh_Tap");
			fireBaseLogEventScreen("horoMenu_Refresh_Tap");
			refreshButtonClicked();
			break;
		} case R.id.menulistreditfavoritebutton: {
			trackScreen("horoMenu_EditFavourite_Tap");
			fireBaseLogEventScreen("horoMenu_EditFavourite_Tap");
			editFavoritesButtonClicked();
			break;
		} case R.id.alltabbutton: {
			trackScreen("horoMenu_All_Tap");
			fireBaseLogEventScreen("horoMenu_All_Tap");
			// The same tab numbers, 1 for All and 2 for Favorites, are stored in
			// MgrShared.selectedMenu.
			tabBarButtonClicked(1);
			break;
		} case R.id.favoritetabbutton: {
			trackScreen("horoMenu_Favourite_Tap");
			fireBaseLogEventScreen("horoMenu_Favourite_Tap");
			tabBarButtonClicked(2);
			break;
		} 
		}
	}
	
	/**
	 * The date check comes before the network check, so a changed date closes the screen even
	 * offline. Otherwise the menu is reloaded in the background when the network is available.
	 */
	public void refreshButtonClicked() {
		trackScreen(MgrMenu.getInstance(HoroMenu.this).selectedHoroSignName + "__Horo_Menu_Screen");
		fireBaseLogEventScreen(MgrMenu.getInstance(HoroMenu.this).selectedHoroSignName + "__Horo_Menu_Screen");
		if (MgrMenu.getInstance(this).isDateChanged()) {
			finish();
		} else {
			if(MgrShared.getInstance(this).isNetworkAvailable()) {
				new performRefreshMenu().execute();
			} else {
				Utility.showAlert(this, getString(R.string.alert_message));
			}
		}
	}
	
	/**
	 * Works from the value of isEditing before the toggle: that old value is copied to
	 * Consts.is_editing and drives the views, and then isEditing is flipped. Entering edit mode
	 * (old value false) hides the tab bar and the refresh button, shows the done image, and
	 * rebuilds from the full menu (tab 1) with headers. Leaving it (old value true) shows the tab
	 * bar, shows refresh only on tab 1, restores the tab images and rebuilds the current tab.
	 */
	public void editFavoritesButtonClicked() {
		Consts.is_editing = isEditing;
		findViewById(R.id.bottomtablayout).setVisibility(isEditing ? View.VISIBLE : View.GONE);
		findViewById(R.id.menulistrefreshbutton).setVisibility(selectedTab == 1 && isEditing ? View.VISIBLE : View.GONE);
		((ImageButton)findViewById(R.id.menulistreditfavoritebutton)).setImageResource(isEditing ? R.drawable.editfavbutton : R.drawable.btn_fav_done);
		isEditing = !isEditing;
		if(Consts.is_editing) {
			((ImageView)findViewById(R.id.alltabbutton)).setImageResource(selectedTab == 1 ? R.drawable.btn_all_pressed : R.drawable.btn_all_unpressed);
			((ImageView)findViewById(R.id.favoritetabbutton)).setImageResource(selectedTab == 1 ? R.drawable.btn_fav_unpressed : R.drawable.btn_fav_pressed);
		}
		
		try {
			// Consts.is_editing still holds the old mode here, so true means edit mode was just
			// left and the current tab is rebuilt.
			createMenuList(MgrMenu.getInstance(this).getMenu(Consts.is_editing ? selectedTab : 1));
			// The adapter gets the new mode and the rebuilt list before it is told to redraw.
			adapter.isEditing = isEditing;
			adapter.items = items;
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			Utility.showAlert(this, getString(R.string.data_not_retrieved));
		}
	}
	
	/**
	 * Tapping the tab that is already active does nothing. Otherwise the choice is stored and
	 * saved through setStates before the list is rebuilt, so the next onCreate starts on this tab.
	 */
	public void tabBarButtonClicked(int tabId) {
		if (selectedTab == tabId) return;
		MgrShared.getInstance(this).selectedMenu = tabId;
		MgrShared.getInstance(this).setStates();
		selectedTab = tabId;
		updateButtonImages();
		
		try {
			createMenuList(MgrMenu.getInstance(this).getMenu(tabId));
			// The adapter is put into plain display mode for the new tab.
			adapter.isEditing = false;
			adapter.items = items;
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			Utility.showAlert(this, getString(R.string.data_not_retrieved));
		}
	}
	
	public void updateButtonImages() {
		// The refresh button shows only on the All tab; INVISIBLE keeps its space in the layout,
		// unlike the GONE used in edit mode.
		findViewById(R.id.menulistrefreshbutton).setVisibility(selectedTab == 1 ? View.VISIBLE : View.INVISIBLE);
		((ImageView)findViewById(R.id.alltabbutton)).setImageResource(selectedTab == 1 ? R.drawable.btn_all_pressed : R.drawable.btn_all_unpressed);
		((ImageView)findViewById(R.id.favoritetabbutton)).setImageResource(selectedTab == 1 ? R.drawable.btn_fav_unpressed : R.drawable.btn_fav_pressed);		
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// When the date has changed and the network is up, the activity finishes and the tap is
		// not handled.
		if(MgrMenu.getInstance(HoroMenu.this).isDateChanged()) {
			if(MgrShared.getInstance(HoroMenu.this).isNetworkAvailable()) {
				finish();
				return;
			}
		}
		// The position indexes the same items list that the adapter displays.
		final EntryItem horo = (EntryItem) items.get(position);
		if (!horo.isSection()) {
			if (isEditing) {
				// personalized reading entries cannot be favorited
				if (horo.horoId == 400 || horo.horoId == 401) return;
				MgrMenu.getInstance(this).addRemoveFavorite(horo.horoId);
				adapter.notifyDataSetChanged();
			} else {
				// Stored first, so the detail check, the loading task and the detail screen all
				// work on this type.
				MgrMenu.getInstance(this).setSelectedHorotypeId(horo.horoId);
				// Id 400 only logs an event here; id 401 opens the readings list.
				if (horo.horoId == 400) {
					trackScreen("horoMenu_GetPersonalizedReading_Tap");
					fireBaseLogEventScreen("horoMenu_GetPersonalizedReading_Tap");
				} else if (horo.horoId == 401){
					trackScreen("horoMenu_ViewMyReading_Tap");
					fireBaseLogEventScreen("horoMenu_ViewMyReading_Tap");
					startActivity(new Intent(this, MyReadings.class));
				} else if (MgrMenu.getInstance(this).isHoroDetailsAvailable()) {
					String screenName = MgrMenu.getInstance(this).getHorotype().longName;
					// Long names containing the sign placeholder are logged under the videoscope
					// event. Others are logged as menu_ plus the name with spaces turned into
					// underscores, so "Daily Love" gives menu_Daily_Love_Tap.
					if (screenName.contains("__SIGN_NAME__")) {
						trackScreen(screenName.contains("__SIGN_NAME__") ? "menu_New_Daily_Videoscope_" :
							"horoMenu_About_" + MgrMenu.getInstance(this).selectedHoroSignName + "_Tap");
						fireBaseLogEventScreen(!screenName.contains("__SIGN_NAME__") ?
							"horoMenu_About_" + MgrMenu.getInstance(this).selectedHoroSignName + "_Tap" :
							"menu_New_Daily_Videoscope_");
					} else {
						trackScreen("menu_"+screenName.replace(" ", "_")+"_Tap");
						fireBaseLogEventScreen("menu_"+screenName.replace(" ", "_")+"_Tap");
					}
					startActivity(new Intent(this, HoroDetail.class));
				} else {
					if (MgrShared.getInstance(this).isNetworkAvailable()) {
						new loadSelectedHoroscopeDetails().execute();
					} else {
						Utility.showAlert(this, getString(R.string.alert_message));
					}
				}
			}
		}
	}
	
	/* Load Selected Horoscope Details */
	public class loadSelectedHoroscopeDetails extends AsyncTask<Void, Void, String> {
		/**
		 * Not cancelable, so the screen stays blocked until onPostExecute or onCancelled dismisses
		 * it.
		 */
		ProgressDialog pDialog;
		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(HoroMenu.this);
			pDialog.setIndeterminate(true);
			pDialog.setCancelable(false);
			pDialog.setMessage(getApplicationContext().getString(R.string.loading_content));
			pDialog.show();
		}
		@Override
		protected String doInBackground(Void... params) {
			// Returns an empty string on success and the exception's message on failure; the event
			// is logged only after a successful load.
			try {
				MgrMenu.getInstance(HoroMenu.this).loadHoroscopeDetailsFromServer();
				String screenName = MgrMenu.getInstance(HoroMenu.this).getHorotype().longName;
				if (screenName.contains("__SIGN_NAME__")) {
					trackScreen(screenName.contains("__SIGN_NAME__") ? "menu_New_Daily_Videoscope_" :
						"horoMenu_About_" + MgrMenu.getInstance(HoroMenu.this).selectedHoroSignName + "_Tap");
					fireBaseLogEventScreen(!screenName.contains("__SIGN_NAME__") ?
						"horoMenu_About_" + MgrMenu.getInstance(HoroMenu.this).selectedHoroSignName + "_Tap" :
						"menu_New_Daily_Videoscope_");
				} else {
					trackScreen("menu_"+screenName.replace(" ", "_")+"_Tap");
					fireBaseLogEventScreen("menu_"+screenName.replace(" ", "_")+"_Tap");
				}
			} catch (Exception e) {
				return e.getMessage();
			}
			return "";
		}
		@Override
		protected void onPostExecute(String message) {
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}
			// An exception with a null message also counts as a failure; only the exact empty
			// string opens the detail screen.
			if(message == null || message.length() > 0) {
				Utility.showAlert(HoroMenu.this, getString(R.string.data_not_retrieved));
			} else {
				startActivity(new Intent(HoroMenu.this, HoroDetail.class));
			}
		}
		@Override
		protected void onCancelled() {
			super.onCancelled();
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}
		}
	}
	
	/* Refresh Menu */
	private class performRefreshMenu extends AsyncTask<Void, Void, String> {
		ProgressDialog pDialog;
		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(HoroMenu.this);
			pDialog.setIndeterminate(true);
			pDialog.setCancelable(false);
			pDialog.setMessage(getString(R.string.loading_content));
			pDialog.show();
		}
		@Override
		protected String doInBackground(Void... params) {
			try {
				// Only reloads the server copy; onPostExecute reads it back through getMenu on the
				// main thread.
				MgrMenu.getInstance(HoroMenu.this).loadMenuFromServer();
			} catch (Exception e) {
				return e.getMessage();
			}
			return "";
		}
		@Override
		protected void onPostExecute(String message) {
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}
			if(message == null || message.length() > 0) {
				Utility.showAlert(HoroMenu.this, getString(R.string.data_not_retrieved));
			} else {
				try {
					// Rebuilds from menu 1, the All tab, which is the only tab where the refresh
					// button is shown.
					createMenuList(MgrMenu.getInstance(HoroMenu.this).getMenu(1));
					adapter.items = items;
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					Utility.showAlert(HoroMenu.this, getString(R.string.data_not_retrieved));
				}
			}
		}
		@Override
		protected void onCancelled() {
			super.onCancelled();
			if (pDialog != null) {
				pDialog.dismiss();
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Requests a garbage collection each time the screen leaves the foreground.
		System.gc();
	}
	
}
