package app.topup;

import android.os.Bundle;

import com.selmezo.bravodex2.R;

import app.camera.fragment.BaseDialPadFragment;

/**
 * Dialpad screen for entering a number. Once a number is entered, the check offer screen is opened for it.
 */
public class CheckOfferDialogFragment extends BaseDialPadFragment {

    public CheckOfferDialogFragment() {
        super(
                R.layout.fragment_check_offer_dialpad,
                false,
                false,
                false
        );
    }

    public static CheckOfferDialogFragment newInstance() {
       return new CheckOfferDialogFragment();
    }

    /**
     * Only msisdn is passed to the check offer screen; msisdnPrefix is not used here.
     */
    @Override
    public void onCheckMsisdn(String msisdn, String msisdnPrefix) {
        /**
         * Setup the check offer fragment
         */
        CheckOfferFragment checkOfferFragment = CheckOfferFragment.newInstance(msisdn);

        /**
         * Show the check offer fragment
         */
        setCurrentFragment(checkOfferFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*
            Set the title of the screen
         */
        setScreenTitle(getLabel2("check_offer.label.title", getString(R.string.check_offer_label_title)));

        // The title is set first. If the offers feature is disabled, the access-denied error is
        // shown, but onCreate still completes.
        if (!isConfigEnabled("offers")) {
            showAccessDeniedError();
        }
    }

}
