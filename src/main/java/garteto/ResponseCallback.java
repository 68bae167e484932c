/*
 * Reports request results by code and id, with responses and failures as strings.
 */
package garteto;

public interface ResponseCallback {

    <T> void requestSuccess(int requestCode, int requestId, String response);
    <T> void requestFailure(int requestCode, int requestId, String failure);
    void requestInternetIssue(int requestId);
}
