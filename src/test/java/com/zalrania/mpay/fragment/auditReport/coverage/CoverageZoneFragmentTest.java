/*
 * Tests the coverage report screens at the zone, branch and BC-wise levels. After an FGMO and a
 * date range are chosen, the tvhighrisk, tvmediumrisk and tvlowrisk columns hold CSPs, audited
 * CSPs and the coverage percent. The totals and bars show the same three measures. The second test
 * runs all three screens with the Hazratganj filter, and the third checks BC-wise totals across
 * pages.
 */
package com.zalrania.mpay.fragment.auditReport.coverage;

import static com.zalrania.mpay.StubBackend.waitFor;
import static org.junit.Assert.assertArrayEquals;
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

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class CoverageZoneFragmentTest {

    @Test
    public void zoneCoverageOfTheDateRangeWithTotalsAndBars() {
        CoverageZoneFragment screen = new CoverageZoneFragment();
        ReportScreens.host(screen, "1");
        View view = screen.getView();
        // Show Report is refused without an FGMO.
        view.findViewById(R.id.btn_show_report).performClick();
        assertEquals("Please Select FGMO First", ReportScreens.alert());

        ReportScreens.pick(view.findViewById(R.id.spinner_fgmo), "FGMO North");
        // Months count from 1 here, so 9 is September.
        ReportScreens.date(view.findViewById(R.id.tv_fromdate), 2026, 9, 1);
        ReportScreens.date(view.findViewById(R.id.tv_todate), 2026, 9, 30);
        view.findViewById(R.id.btn_show_report).performClick();
        RecyclerView rows = view.findViewById(R.id.rv_audit_list);
        waitFor(() -> ReportScreens.texts(rows, R.id.tvbase_branch).size() == 2);

        // September 2026: Lucknow's 18 CSPs had 14 audits, on 9 of them; Kanpur's 8 had 6, on 4.
        // The audited CSPs are counted, not the audits, so the total agrees with the rows.
        assertEquals(List.of("Zone Lucknow", "Zone Kanpur"), ReportScreens.texts(rows, R.id.tvbase_branch));
        assertEquals(List.of("18", "8"), ReportScreens.texts(rows, R.id.tvhighrisk));
        assertEquals(List.of("9", "4"), ReportScreens.texts(rows, R.id.tvmediumrisk));
        // 9 / 18 = 50.00 and 4 / 8 = 50.00.
        assertEquals(List.of("50.00", "50.00"), ReportScreens.texts(rows, R.id.tvlowrisk));
        // 18 + 8 = 26 CSPs, 9 + 4 = 13 audited, and 13 / 26 = 50%.
        assertEquals(List.of("26", "13", "50%"), List.of(ReportScreens.text(view, R.id.tv_total_high),
                ReportScreens.text(view, R.id.tv_total_medium), ReportScreens.text(view, R.id.tv_total_low)));
        // CSPs, audited CSPs and the coverage percent, each against the largest.
        assertEquals(ReportScreens.expectedBars(26, 13, 50), ReportScreens.bars(view,
                R.id.vertical_progressbar1, R.id.vertical_progressbar2, R.id.vertical_progressbar3));
        assertEquals("FGMO NAME:-  FGMO North", ReportScreens.text(view, R.id.tv_fgmo));
    }

    @Test
    public void whenTheCspTotalTiesWithThePercentTheAuditedBarIsScaled() {
        Fragment[] screens = {new CoverageZoneFragment(), new CoverageBranchFragment(), new CoveraageBcWiseFragment()};
        // type runs from 1 to 3, matching the screens' order, and is passed as "matertypr".
        for (int type = 1; type <= 3; type++) {
            Fragment screen = screens[type - 1];
            ReportScreens.host(screen, String.valueOf(type));
            View view = screen.getView();
            ReportScreens.pick(view.findViewById(R.id.spinner_fgmo), "FGMO North");
            ReportScreens.pick(view.findViewById(R.id.spinner_zone), "Zone Lucknow");
            ReportScreens.pick(view.findViewById(R.id.spinner_branck), "Hazratganj Branch");
            ReportScreens.date(view.findViewById(R.id.tv_fromdate), 2026, 11, 1);
            ReportScreens.date(view.findViewById(R.id.tv_todate), 2026, 11, 10);
            view.findViewById(R.id.btn_show_report).performClick();
            // The test waits until the CSP total shows 10, the sign the report has loaded.
            waitFor(() -> ReportScreens.text(view, R.id.tv_total_high).equals("10"));

            // Hazratganj's 10 CSPs, one audited in early November: 10%, the same as the CSP total.
            assertEquals(List.of("1", "10%"), List.of(ReportScreens.text(view, R.id.tv_total_medium),
                    ReportScreens.text(view, R.id.tv_total_low)));
            // The CSP count 10 and the percent 10 tie as the largest and both draw 100; the single
            // audited CSP draws 100 × 1 / 10 = 10.
            assertEquals(List.of(100, 10, 100), ReportScreens.bars(view,
                    R.id.vertical_progressbar1, R.id.vertical_progressbar2, R.id.vertical_progressbar3));
        }
    }

    @Test
    public void bcWiseTotalsCoverEveryPage() {
        CoveraageBcWiseFragment screen = new CoveraageBcWiseFragment();
        ReportScreens.host(screen, "3");
        View view = screen.getView();
        ReportScreens.pick(view.findViewById(R.id.spinner_fgmo), "FGMO North");
        ReportScreens.date(view.findViewById(R.id.tv_fromdate), 2026, 9, 1);
        ReportScreens.date(view.findViewById(R.id.tv_todate), 2026, 9, 30);
        view.findViewById(R.id.btn_show_report).performClick();
        RecyclerView rows = view.findViewById(R.id.rv_audit_list);
        // The first page shows 20 of the 26 rows.
        waitFor(() -> ReportScreens.texts(rows, R.id.tvbase_branch).size() == 20);

        // A row per CSP of FGMO North, 26 over two pages; the totals are those of the zones above.
        assertArrayEquals(new int[] {26, 13}, ReportScreens.sumsOverPages(view, R.id.tvhighrisk, R.id.tvmediumrisk));
        // The header totals match the zone test's totals for the same range.
        assertEquals(List.of("26", "13", "50%"), List.of(ReportScreens.text(view, R.id.tv_total_high),
                ReportScreens.text(view, R.id.tv_total_medium), ReportScreens.text(view, R.id.tv_total_low)));
    }
}
