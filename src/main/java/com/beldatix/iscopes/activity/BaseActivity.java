/*
 * Base activity that gives subclasses two screen-tracking calls: trackScreen sends a screen view
 * through the application's default Google Analytics tracker, and fireBaseLogEventScreen logs the
 * given name as a Firebase Analytics event.
 */
package com.beldatix.iscopes.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class BaseActivity extends AppCompatActivity {

    private FirebaseAnalytics firebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    public void trackScreen(String name) {
        // The application object must be a MyApplication, or this cast throws.
        Tracker mTracker = ((MyApplication) getApplication()).getDefaultTracker();
        mTracker.setScreenName(name);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void fireBaseLogEventScreen(String name) {
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(name, null);
        } else {
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            firebaseAnalytics.logEvent(name, null);
        }
    }
}
