/*
 * Ad provider backed by the UnityAds SDK. init registers this object as the listener and enables
 * debug and test mode when requested. onResume rebinds the SDK to the activity, and a rewarded
 * video is shown only when one can be shown and is supported. Completed videos become a coin
 * reward, or a failure message, on the activity's game.
 */
package com.gallenor.guitarrockhero;

import com.badlogic.gdx.Gdx;
import com.selrotra.android.activity.AbstractGameActivity;
import com.selrotra.integration.IAdsProvider;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

public class UnityAdsProvider implements IAdsProvider,IUnityAdsListener {
	
	private static final String TAG = "UnityAdsProvider";

	//The Activity of the game
	private AbstractGameActivity activityContext;
	private boolean debug;
  	private String id;
    
    public UnityAdsProvider(AbstractGameActivity activity,String id,boolean debug) {
    	activityContext = activity;    		
    	this.id = id;
    	this.debug = debug;
    }
    
    public void init(){
        // Must run before show or canShow, since it registers this listener and the activity with
        // the SDK.
        UnityAds.init(activityContext, id, this);
        if(debug){
        	UnityAds.setDebugMode(true);
        	UnityAds.setTestMode(true);
        }
    }
    
    public void onResume(){
		UnityAds.changeActivity(activityContext);
    }          	

    public void onShow(){
    	Gdx.app.log(TAG, "Showing Unity Ads.");
    }
    
  //Unused now
	public void onHide(){
	}

	//Unused now
	public void onVideoStarted(){}


	public void showVideoReward(){
		if(isAdAvailable()){  		  		
  			UnityAds.show();	
		}							
	}	

	//Unused now
	public void showIntersitial(){		
	}

	public boolean isAdAvailable(){
  		// Both conditions must hold; the result is logged each time it is checked.
  		boolean result = (UnityAds.canShow() && UnityAds.isSupported());
		Gdx.app.log(TAG, "Ads available:" + result);		
		return result;	
	}	

	public void setEnabled(boolean enabled){}
	
	
	//
	//Unity Ads Listener implementation.
	//

	/**
	 * If the user doesn't skip the video we give the reward, else we show a message about the skip.
	 */
	@Override
	public void onVideoCompleted(String rewardItemKey, boolean skipped) {
		// A completion with a null reward key is ignored, producing neither a reward nor a
		// message.
		if (rewardItemKey != null) {
			if( !skipped){
				activityContext.getGame().addCoinsFromRewardedVideo();
			}
			else{
				activityContext.getGame().showMessageRewardedVideoFail();
			}
		}
	}

	@Override
	public void onFetchCompleted() {
	}

	@Override
	public void onFetchFailed() {
	}
    
}
