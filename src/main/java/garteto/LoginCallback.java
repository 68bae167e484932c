/*
 * Receives the login result: a token response, or an error message.
 */
package garteto;

public interface LoginCallback {
    void onSuccess(AccessTokenResponse accessTokenResponse);
    void onFailure2(String message);
}
