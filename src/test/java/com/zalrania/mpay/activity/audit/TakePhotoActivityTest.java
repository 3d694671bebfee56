/*
 * Robolectric tests of TakePhotoActivity's photo check. Before each test, the photo of KO1004 is
 * uploaded through AuditUploadCspImageFragment on the dashboard. Then photograph drives the
 * screen's camera request, writes a JPEG to the path the screen chose, delivers the camera result
 * and returns the message of the alert that follows. The tests compare the kiosk picture under a
 * lowercase code, the same code and another code, a different picture, and a capture finished
 * after the screen was recreated. FileProvider's static root cache is cleared around each test.
 */
package com.zalrania.mpay.activity.audit;

import static com.zalrania.mpay.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.zalrania.mpay.R;
import com.zalrania.mpay.activity.DashBoardActivity;
import com.zalrania.mpay.constant.AppConstant;
import com.zalrania.mpay.fragment.audit.AuditUploadCspImageFragment;
import com.zalrania.mpay.preference.AppSharedPreference;
import com.zalrania.mpay.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TakePhotoActivityTest {

    /** The kiosk of KO1004 as photographed: a dark top half over a light bottom half. */
    private static Bitmap kiosk() {
        Bitmap picture = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(240, 230, 200));
        Paint dark = new Paint();
        dark.setColor(Color.rgb(30, 40, 90));
        new Canvas(picture).drawRect(0, 0, 160, 60, dark);
        return picture;
    }

    /** Something else: a dark left half beside a light right half. */
    private static Bitmap elsewhere() {
        // Same size and colours as kiosk, so only where the dark half lies differs between the two
        // pictures.
        Bitmap picture = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(240, 230, 200));
        Paint dark = new Paint();
        dark.setColor(Color.rgb(30, 40, 90));
        new Canvas(picture).drawRect(0, 0, 80, 120, dark);
        return picture;
    }

    @Before
    public void storeThePhotoOfKo1004ThroughTheAuditUpload() throws Exception {
        StubBackend.signIn("AG1001", "Agent@123");
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The CSP master id is stored before the upload fragment is used.
        AppSharedPreference.putString("csp_master_id", "504", dashboard);
        AuditUploadCspImageFragment upload = new AuditUploadCspImageFragment();
        dashboard.getSupportFragmentManager().beginTransaction().replace(R.id.frame, upload).commitNow();
        // Opens the menu, picks the CSP photo option and hands the fragment the kiosk bitmap as a
        // camera result with request code 1 and the picture in the "data" extra.
        upload.getView().findViewById(R.id.fragment_audit_upload_ArcMenu).performClick();
        upload.getView().findViewById(R.id.fragment_audit_upload_rl_csp_upload).performClick();
        upload.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("data", kiosk()));
        upload.getView().findViewById(R.id.fragment_audit_upload_btn_upload).performClick();
        // The upload counts as done once its button is no longer shown.
        waitFor(() -> !upload.getView().findViewById(R.id.fragment_audit_upload_btn_upload).isShown());

        // Clears the provider cache before any content URI is built for this test's folders.
        forgetFileProviderRoots();
        // A camera app the capture intent resolves to.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(dashboard.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /**
     * FileProvider keeps the folders of the first test's files in a static cache, while each test
     * has its own folders: cleared before and after, for this test and the next one.
     */
    @After
    public void forgetFileProviderRoots() throws Exception {
        // The static field is read by reflection, so null is passed as its owner.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Takes the photo on the screen: the camera writes the picture where the screen asked. */
    private static String photograph(Bitmap picture) throws Exception {
        TakePhotoActivity screen = Robolectric.buildActivity(TakePhotoActivity.class).setup().get();
        screen.findViewById(R.id.btn_takephoto).performClick();
        // The screen must start the capture for a result, with EXTRA_OUTPUT set to its own
        // fileUri.
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertEquals(screen.fileUri, capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // Writes the picture as a JPEG at quality 90 to currentPhotoPath, the file the screen
        // asked the camera to fill.
        try (FileOutputStream out = new FileOutputStream(screen.currentPhotoPath)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The latest dialog before the result, so the wait below ends only on a newer alert.
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        // First the preview must get the photo; then the wait skips progress dialogs, which are
        // AlertDialogs too, and any alert shown earlier.
        waitFor(() -> screen.iv_photo.getDrawable() != null);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) && ShadowDialog.getLatestDialog() != before);
        // The photo must also have been encoded into the static AppConstant.ImageBase64String.
        assertFalse(AppConstant.ImageBase64String.isEmpty());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void thePhotoIsMatchedWithTheAuditedCspToldApartFromAnotherOrNone() throws Exception {
        // The code as the agent typed it in the search; the server answers "KO1004".
        AppConstant.CSPIDAUDIT = "ko1004";
        assertEquals("Csp Image is matched with our database", photograph(kiosk()));
        // With another CSP's code set, the kiosk picture is reported as KO1004's, and the other
        // picture matches no CSP at all.
        AppConstant.CSPIDAUDIT = "KO1001";
        assertEquals("The photo matches the image of CSP KO1004 (Yadav Bank Mitra)", photograph(kiosk()));
        assertEquals("The photo matches no CSP image on record", photograph(elsewhere()));
    }

    @Test
    public void aPhotoTakenWhileTheScreenWasRecreatedIsStillMatched() throws Exception {
        AppConstant.CSPIDAUDIT = "KO1004";
        ActivityController<TakePhotoActivity> screen = Robolectric.buildActivity(TakePhotoActivity.class).setup();
        screen.get().findViewById(R.id.btn_takephoto).performClick();
        Intent capture = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        try (FileOutputStream out = new FileOutputStream(screen.get().currentPhotoPath)) {
            kiosk().compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // recreate rebuilds the activity after the capture started; the result goes to the new
        // instance with null data, so the photo must be found through what the screen kept across
        // recreation.
        screen.recreate();
        shadowOf(screen.get()).receiveResult(capture, Activity.RESULT_OK, null);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        assertEquals("Csp Image is matched with our database",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
