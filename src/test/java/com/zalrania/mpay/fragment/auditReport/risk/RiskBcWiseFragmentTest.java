/*
 * Drives the three risk report screens against the stub backend and checks two things: the high
 * and medium totals above each list must match the sums of the list's rows, and the two vertical
 * bars must follow those totals. Each screen is hosted through ReportScreens with a level string.
 * Filters are then picked on the spinners and the show button is clicked. The test waits until
 * branch rows are bound before it reads anything, because the report arrives asynchronously.
 */
package com.zalrania.mpay.fragment.auditReport.risk;

import static com.zalrania.mpay.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrania.mpay.R;
import com.zalrania.mpay.fragment.auditReport.ReportScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The qualifier gives every test here a screen 360dp wide and 1400dp tall.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class RiskBcWiseFragmentTest {

    @Test
    public void highAndMediumTotalsAndTheirBars() {
        RiskBcWiseFragment screen = new RiskBcWiseFragment();
        // The second argument is the level string; "3" matches what the second test passes for
        // this screen (index 2 plus one).
        ReportScreens.host(screen, "3");
        View view = screen.getView();
        ReportScreens.pick(view.findViewById(R.id.spinner_fgmo), "FGMO North");
        ReportScreens.pick(view.findViewById(R.id.spinner_serviceprovider), "Gramin Seva Network");
        view.findViewById(R.id.btn_show_report).performClick();
        RecyclerView rows = view.findViewById(R.id.rv_audit_list);
        // Nothing is read until at least one branch name is bound, since the rows fill in only
        // after the report loads.
        waitFor(() -> ReportScreens.texts(rows, R.id.tvbase_branch).size() > 0);

        // Only the CSPs of the picked service provider: Bhatt Seva Kendra (KO2001) is one, Ansari Kiosk is not.
        List<String> names = ReportScreens.texts(rows, R.id.tvbase_branch);
        assertEquals(-1, names.indexOf("Ansari Kiosk"));
        // One row index is reused to read that row's high, medium, low and total columns in that
        // order; the expected 1, 0, 1, 2 shows the total as 1 + 0 + 1.
        int bhatt = names.indexOf("Bhatt Seva Kendra");
        assertEquals(List.of("1", "0", "1", "2"), List.of(ReportScreens.texts(rows, R.id.tvhighrisk).get(bhatt),
                ReportScreens.texts(rows, R.id.tvmediumrisk).get(bhatt), ReportScreens.texts(rows, R.id.tvlowrisk).get(bhatt),
                ReportScreens.texts(rows, R.id.tvtotalaudit).get(bhatt)));
        // These sums cover only the rows in the list now, unlike sumsOverPages in the second test,
        // which also walks further pages.
        int high = ReportScreens.sum(rows, R.id.tvhighrisk);
        int medium = ReportScreens.sum(rows, R.id.tvmediumrisk);
        assertEquals(List.of(String.valueOf(high), String.valueOf(medium)), List.of(
                ReportScreens.text(view, R.id.tv_total_high), ReportScreens.text(view, R.id.tv_total_medium)));
        // Only the first two entries of expectedBars are compared, one for each progress bar.
        assertEquals(ReportScreens.expectedBars(high, medium).subList(0, 2), ReportScreens.bars(view,
                R.id.vertical_progressbar1, R.id.vertical_progressbar2));
    }

    @Test
    public void eachRiskScreenTotalsTheWholeReportAndSetsEqualTotalsBarsAlike() {
        // The screens run in the order zone, branch, BC-wise, each hosted with its index plus one,
        // so they get "1", "2" and "3".
        Fragment[] screens = {new RiskZoneFragment(), new RiskBranchFragment(), new RiskBcWiseFragment()};
        for (int level = 0; level < screens.length; level++) {
            ReportScreens.host(screens[level], String.valueOf(level + 1));
            View view = screens[level].getView();
            ReportScreens.pick(view.findViewById(R.id.spinner_fgmo), "FGMO North");
            view.findViewById(R.id.btn_show_report).performClick();
            RecyclerView rows = view.findViewById(R.id.rv_audit_list);
            waitFor(() -> ReportScreens.texts(rows, R.id.tvbase_branch).size() > 0);
            // FGMO North, more medium than high risk audits; BC-wise it runs to a second page.
            int[] sums = ReportScreens.sumsOverPages(view, R.id.tvhighrisk, R.id.tvmediumrisk);
            assertEquals(List.of(String.valueOf(sums[0]), String.valueOf(sums[1])), List.of(
                    ReportScreens.text(view, R.id.tv_total_high), ReportScreens.text(view, R.id.tv_total_medium)));
            // Here the whole sums array goes to expectedBars, and the result is compared in full.
            assertEquals(ReportScreens.expectedBars(sums), ReportScreens.bars(view,
                    R.id.vertical_progressbar1, R.id.vertical_progressbar2));

            // FGMO South: one high and one medium risk audit fill both bars; with Gramin Seva
            // Network, no high or medium risk audit leaves both empty.
            ReportScreens.pick(view.findViewById(R.id.spinner_fgmo), "FGMO South");
            view.findViewById(R.id.btn_show_report).performClick();
            // The wait is on the high total, not on rows, because the list still holds rows from
            // the previous filter; "1" shows the new report has arrived.
            waitFor(() -> ReportScreens.text(view, R.id.tv_total_high).equals("1"));
            assertEquals("1", ReportScreens.text(view, R.id.tv_total_medium));
            // One high and one medium audit give equal totals, so both bars read 100.
            assertEquals(List.of(100, 100), ReportScreens.bars(view, R.id.vertical_progressbar1, R.id.vertical_progressbar2));
            // The zone pick is not reset, so this report is filtered by both zone and service
            // provider.
            ReportScreens.pick(view.findViewById(R.id.spinner_serviceprovider), "Gramin Seva Network");
            view.findViewById(R.id.btn_show_report).performClick();
            waitFor(() -> ReportScreens.text(view, R.id.tv_total_high).equals("0"));
            assertEquals("0", ReportScreens.text(view, R.id.tv_total_medium));
            // Totals of 0 and 0 leave both bars at 0.
            assertEquals(List.of(0, 0), ReportScreens.bars(view, R.id.vertical_progressbar1, R.id.vertical_progressbar2));
        }
    }
}
