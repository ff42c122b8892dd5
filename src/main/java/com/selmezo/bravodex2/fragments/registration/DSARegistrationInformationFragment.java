/*
 * Collects a subscriber's address and, in the full flow, identity details on one screen, then
 * saves them as a DSA request through PrepaidPortInDbManager and moves on to
 * DSAPlanConfigurationFragment. onCreate reads the arguments written by newInstance or
 * newInstanceFromRegistration and loads the stored request into requestForm, which the field
 * watchers then update as the user types; onCreateView binds the views and calls
 * setupRegistrationForm to wire every listener. On submit, validateRegistrationForm decides
 * whether to go on: the address-only flow saves at once (or first asks for dealer staff info when
 * that config key is on), while the full flow opens showConfirmDialog, whose Confirm copies the
 * typed form into userRegistration and then saves. The package-private static accessors near the
 * end let DatePickerClickListener and DatePickerDateSetListener reach the date picker, the form
 * and the stored request.
 */
package com.selmezo.bravodex2.fragments.registration;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmezo.bravodex2.R;

import app.api.bus.ApiBus;
import app.bravodex.model.DsaLineStore;
import app.bravodex.api.service.BravodexApiService;
import app.db.manager.PostalCodeDbManager;
import app.db.manager.PrepaidPortInDbManager;
import billing.identity.Msisdn;
import billing.identity.MyIdentityCard;
import app.util.AppUtil;
import app.util.Base64Util;
import app.util.FileUtil;
import app.util.LocationUtil2;
import app.util.ValidUtil;
import app.plan.OrderDetails;
import app.ui.bottomsheet.BottomSheetDialog;
import app.camera.fragment.MainBaseFragment;
import app.ui.dialog.DatePickerFragment;
import app.ui.dialog.ImageDialog;
import app.register.userform.UserRegistrationForm;
import d.f.a.util.DialogFactory;

import java.util.List;

/**
 * The fragment should be created through one of the two factories so that onCreate finds its
 * arguments. Without a Bundle, idType, image and userRegistration stay null and inputAddressOnly
 * stays false.
 */
public class DSARegistrationInformationFragment extends MainBaseFragment {

    private static final String TAG = "RegistrationInformation";
    /**
     * Only read, in getMsisdnInfo. Neither factory writes this key, so the Bundle passed to a
     * factory must already hold it.
     */
    private static final String ARG_MSISDN = "ARG_MSISDN";
    private static final String ARG_ID_TYPE = "ARG_ID_TYPE";
    private static final String ARG_IMAGE = "ARG_IMAGE";
    private static final String ARG_IS_PRE_ACTIVE = "ARG_IS_PRE_ACTIVE";
    private static final String ARG_IS_MALAYSIAN = "ARG_IS_MALAYSIAN";
    private static final String ARG_INPUT_ADDRESS_ONLY = "ARG_INPUT_ADDRESS_ONLY";
    private static final String ARG_USER_REGISTRATION = "ARG_USER_REGISTRATION";

    /**
     * These four views are bound by ButterKnife.bind in onCreateView and are null before that
     * call.
     */
    @BindView(R.id.group_registration_msisdn)
    public RelativeLayout rlSelectedMsisdn;
    @BindView(R.id.tv_msisdn)
    public TextView tvMsisdn;
    @BindView(R.id.tv_label_select_msisdn)
    public TextView tvSelectedMsisdn;
    @BindView(R.id.button_registration_submit)
    public Button buttonSubmit;

    /**
     * Parsed lazily by getMsisdnInfo from ARG_MSISDN. It stays null when parsing fails, so the
     * next call tries again.
     */
    public Msisdn msisdn = null;
    public UserRegistrationForm registrationForm;
    /**
     * The values "Passport" and "IMM13" switch the form to unit, street and taman address fields
     * and to passport handling. Any other value uses the single address field.
     */
    public String idType;
    public String image;
    public boolean isMalaysian;

    public PostalCodeDbManager locationHelper;
    public DatePickerFragment datePicker;
    /**
     * Hands label lookups from UserRegistrationForm to getLabel2, which receives the key and the
     * fallback text.
     */
    public UserRegistrationForm.Localizer formHelper = new UserRegistrationForm.Localizer() {
        @Override
        public String translate(String key, String defaultValue) {
            return getLabel2(key, defaultValue);
        }
    };
    /**
     * Set to true only by newInstanceFromRegistration. In that case validation stops after the
     * address checks, and submit saves without a confirm dialog.
     */
    public boolean inputAddressOnly = false;
    /**
     * Static, so one Bundle is shared by every instance. Confirm removes "register.saved.form"
     * from it only when it is non-null.
     */
    public static Bundle savedArguments;
    /**
     * In the address-only flow this record arrives already holding the scanned identity. In both
     * flows, submitRegistration reads its identity fields and writes the address back into it.
     */
    public OrderDetails userRegistration;

    public PrepaidPortInDbManager requestSubmitter;
    /**
     * This is the stored DSA line, loaded in onCreate. The watchers, the date picker and Confirm
     * each write single fields into it, and submitRegistration fills the rest and saves it.
     */
    public DsaLineStore requestForm;

    public DSARegistrationInformationFragment()
    {

    }


    /**
     * Writes into the caller's own Bundle and keeps it as the arguments, so keys the caller
     * already put there, such as ARG_MSISDN, travel along. With isMalaysian false,
     * setupRegistrationForm wires the passport and country listeners instead of the NRIC ones, and
     * an empty image means the captured-image viewer shows nothing.
     */
    public static DSARegistrationInformationFragment newInstanceFromRegistration(Bundle args, String idType,
                                                                               OrderDetails userRegistration, boolean isPreActive) {
        args.putString(ARG_ID_TYPE, idType);
        args.putString(ARG_IMAGE, "");
        args.putBoolean(ARG_IS_MALAYSIAN, false);
        args.putBoolean(ARG_INPUT_ADDRESS_ONLY, true);
        args.putParcelable(ARG_USER_REGISTRATION, userRegistration);
        args.putBoolean(ARG_IS_PRE_ACTIVE, isPreActive);
        DSARegistrationInformationFragment fragment = new DSARegistrationInformationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Full registration flow. ARG_USER_REGISTRATION is a blank record that Confirm fills from the
     * typed form before submitRegistration.
     */
    public static DSARegistrationInformationFragment newInstance(Bundle args,
                                                              String idType,
                                                              String image,
                                                              boolean isMalaysian,
                                                              boolean isPreActive) {
        // Like newInstanceFromRegistration, this writes into the caller's Bundle and uses it as
        // the arguments.
        args.putString(ARG_ID_TYPE, idType);
        args.putString(ARG_IMAGE, image);
        args.putBoolean(ARG_IS_MALAYSIAN, isMalaysian);
        args.putBoolean(ARG_IS_PRE_ACTIVE, isPreActive);
        args.putBoolean(ARG_INPUT_ADDRESS_ONLY, false);
        args.putParcelable(ARG_USER_REGISTRATION, new OrderDetails());
        DSARegistrationInformationFragment fragment = new DSARegistrationInformationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The result is cached in msisdn. If the arguments are missing it returns null. If the Msisdn
     * constructor throws, the error is logged at WARN (when that level is loggable) and null is
     * returned. onCreateView and showConfirmDialog call getFormattedNumber on the result, so both
     * need a number that parses.
     */
    public final Msisdn getMsisdnInfo() {
        if (msisdn == null) {
            Bundle args = getArguments();
            if (args != null) {
                String msisdnString = args.getString(ARG_MSISDN);
                try {
                    msisdn = new Msisdn(msisdnString);
                } catch (Exception e) {
                    if (Log.isLoggable(TAG, Log.WARN)) {
                        Log.w(TAG, e.getMessage(), e);

                    }
                    msisdn = null;
                }
            }
        }
        return msisdn;
    }

    /**
     * Hands the very same argument Bundle to the selection screen, so every key set by the
     * factories goes with it.
     */
    public final void openMsisdnEditor() {
        Fragment fragment = DSARegistrationSelectionFragment.newInstanceWithArgs(getArguments());

        replaceFragment(fragment);
    }

    /**
     * Must run after onCreate, because the watchers and the setImage call below write into
     * requestForm. It must also run after ButterKnife.bind, because buttonSubmit and
     * rlSelectedMsisdn are used at the end.
     */
    public final void setupRegistrationForm(View view) {
        registrationForm = new UserRegistrationForm(getActivity(),
                staffStore.getStaffInfo(),
                view,
                isMalaysian,
                formHelper,
                purchaseStore, inputAddressOnly, "Passport".equals(idType), "IMM13".equals(idType));

        // Forces the full name to upper case. setText fires afterTextChanged again, and on that
        // second pass the text already equals its upper-case form, so the check stops the
        // recursion.
        registrationForm.addFullNameWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (!str.equals(str.toUpperCase())) {
                    String upperCase = str.toUpperCase();
                    registrationForm.getFullNameEditText().setText(upperCase);
                    // setText puts the cursor back at the start, so it is moved to the end to let
                    // typing carry on where it was.
                    registrationForm.getFullNameEditText().setSelection(registrationForm.getFullNameEditText().getText().length());
                    requestForm.setFullName(registrationForm.getFullNameEditText().getText().toString());
                }
            }


        });
        // One listener instance serves every DOB click, so it can remember the last date picked
        // between openings.
        registrationForm.setDobClickListener(new DatePickerClickListener(this));
        registrationForm.setFullNameFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    registrationForm.validateFullName();
                }
            }
        });

        if (isMalaysian) {
            // NRIC add text change listener
            registrationForm.addNricWatcher(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The police/army ID field is enabled only while the NRIC field is empty.
                    registrationForm.setPoliceArmyIdEnabled(s.length() == 0);

                    String number = registrationForm.getNric();
                    registrationForm.onNricChanged(number);
                    requestForm.setNric(registrationForm.getNric());
                }
            });

            // Nric next
            registrationForm.setNricEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Returns true for the Next action whether or not focus is moved, which stops
                    // the system's default move to the next field. The address field is focused
                    // only when the police/army ID field is disabled.
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        if (!registrationForm.isPoliceArmyIdEnabled()) {
                            registrationForm.focusAddressInput();
                        }
                        return true;
                    }
                    return false;

                }
            });
            // Add OnFocusChangeListener
            registrationForm.setNricFocusListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Switches the NRIC between its two forms. On blur, the limit goes up to 14
                    // and the formatted number is shown, then validated. On focus, the limit drops
                    // to 12 and the bare digits are shown, with dashes stripped by MyIdentityCard
                    // or, if parsing failed, by replace. An empty NRIC is left as it is.
                    String number = registrationForm.getNric();
                    if (!ValidUtil.isEmpty(number)) {
                        MyIdentityCard myId = null;
                        try {
                            // A number that does not parse leaves myId null. The raw text is then
                            // kept on blur, and on focus it is only stripped of "-".
                            myId = new MyIdentityCard(number);
                        } catch (Exception e) {
                            if (Log.isLoggable(TAG, Log.WARN)) {
                                Log.w(TAG, e.getMessage(), e);
                            }
                        }

                        if (!hasFocus) {
                            registrationForm.setNricMaxLength(14);
                            if (myId != null) {
                                registrationForm.setNric(myId.getFormattedNumber());
                            } else {
                                registrationForm.setNric(number);
                            }
                            registrationForm.validateNric(idType);
                        } else {
                            registrationForm.setNricMaxLength(12);
                            registrationForm.setNric(myId != null ? myId.getNumber() : number.replace("-", ""));
                        }
                    }

                    // Uses the text read before any reformatting, so a non-empty NRIC always
                    // disables the police/army ID field.
                    registrationForm.setPoliceArmyIdEnabled(ValidUtil.isEmpty(number));
                }
            });
        } else {
            // Passport focus listener
            registrationForm.setPassportFocusListener((v, hasFocus) -> {
                if (!hasFocus) {
                    registrationForm.validatePassport(idType);
                }
            });

            // Add watcher
            registrationForm.addCountryWatcher(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                String str = s.toString();
                                if (!str.equals(str.toUpperCase())) {
                                    String upperCase = str.toUpperCase();
                                    registrationForm.getCountryEditText().setText(upperCase);
                                    registrationForm.getCountryEditText().setSelection(registrationForm.getCountryEditText().getText().length());
                                    requestForm.setCountry(registrationForm.getCountryEditText().getText().toString());
                                }
                            }


                        });

                        // Add watcher
                        registrationForm.addPassportWatcher(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                String str = s.toString();
                                if (!str.equals(str.toUpperCase())) {
                                    String upperCase = str.toUpperCase();
                                    registrationForm.getPassportEditText().setText(upperCase);
                                    registrationForm.getPassportEditText().setSelection(registrationForm.getPassportEditText().getText().length());
                                    requestForm.setPassport(registrationForm.getPassportEditText().getText().toString());
                                }
                            }


                        });
                    }

        // These labels, passport filters and the image path all come from the arguments read in
        // onCreate. The image is a path from ARG_IMAGE in the full flow and "" in the address-only
        // flow. submitRegistration later replaces it with base64 when the record's image file
        // exists.
        registrationForm.updateDocumentLabel(idType);
        registrationForm.updatePassportFilters(idType);
        registrationForm.updateDocumentTypeLabel(idType);
        registrationForm.setImagePath(image);
        requestForm.setImage(registrationForm.getImagePath());
        registrationForm.setCaptureIdVisible(true);

        // Validates the country on Next or Done. Returning false lets the system still carry out
        // its default handling of that action.
        registrationForm.setCountryEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                    registrationForm.performCountryValidation();
                }
                return false;
            }
        });
        // On blur, each field is validated through the handler named here: country, address, unit
        // number, street and taman.
        registrationForm.setCountryFocusListener((v, hasFocus) -> onNameFocusLost(v, hasFocus));
        registrationForm.setAddressFocusListener((v, hasFocus) -> onIdFocusLost(v, hasFocus));
        registrationForm.setUnitNoFocusListener((v, hasFocus) -> onPostcodeFocusLost(v, hasFocus));
        registrationForm.setStreetFocusListener((v, hasFocus) -> onDobFocusLost(v, hasFocus));
        registrationForm.setTamanFocusListener((v, hasFocus) -> onNationalityFocusLost(v, hasFocus));

        // Postcode next action
        registrationForm.setPostcodeEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                    String postcode = v.getText().toString();
                    if (!registrationForm.fillAddressFromPostcode(postcode, locationHelper)) {
                        registrationForm.setPostcodeError(translateError(DSARegistrationInformationFragment.this,
                                "user_register.form.error.invalid_postcode",
                                DSARegistrationInformationFragment.this.getString(R.string.user_register_form_error_invalid_postcode)));
                    } else {
                        registrationForm.clearPostcodeError();
                    }
                        resetFormState(DSARegistrationInformationFragment.this);
                }

                return false;
            }

        });

        // Clear error on every change and validate once 5 digits are entered
        registrationForm.addPostcodeWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                registrationForm.clearPostcodeError();

                String postcode = s.toString();
                // Works only at exactly five characters. For example, "1234" does nothing, while
                // "12345" runs the lookup and stores the postcode in requestForm. The lookup
                // result is ignored here, so an unknown five-digit postcode is still stored, and
                // its error appears only on blur or on the editor action.
                if (postcode.length() == 5) {
                    registrationForm.fillAddressFromPostcode(postcode, locationHelper);
                    requestForm.setPostcode(postcode);
                }
            }


        });

        // On postcode focus lost
        registrationForm.setPostcodeFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    registrationForm.validatePostcode(locationHelper);
                }
            }
        });

        // View captured image
        registrationForm.setCapturedImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String image = registrationForm.getImagePath();
                if (!ValidUtil.isEmpty(image)) {
                    ImageDialog.Builder builder = new ImageDialog.Builder(getActivity());
                    builder.setMessageKey(image);
                    builder.setNegativeText(translateButton(DSARegistrationInformationFragment.this,
                            "global.label.close",
                            DSARegistrationInformationFragment.this.getString(R.string.global_label_close)));
                    builder.setPositiveHidden(true);
                    builder.build().show();
                }
            }
        });

        // Retake image
        registrationForm.setCaptureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                                    registrationForm.resetCapturedImage();
            }
        });

        // Submit registration form
        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canSubmitForm(DSARegistrationInformationFragment.this, registrationForm)) {
                    if(isDealerStaffInfoRequired(DSARegistrationInformationFragment.this, "new_registration.add_dealer_staff_info")) {
                        navigateForResult(DSARegistrationInformationFragment.this, "", "", "", 208);
                    } else {
                    if (inputAddressOnly) {
                            saveFormForLater(DSARegistrationInformationFragment.this, registrationForm);
                        buttonSubmit.setEnabled(false);
                    } else {
                            showRegistrationConfirm(DSARegistrationInformationFragment.this, registrationForm);
                    }
                    }
                }
            }
        });

        // The MSISDN row is hidden in both flows.
        rlSelectedMsisdn.setVisibility(View.GONE);
    }

    /**
     * Each of these five handlers runs its validation only when focus leaves the field. Gaining
     * focus does nothing.
     */
    private void onNameFocusLost(View v, boolean hasFocus) {
        if (!hasFocus) {
            registrationForm.validateCountry();
        }
    }

    private void onIdFocusLost(View v, boolean hasFocus) {
        if (!hasFocus) {
            registrationForm.validateAddress();
        }
    }

    private void onPostcodeFocusLost(View v, boolean hasFocus) {
        if (!hasFocus) {
            registrationForm.validateUnitNo();
        }
    }

    private void onDobFocusLost(View v, boolean hasFocus) {
        if (!hasFocus) {
            registrationForm.validateStreetName();
        }
    }

    private void onNationalityFocusLost(View v, boolean hasFocus) {
        if (!hasFocus) {
            registrationForm.validateTamanName();
        }
    }

    /**
     * Checks every field instead of stopping at the first failure, so all errors are shown at
     * once. Each focus call is passed the current isValid, so only the first failing field is
     * focused. For example, if the street and the taman both fail, focusStreet(true) runs, then
     * focusTaman(false). An exception is logged and the value reached so far is returned.
     */
    public final boolean validateRegistrationForm(UserRegistrationForm form) {
        boolean isValid = true;
        try {
            // Passport and IMM13 use the unit, street and taman fields. Every other id type uses
            // the single address field.
            if (!"Passport".equals(idType) && !"IMM13".equals(idType)) {
                // Validate address
                if (!form.validateAddress()) {
                    form.focusAddress(true);
                    isValid = false;
                }
            } else {
                // Validate unit no
                if (!form.validateUnitNo()) {
                    form.focusUnitNo(true);
                    isValid = false;
                }
                // Validate street
                if (!form.validateStreetName()) {
                    form.focusStreet(isValid);
                    isValid = false;
                }
                // Validate taman
                if (!form.validateTamanName()) {
                    form.focusTaman(isValid);
                    isValid = false;
                }
            }
            // Validate postcode
            if (!form.validatePostcode(locationHelper)) {
                form.focusPostcode(isValid);
                isValid = false;
            }
            // Validate city
            if (!form.validateCity()) {
                form.focusCity(isValid);
                isValid = false;
            }
            // Validate state
            if (!form.validateState()) {
                form.focusState(isValid);
                isValid = false;
            }

            // In the address-only flow, the identity, date of birth, gender and image checks are
            // skipped.
            if (inputAddressOnly) {
                return isValid;
            }

            // Validate full name
            if (!form.validateFullName()) {
                form.focusFullName(isValid);
                isValid = false;
            }

            // Malaysians must give an NRIC. Everyone else must give a passport and a country, both
            // checked against the form's own isMalaysian.
            if (form.isMalaysian()) {
                // Validate nric
                if (!form.validateNric(idType)) {
                    form.focusNric(isValid);
                    isValid = false;
                }
            } else {
                // Validate passport
                if (!form.validatePassport(idType)) {
                    form.focusPassport(isValid);
                    isValid = false;
                }
            }

            // Make sure country is filled for non-Malaysian
            if (!form.isMalaysian()) {
                if (!form.validateCountry()) {
                    form.focusCountry(isValid);
                    isValid = false;
                }
            }
            // Dob
            if (!form.validateDob()) {
                form.focusDob(isValid);
                isValid = false;
            }
            // Gender
            if (!form.validateGender()) {
                form.focusGender(isValid);
                isValid = false;
            }
            // Image
            if (!form.validateImage()) {
                form.focusState(isValid);
                return false;
            }
        } catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "registrationForm=[" + form + "]", e);
            }
        }
        return isValid;
    }

    /**
     * Lets DatePickerClickListener ignore clicks while a picker from an earlier click is still
     * attached.
     */
    public final boolean isDatePickerAdded() {
        return datePicker != null && datePicker.isAdded();
    }
    /**
     * A null form shows nothing. The message is the formatted MSISDN, then a newline, then the
     * translated confirm text, so getMsisdnInfo must return a number here.
     */
    public final void showConfirmDialog(UserRegistrationForm registrationForm) {
        if (registrationForm != null) {
            String msisdnNumber = getMsisdnInfo().getFormattedNumber();
            String confirmMessage = DSARegistrationInformationFragment.translateLabel(this, "user_register.confirm.message",
                    DSARegistrationInformationFragment.this.getString(R.string.user_register_confirm_message));
            Dialog dialog = DialogFactory.createConfirmDialog(getActivity(),
                    translateLabel(this, "user_register.confirm.title", getString(R.string.user_register_confirm_title)),
                    msisdnNumber + "\n" + confirmMessage);
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(final DialogInterface dialogInterface) {
                    // The button labels come from getString, which needs an attached fragment. If
                    // the fragment was detached before the dialog appeared, the buttons are left
                    // unset.
                    if (!isAdded()) {
                        return;
                    }

                    // This cast requires DialogFactory.createConfirmDialog to return an
                    // app.ui.bottomsheet.BottomSheetDialog.
                    final BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
                    bottomSheetDialog.setPositiveButton(translateTitle(DSARegistrationInformationFragment.this,
                            "user_register.confirm.confirm",
                            DSARegistrationInformationFragment.this.getString(R.string.user_register_confirm_confirm)),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Confirm hands the typed values on (date of birth, gender and
                                    // the camera as capture method straight to the stored line), saves
                                    // the form and goes on to plan configuration, dismisses the dialog
                                    // and then drops "register.saved.form" from the shared Bundle, if
                                    // there is one.
                                    userRegistration.setFullName(registrationForm.getFullName());
                                    userRegistration.setNric(registrationForm.getNric());
                                    userRegistration.setPassportNumber(registrationForm.getPassport());
                                    userRegistration.setImageFile(registrationForm.getImagePath());
                                    userRegistration.setCountry(registrationForm.getCountry());
                                    userRegistration.setCitizenship(registrationForm.getNationalityLabel());
                                    requestForm.setDob(registrationForm.getDob());
                                    requestForm.setGender(registrationForm.getGender());
                                    requestForm.setCaptureMethod("Camera");
                                    // saveFormForLater runs submitRegistration, which reads the
                                    // userRegistration fields set just above, so those setters
                                    // have to come first.
                                    saveFormForLater(DSARegistrationInformationFragment.this, registrationForm);
                                    bottomSheetDialog.dismiss();

                                    if(getSavedArguments() != null) {
                                        getSavedArguments().remove("register.saved.form");
                                    }
                                }
                            });
                    bottomSheetDialog.setNegativeButton(DSARegistrationInformationFragment.translateButton(DSARegistrationInformationFragment.this,
                            "user_register.confirm.cancel",
                            DSARegistrationInformationFragment.this.getString(R.string.user_register_confirm_cancel)),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Cancel only closes the dialog. Nothing is saved, and the
                                    // form keeps what was typed.
                                    bottomSheetDialog.dismiss();
                                }
                            });
                }
            });
            dialog.show();
        }

    }

    /**
     * Builds and saves the DSA request. A null form does nothing. userRegistration and the
     * activity are dereferenced, so this needs an attached instance. Without a location fix,
     * longitude and latitude are empty strings. Consent is always "true" and the referral code is
     * always empty.
     */
    public final void submitRegistration(UserRegistrationForm form) {
        if (form != null) {
            // The progress dialog opens before the save and is not closed in this method.
            showDefaultProgressDialog();
            hideKeyboard();
            requestForm.setCellId(AppUtil.getCellId(getContext()));
            requestForm.setConsent("true");
            requestForm.setReferralCode("");
            Location location = LocationUtil2.getCurrentLocation();
            if(location != null){
                requestForm.setLongitude(String.valueOf(location.getLongitude()));
                requestForm.setLatitude(String.valueOf(location.getLatitude()));
            } else {
                requestForm.setLongitude("");
                requestForm.setLatitude("");
            }

            // Activity.getPreferences uses a file tied to the activity's class, so these keys can
            // be read back only through that activity.
            SharedPreferences prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();

            // The image path is taken from the record's image file. If the file exists, it is decoded
            // as RGB_565 (2 bytes per pixel instead of 4 for ARGB_8888), sent as base64, and its
            // path is kept under "dsa_image". If this step throws, the error is logged and the
            // image set earlier in setupRegistrationForm remains.
            String dsaImagePath = userRegistration.getImageFile();
            if (FileUtil.fileExists(dsaImagePath)) {
                try {


                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // With RGB_565, a 1000 by 1000 photo decodes to about 2 MB instead of 4 MB.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;

                    options.inDither = true;

                    Bitmap bitmap = BitmapFactory.decodeFile(dsaImagePath, options) ;

                    // Convert to base64 string
                    String base64String = Base64Util.encodeBitmapToBase64(bitmap);
                    requestForm.setImage(base64String);

                    // apply writes to disk in the background, so the path is not necessarily on
                    // disk yet when this method returns.
                    editor.putString("dsa_image", dsaImagePath);
                    editor.apply();
                } catch (Exception e) {
                    if (Log.isLoggable(TAG, Log.ERROR)) {
                        Log.e(TAG, "file=[" + dsaImagePath + "]", e);
                    }
                }
            }

            Log.d(TAG, "dsaRequestForm.getDsaImage() = "+requestForm.getImage());

            // Fields set from requestForm's own getters, such as dealer code, date of birth,
            // gender, MSISDN, account type and email, keep whatever the watchers, the date picker
            // and Confirm stored earlier.
            requestForm.setDealerCode(requestForm.getDealerCode());
            // Identity fields come from userRegistration: the scanned document in the address-only
            // flow, the typed form (handed on at Confirm) in the full flow.
            requestForm.setFullName(userRegistration.getFullName());
            requestForm.setDob(requestForm.getDob());
            requestForm.setNric(userRegistration.getNric());
            requestForm.setSubtitle(userRegistration.getSubtitle());
            requestForm.setPassport(userRegistration.getPassportNumber());
            requestForm.setIdType(idType);
            requestForm.setCode(userRegistration.getCode());
            requestForm.setNationality(userRegistration.getCitizenship());
            requestForm.setValidity(userRegistration.getValidity());

            List<String> enteredAddresses = form.getAddressLines();
            String enteredAddress = TextUtils.join("\n", enteredAddresses);
            userRegistration.setTitle(enteredAddress);
            String remoteAddress = userRegistration.getTitle();
            if(!ValidUtil.isEmpty(remoteAddress)) {
                String[] addressLines = remoteAddress.split("\n");
                requestForm.setAddressLine1(addressLines.length >= 1 ? addressLines[0] : "");
                requestForm.setAddressLine2(addressLines.length >= 2 ? addressLines[1] : "");
                requestForm.setAddressLine3(addressLines.length >= 3 ? addressLines[2] : "");
            }
            userRegistration.setPostcode(form.getPostcode());
            userRegistration.setCity(form.getCity());
            // The state is kept in the category field, which is then copied to requestForm's state.
            userRegistration.setCategory(form.getState());
            requestForm.setPostcode(userRegistration.getPostcode());
            requestForm.setCity(userRegistration.getCity());
            requestForm.setState(userRegistration.getCategory());

            // Written only after the request's address, postcode, city and state are set, so these
            // keys hold the values being saved.
            SharedPreferences.Editor editor2 = prefs.edit();
            editor2.putString("getAddress1", requestForm.getAddressLine1());
            editor2.putString("getAddress2", requestForm.getAddressLine2());
            editor2.putString("getAddress3", requestForm.getAddressLine3());
            editor2.putString("getPostCode", requestForm.getPostcode());
            editor2.putString("getCity", requestForm.getCity());
            editor2.putString("getState", requestForm.getState());
            editor2.apply();
            requestForm.setCountry(userRegistration.getCountry());
            requestForm.setNationalityCode(requestForm.getNationalityCode());
            requestForm.setGender(requestForm.getGender());
            requestForm.setRegion(userRegistration.getRegion());
            requestForm.setMsisdn(requestForm.getMsisdn());
            requestForm.setAccountType(requestForm.getAccountType());
            requestForm.setEmail(requestForm.getEmail());
            requestForm.setStatus(userRegistration.getStatus());
            requestForm.setRemarks(userRegistration.getRemarks());
            // The request is saved before moving on to plan configuration.
            requestSubmitter.savePortInDsaForm(requestForm);
            setCurrentFragment(DSAPlanConfigurationFragment.newInstance());
        }
    }

    @OnClick
    public void onClickEditMsisdn() {
        openMsisdnEditor();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestForm is loaded here, before any view exists, because setupRegistrationForm and
        // its watchers write into it.
        super.onCreate(savedInstanceState);
        locationHelper = new PostalCodeDbManager(getActivity());
        new BravodexApiService(getActivity());
        requestSubmitter = new PrepaidPortInDbManager(getContext());
        requestForm = requestSubmitter.getPortInDsaForm();
        // Registered for the whole fragment lifetime and unregistered in onDestroy, not in
        // onDestroyView.
        ApiBus.register(this);
        Bundle args = getArguments();
        if (args != null) {
            idType = args.getString(ARG_ID_TYPE);
            image = args.getString(ARG_IMAGE);
            isMalaysian = args.getBoolean(ARG_IS_MALAYSIAN);
            // Defaults to false, which means the full flow. userRegistration stays null if the
            // Bundle has no record.
            inputAddressOnly = args.getBoolean(ARG_INPUT_ADDRESS_ONLY, false);
            userRegistration = args.getParcelable(ARG_USER_REGISTRATION);
            args.getBoolean(ARG_IS_PRE_ACTIVE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration_information, container, false);
        // Must run before tvMsisdn and tvSelectedMsisdn are used, and before setupRegistrationForm
        // touches buttonSubmit and rlSelectedMsisdn.
        ButterKnife.bind(this, view);
        tvMsisdn.setText(getMsisdnInfo().getFormattedNumber());
        tvSelectedMsisdn.setText(getLabel2("user_register.label.select_msisdn",
                getString(R.string.user_register_label_select_msisdn)));
        setToolbarTitle(getLabel2("user_register.title", getString(R.string.user_register_title)));
        setupRegistrationForm(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ApiBus.unregister(this);
    }

    private void clearSavedForm(DSARegistrationInformationFragment dsaRegistrationInformationFragment) {
        dsaRegistrationInformationFragment.showDefaultProgressDialog();
    }

    /**
     * translateLabel, translateTitle, translateButton and translateError all resolve a key through
     * getLabel2, with the given text as the fallback.
     */
    private static String translateLabel(DSARegistrationInformationFragment fragment, String key, String defaultValue) {
        return fragment.getLabel2(key, defaultValue);
    }

    private static String translateTitle(DSARegistrationInformationFragment fragment, String key, String defaultValue) {
        return fragment.getLabel2(key, defaultValue);
    }

    private static boolean canSubmitForm(DSARegistrationInformationFragment fragment, UserRegistrationForm userRegistrationForm) {
        return fragment.validateRegistrationForm(userRegistrationForm);
    }

    /**
     * Forwards the three strings and the request code unchanged to showStaffInfoSelectionDialog.
     * The submit button passes three empty strings and 208.
     */
    private static void navigateForResult(DSARegistrationInformationFragment fragment, String s, String s1, String s2, int requestAddStaffInfo) {
        fragment.showStaffInfoSelectionDialog(s, s1, s2, requestAddStaffInfo);
    }

    /**
     * Saves right away by running submitRegistration. Both the address-only submit and Confirm
     * come through here.
     */
    private static void saveFormForLater(DSARegistrationInformationFragment fragment, UserRegistrationForm registrationForm) {
        fragment.submitRegistration(registrationForm);
    }

    private static void showRegistrationConfirm(DSARegistrationInformationFragment fragment, UserRegistrationForm registrationForm) {
        fragment.showConfirmDialog(registrationForm);
    }

    private static String translateButton(DSARegistrationInformationFragment fragment, String key, String defaultValue) {
        return fragment.getLabel2(key, defaultValue);
    }

    private static String translateError(DSARegistrationInformationFragment fragment, String key, String defaultValue) {
        return fragment.getLabel2(key, defaultValue);
    }

    /**
     * Only hides the keyboard.
     */
    private static void resetFormState(DSARegistrationInformationFragment fragment) {
        fragment.hideKeyboard();
    }

    /**
     * These package-private accessors let DatePickerClickListener and DatePickerDateSetListener
     * reach the picker, the form and the request from outside the fragment.
     */
    static boolean isDatePickerShowing(DSARegistrationInformationFragment fragment) {
        return fragment.isDatePickerAdded();
    }

    static DatePickerFragment getDatePicker(DSARegistrationInformationFragment fragment) {
        return fragment.datePicker;
    }

    /**
     * Returns its argument, so the caller can store the picker and use it in one expression.
     */
    static DatePickerFragment setDatePicker(DSARegistrationInformationFragment fragment, DatePickerFragment datePickerFragment) {
        fragment.datePicker = datePickerFragment;
        return datePickerFragment;
    }

   static UserRegistrationForm getRegistrationForm(DSARegistrationInformationFragment fragment) {
        return fragment.registrationForm;
    }

    static DsaLineStore getRequestForm(DSARegistrationInformationFragment fragment) {
        return fragment.requestForm;
    }

    /**
     * Returns the static Bundle, which may be null, so callers check it first.
     */
    private static Bundle getSavedArguments() {
        return savedArguments;
    }

    /**
     * Checks whether the given config key is switched on. The submit button uses it to decide
     * whether dealer staff info must be collected before saving.
     */
    private static boolean isDealerStaffInfoRequired(DSARegistrationInformationFragment fragment, String key)
    {
        return fragment.isConfigEnabled(key);
    }
}
