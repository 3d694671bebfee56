/*
 * Opens the change-PIN screen from the dashboard's navigation drawer after signing in, and checks
 * its title, its back behaviour and the order of its field checks. Setup idles the main looper
 * after building the activity and again after the menu action. This ensures the fragment is
 * committed and drawn before the tests read its views.
 */
package com.zalrania.mpay.fragment.transactionpin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.zalrania.mpay.R;
import com.zalrania.mpay.StubBackend;
import com.zalrania.mpay.activity.DashBoardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChangeTransactionPINFragmentTest {

    private DashBoardActivity dashboard;

    @Before
    public void pickTheDrawerItem() {
        StubBackend.signIn("AG1001", "Agent@123");
        dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.nav_change_txn_pin, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private EditText field(int id) {
        return dashboard.findViewById(id);
    }

    private String error(int id) {
        CharSequence error = field(id).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void theDrawerItemOpensTheScreenTitledAndKnownToBack() {
        // The drawer item must place this fragment in the dashboard's frame.
        assertEquals(ChangeTransactionPINFragment.class,
                dashboard.getSupportFragmentManager().findFragmentById(R.id.frame).getClass());
        assertEquals("Change Transaction PIN",
                ((TextView) dashboard.findViewById(R.id.toolbar_title)).getText().toString());
        // A back press on this screen shows the exit confirmation dialog, whose message is read
        // below.
        dashboard.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit", ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void checksFireInOrder() {
        int current = R.id.fragment_change_transaction_pin_et_current_transaction_pin;
        int fresh = R.id.fragment_change_transaction_pin_et_new_transaction_pin;
        int confirm = R.id.fragment_change_transaction_pin_et_confirm_transaction_pin;
        int submit = R.id.fragment_change_transaction_pin_btn_submit;
        // Each submit flags only the first empty field and leaves the later fields without an
        // error.
        dashboard.findViewById(submit).performClick();
        assertEquals("Enter current transaction pin please", error(current));
        assertNull(error(fresh));

        field(current).setText("1111");
        dashboard.findViewById(submit).performClick();
        assertEquals("Enter new transaction pin please", error(fresh));
        assertNull(error(confirm));

        field(fresh).setText("2222");
        dashboard.findViewById(submit).performClick();
        assertEquals("Enter confirm transaction pin please", error(confirm));

        field(confirm).setText("3333");
        // Clearing the earlier error means that any mismatch message seen next comes from this
        // submit.
        field(confirm).setError(null);
        dashboard.findViewById(submit).performClick();
        // Current 1111 is filled, and new 2222 and confirm 3333 differ, so the mismatch is flagged
        // on the confirm field.
        assertEquals("pin and confirm transaction pin is mismatch", error(confirm));
    }
}
