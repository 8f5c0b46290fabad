// Stand-in for the B4A core library: the helper of a service module and of the starter service.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    public static void init() {
    }

    public void StopAutomaticForeground() {
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
    }

    public static class StarterHelper {
        private static Runnable waiting;

        /** Runs the start now; false would ask the caller to queue it until the process is ready. */
        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            handleStart.run();
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            waiting = r;
        }

        public static void runWaitForLayouts() {
            if (waiting != null) {
                waiting.run();
            }
        }

        public static void removeWaitForLayout() {
            waiting = null;
        }

        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
            IntentWrapper iw = new IntentWrapper();
            Intent original = intent == null ? null : intent.getParcelableExtra("b4a_internal_intent");
            iw.setObject(original != null ? original : intent);
            return iw;
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground,
                Class<?> baClass) {
            context.startService(intent);
        }
    }
}
