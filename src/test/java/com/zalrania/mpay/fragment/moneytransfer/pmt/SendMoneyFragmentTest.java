/*
 * Exercises the send-money screen reached from the PMT lookup after picking a sender's second
 * receiver. Setup waits until the screen has logged its payout banks, so each test starts with
 * that request finished. Typing an amount fetches the exchange rate and service charge and fills
 * the derived totals. Submit validates the form and sends the transfer, and the tests read the
 * logged response to see which receiver, mode and amounts went out. The right arrow switches to
 * account deposit, which needs a bank, branch and account number before it submits.
 */
package com.zalrania.mpay.fragment.moneytransfer.pmt;

import static com.zalrania.mpay.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Spinner;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class SendMoneyFragmentTest {

    private DashBoardActivity dashboard;
    private View screen;
    private EditText amount;

    /** Sender Asha Verma's second receiver, Sita Gurung (UserID 90003), then Send. */
    @Before
    public void chooseAReceiverAndSend() {
        dashboard = PaymentScreens.openDashboard();
        View pmt = PmtFragmentTest.openPmt(dashboard).getView();
        PmtFragmentTest.lookUp(pmt, "9811000001");
        RecyclerView receivers = pmt.findViewById(R.id.fragment_pmt_rv_receiver_detail);
        waitFor(() -> receivers.getChildCount() > 1);
        // Row index 1 is the second receiver, the one the transfer assertions expect.
        PaymentScreens.tapRow(receivers, 1);
        pmt.findViewById(R.id.fragment_pmt_receiver_control_btn_send).performClick();
        screen = PaymentScreens.inFrame(dashboard).getView();
        amount = screen.findViewById(R.id.fragment_send_money_et_send_amount);
        // The payout banks have arrived once the screen has logged them.
        waitFor(() -> ShadowLog.getLogsForTag("bankCount").size() > 0);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void submit() {
        screen.findViewById(R.id.fragment_send_money_btn_submit).performClick();
    }

    /**
     * Matches items by their toString. A missing item fails the test with its name instead of
     * leaving a wrong row selected.
     */
    private static int indexOf(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItem(i).toString().equals(item)) {
                return i;
            }
        }
        throw new AssertionError("no " + item);
    }

    @Test
    public void amountFetchesTheChargeAndSubmitSendsTheTransferToTheChosenReceiver() {
        amount.setText("1000");
        // For 1000 the rate arrives as 1.6 and the charge as 50, so collected is 1000 + 50 =
        // 1050.0 and payout is 1000 × 1.6 = 1600.0. Waiting on the rate means the answer has been
        // applied before the totals are read.
        waitFor(() -> text(R.id.fragment_send_money_et_exchange_rate).equals("1.6"));
        assertEquals("50.0", text(R.id.fragment_send_money_et_service_charge));
        assertEquals("1050.0", text(R.id.fragment_send_money_et_collected_amount));
        assertEquals("1600.0", text(R.id.fragment_send_money_et_payout_amount));

        submit();
        // String.valueOf turns a missing toast into "null", which does not match the pattern, so
        // the wait keeps polling instead of throwing.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).matches("Transaction \\d+ is successful"));
        String answer = PaymentScreens.loggedResponse();
        // The response text is the assertion message, so a failure shows what was actually sent.
        assertTrue(answer, answer.contains("\"ReceiverID\":90003") && answer.contains("\"ReceiverName\":\"Sita Gurung\"")
                && answer.contains("\"PaymentMode\":1") && answer.contains("\"Amount\":1000"));
    }

    @Test
    public void accountDepositSendsTheChosenBranchAndAccount() {
        amount.setText("2000");
        // Waiting for the cash charge first means the change to 75.0 below can only come from the
        // mode switch.
        waitFor(() -> text(R.id.fragment_send_money_et_service_charge).equals("50.0"));
        screen.findViewById(R.id.rightArrow).performClick();
        // In account deposit the charge for 2000 becomes 75, making collected 2000 + 75 = 2075.0.
        waitFor(() -> text(R.id.fragment_send_money_et_service_charge).equals("75.0"));
        assertEquals("2075.0", text(R.id.fragment_send_money_et_collected_amount));
        Spinner banks = screen.findViewById(R.id.fragment_send_money_spn_payout_bank);
        Spinner branches = screen.findViewById(R.id.fragment_send_money_spn_payout_branch);
        assertEquals(View.VISIBLE, banks.getVisibility());
        assertEquals(2, banks.getAdapter().getCount());
        banks.setSelection(indexOf(banks, "Nepal Bank"));
        // Choosing a bank loads its branches, so the branch adapter can be null until they arrive.
        waitFor(() -> branches.getAdapter() != null && branches.getAdapter().getCount() == 2);
        branches.setSelection(indexOf(branches, "Pokhara"));

        submit();
        // The first submit stops on the missing account number, before any transfer is sent.
        waitFor(() -> ShadowToast.showedToast("Account number is required"));
        ((EditText) screen.findViewById(R.id.fragment_send_money_et_acc_no)).setText("00112233");
        ((EditText) screen.findViewById(R.id.fragment_send_money_et_acc_type)).setText("Saving");
        submit();
        // Waits for a response containing a TransactionID. String.valueOf keeps a null response
        // from throwing while it polls.
        waitFor(() -> String.valueOf(PaymentScreens.loggedResponse()).contains("TransactionID"));
        String answer = PaymentScreens.loggedResponse();
        assertTrue(answer, answer.contains("\"PaymentMode\":2") && answer.contains("\"BankBranchId\":2")
                && answer.contains("\"AccountNumber\":\"00112233\"") && answer.contains("\"ServiceCharge\":75"));
    }

    @Test
    public void oneBackKeyPressReturnsToTheSenderLookup() {
        // A down and an up together make a single back press, which must land on PmtFragment
        // rather than going further back.
        dashboard.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dashboard.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(PmtFragment.class, PaymentScreens.inFrame(dashboard).getClass());
    }

    @Test
    public void emptyAmountIsFlaggedAndATapOnTheBackgroundHidesTheKeyboard() {
        submit();
        // The empty-amount error is set during the click itself, so no wait is needed.
        assertEquals("Enter send amount please", amount.getError().toString());

        InputMethodManager keyboard = (InputMethodManager) dashboard.getSystemService(Context.INPUT_METHOD_SERVICE);
        amount.requestFocus();
        // Robolectric's activity reports the focused view it is told of.
        shadowOf(dashboard).setCurrentFocus(amount);
        keyboard.showSoftInput(amount, 0);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        // A click on the root layout must hide the soft keyboard that the lines above showed.
        screen.findViewById(R.id.fragment_send_money_ll_root).performClick();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }
}
