/*
 * Shows a full-screen dialog that previews an identity document scan: the captured image, the ID
 * number, type, full name and origin country read from the fragment arguments, plus a countdown
 * that proceeds on its own when it runs out. Proceed, retake and close each dismiss the dialog
 * after recording a choice in resultIntent. onDismiss then hands that intent to the target
 * fragment's onActivityResult with RESULT_OK, so the caller tells the outcomes apart only by the
 * boolean extras. Labels are localized once in onCreateView, so setLocalizer has to be called
 * before the view is created, while the timer reads the localizer on every tick.
 */
package com.selmezo.bravodex2.dialogfragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmezo.bravodex2.R;

import app.util.FileUtil;
import app.util.ValidUtil;
import app.ui.dialogs.TextFormatter;
import d.f.a.util.BitmapUtil;

public class DSAOCRPreviewScreenDialogFragment extends AppCompatDialogFragment {

    /**
     * Sent as the OcrPreviewScreenToDismiss extra. It stays true for the close button and for any
     * dismissal that does not pass through proceed or retake, and both of those set it to false.
     */
    public Boolean dismissFlag = true;
    /**
     * Created once per fragment and filled by proceed, retake and onDismiss before the target
     * fragment receives it.
     */
    public Intent resultIntent = new Intent();

    @BindView(R.id.lbl_timer)
    public TextView tvTimer;

    @BindView(R.id.lbl_ocr_preview_id_type)
    public TextView lblOcrPreviewIdType;
    @BindView(R.id.lbl_ocr_preview_id_no)
    public TextView lblOcrPreviewIdNo;
    @BindView(R.id.lbl_ocr_preview_id_full_name)
    public TextView lblOcrPreviewIdFullName;
    @BindView(R.id.lbl_ocr_preview_id_origin_country)
    public TextView lblOcrPreviewIdOriginCountry;
    @BindView(R.id.tv_ocr_preview_id_no)
    public TextView tvOcrPreviewIdNo;
    @BindView(R.id.tv_ocr_preview_id_type)
    public TextView tvOcrPreviewIdType;
    @BindView(R.id.tv_ocr_preview_id_full_name)
    public TextView tvOcrPreviewIdFullName;
    @BindView(R.id.tv_ocr_preview_id_origin_country)
    public TextView tvOcrPreviewIdOriginCountry;
    @BindView(R.id.ll_id_origin_country)
    public LinearLayout llIdOriginCountry;
    @BindView(R.id.iv_preview)
    public ImageView iv_preview;

    @BindView(R.id.btn_preview_proceed)
    public Button btnPreviewProceed;
    @BindView(R.id.btn_preview_retake)
    public Button btnPreviewRetake;

    /**
     * Countdown template. It has to contain a '|' that splits the text before the seconds from the
     * text after, because onTick reads both parts.
     */
    @BindString(R.string.user_register_preview_screen_label_timer)
    public String textLabelTimer;

    /**
     * Optional. When null, the layout and resource texts are shown unchanged.
     */
    public TextFormatter localizer;
    /**
     * Cancelled in onPause and onDismiss, so that onFinish cannot call proceed after the dialog
     * has gone.
     */
    public CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(2, R.style.CustomNoTitleDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ocrpreview_dsa_screen_dialog, container, false);
        // Fills the annotated views and the timer string from the inflated layout; none of those
        // fields can be used before this call.
        ButterKnife.bind(this, view);

        // Without arguments nothing is bound and no countdown starts, so the dialog shows only the
        // layout defaults.
        Bundle args = getArguments();
        if (args != null) {
            String idNo = args.getString("OcrPreviewScreenIdNo");
            String idType = args.getString("OcrPreviewScreenIdType");
            String fileName = args.getString("OcrPreviewScreenFileName");
            String fullName = args.getString("OcrPreviewScreenIdFullName");
            String originCountry = args.getString("OcrPreviewScreenIdOriginCountry");
            // Bundle.getLong returns 0 for a missing key, and a zero-length countdown finishes at
            // once and proceeds.
            long timer = args.getLong("OcrPreviewScreenTimer");

            // Fields are bound even when some values are empty; each empty one keeps its layout
            // text.
            bindPreviewFields(idNo, idType, fileName, fullName, originCountry);

            startTimer(timer);

            // Runs after bindPreviewFields so that a recognised idType code replaces the raw code
            // just written into the type field.
            bindLabels(idType);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the dialog window to fill the screen in both directions; the params are
        // written back with setAttributes so the change takes effect.
        Window window = getDialog().getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        timer.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // proceed and retake set dismissFlag and the proceed extra before calling dismiss, so both
        // are already in place when they are read here.
        resultIntent.putExtra("OcrPreviewScreenToDismiss", dismissFlag);
        // The intent is stored on the activity and read back from it, so the target fragment
        // receives resultIntent itself.
        getActivity().setIntent(resultIntent);
        // The result code is always RESULT_OK. Close gives ToDismiss true with no ToProceed extra,
        // retake gives false and false, and proceed or timeout gives false and true.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK,
                getActivity().getIntent());
        // A countdown that is still running would otherwise reach onFinish and call proceed, and
        // with it dismiss, after the dialog is gone.
        timer.cancel();
    }

    /* ===============
        Button click handlers
       =============== */

    @OnClick(R.id.btn_preview_proceed)
    public void onButtonPreviewUploadClicked() {
        proceed();
    }

    @OnClick(R.id.btn_preview_retake)
    public void onButtonPreviewRetakeClicked() {
        retake();
    }

    @OnClick(R.id.ib_clear)
    public void onButtonDismissClicked() {
        // Set back to true so the target sees a plain close, even when the flag was false before.
        dismissFlag = true;
        dismiss();
    }

    /**
     * Also reached from the countdown's onFinish. The extra and the flag have to be set before
     * dismiss, because onDismiss reads them when it builds the result.
     */
    public final void proceed(){
        resultIntent.putExtra("OcrPreviewScreenToProceed", true);
        dismissFlag = false;
        dismiss();
    }

    /**
     * Matches proceed except that the proceed extra is false, which is how the target tells a
     * retake from a proceed.
     */
    public final void retake(){
        resultIntent.putExtra("OcrPreviewScreenToProceed", false);
        dismissFlag = false;
        dismiss();
    }

    /**
     * Must be called before onCreateView for the labels to be localized, because bindLabels runs
     * only there; the timer text picks it up on the next tick whenever it is set.
     */
    public void setLocalizer(TextFormatter localizer) {
        this.localizer = localizer;
    }

    /**
     * timer is the length in milliseconds, ticking every 1000 ms. Without a localizer, the bound
     * label text is used.
     */
    public final void startTimer(long timer) {
        this.timer = new CountDownTimer(timer, 1000) {

            public void onTick(long millisUntilFinished) {
                // Evaluated again on every tick, so a localizer set after the countdown has
                // started still applies.
                String format = localizer != null
                        ? localizer.format("user_register.preview_screen.label.timer", textLabelTimer)
                        : textLabelTimer;
                // Whole seconds, rounded down: with 15400 ms remaining the view shows 15.
                String timerValue = String.valueOf(millisUntilFinished / 1000);

                SpannableStringBuilder builder = new SpannableStringBuilder();
                // The label holds the text before and after the seconds, separated by '|'
                String[] stringList = format.split("\\|");

                String firstString = stringList[0];

                builder.append(firstString);
                builder.append(timerValue);

                // Bold the remaining seconds
                StyleSpan span = new StyleSpan(Typeface.BOLD);
                // The span covers only the digits because it is set before the text after the '|'
                // is appended. With the template A|B and 15400 ms left, the view shows A15B with
                // only 15 in bold.
                builder.setSpan(
                        span,
                        firstString.length(),
                        builder.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Only the first two parts are used; any text after a second '|' is dropped.
                builder.append(stringList[1]);
                tvTimer.setText(builder);

            }

            public void onFinish() {
                // When the countdown ends without a choice, the dialog proceeds exactly as if the
                // proceed button had been pressed.
                DSAOCRPreviewScreenDialogFragment.this.proceed();
            }
        };
        this.timer.start();
    }

    /**
     * Each text field is set only when its value is non-empty and otherwise keeps its layout text.
     * The image is loaded only if the file exists.
     */
    public final void bindPreviewFields(String idNo, String idType, String fileName, String fullName, String originCountry) {
        if(!ValidUtil.isEmpty(idNo)) {
            tvOcrPreviewIdNo.setText(idNo);
        }
        if(!ValidUtil.isEmpty(idType)) {
            tvOcrPreviewIdType.setText(idType);
        }
        if(FileUtil.fileExists(fileName)) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inDither = true;
                // The ImageView's maximum width and height are passed as the target size for the
                // decode.
                Bitmap bitmap = BitmapUtil.decodeSampledBitmap(fileName,
                        iv_preview.getMaxWidth(), iv_preview.getMaxHeight());
                iv_preview.setImageBitmap(bitmap);
            } catch (Exception e) {
                // A failed decode leaves the layout's image in place. It is logged with the file
                // name, but only when the tag is loggable at error level.
                if (Log.isLoggable("NewUserRegistration", Log.ERROR)) {
                    Log.e("NewUserRegistration", "file=[" + fileName + "]", e);
                }
            }
        }
        if(!ValidUtil.isEmpty(fullName)) {
            tvOcrPreviewIdFullName.setText(fullName);
        }
        if(!ValidUtil.isEmpty(originCountry)) {
            tvOcrPreviewIdOriginCountry.setText(originCountry);
        }
    }

    /**
     * Does nothing without a localizer, leaving the layout texts and the raw idType in place. Each
     * formatter key gets its resource string as the fallback text.
     */
    public final void bindLabels(String idType) {
        if (localizer != null) {
            lblOcrPreviewIdType.setText(localizer.format(
                    "user_register.preview_screen.label.id.type",
                    getString(R.string.user_register_preview_screen_label_id_type)
            ));
            lblOcrPreviewIdNo.setText(localizer.format(
                    "user_register.preview_screen.label.id.no",
                    getString(R.string.user_register_preview_screen_label_id_no)
            ));
            lblOcrPreviewIdFullName.setText(localizer.format("lbl.full.name",
                    getString(R.string.lbl_full_name)));
            lblOcrPreviewIdOriginCountry.setText(localizer.format("lbl.country",
                    getString(R.string.lbl_country)));
            btnPreviewProceed.setText(localizer.format("btn.proceed",
                    getString(R.string.btn_proceed)));
            btnPreviewRetake.setText(localizer.format("global.camera.label.retake",
                    getString(R.string.global_camera_label_retake)));

            // A null idType becomes the empty string so the switch cannot throw. An unmatched code
            // falls to default and keeps the raw text written by bindPreviewFields.
            switch (idType == null ? "" : idType) {
                case "DraleVex":
                    tvOcrPreviewIdType.setText(localizer.format("document_type.my.kad",
                            getString(R.string.document_type_my_kad)));
                    break;
                case "Passport":
                    tvOcrPreviewIdType.setText(localizer.format("document_type.passport",
                            getString(R.string.document_type_passport)));
                    break;
                case "IMM13":
                    tvOcrPreviewIdType.setText(localizer.format("document_type.imm13",
                            getString(R.string.document_type_imm13)));
                    break;
                case "iKad":
                    tvOcrPreviewIdType.setText(localizer.format("document_type.ikad",
                            getString(R.string.document_type_ikad)));
                    // For iKad and MyKas the whole origin-country row is hidden; every other type
                    // leaves it visible.
                    llIdOriginCountry.setVisibility(View.GONE);
                    break;
                case "MyPR":
                    tvOcrPreviewIdType.setText(localizer.format("document_type.my.pr",
                            getString(R.string.document_type_my_pr)));
                    break;
                case "MyKas":
                    tvOcrPreviewIdType.setText(localizer.format("document_type.temporary.id",
                            getString(R.string.document_type_temporary_id)));
                    llIdOriginCountry.setVisibility(View.GONE);
                    break;
                case "MyTentera":
                    tvOcrPreviewIdType.setText(localizer.format("document_type.my.tentera",
                            getString(R.string.document_type_my_tentera)));
                    break;
                default:
            }
        }
    }

}
