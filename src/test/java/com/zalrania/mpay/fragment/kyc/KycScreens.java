package com.zalrania.mpay.fragment.kyc;

import static com.zalrania.mpay.StubBackend.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrania.mpay.R;
import com.zalrania.mpay.StubBackend;
import com.zalrania.mpay.activity.DashBoardActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Drives the KYC screens as a person does, from the dashboard's "Upload KYC" tile. */
final class KycScreens {

    DashBoardActivity dashboard;
    private final ActivityController<DashBoardActivity> controller;

    private KycScreens(ActivityController<DashBoardActivity> controller) {
        this.controller = controller;
        this.dashboard = controller.get();
    }

    /** Signs in and taps the "Upload KYC" tile. */
    static KycScreens openSearch() {
        StubBackend.signIn("AG1001", "Agent@123");
        ActivityController<DashBoardActivity> controller = Robolectric.buildActivity(DashBoardActivity.class).setup();
        DashBoardActivity dashboard = controller.get();
        waitFor(() -> dashboard.findViewById(R.id.fragment_dashboard_recyclerDashBoard) != null);
        RecyclerView tiles = dashboard.findViewById(R.id.fragment_dashboard_recyclerDashBoard);
        waitFor(() -> tiles.getChildCount() > 1);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (text(tiles.getChildAt(i), R.id.dashboard_item_service_name).equals("Upload KYC")) {
                tap(tiles, tiles.getChildAt(i));
            }
        }
        return new KycScreens(controller);
    }

    /** The system destroys and recreates the dashboard, as it may while another app is in front. */
    void recreate() {
        dashboard = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the KO code and taps its search button. */
    void search(String koCode) {
        ((EditText) dashboard.findViewById(R.id.fragment_kyc_et_ko_code)).setText(koCode);
        dashboard.findViewById(R.id.fragment_kyc_search_btn_ko_search).performClick();
    }

    /** Searches the KO code, proceeds, and waits for the upload screen's document types. */
    void openUpload(String koCode) {
        search(koCode);
        waitFor(() -> !text(dashboard.findViewById(R.id.frame), R.id.fragment_kyc_et_csp_name).isEmpty());
        dashboard.findViewById(R.id.fragmentkycSearch_btn_proceed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> ((Spinner) dashboard.findViewById(R.id.fragment_kyc_upload_spn_document_type)).getCount() > 0);
    }

    Fragment inFrame() {
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A tap on a row of a list, as RecyclerTouchListener sees it. */
    static void tap(RecyclerView list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
