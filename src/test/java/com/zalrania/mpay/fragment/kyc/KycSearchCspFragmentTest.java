/*
 * Checks the KO code search screen reached from the dashboard tile. A known code fills in the
 * CSP's details, and proceed then replaces the frame with the upload screen. An empty code, an
 * unknown code and a proceed with no fetched CSP are each refused. KycScreens does the sign-in,
 * the tile tap and the search, and the tests wait on the CSP name field because the lookup answers
 * asynchronously.
 */
package com.zalrania.mpay.fragment.kyc;

import static com.zalrania.mpay.StubBackend.waitFor;
import static com.zalrania.mpay.fragment.kyc.KycScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.zalrania.mpay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class KycSearchCspFragmentTest {

    @Test
    public void aKoCodeFillsTheCspAndProceedOpensTheUpload() {
        KycScreens screens = KycScreens.openSearch();
        View frame = screens.dashboard.findViewById(R.id.frame);
        assertTrue(screens.inFrame() instanceof KycSearchCspFragment);

        screens.search("KO1003");
        waitFor(() -> !text(frame, R.id.fragment_kyc_et_csp_name).isEmpty());
        assertEquals("Gupta Mitra Point", text(frame, R.id.fragment_kyc_et_csp_name));
        assertEquals("State Bank", text(frame, R.id.fragment_kyc_et_bank_name));
        assertEquals("Uttar Pradesh", text(frame, R.id.fragment_kyc_et_state));
        assertEquals("Lucknow", text(frame, R.id.fragment_kyc_et_district));
        assertEquals("Chinhat", text(frame, R.id.fragment_kyc_et_loctaion_village));

        // The fragment swap is posted to the main looper, so the looper is idled before checking
        // which fragment sits in the frame.
        screens.dashboard.findViewById(R.id.fragmentkycSearch_btn_proceed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screens.inFrame() instanceof KycUploadFragment);
    }

    @Test
    public void noCodeUnknownCodeAndProceedWithoutACspAreRefused() {
        KycScreens screens = KycScreens.openSearch();
        EditText koCode = screens.dashboard.findViewById(R.id.fragment_kyc_et_ko_code);

        // The error is asserted right after the click, with no wait.
        screens.search("");
        assertEquals("Enter ko code please", koCode.getError().toString());

        // A code typed over a fetched CSP drops it, even when the new code is not found.
        screens.search("KO1003");
        // A CSP is fetched first so that the refused proceed below shows the unknown code cleared
        // it, not that none was ever fetched.
        waitFor(() -> !text(screens.dashboard.findViewById(R.id.frame), R.id.fragment_kyc_et_csp_name).isEmpty());
        screens.search("KO9999");
        waitFor(() -> "No Record Found".equals(ShadowToast.getTextOfLatestToast()));

        screens.dashboard.findViewById(R.id.fragmentkycSearch_btn_proceed).performClick();
        // Proceed is refused with a toast, and the search fragment stays in the frame.
        assertEquals("Not Valid CSP", ShadowToast.getTextOfLatestToast());
        assertTrue(screens.inFrame() instanceof KycSearchCspFragment);
    }
}
