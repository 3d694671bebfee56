package com.sa90.materialarcmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the Material Arc Menu library's ArcMenu: a layout whose items (its children) are
 * hidden while it is closed and shown while it is open. A tap on the menu or toggleMenu() opens
 * or closes it.
 */
public class ArcMenu extends FrameLayout {

    private boolean menuOpened;

    public ArcMenu(Context context) {
        this(context, null);
    }

    public ArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleMenu();
            }
        });
    }

    /** An item added while closed starts hidden. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setVisibility(menuOpened ? VISIBLE : GONE);
    }

    public boolean isMenuOpened() {
        return menuOpened;
    }

    public void toggleMenu() {
        menuOpened = !menuOpened;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(menuOpened ? VISIBLE : GONE);
        }
    }
}
