package com.zalrania.mpay.fragment.auditReport.coverage;

import static com.zalrania.mpay.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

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
        view.findViewById(R.id.btn_show_report).performClick();
        assertEquals("Please Select FGMO First", ReportScreens.alert());

        ReportScreens.pick(view.findViewById(R.id.spinner_fgmo), "FGMO North");
        ReportScreens.date(view.findViewById(R.id.tv_fromdate), 2026, 9, 1);
        ReportScreens.date(view.findViewById(R.id.tv_todate), 2026, 9, 30);
        view.findViewById(R.id.btn_show_report).performClick();
        RecyclerView rows = view.findViewById(R.id.rv_audit_list);
        waitFor(() -> ReportScreens.texts(rows, R.id.tvbase_branch).size() == 2);

        // September 2026: Lucknow's 18 CSPs had 14 audits, 9 of them audited; Kanpur's 8 had 6, 4 audited.
        assertEquals(List.of("Zone Lucknow", "Zone Kanpur"), ReportScreens.texts(rows, R.id.tvbase_branch));
        assertEquals(List.of("18", "8"), ReportScreens.texts(rows, R.id.tvhighrisk));
        assertEquals(List.of("14", "6"), ReportScreens.texts(rows, R.id.tvmediumrisk));
        assertEquals(List.of("50.00", "50.00"), ReportScreens.texts(rows, R.id.tvlowrisk));
        assertEquals(List.of("26", "20", "77%"), List.of(ReportScreens.text(view, R.id.tv_total_high),
                ReportScreens.text(view, R.id.tv_total_medium), ReportScreens.text(view, R.id.tv_total_low)));
        // CSPs, audits and the coverage percent, each against the largest.
        assertEquals(ReportScreens.expectedBars(26, 20, 76), ReportScreens.bars(view,
                R.id.vertical_progressbar1, R.id.vertical_progressbar2, R.id.vertical_progressbar3));
        assertEquals("FGMO NAME:-  FGMO North", ReportScreens.text(view, R.id.tv_fgmo));
    }
}
