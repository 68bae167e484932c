/*
 * Carries OCR-read fields from an NRC card's back; every field defaults to null.
 */
package com.melvivia.digitalkyats.model.registration

data class OcrNrcBackInfo(
    val side: String?=null,
    val profession: String?=null,
    val address: String?=null,
    val nrcIdback: String?=null,
    val className: String?=null,
    val cardId: String?=null
)
