package garteto;

/**
 * Receives the outcome of NetworkRequestSender.uploadPart: the HTTP status and, on 201, the
 * Location header (otherwise an empty string).
 */
public interface UploadResultListener {
    void onResult(int statusCode, String location);
}
