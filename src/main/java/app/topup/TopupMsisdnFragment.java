/*
 * Checks a phone number before a top-up, updates which stored products are hidden, and then opens
 * the top-up screen. onCheckMsisdn starts a status check, or goes straight to the
 * subscriber-details request for a number already flagged as 3G. The ApiBus handlers chain status,
 * then subscriber details, then subscription and product quota. The quota handler marks each
 * stored product hidden or visible, saves the list and switches to TopUpFragment. msisdn, is3GSim
 * and lastMsisdn carry state between these callbacks.
 */
package app.topup;

import android.os.Bundle;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.GetMsisdnStatusResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetSubscriberDetailsResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetSubscriptionAndProductQuotaResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.GetMsisdnStatusResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.GetSubscriberDetailsResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.GetSubscriptionAndProductQuotaResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.api.response.model.ProductList;
import com.selmezo.bravodex2.lib.db.model.Product;
import com.selmezo.bravodex2.lib.db.model.Twmi;

import app.camera.fragment.BaseDialPadFragment;
import app.api.bus.ApiBus;
import app.bravodex.api.service.BravodexApiService;
import app.bravodex.api.service.TopUpEngine;
import app.db.manager.ProductDbManager;
import app.util.ValidUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TopupMsisdnFragment extends BaseDialPadFragment {

    public TopUpEngine topupService;
    public BravodexApiService msisdnService;
    public ProductDbManager productRepository;

    /**
     * Set only on the status-check path of onCheckMsisdn and used by the later status and
     * subscriber-details requests.
     */
    public String msisdn = null;
    /**
     * Together with lastMsisdn, remembers the last number that the status check reported as a 3G
     * SIM.
     */
    public boolean is3GSim = false;
    public String lastMsisdn = "";

    /* Public Constructor */

    public TopupMsisdnFragment() {
        super(R.layout.fragment_topup_msisdn, true, false, false);
    }

    /* Static Method */

    public static TopupMsisdnFragment newInstance() {
        TopupMsisdnFragment fragment = new TopupMsisdnFragment();
        fragment.setArguments(new Bundle());

        return fragment;
    }

    /**
     * Asks for the quota of getFullMsisdn() rather than the msisdn field; the quota or error
     * handler hides the progress dialog.
     */
    public final void requestTopup() {
        showDefaultProgressDialog();
        topupService.getSubscriptionAndProductQuota(getFullMsisdn());
    }

    /* Override Methods */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenTitle(getLabel2("topup.title", getString(R.string.topup_title)));
        ApiBus.register(this);
        this.topupService = new TopUpEngine(getActivity());
        this.msisdnService = new BravodexApiService(getActivity());
        this.productRepository = new ProductDbManager(getActivity());

        // The services are already created before this check, and they stay created when access is
        // denied.
        if (!isConfigEnabled("topup"))
            showAccessDeniedError();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ApiBus.unregister(this);
    }

    @Override
    public void onCheckMsisdn(String msisdn, String networkType) {
        // A number already reported as a 3G SIM skips the status check on the next attempt
        if (!msisdn.equals(lastMsisdn))
            is3GSim = false;
        // Trace: number A is reported as 3G, so lastMsisdn becomes A and is3GSim true; checking A
        // again calls getSubscriberDetails directly, while checking B resets the flag and goes
        // through the status check.
        if (is3GSim) {
            if (topupService != null) {
                showDefaultProgressDialog();
                topupService.getSubscriberDetails(this.msisdn);
            }
        } else {
            if (msisdnService != null) {
                this.msisdn = msisdn;
                showDefaultProgressDialog();
                msisdnService.getMsisdnStatus(msisdn, null, null, true);
            }
        }
    }

    @Subscribe
    public void onGetMsisdnStatusResponseMessage(GetMsisdnStatusResponseMessage responseMessage) {
        GetMsisdnStatusResponseBody body = responseMessage.getBody();
        // A 3G result records the number, hides progress and shows the server message, which ends
        // the chain; otherwise progress stays up while the subscriber details are fetched.
        if (body.isIs3GSim()) {
            lastMsisdn = msisdn;
            is3GSim = true;
            hideProgressDialog();
            showWrongMessage(body.getDisplayMessage());
        } else if (topupService != null) {
            topupService.getSubscriberDetails(this.msisdn);
        }
    }

    @Subscribe
    public void onGetSubscriberDetailsResponseMessage(GetSubscriberDetailsResponseMessage message) {
        // Clears the stored PId first, so a denied or null response leaves no id from an earlier
        // subscriber.
        staffStore.setPId("");
        hideProgressDialog();
        GetSubscriberDetailsResponseBody body = message.getBody();
        if (body == null)
            return;

        // Allows the top-up only when allowAction contains exactly "Topup", matched
        // case-sensitively; a null list means it is denied.
        List<String> allowActionList = body.getAllowAction();
        boolean allowed = false;
        if (allowActionList != null)
            for (String action : allowActionList)
                if ("Topup".equals(action)) {
                    allowed = true;
                    break;
                }
        if (allowed) {
            // These values are stored on staffStore before requestTopup starts the quota request.
            staffStore.setPId(body.getpId());
            staffStore.setBalance(body.getBalance());
            staffStore.setNationality(body.getNationality());

            requestTopup();
        } else
            showWrongMessage(getLabel2("topup.status.unknown", getString(R.string.topup_status_unknown)));

    }

    @Subscribe
    public void onProcessCommonFworkAPIResponseMessage(GetSubscriptionAndProductQuotaResponseMessage responseMessage) {

        hideProgressDialog();

        // Collects the boid of every product the quota response lists; these are matched against
        // each stored product's ids below.
        List<String> receiveNoTopUp = new ArrayList<>();

        GetSubscriptionAndProductQuotaResponseBody body = responseMessage.getBody();

        if (!ValidUtil.isEmptyList(body.getProductlist())) {
            for (ProductList _prodList : body.getProductlist()) {
                receiveNoTopUp.add(_prodList.getBoid());
            }
        }

        List<Product> products = productRepository.getAllProducts();
        List<Product> result = new ArrayList<>();

        // Each stored product is copied and marked. It is hidden when any of its Twmi componentId,
        // boid or comma-split reference ids equals a listed boid, ignoring case: referenceboid
        // "B1,B2" with a listed "b2" hides it. A product without a Twmi is always marked visible.
        for (Product _prod : products) {

            Product product = new Product.ProductCopy(_prod).build();
            boolean needToHide = false;

            Twmi _twmi = _prod.getTwmi();

            if (_twmi != null) {

                List<String> mListTwmi = new ArrayList<>();

                mListTwmi.add(_twmi.getComponentId());
                mListTwmi.add(_twmi.getBoid());

                if (!ValidUtil.isEmpty(_twmi.getReferencecomponentid())) {
                    String[] mListCompId = _twmi.getReferencecomponentid().split(",");
                    for (String id : mListCompId)
                        mListTwmi.add(id);
                }

                if (!ValidUtil.isEmpty(_twmi.getReferenceboid())) {
                    String[] mListBoId = _twmi.getReferenceboid().split(",");
                    Collections.addAll(mListTwmi, mListBoId);
                }

                for (String _receiver : receiveNoTopUp) {
                    for (String _twmId : mListTwmi) {
                        if (_receiver.equalsIgnoreCase(_twmId)) {
                            needToHide = true;
                        }
                    }
                }

            }

            if (needToHide) {
                product.setHide(true);
            } else {
                product.setHide(false);
            }

            result.add(product);

        }

        // Every product is saved with its hide flag before the screen switches to TopUpFragment
        // for the full number.
        productRepository.saveProducts(result);

        setCurrentFragment(TopUpFragment.newInstanceForProduct(getFullMsisdn(), null));
    }

    @Subscribe
    public void onErrorMessageResponse(ErrorMessage errorMessage) {
        // Ends whichever request was pending by hiding progress and showing the error's UI
        // message.
        hideProgressDialog();
        showWrongMessage(errorMessage.getUiMessage());
    }

}
