/*
 * Robolectric tests of AuditDashBoardFragment's two cards under the GPS setting. Before each test,
 * the fragment is placed in the signed-in dashboard's frame. Each test switches the GPS provider
 * through the LocationManager shadow and clicks the audit and track cards. With GPS on, the cards
 * open the audit list and the CSP tracker fragment. With it off, each card offers the location
 * settings, and confirming starts the settings action.
 */
package com.zalrania.mpay.cspLocator.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.zalrania.mpay.AuditRun;
import com.zalrania.mpay.R;
import com.zalrania.mpay.StubBackend;
import com.zalrania.mpay.activity.DashBoardActivity;
import com.zalrania.mpay.activity.audit.AuditListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuditDashBoardFragmentTest {

    private DashBoardActivity dashboard;
    private AuditDashBoardFragment audit;
    private LocationManager locationManager;

    @Before
    public void openTheAuditTile() {
        StubBackend.signIn("AG1001", "Agent@123");
        dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        // Runs the dashboard's queued startup work before the audit fragment is put in the frame.
        shadowOf(Looper.getMainLooper()).idle();
        audit = new AuditDashBoardFragment();
        // commitNow gives the fragment its view at once, so the clicks below can find the cards.
        dashboard.getSupportFragmentManager().beginTransaction().replace(R.id.frame, audit).commitNow();
        locationManager = (LocationManager) dashboard.getSystemService(Context.LOCATION_SERVICE);
    }

    @Test
    public void withGpsOnTheCardsOpenTheAuditListAndTheCspTracker() {
        // The provider state is read when a card is clicked, so it is set just before the clicks.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        audit.getView().findViewById(R.id.tv_audit).performClick();
        assertEquals(AuditListActivity.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        audit.getView().findViewById(R.id.tv_tracck_csp).performClick();
        // The track card replaces the frame's fragment, which is checked only after the looper has
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AuditTarckFindCspFragment.class,
                dashboard.getSupportFragmentManager().findFragmentById(R.id.frame).getClass());
    }

    @Test
    public void withGpsOffEitherCardOffersTheLocationSettings() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Both cards are checked in one loop; each click must show its own dialog, read as the
        // latest one.
        for (int card : new int[] {R.id.tv_audit, R.id.tv_tracck_csp}) {
            audit.getView().findViewById(card).performClick();
            android.app.AlertDialog dialog = AuditRun.latestDialog();
            assertEquals("Show loaction settings?",
                    ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // Confirming starts the settings screen by its action, not by a class name.
            AuditRun.clickOk(dialog);
            assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                    shadowOf(dashboard).getNextStartedActivity().getAction());
        }
    }
}
