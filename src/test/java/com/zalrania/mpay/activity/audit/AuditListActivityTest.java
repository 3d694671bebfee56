/*
 * Robolectric tests of the audit list screen against the stub backend. Each test signs an agent in
 * through StubBackend, and all but the expired-session test open the list with openTheList. The
 * helpers text, rowOf and tap then read or click laid-out rows. The tests cover row contents, what
 * a tap does for a completed or an in-process audit, the floating button, resuming into the next
 * section, the no-data text and the sign-in prompt after a bad token. The fields list and rows are
 * set by openTheList or the test itself, so the helpers need that to run first.
 */
package com.zalrania.mpay.activity.audit;

import static com.zalrania.mpay.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrania.mpay.AuditRun;
import com.zalrania.mpay.R;
import com.zalrania.mpay.StubBackend;
import com.zalrania.mpay.activity.LoginActivity;
import com.zalrania.mpay.app.AppController;
import com.zalrania.mpay.constant.AppConstant;
import com.zalrania.mpay.fragment.auditNew.InformationSecurityFragment;
import com.zalrania.mpay.preference.AppSharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The tall screen gives the recycler room to lay out the rows as children, which rowOf and text
 * read by child index.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class AuditListActivityTest {

    private AuditListActivity list;
    private RecyclerView rows;

    private void openTheList() {
        list = Robolectric.buildActivity(AuditListActivity.class).setup().get();
        rows = list.findViewById(R.id.recycler_view_audit_list);
        TextView noData = list.findViewById(R.id.fragment_audit_list_tv_nodata);
        // The list loads asynchronously, so this waits until either a row is laid out or the
        // no-data text is visible, whichever way the server answers.
        waitFor(() -> rows.getChildCount() > 0 || noData.getVisibility() == View.VISIBLE);
        // Empties the started-activity queue, so later getNextStartedActivity calls return only
        // intents the list itself starts.
        while (shadowOf(list).getNextStartedActivity() != null) {
            // Screens started before this one (the dashboard after sign-in) are not the list's.
        }
    }

    /**
     * Reads one view's text in a laid-out row; row is a child index, so only rows currently bound
     * are reachable.
     */
    private String text(int row, int id) {
        return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** The row of the audit whose CSP has this code, the first from the top. */
    private int rowOf(String cspCode) {
        // Scans top to bottom and returns the first match; fails the test when no row carries the
        // code.
        for (int row = 0; row < rows.getChildCount(); row++) {
            if (text(row, R.id.layout_audit_list_item_tv_ko_code_value).equals(cspCode)) {
                return row;
            }
        }
        throw new AssertionError("no row for " + cspCode);
    }

    private void tap(int row) {
        rows.getChildAt(row).performClick();
        // Lets the main looper run 400 ms of queued and delayed work after the click before the
        // test checks its effects.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
    }

    @Test
    public void listShowsTheUsersAuditsAndOpensThem() {
        StubBackend.signIn("AG1001", "Agent@123");
        openTheList();
        // The seed's completed audit of KO1001, dated 2026-11-02.
        int completed = rowOf("KO1001");
        assertEquals("Audit Completed", text(completed, R.id.layout_audit_list_item_tv_audit_status_value));
        assertEquals("Sharma Kiosk", text(completed, R.id.layout_audit_list_item_tv_csp_name_value));
        assertEquals("02-11-2026", text(completed, R.id.layout_audit_list_item_tv_audit_date_value));
        tap(completed);
        assertEquals("Audit has been completed", ShadowToast.getTextOfLatestToast());
        // A completed audit only shows a toast; no screen is started for it.
        assertNull(shadowOf(list).getNextStartedActivity());

        int inProcess = rowOf("KO1002");
        assertEquals("Audit In Process", text(inProcess, R.id.layout_audit_list_item_tv_audit_status_value));
        tap(inProcess);
        Intent resume = shadowOf(list).getNextStartedActivity();
        assertEquals(CreateNewAuditActivity.class.getName(), resume.getComponent().getClassName());
        // The seed's in-process audit of KO1002 resumes with statusID 3 and leaves its audit id,
        // 2, in the static AppConstant.AUDITID.
        assertEquals(3, resume.getIntExtra("statusID", 0));
        assertEquals(2, AppConstant.AUDITID);

        list.findViewById(R.id.floating_button).performClick();
        Intent fresh = shadowOf(list).getNextStartedActivity();
        assertEquals(CreateNewAuditActivity.class.getName(), fresh.getComponent().getClassName());
        // A fresh audit starts without a statusID extra, which is how it differs from a resumed
        // one.
        assertFalse(fresh.hasExtra("statusID"));
    }

    @Test
    public void resumingOpensTheSectionAfterTheStoredStatus() {
        StubBackend.signIn("AG1001", "Agent@123");
        // Creates an audit before the list loads; its returned id is what AUDITID must hold after
        // the tap.
        int auditId = AuditRun.newAudit(5, 3);
        openTheList();
        // Newest first: the audit just made is the top row.
        assertEquals("KO1005", text(0, R.id.layout_audit_list_item_tv_ko_code_value));
        tap(0);
        Intent resume = shadowOf(list).getNextStartedActivity();
        assertEquals(auditId, AppConstant.AUDITID);
        // The intent from the tap is replayed into a real CreateNewAuditActivity; once the looper
        // idles, the shown section must be InformationSecurityFragment.
        CreateNewAuditActivity audit = Robolectric.buildActivity(CreateNewAuditActivity.class, resume).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(InformationSecurityFragment.class, AuditRun.section(audit).getClass());
    }

    @Test
    public void aUserWithoutAuditsSeesTheNoDataText() {
        // AG1002 has no audits, so the list stays empty and only the no-data text shows.
        StubBackend.signIn("AG1002", "Agent@456");
        openTheList();
        assertEquals(View.VISIBLE, list.findViewById(R.id.fragment_audit_list_tv_nodata).getVisibility());
        assertEquals(0, rows.getChildCount());
    }

    @Test
    public void anExpiredSessionOffersTheWayBackToSignIn() {
        StubBackend.signIn("AG1001", "Agent@123");
        // Overwriting the stored token after sign-in makes the list's request come back as an
        // expired session.
        AppSharedPreference.putString("user_token", "expired", AppController.getInstance());
        list = Robolectric.buildActivity(AuditListActivity.class).setup().get();
        android.app.AlertDialog dialog = AuditRun.waitForDialog();
        assertEquals("Your session has been expire please try again.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming the dialog must start LoginActivity.
        AuditRun.clickOk(dialog);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
