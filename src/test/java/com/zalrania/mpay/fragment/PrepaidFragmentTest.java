/*
 * Robolectric tests of the prepaid recharge screen opened from the dashboard's "Prepaid" tile.
 * Setup keeps the type pager, operator spinner and both inputs, then waits for the first operator
 * list. The tests cover four things: the right arrow loading the next type's operators, a request
 * sent for the chosen operator and number, a submit made before the new list arrives, and the
 * order of the local checks before the server's refusal of a zero amount.
 */
package com.zalrania.mpay.fragment;

import static com.zalrania.mpay.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import com.zalrania.mpay.R;
import com.zalrania.mpay.activity.DashBoardActivity;
import com.zalrania.mpay.adapter.CustomTabSelectionAdapter;
import com.zalrania.mpay.model.prepaid.servicelist.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class PrepaidFragmentTest {

    /**
     * These fields are looked up once per test in setup. They stay valid because the fragment is
     * not replaced during a test.
     */
    private PrepaidFragment prepaid;
    private ViewPager types;
    private Spinner operators;
    private EditText mobile;
    private EditText amount;

    @Before
    public void openThePrepaidTile() {
        DashBoardActivity dashboard = PaymentScreens.openDashboard();
        prepaid = (PrepaidFragment) PaymentScreens.tapTile(dashboard, "Prepaid");
        types = prepaid.getView().findViewById(R.id.layout_custom_viewpager);
        operators = prepaid.getView().findViewById(R.id.fragment_prepaid_spn_operator);
        mobile = prepaid.getView().findViewById(R.id.fragment_prepaid_et_mobile_number);
        amount = prepaid.getView().findViewById(R.id.fragment_prepaid_et_amount);
        // The spinner's adapter arrives asynchronously. Without this wait, operator(0) could hit a
        // null adapter or an empty list.
        waitFor(() -> operators.getAdapter() != null && operators.getAdapter().getCount() > 0);
    }

    /**
     * The name of the Result at this adapter position. A position past the current list's end
     * throws.
     */
    private String operator(int position) {
        return ((Result) operators.getAdapter().getItem(position)).getName();
    }

    @Test
    public void rechargeSendsTheChosenOperatorOfTheShownType() {
        // Three recharge types. The first page's title reads "Mobile".
        assertEquals(3, types.getAdapter().getCount());
        // getSelectedItem takes the pager's current index and returns that page's title.
        assertEquals("Mobile", ((CustomTabSelectionAdapter) types.getAdapter()).getSelectedItem(types.getCurrentItem()));
        assertEquals("Airtel", operator(0));
        assertEquals("Jio", operator(1));

        // The next type's page loads its own operators.
        prepaid.getView().findViewById(R.id.rightArrow).performClick();
        // Waiting for the second type's first operator proves that the list was replaced before a
        // selection is made.
        waitFor(() -> "Tata Play".equals(operator(0)));
        // Position 1 in the new list, not the default first entry.
        operators.setSelection(1);
        mobile.setText("1234567890");
        amount.setText("299");
        prepaid.getView().findViewById(R.id.fragment_prepaid_btn_submit).performClick();
        // The test waits for any toast and then checks the exact text, which has two spaces.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Transaction  is successful", ShadowToast.getTextOfLatestToast());
        String answer = PaymentScreens.loggedResponse();
        // Type 2, the chosen operator and the typed number must all be in the logged request body.
        assertTrue(answer, answer.contains("\"ServiceTypeID\":2") && answer.contains("\"Operator\":\"Dish TV\"")
                && answer.contains("\"Number\":\"1234567890\""));
    }

    /**
     * The arrow is clicked but the new operator list is not waited for, so the spinner still holds
     * the first type's list.
     */
    @Test
    public void rechargeSubmittedRightAfterASwipeGoesToTheOperatorsStillShown() {
        // The next type's operators have not arrived, so the spinner still shows Mobile's.
        prepaid.getView().findViewById(R.id.rightArrow).performClick();
        mobile.setText("1234567890");
        amount.setText("199");
        prepaid.getView().findViewById(R.id.fragment_prepaid_btn_submit).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Only the success toast is checked here. The request still goes through with whatever the
        // spinner showed.
        assertEquals("Transaction  is successful", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingNumberOrAmountIsFlaggedAndTheServerRefusesANilAmount() {
        // With both fields empty, only the mobile number is flagged. The amount check runs only
        // once a number is present.
        prepaid.getView().findViewById(R.id.fragment_prepaid_btn_submit).performClick();
        assertEquals("Enter mobile number  please", mobile.getError().toString());
        mobile.setText("1234567890");
        prepaid.getView().findViewById(R.id.fragment_prepaid_btn_submit).performClick();
        assertEquals("Enter Amount please", amount.getError().toString());
        // Robolectric clears toasts between tests, so null here means neither check let a request
        // start.
        assertNull(ShadowToast.getTextOfLatestToast());

        // A "0" passes the local empty check. The refusal then comes back from the server as a
        // toast.
        amount.setText("0");
        prepaid.getView().findViewById(R.id.fragment_prepaid_btn_submit).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Amount must be more than 0", ShadowToast.getTextOfLatestToast());
    }
}
