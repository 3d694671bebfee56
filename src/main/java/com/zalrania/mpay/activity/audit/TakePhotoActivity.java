/*
 * Captures a camera photo into an app-specific file, previews it, keeps it as Base64 in a shared
 * static field and uploads it as a multipart request. A tap creates a temp file, exposes it
 * through FileProvider and starts the camera with that URI as the output. onActivityResult copies
 * the URI's content into internal storage through getFile, then reads, encodes and previews the
 * copy, and calls uplaoadCspData, which copies the content again and posts it. fileUri is saved in
 * the instance state because the activity may be recreated while the camera is in front. The
 * server's reply sets AppConstant.ImageStatus, and its CSP code is compared with
 * AppConstant.CSPIDAUDIT to choose the dialog text.
 */
package com.zalrania.mpay.activity.audit;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.zalrania.mpay.R;
import com.zalrania.mpay.base.BaseActivity;
import com.zalrania.mpay.constant.AppConstant;
import com.zalrania.mpay.model.audit.cspImgage.ResponseForCspIamge;
import com.zalrania.mpay.newtworking.ApiClient;
import com.zalrania.mpay.newtworking.ApiService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TakePhotoActivity extends BaseActivity {
    /**
     * Request code that onActivityResult checks to recognise the camera's result.
     */
    int REQUEST_IMAGE_CAPTURE = 1;
    String currentPhotoPath = "";
    /**
     * Content URI handed to the camera; onSaveInstanceState saves it and onCreate restores it, so
     * it survives recreation before the result arrives.
     */
    Uri fileUri;

    ImageView iv_photo;

    /**
     * Last encoded image, also copied into AppConstant.ImageBase64String.
     */
    String base64="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_photo);
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("fileUri");
        }

        final Button btnphoto = (Button)findViewById(R.id.btn_takephoto);
        iv_photo = (ImageView)findViewById(R.id.iv_photo);

        btnphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Ensure that there's a camera activity to handle the intent
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    // Create the File where the photo should go
                    File photoFile = null;
                    try {
                        // An IOException leaves photoFile null, so the camera is not launched and
                        // the tap does nothing visible.
                        photoFile = createImageFile();
                    } catch (IOException ex) {
                        // Error occurred while creating the File
                    }
                    // Continue only if the File was successfully created
                    if (photoFile != null) {

                        // The authority must match a FileProvider declared for this app, otherwise
                        // getUriForFile throws IllegalArgumentException. A content URI is used
                        // because file URIs cannot be shared with other apps on API 24 and later.
                        fileUri = FileProvider.getUriForFile(TakePhotoActivity.this,
                                getPackageName() + ".provider",
                                photoFile);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                        // Gives the camera app temporary read and write access to this one URI so
                        // it can write the photo into the file.
                        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivityForResult( takePictureIntent, REQUEST_IMAGE_CAPTURE);
                    }
                }
            }

        });
    }

    /**
     * createTempFile inserts random digits between the prefix and the ".jpg" suffix, so two
     * captures in the same second still get distinct names. getExternalFilesDir is app-specific
     * storage.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        currentPhotoPath = image.getAbsolutePath();
        return image;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("fileUri", fileUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // requestCode is the REQUEST_IMAGE_CAPTURE that was sent when the intent was fired
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                File file = null;
                try {
                    // The preview and the Base64 data both come from this internal copy, not from
                    // the camera's file.
                    file = getFile(this, fileUri);
                    Glide.with(this).load(file.toURI().getPath()).into(iv_photo);

                   // The array is 100 bytes longer than the file. For example, a 2,000,000-byte
                   // file gets a 2,000,100-byte array, and only the bytesRead bytes that the
                   // single read fills are passed to the encoder.
                   byte[] bytes = new byte[(int)file.length() + 100];
                    //read file into bytes[]
                    int bytesRead;
                    try (FileInputStream fis = new FileInputStream(file)) {
                        bytesRead = fis.read(bytes);
                    }

                    // Base64.DEFAULT wraps the output with line breaks every 76 characters.
                    base64 = Base64.encodeToString(bytes, 0, bytesRead, Base64.DEFAULT);
                    AppConstant.ImageBase64String = base64;

                    // The upload starts only after encoding succeeds; an IOException above skips
                    // it.
                    uplaoadCspData();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(TakePhotoActivity.this, "You cancelled image capture", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(TakePhotoActivity.this, "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * The destination is the files directory plus the URI's display name from queryName, so a
     * later copy with the same name overwrites it. Copy errors are logged, not thrown, so the
     * returned File may be partial or may not exist.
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
     * Copies in 4096-byte chunks until read returns -1; for example, 10,000 bytes arrive as 4096,
     * 4096 and 1808.
     */
    public void createFileFromStream(InputStream ins, File destination) {
        try (OutputStream os = new FileOutputStream(destination)) {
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
     * Reads the DISPLAY_NAME column of the first row; for a FileProvider URI, that is the name of
     * the underlying file.
     */
    private String queryName(Context context, Uri uri) {
        Cursor returnCursor = context.getContentResolver().query(uri, null, null, null, null);
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        returnCursor.moveToFirst();
        String name = returnCursor.getString(nameIndex);
        returnCursor.close();
        return name;
    }

    private String getRealPathFromURI(Uri contentUri) {
        Cursor returnCursor = getContentResolver().query(contentUri, null, null, null, null);
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        returnCursor.moveToFirst();
        String name = returnCursor.getString(nameIndex);
        return name;
    }

    private void uplaoadCspData() {
        showProgressDialog();

        // A plain-text part whose content is the literal "json", sent alongside the image part.
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), "json");

        // create RequestBody instance from file
        File file = null;
        try {
            // Copies the camera content a second time and overwrites the same internal file
            // written in onActivityResult.
            file = getFile(this, fileUri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("*/*"), file);

        // The server receives the image under the form field "image", with the copied file's name
        // as the filename.
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);

        ApiClient.retrofit = null;
        ApiService apiService = ApiClient.getClientWithToken().create(ApiService.class);
        Call<ResponseForCspIamge> call = apiService.uploadCspImage(body,requestBody);

        call.enqueue(new Callback<ResponseForCspIamge>() {
            @Override
            public void onResponse(Call<ResponseForCspIamge> call, Response<ResponseForCspIamge> response) {
                try {

                    ResponseForCspIamge responseForCspIamge = response.body();

                    hideProgressDialog();

                    // A null body, which includes any non-2xx HTTP status, records a failure text
                    // in ImageStatus and shows it.
                    if (responseForCspIamge == null) {
                        AppConstant.ImageStatus = "Sorry! Failed to upload image";
                        showAlertDialog("Sorry! Failed to upload image");
                        return;
                    }

                    // ImageStatus takes the server message before the status is checked. Together
                    // with the null-body and onFailure paths, every outcome writes it.
                    AppConstant.ImageStatus = responseForCspIamge.getResult().getMessage();

                    // Status 0 shows the server message. Status 1 shows a fixed "matched" text
                    // when the returned CSP code equals CSPIDAUDIT ignoring case, and the server
                    // message otherwise. Any other status shows no dialog.
                    if (responseForCspIamge.getResult().getStatus() == 0) {
                        showAlertDialog(responseForCspIamge.getResult().getMessage());
                    }
                    if (responseForCspIamge.getResult().getStatus() == 1) {

                        if(AppConstant.CSPIDAUDIT.equalsIgnoreCase(responseForCspIamge.getResult().getCSPCode())){
                            showAlertDialog("Csp Image is matched with our database");
                        }else {
                            showAlertDialog(responseForCspIamge.getResult().getMessage());
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseForCspIamge> call, Throwable t) {

                t.printStackTrace();
                call.cancel();
                hideProgressDialog();
                // The throwable's localized message goes into the shared status and the alert, so
                // a network failure is recorded the same way as a server reply.
                AppConstant.ImageStatus = t.getLocalizedMessage();
                showAlertDialog(t.getLocalizedMessage());
            }
        });
    }


}
