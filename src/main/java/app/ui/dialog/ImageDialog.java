/*
 * Shows one image in a dialog with positive and negative buttons, configured entirely through the
 * nested Builder, which build() attaches to the dialog. onCreate reads the builder through its
 * static accessors and picks the image in this order: a bitmap handed to the builder, a file at
 * the message path when the message was set with setMessageKey, a cached bitmap keyed by the
 * message, or a media request. The reply to that request arrives on ApiBus in onGetMediaResponse,
 * which decodes it, shows it and caches it under the same key. The dialog registers on the bus at
 * the end of onCreate and unregisters in onStop.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.GetMediaResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.GetMediaResponseBody;

import d.f.a.util.BitmapUtil;
import app.lib.AppLib;
import app.api.bus.ApiBus;
import app.bravodex.api.service.GetMediaEngine;
import app.util.Base64Util;
import app.util.FileUtil;
import app.util.ValidUtil;
import com.squareup.otto.Subscribe;

public class ImageDialog extends Dialog {

    public ImageView imageView;
    public ProgressBar progressBar;
    /**
     * Holds a bitmap only while it is being shown or cached; it is reset to null afterwards so the
     * dialog does not keep it.
     */
    public Bitmap bitmap;
    /**
     * Must be set before the dialog is shown, since it is read only in onCreate.
     */
    public boolean matrixScale;
    public PositiveClickListener clickListener;
    /**
     * Set only by Builder.build(); onCreate reads its fields directly through the static
     * accessors, so it must be set before the dialog is shown.
     */
    public ImageDialog.Builder builder;

    public interface PositiveClickListener {
        void onClick(View v);
    }

    public ImageDialog(Context context) {
        super(context, R.style.ImageDialog);
    }

    public final void showImage() {
        // The image is made visible again only when the progress bar exists.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);

            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void setImage(Bitmap bitmap) {
        // A null bitmap or a missing image view is ignored, leaving the progress state as it was.
        if (this.imageView != null && bitmap != null) {
            this.imageView.setImageBitmap(bitmap);
            // FIT_XY stretches the image to the view bounds without keeping the aspect ratio, and
            // it replaces the MATRIX scale type set in onCreate whenever an image is shown.
            this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            this.showImage();
        }
    }

    public void setMatrixScale(boolean matrixScale) {
        this.matrixScale = matrixScale;
    }

    public void setClickListener(PositiveClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public final void showProgress() {
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.VISIBLE);

            if (this.imageView != null) {
                // INVISIBLE rather than GONE keeps the image view's space, so the layout does not
                // jump when the image arrives.
                this.imageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.view_image_dialog);

        GetMediaEngine getMediaEngine = new GetMediaEngine(getContext());

        imageView = (ImageView) findViewById(R.id.img_view_image);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        // cancelable defaults to false in the builder, so the dialog cannot be cancelled by the
        // back key or an outside tap unless setCancelable(true) was called.
        setCancelable(Builder.isCancelable(builder));

        if (matrixScale) {
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }

        if (progressBar != null) {
            ProgressBar progress = progressBar;
            // Tints the spinner's indeterminate drawable with a grey from resources.
            progress.getIndeterminateDrawable().setColorFilter(getContext().getResources().getColor(R.color.grey_background_dark), PorterDuff.Mode.SRC_IN);
        }

        // Image source: supplied bitmap, local file, cached media or a media request
        if (Builder.getBitmap(builder) != null) {
            setImage(Builder.getBitmap(builder));

            // The builder's bitmap is cleared once used, so showing the same dialog again falls
            // through to the message sources.
            Builder.assignBitmap(builder, null);
        } else if (Builder.isTranslated(builder) && FileUtil.fileExists(Builder.getMessage(builder))) {
            try {
                if (imageView != null) {
                    // Decoded at a sample size bounded by the image view's maximum width and
                    // height, so a large file is not loaded at full size.
                    bitmap = BitmapUtil.decodeSampledBitmap(Builder.getMessage(builder), imageView.getMaxWidth(), imageView.getMaxHeight());

                    setImage(bitmap);
                    this.showImage();
                }
            } catch (Exception e) {
                if (Log.isLoggable(ImageDialog.class.getSimpleName(), Log.ERROR)) {
                    Log.e(ImageDialog.class.getSimpleName(), "decodeBitmap", e);
                }
            }
        } else if (!ValidUtil.isEmpty(Builder.getMessage(builder))) {
            // The message doubles as the cache key and the media identifier for the request.
            bitmap = AppLib.getCachedBitmap(Builder.getMessage(builder));

            if (bitmap == null) {
                showProgress();

                // Shows the spinner until onGetMediaResponse delivers the image.
                getMediaEngine.requestMedia(true, Builder.getMessage(builder));
            } else {
                setImage(bitmap);
            }
        }

        bitmap = null;

        // The listener is also restored in onStart, because onStop clears it and the dialog may be
        // shown again.
        setClickListener(Builder.getPositiveListener(builder));

        Button btnNegative = (Button) findViewById(R.id.btn_negative);

        if (btnNegative != null) {
            btnNegative.setText(Builder.getNegativeText(builder));
            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageDialog.this.dismiss();
                }
            });
        }

        Button btnPositive = (Button) findViewById(R.id.btn_positive);

        if (btnPositive != null) {
            // Hiding the positive button leaves the negative button as the only way to close the
            // dialog.
            btnPositive.setVisibility(Builder.isPositiveHidden(builder) ? View.GONE : View.VISIBLE);

            btnPositive.setText(Builder.getPositiveText(builder));

            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }

                    // The dialog closes after the listener runs, whether or not a listener is set.
                    ImageDialog.this.dismiss();
                }
            });
        }

        // Registering last means a reply only reaches this dialog once all its views are bound.
        ApiBus.register(this);
    }

    @Subscribe
    public void onGetMediaResponse(GetMediaResponseMessage message) {
        try {
            GetMediaResponseBody responseBody = message.getBody();

            if (responseBody != null) {
                // The media arrives as Base64 text and is decoded to a bitmap here.
                this.bitmap = Base64Util.decodeBase64ToBitmap(responseBody.getMedia());

                setImage(this.bitmap);

                // Caching under the message means the next dialog with the same message finds the
                // bitmap in onCreate and skips the request.
                AppLib.cacheBitmap(this.bitmap, Builder.getMessage(builder));

                this.bitmap = null;
            }
        } catch (Exception e) {
            if (Log.isLoggable(ImageDialog.class.getSimpleName(), Log.ERROR)) {
                Log.e(ImageDialog.class.getSimpleName(), "scaleBitmap", e);
            }

            this.bitmap = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        setClickListener(Builder.getPositiveListener(builder));
    }

    @Override
    public void onStop() {
        super.onStop();

        if (clickListener != null) {
            clickListener = null;
        }

        // After unregistering, replies that arrive once the dialog has stopped are not delivered
        // to it.
        ApiBus.unregister(this);
    }

    /**
     * The dialog keeps a reference to this builder and reads it only in onCreate, so changes made
     * after build() but before the dialog is shown still take effect.
     */
    public static class Builder {

        public Context context;
        public String positiveText;
        public String negativeText;
        public boolean cancelable;
        public String message;
        public boolean isTranslated;
        public Bitmap bitmap;
        public boolean positiveHidden = false;
        public PositiveClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public ImageDialog build() {
            ImageDialog dialog = new ImageDialog(context);

            dialog.builder = this;

            return dialog;
        }

        public Builder setPositiveHidden(boolean value) {
            this.positiveHidden = value;
            return this;
        }

        /**
         * The Boolean parameter is unboxed on assignment, so passing null throws a
         * NullPointerException.
         */
        public Builder setCancelable(Boolean value) {
            this.cancelable = value;
            return this;
        }

        public final Builder setMessageInternal(String message, boolean isTranslated) {
            this.message = message;
            this.isTranslated = isTranslated;

            return this;
        }

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        /**
         * The message is then used only as a cache key and media identifier, never as a file path.
         */
        public Builder setMessage(String message) {
            setMessageInternal(message, false);
            return this;
        }

        /**
         * The key is tried first as a local file path, then as a cache key and media identifier.
         */
        public Builder setMessageKey(String messageKey) {
            setMessageInternal(messageKey, true);
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setPositiveListener(PositiveClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        /**
         * These static accessors read the given builder's fields directly and throw a
         * NullPointerException when it is null.
         */
        public static String getMessage(Builder builder) {
            return builder.message;
        }

        public static boolean isTranslated(Builder builder) {
            return builder.isTranslated;
        }

        public static PositiveClickListener getPositiveListener(Builder builder) {
            return builder.positiveListener;
        }

        public static String getPositiveText(Builder builder) {
            return builder.positiveText;
        }

        public static String getNegativeText(Builder builder) {
            return builder.negativeText;
        }

        public static boolean isCancelable(Builder builder) {
            return builder.cancelable;
        }

        public static Bitmap getBitmap(Builder builder) {
            return builder.bitmap;
        }

        public static boolean isPositiveHidden(Builder builder) {
            return builder.positiveHidden;
        }

        public static Bitmap assignBitmap(Builder builder, Bitmap bitmap) {
            // Returns the value just assigned, so a caller can assign and use it in one
            // expression.
            return builder.bitmap = bitmap;
        }
    }
}
