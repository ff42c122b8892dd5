/*
 * Declares the abstract binding for an identity-details form, keeping final references to the
 * address-area views: the unit, floor, building, street, taman and postcode rows with their
 * inputs, error labels and dividers, plus the llAddress and llAddressDetails containers. A
 * concrete subclass passes every view of the layout into the one constructor and implements
 * setViewModel. Of those views, only the ones stored as fields stay reachable through this type.
 * The mViewModel field holds an Availability object, and the subclass turns its state into row
 * visibility each time bindings run.
 */
package app.ui.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.ViewDataBinding;

import app.history.portin.Availability;

/**
 * Has no binding logic of its own: dirty tracking, rebinds and executeBindings come from the
 * subclass, so this type only fixes which views are public and the setter contract.
 */
public abstract class IdentityDetailsBinding extends ViewDataBinding {

  /**
   * Read by executeBindings() in the Impl on each rebind. Assign it through setViewModel: writing the field
   * directly sets no dirty bit, so the views keep their old visibility until a full rebind.
   */
  public Availability mViewModel;

  /**
   * Address inputs; each one shares its suffix with an ll row and a tvError label, e.g. etUnitNo,
   * llUnitNo and tvErrorUnitNo.
   */
  public final EditText etBuildingName;

  public final EditText etFloorno;

  public final EditText etPostcode;

  public final EditText etStreetName;

  public final EditText etTamanName;

  public final EditText etUnitNo;

  /**
   * The subclass gives llAddress the opposite visibility to the unit, floor, building, street and
   * taman rows. llPostcode and llAddressDetails get no visibility from it.
   */
  public final LinearLayout llAddress;

  public final LinearLayout llAddressDetails;

  public final LinearLayout llBuildingName;

  public final LinearLayout llFloorno;

  public final LinearLayout llPostcode;

  public final LinearLayout llStreetName;

  public final LinearLayout llTamanName;

  public final LinearLayout llUnitNo;

  /**
   * Neither binding class sets the text or visibility of these error labels, so other code has to
   * drive them.
   */
  public final TextView tvErrorBuildingName;

  public final TextView tvErrorFloorno;

  public final TextView tvErrorPostcode;

  public final TextView tvErrorStreetName;

  public final TextView tvErrorTamanName;

  public final TextView tvErrorUnitNo;

  /**
   * viewAddressDivider follows llAddress, and the other five dividers follow their detail rows, so
   * a hidden row never leaves its divider showing.
   */
  public final View viewAddressDivider;

  public final View viewBuildingDivider;

  public final View viewFloornoDivider;

  public final View viewStreetDivider;

  public final View viewTamanDivider;

  public final View viewUnitnoDivider;

  /**
   * Takes every view of the layout in a fixed positional order that the subclass must match, but
   * stores only the address-related ones. A swap between two parameters of the same type, such as
   * two EditTexts, still compiles, so an order mistake only shows at runtime as the wrong view
   * being toggled.
   */
  public IdentityDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnConfirm, EditText etAddress, EditText etBuildingName,
      AutoCompleteTextView etCountry, EditText etFloorno, EditText etFullName, EditText etNric,
      EditText etPassport, EditText etPoliceArmyId, EditText etPostcode, EditText etStreetName,
      EditText etTamanName, EditText etUnitNo, ImageButton ibCapture,
      ImageView ivCaptureThumbnail, LinearLayout layoutThumbnailCapture, LinearLayout llAddress,
      LinearLayout llAddressDetails, LinearLayout llBuildingName, LinearLayout llCity,
      LinearLayout llCountry, LinearLayout llDateOfBirth, LinearLayout llDocumentType,
      LinearLayout llFloorno, LinearLayout llFullname, LinearLayout llGender,
      LinearLayout llMalaysianNote, LinearLayout llNric, LinearLayout llPassport,
      LinearLayout llPoliceArmyId, LinearLayout llPostcode, LinearLayout llRemoveCapture,
      LinearLayout llState, LinearLayout llStreetName, LinearLayout llTamanName,
      LinearLayout llUnitNo, AppCompatRadioButton rbGenderFemale,
      AppCompatRadioButton rbGenderMale, RelativeLayout rlMalaysian,
      RelativeLayout rlNonMalaysian, Spinner spDocumentType, TextView tvAddress,
      TextView tvBuildingName, TextView tvCaptureId, TextView tvCity, TextView tvCityValue,
      TextView tvCountry, TextView tvDateOfBirth, TextView tvDateOfBirthValue,
      TextView tvDocumentType, TextView tvErrorAddress, TextView tvErrorBuildingName,
      TextView tvErrorCaptureId, TextView tvErrorCity, TextView tvErrorCountry,
      TextView tvErrorDateOfBirth, TextView tvErrorFloorno, TextView tvErrorFullName,
      TextView tvErrorGender, TextView tvErrorNationality, TextView tvErrorNric,
      TextView tvErrorPassport, TextView tvErrorPoliceId, TextView tvErrorPostcode,
      TextView tvErrorState, TextView tvErrorStreetName, TextView tvErrorTamanName,
      TextView tvErrorUnitNo, TextView tvFloorno, TextView tvFullName, TextView tvGender,
      TextView tvMalaysianNote, TextView tvNric, TextView tvPassport, TextView tvPoliceArmyId,
      TextView tvPostcode, TextView tvRemoveCapture, TextView tvState, TextView tvStateValue,
      TextView tvStreetName, TextView tvTabMalaysian, TextView tvTabNonMalaysian,
      TextView tvTamanName, TextView tvUnitNo, View viewAddressDivider,
      View viewBuildingDivider, View viewCountryDivider, View viewFloornoDivider,
      View viewMalaysianIndicator, View viewNationalityDivider, View viewNonMalaysianIndicator,
      View viewNricDivider, View viewPassportDivider, View viewPoliceArmyIdDivider,
      View viewStreetDivider, View viewTamanDivider, View viewUnitnoDivider) {
    // The subclass passes 0 for _localFieldCount because it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.etBuildingName = etBuildingName;
    this.etFloorno = etFloorno;
    this.etPostcode = etPostcode;
    this.etStreetName = etStreetName;
    this.etTamanName = etTamanName;
    this.etUnitNo = etUnitNo;
    this.llAddress = llAddress;
    this.llAddressDetails = llAddressDetails;
    this.llBuildingName = llBuildingName;
    this.llFloorno = llFloorno;
    this.llPostcode = llPostcode;
    this.llStreetName = llStreetName;
    this.llTamanName = llTamanName;
    this.llUnitNo = llUnitNo;
    this.tvErrorBuildingName = tvErrorBuildingName;
    this.tvErrorFloorno = tvErrorFloorno;
    this.tvErrorPostcode = tvErrorPostcode;
    this.tvErrorStreetName = tvErrorStreetName;
    this.tvErrorTamanName = tvErrorTamanName;
    this.tvErrorUnitNo = tvErrorUnitNo;
    this.viewAddressDivider = viewAddressDivider;
    this.viewBuildingDivider = viewBuildingDivider;
    this.viewFloornoDivider = viewFloornoDivider;
    this.viewStreetDivider = viewStreetDivider;
    this.viewTamanDivider = viewTamanDivider;
    this.viewUnitnoDivider = viewUnitnoDivider;
  }

  /**
   * An implementation stores the model, marks it dirty and requests a rebind. The Impl also sends
   * a property-change notice for id 1.
   */
  public abstract void setViewModel(Availability viewModel);
}
