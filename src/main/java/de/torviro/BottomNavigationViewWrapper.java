/*
 * Wraps a bottom navigation bar view so a BA program can create it in code or place it through the
 * designer, and receive tab taps as the _onnavigationitemclick sub. _initialize creates the view,
 * stores the host and the lowercased event prefix, registers the click listener, and then calls
 * the ViewWrapper base setup. Initialize leads into _initialize. The remaining methods pass
 * straight through to the wrapped view, so they need initialization to have run first.
 */
package de.torviro;

import android.content.res.Resources;
import android.graphics.Typeface;

import androidx.viewpager.widget.ViewPager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CustomViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import com.luseen.luseenbottomnavigation.BottomNavigation.BottomNavigationItem;
import com.luseen.luseenbottomnavigation.BottomNavigation.BottomNavigationView;
import com.luseen.luseenbottomnavigation.BottomNavigation.OnBottomNavigationItemClickListener;

@BA.Author("Sample Dev (wrapper)")
@BA.ShortName("BottomNavigation")
@BA.Version(1.10f)
public class BottomNavigationViewWrapper extends ViewWrapper<BottomNavigationView> implements Common.DesignerCustomView {
    private BA ba;
    private String eventName;
    
    /**
     * Maps a drawable name to its resource id in the app package, or 0 when no such drawable
     * exists.
     */
    public static int GetApplicationDrawableID(String name) {
        Resources resources = BA.applicationContext.getResources();
        return resources.getIdentifier(name, "drawable", BA.packageName);
    }    

    /**
     * Puts this view in place of the designer's placeholder panel, so the view must already exist.
     * lw and props are not read.
     */
    public void DesignerCreateView(PanelWrapper base, LabelWrapper lw, Map props) {
        CustomViewWrapper.replaceBaseWithView(base, getObject());
    }
    
    public void Initialize(BA ba, String eventName) {
        // The null fills the object argument, which _initialize does not use.
        _initialize(ba, null, eventName);
    }
    
    public void _initialize(final BA ba, Object obj, final String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
        this.ba = ba;
        
        BottomNavigationView bottomNavigationView = new BottomNavigationView(ba.context);
        String eventName2 = eventName.toLowerCase(BA.cul);
        // setObject comes before the listener and base setup because both act on the stored view.
        setObject(bottomNavigationView);
        
        bottomNavigationView.setOnBottomNavigationItemClickListener(new OnBottomNavigationItemClickListener() {
            @Override
            public void onNavigationItemClick(int index) {
                // For example, a tap on tab 2 raises <prefix>_onnavigationitemclick with 2.
                // Without the sub, the tap is only logged.
                if(ba.subExists(eventName2 + "_onnavigationitemclick"))
                {
                    BA.Log("lib:Raising.. " + eventName2 + "_onnavigationitemclick()");
                    ba.raiseEventFromDifferentThread(this, null, 0, eventName2 + "_onnavigationitemclick", true, new Object[] {index});
                    
                } else {
                    BA.Log("lib: NOTFOUND '" + eventName2 + "_onnavigationitemclick");
                }
            }
        });        
        
        // Runs after setObject so the base class works on the new view. It receives the same
        // lowercased prefix.
        innerInitialize(ba, eventName2, true);
    }

    public void addTab(BottomNavigationItem item) {
        getObject().addTab(item);
    }
    
    public void isWithText(boolean value) {
        getObject().isWithText(value);
    }
    
    public void disableShadow() {
        getObject().disableShadow();
    }
    
    public void setItemActiveColorWithoutColoredBackground(int color) {
         getObject().setItemActiveColorWithoutColoredBackground(color);
    }
    
    public void isColoredBackground(boolean value) {
        getObject().isColoredBackground(value);
    }
    
    public void setTextActiveSize(float size) {
        getObject().setTextActiveSize(size);
    }
    
    public void setTextInactiveSize(float size) {
        getObject().setTextInactiveSize(size);
    }
    
    public void setFont(Typeface typeface) {
        getObject().setFont(typeface);
    }
    
    public float getTextActiveSize() {
        return getObject().getTextActiveSize();
    }
    
    public float getTextInactiveSize() {
        return getObject().getTextInactiveSize();
    }
    
    public void willNotRecreate(boolean value) {
        getObject().willNotRecreate(value);
    }
    
    /**
     * Both color arrays are passed on unchanged to the view.
     */
    public void setUpWithViewPager(ViewPager viewPager, int[] colors, int[] inactiveColors) {
        getObject().setUpWithViewPager(viewPager, colors, inactiveColors);
    }
    
    public void disableViewPagerSlide() {
        getObject().disableViewPagerSlide();
    }
    
    public void selectTab(int currentItem) {
        getObject().selectTab(currentItem);
    }
}
