/*
 * Robolectric tests of the CSP tracker, reached through the dashboard's Audit tile and track card
 * with fine location granted and GPS on. deviceAt feeds GPS fixes through the LocationManager
 * shadow, and askNearest taps the nearest-CSP button and waits for the answer. rows reads the
 * texts of the bottom sheet's list, and markersOnMap reads the markers out of the map by
 * reflection. One test follows the device's fix to the nearest CSPs and on to one CSP's map. The
 * other searches around picked places, one with CSPs nearby and one with none.
 */
package com.zalrania.mpay.cspLocator.fragment;

import static com.zalrania.mpay.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zalrania.mpay.R;
import com.zalrania.mpay.StubBackend;
import com.zalrania.mpay.activity.DashBoardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class AuditTarckFindCspFragmentTest {

    private DashBoardActivity dashboard;
    private LocationManager locationManager;

    /** Signs in, then opens the tracker as a person does: tile "Audit", then the track card. */
    @Before
    public void openTheTrackerFromTheDashboard() {
        StubBackend.signIn("AG1001", "Agent@123");
        // Permission and GPS are set before the dashboard is built, so they already hold when the
        // tracker is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        // The dashboard fills its tile list after startup, so the test waits for the list view and
        // then for more than one tile before looking for Audit.
        waitFor(() -> dashboard.findViewById(R.id.fragment_dashboard_recyclerDashBoard) != null);
        RecyclerView tiles = dashboard.findViewById(R.id.fragment_dashboard_recyclerDashBoard);
        waitFor(() -> tiles.getChildCount() > 1);
        // Goes through the list's touch handling rather than clicking the tile, then opens the
        // track card the Audit screen shows.
        tap(tiles, "Audit");
        dashboard.findViewById(R.id.tv_tracck_csp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AuditTarckFindCspFragment.class, inFrame().getClass());
    }

    /**
     * Finds each tile whose label matches and sends a down and an up event at its centre to the
     * RecyclerView, 50 ms apart, then runs the main looper; when no tile matches, nothing is sent.
     */
    private void tap(RecyclerView tiles, String label) {
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View tile = tiles.getChildAt(i);
            if (((TextView) tile.findViewById(R.id.dashboard_item_service_name)).getText().toString().equals(label)) {
                // Coordinates are in the list's space: a tile at left 0 and width 360 is touched
                // at x = 180.
                float x = tile.getLeft() + tile.getWidth() / 2f;
                float y = tile.getTop() + tile.getHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                tiles.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                tiles.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    private Fragment inFrame() {
        // The fragment currently in the dashboard's frame, which changes as the tests navigate.
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    private void deviceAt(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The fix carries the current wall-clock and elapsed times; the looper then runs to
        // deliver it to the listeners.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps "nearest CSP" and waits for the server's answer: the sheet or the alert. */
    private Dialog askNearest() {
        // Remembers the last dialog, so the wait ends only on a new one that is not a progress
        // dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        dashboard.findViewById(R.id.btn_nearest_csp).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        return ShadowDialog.getLatestDialog();
    }

    private static List<String> rows(BottomSheetDialog sheet, int textId) {
        RecyclerView list = sheet.findViewById(R.id.recyclerViewDropDown);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** The markers on the map of the map screen in the frame, as "title@lat,lng" (read off the stand-in). */
    private List<String> markersOnMap(Fragment screen) throws Exception {
        // Goes through private fields: the screen's child map fragment, its map and the map's
        // marker list, then each marker's position and title.
        SupportMapFragment mapFragment = (SupportMapFragment) screen.getChildFragmentManager().findFragmentById(R.id.map);
        GoogleMap map = (GoogleMap) field(mapFragment, SupportMapFragment.class, "map");
        List<String> markers = new ArrayList<>();
        for (Object marker : (List<?>) field(map, GoogleMap.class, "markers")) {
            LatLng position = (LatLng) field(marker, marker.getClass(), "position");
            markers.add(field(marker, marker.getClass(), "title") + "@" + position.latitude + "," + position.longitude);
        }
        return markers;
    }

    /**
     * getDeclaredField only finds a field declared on that exact class, not an inherited one.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void nearestCspsAroundTheDeviceOpenOnTheMapAndUpdatesStopOnLeaving() throws Exception {
        // Runs pending startup work before the first fix arrives.
        shadowOf(Looper.getMainLooper()).idle();
        deviceAt(26.85, 80.95);
        // Before any search, only the device's own marker is on the map, at the fix.
        assertEquals(List.of("You are here@26.85,80.95"), markersOnMap(inFrame()));

        // The device's fix is the search centre; the sheet lists codes and distances with two
        // decimals.
        BottomSheetDialog sheet = (BottomSheetDialog) askNearest();
        // Within 30 km of Hazratganj, nearest first; Kanpur and Chennai are out of reach.
        assertEquals(List.of("CSP Code: KO1001", "CSP Code: KO2016", "CSP Code: KO2015"),
                rows(sheet, R.id.tv_cspcode).subList(0, 3));
        assertEquals(List.of("Distance(Km) from your loaction: 0.10 km", "Distance(Km) from your loaction: 2.96 km",
                "Distance(Km) from your loaction: 2.98 km"), rows(sheet, R.id.tv_distance).subList(0, 3));

        RecyclerView list = sheet.findViewById(R.id.recyclerViewDropDown);
        // The second row's map button opens AuditAllCspLoactionFragment in the frame with a single
        // marker at that CSP's position.
        list.getChildAt(1).findViewById(R.id.btn_onmap).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AuditAllCspLoactionFragment.class, inFrame().getClass());
        assertEquals(List.of("TAP icon to find direction@26.832,80.972"), markersOnMap(inFrame()));

        // The tracker is on the back stack with its map gone: fixes no longer reach it.
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void aPickedPlaceIsTheCentreAndNoneInReachIsSaid() {
        shadowOf(Looper.getMainLooper()).idle();
        deviceAt(26.85, 80.95);
        dashboard.findViewById(R.id.iv_serach).performClick();
        // The search icon starts the autocomplete request for a result, which the test answers
        // with a place's coordinates.
        Intent request = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        assertEquals(Autocomplete.ACTION_AUTOCOMPLETE, request.getAction());
        // The picked place at 26.46, 80.33 becomes the centre instead of the device's fix.
        shadowOf(dashboard).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(Autocomplete.EXTRA_PLACE_LAT, 26.46).putExtra(Autocomplete.EXTRA_PLACE_LNG, 80.33));
        shadowOf(Looper.getMainLooper()).idle();
        // A later fix, past the location request's 5 s interval, does not move the picked centre.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        deviceAt(26.85, 80.95);

        BottomSheetDialog sheet = (BottomSheetDialog) askNearest();
        // Around the picked place KO2002 comes first, then KO1004; had the later fix moved the
        // centre, KO1001 would head the list as in the other test.
        assertEquals(List.of("CSP Code: KO2002", "CSP Code: KO1004"), rows(sheet, R.id.tv_cspcode).subList(0, 2));
        sheet.findViewById(R.id.dialogTitle).performClick();

        // After the sheet's title is tapped, a second place is picked.
        dashboard.findViewById(R.id.iv_serach).performClick();
        request = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        shadowOf(dashboard).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(Autocomplete.EXTRA_PLACE_LAT, 28.61).putExtra(Autocomplete.EXTRA_PLACE_LNG, 77.21));
        shadowOf(Looper.getMainLooper()).idle();
        // With no CSP in reach of the new centre, the answer is an alert instead of the sheet.
        AlertDialog alert = (AlertDialog) askNearest();
        assertEquals("No CSP Tracked", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
    }
}
