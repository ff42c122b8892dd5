/*
 * An error dialog that shows a message and a single button with a caller-supplied label. Both
 * strings go through newInstance into the fragment arguments and are read back in onCreate, then
 * put into the views in onCreateView. A click tells the optional BackToHomeListener and then
 * dismisses the dialog. onStart widens the dialog window to the full screen width.
 */
package com.selmezo.bravodex2.fragments.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmezo.bravodex2.R;

public class PortInErrorDialogFragment extends AppCompatDialogFragment {

    @BindView(R.id.btn_back_to_home)
    public Button btnBackToHome;
    public String errorMessage;
    /**
     * This is a plain field and is not kept in the arguments, so after the fragment is recreated
     * it is null until set again.
     */
    public BackToHomeListener listener;
    public String lblBackToHome;

    @BindView(R.id.tv_error_message)
    public TextView tvErrorMessage;

    public interface BackToHomeListener {
        void onBackToHome();
    }

    /**
     * Keeping the strings in the arguments bundle means they survive fragment recreation.
     */
    public static PortInErrorDialogFragment newInstance(String lblBackToHome, String errorMessage) {
        Bundle bundle = new Bundle();
        bundle.putString("key_lbl_back_to_home", lblBackToHome);
        bundle.putString("key_error_message", errorMessage);
        PortInErrorDialogFragment fragment = new PortInErrorDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setBackToHomeListener(BackToHomeListener listener) {
        this.listener = listener;
    }

    @Override // androidx.fragment.app.DialogFragment, androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 2 is DialogFragment.STYLE_NO_FRAME, drawn with the custom no-title dialog theme.
        setStyle(2, R.style.CustomNoTitleDialog);
        // Without arguments both strings stay null, and setText then shows empty text.
        if (getArguments() != null) {
            this.lblBackToHome = getArguments().getString("key_lbl_back_to_home");
            this.errorMessage = getArguments().getString("key_error_message");
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_port_in_error, container);
        ButterKnife.bind(this, view);
        this.btnBackToHome.setText(this.lblBackToHome);
        this.tvErrorMessage.setText(this.errorMessage);
        return view;
    }

    @OnClick
    public void onClick() {
        BackToHomeListener backToHomeListener = this.listener;
        if (backToHomeListener != null) {
            backToHomeListener.onBackToHome();
        }
        dismiss();
    }

    @Override // androidx.fragment.app.DialogFragment
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog has started, so the width is set here and not in
        // onCreateView.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // -1 is LayoutParams.MATCH_PARENT, which makes the dialog span the screen width.
        params.width = -1;
        getDialog().getWindow().setAttributes(params);
    }
}
