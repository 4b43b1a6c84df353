/*
 * Declares the calls for a social backend. These cover login and logout, link and message sharing,
 * requests, feed publishing, likes, friend invites, the user name, and the onResume, onPause,
 * onStop and onDestroy lifecycle hooks.
 */
package com.selrotra.integration.social;

public interface FacebookIntegration {

    public void loginFacebook();
    /**
     * Overload that also hands the implementation a Runnable along with the login request.
     */
    public void loginFacebook(Runnable onLoggedIn);
    public boolean isLoggedIn();
    public void logout();
    public void shareLink(String link);
    public void shareMessage(String description,String link);
    public void sendRequest(String game_request_dialog_caption);
    public void onResume();
    public void onStop();
    public void onDestroy();
    public void onPause();
    public void publishFeed(String name, String description, String link);
    public boolean alreadyHasLike();
    public void likePressed(String link);
    public void initializeAfterShow();
    public void inviteFriends();
    public String getName();
}
