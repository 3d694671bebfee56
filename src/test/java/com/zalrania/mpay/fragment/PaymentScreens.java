package com.zalrania.mpay.fragment;

import static com.zalrania.mpay.StubBackend.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrania.mpay.R;
import com.zalrania.mpay.StubBackend;
import com.zalrania.mpay.activity.DashBoardActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** What the payment tests do on the way to their screens: sign in, tap a tile or a row, read the frame. */
public final class PaymentScreens {

    private PaymentScreens() {
    }

    /** Signs in as AG1001 and opens the dashboard with its tiles. */
    public static DashBoardActivity openDashboard() {
        StubBackend.signIn("AG1001", "Agent@123");
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        waitFor(() -> {
            RecyclerView tiles = dashboard.findViewById(R.id.fragment_dashboard_recyclerDashBoard);
            return tiles != null && tiles.getChildCount() > 1;
        });
        return dashboard;
    }

    /** Taps the dashboard tile with this label and returns the screen it put in the frame. */
    public static Fragment tapTile(DashBoardActivity dashboard, String label) {
        RecyclerView tiles = dashboard.findViewById(R.id.fragment_dashboard_recyclerDashBoard);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            TextView name = tiles.getChildAt(i).findViewById(R.id.dashboard_item_service_name);
            if (name.getText().toString().equals(label)) {
                tapRow(tiles, i);
                return inFrame(dashboard);
            }
        }
        throw new AssertionError("no tile " + label);
    }

    /** A finger's tap on the list's row at index. */
    public static void tapRow(RecyclerView list, int index) {
        View row = list.getChildAt(index);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Fragment inFrame(DashBoardActivity dashboard) {
        shadowOf(Looper.getMainLooper()).idle();
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** The latest answer a screen logged under the tag "response" (the app logs what it got). */
    public static String loggedResponse() {
        String latest = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("response")) {
            latest = item.msg;
        }
        return latest;
    }
}
