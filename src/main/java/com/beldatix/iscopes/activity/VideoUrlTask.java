/*
 * Builds the signed video URL off the main thread through HoroDetail.generateVideoURL, stores it
 * in the intent's "videourl" extra, then on the main thread either starts that intent or shows an
 * alert if generation threw.
 */
package com.beldatix.iscopes.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.beldatix.iscopes.R;
import com.beldatix.iscopes.common.Utility;

class VideoUrlTask extends AsyncTask<Void, Void, Boolean> {
	final HoroDetail activity;
	final Intent intent;
	final Boolean isHttpUrl;

	VideoUrlTask(HoroDetail activity, Intent intent, Boolean isHttpUrl) {
		this.activity = activity;
		this.intent = intent;
		this.isHttpUrl = isHttpUrl;
	}

	@Override
	protected Boolean doInBackground(Void... args) {
		try {
			intent.putExtra("videourl", activity.generateVideoURL(isHttpUrl));
		} catch (Exception e) {
			e.printStackTrace();
			// Returns true for failure, which onPostExecute reads as hasError.
			return true;
		}
		return false;
	}

	@Override
	protected void onPostExecute(Boolean hasError) {
		if (!hasError) {
			activity.startActivity(intent);
		} else {
			Utility.showAlert(activity, activity.getString(R.string.alert_title));
		}
	}
}
