/*
 * Maps a status string to its constant by exact, case-sensitive name; null, empty or unknown text
 * such as "ok" gives UNKNOWN_ERROR.
 */
package garteto;

public enum DirectionsStatus {
    OK,
    ZERO_RESULTS,
    OVER_QUERY_LIMIT,
    REQUEST_DENIED,
    INVALID_REQUEST,
    UNKNOWN_ERROR;

    static DirectionsStatus fromString(String value) {
        if(value == null || value.isEmpty()) return UNKNOWN_ERROR;
        try {
            return DirectionsStatus.valueOf(value);
        } catch (IllegalArgumentException ex) {
            return UNKNOWN_ERROR;
        }
    }
}
