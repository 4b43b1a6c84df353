/*
 * Android side of the game's platform bridge: game code calls these methods, and they become
 * intents, system services, toasts and BxAds calls for banners, leaderboards, achievements and
 * end-of-level hooks. It holds the game activity and reaches the game through activity.getGame().
 * Game-over, level-win, plus-one and toast work is posted with runOnUiThread; other calls run on
 * the caller's thread. onDestroy nulls the activity, so later calls that use it throw
 * NullPointerException.
 */
package com.gallenor.guitarrockhero;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.galvenor.BxAds;
import com.selrotra.BaseGame;
import com.selrotra.android.activity.AbstractGameActivity;
import com.selrotra.android.net.Utils;
import com.selrotra.integration.IActivityHandler;
import com.selrotra.integration.ICrashlytics;

public class AndroidActivityHandler implements IActivityHandler {

	private static final String TAG = "AndroidActivityHandler";

	/**
	 * Nulled in onDestroy.
	 */
	private AbstractGameActivity activity;
	/**
	 * Single leaderboard key, used both to show the leaderboard and to submit scores.
	 */
	private String leaderboardId = "LEADERBOARD_ID";

	private RelativeLayout plusOneButtonView;

	/**
	 * Read and written only inside the UI-thread runnable in showToast, so cancel and replace
	 * happen on one thread.
	 */
	private Toast lastToast = null;

	public AndroidActivityHandler(AbstractGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onExit() {
		Gdx.app.log("Activity", "Saliendo desde la actividad de android!");
		Gdx.app.exit();
	}

	@Override
	public void vibrate(long duration) {
		// The duration is in milliseconds.
		Vibrator v = (Vibrator) this.activity.getSystemService(Context.VIBRATOR_SERVICE);
		v.vibrate(duration);

	}

	@Override
	public void onMoreGamesClick() {
		// Marks an ad as showing before the browser intent starts.
		BaseGame.instance.setShowingAd(true);
		Intent browserIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
		activity.startActivity(browserIntent);
	}

	@Override
	public void showScoreLoop(int score) {
		// score is unused; only the leaderboard is opened, and nothing happens offline.
		if (isConnectedToInternet()) {
			BxAds.ShowLeaderboard(leaderboardId);
		}
	}

	@Override
	public void submitScoreIfConnected(int score) {

		if (isConnectedToInternet()) {
			// The toast is queued before SubmitScore is called, so it shows regardless of how the
			// submission goes.
			showToast(activity.getString(R.string.score_submitted));
			BxAds.SubmitScore(leaderboardId, score);
		}

	}

	@Override
	public void submitScore(int score) {
	}

	@Override
	public void onRateClick() {
		// The market scheme needs a store app to handle it; without one, the catch shows a toast
		// instead.
		Uri uri = Uri.parse("market://details?id=" + activity.getApplicationContext().getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

		// NEW_TASK is required because the intent is started from the application context rather
		// than from an activity.
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			activity.getApplicationContext().startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			showToast("Couldn't launch the market");
		}
	}

	@Override
	public void cantAccessExternalStorage() {
	}

	@Override
	public void showFileDialog() {
		// Opens FileDialog at the external storage root, allowing folders and filtering on mp3 in
		// either case; the result comes back to the activity with request code 1.
		Intent intent = new Intent(activity.getBaseContext(), FileDialog.class);
		intent.putExtra("START_PATH", Environment.getExternalStorageDirectory().getPath());
		intent.putExtra("CAN_SELECT_DIR", true);
		intent.putExtra("FORMAT_FILTER", new String[] { "mp3", "MP3" });
		activity.startActivityForResult(intent, 1);
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning false leaves the result unhandled here.
		return false;
	}

	public boolean isDuringGameplay() {
		return activity.getGame().isOnGame();
	}

	@Override
	public void showBanner(boolean large) {
		Gdx.app.log("AndroidActivityHandler", "showBanner(" + large + ").");
		// During gameplay the second ShowBanner argument is true whatever large says; outside
		// gameplay it equals large.
		if (isDuringGameplay()) {
			BxAds.ShowBanner(true, true);
		} else {
			if (large) {
				BxAds.ShowBanner(true, true);
			} else {
				BxAds.ShowBanner(true, false);
			}
		}

	}

	@Override
	public void hideBanner() {
		Gdx.app.log("AndroidActivityHandler", "hideBanner() called.");
		BxAds.ShowBanner(false);
	}

	@Override
	public int getCores() {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://publisher.example/privacy-policy/index.html"));
		activity.startActivity(browserIntent);

		return 0;
	}

	@Override
	public void onGameOver() {
		// Posted to the UI thread; onAdDisplayEnd runs in the same runnable, after BxAds.OnDie
		// returns.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Gdx.app.log("DEBUG", "On game Over called");
				BxAds.BxLog("onGameOver");
				BxAds.OnDie(1, 1);
				BxAds.BxLog("onGameOver 1");

				activity.getGame().onAdDisplayEnd();

			}

		});

	}

	@Override
	public void onLevelWin() {

		// Same sequence as onGameOver, with BxAds.OnWin in place of OnDie.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Gdx.app.log("DEBUG", "On level win called");
				BxAds.BxLog("onLevelWin");
				BxAds.OnWin(1, 1);
				activity.getGame().onAdDisplayEnd();
			}

		});

	}

	@Override
	public void showPlusOne() {

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				BxAds.ShowGooglePlusOne();

			}
		});

	}

	@Override
	public void hidePlusOne() {

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				BxAds.HideGooglePlusOne();

			}
		});

	}

	@Override
	public void hideNavigationButtons() {
		activity.hideNavigationButtons();
	}

	@Override
	public void afterFirstLoading() {
		Gdx.app.log("AndroidActivityHandler", "Game finished loading...");
		try {
			// Blocks the calling thread for two seconds. An interrupt only prints the trace, and
			// OnLoaded is still called.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		BxAds.OnLoaded();
	}

	@Override
	public void showMainMenuContent() {
		Gdx.app.log("AndroidActivityHandler", "Showing MainMenu");
		activity.getGame().showMainMenu();
	}

	@Override
	public void onMesageClick() {

	}

	@Override
	public void showToast(String msg) {
		CharSequence text = msg;
		final Context context = activity.getApplicationContext();

		// Final copies let the anonymous runnable capture the text and context.
		final CharSequence text2 = text;

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Cancelling the previous toast stops quick messages from queueing behind one
				// another.
				if (lastToast != null) {
					lastToast.cancel();
				}
				Toast toast = Toast.makeText(context, text2, Toast.LENGTH_SHORT);
				toast.show();
				lastToast = toast;

			}
		});

	}

	@Override
	public void onAchievementsPressed() {
		if (isConnectedToInternet()) {
			BxAds.ShowAchievements();
		}
	}

	@Override
	public void onLeaderBoardsPressed() {
		if (isConnectedToInternet()) {
			BxAds.ShowLeaderboards();
		}
	}

	@Override
	public String getLikeLink() {
		return "";
	}

	@Override
	public String getShareMessage() {
		return "";
	}

	@Override
	public String getShareGameLink() {
		return "";
	}

	@Override
	public void screenChanged(String screen) {
	}

	@Override
	public void screenChanged(String screen, String popup, boolean appPopup) {
	}

	@Override
	public void submitRate(int stars) {
		Gdx.app.log("User rating", "User rated app with " + stars + " stars.");
		onRateClick();
	}

	@Override
	public void submitRate(int stars, String comment) {
		Gdx.app.log("User rating", "User rated app with " + stars + " stars. Comment was:" + comment);
		onRateClick();
	}

	@Override
	public void showCoinOfferVideoAd() {
		// The cast requires getGame() to be a BaseGame; any other type throws ClassCastException.
		Gdx.app.log("Coin offer ad", "Showing video ad for coin offer");
		((BaseGame) activity.getGame()).getAdProvider().showVideoReward();
	}

	@Override
	public void showIntersitial() {
	}

	@Override
	public boolean isConnectedToInternet() {
		// Uses the application context; several methods here do nothing when this returns false.
		return Utils.isConnectedToInternet(activity.getApplicationContext());
	}

	@Override
	public void onResume() {
		// Every resume locks the orientation to sensor portrait and hides the navigation buttons.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		activity.hideNavigationButtons();
		if (!isConnectedToInternet()) {
		}
	}

	@Override
	public void onDestroy() {
		activity = null;
	}

	@Override
	public boolean hasWritePermission() {
		// This and the next two methods require the activity to be a RockHeroActivity; any other
		// AbstractGameActivity throws ClassCastException.
		return ((RockHeroActivity) activity).hasWritePermission();
	}

	@Override
	public void requestPermissions(String permission, Runnable onPermisionAccepted, Runnable onPermisionDenied,
			boolean isRequired) {
		((RockHeroActivity) activity).checkPermissions(permission, onPermisionAccepted, onPermisionDenied, isRequired);
	}

	@Override
	public void showDialog(String title, String content, Runnable onOkPressed) {
		((RockHeroActivity) activity).showDialog(title, content, onOkPressed);
	}

	@Override
	public int[] getResolution() {
		// Fills metrics from the default display and returns {width, height} in pixels.
		DisplayMetrics displaymetrics = new DisplayMetrics();

		WindowManager wm = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displaymetrics);
		return new int[] { displaymetrics.widthPixels, displaymetrics.heightPixels };

	}

	/**
	 * Until this is called, setPlusOneButtonX and setPlusOneButtonScale do nothing.
	 */
	public void setPlusOneButtonView(RelativeLayout myLayout) {
		BxAds.BxLog("AndroidActivityHandler setPlusOneButtonView");
		this.plusOneButtonView = myLayout;
	}

	@Override
	public void setPlusOneButtonX(float x) {
		if (plusOneButtonView != null) {
			plusOneButtonView.setX(x);
		}

	}

	@Override
	public void setPlusOneButtonScale(float scale) {
		if (plusOneButtonView != null) {
			// One factor on both axes keeps the button's proportions.
			plusOneButtonView.setScaleX(scale);
			plusOneButtonView.setScaleY(scale);
		}

	}

	@Override
	public void sendComment(String subject, String message) {
		// The recipient comes from a string resource.
		activity.sendEmail(activity.getString(R.string.rate_comment_destination), subject, message);
	}

	@Override
	public void openGooglePlaystore() {
		activity.openPlaystore();
	}

	@Override
	public boolean shouldIShowPopupRate() {

		return BxAds.IsRateAvailable();
	}

	@Override
	public ICrashlytics getCrashlytics() {
		return null;
	}

	@Override
	public int timeTillPackOfferEnds() {
		return 0;
	}

	@Override
	public void enableAds() {
	}

	@Override
	public void disableAds() {
	}
}
