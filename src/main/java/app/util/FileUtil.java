package app.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Utils to manipulate the files in Android environment.
 */
public final class FileUtil {

    /**
     * Copy the source file as the destination file.
     *
     * @param source      the source file.
     * @param destination the destination file.
     */
    public static void copyFile(File source, File destination) {
        try {
            FileChannel inChannel = null;
            FileChannel outChannel = null;

            try {
                inChannel = new FileInputStream(source).getChannel();
                outChannel = new FileOutputStream(destination).getChannel();
                outChannel.transferFrom(inChannel, 0, inChannel.size());
            } finally {
                if (inChannel != null)
                    inChannel.close();
                if (outChannel != null)
                    outChannel.close();
            }
        } catch (IOException e) {
            // Rethrown as is, without declaring the checked exception.
            throw FileUtil.<RuntimeException>sneakyThrow(e);
        }
    }



    /**
     * Checks whether a specified file exists in the local file system.
     *
     * @param fileName
     * @return true if specified file exists, otherwise false.
     */
    public static boolean fileExists(String fileName) {

        File f = null;

        if (!ValidUtil.isEmpty(fileName)) {

            f = new File(fileName);

            return f.exists();
        }

        return false;

    }

    /**
     * Remove the specified file.
     *
     * @param file the file to be removed.
     */
    public static void deleteFile(File file) {
        try {
            if (file != null && file.exists()) {
                if (!file.delete()) {

                    if (Log.isLoggable("FileUtil", Log.WARN)) {
                        Log.w("FileUtil", "remove file=[" + file + "] not success");
                    }
                }
            }
        } catch (Exception e) {
            if (Log.isLoggable("FileUtil", Log.ERROR)) {
                Log.e("FileUtil", "file=[" + file + "]", e);
            }
        }
    }

    /**
     * Remove the specified file.
     *
     * @param file the file path to be removed.
     */
    public static void deleteFile(String file) {

        if (!ValidUtil.isEmpty(file)) {
            deleteFile(new File(file));
        }

    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
