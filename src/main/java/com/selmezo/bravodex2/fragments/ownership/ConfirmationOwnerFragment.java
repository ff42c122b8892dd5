/*
 * Drives the confirmation step of an ownership change: it loads the stored owner account, fetches
 * terms-and-conditions HTML, collects two signatures and an acknowledgement tick, then submits the
 * account as an order. Requests go out through BravodexApiService, and their results come back as
 * events on ApiBus, which reach the @Subscribe methods only between onStart and onStop. The submit
 * button is enabled only when both signature flags on ownerInfo are set, the checkbox is ticked
 * and both image views hold a bitmap. onClick checks the same five conditions again before it
 * submits.
 */
package com.selmezo.bravodex2.fragments.ownership;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.GetTnCResponseMessage;
import com.selmezo.bravodex2.lib.api.response.SubmitChangeOwnershipOrderResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.GetTnCResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.SubmitChangeOwnershipOrderResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.api.response.model.Files;
import com.selmezo.bravodex2.views.TouchyWebView;

import app.camera.fragment.MainBaseFragment;
import app.api.bus.ApiBus;
import app.bravodex.api.service.BravodexApiService;
import app.bravodex.model.ReloadAccount;
import app.bravodex.model.ReloadSummary;
import app.db.manager.OwnerDbManager;
import app.util.Base64Util;
import app.ui.dialogs.BitmapCallback;
import d.f.a.util.DialogFactory;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Implements the web view's over-scroll callback so that scrolling which reaches the edge of the
 * terms text can be handed on to the outer scroll container.
 */
public class ConfirmationOwnerFragment extends MainBaseFragment implements TouchyWebView.OverScrollListener {

    private static final String ARG_OWNER_INFO = "ARG_OWNER_INFO";

    @BindView(R.id.nsv_container)
    ScrollView nsvContainer;

    @BindView(R.id.tv_toolbar_header)
    TextView tvStep;

    @BindView(R.id.tv_tap_here_to_sign)
    TextView tvTapHereToSign;

    @BindView(R.id.iv_customer_signature)
    ImageView ivCustomerSignature;

    @BindView(R.id.tv_tap_here_to_sign_new)
    TextView tvTapHereToSignNew;

    @BindView(R.id.iv_new_owner_signature)
    ImageView ivOwnerSignature;

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @BindView(R.id.cb_acknowledge_receive_device)
    CheckBox cbAcknowledge;

    @BindView(R.id.wv_tnc_content)
    TouchyWebView wv_tnc_content;

    @BindView(R.id.tv_tnc_title)
    TextView tvTncTitle;

    @BindView(R.id.tv_current_owner_sign)
    TextView tvCurrentOwnerSign;

    @BindView(R.id.tv_new_owner_sign)
    TextView tvNewOwnerSign;

    /**
     * Local store of the owner account; it is read in onCreate, written by encodeFileMedia, and
     * cleared when the user confirms leaving the flow.
     */
    private OwnerDbManager presenter;

    BravodexApiService service;

    /**
     * Account being confirmed; the signature callbacks set its autoRenew and verified flags, and
     * submit sends it as the order body.
     */
    private ReloadAccount ownerInfo;

    List<ReloadSummary> listSummary = new ArrayList<>();

    // Signature entries added by the last submit, replaced on the next one.
    private final List<Files> signatureFiles = new ArrayList<>();

    /**
     * Factory method to instantiate the object
     */
    public static ConfirmationOwnerFragment newInstance(ReloadAccount ownerInfo) {
        // Puts the account into the fragment arguments under ARG_OWNER_INFO before returning.
        ConfirmationOwnerFragment fragment = new ConfirmationOwnerFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_OWNER_INFO, ownerInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Both helpers are created here, before onCreateView, because requestTermsAndConditions
        // uses service while the view is being built.
        presenter = new OwnerDbManager(getActivity());
        service = new BravodexApiService(getContext());

        // Falls back to an empty account when nothing is stored, so ownerInfo is non-null from
        // here on.
        ownerInfo = presenter.hasOwner() ? presenter.getOwner() : new ReloadAccount();

        // Logs the media value of every file entry; this loop expects getFiles() to return a
        // non-null list.
        Iterator<Files> iterator = ownerInfo.getFiles().iterator();
        while (iterator.hasNext()) {
            Log.v("yy", "Confirm media:" + iterator.next().getMedia());
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_owner_confirmation, container, false);
        // Fields annotated with @BindView are assigned by this call, so every view access below
        // must come after it.
        ButterKnife.bind(this, root);

        setScreenTitle(getLabel2("replace.sim.lbl.confirmation", getString(R.string.replace_sim_lbl_confirmation)));

        // Builds the header as label, number, label, number; Locale.US keeps the digits in ASCII
        // whatever the device locale is.
        String stepValue = String.format(Locale.US, "%s %d %s %d",
                getLabel2("text.step1", getString(R.string.text_step1)), 7,
                getLabel2("text.step2", getString(R.string.text_step2)), 8);
        tvStep.setText(stepValue);

        // Apply localized labels
        applyLocalizedLabels();

        btnSubmit.setText(getLabel2("replace.sim.btn.submit", getString(R.string.replace_sim_btn_submit)));

        // Starts disabled; only refreshSubmitState turns it on, once all submit conditions hold.
        btnSubmit.setEnabled(false);

        // Ticking or unticking re-evaluates the submit conditions, so unticking disables the
        // button again.
        cbAcknowledge.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                refreshSubmitState();
            }
        });

        //  Request the Term and conditions from the service
        requestTermsAndConditions();

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // register ApiBus listener
        ApiBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // unregister ApiBus listener
        ApiBus.unregister(this);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        showActionCloseButton();
    }

    /**
     * Shows a progress dialog that stays up until onGetTncResponse or onAPIErrorResponse hides it.
     * If service is null, no request is made and the over-scroll listener is not attached.
     */
    private void requestTermsAndConditions() {
        if (service != null) {
            showDefaultProgressDialog();
            ReloadSummary.ReloadSummaryBuilder builder = new ReloadSummary.ReloadSummaryBuilder();
            builder.withSummaryCode("prepaid.changeownership.tnc");
            // Calls the get term and condition service with the built request
            service.getTnC(builder.build());

            wv_tnc_content.setOnOverScrollListener(this);
        }
    }

    @OnClick({R.id.iv_customer_signature,
            R.id.tv_tap_here_to_sign,
            R.id.iv_new_owner_signature,
            R.id.tv_tap_here_to_sign_new,
            R.id.btn_submit})
    public void onClick(View view) {
        // Stays null for submit and unknown views, which both return early, so the show call at
        // the end is reached only from the two signature cases.
        Dialog dialog = null;

        switch (view.getId()) {
            case R.id.iv_customer_signature:
            case R.id.tv_tap_here_to_sign:
                // Opens a signature pad. When it yields a bitmap, the placeholder text is hidden,
                // the image is shown, and the autoRenew flag on ownerInfo is set as the marker
                // that the current owner has signed.
                dialog = DialogFactory.createSignatureDialog(getContext(),
                        new BitmapCallback() {
                            @Override
                            public void onBitmapReady(Bitmap bitmap) {
                                tvTapHereToSign.setVisibility(View.GONE);
                                ivCustomerSignature.setVisibility(View.VISIBLE);
                                ivCustomerSignature.setImageBitmap(bitmap);
                                ownerInfo.setAutoRenew(true);
                                refreshSubmitState();
                            }
                        },
                        getLabel2("replace.sim.lbl.signature.customer", getString(R.string.replace_sim_lbl_signature_customer)),
                        getLabel2("replace.sim.lbl.clear", getString(R.string.replace_sim_lbl_clear)),
                        getLabel2("btn.done", getString(R.string.btn_done)),
                        getLabel2("btn.cancel", getString(R.string.btn_cancel))
                );
                break;

            case R.id.iv_new_owner_signature:
            case R.id.tv_tap_here_to_sign_new:
                // Same flow for the second signer, using the verified flag as its marker; this
                // dialog reuses the customer-signature title label.
                dialog = DialogFactory.createSignatureDialog(getContext(),
                        new BitmapCallback() {
                            @Override
                            public void onBitmapReady(Bitmap bitmap) {
                                tvTapHereToSignNew.setVisibility(View.GONE);
                                ivOwnerSignature.setVisibility(View.VISIBLE);
                                ivOwnerSignature.setImageBitmap(bitmap);
                                ownerInfo.setVerified(true);
                                refreshSubmitState();
                            }
                        },
                        getLabel2("replace.sim.lbl.signature.customer", getString(R.string.replace_sim_lbl_signature_customer)),
                        getLabel2("replace.sim.lbl.clear", getString(R.string.replace_sim_lbl_clear)),
                        getLabel2("btn.done", getString(R.string.btn_done)),
                        getLabel2("btn.cancel", getString(R.string.btn_cancel))
                );
                break;

            case R.id.btn_submit:
                // Repeats the enable conditions, so a click that reaches here while any of them
                // fails does nothing.
                if (!ownerInfo.isAutoRenew() || !ownerInfo.isVerified() || !cbAcknowledge.isChecked() ||
                        getCustomerSignatureBitmap() == null || getOwnerSignatureBitmap() == null) return;

                // Drops the two entries a previous submit appended, so submitting again after an
                // error does not send duplicate signatures.
                ownerInfo.getFiles().removeAll(signatureFiles);
                // Runs before the signatures are added, so only the account's own files are
                // converted and saved through the presenter.
                encodeFileMedia(ownerInfo);
                // Index where the new signature entries will start. With 3 existing files they
                // land at 3 and 4, and subList(3, 5) copies exactly those two into signatureFiles.
                int signatureStart = ownerInfo.getFiles().size();
                addCustomerSignature(ownerInfo);
                addOwnerSignature(ownerInfo);
                signatureFiles.clear();
                signatureFiles.addAll(ownerInfo.getFiles().subList(signatureStart, ownerInfo.getFiles().size()));

                // The result arrives later on the bus as a submit response or an ErrorMessage, and
                // both handlers hide this progress dialog.
                service.submitChangeOwnershipOrder(ownerInfo);
                showDefaultProgressDialog();
                return;

            default:
                return;
        }

        dialog.show();
    }


    private void applyLocalizedLabels() {
        tvTncTitle.setText(getLabel2("owner.lbl.prepaid.change.ownership.terms",
                getString(R.string.owner_lbl_prepaid_change_ownership_terms)));
        tvCurrentOwnerSign.setText(getLabel2("owner.lbl.current.owner.signature",
                getString(R.string.owner_lbl_current_owner_signature)));
        tvTapHereToSign.setText(getLabel2("owner.lbl.tap.here.to.sign",
                getString(R.string.owner_lbl_tap_here_to_sign)));
        cbAcknowledge.setText(getLabel2("owner.lbl.agreement",
                getString(R.string.owner_lbl_agreement)));
        tvNewOwnerSign.setText(getLabel2("owner.lbl.new.owner.signature",
                getString(R.string.owner_lbl_new_owner_signature)));
        tvTapHereToSignNew.setText(getLabel2("owner.lbl.tap.here.to.sign",
                getString(R.string.owner_lbl_tap_here_to_sign)));
    }

    /**
     * Called from the checkbox listener and from both signature callbacks. A signature counts only
     * when its flag is set and its image view holds a bitmap.
     */
    private void refreshSubmitState() {
        setSubmitEnabled(ownerInfo.isAutoRenew() && ownerInfo.isVerified() &&
                cbAcknowledge.isChecked() && getCustomerSignatureBitmap() != null && getOwnerSignatureBitmap() != null);
    }

    private void setSubmitEnabled(boolean isEnabled) {
        btnSubmit.setEnabled(isEnabled);
    }

    /**
     * Shows the message with a single button that only dismisses the dialog.
     */
    private void showErrorDialog(String message) {
        showErrorOkayDialog(message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }


    /**
     * Appends a new entry with a random UUID as its id, so each call adds a distinct entry even
     * for the same bitmap. A null file list is replaced with a new list stored on the account.
     */
    private void addCustomerSignature(ReloadAccount ownerInfo) {
        List<Files> listFiles = ownerInfo.getFiles();

        if (listFiles == null) {
            listFiles = new ArrayList<>();
            ownerInfo.setFiles(listFiles);
        }
        String encodedBmp = "";
        String id = UUID.randomUUID().toString();

        Bitmap bmOverlay = getCustomerSignatureBitmap();

        // Copies the signature onto a white canvas of the same size and config, so transparent
        // pixels come out white in the encoded image. Without a bitmap, the entry is still added
        // with empty media.
        if (bmOverlay != null) {
            Bitmap bmOverlayWritable = Bitmap.createBitmap(bmOverlay.getWidth(), bmOverlay.getHeight(), bmOverlay.getConfig());
            Canvas canvas = new Canvas(bmOverlayWritable);
            //set the background to white
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bmOverlay, 0, 0, null);
            encodedBmp = Base64Util.encodeBitmapToBase64(bmOverlayWritable);
        }

        Files file = new Files.Builder()
                .id(id)
                .documentName("CurrentOwnerSign")
                .documentType("3")
                .media(encodedBmp)
                .build();
        listFiles.add(file);
        ownerInfo.setFiles(listFiles);
    }

    /**
     * Same steps as addCustomerSignature, but for the new owner's bitmap and with its own document
     * name and type.
     */
    private void addOwnerSignature(ReloadAccount ownerInfo) {
        List<Files> listFiles = ownerInfo.getFiles();

        if (listFiles == null) {
            listFiles = new ArrayList<>();
            ownerInfo.setFiles(listFiles);
        }
        String encodedBmp = "";
        String id = UUID.randomUUID().toString();

        Bitmap bmOverlay = getOwnerSignatureBitmap();

        if (bmOverlay != null) {
            Bitmap bmOverlayWritable = Bitmap.createBitmap(bmOverlay.getWidth(), bmOverlay.getHeight(), bmOverlay.getConfig());
            Canvas canvas = new Canvas(bmOverlayWritable);
            //set the background to white
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bmOverlay, 0, 0, null);
            encodedBmp = Base64Util.encodeBitmapToBase64(bmOverlayWritable);
        }

        Files file = new Files.Builder()
                .id(id)
                .documentName("NewOwnerSign")
                .documentType("13")
                .media(encodedBmp)
                .build();
        listFiles.add(file);
        ownerInfo.setFiles(listFiles);
    }

    /**
     * Replaces each file's media, read as a path to an image on disk, with the Base64 of the
     * decoded bitmap. Media that does not decode as a file is left as it is. It then saves the
     * account, so the stored copy also holds Base64 afterwards.
     */
    private void encodeFileMedia(ReloadAccount ownerInfo) {
        List<Files> listFiles = ownerInfo.getFiles();
        for (Files files : listFiles) {
            // A Base64 string is not a readable path, so decodeFile returns null for it; running
            // this again over already encoded entries therefore leaves them unchanged.
            Bitmap bitmap = BitmapFactory.decodeFile(files.getMedia());
            if (bitmap != null) {
                files.setMedia(Base64Util.encodeBitmapToBase64(bitmap));
            }
        }
        ownerInfo.setFiles(listFiles);
        presenter.saveOwner(ownerInfo);
    }

    private Bitmap getCustomerSignatureBitmap() {
        Bitmap bitmap = null;

        // Returns null until a signature has been set; the cast expects the view to hold only a
        // BitmapDrawable.
        BitmapDrawable drawable = (BitmapDrawable) ivCustomerSignature.getDrawable();
        if (drawable != null) {
            bitmap = drawable.getBitmap();
        }

        return bitmap;
    }

    private Bitmap getOwnerSignatureBitmap() {
        Bitmap bitmap = null;

        // Same lookup as getCustomerSignatureBitmap, on the new owner's image view.
        BitmapDrawable drawable = (BitmapDrawable) ivOwnerSignature.getDrawable();
        if (drawable != null) {
            bitmap = drawable.getBitmap();
        }

        return bitmap;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Closing asks for confirmation first. Only the positive answer deletes the stored owner
        // and leaves; the negative answer keeps everything.
        if (item.getItemId() == R.id.actionClose) {
            DialogInterface.OnClickListener onPositiveClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // remove the saved owner and leave the flow
                    presenter.clearOwners();
                    returnToDashboard();
                }
            };

            DialogInterface.OnClickListener onNegativeClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };

            // ask the user to confirm leaving the process
            String title = getLabel2("dialog.lbl.exit.question", getString(R.string.dialog_lbl_exit_question));
            String message = getLabel2("dialog.lbl.warning.lose.info", getString(R.string.dialog_lbl_warning_lose_info));
            showYesNoDialog(title, message, onPositiveClickListener, onNegativeClickListener).show();
        }

        // Reached for every item, including the close action, so the base class still sees the
        // selection.
        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void onGetTncResponse(GetTnCResponseMessage message) {
        // Answers the request sent by requestTermsAndConditions. With a body, the HTML is rendered
        // at font size 10 with pinch zoom on but no on-screen zoom buttons; without one, the view
        // is loaded empty.
        hideProgressDialog();
        GetTnCResponseBody body = message.getBody();
        if (body != null) {
            String data = body.getContent();
            wv_tnc_content.getSettings().setDefaultFontSize(10);
            wv_tnc_content.getSettings().setBuiltInZoomControls(true);
            wv_tnc_content.getSettings().setDisplayZoomControls(false);
            wv_tnc_content.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        } else {
            wv_tnc_content.loadData("", "text/html", "UTF-8");
        }
    }

    // Scrolls the container up or down by 10 units when the web view over-scrolls
    @Override
    public void onOverScroll(boolean atTop) {
        if (atTop) {
            // Amounts are in pixels, and a negative value moves the container up.
            nsvContainer.smoothScrollBy(0, -10);
        } else {
            nsvContainer.smoothScrollBy(0, 10);
        }
    }

    @Subscribe
    public void onAPIErrorResponse(ErrorMessage errorMessage) {
        // Any API error hides the progress dialog left by either request and shows the error's UI
        // message.
        hideProgressDialog();
        showErrorDialog(errorMessage.getUiMessage());
    }

    @Subscribe
    public void onSubmitChangeOwnershipOrderResponseMessage(SubmitChangeOwnershipOrderResponseMessage message) {
        SubmitChangeOwnershipOrderResponseBody body = message.getBody();

        // Navigation happens only when the response has a body.
        hideProgressDialog();
        // The next screen gets the transaction id from the body and the timestamp from the message
        // header.
        if (body != null) {
            // Create a new instance of SuccessOwnerFragment providing transaction ID and timeStamp
            SuccessOwnerFragment successOwnerFragment = SuccessOwnerFragment.newInstance(body.getTransactionId(), message.getHeader().getTimestamp());
            // start the SuccessOwnerFragment
            setCurrentFragment(successOwnerFragment);
        }
    }
}
