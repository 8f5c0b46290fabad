/*
 * Robolectric tests for the dialog builder, bottom navigation and file picker wrappers, checking
 * which subs each one raises on a module. The nested caller plays that module. Its BA is a child
 * of main's BA, its subs are found by their underscore names, and each sub appends a line to
 * events, so a test can compare exact order and arguments. Each test launches main first so the
 * process BA and application context exist. It then initializes a wrapper with an event name,
 * shows or clicks it, and idles the main looper so posted work runs before asserting.
 */
package de.torviro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;

import belritor.music.m4a.to.mp3.converter.main;

import com.github.angads25.filepicker.model.DialogProperties;
import com.luseen.luseenbottomnavigation.BottomNavigation.BottomNavigationItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WrappersTest {
    /** A B4A module that calls the wrappers: its own BA, made from main's, and subs for their events. */
    public static class caller {
        /**
         * A child BA whose processBA is main's BA and whose subs are invoked on this caller
         * object.
         */
        final BA ba;
        final List<String> events = new ArrayList<>();
        /**
         * Returned by _dlg_onkey; a test sets it to true to make the dialog keep the back key.
         */
        Object keyResult = "";

        caller(BA parent) {
            ba = new BA(parent, this, null, "caller");
            // Every declared method starting with an underscore is stored under its lower-case
            // name without the underscore, so _dlg_onclick is raised as dlg_onclick.
            ba.loadHtSubs(getClass());
        }

        public String _dlg_onclick(int code, int which) {
            events.add("onclick " + code + " " + which);
            return "";
        }

        public String _dlg_onitemclick(int index, boolean checked) {
            events.add("onitemclick " + index + " " + checked);
            return "";
        }

        public String _dlg_onitemselected(int position) {
            events.add("onitemselected " + position);
            return "";
        }

        /**
         * Receives the key code and the key action, and its return value decides whether the
         * dialog consumes the key.
         */
        public Object _dlg_onkey(int keyCode, int action) {
            events.add("onkey " + keyCode + " " + action);
            return keyResult;
        }

        public String _dlg_oncancel() {
            events.add("oncancel");
            return "";
        }

        public String _dlg_ondismiss() {
            events.add("ondismiss");
            return "";
        }

        public String _nav_onnavigationitemclick(int index) {
            events.add("onnavigationitemclick " + index);
            return "";
        }

        public String _picker_onselectedfilepaths(String[] files) {
            events.add("onselectedfilepaths " + Arrays.toString(files));
            return "";
        }
    }

    private caller caller;

    @Before
    public void launchMain() {
        main activity = Robolectric.buildActivity(main.class).setup().get();
        caller = new caller(activity.activityBA);
    }

    private static void idle() {
        // Runs all tasks already queued on the main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog show(AlertDialogBuilder builder) {
        builder.show();
        idle();
        // ShadowDialog keeps the most recently shown dialog, which is how the test reaches the
        // AlertDialog the builder made.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void buttonsRaiseOnClickWithTheirCode() {
        AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.Initialize(caller.ba, "Dlg");
        builder.setTitle("Title").setMessage("Message").setPositiveButton("Yes").setNeutralButton("Later")
                .setNegativeButton("No");
        AlertDialog dialog = show(builder);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The second number is the DialogInterface button constant and the first is the code
        // passed to the sub. Positive -1 gives 1, neutral -3 gives 0 and negative -2 gives -1.
        assertEquals(Arrays.asList("onclick 1 -1", "onclick 0 -3", "onclick -1 -2"), caller.events);

        // A caller with no _onclick sub for the event: the click raises nothing.
        builder.Initialize(caller.ba, "Other");
        show(builder.setPositiveButton("Yes")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The count is still three, from the earlier clicks.
        assertEquals(3, caller.events.size());
    }

    @Test
    public void listsRaiseOnItemSelectedAndOnItemClick() {
        AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.Initialize(caller.ba, "Dlg");
        ListView list = show(builder.setItems(new String[]{"a", "b"}).SetOnItemSelectedListener()).getListView();
        list.performItemClick(null, 1, 1);

        // Columns are an id, a checked flag and a label; row b starts checked.
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "checked", "label"});
        cursor.addRow(new Object[]{1, 0, "a"});
        cursor.addRow(new Object[]{2, 1, "b"});
        builder.Initialize(caller.ba, "Dlg");
        show(builder.setMultiChoiceItemsCursor(cursor, "checked", "label")).getListView().performItemClick(null, 1, 2);
        // The events from both dialogs must be exactly these three, in this order.
        assertEquals(Arrays.asList("onitemselected 0", "onitemclick 1 true", "onitemclick 1 false"), caller.events);
    }

    /**
     * Sends both halves of a back press, then idles so any subs raised by the key, cancel or
     * dismiss run.
     */
    private static void pressBack(DialogInterface dialog) {
        ((AlertDialog) dialog).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) dialog).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void backClosesTheDialogUnlessOnKeyReturnsTrue() {
        AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.Initialize(caller.ba, "Dlg");
        builder.setMessage("Message").SetOnKeyListener().SetOnCancelListener().SetOnDismissListener();
        AlertDialog dialog = show(builder);
        pressBack(dialog);
        assertFalse(dialog.isShowing());
        // Key code 4 is KEYCODE_BACK, with action 0 for down and 1 for up. With the default
        // empty-string result the key is not consumed, so back cancels the dialog and the dismiss
        // follows.
        assertEquals(Arrays.asList("onkey 4 0", "onkey 4 1", "oncancel", "ondismiss"), caller.events);

        // A true result from the key sub consumes back, so a new dialog from the same builder
        // stays open.
        caller.keyResult = true;
        dialog = show(builder);
        pressBack(dialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void setIconFindsTheDrawableByName() {
        AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.Initialize(caller.ba, "Dlg");
        AlertDialog dialog = show(builder.setTitle("Title").setIcon("no_such_drawable"));
        // An unknown drawable name leaves the title icon hidden, while the app's icon drawable
        // below makes it visible.
        assertEquals(View.GONE, dialog.findViewById(android.R.id.icon).getVisibility());
        dialog = show(builder.setIcon("icon"));
        assertEquals(View.VISIBLE, dialog.findViewById(android.R.id.icon).getVisibility());
    }

    @Test
    public void tabClickRaisesNavigationItemClick() {
        BottomNavigationViewWrapper navigation = new BottomNavigationViewWrapper();
        navigation.Initialize(caller.ba, "Nav");
        // The drawable id is looked up by name, and both tabs reuse it.
        int icon = BottomNavigationViewWrapper.GetApplicationDrawableID("icon");
        navigation.addTab(new BottomNavigationItem("Files", Color.BLUE, icon));
        navigation.addTab(new BottomNavigationItem("Player", Color.RED, icon));
        ((ViewGroup) navigation.getObject()).getChildAt(1).performClick();
        idle();
        assertEquals(Arrays.asList("onnavigationitemclick 1"), caller.events);
    }

    @Test
    public void designerCreateViewPutsTheViewInTheBasePanelsPlace() {
        // The parent holds a base panel laid out at 300 by 80, as the designer would place it.
        FrameLayout parent = new FrameLayout(caller.ba.context);
        PanelWrapper base = new PanelWrapper();
        base.setObject(new FrameLayout(caller.ba.context));
        parent.addView(base.getObject(), new FrameLayout.LayoutParams(300, 80));
        BottomNavigationViewWrapper navigation = new BottomNavigationViewWrapper();
        // The designer path: _initialize as declared by Common.DesignerCustomView, then
        // DesignerCreateView with no label or properties.
        navigation._initialize(caller.ba, null, "Nav");
        navigation.DesignerCreateView(base, null, null);
        // The base is replaced rather than added to: the parent still has one child, now the
        // navigation view, which keeps the base's width of 300.
        assertEquals(1, parent.getChildCount());
        assertSame(navigation.getObject(), parent.getChildAt(0));
        assertEquals(300, parent.getChildAt(0).getLayoutParams().width);
    }

    @Test
    public void choosingAFileRaisesSelectedFilePaths() throws Exception {
        // Read access to external storage is granted before the picker opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File folder = new File(caller.ba.context.getCacheDir(), "music");
        folder.mkdirs();
        File song = new File(folder, "song.m4a");
        song.createNewFile();
        FilePickerDialogWrapper picker = new FilePickerDialogWrapper();
        picker.Initialize(caller.ba, "Picker");
        DialogProperties properties = picker.getProperties();
        // Root and offset both point at the new folder, so the list opens there with song.m4a in
        // the row that the click at position 0 expects.
        properties.root = folder;
        properties.offset = folder;
        picker.setProperties(properties);
        picker.show();
        idle();
        ListView list = picker.getObject().findViewById(com.github.angads25.filepicker.R.id.fileList);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // After row 0 is marked, the select button raises the sub with the chosen paths as a
        // String array.
        picker.getObject().findViewById(com.github.angads25.filepicker.R.id.select).performClick();
        idle();
        assertEquals(Arrays.asList("onselectedfilepaths [" + song.getPath() + "]"), caller.events);
    }
}
