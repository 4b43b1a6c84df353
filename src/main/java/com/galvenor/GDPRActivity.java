/*
 * Full-screen consent screen that shows a bundled HTML page in a WebView and records acceptance
 * through BxAds. onCreate reads its settings from intent extras, resolves its layout and views by
 * resource name through the BxAds main activity, loads the local page, then wires the two buttons.
 * Accepting saves consent, connects to the ad server, initialises the ad networks and closes the
 * screen; the privacy button opens the policy page in another app. The network callbacks swap the
 * WebView between the remote dialog URL and the bundled page.
 */
package com.galvenor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

public class GDPRActivity extends Activity {
	public static String TAG = "GDPRActivity";

	public enum constantKeys {
		GDPR_blockerVariable, GDPR_titleVariable, GDPR_restartVariable, GDPR_web_url, GDPR_game_short_name, GDPR_show_URL_timeout, GDPR_need_facebook
	};

	private Activity activity;
	private boolean hasConnection = false;
	private ProgressDialog prog;
	private ProgressDialog mProgressDialog;

	private WebView webView;
	private String messageTitle, messageRestart;
	private boolean btnBlocker;

	private String webViewURL = "http://consent.example/privacy-policy/dialog/";
	private String privacyPolicyURL = "https://consent.example/RH/privacy-policy/";

	private String language = "en";
	private String gameName = "RH";
	private long timeout = 6000;

	/*
	 * Buttons
	 */
	private TextView tvPrivacy, tvYes;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Immersive flags are reapplied each time the window regains focus, such as after
		// returning from the privacy page.
		if (hasFocus) {
			hideSystemUI();
		}
	}

	private void hideSystemUI() {
		getWindow()
				.getDecorView()
				.setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_FULLSCREEN
								| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
								| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
								| View.SYSTEM_UI_FLAG_IMMERSIVE);
	}

	private void showSystemUI() {
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
	}

	@Override
	public void onBackPressed() {
		// Back is ignored while the blocker extra is true, which is its default, so the back key
		// cannot dismiss the screen.
		if (!btnBlocker)
			super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before this activity starts, because initViews resolves every layout and
		// view id through it.
		activity = BxAds._mainActivity;
		
		btnBlocker = getIntent().getBooleanExtra(
				constantKeys.GDPR_blockerVariable.toString(), true);
		hasConnection = true;
		messageTitle = getIntent().getStringExtra(
				constantKeys.GDPR_titleVariable.toString());
		messageRestart = getIntent().getStringExtra(
				constantKeys.GDPR_restartVariable.toString());
		// Replaces the field default with the extra; the value becomes the base of
		// getConsentDialogURL.
		webViewURL = getIntent().getStringExtra(
				constantKeys.GDPR_web_url.toString());

		gameName = getIntent().getStringExtra(
				constantKeys.GDPR_game_short_name.toString());
		timeout = getIntent().getLongExtra(
				constantKeys.GDPR_show_URL_timeout.toString(), timeout);

       timeout = 2500;
		
		Log.d(TAG, "webViewBaseURL: "+webViewURL);

		initViews();
		prepareGDPR();

	}
	
	/**
	 * Example: base B, game RH and language en give B/RH/en/dialog.
	 */
	private String getConsentDialogURL() {
		return webViewURL + "/" +  gameName + "/" + language + "/" + "dialog";
	}


	public void initViews() {
		setContentView(activity.getResources().getIdentifier(
				"activity_gdpr_webview", "layout", activity.getPackageName()));

		webView = (WebView) findViewById(activity.getResources().getIdentifier("web_view", "id", activity.getPackageName()));

		tvYes = (TextView) findViewById(activity.getResources().getIdentifier("tv_yes", "id", activity.getPackageName()));
		tvPrivacy = (TextView) findViewById(activity.getResources().getIdentifier("tv_privacy", "id", activity.getPackageName()));

		refresh();
	}

	public void prepareGDPR() {
		tvYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Consent is saved before the ad server connection and network setup run.
				BxAds.saveConsentAccepted((boolean)true);
				BxAds.ConnectToAdsServer();
				BxAds.InitNetworks();
				finish();
			}
		});

		tvPrivacy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(privacyPolicyURL));
				startActivity(i);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void refresh() {

		webView.clearCache(true);
		// The cache is cleared and JavaScript enabled before loading the bundled page, which is
		// also the page shown when the network is lost.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("file:///android_asset/dialog/index.html");
	}

	public void onNetworkConnectionDetected() {
		Log.d(TAG, "webViewURL: "+getConsentDialogURL());

		webView.loadUrl(getConsentDialogURL());

	}

	public void onNetworkDisconnected() {
		String surl = "file:///android_asset/dialog/index.html";
		webView.loadUrl(surl);

	}
}
