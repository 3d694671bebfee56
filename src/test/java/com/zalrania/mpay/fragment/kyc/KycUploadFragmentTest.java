/*
 * Exercises the KYC upload screen for a searched KO code. Document types load into a spinner, an
 * image comes from the gallery, the camera or the file picker, and the upload checks the document
 * number before sending and relisting. Image sources are faked by answering, through the
 * Robolectric shadow, the activity the fragment started for a result. The answer carries small
 * bitmaps written to the app's cache or to the camera's output URI. Native graphics mode makes
 * those bitmaps real, so they decode into a BitmapDrawable in the preview.
 */
package com.zalrania.mpay.fragment.kyc;

import static com.zalrania.mpay.StubBackend.waitFor;
import static com.zalrania.mpay.fragment.kyc.KycScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrania.mpay.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KycUploadFragmentTest {

    /**
     * Set by each test through openSearch; the helpers read views from its current dashboard, so
     * they follow a recreate.
     */
    private KycScreens screens;

    /** FileProvider keeps the first test's folders in a static cache; each test has its own. */
    @After
    public void forgetFileProviderRoots() throws Exception {
        // The cache is private and static, so it is reached by reflection; if the field name does
        // not exist, getDeclaredField throws and this cleanup fails.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Generic so callers can assign to any View subtype without a cast; it searches the whole
     * dashboard, not only the frame.
     */
    private <T extends View> T view(int id) {
        return screens.dashboard.findViewById(id);
    }

    /** A small image the gallery or the file picker hands back. */
    private Uri imageFile(String name, int colour) throws Exception {
        File file = new File(screens.dashboard.getCacheDir(), name);
        // An 8 by 8 bitmap filled with one colour keeps the file tiny but still a valid PNG; the
        // colour only lets two images differ.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file URI becomes the data of the result Intent in the tests.
        return Uri.fromFile(file);
    }

    /** The activity the fragment started for a result is answered with resultCode and data. */
    private void answer(int resultCode, Intent data) {
        // getNextStartedActivityForResult takes the request off the shadow's queue, so each answer
        // uses up one started activity; with none pending it returns null and this line throws.
        Intent request = shadowOf(screens.dashboard).getNextStartedActivityForResult().intent;
        // The request Intent is passed back so the result is routed to the same requester.
        shadowOf(screens.dashboard).receiveResult(request, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps "capture" and picks the item of the photo-source dialog. */
    private void chooseSource(int item) {
        view(R.id.fragment_kyc_upload_img_capture).performClick();
        // The tests use item 0 for the camera (after offering one) and item 1 for the gallery.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> uploadedTypes() {
        // Each row becomes one string of type, number and status joined by spaces, e.g. "Passport
        // P12345678 Pending".
        RecyclerView list = view(R.id.fragment_kyc_upload_rv_uploaded_document);
        List<String> types = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            types.add(text(row, R.id.layout_uploaded_document_list_item_tv_document_type_value) + " "
                    + text(row, R.id.layout_uploaded_document_list_item_tv_document_no_value) + " "
                    + text(row, R.id.layout_uploaded_document_list_item_tv_document_status_value));
        }
        return types;
    }

    private static String alertMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aGalleryImageIsUploadedWithItsNumberAndListed() throws Exception {
        screens = KycScreens.openSearch();
        screens.openUpload("KO1001");
        Spinner types = view(R.id.fragment_kyc_upload_spn_document_type);
        // Four types are expected; below, selections 0, 1 and 2 stand for Aadhaar, PAN and
        // passport, as the listed strings show.
        assertEquals(4, types.getCount());
        // The uploaded list loads apart from the spinner, so it is awaited on its own.
        waitFor(() -> uploadedTypes().size() == 1);
        assertEquals(List.of("PAN Card ABCPS1234K Approved"), uploadedTypes());
        // The PAN number on record locks the field; with no Aadhaar on record it stays open.
        types.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(view(R.id.fragment_kyc_upload_et_document_no).isEnabled());
        types.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view(R.id.fragment_kyc_upload_et_document_no).isEnabled());

        // Item 1 takes a gallery image, and the answer below returns the blue PNG as the picked
        // file.
        chooseSource(1);
        answer(Activity.RESULT_OK, new Intent().setData(imageFile("passport.png", Color.BLUE)));
        ImageView preview = view(R.id.fragment_audit_upload_csp_image_imv_csp_img_1);
        assertTrue(preview.getDrawable() instanceof BitmapDrawable);
        // Visible upload controls are the sign that the image was taken for upload.
        assertEquals(View.VISIBLE, view(R.id.fragment_audit_upload_rl_upload_controls).getVisibility());

        // The PAN card is approved: it is not sent again.
        types.setSelection(1);
        // The approved refusal comes as a dialog, read through alertMessage, not as a field error.
        view(R.id.fragment_kyc_upload_img_upload_document).performClick();
        assertEquals("Your Document is approved please contact technical team to reuplaod", alertMessage());

        // A passport needs a number of 9 or more.
        types.setSelection(2);
        EditText number = view(R.id.fragment_kyc_upload_et_document_no);
        number.setText("");
        // The checks run in order, empty first and then length: "P123" has 4 characters, short of
        // the minimum of 9.
        view(R.id.fragment_kyc_upload_img_upload_document).performClick();
        assertEquals("Please input document number", number.getError().toString());
        number.setText("P123");
        view(R.id.fragment_kyc_upload_img_upload_document).performClick();
        assertEquals("minimum lenghth should be 9", number.getError().toString());

        // "P12345678" is exactly 9 characters, the minimum, so the upload goes out.
        number.setText("P12345678");
        view(R.id.fragment_kyc_upload_img_upload_document).performClick();
        waitFor(() -> "Image Uploaded successfully".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> uploadedTypes().size() == 2);
        // The new passport row comes back Pending beside the PAN, which is still approved.
        assertEquals(List.of("PAN Card ABCPS1234K Approved", "Passport P12345678 Pending"), uploadedTypes());
        // The reloaded list fills in the number of the selected type again.
        assertEquals("P12345678", number.getText().toString());
    }

    @Test
    public void theCameraAndBrowseSetTheImage() throws Exception {
        screens = KycScreens.openSearch();
        screens.openUpload("KO1002");
        ImageView preview = view(R.id.fragment_audit_upload_csp_image_imv_csp_img_1);

        // Browse: the file picker's image is previewed and ready to upload.
        view(R.id.fragment_kyc_upload_img_browse).performClick();
        // Browse starts the picker directly, with no source dialog, so its request is answered at
        // once.
        answer(Activity.RESULT_OK, new Intent().setData(imageFile("browsed.png", Color.RED)));
        assertTrue(preview.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, view(R.id.fragment_audit_upload_rl_upload_controls).getVisibility());

        // The camera writes its photo where the screen asks, and the screen uploads that photo.
        offerACamera();
        chooseSource(0);
        // Peek leaves the request queued, so answer below can still take it after the output URI
        // has been read.
        Intent request = shadowOf(screens.dashboard).peekNextStartedActivityForResult().intent;
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(output);
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        // Writing through the content resolver fills the URI the screen handed the camera, as a
        // camera app would.
        try (OutputStream out = screens.dashboard.getContentResolver().openOutputStream(output)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The browsed drawable is kept so the wait below can tell when the camera photo has
        // replaced it.
        Drawable browsed = preview.getDrawable();
        // The camera answer carries no data Intent; the photo must come from the output URI the
        // screen chose.
        answer(Activity.RESULT_OK, null);
        waitFor(() -> preview.getDrawable() instanceof BitmapDrawable && preview.getDrawable() != browsed);
        ((Spinner) view(R.id.fragment_kyc_upload_spn_document_type)).setSelection(0);
        ((EditText) view(R.id.fragment_kyc_upload_et_document_no)).setText("999988887777");
        // Selection 0 with a 12-digit number uploads as Aadhaar, and the reloaded list then shows
        // it as Pending.
        view(R.id.fragment_kyc_upload_img_upload_document).performClick();
        waitFor(() -> "Image Uploaded successfully".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> uploadedTypes().contains("Aadhaar Card 999988887777 Pending"));
    }

    /**
     * Registers a made-up activity for the image capture action on the shadow package manager, so
     * the camera intent resolves in this environment.
     */
    private void offerACamera() {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "CameraActivity";
        shadowOf(screens.dashboard.getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    @Test
    public void aPhotoTakenWhileTheDashboardWasRecreatedIsUsed() throws Exception {
        screens = KycScreens.openSearch();
        screens.openUpload("KO1002");
        offerACamera();
        chooseSource(0);
        // The request is taken before recreate because it was recorded on the old activity's
        // shadow; its requestCode is what the result is later delivered with.
        ShadowActivity.IntentForResult request = shadowOf(screens.dashboard).getNextStartedActivityForResult();
        try (OutputStream out = screens.dashboard.getContentResolver()
                .openOutputStream(request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // Recreate destroys the dashboard and its fragments, so the restored upload screen must
        // still find the output URI to use the photo.
        screens.recreate();
        // callOnActivityResult delivers by requestCode on the new activity, because answer would
        // look for a request started on the new one.
        shadowOf(screens.dashboard).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, view(R.id.fragment_audit_upload_rl_upload_controls).getVisibility());
    }

    @Test
    public void aBrowsedFileThatIsNoImageIsNotTakenForUpload() throws Exception {
        screens = KycScreens.openSearch();
        screens.openUpload("KO1002");
        File file = new File(screens.dashboard.getCacheDir(), "scan.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // Text bytes under a .png name give a file that does not decode as an image.
            out.write("half a download".getBytes());
        }
        view(R.id.fragment_kyc_upload_img_browse).performClick();
        answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals("Sorry! Failed to load image", ShadowToast.getTextOfLatestToast());
        // GONE controls show the broken file was not taken for upload.
        assertEquals(View.GONE, view(R.id.fragment_audit_upload_rl_upload_controls).getVisibility());
    }
}
