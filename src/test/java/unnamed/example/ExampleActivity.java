/*
 * Hosts two controllers and passes every Android callback to its delegate after the framework's
 * own handling. Lifecycle calls go through the delegate's dispatcher, while configuration changes
 * and results have their own dispatch methods. As MessageHost it puts fragment buses into the
 * delegate's global manager and gives fragments its own bus. That is how postGlobalMessage and a
 * fragment's postActivityLocalMessage reach across. ListenerController records what arrives, and
 * GreeterController, registered after it, finds it and posts.
 */
package unnamed.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityController;
import unnamed.ActivityDelegate;
import unnamed.LocalMessager;
import unnamed.MessageHost;

/**
 * The example caller: an Activity that owns an ActivityDelegate, forwards its lifecycle to it and
 * lets its fragments join its messaging as the MessageHost.
 */
public class ExampleActivity extends Activity implements MessageHost {
    /**
     * Created with the activity object, so the controllers exist before onCreate. Index 0 is the
     * listener and index 1 the greeter, which the tests rely on.
     */
    public final ActivityDelegate delegate =
            new ActivityDelegate(new Class[]{ListenerController.class, GreeterController.class});

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is attached before onCreate is dispatched, so controllers can call
        // getActivity from onCreate onward.
        delegate.getLifeCycleDispatcher().onAttachActivity(this);
        delegate.getLifeCycleDispatcher().onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        delegate.getLifeCycleDispatcher().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        delegate.getLifeCycleDispatcher().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        delegate.getLifeCycleDispatcher().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        delegate.getLifeCycleDispatcher().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        delegate.getLifeCycleDispatcher().onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        delegate.dispatchConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        delegate.dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void registerLocalMessage(LocalMessager localMessager) {
        // A fragment bus added here receives every postGlobalMessage until it is removed.
        delegate.getMessageManager().addLocalMessager(localMessager);
    }

    @Override
    public void unregisterLocalMessage(LocalMessager localMessager) {
        delegate.getMessageManager().removeLocalMessager(localMessager);
    }

    @Override
    public LocalMessager getActivityLocalMessager() {
        // Fragments post to this bus through postActivityLocalMessage.
        return delegate.getLocalMessager();
    }

    /**
     * Subscribes to the activity's bus while the activity lives and writes down all it receives.
     */
    public static class ListenerController extends ActivityController {
        public final List<String> received = new ArrayList<>();

        @Override
        public void onAttachActivity(Activity activity) {
            // super keeps the activity so getActivity works in later callbacks.
            super.onAttachActivity(activity);
            received.add("onAttachActivity");
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // Registering in onCreate and unregistering in onDestroy bound when messages are
            // recorded. A post before onCreate or after onDestroy never reaches received.
            registerMessager();
            received.add("onCreate");
        }

        @Override
        public void onStart() {
            received.add("onStart");
        }

        @Override
        public void onResume() {
            received.add("onResume");
        }

        @Override
        public void onPause() {
            received.add("onPause");
        }

        @Override
        public void onStop() {
            received.add("onStop");
        }

        @Override
        public void onDestroy() {
            unregisterMessager();
            received.add("onDestroy");
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            received.add("onConfigurationChanged");
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            received.add("onActivityResult " + requestCode);
        }

        @Subscribe
        public void onMessage(String message) {
            received.add("message: " + message);
        }
    }

    /**
     * Finds the listener once the activity starts and greets it; hands an activity result on to
     * every bus, the fragments' too.
     */
    public static class GreeterController extends ActivityController {
        /**
         * Both stay null until onStart has run.
         */
        public ListenerController listener;
        public List<ListenerController> listeners;

        @Override
        public void onStart() {
            listener = (ListenerController) findController(ListenerController.class);
            listeners = findControllers(ListenerController.class);
            // In ExampleActivity this reads hello from ExampleActivity and goes only to this
            // activity's bus.
            postLocalMessage("hello from " + getActivity().getClass().getSimpleName());
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Sends the result code to the activity's bus and every joined fragment bus. RESULT_OK
            // is -1, so it reads result -1.
            postGlobeMessage("result " + resultCode);
        }
    }
}
