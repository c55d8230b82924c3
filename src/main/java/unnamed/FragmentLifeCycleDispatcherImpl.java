/*
 * Forwards each fragment lifecycle callback to every receiver in a list, in list order. Each call
 * is timed with MessageLog.logCost under the receiver's simple class name plus @ and the callback
 * name. The list is kept by reference, so controllers that FragmentDelegate registers later
 * receive later callbacks. setLifeCycleList must run before any callback, because every method
 * iterates the stored list and a null list throws.
 */
package unnamed;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.List;

public class FragmentLifeCycleDispatcherImpl implements FragmentLifeCycleDispatcher {
    /**
     * When set by FragmentDelegate this is the ControllerManager's own list, not a copy; additions
     * there change who receives callbacks.
     */
    private List<FragmentLifeCycle> lifeCycles;

    @Override
    public void setLifeCycleList(List<FragmentLifeCycle> lifeCycleList) {
        lifeCycles = lifeCycleList;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        if (!lifeCycles.isEmpty()) {
            for (FragmentLifeCycle ctr:lifeCycles) {
                // The timestamp is taken per receiver so each controller's cost is logged
                // separately. With the default slowThreshold of 16, a receiver taking 20 ms
                // produces a warning and one taking 5 ms logs nothing.
                long beforeTime = System.currentTimeMillis();
                ctr.onAttachFragment(fragment);
                // An exception thrown by a receiver propagates, and the receivers after it in the
                // list miss this callback.
                MessageLog.logCost(ctr.getClass().getSimpleName()+"@onAttachFragment",beforeTime);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        if (!lifeCycles.isEmpty()) {
            for (FragmentLifeCycle ctr:lifeCycles) {
                long beforeTime = System.currentTimeMillis();
                ctr.onAttach(context);
                MessageLog.logCost(ctr.getClass().getSimpleName()+"@onAttach",beforeTime);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!lifeCycles.isEmpty()) {
            for (FragmentLifeCycle ctr:lifeCycles) {
                long beforeTime = System.currentTimeMillis();
                // Every receiver gets the same Bundle object, so changes one controller makes are
                // visible to those after it.
                ctr.onCreate(savedInstanceState);
                MessageLog.logCost(ctr.getClass().getSimpleName()+"@onCreate",beforeTime);
            }
        }
    }

    @Override
    public void onCreateView(View rootView, Bundle savedInstanceState) {
        if (!lifeCycles.isEmpty()) {
            for (FragmentLifeCycle ctr:lifeCycles) {
                long beforeTime = System.currentTimeMillis();
                // Each receiver is given the same root view, so views one controller adds or
                // changes are seen by the next.
                ctr.onCreateView(rootView,savedInstanceState);
                MessageLog.logCost(ctr.getClass().getSimpleName()+"@onCreateView",beforeTime);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // An empty list simply runs no iterations, so the outcome is the same as the guarded
        // callbacks.
        for (FragmentLifeCycle ctr:lifeCycles) {
            long beforeTime = System.currentTimeMillis();
            ctr.onViewCreated(view,savedInstanceState);
            MessageLog.logCost(ctr.getClass().getSimpleName()+"@onViewCreated",beforeTime);
        }
    }

    @Override
    public void onStart() {
        if (!lifeCycles.isEmpty()) {
            for (FragmentLifeCycle ctr:lifeCycles) {
                long beforeTime = System.currentTimeMillis();
                ctr.onStart();
                MessageLog.logCost(ctr.getClass().getSimpleName()+"@onStart",beforeTime);
            }
        }
    }

    @Override
    public void onResume() {
        if (!lifeCycles.isEmpty()) {
            for (FragmentLifeCycle ctr:lifeCycles) {
                long beforeTime = System.currentTimeMillis();
                ctr.onResume();
                MessageLog.logCost(ctr.getClass().getSimpleName()+"@onResume",beforeTime);
            }
        }
    }

    @Override
    public void onPause() {
        if (!lifeCycles.isEmpty()) {
            for (FragmentLifeCycle ctr:lifeCycles) {
                long beforeTime = System.currentTimeMillis();
                ctr.onPause();
                MessageLog.logCost(ctr.getClass().getSimpleName()+"@onPause",beforeTime);
            }
        }
    }

    @Override
    public void onStop() {
        if (!lifeCycles.isEmpty()) {
            for (FragmentLifeCycle ctr:lifeCycles) {
                long beforeTime = System.currentTimeMillis();
                ctr.onStop();
                MessageLog.logCost(ctr.getClass().getSimpleName()+"@onStop",beforeTime);
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (!lifeCycles.isEmpty()) {
            for (FragmentLifeCycle ctr:lifeCycles) {
                long beforeTime = System.currentTimeMillis();
                // Within one callback the order is always registration order; teardown callbacks
                // do not reverse it.
                ctr.onDestroyView();
                MessageLog.logCost(ctr.getClass().getSimpleName()+"@onDestroyView",beforeTime);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (!lifeCycles.isEmpty()) {
            for (FragmentLifeCycle ctr:lifeCycles) {
                long beforeTime = System.currentTimeMillis();
                ctr.onDestroy();
                MessageLog.logCost(ctr.getClass().getSimpleName()+"@onDestroy",beforeTime);
            }
        }
    }

    @Override
    public void onDetach() {
        if (!lifeCycles.isEmpty()) {
            for (FragmentLifeCycle ctr:lifeCycles) {
                long beforeTime = System.currentTimeMillis();
                // This is the last callback in the fragment lifecycle; the controllers' activity
                // messenger is managed by FragmentDelegate.detachHost, not here.
                ctr.onDetach();
                MessageLog.logCost(ctr.getClass().getSimpleName()+"@onDetach",beforeTime);
            }
        }
    }
}
