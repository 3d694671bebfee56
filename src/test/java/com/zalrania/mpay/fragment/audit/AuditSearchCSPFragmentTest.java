/*
 * Robolectric tests of the CSP search that starts an audit. Searching a KO code fills in the CSP's
 * details. A GPS fix is then delivered through the shadow LocationManager and the map is
 * refreshed. Proceed creates an audit on the server and opens the image-upload step. Setup grants
 * fine location and hosts a fresh AuditSearchCSPFragment. Helpers search a code, set the device
 * position and read the map's markers by reflection. The other tests cover each refusal on the
 * way.
 */
package com.zalrania.mpay.fragment.audit;

import static com.zalrania.mpay.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.zalrania.mpay.R;
import com.zalrania.mpay.activity.DashBoardActivity;
import com.zalrania.mpay.constant.AppConstant;
import com.zalrania.mpay.preference.AppSharedPreference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Every test starts with a new dashboard and a new, empty search fragment.
 */
@RunWith(RobolectricTestRunner.class)
public class AuditSearchCSPFragmentTest {

    /**
     * Proceed's button and the shared preferences are both reached through this activity.
     */
    private DashBoardActivity dashboard;
    private AuditSearchCSPFragment search;

    @Before
    public void hostTheSearch() {
        dashboard = OldAudits.dashboard();
        // The permission is granted for every test. A missing position therefore comes only from
        // no fix being delivered.
        shadowOf(dashboard.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        search = new AuditSearchCSPFragment();
        OldAudits.host(dashboard, search, "Home");
    }

    private EditText field(int id) {
        return search.getView().findViewById(id);
    }

    /**
     * Types and clicks but does not wait. Callers wait for the CSP name to fill.
     */
    private void searchFor(String koCode) {
        field(R.id.fragment_audit_et_ko_code).setText(koCode);
        search.getView().findViewById(R.id.fragment_audit_search_btn_ko_search).performClick();
    }

    /**
     * Enables the GPS provider, delivers one fix and idles so location listeners receive it before
     * the caller goes on.
     */
    private void setDevicePosition(double lat, double lon) {
        LocationManager locationManager = (LocationManager) dashboard.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        shadowOf(locationManager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The markers on the screen's map, as "title@lat,lng" (read off the stand-in). */
    private List<String> markers() throws Exception {
        // getDeclaredField needs the exact private field names on GoogleMap and Marker. A rename
        // there throws NoSuchFieldException.
        Field markers = GoogleMap.class.getDeclaredField("markers");
        Field title = Marker.class.getDeclaredField("title");
        Field position = Marker.class.getDeclaredField("position");
        markers.setAccessible(true);
        title.setAccessible(true);
        position.setAccessible(true);
        List<String> shown = new ArrayList<>();
        for (Object marker : (List<?>) markers.get(search.googleMapMain)) {
            LatLng at = (LatLng) position.get(marker);
            shown.add(title.get(marker) + "@" + at.latitude + "," + at.longitude);
        }
        return shown;
    }

    @Test
    public void aKoCodeFillsTheCspAndProceedCreatesTheAuditAndOpensTheUpload() throws Exception {
        searchFor("KO1003");
        waitFor(() -> field(R.id.fragment_audit_et_csp_name).length() > 0);
        // A found CSP fills five read-only details.
        assertEquals("Gupta Mitra Point", field(R.id.fragment_audit_et_csp_name).getText().toString());
        assertEquals("State Bank", field(R.id.fragment_audit_et_bank_name).getText().toString());
        assertEquals("Uttar Pradesh", field(R.id.fragment_audit_et_state).getText().toString());
        assertEquals("Lucknow", field(R.id.fragment_audit_et_district).getText().toString());
        assertEquals("Lucknow", field(R.id.fragment_audit_et_loctaion_village).getText().toString());
        // The search also stores the CSP master ID in preferences and sets the static
        // AppConstant.CSPIDAUDIT.
        assertEquals("503", AppSharedPreference.getString("csp_master_id", "", dashboard));
        assertEquals("KO1003", AppConstant.CSPIDAUDIT);

        setDevicePosition(26.881, 81.041);
        search.getView().findViewById(R.id.btn_refresh_map).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Two markers, in order: the device's own position first, then the CSP's recorded
        // location.
        assertEquals(List.of("You are here@26.881,81.041", "CSP actual location@26.88,81.04"), markers());
        // The old UID is kept so the check below proves that proceed wrote a new one.
        String before = AppSharedPreference.getString("audit_uid", "", dashboard);
        // The proceed button is looked up on the dashboard, not inside the fragment's view.
        dashboard.findViewById(R.id.FragmentAuditSearch_btn_proceed).performClick();
        waitFor(() -> OldAudits.inFrame(dashboard) instanceof AuditUploadCspImageFragment);
        String auditUid = AppSharedPreference.getString("audit_uid", "", dashboard);
        assertFalse(auditUid.isEmpty() || auditUid.equals(before));
        JSONObject audit = OldAudits.call(dashboard, "GET", "Audit/Audit_GetInfoByUID?AuditUID=" + auditUid, null)
                .getJSONObject("Result");
        assertEquals("KO1003", audit.getString("CSPCode"));
        // The audit stores the device's position, not the CSP's, compared within 1e-9.
        assertEquals(26.881, audit.getDouble("Lat"), 1e-9);
        assertEquals(81.041, audit.getDouble("Lon"), 1e-9);
    }

    @Test
    public void anEmptyOrUnknownCodeAndAProceedTooEarlyAreRefused() {
        searchFor("");
        // An empty code is flagged on the field itself and no search is sent.
        assertEquals("Enter ko code please", field(R.id.fragment_audit_et_ko_code).getError().toString());

        searchFor("KO9999");
        // An unknown code comes back from the server as a "No Record Found" toast.
        waitFor(() -> "No Record Found".equals(ShadowToast.getTextOfLatestToast()));

        dashboard.findViewById(R.id.FragmentAuditSearch_btn_proceed).performClick();
        // Before any successful search, proceed is refused at once, so no wait is needed.
        assertEquals("Please Search valid CSP first", ShadowToast.getTextOfLatestToast());

        searchFor("KO1001");
        waitFor(() -> field(R.id.fragment_audit_et_csp_name).length() > 0);
        dashboard.findViewById(R.id.FragmentAuditSearch_btn_proceed).performClick();
        // A valid search with no fix delivered yet is refused with a request to refresh the
        // location.
        assertEquals("Please Refresh your location", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aServerErrorOnProceedShowsItsMessage() {
        searchFor("KO1001");
        waitFor(() -> field(R.id.fragment_audit_et_csp_name).length() > 0);
        setDevicePosition(26.85, 80.949);
        // The token is replaced after the search, so only proceed's request carries the expired
        // one.
        AppSharedPreference.putString("user_token", "expired", dashboard);
        dashboard.findViewById(R.id.FragmentAuditSearch_btn_proceed).performClick();
        waitFor(() -> "Please verify that the provided credentials are correct".equals(ShadowToast.getTextOfLatestToast()));
        // After the server's error the frame still holds the search screen.
        assertEquals(AuditSearchCSPFragment.class, OldAudits.inFrame(dashboard).getClass());
    }

    @Test
    public void aKoCodeReplacedAfterASearchNeedsANewSearch() {
        searchFor("KO1003");
        waitFor(() -> field(R.id.fragment_audit_et_csp_name).length() > 0);
        setDevicePosition(26.881, 81.041);
        // Changing the code after a search, even with a position set, makes proceed ask for a new
        // search.
        field(R.id.fragment_audit_et_ko_code).setText("KO1001");
        dashboard.findViewById(R.id.FragmentAuditSearch_btn_proceed).performClick();
        assertEquals("Please Search valid CSP first", ShadowToast.getTextOfLatestToast());
    }
}
