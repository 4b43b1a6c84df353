/*
 * Manages sign-in to Play Games services and the achievements and leaderboards clients that depend
 * on it, reporting outcomes to a GPSFacadeListener. The host activity forwards lifecycle calls:
 * each onResume tries a silent sign-in, and onActivityResult finishes the interactive sign-in that
 * SignIn starts. A successful sign-in creates both clients and calls onConnected; a failure or
 * sign-out nulls them and calls onFailedToConnect or onDisconnected. The show, unlock and score
 * methods first check the last signed-in account, and the show methods fall back to SignIn when
 * not signed in or when the clients are missing.
 */
package com.selrotra.canarias.gps;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.selrotra.canarias.activities.IActivityLifeCycle;

class GooglePlayServicesController  implements IActivityLifeCycle {

    /**
     * RC_SIGN_IN marks the sign-in result in onActivityResult; RC_UNUSED is the request code for
     * the achievements and leaderboards screens, whose results are ignored.
     */
    private static final int RC_SIGN_IN = 9001;
    private static final int RC_UNUSED = 5001;

    /**
     * May be null; every callback checks it before use.
     */
    GPSFacadeListener listener;
    private Activity activity;

    /**
     * Created lazily by signInSilently or SignIn and then reused; the other two clients stay null
     * until onConnected and become null again in disposeResources.
     */
    private GoogleSignInClient mGoogleSignInClient;
    private AchievementsClient mAchievementsClient;
    private LeaderboardsClient mLeaderboardsClient;

    private final static String TAG = "GPSInnerjoy";

    public GooglePlayServicesController(Activity activity, GPSFacadeListener facadeListener) {
        listener = facadeListener;
        this.activity = activity;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume()");
        signInSilently();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, RC_UNUSED included, fall through untouched.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task =
                    GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException for a cancelled or failed sign-in, which is then
                // reported with its message, or with "Other Error" when the message is null or
                // empty.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                onConnected(account);
            } catch (ApiException apiException) {
                String message = apiException.getMessage();
                if (message == null || message.isEmpty()) {
                    message = "Other Error";
                }
                Log.d(TAG, "onActivityResult() error connected to Google APIs: " + message);
                OnFailedToLoad(message);
            }
        }
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Both clients are bound to the given account, so a new account needs a new pass through here.
     */
    private void onConnected(GoogleSignInAccount googleSignInAccount) {
        Log.d(TAG, "onConnected(): connected to Google APIs");
        mAchievementsClient = Games.getAchievementsClient(activity, googleSignInAccount);
        mLeaderboardsClient = Games.getLeaderboardsClient(activity, googleSignInAccount);
        if (listener != null) {
            listener.onConnected();
        }
    }

    private void OnFailedToLoad(String error) {
        // The clients are cleared before the listener hears of the failure, so a listener that
        // checks them sees null.
        disposeResources();
        if (listener != null) {
            listener.onFailedToConnect(error);
        }
    }

    private void disposeResources() {
        Log.d(TAG, "disposeResources()");
        mAchievementsClient = null;
        mLeaderboardsClient = null;
    }

    /**
     * Tries to sign in without showing UI; because the listener is registered with the activity,
     * it is removed if the activity stops before the task completes.
     */
    private void signInSilently() {
        Log.d(TAG, "signInSilently()");

        if (mGoogleSignInClient == null) {
            GoogleSignInOptions signInOption =
                    GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
            GoogleSignInOptions gso =
                    new GoogleSignInOptions.Builder(signInOption)
                            .build();
            mGoogleSignInClient =
                    GoogleSignIn.getClient(activity, gso);
        }

        mGoogleSignInClient.silentSignIn().addOnCompleteListener(activity,
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            Log.d(TAG, "signInSilently(): success");
                            onConnected(task.getResult());
                        } else {
                            Log.d(TAG, "signInSilently(): failure", task.getException());
                            // A failed silent sign-in disposes the clients and notifies the
                            // listener, unlike SignIn, which moves on to interactive sign-in
                            // instead.
                            OnFailedToLoad(task.getException().getMessage());
                        }
                    }
                });
    }

    /**
     * Tries silent sign-in first; only if that fails does it launch the sign-in screen with
     * RC_SIGN_IN, whose result comes back through onActivityResult, so the listener hears nothing
     * until then.
     */
    public void SignIn() {
        Log.d(TAG, "SignIn()");

        if (mGoogleSignInClient == null) {
            GoogleSignInOptions signInOption =
                    GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
            GoogleSignInOptions gso =
                    new GoogleSignInOptions.Builder(signInOption)
                            .build();
            mGoogleSignInClient =
                    GoogleSignIn.getClient(activity, gso);
        }

        mGoogleSignInClient.silentSignIn().addOnCompleteListener(activity,
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            Log.d(TAG, "signInSilently(): success");
                            onConnected(task.getResult());
                        } else {
                            Log.d(TAG, "signInSilently(): failure, trying normal login", task.getException());
                            activity.startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
                        }
                    }
                });
    }

    public void SignOut() {
        Log.d(TAG, "signOut()");
        // Based on the device's cached account, not on whether the clients exist.
        if (!(this.IsSignedIn())) {
            Log.w(TAG, "signOut() called, but was not signed in!");
            return;
        }

        if (mGoogleSignInClient != null) {
            mGoogleSignInClient.signOut().addOnCompleteListener(activity,
                    new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            // Whether sign-out succeeds or fails, the clients are cleared and
                            // onDisconnected is called.
                            boolean successful = task.isSuccessful();
                            Log.d(TAG, "signOut(): " + (successful ? "success" : "failed"));
                            disposeResources();
                            if (listener != null) {
                                listener.onDisconnected();
                            }
                        }
                    });
        }
    }

    public boolean IsSignedIn() {
        // Reads the account cached on the device, so this can be true before onConnected has
        // created the clients; that is why the methods below also null-check them.
        return GoogleSignIn.getLastSignedInAccount(activity) != null;
    }

    public void ShowAchievements() {

        if (!(this.IsSignedIn())) {
            Log.w(TAG, "ShowAchievements() called, but was not signed in!");
            this.SignIn();
            return;
        }

        // Signed in but with no client yet, for example while a silent sign-in is still pending,
        // leads to SignIn instead.
        if (mAchievementsClient != null) {
            mAchievementsClient.getAchievementsIntent().
                    addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            activity.startActivityForResult(intent, RC_UNUSED);
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.w(TAG, "ShowLeaderboards() Faiture: " + e.getMessage());
                    SignIn();
                }
            });
        } else {
            this.SignIn();
        }
    }

    public void ShowLeaderboards() {
        if (!(this.IsSignedIn())) {
            Log.w(TAG, "ShowLeaderboards() called, but was not signed in!");
            this.SignIn();
            return;
        }

        // Same flow as ShowAchievements, using the leaderboards client and its all-leaderboards
        // screen.
        if (mLeaderboardsClient != null) {
            mLeaderboardsClient.getAllLeaderboardsIntent().
                    addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            activity.startActivityForResult(intent, RC_UNUSED);
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.w(TAG, "ShowLeaderboards() Faiture: " + e.getMessage());
                    SignIn();
                }
            });
        } else {
            this.SignIn();
        }
    }

    public void UnlockAchievement(String spel) {

        // Unlike the show methods, this never starts a sign-in; the unlock is dropped when not
        // signed in or when the client is null.
        if (!(this.IsSignedIn())) {
            Log.w(TAG, "UnlockAchievement() called, but was not signed in!");
            return;
        }

        if (mAchievementsClient != null) {
            mAchievementsClient.unlock(spel);
        }
    }

    /**
     * nivel is passed as the leaderboard id; the score is dropped under the same conditions as an
     * unlock.
     */
    public void UpdateScore(String nivel, long score) {

        if (!(this.IsSignedIn())) {
            Log.w(TAG, "UpdateScore() called, but was not signed in!");
            return;
        }

        if (mLeaderboardsClient != null) {
            mLeaderboardsClient.submitScore(nivel, score);
        }
    }
}
