// Stand-in for the LuseenBottomNavigation library: a bar of tabs, each showing its item's title and
// icon; tapping one selects it and tells the listener. It can follow a ViewPager and lead it.
package com.luseen.luseenbottomnavigation.BottomNavigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * Adds one plain TextView per item, weighted equally, and restyles every tab after most setters:
 * the selected tab gets the active text size and colour, and the bar takes the selected item's
 * colour when colored backgrounds are on. Taps and pager page changes both go through selectTab,
 * which moves the pager only when its page differs, so they never loop; only taps reach the
 * listener.
 */
public class BottomNavigationView extends LinearLayout {
    private final ArrayList<BottomNavigationItem> items = new ArrayList<>();
    private OnBottomNavigationItemClickListener listener;
    private ViewPager viewPager;
    private int[] colors;
    private int[] inactiveColors;
    private int activeColor = Color.BLACK;
    private boolean withText = true;
    private boolean coloredBackground = true;
    private boolean willNotRecreate;
    private float textActiveSize = 14;
    private float textInactiveSize = 12;
    private Typeface font;
    private int selected;

    public BottomNavigationView(Context context) {
        super(context);
        setElevation(8 * getResources().getDisplayMetrics().density);
    }

    public void setOnBottomNavigationItemClickListener(OnBottomNavigationItemClickListener listener) {
        this.listener = listener;
    }

    public void addTab(BottomNavigationItem item) {
        final int index = items.size();
        items.add(item);
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, item.imageResource, 0, 0);
        tab.setOnClickListener(v -> {
            selectTab(index);
            if (listener != null) {
                listener.onNavigationItemClick(index);
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        update();
    }

    public void selectTab(int index) {
        selected = index;
        if (viewPager != null && viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index);
        }
        update();
    }

    private void update() {
        for (int i = 0; i < items.size(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean active = i == selected;
            tab.setText(withText ? items.get(i).title : "");
            tab.setTextSize(active ? textActiveSize : textInactiveSize);
            tab.setTypeface(font);
            if (colors != null) {
                tab.setTextColor(active ? colors[i] : inactiveColors[i]);
            } else {
                tab.setTextColor(active ? activeColor : Color.GRAY);
            }
        }
        setBackgroundColor(coloredBackground && !items.isEmpty() ? items.get(selected).color : Color.WHITE);
    }

    public void isWithText(boolean value) {
        withText = value;
        update();
    }

    public void disableShadow() {
        setElevation(0);
    }

    public void setItemActiveColorWithoutColoredBackground(int color) {
        activeColor = color;
        update();
    }

    public void isColoredBackground(boolean value) {
        coloredBackground = value;
        update();
    }

    public void setTextActiveSize(float size) {
        textActiveSize = size;
        update();
    }

    public void setTextInactiveSize(float size) {
        textInactiveSize = size;
        update();
    }

    public float getTextActiveSize() {
        return textActiveSize;
    }

    public float getTextInactiveSize() {
        return textInactiveSize;
    }

    public void setFont(Typeface font) {
        this.font = font;
        update();
    }

    public void willNotRecreate(boolean value) {
        willNotRecreate = value;
    }

    public void setUpWithViewPager(ViewPager viewPager, int[] colors, int[] inactiveColors) {
        this.viewPager = viewPager;
        this.colors = colors;
        this.inactiveColors = inactiveColors;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        update();
    }

    /** Call after setUpWithViewPager: the pager then ignores swipes and moves only with the tabs. */
    public void disableViewPagerSlide() {
        viewPager.setOnTouchListener((v, event) -> true);
    }
}
