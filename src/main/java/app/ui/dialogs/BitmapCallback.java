/*
 * Callback interface with one method that receives a Bitmap.
 */
package app.ui.dialogs;

import android.graphics.Bitmap;

public interface BitmapCallback
{
    void onBitmapReady(Bitmap bitmap);
}
