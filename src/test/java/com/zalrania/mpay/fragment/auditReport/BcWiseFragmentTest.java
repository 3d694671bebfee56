/*
 * Tests the BC-wise audit report screen with report type "3". The FGMO, zone and branch pickers
 * must be used in that order. The report lists rows in pages of 20, and its totals and bars cover
 * every page. Hosting, picking and reading go through the ReportScreens helpers.
 */
package com.zalrania.mpay.fragment.auditReport;

import static com.zalrania.mpay.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrania.mpay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class BcWiseFragmentTest {

    @Test
    public void cascadeThenBcWiseRowsTotalsBarsAndPages() {
        BcWiseFragment screen = new BcWiseFragment();
        ReportScreens.host(screen, "3");
        View view = screen.getView();

        // Both Show Report and the zone picker refuse until an FGMO is picked.
        view.findViewById(R.id.btn_show_report).performClick();
        assertEquals("Please Select FGMO First", ReportScreens.alert());
        view.findViewById(R.id.spinner_zone).performClick();
        assertEquals("Please Select FGMO First", ReportScreens.alert());

        assertEquals(List.of("FGMO North", "FGMO South"), ReportScreens.open(view.findViewById(R.id.spinner_fgmo)));
        ReportScreens.pick(view.findViewById(R.id.spinner_fgmo), "FGMO South");
        view.findViewById(R.id.spinner_branck).performClick();
        assertEquals("Please Select ZONE First", ReportScreens.alert());
        // The zone list follows the chosen FGMO: South offers only Zone Chennai, and North offers
        // Lucknow and Kanpur.
        assertEquals(List.of("Zone Chennai"), ReportScreens.open(view.findViewById(R.id.spinner_zone)));
        ReportScreens.pick(view.findViewById(R.id.spinner_fgmo), "FGMO North");
        assertEquals(List.of("Zone Lucknow", "Zone Kanpur"), ReportScreens.open(view.findViewById(R.id.spinner_zone)));
        ReportScreens.pick(view.findViewById(R.id.spinner_zone), "Zone Kanpur");
        assertEquals(List.of("Civil Lines Branch"), ReportScreens.open(view.findViewById(R.id.spinner_branck)));
        // A new FGMO clears the zone, so the report covers all of FGMO North.
        ReportScreens.pick(view.findViewById(R.id.spinner_fgmo), "FGMO North");

        view.findViewById(R.id.btn_show_report).performClick();
        RecyclerView rows = view.findViewById(R.id.rv_audit_list);
        // The first page holds 20 rows.
        waitFor(() -> ReportScreens.texts(rows, R.id.tvbase_branch).size() == 20);
        List<String> names = ReportScreens.texts(rows, R.id.tvbase_branch);
        // Ansari Kiosk (KO2000): two high and two medium risk audits in the seed.
        int ansari = names.indexOf("Ansari Kiosk");
        // Ansari's row: 2 high + 2 medium + 0 low = 4 audits, and the high percent is 2 / 4 =
        // 50.00.
        assertEquals(List.of("2", "2", "0", "4", "50.00"), List.of(
                ReportScreens.texts(rows, R.id.tvhighrisk).get(ansari), ReportScreens.texts(rows, R.id.tvmediumrisk).get(ansari),
                ReportScreens.texts(rows, R.id.tvlowrisk).get(ansari), ReportScreens.texts(rows, R.id.tvtotalaudit).get(ansari),
                ReportScreens.texts(rows, R.id.tvhighrishpercent).get(ansari)));

        String counter = ReportScreens.text(view, R.id.tv_total_item);
        // The counter reads "shown/total"; the number after the slash is the total.
        int total = Integer.parseInt(counter.substring(counter.indexOf('/') + 1));
        // A total above 20 means there is a second page.
        assertTrue(counter.startsWith("20/") && total > 20);
        // The totals and bars are the whole report's, both pages of it, and stay so after Next.
        int[] sums = ReportScreens.sumsOverPages(view, R.id.tvhighrisk, R.id.tvmediumrisk, R.id.tvlowrisk);
        assertEquals(List.of(String.valueOf(sums[0]), String.valueOf(sums[1]), String.valueOf(sums[2])), List.of(
                ReportScreens.text(view, R.id.tv_total_high), ReportScreens.text(view, R.id.tv_total_medium),
                ReportScreens.text(view, R.id.tv_total_low)));
        // expectedBars scales the summed totals against the largest of them.
        assertEquals(ReportScreens.expectedBars(sums), ReportScreens.bars(view,
                R.id.vertical_progressbar1, R.id.vertical_progressbar2, R.id.vertical_progressbar3));
        // sumsOverPages leaves the screen on the last page. It shows the remaining total − 20
        // rows, the counter reads total/total and Next is hidden.
        assertEquals(total - 20, ReportScreens.texts(rows, R.id.tvbase_branch).size());
        assertEquals(total + "/" + total, ReportScreens.text(view, R.id.tv_total_item));
        assertEquals(View.INVISIBLE, view.findViewById(R.id.tv_next).getVisibility());
        // Previous brings back the first page with the same names.
        view.findViewById(R.id.tv_previous).performClick();
        waitFor(() -> ReportScreens.texts(rows, R.id.tvbase_branch).size() == 20);
        assertEquals(names, ReportScreens.texts(rows, R.id.tvbase_branch));
        assertEquals("20/" + total, ReportScreens.text(view, R.id.tv_total_item));
    }
}
