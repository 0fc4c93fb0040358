package com.beldatix.iscopes.appsupport;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.beldatix.iscopes.R;
import com.beldatix.iscopes.activity.CustomWebView;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;
import oauth.signpost.basic.DefaultOAuthConsumer;
import oauth.signpost.basic.DefaultOAuthProvider;

/**
 * Gets a request token and opens Twitter's authorize page in CustomWebView; TwitterOAUTH
 * finishes the flow with the same consumer and provider.
 */
public class TwitterClient extends AppCompatActivity {

	static final String CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
	static final String CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";
	// CustomWebView takes this host and path, with oauth_token and oauth_verifier, as the callback
	static final String CALLBACK_URL = "http://iscopes.com/1";

	static OAuthConsumer consumer;
	static OAuthProvider provider;

	/**
	 * Twitter's API address; the twitter.api system property points it elsewhere.
	 */
	static String apiURL() {
		return System.getProperty("twitter.api", "https://api.twitter.com");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new requestToken().execute();
	}

	private class requestToken extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			consumer = new DefaultOAuthConsumer(CONSUMER_KEY, CONSUMER_SECRET);
			provider = new DefaultOAuthProvider(apiURL() + "/oauth/request_token",
					apiURL() + "/oauth/access_token", apiURL() + "/oauth/authorize");
			try {
				return provider.retrieveRequestToken(consumer, CALLBACK_URL);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String authorizeURL) {
			if (authorizeURL == null) {
				Toast.makeText(TwitterClient.this, getString(R.string.twitter_post_failed), Toast.LENGTH_LONG).show();
			} else {
				Intent intent = new Intent(TwitterClient.this, CustomWebView.class);
				intent.putExtra("uri", authorizeURL);
				intent.putExtra("twitter_caller", getIntent().getStringExtra("twitter_caller"));
				startActivity(intent);
			}
			finish();
		}
	}
}
