/*
 * Lets the user choose a KYC document type, attach one image from the camera, gallery or file
 * picker, enter a document number, and upload the image as Base64 inside a JSON body. The screen
 * also lists the documents already uploaded. On view creation it loads the type list into the
 * spinner, and only that load's callback then loads the uploaded list, so the spinner adapter
 * exists before the uploaded-list callback reads the spinner's selection. Image results arrive in
 * onActivityResult, which stores the encoded image in imageBase64String and reveals the upload
 * controls. fileUri links a camera launch to its result and is kept in the saved instance state.
 */
package com.zalrania.mpay.fragment.kyc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.canhub.cropper.CropImage;
import com.zalrania.mpay.R;
import com.zalrania.mpay.adapter.kyc.DocumentListAdapter;
import com.zalrania.mpay.adapter.kyc.UploadedDocumentListAdapter;
import com.zalrania.mpay.base.BaseFragment;
import com.zalrania.mpay.constant.URLConstant;
import com.zalrania.mpay.model.kyc.uploadeddata.DataListResponse;
import com.zalrania.mpay.model.kyc.uploadeddata.Result;
import com.zalrania.mpay.preference.AppSharedPreference;
import com.zalrania.mpay.utils.UtilityMethods;
import com.zalrania.mpay.utils.Utils;
import com.google.gson.Gson;

import droidninja.filepicker.FilePickerBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class KycUploadFragment extends BaseFragment implements View.OnClickListener
{
    View header;
    private RecyclerView rvDocumentList;
    ImageView imgBrowse, imgCapture, imgUpload;
    private ImageView imgPreview;
    /**
     * Request code for the file picker. onActivityResult handles it in the same branch as the
     * gallery request code 2.
     */
    int PHOTO_PICK_REQUEST_CODE = 233;
    ArrayList<String> photoPaths;
    ArrayList<String> filePaths = new ArrayList<>();
    EditText etDocumentNumber;
    /**
     * Holds the raw text of the number field while the upload click checks types 15 and 16.
     */
    String data="";
    String mDocumentNUmber="";
    LinearLayout llUploadedDocumentList;
    RelativeLayout rlUploadControl;
    DocumentListAdapter documentListAdapter;
    UploadedDocumentListAdapter uploadedDocumentListAdapter;
    Animation animation;
    Spinner spnDocumentList;
    /**
     * Base64 of the most recently chosen image. Both result paths in onActivityResult set it, and
     * uploadImages sends it as base64string. A successful upload does not clear it, so it keeps
     * its last value.
     */
    String imageBase64String;
    Button btnHeaderBack;
    private TextView headerText;

    /**
     * Set by createImageFile to the absolute path of the temp file it creates for the camera.
     */
    String currentPhotoPath="";
    /**
     * Request code for the camera intent. The gallery uses 2 and the file picker uses 233, and
     * onActivityResult tells the three apart by these values.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Installs a VM policy built with no checks enabled. It replaces whatever VM policy the
        // process had before.
        StrictMode.VmPolicy.Builder builder = new
                StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        View view =  inflater.inflate(R.layout.fragment_kyc_upload, container, false);
        // Restoring fileUri lets a camera result delivered after the fragment is recreated still
        // find the photo. Without it, the capture branch of onActivityResult would get a null URI.
        if (savedInstanceState != null)
        {
            fileUri = savedInstanceState.getParcelable("fileUri");
        }

        header = view.findViewById(R.id.fragment_kyc_upload_header);
        headerText = header.findViewById(R.id.fragment_header_tv);
        btnHeaderBack = header.findViewById(R.id.fragment_header_back_btn);
        rvDocumentList = view.findViewById(R.id.fragment_kyc_upload_rv_uploaded_document);
        imgBrowse = view.findViewById(R.id.fragment_kyc_upload_img_browse);
        imgCapture = view.findViewById(R.id.fragment_kyc_upload_img_capture);
        imgPreview = view.findViewById(R.id.fragment_audit_upload_csp_image_imv_csp_img_1);
        imgUpload = view.findViewById(R.id.fragment_kyc_upload_img_upload_document);
        rlUploadControl =  view.findViewById(R.id.fragment_audit_upload_rl_upload_controls);
        spnDocumentList = view.findViewById(R.id.fragment_kyc_upload_spn_document_type);
        llUploadedDocumentList = view.findViewById(R.id.fragment_kyc_upload_ll_uploaded_document);
        etDocumentNumber = view.findViewById(R.id.fragment_kyc_upload_et_document_no);

        headerText.setText("Upload KYC");

        // Played on the preview after a successful upload.
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.in_from_left);
        LinearLayoutManager layoutManagerListOfItems = new LinearLayoutManager(getActivity());
        rvDocumentList.setLayoutManager(layoutManagerListOfItems);
        rvDocumentList.setItemAnimator(new DefaultItemAnimator());

        btnHeaderBack.setOnClickListener(this);
        imgCapture.setOnClickListener(this);
        imgBrowse.setOnClickListener(this);
        imgUpload.setOnClickListener(this);

        spnDocumentList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Does nothing until getUploadedDocumentList has built the uploaded adapter. After
                // that, each selection fills the number field with the number stored for the
                // selected item's document type, looked up by the type's string form.
                if(uploadedDocumentListAdapter!=null) {
                    Result selectedItem = (Result) spnDocumentList.getSelectedItem();
                    etDocumentNumber.setText(uploadedDocumentListAdapter.getDocumentNumber(selectedItem.getDocumentType().toString()));
                    // Types 1 and 2 lock the number field to the value filled in from the uploaded
                    // list, when it has one. All other types stay editable.
                    if((documentListAdapter.getItem(spnDocumentList.getSelectedItemPosition()).getDocumentTypeID()==2 || documentListAdapter.getItem(spnDocumentList.getSelectedItemPosition()).getDocumentTypeID()==1) && etDocumentNumber.length()>0)
                    {
                        etDocumentNumber.setEnabled(false);
                    }
                    else
                    {
                        etDocumentNumber.setEnabled(true);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Tapping a row attaches a click listener to that row's view button. The document only
        // opens when that button is then clicked.
        rvDocumentList.addOnItemTouchListener(new Utils.RecyclerTouchListener(getActivity(), rvDocumentList, new Utils.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Button btnViewDocument;

                btnViewDocument = view.findViewById(R.id.layout_uploaded_document_list_item_btn_view_document);
                // The transaction is created when the row is tapped and committed when the button
                // is clicked. It replaces the frame container with KycViewImages, adds the change
                // to the back stack, and uses bottom-in and top-out animations.
                final FragmentTransaction fragmentTransaction =
                        getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.in_from_bottom, R.anim.out_to_top);
                btnViewDocument.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        Bundle bundle = new Bundle();
                        KycViewImages kycViewImages = new KycViewImages();
                        fragmentTransaction.replace(R.id.frame, kycViewImages);
                        // The DocumentUID comes from the uploaded-list adapter at the tapped row's
                        // position, not from the spinner.
                        bundle.putString("DocumentUID",uploadedDocumentListAdapter.getDocumentUID(position).toString());
                        kycViewImages.setArguments(bundle);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                });


            }

            @Override
            public void onLongClick(View view, int position)
            {


            }
        }));


        // This is the only place loading starts. Without a connection the alert is shown, and both
        // the spinner and the uploaded list stay empty for this view.
        if(Utils.isConnectingToInternet(getActivity()))
        {getUploadedDocumentListUpdated(getActivity());}
        else {Utils.displayAlertNoInternetConnection(getActivity());}
        return view;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.fragment_header_back_btn:
                // Pops the back stack only when Utils.hideSoftKeyboard returns false.
                if(!Utils.hideSoftKeyboard(getActivity()))
                {
                    getFragmentManager()
                            .popBackStack();
                }
                break;


            case R.id.fragment_kyc_upload_img_capture:
                // The source dialog opens only when the storage permission check passes. Otherwise
                // the click does nothing here.
                if(Utils.checkExternalStoragePermission(getContext(),getActivity())) {
                    selectImage();
                }

                break;

            case R.id.fragment_kyc_upload_img_browse:

                // Limits the picker to one photo. The result returns to this fragment under
                // PHOTO_PICK_REQUEST_CODE.
                FilePickerBuilder.getInstance()
                        .setMaxCount(1)
                        .setSelectedFiles(filePaths)
                        .setActivityTheme(R.style.LibAppTheme)
                        .pickPhoto(this, PHOTO_PICK_REQUEST_CODE);
                break;

            case R.id.fragment_kyc_upload_img_upload_document:
                // Blocks reupload with a dialog when the selected item's status is "Approved". The
                // check ignores case, so "APPROVED" also blocks.
                if(documentListAdapter.getItem(spnDocumentList.getSelectedItemPosition()).getStatusName().equalsIgnoreCase("Approved"))
                {
                    showAlertDialog("Your Document is approved please contact technical team to reuplaod");
                }
                else
                {
                    // Types 15 and 16 require a number of at least 9 characters. An empty field
                    // shows the input error, an 8-character value shows the minimum-length error,
                    // and 9 or more characters uploads. Every other type uploads without any check
                    // on the number field.
                    if(documentListAdapter.getItem(spnDocumentList.getSelectedItemPosition()).getDocumentTypeID()==15 || documentListAdapter.getItem(spnDocumentList.getSelectedItemPosition()).getDocumentTypeID()==16)
                    {
                        data= etDocumentNumber.getText().toString();
                        if(data.length()>0)
                        {
                            if(data.length()<9)
                            {
                                etDocumentNumber.setError("minimum lenghth should be 9");
                                etDocumentNumber.requestFocus();
                            }
                            else
                            {
                                uploadImages(getActivity());

                            }
                        }
                        else
                        {
                            etDocumentNumber.setError("Please input document number");
                            etDocumentNumber.requestFocus();
                        }
                    }
                    else
                    {
                        uploadImages(getActivity());

                    }
                }
                break;

        }



    }

    /**
     * Creates an empty .jpg in the app-specific external Pictures directory for the camera to
     * write into. createTempFile inserts generated characters between the JPEG_timestamp_ prefix
     * and the suffix, so two files created in the same second still get different names.
     */
    private File createImageFile() throws IOException
    {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        currentPhotoPath = image.getAbsolutePath();
        return image;
    }
    /**
     * Content URI handed to the camera as its output target. The capture result reads it, a
     * successful upload sets it back to null, and onSaveInstanceState keeps it.
     */
    private Uri fileUri;
    /**
     * Shows a three-option dialog. The tapped option is matched by its label text, so changing a
     * label in the options array without changing the matching equals check disables that option.
     */
    private void selectImage()
    {
        final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Document!");
        builder.setItems(options, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int item)
            {
                if (options[item].equals("Take Photo"))
                {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // Ensure that there's a camera activity to handle the intent
                    if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null)
                    {
                        // Create the File where the photo should go
                        File photoFile = null;
                        // On IOException photoFile stays null, the camera is not launched and a
                        // message is shown.
                        try
                        {
                            photoFile = createImageFile();
                        }
                        catch (IOException ex)
                        {
                            Toast.makeText(getActivity(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
                        }
                        // Continue only if the File was successfully created
                        if (photoFile != null)
                        {
                            // The authority is the package name plus ".provider". It must match a
                            // FileProvider declared in the manifest, otherwise getUriForFile
                            // throws IllegalArgumentException.
                            Uri photoURI = FileProvider.getUriForFile(getActivity(),
                                    getActivity().getPackageName()+".provider", photoFile);
                            fileUri=photoURI;
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,fileUri);
                            // The grant flags let the camera app write the photo through the
                            // content URI.
                            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                        }
                    }
                }
                else if (options[item].equals("Choose from Gallery"))
                {
                    // The gallery result comes back under request code 2.
                    Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 2);
                }
                else if (options[item].equals("Cancel"))
                {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

      /**
       * Fetches the user's uploaded documents with isKYCUpload false and shows them in the
       * recycler view. It runs after the type list loads and again after each successful upload.
       */
      private void getUploadedDocumentList(final Context context)
    {
        try {
            final JSONObject jsonBody = new JSONObject();
            // org.json removes a key when it is put with a null value, so the null fields here are
            // left out of the request body rather than sent as JSON null.
            jsonBody.put("documentID",null);
            jsonBody.put("documentUID",null);
            // The user id comes from shared preferences under csp_master_id and defaults to an
            // empty string.
            jsonBody.put("userMasterID", AppSharedPreference.getString("csp_master_id", "",context));
            jsonBody.put("isKYCUpload",false);
            jsonBody.put("documentTypeID",null);
            jsonBody.put("status",null);
            Utils.getAPIResponse(1,context, jsonBody, URLConstant.UPLOADED_KYC_DOCUMENT_LIST,new Utils.ResponseCallBack() {
                @Override
                public void onCallBackResponse(String response) {
                    try {
                        // Throws if the response is not valid JSON
                        new JSONObject(response);
                        Log.d("kycdocuments",response.toString());

                        DataListResponse dataListResponse =  new Gson().fromJson(response,DataListResponse.class );
                        // An empty result leaves the adapter and the list container as they were.
                        if(dataListResponse.getResult().size() > 0)
                        {
                            uploadedDocumentListAdapter = new UploadedDocumentListAdapter(context,dataListResponse.getResult());
                            rvDocumentList.setAdapter(uploadedDocumentListAdapter);
                            llUploadedDocumentList.setVisibility(View.VISIBLE);
                            if(uploadedDocumentListAdapter!=null)
                            {
                                // Reads the spinner selection, which depends on
                                // getUploadedDocumentListUpdated having set the spinner adapter
                                // before it called this method.
                                Result selectedItem = (Result) spnDocumentList.getSelectedItem();
                                etDocumentNumber.setText(uploadedDocumentListAdapter.getDocumentNumber(selectedItem.getDocumentType().toString()));

                            }
                        }
                    }
                    catch (Exception ex)
                    {
                        // Any parse or mapping failure is only logged, and the UI is left
                        // unchanged.
                        Log.d("KycException",ex.toString());
                    }
                }
            });
        }catch (Exception ex)
        {

        }
    }

    /**
     * Fetches with isKYCUpload true. The result becomes the spinner's document types, with their
     * type IDs and status names.
     */
    private void getUploadedDocumentListUpdated(final Context context)
    {
        try {
            final JSONObject jsonBody = new JSONObject();
            jsonBody.put("documentID",null);
            jsonBody.put("documentUID",null);
            jsonBody.put("userMasterID", AppSharedPreference.getString("csp_master_id", "",context));
            jsonBody.put("isKYCUpload",true);
            jsonBody.put("documentTypeID",null);
            jsonBody.put("status",null);
            Utils.getAPIResponse(1,context, jsonBody, URLConstant.UPLOADED_KYC_DOCUMENT_LIST,new Utils.ResponseCallBack() {
                @Override
                public void onCallBackResponse(String response) {
                    try {
                        // Throws if the response is not valid JSON
                        new JSONObject(response);
                        Log.d("kycdocuments",response.toString());

                        DataListResponse dataListResponse =  new Gson().fromJson(response,DataListResponse.class );
                        documentListAdapter = new DocumentListAdapter(context,dataListResponse.getResult());
                        spnDocumentList.setAdapter(documentListAdapter);
                        // Chaining the uploaded-list request from inside this callback fixes the
                        // order. The spinner has its adapter before getUploadedDocumentList reads
                        // the selected item.
                        getUploadedDocumentList(context);
                    }
                    catch (Exception ex)
                    {
                        Log.d("KycException",ex.toString());
                    }
                }
            });
        }catch (Exception ex)
        {

        }
    }

    /**
     * Builds the upload body from the spinner's selected type, the stored user id, the current
     * image Base64 and the number field. It then posts the body to the upload URL.
     */
    private void uploadImages(final Context context) {
        try {
            final JSONObject jsonBody = new JSONObject();
            jsonBody.put("documentTypeID", documentListAdapter.getItem(spnDocumentList.getSelectedItemPosition()).getDocumentTypeID());
            jsonBody.put("userMasterID", AppSharedPreference.getString("csp_master_id", "", context));
            jsonBody.put("IsForKYC", 1);
            // Today's date from Utils.getCurrentDate is converted from day-month-year order to
            // year-month-day order.
            jsonBody.put("documentdate", Utils.changeDateFormat("dd-MM-yyyy", "yyyy-MM-dd", Utils.getCurrentDate()));
            jsonBody.put("base64string", imageBase64String);
            jsonBody.put("FileExtension", ".jpg");
            // The same text is also kept in mDocumentNUmber as it is put into the body.
            jsonBody.put("DocumentNo",mDocumentNUmber=etDocumentNumber.getText().toString());

            Utils.getAPIResponse(1, context, jsonBody, URLConstant.AUDIT_IMAGES_UPLOAD, new Utils.ResponseCallBack() {
                @Override
                public void onCallBackResponse(String response) {
                    try {
                        final JSONObject resp = new JSONObject(response);
                        Log.d("auditlist", response.toString());

                        // Only HasError false resets the form. When HasError is true nothing is
                        // shown. A response without HasError makes getBoolean throw, and that
                        // exception is logged below.
                        if (!resp.getBoolean("HasError")) {
                            Toast.makeText(context, "Image Uploaded successfully", Toast.LENGTH_SHORT).show();
                            // Clearing fileUri, hiding the controls, resetting the preview to its
                            // placeholder and emptying the number field return the screen to its
                            // no-image state. The uploaded list is then reloaded, but the spinner
                            // list is not.
                            fileUri=null;
                            rlUploadControl.setVisibility(View.GONE);
                            imgPreview.setBackgroundResource(0);
                            imgPreview.setImageBitmap(null);
                            imgPreview.setBackgroundResource(R.drawable.picture);
                            imgPreview.startAnimation(animation);
                            etDocumentNumber.setText("");
                            Utils.hideSoftKeyboard(context);
                            getUploadedDocumentList(context);
                        }
                    } catch (Exception ex) {
                        Log.d("auditexception", ex.toString());
                    }
                }
            });
        } catch (Exception ex) {
            Log.d("auditexception", ex.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Branches first on request code: the camera code 1, then the gallery code 2 together with
        // the picker code 233, and finally any other code. For a camera result other than
        // RESULT_OK, nothing happens and no toast is shown, because the final branches run only
        // for other request codes.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE_CAPTURE)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                File file = null;
                try {
                    // Copies the captured content into internal storage under its display name,
                    // then previews and reads that copy.
                    file = getFile(getActivity(),fileUri);
                    Glide.with(this).load(file.toURI().getPath()).into(imgPreview);

                    // The buffer is the file length plus 100, filled by a single read call, and
                    // only the bytes read are encoded. For example, a 50000-byte file gets a
                    // 50100-byte buffer, read returns up to 50000, and Base64 covers bytes 0 to
                    // read.
                    byte[] data1 = new byte[(int) file.length()+100];
                    int read;
                    try (FileInputStream fis = new FileInputStream(file)) {
                        read = fis.read(data1);
                    }
                    // An empty file makes read return -1. The thrown IOException is caught below,
                    // so the upload controls stay hidden.
                    if (read < 0) {
                        throw new IOException("Captured image is empty");
                    }
                    imageBase64String = Base64.encodeToString(data1, 0, read, Base64.DEFAULT);

                    rlUploadControl.setVisibility(View.VISIBLE);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        else if (requestCode==2 || requestCode==PHOTO_PICK_REQUEST_CODE)
        {
            // The picker returns no data when the user backs out of it
            if (resultCode == Activity.RESULT_OK && data != null)
            {
                // The chosen image is decoded at full size. Either a missing bitmap or a failed
                // decode ends in the failure toast.
                Uri imgUri = data.getData();
                Bitmap bitmap = loadFromUri(imgUri);
                if (bitmap != null)
                {
                    imageBase64String = UtilityMethods.encodeBitmap(bitmap);
                    imgPreview.setImageBitmap(bitmap);
                    rlUploadControl.setVisibility(View.VISIBLE);
                }
                else
                {
                    Toast.makeText(getActivity(), "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
                }
            }
        }
        else if (resultCode == Activity.RESULT_CANCELED) {
            Toast.makeText(getActivity(), "You cancelled image capture", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), "Sorry! Failed to capture image",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Names the destination by the URI's display name inside the app's internal files directory.
     * Exceptions from opening or copying are logged and not rethrown, and the path is returned
     * either way.
     */
    public File getFile(Context context, Uri uri) throws IOException {
        File destinationFilename = new File(context.getFilesDir().getPath() + File.separatorChar + queryName(context, uri));
        try (InputStream ins = context.getContentResolver().openInputStream(uri)) {
            createFileFromStream(ins, destinationFilename);
        } catch (Exception e) {
            Log.e("Save File", e.getMessage());
            e.printStackTrace();
        }
        return destinationFilename;
    }

    /**
     * Copies in 4096-byte chunks until read returns 0 or -1. Try-with-resources closes the output
     * stream after the flush.
     */
    public void createFileFromStream(InputStream ins, File destinationFilename) {
        try (OutputStream os = new FileOutputStream(destinationFilename)) {
            byte[] buffer = new byte[4096];
            int length;
            while ((length = ins.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            os.flush();
        } catch (Exception e) {
            Log.e("Save File", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Asks the content provider for its first row and returns that row's DISPLAY_NAME value.
     */
    private String queryName(Context context, Uri uri) {
        Cursor returnCursor =
                context.getContentResolver().query(uri, null, null, null, null);
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        returnCursor.moveToFirst();
        String name = returnCursor.getString(nameIndex);
        returnCursor.close();
        return name;
    }
    /**
     * Decodes the image behind a content URI into a Bitmap. On an IOException it returns null, and
     * the caller turns that into the failure toast.
     */
    public Bitmap loadFromUri(Uri photoUri) {
        Bitmap image = null;
        try {
            // check version of Android on device
            if(Build.VERSION.SDK_INT > 27){
                // on newer versions of Android, use the new decodeBitmap method
                ImageDecoder.Source source = ImageDecoder.createSource(getActivity().getContentResolver(), photoUri);
                image = ImageDecoder.decodeBitmap(source);
            } else {
                // support older versions of Android by using getBitmap
                image = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), photoUri);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saves the pending camera URI so onCreateView can restore it after recreation.
        outState.putParcelable("fileUri", fileUri);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // Hidden both here and in onPause, so the action bar stays hidden whenever this fragment
        // is shown or left.
        activity.getSupportActionBar().hide();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().hide();
    }

    /**
     * Starts the CanHub crop activity with this fragment as the receiver of its result.
     */
    private void dispatchTakePictureIntent() {
        CropImage.activity()
                .start(requireContext(), this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        switch (requestCode) {

            // Only request code 3 is handled. Its first grant result is read when the array is not
            // empty, and the method returns without further action.
            case 3: {

                // If request is cancelled, the result arrays are empty.
                if ( grantResults.length > 0) {
                    int grantResult = grantResults[0];
                }
                return;
            }
        }
    }
}
