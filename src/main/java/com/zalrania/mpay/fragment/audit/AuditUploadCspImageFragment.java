/*
 * Lets the user photograph three categories (the csp, register and system rows) and upload each
 * photo to the audit images endpoint, with at most three stored per category. A row tap opens the
 * camera, and onActivityResult encodes the returned bitmap to Base64, saves it as a JPEG file and
 * shows it in the preview with cancel and upload buttons. The upload button posts the Base64
 * string with a document type chosen from captureFlag and the date in the register date view. Only
 * a response without HasError moves the file path into that category's list and redraws its
 * thumbnails. The path lists and date views are static, shared with storeFilePath and the nested
 * date picker, and onCreateView must run first because it creates the lists.
 */
package com.zalrania.mpay.fragment.audit;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.zalrania.mpay.R;
import com.zalrania.mpay.constant.URLConstant;
import com.zalrania.mpay.preference.AppSharedPreference;
import com.zalrania.mpay.utils.ImageUtils;
import com.zalrania.mpay.utils.Utils;
import com.sa90.materialarcmenu.ArcMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * Handles every click itself in onClick, switching on the view id; the three rows and the upload,
 * cancel, calendar, back and submit buttons all register this fragment as their listener.
 */
public class AuditUploadCspImageFragment extends Fragment implements View.OnClickListener {
    EditText txt;
    private TextView headerText;
    Button btnUpload, btnHeaderBack;
    View header;
    ArcMenu ArcUploadMenu;
    ImageView imagePreview;
    private Button btnSubmit;
    /**
     * Base64 text of the last captured bitmap, set in onActivityResult and sent as base64string by
     * uploadImages; neither cancel nor a successful upload clears it.
     */
    String imageBase64String;
    ImageView imgCancel, ivDate;
    RelativeLayout rlTransactionUpload, rlCspUpload, rlSystemUpload;
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult; this
     * fragment's own handling ignores results with any other code.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * File Uri of the saved JPEG for the photo awaiting upload; it is null before any capture and
     * after a cancel, a failed save or a successful upload.
     */
    private Uri fileUri;
    /**
     * Static so the storeFilePath helper can read it. It holds the category of the last captured
     * photo and decides the document type, list and thumbnails for the next upload.
     */
    static String captureFlag;
    /**
     * Category of the last tapped upload row; copied to captureFlag once a photo is captured.
     */
    private static String requestedFlag;
    /**
     * Static so the nested DatePickerFragment, which has no outer instance, can write the chosen
     * date; every write sets both views to the same text.
     */
    static TextView tvDateRegister, tvDateSystem;

    /**
     * Static so storeFilePath can append to them. InitializeImageControls recreates them empty on
     * each onCreateView, so their sizes count only uploads made since the view was last built, and
     * onClick checks those sizes against 3.
     */
    private static List<String> listCspImagesPath, listRegisterImagesPath, listSystemImagesPath;
    /**
     * Thumbnail views in slot order; generateThumbnails draws path i into view i, and
     * InitializeImageControls puts three views in each list.
     */
    List<ImageView> listCspImageview, listRegisterImageview, listSystemImageview;
    private ImageView imvCSPImg1, imvCSPImg2, imvCSPImg3;
    private ImageView imvTxnRegister1, imvTxnRegister2, imvTxnRegister3;
    private ImageView imvSystemEntry1, imvSystemEntry2, imvSystemEntry3;

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Installs a VM policy built with no checks enabled, replacing whatever process-wide
        // StrictMode VM policy was in place.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        View view = inflater.inflate(R.layout.fragment_audit_upload_csp_image, container, false);

        header = (View) view.findViewById(R.id.fragment_audit_list_upload_csp_image_header);
        headerText = header.findViewById(R.id.fragment_header_tv);
        btnHeaderBack = header.findViewById(R.id.fragment_header_back_btn);
        headerText.setText("Upload Images");
        ArcUploadMenu = view.findViewById(R.id.fragment_audit_upload_ArcMenu);
        rlTransactionUpload = view.findViewById(R.id.fragment_audit_upload_rl_transaction_upload);
        rlCspUpload = view.findViewById(R.id.fragment_audit_upload_rl_csp_upload);
        rlSystemUpload = view.findViewById(R.id.fragment_audit_upload_rl_system_transaction_upload);
        imagePreview = view.findViewById(R.id.fragment_audit_upload_img_Preview);
        btnUpload = view.findViewById(R.id.fragment_audit_upload_btn_upload);
        btnSubmit = view.findViewById(R.id.fragment_audit_list_upload_csp_image_btn_submit);
        tvDateRegister = view.findViewById(R.id.fragment_audit_upload_image_register);
        tvDateSystem = view.findViewById(R.id.fragment_audit_upload_image_system);
        ivDate = view.findViewById(R.id.fragment_audit_upload_img_calender);
        imvCSPImg1 = view.findViewById(R.id.fragment_audit_upload_csp_image_imv_csp_img_1);
        imvCSPImg2 = view.findViewById(R.id.fragment_audit_upload_csp_image_imv_csp_img_2);
        imvCSPImg3 = view.findViewById(R.id.fragment_audit_upload_csp_image_imv_csp_img_3);
        imvTxnRegister1 = view.findViewById(R.id.fragment_audit_upload_csp_image_imv_txn_register_img_1);
        imvTxnRegister2 = view.findViewById(R.id.fragment_audit_upload_csp_image_imv_txn_register_img_2);
        imvTxnRegister3 = view.findViewById(R.id.fragment_audit_upload_csp_image_imv_txn_register_img_3);
        imvSystemEntry1 = view.findViewById(R.id.fragment_audit_upload_csp_image_imv_system_entry_img_1);
        imvSystemEntry2 = view.findViewById(R.id.fragment_audit_upload_csp_image_imv_system_entry_img_2);
        imvSystemEntry3 = view.findViewById(R.id.fragment_audit_upload_csp_image_imv_system_entry_img_3);

        imgCancel = view.findViewById(R.id.fragment_audit_branch_img_cancel);

        // Must follow the findViewById calls above because it copies the thumbnail view references
        // into lists; called earlier, it would store nulls.
        InitializeImageControls();

        ArcUploadMenu.setEnabled(true);
        rlCspUpload.setOnClickListener(this);
        rlTransactionUpload.setOnClickListener(this);
        rlSystemUpload.setOnClickListener(this);
        btnUpload.setOnClickListener(this);
        btnHeaderBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        imgCancel.setOnClickListener(this);
        ivDate.setOnClickListener(this);

        final Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, the same convention DatePickerDialog passes to onDateSet,
        // so formatDate gets months the same way from both places.
        tvDateRegister.setText(Utils.formatDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE)));
        tvDateSystem.setText(Utils.formatDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE)));

        return view;
    }

    /**
     * The cast requires a host that is an AppCompatActivity with a support action bar; onPause
     * makes the same call, so the bar stays hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Each upload row records its requested category before checking the limit; it becomes
        // the upload category only once a photo is captured.
        switch (view.getId()) {
            case R.id.fragment_audit_upload_img_calender:
                // The dialog's choice reaches both date views through their static fields.
                DialogFragment datePicker = new AuditUploadCspImageFragment.DatePickerFragment();
                datePicker.show(getFragmentManager(), "datePicker");
                break;
            case R.id.fragment_audit_branch_img_cancel:
                // Discards the pending photo: the preview returns to its placeholder and fileUri
                // is nulled so nothing is stored, while captureFlag keeps its value until the next
                // capture.
                imagePreview.setBackgroundResource(0);
                imagePreview.setImageBitmap(null);
                imagePreview.setBackgroundResource(R.drawable.picture);
                imgCancel.setVisibility(View.GONE);
                btnUpload.setVisibility(View.GONE);
                fileUri = null;
                break;
            case R.id.fragment_audit_upload_btn_upload:
                // Without a connection only an alert is shown, and the preview and upload button
                // stay for a retry.
                if (Utils.isConnectingToInternet(getActivity()))
                    uploadImages(getActivity());
                else
                    Utils.displayAlertNoInternetConnection(getActivity());
                break;

            case R.id.fragment_audit_list_upload_csp_image_btn_submit:
                // Flag 0 pops the entries above the one named "Home" but keeps that entry,
                // returning to it.
                getFragmentManager().popBackStack("Home", 0);
                break;
            case R.id.fragment_header_back_btn:
                // The back button pops only when Utils.hideSoftKeyboard returns false; a true
                // result consumes the press.
                if (Utils.hideSoftKeyboard(getActivity()) == false)
                    getFragmentManager().popBackStack();
                break;
            case R.id.fragment_audit_upload_rl_csp_upload:
                requestedFlag = "csp";
                // The limit counts uploaded paths only: with two csp paths stored the camera still
                // opens, and once that photo uploads the list holds three, so the next csp tap
                // just shows the toast. The camera opens only when
                // Utils.checkExternalStoragePermission returns true.
                if (listCspImagesPath.size() >= 3)
                    Toast.makeText(getActivity(), "You have reached Max Image count", Toast.LENGTH_SHORT).show();
                else {
                    if (Utils.checkExternalStoragePermission(getContext(), getActivity()))
                        dispatchTakePictureIntent();
                }
                // The arc menu closes after any row tap, whether or not the camera opened.
                if (ArcUploadMenu.isMenuOpened())
                    ArcUploadMenu.toggleMenu();
                break;
            case R.id.fragment_audit_upload_rl_system_transaction_upload:
                requestedFlag = "system";
                if (listSystemImagesPath.size() >= 3)
                    Toast.makeText(getActivity(), "You have reached Max Image count", Toast.LENGTH_SHORT).show();
                else {
                    if (Utils.checkExternalStoragePermission(getContext(), getActivity()))
                        dispatchTakePictureIntent();
                }
                if (ArcUploadMenu.isMenuOpened())
                    ArcUploadMenu.toggleMenu();
                break;
            case R.id.fragment_audit_upload_rl_transaction_upload:
                requestedFlag = "register";
                if (listRegisterImagesPath.size() >= 3)
                    Toast.makeText(getActivity(), "You have reached Max Image count", Toast.LENGTH_SHORT).show();
                else {
                    if (Utils.checkExternalStoragePermission(getContext(), getActivity()))
                        dispatchTakePictureIntent();
                }
                if (ArcUploadMenu.isMenuOpened())
                    ArcUploadMenu.toggleMenu();
                break;
        }
    }

    private void uploadImages(final Context context) {
        try {
            JSONObject object = new JSONObject();

            // The document type follows captureFlag: csp sends 12, register sends 13, and any
            // other value, system included, sends 14.
            if ("csp".equals(captureFlag)) {
                object.put("documentTypeID", 12);
            } else if ("register".equals(captureFlag)) {
                object.put("documentTypeID", 13);
            } else {
                object.put("documentTypeID", 14);
            }
            object.put("userMasterID", AppSharedPreference.getString("csp_master_id", "", context));
            object.put("IsForKYC", 0);
            // Only the register date view is read; its text is parsed as dd-MM-yyyy and rewritten
            // as yyyy-MM-dd, so formatDate must produce that pattern.
            object.put("documentdate", Utils.changeDateFormat("dd-MM-yyyy", "yyyy-MM-dd", tvDateRegister.getText().toString().trim()));
            object.put("base64string", imageBase64String);
            object.put("FileExtension", ".jpg");

            // The preview and path lists change only when the response has HasError false, so a
            // rejected upload leaves the photo ready to send again.
            Utils.getAPIResponse(1, context, object, URLConstant.AUDIT_IMAGES_UPLOAD, new Utils.ResponseCallBack() {
                @Override
                public void onCallBackResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (!jsonObject.getBoolean("HasError")) {
                            imagePreview.setBackgroundResource(0);
                            imagePreview.setImageBitmap(null);
                            imagePreview.setBackgroundResource(R.drawable.picture);
                            imgCancel.setVisibility(View.GONE);
                            btnUpload.setVisibility(View.GONE);
                            // Order matters: storeFilePath reads captureFlag and fileUri, and
                            // generateThumbnails redraws from the list it just grew, so fileUri is
                            // nulled only afterwards.
                            storeFilePath(fileUri.getPath());
                            generateThumbnails();
                            fileUri = null;
                        }
                    } catch (Exception e) {
                        Log.d("auditexception", e.toString());
                    }
                }
            });
        } catch (Exception ex) {

        }
    }

    private void dispatchTakePictureIntent() {
        // No EXTRA_OUTPUT is given, so the camera app returns a small bitmap in the result's
        // "data" extra instead of writing a full-size file.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if (resultCode == RESULT_OK) {

                Bitmap imageBitmap = (Bitmap) data.getExtras().get("data");
                // The Base64 string comes from the in-memory bitmap, so the upload carries the
                // same pixels that are saved to the file below.
                imageBase64String = Utils.EncodeBitmap(imageBitmap);
                // The photo is kept in a file: its path, stored after the upload, makes the
                // thumbnails and counts towards the limit.
                try {
                    File photo = ImageUtils.getOutputMediaFile(1);
                    try (FileOutputStream out = new FileOutputStream(photo)) {
                        // Try-with-resources closes the stream before the Uri is taken, so the
                        // quality-100 JPEG is fully written by the time generateThumbnails decodes
                        // it.
                        imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    }
                    fileUri = Uri.fromFile(photo);
                } catch (IOException e) {
                    // A failed save resets the preview and returns before captureFlag changes, so
                    // the previous category stays in effect.
                    Log.d("auditexception", e.toString());
                    fileUri = null;
                    imagePreview.setImageBitmap(null);
                    imagePreview.setBackgroundResource(R.drawable.picture);
                    imgCancel.setVisibility(View.GONE);
                    btnUpload.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.d("byte", imageBase64String);
                // Set only after a successful save, so a cancelled or failed capture, or a tap on
                // a full row, leaves the pending photo's category unchanged.
                captureFlag = requestedFlag;
                imagePreview.setBackgroundResource(0);
                imagePreview.setImageBitmap(null);
                imagePreview.setImageBitmap(imageBitmap);
                imgCancel.setVisibility(View.VISIBLE);
                btnUpload.setVisibility(View.VISIBLE);
            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled Image capture
                Toast.makeText(getActivity(), "You cancelled image capture", Toast.LENGTH_SHORT).show();
            } else {
                // failed to capture image
                Toast.makeText(getActivity(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Appends the path to the list named by captureFlag; a value other than the three category
     * names adds nothing.
     */
    private static void storeFilePath(String filepath) {
        switch (captureFlag) {
            case "csp":
                listCspImagesPath.add(filepath);
                break;
            case "register":
                listRegisterImagesPath.add(filepath);
                break;
            case "system":
                listSystemImagesPath.add(filepath);
                break;
        }
    }

    private void InitializeImageControls() {
        // Runs on every onCreateView, so the static path lists below are replaced with empty ones
        // each time the view is built.
        listCspImageview = new ArrayList<ImageView>();
        listRegisterImageview = new ArrayList<ImageView>();
        listSystemImageview = new ArrayList<ImageView>();
        listCspImagesPath = new ArrayList<String>();
        listRegisterImagesPath = new ArrayList<String>();
        listSystemImagesPath = new ArrayList<String>();

        listCspImageview.add(imvCSPImg1);
        listCspImageview.add(imvCSPImg2);
        listCspImageview.add(imvCSPImg3);
        listRegisterImageview.add(imvTxnRegister1);
        listRegisterImageview.add(imvTxnRegister2);
        listRegisterImageview.add(imvTxnRegister3);
        listSystemImageview.add(imvSystemEntry1);
        listSystemImageview.add(imvSystemEntry2);
        listSystemImageview.add(imvSystemEntry3);
    }

    /**
     * Redraws every stored thumbnail of captureFlag's category, not just the newest; slots past
     * the list's size keep their earlier state.
     */
    private void generateThumbnails() {
        switch (captureFlag) {
            case "csp":
                for (int i = 0; i < listCspImagesPath.size(); i++) {
                    BitmapFactory.Options bounds = new BitmapFactory.Options();
                    // A sample size of 8 keeps one pixel in eight along each side: a 320x240 file
                    // decodes to 40x30, one sixty-fourth of the pixels.
                    bounds.inSampleSize = 8;
                    // The Matrix from Utils.getCorrectBitmap is worked out from the file path and
                    // applied with filtering by createBitmap below, giving the displayed
                    // orientation.
                    Matrix matrix = Utils.getCorrectBitmap(listCspImagesPath.get(i));
                    Bitmap bmp = BitmapFactory.decodeFile(listCspImagesPath.get(i), bounds);
                    Bitmap rotatedBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                    listCspImageview.get(i).setImageBitmap(rotatedBitmap);
                    listCspImageview.get(i).setVisibility(View.VISIBLE);
                }
                break;
            case "register":
                for (int i = 0; i < listRegisterImagesPath.size(); i++) {
                    BitmapFactory.Options bounds = new BitmapFactory.Options();
                    bounds.inSampleSize = 8;
                    Matrix matrix = Utils.getCorrectBitmap(listRegisterImagesPath.get(i));
                    Bitmap bmp = BitmapFactory.decodeFile(listRegisterImagesPath.get(i), bounds);
                    Bitmap rotatedBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                    listRegisterImageview.get(i).setImageBitmap(rotatedBitmap);
                    listRegisterImageview.get(i).setVisibility(View.VISIBLE);
                }
                break;
            case "system":
                for (int i = 0; i < listSystemImagesPath.size(); i++) {
                    BitmapFactory.Options bounds = new BitmapFactory.Options();
                    bounds.inSampleSize = 8;
                    Matrix matrix = Utils.getCorrectBitmap(listSystemImagesPath.get(i));
                    Bitmap bmp = BitmapFactory.decodeFile(listSystemImagesPath.get(i), bounds);
                    Bitmap rotatedBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                    listSystemImageview.get(i).setImageBitmap(rotatedBitmap);
                    listSystemImageview.get(i).setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 3:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                        ;
                }
                break;
        }
    }

    /**
     * Static nested class, so the fragment manager can recreate it without an outer fragment
     * instance; it reaches the date views only through the static fields.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DATE);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        /**
         * The month arrives zero-based, matching the Calendar.MONTH value used in onCreateView,
         * and both date views get the same formatted text.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            tvDateRegister.setText(Utils.formatDate(year, month, day));
            tvDateSystem.setText(Utils.formatDate(year, month, day));
        }
    }
}
