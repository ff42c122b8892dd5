/*
 * Lets an operator identify a customer in one of two ways, chosen by a tab flag: a typed or
 * scanned Malaysian NRIC number that is sent to the customer-information API, or a scanned
 * passport whose OCR fields are stored directly. The retrieve button's click, the OCR scan mode
 * and the parsing of the scan result all branch on malaysianSelected. API responses arrive
 * asynchronously on ApiBus, which the fragment subscribes to only between onStart and onStop. On
 * success, both paths copy the identity data into the shared change-plan draft held by
 * ChangePlanDbManager and then navigate to ChangePlanCustomerInformationFragment.
 */
package com.selmezo.bravodex2.fragments.changeplan;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.activities.MainActivity;
import com.selmezo.bravodex2.activities.OcrActivity;
import com.selmezo.bravodex2.lib.api.response.GetCustomerInformationResponseMessage;
import com.selmezo.bravodex2.lib.api.response.model.CustomerInformation;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;

import app.api.bus.ApiBus;
import app.api.bus.ApiEndpoint;
import app.bravodex.model.SimpleReload;
import app.bravodex.model.ReloadDetails;
import app.bravodex.api.service.BravodexApiService;
import app.db.manager.ChangePlanDbManager;
import app.util.DateUtil;
import app.util.ValidUtil;
import app.camera.fragment.MainBaseFragment;
import app.ocr.NricCard;
import app.ocr.PassportResult;
import app.plan.BackPressHandler;
import app.ui.dialogs.TextFormatter;
import d.f.a.util.ViewUtils;
import com.squareup.otto.Subscribe;

import java.util.Locale;

/**
 * Collects the customer's identification (DraleVex / passport) before retrieving customer info.
 */
public class ChangePlanCustomerIdentificationFragment extends MainBaseFragment implements BackPressHandler.Listener {

  @BindView(R.id.tv_toolbar_header) public TextView tvStep;
  @BindView(R.id.tv_top_header) public TextView tvTopHeader;
  @BindView(R.id.tv_top_sub_header) public TextView tvTopSubHeader;
  @BindView(R.id.et_enter_nric_number) public EditText et_enter_nric_number;
  @BindView(R.id.tv_nric_error) public TextView tv_nric_error;
  @BindView(R.id.view_underline_nric) public View view_underline_nric;
  @BindView(R.id.tv_enter_nric_number) public TextView tv_enter_nric_number;
  @BindView(R.id.tv_note_nric_number) public TextView tv_note_nric_number;
  @BindView(R.id.tv_select_doc_non_malaysian) public TextView tv_select_doc_non_malaysian;
  @BindView(R.id.ll_nationality_malaysian) public LinearLayout ll_nationality_malaysian;
  @BindView(R.id.layout_content_malaysian) public LinearLayout layout_content_malaysian;
  @BindView(R.id.ll_nationality_non_malaysian) public LinearLayout ll_nationality_non_malaysian;
  @BindView(R.id.layout_content_non_malaysian) public LinearLayout layout_content_non_malaysian;
  @BindView(R.id.tv_nationality_malaysian) public TextView tv_nationality_malaysian;
  @BindView(R.id.tv_nationality_non_malaysian) public TextView tv_nationality_non_malaysian;
  @BindView(R.id.rb_passport) public RadioButton rbPassort;
  @BindView(R.id.btn_retrieve) public Button btn_retrieve;

  public BravodexApiService presenter;
  public ChangePlanDbManager draft;
  /**
   * Last result received in onGetCustomerInfoResponse, with its name already filtered; null until
   * then, or when the response carried no results.
   */
  public CustomerInformation customerInfo;
  /**
   * True for the NRIC tab and false for the passport tab; set only by the two select methods and
   * saved across recreation in onSaveInstanceState.
   */
  public boolean malaysianSelected;

  /**
   * The arguments bundle is empty; the fragment takes no parameters.
   */
  public static ChangePlanCustomerIdentificationFragment newInstance() {
    ChangePlanCustomerIdentificationFragment fragment = new ChangePlanCustomerIdentificationFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Both helpers are built here, before any view exists, so the draft and network calls made
    // later from click and bus handlers can rely on them.
    draft = new ChangePlanDbManager(getContext());
    presenter = new BravodexApiService(getContext());
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean("malaysianSelected", malaysianSelected);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_change_plan_customer_identification, container, false);
    ButterKnife.bind(this, view);
    // The host activity must be MainActivity, or the cast below throws ClassCastException;
    // registering the handler there routes back presses to this fragment as its listener.
    BackPressHandler backPressHandler = new BackPressHandler(getActivity(), view, true, true);
    backPressHandler.setListener(this);
    backPressHandler.attachTo(R.id.et_enter_nric_number);
    ((MainActivity) getActivity()).setBackPressHandler(backPressHandler);
    return view;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setScreenTitle(
        getLabel("customer.identification.lbl.title", getString(R.string.customer_identification_lbl_title)));
    // Builds the step header as label, 2, label, 8 with US-locale digits, e.g. "<step1 label> 2
    // <step2 label> 8".
    tvStep.setText(String.format(Locale.US, "%s %d %s %d",
        getLabel("text.step1", getString(R.string.text_step1)),
        2,
        getLabel("text.step2", getString(R.string.text_step2)),
        8));

    // bindLabels ends by selecting the Malaysian tab, so that is the default; the saved flag
    // switches away from it only when it was stored as false, and a missing key reads as true.
    bindLabels();
    if (savedInstanceState != null && !savedInstanceState.getBoolean("malaysianSelected", true)) {
      selectNonMalaysianTab();
    }

    tvTopHeader.setText(getLabel("change.plan.lbl.select.nationality.header",
        getString(R.string.change_plan_lbl_select_nationality_header)));
    tvTopSubHeader.setText(getLabel("change.plan.lbl.select.nationality.sub",
        getString(R.string.change_plan_lbl_select_nationality_sub)));
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 1 is the one launchOcrScan uses. Which parcel type is read depends on the tab
    // flag when the result arrives, so it must still match the tab the scan was started from. Any
    // result other than RESULT_OK is ignored.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 1:
          if (isMalaysianSelected()) {
            NricCard nric = data.getParcelableExtra("parcel");
            handleMalaysianScanResult(nric);
          } else {
            PassportResult passport = data.getParcelableExtra("parcel");
            handleNonMalaysianScanResult(passport);
          }
          break;
      }
    }
  }

  /**
   * Hides the retrieve button entirely while loading instead of disabling it, so it cannot be
   * pressed again during a request.
   */
  @Override public void setLoading(boolean state) {
    if (state) {
      btn_retrieve.setVisibility(View.GONE);
    } else {
      btn_retrieve.setVisibility(View.VISIBLE);
    }
  }

  public boolean isMalaysianSelected() {
    return malaysianSelected;
  }

  public final void bindLabels() {
    rbPassort.setText(getLabel("user_register.form.label.passport",
        getString(R.string.user_register_form_label_passport)));
    tv_nationality_malaysian.setText(getLabel("user_register.tab_label.malaysian",
        getString(R.string.user_register_tab_label_malaysian)));
    tv_nationality_non_malaysian.setText(getLabel("user_register.tab_label.nonmalaysian",
        getString(R.string.user_register_tab_label_nonmalaysian)));

    tv_enter_nric_number.setText(
        getLabel("replace.sim.lbl.enter.nric", getString(R.string.replace_sim_lbl_enter_nric)));
    tv_note_nric_number.setText(getLabel("change.plan.lbl.note.enter.nric",
        getString(R.string.change_plan_lbl_note_enter_nric)));
    tv_select_doc_non_malaysian.setText(getLabel("change.plan.lbl.select.document.type",
        getString(R.string.change_plan_lbl_select_document_type)));
    et_enter_nric_number.setHint(
        getLabel("portin.hint.nric", getString(R.string.portin_hint_nric)));

    // Empty text disables the retrieve button; any text enables it and clears a visible error.
    // setText from a scan result also passes through this watcher.
    et_enter_nric_number.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override public void afterTextChanged(Editable editable) {
        if (!TextUtils.isEmpty(editable)) {
          setRetrieveEnabled(true);
          hideNricError();
        } else {
          setRetrieveEnabled(false);
        }
      }
    });

    selectMalaysianTab();
  }

  /**
   * Gives the chosen tab the red border and black text and the other the grey border and grey
   * text; selectNonMalaysianTab mirrors this. The button label is reset because each tab uses its
   * own text key.
   */
  public final void selectMalaysianTab() {
    ll_nationality_malaysian.setBackground(
        ContextCompat.getDrawable(getContext(), R.drawable.border_red));
    tv_nationality_malaysian.setTextColor(
        ContextCompat.getColor(getContext(), R.color.black_text));
    layout_content_malaysian.setVisibility(View.VISIBLE);

    ll_nationality_non_malaysian.setBackground(
        ContextCompat.getDrawable(getContext(), R.drawable.light_grey_border_rounded_corners));
    tv_nationality_non_malaysian.setTextColor(
        ContextCompat.getColor(getContext(), R.color.text_gray_blink_ocr));
    layout_content_non_malaysian.setVisibility(View.GONE);
    malaysianSelected = true;

    //reset button texts
    btn_retrieve.setText(
        textProvider.format("replace.sim.btn.retrieve.biometric", getString(R.string.btn_next)));
    // Enables the button even when the field is empty; that case is then caught by validateNric on
    // click.
    setRetrieveEnabled(true);
  }

  /**
   * Mirror of selectMalaysianTab; afterwards the retrieve button starts an OCR passport scan
   * instead of an API request.
   */
  public final void selectNonMalaysianTab() {
    ll_nationality_malaysian.setBackground(
        ContextCompat.getDrawable(getContext(), R.drawable.light_grey_border_rounded_corners));
    tv_nationality_malaysian.setTextColor(
        ContextCompat.getColor(getContext(), R.color.text_gray_blink_ocr));
    layout_content_malaysian.setVisibility(View.GONE);

    ll_nationality_non_malaysian.setBackground(
        ContextCompat.getDrawable(getContext(), R.drawable.border_red));
    tv_nationality_non_malaysian.setTextColor(
        ContextCompat.getColor(getContext(), R.color.black_text));
    layout_content_non_malaysian.setVisibility(View.VISIBLE);
    malaysianSelected = false;

    //reset button texts
    btn_retrieve.setText(textProvider.format("btn.next", getString(R.string.btn_next)));
    setRetrieveEnabled(true);
  }

  //region Network calls

  public final void requestCustomerInfo() {
    // The dialog is hidden by onErrorMessageResponse or by an empty result; on a successful result
    // the fragment navigates away without hiding it here.
    showDefaultProgressDialog();
    // Only the trimmed NRIC text is sent, placed in the builder's service code field.
    SimpleReload instance = new SimpleReload.SimpleReloadBuilder()
        .withServiceCode(et_enter_nric_number.getText().toString().trim())
        .build();
    presenter.getCustomerInfo(instance);
  }

  @Subscribe public void onErrorMessageResponse(ErrorMessage event) {
    // The bus delivers every ErrorMessage to all registered subscribers, so only errors for the
    // customer-info endpoint are handled. Code "api.346" is shown inline under the NRIC field; any
    // other code shows its UI message in a dialog whose button only dismisses it.
    if (ApiEndpoint.AS_GetCustomerInfo == event.getApiMethod()) {
      hideProgressDialog();
      if ("api.346".equalsIgnoreCase(event.getErrorCode())) {
        showNricError(tv_nric_error,view_underline_nric,event.getUiMessage());
      } else {
        showErrorOkayDialog(event.getUiMessage(), new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
          }
        }).show();
      }
    }
  }

  @Subscribe public void onGetCustomerInfoResponse(
      GetCustomerInformationResponseMessage response) {
    customerInfo = response.getBody().getResults();
    // A null result only hides the progress dialog, leaving the user on this screen with no
    // message.
    if (customerInfo != null) {
      if(!ValidUtil.isEmpty(customerInfo.getName())){
        // The character class keeps letters, space, @, and the range from apostrophe to slash,
        // which also covers ( ) * + , - . and /; anything else, such as digits, is removed, e.g.
        // "Tan, A.B. 2" becomes "Tan, A.B. ".
        customerInfo.setName(customerInfo.getName().replaceAll("[^a-zA-Z @()'-/]", ""));
      }
      fillMalaysianCustomerDetails(customerInfo);
      navigateTo(ChangePlanCustomerInformationFragment.newInstance());
    } else {
      hideProgressDialog();
    }
  }

  @Override public void onStart() {
    super.onStart();
    // Subscribing only while started means responses that arrive after onStop are not delivered to
    // this fragment.
    ApiBus.register(this);
  }

  @Override public void onStop() {
    super.onStop();
    ApiBus.unregister(this);
  }

  //endregion

  //region Validations

  public final boolean hasValidOcrData(PassportResult passportResult) {
    // Only the document number is required; other passport fields may still be empty when the
    // draft is filled.
    return passportResult != null && !TextUtils.isEmpty(passportResult.getDocumentNumber());
  }

  public final boolean validateNric() {
    String nric = et_enter_nric_number.getText().toString().trim();
    // An empty entry gives an empty last character and length 0, so it fails the 12-character rule
    // below.
    String lastCharacter = nric.isEmpty() ? "" : nric.substring(nric.length() - 1);
    boolean nricValid = false;
    // A trailing * allows exactly 13 characters, anything else exactly 12; only the length is
    // checked, not which characters are used. E.g. "900101145678" (12) passes, while
    // "90010114567*" (12 with *) fails.
    if (lastCharacter.equals("*")) {
      if (nric.length() == 13) {
        nricValid = true;
      }
    } else {
      if (nric.length() == 12) {
        nricValid = true;
      }
    }
    if (!nricValid) {
      String errNricLabelText = getLabel("customer.identification.err.nric", getString(R.string.customer_identification_err_nric));
      showNricError(tv_nric_error, view_underline_nric, errNricLabelText);
    }
    return nricValid;
  }

  //region ChangePlan data handling

  public final void fillMalaysianCustomerDetails(CustomerInformation customerInfo) {
    // Reads the current draft form, overwrites identity fields from the API result and from the
    // raw, untrimmed NRIC text, sets fixed markers for the Malaysian path, and writes the whole
    // form back with updateChangePlanForm.
    ReloadDetails form = draft.getChangePlanForm();
    form.setAddress(et_enter_nric_number.getText().toString());
    form.setCustomerName(customerInfo.getName());
    form.setReference(customerInfo.getDob());
    form.setProductName(customerInfo.getGender());
    form.setPostcode(customerInfo.getAddress1());
    form.setState(customerInfo.getAddress2());
    form.setDistrict(customerInfo.getAddress3());
    form.setMobileNumber(customerInfo.getPostcode());
    form.setEmail(customerInfo.getCity());
    form.setDueDate(customerInfo.getState());
    form.setPlanName("MALAYSIA");
    form.setPlanCode("MALAYSIA");
    form.setProductCode("MALAYSIAN");
    form.setVoucherCode("BIOMETRICS_SUCCESS");
    draft.updateChangePlanForm(form);
  }

  public final void fillNonMalaysianDetails(PassportResult passportResult) {
    // Same read, modify and write-back sequence for the passport path, marked "NON-MALAYSIAN" and
    // "OCR_ONLY"; the yyMMdd birth date is reformatted as yyyy-MM-dd, with the century decided by
    // DateUtil.parseDateTwoDigitYear.
    ReloadDetails form = draft.getChangePlanForm();
    form.setCity(passportResult.getDocumentNumber());
    form.setCustomerName(passportResult.getFullName());
    // OCR date of birth comes as yyMMdd
    form.setReference(
        DateUtil.formatDate("yyyy-MM-dd", DateUtil.parseDateTwoDigitYear(
            "yyMMdd", passportResult.getDateOfBirth())));
    form.setProductName(passportResult.getGender());
    form.setAmount(passportResult.getNationality());
    form.setProductCode("NON-MALAYSIAN");
    form.setPlanCode(passportResult.nationalityCode);
    form.setPlanName("MALAYSIA");
    form.setVoucherCode("OCR_ONLY");
    draft.updateChangePlanForm(form);
  }
  //endregion

  public final void handleMalaysianScanResult(NricCard nric) {
    // Dashes in the scanned number are stripped, e.g. "900101-14-5678" becomes "900101145678", and
    // the request is sent at once without validateNric. The field is disabled so the scanned value
    // cannot be edited afterwards.
    if (nric != null && !ValidUtil.isEmpty(nric.getNricNumber())) {
      et_enter_nric_number.setEnabled(false);
      et_enter_nric_number.setText(nric.getNricNumber().replace("-", ""));
      requestCustomerInfo();
      setRetrieveEnabled(true);
    } else {
      //no usable OCR result, clear the field
      et_enter_nric_number.setText("");
    }
  }

  public final void handleNonMalaysianScanResult(PassportResult passportResult) {
    // An unusable scan changes nothing, leaving the user on this screen to try again.
    if (hasValidOcrData(passportResult)) {
      setRetrieveEnabled(true);
      fillNonMalaysianDetails(passportResult);
      navigateTo(ChangePlanCustomerInformationFragment.newInstance());
    }
  }

  //endregion

  public final void launchOcrScan() {
    Intent scanIntent = new Intent(getActivity(), OcrActivity.class);
    int scanType;
    // Mode 11 is used on the NRIC tab and 14 on the passport tab; request code 1 must match the
    // case in onActivityResult.
    if (malaysianSelected) {
      scanType = 11;
    } else {
      scanType = 14;
    }
    scanIntent.putExtra("ARG_SCAN_MODE", scanType);
    startActivityForResult(scanIntent, 1);
  }

  /**
   * An instance field initializer, so it exists before onViewCreated calls the tab methods that
   * use it; it resolves each key through getLabel with the given default.
   */
  public TextFormatter textProvider = new TextFormatter() {
    @Override public String format(String uniqueKey, String defaultValue) {
      return getLabel(uniqueKey, defaultValue);
    }
  };

  /**
   * Keep button state consistent.
   */
  public final void setRetrieveEnabled(boolean isEnabled) {
    btn_retrieve.setEnabled(isEnabled);
  }

  public final void hideNricError() {
    // Checks visibility first so the hide call runs only while the message is shown.
    if (tv_nric_error.getVisibility() == View.VISIBLE) {
      ViewUtils.hideView(getContext(), tv_nric_error, false);
    }
  }

  /**
   * Inline NRIC validation error rendered under the NRIC input.
   */
  public final void showNricError(TextView textView, View viewUnderline, String errText) {
    // Takes the views as parameters, though every call in this class passes the NRIC error text
    // and its underline.
    viewUnderline.setBackgroundColor(
        ContextCompat.getColor(getContext(), R.color.red_hotlink_dark));
    textView.setText(errText);
    ViewUtils.showView(getActivity(), textView);
  }

  @OnClick({
      R.id.ll_nationality_malaysian, R.id.ll_nationality_non_malaysian, R.id.btn_retrieve
  })
  public void onClick(View view) {
    // On the NRIC tab the retrieve button validates and then requests; on the passport tab it
    // starts a scan instead.
    switch (view.getId()) {
      case R.id.btn_retrieve:
        if (malaysianSelected) {
          if (validateNric()) {
            requestCustomerInfo();
          }
        } else {
          launchOcrScan();
        }
        break;
      case R.id.ll_nationality_malaysian:
        selectMalaysianTab();
        break;
      case R.id.ll_nationality_non_malaysian:
        selectNonMalaysianTab();
        break;
    }
  }
}
