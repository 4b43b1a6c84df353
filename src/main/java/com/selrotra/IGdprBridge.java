package com.selrotra;

public interface IGdprBridge {

	/**
	 * Returns true or false for SDK start-up.
	 */
	boolean InitSdks ();

	/**
	 * Tells the settings screen whether to offer OpenReviewConsentPopup.
	 */
	boolean ShouldIShowButtonInSettings ();

	void OpenReviewConsentPopup ();

	/** If user accepted to the game's and sdks collecting of personal data or not **/
	boolean UserAcceptedCollectionOfData ();

	void ClearAllUserData ();
}
