/*
 * Collects a new subscriber's identity and address details, checks them, and sends a registration
 * request for a chosen mobile number and SIM. onCreate reads the ID type, image path and mode
 * flags from the arguments, and registers on ApiBus. onCreateView binds the views and calls
 * setupForm, which attaches watchers, focus validators and the submit handler to a
 * UserRegistrationForm. Submitting runs validateForm, optionally asks for dealer staff details
 * (request code 208, finished in onActivityResult), then either sends straight away in
 * address-only mode or after a confirm dialog. The API reply comes back through the @Subscribe
 * handlers, which open RegistrationSuccessFragment with the stored registrationData.
 */
package com.selmezo.bravodex2.fragments.registration;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.fragments.success.RegistrationSuccessFragment;
import com.selmezo.bravodex2.lib.api.response.RegisterNewSubscriberResponseMessage;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.api.response.model.Image;

import app.api.bus.ApiBus;
import app.bravodex.model.DsaSettings;
import app.bravodex.api.service.BravodexApiService;
import app.db.manager.PostalCodeDbManager;
import billing.identity.Msisdn;
import billing.identity.MyIdentityCard;
import app.util.AppUtil;
import app.util.Base64Util;
import app.util.DateUtil;
import app.util.FileUtil;
import app.util.LocationUtil2;
import app.util.ValidUtil;
import d.f.a.util.DialogFactory;
import app.plan.OrderDetails;
import app.ui.bottomsheet.BottomSheetDialog;
import app.camera.fragment.MainBaseFragment;
import app.ui.dialog.DatePickerFragment;
import app.ui.dialog.ImageDialog;
import app.register.userform.UserRegistrationForm;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class RegistrationInformationFragment extends MainBaseFragment {

    /**
     * Set by ButterKnife.bind in onCreateView and null before it, so setupForm has to run after
     * binding.
     */
    @BindView(R.id.btn_submit)
    public Button buttonSubmit;
    @BindView(R.id.tv_msisdn)
    public TextView tvMsisdn;
    @BindView(R.id.tv_selected_msisdn)
    public TextView tvSelectedMsisdn;

    /**
     * ID Type
     */
    public String idType;

    /**
     * image
     */
    public String image;

    /**
     * is Malaysian ?
     */
    public boolean isMalaysian;

    /**
     * When true, buildRegistrationRequest sends the SIM serial with a "-PA" suffix.
     */
    public boolean isPreActive;

    /**
     * MSISDN info
     */
    public Msisdn msisdn = null;

    /**
     * sim serial
     */
    public String simSerial = null;

    /**
     * imei
     */
    public String imei = null;

    /**
     * Created in setupForm; the listeners, validateForm and the submit paths all read this one
     * instance.
     */
    public UserRegistrationForm registrationForm;

    /**
     * Passed into UserRegistrationForm so the form's labels and messages go through this
     * fragment's getLocalizedString, falling back to the default value given.
     */
    public UserRegistrationForm.Localizer translator = new UserRegistrationForm.Localizer() {
        @Override
        public String translate(String key, String defaultValue) {
            return getLocalizedString(key, defaultValue);
        }
    };

    /**
     * Static, so it is shared by all instances and may be null; showConfirmDialog only removes the
     * "register.saved.form" entry from it.
     */
    public static Bundle sharedArguments;

    /**
     * Holds the last date picker built by the DOB click listener; isFragmentAttached reads it to
     * stop a second picker opening.
     */
    public DatePickerFragment datePicker;

    /**
     * Created in onCreate and used by the postcode lookup and validation listeners and by
     * validateForm.
     */
    public PostalCodeDbManager postalCodeDbManager;

    /**
     * True only for instances built by newAddressInstance; it makes validateForm stop after the
     * address checks and makes submit call submitRegistration instead of the confirm dialog.
     */
    public boolean inputAddressOnly = false;

    /**
     * The OrderDetails passed to newAddressInstance; submitRegistration writes the address into
     * it, so it has to be non-null in address-only mode.
     */
    public OrderDetails userRegistration = null;

    /**
     * Writes into the caller's Bundle rather than a new one, so entries already there, such as
     * ARG_MSISDN, ARG_SIM_SERIAL and ARG_IMEI, stay and are read later by the lazy getters.
     * Address-only mode is off and no OrderDetails is stored.
     */
    public static RegistrationInformationFragment newInstance(Bundle args, String idType, String image, boolean isMalaysian, boolean isPreActive) {
        args.putString("ARG_ID_TYPE", idType);
        args.putString("ARG_IMAGE", image);
        args.putBoolean("ARG_IS_MALAYSIAN",  isMalaysian);
        args.putBoolean("ARG_IS_PRE_ACTIVE", isPreActive);
        args.putBoolean("ARG_INPUT_ADDRESS_ONLY",  false);
        args.putParcelable("ARG_USER_REGISTRATION",  null);

        RegistrationInformationFragment f = new RegistrationInformationFragment();
        f.setArguments(args);

        return f;
    }

    /**
     * Address-only variant: the image path is empty and isMalaysian is false, so setupForm takes
     * the non-Malaysian branch, while userRegistration carries the earlier order details that
     * submitRegistration completes.
     */
    public static RegistrationInformationFragment newAddressInstance(Bundle args, String idType, OrderDetails userRegistration, boolean isPreActive) {
        args.putString("ARG_ID_TYPE", idType);
        args.putString("ARG_IMAGE", "");
        args.putBoolean("ARG_IS_MALAYSIAN",  false);
        args.putBoolean("ARG_INPUT_ADDRESS_ONLY",  true);
        args.putParcelable("ARG_USER_REGISTRATION",  userRegistration);
        args.putBoolean("ARG_IS_PRE_ACTIVE", isPreActive);

        RegistrationInformationFragment f = new RegistrationInformationFragment();
        f.setArguments(args);

        return f;
    }

    /**
     * Installed in setupForm as the country field's focus listener, so leaving the country field
     * runs the country check.
     */
    private void onNameFocusChange(View v, boolean focused) {
        if (!focused) {
            // invoke country validation
            registrationForm.validateCountry();
        }
    }

    /**
     * Installed in setupForm as the address field's focus listener.
     */
    private void onAddressFocusChange(View v, boolean focused) {
        if (!focused) {
            // invoke address validation
            registrationForm.validateAddress();
        }
    }
    /**
     * Installed in setupForm as the unit number field's focus listener.
     */
    private void onPostcodeFocusChange(View v, boolean focused) {
        if (!focused) {
            // invoke unit number validation
            registrationForm.validateUnitNo();
        }
    }

    /**
     * Installed in setupForm as the street field's focus listener.
     */
    private void onCityFocusChange(View v, boolean focused) {
        if (!focused) {
            // invoke street name validation
            registrationForm.validateStreetName();
        }
    }
    /**
     * Installed in setupForm as the taman field's focus listener.
     */
    private void onStateFocusChange(View v, boolean focused) {
        if (!focused) {
            // invoke taman name validation
            registrationForm.validateTamanName();
        }
    }

    /**
     * Shows the MSISDN with a warning and only sends the request when the user confirms;
     * cancelling just closes the dialog and leaves the form as it is.
     */
    public final void showConfirmDialog(final UserRegistrationForm form) {
        if (form != null) {
            Msisdn msisdn = getMsisdnInfo();
            // build the message
            String msisdnLabel = msisdn.getFormattedNumber();
            String msisdnWarning = getLocalizedString("user_register.confirm.message", getString(R.string.user_register_confirm_message));

            Dialog dialog = DialogFactory.createConfirmDialog(
                    getActivity(),
                    getLocalizedString("user_register.confirm.title", getString(R.string.user_register_confirm_title)),
                    msisdnLabel + "\n" + msisdnWarning);

            // The buttons are set in onShow, once the dialog exists on screen, because they live
            // on the BottomSheetDialog holder rather than being set at creation.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // ignore if fragment is no longer attached
                    if (!isAdded()) {
                        return;
                    }

                    // Relies on DialogFactory.createConfirmDialog returning a BottomSheetDialog;
                    // any other type would fail this cast.
                    final BottomSheetDialog holder = (BottomSheetDialog) dialog;

                    holder.setPositiveButton(
                            getLocalizedString("user_register.confirm.confirm", getString(R.string.user_register_confirm_confirm)),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDefaultProgressDialog();
                                    // Both the request and registrationData are stored before the
                                    // API call, because the ApiBus handlers pass registrationData
                                    // on to the next fragment when the reply arrives.
                                    registrationRequest = buildRegistrationRequest(form);
                                    registrationData = buildRegistrationData(registrationForm, msisdn.getNumber(), getSimSerial());
                                    apiService.registerNewSubscriber(registrationRequest);
                                    holder.dismiss();

                                    // After sending, any saved copy of the form under this key is
                                    // dropped from the shared Bundle.
                                    if (sharedArguments != null) {
                                        sharedArguments.remove("register.saved.form");
                                    }
                                }
                            });

                    holder.setNegativeButton(
                            getLocalizedString("user_register.confirm.cancel", getString(R.string.user_register_confirm_cancel)),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    holder.dismiss();
                                }
                            });
                }
            });
            dialog.show();
        }
    }

    /**
     * Address-only submit: completes the OrderDetails from newAddressInstance with the entered
     * address and reuses RegistrationIdentificationFragment's static builders for both the request
     * and registrationData.
     */
    public final void submitRegistration(UserRegistrationForm form) {
        if (form != null) {
            showDefaultProgressDialog();
            hideKeyboard();

            List<String> addressLines = null;
            // Passport and IMM13 forms use separate unit, street and taman inputs (flags in
            // setupForm, checks in validateForm), so their lines come from getAddressLines; other
            // types read the single address editor.
            if ("Passport".equals(idType) || "IMM13".equals(idType)) {
                addressLines = form.getAddressLines();
            } else {
                addressLines = form.getAddressLinesFromEditor();
            }

            // Lines are joined with newlines, e.g. ["Line A", "Line B"] becomes "Line A\nLine B",
            // and stored as the order's title; the city goes to description and the state to
            // category.
            String address = TextUtils.join("\n", addressLines);
            userRegistration.setTitle(address);

            userRegistration.setPostcode(form.getPostcode());
            userRegistration.setDescription(form.getCity());
            userRegistration.setCategory(form.getState());

            // A null MSISDN is passed to createRegistrationForm as is, but becomes "" for
            // buildRegistrationData.
            Msisdn msisdn1 = getMsisdnInfo();
            BravodexApiService.RegistrationForm request = RegistrationIdentificationFragment.createRegistrationForm(
                    getActivity(),
                    userRegistration,
                    msisdn1,
                    getSimSerial(),
                    getImei(),
                    staffStore.getStaffCode(),
                    staffStore.getStaffName(),
                    staffStore.getStaffContact()
            );
            registrationData = RegistrationIdentificationFragment.buildRegistrationData(
                    userRegistration,
                    msisdn1 == null ? "" : msisdn1.getNumber(),
                    getSimSerial()
            );
            apiService.registerNewSubscriber(request);
        }
    }

    /**
     * Appends the ID photo to the DsaSettings image list, creating and attaching the list first if
     * it is null, so later readers see the same list.
     */
    public final void addCapturedImage(DsaSettings buildRegistrationData, UserRegistrationForm form) {
        // include the captured image in the request
        List<Image> imageList = buildRegistrationData.getImages();
        if (imageList == null) {
            imageList = new ArrayList<>();
            buildRegistrationData.setImages(imageList);
        }

        // The document name depends only on the form's Malaysian flag, not on idType.
        String docName = (form.isMalaysian()) ? "malaysianIc" : "nonMalaysianIc";

        String uuid = UUID.randomUUID().toString();
        String imgBaseString = "";

        String imagePath = form.getImagePath();
        // No image entry is added when the file is missing. If decoding or encoding throws, the
        // error is logged and an entry is still added with empty media.
        if (FileUtil.fileExists(imagePath)) {
            try {
                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, which halves the
                // memory used by the decoded photo; dithering reduces banding from the smaller
                // colour depth.
                bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                bitmapOptions.inDither = true;

                Bitmap idBitmap = BitmapFactory.decodeFile(imagePath, bitmapOptions);
                imgBaseString = Base64Util.encodeBitmapToBase64(idBitmap);

                // Only the Base64 string is kept, so the pixel memory is freed as soon as encoding
                // finishes.
                if (idBitmap != null && !idBitmap.isRecycled()) {
                    idBitmap.recycle();
                }
            } catch (Exception e) {
                Log.e("RegistrationInformation", "addCapturedImageToRequestForm: " + e.getMessage());
            }


            imageList.add(
                    new Image.Builder()
                            .documentName(docName)
                            .documentType("1")
                            .id(uuid)
                            .media(imgBaseString)
                            .source("2")
                            .build()
            );
        }
    }

    /**
     * Format the ID Number for API
     *
     * @param idNumber the original ID Number
     * @param primary  flag if primary number
     * @return the formatted number
     */
    public final String formatIdNumber(String idNumber, boolean primary) {
        // Null gives "" for both the primary and the secondary call.
        if (idNumber == null) {
            return "";
        }

        // This part is to format the ID Number to API format
        // A 12 digit number is the primary ID, any other length is the secondary ID
        // Only one of primary and secondary ID is returned non-empty
        idNumber = idNumber.trim().replaceAll("-", "");

        // After trimming and dash removal, "123456-78-9012" becomes "123456789012" (12 digits) and
        // is returned only as primary; "A1234-5" becomes "A12345" and is returned only as
        // secondary. So a non-null number ends up in exactly one of the two slots.
        if (idNumber.length() == 12) {
            return (primary) ? idNumber : "";
        } else {
            return (!primary) ? idNumber : "";
        }
    }

    /**
     * Returns null unless the form, the MSISDN and the SIM serial are all present; otherwise fills
     * every request field from the form, the device, the stored staff values and the fragment's ID
     * type.
     */
    public final BravodexApiService.RegistrationForm buildRegistrationRequest(UserRegistrationForm form) {
        Msisdn msisdnInfo = getMsisdnInfo();
        String simSerial = getSimSerial();
        String imeiNum = getImei();

        String prefDistrib = staffStore.getStaffCode();
        String prefMaam = staffStore.getStaffName();
        String prefBmea = staffStore.getStaffContact();

        boolean ok = form != null && msisdnInfo != null && simSerial != null;
        BravodexApiService.RegistrationForm request = null;
        if (ok) {
            request = new BravodexApiService.RegistrationForm();

            // get location (if available)
            Location currentLocation = LocationUtil2.getLastLocation();
            if (currentLocation != null) {
                request.setLongitude(String.valueOf(currentLocation.getLongitude()));
                request.setLatitude(String.valueOf(currentLocation.getLatitude()));
            } else {
                request.setLongitude("");
                request.setLatitude("");
            }

            String androidId = AppUtil.getDeviceId(getActivity());
            request.setAndroidId(androidId);

            // ID Photo
            String imagePath = form.getImagePath();
            // The image is set only if the file exists and decoding and encoding succeed; a
            // failure is logged, and the request is still built without an image.
            if (FileUtil.fileExists(imagePath)) {
                String imgBaseString;
                try {
                    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                    bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                    bitmapOptions.inDither = true;

                    Bitmap idBitmap = BitmapFactory.decodeFile(imagePath, bitmapOptions);
                    imgBaseString = Base64Util.encodeBitmapToBase64(idBitmap);

                    request.setImage(imgBaseString);
                } catch (Exception e) {
                    if (Log.isLoggable("RegistrationInformation", Log.ERROR)) {
                        Log.e("RegistrationInformation", "file=[" + imagePath + "]", e);
                    }
                }
            }

            request.setSubscriberMsisdn(msisdnInfo.getNumber());
            // add -PA string for pre-active user
            if (isPreActive) {
                request.setSimSerialNo(simSerial + "-PA");
            } else {
                request.setSimSerialNo(simSerial);
            }
            request.setImei(imeiNum);
            request.setCountry(form.getCountry());

            // Parsing and then formatting with the same pattern turns the DOB into a normalized
            // yyyy-MM-dd string; if either step throws, the date of birth stays unset and the
            // error is only logged.
            try {
                String dobString = form.getDob();
                Date d = DateUtil.parseDateWithDefaultZone("yyyy-MM-dd", dobString);
                String date = DateUtil.formatDate("yyyy-MM-dd", d);
                request.setDateOfBirth(date);
            } catch (Exception e) {
                if (Log.isLoggable("RegistrationInformation", Log.ERROR)) {
                    Log.e("RegistrationInformation", e.getMessage(), e);
                }
            }

            request.setStatus("0"); // static [0]
            request.setFullName(form.getFullName());
            // The three ID helpers choose by nationality and idType, so fields that don't apply
            // are sent as "".
            request.setNric(getPrimaryIdNumber(form));
            request.setOtherId(getSecondaryIdNumber(form));
            request.setPassport(getPassportNumber(form));
            request.setMalaysiaCountry(form.getMalaysiaCountry());
            request.setNationality(form.getNationalityLabel());
            request.setRace(form.getRace());
            request.setGender(form.getGender());

            List<String> addressLines = null;
            if ("Passport".equals(idType) || "IMM13".equals(idType)) {
                addressLines = form.getAddressLines();
            } else {
                addressLines = form.getAddressLinesFromEditor();
            }
            // Missing lines are sent as a single space and lines after the third are dropped; with
            // two lines, address3 is " ".
            String addressLine1 = addressLines.size() >= 1 ? addressLines.get(0) : " ";
            String addressLine2 = addressLines.size() >= 2 ? addressLines.get(1) : " ";
            String addressLine3 = addressLines.size() >= 3 ? addressLines.get(2) : " ";
            request.setAddress1(addressLine1);
            request.setAddress2(addressLine2);
            request.setAddress3(addressLine3);

            request.setPostcode(form.getPostcode());
            request.setCity(form.getCity());
            request.setState(form.getState());
            request.setIdType(idType);
            request.setIdCapturedMethod("Camera");
            request.setStaffCode(prefDistrib);
            request.setStaffName(prefMaam);
            request.setStaffContact(prefBmea);
        }

        return request;
    }

    public DsaSettings registrationData;

    /**
     * Builds the DsaSettings record from the same form values as the request, minus device and
     * staff data, plus product type and the ID photo; this record is what the ApiBus handlers pass
     * to RegistrationSuccessFragment.
     */
    public DsaSettings buildRegistrationData(UserRegistrationForm form, String msisdn, String simSerial) {
        DsaSettings data = new DsaSettings();

        data.setPrimaryIdNumber(getPrimaryIdNumber(form));
        data.setSecondaryIdNumber(getSecondaryIdNumber(form));
        data.setPassportNumber(getPassportNumber(form));

        data.setSimSerial(simSerial);
        // A null MSISDN is stored as "", while a null SIM serial is stored as is.
        data.setMsisdn(msisdn == null ? "" : msisdn);

        // Same DOB normalization as in buildRegistrationRequest; on failure the DOB is left unset.
        try {
            String dobString = form.getDob();
            Date d = DateUtil.parseDateWithDefaultZone("yyyy-MM-dd", dobString);
            String date = DateUtil.formatDate("yyyy-MM-dd", d);
            data.setDob(date);
        } catch (Exception e) {
            if (Log.isLoggable("RegistrationInformation", Log.ERROR)) {
                Log.e("RegistrationInformation", e.getMessage(), e);
            }
        }

        data.setCountry(form.getCountry());
        data.setMalaysiaCountry(form.getMalaysiaCountry());
        data.setNationality(form.getNationalityLabel());

        data.setRace(form.getRace());
        data.setGender(form.getGender());

        List<String> addressLines = null;
        if ("Passport".equals(idType) || "IMM13".equals(idType)) {
            addressLines = form.getAddressLines();
        } else {
            addressLines = form.getAddressLinesFromEditor();
        }

        String addressLine1 = addressLines.size() >= 1 ? addressLines.get(0) : " ";
        String addressLine2 = addressLines.size() >= 2 ? addressLines.get(1) : " ";
        String addressLine3 = addressLines.size() >= 3 ? addressLines.get(2) : " ";
        data.setAddressLine1(addressLine1);
        data.setAddressLine2(addressLine2);
        data.setAddressLine3(addressLine3);
        data.setPostcode(form.getPostcode());
        data.setCity(form.getCity());
        data.setState(form.getState());
        data.setProductType("starterpack");
        data.setIdType(idType);
        data.setCaptureSource("Camera");

        // Runs last so the image entry is added to a record whose other fields are already filled.
        addCapturedImage(data, form);

        return data;
    }

    /**
     * Get the IMEI number
     *
     * @return the IMEI, or an empty string if unavailable
     */
    public final String getImei() {
        // Read from the arguments on first use and cached; the result is "" rather than null when
        // there is no ARG_IMEI.
        if (imei == null) {
            Bundle args = getArguments();
            if (args != null) {
                imei = args.getString("ARG_IMEI");
            }
        }
        return (imei == null) ? "" : imei;
    }

    /**
     * Get the SIM Serial
     *
     * @return the sim serial
     */
    public final String getSimSerial() {
        // Cached from ARG_SIM_SERIAL but may still return null, and a null here makes
        // buildRegistrationRequest return null.
        if (simSerial == null) {
            Bundle args = getArguments();
            if (args != null) {
                simSerial = args.getString("ARG_SIM_SERIAL");
            }
        }
        return simSerial;
    }

    /**
     * Get the MSISDN information
     *
     * @return the msisdn information
     */
    public final Msisdn getMsisdnInfo() {
        // A value that won't parse is logged and left null, so each later call reads the argument
        // and tries again; callers get null when parsing fails or there are no arguments.
        if (msisdn == null) {
            Bundle args = getArguments();
            if (args != null) {
                String selectedMsisdn = args.getString("ARG_MSISDN");
                try {
                    msisdn = new Msisdn(selectedMsisdn);
                } catch (Exception e) {
                    if (Log.isLoggable("RegistrationInformation", Log.WARN)) {
                        Log.w("RegistrationInformation", e.getMessage(), e);
                    }
                    msisdn = null;
                }
            }
        }
        return msisdn;
    }

    public final String getPrimaryIdNumber(UserRegistrationForm form) {
        if (form.isMalaysian()) {
            // For Malaysians only MyTentera, MyPR, MyKas and DraleVex give a value; the first
            // three go through formatIdNumber, so only a 12-digit number counts as primary.
            switch (idType) {
                default:
                    return "";

                case "MyTentera":
                case "MyPR":
                case "MyKas":
                    return this.formatIdNumber(
                            form.getNric(),
                            true);
                case "DraleVex":
                    // DraleVex keeps its value regardless of length, with only dashes removed. A null
                    // NRIC stays null here, unlike formatIdNumber, which returns "".
                    String noDash = (form.getNric() != null) ? form.getNric().replaceAll("-", "") : form.getNric();
                    return noDash;
            }
        } else {
            // Every non-Malaysian type, listed or not, falls into the same branch and gives "".
            switch (idType) {
                default:
                case "Passport":
                case "IMM13":
                case "iKad":
                    return "";
            }
        }
    }

    public final String getSecondaryIdNumber(UserRegistrationForm form) {
        if (form.isMalaysian()) {
            // Pairs with getPrimaryIdNumber: for MyTentera, MyPR and MyKas an NRIC that isn't 12
            // digits after dash removal goes here instead of to the primary field.
            switch (idType) {
                case "MyTentera":
                case "MyPR":
                case "MyKas":
                    return this.formatIdNumber(
                            form.getNric(),
                            false);
                default:
                    return "";
            }
        } else {
            switch(idType) {
                // For non-Malaysian iKad and IMM13 the number typed in the passport field is sent
                // as the other ID, while getPassportNumber gives "" for them.
                case "iKad":
                case "IMM13":
                    return form.getPassport();
                default:
                    return "";
            }
        }
    }

    /**
     * Gives a value only for a non-Malaysian form with ID type Passport; all other cases give "".
     */
    public final String getPassportNumber(UserRegistrationForm form) {
        if (form.isMalaysian()) {
            return "";
        }

        switch (idType) {
            case "Passport":
                return form.getPassport();
            default:
                return "";
        }
    }

    /**
     * Handle button to edit MSISDN
     */
    @OnClick
    public void onClickEditMsisdn() {
        onEditMsisdn();
    }

    /**
     * Handle button to edit MSISDN
     */
    public final void onEditMsisdn() {
        // Goes back to the selection screen with the same arguments Bundle, so the ID type, image
        // and other entries written by newInstance go with it.
        replaceFragment(RegistrationSelectionFragment.newInstance(getArguments()));
    }

    /**
     * Has to run after onCreate has read the arguments, because idType, isMalaysian and
     * inputAddressOnly are fixed into the form at construction, and after view binding, because
     * the submit button is used at the end.
     */
    public final void setupForm(View view) {
        registrationForm = new UserRegistrationForm(
                getActivity(), staffStore.getNewEntryTargetSystem(), view, this.isMalaysian, translator,
                this.purchaseStore,
                this.inputAddressOnly ,
                "Passport".equals(idType) ,
                "IMM13".equals(idType)
        );

        // converts the full name to uppercase
        registrationForm.addFullNameWatcher(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String beforeString = s.toString();

                // setText fires this watcher again, but on that pass the text is already upper
                // case, so the check stops the loop; moving the selection to the end keeps the
                // cursor after the last character.
                if(!beforeString.equals(beforeString.toUpperCase())) {
                    String afterString = beforeString.toUpperCase();
                    registrationForm.getFullNameEditText().setText(afterString);
                    registrationForm.getFullNameEditText().setSelection(registrationForm.getFullNameEditText().getText().length());

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // ignore
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ignore
            }
        });

        registrationForm.setDobClickListener(new View.OnClickListener() {
            // Kept in this listener instance across clicks, so the picker reopens on the last
            // chosen date.
            private Calendar selectedCalendar;

            @Override
            public void onClick(View view) {
                // The flag is true while an earlier date picker is still added, so repeat taps
                // don't stack dialogs.
                boolean fragmentIsAttached = isFragmentAttached();
                if (fragmentIsAttached) {
                    return;
                }

                // On first use the calendar is seeded from a DOB already in the form; a DOB that
                // won't parse leaves it null.
                if (selectedCalendar == null) {
                    String dobString = registrationForm.getDob();
                    if (!ValidUtil.isEmpty(dobString)) {
                        Date date = DateUtil.parseDateWithDefaultZone("yyyy-MM-dd", dobString);
                        if (date != null) {
                            this.selectedCalendar = Calendar.getInstance();
                            this.selectedCalendar.setTime(date);
                        }
                    }
                }

                DatePickerFragment.Builder builder = new DatePickerFragment.Builder();
                builder.setListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar calendar = Calendar.getInstance();
                        // DatePicker months are zero-based, the same as Calendar.set, so the
                        // values pass through unchanged.
                        calendar.set(year, monthOfYear, dayOfMonth);
                        selectedCalendar = calendar;
                        registrationForm.setDob(DateUtil.formatDate("yyyy-MM-dd", calendar.getTime()));
                    }
                });

                datePicker = builder.build();
                // Dates after today can't be picked.
                datePicker.setMaxDate(new Date());
                datePicker.setCalendar(this.selectedCalendar);
                datePicker.show(getFragmentManager(), "date.picker");
            }
        });

        // add focus listener
        registrationForm.setFullNameFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    registrationForm.validateFullName();
                }
            }
        });

        // Malaysians enter an NRIC with special focus handling; everyone else gets passport and
        // country listeners.
        if (isMalaysian) {
            // disable police/army ID.
            registrationForm.addNricWatcher(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The police/army ID field is enabled only while the NRIC is empty, so the two
                    // can't both be filled.
                    registrationForm.setPoliceArmyIdEnabled(s.length() == 0);

                    String nric = registrationForm.getNric();
                    registrationForm.onNricChanged(nric);
                }
            });

            registrationForm.setNricEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // NEXT is always consumed here; focus jumps to the address input only when the
                    // police/army ID field is disabled.
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        // skip the police/army ID field when it is disabled
                        if (!registrationForm.isPoliceArmyIdEnabled()) {
                            registrationForm.focusAddressInput();
                        }
                        return true;
                    }
                    return false;
                }
            });

            registrationForm.setNricFocusListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // On leaving, the NRIC is shown formatted with a 14-character limit and
                    // validated; on entering, it goes back to the raw number with a 12-character
                    // limit. If MyIdentityCard can't parse it, the typed text is used, with dashes
                    // removed on entry.
                    String nric = registrationForm.getNric();
                    if (!ValidUtil.isEmpty(nric)) {
                        MyIdentityCard myIdentityCard = null;
                        try {
                            myIdentityCard = new MyIdentityCard(nric);
                        } catch (Exception e) {
                            if (Log.isLoggable("RegistrationInformation", Log.WARN)) {
                                Log.w("RegistrationInformation", e.getMessage(), e);
                            }
                        }
                        if (!hasFocus) {
                            registrationForm.setNricMaxLength(14);
                            registrationForm.setNric(myIdentityCard != null ? myIdentityCard.getFormattedNumber() : nric);
                            registrationForm.validateNric(idType);
                        } else {
                            registrationForm.setNricMaxLength(12);
                            registrationForm.setNric(myIdentityCard != null ? myIdentityCard.getNumber() : nric.replace("-", ""));
                        }
                    }
                    // Runs on every focus change, even with an empty NRIC, so the police/army ID
                    // field follows the same rule as in the watcher.
                    registrationForm.setPoliceArmyIdEnabled(ValidUtil.isEmpty(nric));
                }
            });
        } else {
            // Leaving the passport field validates it against the ID type; the watchers below
            // upper-case country and passport the same way as the full name.
            registrationForm.setPassportFocusListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        registrationForm.validatePassport(idType);
                    }
                }
            });
            registrationForm.addCountryWatcher(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String beforeString = s.toString();

                    if(!beforeString.equals(beforeString.toUpperCase())) {
                        String afterString = beforeString.toUpperCase();
                        registrationForm.getCountryEditText().setText(afterString);
                        registrationForm.getCountryEditText().setSelection(registrationForm.getCountryEditText().getText().length());

                    }
                }
            });
            registrationForm.addPassportWatcher(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String beforeString = s.toString();

                    if(!beforeString.equals(beforeString.toUpperCase())) {
                        String afterString = beforeString.toUpperCase();
                        registrationForm.getPassportEditText().setText(afterString);
                        registrationForm.getPassportEditText().setSelection(registrationForm.getPassportEditText().getText().length());

                    }
                }
            });

        }
        // The labels and passport input filters depend on idType, so they are set once per form
        // build.
        registrationForm.updateDocumentLabel(idType);
        registrationForm.updatePassportFilters(idType);
        registrationForm.updateDocumentTypeLabel(idType);

        // set the image path
        registrationForm.setImagePath(image);
        registrationForm.setCaptureIdVisible(true);

        registrationForm.setCountryEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Validation runs on NEXT or DONE, but false is returned so the keyboard's own
                // focus move or close still happens.
                if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                    registrationForm.performCountryValidation();
                }
                return false;
            }
        });

        // Each field's focus change goes to one of the helper methods above, which validate only
        // when focus is lost.
        registrationForm.setCountryFocusListener((View.OnFocusChangeListener) (v, hasFocus) ->onNameFocusChange(v, hasFocus));
        registrationForm.setAddressFocusListener((View.OnFocusChangeListener) (v, hasFocus) ->onAddressFocusChange(v, hasFocus));
        registrationForm.setUnitNoFocusListener((View.OnFocusChangeListener) (v, hasFocus) ->onPostcodeFocusChange(v, hasFocus));
        registrationForm.setStreetFocusListener((View.OnFocusChangeListener) (v, hasFocus) ->onCityFocusChange(v, hasFocus));
        registrationForm.setTamanFocusListener((View.OnFocusChangeListener) (v, hasFocus) ->onStateFocusChange(v, hasFocus));

        registrationForm.setPostcodeEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                    String postcode = v.getText().toString();
                    // Pressing NEXT or DONE looks the postcode up; a failed lookup shows the
                    // invalid-postcode error, a successful one clears it.
                    if(!registrationForm.fillAddressFromPostcode(postcode, postalCodeDbManager)) {
                        registrationForm.setPostcodeError(getLocalizedString("user_register.form.error.invalid_postcode", getString(R.string.user_register_form_error_invalid_postcode)));
                    } else {
                        registrationForm.clearPostcodeError();
                    }
                    hideKeyboard();
                }
                return false;
            }
        });


        registrationForm.addPostcodeWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears the old error first. The watcher looks up only at exactly 5
                // characters and shows no error on a miss; the editor action and the focus check
                // report errors.
                registrationForm.clearPostcodeError();

                // look up the postcode once it has 5 characters
                String postcode = s.toString();

                if(postcode.length() == 5) {
                    registrationForm.fillAddressFromPostcode(postcode, postalCodeDbManager);
                }
            }
        });

        registrationForm.setPostcodeFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Leaving the field runs the full postcode check against the local database.
                    registrationForm.validatePostcode(postalCodeDbManager);
                }
            }
        });

        registrationForm.setCaptureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping capture clears the current captured image in the form.
                registrationForm.resetCapturedImage();
            }
        });

        registrationForm.setCapturedImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String imagePath = registrationForm.getImagePath();
                // The image dialog opens only when a path is set, and the path is passed as the
                // dialog's message key.
                if (!ValidUtil.isEmpty(imagePath)) {
                    ImageDialog.Builder builder = new ImageDialog.Builder(getActivity());
                    builder.setMessageKey(imagePath);
                    builder.setNegativeText(getLocalizedString("global.label.close", getString(R.string.global_label_close)));
                    builder.setPositiveHidden(true);
                    builder.build().show();

                }
            }
        });

        // set the button click listener
        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens unless validateForm passes; it has already focused the first
                // failing field.
                if (validateForm(registrationForm)) {

                    // show the dealer staff info page if enabled
                    if (isConfigEnabled("new_registration.add_dealer_staff_info")) {
                        // Request code 208 is the one onActivityResult checks, and that handler
                        // then continues with the same submit branch below.
                        showStaffInfoSelectionDialog("","","", 208);

                    } else {
                        if (inputAddressOnly) {
                            submitRegistration(registrationForm);
                            // The button stays disabled after an address-only submit, so a second
                            // tap can't send it again; the confirm-dialog path leaves it enabled.
                            buttonSubmit.setEnabled(false);
                        } else {
                            showConfirmDialog(registrationForm);
                        }
                    }
                }
            }
        });
    }

    /**
     * Validate the form
     *
     * @param form the {@link UserRegistrationForm}
     * @return true if the form is OK
     */
    public final boolean validateForm(UserRegistrationForm form) {

        // assume ok
        boolean ok = true;
        try {
            // Every check runs even after a failure, so all errors show at once. Each focus call
            // receives ok, which is true only until the first failure, so only the first failing
            // field gets true.
            if ("Passport".equals(idType) || "IMM13".equals(idType)) {
                if (!form.validateUnitNo()) {
                    form.focusUnitNo(ok);
                    ok = false;
                }
                if (!form.validateStreetName()) {
                    form.focusStreet(ok);
                    ok = false;
                }
                if (!form.validateTamanName()) {
                    form.focusTaman(ok);
                    ok = false;
                }
            } else {
                if (!form.validateAddress()) {
                    form.focusAddress(true);
                    ok = false;
                }
            }

            if(!form.validatePostcode(postalCodeDbManager)) {
                form.focusPostcode(ok);
                ok = false;
            }

            if(!form.validateCity()) {
                form.focusCity(ok);
                ok = false;
            }

            if(!form.validateState()) {
                form.focusState(ok);
                ok = false;
            }

            // Address-only mode stops after the address, postcode, city and state checks.
            if (inputAddressOnly) {
                return ok;
            }

            // check name
            if (!form.validateFullName()) {
                form.focusFullName(ok);
                ok = false;
            }

            if (form.isMalaysian()) {
                if (!form.validateNric(idType)) {
                    form.focusNric(ok);
                    ok = false;
                }
            } else {
                if (!form.validatePassport(idType)) {
                    form.focusPassport(ok);
                    ok = false;
                }
            }

            // check country
            if (!form.isMalaysian()) {
                // Country is checked only for non-Malaysians, who type it into a text field.
                if (!form.validateCountry()) {
                    form.focusCountry(ok);
                    ok = false;
                }
            }

            // check DOB
            if (!form.validateDob()) {
                form.focusDob(ok);
                ok = false;
            }
            // check gender
            if (!form.validateGender()) {
                form.focusGender(ok);
                ok = false;
            }

            if(!form.validateImage()) {
                form.focusState(ok);
                ok = false;
            }

        } catch (Exception e) {
            // An exception ends the checks; it is logged and ok is returned as it stood, so it is
            // still true if nothing had failed yet.
            if (Log.isLoggable("RegistrationInformation", Log.ERROR)) {
                Log.e("RegistrationInformation", "registrationForm=[" + form + "]", e);
            }
        }
        return ok;
    }

    /**
     * Refers to the date picker dialog, not to this fragment: true while a picker built by the DOB
     * listener is still added.
     */
    public final boolean isFragmentAttached() {
        return datePicker != null && datePicker.isAdded();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The postcode manager and API service have to exist before onCreateView, because
        // setupForm's listeners and the submit paths use them.
        postalCodeDbManager = new PostalCodeDbManager(getActivity());
        apiService = new BravodexApiService(getActivity());

        // Registration lets the @Subscribe handlers below receive API replies; onDestroy
        // unregisters it.
        ApiBus.register(this);

        // get the arguments
        Bundle args = getArguments();
        if (args != null) {
            // arguments exists
            this.idType = args.getString("ARG_ID_TYPE");
            this.image = args.getString("ARG_IMAGE");
            this.isMalaysian = args.getBoolean("ARG_IS_MALAYSIAN");
            // Arguments from newInstance and newAddressInstance always contain these keys; a
            // Bundle without them gives null strings and false flags.
            this.inputAddressOnly = args.getBoolean("ARG_INPUT_ADDRESS_ONLY", false);
            this.userRegistration = args.getParcelable("ARG_USER_REGISTRATION");
            this.isPreActive = args.getBoolean("ARG_IS_PRE_ACTIVE");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration_information, container, false);
        // Binding must come first, because the text views and buttonSubmit are used right after,
        // including inside setupForm.
        ButterKnife.bind(this, view);

        // Calls getNumber directly on getMsisdnInfo, so it needs a parsable ARG_MSISDN in the
        // arguments.
        tvMsisdn.setText(getMsisdnInfo().getNumber());
        tvSelectedMsisdn.setText(getLocalizedString("user_register.label.select_msisdn", getString(R.string.user_register_label_select_msisdn)));

        // set the title
        setScreenTitle(getLocalizedString("user_register.title", getString(R.string.user_register_title)));

        // setup the form
        setupForm(view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with ApiBus.register in onCreate, so the handlers stop receiving events after
        // destruction.
        ApiBus.unregister(this);
    }

    @Subscribe public void onErrorMessage(ErrorMessage message) {
        // An API error still leads to RegistrationSuccessFragment, built with the error code and
        // UI message as a remark together with the stored registrationData.
        replaceFragment(RegistrationSuccessFragment.newInstanceWithRemark(msisdn.getNumber(), getImei(), message.getErrorCode(), message.getUiMessage(), registrationData));
    }

    /**
     * Set only in showConfirmDialog's confirm handler; the address-only path sends its request
     * without storing it here.
     */
    public BravodexApiService.RegistrationForm registrationRequest;

    @Subscribe public void onRegisterResponse(RegisterNewSubscriberResponseMessage message) {

        // A successful reply passes the fixed code "api.001" along with the MSISDN, IMEI and
        // registrationData stored when the request was sent.
        replaceFragment(RegistrationSuccessFragment.newInstance(msisdn.getNumber(), getImei(), "api.001", registrationData));
    }

    /**
     * Created in onCreate; both submit paths send through it, and replies come back over ApiBus
     * rather than to the caller.
     */
    public BravodexApiService apiService;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful result that carries data is handled; a cancelled staff selection
        // leaves the form on screen without submitting.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 208) {
                String staffName = data.getStringExtra("staffname");
                String staffCode = data.getStringExtra("staffidnumber");
                String staffContact = data.getStringExtra("staffcontact");
                // The entered dealer staff details are saved as dealer staff values in staffStore.
                staffStore.setDealerStaffCode(staffCode);
                staffStore.setDealerStaffName(staffName);
                staffStore.setDealerStaffContactNo(staffContact);

                Log.i("DEALER_STAFF_INFO 1", "name = " + staffName + " staffCode" + staffCode + " phoneNumber " + staffContact);



                // Continues the same way as the submit button when staff info is off: a direct
                // submit in address-only mode, otherwise the confirm dialog.
                if (inputAddressOnly) {
                    submitRegistration(registrationForm);
                    buttonSubmit.setEnabled(false);
                } else {
                    showConfirmDialog(registrationForm);
                }

            }

        }

    }
}
