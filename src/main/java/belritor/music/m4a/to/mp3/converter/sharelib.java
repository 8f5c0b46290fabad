/*
 * Static helpers for the app's contact and share actions. One opens the mail composer with a fixed
 * recipient and the given subject and body, one opens a store search for a publisher's apps, and
 * one pulls the first web-style URL out of free text. The two intent helpers start activities
 * through the process BA when the given BA has one. On failure they record the exception as the
 * last exception and show a toast instead of throwing.
 */
package belritor.music.m4a.to.mp3.converter;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.phone.Phone;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class sharelib {
    private static sharelib mostCurrent = new sharelib();
    public Common common = null;
    public main mainModule = null;
    public statemanager stateManagerModule = null;
    public starter starterModule = null;
    public act_mp3player actMp3PlayerModule = null;
    public b4xcollections b4xCollectionsModule = null;
    public httputils2service httpUtils2ServiceModule = null;

    /**
     * A code module has no instance to hand out, so this always throws.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    public static String _process_globals()
            throws Exception {
        return "";
    }

    public static String sendEmail(BA ba, String subject, String body)
            throws Exception {
        try {
            Phone.Email email = new Phone.Email();
            email.To.Add("support@app.example");
            email.Subject = subject;
            email.Body = body;
            // Activities are started from the process-level BA when there is one, falling back to
            // the BA passed in.
            BA localBA = ba.processBA;
            if (localBA == null) {
                localBA = ba;
            }
            Common.StartActivity(localBA, email.GetIntent());
        } catch (Exception e) {
            BA localBA = ba.processBA;
            if (localBA == null) {
                localBA = ba;
            }
            localBA.setLastException(e);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Has error when send email!"), false);
        }
        return "";
    }

    public static String openPublisherPage(BA ba, String publisher)
            throws Exception {
        try {
            IntentWrapper intentWrapper = new IntentWrapper();
            // The market: scheme with q=pub: followed by the name asks the store app to search by
            // publisher name; the name is appended as given.
            intentWrapper.Initialize("android.intent.action.VIEW", "market://search?q=pub:" + publisher);
            BA localBA = ba.processBA;
            if (localBA == null) {
                localBA = ba;
            }
            Common.StartActivity(localBA, intentWrapper.getObject());
        } catch (Exception e) {
            BA localBA = ba.processBA;
            if (localBA == null) {
                localBA = ba;
            }
            localBA.setLastException(e);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Has error to open!"), false);
        }
        return "";
    }

    public static String extractweburl(String text) {
        List<String> matchedStrings = new ArrayList<>();
        Pattern pattern = Pattern.compile("((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            matchedStrings.add(text.substring(matcher.start(0), matcher.end(0)));
        }
        if (matchedStrings.size() > 0) {
            return matchedStrings.get(0);
        }
        return "";
    }
}
