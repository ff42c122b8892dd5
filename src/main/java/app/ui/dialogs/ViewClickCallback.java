/*
 * Callback interface receiving the view that was clicked.
 */
package app.ui.dialogs;

import android.view.View;

public interface ViewClickCallback
{
    void onViewClicked(View view);
}
