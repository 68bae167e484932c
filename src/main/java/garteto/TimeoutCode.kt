/*
 * Code -1 marks socket timeouts for ResultMapper, apart from HTTP statuses.
 */
package garteto

enum class TimeoutCode(val code: Int){
    SocketTimeOut(-1)
}
