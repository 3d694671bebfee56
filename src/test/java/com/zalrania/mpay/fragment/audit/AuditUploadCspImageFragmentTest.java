/*
 * Exercises the CSP image upload screen hosted on top of the audit home screen. A camera capture
 * is simulated by clicking the arc menu and one of its kind rows, checking that an image-capture
 * intent was started, and then feeding a small solid-colour bitmap back through onActivityResult
 * as the "data" extra. Each test checks the preview's upload and cancel controls and which
 * numbered slot image of each kind appears. It also checks the limit of three images per kind and
 * that submit returns the frame to the home screen.
 */
package com.zalrania.mpay.fragment.audit;

import static com.zalrania.mpay.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zalrania.mpay.R;
import com.zalrania.mpay.activity.DashBoardActivity;
import com.zalrania.mpay.preference.AppSharedPreference;
import com.sa90.materialarcmenu.ArcMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AuditUploadCspImageFragmentTest {

    private DashBoardActivity dashboard;
    private Fragment home;
    private AuditUploadCspImageFragment upload;

    @Before
    public void hostTheUploadAfterTheAuditHome() {
        dashboard = OldAudits.dashboard();
        // The CSP master id is stored before either fragment is hosted, so it is already in place
        // when they start.
        AppSharedPreference.putString("csp_master_id", "505", dashboard);
        home = new AuditSearchCSPFragment();
        OldAudits.host(dashboard, home, "Home");
        upload = new AuditUploadCspImageFragment();
        // The upload screen goes on the back stack with no name above the home entry. Submit is
        // then expected to bring the home fragment back into the frame.
        OldAudits.host(dashboard, upload, null);
    }

    private View view(int id) {
        return upload.getView().findViewById(id);
    }

    /** Opens the arc menu, picks the kind and answers the camera with a picture of that colour. */
    static void takePicture(Activity activity, Fragment screen, int kindRow, int colour) {
        ArcMenu menu = screen.getView().findViewById(R.id.fragment_audit_upload_ArcMenu);
        // The first click opens the menu so its kind rows can be clicked. The kind that is clicked
        // decides which group of slots the picture lands in.
        menu.performClick();
        screen.getView().findViewById(kindRow).performClick();
        // The capture intent is taken from Robolectric's queue of activities started for a result.
        // This works only if nothing else was queued after it, which is why one test below drains
        // the queue first.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A 64 by 48 bitmap filled with one colour stands for the camera's thumbnail. Different
        // colours keep pictures of one run distinct.
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        // The result is delivered straight to the fragment with REQUEST_IMAGE_CAPTURE. Idling
        // afterwards lets the preview and menu state update.
        screen.onActivityResult(AuditUploadCspImageFragment.REQUEST_IMAGE_CAPTURE, Activity.RESULT_OK,
                new Intent().putExtra("data", picture));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theArcMenuPicksTheKindAndTheCameraResultIsPreviewedAndUploaded() {
        ArcMenu menu = (ArcMenu) view(R.id.fragment_audit_upload_ArcMenu);
        // The menu rows start hidden. One click shows all three kinds and the second click closes
        // the menu again.
        assertFalse(view(R.id.fragment_audit_upload_rl_csp_upload).isShown());
        menu.performClick();
        assertTrue(view(R.id.fragment_audit_upload_rl_csp_upload).isShown()
                && view(R.id.fragment_audit_upload_rl_transaction_upload).isShown()
                && view(R.id.fragment_audit_upload_rl_system_transaction_upload).isShown());
        menu.performClick();

        takePicture(dashboard, upload, R.id.fragment_audit_upload_rl_transaction_upload, Color.BLUE);
        // Taking a picture leaves the menu closed and shows the preview with its upload and cancel
        // buttons.
        assertFalse(menu.isMenuOpened());
        assertTrue(view(R.id.fragment_audit_upload_btn_upload).isShown() && view(R.id.fragment_audit_branch_img_cancel).isShown());
        view(R.id.fragment_audit_upload_btn_upload).performClick();
        // The upload button hiding again is the sign that the upload finished.
        waitFor(() -> !view(R.id.fragment_audit_upload_btn_upload).isShown());
        // One transaction picture fills only the first transaction-register slot.
        assertTrue(view(R.id.fragment_audit_upload_csp_image_imv_txn_register_img_1).isShown());
        assertFalse(view(R.id.fragment_audit_upload_csp_image_imv_txn_register_img_2).isShown());

        view(R.id.fragment_audit_list_upload_csp_image_btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Submitting the upload screen pops back to the home fragment hosted before it.
        assertEquals(home, OldAudits.inFrame(dashboard));
    }

    @Test
    public void threeImagesOfAKindAreTheLimitAndADiscardedImageIsNotUploaded() {
        for (int i = 0; i < 3; i++) {
            // The red channel is 40 * i, so the three pictures are 0, 40 and 80 red over the same
            // green and blue.
            takePicture(dashboard, upload, R.id.fragment_audit_upload_rl_system_transaction_upload, Color.rgb(40 * i, 90, 160));
            view(R.id.fragment_audit_upload_btn_upload).performClick();
            waitFor(() -> !view(R.id.fragment_audit_upload_btn_upload).isShown());
        }
        // The third system-entry slot is visible after three uploads. This is the count at which
        // the next request for that kind is refused.
        assertTrue(view(R.id.fragment_audit_upload_csp_image_imv_system_entry_img_3).isShown());
        // The loop drains every queued start, so the null check below sees only what the fourth
        // tap itself would have started.
        while (shadowOf(dashboard).getNextStartedActivityForResult() != null) {
            // what the dashboard asked for on its own (its permissions)
        }
        ((ArcMenu) view(R.id.fragment_audit_upload_ArcMenu)).performClick();
        view(R.id.fragment_audit_upload_rl_system_transaction_upload).performClick();
        assertEquals("You have reached Max Image count", ShadowToast.getTextOfLatestToast());
        // At the limit no camera is started at all; only the toast is shown.
        assertEquals(null, shadowOf(dashboard).getNextStartedActivityForResult());

        takePicture(dashboard, upload, R.id.fragment_audit_upload_rl_csp_upload, Color.GREEN);
        view(R.id.fragment_audit_branch_img_cancel).performClick();
        // Cancel drops the previewed picture and hides the upload button, so the green picture is
        // never uploaded.
        assertFalse(view(R.id.fragment_audit_upload_btn_upload).isShown());

        // A cancelled result carries no data. The fragment answers it with a toast instead of a
        // preview.
        upload.onActivityResult(AuditUploadCspImageFragment.REQUEST_IMAGE_CAPTURE, Activity.RESULT_CANCELED, null);
        assertEquals("You cancelled image capture", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPictureKeepsItsKindWhenAnotherKindIsCancelled() {
        takePicture(dashboard, upload, R.id.fragment_audit_upload_rl_csp_upload, Color.GREEN);
        ((ArcMenu) view(R.id.fragment_audit_upload_ArcMenu)).performClick();
        view(R.id.fragment_audit_upload_rl_transaction_upload).performClick();
        // The transaction kind was chosen but its capture was cancelled. The pending CSP picture
        // must still upload under its own kind.
        upload.onActivityResult(AuditUploadCspImageFragment.REQUEST_IMAGE_CAPTURE, Activity.RESULT_CANCELED, null);
        view(R.id.fragment_audit_upload_btn_upload).performClick();
        waitFor(() -> !view(R.id.fragment_audit_upload_btn_upload).isShown());
        // The picture lands in the first CSP slot and not in the transaction slot.
        assertTrue(view(R.id.fragment_audit_upload_csp_image_imv_csp_img_1).isShown());
        assertFalse(view(R.id.fragment_audit_upload_csp_image_imv_txn_register_img_1).isShown());
    }
}
