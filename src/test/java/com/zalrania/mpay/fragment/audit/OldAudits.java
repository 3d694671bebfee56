package com.zalrania.mpay.fragment.audit;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.zalrania.mpay.R;
import com.zalrania.mpay.StubBackend;
import com.zalrania.mpay.activity.DashBoardActivity;
import com.zalrania.mpay.constant.URLConstant;
import com.zalrania.mpay.preference.AppSharedPreference;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Hosts the older audit screens as the dashboard would, and reads or makes server state for their tests. */
final class OldAudits {

    private OldAudits() {
    }

    /** The signed-in agent's dashboard, with its home screen shown. */
    static DashBoardActivity dashboard() {
        StubBackend.signIn("AG1001", "Agent@123");
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return dashboard;
    }

    /** Puts the screen in the frame under the back stack name a dashboard tile uses ("Home"). */
    static void host(DashBoardActivity dashboard, Fragment screen, String backStackName) {
        dashboard.getSupportFragmentManager().beginTransaction().replace(R.id.frame, screen)
                .addToBackStack(backStackName).commit();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment inFrame(DashBoardActivity dashboard) {
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** A new audit of the CSP, made on the server as the CSP search's Proceed makes it; its UID. */
    static String newAudit(Context context, int cspId) throws Exception {
        JSONObject answer = call(context, "POST", "Audit/Audit_Add",
                new JSONObject().put("CSPID", cspId).put("Lat", 26.85).put("Lon", 80.95));
        return answer.getString("Result");
    }

    /** The server's answer to the call, made with the signed-in user's token. */
    static JSONObject call(Context context, String method, String path, JSONObject body) throws IOException, org.json.JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(URLConstant.BASE_URL + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("UserToken", AppSharedPreference.getString("user_token", "", context));
        connection.setRequestProperty("Content-Type", "application/json");
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
