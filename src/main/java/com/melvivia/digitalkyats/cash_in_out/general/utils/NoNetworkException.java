package com.melvivia.digitalkyats.cash_in_out.general.utils;

import java.io.IOException;

/**
 * Thrown when no connection can be made; extends IOException like ServerException.
 */
public class NoNetworkException extends IOException {
    public NoNetworkException(String message) {
        super(message);
    }
}
