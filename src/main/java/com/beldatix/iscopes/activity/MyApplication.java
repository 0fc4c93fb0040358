/*
 * Keeps one process-wide Application instance that opens the "iscopes-db" database and the
 * analytics tracker lazily, on the first request for each. onCreate must run before getInstance
 * returns non-null.
 */
package com.beldatix.iscopes.activity;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.beldatix.iscopes.orm.DaoMaster;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * Holds the app-wide database and analytics tracker.
 */
public class MyApplication extends Application {

	/**
	 * Null until the platform has created the application and onCreate has run.
	 */
	private static MyApplication instance;
	private SQLiteDatabase database;
	private Tracker mTracker;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static MyApplication getInstance() {
		return instance;
	}

	/**
	 * Synchronized, so concurrent first calls open one writable handle, which later callers then
	 * share.
	 */
	public synchronized SQLiteDatabase getDatabase() {
		if (database == null) {
			database = new DaoMaster.DevOpenHelper(this, "iscopes-db", null).getWritableDatabase();
		}
		return database;
	}

	public synchronized Tracker getDefaultTracker() {
		if (mTracker == null) {
			mTracker = GoogleAnalytics.getInstance(this).newTracker("YOUR_TRACKING_ID");
		}
		return mTracker;
	}
}
