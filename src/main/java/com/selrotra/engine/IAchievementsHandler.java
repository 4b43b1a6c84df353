/*
 * Declares parameterless, void notifications for game events such as difficulty completions, mode
 * plays, purchases, power-up use and score submission; implementations decide what each triggers,
 * and the interface keeps no state of its own.
 */
package com.selrotra.engine;

public interface IAchievementsHandler {

	public void onPlaytimeReachedTwoHours();

	public void onRookieDifficultyCompleted();

	public void onNormalDifficultyCompleted();

	public void onProfessionalDifficultyCompleted();

	public void onLegendDifficultyCompleted();

	public void onAchievedThreeStars();

	public void onCompletedClassicMode();

	public void onCompletedCareerMode();

	public void onScoreSubmitted();
	
	public void onAllGuitarsBuyed();
	
	public void onPlayedClassicMode();
	
	public void onPlayedCareerMode();
	
	public void onCompletedCareerModeAlive();
	
	public void onSlowdownUsed();
	
	public void onExplotionUsed();
	
	public void onCharacterNameChange();
	
	public void onPlayedPhoneMode();
	
	public void onGuitarBuyed();
	
	
	

}
