/*
 * A full-screen dialog that collects a staff member's name, staff code and phone number and
 * returns them to the fragment that opened it. The binding class calls the three text-change
 * methods on every edit, and they keep trimmed copies of the field values. Done is enabled only
 * when all three are filled and the phone number is long enough. When Done is pressed, the values
 * are placed in a new Intent on the host activity. The target fragment's onActivityResult is then
 * called with it. Labels can come from a TextFormatter. Inputs are uppercased and length-capped,
 * and a BackPressHandler is registered with the host MainActivity.
 */
package com.selmezo.bravodex2.fragments.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.activities.MainActivity;

import app.util.ValidUtil;
import app.plan.BackPressHandler;
import app.ui.dialogs.TextFormatter;

/**
 * As a LoadingCallback, the BackPressHandler built in attachKeyboardHelper can hide and show the
 * Done button through setLoading.
 */
public class DealerStaffInformationDialogFragment extends AppCompatDialogFragment implements BackPressHandler.LoadingCallback {

    @BindView(R.id.btn_done)
    public Button btnDone;
    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.et_phone_number)
    public EditText etPhoneNumber;
    @BindView(R.id.et_staff_code)
    public EditText etStaffCode;
    /**
     * Trimmed text of etName, null until the first text change, and the value returned as
     * key_name.
     */
    public String name;
    /**
     * When null, bindLabels leaves every label, hint and the button text as the layout defines
     * them.
     */
    public TextFormatter textFormatter;
    @BindView(R.id.tv_dealer_staff_code)
    public TextView tvStaffCode;
    @BindView(R.id.tv_dealer_staff_contact_number)
    public TextView tvStaffContactNumber;
    @BindView(R.id.tv_dealer_staff_information)
    public TextView tvStaffInfo;
    @BindView(R.id.tv_dealer_staff_information_instruction)
    public TextView tvStaffInstruction;
    @BindView(R.id.tv_dealer_staff_name)
    public TextView tvStaffName;

    @OnTextChanged
    public void onNameChanged(CharSequence name) {
        // Trimming means a field holding only spaces counts as empty for the Done check.
        this.name = name.toString().trim();
        updateDoneButton();
    }

    @OnTextChanged
    public void onStaffCodeChanged(CharSequence staffCode) {
        this.staffCode = staffCode.toString().trim();
        updateDoneButton();
    }

    @OnTextChanged
    public void onPhoneNumberChanged(CharSequence phoneNumber) {
        this.phoneNumber = phoneNumber.toString().trim();
        updateDoneButton();
    }

    // All fields are required and the phone number needs at least 9 digits
    public final void updateDoneButton() {
        // The length check is reached only after all three emptiness checks pass, because ||
        // short-circuits. For example, "812345678" has 9 characters and enables Done, but
        // "81234567" has 8 and does not. The length filter caps the field at 11, so the accepted
        // lengths are 9 to 11.
        boolean isEnabled = (ValidUtil.isEmpty(this.name) || ValidUtil.isEmpty(this.staffCode) || ValidUtil.isEmpty(this.phoneNumber) || this.phoneNumber.length() < 9) ? false : true;
        this.btnDone.setEnabled(isEnabled);
    }

    /**
     * Trimmed text of etStaffCode, returned as key_staff_code.
     */
    public String staffCode;
    /**
     * Trimmed text of etPhoneNumber, returned as key_phone_number and length-checked in
     * updateDoneButton.
     */
    public String phoneNumber;

    @Override // app.plan.BackPressHandler.LoadingCallback
    public void setLoading(boolean isLoading) {
        // 8 and 0 are View.GONE and View.VISIBLE, so Done disappears while loading.
        this.btnDone.setVisibility(isLoading ? 8 : 0);
    }

    @Override // androidx.fragment.app.DialogFragment, androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 2 is DialogFragment.STYLE_NO_FRAME, and the app theme makes the dialog fill the
        // screen.
        setStyle(2, R.style.AppTheme);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog adds the returned view itself.
        View view = inflater.inflate(R.layout.dialog_dealer_staff_information, container, false);
        // Binding must come first: the label code and the prefill below use the bound fields, and
        // the watchers that update name, staff code and phone are attached here.
        ButterKnife.bind(this, view);
        // Filters are set before the prefill, so prefilled text is also uppercased and cut to
        // length. For example, a key_name of "alexandrina" becomes "ALEXANDRIN".
        bindLabels();
        // Runs only on first creation, so restored edits are kept. setText fires the bound text
        // watchers, so the trimmed fields and the Done state follow the prefilled values. A
        // missing key gives null, which clears the field.
        Bundle arguments = getArguments();
        if (arguments != null && savedInstanceState == null) {
            this.etName.setText(arguments.getString("key_name"));
            this.etStaffCode.setText(arguments.getString("key_staff_code"));
            this.etPhoneNumber.setText(arguments.getString("key_phone_number"));
        }
        attachKeyboardHelper(view);
        return view;
    }

    /**
     * Each formatter call gets a lookup key and the bundled string resource for that label.
     */
    public final void bindLabels() {
        TextFormatter textFormatter = this.textFormatter;
        if (textFormatter != null) {
            this.tvStaffInfo.setText(textFormatter.format("registration.summary.lbl.dealer.staff.information", getString(R.string.registration_summary_lbl_dealer_staff_information)));
            this.tvStaffInstruction.setText(this.textFormatter.format("registration.summary.lbl.dealer.staff.information.instruction", getString(R.string.registration_summary_lbl_dealer_staff_information_instruction)));
            this.tvStaffName.setText(this.textFormatter.format("registration.summary.lbl.enter.your.name", getString(R.string.registration_summary_lbl_enter_your_name)));
            this.tvStaffCode.setText(this.textFormatter.format("registration.summary.lbl.enter.dealer.staff.code", getString(R.string.registration_summary_lbl_enter_dealer_staff_code)));
            this.tvStaffContactNumber.setText(this.textFormatter.format("registration.summary.lbl.enter.contact.number", getString(R.string.registration_summary_lbl_enter_contact_number)));
            this.etName.setHint(this.textFormatter.format("registration.summary.hint.name", getString(R.string.registration_summary_hint_name)));
            this.etStaffCode.setHint(this.textFormatter.format("registration.summary.hint.staff.code", getString(R.string.registration_summary_hint_staff_code)));
            this.etPhoneNumber.setHint(this.textFormatter.format("registration.summary.hint.phone.number", getString(R.string.registration_summary_hint_phone_number)));
            this.btnDone.setText(this.textFormatter.format("btn.done", getString(R.string.btn_done)));
        }
        // The input limits apply even when there is no formatter.
        applyInputLimits();
    }

    @OnClick
    public void onClick(View v) {
        // Done and the close button share this handler, so the view id decides the action.
        if (v.getId() == R.id.btn_done) {
            returnResult();
        } else if (v.getId() == R.id.ib_close) {
            dismiss();
        }
    }

    public final void returnResult() {
        // A new Intent is built each time, and it replaces whatever intent the activity held.
        Intent intent = new Intent();
        intent.putExtra("key_name", this.name);
        intent.putExtra("key_staff_code", this.staffCode);
        intent.putExtra("key_phone_number", this.phoneNumber);
        // The target fragment reads the values back from the activity's intent, so setIntent must
        // come before the call below.
        getActivity().setIntent(intent);
        // -1 is Activity.RESULT_OK. The dialog must have been shown with a target fragment set,
        // and that fragment receives the trimmed values, not the raw field text.
        getTargetFragment().onActivityResult(getTargetRequestCode(), -1, getActivity().getIntent());
        dismiss();
    }

    public final void setMaxLength(TextView textView, int length) {
        // This replaces all existing filters on the view. AllCaps uppercases input as it is typed
        // or set, and LengthFilter truncates it; digits are unaffected by AllCaps.
        textView.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(length)});
    }

    public final void applyInputLimits() {
        setMaxLength(this.etName, 10);
        setMaxLength(this.etStaffCode, 20);
        // With the 9-character minimum in updateDoneButton, this allows phone numbers of 9 to 11
        // characters.
        setMaxLength(this.etPhoneNumber, 11);
    }

    public final void attachKeyboardHelper(View view) {
        // A new handler is built for this dialog's view. The host activity is cast to
        // MainActivity, so this dialog can only be hosted there.
        BackPressHandler backPressHandler = new BackPressHandler(getActivity(), view, true, false);
        // This lets the handler call setLoading, which hides or shows Done.
        backPressHandler.setLoadingCallback(this);
        backPressHandler.setExemptViewId(R.id.et_phone_number);
        ((MainActivity) getActivity()).setBackPressHandler(backPressHandler);
    }
}
