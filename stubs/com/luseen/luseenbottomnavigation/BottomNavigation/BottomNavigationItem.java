// Stand-in for the LuseenBottomNavigation library: one tab's title, colour and icon.
package com.luseen.luseenbottomnavigation.BottomNavigation;

public class BottomNavigationItem {
    final String title;
    final int color;
    final int imageResource;

    public BottomNavigationItem(String title, int color, int imageResource) {
        this.title = title;
        this.color = color;
        this.imageResource = imageResource;
    }
}
