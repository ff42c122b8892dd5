package d.f.a.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Saves captured camera images outside the app's private storage. */
public final class MediaSaver {
    private static final String TAG = "MediaSaver";

    private MediaSaver() {
    }

    /** Adds the image to the device's shared photo gallery; returns its content URI, or null on failure. */
    public static String saveToOutside(Context context, Bitmap image) {
        String name = "IMG_" + System.currentTimeMillis();
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), image, name, name);
    }

    /** Writes the image, taken with the overlay shown, as a JPEG in the public Pictures folder; returns the file, or null on failure. */
    public static File saveWithOverlay(Bitmap image) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "IMG_OVERLAY_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e(TAG, "saveWithOverlay", e);
            return null;
        }
        return file;
    }
}
