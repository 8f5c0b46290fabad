// Stand-in for the B4A core library: wraps a view and raises its click events.
package anywheresoftware.b4a.objects;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        if (ba.subExists(eventName + "_click")) {
            getObject().setOnClickListener(v -> ba.raiseEvent(getObject(), eventName + "_click"));
        }
        if (ba.subExists(eventName + "_longclick")) {
            getObject().setOnLongClickListener(v -> {
                ba.raiseEvent(getObject(), eventName + "_longclick");
                return true;
            });
        }
    }
}
