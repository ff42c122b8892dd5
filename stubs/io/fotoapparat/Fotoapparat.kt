// Stand-in for Fotoapparat's io.fotoapparat.Fotoapparat (library not served by any registry): a camera with no hardware behind it.
package io.fotoapparat

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import io.fotoapparat.characteristic.LensPosition
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.exception.camera.CameraException
import io.fotoapparat.parameter.FocusMode
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.result.BitmapPhoto
import io.fotoapparat.result.PendingResult
import io.fotoapparat.result.PhotoResult
import io.fotoapparat.selector.LensPositionSelector
import io.fotoapparat.view.CameraView
import io.fotoapparat.view.FocusView
import java.util.concurrent.Executors

/**
 * Drives one camera chosen by the lens selector. The stand-in device has a back and a front lens,
 * the focus modes in [FocusMode] and the picture sizes in [SIZES]; the configuration's selectors
 * choose among them when the camera starts, and a selector that chooses nothing is reported to
 * the error callback. A taken picture is a plain grey bitmap of the chosen picture size.
 */
class Fotoapparat(
    private val context: Context,
    private val view: CameraView,
    private val focusView: FocusView?,
    private val lensPosition: LensPositionSelector,
    private val scaleType: ScaleType,
    private val cameraConfiguration: CameraConfiguration,
    private val cameraErrorCallback: (CameraException) -> Unit
) {

    /** Camera work runs on one daemon thread, in order. */
    private val executor = Executors.newSingleThreadExecutor { r -> Thread(r, "Fotoapparat").apply { isDaemon = true } }
    private var started = false
    private var pictureSize: Resolution? = null

    /** Opens the camera and chooses its settings. */
    fun start() {
        val lens = LensPosition.values().asIterable().lensPosition()
        val focus = FocusMode.values().asIterable().(cameraConfiguration.focusMode)()
        val picture = SIZES.(cameraConfiguration.pictureResolution)()
        val preview = SIZES.(cameraConfiguration.previewResolution)()
        when {
            lens == null -> cameraErrorCallback(CameraException("No camera matches the lens selector."))
            focus == null -> cameraErrorCallback(CameraException("No focus mode matches the selector."))
            picture == null -> cameraErrorCallback(CameraException("No picture size matches the selector."))
            preview == null -> cameraErrorCallback(CameraException("No preview size matches the selector."))
            else -> {
                pictureSize = picture
                started = true
            }
        }
    }

    fun stop() {
        started = false
    }

    fun autoFocus(): Fotoapparat = this

    /** Takes a picture; its result holds a bitmap of the chosen picture size, or fails when the camera is not started. */
    fun takePicture(): PhotoResult {
        val size = if (started) pictureSize else null
        val photo = PendingResult(executor) {
            if (size == null) throw CameraException("The camera is not started.")
            val bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(Color.GRAY)
            BitmapPhoto(bitmap, 0)
        }
        return PhotoResult(executor, photo)
    }

    companion object {
        /** The picture and preview sizes the stand-in camera offers. */
        val SIZES: List<Resolution> = listOf(
            Resolution(640, 480),
            Resolution(1280, 720),
            Resolution(1280, 960),
            Resolution(1600, 1200),
            Resolution(1920, 1080),
            Resolution(2048, 1536)
        )
    }
}
