package com.zalrania.mpay.fragment.auditReport;

import static com.zalrania.mpay.StubBackend.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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

import java.util.ArrayList;
import java.util.List;

/** What the report screens' tests share: hosting a screen, picking from its dialogs, reading it. */
final class ReportScreens {

    private ReportScreens() {
    }

    /** Signs in and hosts the screen in DashBoardActivity's frame, with "matertypr" when given. */
    static DashBoardActivity host(Fragment screen, String reportType) {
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
    static List<String> open(View picker) {
        Dialog before = ShadowDialog.getLatestDialog();
        picker.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && list().getChildCount() > 0);
        return texts(list(), R.id.txt_item_spinner);
    }

    /** Opens the picker and taps the row named name. */
    static void pick(View picker, String name) {
        int position = open(picker).indexOf(name);
        list().getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView list() {
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerViewDropDown);
        return list == null ? new RecyclerView(ShadowDialog.getLatestDialog().getContext()) : list;
    }

    /** Text of the latest dialog's message, e.g. an alert from showAlertDialog. */
    static String alert() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /** The text at id of each row the list holds, each bound by the list's own adapter. */
    @SuppressWarnings("unchecked")
    static List<String> texts(RecyclerView rows, int id) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rows.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.add(((TextView) holder.itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    static int sum(RecyclerView rows, int id) {
        int sum = 0;
        for (String text : texts(rows, id)) {
            sum += Integer.parseInt(text);
        }
        return sum;
    }

    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The three bars' values as the screens draw them: each total against the largest, at most 100. */
    static List<Integer> expectedBars(int... totals) {
        int max = Math.max(totals[0], Math.max(totals[1], totals[totals.length - 1]));
        List<Integer> bars = new ArrayList<>();
        for (int total : totals) {
            bars.add(Math.min(100, 100 * total / max));
        }
        return bars;
    }

    static List<Integer> bars(View screen, int... ids) {
        List<Integer> bars = new ArrayList<>();
        for (int id : ids) {
            bars.add(((ProgressBar) screen.findViewById(id)).getProgress());
        }
        return bars;
    }
}
