package com.zalrania.mpay.activity;

import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Nothing in the app opens this screen: it starts by its own intent and only shows its layout. */
@RunWith(RobolectricTestRunner.class)
public class EditUserDetailActivityTest {

    @Test
    public void opensWithItsLayout() {
        EditUserDetailActivity screen = Robolectric.buildActivity(EditUserDetailActivity.class).setup().get();
        assertNotNull(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
    }
}
