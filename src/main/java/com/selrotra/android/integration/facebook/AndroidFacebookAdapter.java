/*
 * Bridges a game to the Facebook Android SDK: it opens and closes the active Session, shows share,
 * feed, app-request and like dialogs, and fetches profile pictures over HTTP. Actions that need a
 * login (sending requests, publishing a feed, inviting friends) first check the active session;
 * when it is not open, they start a login whose completion listener resumes the action. Work that
 * touches the UI is posted with runOnUiThread. The host activity must forward its lifecycle calls
 * here. initializeAfterShow must run before shareLink or shareMessage, since both use the
 * UiLifecycleHelper it creates.
 */
package com.selrotra.android.integration.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.facebook.AppEventsLogger;
import com.facebook.FacebookException;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.internal.LikeActionController;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.LikeView;
import com.facebook.widget.LoginButton;
import com.facebook.widget.WebDialog;
import com.facebook.widget.WebDialog.OnCompleteListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AndroidFacebookAdapter implements FacebookAndroidIntegration {

	private static final String TAG = "AndroidFacebookAdapter";
	/**
	 * Public because OnFriendRequestCallback reads it to build its request dialog.
	 */
	public Activity androidActivity;
	private static Activity activity;

	/**
	 * Read permissions used only by ensureOpenSession when it opens a new session; the anonymous
	 * ArrayList subclass adds both entries in its initializer.
	 */
	private static final List<String> PERMISSIONS = new ArrayList<String>() {
		{
			add("user_friends");
			add("public_profile");
		}
	};

	LoginButton loginBtn;
	private LikeView likeView;
	LikeActionController likeController;
	/**
	 * Created only in initializeAfterShow; the lifecycle forwarders null-check it, but shareLink
	 * and shareMessage use it directly.
	 */
	private UiLifecycleHelper uiHelper;
	/**
	 * Bundle passed to uiHelper.onCreate; set by onCreate and replaced by each
	 * onSaveInstanceState.
	 */
	private Bundle savedBundle;
	/**
	 * Display name of the logged-in user, set by LoginStatusCallback after the /me request returns
	 * a user; empty until then.
	 */
	private String name = "";

	public AndroidFacebookAdapter(Activity activity) {
		super();
		androidActivity = activity;
		this.activity = androidActivity;
	}

	@Override
	public void initializeAfterShow() {
		// Uses savedBundle as last stored by onCreate or onSaveInstanceState, so saved state is
		// restored only if one of those ran first.
		uiHelper = new UiLifecycleHelper(androidActivity,
				new FacebookStatusCallback());
		uiHelper.onCreate(savedBundle);
	}

	final void loginFacebookImp(final OnCompleteListener listener) {
		Gdx.app.log(TAG, " Facebook login starts");
		// openActiveSession with allowLoginUI true may show the login screen, so it is posted to
		// the UI thread; the listener, possibly null, is called by LoginStatusCallback once the
		// /me request returns.
		androidActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Gdx.app.log(TAG, " runOnUiThread runs");
				Session.openActiveSession(androidActivity, true,
						new LoginStatusCallback(AndroidFacebookAdapter.this,
								listener));
			}
		});

	}

	/**
	 * If the active session is neither opened nor closed, it is opened for read with a wider
	 * permission list. Otherwise, when user_friends is already granted the active session is
	 * reopened with no callback, and when it is not granted that permission is requested.
	 */
	public void onClickLogin(StatusCallback callback) {
		Session session = Session.getActiveSession();
		if (!session.isOpened() && !session.isClosed()) {
			session.openForRead(new Session.OpenRequest(androidActivity)
					.setPermissions(
							Arrays.asList("public_profile", "email",
									"user_likes", "publish_actions",
									"user_friends")).setCallback(callback));
		} else {
			if (Session.getActiveSession().getPermissions()
					.contains("user_friends")) {
				Session.openActiveSession(androidActivity, true, null);
			} else {
				Session.getActiveSession().requestNewReadPermissions(
						new Session.NewPermissionsRequest(androidActivity,
								"user_friends"));
			}
		}

	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void loginFacebook() {
		loginFacebookImp(null);
	}

	@Override
	public void logout() {
		// Calls close only, whereas onCreate also clears the token information.
		Session.getActiveSession().close();
	}

	@Override
	public void loginFacebook(final Runnable runnable) {
		// Wraps the Runnable so that it runs after the login attempt's /me request completes,
		// whether or not a user came back.
		loginFacebookImp(new OnCompleteListener() {

			@Override
			public void onComplete(Bundle values, FacebookException error) {
				if (runnable != null) {
					runnable.run();
				}

			}
		});

	}

	/**
	 * Stores the bundle for the later uiHelper.onCreate call in initializeAfterShow.
	 */
	public void onCreate(Bundle savedBundle) {
		this.savedBundle = savedBundle;
		Session session = Session.getActiveSession();
		if (session != null && session.isOpened()) {
			// Close any previously opened session and drop its token.
			Session.getActiveSession().closeAndClearTokenInformation();
		}
	}

	@Override
	public void onResume() {
		Session session = Session.getActiveSession();
		// Only opened or closed states are passed on, and onSessionStateChange just logs them.
		if (session != null && (session.isOpened() || session.isClosed())) {
			onSessionStateChange(session, session.getState(), null);
		}
		if (uiHelper != null) {
			uiHelper.onResume();
		}
		// Paired with deactivateApp in onPause.
		AppEventsLogger.activateApp(androidActivity);

	}

	@Override
	public boolean alreadyHasLike() {
		// Always false, so callers never learn of an existing like through this adapter.
		return false;
	}

	@Override
	public void shareLink(String link) {
		FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(
				androidActivity).setLink(link).build();
		// present() returns a pending call that uiHelper tracks, so the result delivered to
		// onActivityResult reaches it.
		uiHelper.trackPendingDialogCall(shareDialog.present());
	}

	@Override
	public void sendRequest(final String message) {
		// When logged out, the dialog waits for the login flow to call back, and
		// LoginStatusCallback calls back only if the session opens.
		if (!isLoggedIn()) {
			loginFacebook(new OnCompleteListener() {
				
				@Override
				public void onComplete(Bundle values, FacebookException error) {
					sendRequestImp(message);
					
				}
			});
		} else {
			sendRequestImp(message);
		}

	}

	/**
	 * Shows an app-request web dialog carrying the message on the UI thread; OnRequestSendComplete
	 * receives its result.
	 */
	final void sendRequestImp(final String message) {
		Gdx.app.log(TAG, " sendRequest starts");
		androidActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Gdx.app.log(TAG, " runOnUiThread runs");
				Bundle params = new Bundle();
				params.putString("message", message);

				WebDialog requestDialog = (new WebDialog.RequestsDialogBuilder(
						androidActivity, Session.getActiveSession(), params))
						.setOnCompleteListener(
								new OnRequestSendComplete(
										AndroidFacebookAdapter.this)).build();
				requestDialog.show();
			}
		});

	}

	@Override
	public void removeLoginButton() {
		// View changes must run on the UI thread; nothing happens when no login button was set.
		androidActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (loginBtn != null) {
					ViewGroup parent = (ViewGroup) loginBtn.getParent();
					parent.removeView(loginBtn);
				}
			}

		});

	}

	@Override
	public void likePressed(final String objectId) {
		// The first call fetches a controller for objectId asynchronously and toggles it in the
		// creation callback. Later calls reuse that controller and ignore objectId, so a different
		// id still toggles the first object.
		if (likeController == null) {
			LikeActionController.getControllerForObjectId(androidActivity,
					objectId,
					new LikeActionController.CreationCallback() {

						@Override
						public void onComplete(
								LikeActionController likeActionController) {
							likeController = likeActionController;
							likeController.toggleLike(androidActivity, null);
						}
					});

		} else {
			androidActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					likeController.toggleLike(androidActivity, null);
				}
			});

		}

	}

	private void onSessionStateChange(Session session, SessionState state,
			Exception exception) {
		if (state.isOpened()) {
			Gdx.app.log(TAG, "Logged in...");
		} else if (state.isClosed()) {
			Gdx.app.log(TAG, "Logged out...");
		}
	}

	/**
	 * Forwards results to uiHelper for share dialogs and to LikeActionController for like toggles.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (uiHelper != null) {
			uiHelper.onActivityResult(requestCode, resultCode, data);
		}
		LikeActionController.handleOnActivityResult(androidActivity,
				requestCode, resultCode, data);
	}

	public void onSaveInstanceState(Bundle outState) {
		if (uiHelper != null) {
			uiHelper.onSaveInstanceState(outState);
		}
		// Keeps outState so that a later initializeAfterShow restores from it.
		savedBundle = outState;
	}

	@Override
	public void onStop() {
		if (uiHelper != null) {
			uiHelper.onStop();
		}
	}

	@Override
	public boolean isLoggedIn() {
		// A null active session means no session was set up, which counts as logged out.
		return Session.getActiveSession() != null
				&& Session.getActiveSession().isOpened();
	}

	@Override
	public void onPause() {
		if (uiHelper != null) {
			uiHelper.onPause();
		}
		AppEventsLogger.deactivateApp(androidActivity);
	}

	@Override
	public void onDestroy() {
		if (uiHelper != null) {
			uiHelper.onDestroy();
		}
	}

	/**
	 * Fetches the URL with an explicit User-agent header and decodes the body into a Bitmap;
	 * decodeStream yields null when the bytes are not an image.
	 */
	private Bitmap drawable_from_url(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url)
				.openConnection();
		connection.setRequestProperty("User-agent", "Mozilla/4.0");
		connection.connect();
		return BitmapFactory.decodeStream(connection.getInputStream());
	}

	/**
	 * Reuses the backing bitmap of a BitmapDrawable. Otherwise the drawable is drawn into a new
	 * ARGB_8888 bitmap of its intrinsic size, or a 1x1 bitmap when either dimension is not
	 * positive, with its bounds stretched to the canvas.
	 */
	private Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			if (bitmapDrawable.getBitmap() != null) {
				return bitmapDrawable.getBitmap();
			}
		}
		Bitmap bitmap;
		if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			bitmap = Bitmap.createBitmap(1, 1,
					Bitmap.Config.ARGB_8888); // Single color bitmap will be
												// created of 1x1 pixel
		} else {
			bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		}

		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Streams urlStr into file under the external storage root in 1024-byte chunks. It returns the
	 * saved path only when the bytes read match the reported content length. A mismatch or a
	 * malformed URL leaves the initial empty filepath, and IO or security failures return null.
	 */
	private String download(String urlStr, String file) {
		String filepath = "";
		try {
			URL url = new URL(urlStr);
			File SDCardRoot = Environment.getExternalStorageDirectory()
					.getAbsoluteFile();
			String fileName = file;
			Log.i("Local filename:", "" + fileName);
			File file1 = new File(SDCardRoot, fileName);
			if (file1.createNewFile()) {
				file1.createNewFile();
			}
			URLConnection ucon = url.openConnection();
			FileOutputStream fos = new FileOutputStream(file1);
			InputStream is = ucon.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);

			int current = 0;
			int total_len = ucon.getContentLength();
			byte[] buffer = new byte[1024];
			current = bis.read(buffer);
			int downloaded_len = 0;
			while (current > 0) {
				fos.write(buffer, 0, current);
				downloaded_len += current;
				Log.i("Progress:", "downloadedSize:" + downloaded_len
						+ "totalSize:" + total_len);

				current = bis.read(buffer);
			}
			fos.close();
			// For example, 5120 bytes read against a Content-Length of 5120 returns the path;
			// without a Content-Length, getContentLength gives -1 and no path is returned even
			// though the file was written.
			if (downloaded_len == total_len) {
				filepath = file1.getPath();
			}
		} catch (MalformedURLException mue) {
			mue.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
			filepath = null;
		} catch (SecurityException se) {
			se.printStackTrace();
			filepath = null;
		}
		Log.i("filepath:", " " + filepath);
		return filepath;

	}

	@Override
	public Drawable getFacebookProfilePicture(String userID, int width,
			int height) {
		String imageURL = "https://graph.facebook.com/" + userID
				+ "/picture?type=large&width=" + width + "&height=" + height;
		URL url;
		try {
			url = new URL(imageURL);
			Drawable d = Drawable.createFromStream(new BufferedInputStream(
					url.openConnection().getInputStream()), "image");
			return d;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;

	}

	@Override
	public void downloadFacebookPicture(String userID, String file, int width, int height) {
		String imageURL = "https://graph.facebook.com/" + userID
				+ "/picture?type=large&width=" + width + "&height=" + height;
		// The returned path is discarded, so callers cannot tell whether the download succeeded.
		download(imageURL, file);

	}

	@Override
	public Bitmap getBitmapFacebookProfilePicture(String userID, int width, int height) {
		String imageURL = "https://graph.facebook.com/" + userID
				+ "/picture?type=large&width=" + width + "&height=" + height;
		Bitmap d;
		try {
			// Null on network errors, and possibly also when the response cannot be decoded.
			d = drawable_from_url(imageURL);

			return d;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public Context getActivity() {
		return androidActivity;
	}

	/**
	 * Private overload that passes an OnCompleteListener straight to loginFacebookImp, used by
	 * sendRequest and inviteFriends.
	 */
	private void loginFacebook(final OnCompleteListener onFriendRequestComplete) {
		loginFacebookImp(onFriendRequestComplete);
	}

	@Override
	public void inviteFriends() {
		Gdx.app.log(TAG, " sendRequest starts");

		// On the UI thread this refreshes permissions. When the session is open and user_friends
		// is granted, it fetches the friends list and hands it to OnFriendRequestCallback, which
		// shows the request dialog.
		androidActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Gdx.app.log(TAG, " runOnUiThread runs");
				Session.getActiveSession().refreshPermissions();
				if (Session.getActiveSession().isOpened()
						&& Session.getActiveSession().isPermissionGranted(
								"user_friends")) {
					Request.Callback friendRequestCallback = new OnFriendRequestCallback(
							AndroidFacebookAdapter.this);
					Request request = new Request(Session.getActiveSession(),
							"me?fields=friends{id,name,first_name,last_name}",
							null, HttpMethod.GET, friendRequestCallback);

					request.executeAsync();
				} else {

					// When not logged in, it logs in and calls inviteFriends again on completion.
					// When logged in without the permission, it asks for the permission and does
					// not retry, so the invite has to be started again.
					if (!Session.getActiveSession().isOpened()) {
						loginFacebook(new OnCompleteListener() {

							@Override
							public void onComplete(Bundle values,
									FacebookException error) {
								inviteFriends();

							}
						});
					} else {
						Session.getActiveSession().requestNewReadPermissions(
								new Session.NewPermissionsRequest(
										androidActivity, "user_friends"));
					}
					Gdx.app.log(TAG, " dont have permissions to do this");
				}

			}
		});

	}

	/**
	 * Returns true only if the active session is already open. Otherwise it starts opening one
	 * with PERMISSIONS and returns false, so the caller must continue in the callback.
	 */
	public boolean ensureOpenSession(StatusCallback callback) {
		if (Session.getActiveSession() == null
				|| !Session.getActiveSession().isOpened()) {
			Session.openActiveSession(androidActivity, true, PERMISSIONS, callback);
			return false;
		}
		return true;
	}

	@Override
	public void shareMessage(String description, String link) {
		FacebookDialog shareDialog = (new FacebookDialog.ShareDialogBuilder(
				androidActivity)).setLink(link).setDescription(description)
				.build();

		// Like shareLink, this needs uiHelper from initializeAfterShow to track the pending dialog
		// call.
		uiHelper.trackPendingDialogCall(shareDialog.present());

	}

	/**
	 * Builds the feed parameters on the calling thread and shows the feed dialog on the UI thread;
	 * OnPublishFeedComplete receives its result.
	 */
	public void publishFeedImp(String name, String description, String link) {
		Bundle params = new Bundle();
		params.putString("name", name);
		params.putString("description", description);
		params.putString("link", link);

		final Bundle p2 = params;
		Gdx.app.log(TAG, " sendRequest starts");
		androidActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Gdx.app.log(TAG, " runOnUiThread runs");
				new WebDialog.FeedDialogBuilder(getActivity(),
						Session.getActiveSession(), p2)
						.setOnCompleteListener(
								new OnPublishFeedComplete(
										AndroidFacebookAdapter.this)).build()
						.show();

			}
		});

	}
	
	@Override
	public void publishFeed(final String name, final String description, final String link){
		if (!isLoggedIn()){
			// The feed fields go to OnLoginPublishFeedComplete, the listener LoginStatusCallback
			// calls after the /me request completes.
			loginFacebookImp(new OnLoginPublishFeedComplete(this, name, description, link));
		}else{
			publishFeedImp(name, description, link);
		}
	}

	/**
	 * Called by LoginStatusCallback with the name from the /me response.
	 */
	public void setName(String name) {
		this.name = name;

	}
	
	

}
