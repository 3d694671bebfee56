package com.zalrania.mpay;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.zalrania.mpay.activity.LoginActivity;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the stub server once per JVM and points the app's server addresses at it (before
 * URLConstant loads), and waits for the server's answers on the main looper.
 */
public final class StubBackend {

    private StubBackend() {
    }

    public static void start() {
        // Retrofit delivers its callbacks on the main looper, as on a device, only when it takes
        // the JVM for Android; it decides once, when its Platform class first loads.
        System.setProperty("java.vm.name", "Dalvik");
        if (System.getProperty("mpay.base_url") != null) {
            return;
        }
        StubServer server;
        try {
            // A new folder per run for the files the app uploads.
            System.setProperty("mpay.stub.uploads", Files.createTempDirectory("mpay-uploads").toString());
            server = StubServer.start(0, "stubs/server/seed.json");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // Retrofit delivers its callbacks on the main looper, as on a device, only when the VM
        // reads as Dalvik; otherwise they would run on OkHttp's threads.
        System.setProperty("java.vm.name", "Dalvik");
        String url = "http://127.0.0.1:" + server.getPort() + "/";
        System.setProperty("mpay.base_url", url);
        System.setProperty("mpay.base_url_for_data_science", url);
    }

    /** Signs in through the sign-in screen, so later screens run with the user's token. */
    public static void signIn(String user, String password) {
        start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.activity_login_et_user_name)).setText(user);
        ((EditText) login.findViewById(R.id.activity_login_et_password)).setText(password);
        login.findViewById(R.id.activity_login_btn_submit).performClick();
        waitFor(login::isFinishing);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the screen did not get the server's answer in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
