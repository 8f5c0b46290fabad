/*
 * Runs the launcher activity. On create it builds the process BA, starts the starter service and
 * prepares a helper for pressing back to exit. The back key goes to that helper instead of closing
 * the activity. The static appFolderName stays empty until _process_globals sets it, which happens
 * when initializeProcessGlobals runs the globals of main, starter and sharelib. Any checked
 * exception from those steps, or from the helper, is rethrown unchecked.
 */
package belritor.music.m4a.to.mp3.converter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.BA;

public class main
        extends Activity {
    /**
     * The tests build the external shared folder path from this value, so it must be set before
     * the starter reads it.
     */
    public static String appFolderName = "";
    /**
     * This BA is made with no parent process BA, so it is the process BA that child BAs, such as
     * the helper's or a test caller's, point back to.
     */
    public BA activityBA;
    public pressbacktoexit pressBackToExit = null;

    // Runs the process globals of every module; starter calls it by reflection when it is created.
    public static void initializeProcessGlobals() {
        try {
            main._process_globals();
            starter._process_globals();
            sharelib._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String _process_globals()
            throws Exception {
        appFolderName = "AudioFiles";
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activityBA = new BA(this, null, null, "belritor.music.m4a.to.mp3.converter", "belritor.music.m4a.to.mp3.converter.main");
        // A start is requested on every create, and the tests take this intent as the next started
        // service.
        startService(new Intent(this, starter.class));
        try {
            this.pressBackToExit = new pressbacktoexit();
            this.pressBackToExit._initialize(this.activityBA, "Press back again to exit");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // Back doesn't close the activity: each press goes to pressbacktoexit, which exits on a quick
    // second press.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        try {
            this.pressBackToExit.showToast();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Returning true consumes the back key, so the activity does not finish unless the helper
        // exits the app.
        return true;
    }
}
