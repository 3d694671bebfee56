/*
 * Shows each string of items as one page of a ViewPager and lets the user jump to any page through
 * a dropdown list. instantiateItem inflates a page, and a tap on its row toggles one PopupWindow,
 * held in pop and shared by all pages, that lists every item below mainlayout. Picking an entry
 * dismisses the popup and sets the pager's current item to that index, and destroyItem removes
 * page views again. The selectedItem and rowSelectedItem fields are overwritten by each
 * instantiateItem call, so they always refer to the page built last.
 */
package com.zalrania.mpay.adapter;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalrania.mpay.R;

public class CustomTabSelectionAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private RelativeLayout rowSelectedItem;
    ViewPager viewPager;
    private String[] items;
    TextView selectedItem;
    /**
     * Only one popup exists at a time; null means none is open, and every path that dismisses it
     * also sets it back to null.
     */
    PopupWindow pop;
    View mainlayout;

    public CustomTabSelectionAdapter(Context context, ViewPager viewPager, RelativeLayout mainlayout, String[] items) {
        this.context = context;
        this.viewPager = viewPager;
        this.mainlayout = mainlayout;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, because instantiateItem returns the inflated view
        // itself as the page object.
        return view == object;
    }

    int temp;
    Animation fadeIn;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching to the container, so the next steps add it explicitly, as a
        // PagerAdapter's instantiateItem is expected to do.
        View view = layoutInflater.inflate(R.layout.swipe_layout, container, false);

        rowSelectedItem = view.findViewById(R.id.row_selected_item);
        selectedItem = view.findViewById(R.id.text);

        selectedItem.setText(items[position]);
        container.addView(view);

        rowSelectedItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View inflatedView = inflater.inflate(R.layout.popup_layout, null);
                ListView list = inflatedView.findViewById(R.id.list);

                ArrayAdapter<String> adapter =
                        new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items);
                list.setAdapter(adapter);

                // A tap with no popup open shows it, and a tap while one is open only closes it,
                // so the row acts as a toggle.
                if (pop == null) {
                    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

                    Display display = wm.getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    int width = size.x;
                    int height = size.y;
                    pop = new PopupWindow(inflatedView);
                    // Screen width less 40 px, together with the 20 px x-offset below, leaves a 20
                    // px margin on each side; on a 1080 px wide display the popup is 1040 px wide
                    // and starts at x = 20.
                    pop.setWidth(width - 40);
                    pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    pop.showAsDropDown(mainlayout, 20, 0);
                    pop.setOutsideTouchable(true);
                    pop.setFocusable(false);
                } else {
                    pop.dismiss();
                    pop = null;
                }

                // The list shows the same items array as the pager, so the tapped list position is
                // also the page index to select.
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        pop.dismiss();
                        // Cleared so the next row tap opens a fresh popup instead of taking the
                        // close branch.
                        pop = null;

                        Log.d("option clicked", "option clicked");
                        Log.d("position", String.valueOf(parent.getSelectedItemPosition()));
                        //set the viewpager position
                        viewPager.setCurrentItem(position);
                    }
                });
            }
        });

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of swipe_layout to be a RelativeLayout; any other root type
        // throws ClassCastException here.
        container.removeView((RelativeLayout) object);
    }

    public String getSelectedItem(int position) {
        // Indexes items directly, so a position outside 0 to getCount() - 1 throws
        // ArrayIndexOutOfBoundsException.
        return items[position];
    }

    public int getPosition() {
        return temp;
    }

    /**
     * Dismisses and clears the shared popup only if it exists and is showing; otherwise nothing
     * changes.
     */
    public void closeOpenPopUp() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }
    }

    public String getTitle() {
        // Reads the label of the most recently instantiated page, which need not be the page on
        // screen, since the pager also builds neighbouring pages; throws NullPointerException if
        // no page has been built yet.
        return selectedItem.getText().toString();
    }
}
