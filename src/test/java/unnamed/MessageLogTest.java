/*
 * Checks MessageLog's timing and event logs through Robolectric's captured output under the tag
 * MessageLog. Its switches are static fields shared by every test, so each test sets them itself
 * and the After hook puts them back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.example.ExampleActivity;

@RunWith(RobolectricTestRunner.class)
public class MessageLogTest {
    @After
    public void reset() {
        // Without this, a test that enabled logging or changed the threshold would carry that into
        // every later test in the same process.
        MessageLog.enabled = false;
        MessageLog.slowThreshold = 16;
    }

    /**
     * Collects, in logging order, the messages logged under the tag at one priority, such as
     * Log.WARN or Log.DEBUG.
     */
    static List<String> logged(int type) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MessageLog")) {
            if (item.type == type) {
                lines.add(item.msg);
            }
        }
        return lines;
    }

    @Test
    public void slowCallsAndPostedEventsAreLoggedOnlyWhenEnabled() {
        // A zero threshold makes every call count as slow, yet nothing may be logged while logging
        // is disabled.
        MessageLog.slowThreshold = 0;
        Robolectric.buildActivity(ExampleActivity.class).setup();
        assertEquals(0, ShadowLog.getLogsForTag("MessageLog").size());

        MessageLog.enabled = true;
        Robolectric.buildActivity(ExampleActivity.class).setup();
        // A slow controller call is logged as a warning naming the thread, the controller class
        // and the callback.
        assertTrue(Pattern.compile("(?m)^main thread ListenerController@onCreate cost cpu time: \\d+$")
                .matcher(String.join("\n", logged(Log.WARN))).find());
        List<String> events = logged(Log.DEBUG);
        assertTrue(events.contains("EventType: java.lang.String"));
        // The frame that posted comes before its event type.
        assertTrue(events.get(events.indexOf("EventType: java.lang.String") - 1).startsWith("unnamed."));
    }

    @Test
    public void otherThreadsFastCallsAndClockErrorsAreToldApart() throws InterruptedException {
        MessageLog.enabled = true;
        MessageLog.slowThreshold = 0;
        // A post from another thread is reported with tid and that thread's id instead of main
        // thread.
        Thread poster = new Thread(() -> new BusLocalMessager().post("elsewhere"));
        poster.start();
        poster.join();
        // With the largest threshold the call timed from now is too fast to log, and a start time
        // a minute ahead is logged as an error. The only warning left is the other thread's post.
        MessageLog.slowThreshold = Integer.MAX_VALUE;
        MessageLog.logCost("fast", System.currentTimeMillis());
        MessageLog.logCost("clock", System.currentTimeMillis() + 60000);

        assertEquals(1, logged(Log.WARN).size());
        assertTrue(logged(Log.WARN).get(0).matches("tid " + poster.getId() + " post event:java.lang.String cost cpu time: \\d+"));
        assertEquals("clock cost cpu time beforeTime error!", logged(Log.ERROR).get(0));
    }
}
