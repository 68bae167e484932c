/*
 * Defines two constants, ALL_OFFERS and CATEGORIES; their declaration order sets ordinal().
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.model;

public enum  OffersTypes {
    ALL_OFFERS,
    CATEGORIES;
}
