/*
 * Provides bitmap helpers: a power-of-two sample size for decoding large files, a decode that
 * retries with coarser sampling after running out of memory, and a
 * rotate-with-optional-centre-crop step.
 */
package d.f.a.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

public class BitmapUtil
{
    /**
     * Doubles the sample size while both halved dimensions, divided by it, stay above the
     * requested size. For example, 4000x3000 with a request of 1000x750 gives halves of 2000x1500;
     * the loop reaches 2, and then 2000/2 is not above 1000, so the result is 2. Images no larger
     * than the request give 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        int height = options.outHeight;
        int width = options.outWidth;

        int inSampleSize = 1;


        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;

            while((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;

    }

    /**
     * A first bounds-only decode reads the dimensions, then the real decode runs. Each
     * OutOfMemoryError raises inSampleSize by one and tries again, for at most three attempts,
     * after which null is returned.
     */
    public static Bitmap decodeSampledBitmap(String filePath, int width, int height)
    {
        Bitmap bitmap = null;

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, width, height);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        int loop = 0;
        while (loop <= 2)
        {
            try
            {
                loop++;
                bitmap = BitmapFactory.decodeFile(filePath, options);
                return bitmap;
            }
            catch (OutOfMemoryError e)
            {
                if (Log.isLoggable("CameraUtil", Log.ERROR)) {
                    Log.e("CameraUtil", "out of memory, options.inSampleSize=[" + options.inSampleSize + "]");
                }

                options.inSampleSize++;
            }
        }

        return null;
    }

    /**
     * When crop is set, keeps a centred region that is 60% of one dimension and 98% of the other
     * before rotating. At 0 or 180 degrees the 60% applies to the height, at 90 or 270 to the
     * width. For example, 1000x2000 at 90 gives w=600, h=1960, x=200, y=20.
     */
    public static Bitmap rotateAndCrop(Bitmap sourceBitmap, float rotation, boolean crop)
    {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);

        int sourceHeight = sourceBitmap.getHeight();
        int sourceWidth = sourceBitmap.getWidth();

        int x = 0;
        int y = 0;
        int w = sourceWidth;
        int h = sourceHeight;

        if (crop)
        {
            // The rotation is truncated to int first, so 45 gives 0 and takes the 0/180 branch.
            if ((int)rotation / 90 % 2 == 0) //0, 180
            {
                h = (int) (sourceHeight * 0.60f);
                w = (int) (sourceWidth * 0.98f);
            }
            else //90, 270
            {
                h = (int) (sourceHeight * 0.98f);
                w = (int) (sourceWidth * 0.60f);
            }
            y = (sourceHeight - h) / 2;
            x = (sourceWidth - w) / 2;
        }

        Bitmap rotatedBitmap = Bitmap.createBitmap(sourceBitmap, x , y, w, h, matrix, false);
        // The source is recycled unless it was returned itself, so callers must not use it afterwards.
        if (rotatedBitmap != sourceBitmap)
        {
            sourceBitmap.recycle();
        }

        return rotatedBitmap;
    }
}
