/*
 * Hosts a libGDX game in an Android activity and connects it to the platform services it uses. The
 * constructor installs a placeholder game, and onCreate replaces it with MyGame before building
 * the view, so the view wraps the real game. onCreate also wires in the file, tracking,
 * achievement, music, social, song-list and ad handlers, then adds the +1 button overlay.
 * Lifecycle callbacks forward to the game, activityHandler, the social adapter and BxAds. Google
 * Play Games requests made while signed out set pending flags that onSignInSucceeded consumes.
 * Storage permission results come back through either a stored callback or the current dialog.
 */
package com.gallenor.guitarrockhero;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.multidex.MultiDex;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.galvenor.BxAds;
import com.galvenor.IBxActivity;
import com.galvenor.IGooglePlayServices;
import com.galvenor.gameNotifications.GameNotificationsManager;
import com.com.bx.googleplayservices.RequestCodes;
import com.com.bx.googleplayservices.Utils;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.PlusOneButton;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.gallenor.MyGame;
import com.gallenor.game.external.DummySongListProvider;
import com.gallenor.game.rockhero.CustomConfig;
import com.selrotra.BaseConfig;
import com.selrotra.BaseGame;
import com.selrotra.android.file.AndroidFileDiscover;
import com.selrotra.android.integration.facebook.AndroidFacebookAdapter;
import com.selrotra.android.music.AndroidMusicMetadata;
import com.selrotra.enums.Screens;
import com.selrotra.event.LocalSongAddedEvent;
import com.selrotra.game.DummyGdxGame;
import com.selrotra.integration.IAdsProvider;
import com.selrotra.integration.achievements.AchievementsHandler;
import com.selrotra.integration.social.DummyFacebookAdapter;
import com.selrotra.integration.social.FacebookIntegration;

import java.io.File;
import java.util.Locale;

public class RockHeroActivity extends BaseGameActivity implements IGooglePlayServices, IBxActivity {
	
	/**
	 * Accept/cancel pair for a direct system permission request. It is set by requestPermission
	 * when precheck is false, and onRequestPermissionsResult uses it once and then clears it.
	 */
	private RequestPermissionCallback onPermissionRequestCallback;
	private static final int REQUEST_RESOLVE_ERROR = 1001;
	/**
	 * Passed into MyGame and consulted first in onActivityResult, so it must exist before the game
	 * is built.
	 */
	public AndroidActivityHandler activityHandler;
	/**
	 * Current permission or message dialog. showDialog dismisses it before replacing it, and
	 * onRequestPermissionsResult falls back to it when no callback is pending.
	 */
	private PermissionRequestDialog permissionDialog;
	/**
	 * Social adapter assigned in onCreate. The lifecycle methods forward to it, and result and
	 * state-saving calls reach it only when it is an AndroidFacebookAdapter.
	 */
	private FacebookIntegration face;
	private String filePath;
	/**
	 * Given to the game and tested again in onBackPressed to decide whether the back key is routed
	 * into the game.
	 */
	private final boolean USE_OLD_BACK_KEY = true;
	public GdprBridge gdprBridge;

	/**
	 * Gives getGame() a value from construction onward; onCreate swaps in MyGame.
	 */
	public RockHeroActivity() {
		super();
		setGame( new DummyGdxGame( ) );
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);

		gdprBridge = new GdprBridge(this);
		// MultiDex is installed before the game classes below are instantiated.
		MultiDex.install(getApplicationContext());

		// Built here but consumed only by initializeView, which turns it into the libGDX view.
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;

		//More fullscreen
		config.useImmersiveMode = true;                 

		// Set the system bar invisible
		config.hideStatusBar = true;            
				
		activityHandler = new AndroidActivityHandler(this);

		try
		{		
			// Receives the report prefix, the activity handler, the device language code, the GDPR
			// bridge created above and fixed numeric settings.
			MyGame g = new MyGame(
					"guitarrockhero" //report prefix
					,activityHandler
					,Locale.getDefault().getLanguage()
					,480 
					,800 
					,0.8f				
					,CustomConfig.class
					,this.gdprBridge);
			
			g.setFileDiscover(new AndroidFileDiscover());
			g.setTrackingHandler(new AndroidTrackingHandler());
			g.useOldBackKey(USE_OLD_BACK_KEY);
			g.setAchievementsHandler(new AchievementsHandler(new AndroidAchievements(this)));
			g.setMusicMetadataHandler(new AndroidMusicMetadata());
			// Must happen before initializeView, which wraps getGame() in the libGDX view;
			// otherwise the placeholder game would be rendered.
			this.setGame(g);
			
			FacebookIntegration androidFace;							

			// A dummy social adapter is used, and it is kept in face for the lifecycle forwarding
			// below.
			androidFace = new DummyFacebookAdapter();
			g.setFacebookAdapter(androidFace);
			face = androidFace;

			initializeView(savedInstanceState, config);			

			g.setSongListProvider(new DummySongListProvider("RockData",0,""));      

			// Ad provider for the game: the init, resume, show, hide and video-start hooks do
			// nothing, while rewarded videos, interstitials, availability and enabling all go
			// through BxAds.
			g.setAdProvider(new IAdsProvider(){
				public void init(){
				}    
				
				public void onResume(){
				}          	

				public void onShow(){
				}
				
				public void onHide()
				{
				}

				public void onVideoStarted(){
				}


				public void showVideoReward(){
					BxAds.BxLog("RockHeroActivity - showVideoReward()");
					BxAds.ShowRewardedAd();
				}	

				public void showIntersitial(){
					BxAds.OnDie(1,1);
				}

				public boolean isAdAvailable(){					
					BxAds.BxLog("RockHeroActivity - isAdAvailable(): " + BxAds.IsRewardedAdAvailableToShow());
					return BxAds.IsRewardedAdAvailableToShow();
				}	

				public void setEnabled(boolean enabled){
					BxAds.SetAdsEnabled(enabled);
				}				
			});

			Gdx.app.setLogLevel(Application.LOG_ERROR);
			
			//Prints the key hash used by the facebook website.
			printKeyHash(this);
		}catch(Exception e){
			Log.e("Error initializing: ", e.toString());
		}
		
		Utils.checkAvaiability(this);
		// Games, app-state and Plus clients are requested only when Utils reports that services
		// are usable after the availability check.
		if(Utils.canUseServices()){
			setRequestedClients(BaseGameActivity.CLIENT_GAMES | BaseGameActivity.CLIENT_APPSTATE | BaseGameActivity.CLIENT_PLUS);
		}
		
		enableDebugLog(true);

		BxAds.Init(this, 1, 1, 0, 0, 0);

		//NotificationManager Class
        NotificationManager notif=(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears every notification this app has posted as soon as the activity is created.
        notif.cancelAll();
		
        // Added after initializeView, so this overlay is placed above the game layout in the
        // content frame.
        SetGooglePlusOne();
	}
	
	
    //
	//PlusOneButton
	//
	public boolean _googlePlayPlusOneVisible = false;
	private static final String URLPLUSONE = "https://market.android.com/details?id=com.gallenor.guitarrockhero";
	private static final int PLUS_ONE_REQUEST_CODE = 0;
    public PlusOneButton _mPlusOneMediumButton;
	/**
	 * Used each time the +1 button is initialized: here, on resume, and when it is shown or
	 * hidden.
	 */
	String URL = URLPLUSONE;
    /**
     * Inflates fragment_main into a RelativeLayout pinned to the top-left and adds it as an
     * overlay. findViewById can find the button only after addContentView has attached that
     * layout. The button starts invisible unless _googlePlayPlusOneVisible is already true.
     */
    void SetGooglePlusOne()
    {
    	RelativeLayout rl = new RelativeLayout(this);
    	RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    	lay.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    	lay.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    	LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	View mainFragmentView = inflater.inflate(R.layout.fragment_main, null);
    	rl.addView(mainFragmentView, lay);
    	addContentView(rl, lay);
        
        //plus one google
    	_mPlusOneMediumButton = (PlusOneButton) findViewById(R.id.plus_one_medium_button);
        _mPlusOneMediumButton.initialize(URL, PLUS_ONE_REQUEST_CODE);

        if(!_googlePlayPlusOneVisible) _mPlusOneMediumButton.setVisibility(View.INVISIBLE);
    }
	
    /**
     * Wraps the libGDX view in a RelativeLayout that keeps the screen on and fills the window in
     * both directions.
     */
    private void initializeView(Bundle savedInstanceState, AndroidApplicationConfiguration config) {		
		RelativeLayout layout = new RelativeLayout(this);
		layout.setKeepScreenOn(true);

		View gameView = initializeForView(getGame(), config);

		// Add the libgdx view
		layout.addView(gameView);
		
		// Add the layout to the activity
		addContentView(layout,new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		

		
		RelativeLayout content = new RelativeLayout(this);

		View plusOneButton = null;
		
		if(plusOneButton != null){
			content.setLayoutParams( new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
			content.addView(plusOneButton);
			activityHandler.setPlusOneButtonView(content);			
			layout.addView(content);
		}
	}

    
	/**
	 * Resumes the game first, then the handler and the social adapter. It re-initializes the +1
	 * button, which onCreate must already have created, and then resumes BxAds and clears pending
	 * game notifications.
	 */
	@Override
	protected void onResume() {
		BxAds.BxLog("onResume ROCK HERO");
		super.onResume();
		getGame().resume();
		activityHandler.onResume();
		face.onResume();
		_mPlusOneMediumButton.initialize(URL, PLUS_ONE_REQUEST_CODE);
		BxAds.OnResume();
		BxAds.ClearGameNotifications();
	}
	
	@Override
	protected void onPause() {
		// After pausing the game and the ads, it starts the game notification service while the
		// app is in the background.
		super.onPause();
		getGame().pause();
		face.onPause();
		BxAds.OnPause();
		GameNotificationsManager.InitGameNotificationsService();
	}	

	@Override
	protected void onStop() {		
		super.onStop();
		face.onStop();
	}		

	@Override
	protected void onDestroy() {
		BxAds.BxLog("onActivityResult onDestroy");
		super.onDestroy();
		face.onDestroy();		
	}

	/**
	 * Results are offered to activityHandler first. Only when it does not consume one do the
	 * social adapter, the file-pick handling and the consent code below see it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {				
		BxAds.BxLog("onActivityResult resultCode:" + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		if( !activityHandler.onActivityResult(requestCode, resultCode, data) ){			
			if(face != null && (face instanceof AndroidFacebookAdapter)){
				((AndroidFacebookAdapter)face).onActivityResult(requestCode, resultCode, data);
			}

			// A RESULT_OK with a RESULT_PATH extra becomes a LocalSongAddedEvent. The name is the
			// file name cut to BaseConfig.MAX_LENGHT_NAME characters (with a limit of 10,
			// "my_favourite_song.mp3" becomes "my_favouri"), and the length is published as 0.
			if (resultCode == RESULT_OK) {
				if (data != null) {
					filePath = data.getStringExtra("RESULT_PATH");
					if (filePath != null) {

						File f = new File(filePath);

						String path = filePath;
						int nameLength = f.getName().length() < BaseConfig.MAX_LENGHT_NAME ? f.getName().length() : BaseConfig.MAX_LENGHT_NAME;
						String name = f.getName().substring(0, nameLength);
						float len = 0;
						LocalSongAddedEvent ev = new LocalSongAddedEvent(name, path, len);						
						getGame().publish(ev);
					}
				}
			} else if (resultCode == RESULT_CANCELED) {
			}else if (resultCode == 222) {
				BxAds.BxLog("resultCode == 222");
				BxAds.saveConsentAccepted(true);
				BxAds.InitNetworks();
	            BxAds.ConnectToBxServer();
			}
		}
	}
		
	
	
	 /**
	  * super is never called, so the system back key never finishes the activity. It is ignored on
	  * the LOADING and GAME screens; on any other screen, onBackKeyPressed runs on the libGDX
	  * render thread.
	  */
	 @Override
	    public void onBackPressed()
	    {
		 if(((BaseGame)getGame()).actualScreen!=Screens.LOADING)
         {
				if (USE_OLD_BACK_KEY == true) //then we must Block the native back button.
				{					
					 if(((BaseGame)getGame()).actualScreen!=Screens.GAME)
					 {					
						Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							getGame().onBackKeyPressed();
						}
					});			
				} 
			}
		  }
	    }
	
	/**
	 * Both onSaveInstanceState overloads call this before super, so the social adapter writes into
	 * the bundle first.
	 */
	private void saveInstanceState(Bundle outState) {		
		if(face != null && (face instanceof AndroidFacebookAdapter)){
			((AndroidFacebookAdapter)face).onSaveInstanceState(outState);
		}		
	}

	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
		saveInstanceState(outState);
		super.onSaveInstanceState(outState, outPersistentState);
	}	

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		saveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * Below API 23 storage permission is granted at install time, so this returns true without
	 * checking.
	 */
	public boolean hasWritePermission(){
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || 
			ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}
	
	/**
	 * Runs onAccept immediately when write permission is already held. Otherwise it stops the
	 * activity from finishing on an outside touch and starts a request.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void checkPermissions(final String name, final Runnable onAccept, final Runnable onCancel, boolean precheck){
		if (!hasWritePermission()){
			setFinishOnTouchOutside(false);
			requestPermission(name, onAccept, onCancel, precheck);
		}
		else{
			onAccept.run();
		}
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void requestPermission(final String name, final Runnable onAccept, final Runnable onCancel, boolean precheck){
		if(!precheck){
			onPermissionRequestCallback = new RequestPermissionCallback(onAccept, onCancel);			
			ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PermissionRequestDialog.REQUEST_WRITE_STORAGE);
		}
		else{
			permissionDialog = new PermissionRequestDialog(this, name, true);
			permissionDialog.setActions(new Runnable(){public void run(){
				onAccept.run();
			}}, new Runnable(){public void run(){
				onCancel.run();
			}});
			permissionDialog.show(this.getFragmentManager(), "REQUEST_PERMISSION");
		}
	}
	
	/**
	 * Replaces any open dialog with a message dialog that has only an accept action.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void showDialog(String title, String message, final Runnable onAccept){		
		if(permissionDialog != null) {
			permissionDialog.dismiss();
			permissionDialog = null;
		}
		permissionDialog = new PermissionRequestDialog(this, title, message, false);
		permissionDialog.setActions(onAccept, null);
		permissionDialog.show(this.getFragmentManager(), "REQUEST_PERMISSION");		
	}
		
	/**
	 * Dispatch runs on the libGDX render thread. A pending callback takes priority and is cleared
	 * after one use, so a later result cannot reach it twice; otherwise the open dialog receives
	 * the result.
	 */
	@Override
	public void onRequestPermissionsResult(final int requestCode,
			final String permissions[], final int[] grantResults) {
		Gdx.app.log("RockHeroActivity", "Requesting permission popup");
		Gdx.app.postRunnable(new Runnable(){public void run(){
			if (onPermissionRequestCallback != null) {
				Gdx.app.log("RockHeroActivity", "Calling onRequestPermissionResult.");                
				onPermissionRequestCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
				onPermissionRequestCallback = null;
			}
			else if(permissionDialog != null){
				permissionDialog.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}});
	}
	
			    
	/**
	 * Drops the connection flag and any queued leaderboard or achievement display, so a failed
	 * sign-in does not open them later.
	 */
	@Override
	public void onSignInFailed(){    	
		Gdx.app.log("RockHero", "RockHeroActivity - onSignInFailed()");
		_googlePlayConnected = false;
		_googlePlayLeaderboardRequested = false;
		_googlePlayAchievementsRequested = false;
		_googlePlayLeaderboardRequestedId = "";
		enableGPG();
	}
	
	
    /**
     * Opens whichever display was queued while signed out: a leaderboard takes priority over
     * achievements. A stored id opens that leaderboard, otherwise the all-leaderboards screen
     * opens, and the queued flags are cleared afterwards.
     */
    @Override
    public void onSignInSucceeded(){
    	Gdx.app.log("RockHero", "RockHeroActivity - onSignInSucceeded()");	    	
    	_googlePlayConnected = true;

		if(_googlePlayLeaderboardRequested){
			if(_googlePlayLeaderboardRequestedId != "") {
				startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), _googlePlayLeaderboardRequestedId), RequestCodes.REQUEST_LEADERBOARDS);
			}
			else startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()), RequestCodes.REQUEST_ALL_LEADERBOARDS);
			_googlePlayLeaderboardRequested = false;
			_googlePlayLeaderboardRequestedId = "";
		}
		else if(_googlePlayAchievementsRequested){
			startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), RequestCodes.REQUEST_ACHIEVEMENTS);
			_googlePlayAchievementsRequested = false;
		}
	}
	
	@Override
	public void adClosed()
	{		 	
		RockHeroActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
			BxAds.BxLog("adClosed");
		}});	
	}

	/**
	 * Shows the main menu content on the UI thread once an ad closes in this state.
	 */
	@SuppressLint("WrongConstant")
	@Override
	public void adClosedOnLoaded()
	{		 	
		RockHeroActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
			activityHandler.showMainMenuContent();
		}});	
	}

	/**
	 * The cast holds only after onCreate has replaced the placeholder game with MyGame.
	 */
	@Override
	public void adClosedOnRewarded(){
		((MyGame)getGame()).addCoinsFromRewardedVideo();
    }

	//Callback after user interaction with the form
	@Override
	public void onConsentResult(boolean gdprApplies, boolean userBehaviorRequested, boolean restartNeeded)
	{
		BxAds.BxLog("RockHeroActivity - onConsentResult()");
		BxAds.restartApp();
	}

	@Override
	public void adServerRequestCompleted()
	{
		// SDK initialization through gdprBridge is moved onto the UI thread.
		runOnUiThread(new Runnable(){public void run(){
			BxAds.BxLog("adServerRequestCompleted");
			gdprBridge.InitSdks();
		}});
	}
	
	///////////////////////////
	//////GPS integration//////
	public boolean _googlePlayConnected = false;
	public boolean _googlePlayLeaderboardRequested = false;
	public boolean _googlePlayAchievementsRequested = false;
	public String _googlePlayLeaderboardRequestedId = "";
	boolean GPGsignedIn = false;

	/**
	 * Requires both the base activity's sign-in state and the flag set in onSignInSucceeded, so it
	 * stays false until that callback has run.
	 */
	@Override
	public boolean isGoogleServicesSignedIn(){
		BxAds.BxLog("isGoogleServicesSignedIn() - this.isSignedIn():" + this.isSignedIn() + " - _googlePlayConnected: " + _googlePlayConnected );
		return this.isSignedIn() && _googlePlayConnected;
	}
	
	/**
	 * While signed out, it queues the id and starts sign-in only if services are usable;
	 * onSignInSucceeded then opens the leaderboard.
	 */
	@Override
	public void googleServicesShowLeaderboard(String leaderboardId){
		Gdx.app.log("RockHero", "RockHeroActivity - googleServicesShowLeaderboard()");
		if(this.isGoogleServicesSignedIn()){
			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), leaderboardId), RequestCodes.REQUEST_LEADERBOARDS);
		}
		else{				
			_googlePlayLeaderboardRequested = true;
			_googlePlayLeaderboardRequestedId = leaderboardId;
			if(Utils.canUseServices())
			{	this.beginUserInitiatedSignIn();}
		}
	}
	
	/**
	 * Queues without setting an id, so a later sign-in opens the all-leaderboards screen unless an
	 * id is still stored.
	 */
	@Override
	public void googleServicesShowLeaderboards(){
		Gdx.app.log("RockHero", "RockHeroActivity - googleServicesShowLeaderboards()");

		if(this.isGoogleServicesSignedIn()){
			startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()), RequestCodes.REQUEST_ALL_LEADERBOARDS);
		}
		else{				
			_googlePlayLeaderboardRequested = true;
			if(Utils.canUseServices())
			{this.beginUserInitiatedSignIn();}
		}
	}
	
	/**
	 * While signed out, it starts sign-in, but the score is not stored or resubmitted afterwards.
	 */
	@Override
	public void googleServicesSubmitScore(String leaderboardId, long score){
		Gdx.app.log("RockHero", "RockHeroActivity - googleServicesSubmitScore()");
		if(this.isGoogleServicesSignedIn()){
			Games.Leaderboards.submitScore(getApiClient(), leaderboardId, score);
		}
		else{
			this.googleServicesSignIn();
		}
	}
	
	/**
	 * While signed out, it queues the achievements display and starts sign-in; onSignInSucceeded
	 * opens it.
	 */
	@Override
	public void googleServicesShowAchievements(){
	    Gdx.app.log("RockHero", "RockHeroActivity - googleServicesShowAchievements()");
		if(this.isGoogleServicesSignedIn()){
			startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), RequestCodes.REQUEST_ACHIEVEMENTS);
		}
		else{
			_googlePlayAchievementsRequested = true;
			this.googleServicesSignIn();
		}
	}
	
	/**
	 * Unlocks and increments are dropped without retry while signed out.
	 */
	@Override
	public void googleServicesUnlockAchievement(String achievementId){	
		Gdx.app.log("RockHero", "RockHeroActivity - googleServicesUnlockAchievement()");
		if(this.isGoogleServicesSignedIn())
		{
			Games.Achievements.unlock(getApiClient(), achievementId);
		}
	}
	
	@Override
	public void googleServicesUnlockIncrementalAchievement(String achievementId, int increase){
		Gdx.app.log("RockHero", "RockHeroActivity - googleServicesUnlockIncrementalAchievement()");
		if(this.isGoogleServicesSignedIn())
		{
			Games.Achievements.increment(getApiClient(), achievementId, increase);
		}
	}
	
	@Override
	public void googleServicesSignIn(){
		Gdx.app.log("RockHero", "RockHeroActivity - googleServicesSignIn()");
		
		if(Utils.canUseServices()){
			BxAds.BxLog("googleServicesSignIn() - Can use Utils services");
			this.beginUserInitiatedSignIn();
		}
	}
	
	/**
	 * Re-initializes the button before changing visibility and records the state in
	 * _googlePlayPlusOneVisible, which SetGooglePlusOne reads.
	 */
	@Override
	public void googleServicesShowPlusOne(){
		Gdx.app.log("RockHero", "RockHeroActivity - googleServicesShowPlusOne()");
		_mPlusOneMediumButton.initialize(URL, PLUS_ONE_REQUEST_CODE);
		_googlePlayPlusOneVisible = true;
		_mPlusOneMediumButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void googleServicesHidePlusOne(){
		Gdx.app.log("RockHero", "RockHeroActivity - googleServicesHidePlusOne()");
		_mPlusOneMediumButton.initialize(URL, PLUS_ONE_REQUEST_CODE);
		_googlePlayPlusOneVisible = false;
		_mPlusOneMediumButton.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void enableGPG(){
		Log.v("RockHero", "BaseGameActivity - enableGPG()");
		super.enableGPG();
	}
}
