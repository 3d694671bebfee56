/*
 * Covers sender registration, opened from a PMT lookup of a mobile that has no sender. Its
 * location spinners cascade, with each level's choice loading the next, down to the town list.
 * Submitting a valid form stores the sender, which a fresh lookup then finds. The client checks
 * run one at a time in a fixed order, first for empty fields and then for formats. Only a form
 * that passes all of them reaches the server, which can still refuse it.
 */
package com.zalrania.mpay.fragment.moneytransfer.pmt;

import static com.zalrania.mpay.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalrania.mpay.R;
import com.zalrania.mpay.activity.DashBoardActivity;
import com.zalrania.mpay.fragment.PaymentScreens;

import org.junit.Before;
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
public class SenderRegistrationFragmentTest {

    private DashBoardActivity dashboard;
    private View screen;
    /**
     * JUnit builds a new instance for each test, so each test gets its own mobile. "7%09d" pads 0
     * to 999,999,999 behind a 7, so 123 gives 7000000123.
     */
    private final String mobile = String.format("7%09d", new Random().nextInt(1_000_000_000));

    /** From the PMT lookup of a new mobile, the registration button. */
    @Before
    public void openTheRegistrationForANewMobile() {
        dashboard = PaymentScreens.openDashboard();
        View pmt = PmtFragmentTest.openPmt(dashboard).getView();
        PmtFragmentTest.lookUp(pmt, mobile);
        // Only an unknown mobile shows the registration row, so this waits for the lookup's answer
        // before tapping the button.
        waitFor(() -> pmt.findViewById(R.id.fragment_pmt_ll_row_registration).getVisibility() == View.VISIBLE);
        pmt.findViewById(R.id.fragment_pmt_btn_sender_registration).performClick();
        screen = PaymentScreens.inFrame(dashboard).getView();
    }

    private Spinner spinner(int id) {
        return screen.findViewById(id);
    }

    private static List<String> names(Spinner spinner) {
        List<String> names = new ArrayList<>();
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            // Each label is read from a row view built by the adapter, which is the text the user
            // sees, rather than from the adapter's items.
            View row = spinner.getAdapter().getView(i, null, spinner);
            names.add(((TextView) row.findViewById(R.id.txt_item_spinner)).getText().toString());
        }
        return names;
    }

    private EditText field(int id) {
        return screen.findViewById(id);
    }

    private void fill(String email, String mobile, String aadhar, String pan) {
        field(R.id.fragment_sender_registration_et_email_id).setText(email);
        field(R.id.fragment_sender_registration_et_mobile).setText(mobile);
        field(R.id.fragment_sender_registration_et_aadhar_no).setText(aadhar);
        field(R.id.fragment_sender_registration_et_pancard_no).setText(pan);
    }

    /**
     * Clearing the error after reading it means the next call sees only the error its own submit
     * set. A null result means the field was not flagged.
     */
    private String errorAfterSubmit(int id) {
        screen.findViewById(R.id.fragment_sender_registration_btn_submit).performClick();
        CharSequence error = field(id).getError();
        field(id).setError(null);
        return error == null ? null : error.toString();
    }

    @Test
    public void eachLocationLevelLoadsTheNextAndASenderIsStoredAndFound() {
        Spinner towns = spinner(R.id.fragment_sender_registration_spn_town);
        // Towns fill last, so once Hazratganj appears every level above has loaded with its first
        // entry chosen: North, Uttar Pradesh, Lucknow and Lucknow Sadar.
        waitFor(() -> names(towns).contains("Hazratganj"));
        assertEquals(List.of("North", "South"), names(spinner(R.id.fragment_sender_registration_spn_region)));
        assertEquals(List.of("Uttar Pradesh", "Delhi"), names(spinner(R.id.fragment_sender_registration_spn_state)));
        assertEquals(List.of("Lucknow", "Kanpur Nagar"), names(spinner(R.id.fragment_sender_registration_spn_district)));
        assertEquals(List.of("Lucknow Sadar", "Malihabad"), names(spinner(R.id.fragment_sender_registration_spn_subdistrict)));
        assertEquals(List.of("Hazratganj", "Aminabad"), names(towns));

        // Choosing South reloads states, districts, subdistricts and towns. Egmore appearing shows
        // the chain has reached the bottom.
        spinner(R.id.fragment_sender_registration_spn_region).setSelection(1);
        waitFor(() -> names(towns).contains("Egmore"));
        assertEquals(List.of("Tamil Nadu", "Karnataka"), names(spinner(R.id.fragment_sender_registration_spn_state)));
        // Choosing Karnataka, index 1, reloads from the district level down to Yelahanka.
        spinner(R.id.fragment_sender_registration_spn_state).setSelection(1);
        waitFor(() -> names(towns).contains("Yelahanka"));
        assertEquals(List.of("Bengaluru Urban"), names(spinner(R.id.fragment_sender_registration_spn_district)));

        field(R.id.fragment_sender_registration_et_first_name).setText("Kiran");
        field(R.id.fragment_sender_registration_et_last_name).setText("Rao");
        fill("kiran.rao@example.com", mobile, "987698769876", "ABCPR9876Q");
        screen.findViewById(R.id.fragment_sender_registration_btn_submit).performClick();
        waitFor(() -> ShadowToast.showedToast("Registraion is successful"));

        // Goes back to the PMT screen to search for the mobile just registered.
        dashboard.getSupportFragmentManager().popBackStackImmediate();
        View pmt = PaymentScreens.inFrame(dashboard).getView();
        PmtFragmentTest.lookUp(pmt, mobile);
        waitFor(() -> pmt.findViewById(R.id.fragment_pmt_cv_sender_details).getVisibility() == View.VISIBLE);
        assertEquals("Kiran Rao", ((TextView) pmt.findViewById(R.id.fragment_pmt_et_name)).getText().toString());
        assertEquals("kiran.rao@example.com", ((TextView) pmt.findViewById(R.id.fragment_pmt_et_email)).getText().toString());
    }

    @Test
    public void checksFireInTheirOrderAndTheServerRefusesATakenMobile() {
        // Each submit flags only the first failing check, so each step fills just enough to reach
        // the next message.
        assertEquals("Enter first name please", errorAfterSubmit(R.id.fragment_sender_registration_et_first_name));
        field(R.id.fragment_sender_registration_et_first_name).setText("Kiran");
        // Clearing the date of birth explicitly reaches its check whatever the field held before.
        field(R.id.fragment_sender_registration_et_dob).setText("");
        assertEquals("Enter date of birth please", errorAfterSubmit(R.id.fragment_sender_registration_et_dob));
        field(R.id.fragment_sender_registration_et_dob).setText("01-02-1990");
        assertEquals("Enter email please", errorAfterSubmit(R.id.fragment_sender_registration_et_email_id));
        // A non-empty but malformed email passes the emptiness check, so the empty mobile is
        // flagged first.
        fill("kiran@", "", "", "");
        assertEquals("Enter mobile no. please", errorAfterSubmit(R.id.fragment_sender_registration_et_mobile));
        fill("kiran@", "12345", "", "");
        assertEquals("Enter aadhar no. please", errorAfterSubmit(R.id.fragment_sender_registration_et_aadhar_no));
        fill("kiran@", "12345", "123", "");
        assertEquals("Enter pancard no. please", errorAfterSubmit(R.id.fragment_sender_registration_et_pancard_no));
        fill("kiran@", "12345", "123", "abc");
        // Once every field is filled, the format checks run in the order email, mobile, pancard,
        // aadhar, each fixed before the next is reached.
        assertEquals("Please enter valid email address", errorAfterSubmit(R.id.fragment_sender_registration_et_email_id));
        fill("kiran@example.com", "12345", "123", "abc");
        assertEquals("Please enter valid mobile no", errorAfterSubmit(R.id.fragment_sender_registration_et_mobile));
        fill("kiran@example.com", "9811000001", "123", "abc");
        assertEquals("Please enter valid pancard no", errorAfterSubmit(R.id.fragment_sender_registration_et_pancard_no));
        fill("kiran@example.com", "9811000001", "123", "ABCPK1234Z");
        assertEquals("Please enter valid aadhar no", errorAfterSubmit(R.id.fragment_sender_registration_et_aadhar_no));
        // No toast so far means none of these submits reached the server.
        assertNull(ShadowToast.getTextOfLatestToast());

        // All checks pass, but the seeded sender already has this mobile.
        fill("kiran@example.com", "9811000001", "123412341234", "ABCPK1234Z");
        screen.findViewById(R.id.fragment_sender_registration_btn_submit).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The server's refusal arrives as a toast naming the mobile, not as a field error.
        assertEquals("A sender with mobile 9811000001 is already registered", ShadowToast.getTextOfLatestToast());
    }
}
