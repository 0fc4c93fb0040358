package com.beldatix.iscopes.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.beldatix.iscopes.R;
import com.beldatix.iscopes.common.MgrMenu;
import com.beldatix.iscopes.common.MgrShared;
import com.beldatix.iscopes.common.Utility;
import com.beldatix.iscopes.usercontrol.SpinWheel;

/**
 * The start screen: a wheel of the twelve signs, turned one sign per fling. The sign at the top
 * is the selected one, and only its button can be tapped to open that sign's menu.
 */
public class SignWheel extends BaseActivity implements View.OnClickListener, GestureDetector.OnGestureListener {

	/**
	 * The angle the wheel's next turn starts from; it follows SpinWheel.rotatedDegrees.
	 */
	public static double savedRotatedDegrees = 0;

	private SpinWheel wheel;
	private GestureDetector gd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signwheelscreen);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// On the first run the default favourites are added once and the swipe hint is shown.
		if (!prefs.contains("showAnimation")) {
			prefs.edit().putBoolean("favLaunch", true).putInt("showAnimation", 0).apply();
		}

		this.gd = new GestureDetector(this, this);
		wheel = findViewById(R.id.spinwheel);
		savedRotatedDegrees = 0;
		turnWheel(-MgrShared.getInstance(this).selectedSign, 0);
	}

	// turns the wheel and selects the sign that comes to the top
	public void turnWheel(int noOfSigns, long durationMillis) {
		wheel.findViewById(wheel.selectedSign).findViewById(R.id.wheelItem_Btn).setClickable(false);
		wheel.rotateSignWheel(noOfSigns, durationMillis);
		savedRotatedDegrees = wheel.rotatedDegrees;
		wheel.findViewById(wheel.selectedSign).findViewById(R.id.wheelItem_Btn).setClickable(true);

		MgrMenu.getInstance(this).setSelectedHorosignId(wheel.selectedSign);
		MgrShared.getInstance(this).selectedSign = wheel.selectedSign;
		MgrShared.getInstance(this).setStates();
	}

	public void onClick(View v) {
		MgrMenu mgrMenu = MgrMenu.getInstance(this);
		if (mgrMenu.isMenuAvailable() && !mgrMenu.isDateChanged()) {
			startActivity(new Intent(this, HoroMenu.class));
		} else if (MgrShared.getInstance(this).isNetworkAvailable()) {
			new loadMenu().execute();
		} else {
			Utility.showAlert(this, getString(R.string.alert_message));
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		gd.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// a fling to the right turns the wheel clockwise, bringing the previous sign to the top
		if (Math.abs(velocityX) > Math.abs(velocityY)) {
			turnWheel(velocityX > 0 ? 1 : -1, 500);
		}
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	/* Load the menu of today, when the cached one is missing or stale */
	private class loadMenu extends AsyncTask<Void, Void, String> {
		ProgressDialog pDialog;
		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(SignWheel.this);
			pDialog.setIndeterminate(true);
			pDialog.setCancelable(false);
			pDialog.setMessage(getString(R.string.loading_content));
			pDialog.show();
		}
		@Override
		protected String doInBackground(Void... params) {
			try {
				MgrMenu.getInstance(SignWheel.this).clearCache();
				MgrMenu.getInstance(SignWheel.this).loadMenuFromServer();
				MgrMenu.getInstance(SignWheel.this).saveMenu();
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
			if (message == null || message.length() > 0) {
				Utility.showAlert(SignWheel.this, getString(R.string.data_not_retrieved));
			} else {
				startActivity(new Intent(SignWheel.this, HoroMenu.class));
			}
		}
	}
}
