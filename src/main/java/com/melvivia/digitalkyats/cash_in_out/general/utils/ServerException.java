/*
 * An IOException subtype that carries only a message string.
 */
package com.melvivia.digitalkyats.cash_in_out.general.utils;

import java.io.IOException;

public class ServerException extends IOException {
    public ServerException(String message) {
        super(message);
    }
}
