/*
 * Eight promotion-kind constants, whose ordinal() values follow declaration order.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.model;

public enum PromotionTypeOffers {
    TYPE_FIXED,
    TYPE_PERCENTAGE,
    TYPE_FREE,
    TYPE_FREE_FIXED,
    TYPE_FREE_PERCENTAGE,
    TYPE_BUY,
    TYPE_BUY_FIXED,
    TYPE_BUY_PERCENTAGE
}
