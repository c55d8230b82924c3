/*
 * Checks FragmentDelegate: forwarding of the whole fragment lifecycle in Android order, the four
 * constructor forms, unregistering twice, and how a fragment's bus joins and leaves its host
 * activity's messaging. Fragments are added to a launched ExampleActivity through its fragment
 * manager, while other tests drive a bare delegate with no host. Results are read from the
 * received list of the FragmentListenerController at index 0.
 */
package unnamed;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.ActivityDelegateTest.controller;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import unnamed.example.ExampleActivity;
import unnamed.example.ExampleActivity.ListenerController;
import unnamed.example.ExampleFragment;
import unnamed.example.ExampleFragment.FragmentGreeterController;
import unnamed.example.ExampleFragment.FragmentListenerController;

@RunWith(RobolectricTestRunner.class)
public class FragmentDelegateTest {
    /**
     * Index 0 is the first class passed to the delegate, and every delegate used here lists
     * FragmentListenerController first.
     */
    static FragmentListenerController listener(FragmentDelegate delegate) {
        return (FragmentListenerController) delegate.controllerManager.getAllControllers().get(0);
    }

    /**
     * commitNow runs the transaction before returning, so the fragment has already caught up with
     * the resumed activity when it is handed back. The tag-only add gives it no container view.
     */
    static ExampleFragment added(ExampleActivity activity) {
        ExampleFragment fragment = new ExampleFragment();
        activity.getFragmentManager().beginTransaction().add(fragment, "example").commitNow();
        return fragment;
    }

    @Test
    public void exampleFragmentForwardsItsWholeLifecycle() {
        org.robolectric.android.controller.ActivityController<ExampleActivity> host =
                Robolectric.buildActivity(ExampleActivity.class).setup();
        ExampleFragment fragment = added(host.get());
        FragmentListenerController listener = listener(fragment.delegate);
        host.configurationChange(new Configuration(host.get().getResources().getConfiguration()));
        Intent take = new Intent(Intent.ACTION_GET_CONTENT);
        fragment.startActivityForResult(take, 7);
        shadowOf(host.get()).receiveResult(take, Activity.RESULT_OK, null);
        host.pause().stop().destroy();

        assertSame(fragment, listener.getFragment());
        assertSame(host.get(), listener.getContext());
        // onActivityCreated comes from the delegate's own dispatch method, not the dispatcher. The
        // greeting follows it directly because FragmentGreeterController posts there.
        assertEquals(asList("onAttachFragment", "onAttach", "onCreate", "onCreateView", "onViewCreated",
                "onActivityCreated", "message: hello from ExampleFragment", "onStart", "onResume",
                "onConfigurationChanged", "onActivityResult 7", "onPause", "onStop", "onDestroyView",
                "onDestroy", "onDetach"), listener.received);
    }

    @Test
    public void everyConstructorInjectsTheManagerAndMessager() {
        LocalMessager messager = new BusLocalMessager();
        FragmentLifeCycleDispatcher dispatcher = new FragmentLifeCycleDispatcherImpl();
        // The same class twice gives two separate instances on one bus. No host is attached, so
        // nothing here depends on an activity.
        Class[] classes = {FragmentListenerController.class, FragmentListenerController.class};
        List<FragmentDelegate> delegates = asList(new FragmentDelegate(classes),
                new FragmentDelegate(messager, classes), new FragmentDelegate(dispatcher, classes),
                new FragmentDelegate(new BusLocalMessager(), new FragmentLifeCycleDispatcherImpl(), classes));
        for (FragmentDelegate delegate : delegates) {
            // onCreate makes each listener register, so the later post reaches the first listener,
            // and findControllers counts both instances.
            delegate.getLifeCycleDispatcher().onCreate(null);
            delegate.postLocalMessage("posted");
            FragmentListenerController first = listener(delegate);

            assertEquals(asList("onCreate", "message: posted"), first.received);
            assertEquals(2, first.findControllers(FragmentListenerController.class).size());
        }
        // Only the forms given a messager or a dispatcher keep that exact instance.
        assertSame(messager, delegates.get(1).localMessager);
        assertSame(dispatcher, delegates.get(2).getLifeCycleDispatcher());
    }

    @Test
    public void secondUnregisterDoesNothing() {
        FragmentDelegate delegate = new FragmentDelegate(new Class[]{FragmentListenerController.class});
        delegate.getLifeCycleDispatcher().onCreate(null);
        // The second onDestroy still reaches the controller, and unregistering again does not
        // throw. The later post reaches no one, so the list ends with the two onDestroy entries.
        delegate.getLifeCycleDispatcher().onDestroy();
        delegate.getLifeCycleDispatcher().onDestroy();
        delegate.postLocalMessage("after unregister");

        assertEquals(asList("onCreate", "onDestroy", "onDestroy"),
                listener(delegate).received);
    }

    @Test
    public void attachedFragmentJoinsTheHostActivitysMessagingUntilDetached() {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        ExampleFragment fragment = added(activity);
        ListenerController activityListener = controller(activity.delegate, 0);
        // The fragment's greeter posted this to the activity's bus through the host's messager.
        assertTrue(activityListener.received.contains("message: hello from a fragment of ExampleActivity"));

        // Removing the fragment runs onDetach, which calls detachHost after the controllers'
        // onDetach.
        activity.getFragmentManager().beginTransaction().remove(fragment).commitNow();
        FragmentListenerController late = new FragmentListenerController();
        // A subscriber added to the removed fragment's bus gets nothing from the activity's global
        // post, so detaching takes the bus out of the activity's global manager.
        fragment.delegate.localMessager.register(late);
        activity.delegate.postGlobalMessage("after detach");
        assertEquals(asList(), late.received);
    }

    @Test
    public void postActivityLocalMessageThrowsWithoutAMessageHost() {
        FragmentDelegate delegate = new FragmentDelegate(new Class[]{FragmentGreeterController.class});
        // An Application context is not a MessageHost, so there is no activity messager to post
        // to, and postActivityLocalMessage fails with a NullPointerException.
        delegate.attachHost(RuntimeEnvironment.getApplication());
        try {
            ((FragmentController) delegate.controllerManager.getAllControllers().get(0)).postActivityLocalMessage("lost");
            fail();
        } catch (NullPointerException expected) {
        }
    }
}
