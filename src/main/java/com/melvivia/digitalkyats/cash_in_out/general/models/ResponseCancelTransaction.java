package com.melvivia.digitalkyats.cash_in_out.general.models;

/**
 * Content of the cancel-transaction reply.
 */
public class ResponseCancelTransaction {
}
