// Stand-in for Fotoapparat's io.fotoapparat.result.PhotoResult (library not served by any registry).
package io.fotoapparat.result

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Executor

/** The photo that takePicture returns, to be read as a bitmap or written to a file. */
class PhotoResult internal constructor(
    private val executor: Executor,
    private val photo: PendingResult<BitmapPhoto>
) {

    fun toBitmap(): PendingResult<BitmapPhoto> = photo

    /** Writes the photo as a JPEG file. */
    fun saveToFile(file: File): PendingResult<Unit> = photo.transform(executor) {
        FileOutputStream(file).use { out -> it.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out) }
        Unit
    }
}
