/*
 * Drives the audit sign-on screen end to end against the stub backend. Each test hosts the
 * fragment for a freshly created audit and fills its amount, date, payment mode, banks and
 * deposit-to fields through the real views. It submits with a click and waits for the frame to
 * switch to the CSP image upload screen. It then calls open() again on the same audit_uid, so a
 * new fragment loads the saved values from the server and the test checks they were read back. The
 * setup order matters: the dashboard signs in, the audit UID is stored, and only then is the
 * screen hosted.
 */
package com.zalrania.mpay.fragment.audit;

import static com.zalrania.mpay.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalrania.mpay.R;
import com.zalrania.mpay.activity.DashBoardActivity;
import com.zalrania.mpay.adapter.audit.signon.PaymentModeListAdapter;
import com.zalrania.mpay.preference.AppSharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuditSignOnFragmentTest {

    private DashBoardActivity dashboard;
    private AuditSignOnFragment signOn;

    @Before
    public void hostTheSignOnForANewAudit() throws Exception {
        dashboard = OldAudits.dashboard();
        // The UID must be in the preference before open() runs, because the fragment is created
        // for whatever audit audit_uid names at that moment.
        AppSharedPreference.putString("audit_uid", OldAudits.newAudit(dashboard, 2), dashboard);
        open();
    }

    /** Opens the screen for the audit in audit_uid and waits for the server's lists. */
    private void open() {
        signOn = new AuditSignOnFragment();
        OldAudits.host(dashboard, signOn, "Home");
        // The relationship spinner's adapter is the readiness marker. The tests read the other
        // spinners' adapters right after open(), so they rely on those adapters being set by the
        // same time.
        waitFor(() -> spinner(R.id.fragment_audit_sign_on_spn_relationship_fia).getAdapter() != null);
    }

    private View view(int id) {
        // Looks the view up on each call, so after open() replaces the fragment the helpers reach
        // the new screen's views rather than the old ones.
        return signOn.getView().findViewById(id);
    }

    private Spinner spinner(int id) {
        return (Spinner) view(id);
    }

    private EditText text(int id) {
        return (EditText) view(id);
    }

    private boolean shown(int id) {
        return view(id).isShown();
    }

    /** The text the spinner shows for its entry at position. */
    private static String entry(Spinner spinner, int position) {
        // Renders the adapter's own row view with no recycled view and reads its txt_item_spinner
        // text. Entries are therefore matched on what the user would see, not on the model
        // objects.
        return ((TextView) spinner.getAdapter().getView(position, null, spinner).findViewById(R.id.txt_item_spinner))
                .getText().toString();
    }

    /** Picks the spinner's entry with that name, as a tap on it would. */
    private void pick(int spinnerId, String name) {
        Spinner spinner = spinner(spinnerId);
        // A linear scan where the first entry whose shown text equals the name wins. A missing
        // name ends the test with an AssertionError that names it.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (name.equals(entry(spinner, i))) {
                spinner.setSelection(i);
                // Spinner selection listeners are delivered through the main looper. Idling runs
                // them here, so fields that show or hide with the choice are settled before the
                // next assertion.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no entry " + name);
    }

    private String selected(int spinnerId) {
        // Reads the shown text at the selected position, so a read-back check compares names and
        // not indexes that may differ between loads.
        return entry(spinner(spinnerId), spinner(spinnerId).getSelectedItemPosition());
    }

    private void submit() {
        view(R.id.fragment_audit_sign_on_btn_submit).performClick();
        // Idling after the click lets the validation toast, field errors and any fragment
        // transaction posted by submit take effect before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPaidChequeToFiaIsStoredReadBackAndLeadsToTheImageUpload() {
        PaymentModeListAdapter modes = (PaymentModeListAdapter) spinner(R.id.fragment_audit_sign_on_spn_payment_mode).getAdapter();
        // The payment-mode list is expected to hold eight entries, with Cash at position 1.
        assertEquals(8, modes.getCount());
        assertEquals("Cash", modes.getItem(1).getName());
        // The deposit-bank spinner is expected to hold three entries and the from-bank spinner
        // four.
        assertEquals(3, spinner(R.id.fragment_audit_sign_on_spn_deposit_bank).getAdapter().getCount());
        assertEquals(4, spinner(R.id.fragment_audit_sign_on_spn_from_bank).getAdapter().getCount());

        text(R.id.fragment_audit_sign_on_et_amount).setText("1850.75");
        text(R.id.fragment_audit_sign_on_et_date_deposit).setText("03-12-2026");
        pick(R.id.fragment_audit_sign_on_spn_payment_mode, "Cheque");
        // With the default deposit-to choice, Cheque shows the cheque number and both bank rows.
        // The next assertion checks that the branch code and the other-party block stay hidden.
        assertTrue(shown(R.id.fragment_audit_sign_on_til_cheque_number) && shown(R.id.fragment_audit_sign_on_ll_from_bank)
                && shown(R.id.fragment_audit_sign_on_ll_deposit_bank));
        assertTrue(!shown(R.id.fragment_audit_sign_on_til_branch_code) && !shown(R.id.fragment_audit_sign_on_ll_others_parameters));
        pick(R.id.fragment_audit_sign_on_spn_deposit_bank, "Gramin Seva Network - Indian Bank");
        pick(R.id.fragment_audit_sign_on_spn_from_bank, "Bank of Baroda");
        text(R.id.fragment_audit_sign_on_et_cheque_number).setText("004512");
        submit();
        // The upload screen appearing in the frame is the only sign the submit succeeded.
        waitFor(() -> OldAudits.inFrame(dashboard) instanceof AuditUploadCspImageFragment);

        open();
        // The reopened screen fills its fields asynchronously, so the test waits for the amount
        // before it reads anything.
        waitFor(() -> text(R.id.fragment_audit_sign_on_et_amount).length() > 0);
        // The stored amount comes back as a whole number: 1850.75 is read back as "1851".
        assertEquals("1851", text(R.id.fragment_audit_sign_on_et_amount).getText().toString());
        assertEquals("03-12-2026", text(R.id.fragment_audit_sign_on_et_date_deposit).getText().toString());
        assertEquals("Cheque", selected(R.id.fragment_audit_sign_on_spn_payment_mode));
        assertEquals("Gramin Seva Network - Indian Bank", selected(R.id.fragment_audit_sign_on_spn_deposit_bank));
        assertEquals("Bank of Baroda", selected(R.id.fragment_audit_sign_on_spn_from_bank));
        assertEquals("004512", text(R.id.fragment_audit_sign_on_et_cheque_number).getText().toString());
        // The FIA radio button was never clicked, yet it is read back as checked, so the default
        // deposit-to choice is saved with the rest.
        assertEquals(R.id.fragment_audit_sign_on_rb_deposit_to_fia,
                ((RadioGroup) view(R.id.fragment_audit_sign_on_rg_deposit_to)).getCheckedRadioButtonId());
    }

    @Test
    public void thePaidChecksFireInTheCodesOrderPerModeAndDepositTo() {
        // Every submit here fails on exactly one check. Each fix moves the failure to the next
        // check, which pins the order in which they run: amount, amount above zero, date, mode,
        // deposit bank, from bank, IMPS number.
        submit();
        // An empty amount is reported as an error on the field itself, while the later checks
        // report through toasts.
        assertEquals("Amount Required!", text(R.id.fragment_audit_sign_on_et_amount).getError().toString());
        text(R.id.fragment_audit_sign_on_et_amount).setText("0");
        submit();
        assertEquals("Amount must be greator than 0", ShadowToast.getTextOfLatestToast());
        text(R.id.fragment_audit_sign_on_et_amount).setText("700");
        submit();
        assertEquals("Required deposit date", ShadowToast.getTextOfLatestToast());
        text(R.id.fragment_audit_sign_on_et_date_deposit).setText("01-12-2026");
        submit();
        assertEquals("Select Mode of payment", ShadowToast.getTextOfLatestToast());
        pick(R.id.fragment_audit_sign_on_spn_payment_mode, "IMPS");
        submit();
        assertEquals("Select Deposit Bank", ShadowToast.getTextOfLatestToast());
        pick(R.id.fragment_audit_sign_on_spn_deposit_bank, "Zalrania BC Services - State Bank");
        submit();
        assertEquals("Select From Bank", ShadowToast.getTextOfLatestToast());
        pick(R.id.fragment_audit_sign_on_spn_from_bank, "State Bank");
        submit();
        // The IMPS number is never filled in. Switching to Other and Cash below removes that
        // requirement, so the submit goes on to the branch checks instead.
        assertEquals("IMPS Required!", text(R.id.fragment_audit_sign_on_et_imps_number).getError().toString());

        // Other: no deposit bank; Cash asks for the branch code and name, then the other party.
        view(R.id.fragment_audit_sign_on_rb_deposit_to_other).performClick();
        assertTrue(shown(R.id.fragment_audit_sign_on_ll_others_parameters));
        pick(R.id.fragment_audit_sign_on_spn_payment_mode, "Cash");
        // Under Other, Cash hides both bank rows and shows branch code and branch name. The bank
        // checks that failed above therefore no longer apply.
        assertTrue(!shown(R.id.fragment_audit_sign_on_ll_deposit_bank) && !shown(R.id.fragment_audit_sign_on_ll_from_bank));
        assertTrue(shown(R.id.fragment_audit_sign_on_til_branch_code) && shown(R.id.fragment_audit_sign_on_til_branch_name));
        submit();
        // Only the branch code is reported; the branch name is filled together with it before the
        // next submit, so its own check is never exercised.
        assertEquals("Branch Code Required!", text(R.id.fragment_audit_sign_on_et_branch_code).getError().toString());
        text(R.id.fragment_audit_sign_on_et_branch_code).setText("LKO002");
        text(R.id.fragment_audit_sign_on_et_branch_name).setText("Alambagh Branch");
        submit();
        assertEquals("Beneficiary Name Required!", text(R.id.fragment_audit_sign_on_et_beneficiary_name).getError().toString());
        text(R.id.fragment_audit_sign_on_et_beneficiary_name).setText("Verma Seva Kendra");
        submit();
        assertEquals("Contact number Required!", text(R.id.fragment_audit_sign_on_et_contact_number).getError().toString());
        text(R.id.fragment_audit_sign_on_et_contact_number).setText("9822222222");
        submit();
        assertEquals("Select Relationship with FIA", ShadowToast.getTextOfLatestToast());
        pick(R.id.fragment_audit_sign_on_spn_relationship_fia, "Partner");
        submit();
        // The relationship is the last check under Other. Once it is picked, the submit reaches
        // the upload screen.
        waitFor(() -> OldAudits.inFrame(dashboard) instanceof AuditUploadCspImageFragment);

        open();
        // The wait is on the beneficiary name because the amount was already set before switching.
        // The name appears only once the other-party details have loaded.
        waitFor(() -> text(R.id.fragment_audit_sign_on_et_beneficiary_name).length() > 0);
        assertEquals(R.id.fragment_audit_sign_on_rb_deposit_to_other,
                ((RadioGroup) view(R.id.fragment_audit_sign_on_rg_deposit_to)).getCheckedRadioButtonId());
        assertEquals("Cash", selected(R.id.fragment_audit_sign_on_spn_payment_mode));
        assertEquals("LKO002", text(R.id.fragment_audit_sign_on_et_branch_code).getText().toString());
        assertEquals("Partner", selected(R.id.fragment_audit_sign_on_spn_relationship_fia));
    }

    @Test
    public void focNeedsNoPaymentDetailsAndIsReadBackAsFoc() {
        view(R.id.fragment_audit_sign_on_rb_foc).performClick();
        // FOC hides the whole payment block. The submit that follows passes with no amount, date
        // or mode entered.
        assertTrue(!shown(R.id.fragment_audit_sign_on_ll_main_view));
        submit();
        waitFor(() -> OldAudits.inFrame(dashboard) instanceof AuditUploadCspImageFragment);

        open();
        // The wait is for the FOC radio button itself, since the reopened screen has no payment
        // field to wait on.
        waitFor(() -> ((RadioGroup) view(R.id.fragment_audit_sign_on_rg_signon_type)).getCheckedRadioButtonId()
                == R.id.fragment_audit_sign_on_rb_foc);
        assertTrue(!shown(R.id.fragment_audit_sign_on_ll_main_view));
    }

    @Test
    public void anAmountOfOnlyAPointIsRefused() {
        // A lone point is not treated as a missing amount. It passes the "Amount Required!" check
        // and is refused by the greater-than-zero check, with the same toast as "0".
        text(R.id.fragment_audit_sign_on_et_amount).setText(".");
        submit();
        assertEquals("Amount must be greator than 0", ShadowToast.getTextOfLatestToast());
    }
}
