/*
 * Fans each activity lifecycle callback out to a list of receivers in list order. Each call is
 * timed and passed to MessageLog.logCost under the receiver's simple class name followed by @ and
 * the callback name. The list is held by reference, so receivers added to it later take part in
 * later callbacks. setLifeCycleList must be called before any callback, because every method reads
 * the stored list and a null list makes the isEmpty check throw.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.List;

public class ActivityLifeCycleDispatcherImpl implements ActivityLifeCycleDispatcher {
    /**
     * When set by ActivityDelegate this is the ControllerManager's own list, shared rather than
     * copied.
     */
    private List<ActivityLifeCycle> lifeCycles;

    @Override
    public void setLifeCycleList(List<ActivityLifeCycle> lifeCycleList) {
        lifeCycles = lifeCycleList;
    }

    @Override
    public void onAttachActivity(Activity activity) {
        if (!lifeCycles.isEmpty()) {
            for (ActivityLifeCycle ctr:lifeCycles) {
                // The timestamp is taken per receiver, so each controller's cost is logged on its
                // own instead of being folded into one total.
                long beforeTime = System.currentTimeMillis();
                ctr.onAttachActivity(activity);
                // If a receiver throws, the exception propagates and the receivers after it in the
                // list miss this callback.
                MessageLog.logCost(ctr.getClass().getSimpleName()+"@onAttachActivity",beforeTime);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!lifeCycles.isEmpty()) {
            for (ActivityLifeCycle ctr:lifeCycles) {
                long beforeTime = System.currentTimeMillis();
                // Every receiver gets the same Bundle object, so changes one controller makes to
                // it are visible to the controllers after it.
                ctr.onCreate(savedInstanceState);
                MessageLog.logCost(ctr.getClass().getSimpleName()+"@onCreate",beforeTime);
            }
        }
    }

    @Override
    public void onStart() {
        if (!lifeCycles.isEmpty()) {
            for (ActivityLifeCycle ctr:lifeCycles) {
                long beforeTime = System.currentTimeMillis();
                ctr.onStart();
                MessageLog.logCost(ctr.getClass().getSimpleName()+"@onStart",beforeTime);
            }
        }
    }

    @Override
    public void onResume() {
        if (!lifeCycles.isEmpty()) {
            for (ActivityLifeCycle ctr:lifeCycles) {
                long beforeTime = System.currentTimeMillis();
                ctr.onResume();
                MessageLog.logCost(ctr.getClass().getSimpleName()+"@onResume",beforeTime);
            }
        }
    }

    @Override
    public void onPause() {
        if (!lifeCycles.isEmpty()) {
            for (ActivityLifeCycle ctr:lifeCycles) {
                long beforeTime = System.currentTimeMillis();
                ctr.onPause();
                MessageLog.logCost(ctr.getClass().getSimpleName()+"@onPause",beforeTime);
            }
        }
    }

    @Override
    public void onStop() {
        if (!lifeCycles.isEmpty()) {
            for (ActivityLifeCycle ctr:lifeCycles) {
                long beforeTime = System.currentTimeMillis();
                ctr.onStop();
                MessageLog.logCost(ctr.getClass().getSimpleName()+"@onStop",beforeTime);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (!lifeCycles.isEmpty()) {
            for (ActivityLifeCycle ctr:lifeCycles) {
                long beforeTime = System.currentTimeMillis();
                // Teardown callbacks keep registration order; the list is not reversed for them.
                ctr.onDestroy();
                MessageLog.logCost(ctr.getClass().getSimpleName()+"@onDestroy",beforeTime);
            }
        }
    }
}
