package garteto

/**
 * Runs a block only when every given value is non-null, with the values in the order given.
 */
object NullSafety {
    fun <T : Any> ifAllNotNull(vararg values: T?, block: (List<T>) -> Unit) {
        if (values.all { it != null }) {
            block(values.filterNotNull())
        }
    }
}
