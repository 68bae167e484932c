package com.melvivia.digitalkyats.model;

/**
 * Passed to the bank chooser callbacks; callers read nothing from it.
 */
public class BankModel {
}
