/*
 * Registers a new receiver under a known sender, then returns to the PMT lookup and checks that
 * the new name appears in that sender's receiver list. It reaches the lookup through
 * PmtFragmentTest's helpers and uses a random last name, so the name checked at the end can only
 * come from this run's registration.
 */
package com.zalrania.mpay.fragment.moneytransfer.pmt;

import static com.zalrania.mpay.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrania.mpay.R;
import com.zalrania.mpay.activity.DashBoardActivity;
import com.zalrania.mpay.fragment.PaymentScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ReceiverRegistrationFragmentTest {

    private static final String SENDER = "9811000004";

    private static List<String> receivers(View pmt) {
        RecyclerView list = pmt.findViewById(R.id.fragment_pmt_rv_receiver_detail);
        List<String> names = new ArrayList<>();
        // Reads only the rows laid out so far. With no adapter yet the list comes back empty,
        // which lets waitFor keep polling instead of failing.
        for (int i = 0; list.getAdapter() != null && i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.layout_pmt_receiver_item_tv_receiver_name_value))
                    .getText().toString());
        }
        return names;
    }

    @Test
    public void receiverIsStoredUnderTheSenderBeingServed() {
        DashBoardActivity dashboard = PaymentScreens.openDashboard();
        View pmt = PmtFragmentTest.openPmt(dashboard).getView();
        PmtFragmentTest.lookUp(pmt, SENDER);
        waitFor(() -> pmt.findViewById(R.id.fragment_pmt_rl_ReceiverList).getVisibility() == View.VISIBLE);
        pmt.findViewById(R.id.fragment_pmt_tv_new_receiver).performClick();
        View screen = PaymentScreens.inFrame(dashboard).getView();

        // nextInt gives 0 to 999,999,999, and "8%09d" pads it to nine digits after an 8, so 42
        // becomes the ten-digit mobile 8000000042.
        int number = new Random().nextInt(1_000_000_000);
        String name = "Gita " + number;
        ((EditText) screen.findViewById(R.id.fragment_receiver_registration_et_first_name)).setText("Gita");
        ((EditText) screen.findViewById(R.id.fragment_receiver_registration_et_last_name)).setText(String.valueOf(number));
        ((EditText) screen.findViewById(R.id.fragment_receiver_registration_et_email_id)).setText("gita@example.com");
        ((EditText) screen.findViewById(R.id.fragment_receiver_registration_et_mobile)).setText(String.format("8%09d", number));
        ((EditText) screen.findViewById(R.id.fragment_receiver_registration_et_aadhar_no)).setText("555566667777");
        ((EditText) screen.findViewById(R.id.fragment_receiver_registration_et_pancard_no)).setText("ABCPG5555K");
        screen.findViewById(R.id.fragment_receiver_registration_btn_submit).performClick();
        // The registration answers later, so the test waits for its success toast before leaving
        // the screen.
        waitFor(() -> ShadowToast.showedToast("Registraion is successful"));

        // Popping the back stack returns to the PMT screen, whose view is fetched afresh before
        // searching again.
        dashboard.getSupportFragmentManager().popBackStackImmediate();
        View again = PaymentScreens.inFrame(dashboard).getView();
        PmtFragmentTest.lookUp(again, SENDER);
        waitFor(() -> receivers(again).contains(name));
        // The sender name confirms that the second lookup was for the same sender the receiver was
        // registered under.
        assertEquals("Mohan Lal", ((TextView) again.findViewById(R.id.fragment_pmt_et_name)).getText().toString());
        assertTrue(receivers(again).toString(), receivers(again).contains(name));
    }
}
