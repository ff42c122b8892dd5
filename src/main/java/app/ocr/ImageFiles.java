/*
 * Manages scan image files in one folder under the app's private files directory. Every path
 * starts from getBaseDir. getImagePath and clearImages go through ensureImageDir, so the folder
 * exists before they use it.
 */
package app.ocr;

import android.content.Context;

import java.io.File;

public class ImageFiles {
    public static String getImagePath(final Context context, final int imageIndex) {
        // Example: index 3 gives "<filesDir>/MXDA/3.jpg". A file saved again under the same index
        // overwrites the old one.
        return ensureImageDir(context) + "/" + imageIndex + ".jpg";
    }

    public static boolean clearImages(final Context context) {
        final String baseDir = ensureImageDir(context);
        // Removes the folder itself as well as its contents. The next ensureImageDir call creates
        // it again.
        final boolean result = deleteRecursively(new File(baseDir));
        return result;
    }

    public static boolean deleteFile(final String imagePath) {
        final boolean result = new File(imagePath).delete();
        return result;
    }

    public static String ensureImageDir(final Context context) {
        final String baseDir = getBaseDir(context);
        final File f = new File(baseDir);
        // The result of mkdirs is ignored, so a folder that could not be made only shows up later,
        // when a file operation fails.
        if (!f.exists()) {
            //noinspection ResultOfMethodCallIgnored
            f.mkdirs();
        }
        return baseDir;
    }

    public static String getBaseDir(final Context context) {
        final String baseDir = context.getFilesDir().getAbsolutePath() + "/MXDA";
        return baseDir;
    }

    public static boolean deleteRecursively(final File file) {
        boolean success = true;
        // Returns null for a plain file or for a path that does not exist, so those go straight to
        // delete.
        final File[] files = file.listFiles();
        if (files != null) {
            for (final File childFile : files) {
                // Stops at the first child that fails. The parent is then left in place and false
                // is returned.
                if (!success) {
                    break;
                }
                success = deleteRecursively(childFile);
            }
        }
        if (success) {
            success = file.delete();
        }
        return success;
    }
}
