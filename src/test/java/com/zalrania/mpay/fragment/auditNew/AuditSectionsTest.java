/*
 * Runs the newer audit flow through the question sections from statutory compliance to visiting
 * official remarks, using AuditRun to create audits, open them and drive the question list. Each
 * test answers rows, submits, and reads the validation dialog until a submit is accepted. The
 * section then advances to the next fragment class, and the server's listed status for the audit
 * is checked. Camera and storage permissions are granted up front and a camera activity is
 * registered, so photo taps start a capture intent. A fake camera writes known bytes into the
 * output file, and the test checks those bytes arrive base64-encoded in the chosen option. Other
 * tests check the risk shown from the stored answers, free-text-only sets that are posted empty,
 * and the permission request when storage is denied.
 */
package com.zalrania.mpay.fragment.auditNew;

import static com.zalrania.mpay.StubBackend.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrania.mpay.AuditRun;
import com.zalrania.mpay.R;
import com.zalrania.mpay.StubBackend;
import com.zalrania.mpay.activity.audit.CreateNewAuditActivity;
import com.zalrania.mpay.model.statutoryComplianceData.ResultItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

/** The question sections, statutory compliance (2) to visiting official remarks (6). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class AuditSectionsTest {

    /**
     * A few fixed bytes that the fake camera writes. The test then expects exactly their base64
     * encoding in the answer.
     */
    private static final byte[] PICTURE = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};

    @Before
    public void signInWithTheCamera() {
        StubBackend.signIn("AG1001", "Agent@123");
        // Granting these permissions makes a camera tap go straight to the capture intent. The
        // storage test below denies two of them again to reach the permission prompt instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers a fake camera activity for ACTION_IMAGE_CAPTURE in Robolectric's package
        // manager, so a lookup for that intent finds an activity.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    private static void remark(RecyclerView list, int row, String text) {
        ((EditText) list.getChildAt(row).findViewById(R.id.edit_remark)).setText(text);
    }

    /** Taps the row's camera; the camera app writes a picture into the file it is given. */
    private static void takePhoto(CreateNewAuditActivity audit, RecyclerView list, int row) throws Exception {
        list.getChildAt(row).findViewById(R.id.img_camera).performClick();
        Intent capture = shadowOf(audit).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The picture file is rebuilt from the output Uri's last path segment under the app's
        // external pictures directory. The existence check proves the screen created the file
        // before starting the camera.
        File picture = new File(audit.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        assertTrue(picture.exists());
        try (OutputStream out = new FileOutputStream(picture)) {
            out.write(PICTURE);
        }
        // The OK result goes to the activity with an empty intent; the photo itself is only in the
        // file. Idling lets the fragment read the file and store it.
        shadowOf(audit).receiveResult(capture, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void statutoryComplianceRefusesGapsThenPostsTheAnswersWithThePhoto() throws Exception {
        int auditId = AuditRun.newAudit(3, 1);
        CreateNewAuditActivity audit = AuditRun.open(auditId, 1);
        assertTrue(AuditRun.section(audit) instanceof StatutoryComplianceFragment);
        RecyclerView list = AuditRun.questions(audit);

        AuditRun.submit(audit);
        assertEquals("Please select question number 1.", AuditRun.dialogMessage());

        AuditRun.answer(list, 0, -1, 1);
        AuditRun.answer(list, 1, -1, 1);
        AuditRun.answer(list, 2, 0, 0);
        AuditRun.submit(audit);
        // Row 2 was given only one of its two answers (third argument 0 here, 1 further down). The
        // check therefore still stops at question number 3 even though rows 0 and 1 are answered.
        assertEquals("Please select question number 3.", AuditRun.dialogMessage());

        AuditRun.answer(list, 2, 1, 0);
        AuditRun.submit(audit);
        // Question 1 was answered with option 1, which the assertion below reads as the option
        // that carries the photo. That choice makes an image mandatory.
        assertEquals("Please attach image for question number 1.", AuditRun.dialogMessage());

        takePhoto(audit, list, 0);
        // The picture's bytes go into the chosen option ("No") as base64.
        StatutoryComplianceFragment statutory = (StatutoryComplianceFragment) AuditRun.section(audit);
        assertEquals(Base64.encodeToString(PICTURE, Base64.DEFAULT),
                statutory.resultItemList.get(0).getOptions().get(1).getPhotoBase64());
        AuditRun.submit(audit);
        // The remark check runs after the photo check and is for question 2, which was also
        // answered with option 1.
        assertEquals("Please input remark for question number 2.", AuditRun.dialogMessage());

        remark(list, 1, "Register not kept since October");
        AuditRun.submit(audit);
        waitFor(() -> AuditRun.section(audit) instanceof OperationalControlFragment);
        // Once statutory compliance is posted, the server lists the audit with status 2.
        assertEquals(2, AuditRun.listed(auditId).getStatusID());
        // Stored: No (0 of 2) and No (0 of 2), the branding Yes and Yes (4 of 4).
        assertEquals("Medium Risk", AuditRun.risk(auditId));
    }

    /** The section's question set as the server sent it, less the questions that offer a choice. */
    @SuppressWarnings("unchecked")
    private static List<ResultItem> freeTextOnly(CreateNewAuditActivity audit) throws Exception {
        RecyclerView list = AuditRun.questions(audit);
        Object section = AuditRun.section(audit);
        // Reflection reaches the section's own resultItemList. Removing items from it changes what
        // the next submit posts.
        List<ResultItem> set = (List<ResultItem>) section.getClass().getDeclaredField("resultItemList").get(section);
        set.removeIf(question -> question.getQuestionTypeID() == 4 || !question.getSubQuestions().isEmpty());
        // The adapter is told about the removal so that the shown rows match the trimmed set
        // before any remark is typed or checked.
        list.getAdapter().notifyDataSetChanged();
        // The same list object is returned, so clearing it in the caller also empties what the
        // fragment will post.
        return set;
    }

    @Test
    public void setsWithNothingToChooseArePosted() throws Exception {
        int auditId = AuditRun.newAudit(5, 1);
        CreateNewAuditActivity audit = AuditRun.open(auditId, 1);
        // Sections 2 to 5 hold no free-text question, so their sets are posted empty.
        for (Class<?> next : new Class<?>[] {OperationalControlFragment.class, InformationSecurityFragment.class,
                ServiceQualityFragment.class, VisitingOfficialRemarksFragment.class}) {
            // Each of these sets is empty after trimming, and the submit still moves on to the
            // expected next class.
            assertTrue(freeTextOnly(audit).isEmpty());
            AuditRun.submit(audit);
            waitFor(() -> next.isInstance(AuditRun.section(audit)));
        }
        // Visiting keeps its free-text remark question, which is remark-mandatory.
        List<ResultItem> set = freeTextOnly(audit);
        assertEquals(1, set.size());
        AuditRun.submit(audit);
        // Even after trimming, the one remaining question is validated, and it fails for lack of a
        // remark.
        assertEquals("Please input remark for question number 1.", AuditRun.dialogMessage());
        set.clear();
        AuditRun.submit(audit);
        waitFor(() -> AuditRun.section(audit) instanceof FeedbackFragment);
        // Clearing the last question lets an empty visiting set post, and the status reaches 6,
        // the same as after a full visiting section.
        assertEquals(6, AuditRun.listed(auditId).getStatusID());
    }

    @Test
    public void theCameraAsksAgainForStorageRefusedOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CreateNewAuditActivity audit = AuditRun.open(AuditRun.newAudit(3, 1), 1);
        RecyclerView list = AuditRun.questions(audit);
        AuditRun.answer(list, 0, -1, 1);
        list.getChildAt(0).findViewById(R.id.img_camera).performClick();
        // With storage denied, the camera tap shows this dialog instead of starting a capture.
        assertEquals("Allow permission for camera", AuditRun.dialogMessage());
        // The request asks for camera, write and read storage in that order, including camera,
        // which was granted already.
        assertArrayEquals(new String[] {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, shadowOf(audit).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void sectionsThreeToSixPostTheirAnswersAndVisitingShowsTheRisk() {
        int auditId = AuditRun.newAudit(4, 2);
        CreateNewAuditActivity audit = AuditRun.open(auditId, 2);

        // Operational control: cash limit "Never" (the third of three options, 0 of 2), register No.
        RecyclerView list = AuditRun.questions(audit);
        // The last argument is a zero-based option index, so 2 here is the third option.
        AuditRun.answer(list, 0, -1, 2);
        AuditRun.answer(list, 1, -1, 1);
        AuditRun.submit(audit);
        waitFor(() -> AuditRun.section(audit) instanceof InformationSecurityFragment);

        // Information security: password Yes; PIN Yes, receipts "Always".
        list = AuditRun.questions(audit);
        AuditRun.answer(list, 0, -1, 0);
        AuditRun.answer(list, 1, 0, 0);
        AuditRun.answer(list, 1, 1, 0);
        AuditRun.submit(audit);
        waitFor(() -> AuditRun.section(audit) instanceof ServiceQualityFragment);

        // Service quality: Yes and Yes.
        list = AuditRun.questions(audit);
        AuditRun.submit(audit);
        assertEquals("Please select question number 1.", AuditRun.dialogMessage());
        AuditRun.answer(list, 0, -1, 0);
        AuditRun.answer(list, 1, -1, 0);
        AuditRun.submit(audit);
        waitFor(() -> AuditRun.section(audit) instanceof VisitingOfficialRemarksFragment);

        // 10 of 14: medium risk (the first of three options would have made it 12 of 14, low).
        TextView risk = AuditRun.section(audit).getView().findViewById(R.id.edit_risk_type);
        waitFor(() -> risk.getText().length() > 0);
        assertEquals("Medium Risk", risk.getText().toString());
        assertEquals(audit.getColor(R.color.umber), risk.getCurrentTextColor());
        // Status 5 is reported once service quality has been posted and the visiting section shows
        // the risk.
        assertEquals(5, AuditRun.listed(auditId).getStatusID());

        list = AuditRun.questions(audit);
        AuditRun.answer(list, 0, -1, 0);
        AuditRun.submit(audit);
        // Only the first visiting row is answered. The submit then asks for the second row's
        // remark, which is mandatory, before posting.
        assertEquals("Please input remark for question number 2.", AuditRun.dialogMessage());
        remark(list, 1, "Outlet well kept");
        AuditRun.submit(audit);
        waitFor(() -> AuditRun.section(audit) instanceof FeedbackFragment);
        // Posting the visiting remarks moves the audit to the feedback fragment and status 6.
        assertEquals(6, AuditRun.listed(auditId).getStatusID());
    }
}
