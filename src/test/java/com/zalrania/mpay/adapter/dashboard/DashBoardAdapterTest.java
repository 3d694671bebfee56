/*
 * Robolectric tests of DashBoardAdapter's binding. bind creates a holder with a FrameLayout parent
 * and binds one position by hand, without a RecyclerView. The tests then read which drawable
 * resource each holder's backgrounds were created from: the circle colour across nine tiles, and
 * the icon and title picked from the service name.
 */
package com.zalrania.mpay.adapter.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.zalrania.mpay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DashBoardAdapterTest {

    private final Application context = RuntimeEnvironment.getApplication();

    private DashBoardAdapter.ViewHolder bind(DashBoardAdapter adapter, int position) {
        // View type 0 is passed, and the parent only supplies a context for inflation.
        DashBoardAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void tilesAlternatePurpleAndGreenInStepsOfThreeAndOne() {
        ArrayList<String> names = new ArrayList<>(Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I"));
        DashBoardAdapter adapter = new DashBoardAdapter(context, names);
        // Positions 0 to 8 run purple, green, green, purple, purple, green, green, purple, purple;
        // every position not listed here expects green.
        int[] purple = {0, 3, 4, 7, 8};
        for (int position = 0; position < names.size(); position++) {
            DashBoardAdapter.ViewHolder holder = bind(adapter, position);
            int expected = contains(purple, position) ? R.drawable.round_circle_purple : R.drawable.round_circle_green;
            assertEquals("tile " + position, expected,
                    shadowOf(holder.imageBackground.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void iconIsTheDrawableNamedAfterTheServiceAndNoneForAnUnknownName() {
        DashBoardAdapter adapter = new DashBoardAdapter(context, new ArrayList<>(Arrays.asList("Money Transfer", "Bank Details")));
        DashBoardAdapter.ViewHolder known = bind(adapter, 0);
        assertEquals("Money Transfer", known.itemHeader.getText().toString());
        assertEquals(R.drawable.moneytransfer, shadowOf(known.itemImage.getBackground()).getCreatedFromResId());
        // Bank Details has no matching drawable, so its icon is left with no background.
        assertNull(bind(adapter, 1).itemImage.getBackground());
    }

    /**
     * Linear search of the listed positions; returns false for a value not in the array.
     */
    private static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) return true;
        }
        return false;
    }
}
