/*
 * Tests the MIS BC-wise report. It takes a date range plus either a BC code or an FGMO, and each
 * row is one completed audit. The first test searches by code, then by FGMO, paging through 40
 * audits in pages of 20. The second test checks that a report with no audits clears the rows of
 * the report before it.
 */
package com.zalrania.mpay.fragment.auditReport.mis;

import static com.zalrania.mpay.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrania.mpay.R;
import com.zalrania.mpay.fragment.auditReport.ReportScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class MisBcWiseReportFragmentTest {

    @Test
    public void byBcCodeThenByFgmoPagedThroughFortyAudits() {
        MisBcWiseReportFragment screen = new MisBcWiseReportFragment();
        // The report type the dashboard's MIS entry passes.
        ReportScreens.host(screen, "3");
        View view = screen.getView();
        RecyclerView rows = view.findViewById(R.id.rv_audit_list);
        ReportScreens.date(view.findViewById(R.id.tv_fromdate), 2026, 9, 1);
        ReportScreens.date(view.findViewById(R.id.tv_todate), 2026, 10, 31);
        // The from-date field shows year/month/day without zero padding: a pick of 2026, 9, 1
        // reads "2026/9/1".
        assertEquals("2026/9/1", ReportScreens.text(view, R.id.tv_fromdate));

        // By BC code, without an FGMO: the CSP's four completed audits of September and October.
        ((EditText) view.findViewById(R.id.et_bc_code)).setText("ko2000");
        view.findViewById(R.id.btn_show_report).performClick();
        waitFor(() -> ReportScreens.texts(rows, R.id.tvbase_branch).size() == 4);
        assertEquals(Collections.nCopies(4, "KO2000"), ReportScreens.texts(rows, R.id.tvbase_branch));
        // Rows show the audit date as day-month-year.
        assertEquals("01-09-2026", ReportScreens.texts(rows, R.id.tvhighrisk).get(0));
        assertEquals(List.of("9700000100", "Ansari Kiosk", "Kiran Rao", "Zalrania BC Services",
                "Zone Lucknow", "FGMO North"), List.of(ReportScreens.texts(rows, R.id.tvmediumrisk).get(0),
                ReportScreens.texts(rows, R.id.tvlowrisk).get(0), ReportScreens.texts(rows, R.id.tvbase_branch1).get(0),
                ReportScreens.texts(rows, R.id.tvhighrisk1).get(0), ReportScreens.texts(rows, R.id.tvmediumrisk1).get(0),
                ReportScreens.texts(rows, R.id.tvlowrisk1).get(0)));
        // Four rows fit on one page, so the paging bar is hidden.
        assertEquals(View.GONE, view.findViewById(R.id.relative_next_options).getVisibility());

        // By FGMO: the forty completed audits of FGMO North in the range, in pages of 20.
        ((EditText) view.findViewById(R.id.et_bc_code)).setText("");
        ReportScreens.pick(view.findViewById(R.id.spinner_fgmo), "FGMO North");
        view.findViewById(R.id.btn_show_report).performClick();
        waitFor(() -> ReportScreens.texts(rows, R.id.tvbase_branch).size() == 20);
        // 20 of 40 are shown; Next moves to 40/40 and hides itself, and Previous goes back to
        // 20/40.
        assertEquals("20/40", ReportScreens.text(view, R.id.tv_total_item));
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_total_item).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_next).getVisibility());
        view.findViewById(R.id.tv_next).performClick();
        assertEquals("40/40", ReportScreens.text(view, R.id.tv_total_item));
        assertEquals(20, ReportScreens.texts(rows, R.id.tvbase_branch).size());
        assertEquals(View.INVISIBLE, view.findViewById(R.id.tv_next).getVisibility());
        view.findViewById(R.id.tv_previous).performClick();
        assertEquals("20/40", ReportScreens.text(view, R.id.tv_total_item));
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_next).getVisibility());
    }

    @Test
    public void aReportWithNoAuditsLeavesNoRowsOfTheOneBefore() {
        MisBcWiseReportFragment screen = new MisBcWiseReportFragment();
        ReportScreens.host(screen, "3");
        View view = screen.getView();
        RecyclerView rows = view.findViewById(R.id.rv_audit_list);
        ((EditText) view.findViewById(R.id.et_bc_code)).setText("KO2000");
        view.findViewById(R.id.btn_show_report).performClick();
        // A first report fills the list so the test can see whether its rows stay.
        waitFor(() -> ReportScreens.texts(rows, R.id.tvbase_branch).size() > 0);

        // Gupta Mitra Point (KO1003) has no completed audit.
        ((EditText) view.findViewById(R.id.et_bc_code)).setText("KO1003");
        view.findViewById(R.id.btn_show_report).performClick();
        // The empty result is announced by the "No Report found" alert.
        waitFor(() -> ReportScreens.alert().equals("No Report found"));
        // None of KO2000's rows are left on screen.
        assertEquals(List.of(), ReportScreens.texts(rows, R.id.tvbase_branch));
    }
}
