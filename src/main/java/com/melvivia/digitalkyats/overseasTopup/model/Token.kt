/*
 * Holds an access token, its type and its expiry value.
 */
package com.melvivia.digitalkyats.overseasTopup.model

data class Token(
    val access_token: String,
    val expires_in: Int,
    val token_type: String
)
