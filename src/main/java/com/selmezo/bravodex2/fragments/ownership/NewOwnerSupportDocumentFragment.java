/*
 * Lets a user collect photos of supporting documents for a new owner and save them into the owner
 * record held by OwnerDbManager. onCreate loads that record, and onCreateView lists its files of
 * type "12" in a horizontal RecyclerView. Tapping the document layout opens CameraActivity with
 * request code 11, and each returned image is appended as a new type "12" entry. The camera result
 * and the delete listener both edit the supportDocuments list, and that list is what saving writes
 * out. Saving replaces every type "12" file in the record with that list, writes the record back
 * and opens NewOwnerInformationFragment.
 */
package com.selmezo.bravodex2.fragments.ownership;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.activities.CameraActivity;
import com.selmezo.bravodex2.lib.api.response.model.Files;
import com.selmezo.bravodex2.views.adapters.OwnerSupportDocumentAdapter;

import app.camera.fragment.MainBaseFragment;
import app.bravodex.model.ReloadAccount;
import app.db.manager.OwnerDbManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class NewOwnerSupportDocumentFragment extends MainBaseFragment {

    public static final String TAG = NewOwnerSupportDocumentFragment.class.getSimpleName();
    private static final String ARG_OWNER_INFO = "ARG_OWNER_INFO";

    @BindView(R.id.tv_toolbar_header)
    public TextView tvPoliceArmyTitle;
    @BindView(R.id.tv_toolbar_sub_header)
    public TextView tvPoliceArmyID;
    @BindView(R.id.layout_support_document)
    public LinearLayout llSupportDocument;
    @BindView(R.id.recycler_view_support_document)
    public RecyclerView recyclerViewSupportDocument;
    @BindView(R.id.btn_next)
    public Button btnSave;
    @BindView(R.id.tv_lbl_current_owner_infor)
    public TextView tvLblCurrentOwnerInfor;
    @BindView(R.id.tv_lbl_supporting_document)
    public TextView tvLblSupportingDocument;

    public OwnerDbManager session;
    /**
     * Holds only type "12" files. The camera result appends to it, the delete listener removes
     * from it by position, and saveSupportDocuments writes it into the record.
     */
    public List<Files> supportDocuments = new ArrayList<Files>();
    /**
     * Created in onCreateView only when the stored record already has files, and created again by
     * setupAdapter after each capture, so it stays null until one of those runs.
     */
    public OwnerSupportDocumentAdapter adapter;
    public ReloadAccount ownerInfo;

    public static NewOwnerSupportDocumentFragment newInstance(ReloadAccount ownerInfo) {
        NewOwnerSupportDocumentFragment fragment = new NewOwnerSupportDocumentFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_OWNER_INFO, ownerInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarEnabled(true);

        session = new OwnerDbManager(getActivity());
        // The record comes from OwnerDbManager when it has one, otherwise a blank ReloadAccount is
        // used, so every later step works on a non-null ownerInfo.
        if (session.hasOwner())
            ownerInfo = session.getOwner();
        else
            ownerInfo = new ReloadAccount();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_owner_support_document, container, false);
        ButterKnife.bind(this, view);

        setScreenTitle(getLabel2("owner.lbl.new.owner.verification", getString(R.string.owner_lbl_new_owner_verification)));

        //display the top header
        tvPoliceArmyTitle.setText(getLabel2("owner.current.ibl.title.information.nric.police.army", getString(R.string.owner_current_ibl_title_information_nric_police_army)));
        tvPoliceArmyID.setVisibility(View.VISIBLE);
        // Shows the value that OwnerIdentificationFragment stores with setPaymentMethod for a new
        // owner, which is the NRIC typed or scanned on that screen.
        tvPoliceArmyID.setText(ownerInfo.getPaymentMethod());

        btnSave.setText(getLabel2("btn.save", getActivity().getString(R.string.btn_save)));
        // Save starts disabled. It is enabled below only when the record already holds files, or
        // later once a capture has been added.
        btnSave.setEnabled(false);

        tvLblCurrentOwnerInfor.setText(getLabel2("owner.current.lbl.title.information", getString(R.string.owner_current_lbl_title_information)));
        tvLblSupportingDocument.setText(getLabel2("owner.ibl.title.support.document",
                getString(R.string.owner_ibl_title_support_document)));
        // The fragment instance can outlive its view, so the list is cleared first to keep a
        // recreated view from listing the same stored files twice.
        supportDocuments.clear();
        if (ownerInfo.getFiles() != null && ownerInfo.getFiles().size() != 0) {
            for (Files file : ownerInfo.getFiles()) {
                // Only type "12" files are shown and edited here; files of any other type stay in
                // the record untouched.
                if (file.getDocumentType().equals("12"))
                    supportDocuments.add(file);
            }
            adapter = new OwnerSupportDocumentAdapter(getContext());
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
            recyclerViewSupportDocument.setLayoutManager(layoutManager);

            adapter.setListener(deleteListener);
            adapter.setDocuments(supportDocuments);
            adapter.notifyDataSetChanged();
            recyclerViewSupportDocument.setAdapter(adapter);

            recyclerViewSupportDocument.setVisibility(View.VISIBLE);

            // This runs whenever the record has any files, even if none of them has type "12".
            btnSave.setEnabled(true);
        }


        return view;
    }

    /**
     * Requires adapter to be set already; setupAdapter creates it just before calling this.
     */
    public final void displayDocuments(List<Files> documents) {
        recyclerViewSupportDocument.setVisibility(View.VISIBLE);
        adapter.setDocuments(documents);
        adapter.notifyDataSetChanged();
    }

    /**
     * Each call builds a fresh adapter over the given list and then attaches the delete listener,
     * so every capture ends with a listener in place.
     */
    public void showSupportDocuments(List<Files> documents) {
        setupAdapter(documents);
        adapter.setListener(deleteListener);
    }

    /**
     * Replaces any earlier adapter and layout manager. Because adapter was just created, Save
     * always ends up enabled on this path.
     */
    public final void setupAdapter(List<Files> documents) {
        adapter = new OwnerSupportDocumentAdapter(getContext());
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        recyclerViewSupportDocument.setLayoutManager(layoutManager);

        displayDocuments(documents);
        recyclerViewSupportDocument.setAdapter(adapter);

        if (adapter != null) {
            btnSave.setEnabled(true);
        } else {
            btnSave.setEnabled(false);
        }
    }

    /**
     * Keeps every stored file whose type is not "12", then appends the current list. For example,
     * a record holding [type 11 A, type 12 B], where the user removed B and added C, is saved as
     * [A, C].
     */
    public void saveSupportDocuments() {
        List<Files> oldSupportDocuments = ownerInfo.getFiles() != null ? ownerInfo.getFiles() : new ArrayList<Files>();
        List<Files> saveSupportDocuments = new ArrayList<>();
        for (Files file : oldSupportDocuments) {
            if (!file.getDocumentType().equals("12"))
                saveSupportDocuments.add(file);
        }
        saveSupportDocuments.addAll(supportDocuments);
        ownerInfo.setFiles(saveSupportDocuments);
        session.saveOwner(ownerInfo);
    }

    @OnClick
    public void btnSave() {
        saveSupportDocuments();
        // The next screen receives null customer information together with the record that was
        // just updated.
        setCurrentFragment(NewOwnerInformationFragment.newInstance(null, this.ownerInfo));
    }

    /**
     * count comes from the adapter. The item at position is removed from the shared list before
     * the adapter is refreshed, and a count of 0 or less hides the list and disables Save until a
     * new capture is added.
     */
    public OwnerSupportDocumentAdapter.DocumentRemovedListener deleteListener =
            new OwnerSupportDocumentAdapter.DocumentRemovedListener() {
                public void onDocumentRemoved(int count, int position) {
                    supportDocuments.remove(position);
                    adapter.setDocuments(supportDocuments);
                    adapter.notifyDataSetChanged();
                    if (count <= 0) {
                        recyclerViewSupportDocument.setVisibility(View.GONE);
                        btnSave.setEnabled(false);
                    }
                }
            };

    @OnClick
    public void setLlSupportDocument() {
        Intent intent = new Intent(getActivity(), CameraActivity.class);
        // The extra is "ctos_" followed by the current time in milliseconds, so each launch sends
        // a different value.
        intent.putExtra("imageFileType", "ctos_" + String.valueOf(System.currentTimeMillis()));
        startActivityForResult(intent, 11);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 11, the code setLlSupportDocument uses, is handled here.
        if (resultCode == Activity.RESULT_OK && requestCode == 11) {
            if (data != null) {
                String imagePath = data.getStringExtra("camera.imagefile");

                // Each capture gets a random UUID as its id, the returned image path as its name,
                // and type "12", so saving keeps it together with the other support documents.
                String imgId = UUID.randomUUID().toString();
                String imgName = imagePath;
                String imgType = "12";

                Files file = new Files();
                file.setId(imgId);
                file.setDocumentName(imgName);
                file.setDocumentType(imgType);
                supportDocuments.add(file);

                // Rebuilds the adapter over the whole list so the new entry appears and Save
                // becomes enabled.
                showSupportDocuments(supportDocuments);
            } else {
                Log.e(TAG, "CustomerVerificationFragment : onActivityResult: intent = null.");
            }
        }
    }

}
