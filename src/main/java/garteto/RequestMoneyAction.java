/*
 * Lists request-money actions: validating a mobile number by its source or skipping validation,
 * and opening the sent, received or blocked request lists.
 */
package garteto;

public enum RequestMoneyAction {
    VALIDATE_MOBILE_NUMBER_FROM_CONTACT,DO_NOT_VALIDATE_MOBILE_NUMBER,
    VALIDATE_MOBILE_NUMBER_FROM_SCANNER,VALIDATE_MOBILE_NUMBER_FROM_GALLERY_SCANNER,
    ALL_SENT_REQUEST,ALL_RECEIVED_REQUEST,ALL_REQUEST_BLOCK_USER
}
