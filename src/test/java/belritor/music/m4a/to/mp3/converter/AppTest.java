/*
 * Robolectric tests that launch main, then check the starter service, its broadcast receiver, the
 * timing of back presses to exit, and the text, email and store helpers of starter and sharelib.
 * Services are driven by hand through create and startCommand, so each step runs on the test
 * thread. The error paths are reached by having the shadow application check that an activity can
 * handle a started intent. With that check on, starting the intent throws
 * ActivityNotFoundException.
 */
package belritor.music.m4a.to.mp3.converter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private main activity;

    @Before
    public void launchMain() {
        // starter.processBA is static, so it would carry over from the previous test; it is
        // cleared before main launches.
        starter.processBA = null;
        activity = Robolectric.buildActivity(main.class).setup().get();
    }

    private static starter startStarter(Intent intent) {
        // startCommand passes flags 0 and start id 1, and get returns the service so callers can
        // inspect its shadow.
        return Robolectric.buildService(starter.class, intent).create().startCommand(0, 1).get();
    }

    @Test
    public void mainStartsTheStarterWhichSetsUpTheSharedFolder() {
        // The intent queued by main's onCreate must leave a file provider and the internal files
        // folder as the shared folder.
        startStarter(shadowOf(activity).getNextStartedService());
        assertNotNull(starter.fileProvider);
        assertEquals(activity.getFilesDir().toString(), starter.sharedFolder);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("*** Service (starter) Create ***")));

        starter.processBA = null;
        int sdk = Build.VERSION.SDK_INT;
        // With SDK_INT forced to 28 the expected folder is appFolderName under the external
        // storage root; the finally block restores the real value so later tests are not affected.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            startStarter(new Intent(activity, starter.class));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(Environment.getExternalStorageDirectory() + "/" + main.appFolderName, starter.sharedFolder);
    }

    @Test
    public void broadcastReachesServiceStartWithTheOriginalIntent() {
        Application app = RuntimeEnvironment.getApplication();
        startStarter(shadowOf(activity).getNextStartedService());
        // The receiver does not handle the intent itself: it restarts the starter with the
        // original intent wrapped under b4a_internal_intent, which the next line unwraps.
        new starter.starter_BR().onReceive(app, new Intent("some.action"));
        Intent forwarded = shadowOf(app).getNextStartedService();
        assertEquals("some.action", ((Intent) forwarded.getParcelableExtra("b4a_internal_intent")).getAction());
        // Starting the service with that forwarded intent must end with its foreground state
        // stopped.
        assertTrue(shadowOf(startStarter(forwarded)).isForegroundStopped());
    }

    private void pressBack() {
        // Only ACTION_DOWN is sent, since that is what main.onKeyDown reacts to.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static void wait(int ms) {
        // Advances the main looper's clock by ms and runs every task that falls due, so toasts and
        // delays finish without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void twoBackPressesOneSecondApartExitTwoSecondsApartDont() {
        pressBack();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        wait(2000);
        pressBack();
        wait(200);
        // Presses two seconds apart are too slow: neither finishing nor a kill may have happened.
        assertFalse(activity.isFinishing() || ShadowProcess.wasKilled(Process.myPid()));
        // Long idle: the counter must stop at zero, not dip below it.
        wait(5000);
        pressBack();
        wait(1000);
        pressBack();
        wait(200);
        // Presses one second apart count as a double press, and this must kill the process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void shiftingForwardThenBackGivesTheTextAgain() throws Exception {
        // In this example each of a, b and c moves five code points, giving f, g and h. The round
        // trip must return mixed text, spaces, commas and digits unchanged.
        assertEquals("fgh", starter.shiftCharsForward("abc"));
        assertEquals("Made up, text 42!", starter.shiftCharsBack(starter.shiftCharsForward("Made up, text 42!")));
        assertEquals("", starter.shiftCharsForward(""));
        // Position 2 with length 1 gives b, the second character, so positions count from 1.
        assertEquals("b", starter.substringAt("abc", 2, 1));
    }

    @Test
    public void sendEmailStartsAnEmailOrShowsTheError() throws Exception {
        sharelib.sendEmail(activity.activityBA, "Hello", "Some text");
        // With no activity check the shadow only records the intent: a send action to the fixed
        // support address with the subject and body as extras.
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{"support@app.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hello", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Some text", email.getStringExtra(Intent.EXTRA_TEXT));

        // Now the start throws ActivityNotFoundException; sendEmail must catch it, show its error
        // toast and store the exception as lastException.
        shadowOf(activity.getApplication()).checkActivities(true);
        sharelib.sendEmail(activity.activityBA, "Hello", "Some text");
        assertEquals("Has error when send email!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.activityBA.lastException instanceof ActivityNotFoundException);
    }

    @Test
    public void openPublisherPageViewsTheStoreSearchOrShowsTheError() throws Exception {
        sharelib.openPublisherPage(activity.activityBA, "Someone");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The publisher name is placed in a market search URI as pub:Someone.
        assertEquals("market://search?q=pub:Someone", view.getDataString());

        shadowOf(activity.getApplication()).checkActivities(true);
        sharelib.openPublisherPage(activity.activityBA, "Someone");
        assertEquals("Has error to open!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void extractWebUrlGivesTheFirstUrl() {
        // Only the first of two URLs comes back, query string included; text with no link gives an
        // empty string.
        assertEquals("https://one.example/a?b=1",
                sharelib.extractweburl("see https://one.example/a?b=1 and http://two.example"));
        assertEquals("", sharelib.extractweburl("no link here"));
    }
}
