/*
 * Shows the last step of a DSA line registration as a read-only summary and submits it. onCreate
 * loads two saved forms from PrepaidPortInDbManager and registers the fragment on the API bus; an
 * empty form stands in when nothing is stored. onCreateView binds the views, and setupViews sets
 * the labels. Through bindIdTypeLabel it then runs one of two populate methods, which fill the
 * customer rows and write the image back to the store. One of them also writes the address back.
 * Next sends the form through registerNewSubscriberDsa, and the bus handlers move on to the
 * success screen or the dashboard. Closing while a number is set first asks the server to
 * unreserve it.
 */
package com.selmezo.bravodex2.fragments.registration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.fragments.success.DSARegistrationSuccessFragment;
import com.selmezo.bravodex2.lib.api.response.GetDsaMsisdnStatusUnReserveRegistrationSummaryResponseMessage;
import com.selmezo.bravodex2.lib.api.response.RegisterNewSubscriberDsaResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.GetDsaMsisdnStatusUnReserveRegistrationSummaryResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.DsaAction;
import com.selmezo.bravodex2.lib.api.response.model.DsaMsisdnReserveStatus;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;

import com.squareup.otto.Subscribe;
import app.camera.fragment.MainBaseFragment;
import d.f.a.util.BitmapUtil;
import app.api.bus.ApiBus;
import app.api.bus.ApiEndpoint;
import app.bravodex.model.DsaLineStore;
import app.bravodex.model.DsaSettings;
import app.bravodex.api.service.BravodexApiService;
import app.bravodex.api.service.PrepaidMnpEngine;
import app.db.manager.PrepaidPortInDbManager;
import app.login2.LoginProfile;
import app.util.Base64Util;
import app.util.ValidUtil;

import java.util.Locale;

public class DSARegistrationSummaryFragment extends MainBaseFragment
{

  /**
   * Set enabled only by setNextButtonEnabled(true) at the end of either populate method. A click
   * goes through onClick to submitRegistration.
   */
  @BindView(R.id.btn_next)
  public Button btnNext;
  /**
   * Not given a bitmap in this class. Its max width and height only serve as the target size when
   * the stored image file is decoded and sampled.
   */
  @BindView(R.id.iv_preview)
  public ImageView iv_preview;
  @BindView(R.id.tv_step)
  public TextView tvStep;
  @BindView(R.id.tv_topHeader)
  public TextView tvTopHeader;
  @BindView(R.id.tv_topSubHeader)
  public TextView tvTopSubHeader;
  /**
   * Hidden in setupViews on every start of the screen.
   */
  @BindView(R.id.view_summaryCustomerInformation)
  public LinearLayout viewSummaryCustomerInformation;
  /**
   * Hidden in setupViews, although bindDealerStaffLabels still sets the labels inside it.
   */
  @BindView(R.id.ll_dealerStaffInfo)
  public LinearLayout dealerStaffInfoLayout;
  @BindView(R.id.tv_editInformation)
  public TextView tvEditInformation;
  @BindView(R.id.tv_enterInformation)
  public TextView tvEnterInformation;
  @BindView(R.id.tv_informationDescription)
  public TextView tvInformationDescription;
  @BindView(R.id.tv_infoTitle)
  public TextView tvInfoTitle;
  @BindView(R.id.ll_portInInformation)
  public LinearLayout llPortInInformation;
  @BindView(R.id.ll_portInType)
  public LinearLayout llPortInType;
  @BindView(R.id.tv_portInType)
  public TextView tvPortInType;
  @BindView(R.id.ll_simSerial)
  public LinearLayout llSimSerial;
  @BindView(R.id.tv_simSerialNumber)
  public TextView tvSimSerialNumber;
  @BindView(R.id.ll_ratePlan)
  public LinearLayout llRatePlan;
  @BindView(R.id.tv_ratePlan)
  public TextView tvRatePlan;
  @BindView(R.id.ll_portInNumber)
  public LinearLayout llPortInNumber;
  @BindView(R.id.tv_portInNumber)
  public TextView tvPortInNumber;
  @BindView(R.id.ll_portInStaffName)
  public LinearLayout llPortInStaffName;
  @BindView(R.id.ll_portInStaffContact)
  public LinearLayout llPortInStaffContact;
  /**
   * Shown or hidden by a tap on the customer information title row in onClick.
   */
  @BindView(R.id.ll_customerInformation)
  public LinearLayout llCustomerInformation;
  @BindView(R.id.ll_nric)
  public LinearLayout llNric;
  @BindView(R.id.ll_passport)
  public LinearLayout llPassport;
  @BindView(R.id.ll_fullName)
  public LinearLayout llFullName;
  @BindView(R.id.tv_fullName)
  public TextView tvFullName;
  @BindView(R.id.ll_mobileNumber)
  public LinearLayout llMobileNumber;
  @BindView(R.id.tv_mobileNumber)
  public TextView tvMobileNumber;
  @BindView(R.id.ll_dateOfBirth)
  public LinearLayout llDateOfBirth;
  @BindView(R.id.tv_dateOfBirth)
  public TextView tvDateOfBirth;
  @BindView(R.id.ll_nationality)
  public LinearLayout llNationality;
  @BindView(R.id.tv_nationality)
  public TextView tvNationality;
  @BindView(R.id.ll_gender)
  public LinearLayout llGender;
  @BindView(R.id.tv_gender)
  public TextView tvGender;
  @BindView(R.id.ll_address1)
  public LinearLayout llAddress1;
  @BindView(R.id.tv_address1)
  public TextView tvAddress1;
  @BindView(R.id.ll_address2)
  public LinearLayout llAddress2;
  @BindView(R.id.tv_address2)
  public TextView tvAddress2;
  @BindView(R.id.ll_address3)
  public LinearLayout llAddress3;
  @BindView(R.id.tv_address3)
  public TextView tvAddress3;
  @BindView(R.id.ll_houseNo)
  public LinearLayout llHouseNo;
  @BindView(R.id.tv_houseNo)
  public TextView tvHouseNo;
  @BindView(R.id.ll_floorNo)
  public LinearLayout llFloorNo;
  @BindView(R.id.tv_floorNo)
  public TextView tvFloorNo;
  @BindView(R.id.ll_streetName)
  public LinearLayout llStreetName;
  @BindView(R.id.tv_streetName)
  public TextView tvStreetName;
  @BindView(R.id.ll_buildingName)
  public LinearLayout llBuildingName;
  @BindView(R.id.tv_buildingName)
  public TextView tvBuildingName;
  @BindView(R.id.ll_tamanName)
  public LinearLayout llTamanName;
  @BindView(R.id.tv_tamanName)
  public TextView tvTamanName;
  @BindView(R.id.ll_postcode)
  public LinearLayout llPostcode;
  @BindView(R.id.tv_postcode)
  public TextView tvPostcode;
  @BindView(R.id.ll_state)
  public LinearLayout llState;
  @BindView(R.id.tv_state)
  public TextView tvState;
  @BindView(R.id.ll_city)
  public LinearLayout llCity;
  @BindView(R.id.tv_city)
  public TextView tvCity;

  @BindView(R.id.tv_portInInformation)
  public TextView tvPortInInformation;
  @BindView(R.id.tv_portInTypeLabel)
  public TextView tvPortInTypeLabel;
  @BindView(R.id.tv_simSerialLabel)
  public TextView tvSimSerialLabel;
  @BindView(R.id.tv_ratePlanLabel)
  public TextView tvRatePlanLabel;
  @BindView(R.id.tv_portInNumberLabel)
  public TextView tvPortInNumberLabel;
  @BindView(R.id.ll_imageLabel)
  public LinearLayout llImage;
  @BindView(R.id.tv_donorNetworkLabel)
  public TextView tvDonorNetworkLabel;
  /**
   * Hidden by bindPortInLabels on every setup, so the donor network value is never shown.
   */
  @BindView(R.id.ll_donorNetwork)
  public LinearLayout llDonorNetwork;
  @BindView(R.id.tv_donorNetwork)
  public TextView tvDonorNetwork;
  @BindView(R.id.tv_customerInfo)
  public TextView tvCustomerInfo;
  @BindView(R.id.tv_nricLabel)
  public TextView tvNricLabel;
  @BindView(R.id.tv_fullNameLabel)
  public TextView tvFullNameLabel;
  @BindView(R.id.tv_mobileNumberLabel)
  public TextView tvMobileNumberLabel;
  @BindView(R.id.tv_dateOfBirthLabel)
  public TextView tvDateOfBirthLabel;
  @BindView(R.id.tv_nationalityLabel)
  public TextView tvNationalityLabel;
  @BindView(R.id.tv_passportLabel)
  public TextView tvPassportLabel;
  @BindView(R.id.tv_genderLabel)
  public TextView tvGenderLabel;
  @BindView(R.id.tv_countryLabel)
  public TextView tvCountryLabel;
  @BindView(R.id.tv_address1Label)
  public TextView tvAddress1Label;
  @BindView(R.id.tv_houseNoLabel)
  public TextView tvHouseNoLabel;
  @BindView(R.id.tv_floorNoLabel)
  public TextView tvFloorNoLabel;
  @BindView(R.id.tv_streetNameLabel)
  public TextView tvStreetNameLabel;
  @BindView(R.id.tv_buildingNameLabel)
  public TextView tvBuildingNameLabel;
  @BindView(R.id.tv_tamanNameLabel)
  public TextView tvTamanNameLabel;
  @BindView(R.id.tv_postcodeLabel)
  public TextView tvPostcodeLabel;
  @BindView(R.id.tv_stateLabel)
  public TextView tvStateLabel;
  @BindView(R.id.tv_cityLabel)
  public TextView tvCityLabel;
  @BindView(R.id.tv_country)
  public TextView tvCountry;
  @BindView(R.id.tv_nric)
  public TextView tvNric;
  @BindView(R.id.ll_country)
  public LinearLayout llCountry;
  @BindView(R.id.tv_policeArmyId)
  public TextView tvPoliceArmyId;
  /**
   * Holds the police/army id, and for MyPR, MyTentera, MyKas or IMM13 documents its label is
   * renamed in bindIdTypeLabel when that document belongs here.
   */
  @BindView(R.id.ll_policeArmyId)
  public LinearLayout llPoliceArmyId;
  @BindView(R.id.tv_labelPoliceArmyIdLabel)
  public TextView tvLabelPoliceArmyIdLabel;
  @BindView(R.id.tv_passport)
  public TextView tvPassport;
  @BindView(R.id.tv_imageLabel)
  public TextView tvImage;
  /**
   * Swapped between the down and up arrow drawables as the customer section is collapsed or
   * expanded.
   */
  @BindView(R.id.iv_customerInformationExpand)
  public ImageView ivCustomerInformationExpand;
  /**
   * Hidden in setupViews, while the port-in section itself is forced visible.
   */
  @BindView(R.id.iv_portInInformationExpand)
  public ImageView ivPortInInformationExpand;
  /**
   * Store for both forms, created in onCreate. savePortInDsaForm writes the image and address
   * changes made by the populate methods back into it.
   */
  public PrepaidPortInDbManager formStore;
  /**
   * Set in onCreate. unreserveMsisdn checks it for null, but submitRegistration calls it directly.
   */
  public BravodexApiService registrationApi;
  /**
   * Preferred source for most summary rows. It is loaded from formStore.getPortInForm(), or is an
   * empty DsaSettings when nothing is stored.
   */
  public DsaSettings mnpRequestForm;
  /**
   * The form that is shown, updated and submitted. It is loaded from formStore.getPortInDsaForm(),
   * or is an empty DsaLineStore when nothing is stored.
   */
  public DsaLineStore dsaRequestForm;
  /**
   * Request parameters for the unreserve call, reused and reset by each call to unreserveMsisdn.
   */
  public DsaAction dsaAction;
  /**
   * Created in onCreate and only read for a log line; nothing in this class fills it from a
   * response.
   */
  public DsaMsisdnReserveStatus dsaMsisdnReserveStatus;

  /**
   * Static accessor so the anonymous dialog listener in onOptionsItemSelected can reach the form
   * without a qualified this.
   */
  public static DsaLineStore getDsaRequestForm(DSARegistrationSummaryFragment fragment)
  {
    return fragment.dsaRequestForm;
  }

  /**
   * Static wrapper used by the close dialog; it passes the flag straight to switchToDashboardHome.
   */
  public static void setProceedState(DSARegistrationSummaryFragment fragment, boolean proceed)
  {
    fragment.switchToDashboardHome(proceed);
  }

  /**
   * Takes no arguments: all state comes from the store when onCreate runs.
   */
  public static DSARegistrationSummaryFragment newInstance()
  {
    return new DSARegistrationSummaryFragment();
  }

  /**
   * Every call in this class passes true, so once a populate method finishes the button stays
   * enabled.
   */
  public final void setNextButtonEnabled(boolean isChecked)
  {
    btnNext.setEnabled(isChecked);
  }

  /**
   * Hides both the value view and its row for the five parsed address parts. Only
   * populateFormWithImage calls it, so that path shows the raw address lines instead.
   */
  public final void hideAddressDetailFields()
  {
    tvHouseNo.setVisibility(View.GONE);
    llHouseNo.setVisibility(View.GONE);
    tvFloorNo.setVisibility(View.GONE);
    llFloorNo.setVisibility(View.GONE);
    tvStreetName.setVisibility(View.GONE);
    llStreetName.setVisibility(View.GONE);
    tvBuildingName.setVisibility(View.GONE);
    llBuildingName.setVisibility(View.GONE);
    tvTamanName.setVisibility(View.GONE);
    llTamanName.setVisibility(View.GONE);
  }

  /**
   * Fills the customer rows without parsing addresses; bindIdTypeLabel picks it when either form's
   * id type is DraleVex, MyPR, MyTentera, MyKas or iKad. It writes the image back to the store and
   * ends by enabling Next.
   */
  @SuppressLint({"LongLogTag", "Range"})
  public final void populateFormWithImage()
  {
    // Rule for most rows: a non-empty mnpRequestForm value wins, else a non-empty dsaRequestForm
    // value, else the row is hidden. For example, an empty NRIC in the first form and "900101" in
    // the second shows "900101".
    if (!ValidUtil.isEmpty(mnpRequestForm.getNric()))
    {
      tvNric.setText(mnpRequestForm.getNric());
      llNric.setVisibility(View.VISIBLE);
    } else
    {
      if (ValidUtil.isEmpty(dsaRequestForm.getNric()))
      {
        llNric.setVisibility(View.GONE);
      } else
      {
        tvNric.setText(dsaRequestForm.getNric());
        llNric.setVisibility(View.VISIBLE);
      }
    }
    // Read from the hosting activity's own preferences file. A missing "dsa_image" key yields an
    // empty string, which then reaches the decode or the form unchanged.
    SharedPreferences prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
    String file = prefs.getString("dsa_image", "");
    Log.d(DSARegistrationSummaryFragment.class.getSimpleName(), "tvImage.setText(dsa_image)= " + file);
    // Only an OCR or camera source is treated as an image file path. That file is decoded at the
    // preview's max size and stored as Base64. Any other source stores the preference string unchanged.
    if ("OCR".equals(dsaRequestForm.getImageSource()) || "Camera".equals(dsaRequestForm.getImageSource()))
    {
      try
      {
        BitmapFactory.Options bfOptions = new BitmapFactory.Options();
        bfOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        bfOptions.inDither = true;
        Bitmap bm = BitmapUtil.decodeSampledBitmap(file, iv_preview.getMaxWidth(), iv_preview.getMaxHeight());
        String image = Base64Util.encodeBitmapToBase64(bm);
        dsaRequestForm.setImage(image);
        // Reached only when decoding and encoding succeed. If either throws, the form keeps its
        // previous image and nothing is saved at this step.
        formStore.savePortInDsaForm(dsaRequestForm);
      } catch (Exception ex)
      {
        // The failure is logged only when the tag is loggable at ERROR, and the screen shows
        // nothing about it.
        if (Log.isLoggable(DSARegistrationSummaryFragment.class.getSimpleName(), Log.ERROR))
        {
          Log.e(DSARegistrationSummaryFragment.class.getSimpleName(), "file=[" + file + "]", ex);
        }
      }
    } else
    {
      dsaRequestForm.setImage(file);
      formStore.savePortInDsaForm(dsaRequestForm);
    }
    Log.d(DSARegistrationSummaryFragment.class.getSimpleName(), "tvImage.setText(dsaRequestForm.getImage())= " + dsaRequestForm.getImage());
    if (!ValidUtil.isEmpty(mnpRequestForm.getFullName()))
    {
      tvFullName.setText(mnpRequestForm.getFullName());
      llFullName.setVisibility(View.VISIBLE);
    } else
    {
      if (ValidUtil.isEmpty(dsaRequestForm.getFullName()))
      {
        llFullName.setVisibility(View.GONE);
      } else
      {
        tvFullName.setText(dsaRequestForm.getFullName());
        llFullName.setVisibility(View.VISIBLE);
      }
    }
    if (!ValidUtil.isEmpty(mnpRequestForm.getPoliceArmyId()))
    {
      tvPoliceArmyId.setText(mnpRequestForm.getPoliceArmyId());
      llPoliceArmyId.setVisibility(View.VISIBLE);
    } else
    {
      if (ValidUtil.isEmpty(dsaRequestForm.getPoliceArmyId()))
      {
        llPoliceArmyId.setVisibility(View.GONE);
      } else
      {
        tvPoliceArmyId.setText(dsaRequestForm.getPoliceArmyId());
        llPoliceArmyId.setVisibility(View.VISIBLE);
      }
    }
    if (!ValidUtil.isEmpty(mnpRequestForm.getPassport()))
    {
      tvPassport.setText(mnpRequestForm.getPassport());
      llPassport.setVisibility(View.VISIBLE);
    } else
    {
      if (ValidUtil.isEmpty(dsaRequestForm.getPassport()))
      {
        llPassport.setVisibility(View.GONE);
      } else
      {
        tvPassport.setText(dsaRequestForm.getPassport());
        llPassport.setVisibility(View.VISIBLE);
      }
    }
    if (!ValidUtil.isEmpty(mnpRequestForm.getCountry()))
    {
      tvCountry.setText(mnpRequestForm.getCountry());
      llCountry.setVisibility(View.VISIBLE);
    } else
    {
      if (ValidUtil.isEmpty(dsaRequestForm.getCountry()))
      {
        llCountry.setVisibility(View.GONE);
      } else
      {
        tvCountry.setText(dsaRequestForm.getCountry());
        llCountry.setVisibility(View.VISIBLE);
      }
    }
    // Date of birth has no first-form source; only dsaRequestForm is consulted.
    if (!ValidUtil.isEmpty(dsaRequestForm.getDateOfBirth()))
    {
      tvDateOfBirth.setText(dsaRequestForm.getDateOfBirth());
      llDateOfBirth.setVisibility(View.VISIBLE);
    } else
    {
      llDateOfBirth.setVisibility(View.GONE);
    }
    if (!ValidUtil.isEmpty(mnpRequestForm.getNationality()))
    {
      tvNationality.setText(mnpRequestForm.getNationality());
      llNationality.setVisibility(View.VISIBLE);
    } else
    {
      if (ValidUtil.isEmpty(dsaRequestForm.getNationality()))
      {
        llNationality.setVisibility(View.GONE);
      } else
      {
        tvNationality.setText(dsaRequestForm.getNationality());
        llNationality.setVisibility(View.VISIBLE);
      }
    }
    // Gender, like date of birth, comes only from dsaRequestForm.
    if (!ValidUtil.isEmpty(dsaRequestForm.getGender()))
    {
      tvGender.setText(dsaRequestForm.getGender());
      llGender.setVisibility(View.VISIBLE);
    } else
    {
      llGender.setVisibility(View.GONE);
    }
    if (!ValidUtil.isEmpty(mnpRequestForm.getAddress1()))
    {
      tvAddress1.setText(mnpRequestForm.getAddress1());
      llAddress1.setVisibility(View.VISIBLE);
    } else
    {
      llAddress1.setVisibility(View.GONE);
    }
    if (!ValidUtil.isEmpty(mnpRequestForm.getAddress2()))
    {
      tvAddress2.setText(mnpRequestForm.getAddress2());
      llAddress2.setVisibility(View.VISIBLE);
    } else
    {
      llAddress2.setVisibility(View.GONE);
    }
    if (!ValidUtil.isEmpty(mnpRequestForm.getAddress3()))
    {
      tvAddress3.setText(mnpRequestForm.getAddress3());
      llAddress3.setVisibility(View.VISIBLE);
    } else
    {
      llAddress3.setVisibility(View.GONE);
    }
    // Runs after the address lines are set, so on this path the parsed house, floor, street,
    // building and taman rows are always hidden.
    hideAddressDetailFields();
    // Postcode, state and city return to the two-form rule.
    if (!ValidUtil.isEmpty(mnpRequestForm.getPostcode()))
    {
      tvPostcode.setText(mnpRequestForm.getPostcode());
      llPostcode.setVisibility(View.VISIBLE);
    } else
    {
      if (ValidUtil.isEmpty(dsaRequestForm.getPostcode()))
      {
        llPostcode.setVisibility(View.GONE);
      } else
      {
        tvPostcode.setText(dsaRequestForm.getPostcode());
        llPostcode.setVisibility(View.VISIBLE);
      }
    }
    if (!ValidUtil.isEmpty(mnpRequestForm.getState()))
    {
      tvState.setText(mnpRequestForm.getState());
      llState.setVisibility(View.VISIBLE);
    } else
    {
      if (ValidUtil.isEmpty(dsaRequestForm.getState()))
      {
        llState.setVisibility(View.GONE);
      } else
      {
        tvState.setText(dsaRequestForm.getState());
        llState.setVisibility(View.VISIBLE);
      }
    }
    if (!ValidUtil.isEmpty(mnpRequestForm.getCity()))
    {
      tvCity.setText(mnpRequestForm.getCity());
      llCity.setVisibility(View.VISIBLE);
    } else
    {
      if (ValidUtil.isEmpty(dsaRequestForm.getCity()))
      {
        llCity.setVisibility(View.GONE);
      } else
      {
        tvCity.setText(dsaRequestForm.getCity());
        llCity.setVisibility(View.VISIBLE);
      }
    }
    // Enables Next whatever rows ended up visible or hidden.
    setNextButtonEnabled(true);
  }

  /**
   * Fills the summary when neither form has one of the five id types listed in bindIdTypeLabel.
   * Unlike populateFormWithImage, it always tries to decode the image and takes the address from
   * preferences. It also writes that address into dsaRequestForm and splits it into detail rows.
   */
  @SuppressLint({"LongLogTag", "Range"})
  public final void populateFormFromPreferences()
  {
    if (!ValidUtil.isEmpty(mnpRequestForm.getNric()))
    {
      tvNric.setText(mnpRequestForm.getNric());
      llNric.setVisibility(View.VISIBLE);
    } else
    {
      if (ValidUtil.isEmpty(dsaRequestForm.getNric()))
      {
        llNric.setVisibility(View.GONE);
      } else
      {
        tvNric.setText(dsaRequestForm.getNric());
        llNric.setVisibility(View.VISIBLE);
      }
    }
    SharedPreferences prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
    String file = prefs.getString("dsa_image", "");
    Log.d(DSARegistrationSummaryFragment.class.getSimpleName(), "tvImage.setText(dsa_image)= " + file);
    // The decode is tried whatever the image source is. If it throws, the form is not saved here,
    // but the save after the address step still persists it with its earlier image.
    try
    {
      BitmapFactory.Options bfOptions = new BitmapFactory.Options();
      bfOptions.inPreferredConfig = Bitmap.Config.RGB_565;
      bfOptions.inDither = true;
      Bitmap bm = BitmapUtil.decodeSampledBitmap(file, iv_preview.getMaxWidth(), iv_preview.getMaxHeight());
      String image = Base64Util.encodeBitmapToBase64(bm);
      dsaRequestForm.setImage(image);
      formStore.savePortInDsaForm(dsaRequestForm);
    } catch (Exception ex)
    {
      if (Log.isLoggable(DSARegistrationSummaryFragment.class.getSimpleName(), Log.ERROR))
      {
        Log.e(DSARegistrationSummaryFragment.class.getSimpleName(), "file=[" + file + "]", ex);
      }
    }
    Log.d(DSARegistrationSummaryFragment.class.getSimpleName(), "tvImage.setText(dsaRequestForm.getImage())= " + dsaRequestForm.getImage());
    if (!ValidUtil.isEmpty(mnpRequestForm.getFullName()))
    {
      tvFullName.setText(mnpRequestForm.getFullName());
      llFullName.setVisibility(View.VISIBLE);
    } else
    {
      if (ValidUtil.isEmpty(dsaRequestForm.getFullName()))
      {
        llFullName.setVisibility(View.GONE);
      } else
      {
        tvFullName.setText(dsaRequestForm.getFullName());
        llFullName.setVisibility(View.VISIBLE);
      }
    }
    if (!ValidUtil.isEmpty(mnpRequestForm.getPoliceArmyId()))
    {
      tvPoliceArmyId.setText(mnpRequestForm.getPoliceArmyId());
      llPoliceArmyId.setVisibility(View.VISIBLE);
    } else
    {
      if (ValidUtil.isEmpty(dsaRequestForm.getPoliceArmyId()))
      {
        llPoliceArmyId.setVisibility(View.GONE);
      } else
      {
        tvPoliceArmyId.setText(dsaRequestForm.getPoliceArmyId());
        llPoliceArmyId.setVisibility(View.VISIBLE);
      }
    }
    if (!ValidUtil.isEmpty(mnpRequestForm.getPassport()))
    {
      tvPassport.setText(mnpRequestForm.getPassport());
      llPassport.setVisibility(View.VISIBLE);
    } else
    {
      if (ValidUtil.isEmpty(dsaRequestForm.getPassport()))
      {
        llPassport.setVisibility(View.GONE);
      } else
      {
        tvPassport.setText(dsaRequestForm.getPassport());
        llPassport.setVisibility(View.VISIBLE);
      }
    }
    if (!ValidUtil.isEmpty(mnpRequestForm.getCountry()))
    {
      tvCountry.setText(mnpRequestForm.getCountry());
      llCountry.setVisibility(View.VISIBLE);
    } else
    {
      if (ValidUtil.isEmpty(dsaRequestForm.getCountry()))
      {
        llCountry.setVisibility(View.GONE);
      } else
      {
        tvCountry.setText(dsaRequestForm.getCountry());
        llCountry.setVisibility(View.VISIBLE);
      }
    }
    if (!ValidUtil.isEmpty(dsaRequestForm.getDateOfBirth()))
    {
      tvDateOfBirth.setText(dsaRequestForm.getDateOfBirth());
      llDateOfBirth.setVisibility(View.VISIBLE);
    } else
    {
      llDateOfBirth.setVisibility(View.GONE);
    }
    if (!ValidUtil.isEmpty(mnpRequestForm.getNationality()))
    {
      tvNationality.setText(mnpRequestForm.getNationality());
      llNationality.setVisibility(View.VISIBLE);
    } else
    {
      if (ValidUtil.isEmpty(dsaRequestForm.getNationality()))
      {
        llNationality.setVisibility(View.GONE);
      } else
      {
        tvNationality.setText(dsaRequestForm.getNationality());
        llNationality.setVisibility(View.VISIBLE);
      }
    }
    if (!ValidUtil.isEmpty(dsaRequestForm.getGender()))
    {
      tvGender.setText(dsaRequestForm.getGender());
      llGender.setVisibility(View.VISIBLE);
    } else
    {
      llGender.setVisibility(View.GONE);
    }
    // The three raw address rows are hidden up front and stay hidden on this path; the parsed
    // detail rows replace them.
    llAddress1.setVisibility(View.GONE);
    llAddress2.setVisibility(View.GONE);
    llAddress3.setVisibility(View.GONE);
    // Six preference keys are read. Any missing key gives an empty string, and that empty string
    // replaces the matching field in dsaRequestForm on the lines below.
    String address1 = prefs.getString("getAddress1", "");
    String address2 = prefs.getString("getAddress2", "");
    String address3 = prefs.getString("getAddress3", "");
    String portCode = prefs.getString("getPostCode", "");
    String getCity = prefs.getString("getCity", "");
    String getState = prefs.getString("getState", "");
    dsaRequestForm.setAddress1(address1);
    dsaRequestForm.setAddress2(address2);
    dsaRequestForm.setAddress3(address3);
    dsaRequestForm.setPostcode(portCode);
    dsaRequestForm.setCity(getCity);
    dsaRequestForm.setState(getState);
    // Saved before any splitting, so the store keeps the raw preference strings, not the parsed
    // parts.
    formStore.savePortInDsaForm(dsaRequestForm);
    // Split on commas with limit -1, so trailing empty parts are kept. For example, "12,3A" shows
    // house "12" and floor "3A", "12," shows house "12" and an empty floor, and any third part is
    // ignored.
    if (!ValidUtil.isEmpty(address1))
    {
      String lesAddress1[] = address1.split(",", -1);
      if (lesAddress1[0].length() > 0)
      {
        tvHouseNo.setText("");
      }
      tvHouseNo.setText(lesAddress1[0]);
      if (lesAddress1[1].length() > 0)
      {
        tvFloorNo.setText("");
      }
      tvFloorNo.setText(lesAddress1[1]);
      llHouseNo.setVisibility(View.VISIBLE);
      llFloorNo.setVisibility(View.VISIBLE);
      llAddress1.setVisibility(View.GONE);
    } else
    {
      llHouseNo.setVisibility(View.GONE);
      llFloorNo.setVisibility(View.GONE);
      llAddress1.setVisibility(View.GONE);
    }
    // With an empty address2 no branch runs, so the building and street rows keep whatever
    // visibility they already had.
    if (!ValidUtil.isEmpty(address2))
    {
      // For example, "Block A, Main Road" shows building "Block A" and street "Main Road", each
      // trimmed. A third part such as ", Zone 5" is dropped.
      String lesAddress2[] = address2.split(",", -1);
      if (lesAddress2.length >= 2)
      {
        // An empty part leaves that row's text untouched, yet both rows are still shown below.
        if (lesAddress2[0].length() > 0)
        {
          tvBuildingName.setText(lesAddress2[0].trim());
        }
        if (lesAddress2[1].length() > 0)
        {
          tvStreetName.setText(lesAddress2[1].trim());
        }
        llBuildingName.setVisibility(View.VISIBLE);
        llStreetName.setVisibility(View.VISIBLE);
        llAddress2.setVisibility(View.GONE);
      } else
      {
        // With no comma the whole trimmed line goes to the street row. A line of only spaces trims
        // to empty and hides both rows.
        address2 = address2.trim();
        if (!ValidUtil.isEmpty(address2))
        {
          tvStreetName.setText(address2);
          llBuildingName.setVisibility(View.VISIBLE);
          llStreetName.setVisibility(View.VISIBLE);
          llAddress2.setVisibility(View.GONE);
        } else
        {
          llBuildingName.setVisibility(View.GONE);
          llStreetName.setVisibility(View.GONE);
          llAddress2.setVisibility(View.GONE);
        }
      }
    }
    // The whole address3 string is the taman name; it is not split.
    if (!ValidUtil.isEmpty(address3))
    {
      tvTamanName.setText(address3);
      llTamanName.setVisibility(View.VISIBLE);
      llAddress3.setVisibility(View.GONE);
    } else
    {
      llTamanName.setVisibility(View.GONE);
      llAddress3.setVisibility(View.GONE);
    }
    // Postcode, state and city come only from preferences here; there is no form fallback as in
    // populateFormWithImage.
    if (!ValidUtil.isEmpty(portCode))
    {
      tvPostcode.setText(portCode);
      llPostcode.setVisibility(View.VISIBLE);
    } else
    {
      llPostcode.setVisibility(View.GONE);
    }
    if (!ValidUtil.isEmpty(getState))
    {
      tvState.setText(getState);
      llState.setVisibility(View.VISIBLE);
    } else
    {
      llState.setVisibility(View.GONE);
    }
    if (!ValidUtil.isEmpty(getCity))
    {
      tvCity.setText(getCity);
      llCity.setVisibility(View.VISIBLE);
    } else
    {
      llCity.setVisibility(View.GONE);
    }
    setNextButtonEnabled(true);
  }

  /**
   * Fills the registration section; setupViews calls it after the id-type step.
   */
  @SuppressLint("LongLogTag")
  public final void populatePortInDetails()
  {
    // The registration type is the fixed text "Dynamic SIM", not a label lookup.
    tvPortInType.setText("Dynamic SIM");
    llPortInType.setVisibility(View.VISIBLE);
    // The SIM serial is always shown from dsaRequestForm, with no emptiness check, so the row
    // appears even when it is blank.
    tvSimSerialNumber.setText(dsaRequestForm.getSimSerialNumber());
    llSimSerial.setVisibility(View.VISIBLE);
    // The rate plan prefers mnpRequestForm, else dsaRequestForm. Unlike the customer rows, the row
    // is shown even when both are empty.
    if (!ValidUtil.isEmpty(mnpRequestForm.getRatePlanName()))
    {
      tvRatePlan.setText(mnpRequestForm.getRatePlanName());
      Log.d(DSARegistrationSummaryFragment.class.getSimpleName(), "mnpRequestForm.getRatePlanName()= " + mnpRequestForm.getRatePlanName());
    } else
    {
      tvRatePlan.setText(dsaRequestForm.getRatePlanName());
      Log.d(DSARegistrationSummaryFragment.class.getSimpleName(), "dsaRequestForm.getRatePlanName()= " + dsaRequestForm.getRatePlanName());
    }
    llRatePlan.setVisibility(View.VISIBLE);
    // The number shown is the first form's subscriber MSISDN if set, else the second form's
    // MSISDN. Submission and unreserve always use dsaRequestForm.getMsisdn().
    if (!ValidUtil.isEmpty(mnpRequestForm.getSubscriberMsisdn()))
    {
      tvPortInNumber.setText(mnpRequestForm.getSubscriberMsisdn());
      Log.d(DSARegistrationSummaryFragment.class.getSimpleName(), "mnpRequestForm.getSubscriberMsisdn()= " + mnpRequestForm.getSubscriberMsisdn());
    } else
    {
      tvPortInNumber.setText(dsaRequestForm.getMsisdn());
      Log.d(DSARegistrationSummaryFragment.class.getSimpleName(), "dsaRequestForm.getMsisdn()= " + dsaRequestForm.getMsisdn());
    }
    llPortInNumber.setVisibility(View.VISIBLE);

    // Both staff rows are hidden whatever the forms hold.
    llPortInStaffName.setVisibility(View.GONE);
    llPortInStaffContact.setVisibility(View.GONE);
  }

  /**
   * Asks the server to release the form's MSISDN. The reply arrives on the bus in
   * onGetDsaMsisdnStatusUnReserveRegistrationSummaryResponseMessage, which hides the progress
   * dialog and goes home on success.
   */
  public void unreserveMsisdn()
  {
    showDefaultProgressDialog();
    // registrationApi is assigned in onCreate, so this is null only before that runs.
    if (this.registrationApi != null)
    {
      // The shared dsaAction is reset on each call: the action type is set and any earlier search
      // keyword is cleared.
      dsaAction.setActionType("msisdnunreserve");
      dsaAction.setSearchKeyword(null);
      this.registrationApi.getDsaMsisdnStatusUnReserveRegistrationSummary(dsaRequestForm.getMsisdn(), dsaAction, dsaRequestForm.getSimSerialNumber(), "", true);
    } else
    {
      // No request was sent, so no bus reply will hide the dialog; it is hidden here.
      Toast.makeText(getActivity(), "Failed to connect AS_GetMsisdnStatus.", Toast.LENGTH_SHORT).show();
      hideProgressDialog();
    }
  }

  /**
   * Sets up the screen labels and the summary sections
   */
  @SuppressLint("LongLogTag")
  public final void setupViews()
  {
    // Labels are fetched through getLabel2 with a key and the bundled string resource as the
    // second argument, a pattern used by every label in this class.
    setScreenTitle(getLabel2("registration.summary.lbl.title", getString(R.string.registration_summary_lbl_title)));

    // Builds the step line from two labels and the number 4 twice. For example, labels "Step" and
    // "of" give "Step 4 of 4".
    String str = String.format(Locale.US, "%s %d %s %d",
        getLabel2("text.step1", getString(R.string.text_step1)), 4,
        getLabel2("text.step2", getString(R.string.text_step2)), 4);
    tvStep.setText(str);

    tvTopHeader.setText(getLabel2("registration.summary.lbl.header", getString(R.string.registration_summary_lbl_header)));

    tvTopSubHeader.setText(getLabel2("registration.summary.lbl.sub.header", getString(R.string.registration_summary_lbl_sub_header)));

    btnNext.setText(getLabel2("btn.next", getString(R.string.btn_next)));

    // Fixed value, only logged.
    String portInType = "registration_blanksim";
    Log.d(DSARegistrationSummaryFragment.class.getSimpleName(), "portInType= " + portInType);

    // Only the registration section starts visible. Its expand icon is hidden, as this class has
    // no click case for it.
    dealerStaffInfoLayout.setVisibility(View.GONE);
    viewSummaryCustomerInformation.setVisibility(View.GONE);
    llPortInInformation.setVisibility(View.VISIBLE);
    ivPortInInformationExpand.setVisibility(View.GONE);

    // Order matters: bindIdTypeLabel runs after bindCustomerInfoLabels so its document-type labels
    // replace the generic ones. It also triggers the customer-row populate, which must come after
    // onCreate has loaded both forms.
    bindDealerStaffLabels();
    bindCustomerInfoLabels();
    bindPortInLabels();
    bindIdTypeLabel();

    // Registration details are filled last and do not depend on the id type, so they appear even
    // when idType is null.
    populatePortInDetails();
  }

  /**
   * Shows the given text in an OK dialog that only dismisses. Callers pass either an error code or
   * a plain sentence.
   */
  public void showErrorDialog(String code)
  {
    showErrorOkayDialog(code, new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialog, int which)
      {
        dialog.dismiss();
      }
    }).show();
  }

  /**
   * Sets generic labels for every customer row; bindIdTypeLabel may later rename the NRIC,
   * police/army or passport label.
   */
  public final void bindCustomerInfoLabels()
  {
    tvCustomerInfo.setText(getLabel2("registration.summary.lbl.customer.information", getString(R.string.registration_summary_lbl_customer_information)));
    tvNricLabel.setText(getLabel2("lbl.nric", getString(R.string.lbl_nric)));
    tvLabelPoliceArmyIdLabel.setText(getLabel2("lbl.police.army.id", getString(R.string.lbl_police_army_id)));
    tvPassportLabel.setText(getLabel2("lbl.passport", getString(R.string.lbl_passport)));
    tvFullNameLabel.setText(getLabel2("lbl.full.name", getString(R.string.lbl_full_name)));
    tvCountryLabel.setText(getLabel2("lbl.country", getString(R.string.lbl_country)));
    tvDateOfBirthLabel.setText(getLabel2("lbl.date.of.birth", getString(R.string.lbl_date_of_birth)));
    tvNationalityLabel.setText(getLabel2("lbl.nationality", getString(R.string.lbl_nationality)));
    tvGenderLabel.setText(getLabel2("lbl.gender", getString(R.string.lbl_gender)));
    tvAddress1Label.setText(getLabel2("lbl.address", getString(R.string.lbl_address)));
    tvHouseNoLabel.setText(getLabel2("lbl.house.no", getString(R.string.lbl_house_no)));
    tvFloorNoLabel.setText(getLabel2("lbl.floor.no", getString(R.string.lbl_floor_no)));
    tvBuildingNameLabel.setText(getLabel2("lbl.building.name", getString(R.string.lbl_building_name)));
    tvStreetNameLabel.setText(getLabel2("lbl.street.name", getString(R.string.lbl_street_name)));
    tvTamanNameLabel.setText(getLabel2("lbl.taman.name", getString(R.string.lbl_taman_name)));
    tvPostcodeLabel.setText(getLabel2("lbl.postcode", getString(R.string.lbl_postcode)));
    tvStateLabel.setText(getLabel2("lbl.state", getString(R.string.lbl_state)));
    tvCityLabel.setText(getLabel2("lbl.city", getString(R.string.lbl_city)));
  }

  /**
   * Labels the dealer staff block, which setupViews hides anyway.
   */
  public final void bindDealerStaffLabels()
  {
    tvInfoTitle.setText(getLabel2("registration.summary.lbl.dealer.staff.information", getString(R.string.registration_summary_lbl_dealer_staff_information)));
    tvInformationDescription.setText(getLabel2("registration.summary.lbl.dealer.staff.information.instruction", getString(R.string.registration_summary_lbl_dealer_staff_information_instruction)));
    tvEnterInformation.setText(getLabel2("btn.enter", getString(R.string.btn_enter)));
    tvEditInformation.setText(getLabel2("btn.edit", getString(R.string.btn_edit)));
  }

  /**
   * Labels the registration section and hides the donor network row.
   */
  public final void bindPortInLabels()
  {
    tvPortInInformation.setText(getLabel2("dsa.registration.summary.header.registration.info", getString(R.string.dsa_registration_summary_header_registration_info)));
    tvPortInTypeLabel.setText(getLabel2("dsa.registration.summary.registration.type", getString(R.string.dsa_registration_summary_registration_type)));
    tvSimSerialLabel.setText(getLabel2("registration.summary.lbl.sim.serial.number", getString(R.string.registration_summary_lbl_sim_serial_number)));
    tvRatePlanLabel.setText(getLabel2("dsa.registration.summary.registration.plan.name", getString(R.string.dsa_registration_summary_registration_plan_name)));
    llDonorNetwork.setVisibility(View.GONE);
    tvPortInNumberLabel.setText(getLabel2("dsa.registration.summary.registration.number", getString(R.string.dsa_registration_summary_registration_number)));
  }

  /**
   * Marks the form confirmed with the string "true" and sends it. The progress dialog stays up
   * until onRegisterResponse or an ErrorMessage handler hides it.
   */
  @SuppressLint({"LongLogTag", "Range"})
  public final void submitRegistration()
  {
    showDefaultProgressDialog();
    dsaRequestForm.setConfirmed("true");
    dsaRequestForm.setImage(dsaRequestForm.getImage());
    // No result is returned here: success goes to onRegisterResponse, and failures reach both
    // ErrorMessage subscribers.
    registrationApi.registerNewSubscriberDsa(dsaRequestForm);
  }

  /**
   * Does two jobs: it renames one ID label to match the document type, then picks which populate
   * method fills the customer rows.
   */
  @SuppressLint("LongLogTag")
  public final void bindIdTypeLabel()
  {
    String idType = dsaRequestForm.getIdType();
    Log.d(DSARegistrationSummaryFragment.class.getSimpleName(), "dsaRequestForm.getIdType()= " + dsaRequestForm.getIdType());
    // With a null id type neither populate method runs. The customer rows keep their layout state,
    // and Next is not enabled by this path.
    if (idType != null)
    {
      switch (idType)
      {
        // Each case changes one label; any id type not listed keeps the generic labels but still
        // reaches the populate choice below.
        case "DraleVex":
          tvNricLabel.setText(getLabel2("document_type.my.kad", getString(R.string.document_type_my_kad)));
          break;
        // MyPR, MyTentera and MyKas follow one rule: with an empty NRIC the label goes on the
        // police/army row, otherwise on the NRIC row.
        case "MyPR":
          if (ValidUtil.isEmpty(dsaRequestForm.getNric()))
            tvLabelPoliceArmyIdLabel.setText(getLabel2("document_type.my.pr", getString(R.string.document_type_my_pr)));
          else
            tvNricLabel.setText(getLabel2("document_type.my.pr", getString(R.string.document_type_my_pr)));
          break;
        case "MyTentera":
          if (ValidUtil.isEmpty(dsaRequestForm.getNric()))
            tvLabelPoliceArmyIdLabel.setText(getLabel2("document_type.my.tentera", getString(R.string.document_type_my_tentera)));
          else
            tvNricLabel.setText(getLabel2("document_type.my.tentera", getString(R.string.document_type_my_tentera)));
          break;
        // Passport only renames the passport row label.
        case "Passport":
          tvPassportLabel.setText(getLabel2("document_type.passport", getString(R.string.document_type_passport)));
          break;
        // IMM13 always labels the police/army row, whatever the NRIC holds.
        case "IMM13":
          tvLabelPoliceArmyIdLabel.setText(getLabel2("document_type.imm13", getString(R.string.document_type_imm13)));
          break;
        case "MyKas":
          if (ValidUtil.isEmpty(dsaRequestForm.getNric()))
            tvLabelPoliceArmyIdLabel.setText(getLabel2("document_type.temporary.id", getString(R.string.document_type_temporary_id)));
          else
            tvNricLabel.setText(getLabel2("document_type.temporary.id", getString(R.string.document_type_temporary_id)));
          break;
      }
      // This picks how the summary is filled. Only when neither form's id type is DraleVex, MyPR,
      // MyTentera, MyKas or iKad (case ignored) are addresses read from preferences and the image
      // re-encoded every time. Otherwise addresses come from the stored forms and the image is
      // re-encoded only for an OCR or camera source. iKad has no label case above but still takes the
      // populateFormWithImage path.
      if (!dsaRequestForm.getIdType().equalsIgnoreCase("DraleVex") && !mnpRequestForm.getIdType().equalsIgnoreCase("DraleVex") &&
          !dsaRequestForm.getIdType().equalsIgnoreCase("MyPR") && !mnpRequestForm.getIdType().equalsIgnoreCase("MyPR") &&
          !dsaRequestForm.getIdType().equalsIgnoreCase("MyTentera") && !mnpRequestForm.getIdType().equalsIgnoreCase("MyTentera") &&
          !dsaRequestForm.getIdType().equalsIgnoreCase("MyKas") && !mnpRequestForm.getIdType().equalsIgnoreCase("MyKas") &&
          !dsaRequestForm.getIdType().equalsIgnoreCase("iKad") && !mnpRequestForm.getIdType().equalsIgnoreCase("iKad"))
      {
        populateFormFromPreferences();
      } else
      {
        populateFormWithImage();
      }

    } else
    {
      // The null case only logs.
      Log.d(DSARegistrationSummaryFragment.class.getSimpleName(), "idType is null");
    }
  }

  /**
   * Overridden with an empty body, so results delivered to this fragment are ignored and the
   * superclass handling is not called.
   */
  @Override
  public void onActivityResult(int requestCode, int response, Intent data)
  {
  }

  /**
   * ButterKnife wires both ids to this method, so the switch below tells them apart.
   */
  @OnClick(
      {
          R.id.btn_next, R.id.rl_customer_information_title
      })
  public void onClick(View view)
  {
    switch (view.getId())
    {
      case R.id.btn_next:
        submitRegistration();
        break;
      case R.id.rl_customer_information_title:
        // isShown also requires every ancestor to be visible. If an ancestor is hidden, this takes
        // the expand branch even though the section's own visibility is VISIBLE.
        if (llCustomerInformation.isShown())
        {
          llCustomerInformation.setVisibility(View.GONE);
          ivCustomerInformationExpand.setImageResource(R.drawable.ic_arrow_down);
        } else
        {
          llCustomerInformation.setVisibility(View.VISIBLE);
          ivCustomerInformationExpand.setImageResource(R.drawable.ic_arrow_up);
        }
        break;
      default:
        break;
    }
  }

  /**
   * Loads state before onCreateView, which relies on both forms being non-null when the populate
   * methods run.
   */
  @Override
  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setToolbarEnabled(false);
    // Registered before any request can be sent, so no reply is missed. onDestroy undoes it.
    ApiBus.register(DSARegistrationSummaryFragment.this);

    formStore = new PrepaidPortInDbManager(getContext());
    registrationApi = new BravodexApiService(getActivity());

    // Falls back to empty forms so later getters can be called; their fields are then empty, so
    // rows are hidden by the emptiness checks.
    dsaRequestForm = formStore.getPortInDsaForm();
    if (dsaRequestForm == null)
    {
      dsaRequestForm = new DsaLineStore();
    }

    mnpRequestForm = formStore.getPortInForm();
    if (mnpRequestForm == null)
    {
      mnpRequestForm = new DsaSettings();
    }

    LoginProfile cif = new LoginProfile(getContext());
    PrepaidMnpEngine engine = new PrepaidMnpEngine(getContext());

    // Fresh request and status objects; unreserveMsisdn fills dsaAction before each use.
    dsaAction = new DsaAction();
    dsaMsisdnReserveStatus = new DsaMsisdnReserveStatus();
  }

  /**
   * Inflates the summary layout and fills it at once, so the screen is complete when first shown.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle)
  {
    View layoutView = inflater.inflate(R.layout.fragment_registration_summary, viewGroup, false);
    // Binding must come first: the @BindView fields are null until this call, and setupViews uses
    // them all.
    ButterKnife.bind(this, layoutView);
    setupViews();
    return layoutView;
  }

  /**
   * Unregisters after the superclass call. Bus replies that arrive later are no longer delivered
   * here.
   */
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    ApiBus.unregister(DSARegistrationSummaryFragment.this);
  }

  /**
   * Handles any ErrorMessage on the bus by leaving for the success fragment with the MSISDN and
   * the error code. onErrorMessageResponse subscribes to the same type, so under Otto both run for
   * each such event.
   */
  @Subscribe
  public void onErrorMessage(ErrorMessage errorMessage)
  {
    hideProgressDialog();
    // Code "api.474" uses the plain factory. Any other code, for example "api.500", uses
    // newInstanceWithRemark and also passes the UI message.
    replaceFragment("api.474".equals(errorMessage.getErrorCode())
        ? DSARegistrationSuccessFragment.newInstance(dsaRequestForm.getMsisdn(), "", "api.474")
        : DSARegistrationSuccessFragment.newInstanceWithRemark(dsaRequestForm.getMsisdn(), "", errorMessage.getErrorCode(), errorMessage.getUiMessage()));
  }

  /**
   * Runs for the same ErrorMessage events as onErrorMessage and only adds an OK dialog for two
   * endpoints.
   */
  @Subscribe
  public void onErrorMessageResponse(ErrorMessage errorMessage)
  {
    hideProgressDialog();
    ApiEndpoint endpoint = errorMessage.getApiMethod();
    // For any other endpoint this handler only hides the progress dialog.
    if (endpoint == ApiEndpoint.AS_SubmitPrepaidPortInRequest || endpoint == ApiEndpoint.AS_GetMsisdnStatus)
    {
      showErrorOkayDialog(errorMessage.getUiMessage(), new DialogInterface.OnClickListener()
      {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
          dialog.dismiss();
        }
      }).show();
    }
  }

  /**
   * Reply to unreserveMsisdn. Only a full success goes home; anything else leaves the user on this
   * screen with the dialog hidden.
   */
  @Subscribe
  @SuppressLint("LongLogTag")
  public void onGetDsaMsisdnStatusUnReserveRegistrationSummaryResponseMessage(GetDsaMsisdnStatusUnReserveRegistrationSummaryResponseMessage getDsaMsisdnStatusUnReserveRegistrationSummaryResponseMessage)
  {
    hideProgressDialog();
    GetDsaMsisdnStatusUnReserveRegistrationSummaryResponseBody resBody = getDsaMsisdnStatusUnReserveRegistrationSummaryResponseMessage.getBody();
    if (resBody != null)
    {
      // The result code is compared ignoring case, so "API.001" passes. The status below must
      // match "UNRESERVED" exactly.
      if ("api.001".equalsIgnoreCase(resBody.getResultCode()))
      {
        if (resBody.getMsisdnReserveStatus() != null)
        {
          // For example, a body with result "api.001" and status "UNRESERVED" goes home. Status
          // "RESERVED" or result "api.002" falls through and does nothing.
          if (resBody.getMsisdnReserveStatus().getStatus().equals("UNRESERVED"))
          {
            Log.d(DSARegistrationSummaryFragment.class.getSimpleName(), "dsaMsisdnReserveStatus = " + dsaMsisdnReserveStatus.getStatus());
            Log.d(DSARegistrationSummaryFragment.class.getSimpleName(), "getMsisdn = " + resBody.getMsisdnReserveStatus().getMsisdn());
            switchToDashboardHome(true);
            return;
          }
        }
      }
    } else
    {
      // Only a missing body gives feedback; failed result codes are silent.
      showErrorDialog("GetMsisdnStatus API body response is null!");
    }
  }

  /**
   * Only the close action is handled here; any other item goes to the superclass.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem)
  {
    if (menuItem.getItemId() != R.id.actionClose)
    {
      return super.onOptionsItemSelected(menuItem);
    }
    showConfirmDialog(getLabel2("dialog.lbl.exit.question", getString(R.string.dialog_lbl_exit_question)),
        getLabel2("dialog.lbl.warning.lose.info", getString(R.string.dialog_lbl_warning_lose_info)),
        new DialogInterface.OnClickListener()
        {
          @Override
          public void onClick(DialogInterface dialog, int which)
          {
            // With no MSISDN there is nothing to release, so the dashboard opens at once.
            // Otherwise the unreserve reply decides whether it opens.
            if (ValidUtil.isEmpty(getDsaRequestForm(DSARegistrationSummaryFragment.this).getMsisdn()))
            {
              setProceedState(DSARegistrationSummaryFragment.this, true);
            } else
            {
              ApiBus.unregister(this);
              // The progress dialog shown here is hidden by the unreserve reply handler or by the
              // error handlers.
              unreserveMsisdn();
            }
          }
        }, new DialogInterface.OnClickListener()
        {
          @Override
          public void onClick(DialogInterface dialog, int which)
          {
            dialog.dismiss();
          }
        }).show();
    // Returns true so the close item counts as handled even when the dialog is dismissed.
    return true;
  }

  /**
   * Makes the close action visible each time the menu is prepared; onOptionsItemSelected handles
   * it.
   */
  @Override
  public void onPrepareOptionsMenu(Menu menu)
  {
    super.onPrepareOptionsMenu(menu);
    showActionCloseButton();
  }

  /**
   * Any register response counts as success: the message body is not read, and the success screen
   * always gets code "api.001" with the form's MSISDN.
   */
  @Subscribe
  public void onRegisterResponse(RegisterNewSubscriberDsaResponseMessage registrationBravodexDsaResponseMessage)
  {
    hideProgressDialog();
    replaceFragment(DSARegistrationSuccessFragment.newInstance(dsaRequestForm.getMsisdn(), "", "api.001"));
  }

}
