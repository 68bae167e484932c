package garteto

/**
 * Outcome carried in ApiResponse6.status, with LOADING for a request still running.
 */
public enum class ResultStatus {
    SUCCESS,
    ERROR,
    LOADING
}
