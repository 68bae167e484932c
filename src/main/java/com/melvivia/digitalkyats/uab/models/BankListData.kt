/*
 * Describes one bank entry by id, name, domain, project and logo.
 */
package com.melvivia.digitalkyats.uab.models

import java.io.Serializable

/**
 * All five properties are non-null Strings, so Java serialization handles them directly.
 */
data class BankListData(
    val _id: String,
    val Name: String,
    val Domain: String,
    val ProjectId: String,
    val Logo: String
) : Serializable
