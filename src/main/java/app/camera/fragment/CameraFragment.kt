/*
 * Hosts a back-camera capture screen that takes one photo, shows it for review and hands its saved
 * path to the host activity. Fotoapparat is built in onViewCreated and started and stopped with
 * the fragment's start and stop. A capture writes to a temp file, then the callback rotates, crops
 * and shrinks the image, overwrites that temp file with a JPEG, and messages the handler to swap
 * the preview for the still. Retake reverses the swap, and Done copies the temp file into app
 * storage under the name from the arguments. watermarkMode is a bit set: 1 also saves the image
 * outside and 2 shows the overlay and saves a copy with it.
 */
package app.camera.fragment

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaActionSound
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.util.FileUtil
import d.f.a.util.BitmapUtil
import d.f.a.util.MediaSaver
import d.f.a.util.FirstMatchKt
import com.selmezo.bravodex2.R
import com.selmezo.bravodex2.views.CameraOverlay
import io.fotoapparat.Fotoapparat
import io.fotoapparat.result.WhenDoneListener
import io.fotoapparat.view.CameraView
import io.fotoapparat.view.FocusView
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.roundToInt

class CameraFragment : Fragment() {

    // create new Handler and Callback
    private val handler = Handler(object : Handler.Callback {
        // Runs on the Looper of the thread that built the fragment, so the view changes made after
        // a capture happen there rather than in the camera library's callback. It shows
        // resizedBitmap, so it must only be sent after that field is set.
        override fun handleMessage(message: Message): Boolean {
            requireView().findViewById<ImageView>(R.id.ivCapturedImage).setImageBitmap(resizedBitmap)
            requireView().findViewById<FrameLayout>(R.id.flPreviewContainer)
                .bringChildToFront(requireView().findViewById<ImageView>(R.id.ivCapturedImage))

            hideOverlayFor()
            requireView().findViewById<CameraView>(R.id.cvCamera).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.btnRetake).isEnabled = true
            requireView().findViewById<Button>(R.id.btnDoneCapture).isEnabled = true
            requireView().findViewById<ImageView>(R.id.btnCapture).isEnabled = false

            return true
        }

    })

    /**
     * Starts at -1, where every bit is set, so without arguments both flags count as on: -1 and 2
     * is 2, which is above 0.
     */
    private var watermarkMode = -1

    private lateinit var onPictureTakenListener: OnPictureTakenListener
    private lateinit var imageFileName: String
    private lateinit var resizedBitmap: Bitmap
    private lateinit var capturedFile: File
    private lateinit var faCamera: Fotoapparat
    private var mediaActionSound: MediaActionSound? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The host activity must implement OnPictureTakenListener; a failed cast is thrown
            // again with a message naming the activity.
            onPictureTakenListener = activity as OnPictureTakenListener
        } catch (e: ClassCastException) {
            throw ClassCastException("${activity} must implement OnPictureTakenListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // retrieve args
        arguments?.let {
            // Expects the arguments set by newInstance; the !! throws if the filename key is
            // missing.
            imageFileName = it.getString(IMAGE_FILENAME)!!
            watermarkMode = it.getInt(WATERMARK_MODE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_camera, container, false)

    override fun onStart() {
        super.onStart()
        // faCamera is built in onViewCreated, which runs before onStart, so the lateinit field is
        // set by now.
        faCamera.start()
    }

    override fun onStop() {
        super.onStop()
        faCamera.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaActionSound?.release()
        mediaActionSound = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        faCamera = Fotoapparat(
            requireContext(),
            requireView().findViewById<CameraView>(R.id.cvCamera),
            requireView().findViewById<FocusView>(R.id.focusView),
            io.fotoapparat.selector.back(),
            io.fotoapparat.parameter.ScaleType.CenterCrop,
            io.fotoapparat.configuration.CameraConfiguration(
                focusMode = io.fotoapparat.selector.firstAvailable(
                    io.fotoapparat.selector.continuousFocusPicture(),
                    io.fotoapparat.selector.autoFocus(),
                    io.fotoapparat.selector.fixed()
                ),
                pictureResolution = io.fotoapparat.selector.standardRatio(FirstMatchKt.firstMatchSelector()),
                previewResolution = io.fotoapparat.selector.standardRatio(io.fotoapparat.selector.highestResolution())
            ),
            { exception ->
                if (Log.isLoggable(TAG, Log.ERROR)) {
                    Log.e(TAG, exception.message, exception)
                }
            }
        )

        updateOverlayVisibility()

        requireView().findViewById<TextView>(R.id.btnCancel).setOnClickListener { notifyCancelled() }
        requireView().findViewById<TextView>(R.id.btnRetake).setOnClickListener { resetToPreview() }
        requireView().findViewById<ImageView>(R.id.btnCapture).setOnClickListener { takePicture() }
        requireView().findViewById<Button>(R.id.btnDoneCapture).setOnClickListener { exportImage() }
    }

    fun notifyCancelled() {
        // An empty path means cancelled, the same value exportImage reports when the copy fails.
        onPictureTakenListener.onPictureTaken("")
    }

    fun takePicture() {
        // Disabling the button stops a second capture from starting while this one is still being
        // processed.
        requireView().findViewById<ImageView>(R.id.btnCapture).isEnabled = false

        try {
            capturedFile = File.createTempFile("img", ".tmp")
            faCamera.autoFocus()
            val photoResult = faCamera.takePicture()
            photoResult
                .saveToFile(capturedFile)
                .whenDone(object : WhenDoneListener<Unit> {
                    override fun whenDone(result: Unit) {
                        playShutterSound()
                        photoResult.toBitmap().whenAvailable { result ->
                            // get the result in bitmap
                            result?.run {
                                // In Kotlin the infix and binds tighter than >, so this tests
                                // (watermarkMode and 2) > 0; mode 3 gives 2 and mode 1 gives 0.
                                val isOverlayMode = watermarkMode and MODE_FRONT > 0
                                // Turns the image back by the angle the camera reported; the third
                                // argument tells BitmapUtil whether the overlay is in use.
                                val rotated = BitmapUtil.rotateAndCrop(bitmap, -rotationDegrees.toFloat(), isOverlayMode)

                                // save to temp file
                                val out = FileOutputStream(capturedFile.absolutePath)
                                val rotatedHeight = rotated.height
                                val rotatedWidth = rotated.width
                                val MAX_DIMENSION = 600

                                // resize image
                                resizedBitmap = when {
                                    rotatedHeight > rotatedWidth -> {
                                        val calculatedHeight = (rotatedHeight / rotatedWidth.toFloat() * MAX_DIMENSION).roundToInt()
                                        Bitmap.createScaledBitmap(rotated, MAX_DIMENSION, calculatedHeight, true)
                                    }
                                    else -> {
                                        val calculatedWidth = (rotatedWidth / rotatedHeight.toFloat() * MAX_DIMENSION).roundToInt()
                                        Bitmap.createScaledBitmap(rotated, calculatedWidth, MAX_DIMENSION, true)
                                    }
                                }

                                saveImage(resizedBitmap)

                                // output to temp file
                                resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                                // The empty message only triggers handleMessage, which reads
                                // resizedBitmap itself.
                                handler.sendMessage(handler.obtainMessage())
                                out.flush()
                                out.close()
                            }
                        }
                    }
                })
        } catch (e: IOException) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, e.message, e)
            }
            // createTempFile may fail before the field is set, so the field is checked before
            // deleting.
            if (::capturedFile.isInitialized) {
                FileUtil.deleteFile(capturedFile)
            }
            requireView().findViewById<ImageView>(R.id.btnCapture).isEnabled = true
        }
    }

    fun exportImage() {
        // Uses the activity's files directory; if the activity is gone, the path starts with the
        // text "null".
        val outputImageFile = File("${activity?.filesDir?.absolutePath}/${imageFileName}.jpg")
        val path = try {
            // Any exception from the copy or delete is caught below and reported as an empty path.
            FileUtil.copyFile(capturedFile, outputImageFile)
            FileUtil.deleteFile(capturedFile)
            outputImageFile.absolutePath
        } catch (e: Exception) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, e.message, e)
            }
            ""
        }

        onPictureTakenListener.onPictureTaken(path)
    }

    fun resetToPreview() {
        // Clears the still image and brings the camera view to the front, undoing what
        // handleMessage did. The capture button is enabled again and Done and Retake are disabled.
        requireView().findViewById<ImageView>(R.id.ivCapturedImage).setImageBitmap(null)
        requireView().findViewById<FrameLayout>(R.id.flPreviewContainer)
            .bringChildToFront(requireView().findViewById<CameraView>(R.id.cvCamera))

        updateOverlayVisibility()

        requireView().findViewById<CameraView>(R.id.cvCamera).visibility = View.VISIBLE
        requireView().findViewById<Button>(R.id.btnDoneCapture).isEnabled = false
        requireView().findViewById<TextView>(R.id.btnRetake).isEnabled = false
        requireView().findViewById<ImageView>(R.id.btnCapture).isEnabled = true
    }

    fun playShutterSound() {
        // Creates the sound player on first use and keeps it for later shots; onDestroy releases
        // it.
        val shutterSound = mediaActionSound ?: MediaActionSound().also { mediaActionSound = it }
        shutterSound.play(MediaActionSound.SHUTTER_CLICK)
    }

    fun updateOverlayVisibility() {
        if (watermarkMode and MODE_FRONT > 0) {
            requireView().findViewById<CameraOverlay>(R.id.cameraOverlay).visibility = View.VISIBLE
        } else {
            requireView().findViewById<CameraOverlay>(R.id.cameraOverlay).visibility = View.GONE
        }
    }

    /**
     * Passes the image to MediaSaver for each flag set in the watermark mode
     */
    fun saveImage(image: Bitmap) {
        // The flags are checked one by one, so mode 3 and mode -1 both run both saves.
        if (watermarkMode and MODE_SAVE_TO_OUTSIDE > 0) {
            MediaSaver.saveToOutside(context, image)
        }
        if (watermarkMode and MODE_FRONT > 0) {
            MediaSaver.saveWithOverlay(image)
        }
    }

    fun hideOverlayFor() {
        // Hides the overlay while the captured still is on screen; updateOverlayVisibility brings
        // it back on retake.
        requireView().findViewById<CameraOverlay>(R.id.cameraOverlay).visibility = View.GONE
    }


    interface OnPictureTakenListener {
        /**
         * Receives the absolute path of the exported JPEG, or an empty string for cancel or
         * failure.
         */
        fun onPictureTaken(filePath: String)
    }

    companion object {
        private const val TAG = "CameraFragment"
        private const val IMAGE_FILENAME = "filename"
        private const val WATERMARK_MODE = "watermark_mode"
        private const val MODE_SAVE_TO_OUTSIDE = 1
        private const val MODE_FRONT = 2

        @JvmStatic
        fun newInstance(imageFilename: String, watermarkMode: Int): CameraFragment {
            val fragment = CameraFragment()
            val args = Bundle()
            args.run {
                putString(IMAGE_FILENAME, imageFilename)
                putInt(WATERMARK_MODE, watermarkMode)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
