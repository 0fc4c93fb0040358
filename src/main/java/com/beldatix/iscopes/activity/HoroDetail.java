/*
 * Shows one horoscope entry for the sign and horoscope type currently selected in the MgrMenu
 * singleton, which holds the selection, the loaded data and the date-change flag that this
 * activity reads and changes. showHoroscope drives the screen: displayHoroscopeDetails picks the
 * entry for selectedSegment, updateSegmentImages sets the three segment buttons, and then the
 * watermark fade, the swipe hint and the banner ad are refreshed. Taps and horizontal flings
 * change the segment or the horoscope type; when data is missing, a loadSelectedHoroscopeDetails
 * task fetches it and redisplays on success. Whenever the date has changed and the network is up,
 * these actions finish the activity instead. Sharing goes by an email intent or TwitterClient, and
 * video URLs are built by generateVideoURL, makeHashURL, generate_Auth_Token and makeFinalURL in
 * that order.
 */
package com.beldatix.iscopes.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.beldatix.iscopes.R;
import com.beldatix.iscopes.appsupport.TwitterClient;
import com.beldatix.iscopes.appsupport.TwitterStatus;
import com.beldatix.iscopes.common.Consts;
import com.beldatix.iscopes.common.MgrMenu;
import com.beldatix.iscopes.common.MgrShared;
import com.beldatix.iscopes.common.Utility;
import com.beldatix.iscopes.orm.Horoscope;
import com.beldatix.iscopes.orm.Horotype;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.quantcast.measurement.service.QuantcastClient;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own click listener, as the animation listener for the watermark fade and as the
 * gesture listener that turns horizontal flings into horoscope-type changes.
 */
public class HoroDetail extends BaseActivity implements View.OnClickListener, Animation.AnimationListener,
		GestureDetector.OnGestureListener {

	/**
	 * Receives every touch from dispatchTouchEvent, so flings are seen even over child views that
	 * consume the touch.
	 */
	private GestureDetector gd;

	/**
	 * Segment indexes into the current Horotype's horoscope list: 0, 1 and 2 for the previous,
	 * current and next buttons.
	 */
	public static int last = 0;
	public static int current = 1;
	public static int next = 2;

	/**
	 * Starts on current (1), so a list with two or more entries opens on its second entry.
	 */
	public int selectedSegment = current;

	/**
	 * Static and set only in displayHoroscopeDetails when details are available; the share,
	 * video-URL and URL-signing methods all read it, so they depend on a display having happened
	 * first.
	 */
	public static Horoscope hs;

	/**
	 * Loaded once and attached to the hand image in swipeAnimation.
	 */
	private Animation left_to_right;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.horoscopedetailscreen);

		// This activity is the listener, so onFling below receives the detected flings.
		this.gd = new GestureDetector(this, this);
		left_to_right = AnimationUtils.loadAnimation(HoroDetail.this,
				R.anim.left_to_right);

		findViewById(R.id.horoscopedetailrefreshbutton).setOnClickListener(this);
		findViewById(R.id.previoushoroscopedetailbutton).setOnClickListener(this);
		findViewById(R.id.currenthoroscopedetailbutton).setOnClickListener(this);
		findViewById(R.id.nexthoroscopedetailbutton).setOnClickListener(this);
		findViewById(R.id.sharehoroscopedetailbutton).setOnClickListener(this);
		findViewById(R.id.uphorotypebutton).setOnClickListener(this);
		findViewById(R.id.downhorotypebutton).setOnClickListener(this);
		findViewById(R.id.play_video_button).setOnClickListener(this);
		// Kept hidden until displayHoroscopeDetails decides from horoId whether the video button
		// applies.
		findViewById(R.id.play_video_button).setVisibility(View.INVISIBLE);

		showHoroscope();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Call the Quantcast start handler
		QuantcastClient.activityStart(this, "YOUR_QUANTCAST_API_KEY", null,
				null);
		// A long name holding the __SIGN_NAME__ placeholder is tracked as About_<sign>_screen; any
		// other is tracked with spaces turned to underscores, e.g. "Daily Love" becomes
		// "Daily_Love_screen".
		String actualScreenName=MgrMenu.getInstance(this).getHorotype().longName;
		if(actualScreenName.contains("__SIGN_NAME__"))
		{
			trackScreen("About_"+MgrMenu.getInstance(this).selectedHoroSignName+"_screen");
			fireBaseLogEventScreen("About_"+MgrMenu.getInstance(this).selectedHoroSignName+"_screen");
		}
		else
		{
			trackScreen((actualScreenName.replace(" ", "_"))+"_screen");
			fireBaseLogEventScreen((actualScreenName.replace(" ", "_"))+"_screen");
		}

	}

	@Override
	public void onStop() {
		super.onStop();
		// Call the Quantcast stop handler
		QuantcastClient.activityStop();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// After a date change the screen finishes only when online; offline it stays and shows a
		// toast so the current content remains readable.
		if (MgrMenu.getInstance(this).isDateChanged()) {
			if (MgrShared.getInstance(this).isNetworkAvailable())
				finish();
			else
				Toast.makeText(
						this,
						getString(R.string.toast_network_unavailable),
						Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * INVISIBLE rather than GONE, so the hidden view keeps its layout space.
	 */
	public void showView(int id, boolean visible) {
		findViewById(id).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	// for initial data load
	public void displayHoroscopeDetails() {
		// get horoscope data
		Horotype ht = MgrMenu.getInstance(this).getHorotype();
		TextView detailText = findViewById(R.id.horoscopedetailtext);
		TextView detailDate = findViewById(R.id.detaildatetextview);
		// Builds a lowercase drawable name with Locale.US so the result does not depend on the
		// device locale, e.g. sign "Aries" gives "typeimg_1_aries".
		String userSignPngNotPressed =  String.format("%s%s", "typeimg_1_", MgrMenu.getInstance(this).selectedHoroSignName).toLowerCase(Locale.US);

		findViewById(R.id.date_bar_layout).setVisibility(View.VISIBLE);
		showGoogleAd();
		ImageView imgView = findViewById(R.id.detailicon);
		imgView.setImageResource(getResources().getIdentifier(userSignPngNotPressed, "drawable", getPackageName()));


		TextView horoText = findViewById(R.id.horodetailnavigationtext);
		// A null shortName is treated as empty before the sign name is substituted for the
		// placeholder.
		horoText.setText(((ht.shortName==null?"":ht.shortName).replace("__SIGN_NAME__", MgrMenu.getInstance(this).selectedHoroSignName)));

		// check for horoscope availability
		if (!MgrMenu.getInstance(this).isHoroDetailsAvailable()) {

			// horoscope not available
			showView(R.id.play_video_button, false);
			showView(R.id.horoscopedetailscroll, true);
			showView(R.id.sharehoroscopedetailbutton, false);
			detailText.setText(getString(R.string.horoscope_unavailable));
			// Even with no text, interval 1 types still show the menu date; the null check guards
			// the unboxing of interval.
			if (ht.interval != null && ht.interval == 1)
				detailDate.setText(Utility.formatDateForDaily(MgrMenu
						.getInstance(this).getMenu().menuDate));
		} else {
			// horoscope available
			List<Horoscope> lst = ht.getHoroscope();
			updateSegmentImages();
			// Falls back to the first entry when the list is too short for the selected segment,
			// e.g. a two-entry list with next (2) selected shows index 0.
			hs = lst.get(lst.size() <= selectedSegment ? 0 : selectedSegment);
			// horoId 150 shows the play button instead of the text scroll, and its text is not
			// set.
			showView(R.id.play_video_button, ht.horoId == 150);
			showView(R.id.horoscopedetailscroll, ht.horoId != 150);
			showView(R.id.sharehoroscopedetailbutton, true);

			if (ht.horoId != 150)
				detailText.setText(hs.getHoroscopeText(getString(R.string.horoscope_unavailable)));

			// Date bar rules: interval 0 hides the bar unless the type is About; About shows the
			// sign name; interval 1 formats hs.date; any other interval uses hs.dateInWords.
			if (ht.interval == 0 && !ht.shortName.equalsIgnoreCase("About"))
				findViewById(R.id.date_bar_layout).setVisibility(View.GONE);
			else if (ht.shortName.equalsIgnoreCase("About"))
				detailDate.setText(MgrMenu.getInstance(this).selectedHoroSignName);
			else if (ht.interval == 1)
				detailDate.setText(Utility.formatDateForDaily(hs.date));
			else
				detailDate.setText(hs.dateInWords);

		}
	}

	// for updating segment icons like first section, second etc
	public void updateSegmentImages() {
		// Reads the same Horotype as displayHoroscopeDetails, so it must be called after MgrMenu's
		// selection is final.
		Horotype ht = MgrMenu.getInstance(this).getHorotype();
		Button previousButton = findViewById(R.id.previoushoroscopedetailbutton);
		Button currentButton = findViewById(R.id.currenthoroscopedetailbutton);
		Button nextButton = findViewById(R.id.nexthoroscopedetailbutton);

		// segments are hidden for groups 0, 5 and 6 and for single-entry horoscopes
		if (ht.horogroupId != 0 && ht.horogroupId!=5 && ht.horogroupId!=6 && (ht.getHoroscope() == null || ht.getHoroscope().size() > 1)) {
			// A null horoscope list also counts as multi-entry here, so the buttons are shown.
			previousButton.setVisibility(View.VISIBLE);
			currentButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);

			// update previous button image
			int id = last == selectedSegment ? R.drawable.previous_pressed
					: R.drawable.previous_unpressed;
			previousButton.setBackgroundResource(id);

			// update current button image
			id = current == selectedSegment ? R.drawable.current_pressed
					: R.drawable.current_unpressed;
			currentButton.setBackgroundResource(id);

			// update next button image
			id = next == selectedSegment ? R.drawable.btnnext_pressed
					: R.drawable.btnnext_unpressed;
			nextButton.setBackgroundResource(id);

			// Stays three nulls for intervals other than 1, 7, 30 and 365, which leaves the button
			// captions empty.
			String[] text = new String[3];

			if (ht.interval == 1)
				text = getResources().getStringArray(R.array.button_text_daily);
			else if (ht.interval == 7)
				text = getResources()
						.getStringArray(R.array.button_text_weekly);
			else if (ht.interval == 30)
				text = getResources().getStringArray(
						R.array.button_text_monthly);
			else if (ht.interval == 365) {
				// For yearly types, the current button takes the previous or next drawable so that
				// the two visible buttons look like a pair: e.g. in March (month 2) the next
				// button is hidden and current uses the btnnext images.
				text = getResources().getStringArray(
						R.array.button_text_yearly);

				final Calendar cal = Calendar.getInstance();
				int currentmonth = cal.get(Calendar.MONTH);
				// show only 2 sections in yearly: from November on the previous one is hidden, otherwise the next one
				if (currentmonth >= Calendar.NOVEMBER) {
					previousButton.setVisibility(View.INVISIBLE);
					id = current == selectedSegment ? R.drawable.previous_pressed
							: R.drawable.previous_unpressed;
					currentButton.setBackgroundResource(id);
				} else {
					id = current == selectedSegment ? R.drawable.btnnext_pressed
							: R.drawable.btnnext_unpressed;
					currentButton.setBackgroundResource(id);
					nextButton.setVisibility(View.INVISIBLE);
				}
			}
			// Assumes each string array resource has at least three entries.
			previousButton.setText(text[0]);
			currentButton.setText(text[1]);
			nextButton.setText(text[2]);
		} else {
			previousButton.setVisibility(View.INVISIBLE);
			currentButton.setVisibility(View.INVISIBLE);
			nextButton.setVisibility(View.INVISIBLE);
		}
	}

	// for background image animation
	public void animateBackgroundImage() {
		String watermark;
		ImageView imgView = findViewById(R.id.detailbackgroundimage);
		// Hyphens are replaced because Android resource names cannot contain them, e.g.
		// fallBackIconName "sun-sign" gives "typeimg_1_sun_sign".
		watermark = "typeimg_1_" + MgrMenu.getInstance(this).getHorotype().fallBackIconName;
		watermark = watermark.replaceAll("-", "_");
		// Clears the old image and animation first so that a new fade starts from a fully visible
		// image.
		imgView.setImageDrawable(null);
		imgView.setImageBitmap(null);
		imgView.setAnimation(null);

		try {
			imgView.setImageResource(getResources().getIdentifier(watermark, "drawable", getPackageName()));
			// Fades from opaque to transparent over 2000 ms and holds the end state;
			// onAnimationEnd then removes the image.
			Animation animation = new AlphaAnimation(1.0f, 0.0f);
			animation.setDuration(2000);
			animation.setRepeatCount(0);
			animation.setFillBefore(true);
			animation.setFillEnabled(true);
			animation.setFillAfter(true);
			animation.setAnimationListener(this);
			imgView.setAnimation(animation);
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	// for swipe animation
	private void swipeAnimation() {
		try {
			ImageView imgView = findViewById(R.id.arrowimage);
			ImageView imghandView = findViewById(R.id.handimage);
			// The hint shows only when the stored value is exactly 0; a missing key reads as 999
			// and hides it, and every horizontal fling increments the value, so after one swipe
			// the hint is gone.
			int showAnimation = PreferenceManager.getDefaultSharedPreferences(this).getInt("showAnimation", 999);


			if (showAnimation == 0) {
				imgView.setImageResource(getResources().getIdentifier("fs_horo_arrows", "drawable", getPackageName()));
				imghandView.setImageResource(getResources().getIdentifier("fs_horo_handwithcircle", "drawable", getPackageName()));
				imghandView.setAnimation(left_to_right);
			} else {
				imgView.setImageDrawable(null);
				imghandView.setImageDrawable(null);
				imghandView.setAnimation(null);
			}

		} catch (Exception e) {
			// On failure the background watermark is cleared instead of the hint images.
			ImageView imgView = findViewById(R.id.detailbackgroundimage);
			imgView.setImageDrawable(null);
			imgView.setImageBitmap(null);
			imgView.setAnimation(null);
		}


	}

	// handles the click button events
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.uphorotypebutton:
			case R.id.downhorotypebutton:

				// Up maps to direction -1 and down to +1 in nextHorotypeDetails.
				boolean nextSelected = (v.getId() == R.id.uphorotypebutton);
				if (nextSelected)
					trackScreen("horoDetail_UpHoroType_Tap");
				else
					trackScreen("horoDetail_DownHoroType_Tap");

				fireBaseLogEventScreen(nextSelected ? "horoDetail_UpHoroType_Tap" : "horoDetail_DownHoroType_Tap");
				nextHorotypeDetails(nextSelected?-1:1);
				break;
			case R.id.horoscopedetailrefreshbutton:
				trackScreen("horoDetail_Refresh_Tap");
				fireBaseLogEventScreen("horoDetail_Refresh_Tap");
				refreshButtonClicked();
				break;
			case R.id.previoushoroscopedetailbutton:
			case R.id.currenthoroscopedetailbutton:
			case R.id.nexthoroscopedetailbutton:
				boolean previousSelected = (v.getId() == R.id.previoushoroscopedetailbutton);
				boolean nextsSelected = (v.getId() == R.id.nexthoroscopedetailbutton);
				String eventSegment;
				if (previousSelected)
					eventSegment = "horoDetail_Previous_Tap";
				else if (nextsSelected)
					eventSegment = "horoDetail_Next_Tap";
				else
					eventSegment = "horoDetail_Current_Tap";
				trackScreen(eventSegment);
				fireBaseLogEventScreen(eventSegment);
				// A segment change is applied while the date is unchanged or when offline; with a
				// new date and a network, the screen finishes instead.
				if (!MgrMenu.getInstance(this).isDateChanged()
						|| !MgrShared.getInstance(this).isNetworkAvailable()) {
					// Maps the tapped button to its index 0, 2 or 1 before the redisplay reads
					// selectedSegment.
					selectedSegment = previousSelected ? last
							: (nextsSelected ? next : current);
					displayHoroscopeDetails();
					updateSegmentImages();
				} else
					finish();

				break;
			case R.id.play_video_button:
				trackScreen("horoDetail_PlayVideo_Tap");
				fireBaseLogEventScreen("horoDetail_PlayVideo_Tap");
				playVideoButtonClicked(true);
				break;

			case R.id.sharehoroscopedetailbutton:
				trackScreen("Screen_Horo_Detail");
				fireBaseLogEventScreen("Screen_Horo_Detail");
				shareHoroscope();
				break;
		}
	}

	/**
	 * Throws on any failure; VideoUrlTask catches it and reports an error.
	 */
	String generateVideoURL(Boolean httpOnly) throws Exception {
		// timestamp of today's midnight in seconds
		Calendar cal = Calendar.getInstance();
		// Truncates now to local midnight, so every URL built on the same day shares one
		// timestamp.
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		long timestamp = cal.getTime().getTime();
		timestamp = timestamp / 1000;

		// Passes on the chosen field's own String instance, because makeHashURL and makeFinalURL
		// choose their branch by == identity against hs's fields. Low bandwidth on mobile data only.
		NetworkInfo mobile = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		String URL = mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED ? hs.lowBandwidthUrl
				: MgrShared.getInstance(this).isTablet() ? hs.highBandwidthUrl : hs.normalBandwidthUrl;
		return makeHashURL(URL, timestamp, httpOnly);
	}

	public void playVideoButtonClicked(Boolean HttpOnly) {
		if (MgrShared.getInstance(this).isNetworkAvailable()) {
			new VideoUrlTask(this, new Intent(this, HoroVideo.class), HttpOnly).execute();
		} else {
			Utility.showAlert(this, getString(R.string.alert_message));
		}
	}

	private String makeHashURL(String episodeUrl, long timestamp, Boolean httpOnly)
			throws UnsupportedEncodingException, NoSuchAlgorithmException {
		// strip the fixed-length host prefix
		String fileUrl = episodeUrl.substring(28);
		// token expiration time: 48 hours
		long tokenExpire = timestamp + 3600 * 48;
		// generate url finalUrl based on bandwidth

		String finalUrl;
		String source;

		// The low-bandwidth source string trims the brand and model and gives the app name twice;
		// the high-bandwidth one ends the first source with a literal "_app".
		if (episodeUrl == hs.lowBandwidthUrl) {
			source = String
					.format("&__source=%s_%s_%s_%s_%s&__source2=%s_%s",
							"android", Utility.reformat(Consts.os_version),
							Utility.reformat(Consts.device_brand.trim()),
							Utility.reformat(Consts.device_model).trim(),
							getString(R.string.app_name_for_url),
							getString(R.string.app_name_for_url), Utility
									.reformat(Utility
											.getVersionNumber(getApplicationContext())));

			finalUrl = String.format("%s%s", fileUrl, source);
		} else if (episodeUrl == hs.highBandwidthUrl) {
			source = String
					.format("&__source=%s_%s_%s_%s_app&__source2=%s_%s",
							"android", Utility.reformat(Consts.os_version),
							Utility.reformat(Consts.device_brand),
							Utility.reformat(Consts.device_model),
							getString(R.string.app_name_for_url),
							Utility.reformat(Utility
									.getVersionNumber(getApplicationContext())));

			finalUrl = String.format("%s%s", fileUrl, source);
		} else {
			finalUrl = fileUrl;
		}

		// The flag is appended to the string that gets hashed; makeFinalURL appends it again to
		// the URL it returns.
		if (httpOnly)
			finalUrl = finalUrl + "&fd=http";
		return generate_Auth_Token(
				finalUrl,
				"YOUR_TOKEN_SECRET",
				tokenExpire,
				episodeUrl,
				httpOnly);
	}

	/**
	 * Returns the full URL with a token of the form <expiry>_<hex hash>, where the hash covers the
	 * shortened path plus the source parameters and the key.
	 */
	private String generate_Auth_Token(String triggerFileUrl, String key,
									   long tokenExpire, String episodeUrl, Boolean httpOnly)
			throws UnsupportedEncodingException, NoSuchAlgorithmException {
		String token_expire_str = Long.toString(tokenExpire);
		byte[] b = new byte[4];
		// Packs the low four bytes of the expiry, lowest first, e.g. 0x12345678 gives 78 56 34 12.
		b[0] = (byte) (tokenExpire & 0xFF);
		b[1] = (byte) ((tokenExpire >> 8) & 0xFF);
		b[2] = (byte) ((tokenExpire >> 16) & 0xFF);
		b[3] = (byte) ((tokenExpire >> 24) & 0xFF);

		String query_string = triggerFileUrl + key;

		byte[] s = Utility.md5(query_string, b);
		byte[] keyBytes = key.getBytes("UTF-8");
		// Holds the key bytes followed by the first digest, e.g. a 3-byte key and a 16-byte digest
		// make 19 bytes.
		byte[] tokenS = new byte[keyBytes.length + s.length];

		for (int i = 0; i < keyBytes.length; i++) {
			tokenS[i] = keyBytes[i];
		}
		int k = 0;
		for (int i = keyBytes.length; i < tokenS.length; i++) {
			tokenS[i] = s[k];
			k++;
		}
		// Generate MD5 Hash of key followed by the salted hash
		MessageDigest m = MessageDigest.getInstance("MD5");

		m.update(tokenS);

		byte[] digest = m.digest();
		String auth_token_hex = null;
		for (int i = 0; i < digest.length; i++) {
			// BigInteger drops leading zero digits, so the hex form of a 16-byte digest can be
			// shorter than 32 characters.
			auth_token_hex = new BigInteger(1, digest).toString(16);
			// zero pad the hex string to 32 chars
			while (auth_token_hex.length() < 32)
				auth_token_hex = "0" + auth_token_hex;
		}

		// Receives the untouched episode URL, so the returned URL keeps the full address while
		// the hash covered only the part after the first 28 characters.
		return makeFinalURL(episodeUrl, token_expire_str,
			auth_token_hex, httpOnly);
	}

	private String makeFinalURL(String episodeUrl,
								String token_expire_str, String auth_token_hex, Boolean httpOnly) {
		String source;
		String finalUrl;
		// The normal-bandwidth URL gets the token as its only query parameter, e.g.
		// "<url>?token=1172800_<hash>"; other URLs get the source parameters before the token,
		// plus "&fd=http" when httpOnly.
		if (episodeUrl == hs.normalBandwidthUrl) {
			finalUrl = String.format("%s?token=%s_%s", episodeUrl,
					token_expire_str, auth_token_hex);
		} else {
			source = String
					.format("&__source=%s_%s_%s_%s_%s&__source2=%s_%s&token=%s_%s",
							"android", Utility.reformat(Consts.os_version),
							Utility.reformat(Consts.device_brand),
							Utility.reformat(Consts.device_model),
							getString(R.string.app_name_for_url),
							getString(R.string.app_name_for_url), Utility
									.reformat(Utility
											.getVersionNumber(getApplicationContext())),
							token_expire_str, auth_token_hex);

			finalUrl = String.format("%s%s", episodeUrl, source);
			if (httpOnly) {
				finalUrl = finalUrl + "&fd=http";
			}
		}
		return finalUrl;
	}

	// called when refresh button is clicked
	public void refreshButtonClicked() {
		//should be same as that of the actual screen with _screen appended end.
		String actualScreenName=MgrMenu.getInstance(this).getHorotype().longName;
		// Names the event after the screen as onStart does; long names that hold the placeholder
		// and also contain "New" use a fixed video-scope name instead.
		if(actualScreenName.contains("__SIGN_NAME__"))
		{
			if(actualScreenName.contains("New"))
			{
				String screenNameForNewVideoScope = "New_Daily_Video_Scope";
				trackScreen(screenNameForNewVideoScope);
				fireBaseLogEventScreen(screenNameForNewVideoScope);
			}
			else
			{
			String screenNameForActualName="About_"+MgrMenu.getInstance(this).selectedHoroSignName+"_screen";
			trackScreen(screenNameForActualName);
			fireBaseLogEventScreen(screenNameForActualName);
			}
		}
		else
		{
			String screenNameForActualName=(actualScreenName.replace(" ", "_"))+"_screen";
			trackScreen(screenNameForActualName);
			fireBaseLogEventScreen(screenNameForActualName);
		}


		// With a new date, finishing needs a network and offline only alerts; with the same date,
		// the reload task runs whatever the network state.
		if (MgrMenu.getInstance(this).isDateChanged()
				&& MgrShared.getInstance(this).isNetworkAvailable()) {
			finish();
		} else if (!MgrMenu.getInstance(this).isDateChanged())
			new loadSelectedHoroscopeDetails().execute();
		else {
			Utility.showAlert(this, getString(R.string.alert_message));
		}
	}

	// navigates to next horoscope type
	public void nextHorotypeDetails(int direction) {

		// Same date gate as refreshButtonClicked, checked before the selection moves.
		if (MgrMenu.getInstance(this).isDateChanged()
				&& MgrShared.getInstance(this).isNetworkAvailable()) {
			finish();
		} else {
			// Moves MgrMenu's selection first; every later check reads the newly selected type.
			MgrMenu.getInstance(this).nextHoroscope(direction);
			if (MgrMenu.getInstance(this).isHoroDetailsAvailable()
					&& !MgrMenu.getInstance(this).isDateChanged()) {
				// data already available
				showHoroscope();
			} else {
				if (MgrShared.getInstance(this).isNetworkAvailable()) {
					// get horoscope from server
					new loadSelectedHoroscopeDetails().execute();
				} else {
					// no network availabale
					MgrMenu.getInstance(this).nextHoroscope(-direction);
					displayHoroscopeDetails();
					Utility.showAlert(this, getString(R.string.alert_message));
				}
			}


			// Tracks the type now selected; unlike onStart, spaces in the long name are kept here.
			String actualScreenName=MgrMenu.getInstance(this).getHorotype().longName;
			if(actualScreenName.contains("__SIGN_NAME__"))
			{
				trackScreen("About_"+MgrMenu.getInstance(this).selectedHoroSignName+"_screen");
				fireBaseLogEventScreen("About_"+MgrMenu.getInstance(this).selectedHoroSignName+"_screen");
			}
			else
			{
				trackScreen((actualScreenName)+"_screen");
				fireBaseLogEventScreen((actualScreenName)+"_screen");
			}
		}
	}

	// display horoscope and sets the background image and swipe animation
	public void showHoroscope() {
		// Order matters: displayHoroscopeDetails sets hs and the texts before the button,
		// watermark, hint and ad updates.
		displayHoroscopeDetails();
		updateSegmentImages();
		animateBackgroundImage();
		swipeAnimation();
		showGoogleAd();
	}

	// shares the current horoscope
	public void shareHoroscope() {
		// Same date gate as the other actions; the share dialog needs a network.
		if (MgrMenu.getInstance(this).isDateChanged()
				&& MgrShared.getInstance(this).isNetworkAvailable()) {
			finish();
		} else if (!MgrShared.getInstance(this).isNetworkAvailable()) {
			// no network
			Utility.showAlert(this, getString(R.string.alert_message));
		} else {

			AlertDialog.Builder alert_box = new AlertDialog.Builder(this);
			// The choice index from Utility.share_items is handled by shareDialogListener.
			alert_box.setTitle(getString(R.string.share_horoscope)).setItems(Utility.share_items(this), shareDialogListener).show();
		}
	}
	/**
	 * Index 0 shares by email and 1 by Twitter; any other index does nothing.
	 */
	public DialogInterface.OnClickListener shareDialogListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {

			switch (which) {
				case 0: {
					trackScreen("horoDetail_Share_by_Email_Tap");
					fireBaseLogEventScreen("horoDetail_Share_by_Email_Tap");
					shareHoroscopeByEmail();
					break;
				}
				case 1: {
					trackScreen("horoDetail_Share_by_Twitter_Tap");
					fireBaseLogEventScreen("horoDetail_Share_by_Twitter_Tap");
					shareHoroscopeByTwitter();
					break;
				}
			}
		}
	};
	public void shareHoroscopeByEmail() {
		// Both texts come from the static hs, so they describe the entry last shown.
		String mailText = Utility.getEmailShareText(MgrMenu.getInstance(this).selectedHoroSignName,  MgrMenu.getInstance(this).getHorotype(), hs);
		String shareName = Utility.getHoroscopeShareName(MgrMenu.getInstance(this).getHorotype().shareName, hs.name,MgrMenu.getInstance(this).selectedHoroSignName);

		// Create the email intent
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_EMAIL, "");
		intent.putExtra(Intent.EXTRA_SUBJECT, shareName);
		intent.putExtra(Intent.EXTRA_TEXT, mailText);
		// Plain-text ACTION_SEND lets the user pick any app that handles plain text.
		intent.setType("text/plain");
		startActivity(intent);
	}

	public void shareHoroscopeByTwitter() {
		Intent intent = new Intent(this, TwitterClient.class);

		// NO_HISTORY keeps TwitterClient off the back stack once the user leaves it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		intent.putExtra("twitter_caller", "horodetail-activity");
		String postHeading = Utility.getTwitterShareText(MgrMenu.getInstance(this).selectedHoroSignName, MgrMenu
				.getInstance(this).getHorotype(), hs);
		// HTML tags are stripped only from a non-empty heading; a null heading is passed on as
		// null.
		if (postHeading != null && postHeading.length() > 0)
			postHeading = Utility.removeHTMLTags(postHeading);

		// Heading and URL travel through the TwitterStatus singleton, not intent extras, so
		// TwitterClient must read them from there.
		TwitterStatus ts = TwitterStatus.getInstance();
		ts.twitterPostHeading = postHeading;
		ts.twitterPostURL = hs.shareUrl;

		startActivity(intent);
	}

	private void SwipeLeftAnimation() {
		Animation animation = new ScaleAnimation(0, 50, 0, 0);
		animation.start();
	}

	private void SwipeRightAnimation() {
		Animation animation = new ScaleAnimation(0, 50, 0, 0);
		animation.start();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// call onTouchEvent of gd class
		gd.onTouchEvent(ev);
		// The event still goes through normal dispatch, so buttons and scrolling keep working
		// alongside fling detection.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		return gd.onTouchEvent(ev);

	}

	@Override
	public boolean onDown(MotionEvent e) {

		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
						   float velocityY) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		int numTimes = prefs.getInt("showAnimation", 999);

		// Checked first, so a fling that moves more than 100 px vertically is consumed without
		// action even if it also moves sideways, e.g. dx 150 and dy 120 are ignored.
		if (e1.getY() - e2.getY() > 100) {
			return true;
		} else if (e2.getY() - e1.getY() > 100) {
			return true;
		}


		// A leftward move of more than 100 px goes to the next type (+1) and a rightward move to
		// the previous one (-1); both increment the counter that hides the swipe hint.
		if (e1.getX() - e2.getX() > 100) {
			SwipeLeftAnimation();
			// next horo detail
			SharedPreferences.Editor edit = prefs.edit();
			edit.putInt("showAnimation", ++numTimes);
			edit.apply();
			nextHorotypeDetails(1);

		} else if (e2.getX() - e1.getX() > 100) {
			SwipeRightAnimation();
			// prev horo detail
			SharedPreferences.Editor edit = prefs.edit();
			edit.putInt("showAnimation", ++numTimes);
			edit.apply();
			nextHorotypeDetails(-1);

		}
		// Returns true even for short flings that trigger nothing.
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
							float distanceY) {
		return false;

	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		return false;
	}

	public void onAnimationEnd(Animation animation) {
		// Runs when the watermark fade ends and removes the now transparent image.
		ImageView imgView = findViewById(R.id.detailbackgroundimage);
		imgView.setImageDrawable(null);
		imgView.setImageBitmap(null);
		imgView.setAnimation(null);
	}

	public void onAnimationRepeat(Animation animation) {

	}

	public void onAnimationStart(Animation animation) {

	}

	/**
	 * Fetches data for the current selection off the main thread and redisplays it on success.
	 */
	public class loadSelectedHoroscopeDetails extends
			AsyncTask<Void, Void, String> {

		private ProgressDialog pDialog;

		protected void onPreExecute() {
			// show pd
			pDialog = new ProgressDialog(HoroDetail.this);
			// Not cancelable, so the user cannot interact with the screen during the load.
			pDialog.setCancelable(false);
			pDialog.setMessage(getString(R.string.loading_content));
			pDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// fetch horoscope details from server

				MgrMenu.getInstance(HoroDetail.this)
						.loadHoroscopeDetailsFromServer();
			} catch (Exception ex) {
				// return error message
				return ex.getMessage();
			} // try

			return "";
		} // method

		protected void onPostExecute(String errorMsg) {
			// hide pd
			if (null != pDialog && pDialog.isShowing()) {
				pDialog.dismiss();
			}

			// check if any error
			if (errorMsg == null || errorMsg.length() > 0) {
				// show error message
				// Failure leaves the previous content on screen and only alerts.
				Utility.showAlert(HoroDetail.this, getString(R.string.data_not_retrieved));
			} else // load list detail
			{
				showHoroscope();
			}
		} // method

		@Override
		protected void onCancelled() {
			super.onCancelled();
			if (null != pDialog && pDialog.isShowing()) {
				pDialog.dismiss();
			}
		}
	}
	private void showGoogleAd() {
		// Builds a new banner each call and replaces any earlier one in the container, so repeated
		// calls keep one ad view.
		AdView adView = new AdView(this);
		adView.setAdUnitId(getString(R.string.dfp_key));
		adView.setAdSize(AdSize.BANNER);
		LinearLayout adLayout = findViewById(R.id.promo_ad_layout_bottom);
		adLayout.removeAllViews();
		adLayout.addView(adView);

		AdRequest ad_request = new AdRequest.Builder().build();
		adView.loadAd(ad_request);
		adLayout.setVisibility(View.VISIBLE);
	}
	public String getCurrentlyPlayingURL() {
		// Returns a label rather than a URL, chosen in the same order as generateVideoURL picks
		// its field.
		String videoUrl = "Low";

		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// The mobile network is absent on a device without a mobile radio; mobile data gives "Low".
		NetworkInfo mobile = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if(mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) {
			videoUrl = "Low";
		} else if(MgrShared.getInstance(this).isTablet()) {
			videoUrl = "High";
		} else {
			videoUrl = "Normal";
		}

		return videoUrl;
	}

}
