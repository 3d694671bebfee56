/*
 * Signs in, builds the dashboard, and replaces its frame with each of five limit screens in turn,
 * checking that each one reaches the resumed state. commitNow runs each transaction at once, and
 * idling the main looper lets work posted during start-up finish before the check. The class name
 * is the assertion message, so a failure names the screen that did not open.
 */
package com.zalrania.mpay.fragment.limit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.zalrania.mpay.R;
import com.zalrania.mpay.StubBackend;
import com.zalrania.mpay.activity.DashBoardActivity;
import com.zalrania.mpay.fragment.limit.sbikiosk.KioskLimitFragment;
import com.zalrania.mpay.fragment.limit.sbikiosk.KoDepositFragment;
import com.zalrania.mpay.fragment.limit.sbikiosk.KoDepositSBISettlementFragment;
import com.zalrania.mpay.fragment.limit.sbikiosk.KoWtihdrawFragment;
import com.zalrania.mpay.fragment.limit.topup.TopUpRequestFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Nothing in the app opens the limit screens: they are hosted in the dashboard's frame. */
@RunWith(RobolectricTestRunner.class)
public class LimitScreensTest {

    @Test
    public void eachLimitScreenOpens() {
        StubBackend.signIn("AG1001", "Agent@123");
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        // Idling first lets the dashboard finish its own posted start-up before any screen
        // replaces its frame.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment screen : new Fragment[] {new TopUpRequestFragment(), new KioskLimitFragment(),
                new KoDepositFragment(), new KoWtihdrawFragment(), new KoDepositSBISettlementFragment()}) {
            dashboard.getSupportFragmentManager().beginTransaction().replace(R.id.frame, screen).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen.getClass().getSimpleName(), screen.isResumed());
        }
    }
}
