/*
 * Lists the staff tied to the stored profile's msisdn and lets the user add, edit or remove them
 * through a dialog. setupList, run from onCreateView, builds the adapter over the shared
 * staffList, creates the API client and requests the list. Each request shows a progress dialog,
 * and each of the three bus handlers hides it. The dialog returns its fields through
 * onActivityResult, which turns them into a StaffInfo and sends an add or update request. Any
 * manage response then reloads the whole list.
 */
package com.selmezo.bravodex2.fragments.staff;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.dialogfragment.ConfigureStaffDialogFragment;
import com.selmezo.bravodex2.lib.api.response.GetStaffInfoResponseMessage;
import com.selmezo.bravodex2.lib.api.response.ManageStaffInfoResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.GetStaffInfoResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.api.response.model.StaffInfo;
import com.selmezo.bravodex2.lib.api.response.model.UserProfile;

import app.camera.fragment.MainBaseFragment;
import app.api.bus.ApiBus;
import app.api.bus.ApiEndpoint;
import app.bravodex.api.service.ReloadApiClient;
import app.ui.dialogs.TextFormatter;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class ConfigureStaffFragment extends MainBaseFragment implements ConfigureStaffAdapter.OnStaffActionListener {

  @BindView(R.id.rv_configure_staff)
  public RecyclerView rvStaffList;

  @BindView(R.id.btn_add)
  public Button btnAdd;

  public ReloadApiClient staffService;
  public ConfigureStaffAdapter staffAdapter;
  /**
   * Shared with staffAdapter, which clears and refills this same list on each update.
   */
  public List<StaffInfo> staffList = new ArrayList<>();
  public String dealerCode;
  public TextFormatter stringProvider;
  public String msisdn;
  private Unbinder unbinder;

  public static ConfigureStaffFragment newInstance() {
    ConfigureStaffFragment fragment = new ConfigureStaffFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The fragment registers here and unregisters only in onDestroy, so bus responses can still
    // arrive after onDestroyView, when the bound views are null but staffAdapter still exists.
    ApiBus.register(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_configure_staff, container, false);
    unbinder = ButterKnife.bind(this, view);
    setupList();
    return view;
  }

  @Override
  public void onDestroyView() {
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    ApiBus.unregister(this);
    super.onDestroy();
  }

  public void setupList() {
    staffAdapter = new ConfigureStaffAdapter(getActivity(), staffList, stringProvider);
    staffAdapter.setListener(this);

    rvStaffList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    rvStaffList.setAdapter(staffAdapter);

    staffService = new ReloadApiClient(getContext());

    // With no profile, both msisdn and dealerCode become empty strings and the list request is
    // still sent.
    String resMsisdn = "";
    UserProfile userProfile = staffStore.getUserProfile();
    if (null != userProfile) {
      dealerCode = userProfile.getDealerSourceCode();
      resMsisdn = userProfile.getMsisdn();
    } else {
      dealerCode = "";
    }
    msisdn = resMsisdn;
    loadStaffList();
  }

  public final void loadStaffList() {
    // The result comes back later through onGetStaffInfo or onErrorResponse, which close the
    // dialog opened on the next line.
    staffService.getStaffInfo(msisdn);
    showDefaultProgressDialog();
  }

  @OnClick(R.id.btn_add)
  public void onAddClicked(){
    btnAdd.setText(getLabel2("btn.add", getString(R.string.btn_add)));
    showStaffDialog(null);
  }

  public final void showStaffDialog(StaffInfo staff) {
    // A null staff opens the dialog empty; otherwise the record travels as a Parcelable under the
    // same key that serves as the dialog tag. Request code 12 is what onActivityResult checks to
    // recognise this dialog's result.
    FragmentManager fragmentManager = getFragmentManager();
    ConfigureStaffDialogFragment dialog = new ConfigureStaffDialogFragment();
    if (null != staff) {
      Bundle bundle = new Bundle();
      bundle.putParcelable("AddStaffDialogFragment", staff);
      dialog.setArguments(bundle);
    }
    dialog.setTargetFragment(this, 12);
    dialog.show(fragmentManager, "AddStaffDialogFragment");
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Results with another request code or no Intent are ignored. The dealer code always comes
    // from the profile, never from the dialog.
    if (12 == requestCode && data != null) {
      String staffName = data.getStringExtra("staffname");
      String staffId = data.getStringExtra("staffid");
      String staffContact = data.getStringExtra("staffcontact");
      String staffIdType = data.getStringExtra("staffidtype");

      StaffInfo staff = new StaffInfo.Builder()
          .name(staffName)
          .idno(staffId)
          .msisdn(staffContact)
          .idType(staffIdType)
          .dealerSourceCode(dealerCode)
          .build();

      // Only result codes 243 and 456 send a request. For example, 243 calls addStaff with the
      // record built above, while any other code drops it silently.
      switch (resultCode) {
        case 243:
          addStaff(staff);
          break;

        case 456:
          updateStaff(staff);
          break;
      }
    }
  }

  @Override
  public void onEditClicked(StaffInfo item, int pos) {
    if (item != null) {
      showStaffDialog(item);
    }
  }

  @Override
  public void onRemoveClicked(StaffInfo item, int pos) {
    if (item != null) {
      // This changes the row's own object, so the dealer code stays set on the item in staffList.
      item.setDealerSourceCode(dealerCode);
      removeStaff(item);
    }
  }

  public final void addStaff(StaffInfo staff) {
    // addStaff, updateStaff and removeStaff differ only in the action string they give to
    // manageStaffInfo: "1", "0" and "2" respectively.
    staffService.manageStaffInfo("1", staff);
    showDefaultProgressDialog();
  }

  public final void updateStaff(StaffInfo staff) {
    staffService.manageStaffInfo("0", staff);
    showDefaultProgressDialog();
  }

  public final void removeStaff(StaffInfo staff) {
    staffService.manageStaffInfo("2", staff);
    showDefaultProgressDialog();
  }

  @Subscribe
  public void onErrorResponse(ErrorMessage message) {
    // The progress dialog is hidden before the endpoint check, so an error from any other endpoint
    // also closes it.
    hideProgressDialog();

    ApiEndpoint endpoint = message.getApiMethod();
    String errorCode = message.getErrorCode();

    if ((endpoint != ApiEndpoint.AS_GetStaffInfo &&
        endpoint != ApiEndpoint.AS_ManageStaffInfo)) {
      return;
    }

    // Error code api.423 from the list request, matched ignoring case, empties the rows without a
    // dialog; for example, "API.423" does the same. The same code from AS_ManageStaffInfo falls
    // through and shows the error dialog.
    if (endpoint == ApiEndpoint.AS_GetStaffInfo &&
        "api.423".equalsIgnoreCase(errorCode)) {
        if (null != staffAdapter) {
          staffAdapter.updateStaffList(new ArrayList<StaffInfo>());
        }
        return;
    }

    showErrorOkayDialog(message.getUiMessage(), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
      }
    }).show();
  }

  @Subscribe
  public void onGetStaffInfo(GetStaffInfoResponseMessage message) {
    hideProgressDialog();

    // The cast assumes the body is a GetStaffInfoResponseBody; a null staff list keeps whatever
    // rows are already shown.
    GetStaffInfoResponseBody body = (GetStaffInfoResponseBody) message.getBody();
    List<StaffInfo> staffInfo = body.getStaffInfo();
    if (null != staffAdapter && null != staffInfo) {
      staffAdapter.updateStaffList(staffInfo);
    }
  }

  @Subscribe
  public void onManageStaffInfoResponse(ManageStaffInfoResponseMessage message) {
    hideProgressDialog();
    // Reloading after an add, update or remove refreshes the rows from the server and opens the
    // progress dialog again.
    loadStaffList();
  }
}
