// Stand-in for Fotoapparat's io.fotoapparat.result.WhenDoneListener (library not served by any registry).
package io.fotoapparat.result

/** Told the value of a finished [PendingResult]. */
interface WhenDoneListener<in T> {
    fun whenDone(it: T)
}
