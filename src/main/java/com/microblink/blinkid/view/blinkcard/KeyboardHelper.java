/*
 * Static helpers that open or close the on-screen keyboard through the system InputMethodManager.
 */
package com.microblink.blinkid.view.blinkcard;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

public final class KeyboardHelper {

    public static void showSoftInput(@NonNull final Context context) {
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This toggles the keyboard with SHOW_FORCED as the show flag, so the outcome depends on
        // whether the keyboard is already visible.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void hideSoftInput(@NonNull final AppCompatEditText editText) {
        final InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding is keyed to the edit text's window token, so it only acts while that view is
        // attached to a window.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
