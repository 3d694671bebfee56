package com.zalrania.mpay;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrania.mpay.activity.audit.CreateNewAuditActivity;
import com.zalrania.mpay.constant.AppConstant;
import com.zalrania.mpay.model.AuditStatus;
import com.zalrania.mpay.model.cspLocationResponse.SendCspLoaction;
import com.zalrania.mpay.model.risktype.ResponseFromServerForRisk;
import com.zalrania.mpay.newtworking.ApiClient;
import com.zalrania.mpay.newtworking.ApiService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/**
 * What the audit tests share: audits made and moved through the app's own API calls, the new
 * audit screen opened at a status as the list opens it, and reading and answering the screen.
 */
public final class AuditRun {

    private AuditRun() {
    }

    private static ApiService api() {
        ApiClient.retrofit = null;
        return ApiClient.getClientWithToken().create(ApiService.class);
    }

    /** A new audit of the CSP with this id, moved to status when it is above 1; its AuditID. */
    public static int newAudit(int cspId, int status) {
        try {
            SendCspLoaction location = new SendCspLoaction();
            location.setCspId(cspId);
            location.setLatitude("26.85");
            location.setLongitude("80.95");
            int auditId = api().postDataForCspLocation(location).execute().body().getResult();
            if (status > 1) {
                AuditStatus auditStatus = new AuditStatus();
                auditStatus.setAuditID(auditId);
                auditStatus.setStatus(status);
                api().postAuditStatus(auditStatus).execute();
            }
            return auditId;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The signed-in user's audit with this id as the audit list call returns it. */
    public static com.zalrania.mpay.model.auditList.ResultItem listed(int auditId) {
        try {
            for (com.zalrania.mpay.model.auditList.ResultItem item : api().getAuditList().execute().body().getResult()) {
                if (item.getAuditID() == auditId) {
                    return item;
                }
            }
            throw new AssertionError("audit " + auditId + " is not listed");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public static String risk(int auditId) {
        try {
            ResponseFromServerForRisk risk = api().getRiskDetails(String.valueOf(auditId)).execute().body();
            return risk.getResult().get(0).getRisk();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The new audit screen as the list opens it for an audit at this status. */
    public static CreateNewAuditActivity open(int auditId, int status) {
        AppConstant.AUDITID = auditId;
        Intent intent = new Intent().putExtra("statusID", status).putExtra("cspCode", "");
        CreateNewAuditActivity audit = Robolectric.buildActivity(CreateNewAuditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return audit;
    }

    public static Fragment section(CreateNewAuditActivity audit) {
        return audit.getSupportFragmentManager().findFragmentById(R.id.audit_frame);
    }

    /** Waits for the section's questions and returns the question list. */
    public static RecyclerView questions(CreateNewAuditActivity audit) {
        View root = section(audit).getView();
        RecyclerView list = root.findViewById(R.id.recycler_view);
        StubBackend.waitFor(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    /** Picks option index of question row (and of its sub-question row when sub is 0 or more). */
    public static void answer(RecyclerView list, int row, int sub, int option) {
        View item = list.getChildAt(row);
        if (sub >= 0) {
            RecyclerView subList = item.findViewById(R.id.recycler_view_subQuestion);
            item = subList.getChildAt(sub);
        }
        RadioGroup group = item.findViewById(R.id.radioGroup);
        ((RadioButton) group.getChildAt(option)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void submit(CreateNewAuditActivity audit) {
        section(audit).getView().findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a dialog other than the progress dialog and returns it. */
    public static AlertDialog waitForDialog() {
        StubBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog)
                && ShadowDialog.getLatestDialog().isShowing());
        return latestDialog();
    }

    public static AlertDialog latestDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    /** The latest dialog's message, the dialog then closed. */
    public static String dialogMessage() {
        AlertDialog dialog = waitForDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        ShadowDialog.reset();
        return message;
    }

    public static void clickOk(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
