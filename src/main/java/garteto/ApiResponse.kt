/*
 * Wraps a call's outcome, its typed body and optional failure details.
 */
package garteto

public data class ApiResponse6<T>(
    val status: ResultStatus,
    val body: T,
    val errorData: ApiFailureData?
)
