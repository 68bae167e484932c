/*
 * Calls two Retrofit service interfaces for overseas top-up lookups and top-up submissions, and
 * wraps each outcome in a Resource built by ResultMapper. Each suspend call returns
 * ResultMapper.success for a normal response, and ResultMapper.error for any exception it catches.
 * On an HttpException the error body is parsed into the call's own response type. A parsed
 * statusCode of 302 is treated as carrying a result: the operator, talk-time and top-up calls post
 * it to a LiveData field but still return an error, while getDataPlans returns it as a success.
 * The LiveData fields are written only on failure paths, never with a normal response.
 */
package com.melvivia.digitalkyats.overseasTopup.model

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse
import garteto.OverseasApiClient
import garteto.OverseasApiService
import garteto.Resource
import garteto.ResultMapper
import garteto.TalkTimeApiClient
import androidx.lifecycle.MutableLiveData
import retrofit2.HttpException

class OverSeasRepository {

    /**
     * One shared mapper builds every Resource this class returns, for both success and error.
     */
    private val responseHandler = ResultMapper()
    /**
     * Every call except getAllFavList goes through this service; it is a var, so it can be
     * replaced before any call is made.
     */
    var overSeasServices: OverseasApiService = TalkTimeApiClient.createRetrofit().create(OverseasApiService::class.java)
    /**
     * Only getAllFavList uses this second client.
     */
    var generalServices: OverseasApiService = OverseasApiClient.createRetrofit().create(OverseasApiService::class.java)
    /**
     * These LiveData fields are filled only from the failure branches below, with a parsed error
     * body or with null, so observers never receive a normal response through them.
     */
    lateinit var operatorListData: MutableLiveData<Operator>
    lateinit var talkListData: MutableLiveData<Talk>
    lateinit var dataPackResponse: MutableLiveData<DataPackResponse>
    /**
     * Shared by dataPlanTopup and dataPlanTopupUsingMap, so an observer cannot tell which of the
     * two calls posted last.
     */
    lateinit var dataPlanTopupResponse: MutableLiveData<DataPlanTopupResponse>
    /**
     * Shared by talkTimeTopup and talkTimeTopupUsingMap, and typed the same as the data-plan
     * top-up result.
     */
    lateinit var talkTimeTopupResponse: MutableLiveData<DataPlanTopupResponse>

    /**
     * Assigns the lateinit fields at construction, so reading them never throws
     * UninitializedPropertyAccessException.
     */
    init {
        operatorListData = MutableLiveData<Operator>()
        talkListData = MutableLiveData<Talk>()
        dataPackResponse = MutableLiveData<DataPackResponse>()
        dataPlanTopupResponse = MutableLiveData<DataPlanTopupResponse>()
        talkTimeTopupResponse = MutableLiveData<DataPlanTopupResponse>()

    }

    suspend fun getTokenRepository(hashMap: HashMap<String, String>): Resource<Token> {
        try {

            // Any exception here, HttpException included, falls to the single catch and becomes an
            // error Resource; no error body is read.
            val response = overSeasServices.requestToken(5, hashMap)
            return responseHandler.success(response)

        } catch (e: Exception) {
            return responseHandler.error(e)
        }
    }

    suspend fun getAllFavList(hashMap: HashMap<String, String>): Resource<CommomResponse> {
        try {

            val response = generalServices.getFavourites(80, hashMap)
            return responseHandler.success(response)

        } catch (e: Exception) {
            return responseHandler.error(e)
        }
    }

    suspend fun getOperator(auth: String, operId: String): Resource<Operator> {
        try {
            val response =
                overSeasServices.getOperators(
                    1,
                    auth, operId
                )

            // A normal response is returned without touching operatorListData.
            return responseHandler.success(response)
        } catch (e: HttpException) {
            // a 302 error body still carries a usable operator result
            try {

                // Logs the ResponseBody object rather than its text; reading the text here would
                // consume the one-shot stream before Gson reads it below.
                Log.i("TAG -", "getOperator  ${e.response()?.errorBody()}")

                // A missing or unparsable body makes this throw, because the declared type is
                // non-null, and the inner catch turns that into a posted null.
                val errorResponse: Operator = Gson().fromJson(
                    e.response()?.errorBody()?.charStream()
                    , Operator::class.java
                )

                // Example: an error whose body parses with statusCode 302 posts that Operator,
                // while one that parses with 404 posts null; in both cases the caller gets an
                // error Resource.
                if (errorResponse.statusCode == 302) {
                    operatorListData.postValue(errorResponse)
                    Log.i("TAG -", " v getOperator ${errorResponse.result.toString()}")
                } else {
                    operatorListData.postValue(null)
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                operatorListData.postValue(null)
            }
            // Returned after the LiveData post, so an observer may receive the parsed result while
            // the caller sees an error.
            return responseHandler.error(e)

        } catch (e: Exception) {
            // HttpException is caught first because it is also an Exception; every other failure
            // lands here and clears the LiveData with null.
            operatorListData.postValue(null)
            return responseHandler.error(e)
        }


    }


    suspend fun getTalkId(auth: String, talkId: String): Resource<Talk> {

        try {

            val response =
                overSeasServices.getTalkTime(
                    1,
                    auth, talkId
                )

            return responseHandler.success(response)
        } catch (e: HttpException) {


            Log.i("TAG -", "getTalkId  ${e.response()?.errorBody()}")

            // readErrorBody returns null instead of throwing, so this elvis branch posts null and
            // returns early, doing the job of the inner try in getOperator.
            val errorResponse: Talk = readErrorBody(e, Talk::class.java) ?: run {
                talkListData.postValue(null)
                return responseHandler.error(e)
            }

            if (errorResponse.statusCode == 302) {
                talkListData.postValue(errorResponse)
                Log.i("TAG -", " v getTalkId ${errorResponse.result.toString()}")
            } else {
                talkListData.postValue(null)
            }
            return responseHandler.error(e)

        } catch (e: Exception) {
            talkListData.postValue(null)
            return responseHandler.error(e)
        }
    }


    suspend fun getDataPlans(
        auth: String,
        operatorId: String,
        countryId: String
    ): Resource<DataPackResponse> {

        try {

            val response =
                overSeasServices.getDataPacks(
                    1,
                    auth, operatorId, countryId
                )

            return responseHandler.success(response)
        } catch (e: HttpException) {


            Log.i("TAG -", "getTalkId  ${e.response()?.errorBody()}")

            // This path posts no LiveData; the parsed body travels only in the return value.
            val errorResponse: DataPackResponse = readErrorBody(e, DataPackResponse::class.java) ?: return responseHandler.error(e)

            // Unlike the other calls, a 302 body is returned as a success, so the caller gets a
            // DataPackResponse from a failed HTTP call.
            return if (errorResponse.statusCode == 302) {
                Log.i("TAG -", " v getTalkId ${errorResponse.result.toString()}")
                responseHandler.success(errorResponse)
            } else {
                responseHandler.error(e)
            }


        } catch (e: Exception) {
            // This is the only write to dataPackResponse, so that field can hold null but never a
            // plan list.
            dataPackResponse.postValue(null)
            return responseHandler.error(e)
        }
    }

    suspend fun dataPlanTopup(
        auth: String, request: TopupRequest
    ): Resource<DataPlanTopupResponse> {
        try {

            val response =
                overSeasServices.topupDataPlanRequest(
                    auth, request
                )

            return responseHandler.success(response)
        } catch (e: HttpException) {


            Log.i("TAG -", "getTalkId  ${e.response()?.errorBody()}")

            // An unparsable or missing body posts null and returns the error Resource at once.
            val errorResponse: DataPlanTopupResponse = readErrorBody(e, DataPlanTopupResponse::class.java) ?: run {
                dataPlanTopupResponse.postValue(null)
                return responseHandler.error(e)
            }

            // Only a 302 body is published here; any other status code posts null.
            if (errorResponse.statusCode == 302) {
                dataPlanTopupResponse.postValue(errorResponse)
                Log.i("TAG -", " v getTalkId ${errorResponse.result.toString()}")
            } else {
                dataPlanTopupResponse.postValue(null)
            }
            return responseHandler.error(e)

        } catch (e: Exception) {
            dataPlanTopupResponse.postValue(null)
            return responseHandler.error(e)
        }
    }


    suspend fun dataPlanTopupUsingMap(
        auth: String, request: JsonObject
    ): Resource<DataPlanTopupResponse> {
        try {

            // Same flow as dataPlanTopup, but the request body is a raw JsonObject.
            val response =
                overSeasServices.topupDataPlan(
                    auth, request
                )

            return responseHandler.success(response)
        } catch (e: HttpException) {


            Log.i("TAG -", "getTalkId  ${e.response()?.errorBody()}")

            val errorResponse: DataPlanTopupResponse = readErrorBody(e, DataPlanTopupResponse::class.java) ?: run {
                dataPlanTopupResponse.postValue(null)
                return responseHandler.error(e)
            }

            // Here both branches post the parsed body, so any readable error body reaches
            // observers, whereas dataPlanTopup posts null for codes other than 302.
            if (errorResponse.statusCode == 302) {
                dataPlanTopupResponse.postValue(errorResponse)
                Log.i("TAG -", " v getTalkId ${errorResponse.result.toString()}")
            } else {
                dataPlanTopupResponse.postValue(errorResponse)
            }
            return responseHandler.error(e)

        } catch (e: Exception) {
            dataPlanTopupResponse.postValue(null)
            return responseHandler.error(e)
        }
    }

    suspend fun talkTimeTopup(
        auth: String, request: TopupRequest
    ): Resource<DataPlanTopupResponse> {
        try {

            val response =
                overSeasServices.topupTalkTimeRequest(
                    auth, request
                )

            return responseHandler.success(response)
        } catch (e: HttpException) {


            Log.i("TAG -", "getTalkId  ${e.response()?.errorBody()}")

            val errorResponse: DataPlanTopupResponse = readErrorBody(e, DataPlanTopupResponse::class.java) ?: run {
                talkTimeTopupResponse.postValue(null)
                return responseHandler.error(e)
            }

            // Only a 302 body reaches talkTimeTopupResponse; any other status code posts null.
            if (errorResponse.statusCode == 302) {
                talkTimeTopupResponse.postValue(errorResponse)
                Log.i("TAG -", " v getTalkId ${errorResponse.result.toString()}")
            } else {
                talkTimeTopupResponse.postValue(null)
            }
            return responseHandler.error(e)

        } catch (e: Exception) {
            talkTimeTopupResponse.postValue(null)
            return responseHandler.error(e)
        }
    }

    suspend fun talkTimeTopupUsingMap(
        auth: String, request: JsonObject
    ): Resource<DataPlanTopupResponse> {
        try {

            // Serialises the request to the error log before it is sent.
            Log.e("data-- >", Gson().toJson(request))

            val response =
                overSeasServices.topupTalkTime(
                    auth, request
                )

            return responseHandler.success(response)
        } catch (e: HttpException) {


            Log.i("TAG -", "getTalkId  ${e.response()?.errorBody()}")

            val errorResponse: DataPlanTopupResponse = readErrorBody(e, DataPlanTopupResponse::class.java) ?: run {
                talkTimeTopupResponse.postValue(null)
                return responseHandler.error(e)
            }

            if (errorResponse.statusCode == 302) {
                talkTimeTopupResponse.postValue(errorResponse)
                Log.i("TAG -", " v getTalkId ${errorResponse.result.toString()}")
            } else {
                // Bodies with codes other than 302 are posted as well, matching
                // dataPlanTopupUsingMap.
                talkTimeTopupResponse.postValue(errorResponse)
            }
            return responseHandler.error(e)

        } catch (e: Exception) {
            // Prints the stack trace before clearing the LiveData; the returned Resource still
            // carries the exception.
            e.printStackTrace()
            talkTimeTopupResponse.postValue(null)
            return responseHandler.error(e)
        }
    }


    /** The error body read as [type]; null when it is missing, empty or not JSON. */
    private fun <T> readErrorBody(e: HttpException, type: Class<T>): T? = try {
        // Gson returns null for an empty stream, and a missing body passes a null reader, which
        // throws and lands in the catch below.
        Gson().fromJson(e.response()?.errorBody()?.charStream(), type)
    } catch (exception: Exception) {
        exception.printStackTrace()
        null
    }
}
