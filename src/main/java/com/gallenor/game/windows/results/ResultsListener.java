package com.gallenor.game.windows.results;

import com.selrotra.resources.ResourcePackage;

/**
 * The results screen as its steps see it: the shown score, the extra points the steps award on top
 * of the song's score, and the popups offered at the end.
 */
public interface ResultsListener {

	ResourcePackage getResources();

	void setScore(float score);

	void increaseExtraScore(float score);

	float getExtraScore();

	void setExtraScore(float extraScore);

	void showRatePopup();

	void showPackOfferPopup();
}
