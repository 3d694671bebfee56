package com.zalrania.mpay.fragment.auditReport;

import static com.zalrania.mpay.StubBackend.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrania.mpay.R;
import com.zalrania.mpay.StubBackend;
import com.zalrania.mpay.activity.DashBoardActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the report screens' tests share: hosting a screen, picking from its dialogs, reading it. */
public final class ReportScreens {

    private ReportScreens() {
    }

    /** Signs in and hosts the screen in DashBoardActivity's frame, with "matertypr" when given. */
    public static DashBoardActivity host(Fragment screen, String reportType) {
        StubBackend.signIn("AG1001", "Agent@123");
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        if (reportType != null) {
            Bundle arguments = new Bundle();
            arguments.putString("matertypr", reportType);
            screen.setArguments(arguments);
        }
        dashboard.getSupportFragmentManager().beginTransaction().replace(R.id.frame, screen).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return dashboard;
    }

    /** Taps the picker, waits for its list dialog and returns the names it offers. */
    public static List<String> open(View picker) {
        Dialog before = ShadowDialog.getLatestDialog();
        picker.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && list().getChildCount() > 0);
        return texts(list(), R.id.txt_item_spinner);
    }

    /** Opens the picker and taps the row named name. */
    public static void pick(View picker, String name) {
        int position = open(picker).indexOf(name);
        list().getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView list() {
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerViewDropDown);
        return list == null ? new RecyclerView(ShadowDialog.getLatestDialog().getContext()) : list;
    }

    /** Text of the latest dialog's message, e.g. an alert from showAlertDialog. */
    public static String alert() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /** The text at id of each shown row. */
    public static List<String> texts(RecyclerView rows, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            texts.add(((TextView) rows.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Picks the date in the picker the field opens (month from 1). */
    public static void date(View field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static int sum(RecyclerView rows, int id) {
        int sum = 0;
        for (String text : texts(rows, id)) {
            sum += Integer.parseInt(text);
        }
        return sum;
    }

    /** The sums of the columns at ids over every page of the report, paging on with Next to the last. */
    public static int[] sumsOverPages(View screen, int... ids) {
        RecyclerView rows = screen.findViewById(R.id.rv_audit_list);
        View next = screen.findViewById(R.id.tv_next);
        int[] sums = new int[ids.length];
        while (true) {
            for (int i = 0; i < ids.length; i++) {
                sums[i] += sum(rows, ids[i]);
            }
            if (screen.findViewById(R.id.relative_next_options).getVisibility() != View.VISIBLE
                    || next.getVisibility() != View.VISIBLE) {
                return sums;
            }
            next.performClick();
        }
    }

    public static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The three bars' values as the screens draw them: each total against the largest, at most 100. */
    public static List<Integer> expectedBars(int... totals) {
        int max = Math.max(totals[0], Math.max(totals[1], totals[totals.length - 1]));
        List<Integer> bars = new ArrayList<>();
        for (int total : totals) {
            bars.add(Math.min(100, 100 * total / max));
        }
        return bars;
    }

    public static List<Integer> bars(View screen, int... ids) {
        List<Integer> bars = new ArrayList<>();
        for (int id : ids) {
            bars.add(((ProgressBar) screen.findViewById(id)).getProgress());
        }
        return bars;
    }
}
