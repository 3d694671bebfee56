/*
 * Tests the report dashboard, whose four category rows come from the server. Categories 0, 1 and 3
 * open a ReportFragment. Tapping an entry in that fragment's three-entry strip swaps the child
 * fragment for that level. Category 2 opens the MIS BC-wise screen directly. inFrame reads the
 * activity's frame and level reads the ReportFragment's child frame.
 */
package com.zalrania.mpay.fragment.auditReport;

import static com.zalrania.mpay.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrania.mpay.R;
import com.zalrania.mpay.activity.DashBoardActivity;
import com.zalrania.mpay.fragment.auditReport.coverage.CoveraageBcWiseFragment;
import com.zalrania.mpay.fragment.auditReport.coverage.CoverageBranchFragment;
import com.zalrania.mpay.fragment.auditReport.coverage.CoverageZoneFragment;
import com.zalrania.mpay.fragment.auditReport.mis.MisBcWiseReportFragment;
import com.zalrania.mpay.fragment.auditReport.risk.RiskBcWiseFragment;
import com.zalrania.mpay.fragment.auditReport.risk.RiskBranchFragment;
import com.zalrania.mpay.fragment.auditReport.risk.RiskZoneFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class DashBoardReportFragmentTest {

    @Test
    public void categoriesFromTheServerOpenTheirScreensAndTheStripOpensEachLevel() {
        DashBoardActivity dashboard = ReportScreens.host(new DashBoardReportFragment(), null);
        // Each row index maps to the screen class for each strip entry. Index 2 is null because
        // the MIS row opens no strip.
        Class<?>[][] screens = {
                {ZoneFragment.class, BranchFragment.class, BcWiseFragment.class},
                {CoverageZoneFragment.class, CoverageBranchFragment.class, CoveraageBcWiseFragment.class},
                null,
                {RiskZoneFragment.class, RiskBranchFragment.class, RiskBcWiseFragment.class}};
        // Each pass starts from the dashboard list, which the pop at the end of the loop restores.
        for (int category : new int[] {0, 1, 3}) {
            RecyclerView rows = waitForRows(dashboard);
            assertEquals(List.of("Audit Report", "Coverage Report", "MIS Report", "Risk Report"),
                    ReportScreens.texts(rows, R.id.tvzone));
            rows.getChildAt(category).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ReportFragment report = (ReportFragment) inFrame(dashboard);
            RecyclerView strip = report.getView().findViewById(R.id.rv_report_type);
            // The strip and the first level both appear after loading, so the test waits for both.
            waitFor(() -> strip.getChildCount() == 3 && level(report) != null);
            assertEquals(List.of("Zone Wise", "Branch Wise", "BC Wise"), ReportScreens.texts(strip, R.id.tv_item));
            // Entry 0's screen shows before any strip tap.
            assertEquals(screens[category][0], level(report).getClass());
            for (int entry = 1; entry < 3; entry++) {
                strip.getChildAt(entry).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(screens[category][entry], level(report).getClass());
                // Entry i passes "matertypr" as i + 1, so BC Wise at index 2 gets "3".
                assertEquals(String.valueOf(entry + 1), level(report).getArguments().getString("matertypr"));
            }
            // Pops back to the dashboard so the next category starts from the list.
            dashboard.getSupportFragmentManager().popBackStackImmediate();
        }
        waitForRows(dashboard).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MisBcWiseReportFragment.class, inFrame(dashboard).getClass());
        // The MIS screen gets report type "3".
        assertEquals("3", inFrame(dashboard).getArguments().getString("matertypr"));
    }

    private static RecyclerView waitForRows(DashBoardActivity dashboard) {
        // Waits until the dashboard fragment is back in the frame, its view exists and all four
        // rows are bound.
        waitFor(() -> inFrame(dashboard) instanceof DashBoardReportFragment && inFrame(dashboard).getView() != null
                && ((RecyclerView) inFrame(dashboard).getView().findViewById(R.id.rv_dashboardlist)).getChildCount() == 4);
        return inFrame(dashboard).getView().findViewById(R.id.rv_dashboardlist);
    }

    private static Fragment inFrame(DashBoardActivity dashboard) {
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    private static Fragment level(ReportFragment report) {
        return report.getChildFragmentManager().findFragmentById(R.id.fr_id_report);
    }
}
