package garteto;

/**
 * Results of the requests a DepositWithdrawApiClient sends. The int is the request code the caller passed with
 * the request, so one presenter can route several replies.
 */
public interface ApiCallback {
    /** The request was not sent (no connection); the message says why. */
    void onError(String message);

    /** A 2xx reply; the body is null when the server sent none. */
    <T> void onResponse(T response, int requestCode);

    /** A non-2xx reply (its error body) or a request that failed on the way (its Throwable). */
    <T> void onFailure(T error, int requestCode);

    /** The request was cancelled with DepositWithdrawApiClient.cancel(). */
    void onRequestCancelled();
}
