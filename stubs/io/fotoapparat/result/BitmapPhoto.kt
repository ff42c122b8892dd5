// Stand-in for Fotoapparat's io.fotoapparat.result.BitmapPhoto (library not served by any registry).
package io.fotoapparat.result

import android.graphics.Bitmap

/** A taken photo as a bitmap, with how many degrees it must be turned to stand upright. */
class BitmapPhoto(
    @JvmField val bitmap: Bitmap,
    @JvmField val rotationDegrees: Int
)
