/*
 * Robolectric tests drive the feedback section of an audit that is opened at status six. Setup
 * signs in to the stub backend, grants the recording and storage permissions, registers a fake
 * video camera, creates the audit and keeps the section's root view. Each test fills one of the
 * two forms through fill, clicks that form's button and reads field errors or the latest dialog
 * message. The upload test then lists the files the stub backend stored for the audit, finishes
 * the audit and checks the audit list. Every helper reads from root, so setup must run first.
 */
package com.zalrania.mpay.fragment.auditNew;

import static com.zalrania.mpay.StubBackend.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrania.mpay.AuditRun;
import com.zalrania.mpay.R;
import com.zalrania.mpay.StubBackend;
import com.zalrania.mpay.activity.audit.AuditListActivity;
import com.zalrania.mpay.activity.audit.CreateNewAuditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class FeedbackFragmentTest {

    private CreateNewAuditActivity audit;
    private View root;
    /**
     * Id of the audit created in setup; storedFiles uses it to find that audit's upload folder.
     */
    private int auditId;

    @Before
    public void openTheFeedbackOfAnAuditAtStatusSix() {
        StubBackend.signIn("AG1001", "Agent@123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A fake camera app is registered so that an ACTION_VIDEO_CAPTURE intent resolves in
        // Robolectric's package manager, and the test can then catch the started intent.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "VideoCamera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), camera);
        auditId = AuditRun.newAudit(2, 6);
        audit = AuditRun.open(auditId, 6);
        // The current section's view; fill, error and every findViewById in the tests look fields
        // up here.
        root = AuditRun.section(audit).getView();
    }

    private void fill(String suffix, String name, String number, String account, String feedback) {
        // An empty suffix picks form one's fields, and any other suffix picks form two's ids,
        // which end in 2. Values are set in the order name, number, account, feedback.
        int[] ids = suffix.isEmpty()
                ? new int[] {R.id.et_customer_name, R.id.et_number, R.id.et_account_number, R.id.et_user_feedback}
                : new int[] {R.id.et_customer_name2, R.id.et_number2, R.id.et_account_number2, R.id.et_user_feedback2};
        String[] values = {name, number, account, feedback};
        for (int i = 0; i < ids.length; i++) {
            EditText field = root.findViewById(ids[i]);
            field.setText(values[i]);
            // Clearing the old error means a later error assertion reflects only the next click.
            field.setError(null);
        }
    }

    private CharSequence error(int id) {
        return ((EditText) root.findViewById(id)).getError();
    }

    private List<Path> storedFiles() throws Exception {
        // The folder is the mpay.stub.uploads system property plus "audit-<id>". Files.list throws
        // if the folder does not exist, so call this only after an upload.
        Path folder = Paths.get(System.getProperty("mpay.stub.uploads"), "audit-" + auditId);
        try (Stream<Path> files = Files.list(folder)) {
            // Sorting gives a stable order, because Files.list guarantees none. Try-with-resources
            // closes the directory stream.
            return files.sorted().collect(Collectors.toList());
        }
    }

    @Test
    public void eachFormChecksItsFields() {
        // Each fill changes one field away from a valid set. A 9-digit number (987650000) fails
        // where 10 digits pass, and a 10-digit account (1234567890) fails where 11 digits pass.
        fill("", "", "9876500000", "12345678901", "Good");
        root.findViewById(R.id.btn_feedback_one).performClick();
        assertEquals("Please provide Customer Name", error(R.id.et_customer_name).toString());
        fill("", "Asha", "987650000", "12345678901", "Good");
        root.findViewById(R.id.btn_feedback_one).performClick();
        assertEquals("Please provide Valid Customer Number", error(R.id.et_number).toString());
        fill("2", "Asha", "9876500000", "1234567890", "Good");
        root.findViewById(R.id.btn_feedback_two).performClick();
        assertEquals("Please provide Valid Account Number", error(R.id.et_account_number2).toString());
        fill("2", "Asha", "9876500000", "12345678901", "");
        root.findViewById(R.id.btn_feedback_two).performClick();
        assertEquals("Please provide Customer FeedBack", error(R.id.et_user_feedback2).toString());

        // Done is refused while no form has been sent.
        root.findViewById(R.id.btn_audit_done).performClick();
        assertEquals("Your Audit is not Done Please Do Feedback", AuditRun.dialogMessage());
    }

    @Test
    public void bothFormsUploadWithTheirFilesAndAuditDoneCompletesTheAudit() throws Exception {
        // Form one with audio recorded in its own row: start, then stop.
        root.findViewById(R.id.linear_start_stop_recording).performClick();
        // The private fileName is read by reflection to get the recorder's output path, because no
        // real sound is recorded.
        Field recording = FeedbackFragment.class.getDeclaredField("fileName");
        recording.setAccessible(true);
        // The microphone's part: the recorder's output file gets its sound.
        byte[] sound = {'#', '!', 'A', 'M', 'R', '\n', 1, 2};
        // fileName is read only after the first click, the start, has set it; the stop click
        // follows.
        Files.write(Paths.get((String) recording.get(AuditRun.section(audit))), sound);
        root.findViewById(R.id.linear_start_stop_recording).performClick();
        // After the stop click the label is back to "Start recording".
        assertEquals("Start recording", ((TextView) root.findViewById(R.id.btn_audio_recording)).getText().toString());
        fill("", "Asha Verma", "9876500001", "30012345678", "Quick service");
        root.findViewById(R.id.btn_feedback_one).performClick();
        // The upload answers asynchronously; the test waits for the form's button to be hidden.
        waitFor(() -> root.findViewById(R.id.btn_feedback_one).getVisibility() == View.GONE);
        assertEquals("Success", AuditRun.dialogMessage());

        // Form two with a recorded video only: it goes without form one's audio.
        File video = File.createTempFile("clip", ".mp4");
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        root.findViewById(R.id.btn_video_recording2).performClick();
        Intent capture = shadowOf(audit).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        // Hands the activity a camera result that carries the temp file's URI.
        shadowOf(audit).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        fill("2", "Ramesh Pal", "9876500002", "30012345679", "Asked for passbook printing");
        root.findViewById(R.id.btn_feedback_two).performClick();
        waitFor(() -> root.findViewById(R.id.btn_feedback_two).getVisibility() == View.GONE);
        assertEquals("Success", AuditRun.dialogMessage());

        List<Path> stored = storedFiles();
        assertTrue(stored.toString(), stored.stream().anyMatch(p -> p.getFileName().toString().contains("-VideofileName-")));
        List<Path> audio = stored.stream().filter(p -> p.getFileName().toString().contains("-AudioFileName-"))
                .collect(Collectors.toList());
        // Exactly one audio file shows that form two did not send form one's recording again.
        assertEquals(stored.toString(), 1, audio.size());
        assertArrayEquals(sound, Files.readAllBytes(audio.get(0)));

        root.findViewById(R.id.btn_audit_done).performClick();
        // Done finishes the activity once the audit completes.
        waitFor(audit::isFinishing);

        AuditListActivity list = Robolectric.buildActivity(AuditListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view_audit_list);
        waitFor(() -> rows.getChildCount() > 0);
        // Newest first: this audit is the top row.
        assertEquals("Audit Completed", ((TextView) rows.getChildAt(0)
                .findViewById(R.id.layout_audit_list_item_tv_audit_status_value)).getText().toString());
        rows.getChildAt(0).performClick();
        // Advances the main looper 400 ms so that the row click's toast has been posted.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        assertEquals("Audit has been completed", ShadowToast.getTextOfLatestToast());
    }
}
