package d.f.a.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.views.SignatureView;

import app.ui.dialog.FlipDialogFragment;
import app.ui.dialogs.BitmapCallback;
import app.ui.bottomsheet.BottomSheetDialog;
import app.transfer.history.model.SpecialOffer;

import java.util.List;

/**
 * Builds the app's dialogs: offer details, an offer selection fragment, bottom-sheet
 * confirmations, list, HTML, non-cancelable and two-button alerts, and a signature capture dialog.
 * Each method wires texts and listeners and returns the dialog without showing it; the caller
 * shows it.
 */
public class DialogFactory {

    /**
     * The passed view must contain the back-arrow, title, details and close-icon IDs used below,
     * or findViewById returns null and the calls fail. The back arrow is hidden, and the
     * description is rendered as HTML.
     */
    public static AlertDialog createOfferDialog(final Context context, View dialogView, String offerTitle, String offerDesc)
    {
        dialogView.findViewById(R.id.img_back_arrow).setVisibility(View.GONE);
        TextView offerTitleView = (TextView) dialogView.findViewById(R.id.tv_about_offer);
        TextView offerDescView = (TextView) dialogView.findViewById(R.id.tv_offer_details);
        ImageView closeButton = (ImageView) dialogView.findViewById(R.id.iv_close_offer);
        offerTitleView.setText(offerTitle);
        offerDescView.setText(Html.fromHtml(offerDesc));

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setView(dialogView);

        // The dialog is created before the close listener is attached because the listener
        // dismisses this exact instance.
        final AlertDialog dialog = builder.create();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        return dialog;
    }

    /**
     * Wraps the offers in a FlipDialogFragment and attaches the listener that receives offer
     * actions.
     */
    public static FlipDialogFragment createSelectionDialog(List<SpecialOffer> offers, FlipDialogFragment.OfferActionListener offerActionListener)
    {
        FlipDialogFragment dialog = new FlipDialogFragment(offers);

        dialog.setOfferListener(offerActionListener);

        return dialog;
    }

    /**
     * Same as the three-argument form with no content, so only the title is shown.
     */
    public static BottomSheetDialog createConfirmDialog(Context context, String title)
    {
        return createConfirmDialog(context, title, null);
    }

    public static BottomSheetDialog createConfirmDialog(Context context, String title, String content)
    {
        View dialogLayout = View.inflate(context, R.layout.view_confirm_generic, null);

        TextView messageTitleView = (TextView) dialogLayout.findViewById(R.id.message_title);
        TextView messageContentView = (TextView) dialogLayout.findViewById(R.id.message_content);

        messageTitleView.setText(title);

        // Only non-empty content makes the content view visible; otherwise its visibility is left
        // as the layout defines it.
        if (content != null && content.length() > 0)
        {
            messageContentView.setVisibility(View.VISIBLE);
            messageContentView.setText(content);
        }

        BottomSheetDialog.Builder builder = new BottomSheetDialog.Builder(context);

        builder.setContentView(dialogLayout);

        return builder.create();
    }

    public static AlertDialog createListChoiceDialog(Context context, String title, List<String> items, DialogInterface.OnClickListener callback)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(title);
        // The callback receives the index of the tapped item within the given list.
        builder.setItems(items.toArray(new CharSequence[items.size()]), callback);

        return builder.create();
    }

    /**
     * The single-argument Html.fromHtml is deprecated, which is why the warning is suppressed.
     */
    @SuppressWarnings("deprecation")
    public static AlertDialog createHtmlDialog(Context context, String title, String html, String okText, DialogInterface.OnClickListener onClick)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(title);

        builder.setMessage(Html.fromHtml(html));

        builder.setPositiveButton(okText, onClick);

        return builder.create();
    }

    /**
     * Neither the back key nor a touch outside closes this dialog, so the positive button is the
     * only way out.
     */
    public static AlertDialog createNonCancelableDialog(Context context, String title, String message, String okText, DialogInterface.OnClickListener onClick)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setPositiveButton(okText, onClick);

        AlertDialog dialog = builder.create();
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * The clear button turns enabled and red on the first touch of the signature area, and returns
     * to disabled and grey after clearing. Done saves the signature as "signature.png", dismisses
     * the dialog, and only then passes the bitmap to the callback.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static Dialog createSignatureDialog(final Context context, final BitmapCallback callback, final String title, final String clearText, final String doneText, final String cancelText)
    {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_signature);
        TextView tvTitle = (TextView)dialog.findViewById(R.id.tv_signature_title);
        tvTitle.setText(title);
        SignatureView mSignatureView = (SignatureView) dialog.findViewById(R.id.signature_view);
        Button cancelButton = (Button) dialog.findViewById(R.id.btn_signature_cancel);
        final Button clearButton = (Button) dialog.findViewById(R.id.btn_signature_clear);
        Button doneButton = (Button) dialog.findViewById(R.id.btn_signature_done);

        mSignatureView.setOnTouchListener((view, motionEvent) -> {
            if (!clearButton.isEnabled()) {
                clearButton.setEnabled(true);
                clearButton.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.red));
            }
            // Returning false leaves the touch event unconsumed, so the SignatureView still
            // receives it and draws.
            return false;
        });

        cancelButton.setText(cancelText);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        clearButton.setText(clearText);
        clearButton.setOnClickListener(view -> {
            mSignatureView.clear();
            clearButton.setEnabled(false);
            clearButton.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.grey_hint));
        });

        doneButton.setText(doneText);
        doneButton.setOnClickListener(view -> {

            Bitmap bitmap = mSignatureView.getSignature();
            DrawableLoader.save(context, bitmap, "signature.png");

            dialog.dismiss();
            callback.onBitmapReady(bitmap);

        });

        return dialog;
    }

    /**
     * Title and message are set on the built dialog rather than on the builder; either callback
     * may be null.
     */
    public static AlertDialog createTwoButtonDialog(Context context,
                                           String title, String message,
                                           String okText, String cancelText,
                                           DialogInterface.OnClickListener positiveBtnCallback,
                                           DialogInterface.OnClickListener negativeBtnCallback)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setPositiveButton(okText, positiveBtnCallback);
        builder.setNegativeButton(cancelText, negativeBtnCallback);

        AlertDialog dialog = builder.create();
        dialog.setTitle(title);
        dialog.setMessage(message);

        return dialog;
    }
}
