// Stand-in for the B4A core library: puts a custom view where the designer placed its base panel.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

public class CustomViewWrapper {
    public static void replaceBaseWithView(PanelWrapper base, View view) {
        ViewGroup panel = base.getObject();
        ViewGroup parent = (ViewGroup) panel.getParent();
        int index = parent.indexOfChild(panel);
        parent.removeViewAt(index);
        parent.addView(view, index, panel.getLayoutParams());
    }
}
