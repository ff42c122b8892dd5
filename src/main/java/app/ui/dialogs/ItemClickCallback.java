/*
 * Callback interface for a click on a view at a given position.
 */
package app.ui.dialogs;

import android.view.View;

public interface ItemClickCallback
{
    void onItemClicked(View view, int position);
}
