/*
 * Lists document photos loaded from local file paths, each with a remove button. Removal happens
 * entirely inside the view holder's click handler. It takes the entry out of documents, animates
 * the row away, then tells the listener how many documents remain and which position was removed.
 * readOnly hides the remove buttons, but it is only consulted when holders are created.
 */
package com.selmezo.bravodex2.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.model.Files;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OwnerSupportDocumentAdapter extends RecyclerView.Adapter<OwnerSupportDocumentAdapter.ViewHolder> {

    public Context context;
    /**
     * Set this before the first rows are created. Holders that already exist keep their button
     * visibility.
     */
    public boolean readOnly = false;
    public List<Files> documents;
    public DocumentRemovedListener listener;

    public OwnerSupportDocumentAdapter(Context context) {
        this.context = context;
        this.documents = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Clearing first stops a recycled holder from briefly showing, or later receiving, the
        // image of the row it held before.
        Glide.with(context).clear(holder.ivPhotoCtosRecord);
        // The document name is used as a path on the device's file system.
        Glide.with(context).load(new File(documents.get(position).getDocumentName())).into(holder.ivPhotoCtosRecord);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.view_support_document_item, parent, false);
        return new ViewHolder(view, readOnly);
    }

    public void setDocuments(List<Files> newDocuments) {
        // No notify call is made here, so rows only update when the RecyclerView is refreshed some
        // other way.
        documents.clear();
        documents.addAll(newDocuments);
    }

    public void setListener(DocumentRemovedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_photo_ctos_record)
        public ImageView ivPhotoCtosRecord;

        @BindView(R.id.btn_remove_photo_ctos_record)
        public ImageButton btnRemovePhoto;

        public ViewHolder(View view, boolean readOnly) {
            super(view);
            ButterKnife.bind(this, view);

            if (readOnly) {
                // GONE also removes the space the button took up.
                btnRemovePhoto.setVisibility(View.GONE);
            }

            btnRemovePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int adapterPosition = getAdapterPosition();
                    // NO_POSITION means the row is no longer tied to an item, for example when a
                    // removal is already in progress. Indexing with it would fail.
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    documents.remove(adapterPosition);
                    // notifyItemRemoved animates only this row and shifts the rows after it,
                    // instead of rebinding everything.
                    notifyItemRemoved(adapterPosition);

                    if (listener != null) {
                        // The count is read after removal. For example, with three documents,
                        // removing position 1 reports (2, 1).
                        listener.onDocumentRemoved(getItemCount(), adapterPosition);
                    }
                }
            });
        }
    }

    public interface DocumentRemovedListener {
        void onDocumentRemoved(int remainingDocuments, int position);
    }
}
