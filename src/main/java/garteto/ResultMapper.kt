/*
 * Wraps values in Resource, and turns exceptions into error Resources whose message is chosen from
 * the HTTP status or a timeout code.
 */
package garteto

import retrofit2.HttpException
import java.net.SocketTimeoutException

open class ResultMapper {

    fun <T : Any> success(data: T): Resource<T> {
        return Resource.success(data)
    }

    fun <T> error(e: Exception): Resource<T> {
        val exceptionMessage = when (e) {
            is HttpException -> getMessageByCode(e.code())

            is SocketTimeoutException -> getMessageByCode(TimeoutCode.SocketTimeOut.code)

            else -> getMessageByCode(Integer.MAX_VALUE)

        }

        return Resource.error(exceptionMessage, null)
    }

    private fun getMessageByCode(code : Int) :String{
        return  when (code) {

            TimeoutCode.SocketTimeOut.code -> "Timeout"

            401 -> "Unauthorised"

            404 -> "Not found"

            else -> "Something went wrong"
        }

    }


}
