/*
 * Dialog fragment that collects a staff member's name, ID type, ID number and phone number and
 * hands them to its target fragment. Bound listeners copy each field's trimmed text into
 * staffName, staffCode and staffPhone and recompute whether Done is enabled; picking an ID type
 * swaps the ID number's input filters. If the arguments carry a StaffInfo under
 * "AddStaffDialogFragment", onStart prefills the fields once, sets editMode and locks the ID type
 * and number. ID types are handled as codes "1" to "3", mapped to the first three entries of
 * R.array.staff_id_type, which onViewCreated loads before onStart runs.
 */
package com.selmezo.bravodex2.dialogfragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.OnTextChanged;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.model.StaffInfo;

import app.plan.BackPressHandler;
import app.util.ValidUtil;

public class ConfigureStaffDialogFragment extends androidx.appcompat.app.AppCompatDialogFragment {

    public static final String TAG = ConfigureStaffDialogFragment.class.getSimpleName();

    /**
     * Set in onCreateDialog and read again from getDialog in onStart.
     */
    public Dialog dialog;

    // region View Model

    public String selectedIdType;
    /**
     * These hold trimmed field texts and stay null until the field's first text change; setText
     * calls during prefill also count as changes.
     */
    public String staffName;
    public String staffCode;
    public String staffPhone;
    /**
     * Attached to the phone field; while it reports itself active, Back goes to it instead of
     * closing the dialog.
     */
    public BackPressHandler inputHelper;

    // endregion

    // region Global Variables
    public String pendingIdNumber = "";
    /**
     * Index 0, 1 and 2 correspond to ID type codes "1", "2" and "3"; null until onViewCreated.
     */
    public String[] idTypeList;
    /**
     * Set once in onStart so a later onStart does not prefill again over the user's edits; it also
     * selects result code 456 over 243.
     */
    public boolean editMode = false;
    // endregion

    // region Butterknife
    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.et_id_number)
    public EditText etIdNumber;
    @BindView(R.id.et_phone_number)
    public EditText etPhoneNumber;
    @BindView(R.id.sp_id_type)
    public Spinner spIdType;
    @BindView(R.id.btn_done)
    public Button btnDone;

    /**
     * Called for programmatic selections too, such as the one made by populateFromStaffInfo.
     */
    @OnItemSelected(R.id.sp_id_type)
    public void onIdTypeSelected(View view) {

        selectedIdType = spIdType.getSelectedItem().toString();

        // A prefilled ID number waiting in pendingIdNumber is written back once and then cleared.
        // On any later change of type the field receives "" and is emptied.
        etIdNumber.setText(pendingIdNumber);
        pendingIdNumber = "";

        updateIdNumberFilter();

    }

    @OnTextChanged(R.id.et_name)
    public void onNameChanged(CharSequence name) {
        // Each watcher stores the trimmed text and then rechecks whether Done may be enabled.
        this.staffName = name.toString().trim();
        updateDoneButton();
    }

    @OnTextChanged(R.id.et_id_number)
    public void onStaffCodeChanged(CharSequence code) {
        this.staffCode = code.toString().trim();
        updateDoneButton();
    }

    @OnTextChanged(R.id.et_phone_number)
    public void onPhoneNumberChanged(CharSequence phone) {
        this.staffPhone = phone.toString().trim();
        updateDoneButton();
    }

    /**
     * The clear button dismisses without delivering any result; only Done calls submitResult.
     */
    @OnClick({R.id.btn_done, R.id.ib_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_clear:
                ConfigureStaffDialogFragment.this.dismiss();
                break;

            case R.id.btn_done:
                submitResult();
                break;
        }
    }

    // endregion

    // region Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(2, R.style.CustomNoTitleDialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back is given to inputHelper first while it is active; otherwise the dialog's default
        // Back behaviour applies.
        dialog = new Dialog(getActivity(), getTheme()){
            @Override
            public void onBackPressed() {
                if (inputHelper != null && inputHelper.isActive()) {
                    inputHelper.handleBackPress();
                } else {
                    super.onBackPressed();
                }
            }
        };

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_configure_staff_dialog, container, false);
        // Binding fills etName, etIdNumber, etPhoneNumber, spIdType and btnDone and installs the
        // listeners; nothing above it can use those fields.
        ButterKnife.bind(this, view);

        inputHelper = new BackPressHandler(getActivity(), view);
        inputHelper.attachTo(R.id.et_phone_number);


        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Bundle bundle = getArguments();

        // Name and phone filters are applied on every onStart; the ID number's filters are set
        // only through updateIdNumberFilter.
        initInputFilters();

        if (bundle != null) {
            StaffInfo staffInfo = bundle.getParcelable("AddStaffDialogFragment");
            // The editMode check makes the prefill and locking happen at most once per fragment
            // instance.
            if (staffInfo != null && !editMode) {
                editMode = true;
                populateFromStaffInfo(staffInfo);
                disableIdFields();
            }
        }

        // The dialog window is stretched to fill the screen in both directions.
        dialog = getDialog();
        if (dialog != null){
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams windowParams = window.getAttributes();

                windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;

                window.setAttributes(windowParams);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        idTypeList = getResources().getStringArray(R.array.staff_id_type);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(),
                R.layout.spinner_item_text_normal, idTypeList);
        // The closed spinner uses the normal text layout and the open list uses the large one.
        arrayAdapter.setDropDownViewResource(R.layout.spinner_item_text_large);
        spIdType.setAdapter(arrayAdapter);
    }
    // endregion

    public final void updateIdNumberFilter() {
        InputFilter[] filterArray = null;
        // Filters run in array order. Type "1" upper-cases, keeps digits only and caps the length
        // at 12; "2" and "3" keep letters and digits with no length cap. With no recognised type,
        // the filter array is empty and any text is accepted.
        switch (toIdTypeCode(selectedIdType)) {

            case "1":
                filterArray = new InputFilter[]{
                        new InputFilter.AllCaps(),
                        createIdFilter(1),
                        new InputFilter.LengthFilter(12),
                };

                break;

            case "2":
            case "3":
                filterArray = new InputFilter[]{
                        new InputFilter.AllCaps(),
                        createIdFilter(2)
                };
                break;

            default:
                filterArray = new InputFilter[]{};
        }

        etIdNumber.setFilters(filterArray);
        // The input type is reset each time, so the keyboard stays a text keyboard without
        // suggestions.
        etIdNumber.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    /**
     * Exact, case-sensitive comparison against the first three array entries; for example a label
     * equal to idTypeList[1] gives "2". A null label, an unknown label or a list shorter than
     * three gives "".
     */
    public final String toIdTypeCode(String idTypeLabel) {

        String result = "";

        if (idTypeLabel == null) {
            return result;
        }

        if (idTypeList == null || idTypeList.length < 3) {
            Log.e(TAG, "toIdTypeCode: invalid listIdTypeString[].");
            return result;
        }

        if (idTypeLabel.equals(idTypeList[0])) {
            result = "1";

        } else if (idTypeLabel.equals(idTypeList[1])) {
            result = "2";

        } else if (idTypeLabel.equals(idTypeList[2])) {
            result = "3";
        }

        return result;
    }

    /**
     * Reverse of toIdTypeCode; an unknown code, or a list shorter than three, gives "".
     */
    public final String toIdTypeLabel(String idTypeCode) {

        String result = "";

        if (idTypeList == null || idTypeList.length < 3) {
            Log.e(TAG, "toIdTypeString: invalid listIdTypeString[].");
            return result;
        }

        switch (idTypeCode) {
            case "1":
                result = idTypeList[0];
                break;

            case "2":
                result = idTypeList[1];
                break;

            case "3":
                result = idTypeList[2];
                break;
        }

        return result;
    }


    /**
     * Keeps only the allowed characters of the inserted range and returns them as the replacement:
     * type 1 keeps digits, type 2 keeps letters and digits, and any other type drops everything.
     * For example, pasting "AB-12" gives "12" for type 1 and "AB12" for type 2.
     */
    public final InputFilter createIdFilter(int type) {
        return new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder sb = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char ch = source.charAt(i);
                    if (type == 1) {
                        // numeric only
                        if (Character.isDigit(ch)) {
                            sb.append(ch);
                        }
                    } else if (type == 2) {
                        // numbers and alphabets
                        if (Character.isLetterOrDigit(ch)) {
                            sb.append(ch);
                        }
                    }
                }
                return sb;
            }
        };
    }


    /**
     * Names are capped at 10 characters and phone numbers at 12 digits.
     */
    public final void initInputFilters() {
        setupNameField(etName, 10);
        setupNumericField(etPhoneNumber, 12);
    }

    /**
     * Replaces any existing filters with a single length cap and switches to a numeric keyboard.
     */
    public final void setupNumericField(EditText editText, int maxLength) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(maxLength);
        editText.setFilters(filterArray);
    }

    /**
     * The custom filter tests the whole inserted source, not the resulting text, and rejects the
     * entire insertion if any character falls outside the class; null keeps the insertion. Inside
     * the class, '-/ is a range from apostrophe to slash, so it also admits characters such as * +
     * , and period. Typing "O'NEIL" passes, while a typed "1" is dropped.
     */
    public final void setupNameField(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{
                new InputFilter.AllCaps(),
                new InputFilter.LengthFilter(maxLength),
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        String destString = source.toString();

                        // letters, space and a few punctuation characters only
                        if (!destString.matches("[a-zA-Z @()'-/]*")) {
                            return "";
                        }
                        return null;
                    }
                },
        });
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    /**
     * Type "1" needs exactly 12 ASCII digits, so "12345678901" with 11 digits fails; types "2" and
     * "3" need one or more ASCII letters or digits. An empty code, or no recognised type, is
     * invalid.
     */
    public final boolean isStaffCodeValid() {
        if (TextUtils.isEmpty(staffCode)) {
            return false;
        }
        switch (toIdTypeCode(selectedIdType)) {

            case "1":
                return staffCode.matches("^[0-9]{12}$");

            case "2":
                return staffCode.matches("^[a-zA-Z0-9]+$");

            case "3":
                return staffCode.matches("^[a-zA-Z0-9]+$");

            default:
                return false;
        }

    }

    /**
     * Done is enabled only with a non-empty name, a code valid for the chosen type and a phone of
     * at least 9 characters. Because the phone filter caps input at 12, lengths 9 to 12 pass,
     * while an 8-digit number keeps Done disabled. Both locals refer to the same button.
     */
    public final void updateDoneButton() {
        Button done = btnDone;
        Button disableDone = btnDone;
        if (ValidUtil.isEmpty(staffName) ||
                !isStaffCodeValid() ||
                ValidUtil.isEmpty(staffPhone) ||
                staffPhone.length() < 9) {
            disableDone.setEnabled(false);
        } else {
            done.setEnabled(true);
        }
    }

    /**
     * A target fragment must have been set by the caller. The ID type is sent as its code, or ""
     * when no type is recognised.
     */
    public final void submitResult() {

        Intent data = new Intent();
        data.putExtra("staffname", staffName);
        data.putExtra("staffid", staffCode);
        data.putExtra("staffcontact", staffPhone);
        data.putExtra("staffidtype", toIdTypeCode(selectedIdType));
        // The host activity's own intent is replaced by this data and read back through getIntent
        // for the callback; it stays replaced after the dialog closes.
        getActivity().setIntent(data);

        getTargetFragment().onActivityResult(getTargetRequestCode(),
                editMode ? 456 : 243,
                getActivity().getIntent());

        dismiss();
    }

    /**
     * Runs in onStart after onViewCreated has loaded idTypeList and the spinner adapter, so the
     * label lookup and row search below can succeed.
     */
    public final void populateFromStaffInfo(StaffInfo staffInfo) {
        if (staffInfo != null) {
            String idType = null;
            if (!ValidUtil.isEmpty(staffInfo.getIdType())) {
                idType = toIdTypeLabel(staffInfo.getIdType());
                if (spIdType.getCount() > 0) {
                    for (int i = 0; i < spIdType.getCount(); i++) {
                        // Rows are matched case-insensitively against the label; an unknown code
                        // gives "", and then the selection normally stays unchanged.
                        if (idType.equalsIgnoreCase(spIdType.getItemAtPosition(i).toString())) {
                            spIdType.setSelection(i);
                            break;
                        }
                    }
                }
            }

            if (!ValidUtil.isEmpty(staffInfo.getIdno())) {
                // Stored in pendingIdNumber as well as set directly, so the number survives the
                // selection callback's rewrite and the field is filled even if no callback
                // follows.
                pendingIdNumber = staffInfo.getIdno();
                etIdNumber.setText(pendingIdNumber);
            }

            // Empty values leave fields untouched, and each setText fires the matching text
            // watcher, which updates the stored value and the Done button.
            if (!ValidUtil.isEmpty(staffInfo.getName())) {
                etName.setText(staffInfo.getName());
            }
            if (!ValidUtil.isEmpty(staffInfo.getMsisdn())) {
                etPhoneNumber.setText(staffInfo.getMsisdn());
            }
        }

    }


    /**
     * In edit mode the ID type and number cannot be changed, and the greyed text marks the number
     * as locked.
     */
    public final void disableIdFields() {
        spIdType.setEnabled(false);
        etIdNumber.setEnabled(false);
        etIdNumber.setTextColor(getResources().getColor(R.color.grey_light_text));
    }


}
