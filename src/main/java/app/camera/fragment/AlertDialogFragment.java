package app.camera.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import app.ui.dialogs.DialogHelper;

import b.b.k.e_2;
import b.l.d.d_2;

/**
 * Dialog whose title, message and button labels all come from the arguments bundle, so they
 * survive recreation of the fragment. Every outcome is reported to the host activity's callback
 * together with the tag argument.
 */
public class AlertDialogFragment extends d_2 {

    public DialogHelper.Callback listener;

    private void onYesClicked(DialogInterface dialogInterface, int i) {
        this.listener.onSuccess(getTagArg());
    }

    private void onNoClicked(DialogInterface dialogInterface, int i) {
        this.listener.onRetry(getTagArg());
    }

    private void onNeutralClicked(DialogInterface dialogInterface, int i) {
        this.listener.onFailure(getTagArg());
    }

    /**
     * Cancel and dismiss both report onRetry, the same outcome as the No button.
     */
    private void onCancelDialog(DialogInterface dialogInterface) {
        this.listener.onRetry(getTagArg());
    }

    private void onDismissDialog(DialogInterface dialogInterface) {
        this.listener.onRetry(getTagArg());
    }

    private boolean onKeyBack(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK and action 1 is ACTION_UP. Returning true consumes the
        // release of Back, but only while the dialog is not cancelable. Any other key event passes
        // through.
        return i == 4 && keyEvent.getAction() == 1 && !getCancelableArg();
    }

    /**
     * This variant always creates a non-cancelable dialog.
     */
    public static AlertDialogFragment newInstance(String tag, String title, String message, String yes, String no, String neutral) {
        return newInstance(tag, title, message, yes, no, neutral, false);
    }

    /**
     * A null label leaves its button out. The same tag string is later handed back to every
     * callback.
     */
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
     * The tag goes both into the arguments and onto the transaction, so callbacks receive the
     * string the fragment was shown under.
     */
    public static void show(e_2 activity, String tag, String title, String message, String yes, String no, String neutral) {
        b.l.d.y transaction = activity.getSupportFragmentManager().m();
        transaction.e(newInstance(tag, title, message, yes, no, neutral), tag);
        transaction.j();
    }

    public static void show(e_2 activity, String tag, String title, String message, String yes, String no, String neutral, boolean cancelable) {
        b.l.d.y transaction = activity.getSupportFragmentManager().m();
        transaction.e(newInstance(tag, title, message, yes, no, neutral, cancelable), tag);
        transaction.j();
    }

    @Override
    public Dialog H(Bundle savedInstanceState) {
        // Each part is applied only when its argument is non-null, so a null title, message or
        // label simply leaves that part out.
        b.b.k.d_2.a_2 b = new b.b.k.d_2.a_2(getActivity());
        if (getTitleArg() != null) {
            b.p(getTitleArg());
        }
        if (getMessageArg() != null) {
            b.h(getMessageArg());
        }
        if (getYesArg() != null) {
            b.n(getYesArg(), (dialog, which) -> onYesClicked(dialog, which));
        }
        if (getNoArg() != null) {
            b.i(getNoArg(), (dialog, which) -> onNoClicked(dialog, which));
        }
        if (getNeutralArg() != null) {
            b.j(getNeutralArg(), (dialog, which) -> onNeutralClicked(dialog, which));
        }
        b.l(dialog -> onCancelDialog(dialog));
        b.k(dialog -> onDismissDialog(dialog));
        b.m((dialog, keyCode, event) -> onKeyBack(dialog, keyCode, event));
        Dialog dialog = b.r();
        // The one flag governs both cancel paths: the back key and touches outside the dialog.
        dialog.setCancelable(getCancelableArg());
        dialog.setCanceledOnTouchOutside(getCancelableArg());
        return dialog;
    }

    /**
     * The getters require the arguments set by newInstance. A fragment created without them fails
     * here.
     */
    public String getTagArg() {
        return this.getArguments().getString("tag");
    }

    public boolean getCancelableArg() {
        // A missing flag reads as false, matching the non-cancelable default.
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
            // The host activity must implement DialogHelper.Callback. Otherwise attaching fails
            // with a ClassCastException naming that activity.
            this.listener = (DialogHelper.Callback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.getLocalClassName().toString() + " must implement CDFDialog.Listener!");
        }
    }

    @Override
    public void onDetach() {
        // Dropping the reference keeps a detached fragment from holding the activity. The listener
        // stays null until the next attach.
        this.listener = null;
        super.onDetach();
    }
}
