/*
 * Robolectric smoke test that AuditMainActivity, started by a bare intent, sets up without
 * finishing and shows a single LinearLayout as its content.
 */
package com.zalrania.mpay.activity.audit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuditMainActivityTest {

    @Test
    public void itsIntentOpensItsScreen() {
        AuditMainActivity screen = Robolectric.buildActivity(AuditMainActivity.class).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        // android.R.id.content holds only the root of the set layout, so exactly one child is
        // expected.
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof LinearLayout);
        assertFalse(screen.isFinishing());
    }
}
