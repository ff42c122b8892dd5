/*
 * Lets the user review, add and remove supporting-document photos for the stored owner record,
 * then save them and move to the current-owner information screen. onCreate loads the owner from
 * OwnerDbManager or starts a new ReloadAccount, and onCreateView copies the owner's files of type
 * "2" into supportDocuments and shows them in a horizontal list. Tapping the document layout opens
 * CameraActivity with request code 11. onActivityResult turns each returned image path into a new
 * type-"2" Files entry and rebuilds the list. The save button merges supportDocuments back into
 * the owner's files, stores the owner and switches fragments.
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

import app.bravodex.model.ReloadAccount;
import app.db.manager.OwnerDbManager;
import app.camera.fragment.MainBaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CurrentOwnerSupportDocumentFragment extends MainBaseFragment {
    public static final String TAG = CurrentOwnerSupportDocumentFragment.class.getSimpleName();

    // local storage
    public OwnerDbManager ownerStorage;

    // data
    public ReloadAccount ownerInfo;
    /**
     * Working list of type-"2" documents that the adapter displays. Because it is a field, it
     * survives view recreation, and onCreateView skips entries it already contains so the same
     * file is not added twice.
     */
    public List<Files> supportDocuments = new ArrayList<>();
    public OwnerSupportDocumentAdapter adapter;

    // view
    @BindView(R.id.tv_toolbar_header) public TextView tvPoliceArmyTitle;
    @BindView(R.id.tv_toolbar_sub_header) public TextView tvPoliceArmyID;
    @BindView(R.id.layout_support_document) public LinearLayout llSupportDocument;
    @BindView(R.id.recycler_view_support_document) public RecyclerView recyclerViewSupportDocument;
    @BindView(R.id.btn_next) public Button btnSave;
    @BindView(R.id.tv_lbl_current_owner_infor) public TextView tvLblCurrentOwnerInfor;
    @BindView(R.id.tv_lbl_supporting_document) public TextView tvLblSupportingDocument;

    /**
     * Puts the owner under "ARG_OWNER_INFO". The shown onCreate takes ownerInfo from ownerStorage
     * instead.
     */
    public static CurrentOwnerSupportDocumentFragment newInstance(final ReloadAccount ownerInfo) {
        Bundle args = new Bundle();
        args.putParcelable("ARG_OWNER_INFO", ownerInfo);
        CurrentOwnerSupportDocumentFragment fragment = new CurrentOwnerSupportDocumentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * setupRecyclerView replaces the adapter, so the removal listener has to be attached
     * afterwards, on the new instance. Attaching it first would leave the new adapter without one.
     */
    public void showDocuments(List<Files> files) {
        setupRecyclerView(files);
        adapter.setListener(supportDocumentListener);
    }

    // display documents in recycler view
    public final void displayDocuments(List<Files> files) {
        // Forces the list visible because the removal listener sets it to GONE once the last
        // document is removed.
        recyclerViewSupportDocument.setVisibility(View.VISIBLE);
        adapter.setDocuments(files);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a fresh adapter and a horizontal layout manager, loads the documents and enables
     * save. Callers reach this only after at least one document has been added.
     */
    public final void setupRecyclerView(List<Files> documents) {
        adapter = new OwnerSupportDocumentAdapter(getContext());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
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
     * Removes the document at the adapter position from supportDocuments and hands the same list
     * back to the adapter. This works because the adapter is always given supportDocuments, so
     * positions match list indices. Example: with one document, removing position 0 reports 0
     * remaining, which hides the list and disables save.
     */
    public OwnerSupportDocumentAdapter.DocumentRemovedListener supportDocumentListener = (int remainingDocuments, int position) -> {
        supportDocuments.remove(position);
        adapter.setDocuments(supportDocuments);
        adapter.notifyDataSetChanged();

        // hide preview layout if no document
        if (remainingDocuments <= 0) {
            recyclerViewSupportDocument.setVisibility(View.GONE);
            btnSave.setEnabled(false);
        }
    };

    /**
     * Keeps every saved file whose type is not "2", then appends the current supportDocuments.
     * Example: saved [A type 11, B type 2] plus support [C type 2] gives [A, C], so removed
     * documents drop out and nothing is duplicated.
     */
    public void saveDocuments() {
        List<Files> filesSaved = ownerInfo.getFiles() != null ? ownerInfo.getFiles() : new ArrayList<>();
        List<Files> filesSumbit = new ArrayList<>();
        for (Files files: filesSaved) {
            if(!files.getDocumentType().equals("2")){
                filesSumbit.add(files);
            }

        }
        filesSumbit.addAll(supportDocuments);
        ownerInfo.setFiles(filesSumbit);
        // save information
        ownerStorage.saveOwner(ownerInfo);
    }

    /*
    * Save documents and show current owner information screen
    * */
    @OnClick(R.id.btn_next)
    public void btnSave() {
        // Persisting first means both the stored owner and the ownerInfo passed to the next
        // fragment already carry the updated file list.
        saveDocuments();
        setCurrentFragment(CurrentOwnerInformationFragment
                .newInstance(null, ownerInfo));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        // Code 11 matches the request started in setLlSupportDocument, and only successful
        // captures are handled.
        if (resultCode == Activity.RESULT_OK && requestCode == 11) {
            if (i != null) {
                String filePath = i.getStringExtra("camera.imagefile");
                // add new image as a support document
                String aUUID = UUID.randomUUID().toString();
                Files files = new Files();
                files.setId(aUUID);
                files.setDocumentName(filePath);
                files.setDocumentType("2");
                supportDocuments.add(files);
                // display image in recycler view
                showDocuments(supportDocuments);
            } else {
                Log.e(TAG, "CustomerVerificationFragment : onActivityResult: intent = null.");
            }

        }
    }

    /*
    * Open camera screen to capture a support document
    * */
    @OnClick(R.id.layout_support_document)
    public void setLlSupportDocument() {
        Intent intent = new Intent(getActivity(), CameraActivity.class);
        // The timestamp suffix makes the "imageFileType" value differ for every capture.
        intent.putExtra("imageFileType", "ctos_" + System.currentTimeMillis());
        startActivityForResult(intent, 11);
    }

    /*
    * override base fragment
    * */

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setToolbarEnabled(true);
        // init local storage
        ownerStorage = new OwnerDbManager (getActivity());
        // Reuses the stored owner when there is one, so documents from earlier steps show up here.
        if(ownerStorage.hasOwner()){
            ownerInfo = ownerStorage.getOwner();
        }else{
            ownerInfo =  new ReloadAccount();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_owner_support_document, container, false);
        ButterKnife.bind(this, v);

        // set up labels
        setScreenTitle(getLabel2("owner.lbl.owner.verification", getString(R.string.owner_lbl_owner_verification)));
        tvPoliceArmyTitle.setText(getLabel2("owner.current.ibl.title.information.nric.police.army", getString(R.string.owner_current_ibl_title_information_nric_police_army)));
        tvPoliceArmyID.setVisibility(View.VISIBLE);
        tvPoliceArmyID.setText(ownerInfo.getServiceStatus());
        btnSave.setText(getLabel2("btn.save", getActivity().getString (R.string.btn_save)));
        // Save stays disabled until the block below finds existing support documents or a capture
        // arrives.
        btnSave.setEnabled(false);

        tvLblCurrentOwnerInfor.setText(getLabel2("owner.current.lbl.title.information", getString(R.string.owner_current_lbl_title_information)));
        tvLblSupportingDocument.setText(getLabel2("owner.ibl.title.support.document", getString(R.string.owner_ibl_title_support_document)));

        // Rebuilds the list from type-"2" files already on the owner, with the listener set before
        // the documents, and enables save.
        if(ownerInfo.getFiles()!=null && ownerInfo.getFiles().size() !=0) {
            // have document
            for (Files files: ownerInfo.getFiles()) {
                if(files.getDocumentType().equals("2") && !supportDocuments.contains(files)){
                    supportDocuments.add(files);
                }
            }
            // set up recycler view
            adapter = new OwnerSupportDocumentAdapter(getContext());

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recyclerViewSupportDocument.setLayoutManager(layoutManager);
            adapter.setListener(supportDocumentListener);
            adapter.setDocuments(supportDocuments);
            adapter.notifyDataSetChanged();
            recyclerViewSupportDocument.setAdapter(adapter);
            recyclerViewSupportDocument.setVisibility(View.VISIBLE);
            btnSave.setEnabled(true);
        }
        return v;
    }

}
