/*
 * Declares the HTTP calls of the overseas top-up service for Retrofit: token exchange, country,
 * operator, favourite and product lookups, and data-plan and talk-time top-ups. Suspend methods
 * return the parsed body directly and throw on failure, while Call methods send nothing until the
 * caller executes or enqueues them. Most requests carry a position header; the four top-up calls
 * send only Authorization.
 */
package garteto

import com.google.gson.JsonObject
import com.melvivia.digitalkyats.overseasTopup.model.DataPackResponse
import com.melvivia.digitalkyats.overseasTopup.model.DataPlanTopupResponse
import com.melvivia.digitalkyats.overseasTopup.model.Operator
import com.melvivia.digitalkyats.overseasTopup.model.OverseasCountryList
import com.melvivia.digitalkyats.overseasTopup.model.Talk
import com.melvivia.digitalkyats.overseasTopup.model.Token
import com.melvivia.digitalkyats.overseasTopup.model.TopupRequest
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface OverseasApiService {
    /**
     * Form-encoded POST: each map entry becomes one form field, and the reply is parsed into
     * Token.
     */
    @FormUrlEncoded
    @POST("token")
    suspend fun requestToken(
        @Header("position") position : Int,
        @FieldMap params: HashMap<String, String>): Token

    /**
     * Returns a Call, so no request goes out until execute or enqueue is called on it.
     */
    @GET("countries/allcountriesNew")
    fun getAllCountries(
        @Header("position") position : Int,
        @Header("Authorization") authorization: String): Call<OverseasCountryList>


    /**
     * countryId is URL-encoded into the path segment before sending.
     */
    @GET("countries/{countryid}/NewOperators")
    suspend fun getOperators(
        @Header("position") position : Int,
        @Header("Authorization") authorization: String,
        @Path("countryid") countryId: String): Operator

    /**
     * Takes no Authorization header; every entry in params is appended as a query parameter.
     */
    @GET("RestService.svc/GetFavourites")
    suspend fun getFavourites(
        @Header("position") position : Int,
        @QueryMap params: Map<String, String>
    ): CommomResponse

    /**
     * Same endpoint as getTalkTime, offered as a Call for callback-style callers.
     */
    @GET("TalkTime/product/{talkId}")
    fun getTalkTimeProduct(
        @Header("position") position : Int,
        @Header("Authorization") authorization: String,
        @Path("talkId") talkId: String
    ): Call<Talk>

    @GET("TalkTime/product/{talkId}")
    suspend fun getTalkTime(
        @Header("position") position : Int,
        @Header("Authorization") authorization: String,
        @Path("talkId") talkId: String
    ): Talk

    @GET("datapack/product/operatorId/{operatorId}/countryId/{countryId}")
    suspend fun getDataPacks(
        @Header("position") position : Int,
        @Header("Authorization") authorization: String,
        @Path("operatorId") operatorId: String,
        @Path("countryId") countryId: String
    ): DataPackResponse

    @POST("datapack/topup")
    suspend fun topupDataPlan(
        @Header("Authorization") authorization: String,
        @Body requestBody: JsonObject
    ): DataPlanTopupResponse

    /**
     * Same endpoint as topupDataPlan, but the body is serialized from TopupRequest by the Gson
     * converter instead of being sent as a prebuilt JsonObject.
     */
    @POST("datapack/topup")
    suspend fun topupDataPlanRequest(
        @Header("Authorization") authorization: String,
        @Body request: TopupRequest
    ): DataPlanTopupResponse

    @POST("talktime/topup")
    suspend fun topupTalkTime(
        @Header("Authorization") authorization: String,
        @Body requestBody: JsonObject
    ): DataPlanTopupResponse

    /**
     * Typed-body twin of topupTalkTime, parsed into the same DataPlanTopupResponse as the
     * data-plan top-ups.
     */
    @POST("talktime/topup")
    suspend fun topupTalkTimeRequest(
        @Header("Authorization") authorization: String,
        @Body request: TopupRequest
    ): DataPlanTopupResponse
}
