/*
 * Error details carried in ApiResponse6.errorData; fields default to empty or zero.
 */
package garteto

data class ApiFailureData(
    val message: String = "",
    val code: Int = 0,
    val serverMessage:String = ""
)
