/*
 * Shows a configurable alert dialog and reports the user's answer to the hosting activity, which
 * must implement DialogHelper.Callback. Callers use show or newInstance, which pack the tag, texts
 * and cancelable flag into the fragment arguments; onCreateDialog reads them back through the
 * get…Arg accessors and adds only the buttons whose label is non-null. Positive, negative and
 * neutral clicks map to onSuccess, onRetry and onFailure, while cancel and any unreported
 * dismissal both map to onRetry. The reported flag makes sure a dismissal that follows a click or
 * cancel does not report a second time.
 */
package app.camera.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import app.ui.dialogs.DialogHelper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

public class AlertDialogFragment extends DialogFragment {

    /**
     * Set in onAttach and cleared in onDetach; only the dismiss handler checks it for null.
     */
    public DialogHelper.Callback listener;

    /**
     * Becomes true once a button or cancel has reported, so the dismiss that Android fires
     * afterwards is ignored.
     */
    private boolean reported;

    private void onYesClicked(DialogInterface dialogInterface, int i) {
        this.reported = true;
        this.listener.onSuccess(getTagArg());
    }

    private void onNoClicked(DialogInterface dialogInterface, int i) {
        this.reported = true;
        this.listener.onRetry(getTagArg());
    }

    private void onNeutralClicked(DialogInterface dialogInterface, int i) {
        this.reported = true;
        this.listener.onFailure(getTagArg());
    }

    private void onCancelDialog(DialogInterface dialogInterface) {
        this.reported = true;
        this.listener.onRetry(getTagArg());
    }

    /**
     * Reports onRetry only when the dialog closed without any earlier report, for example when it
     * is dismissed from code.
     */
    private void onDismissDialog(DialogInterface dialogInterface) {
        if (this.reported || this.listener == null) {
            return;
        }
        this.listener.onRetry(getTagArg());
    }

    /**
     * Returning true consumes the event: with KEYCODE_BACK (4) and ACTION_UP (1) on a
     * non-cancelable dialog, the back key is swallowed; otherwise it is passed on.
     */
    private boolean onKeyBack(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        return i == 4 && keyEvent.getAction() == 1 && !getCancelableArg();
    }

    /**
     * Same as the full overload with cancelable set to false.
     */
    public static AlertDialogFragment newInstance(String tag, String title, String message, String yes, String no, String neutral) {
        return newInstance(tag, title, message, yes, no, neutral, false);
    }

    public static AlertDialogFragment newInstance(String tag, String title, String message, String yes, String no, String neutral, boolean cancelable) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("tag", tag);
        arguments.putString("title", title);
        arguments.putString("message", message);
        arguments.putString("yes", yes);
        arguments.putString("no", no);
        arguments.putString("neutral", neutral);
        arguments.putBoolean("cancelable", cancelable);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The tag is used both as the fragment tag and as the value handed back to the listener;
     * commitAllowingStateLoss lets the transaction run even after the activity saved its state.
     */
    public static void show(AppCompatActivity activity, String tag, String title, String message, String yes, String no, String neutral) {
        androidx.fragment.app.FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(newInstance(tag, title, message, yes, no, neutral), tag);
        transaction.commitAllowingStateLoss();
    }

    public static void show(AppCompatActivity activity, String tag, String title, String message, String yes, String no, String neutral, boolean cancelable) {
        androidx.fragment.app.FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(newInstance(tag, title, message, yes, no, neutral, cancelable), tag);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        androidx.appcompat.app.AlertDialog.Builder b = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        if (getTitleArg() != null) {
            b.setTitle(getTitleArg());
        }
        if (getMessageArg() != null) {
            b.setMessage(getMessageArg());
        }
        if (getYesArg() != null) {
            b.setPositiveButton(getYesArg(), (dialog, which) -> onYesClicked(dialog, which));
        }
        if (getNoArg() != null) {
            b.setNegativeButton(getNoArg(), (dialog, which) -> onNoClicked(dialog, which));
        }
        if (getNeutralArg() != null) {
            b.setNeutralButton(getNeutralArg(), (dialog, which) -> onNeutralClicked(dialog, which));
        }
        b.setOnDismissListener(dialog -> onDismissDialog(dialog));
        b.setOnCancelListener(dialog -> onCancelDialog(dialog));
        b.setOnKeyListener((dialog, keyCode, event) -> onKeyBack(dialog, keyCode, event));
        Dialog dialog = b.show();
        // Both flags follow the cancelable argument, so touches outside close the dialog only when
        // it is cancelable.
        dialog.setCancelable(getCancelableArg());
        dialog.setCanceledOnTouchOutside(getCancelableArg());
        return dialog;
    }

    public String getTagArg() {
        return this.getArguments().getString("tag");
    }

    public boolean getCancelableArg() {
        return this.getArguments().getBoolean("cancelable", false);
    }

    public String getMessageArg() {
        return this.getArguments().getString("message");
    }

    public String getNeutralArg() {
        return this.getArguments().getString("neutral");
    }

    public String getNoArg() {
        return this.getArguments().getString("no");
    }

    public String getTitleArg() {
        return this.getArguments().getString("title");
    }

    public String getYesArg() {
        return this.getArguments().getString("yes");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A host that does not implement the callback fails fast here with a
            // ClassCastException naming the activity.
            this.listener = (DialogHelper.Callback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.getLocalClassName().toString() + " must implement CDFDialog.Listener!");
        }
    }

    @Override
    public void onDetach() {
        // Cleared so a dismissal arriving after detachment skips the callback instead of calling
        // into a gone activity.
        this.listener = null;
        super.onDetach();
    }
}
