/*
 * Robolectric tests that drive the bill-payment screen opened from the dashboard's "Bill Payment"
 * tile. Setup waits for the operator spinner to fill. Each test then types into the form, clicks
 * submit and checks the body that PaymentScreens.loggedResponse returns, which is the last message
 * logged under the "response" tag. The type pager and the operator spinner are linked: moving to
 * another page reloads the spinner later, not at once. So the tests wait on the first operator's
 * name before using a new list, and one test submits on purpose before that reload arrives.
 */
package com.zalrania.mpay.fragment;

import static com.zalrania.mpay.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import com.zalrania.mpay.R;
import com.zalrania.mpay.activity.DashBoardActivity;
import com.zalrania.mpay.model.prepaid.servicelist.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class BillPaymentFragmentTest {

    /**
     * The root view of the BillPaymentFragment that the tile put in the dashboard's frame; every
     * lookup below searches inside it.
     */
    private View screen;
    /**
     * The operator spinner. Its adapter is filled asynchronously and replaced when the type page
     * changes.
     */
    private Spinner operators;

    @Before
    public void openTheBillPaymentTile() {
        DashBoardActivity dashboard = PaymentScreens.openDashboard();
        BillPaymentFragment bill = (BillPaymentFragment) PaymentScreens.tapTile(dashboard, "Bill Payment");
        screen = bill.getView();
        operators = screen.findViewById(R.id.fragment_bill_payment_spn_operator);
        // Until this holds, the adapter may be null or empty, and operator(0) would throw instead
        // of failing an assertion.
        waitFor(() -> operators.getAdapter() != null && operators.getAdapter().getCount() > 0);
    }

    /**
     * Reads the operator's name from the spinner's adapter, not from the visible view. Items are
     * cast to Result, and a position past the list's end throws.
     */
    private String operator(int position) {
        return ((Result) operators.getAdapter().getItem(position)).getName();
    }

    @Test
    public void billIsPaidToTheChosenOperator() {
        // The type pager must offer five pages. Later tests rely on indexes 3 and 4 existing.
        assertEquals(5, ((ViewPager) screen.findViewById(R.id.layout_custom_viewpager)).getAdapter().getCount());
        assertEquals("UP Power Corporation", operator(0));
        // Position 1 is chosen so the request has to carry the second operator rather than the
        // default first one.
        operators.setSelection(1);
        ((EditText) screen.findViewById(R.id.fragment_bill_payment_et_mobile_number)).setText("4455667788");
        ((EditText) screen.findViewById(R.id.fragment_bill_payment_et_amount)).setText("1250");
        // Submitting starts a request. The checks below wait for its toast and its log entry.
        screen.findViewById(R.id.fragment_bill_payment_btn_submit).performClick();
        // The expected toast text has two spaces between its words, and the comparison is exact.
        waitFor(() -> ShadowToast.showedToast("Transaction  is successful"));
        String answer = PaymentScreens.loggedResponse();
        // The logged body is the assertion's message, so a failure prints what was actually sent.
        assertTrue(answer, answer.contains("\"ServiceTypeID\":11") && answer.contains("\"Operator\":\"BSES Rajdhani\"")
                && answer.contains("\"Amount\":1250"));
    }

    /**
     * The swipe and the submit happen back to back, with no wait for page 1's operators.
     */
    @Test
    public void billSubmittedRightAfterASwipeIsPaidToTheOperatorStillShown() {
        // The next type's operators have not arrived, so the spinner still shows Electricity's.
        ((ViewPager) screen.findViewById(R.id.layout_custom_viewpager)).setCurrentItem(1);
        ((EditText) screen.findViewById(R.id.fragment_bill_payment_et_mobile_number)).setText("4455667788");
        ((EditText) screen.findViewById(R.id.fragment_bill_payment_et_amount)).setText("300");
        // Submit comes right after setCurrentItem, while the spinner still holds the first page's
        // list.
        screen.findViewById(R.id.fragment_bill_payment_btn_submit).performClick();
        // loggedResponse returns null until something is logged. String.valueOf turns that into
        // "null", so contains does not throw while polling.
        waitFor(() -> String.valueOf(PaymentScreens.loggedResponse()).contains("Operator"));
        String answer = PaymentScreens.loggedResponse();
        // The request carries type 11, the same ServiceTypeID as the first test, and the first
        // operator that the spinner still shows. What was on screen decides the request, not the
        // page that was just swiped to.
        assertTrue(answer, answer.contains("\"ServiceTypeID\":11") && answer.contains("\"Operator\":\"UP Power Corporation\""));
    }

    @Test
    public void eachTypeShowsItsOwnFieldsAndOperators() {
        View account = screen.findViewById(R.id.fragment_bill_payment_til_account_number);
        View code = screen.findViewById(R.id.fragment_bill_payment_til_auth_code);
        View dob = screen.findViewById(R.id.fragment_bill_payment_til_dob);
        // On the first page the account field is hidden.
        assertEquals(View.GONE, account.getVisibility());
        ViewPager types = screen.findViewById(R.id.layout_custom_viewpager);
        // Page 3's fields switch along with its operator list. Waiting on the new first operator
        // makes the visibility checks below run after the switch.
        types.setCurrentItem(3);
        waitFor(() -> "ACT Fibernet".equals(operator(0)));
        assertEquals(View.VISIBLE, account.getVisibility());
        assertEquals(View.VISIBLE, code.getVisibility());
        ((EditText) screen.findViewById(R.id.fragment_bill_payment_et_mobile_number)).setText("4455001122");
        ((EditText) screen.findViewById(R.id.fragment_bill_payment_et_amount)).setText("799");
        ((EditText) screen.findViewById(R.id.fragment_bill_payment_et_account_number)).setText("HW-55201");
        ((EditText) screen.findViewById(R.id.fragment_bill_payment_et_auth_code)).setText("7731");
        screen.findViewById(R.id.fragment_bill_payment_btn_submit).performClick();
        // Waiting for this operator's name in the log skips any earlier entry and reads the
        // response to this submission.
        waitFor(() -> String.valueOf(PaymentScreens.loggedResponse()).contains("ACT Fibernet"));
        String answer = PaymentScreens.loggedResponse();
        // The account number and the auth code typed on this page must both reach the request.
        assertTrue(answer, answer.contains("\"Account\":\"HW-55201\"") && answer.contains("\"AuthenticationCode\":\"7731\""));
        // On page 4 the account field hides again and a date-of-birth field appears. This is
        // checked once that page's list has loaded.
        types.setCurrentItem(4);
        waitFor(() -> "LIC".equals(operator(0)));
        assertEquals(View.GONE, account.getVisibility());
        assertEquals(View.VISIBLE, dob.getVisibility());
        ((EditText) screen.findViewById(R.id.fragment_bill_payment_et_mobile_number)).setText("501234567");
        ((EditText) screen.findViewById(R.id.fragment_bill_payment_et_dob)).setText("15-08-1980");
        screen.findViewById(R.id.fragment_bill_payment_btn_submit).performClick();
        // Each submit is matched to its own log entry by the operator name, so the DOB check reads
        // the newest response.
        waitFor(() -> String.valueOf(PaymentScreens.loggedResponse()).contains("LIC"));
        answer = PaymentScreens.loggedResponse();
        // The date goes out exactly as typed, in day-month-year form.
        assertTrue(answer, answer.contains("\"DOB\":\"15-08-1980\""));
    }
}
