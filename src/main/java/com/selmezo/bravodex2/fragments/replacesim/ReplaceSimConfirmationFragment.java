/*
 * Runs the final SIM replacement step. It shows terms fetched from the API in a web view, the
 * amount due for the chosen reason, and a signature drawn by the customer, then submits the stored
 * order with that signature attached. onCreateView reads the order from SimReplacementDb,
 * registers on ApiBus and requests the terms. Results for the terms, the submit and any errors
 * arrive through the @Subscribe methods until onDestroyView unregisters. Submit is enabled only
 * while a signature image is present. Tapping it disables it, then either shows a bottom-sheet
 * cost breakdown when the amount due is positive or submits at once. A successful submit moves to
 * ReplaceSimSuccessFragment.
 */
package com.selmezo.bravodex2.fragments.replacesim;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.GetTnCResponseMessage;
import com.selmezo.bravodex2.lib.api.response.SubmitSimReplacementOrderResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.GetTnCResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.SubmitSimReplacementOrderResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.api.response.model.Files;
import com.selmezo.bravodex2.lib.api.response.model.SimReplacementReason;
import com.selmezo.bravodex2.views.TouchyWebView;

import app.camera.fragment.MainBaseFragment;
import app.api.bus.ApiBus;
import app.api.bus.ApiEndpoint;
import app.bravodex.model.ReloadSummary;
import app.bravodex.model.SimReplacementDetails;
import app.bravodex.api.service.BravodexApiService;
import app.db.manager.SimReplacementDb;
import app.util.AppUtil;
import app.util.Base64Util;
import app.util.CurrencyUtil;
import d.f.a.util.DialogFactory;
import app.ui.bottomsheet.BottomSheetDialog;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Listens for overscroll on the web view so the outer container can keep scrolling past the terms.
 */
public class ReplaceSimConfirmationFragment extends MainBaseFragment implements TouchyWebView.OverScrollListener {

    @BindView(R.id.iv_customer_signature)
    public ImageView ivCustomerSignature;

    @BindView(R.id.wv_tnc_content)
    public TouchyWebView wvTncContent;

    @BindView(R.id.tv_tap_here_to_sign)
    public TextView tvTapHereToSign;

    @BindView(R.id.tv_customer_signature_title)
    public TextView tvCustomerSignatureTitle;

    @BindView(R.id.tv_amount_due)
    public TextView tvAmountDue;

    @BindView(R.id.tv_amount_due_value)
    public TextView tvAmountDueValue;

    @BindView(R.id.btn_submit)
    public Button btnSubmit;

    @BindView(R.id.tv_toolbar_header)
    public TextView tvStep;

    @BindView(R.id.sv_container)
    public ScrollView svContainer;

    public SimReplacementDb repository;
    public SimReplacementDetails configuration;
    /**
     * Sends the API requests; their results come back as ApiBus events, not as return values.
     */
    public BravodexApiService presenter;

    /**
     * Set only by updateAmountDue when an amount is due, and left at 0 otherwise. Both are shown
     * in the breakdown dialog and passed to the success screen.
     */
    public double topup = 0;
    public double commission = 0;

    /**
     * The signature entry added by the last submit, kept so a resubmit can take it out of the
     * order's file list before adding the new one.
     */
    private Files submittedSignature;

    public static ReplaceSimConfirmationFragment newInstance() {
        return new ReplaceSimConfirmationFragment();
    }

    @OnClick({R.id.btn_submit, R.id.iv_customer_signature, R.id.tv_tap_here_to_sign})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                if (this.hasAmountDue()) {
                    this.showConfirmationDialog();
                } else {
                    this.submitOrder();
                }
                // Disabling submit on both paths blocks a double submission. Cancelling the sheet,
                // its cancel button, or an error handler (when a signature exists) turns it back
                // on.
                this.btnSubmit.setEnabled(false);
                break;

            case R.id.iv_customer_signature:
            case R.id.tv_tap_here_to_sign:
                // The captured bitmap arrives in onSignatureCaptured; every dialog text comes from
                // getLabelText with a resource as the default.
                DialogFactory.createSignatureDialog(
                        this.getContext(),
                        this::onSignatureCaptured,
                        this.getLabelText("replace.sim.lbl.signature.customer", this.getString(R.string.replace_sim_lbl_signature_customer)),
                        this.getLabelText("replace.sim.lbl.clear", this.getString(R.string.replace_sim_lbl_clear)),
                        this.getLabelText("btn.done", this.getString(R.string.btn_done)),
                        this.getLabelText("btn.cancel", this.getString(R.string.btn_cancel)))
                        .show();
                break;
        }
    }

    @Override
    public void onOverScroll(boolean scrollUp) {
        // Moves the container 10 pixels up or down in the direction of the overscroll.
        if (scrollUp) {
            this.svContainer.smoothScrollBy(0, -10);
        } else {
            this.svContainer.smoothScrollBy(0, 10);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setToolbarEnabled(false);
        this.setScreenTitle(this.getLabelText("replace.sim.lbl.confirmation", this.getString(R.string.replace_sim_lbl_confirmation)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_replacesim_confirmation, container, false);
        ButterKnife.bind(this, view);

        // Registration comes before loadTnc, so the terms response and any error are received.
        ApiBus.register(this);
        this.presenter = new BravodexApiService(this.getActivity());
        this.repository = new SimReplacementDb(this.getActivity());
        // Reads back the order that the configuration step saved through proceedToSummary.
        this.configuration = this.repository.getOrder();
        // The presenter and configuration are set before these calls, because bindViews looks up
        // the reason code and loadTnc needs the presenter.
        this.bindViews();
        this.loadTnc();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ApiBus.unregister(this);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        this.showActionCloseButton();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Close asks for confirmation: the first button returns to the dashboard, and the second
        // only dismisses the dialog.
        if (item.getItemId() == R.id.actionClose) {
            this.showTwoButtonDialog(
                    this.getLabelText("dialog.lbl.exit.question", this.getString(R.string.dialog_lbl_exit_question)),
                    this.getLabelText("dialog.lbl.warning.lose.info", this.getString(R.string.dialog_lbl_warning_lose_info)),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ReplaceSimConfirmationFragment.this.returnToDashboard();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * For any error, the progress dialog is hidden and, when a signature exists, submit is
     * re-enabled, before the endpoint is checked. Only terms and submit errors show a dialog; the
     * rest are dropped.
     */
    @Subscribe
    public void onErrorMessageResponse(ErrorMessage error) {
        this.hideProgressDialog();
        this.updateSubmitEnabled();

        String message;
        DialogInterface.OnClickListener listener;

        ApiEndpoint apiMethod = error.getApiMethod();
        String errorCode = error.getErrorCode();
        if (apiMethod == ApiEndpoint.AS_GetTnC) {
            message = error.getUiMessage();
            listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
        } else if (apiMethod == ApiEndpoint.AS_SubmitSIMReplacementOrder) {
            // A submit error with code "api.434", in any letter case, also returns to the
            // dashboard when OK is pressed; other submit errors only dismiss the dialog.
            boolean exitOnDismiss = "api.434".equalsIgnoreCase(errorCode);
            message = error.getUiMessage();
            if (exitOnDismiss) {
                listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ReplaceSimConfirmationFragment.this.returnToDashboard();
                    }
                };
            } else {
                listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
            }
        } else {
            return;
        }

        this.showErrorOkayDialog(message, listener).show();
    }

    @Subscribe
    public void onGetTncResponse(GetTnCResponseMessage response) {
        this.hideProgressDialog();

        GetTnCResponseBody content = response.getBody();
        // A null body leaves the web view empty. Otherwise the HTML is loaded at a default font
        // size of 10, with pinch zoom on and the on-screen zoom buttons hidden.
        if (content != null) {
            String html = content.getContent();
            this.wvTncContent.getSettings().setDefaultFontSize(10);
            this.wvTncContent.getSettings().setBuiltInZoomControls(true);
            this.wvTncContent.getSettings().setDisplayZoomControls(false);
            this.wvTncContent.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        } else {
            this.wvTncContent.loadData("", "text/html", "UTF-8");
        }
    }

    @Subscribe
    public void onSubmitSimReplacementOrderResponse(SubmitSimReplacementOrderResponseMessage response) {
        this.hideProgressDialog();

        SubmitSimReplacementOrderResponseBody body = response.getBody();
        // With a null body only the progress dialog is hidden, and the screen stays as it is. The
        // success screen gets the order's account number, commission, top-up, transaction id and
        // header timestamp.
        if (body != null) {
            this.setCurrentFragment(ReplaceSimSuccessFragment.newInstance(
                    this.configuration.getAccountNumber(), this.commission, this.topup, body.getTransactionId(),
                    response.getHeader().getTimestamp()));
        }
    }

    /**
     * The image is set before updateSubmitEnabled, which reads the view's drawable to decide
     * whether submit is enabled.
     */
    private void onSignatureCaptured(Bitmap bitmap) {
        this.tvTapHereToSign.setVisibility(View.GONE);
        this.ivCustomerSignature.setVisibility(View.VISIBLE);
        this.ivCustomerSignature.setImageBitmap(bitmap);

        this.updateSubmitEnabled();
    }

    /**
     * Bound to the bottom sheet's confirm button: sends the order, then closes the sheet.
     */
    private void confirmSignature(BottomSheetDialog dialog, View view) {
        this.submitOrder();
        dialog.dismiss();
    }

    /**
     * Bound to the sheet's cancel button; re-enables submit, which the click handler had disabled.
     */
    private void cancelSignature(BottomSheetDialog dialog, View view) {
        dialog.dismiss();
        this.btnSubmit.setEnabled(true);
    }

    /**
     * The buttons are attached once the sheet is shown, and the cast relies on the dialog having
     * been built by BottomSheetDialog.Builder.
     */
    private void onDialogShown(DialogInterface dialogInterface) {
        BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;

        dialog.setPositiveButton(this.getLabelText("global.label.confirm", this.getString(R.string.global_label_confirm)),
                view -> this.confirmSignature(dialog, view));

        dialog.setNegativeButton(this.getLabelText("global.label.cancel", this.getString(R.string.global_label_cancel)),
                view -> this.cancelSignature(dialog, view));
    }

    /**
     * Cancelling the sheet by other means also re-enables submit.
     */
    private void onDialogCancelled(DialogInterface dialogInterface) {
        this.btnSubmit.setEnabled(true);
    }

    /**
     * Parses the selected reason's commission and top-up and shows their sum after the currency
     * prefix: "10.00" and "5.00" give 15.0, which is then formatted by CurrencyUtil. The
     * hasAmountDue check ensures a reason was found.
     */
    public final void updateAmountDue() {
        if (this.hasAmountDue()) {
            SimReplacementReason reason = this.findSelectedReason();

            this.commission = Double.valueOf(reason.getCommission());
            this.topup = Double.valueOf(reason.getTopup());

            this.tvAmountDueValue.setText(this.getString(R.string.currency_rm) +
                    CurrencyUtil.formatMoneyWithDecimals(String.valueOf(this.commission + this.topup)));
        }
    }

    /**
     * Returns null when the image view holds no drawable. Otherwise it returns the bitmap of its
     * BitmapDrawable, which the cast requires.
     */
    public final Bitmap getSignatureBitmap() {
        Bitmap signature = null;

        Drawable drawable = this.ivCustomerSignature.getDrawable();
        if (drawable != null) {
            signature = ((BitmapDrawable) drawable).getBitmap();
        }

        return signature;
    }

    /**
     * Scans the reasons held by purchaseStore for the first whose value equals the order's reason
     * code, and returns null when none matches.
     */
    public final SimReplacementReason findSelectedReason() {
        SimReplacementReason selectedReason = null;

        List<SimReplacementReason> reasonList = super.purchaseStore.getSimReplacementReasons();
        for (SimReplacementReason reason : reasonList) {
            if (reason.getValue().equals(this.configuration.getReasonCode())) {
                selectedReason = reason;
                break;
            }
        }

        return selectedReason;
    }

    /**
     * True only when a matching reason exists and its commission plus top-up is above zero, so "0"
     * and "0" give false.
     */
    public final boolean hasAmountDue() {
        boolean hasAmountDue = false;

        SimReplacementReason reason = this.findSelectedReason();
        if (reason != null) {
            double amountDue = (Double.valueOf(reason.getCommission()) + Double.valueOf(reason.getTopup()));
            hasAmountDue = 0 < amountDue;
        }

        return hasAmountDue;
    }

    /**
     * Resets the amount to a formatted 0, empties the terms view and clears the signature image.
     */
    public final void clearAmountAndContent() {
        this.tvAmountDueValue.setVisibility(View.VISIBLE);
        this.tvAmountDueValue.setText(this.getString(R.string.currency_rm) +
                CurrencyUtil.formatMoneyWithDecimals("0"));
        this.wvTncContent.loadData("", "text/html", "UTF-8");
        this.ivCustomerSignature.setImageBitmap(null);
    }

    public final void bindViews() {
        // Step header: the step1 label, 5, the step2 label, 5.
        String step = String.format(Locale.US, "%s %d %s %d",
                this.getLabelText("text.step1", this.getString(R.string.text_step1)), 5,
                this.getLabelText("text.step2", this.getString(R.string.text_step2)), 5);

        this.tvStep.setText(step);
        this.btnSubmit.setText(this.getLabelText("replace.sim.btn.submit", this.getString(R.string.replace_sim_btn_submit)));
        this.tvCustomerSignatureTitle.setText(this.getLabelText("replace.sim.lbl.signature.customer", this.getString(R.string.replace_sim_lbl_signature_customer)));
        this.tvTapHereToSign.setText(this.getLabelText("replace.sim.lbl.signature.customer", this.getString(R.string.replace_sim_lbl_signature_customer)));

        this.tvAmountDue.setVisibility(View.VISIBLE);
        this.tvAmountDue.setText(this.getLabelText("replace.sim.lbl.amount.due", this.getString(R.string.replace_sim_lbl_amount_due)));

        // The reset comes first so the amount stays at 0 when none is due. updateAmountDue then
        // fills in a positive amount, and updateSubmitEnabled runs last on the cleared signature.
        this.clearAmountAndContent();
        this.updateAmountDue();
        this.updateSubmitEnabled();
    }

    /**
     * The progress dialog started here is hidden by the terms handler or the error handler. The
     * overscroll listener is attached only when a presenter exists.
     */
    public final void loadTnc() {
        if (this.presenter != null) {
            this.showDefaultProgressDialog();

            this.presenter.getTnC(new ReloadSummary.ReloadSummaryBuilder().withSummaryCode("prepaid.simreplacement.tnc").build());

            this.wvTncContent.setOnOverScrollListener(this);
        }
    }

    /**
     * Each call builds a new signature entry with a random UUID id and the fixed type and name.
     * Its media is set only when a signature bitmap exists.
     */
    public final void submitOrder() {
        this.showDefaultProgressDialog();

        Files signature = new Files();
        signature.setId(UUID.randomUUID().toString());
        signature.setDocumentType("3");
        signature.setDocumentName("signature");

        Bitmap customerSignature = this.getSignatureBitmap();
        if (customerSignature != null) {
            // Flatten the signature onto a white background
            Bitmap bitmap = Bitmap.createBitmap(customerSignature.getWidth(), customerSignature.getHeight(), customerSignature.getConfig());
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(customerSignature, 0, 0, null);
            // The flattened image is Base64-encoded and set as the entry's media.
            signature.setMedia(Base64Util.encodeBitmapToBase64(bitmap));
        }

        // A missing file list is replaced by a new one. Removing the previous entry first keeps
        // repeated submits from piling up signatures.
        List<Files> files = this.configuration.getFiles();
        if (files == null) {
            files = new ArrayList<>();
        }

        files.remove(this.submittedSignature);
        files.add(signature);
        this.submittedSignature = signature;
        this.configuration.setFiles(files);
        // The cell id is read again on every submit.
        this.configuration.setCellId(AppUtil.getCellId(this.getContext()));

        // The result arrives through onSubmitSimReplacementOrderResponse or
        // onErrorMessageResponse.
        this.presenter.submitSimReplacementOrder(this.configuration);
    }

    public final void updateSubmitEnabled() {
        this.btnSubmit.setEnabled(this.getSignatureBitmap() != null);
    }

    public final void showConfirmationDialog() {
        // The breakdown uses the commission and top-up fields set by updateAmountDue, and the
        // total is their sum.
        View content = View.inflate(this.getActivity(), R.layout.fragment_replacesim_dialog_confirm, null);

        ((TextView) content.findViewById(R.id.tvHeaderNotificationContent))
                .setText(this.getLabelText("replace.sim.lbl.sim.replacement.confirm", this.getString(R.string.replace_sim_lbl_sim_replacement_confirm)));
        ((TextView) content.findViewById(R.id.tv_replace_sim_lbl_newSimCard))
                .setText(this.getLabelText("replace.sim.lbl.new.sim.card", this.getString(R.string.replace_sim_lbl_new_sim_card)));
        ((TextView) content.findViewById(R.id.tv_replace_sim_lbl_airtime))
                .setText(this.getLabelText("replace.sim.lbl.airtime.top.up", this.getString(R.string.replace_sim_lbl_airtime_top_up)));
        ((TextView) content.findViewById(R.id.tv_replace_sim_lbl_total))
                .setText(this.getLabelText("replace.sim.lbl.total.due", this.getString(R.string.replace_sim_lbl_total_due)));

        String currency = this.getString(R.string.currency_rm);
        ((TextView) content.findViewById(R.id.tv_replace_sim_value_newSimCard))
                .setText(currency + CurrencyUtil.formatMoneyWithDecimals(String.valueOf(this.commission)));
        ((TextView) content.findViewById(R.id.tv_replace_sim_value_airtime))
                .setText(currency + CurrencyUtil.formatMoneyWithDecimals(String.valueOf(this.topup)));
        ((TextView) content.findViewById(R.id.tv_replace_sim_value_total))
                .setText(currency + CurrencyUtil.formatMoneyWithDecimals(String.valueOf(this.commission + this.topup)));

        BottomSheetDialog.Builder builder = new BottomSheetDialog.Builder(this.getActivity());
        builder.setContentView(content);

        Dialog dialog = builder.create();
        // The confirm and cancel buttons are wired in onDialogShown. The cancel listener
        // re-enables submit when the sheet is dismissed by cancelling.
        dialog.setOnShowListener(d -> this.onDialogShown(d));
        dialog.setOnCancelListener(c -> this.onDialogCancelled(c));
        dialog.show();
    }

}
