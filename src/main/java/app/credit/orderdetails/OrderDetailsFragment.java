/*
 * Shows one credit order's transaction details and lets the user edit its bank name, reference
 * number and receipt image, then send those edits back. onCreate asks the StockEngine for the
 * details, and the bus delivers the reply to onGetTransactionDetailsResponseMessage, which fills
 * the views. The order item is shared state: its name is the order id, its code holds a local
 * captured-image path and its description holds the server's receipt image id. The isEditing and
 * imageChanged flags decide what the image icons and the image dialog offer. submitOrder sends the
 * edits, and onUpdateOrderResponse refreshes the display afterwards.
 */
package app.credit.orderdetails;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.activities.CameraActivity;
import com.selmezo.bravodex2.lib.api.response.GetTransactionDetailsResponseMessage;
import com.selmezo.bravodex2.lib.api.response.UpdateOrderResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.GetTransactionDetailsResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;

import app.lib.AppLib;
import app.api.bus.ApiBus;
import app.bravodex.api.service.StockEngine;
import app.util.Base64Util;
import app.util.CurrencyUtil;
import app.util.DateUtil;
import app.util.FileUtil;
import app.util.ValidUtil;
import app.camera.fragment.MainBaseFragment;
import pendingorder.model.ReferenceItem;
import app.ui.dialog.ImageDialog;
import d.f.a.util.ViewUtils;
import com.squareup.otto.Subscribe;

public class OrderDetailsFragment extends MainBaseFragment implements View.OnClickListener {

    private static final String TAG = "OrderDetailsFragment";
    /**
     * Key under which newInstance stores the selected order item and onCreate reads it back.
     */
    private static final String ARG_ORDER_DETAILS = "orderdetails.object";
    public TextView amountText;
    public TextView gstText;
    public TextView commissionText;
    public TextView totalDueText;
    public TextView orderIdText;
    public TextView timestampText;
    public TextView bankRefNoText;
    public TextView sellableText;
    public TextView profitText;
    public TextView editText;
    public TextView errorText;
    public Button submitButton;
    public EditText bankEditText;
    public EditText refNoEditText;
    public ImageView captureImageView;
    public ImageView viewImageView;
    public LinearLayout displayRefLayout;
    public RelativeLayout editRefLayout;
    public LinearLayout inputLayout;

    /**
     * The name is used as the order id, the code as the path of a captured image file, and the
     * description as the receipt image id from the server.
     */
    public ReferenceItem orderDetails;

    public StockEngine presenter;

    /**
     * True while the edit layout is shown; buildRemoveDialog uses it to offer Remove and to label
     * the close button Cancel instead of Close.
     */
    public boolean isEditing = false;
    /**
     * Set when the user removes the server-side image, so that image counts as gone until
     * onUpdateOrderResponse clears the stored id and resets this flag.
     */
    public boolean imageChanged = false;

    public OrderDetailsFragment() {
    }

    /**
     * The selected item travels as a Serializable argument, which onCreate reads back under
     * ARG_ORDER_DETAILS.
     */
    public static OrderDetailsFragment newInstance(ReferenceItem selectedItem) {
        OrderDetailsFragment fragment = new OrderDetailsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        args.putSerializable(ARG_ORDER_DETAILS, selectedItem);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setScreenTitle(getLabel("order_credit.order_detail.title",
                getString(R.string.order_credit_order_detail_title)));

        presenter = new StockEngine(getActivity());

        // Registration has to happen before the request below, or its reply would not reach the
        // @Subscribe methods; onDestroy undoes it.
        ApiBus.register(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            orderDetails = (ReferenceItem) bundle.getSerializable(ARG_ORDER_DETAILS);
        }

        // With no item in the arguments, no request is sent and the progress dialog is never
        // shown.
        if (orderDetails != null) {
            // The progress dialog stays up until the success or error handler hides it.
            showDefaultProgressDialog();
            presenter.getTransactionDetails(orderDetails.getName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order_details, container, false);
        // Any exception from binding is only logged, including one from updateImageVisibility
        // reading orderDetails, and the inflated view is still returned.
        try {
            bindViews(rootView);
            updateImageVisibility();
        } catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "initView", e);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so bus events stop reaching this fragment once
        // it is destroyed.
        ApiBus.unregister(this);
    }

    public final void showInputError(boolean isError) {
        // A background resource of 0 removes the red border when the error clears.
        inputLayout.setBackgroundResource(isError ? R.drawable.dark_red_border : 0);
        if (isError) {
            ViewUtils.showError(getActivity(), errorText);
        } else {
            if (errorText != null) {
                errorText.setVisibility(View.GONE);
            }
        }
    }

    public final void buildRemoveDialog() {
        // A non-empty code means the user captured a local image; otherwise the dialog shows
        // whatever the description holds, which is the server image id.
        boolean isFile = !ValidUtil.isEmpty(orderDetails.getCode());
        String uri = isFile ? orderDetails.getCode() : orderDetails.getDescription();

        // In edit mode the negative button reads Cancel, because Remove is also offered; outside
        // edit mode it reads Close.
        String closeOption = isEditing ? getLabel("global.label.cancel", getString(R.string.global_label_cancel)) :
                getLabel("global.label.close", getString(R.string.global_label_close));

        ImageDialog.Builder builder = new ImageDialog.Builder(getActivity())
                .setPositiveText(getLabel("global.label.remove",
                        getString(R.string.global_label_remove)))
                .setNegativeText(closeOption);

        if (isFile) {
            builder.setMessageKey(uri);
        } else {
            // If the description decodes as a Base64 bitmap, the picture is shown; if decoding
            // returns null, the raw text is shown as the message.
            Bitmap bmp = Base64Util.decodeBase64ToBitmap(uri);
            if (bmp != null) {
                builder.setBitmap(bmp);
            } else {
                builder.setMessage(uri);
            }
        }

        ImageDialog dialog = builder.setPositiveListener(new ImageDialog.PositiveClickListener() {
            @Override
            public void onClick(View v) {
                // A local image is deleted from disk and its path is dropped, so the capture icon
                // can open the camera again.
                if (isFile) {
                    FileUtil.deleteFile(orderDetails.getCode());
                    orderDetails.setCode(null);
                } else {
                    // For a server image, only imageChanged records the removal; the id stays in
                    // the description so updateImageVisibility and submitOrder can still read it.
                    orderDetails.setCode(null);
                    if (!ValidUtil.isEmpty(orderDetails.getDescription())) {
                        imageChanged = true;
                    }
                }
                updateImageVisibility();
            }
        }).setPositiveHidden(!isEditing).build();

        dialog.show();
    }

    /**
     * Looks up every view and sets localized labels through getLabel, using the string resource as
     * the fallback. findViewById returns null for an id the layout lacks, so each view is
     * null-checked and a missing one just skips its label or listener.
     */
    public final void bindViews(View rootView) {
        amountText = ((TextView) rootView.findViewById(R.id.tv_amount));
        gstText = ((TextView) rootView.findViewById(R.id.tv_gst));
        commissionText = ((TextView) rootView.findViewById(R.id.tv_commission));

        totalDueText = ((TextView) rootView.findViewById(R.id.tv_total_due));
        orderIdText = ((TextView) rootView.findViewById(R.id.tv_order_id));
        timestampText = ((TextView) rootView.findViewById(R.id.tv_timestamp));
        bankRefNoText = ((TextView) rootView.findViewById(R.id.tv_credit_order_bank_refno));
        editText = ((TextView) rootView.findViewById(R.id.tv_credit_order_edit));
        errorText = ((TextView) rootView.findViewById(R.id.tv_credit_order_error));
        submitButton = ((Button) rootView.findViewById(R.id.btn_submit_order));
        bankEditText = ((EditText) rootView.findViewById(R.id.et_credit_order_bank));
        refNoEditText = ((EditText) rootView.findViewById(R.id.et_credit_order_refno));
        captureImageView = ((ImageView) rootView.findViewById(R.id.iv_credit_order_capture));
        viewImageView = ((ImageView) rootView.findViewById(R.id.iv_credit_order_view));
        displayRefLayout = ((LinearLayout) rootView.findViewById(R.id.ll_credit_order_display_ref));
        editRefLayout = ((RelativeLayout) rootView.findViewById(R.id.ll_credit_order_edit_ref));
        inputLayout = ((LinearLayout) rootView.findViewById(R.id.ll_credit_order_input));
        sellableText = ((TextView) rootView.findViewById(R.id.tv_sellable));
        profitText = ((TextView) rootView.findViewById(R.id.tv_profit));

        if (submitButton != null) {
            // The submit button and the edit link share this fragment's onClick, which tells them
            // apart by view id.
            submitButton.setOnClickListener(this);
        }

        if (editText != null) {
            editText.setOnClickListener(this);
        }

        TextView lblAmount = (TextView) rootView.findViewById(R.id.tv_lbl_amount);
        if (lblAmount != null) {
            lblAmount.setText(getLabel("order_credit.order_detail.label.amount", getString(R.string.order_credit_order_detail_label_amount)));
        }
        TextView lblTax = (TextView) rootView.findViewById(R.id.tv_lbl_tax);
        if (lblTax != null) {
            lblTax.setText(getLabel("order_credit.order_detail.label.sst", getString(R.string.order_credit_order_detail_label_sst)));
        }
        TextView lblCommission = (TextView) rootView.findViewById(R.id.tv_lbl_commission);
        if (lblCommission != null) {
            lblCommission.setText(getLabel("order_credit.order_detail.label.commission", getString(R.string.order_credit_order_detail_label_commission)));
        }
        TextView lblTotalDue = (TextView) rootView.findViewById(R.id.tv_lbl_total_due);
        if (lblTotalDue != null) {
            lblTotalDue.setText(getLabel("order_credit.order_detail.label.total_due", getString(R.string.order_credit_order_detail_label_total_due)));
        }
        TextView lblOrderId = (TextView) rootView.findViewById(R.id.tv_lbl_order_id);
        if (lblOrderId != null) {
            lblOrderId.setText(getLabel("order_credit.order_detail.label.order_id", getString(R.string.order_credit_order_detail_label_order_id)));
        }
        TextView lblTimestamp = (TextView) rootView.findViewById(R.id.tv_lbl_timestamp);
        if (lblTimestamp != null) {
            lblTimestamp.setText(getLabel("order_credit.order_detail.label.datetime", getString(R.string.order_credit_order_detail_label_datetime)));
        }
        TextView lblPaymentDetails = (TextView) rootView.findViewById(R.id.tv_lbl_payment_details);
        if (lblPaymentDetails != null) {
            lblPaymentDetails.setText(getLabel("order_credit.order_detail.label.payment_details", getString(R.string.order_credit_order_detail_label_payment_details)));
        }
        if (editText != null) {
            editText.setText(getLabel("order_credit.order_detail.label.edit", getString(R.string.order_credit_order_detail_label_edit)));
        }
        Button btnSubmitOrder = (Button) rootView.findViewById(R.id.btn_submit_order);
        if (btnSubmitOrder != null) {
            btnSubmitOrder.setText(getLabel("order_credit.order_detail.label.submit", getString(R.string.order_credit_order_detail_label_submit)));
        }
        if (refNoEditText != null) {
            refNoEditText.setHint(getLabel("order_credit.order_detail.hint.ref_num", getString(R.string.order_credit_order_detail_hint_ref_num)));
        }
        EditText etCreditOrderBank = (EditText) rootView.findViewById(R.id.et_credit_order_bank);
        if (etCreditOrderBank != null) {
            etCreditOrderBank.setHint(getLabel("order_credit.order_detail.hint.bank_name", getString(R.string.order_credit_order_detail_hint_bank_name)));
        }
        if (errorText != null) {
            errorText.setText(getLabel("order_credit.order_detail.error.empty_input", getString(R.string.order_credit_order_detail_error_empty_input)));
        }
    }

    /**
     * Amounts come in cents: formatCentsString turns them into a decimal string, and
     * formatMoneyWithDecimals formats that with the currency prefix. Any exception stops binding
     * at the field that failed, and the exception is only logged.
     */
    public final void bindTransactionDetails(GetTransactionDetailsResponseBody body) {
        if (body == null) {
            return;
        }

        try {
            String rm = getString(R.string.currency_rm);

            if (amountText != null) {
                String amount = CurrencyUtil.formatCentsString(body.getCreditAmount());
                amountText.setText(rm + CurrencyUtil.formatMoneyWithDecimals(amount));
            }

            if (gstText != null) {
                String gst = CurrencyUtil.formatCentsString(body.getGstAmount());
                gstText.setText(rm + CurrencyUtil.formatMoneyWithDecimals(gst));
            }

            if (commissionText != null) {
                String commission = CurrencyUtil.formatCentsString(body.getCommission());
                // The commission is shown with a leading minus because it is a deduction from the
                // total.
                commissionText.setText("-" + rm + CurrencyUtil.formatMoneyWithDecimals(commission));
            }

            if (totalDueText != null) {
                String payableAmount = CurrencyUtil.formatCentsString(body.getPayableAmount());
                totalDueText.setText((rm + CurrencyUtil.formatMoneyWithDecimals(payableAmount)));
            }

            if (orderIdText != null) {
                orderIdText.setText(orderDetails.getName());
            }

            if (timestampText != null) {
                timestampText.setText(DateUtil.formatDateTimeAmPm(DateUtil.parseIso8601UtcDate(body.getTransDate())));
            }

            // Joins the bank name and reference number with one space and skips an empty part, so
            // a name "Bank A" with number "123" gives "Bank A 123", and an empty name gives just
            // "123".
            if (bankRefNoText != null && body.getBankReferrerNumber() != null) {
                StringBuilder sb = new StringBuilder();
                if (!ValidUtil.isEmpty(body.getBankName())) {
                    sb.append(body.getBankName());
                }
                if (!ValidUtil.isEmpty(body.getBankReferrerNumber())) {
                    if (sb.length() > 0) {
                        sb.append(" ");
                    }
                    sb.append(body.getBankReferrerNumber());
                }
                bankRefNoText.setText(sb.toString());
            }

            // The edit fields are prefilled from the server so that editing starts from the
            // current values.
            if (bankEditText != null && body.getBankName() != null) {
                bankEditText.setText(body.getBankName());
            }
            if (refNoEditText != null && body.getBankReferrerNumber() != null) {
                refNoEditText.setText(body.getBankReferrerNumber());
            }

            if (sellableText != null) {
                String label = getLabel("order_credit.order_detail.label.total_sellable_price",
                        getString(R.string.order_credit_order_detail_label_total_sellable_price));
                String amountStr = CurrencyUtil.formatCentsString(body.getCreditAmount());
                String gstStr = CurrencyUtil.formatCentsString(body.getGstAmount());
                // Parses the formatted strings back to doubles to add them. If the amount formats
                // as 12.50 and the GST as 0.75, the sum is 13.25, and String.valueOf gives "13.25"
                // for formatting. A non-numeric format would throw here and be caught below.
                double sellableDouble = Double.parseDouble(amountStr) + Double.parseDouble(gstStr);

                String value =  rm + CurrencyUtil.formatMoneyWithDecimals(String.valueOf(sellableDouble));
                sellableText.setText(label + ": " + value);
            }

            if (profitText != null) {
                String label = getLabel("order_credit.order_detail.label.total_profit",
                        getString(R.string.order_credit_order_detail_label_total_profit));
                String value =  rm + CurrencyUtil.formatMoneyWithDecimals(CurrencyUtil.formatCentsString(body.getCommission()));
                profitText.setText(label + ": " + value);
            }

            // This only ever shows the view icon; hiding it is left to updateImageVisibility.
            if (viewImageView != null) {
                if (!ValidUtil.isEmpty(body.getBankReceiptImageId())) {
                    //show the view icon only when an image id is available
                    viewImageView.setVisibility(View.VISIBLE);
                }
                viewImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buildRemoveDialog();
                    }
                });
            }

            if (captureImageView != null) {
                captureImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderDetails != null) {
                            // The camera opens only when there is no local capture and the server
                            // image is missing or has already been removed; otherwise tapping the
                            // icon (which then shows an X) opens the remove dialog.
                            if (ValidUtil.isEmpty(orderDetails.getCode()) &&
                                    (ValidUtil.isEmpty(orderDetails.getDescription()) ||
                                            imageChanged)) {
                                //no image file or uploaded image, open camera
                                Intent intent = new Intent(getActivity(), CameraActivity.class);
                                intent.putExtra("imageFileType", orderDetails.getName());
                                // Request code 1 is the one onActivityResult checks to pick up the
                                // captured file.
                                startActivityForResult(intent, 1);
                            } else {
                                //file or image data, show remove dialog to clear
                                buildRemoveDialog();
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            if(Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * The view icon shows, and the capture icon turns into an X, when a captured file exists on
     * disk or a server image id exists that was not removed. INVISIBLE rather than GONE keeps the
     * icon's layout space. Both views are required, so the method does nothing until bindViews has
     * found them.
     */
    public final void updateImageVisibility() {
        if (viewImageView == null || captureImageView == null) {
            return;
        }

        boolean isFile = FileUtil.fileExists(orderDetails.getCode());
        if (isFile ||
                (!ValidUtil.isEmpty(orderDetails.getDescription()) && !imageChanged)) {
            viewImageView.setVisibility(View.VISIBLE);
            captureImageView.setImageDrawable(getResources().getDrawable(R.drawable.icn_thick_x_small));
        } else {
            viewImageView.setVisibility(View.INVISIBLE);
            captureImageView.setImageDrawable(getResources().getDrawable(R.drawable.btn_sell_order_capture));
        }
    }

    /**
     * Swaps the read-only reference line for the edit fields and the submit button, and back.
     * isEditing changes with the views, so the image dialog matches the screen.
     */
    public final void setEditMode(boolean isEdit) {
        if (isEdit) {
            if (editText != null) {
                editText.setVisibility(View.INVISIBLE);
            }
            if (editRefLayout != null) {
                editRefLayout.setVisibility(View.VISIBLE);
            }
            if (displayRefLayout != null) {
                displayRefLayout.setVisibility(View.GONE);
            }
            if (submitButton != null) {
                submitButton.setVisibility(View.VISIBLE);
            }
            isEditing = true;
        } else {
            if (editText != null) {
                editText.setVisibility(View.VISIBLE);
            }
            if (editRefLayout != null) {
                editRefLayout.setVisibility(View.GONE);
            }
            if (displayRefLayout != null) {
                displayRefLayout.setVisibility(View.VISIBLE);
            }
            if (submitButton != null) {
                submitButton.setVisibility(View.GONE);
            }
            isEditing = false;
        }
    }

    public final void submitOrder() {
        // The input fails only when exactly one of bank name and reference number is filled. Both
        // empty or both filled pass, so the reference can be cleared completely.
        if ((ValidUtil.isEmpty(bankEditText.getText().toString())
                && !ValidUtil.isEmpty(refNoEditText.getText().toString()))
                ||
                (!ValidUtil.isEmpty(bankEditText.getText().toString())
                        && ValidUtil.isEmpty(refNoEditText.getText().toString()))) {
            showInputError(true);
        } else {
            // The screen leaves edit mode before the server replies; the reply handlers only hide
            // the progress dialog and refresh the display.
            setEditMode(false);
            showInputError(false);

            if (errorText != null) {
                errorText.setVisibility(View.GONE);
            }

            if (presenter != null) {
                showDefaultProgressDialog();

                String base64Image = "";
                // A captured file is read from its path and sent as Base64. With no capture, an
                // empty string is sent.
                if (!ValidUtil.isEmpty(orderDetails.getCode())) {
                    base64Image = Base64Util.encodeBitmapToBase64(BitmapFactory.decodeFile(orderDetails.getCode()));
                }

                String imageId = "";
                // The stored image id is sent only along with new image data; otherwise an empty
                // id is sent.
                if (!ValidUtil.isEmpty(base64Image)) {
                    imageId = orderDetails.getDescription();
                }
                // The reply arrives on the bus, in onUpdateOrderResponse or
                // onErrorMessageResponse.
                presenter.updateOrder(orderDetails.getName(),
                        bankEditText.getText().toString(),
                        refNoEditText.getText().toString(),
                        imageId,
                        base64Image);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; any reply that carries a non-empty file path is taken as
        // the new capture.
        if (requestCode == 1) {
            if (data != null) {
                String imageFile = data.getStringExtra("camera.imagefile");
                if (!ValidUtil.isEmpty(imageFile)) {
                    if (orderDetails != null) {
                        // Storing the path in the code makes the capture icon open the remove
                        // dialog and lets submitOrder upload the file.
                        orderDetails.setCode(imageFile);
                    }

                    updateImageVisibility();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_credit_order_edit:
                // Toggles between edit and display, then refreshes the icons, since the dialog's
                // options depend on the mode.
                setEditMode(!isEditing);
                updateImageVisibility();
                break;
            case R.id.btn_submit_order:
                submitOrder();
                break;
            default:
                break;
        }
    }

    //////////////////////////////////// EVENTS /////////////////////////////////////
    @Subscribe
    public void onErrorMessageResponse(ErrorMessage error) {
        // Serves both requests, so it hides whichever progress dialog is showing; the OK button
        // only dismisses the message.
        hideProgressDialog();

        showErrorOkayDialog(error.getUiMessage(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Subscribe
    public void onGetTransactionDetailsResponseMessage(GetTransactionDetailsResponseMessage message) {
        hideProgressDialog();

        if (orderDetails != null && message.getBody() != null) {
            // The image id is stored before binding, so the capture click and the remove dialog
            // see the server image.
            orderDetails.setDescription(message.getBody().getBankReceiptImageId());
        }

        bindTransactionDetails(message.getBody());
    }

    @Subscribe
    public void onUpdateOrderResponse(UpdateOrderResponseMessage message) {
        hideProgressDialog();

        updateImageVisibility();

        if (bankRefNoText != null && bankEditText != null && refNoEditText != null) {
            // Rebuilds the display line from the submitted fields. If both are empty, the joined
            // string is a single space, which becomes empty once spaces are removed, so the line
            // is hidden.
            String bankRefNo = bankEditText.getText() + " " + refNoEditText.getText();
            if (!ValidUtil.isEmpty(bankRefNo.replace(" ", ""))) {
                bankRefNoText.setVisibility(View.VISIBLE);
                bankRefNoText.setText(bankRefNo);
            } else {
                bankRefNoText.setVisibility(View.GONE);
                bankRefNoText.setText("");
            }

            // The bitmap cache is cleared so an old receipt image is not shown again after the
            // update.
            AppLib.clearBitmapCache();

            //the uploaded image was removed, forget its id
            if (imageChanged) {
                if (orderDetails != null) {
                    orderDetails.setDescription(null);
                }
                imageChanged = false;
            }
        }

        // Runs again after the id may have been cleared, so the icons reflect the removal.
        updateImageVisibility();
    }

}
