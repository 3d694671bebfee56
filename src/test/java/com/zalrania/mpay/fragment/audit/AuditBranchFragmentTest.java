/*
 * Robolectric tests of the branch-manager step of an audit. Setup gets a dashboard and a new audit
 * through OldAudits. It stores the audit's UID under "audit_uid" and hosts a fresh
 * AuditBranchFragment with that UID as its "auditUID" argument. One test goes through the prefill,
 * the confirmation screen and the upload, then reopens the step to see the saved answers. The
 * other walks the field checks in the order they fire, then the location gate, which needs a
 * checkbox and a refreshed fix.
 */
package com.zalrania.mpay.fragment.audit;

import static com.zalrania.mpay.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalrania.mpay.R;
import com.zalrania.mpay.activity.DashBoardActivity;
import com.zalrania.mpay.preference.AppSharedPreference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test gets its own dashboard, audit and fragment from setup.
 */
@RunWith(RobolectricTestRunner.class)
public class AuditBranchFragmentTest {

    /**
     * The host activity. open() and the server queries below both need it.
     */
    private DashBoardActivity dashboard;
    /**
     * The UID of the audit under test. It is passed to the fragment, stored in preferences and
     * used to read the audit back from the server.
     */
    private String auditUid;
    /**
     * Reassigned by each open(), so lookups after a reopen search the new fragment's views.
     */
    private AuditBranchFragment branch;

    @Before
    public void hostTheBranchAuditOfANewAudit() throws Exception {
        dashboard = OldAudits.dashboard();
        // CSP KO1003 banks with the Hazratganj branch (LKO001).
        auditUid = OldAudits.newAudit(dashboard, 3);
        // The same UID goes into shared preferences and into the fragment's arguments below.
        AppSharedPreference.putString("audit_uid", auditUid, dashboard);
        open();
    }

    /**
     * Builds and hosts a new fragment each time it is called. The first test calls it again after
     * the upload to load the saved audit.
     */
    private void open() {
        branch = new AuditBranchFragment();
        Bundle arguments = new Bundle();
        arguments.putString("auditUID", auditUid);
        branch.setArguments(arguments);
        OldAudits.host(dashboard, branch, "Home");
        // The manager's details are prefilled asynchronously, so the name field filling marks the
        // screen as ready.
        waitFor(() -> field(R.id.fragment_audit_et_manager_name).length() > 0);
    }

    /**
     * findViewById infers the EditText type from the return type. A view of another class would
     * fail with a ClassCastException here.
     */
    private EditText field(int id) {
        return branch.getView().findViewById(id);
    }

    /**
     * Idling after the click lets the click's posted work run, so errors and toasts can be checked
     * right away.
     */
    private void submit() {
        branch.getView().findViewById(R.id.fragment_audit_btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null when the field shows no error, so an absent message can be compared directly.
     */
    private String error(int id) {
        return field(id).getError() == null ? null : field(id).getError().toString();
    }

    @Test
    public void theManagersDetailsPrefillAreStoredAndTheConfirmationSubmitsTheAudit() throws Exception {
        // The four manager fields must be prefilled before anything is typed.
        assertEquals("Anil Saxena", field(R.id.fragment_audit_et_manager_name).getText().toString());
        assertEquals("9450011111", field(R.id.fragment_audit_et_manager_mobile).getText().toString());
        assertEquals("anil.saxena@example.com", field(R.id.fragment_audit_et_manager_email).getText().toString());
        assertEquals("LKO001", field(R.id.fragment_audit_et_manager_link_branch_code).getText().toString());
        field(R.id.fragment_audit_et_branch_manager_remark).setText("Cash register kept well");
        ((Spinner) branch.getView().findViewById(R.id.fragment_audit_spn_point_14)).setSelection(1);
        // No answer to the location question: submitted without one.
        submit();
        // A successful submit replaces the frame's fragment with the confirmation step.
        waitFor(() -> OldAudits.inFrame(dashboard) instanceof AuditConfirmationFragment);

        AuditConfirmationFragment confirmation = (AuditConfirmationFragment) OldAudits.inFrame(dashboard);
        TextView koCode = confirmation.getView().findViewById(R.id.fragment_audit_confirmation_tv_ko_code_value);
        // The confirmation fills its values asynchronously. The KO code is waited for first, and
        // the other values are read after it.
        waitFor(() -> koCode.length() > 0);
        assertEquals("KO1003", koCode.getText().toString());
        assertEquals("Gupta Mitra Point", text(confirmation, R.id.fragment_audit_confirmation_tv_csp_name_value));
        assertEquals("9833333333", text(confirmation, R.id.fragment_audit_confirmation_tv_csp_mobile_no_value));
        assertEquals("gupta.mitra@example.com", text(confirmation, R.id.fragment_audit_confirmation_tv_csp_email_id_value));
        // The GPS value is shown as one "lat,lng" string.
        assertEquals("26.85,80.95", text(confirmation, R.id.fragment_audit_confirmation_tv_gps_location_value));

        confirmation.getView().findViewById(R.id.fragment_audit_confirmation_btn_submit).performClick();
        // Without the checkbox, the submit is refused with a toast and no request is made.
        assertEquals("Please select checkbox to Confirm Audit Information", ShadowToast.getTextOfLatestToast());
        confirmation.getView().findViewById(R.id.fragment_audit_confirmation_chk_confirm_location).performClick();
        confirmation.getView().findViewById(R.id.fragment_audit_confirmation_btn_submit).performClick();
        waitFor(() -> "Audit data uploaded Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // After the upload toast, idling lets the frame go back to the branch step, which the next
        // line checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AuditBranchFragment.class, OldAudits.inFrame(dashboard).getClass());
        JSONObject audit = OldAudits.call(dashboard, "GET", "Audit/Audit_GetInfoByUID?AuditUID=" + auditUid, null)
                .getJSONObject("Result");
        // The server's record for this UID must report StatusID 3 once the upload is done.
        assertEquals(3, audit.getInt("StatusID"));

        // Reopening rebuilds the fragment from the server. The remark loads asynchronously, so it
        // is waited for.
        open();
        waitFor(() -> field(R.id.fragment_audit_et_branch_manager_remark).length() > 0);
        assertEquals("Cash register kept well", field(R.id.fragment_audit_et_branch_manager_remark).getText().toString());
        // Spinner position 1, chosen earlier, reads back as "Good".
        assertEquals("Good", ((Spinner) branch.getView().findViewById(R.id.fragment_audit_spn_point_14)).getSelectedItem());
    }

    private static String text(AuditConfirmationFragment screen, int id) {
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }

    /**
     * Each check is triggered alone: the previous field is set right before the next one is
     * broken. One submit therefore shows exactly one error.
     */
    @Test
    public void theChecksFireInOrderAndTheLocationNeedsTheCheckboxAndAFix() {
        field(R.id.fragment_audit_et_manager_name).setText("");
        submit();
        assertEquals("Enter manager name please", error(R.id.fragment_audit_et_manager_name));
        field(R.id.fragment_audit_et_manager_name).setText("Anil Saxena");
        field(R.id.fragment_audit_et_manager_mobile).setText("94500");
        submit();
        // A five-digit number is refused as an invalid mobile number.
        assertEquals("Valid Mobile No. is required!", error(R.id.fragment_audit_et_manager_mobile));
        field(R.id.fragment_audit_et_manager_mobile).setText("9450011111");
        field(R.id.fragment_audit_et_manager_email).setText("anil.saxena");
        submit();
        assertEquals("Valid Email ID is required!", error(R.id.fragment_audit_et_manager_email));
        field(R.id.fragment_audit_et_manager_email).setText("anil.saxena@example.com");
        field(R.id.fragment_audit_et_manager_link_branch_code).setText("");
        submit();
        assertEquals("Please enter Branch Code", error(R.id.fragment_audit_et_manager_link_branch_code));
        field(R.id.fragment_audit_et_manager_link_branch_code).setText("LKO001");

        // The map location block stays hidden until "yes" is chosen for the manager's location.
        assertFalse(branch.getView().findViewById(R.id.fragment_audit_rl_branch_map_location).isShown());
        LocationManager locationManager = (LocationManager) dashboard.getSystemService(Context.LOCATION_SERVICE);
        // GPS must be enabled before "yes" is tapped, or the block this test checks may not be
        // shown.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        branch.getView().findViewById(R.id.fragment_audit_rb_manager_location_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(branch.getView().findViewById(R.id.fragment_audit_rl_branch_map_location).isShown());
        submit();
        // With the block shown, the checkbox is the first thing a submit asks for.
        assertEquals("Please select checkbox to validate location", ShadowToast.getTextOfLatestToast());
        branch.getView().findViewById(R.id.fragment_audit_branch_chk_confirm_location).performClick();
        submit();
        // With the checkbox ticked but no fix taken yet, the submit asks for a map refresh.
        assertEquals("Please Refresh Map", ShadowToast.getTextOfLatestToast());

        // The device's position: the refresh takes the fix that came in.
        shadowOf(dashboard.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The first refresh runs before any fix exists. The simulated position is delivered
        // afterwards, and a second refresh is needed before the submit goes through.
        branch.getView().findViewById(R.id.btn_refresh_map).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(26.8512);
        location.setLongitude(80.9466);
        shadowOf(locationManager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
        branch.getView().findViewById(R.id.btn_refresh_map).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        submit();
        // With every check passed, the submit moves the frame to the confirmation step.
        waitFor(() -> OldAudits.inFrame(dashboard) instanceof AuditConfirmationFragment);
    }
}
