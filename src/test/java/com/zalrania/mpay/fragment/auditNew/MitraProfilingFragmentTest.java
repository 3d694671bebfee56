/*
 * Tests the section that looks up a Bank Mitra by code and then starts the audit. Setup signs in,
 * grants fine location and enables GPS on the shadow LocationManager. moveTo sends a fix through
 * that shadow and idles the main looper so the fix is delivered. Each test opens a fresh audit
 * with AuditRun.open(-1, 0), searches through the helper, and checks the filled fields, the
 * refusal dialogs or the audit record that submit creates.
 */
package com.zalrania.mpay.fragment.auditNew;

import static com.zalrania.mpay.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.zalrania.mpay.AuditRun;
import com.zalrania.mpay.R;
import com.zalrania.mpay.StubBackend;
import com.zalrania.mpay.activity.audit.CreateNewAuditActivity;
import com.zalrania.mpay.constant.AppConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MitraProfilingFragmentTest {

    /**
     * Kept from setup so that moveTo can post fixes to it.
     */
    private LocationManager locationManager;

    @Before
    public void signInWithLocationAllowed() {
        StubBackend.signIn("AG1001", "Agent@123");
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private static String text(View root, int id) {
        return ((EditText) root.findViewById(id)).getText().toString();
    }

    private void search(View root, String code) {
        ((EditText) root.findViewById(R.id.et_bank_mitra_code)).setText(code);
        root.findViewById(R.id.iv_serach).performClick();
    }

    private void moveTo(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
        // Idling runs the location callbacks queued on the main looper before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchFillsTheFormAndSubmitStartsTheAuditAtThePosition() {
        CreateNewAuditActivity audit = AuditRun.open(-1, 0);
        View root = AuditRun.section(audit).getView();
        search(root, "KO1003");
        // The lookup answers asynchronously, so the test waits until the name field has been
        // filled.
        waitFor(() -> !text(root, R.id.et_bank_mitra_name).isEmpty());
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_submit).getVisibility());
        assertEquals("Gupta Mitra Point", text(root, R.id.et_bank_mitra_name));
        assertEquals("20-01-2022", text(root, R.id.et_bank_mitra_date_of_joining));
        assertEquals("Hazratganj Branch", text(root, R.id.et_bank_mitra_base_branch));
        assertEquals("9833333333", text(root, R.id.et_bank_mitra_mobile_number));
        assertEquals("Gramin Seva Network", text(root, R.id.et_bank_mitra_sp_name));

        // The fix is given after the search and before submit, which reads it.
        moveTo(26.46, 80.33);
        root.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> AuditRun.section(audit) instanceof StatutoryComplianceFragment);
        // AppConstant.AUDITID is read as the new audit's id; the audit is listed with status 1,
        // the searched code and a high risk rating.
        assertEquals(1, AuditRun.listed(AppConstant.AUDITID).getStatusID());
        assertEquals("KO1003", AuditRun.listed(AppConstant.AUDITID).getCSPCode());
        assertEquals("High Risk", AuditRun.risk(AppConstant.AUDITID));
    }

    @Test
    public void searchAndSubmitRefuseWhatTheyCannotUse() {
        CreateNewAuditActivity audit = AuditRun.open(-1, 0);
        View root = AuditRun.section(audit).getView();
        // An empty code gets the field error.
        search(root, "");
        assertEquals(audit.getString(R.string.error_bank_mitra_code),
                ((EditText) root.findViewById(R.id.et_bank_mitra_code)).getError().toString());

        search(root, "KO9999");
        assertEquals("No Bank Mitra Found!", AuditRun.dialogMessage());

        // Submit is refused while no search has succeeded, since the KO9999 lookup above found
        // nothing.
        root.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Search Csp", AuditRun.dialogMessage());

        // No fix yet: submit needs one.
        search(root, "KO1001");
        waitFor(() -> !text(root, R.id.et_bank_mitra_name).isEmpty());
        // This test never calls moveTo, so there is no fix when submit runs.
        root.findViewById(R.id.btn_submit).performClick();
        assertEquals("Location Not Found Refresh Location", AuditRun.dialogMessage());
    }
}
