/*
 * Binds an identity-details layout to an Availability view model by flipping llAddress against the
 * unit, floor, building, street and taman rows and their dividers. The constructors fill 100 view
 * slots, hand them to the parent constructor, clear the binding tags and call invalidateAll.
 * setViewModel and invalidateAll set bits in mDirtyFlags under a lock and request a rebind.
 * executeBindings later takes and zeroes those bits in one locked step. If bit 0 or bit 1 was set,
 * it reads isAvailable() once and writes the visibility of six rows and six dividers. A null view
 * model counts as not available.
 */
package app.ui.binding;

import android.util.SparseIntArray;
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

import com.selmezo.bravodex2.R;

import app.history.portin.Availability;

public class IdentityDetailsBindingImpl extends IdentityDetailsBinding {

  /**
   * With no included layouts, mapBindings builds no nested bindings.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps layout ids to slots 10 to 99 of the bindings array. Slots 0 to 9 have no entry here and
   * are filled from tagged views instead, which is why the constructor clears the tags on exactly
   * those ten views.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Dividers take slots 10 to 20. For example, view_address_divider is slot 15, so bindings[15]
    // becomes viewAddressDivider in the constructor.
    sViewsWithIds.put(R.id.view_nric_divider, 10);
    sViewsWithIds.put(R.id.view_police_army_id_divider, 11);
    sViewsWithIds.put(R.id.view_passport_divider, 12);
    sViewsWithIds.put(R.id.view_country_divider, 13);
    sViewsWithIds.put(R.id.view_nationality_divider, 14);
    sViewsWithIds.put(R.id.view_address_divider, 15);
    sViewsWithIds.put(R.id.view_unitno_divider, 16);
    sViewsWithIds.put(R.id.view_floorno_divider, 17);
    sViewsWithIds.put(R.id.view_building_divider, 18);
    sViewsWithIds.put(R.id.view_street_divider, 19);
    sViewsWithIds.put(R.id.view_taman_divider, 20);
    sViewsWithIds.put(R.id.rl_malaysian, 21);
    sViewsWithIds.put(R.id.tv_tab_malaysian, 22);
    sViewsWithIds.put(R.id.view_malaysian_indicator, 23);
    sViewsWithIds.put(R.id.rl_non_malaysian, 24);
    sViewsWithIds.put(R.id.tv_tab_non_malaysian, 25);
    sViewsWithIds.put(R.id.view_non_malaysian_indicator, 26);
    sViewsWithIds.put(R.id.ll_malaysian_note, 27);
    sViewsWithIds.put(R.id.tv_malaysian_note, 28);
    sViewsWithIds.put(R.id.ll_document_type, 29);
    sViewsWithIds.put(R.id.tv_document_type, 30);
    sViewsWithIds.put(R.id.sp_document_type, 31);
    sViewsWithIds.put(R.id.tv_capture_id, 32);
    sViewsWithIds.put(R.id.layout_thumbnail_capture, 33);
    sViewsWithIds.put(R.id.iv_capture_thumbnail, 34);
    sViewsWithIds.put(R.id.ll_remove_capture, 35);
    sViewsWithIds.put(R.id.tv_remove_capture, 36);
    sViewsWithIds.put(R.id.ib_capture, 37);
    sViewsWithIds.put(R.id.tv_error_capture_id, 38);
    sViewsWithIds.put(R.id.ll_fullname, 39);
    sViewsWithIds.put(R.id.tv_full_name, 40);
    sViewsWithIds.put(R.id.et_full_name, 41);
    sViewsWithIds.put(R.id.tv_error_full_name, 42);
    sViewsWithIds.put(R.id.ll_nric, 43);
    sViewsWithIds.put(R.id.tv_nric, 44);
    sViewsWithIds.put(R.id.et_nric, 45);
    sViewsWithIds.put(R.id.tv_error_nric, 46);
    sViewsWithIds.put(R.id.ll_police_army_id, 47);
    sViewsWithIds.put(R.id.tv_police_army_id, 48);
    sViewsWithIds.put(R.id.et_police_army_id, 49);
    sViewsWithIds.put(R.id.tv_error_police_id, 50);
    sViewsWithIds.put(R.id.ll_passport, 51);
    sViewsWithIds.put(R.id.tv_passport, 52);
    sViewsWithIds.put(R.id.et_passport, 53);
    sViewsWithIds.put(R.id.tv_error_passport, 54);
    sViewsWithIds.put(R.id.ll_country, 55);
    sViewsWithIds.put(R.id.tv_country, 56);
    sViewsWithIds.put(R.id.et_country, 57);
    sViewsWithIds.put(R.id.tv_error_country, 58);
    sViewsWithIds.put(R.id.ll_date_of_birth, 59);
    sViewsWithIds.put(R.id.tv_date_of_birth, 60);
    sViewsWithIds.put(R.id.tv_date_of_birth_value, 61);
    sViewsWithIds.put(R.id.tv_error_date_of_birth, 62);
    sViewsWithIds.put(R.id.tv_error_nationality, 63);
    sViewsWithIds.put(R.id.ll_gender, 64);
    sViewsWithIds.put(R.id.tv_gender, 65);
    sViewsWithIds.put(R.id.rb_gender_male, 66);
    sViewsWithIds.put(R.id.rb_gender_female, 67);
    sViewsWithIds.put(R.id.tv_error_gender, 68);
    sViewsWithIds.put(R.id.tv_address, 69);
    sViewsWithIds.put(R.id.et_address, 70);
    sViewsWithIds.put(R.id.tv_error_address, 71);
    sViewsWithIds.put(R.id.tv_unit_no, 72);
    sViewsWithIds.put(R.id.et_unit_no, 73);
    sViewsWithIds.put(R.id.tv_error_unit_no, 74);
    sViewsWithIds.put(R.id.tv_floorno, 75);
    sViewsWithIds.put(R.id.et_floorno, 76);
    sViewsWithIds.put(R.id.tv_error_floorno, 77);
    sViewsWithIds.put(R.id.tv_building_name, 78);
    sViewsWithIds.put(R.id.et_building_name, 79);
    sViewsWithIds.put(R.id.tv_error_building_name, 80);
    sViewsWithIds.put(R.id.tv_street_name, 81);
    sViewsWithIds.put(R.id.et_street_name, 82);
    sViewsWithIds.put(R.id.tv_error_street_name, 83);
    sViewsWithIds.put(R.id.tv_taman_name, 84);
    sViewsWithIds.put(R.id.et_taman_name, 85);
    sViewsWithIds.put(R.id.tv_error_taman_name, 86);
    sViewsWithIds.put(R.id.ll_postcode, 87);
    sViewsWithIds.put(R.id.tv_postcode, 88);
    sViewsWithIds.put(R.id.et_postcode, 89);
    sViewsWithIds.put(R.id.tv_error_postcode, 90);
    sViewsWithIds.put(R.id.ll_state, 91);
    sViewsWithIds.put(R.id.tv_state, 92);
    sViewsWithIds.put(R.id.tv_state_value, 93);
    sViewsWithIds.put(R.id.tv_error_state, 94);
    sViewsWithIds.put(R.id.ll_city, 95);
    sViewsWithIds.put(R.id.tv_city, 96);
    sViewsWithIds.put(R.id.tv_city_value, 97);
    sViewsWithIds.put(R.id.tv_error_city, 98);
    sViewsWithIds.put(R.id.btn_confirm, 99);
  }

  // views
  public final RelativeLayout mboundView0;

  public final LinearLayout mboundView1;

  public final LinearLayout mboundView2;

  // bit 0: view model changed, bit 1: full rebind requested
  public long mDirtyFlags = -1L;

  /**
   * Sizes the array at 100, one more than the highest slot, 99 (btnConfirm), then delegates to the
   * array constructor.
   */
  public IdentityDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 100, sIncludes, sViewsWithIds));
  }

  public IdentityDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each argument must line up with the parent's parameter list, one for one. For example, the
    // first argument is bindings[99] for btnConfirm, and llAddress is bindings[3].
    super(bindingComponent, root, 0,
        (Button) bindings[99], (EditText) bindings[70], (EditText) bindings[79],
        (AutoCompleteTextView) bindings[57], (EditText) bindings[76], (EditText) bindings[41],
        (EditText) bindings[45], (EditText) bindings[53], (EditText) bindings[49],
        (EditText) bindings[89], (EditText) bindings[82], (EditText) bindings[85],
        (EditText) bindings[73], (ImageButton) bindings[37], (ImageView) bindings[34],
        (LinearLayout) bindings[33], (LinearLayout) bindings[3], (LinearLayout) bindings[9],
        (LinearLayout) bindings[6], (LinearLayout) bindings[95], (LinearLayout) bindings[55],
        (LinearLayout) bindings[59], (LinearLayout) bindings[29], (LinearLayout) bindings[5],
        (LinearLayout) bindings[39], (LinearLayout) bindings[64], (LinearLayout) bindings[27],
        (LinearLayout) bindings[43], (LinearLayout) bindings[51], (LinearLayout) bindings[47],
        (LinearLayout) bindings[87], (LinearLayout) bindings[35], (LinearLayout) bindings[91],
        (LinearLayout) bindings[7], (LinearLayout) bindings[8], (LinearLayout) bindings[4],
        (AppCompatRadioButton) bindings[67], (AppCompatRadioButton) bindings[66],
        (RelativeLayout) bindings[21], (RelativeLayout) bindings[24], (Spinner) bindings[31],
        (TextView) bindings[69], (TextView) bindings[78], (TextView) bindings[32],
        (TextView) bindings[96], (TextView) bindings[97], (TextView) bindings[56],
        (TextView) bindings[60], (TextView) bindings[61], (TextView) bindings[30],
        (TextView) bindings[71], (TextView) bindings[80], (TextView) bindings[38],
        (TextView) bindings[98], (TextView) bindings[58], (TextView) bindings[62],
        (TextView) bindings[77], (TextView) bindings[42], (TextView) bindings[68],
        (TextView) bindings[63], (TextView) bindings[46], (TextView) bindings[54],
        (TextView) bindings[50], (TextView) bindings[90], (TextView) bindings[94],
        (TextView) bindings[83], (TextView) bindings[86], (TextView) bindings[74],
        (TextView) bindings[75], (TextView) bindings[40], (TextView) bindings[65],
        (TextView) bindings[28], (TextView) bindings[44], (TextView) bindings[52],
        (TextView) bindings[48], (TextView) bindings[88], (TextView) bindings[36],
        (TextView) bindings[92], (TextView) bindings[93], (TextView) bindings[81],
        (TextView) bindings[22], (TextView) bindings[25], (TextView) bindings[84],
        (TextView) bindings[72], (View) bindings[15], (View) bindings[18], (View) bindings[13],
        (View) bindings[17], (View) bindings[23], (View) bindings[14], (View) bindings[26],
        (View) bindings[10], (View) bindings[12], (View) bindings[11], (View) bindings[19],
        (View) bindings[20], (View) bindings[16]);
    // Clears the tags on tagged slots 3 to 9. Slots 0 to 2 are cleared below, and setRootTag then
    // tags the root with this binding.
    this.llAddress.setTag(null);
    this.llAddressDetails.setTag(null);
    this.llBuildingName.setTag(null);
    this.llFloorno.setTag(null);
    this.llStreetName.setTag(null);
    this.llTamanName.setTag(null);
    this.llUnitNo.setTag(null);
    this.mboundView0
        = (RelativeLayout) bindings[0];
    this
        .mboundView0.setTag(null);
    this.mboundView1
        = (LinearLayout) bindings[1];
    this
        .mboundView1.setTag(null);
    this.mboundView2
        = (LinearLayout) bindings[2];
    this
        .mboundView2.setTag(null);
    setRootTag(root);
    // Replaces the initial -1 dirty value with the full-rebind bit. That way the first executeBindings() sets
    // every visibility even before any view model is set.
    invalidateAll();
  }

  /**
   * True from construction until the first executeBindings, and true again after each setViewModel
   * or invalidateAll. Reading under the same lock as the writers rules out a torn read of the
   * long.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    // Assigns instead of ORing, so a pending bit 0 is replaced by bit 1. Both bits fall inside the
    // 0x3 mask, so executeBindings still rewrites every visibility.
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    // Runs after the lock is released, once the new flag is already visible to executeBindings.
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Variable id 1 is viewModel, the id setViewModel reports through notifyPropertyChanged.
    if (variableId == 1) {
      // An argument of another type throws ClassCastException here instead of returning false. A
      // null argument passes through and clears the model.
      setViewModel((Availability) variable);
      return true;
    }
    // An unknown id returns false and leaves all state untouched.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound here (local field count 0).
    return false;
  }

  @Override
  public void setViewModel(Availability viewModel) {
    // The field is written before the dirty bit is set under the lock, so a rebind that sees bit 0
    // also sees this model.
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Property id 1 is the same id that setVariable accepts, so listeners on this binding hear of
    // the new model.
    notifyPropertyChanged(1);
    // Schedules executeBindings without running it. Several setViewModel calls made before it runs
    // lead to one pass, which reads whichever model was set last.
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;

    // Copies and zeroes the flags in one locked step. A setViewModel that lands after this sets
    // bit 0 again and gets its own pass, so no update is lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int androidxDatabindingViewDataBindingSafeUnboxViewModelIsAvailableViewGONEViewVISIBLE = 0;
    int androidxDatabindingViewDataBindingSafeUnboxViewModelIsAvailableViewVISIBLEViewGONE = 0;
    // Stays false when viewModel is null, so a missing model shows llAddress and hides the detail
    // rows.
    boolean viewModelIsAvailable = false;
    Availability viewModel = mViewModel;

    // 0x3 covers bit 0 and bit 1. For example, after only a setViewModel, dirtyFlags is 0x1, and
    // 0x1 & 0x3 = 1, so this block runs.
    if ((dirtyFlags & 0x3L) != 0) {

      if (viewModel != null) {
        // read viewModel.isAvailable()
        viewModelIsAvailable = viewModel.isAvailable();
      }
      if ((dirtyFlags & 0x3L) != 0) {
        if (viewModelIsAvailable) {
          dirtyFlags |= 0x8L;
          dirtyFlags |= 0x20L;
        } else {
          dirtyFlags |= 0x4L;
          dirtyFlags |= 0x10L;
        }
      }

      // The two ints are complements. When isAvailable() is true, the first is GONE and the second
      // VISIBLE; when it is false, the first is VISIBLE and the second GONE.
      androidxDatabindingViewDataBindingSafeUnboxViewModelIsAvailableViewGONEViewVISIBLE = ((viewModelIsAvailable) ? View.GONE : View.VISIBLE);
      androidxDatabindingViewDataBindingSafeUnboxViewModelIsAvailableViewVISIBLEViewGONE = ((viewModelIsAvailable) ? View.VISIBLE : View.GONE);
    }
    // Uses the same mask as the block above, so the ints are never applied at their initial 0,
    // which equals View.VISIBLE, without first being computed.
    if ((dirtyFlags & 0x3L) != 0) {
      // llAddress and viewAddressDivider take the first int, while the five detail rows and their
      // dividers take the second, so exactly one of the two address forms shows. For example,
      // isAvailable() true gives llAddress GONE and llUnitNo VISIBLE.
      this.llAddress.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsAvailableViewGONEViewVISIBLE);
      this.llBuildingName.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsAvailableViewVISIBLEViewGONE);
      this.llFloorno.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsAvailableViewVISIBLEViewGONE);
      this.llStreetName.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsAvailableViewVISIBLEViewGONE);
      this.llTamanName.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsAvailableViewVISIBLEViewGONE);
      this.llUnitNo.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsAvailableViewVISIBLEViewGONE);
      this.viewAddressDivider.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsAvailableViewGONEViewVISIBLE);
      this.viewBuildingDivider.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsAvailableViewVISIBLEViewGONE);
      this.viewFloornoDivider.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsAvailableViewVISIBLEViewGONE);
      this.viewStreetDivider.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsAvailableViewVISIBLEViewGONE);
      this.viewTamanDivider.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsAvailableViewVISIBLEViewGONE);
      this.viewUnitnoDivider.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsAvailableViewVISIBLEViewGONE);
    }
  }
}
