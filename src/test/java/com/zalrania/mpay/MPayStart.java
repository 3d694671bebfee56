/*
 * Starts the stub server, opens the sign-in launcher screen under Robolectric and prints the
 * stub's address and each visible field and text on that screen, walking the view tree down from
 * the window's decor view.
 */
package com.zalrania.mpay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.zalrania.mpay.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the stub server comes up and the launcher, LoginActivity, opens under Robolectric as
 * a device would open it; what the screen shows is printed. Run with README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class MPayStart {

    @Test
    public void start() {
        StubBackend.start();
        System.out.println("Stub server: " + System.getProperty("mpay.base_url"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        System.out.println("Screen: " + login.getClass().getSimpleName());
        print(login.getWindow().getDecorView(), "  ");
    }

    /**
     * Prints a view and then, depth first, its children at the same indent; a view that is not
     * visible is skipped together with its whole subtree.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A text input layout prints its hint and returns, so the EditText inside it is not
        // printed a second time.
        if (view instanceof TextInputLayout) {
            System.out.println(indent + "[field] " + ((TextInputLayout) view).getHint());
            return;
        }
        // EditText extends TextView, so it has to be tested first and prints its hint; other text
        // views print only when their text is not empty.
        if (view instanceof EditText) {
            System.out.println(indent + "[field] " + ((EditText) view).getHint());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
