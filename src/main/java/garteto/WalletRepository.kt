/*
 * Calls the wallet endpoints through a Retrofit WalletApi built for the UAB base URL and returns
 * each outcome as a Resource. Each suspend method makes one call, wraps the response with
 * ResultMapper on success, and turns any Exception into an error Resource with null data, so
 * callers check status rather than catching.
 */
package garteto

import com.melvivia.digitalkyats.uab.models.BankDetailsResponse
import com.melvivia.digitalkyats.uab.models.FeesCheckRequest
import com.melvivia.digitalkyats.uab.models.FeesCheckResponse
import com.melvivia.digitalkyats.uab.models.WalletInfoRequest
import com.melvivia.digitalkyats.uab.models.WalletInfoResponse
import com.melvivia.digitalkyats.uab.models.WalletTopupRequest
import com.melvivia.digitalkyats.uab.models.WalletTopupResponse

class WalletRepository {
    /**
     * Built once per repository instance, at construction.
     */
    private var api : WalletApi = RetrofitClients.getClient(ApiUrls.BASE_URL_UAB).create(WalletApi::class.java)
    private val resultMapper = ResultMapper()

    suspend fun getBankDetails() : Resource<BankDetailsResponse>{
        return try{
            val response = api.getBankDetails()
            resultMapper.success(response)
        } catch (ex : Exception){
            resultMapper.error(ex)
        }
    }

    suspend fun getWalletInfo(request: WalletInfoRequest) : Resource<WalletInfoResponse>{
        return try {
            val response = api.verifyWalletNumber(request)
            resultMapper.success(response)
        } catch(ex : Exception){
            resultMapper.error(ex)
        }
    }

    suspend fun topUpWallet(request: WalletTopupRequest) : Resource<WalletTopupResponse>{
        return try{
            val response = api.bankWalletTopup(request)
            resultMapper.success(response)
        } catch (ex : Exception){
            resultMapper.error(ex)
        }
    }

    suspend fun checkFees(request: FeesCheckRequest): Resource<FeesCheckResponse> {
        return try{
            val response = api.checkFees(request)
            resultMapper.success(response)
        }catch (ex : Exception){
            resultMapper.error(ex)
        }
    }
}
