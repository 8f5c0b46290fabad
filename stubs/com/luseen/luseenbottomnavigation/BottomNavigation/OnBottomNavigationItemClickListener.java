// Stand-in for the LuseenBottomNavigation library: told the index of a tapped tab.
package com.luseen.luseenbottomnavigation.BottomNavigation;

public interface OnBottomNavigationItemClickListener {
    void onNavigationItemClick(int index);
}
