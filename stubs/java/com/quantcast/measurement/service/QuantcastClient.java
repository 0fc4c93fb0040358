/*
 * Stand-in for the Quantcast measurement client, which no registry serves: not the real service.
 * It logs the sessions it is told about.
 */
package com.quantcast.measurement.service;

import android.app.Activity;
import android.util.Log;

public class QuantcastClient {

    public static void activityStart(Activity activity, String apiKey, String userIdentifier, String[] labels) {
        Log.d("Quantcast", "start " + activity.getClass().getSimpleName());
    }

    public static void activityStop() {
        Log.d("Quantcast", "stop");
    }
}
