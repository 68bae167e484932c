package com.melvivia.digitalkyats.audioqr;

/**
 * A user row of the sticky-header user list (RecyclerUserAdapter); the list reads nothing from it.
 */
public class UserModelDetails {
}
