/*
 * Closes the app once back presses come close enough together. Each showToast call shows the
 * stored message and adds 1.3 to pressCounter. A one-second timer takes 0.49 off per tick, down to
 * zero, and a 100 ms timer exits as soon as the counter reaches 2.0. _initialize must run first:
 * it builds the BA, whose class_globals event creates both timers, and then starts them. The
 * counter is the only state the three handlers share.
 */
package belritor.music.m4a.to.mp3.converter;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Timer;

import java.lang.reflect.Method;
import java.util.HashMap;

public class pressbacktoexit
        extends B4AClass.ImplB4AClass
        implements BA.SubDelegator {
    /**
     * Sub lookup table shared by all instances: it is filled from the first instance's class and
     * handed to every later BA.
     */
    private static HashMap<String, Method> htSubs;

    public Common common = null;
    /**
     * Raises the Ti event, handled by _ti_tick, once per second after _initialize.
     */
    public Timer decayTimer = null;
    /**
     * Raises the Timr event, handled by _timr_tick, every 100 ms.
     */
    public Timer exitCheckTimer = null;
    public float pressCounter = 0.0F;
    public String message = "";

    public main mainModule = null;
    public sharelib shareLibModule = null;
    public statemanager stateManagerModule = null;
    public starter starterModule = null;
    public act_mp3player actMp3PlayerModule = null;
    public b4xcollections b4xCollectionsModule = null;
    public httputils2service httpUtils2ServiceModule = null;

    private void innerInitialize(BA ba)
            throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "belritor.music.m4a.to.mp3.converter.pressbacktoexit");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", new Class[]{pressbacktoexit.class}).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public String _class_globals()
            throws Exception {
        this.decayTimer = new Timer();

        this.exitCheckTimer = new Timer();

        this.pressCounter = 0.0F;

        this.message = "";

        return "";
    }

    /**
     * Must run before showToast or any tick, because the timers only exist after innerInitialize
     * raises class_globals.
     */
    public String _initialize(BA ba, String message)
            throws Exception {
        innerInitialize(ba);

        this.pressCounter = 0.0F;

        this.decayTimer.Initialize(this.ba, "Ti", 1000L);

        this.decayTimer.setEnabled(true);

        this.exitCheckTimer.Initialize(this.ba, "Timr", 100L);

        this.exitCheckTimer.setEnabled(true);

        this.message = message;
        return "";
    }

    // Each press adds to the counter; two quick presses push it past the exit threshold.
    public String showToast()
            throws Exception {
        Common.ToastMessageShow(BA.ObjectToCharSequence(this.message), false);

        this.pressCounter = ((float) (this.pressCounter + 1.3D));
        return "";
    }

    // Lets the counter decay once per second.
    public String _ti_tick()
            throws Exception {
        // The counter stops at zero while idle, so a lone press long before doesn't weaken the
        // next double press.
        if (this.pressCounter > 0.0F) {
            this.pressCounter = Math.max(0.0F, (float) (this.pressCounter - 0.49D));
        }
        return "";
    }

    /**
     * Exits as soon as the counter reaches 2.0. Two presses with no decay tick between give 2.6. A
     * press, one tick, then a press give 1.3 - 0.49 + 1.3 = 2.11. Two ticks between leave 1.62,
     * which does not exit.
     */
    public String _timr_tick()
            throws Exception {
        if (this.pressCounter >= 2.0F) {
            Common.ExitApplication();
        }
        return "";
    }

    /**
     * Returns SubNotFound for every name, so this class dispatches no sub itself; the sender is
     * still recorded in BA.senderHolder first.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args)
            throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
