/*
 * Three validation-kind constants, whose ordinal() values follow declaration order.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.model;

public enum ValidationTypeOffers {
    TYPE_VALIDATE_AMOUNT,
    TYPE_AMOUNT_FIXED,
    TYPE_AMOUNT_FIXED_QUANTITY
}
