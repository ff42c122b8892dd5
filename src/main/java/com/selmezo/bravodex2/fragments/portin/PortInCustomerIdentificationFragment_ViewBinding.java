/*
 * Connects a PortInCustomerIdentificationFragment to the views of its inflated layout. The
 * constructor looks up each view by resource id in the given root and stores it in a fragment
 * field. It also attaches click, item-selection and text-change listeners that forward user
 * actions to fragment methods. Views that carry a listener are kept in this object's own fields,
 * along with the three text watchers, because unbind needs those exact instances to detach them.
 * unbind clears every fragment field set here, removes every listener and drops the fragment
 * reference; a second call throws.
 */
package com.selmezo.bravodex2.fragments.portin;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

/**
 * Implements ButterKnife's Unbinder, so whoever creates the binding can later release all view
 * references and listeners through that one interface method.
 */
public class PortInCustomerIdentificationFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being populated. Set in the constructor and nulled at the start of unbind,
     * which treats null as the sign that the bindings were already cleared.
     */
    public PortInCustomerIdentificationFragment target;
    /**
     * The spinner is held as a plain View so unbind can still remove its item-selected listener
     * after the fragment's spDocumentType field has been nulled.
     */
    public View spDocumentTypeView;
    /**
     * Kept because removeTextChangedListener only removes the very same watcher object that was
     * added; a new instance would leave this one attached.
     */
    public TextWatcher nricTextWatcher;
    public View etNricView;
    public TextWatcher policeArmyIdTextWatcher;
    public View etPoliceArmyIdView;
    /**
     * Each view field from here down holds a view that received a click listener, so unbind can
     * reset that listener to null.
     */
    public View tvDateOfBirthValueView;
    public View rbGenderMaleView;
    public View rbGenderFemaleView;
    public TextWatcher postcodeTextWatcher;
    public View etPostcodeView;
    public View btnConfirmView;
    /**
     * rlMalaysianView, rlNonMalaysianView and ibCaptureView are bound only for their click
     * handlers; the fragment gets no field for them, so these are the only references to those
     * views here.
     */
    public View rlMalaysianView;
    public View rlNonMalaysianView;
    public View ibCaptureView;
    public View ivCaptureThumbnailView;
    public View llRemoveCaptureView;

    /**
     * Plain fields are bound first, then the views that have handlers. Every lookup goes through
     * findRequiredView, findRequiredViewAsType or castView, which throw IllegalStateException with
     * the quoted description when the id is missing from source or the view has the wrong class. A
     * layout lacking any of these ids therefore fails here, not later as a null field. The
     * anonymous listeners capture the final constructor parameter rather than this.target, so they
     * would still reach the fragment after unbind; that is why unbind detaches each one.
     */
    public PortInCustomerIdentificationFragment_ViewBinding(final PortInCustomerIdentificationFragment target, View source) {
        this.target = target;

        View view;
        // The toolbar header view is stored in tvStep; the id and the field name differ, so search
        // by id when editing the layout.
        target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_header, "field 'tvStep'", TextView.class);
        target.viewMalaysianIndicator = Utils.findRequiredView(source, R.id.view_malaysian_indicator, "field 'viewMalaysianIndicator'");
        target.viewNonMalaysianIndicator = Utils.findRequiredView(source, R.id.view_non_malaysian_indicator, "field 'viewNonMalaysianIndicator'");
        target.tvTabMalaysian = Utils.findRequiredViewAsType(source, R.id.tv_tab_malaysian, "field 'tvTabMalaysian'", TextView.class);
        target.tvTabNonMalaysian = Utils.findRequiredViewAsType(source, R.id.tv_tab_non_malaysian, "field 'tvTabNonMalaysian'", TextView.class);
        target.llMalaysianNote = Utils.findRequiredViewAsType(source, R.id.ll_malaysian_note, "field 'llMalaysianNote'", LinearLayout.class);
        target.tvMalaysianNote = Utils.findRequiredViewAsType(source, R.id.tv_malaysian_note, "field 'tvMalaysianNote'", TextView.class);
        target.tvDocumentType = Utils.findRequiredViewAsType(source, R.id.tv_document_type, "field 'tvDocumentType'", TextView.class);
        target.tvCaptureId = Utils.findRequiredViewAsType(source, R.id.tv_capture_id, "field 'tvCaptureId'", TextView.class);
        target.tvRemoveCapture = Utils.findRequiredViewAsType(source, R.id.tv_remove_capture, "field 'tvRemoveCapture'", TextView.class);
        target.llFullname = Utils.findRequiredViewAsType(source, R.id.ll_fullname, "field 'llFullname'", LinearLayout.class);
        target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tv_full_name, "field 'tvFullName'", TextView.class);
        target.llNric = Utils.findRequiredViewAsType(source, R.id.ll_nric, "field 'llNric'", LinearLayout.class);
        target.tvNric = Utils.findRequiredViewAsType(source, R.id.tv_nric, "field 'tvNric'", TextView.class);
        target.viewNricDivider = Utils.findRequiredView(source, R.id.view_nric_divider, "field 'viewNricDivider'");
        target.llPoliceArmyId = Utils.findRequiredViewAsType(source, R.id.ll_police_army_id, "field 'llPoliceArmyId'", LinearLayout.class);
        target.tvPoliceArmyId = Utils.findRequiredViewAsType(source, R.id.tv_police_army_id, "field 'tvPoliceArmyId'", TextView.class);
        target.viewPoliceArmyIdDivider = Utils.findRequiredView(source, R.id.view_police_army_id_divider, "field 'viewPoliceArmyIdDivider'");
        target.llPassport = Utils.findRequiredViewAsType(source, R.id.ll_passport, "field 'llPassport'", LinearLayout.class);
        target.tvPassport = Utils.findRequiredViewAsType(source, R.id.tv_passport, "field 'tvPassport'", TextView.class);
        target.viewPassportDivider = Utils.findRequiredView(source, R.id.view_passport_divider, "field 'viewPassportDivider'");
        target.llCountry = Utils.findRequiredViewAsType(source, R.id.ll_country, "field 'llCountry'", LinearLayout.class);
        target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
        target.llDateOfBirth = Utils.findRequiredViewAsType(source, R.id.ll_date_of_birth, "field 'llDateOfBirth'", LinearLayout.class);
        target.tvDateOfBirth = Utils.findRequiredViewAsType(source, R.id.tv_date_of_birth, "field 'tvDateOfBirth'", TextView.class);
        target.viewCountryDivider = Utils.findRequiredView(source, R.id.view_country_divider, "field 'viewCountryDivider'");
        target.llGender = Utils.findRequiredViewAsType(source, R.id.ll_gender, "field 'llGender'", LinearLayout.class);
        target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
        target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.llPostcode = Utils.findRequiredViewAsType(source, R.id.ll_postcode, "field 'llPostcode'", LinearLayout.class);
        target.tvPostcode = Utils.findRequiredViewAsType(source, R.id.tv_postcode, "field 'tvPostcode'", TextView.class);
        target.llState = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'llState'", LinearLayout.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.llCity = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'llCity'", LinearLayout.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
        // The view is looked up once, with a description naming both the field and the handler.
        // castView then checks that it is a Spinner, and the uncast view is saved for unbind.
        view = Utils.findRequiredView(source, R.id.sp_document_type, "field 'spDocumentType' and method 'onDocumentTypeSelected'");
        target.spDocumentType = Utils.castView(view, R.id.sp_document_type, "field 'spDocumentType'", Spinner.class);
        spDocumentTypeView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The position, row view and id are dropped, so onDocumentTypeSelected must read the
            // current choice from spDocumentType itself. A Spinner also reports its initial
            // selection once it is laid out, so this can fire without any user action.
            public void onItemSelected(AdapterView<?> listener, View p1, int p2, long p3) {
                target.onDocumentTypeSelected();
            }

            // Left empty: when the spinner's selection becomes empty, the fragment is not told.
            public void onNothingSelected(AdapterView<?> listener) {
            }
        });
        target.layoutThumbnailCaptured = Utils.findRequiredViewAsType(source, R.id.layout_thumbnail_capture, "field 'layoutThumbnailCaptured'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_capture_thumbnail, "field 'ivCaptureThumbnail' and method 'onThumbnailClick'");
        target.ivCaptureThumbnail = Utils.castView(view, R.id.iv_capture_thumbnail, "field 'ivCaptureThumbnail'", ImageView.class);
        ivCaptureThumbnailView = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier click on any
        // view using this listener type is still pending. A quick double tap therefore calls
        // onThumbnailClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p1) {
                target.onThumbnailClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_remove_capture, "field 'llRemoveCapture' and method 'onRemoveButtonClicked'");
        target.llRemoveCapture = Utils.castView(view, R.id.ll_remove_capture, "field 'llRemoveCapture'", LinearLayout.class);
        llRemoveCaptureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p1) {
                target.onRemoveButtonClicked();
            }
        });
        target.etFullName = Utils.findRequiredViewAsType(source, R.id.et_full_name, "field 'etFullName'", EditText.class);
        // The NRIC field gets both a fragment field and a text watcher, so the lookup description
        // names the field and the handler.
        view = Utils.findRequiredView(source, R.id.et_nric, "field 'etNric' and method 'onTextChangedNric'");
        target.etNric = Utils.castView(view, R.id.et_nric, "field 'etNric'", EditText.class);
        etNricView = view;
        nricTextWatcher = new TextWatcher() {
            public void afterTextChanged(Editable p1) {
            }

            public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
            }

            // Only onTextChanged forwards. castParam casts the CharSequence to Editable and
            // throws, naming both methods, if it is not one; an EditText's buffer satisfies this.
            // The call runs on every change, including programmatic setText, and it runs before
            // afterTextChanged.
            public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
                target.onTextChangedNric(Utils.castParam(p1, "onTextChanged", 0, "onTextChangedNric", 0, Editable.class));
            }
        };
        ((TextView) view).addTextChangedListener(nricTextWatcher);

        view = Utils.findRequiredView(source, R.id.et_police_army_id, "field 'etPoliceArmyId' and method 'onTextChangedPoliceArmyId'");
        target.etPoliceArmyId = Utils.castView(view, R.id.et_police_army_id, "field 'etPoliceArmyId'", EditText.class);
        etPoliceArmyIdView = view;
        policeArmyIdTextWatcher = new TextWatcher() {
            public void afterTextChanged(Editable p1) {
            }

            public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
            }

            // This watcher mirrors the NRIC watcher: each edit of the police or army id field
            // calls onTextChangedPoliceArmyId with the field's Editable.
            public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
                target.onTextChangedPoliceArmyId(Utils.castParam(p1, "onTextChanged", 0, "onTextChangedPoliceArmyId", 0, Editable.class));
            }
        };
        ((TextView) view).addTextChangedListener(policeArmyIdTextWatcher);

        target.etPassport = Utils.findRequiredViewAsType(source, R.id.et_passport, "field 'etPassport'", EditText.class);
        // etCountry is bound as an AutoCompleteTextView but receives no listener from this
        // binding.
        target.etCountry = Utils.findRequiredViewAsType(source, R.id.et_country, "field 'etCountry'", AutoCompleteTextView.class);

        // Tapping the date-of-birth value text calls onDateOfBirthClicked. The view is a TextView,
        // so it is tapped rather than typed into.
        view = Utils.findRequiredView(source, R.id.tv_date_of_birth_value, "field 'tvDateOfBirthValue' and method 'onDateOfBirthClicked'");
        target.tvDateOfBirthValue = Utils.castView(view, R.id.tv_date_of_birth_value, "field 'tvDateOfBirthValue'", TextView.class);
        tvDateOfBirthValueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p1) {
                target.onDateOfBirthClicked();
            }
        });

        // Both gender buttons, and later the two nationality rows, call the single onClick(View)
        // and pass the clicked view. The fragment can tell them apart only by the view it
        // receives.
        view = Utils.findRequiredView(source, R.id.rb_gender_male, "field 'rbGenderMale' and method 'onClick'");
        target.rbGenderMale = Utils.castView(view, R.id.rb_gender_male, "field 'rbGenderMale'", AppCompatRadioButton.class);
        rbGenderMaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p1) {
                target.onClick(p1);
            }
        });

        view = Utils.findRequiredView(source, R.id.rb_gender_female, "field 'rbGenderFemale' and method 'onClick'");
        target.rbGenderFemale = Utils.castView(view, R.id.rb_gender_female, "field 'rbGenderFemale'", AppCompatRadioButton.class);
        rbGenderFemaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p1) {
                target.onClick(p1);
            }
        });

        target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);

        // Postcode edits reach onTextChangePostcode through the same castParam route as the NRIC
        // watcher, so a change made by the fragment with setText also triggers it.
        view = Utils.findRequiredView(source, R.id.et_postcode, "field 'etPostcode' and method 'onTextChangePostcode'");
        target.etPostcode = Utils.castView(view, R.id.et_postcode, "field 'etPostcode'", EditText.class);
        etPostcodeView = view;
        postcodeTextWatcher = new TextWatcher() {
            public void afterTextChanged(Editable p1) {
            }

            public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
            }

            public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
                target.onTextChangePostcode(Utils.castParam(p1, "onTextChanged", 0, "onTextChangePostcode", 0, Editable.class));
            }
        };
        ((TextView) view).addTextChangedListener(postcodeTextWatcher);

        // The state and city value texts are bound without handlers.
        target.tvStateValue = Utils.findRequiredViewAsType(source, R.id.tv_state_value, "field 'tvStateValue'", TextView.class);
        target.tvCityValue = Utils.findRequiredViewAsType(source, R.id.tv_city_value, "field 'tvCityValue'", TextView.class);
        // The confirm button is debounced like the other clicks, so onButtonConfirmClicked runs
        // once for a quick double tap.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onButtonConfirmClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        btnConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p1) {
                target.onButtonConfirmClicked();
            }
        });

        // One error label per input, all bound without handlers. tvErrorNationality has no
        // matching input bound here; the nationality rows below have no fragment field.
        target.tvErrorCaptureId = Utils.findRequiredViewAsType(source, R.id.tv_error_capture_id, "field 'tvErrorCaptureId'", TextView.class);
        target.tvErrorFullname = Utils.findRequiredViewAsType(source, R.id.tv_error_full_name, "field 'tvErrorFullname'", TextView.class);
        target.tvErrorNric = Utils.findRequiredViewAsType(source, R.id.tv_error_nric, "field 'tvErrorNric'", TextView.class);
        target.tvErrorPoliceId = Utils.findRequiredViewAsType(source, R.id.tv_error_police_id, "field 'tvErrorPoliceId'", TextView.class);
        target.tvErrorPassport = Utils.findRequiredViewAsType(source, R.id.tv_error_passport, "field 'tvErrorPassport'", TextView.class);
        target.tvErrorCountry = Utils.findRequiredViewAsType(source, R.id.tv_error_country, "field 'tvErrorCountry'", TextView.class);
        target.tvErrorDateOfBirth = Utils.findRequiredViewAsType(source, R.id.tv_error_date_of_birth, "field 'tvErrorDateOfBirth'", TextView.class);
        target.tvErrorNationality = Utils.findRequiredViewAsType(source, R.id.tv_error_nationality, "field 'tvErrorNationality'", TextView.class);
        target.tvErrorGender = Utils.findRequiredViewAsType(source, R.id.tv_error_gender, "field 'tvErrorGender'", TextView.class);
        target.tvErrorAddress = Utils.findRequiredViewAsType(source, R.id.tv_error_address, "field 'tvErrorAddress'", TextView.class);
        target.tvErrorPostcode = Utils.findRequiredViewAsType(source, R.id.tv_error_postcode, "field 'tvErrorPostcode'", TextView.class);
        target.tvErrorState = Utils.findRequiredViewAsType(source, R.id.tv_error_state, "field 'tvErrorState'", TextView.class);
        target.tvErrorCity = Utils.findRequiredViewAsType(source, R.id.tv_error_city, "field 'tvErrorCity'", TextView.class);
        // The description names only the method, because no fragment field receives this view.
        view = Utils.findRequiredView(source, R.id.rl_malaysian, "method 'onClick'");
        rlMalaysianView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p1) {
                target.onClick(p1);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_non_malaysian, "method 'onClick'");
        rlNonMalaysianView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p1) {
                target.onClick(p1);
            }
        });

        // The capture button is bound only to onButtonCameraClick. The thumbnail and
        // remove-capture views bound earlier give the fragment its other controls for a captured
        // image.
        view = Utils.findRequiredView(source, R.id.ib_capture, "method 'onButtonCameraClick'");
        ibCaptureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p1) {
                target.onButtonCameraClick();
            }
        });

    }

    @Override
    public void unbind() {
        // The local copy lets the rest of the method keep working on the fragment after
        // this.target is nulled.
        PortInCustomerIdentificationFragment target = this.target;
        // A null target means unbind already ran, so a repeat call throws instead of clearing
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before any other step, so if a later step throws, a retry reports "Bindings
        // already cleared." rather than running again on half-cleared state.
        this.target = null;

        // Nulls every fragment field set in the constructor, in the same order, so the fragment
        // keeps no reference to the old view hierarchy.
        target.tvStep = null;
        target.viewMalaysianIndicator = null;
        target.viewNonMalaysianIndicator = null;
        target.tvTabMalaysian = null;
        target.tvTabNonMalaysian = null;
        target.llMalaysianNote = null;
        target.tvMalaysianNote = null;
        target.tvDocumentType = null;
        target.tvCaptureId = null;
        target.tvRemoveCapture = null;
        target.llFullname = null;
        target.tvFullName = null;
        target.llNric = null;
        target.tvNric = null;
        target.viewNricDivider = null;
        target.llPoliceArmyId = null;
        target.tvPoliceArmyId = null;
        target.viewPoliceArmyIdDivider = null;
        target.llPassport = null;
        target.tvPassport = null;
        target.viewPassportDivider = null;
        target.llCountry = null;
        target.tvCountry = null;
        target.llDateOfBirth = null;
        target.tvDateOfBirth = null;
        target.viewCountryDivider = null;
        target.llGender = null;
        target.tvGender = null;
        target.llAddress = null;
        target.tvAddress = null;
        target.llPostcode = null;
        target.tvPostcode = null;
        target.llState = null;
        target.tvState = null;
        target.llCity = null;
        target.tvCity = null;
        target.spDocumentType = null;
        target.layoutThumbnailCaptured = null;
        target.ivCaptureThumbnail = null;
        target.llRemoveCapture = null;
        target.etFullName = null;
        target.etNric = null;
        target.etPoliceArmyId = null;
        target.etPassport = null;
        target.etCountry = null;
        target.tvDateOfBirthValue = null;
        target.rbGenderMale = null;
        target.rbGenderFemale = null;
        target.etAddress = null;
        target.etPostcode = null;
        target.tvStateValue = null;
        target.tvCityValue = null;
        target.btnConfirm = null;
        target.tvErrorCaptureId = null;
        target.tvErrorFullname = null;
        target.tvErrorNric = null;
        target.tvErrorPoliceId = null;
        target.tvErrorPassport = null;
        target.tvErrorCountry = null;
        target.tvErrorDateOfBirth = null;
        target.tvErrorNationality = null;
        target.tvErrorGender = null;
        target.tvErrorAddress = null;
        target.tvErrorPostcode = null;
        target.tvErrorState = null;
        target.tvErrorCity = null;
        ((AdapterView<?>) this.spDocumentTypeView).setOnItemSelectedListener(null);
        this.spDocumentTypeView = null;
        // Nulling the listener first and the stored view second means the view no longer holds the
        // anonymous listener that captured the fragment.
        ivCaptureThumbnailView.setOnClickListener(null);
        ivCaptureThumbnailView = null;
        llRemoveCaptureView.setOnClickListener(null);
        llRemoveCaptureView = null;
        ((TextView) this.etNricView).removeTextChangedListener(nricTextWatcher);
        nricTextWatcher = null;
        this.etNricView = null;
        ((TextView) this.etPoliceArmyIdView).removeTextChangedListener(policeArmyIdTextWatcher);
        policeArmyIdTextWatcher = null;
        this.etPoliceArmyIdView = null;
        // Click listeners on the date-of-birth value and both gender buttons are reset to null so
        // they no longer call into the fragment.
        this.tvDateOfBirthValueView.setOnClickListener(null);
        this.tvDateOfBirthValueView = null;
        this.rbGenderMaleView.setOnClickListener(null);
        this.rbGenderMaleView = null;
        this.rbGenderFemaleView.setOnClickListener(null);
        this.rbGenderFemaleView = null;
        ((TextView) this.etPostcodeView).removeTextChangedListener(postcodeTextWatcher);
        postcodeTextWatcher = null;
        this.etPostcodeView = null;
        this.btnConfirmView.setOnClickListener(null);
        this.btnConfirmView = null;
        // The nationality rows and the capture button had no fragment field, so clearing these
        // saved views releases the last references this binding holds.
        this.rlMalaysianView.setOnClickListener(null);
        this.rlMalaysianView = null;
        this.rlNonMalaysianView.setOnClickListener(null);
        this.rlNonMalaysianView = null;
        this.ibCaptureView.setOnClickListener(null);
        this.ibCaptureView = null;
    }
}
