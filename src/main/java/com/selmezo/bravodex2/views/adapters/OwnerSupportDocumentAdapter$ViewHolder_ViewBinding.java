/*
 * Binds the two views of one support-document row, the photo and its remove button, to the
 * holder's fields, and nulls them on unbind(). unbind() works once; a second call throws.
 */
package com.selmezo.bravodex2.views.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class OwnerSupportDocumentAdapter$ViewHolder_ViewBinding implements Unbinder {
  public OwnerSupportDocumentAdapter.ViewHolder target;

  public OwnerSupportDocumentAdapter$ViewHolder_ViewBinding(OwnerSupportDocumentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or the view is the wrong type.
    target.ivPhotoCtosRecord = Utils.findRequiredViewAsType(source, R.id.iv_photo_ctos_record, "field 'ivPhotoCtosRecord'", ImageView.class);
    target.btnRemovePhoto = Utils.findRequiredViewAsType(source, R.id.btn_remove_photo_ctos_record, "field 'btnRemovePhoto'", ImageButton.class);
  }

  @Override
  public void unbind() {
    OwnerSupportDocumentAdapter.ViewHolder target = this.target;
    // A null target means unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhotoCtosRecord = null;
    target.btnRemovePhoto = null;
  }
}
