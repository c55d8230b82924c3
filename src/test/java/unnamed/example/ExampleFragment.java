/*
 * Forwards each Android fragment callback to its delegate after the framework's own handling, and
 * ties the delegate's bus to the host activity while the fragment is attached. attachHost runs
 * first in onAttach and detachHost last in onDetach, so every controller callback happens while
 * the host link exists. onActivityCreated, configuration changes and results use the delegate's
 * own dispatch methods. FragmentListenerController records what arrives, and
 * FragmentGreeterController posts to both buses once the activity is created.
 */
package unnamed.example;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import unnamed.FragmentController;
import unnamed.FragmentDelegate;

/**
 * The example caller's Fragment: owns a FragmentDelegate, joins the host activity's messaging
 * while attached and forwards its lifecycle to the delegate.
 */
public class ExampleFragment extends Fragment {
    /**
     * Built with the fragment object, so the controllers exist before onAttach, with the listener
     * at index 0.
     */
    public final FragmentDelegate delegate =
            new FragmentDelegate(new Class[]{FragmentListenerController.class, FragmentGreeterController.class});

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Linking the host before the controllers' callbacks lets them reach the activity's bus
        // from onAttach onward. A context that is not a MessageHost leaves no activity bus.
        delegate.attachHost(context);
        // onAttachFragment goes first, so controllers hold the fragment before they see the
        // context.
        delegate.getLifeCycleDispatcher().onAttachFragment(this);
        delegate.getLifeCycleDispatcher().onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.getLifeCycleDispatcher().onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A plain View built from the inflater's context, with no layout inflated, is passed to
        // the controllers and returned as the fragment's view.
        View rootView = new View(inflater.getContext());
        delegate.getLifeCycleDispatcher().onCreateView(rootView, savedInstanceState);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        delegate.getLifeCycleDispatcher().onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated is not in FragmentLifeCycle, so it goes through its own delegate
        // method.
        delegate.dispatchActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        delegate.getLifeCycleDispatcher().onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        delegate.getLifeCycleDispatcher().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        delegate.getLifeCycleDispatcher().onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        delegate.getLifeCycleDispatcher().onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        delegate.getLifeCycleDispatcher().onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        delegate.getLifeCycleDispatcher().onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Controllers get onDetach while still linked. detachHost then removes the bus from the
        // activity's global manager, so global posts stop reaching this fragment.
        delegate.getLifeCycleDispatcher().onDetach();
        delegate.detachHost();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        delegate.dispatchConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        delegate.dispatchActivityResult(requestCode, resultCode, data);
    }

    /**
     * Subscribes to the fragment's bus while the fragment lives and writes down all it receives.
     */
    public static class FragmentListenerController extends FragmentController {
        public final List<String> received = new ArrayList<>();

        @Override
        public void onAttachFragment(Fragment fragment) {
            // super stores the fragment so getFragment returns it later.
            super.onAttachFragment(fragment);
            received.add("onAttachFragment");
        }

        @Override
        public void onAttach(Context context) {
            // super stores the context, which for an added fragment is the host activity.
            super.onAttach(context);
            received.add("onAttach");
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // Registering here means the greeting posted in onActivityCreated is received.
            // Unregistering in onDestroy drops later posts.
            registerMessager();
            received.add("onCreate");
        }

        @Override
        public void onCreateView(View rootView, Bundle savedInstanceState) {
            received.add("onCreateView");
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            received.add("onViewCreated");
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            received.add("onActivityCreated");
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
        public void onDestroyView() {
            received.add("onDestroyView");
        }

        @Override
        public void onDestroy() {
            unregisterMessager();
            received.add("onDestroy");
        }

        @Override
        public void onDetach() {
            received.add("onDetach");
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
     * Greets its own fragment's bus and the host activity's once the activity is created.
     */
    public static class FragmentGreeterController extends FragmentController {
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            // Reaches the listener on this fragment's bus as hello from ExampleFragment.
            postLocalMessage("hello from " + getFragment().getClass().getSimpleName());
            // getContext is the host activity, so this reads hello from a fragment of
            // ExampleActivity and goes to the activity's bus. With no message host it throws a
            // NullPointerException.
            postActivityLocalMessage("hello from a fragment of " + getContext().getClass().getSimpleName());
        }
    }
}
