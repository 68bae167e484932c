package garteto;

/**
 * Actions on a safety-cashier row. Callers send the ordinal as the click type, so the order is
 * the code each action goes by; HEADER (0) opens the row and is never retried.
 */
public enum EmailAction {
    HEADER,
    ACTIVE,
    INACTIVE,
    SEND_OTP,
    SAVE_EMAIL_ADDRESS,
    SAVE_EMAIL_ADDRESS_WITH_APPROVED,
    NOT_APPROVED
}
