package com.melvivia.digitalkyats.model;

/**
 * Reply of the village/street, bank details, forgot-password approval and re-verify calls; callers
 * read nothing from it.
 */
public class SecResponseModel {
}
