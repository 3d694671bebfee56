/*
 * Drives the PMT lookup screen inside a Robolectric DashBoardActivity. Each test opens the
 * dashboard, taps through Money Transfer to the PMT section, types a mobile and searches, then
 * waits on the screen's views until the answer has been drawn. The static openPmt and lookUp
 * helpers are also used by the sender, receiver and send-money tests in this package, so changing
 * them changes how all of those reach their screens. A mobile with no sender shows the
 * registration row. A known one fills the sender card and receiver list, and choosing a receiver
 * reveals the Send control that opens the next screen.
 */
package com.zalrania.mpay.fragment.moneytransfer.pmt;

import static com.zalrania.mpay.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrania.mpay.R;
import com.zalrania.mpay.activity.DashBoardActivity;
import com.zalrania.mpay.fragment.PaymentScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs on a 360dp by 1400dp screen. A RecyclerView has child views only for rows it has laid out,
 * so the getChildCount checks below depend on this height.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class PmtFragmentTest {

    private DashBoardActivity dashboard;
    private View screen;

    /** The "Money Transfer" tile, then its PMT section. */
    static PmtFragment openPmt(DashBoardActivity dashboard) {
        // The tile call returns the Money Transfer fragment, whose view holds the PMT section that
        // is clicked. The fragment then in the frame is cast, so this throws ClassCastException if
        // anything other than PmtFragment is there.
        PaymentScreens.tapTile(dashboard, "Money Transfer").getView()
                .findViewById(R.id.fragment_money_transfer_rl_pmt_section).performClick();
        return (PmtFragment) PaymentScreens.inFrame(dashboard);
    }

    /** Types the mobile into the search field and searches. */
    static void lookUp(View screen, String mobile) {
        ((EditText) screen.findViewById(R.id.fragment_pmt_et_mobile_number)).setText(mobile);
        screen.findViewById(R.id.fragment_pmt_btn_search).performClick();
    }

    @Before
    public void openThePmtSection() {
        dashboard = PaymentScreens.openDashboard();
        // Every test starts on a freshly opened dashboard showing the PMT lookup, with its view
        // kept for the helpers below.
        screen = openPmt(dashboard).getView();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void unknownMobileOffersTheSenderRegistration() {
        lookUp(screen, "9700000000");
        View registration = screen.findViewById(R.id.fragment_pmt_ll_row_registration);
        // The search answers later, so the test waits until the registration row becomes visible
        // before reading its message.
        waitFor(() -> registration.getVisibility() == View.VISIBLE);
        assertEquals("User does not exist,Please Register to Continue", text(R.id.fragment_pmt_tv_user_not_exists));
        assertEquals(View.GONE, screen.findViewById(R.id.fragment_pmt_cv_sender_details).getVisibility());

        screen.findViewById(R.id.fragment_pmt_btn_sender_registration).performClick();
        assertEquals(SenderRegistrationFragment.class, PaymentScreens.inFrame(dashboard).getClass());
    }

    @Test
    public void accountDepositChosenBeforeThePayoutBanksArriveStillOpens() {
        lookUp(screen, "9811000001");
        RecyclerView receivers = screen.findViewById(R.id.fragment_pmt_rv_receiver_detail);
        // At least two rows must be laid out before row index 1 can be tapped.
        waitFor(() -> receivers.getChildCount() > 1);
        PaymentScreens.tapRow(receivers, 1);
        screen.findViewById(R.id.fragment_pmt_receiver_control_btn_send).performClick();
        // The send screen opens without the main looper running, so its banks cannot have arrived.
        dashboard.getSupportFragmentManager().executePendingTransactions();
        View send = dashboard.getSupportFragmentManager().findFragmentById(R.id.frame).getView();
        // The right arrow switches the send screen to account deposit, which must still show the
        // payout bank spinner.
        send.findViewById(R.id.rightArrow).performClick();
        assertEquals(View.VISIBLE, send.findViewById(R.id.fragment_send_money_spn_payout_bank).getVisibility());
        // The banks still land, and their progress bar closes before the next test.
        waitFor(() -> ShadowLog.getLogsForTag("bankCount").size() > 0);
    }

    @Test
    public void knownSenderShowsDetailsAndReceiversAndATappedReceiverShowsSend() {
        lookUp(screen, "9811000001");
        RecyclerView receivers = screen.findViewById(R.id.fragment_pmt_rv_receiver_detail);
        waitFor(() -> receivers.getChildCount() > 0);
        assertEquals("Asha Verma", text(R.id.fragment_pmt_et_name));
        assertEquals("9811000001", text(R.id.fragment_pmt_et_mobile));
        assertEquals("asha.verma@example.com", text(R.id.fragment_pmt_et_email));
        assertEquals(View.GONE, screen.findViewById(R.id.fragment_pmt_ll_row_registration).getVisibility());
        // This sender is expected to have exactly two receivers, the two rows that other tests
        // index into.
        assertEquals(2, receivers.getChildCount());
        View first = receivers.getChildAt(0);
        assertEquals("Ram Thapa", ((TextView) first.findViewById(R.id.layout_pmt_receiver_item_tv_receiver_name_value)).getText().toString());
        assertEquals("9841000002", ((TextView) first.findViewById(R.id.layout_pmt_receiver_item_tv_mobile_number_value)).getText().toString());

        View send = screen.findViewById(R.id.fragment_pmt_receiver_control);
        assertEquals(View.GONE, send.getVisibility());
        // A tap on the first row's radio button chooses that receiver for Send.
        View radio = first.findViewById(R.id.fragment_layout_pmt_receiver_item_rb_select);
        // The row's offset in the list, plus the radio's offset in its parent, plus half its size,
        // gives the radio's centre in the list's coordinates. For example, a row at left 0 with
        // the radio at left 300 and width 40 gives x = 320.
        float x = first.getLeft() + radio.getLeft() + radio.getWidth() / 2f;
        float y = first.getTop() + radio.getTop() + radio.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms later at the same point form a tap. They are dispatched to the
        // list so they reach the child under that point.
        receivers.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        receivers.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Android posts the click from ACTION_UP to the main looper, so the looper must idle
        // before the Send control can have become visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, send.getVisibility());
        screen.findViewById(R.id.fragment_pmt_receiver_control_btn_send).performClick();
        // Row 0 is Ram Thapa, so the send screen opened from it must carry his receiver id in its
        // arguments.
        assertEquals(90002, PaymentScreens.inFrame(dashboard).getArguments().getInt("ReceiverID"));
    }
}
