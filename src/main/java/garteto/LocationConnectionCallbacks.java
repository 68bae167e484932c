package garteto;

/**
 * Joins both callback types so the helper registers as each.
 */
interface LocationConnectionCallbacks extends avw.b,
        avw.c {
}
