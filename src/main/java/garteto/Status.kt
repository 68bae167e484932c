/*
 * Outcome states for Resource; its factories produce only SUCCESS and ERROR.
 */
package garteto

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
