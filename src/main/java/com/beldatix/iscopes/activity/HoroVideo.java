/*
 * Plays one video whose address arrives in the launching intent, with a loading dialog until
 * playback is prepared and playback controls attached to the view. The first playback error
 * triggers one retry: a new address is requested from MgrVideo in the background, its temporary
 * redirect is resolved by resolveRedirect, and playback restarts at the target. A second error
 * shows an alert whose dismissal closes the screen. Finished playback, a failed retry or a
 * cancelled loading dialog also close it.
 */
package com.beldatix.iscopes.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.beldatix.iscopes.R;
import com.beldatix.iscopes.common.MgrVideo;
import com.beldatix.iscopes.common.Utility;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HoroVideo extends AppCompatActivity implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
	VideoView videoView = null;
	private ProgressDialog pDialog;
	private MediaController mediaController = null;
	/**
	 * Set on the first playback error; it limits onError to a single retry.
	 */
	private Boolean hasMediaErrorOccurred = false;

	/**
	 * Requests the URL without following redirects and returns the response's Location, so the
	 * caller gets the redirect target. Only a 302 is accepted: any other status, including 200 or
	 * 301, throws an IOException carrying the status line. Returns null when a 302 has no Location
	 * header.
	 */
	public static String resolveRedirect(String videoUrl) throws ClientProtocolException, IOException {
		// Turns off HTTP keep-alive for the whole process, not just for this client.
		System.setProperty("http.keepAlive", "false");
		BasicHttpParams params = new BasicHttpParams();
		// Redirect following is off so the 302 itself comes back instead of the target's response.
		HttpClientParams.setRedirecting(params, false);

		HttpClient httpclient = new DefaultHttpClient(params);
		HttpConnectionParams.setConnectionTimeout(params, 5000);
		HttpConnectionParams.setSoTimeout(params, 5000);
		HttpProtocolParams.setUseExpectContinue(httpclient.getParams(), false);
		HttpGet httpget = new HttpGet(videoUrl);
		HttpResponse response = httpclient.execute(httpget);
		// The status line and headers are read; nothing else is taken from the connection.
		httpclient.getConnectionManager().shutdown();
		if (response.getStatusLine().getStatusCode() != HttpStatus.SC_MOVED_TEMPORARILY)
		{
			throw new IOException(response.getStatusLine().toString());
		}
		Header[] headerArray = response.getHeaders("Location");
		if (headerArray.length > 0)
		{
			return headerArray[0].getValue();
		} else
		{
			return null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videoscreenlayout);
		// Shown before playback starts. Back cancels it (touches outside do not), and cancelling
		// closes the screen.
		pDialog = new ProgressDialog(HoroVideo.this);
		pDialog.setMessage(getString(R.string.loading_video));
		pDialog.setCanceledOnTouchOutside(false);
		pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				if (pDialog != null && pDialog.isShowing()) {
					pDialog.dismiss();
				}
				HoroVideo.this.finish();
			}
		});
		pDialog.show();
		videoView = findViewById(R.id.videoview);
		mediaController = new MediaController(HoroVideo.this);
		mediaController.setAnchorView(videoView);
		videoView.setOnErrorListener(HoroVideo.this);
		videoView.setOnCompletionListener(HoroVideo.this);
		videoView.setOnPreparedListener(HoroVideo.this);
		videoView.setMediaController(mediaController);
		// The address is read from the intent extras under the key held in the video_url string
		// resource.
		videoView.setVideoURI(Uri
				.parse(getIntent().getExtras().getString(
						getString(R.string.video_url))));
		videoView.requestFocus();
		videoView.start();
		HttpParams httpParams = new BasicHttpParams();
		int timeoutConnection = 5000;
		HttpConnectionParams.setConnectionTimeout(httpParams,timeoutConnection);

	}

	/**
	 * Returning true marks the error as handled, so the player does not also call onCompletion;
	 * the screen then closes only through the alert or a failed retry.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		
		StringBuilder sb = new StringBuilder();
		sb.append(getString(R.string.video_error));

		switch (what) {
		case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
			sb.append(getString(R.string.video_error_progressive_playback));
			break;
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
			sb.append(getString(R.string.video_error_server_died));
			break;
		case MediaPlayer.MEDIA_ERROR_UNKNOWN:
			sb.append(getString(R.string.video_error_unknown));
			break;
		default:
			sb.append(getString(R.string.video_error_non_standard));
			sb.append(what);
			sb.append(")");
			break;

		}

		sb.append(" (" + what + ") ");
		sb.append(extra);
		

		if (hasMediaErrorOccurred.equals(true)) {
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}
			new AlertDialog.Builder(HoroVideo.this)
					.setTitle(getString(R.string.alert_title))
					.setMessage(getString(R.string.error_video))
					.setPositiveButton(android.R.string.ok,null).setCancelable(false).show().setOnDismissListener(new DialogInterface.OnDismissListener() {	
						@Override
						public void onDismiss(DialogInterface dialog) {
							HoroVideo.this.finish();
						}
					});
		} else {
			// The flag is set before the retry, so an error during the retried playback goes to
			// the alert branch. The redirect is resolved off the main thread.
			hasMediaErrorOccurred = true;
			new AsyncTask<Void, Void, String>() {
				@Override
				protected String doInBackground(Void... params) {
					try { 
						// Asks MgrVideo for a fresh address from the static HoroDetail.hs, the app
						// name and the app version, then resolves its redirect; any exception
						// yields null.
						return resolveRedirect(MgrVideo
								.getInstance(getApplicationContext())
								.playVideoButtonClicked(
										false,
										HoroDetail.hs,
										getString(R.string.app_name_for_url),
										Utility.getVersionNumber(getApplicationContext())));
					} catch (Exception e) {				
						e.printStackTrace();
						return null;
					}
				}

				@Override
				protected void onPostExecute(String url) {
					// When the retry can't start, onCompletion finishes the activity.
					if (url == null) {
						onCompletion(null);
						return;
					}
					// Playback restarts at the resolved target, and onPrepared then dismisses the
					// loading dialog if it still shows.
					videoView.setVideoURI(Uri.parse(url));
					videoView.requestFocus();
					videoView.setPadding(4, 4, 4, 4);
					videoView.start();
				}
			}.execute();
		}
		return true;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
		finish();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
		mediaController.show();
	}

}
