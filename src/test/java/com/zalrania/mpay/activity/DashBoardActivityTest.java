/*
 * Signs in as AG1001 against the stub server and checks the dashboard: the tiles and user name it
 * shows, the screen each tile opens, the drawer's change password and logout items, the exit
 * prompt on back, and the return to sign-in when the stored token is unknown. The @Before method
 * leaves the tile list found and filled for every test. The helpers read labels from the list's
 * laid-out children and tap a tile by sending touch events to the list.
 */
package com.zalrania.mpay.activity;

import static com.zalrania.mpay.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.zalrania.mpay.R;
import com.zalrania.mpay.StubBackend;
import com.zalrania.mpay.cspLocator.fragment.AuditDashBoardFragment;
import com.zalrania.mpay.fragment.ChangePasswordFragment;
import com.zalrania.mpay.fragment.PrepaidFragment;
import com.zalrania.mpay.fragment.kyc.KycSearchCspFragment;
import com.zalrania.mpay.fragment.moneytransfer.MoneyTransferFragment;
import com.zalrania.mpay.networkmanager.activity.NetworkManagerActivity;
import com.zalrania.mpay.preference.AppSharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The tall screen gives the list room to lay out every tile, because a RecyclerView only makes
 * children for rows that fit, and the label checks read children only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class DashBoardActivityTest {

    private DashBoardActivity dashboard;
    private RecyclerView tiles;

    /**
     * The dashboard fills its frame only after the server answers, so the list is awaited first as
     * a view and then with an adapter and more than one child.
     */
    @Before
    public void signInAndOpenTheDashboard() {
        StubBackend.signIn("AG1001", "Agent@123");
        dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        waitFor(() -> dashboard.findViewById(R.id.fragment_dashboard_recyclerDashBoard) != null);
        tiles = dashboard.findViewById(R.id.fragment_dashboard_recyclerDashBoard);
        waitFor(() -> tiles.getAdapter() != null && tiles.getChildCount() > 1);
    }

    private List<String> tileLabels() {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            labels.add(((TextView) tiles.getChildAt(i).findViewById(R.id.dashboard_item_service_name)).getText().toString());
        }
        return labels;
    }

    /**
     * Finds the tile by its label among the laid-out children; a label that is not shown gives
     * index -1 and so a null child. The tile's left and top are relative to the list, so its
     * centre is already in the coordinates the list's touch events use. A down and then an up 50
     * ms later make the tap, and idling the looper runs what the tap posts.
     */
    private void tapTile(String label) {
        View tile = tiles.getChildAt(tileLabels().indexOf(label));
        float x = tile.getLeft() + tile.getWidth() / 2f;
        float y = tile.getTop() + tile.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        tiles.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        tiles.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private Fragment inFrame() {
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    @Test
    public void tilesAreTheUsersAccessRightsWithTheUsersName() {
        assertEquals(List.of("Prepaid", "Bill Payment", "Money Transfer", "Audit", "Upload KYC", "Network Manager",
                "Swachata"), tileLabels());
        TextView userName = dashboard.findViewById(R.id.dashboard_user_wallet_tv_user_name);
        assertEquals("Ravi Kumar", userName.getText().toString());
    }

    @Test
    public void eachTileOpensItsScreen() {
        Object[][] targets = {{"Prepaid", PrepaidFragment.class}, {"Money Transfer", MoneyTransferFragment.class},
                {"Audit", AuditDashBoardFragment.class}, {"Upload KYC", KycSearchCspFragment.class}};
        for (Object[] target : targets) {
            tapTile((String) target[0]);
            assertEquals(target[1], inFrame().getClass());
            // Popping the back stack returns to the dashboard. The list is then looked up again
            // and awaited, because the old reference may belong to a view that is no longer shown.
            dashboard.getSupportFragmentManager().popBackStackImmediate();
            assertTrue(dashboard.getSupportActionBar().isShowing());
            tiles = dashboard.findViewById(R.id.fragment_dashboard_recyclerDashBoard);
            waitFor(() -> tiles.getChildCount() > 1);
        }
        // Network Manager starts an activity instead of replacing the frame, so it is checked
        // through the started intents.
        tapTile("Network Manager");
        assertEquals(NetworkManagerActivity.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerOpensChangePasswordAndAsksBeforeLoggingOut() {
        NavigationView navigation = dashboard.findViewById(R.id.nav_view);
        navigation.getMenu().performIdentifierAction(R.id.nav_change_pw, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(ChangePasswordFragment.class, inFrame().getClass());

        // The logout item only shows a confirm dialog; the screen finishes only after the positive
        // button is pressed.
        navigation.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        AlertDialog logout = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Confirm to Logout!", message(logout));
        logout.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void backAsksBeforeExiting() {
        dashboard.onBackPressed();
        assertEquals("Do you want to exit", message((AlertDialog) ShadowDialog.getLatestDialog()));
    }

    @Test
    public void anUnknownTokenBringsTheUserBackToSignIn() {
        // Overwriting the stored token here makes the next dashboard's server call use a token the
        // stub server does not know, so that dashboard finishes and starts sign-in.
        AppSharedPreference.putString("user_token", "not-a-token", dashboard);
        DashBoardActivity expired = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        waitFor(expired::isFinishing);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(expired).getNextStartedActivity().getComponent().getClassName());
    }
}
