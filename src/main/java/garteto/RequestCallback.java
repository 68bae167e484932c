/*
 * Reports a request's success, failure or internet problem, keyed by request id.
 */
package garteto;

public interface RequestCallback {
    public <T> void requestSuccess(int requestId, T response);
    public <T> void requestFailure(int requestId, T failure);
    public void requestInternetIssue(int requestId);
}
