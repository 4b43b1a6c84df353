package com.selrotra.android.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.selrotra.game.AbstractGdxGame;

import java.security.MessageDigest;

/**
 * libGDX activity that holds the game it runs and the platform jobs the game asks of it: hiding
 * the navigation bar, writing an e-mail, opening the store page.
 */
public abstract class AbstractGameActivity extends AndroidApplication {

	private AbstractGdxGame game;

	public AbstractGdxGame getGame() {
		return game;
	}

	public void setGame(AbstractGdxGame game) {
		this.game = game;
	}

	/**
	 * Immersive full screen; posted to the UI thread, since the game asks for it from its own thread.
	 */
	public void hideNavigationButtons() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				useImmersiveMode(true);
			}
		});
	}

	/**
	 * Opens the user's mail app with the address, subject and text filled in.
	 */
	public void sendEmail(String to, String subject, String message) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, message);
		try {
			startActivity(Intent.createChooser(intent, subject));
		} catch (ActivityNotFoundException e) {
			Log.e("AbstractGameActivity", "No mail app: " + e);
		}
	}

	/**
	 * The game's page in the Play Store app, or on the web when that app is missing.
	 */
	public void openPlaystore() {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
		}
	}

	/**
	 * Logs the key hash of each certificate the app is signed with, as Facebook's app settings ask
	 * for it (SHA-1, Base64).
	 */
	@SuppressWarnings("deprecation")
	public void printKeyHash(Activity activity) {
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (info.signatures == null) {
				return;
			}
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.d("KeyHash", Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (Exception e) {
			Log.e("KeyHash", e.toString());
		}
	}
}
