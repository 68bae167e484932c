package garteto

import com.google.gson.JsonObject
import com.melvivia.digitalkyats.model.Profile
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Registration service used by ProfileApiClient: getProfile registers the profile, saveProfile
 * sends it in the change-password flow. Paths are the method names (none is written in the code).
 */
interface ApiWebservice {
    @POST("getProfile")
    suspend fun getProfile(@Body profile: Profile): JsonObject

    @POST("saveProfile")
    suspend fun saveProfile(@Body profile: Profile): JsonObject
}
