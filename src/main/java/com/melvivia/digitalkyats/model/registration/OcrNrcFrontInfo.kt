/*
 * Carries OCR-read fields from an NRC card's front; each is a nullable string defaulting to null.
 */
package com.melvivia.digitalkyats.model.registration

data class OcrNrcFrontInfo(
    val side: String?=null,
    val bloodlinesReligion: String?=null,
    val bloodGroup: String?=null,
    val className: String?=null,
    val issueDate: String?=null,
    val height: String?=null,
    val nrcid: String?=null,
    val birth: String?=null,
    val fatherName: String?=null,
    val name: String?=null
)
