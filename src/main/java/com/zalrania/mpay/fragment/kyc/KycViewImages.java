/*
 * Shows the KYC images uploaded for one document and lets the user delete them. The document UID
 * comes from the fragment arguments under "DocumentUID", and getImageList sends it to the server,
 * which fills a RecyclerView and a total-count row. When a row is tapped, a listener goes onto
 * that row's delete button. That listener checks the row's document status before calling
 * deleteImage, which reloads the list when the server reports success. The action bar is hidden
 * while the fragment is resumed and shown again on pause.
 */
package com.zalrania.mpay.fragment.kyc;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrania.mpay.R;
import com.zalrania.mpay.adapter.kyc.ImageListAdapter;
import com.zalrania.mpay.base.BaseFragment;
import com.zalrania.mpay.constant.URLConstant;
import com.zalrania.mpay.model.kyc.Imagelist.ImageListResponse;
import com.zalrania.mpay.utils.Utils;
import com.google.gson.Gson;

import org.json.JSONObject;

public class KycViewImages extends BaseFragment implements View.OnClickListener {

    View header;
    Button  btnHeaderBack;
    public TextView headerText;
    /**
     * Rebuilt on every successful list load, and row taps read each row's status and media UID
     * from it by adapter position.
     */
    ImageListAdapter imageListAdapter;
    private RecyclerView rvImageList;
    public TextView txtTotal;
    /**
     * Made visible only after the first response without an error, so the count row stays hidden
     * until data arrives.
     */
    LinearLayout llTotalCount;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_kyc_view_images, container, false);
        header = rootView.findViewById(R.id.fragment_kyc_view_images_header);
        headerText=(TextView) header.findViewById(R.id.fragment_header_tv);
        btnHeaderBack=(Button)header.findViewById(R.id.fragment_header_back_btn);
        rvImageList=(RecyclerView)rootView.findViewById(R.id.fragment_kyc_image_view_rv_uploaded_document);
        txtTotal=(TextView)rootView.findViewById(R.id.fragment_kyc_view_total_count_value);
        llTotalCount=(LinearLayout)rootView.findViewById(R.id.total_count_row);



        btnHeaderBack.setOnClickListener(this);
        RecyclerView.LayoutManager mLayoutManager =  new LinearLayoutManager(getActivity());
        rvImageList.setLayoutManager(mLayoutManager);
        rvImageList.setItemAnimator(new DefaultItemAnimator());


        headerText.setText("Uploaded Images");
        getImageList();
        // The delete button's listener is attached here, when a row is tapped, and it captures
        // that row's position.
        rvImageList.addOnItemTouchListener(new Utils.RecyclerTouchListener(getActivity(), rvImageList, new Utils.ClickListener() {

            @Override
            public void onClick(View view, final int position) {

                Button button=(Button)view.findViewById(R.id.fragment_kyc_image_btn_delete);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // status 2: approved, cannot be deleted; status 1: may be deleted
                        int documentststsus = imageListAdapter.getDocumentststsus(position);

                        if (documentststsus == 2) {
                            showAlertDialog("sorry unable to delete,Your kyc is approved. ");

                        }
                        // Any status other than 1 or 2 gets no response at all: no alert and no
                        // request.
                        if (documentststsus == 1) {
                            deleteImage(getActivity(),imageListAdapter.getDocumentMediaUid(position));
                        }

                    }
                });
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        return rootView;
    }

    /**
     * Sends request type 0 with no body to the image-list URL with the document UID appended. If
     * HasError is false, Gson parses the reply and a new adapter replaces the old one. If HasError
     * is true, the previous list stays on screen. A missing HasError key or a parse failure throws
     * into the inner catch and is only logged.
     */
    private void getImageListApiCall(final Context context, String documentUid) {
        try {

            Utils.getAPIResponse(0, context, null, URLConstant.UPLOADED_KYC_DOCUMENT_IMAGES + documentUid, new Utils.ResponseCallBack() {
                @Override
                public void onCallBackResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Log.d("kycImageList", response.toString());
                        if (!jsonObject.getBoolean("HasError")) {

                            ImageListResponse imageListResponse = new Gson().fromJson(response.toString(), ImageListResponse.class);

                            imageListAdapter = new ImageListAdapter(context, imageListResponse.getResult());
                            rvImageList.setAdapter(imageListAdapter);
                            llTotalCount.setVisibility(View.VISIBLE);

                            // The count text shows "3" for three images. An empty result shows "0
                            // , Please  upload image for view. " instead.
                            if(imageListAdapter.getItemCount()==0)
                            {
                                txtTotal.setText(String.valueOf(imageListAdapter.getItemCount())+" , Please  upload image for view. ");

                            }else {

                                txtTotal.setText(String.valueOf(imageListAdapter.getItemCount()));

                            }

                        }
                    } catch (Exception e) {
                        Log.d("auditexception", e.toString());
                    }
                }
            });

        } catch (Exception e) {

        }

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.fragment_header_back_btn) {

            // The stack is popped only when hideSoftKeyboard returns false; a true result uses up
            // the press.
            if (!Utils.hideSoftKeyboard(getActivity())) {
                getFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }

    /**
     * Loads only when there is a connection and an arguments bundle exists; with no bundle nothing
     * is requested and nothing is shown.
     */
    private void getImageList() {

        if (Utils.isConnectingToInternet(getActivity())) {
            Bundle bundle = getArguments();

            if (bundle != null) {
                getImageListApiCall(getActivity(), (bundle.getString("DocumentUID")));

            }
        } else {

            Utils.displayAlertNoInternetConnection(getActivity());
        }

    }

    /**
     * Posts {"documentMediaUID": uid, "status": 2} as request type 1. If HasError is false it
     * shows a success toast and reloads the list. If the response can't be read, it shows a
     * failure toast and reloads anyway. If HasError is true, it shows no toast and does not
     * reload.
     */
    private void deleteImageApi(final Context context,String documentMediaUid) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("documentMediaUID", documentMediaUid);
            jsonObject.put("status", 2);

            Utils.getAPIResponse(1, context, jsonObject, URLConstant.UPLOADED_KYC_DELETE_IMAGES, new Utils.ResponseCallBack() {
                @Override
                public void onCallBackResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Log.d("kycdocuments", response.toString());

                        if (!jsonObject.getBoolean("HasError")) {

                         Toast.makeText(context,"Image deleted Successfully",Toast.LENGTH_SHORT).show();
                         getImageList();

                        }
                    } catch (Exception e) {
                        Log.d("KycException", e.toString());
                        Toast.makeText(context,"Unable to delete image, please try again",Toast.LENGTH_SHORT).show();
                        getImageList();
                    }
                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * Checks for a connection before the delete request; with none, it shows the no-internet alert
     * and sends nothing.
     */
    private void deleteImage(Context context, String documentMediaUid) {

        if (Utils.isConnectingToInternet(getActivity())) {

            deleteImageApi(context,documentMediaUid);

        } else {

            Utils.displayAlertNoInternetConnection(getActivity());
        }
    }
}
