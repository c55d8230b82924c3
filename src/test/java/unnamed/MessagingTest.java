/*
 * Checks how messages travel. A local post stays on one delegate's bus, a global post reaches the
 * activity and every fragment bus joined to it, and a subscriber error reaches the poster only on
 * a bus built to throw it. Listeners subscribe through their String onMessage methods and record
 * each message as message: plus its text.
 */
package unnamed;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static unnamed.ActivityDelegateTest.controller;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import unnamed.example.ExampleActivity;
import unnamed.example.ExampleActivity.ListenerController;
import unnamed.example.ExampleFragment;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    /**
     * Throws from inside the subscriber, with the posted text as its message, to show how the bus
     * treats subscriber errors.
     */
    public static class FailingSubscriber {
        @Subscribe
        public void onMessage(String message) {
            throw new IllegalStateException(message);
        }
    }

    @Test
    public void localMessagesReachOnlyTheirOwnActivityWhileRegistered() {
        org.robolectric.android.controller.ActivityController<ExampleActivity> first =
                Robolectric.buildActivity(ExampleActivity.class).setup();
        // Each activity owns its own delegate and bus, so each receives only its own greeting.
        ExampleActivity second = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        ListenerController listener = controller(first.get().delegate, 0);
        ListenerController other = controller(second.delegate, 0);
        first.get().delegate.postLocalMessage("to the first");
        // Destroying the first activity unregisters its listener, so the later post is lost.
        first.pause().stop().destroy();
        first.get().delegate.postLocalMessage("after unregister");

        assertTrue(listener.received.contains("message: to the first"));
        assertEquals(0, Collections.frequency(listener.received, "message: after unregister"));
        assertEquals(0, Collections.frequency(other.received, "message: to the first"));
        assertEquals(1, Collections.frequency(other.received, "message: hello from ExampleActivity"));
    }

    @Test
    public void postingWithNoMessagerThrows() {
        // The cast selects the constructor taking a LocalMessager, given null here.
        ActivityDelegate delegate = new ActivityDelegate((LocalMessager) null, new Class[]{ListenerController.class});
        try {
            delegate.postLocalMessage("lost");
            fail();
        } catch (NullPointerException expected) {
        }
        try {
            // The listener's onCreate calls registerMessager, which also needs the messager, so
            // onCreate fails the same way.
            delegate.getLifeCycleDispatcher().onCreate(null);
            fail("registerMessager with no messager");
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void globalMessagesReachTheActivityAndEachRegisteredFragmentBus() {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // Adding the fragment joins its bus to the activity's global manager.
        ExampleFragment fragment = FragmentDelegateTest.added(activity);
        activity.delegate.postGlobalMessage("to all");

        assertTrue(((ListenerController) controller(activity.delegate, 0)).received.contains("message: to all"));
        assertTrue(FragmentDelegateTest.listener(fragment.delegate).received.contains("message: to all"));
    }

    @Test
    public void globalManagerIgnoresNullAndDuplicatesAndForgetsRemovedMessagers() {
        GlobalMessageManager manager = new GlobalMessageManager();
        LocalMessager messager = new BusLocalMessager();
        ListenerController listener = new ListenerController();
        messager.register(listener);
        // Adding the same messager twice still delivers once, and adding null is ignored without
        // an error.
        manager.addLocalMessager(messager);
        manager.addLocalMessager(messager);
        manager.addLocalMessager(null);
        manager.dispatchEvent("once");
        // After removal the manager no longer reaches the bus, though the listener stays
        // registered on it.
        manager.removeLocalMessager(messager);
        manager.dispatchEvent("after remove");

        assertEquals(asList("message: once"), listener.received);
    }

    @Test
    public void subscriberErrorReachesThePosterOnlyWithThrowSubscriberException() {
        // The default bus rethrows a subscriber's exception to the poster, wrapped in
        // EventBusException with the original as its cause.
        LocalMessager strict = new BusLocalMessager();
        strict.register(new FailingSubscriber());
        try {
            strict.post("boom");
            fail();
        } catch (EventBusException e) {
            assertSame(IllegalStateException.class, e.getCause().getClass());
        }
        // With throwSubscriberException off, the same failing post returns normally.
        LocalMessager lenient = new BusLocalMessager(EventBus.builder().throwSubscriberException(false).logNoSubscriberMessages(false));
        lenient.register(new FailingSubscriber());
        lenient.post("boom");
    }
}
