/*
 * Declares the Retrofit endpoints for wallet number verification, bank details, fee checks and
 * bank-to-wallet top-up, plus a file download. The suspend methods return the decoded body
 * directly. A non-2xx reply therefore reaches the caller as a thrown exception rather than as a
 * status value.
 */
package garteto

import com.melvivia.digitalkyats.uab.models.BankDetailsResponse
import com.melvivia.digitalkyats.uab.models.FeesCheckRequest
import com.melvivia.digitalkyats.uab.models.FeesCheckResponse
import com.melvivia.digitalkyats.uab.models.WalletInfoRequest
import com.melvivia.digitalkyats.uab.models.WalletInfoResponse
import com.melvivia.digitalkyats.uab.models.WalletTopupRequest
import com.melvivia.digitalkyats.uab.models.WalletTopupResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

interface WalletApi {
    @POST("v2/Wallet/VerifyWalletNumberV2")
    suspend fun verifyWalletNumber(@Body request: WalletInfoRequest) : WalletInfoResponse

    @GET("v1/Wallet/BankDetails")
    suspend fun getBankDetails() : BankDetailsResponse

    @POST("v2/Wallet/FeesCheckV2")
    suspend fun checkFees(@Body request: FeesCheckRequest) : FeesCheckResponse

    @POST("v2/Wallet/BankWalletTopupV2")
    suspend fun bankWalletTopup(@Body request: WalletTopupRequest) : WalletTopupResponse

    /**
     * Streaming leaves the body unbuffered, and Url replaces the base path with the given address.
     * The caller must execute the Call and close the body.
     */
    @Streaming
    @GET
    fun downloadFile(@Url url: String?): Call<ResponseBody>
}
