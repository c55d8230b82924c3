/*
 * Static debug logging for event posts and callback timing, off unless enabled is set. logEvent
 * records where an event was posted from, read from the current thread's stack, and the event's
 * type. logCost turns a start timestamp into an elapsed time and warns only when that time reaches
 * slowThreshold.
 */
package unnamed;

import android.os.Looper;
import android.util.Log;

public class MessageLog {
    private static final String TAG = "MessageLog";
    /**
     * Volatile so a toggle made on any thread is seen by later calls on other threads.
     */
    public static volatile boolean enabled = false;
    public static int slowThreshold = 16;

    public static void logEvent(Object event) {
        if (enabled) {
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            int length = elements.length;
            // Frames are read from index 4 onward; with fewer than 4 frames only the event type is
            // logged.
            if (length >= 4) {
                boolean isPrint = false;
                // walk the calling frames while they belong to controllers
                for (int i = 4; i < length; i++) {
                    StackTraceElement element = elements[i];
                    String className = element.getClassName();
                    // Logs each consecutive frame whose class name contains "Controll", starting
                    // at index 4, and stops at the first frame that does not.
                    if (className.contains("Controll")) {
                        Log.d(TAG, element.toString());
                        isPrint = true;
                    } else {
                        break;
                    }
                }
                if (!isPrint) {
                    // A single fallback frame is logged when the first frame read did not match.
                    // With length 5 that is elements[4]; with length 8 it is elements[5].
                    StackTraceElement defaultElement = length > 5 ? elements[5] : elements[length - 1];
                    Log.d(TAG, defaultElement.toString());
                }
            }

            // A null event throws here, but only while logging is enabled.
            Log.d(TAG, "EventType: " + event.getClass().getName());
        }
    }

    public static void logCost(String methodName, long beforeTime) {
        if (enabled) {
            // Elapsed wall-clock milliseconds, matching how callers take beforeTime from
            // System.currentTimeMillis.
            long costTime = System.currentTimeMillis() - beforeTime;
            StringBuilder logInfo = new StringBuilder();
            if (costTime >= 0L) {
                // With the default threshold of 16, a cost of 20 logs a warning and a cost of 15
                // logs nothing.
                if (costTime >= slowThreshold) {
                    // Comparing loopers tells whether the caller runs on the main thread; any
                    // other thread is identified by its id.
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        logInfo.append("main thread ");
                    } else {
                        logInfo.append("tid ").append(Thread.currentThread().getId()).append(" ");
                    }
                    logInfo.append(methodName).append(" cost cpu time: ").append(costTime);

                    Log.w(TAG, logInfo.toString());
                }
            } else {
                // A negative difference, such as after the system clock moves back, logs an error
                // instead of a cost.
                logInfo.append(methodName).append(" cost cpu time beforeTime error!");

                Log.e(TAG, logInfo.toString());
            }
        }
    }
}
