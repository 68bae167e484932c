/*
 * Forwards profile fetch and save requests to a Retrofit ApiWebservice built once per client,
 * returning each response as a raw JsonObject.
 */
package garteto

import com.google.gson.JsonObject
import com.melvivia.digitalkyats.model.Profile

class ProfileApiClient {
    private val service: ApiWebservice = RetrofitClients.createBfRetrofit().create(ApiWebservice::class.java)

    suspend fun getProfile(profile: Profile): JsonObject {
        return service.getProfile(profile)
    }

    suspend fun saveProfile(profile: Profile): JsonObject {
        return service.saveProfile(profile)
    }
}
