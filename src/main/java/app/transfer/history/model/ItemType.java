package app.transfer.history.model;

import android.os.Parcelable;

/**
 * Base interface for items.
 */
public interface ItemType extends Parcelable {

    /**
     * Returns item's view type.
     *
     * @return Item view type.
     */
    int getItemType();

}
