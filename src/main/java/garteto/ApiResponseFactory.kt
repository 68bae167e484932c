package garteto

import com.google.gson.JsonObject

/**
 * Turns a registration reply, an exception or a missing connection into the ApiResponse6 that
 * RegistrationViewModel posts; error messages come from ResultMapper.
 */
object ApiResponseFactory {

    fun mapToResponse(body: JsonObject?): ApiResponse6<JsonObject> {
        if (body == null) {
            return ApiResponse6(ResultStatus.ERROR, JsonObject(), ApiFailureData("Something went wrong"))
        }
        return ApiResponse6(ResultStatus.SUCCESS, body, null)
    }

    fun fromException(exception: Exception): ApiResponse6<JsonObject> {
        val message = ResultMapper().error<JsonObject>(exception).message ?: ""
        return ApiResponse6(ResultStatus.ERROR, JsonObject(), ApiFailureData(message, 0, AppUtils2.toSafeString(exception.message)))
    }

    fun noInternet(): ApiResponse6<JsonObject> {
        return ApiResponse6(ResultStatus.ERROR, JsonObject(), ApiFailureData("No internet connection"))
    }
}
