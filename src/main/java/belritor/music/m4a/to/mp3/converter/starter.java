/*
 * Android service that owns the process-wide BA. onCreate builds processBA once per process, runs
 * main's process-globals setup through reflection, loads the sub table and raises service_create,
 * which initializes the file provider and chooses sharedFolder. onStartCommand then raises
 * service_start, either at once or queued until the helper's pending layouts are done. starter_BR
 * turns broadcasts into service starts. The static fields are shared by the whole process, so
 * later service instances reuse processBA and replace only the ServiceHelper. Two helpers also
 * shift each character code of a string by 5 in either direction.
 */
package belritor.music.m4a.to.mp3.converter;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import java.lang.reflect.Method;

public class starter
        extends Service {
    static starter mostCurrent;
    /**
     * Created only by the first onCreate in the process and kept afterwards; every event in this
     * class is raised through it.
     */
    public static BA processBA;
    public static fileprovider fileProvider;
    /**
     * Empty until _service_create runs.
     */
    public static String sharedFolder = "";
    private ServiceHelper _service;
    public Common common = null;
    public main mainModule = null;
    public sharelib shareLibModule = null;
    public statemanager stateManagerModule = null;
    public act_mp3player actMp3PlayerModule = null;
    public b4xcollections b4xCollectionsModule = null;
    public httputils2service httpUtils2ServiceModule = null;

    public static Class<?> getObject() {
        return starter.class;
    }

    public static String _process_globals()
            throws Exception {
        fileProvider = new fileprovider();

        sharedFolder = "";
        return "";
    }

    public static String _service_create()
            throws Exception {
        fileProvider._initialize(processBA);

        // From API level 29 (Android 10), where scoped storage restricts direct paths on shared
        // external storage, the app's internal directory is used. Older versions use a folder
        // named main.appFolderName under the external root.
        if (Phone.getSdkVersion() >= 29) {
            sharedFolder = File.getDirInternal();
        } else {
            sharedFolder = File.getDirRootExternal() + "/" + main.appFolderName;
        }
        return "";
    }

    public static String _service_start(IntentWrapper startingIntent)
            throws Exception {
        // The ServiceHelper can put a started service into the foreground automatically; this ends
        // that state right away.
        mostCurrent._service.StopAutomaticForeground();

        return "";
    }

    // Shifts every character code of the text down by 5.
    public static String shiftCharsBack(String text)
            throws Exception {
        String result = "";

        long step = 1L;
        long limit = text.length();

        result = "";
        // Walks the text by 1-based index, one character at a time; empty text skips the loop and
        // returns "". For example, "f" (code 102) becomes "a" (97).
        for (long i = 1L; step > 0L ? i <= limit : i >= limit; i += step) {
            double temp = Double.parseDouble(BA.NumberToString(Common.Asc(BA.ObjectToChar(substringAt(text, (int) i, 1)))));

            result = result + BA.ObjectToString(Common.Chr((int) (temp - 5.0D)));
        }
        return result;
    }

    // Shifts every character code of the text up by 5.
    public static String shiftCharsForward(String text)
            throws Exception {
        String result = "";

        long step = 1L;
        long limit = text.length();

        result = "";
        for (long i = 1L; step > 0L ? i <= limit : i >= limit; i += step) {
            double temp = Double.parseDouble(BA.NumberToString(Common.Asc(BA.ObjectToChar(substringAt(text, (int) i, 1)))));

            // Inverse of shiftCharsBack: "a" (97) becomes "f" (102), so shifting forward and then
            // back gives the original text again.
            result = result + BA.ObjectToString(Common.Chr((int) (temp + 5.0D)));
        }
        return result;
    }

    // startIndex is 1-based.
    public static String substringAt(String text, int startIndex, int length)
            throws Exception {
        // For example, substringAt("abc", 2, 1) takes substring(1, 2) = "b"; a range past the end
        // throws StringIndexOutOfBoundsException.
        return text.substring(startIndex - 1, startIndex + length - 1);
    }

    public static boolean _application_error(B4AException error, String stacktrace)
            throws Exception {
        return true;
    }

    public static String _service_destroy()
            throws Exception {
        return "";
    }

    public static String _service_taskremoved()
            throws Exception {
        return "";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // The BA and the sub table are built only once per process. A later onCreate skips this
        // block but still rebinds _service and processBA.service below.
        if (processBA == null) {
            processBA = new BA(this, null, null, "belritor.music.m4a.to.mp3.converter", "belritor.music.m4a.to.mp3.converter.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // The process globals of all modules are set up through main before any event is
                // raised; a failure here aborts service creation with a RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

            processBA.loadHtSubs(getClass());
            ServiceHelper.init();
        }
        this._service = new ServiceHelper(this);

        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, new Object[]{"belritor.music.m4a.to.mp3.converter.starter", processBA, this._service, Common.Density});
        }

        processBA.setActivityPaused(false);

        BA.LogInfo("*** Service (starter) Create ***");
        // service_create reaches _service_create through the sub table loaded above, so
        // fileProvider is initialized and sharedFolder is set before any start is handled.
        processBA.raiseEvent(null, "service_create", new Object[0]);
        processBA.runHook("oncreate", this, null);
        ServiceHelper.StarterHelper.runWaitForLayouts();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Old start callback, forwarded with zero flags and a zero start id.
        onStartCommand(intent, 0, 0);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // When the helper cannot handle the start now and returns false, the start is queued
        // instead. The queued task raises service_create again before handleStart, then removes
        // itself from the wait list.
        if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            @Override
            public void run() {
                starter.this.handleStart(intent);
            }
        })) {
            ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                @Override
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");

                    starter.processBA.raiseEvent(null, "service_create", new Object[0]);
                    starter.this.handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[]{intent, flags, startId});
        // The system does not restart the service on its own after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved", new Object[0]);
    }

    /**
     * Raises service_start only if such a sub exists. A sub with a parameter gets the intent
     * wrapped by the helper, as _service_start's IntentWrapper does; otherwise the sub is called
     * with no arguments.
     */
    private void handleStart(Intent intent) {
        BA.LogInfo("** Service (starter) Start **");

        Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            if (startEvent.getParameterTypes().length > 0) {
                IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, this._service, processBA);
                processBA.raiseEvent(null, "service_start", new Object[]{iw});
            } else {
                processBA.raiseEvent(null, "service_start", new Object[0]);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only by starting it.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only logs; no sub is raised on destroy.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }

    /**
     * Forwards any broadcast to the service, carrying the received intent in the
     * b4a_internal_intent extra when it is not null.
     */
    public static class starter_BR
            extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (starter) OnReceive **");
            Intent in = new Intent(context, starter.class);
            if (intent != null) {
                in.putExtra("b4a_internal_intent", intent);
            }
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, true, BA.class);
        }
    }
}
