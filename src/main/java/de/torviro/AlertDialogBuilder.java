/*
 * Wraps an AlertDialog.Builder so a BA-hosted program can build a dialog through chained calls and
 * get user actions back as named subs. Initialize stores the lowercased event prefix and the BA
 * instance, then creates the builder. Every other method works on that builder and returns the
 * wrapper itself. Each method that installs a listener builds the sub name as prefix plus a fixed
 * suffix and raises the event only when ba.subExists finds that sub. All list variants share the
 * _onitemclick sub, and all three buttons share _onclick.
 */
package de.torviro;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

@BA.Author("Sample Dev (wrapper)")
@BA.ShortName("AlertDialogBuilder")
@BA.Version(1.0f)
public class AlertDialogBuilder extends AbsObjectWrapper<AlertDialog.Builder> {
    /**
     * Lowercased prefix for every raised sub name. Initialize sets it once, and each listener
     * reads it when it fires.
     */
    private String eventName;
    /**
     * Host instance used to look up and raise subs. Listeners read it when the event happens, not
     * when they are registered.
     */
    private BA ba;    

    
    public void Initialize(BA ba, final String EventName) {
        // BA.cul lowercasing lets the prefix match however the caller cased it. For example, "Dlg"
        // becomes "dlg", so a key press looks for "dlg_onkey".
        eventName = EventName.toLowerCase(BA.cul);
        this.ba = ba;        
        // The builder needs the host context. It has to exist before any other method runs,
        // because they all start from getObject().
        AlertDialog.Builder ad = new AlertDialog.Builder(ba.context);
        setObject(ad);
    } 
    
    /**
     * The key listener's return value decides whether the key counts as handled. Without an _onkey
     * sub, handled stays false.
     */
    public AlertDialogBuilder SetOnKeyListener() {
        getObject().setOnKeyListener(new DialogInterface.OnKeyListener() {
           @Override
           public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean handled = false;
                if (ba.subExists(eventName + "_onkey")) {
                    BA.Log("lib:Raising.. " + eventName + "_onkey()");
                    // Both the key code and the action come from the KeyEvent. The action
                    // separates press from release, so the sub can react to only one of them.
                    Object res = ba.raiseEvent(this, eventName + "_onkey", event.getKeyCode(), event.getAction());
                    // Only a sub that returns True handles the key; any other result lets it
                    // through to the dialog.
                    if (Boolean.TRUE.equals(res))
                        handled = true;
                }
                return handled;
            }
        
        });
        return this;
    }
    
    /**
     * Fires when the dialog is cancelled, for example by the back key while the dialog is
     * cancelable. The sub gets no arguments.
     */
    public AlertDialogBuilder SetOnCancelListener() {
        getObject().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (ba.subExists(eventName + "_oncancel")) {
                    BA.Log("lib:Raising.. " + eventName + "_oncancel()");
                    ba.raiseEvent(this, eventName + "_oncancel");                    
                }
            }
        });
        return this;
    }
    
    /**
     * Android dismisses the dialog after a cancel as well. If both subs exist, a cancel raises
     * _oncancel and then _ondismiss.
     */
    public AlertDialogBuilder SetOnDismissListener() {
        getObject().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (ba.subExists(eventName + "_ondismiss")) {
                    BA.Log("lib:Raising.. " + eventName + "_ondismiss()");
                    ba.raiseEvent(this, eventName + "_ondismiss");                    
                }
            }
        });
        return this;
    }
    
    /**
     * Raises <event>_onitemselected with the position, and <event>_onnothingselected.
     */
    public AlertDialogBuilder SetOnItemSelectedListener() {
        // Only the list position pos is passed on; the row id is dropped.
        getObject().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
              public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                  if (ba.subExists(eventName + "_onitemselected")) {
                      BA.Log("lib:Raising.. " + eventName + "_onitemselected()");
                      ba.raiseEvent(this, eventName + "_onitemselected", pos);
                  }
              }

              public void onNothingSelected(AdapterView<?> parent) {
                  if (ba.subExists(eventName + "_onnothingselected")) {
                      BA.Log("lib:Raising.. " + eventName + "_onnothingselected()");
                      ba.raiseEvent(this, eventName + "_onnothingselected");
                  }
              }
          }
        );        
        return this;        
    }
    

    /**
     * Checked state and labels come from the named cursor columns; each toggle raises
     * <event>_onitemclick with the row index and the new checked state.
     */
    public AlertDialogBuilder setMultiChoiceItemsCursor(Cursor cursor, String isCheckedColumn, String labelColumn) {        
        // The list reads its rows from this cursor, so the cursor has to stay open while the
        // dialog is shown. The value which is the row index within the cursor.
        getObject().setMultiChoiceItems(cursor, isCheckedColumn, labelColumn, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                if (ba.subExists(eventName + "_onitemclick")) {
                    BA.Log("lib:Raising.. " + eventName + "_onitemclick()");
                    ba.raiseEvent(this, eventName + "_onitemclick", which, isChecked);
                }
            }
        });
        return this;
    }
    
    
    /**
     * SelectedItems gives the starting checked state by position, so it should be as long as
     * items.
     */
    public AlertDialogBuilder setMultiChoiceItems(String[] items, boolean[] SelectedItems) {
        // Copies each String into the CharSequence array the builder takes. count tracks the slot,
        // so ["A","B"] fills slots 0 and 1.
        CharSequence[] listItems = new CharSequence[items.length];
        int count=0;
       
        for (String str : items) {
            listItems[count] = str;
            count++;
        }
        
        getObject().setMultiChoiceItems(listItems, SelectedItems, 
          new DialogInterface.OnMultiChoiceClickListener() {
              public void onClick(DialogInterface dialog, int item, boolean isChecked) {
                  // Same sub and argument order as the cursor variant: the index, then the new
                  // checked state.
                  if (ba.subExists(eventName + "_onitemclick")) {
                    BA.Log("lib:Raising.. " + eventName + "_onitemclick()");
                    ba.raiseEvent(this, eventName + "_onitemclick", item, isChecked);                    
                  }
              }
          });
        return this;
    }        
    
    /**
     * A plain list: a tap picks an item and closes the dialog. The second argument is always true,
     * so one sub signature serves both plain and multi-choice lists.
     */
    public AlertDialogBuilder setItems(String[] items) {
        CharSequence[] selItems = new CharSequence[items.length];
        int count=0;
       
        for (String str : items) {
            selItems[count] = str;
            count++;
        }
        
        getObject().setItems(selItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (ba.subExists(eventName + "_onitemclick")) {
                            BA.Log("lib:Raising.. " + eventName + "_onitemclick()");
                            ba.raiseEvent(this, eventName + "_onitemclick", item, true);                    
                        }
                    }
            });
        return this;
    }
    
    /**
     * Labels come from labelColumn, and item is the index of the tapped row.
     */
    public AlertDialogBuilder setCursor(Cursor cursor, String labelColumn) {
        getObject().setCursor(cursor, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (ba.subExists(eventName + "_onitemclick")) {
                            BA.Log("lib:Raising.. " + eventName + "_onitemclick()");
                            ba.raiseEvent(this, eventName + "_onitemclick", item, true);                    
                        }
                    }
            }, labelColumn);
        return this;
    }
    
    /**
     * The adapter supplies the rows, and which is the tapped position.
     */
    public AlertDialogBuilder setAdapter(ListAdapter adapter) {        
        getObject().setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (ba.subExists(eventName + "_onitemclick")) {
                    BA.Log("lib:Raising.. " + eventName + "_onitemclick()");
                    ba.raiseEvent(this, eventName + "_onitemclick", which, true); 
                }
            }
        });
        return this;
    } 
    
    /**
     * checkedItem is the index selected at the start, or -1 for none. Unlike setItems, a tap does
     * not close the dialog, so a button has to end it.
     */
    public AlertDialogBuilder setSingleChoiceItems2(CharSequence[] items, int checkedItem) {        
        getObject().setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
               @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (ba.subExists(eventName + "_onitemclick")) {
                            BA.Log("lib:Raising.. " + eventName + "_onitemclick()");
                            ba.raiseEvent(this, eventName + "_onitemclick", item, true); 
                        }
                    }            
            });    
           
           
        return this;
    }  
    
    /**
     * Cursor form of setSingleChoiceItems2. labelColumn gives each row's text and checkedItem the
     * starting row.
     */
    public AlertDialogBuilder setSingleChoiceItems(Cursor cursor, int checkedItem, String labelColumn) {        
        getObject().setSingleChoiceItems(cursor, checkedItem, labelColumn, new DialogInterface.OnClickListener() {
               @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (ba.subExists(eventName + "_onitemclick")) {
                            BA.Log("lib:Raising.. " + eventName + "_onitemclick()");
                            ba.raiseEvent(this, eventName + "_onitemclick", item, true); 
                        }
                    }            
            });
        return this;
    }      
    
    /**
     * All three buttons raise the one _onclick sub. The first argument is a code (1 here, 0 for
     * neutral, -1 for negative), and the second is the framework's which value.
     */
    public AlertDialogBuilder setPositiveButton(CharSequence positiveButton) {        
        getObject().setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (ba.subExists(eventName + "_onclick")) {
                        BA.Log("lib:Raising.. " + eventName + "_onclick()");

                        // Unlike the list events, this goes through raiseEventFromDifferentThread
                        // and no result is read. A missing sub is logged as NOTFOUND instead of
                        // being skipped silently.
                        ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_onclick", true, 
                                new Object[] {1, which});
                    } else
                        BA.Log("lib: NOTFOUND '" + eventName + "_onclick");
                }
            });
        return this;
    } 
    
    public AlertDialogBuilder setNeutralButton(CharSequence neutralButton) {   
        getObject().setNeutralButton(neutralButton, new DialogInterface.OnClickListener() { 
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                         if (ba.subExists(eventName + "_onclick")) {
                             BA.Log("lib:Raising.. " + eventName + "_onclick()");
                             // Code 0 identifies the neutral button to the shared sub.
                             ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_onclick", true, 
                                new Object[] {0, which});
                         } else
                             BA.Log("lib: NOTFOUND '" + eventName + "_onclick");
                    }
                });
        return this;
    } 
    
    public AlertDialogBuilder setNegativeButton(CharSequence negativeButton) {        
        getObject().setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (ba.subExists(eventName + "_onclick")) {
                        BA.Log("lib:Raising.. " + eventName + "_onclick()");
                        // Code -1 identifies the negative button, so the sub can branch on the
                        // first argument alone.
                        ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_onclick", true, 
                                new Object[] {-1, which});
                    } else
                        BA.Log("lib: NOTFOUND '" + eventName + "_onclick");        
                }
            });
        return this;
    }  
    
    /**
     * Takes a ready Drawable, while setIcon takes a resource name.
     */
    public AlertDialogBuilder setIcon2(Drawable icon) {       
        getObject().setIcon(icon);
        return this;
    } 
    
    public AlertDialogBuilder setIcon(String ImageName) {  
        // An unknown name resolves to id 0.
        int id = GetApplicationDrawableID(ImageName);
        getObject().setIcon(id);
        return this;
    } 
    
    /**
     * The four ints set the spacing around the view, in the order left, top, right, bottom.
     */
    public AlertDialogBuilder setView2(View view, int vspacingLeft, int vspacingTop, int vspacingRight, int vspacingBottom) {         
        
        getObject().setView(view, vspacingLeft, vspacingTop, vspacingRight, vspacingBottom);
        return this;
    } 
    
    public AlertDialogBuilder setView(View view) {   
        
        getObject().setView(view);
        return this;
    } 
    
    public AlertDialogBuilder setTitle(CharSequence title) { 
        getObject().setTitle(title);
        return this;
    }  
    
    public AlertDialogBuilder setMessage(CharSequence message) { 
        getObject().setMessage(message);
        return this;
    }  
    
    /**
     * Puts the given view in place of the standard title area.
     */
    public AlertDialogBuilder setCustomTitle(View customTitleView) { 
        getObject().setCustomTitle(customTitleView);
        return this;
    }  
    
    /**
     * With false, neither the back key nor an outside touch cancels the dialog.
     */
    public AlertDialogBuilder setCancelable(boolean cancelable) {
        getObject().setCancelable(cancelable);
       return this;
    }
    
    /**
     * Builds a dialog from the settings so far but returns the wrapper, not the dialog, so
     * chaining continues.
     */
    public AlertDialogBuilder create() {
        getObject().create();
        return this;
    }
    
     /**
      * Builds and shows a dialog from the current settings. Listeners are taken from the builder
      * at this point, so set them before calling.
      */
     public AlertDialogBuilder show() {
        getObject().show();
        return this;
    }    
   
    
    /**
     * Resolves a drawable name to its resource id in the app package through
     * Resources.getIdentifier, which returns 0 when nothing matches. For example, "icon" finds
     * R.drawable.icon.
     */
    public static int GetApplicationDrawableID(String name) {
        Resources resources = BA.applicationContext.getResources();
        return resources.getIdentifier(name, "drawable", BA.packageName);
    }
}
