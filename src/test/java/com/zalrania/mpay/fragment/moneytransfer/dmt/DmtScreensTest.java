/*
 * Hosts each DMT screen in the frame of a signed-in dashboard and checks that it resumes. It also
 * checks the order in which the registration form reports missing fields. A fresh dashboard is
 * built before each test, and host replaces the frame synchronously and idles the main looper
 * before returning the same fragment.
 */
package com.zalrania.mpay.fragment.moneytransfer.dmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.zalrania.mpay.R;
import com.zalrania.mpay.StubBackend;
import com.zalrania.mpay.activity.DashBoardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Nothing in the app opens the DMT screens: they are hosted in the dashboard's frame. */
@RunWith(RobolectricTestRunner.class)
public class DmtScreensTest {

    private DashBoardActivity dashboard;

    @Before
    public void signIn() {
        StubBackend.signIn("AG1001", "Agent@123");
        dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns its argument so a test can call getView or isResumed right after hosting.
     */
    private Fragment host(Fragment screen) {
        dashboard.getSupportFragmentManager().beginTransaction().replace(R.id.frame, screen).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void eachDmtScreenOpens() {
        for (Fragment screen : new Fragment[] {new DmtRegistrationFragment(), new DmtBeneficiaryFragment(),
                new DmtSendMoneyFragment(), new DmtTransactionFragment()}) {
            assertTrue(screen.getClass().getSimpleName(), host(screen).isResumed());
        }
    }

    @Test
    public void registrationChecksMobileThenFirstName() {
        View screen = host(new DmtRegistrationFragment()).getView();
        EditText mobile = screen.findViewById(R.id.fragment_dmt_registration_et_Mobile_Number);
        EditText firstName = screen.findViewById(R.id.fragment_dmt_registration_et_first_name);
        // With both fields empty, only the mobile field gets an error; the first failing check
        // stops before first name is checked.
        screen.findViewById(R.id.fragment_dmt_registration_btn_submit).performClick();
        assertEquals("Enter mobile number please", mobile.getError().toString());
        assertNull(firstName.getError());

        // A ten-digit number gets past the mobile check, so the same submit now flags the first
        // name.
        mobile.setText("9876501234");
        screen.findViewById(R.id.fragment_dmt_registration_btn_submit).performClick();
        assertEquals("Enter first name please", firstName.getError().toString());
    }
}
