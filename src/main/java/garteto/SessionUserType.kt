package garteto

/**
 * Helpers around the user type stored in AppPreferences.
 */
object SessionUserType {

    /** Maps the stored user type to "0", "1" or "2", otherwise "" */
    fun getUserTypeCode(): String {
        // The cast throws if the stored value is not a String.
        val usertype = AppPreferences.getInstance().getData(AppPreferences.getInstance().USER_TYPE,"") as String
        return when {
            usertype == AppConstants2.USER_TYPE_AGENT -> "0"
            usertype == AppConstants2.USER_TYPE_AU -> "1"
            usertype == AppConstants2.USER_TYPE_CUSTOMER -> "2"
            else -> ""
        }
    }

    /** "0" for the agent user type, otherwise the given code */
    fun codeOrDefault(customerCode: Int): String {
        val usertype = AppPreferences.getInstance().getData(AppPreferences.getInstance().USER_TYPE,"") as String
        // Any non-agent type, including an unset one, gets the caller's code.
        return if (usertype == AppConstants2.USER_TYPE_AGENT) "0" else customerCode.toString()
    }

    /** Display label for a `user_type` value */
    fun userTypeLabel(userType: String): String {
        // Matching is exact; any other value, such as lower-case forms, gets an empty label.
        return when(userType) {
            "CU" -> "Customer"
            "AG" -> "Agent"
            "1" -> "Level - 1"
            "2" -> "Level - 2"
            else -> ""
        }
    }
}
