/*
 * Declares the host-side operations a game calls through this type: file dialog, score submission
 * and display, banner and plus-one visibility, total score storage, and lifecycle or menu events.
 */
package com.gallenor.engine;

public interface IActivityHandler {
   
	void showFileDialog();
	
	void submitScore(int score, int continues);
	
	void showScoreLoop(int score);
	
	void showBanner(boolean show);
	
	void showPlusOne();
	
	void hidePlusOne();
	
	void storeTotalScore(int score);
	int getTotalScore();
	
	void onExit();
	void onRateClick();
	void onMoreGamesClick();
	void onGameOver();
	void onLevelWin();
	
	void afterLoadingAssets();

}
