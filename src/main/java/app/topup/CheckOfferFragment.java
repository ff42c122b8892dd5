/*
 * Shows the offers available for one number. The number arrives through the fragment arguments, a
 * check-offers request is sent once the activity is created, and the answer comes back on the
 * ApiBus as either a CheckOfferResponseMessage or an ErrorMessage. onCreate must run before
 * onActivityCreated because it builds the TopUpEngine, reads the number and registers for bus
 * events, while onCreateView binds the views that both handlers switch between. Offers are mapped
 * to SpecialOffer items for a SpecialOfferAdapter, and tapping one opens an HTML dialog with its
 * text.
 */
package app.topup;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.CheckOfferResponseMessage;
import com.selmezo.bravodex2.lib.api.response.model.CheckOffer;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;

import d.f.a.util.DialogFactory;
import app.lib.AppConstants;
import app.api.bus.ApiBus;
import app.bravodex.api.service.TopUpEngine;
import app.util.CurrencyUtil;
import app.camera.fragment.MainBaseFragment;
import app.history.adapter.SpecialOfferAdapter;
import app.transfer.history.model.SpecialOffer;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class CheckOfferFragment extends MainBaseFragment {

    /**
     * Argument key for the number: newInstance writes it and onCreate reads it back, so both must
     * use this same constant.
     */
    private static final String KEY_MSISDN   = "check.offer.msisdn..key";

    public TextView      selectedMsisdnView;
    public TextView      msisdnView;
    public TextView      noOfferView;
    public RecyclerView  offerList;
    public TopUpEngine   presenter;

    /**
     * Set in onCreate from the arguments, or to the empty string when there are none; it is shown
     * in msisdnView and sent in the offer request.
     */
    public String        msisdn;

    /**
     * Create an instance of the CheckOfferFragment
     * @param msisdn The selected msisdn
     */
    public static CheckOfferFragment newInstance(String msisdn) {
        CheckOfferFragment instance = new CheckOfferFragment();

        /*
            Pass the msisdn through the arguments
         */
        Bundle bun = new Bundle();
        // Passing the number through the arguments rather than a field lets it survive the
        // fragment being recreated by the system, because onCreate reads it from getArguments.
        bun.putString(KEY_MSISDN, msisdn);
        instance.setArguments(bun);

        return instance;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (selectedMsisdnView != null) {
            selectedMsisdnView.setText(
                    getLabel2("check_offer.label.select_msisdn", getString(R.string.check_offer_label_select_msisdn))
            );
        }

        if (msisdnView != null) {
            msisdnView.setText(msisdn);
        }

        if (offerList != null) {
            offerList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        }

        // The progress dialog stays up until one of the two bus handlers hides it; presenter
        // already exists here because onCreate runs earlier in the fragment lifecycle.
        showDefaultProgressDialog();
        presenter.checkOffers(msisdn, "1");
    }

    @Subscribe
    public void onCheckOfferResponseMessage(CheckOfferResponseMessage response) {
        hideProgressDialog();
        if (response != null) {
            // A non-null response is expected to carry a body and a non-null list; an empty list
            // shows the no-offer message and hides the list.
            List<CheckOffer> checkOffers = response.getBody().getCheckOfferList();
            if (checkOffers.isEmpty()) {
                noOfferView.setVisibility(View.VISIBLE);
                offerList.setVisibility(View.GONE);
            } else {
                noOfferView.setVisibility(View.GONE);
                offerList.setVisibility(View.VISIBLE);
                // A new adapter is built for each response, so a repeated response replaces the
                // previous list contents.
                SpecialOfferAdapter offerAdapter = new SpecialOfferAdapter(getActivity(), toOfferItems(checkOffers));
                offerAdapter.setOfferClickListener(new SpecialOfferAdapter.OfferClickListener() {
                    @Override
                    public void onOfferClicked(String offer) {
                        LayoutInflater.from(getActivity()).inflate(R.layout.view_offer_description, null, false);
                        // The offer string handed over by the adapter becomes the HTML body, with
                        // translated title and okay labels that fall back to the bundled string
                        // resources.
                        DialogFactory.createHtmlDialog(getActivity(),
                                translateAboutOffer(CheckOfferFragment.this, "topup.label.about_offer", getString(R.string.topup_label_about_offer)),
                                offer,
                                translateOkayLabel(CheckOfferFragment.this,
                                        "global.label.okay",
                                        getString(R.string.global_label_okay)
                                ), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Okay dialog clicked
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                });
                offerList.setAdapter(offerAdapter);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*
            Set the title of the screen
         */
        setScreenTitle(getLabel2("check_offer.label.title", getString(R.string.check_offer_label_title)));

        presenter = new TopUpEngine(getActivity());

        Bundle args = getArguments();
        msisdn = args != null ? args.getString(KEY_MSISDN) : "";

        // Paired with the unregister in onDestroy, so the subscriber methods receive events for
        // the whole fragment lifetime, including while the view is rebuilt.
        ApiBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_check_offer, container, false);

        selectedMsisdnView = (TextView) v.findViewById(R.id.tv_selected_msisdn);
        msisdnView = (TextView) v.findViewById(R.id.tv_msisdn);
        offerList = (RecyclerView) v.findViewById(R.id.rv_offer);
        noOfferView = (TextView) v.findViewById(R.id.tv_no_offer);

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Un-register the ApiBus
        ApiBus.unregister(this);
    }

    @Subscribe
    public void onErrorMessageResponse(ErrorMessage errorMessage) {

        // Hide the progress bar
        hideProgressDialog();

        // An error is shown the same way as an empty result, with the list hidden, before the
        // dialog explains it.
        noOfferView.setVisibility(View.VISIBLE);
        offerList.setVisibility(View.GONE);

        // Show the error dialog
        showErrorOkayDialog(
                errorMessage.getUiMessage(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
        ).show();
    }

    /**
     * Maps each CheckOffer in order to a SpecialOffer. The amount goes in twice, once formatted by
     * CurrencyUtil.formatCentsString for display and once raw. An empty input gives an empty list.
     */
    public final List<SpecialOffer> toOfferItems(List<CheckOffer> checkOffers) {
        List<SpecialOffer> offerList = new ArrayList<SpecialOffer>();
        for (int i = 0; i < checkOffers.size(); i++) {
            CheckOffer item = checkOffers.get(i);
            offerList.add(
                    new SpecialOffer(
                            item.getProductId(),
                            AppConstants.ServiceType.fromString(item.getProductType()),
                            item.getName(),
                            CurrencyUtil.formatCentsString(item.getAmount()),
                            item.getDescription(),
                            item.getOfferCode(),
                            item.getAmount()
                    )
            );
        }
        return offerList;
    }

    /**
     * Delegates to getLabel2 on the given screen, passing the key and the default text through
     * unchanged.
     */
    private static String translateAboutOffer(CheckOfferFragment screen, String key, String def) {
        return screen.getLabel2(key, def);
    }

    private static String translateOkayLabel(CheckOfferFragment screen, String key, String def) {
        return screen.getLabel2(key, def);
    }

}
