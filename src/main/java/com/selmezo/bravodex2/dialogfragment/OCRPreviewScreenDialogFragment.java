/*
 * Shows a full-screen dialog that previews a scanned identity document: its image, ID number and
 * ID type from the fragment arguments, plus a countdown that proceeds by itself when time runs
 * out. The proceed, retake and close buttons and the countdown's end all dismiss the dialog after
 * putting extras into one shared result intent. onDismiss passes that intent to the target
 * fragment's onActivityResult with RESULT_OK, so only the extras tell the outcomes apart.
 * Localized labels are applied once while the view is created, so the localizer has to be set
 * before that; the countdown text consults it on each tick.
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

public class OCRPreviewScreenDialogFragment extends AppCompatDialogFragment {

    /**
     * Sent as OcrPreviewScreenToDismiss. It is true unless proceed or retake ran before the
     * dismissal, and a back press or other dismissal keeps it true.
     */
    public Boolean dismissFlag = true;
    /**
     * One instance for the fragment's lifetime; proceed, retake and onDismiss add extras before it
     * is handed to the target.
     */
    public Intent resultIntent = new Intent();

    @BindView(R.id.lbl_timer)
    public TextView tvTimer;

    @BindView(R.id.lbl_ocr_preview_id_type)
    public TextView lblOcrPreviewIdType;
    @BindView(R.id.lbl_ocr_preview_id_no)
    public TextView lblOcrPreviewIdNo;
    @BindView(R.id.tv_ocr_preview_id_no)
    public TextView tvOcrPreviewIdNo;
    @BindView(R.id.tv_ocr_preview_id_type)
    public TextView tvOcrPreviewIdType;
    @BindView(R.id.iv_preview)
    public ImageView iv_preview;

    @BindView(R.id.btn_preview_proceed)
    public Button btnPreviewProceed;
    @BindView(R.id.btn_preview_retake)
    public Button btnPreviewRetake;

    /**
     * Countdown template with a '|' between the text shown before the seconds and the text shown
     * after them; onTick reads both parts.
     */
    @BindString(R.string.user_register_preview_screen_label_timer)
    public String textLabelTimer;

    /**
     * May stay null, in which case labels keep their layout text and the timer uses
     * textLabelTimer.
     */
    public TextFormatter localizer;
    /**
     * Cancelled in onPause and onDismiss so that onFinish cannot call proceed once the dialog is
     * gone.
     */
    public CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(2, R.style.CustomNoTitleDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ocrpreview_screen_dialog, container, false);
        // Populates the annotated views and the timer string; the fields are not usable before
        // this call.
        ButterKnife.bind(this, view);

        Bundle args = getArguments();
        if (args != null) {
            String idNo = args.getString("OcrPreviewScreenIdNo");
            String idType = args.getString("OcrPreviewScreenIdType");
            String fileName = args.getString("OcrPreviewScreenFileName");
            // A missing timer key yields 0, which makes the countdown finish immediately and
            // proceed.
            long timer = args.getLong("OcrPreviewScreenTimer");

            // idNo, idType and fileName all have to be non-empty, otherwise nothing is bound, not
            // even the image, and the type field keeps its layout text unless bindLabels replaces
            // it.
            if (!ValidUtil.isEmpty(idNo) && !ValidUtil.isEmpty(idType) && !ValidUtil.isEmpty(fileName)) {
                bindPreviewFields(idNo, idType, fileName);
            }

            startTimer(timer);

            // Runs after bindPreviewFields so that a known idType code replaces the raw code shown
            // in the type field.
            bindLabels(idType);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Makes the dialog window match the screen in width and height; setAttributes applies the
        // edited params.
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
        resultIntent.putExtra("OcrPreviewScreenToDismiss", dismissFlag);
        // The activity's intent is replaced and then read back, so the target fragment receives
        // resultIntent itself.
        getActivity().setIntent(resultIntent);
        // RESULT_OK is used for every outcome: close gives ToDismiss true, retake gives ToDismiss
        // false with ToProceed false, and proceed or timeout gives ToDismiss false with ToProceed
        // true.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK,
                getActivity().getIntent());
        // Without this, a countdown that is still running could later call proceed and dismiss a
        // dialog that is already closed.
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
        // Marks a plain close, which adds no OcrPreviewScreenToProceed extra.
        dismissFlag = true;
        dismiss();
    }

    /**
     * Also called by the countdown's onFinish. The extra and the flag must be set before dismiss,
     * since onDismiss reads them.
     */
    public final void proceed(){
        resultIntent.putExtra("OcrPreviewScreenToProceed", true);
        dismissFlag = false;
        dismiss();
    }

    /**
     * Same path as proceed, with a false proceed extra so the target can tell it is a retake.
     */
    public final void retake(){
        resultIntent.putExtra("OcrPreviewScreenToProceed", false);
        dismissFlag = false;
        dismiss();
    }

    /**
     * Only affects the labels if called before onCreateView, since bindLabels runs there. The
     * countdown text uses it from the next tick on.
     */
    public void setLocalizer(TextFormatter localizer) {
        this.localizer = localizer;
    }

    /**
     * timer is in milliseconds, ticking every 1000 ms. Without a localizer, the bound label text is
     * used.
     */
    public final void startTimer(long timer) {
        this.timer = new CountDownTimer(timer, 1000) {

            public void onTick(long millisUntilFinished) {
                // Fetched again on each tick, so a localizer set while the countdown runs takes
                // effect at once.
                String format = localizer != null
                        ? localizer.format("user_register.preview_screen.label.timer", textLabelTimer)
                        : textLabelTimer;
                // Integer division drops the fraction: 9800 ms left shows 9.
                String timerValue = String.valueOf(millisUntilFinished / 1000);

                SpannableStringBuilder builder = new SpannableStringBuilder();
                // The label holds the text before and after the seconds, separated by '|'
                String[] stringList = format.split("\\|");

                String firstString = stringList[0];

                builder.append(firstString);
                builder.append(timerValue);

                // Bold the remaining seconds
                StyleSpan span = new StyleSpan(Typeface.BOLD);
                // Applied before the tail is appended, so only the seconds are bold. With the
                // template A|B and 9800 ms left, the view reads A9B with 9 in bold.
                builder.setSpan(
                        span,
                        firstString.length(),
                        builder.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Parts after a second '|' are ignored.
                builder.append(stringList[1]);
                tvTimer.setText(builder);

            }

            public void onFinish() {
                // A countdown that ends with no choice made counts as proceeding.
                OCRPreviewScreenDialogFragment.this.proceed();
            }
        };
        this.timer.start();
    }

    /**
     * Each text field is written only for a non-empty value. The image is decoded only when the
     * file exists, scaled toward the ImageView's maximum width and height.
     */
    public final void bindPreviewFields(String idNo, String idType, String fileName) {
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
                Bitmap bitmap = BitmapUtil.decodeSampledBitmap(fileName,
                        iv_preview.getMaxWidth(), iv_preview.getMaxHeight());
                iv_preview.setImageBitmap(bitmap);
            } catch (Exception e) {
                // On a decode failure the layout's image stays, and the file name is logged only
                // if the tag is loggable at error level.
                if (Log.isLoggable("NewUserRegistration", Log.ERROR)) {
                    Log.e("NewUserRegistration", "file=[" + fileName + "]", e);
                }
            }
        }
    }

    /**
     * Without a localizer this does nothing. With one, each label gets the formatter's text for
     * its key, with the resource string passed as the fallback.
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
            btnPreviewProceed.setText(localizer.format("btn.proceed",
                    getString(R.string.btn_proceed)));
            btnPreviewRetake.setText(localizer.format("global.camera.label.retake",
                    getString(R.string.global_camera_label_retake)));

            // Null is mapped to the empty string so the switch on a String cannot throw; unmatched
            // codes reach default and keep the raw idType text.
            switch (idType != null ? idType : "") {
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
                    break;
                case "MyPR":
                    tvOcrPreviewIdType.setText(localizer.format("document_type.my.pr",
                            getString(R.string.document_type_my_pr)));
                    break;
                case "MyKas":
                    tvOcrPreviewIdType.setText(localizer.format("document_type.temporary.id",
                            getString(R.string.document_type_temporary_id)));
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
