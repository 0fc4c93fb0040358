/*
 * Completes the Twitter OAuth flow in the background and posts a status. It relies on
 * TwitterClient having set the shared consumer and provider, and on oauth_verify being set before
 * this activity starts. The access token is fetched, the status is built from TwitterStatus and
 * sent as a signed POST, and a toast reports the outcome before the activity finishes.
 */
package com.beldatix.iscopes.appsupport;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.beldatix.iscopes.R;

import java.net.HttpURLConnection;
import java.net.URL;

import oauth.signpost.OAuth;

/**
 * Exchanges the token and verifier from the OAuth callback for an access token, then posts the
 * heading and URL held by TwitterStatus.
 */
public class TwitterOAUTH extends AppCompatActivity {

	/**
	 * Set from the OAuth callback before this activity starts; of the two, only oauth_verify is
	 * read here.
	 */
	public static String oauth_token;
	public static String oauth_verify;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new postStatus().execute();
	}

	private class postStatus extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				TwitterClient.provider.retrieveAccessToken(TwitterClient.consumer, oauth_verify);
				TwitterStatus ts = TwitterStatus.getInstance();
				String status = ts.twitterPostHeading + " " + ts.twitterPostURL;
				// The status goes into the query string percent-encoded; heading "Hi" and URL "x"
				// give "Hi%20x".
				HttpURLConnection conn = (HttpURLConnection) new URL(TwitterClient.apiURL()
						+ "/1.1/statuses/update.json?status=" + OAuth.percentEncode(status)).openConnection();
				conn.setRequestMethod("POST");
				// Signing uses the access token retrieved above, so it must come after
				// retrieveAccessToken.
				TwitterClient.consumer.sign(conn);
				// Only HTTP 200 counts as posted; any exception in the steps above also yields
				// false.
				return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean posted) {
			Toast.makeText(TwitterOAUTH.this, getString(posted ? R.string.twitter_posted : R.string.twitter_post_failed),
					Toast.LENGTH_LONG).show();
			finish();
		}
	}
}
