/*
 * Wraps a file picker dialog for a BA program. Initialize creates the dialog with the host
 * context, stores the lowercased event prefix, and registers a listener that raises
 * _onselectedfilepaths with the chosen paths as one string array. The other methods pass through
 * to the dialog and need Initialize to have run first.
 */
package de.torviro;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.view.FilePickerDialog;

@BA.Author("Sample Dev (wrapper)")
@BA.ShortName("FilePickerDialog")
@BA.Version(1.01f)
public class FilePickerDialogWrapper extends AbsObjectWrapper<FilePickerDialog> {
    private String eventName;
    private BA ba;
    
    
    public void Initialize(final BA ba, final String EventName) {
        eventName = EventName.toLowerCase(BA.cul);
        this.ba = ba;
        
        FilePickerDialog filePickerDialog = new FilePickerDialog(ba.context);
        // The listener reads this lowercased local copy. For "Pick", it raises
        // "pick_onselectedfilepaths".
        final String eventName = EventName.toLowerCase(BA.cul);
        setObject(filePickerDialog);
        
        
        filePickerDialog.setDialogSelectionListener(new DialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] files) {
                if(ba.subExists(eventName + "_onselectedfilepaths"))
                {
                    BA.Log("lib:Raising.. " + eventName + "_onselectedfilepaths()");
                    // The whole path array goes to the sub as a single argument. Without the sub,
                    // the selection is only logged.
                    ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_onselectedfilepaths", true, new Object[] {files});
                } else {
                    BA.Log("lib: NOTFOUND '" + eventName + "_onselectedfilepaths");
                }
            }
        });
    } 
    
    public DialogProperties getProperties() {
        return getObject().getProperties();
    }
    
    /**
     * Replaces the dialog's settings object with the one given.
     */
    public void setProperties(DialogProperties properties) {
        getObject().setProperties(properties);
    }
    
    public void show() {
        getObject().show();
    }
    
    public void cancel() {
        getObject().cancel();
    }
    
    public void dismiss() {
        getObject().dismiss();
    }
    
    public void closeOptionsMenu() {
        getObject().closeOptionsMenu();
    }
    
    public void openOptionsMenu() {
        getObject().openOptionsMenu();
    }
    
    public void openContextMenu(View view) {
        getObject().openContextMenu(view);
    }
}
