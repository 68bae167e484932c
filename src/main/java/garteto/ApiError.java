package garteto;

/**
 * An error reply carrying the message to show (BankCounterServiceMainList.requestFailure).
 */
public class ApiError {

    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
