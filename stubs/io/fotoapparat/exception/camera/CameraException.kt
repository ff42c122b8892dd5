// Stand-in for Fotoapparat's io.fotoapparat.exception.camera.CameraException (library not served by any registry).
package io.fotoapparat.exception.camera

/** A camera failure handed to the error callback given to Fotoapparat. */
class CameraException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
