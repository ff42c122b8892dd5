/*
 * A progress dialog whose spinner is tinted with a color value given at construction.
 */
package app.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.widget.ProgressBar;

public class TintedProgressDialog extends ProgressDialog {

    public int tintColor;

    public TintedProgressDialog(Context context, int tintColor) {
        super(context);
        this.tintColor = tintColor;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Looked up only after super.onCreate has inflated the layout; tintColor is a color value,
        // not a resource id.
        ProgressBar progress = (ProgressBar) findViewById(android.R.id.progress);
        progress.getIndeterminateDrawable().setColorFilter(this.tintColor, PorterDuff.Mode.SRC_IN);
    }
}
