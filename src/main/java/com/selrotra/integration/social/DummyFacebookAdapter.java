/*
 * A FacebookIntegration that needs no network and no SDK: every method returns at once and reports
 * no login, no like and an empty name.
 */
package com.selrotra.integration.social;

/**
 * Facebook integration that does nothing: never logged in, no like.
 */
public class DummyFacebookAdapter implements FacebookIntegration {

	@Override
	public void loginFacebook() {
	}

	/**
	 * The onLoggedIn callback is never run, so code waiting on the login does not go on.
	 */
	@Override
	public void loginFacebook(Runnable onLoggedIn) {
	}

	@Override
	public boolean isLoggedIn() {
		return false;
	}

	@Override
	public void logout() {
	}

	@Override
	public void shareLink(String link) {
	}

	@Override
	public void shareMessage(String description, String link) {
	}

	@Override
	public void sendRequest(String game_request_dialog_caption) {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void publishFeed(String name, String description, String link) {
	}

	@Override
	public boolean alreadyHasLike() {
		return false;
	}

	@Override
	public void likePressed(String link) {
	}

	@Override
	public void initializeAfterShow() {
	}

	@Override
	public void inviteFriends() {
	}

	@Override
	public String getName() {
		// An empty string rather than null, so callers can show or join it as it is.
		return "";
	}
}
