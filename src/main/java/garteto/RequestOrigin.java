package garteto;

/**
 * Which sign-up picker a request comes from; the ordinal travels as the request value and request
 * code.
 */
public enum RequestOrigin {
    FROM_SIGN_UP_SELECT_COUNTRY_FROM_ALTERNATE_NUMBER,
    FROM_SIGN_UP_SELECT_CONTACT_FROM_ALTERNATE_NUMBER,
    FROM_SIGN_UP_SELECT_COUNTRY_FROM_REFERRAL_NUMBER,
    FROM_SIGN_UP_SELECT_CONTACT_FROM_REFERRAL_NUMBER,
    FROM_SIGN_UP_SIGNATURE,
    FROM_SELECT_PATTERN
}
