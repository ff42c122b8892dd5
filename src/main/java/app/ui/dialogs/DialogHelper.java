/*
 * Static shortcuts that forward a title, message and button labels to AlertDialogFragment.show.
 * The simple variants pass null as the more label. The Flagged variants also forward
 * isNoCancelable, choosing the eight-argument show instead of the seven-argument one.
 */
package app.ui.dialogs;

import androidx.appcompat.app.AppCompatActivity;

import app.camera.fragment.AlertDialogFragment;

public class DialogHelper
{
    /**
     * Three outcome hooks: onSuccess gets an rid string, while onFailure and onRetry each get a
     * message.
     */
    public interface Callback {
        void onSuccess(String rid);
        void onFailure(String message);
        void onRetry(String message);
    }

    public static void showSimpleDialog(AppCompatActivity activity, String title, String message,
                                               String positive, String neutral, String cancel)
    {
        // How a null more label is shown is decided inside AlertDialogFragment.
        showConfirmDialog(activity, title, message, positive, neutral, cancel, null);
    }

    public static void showSimpleDialogFlagged(AppCompatActivity activity, String title, String message,
                                       String positive, String neutral, String cancel, boolean isNoCancelable)
    {
        showConfirmDialogFlagged(activity, title, message, positive, neutral, cancel, null, isNoCancelable);
    }

    public static void showConfirmDialogFlagged(AppCompatActivity activity, String title, String message,
                                        String positive, String neutral, String cancel, String more, boolean isNoCancelable)
    {
        // isNoCancelable is passed straight through; this class adds no handling of its own.
        AlertDialogFragment.show(activity, title, message, positive, neutral, cancel, more, isNoCancelable);
    }

    public static void showConfirmDialog(AppCompatActivity activity, String title, String message,
                                                String positive, String neutral, String cancel, String more)
    {
        AlertDialogFragment.show(activity, title, message, positive, neutral, cancel, more);
    }
}
