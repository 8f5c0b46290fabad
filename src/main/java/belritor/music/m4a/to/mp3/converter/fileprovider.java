/*
 * A class module whose _initialize gives each instance its own BA, built from the caller's BA, and
 * then returns an empty string.
 */
package belritor.music.m4a.to.mp3.converter;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class fileprovider
        extends B4AClass.ImplB4AClass {
    private static HashMap<String, Method> htSubs;

    public String _initialize(BA ba)
            throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "belritor.music.m4a.to.mp3.converter.fileprovider");
            // The table is static, so the first instance fills it and every later instance shares
            // it.
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        return "";
    }
}
