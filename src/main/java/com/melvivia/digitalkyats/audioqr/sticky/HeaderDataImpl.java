package com.melvivia.digitalkyats.audioqr.sticky;

/**
 * A header row of a sticky-header list; the list reads nothing from it.
 */
public class HeaderDataImpl {
}
