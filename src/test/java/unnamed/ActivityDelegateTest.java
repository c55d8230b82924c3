/*
 * Checks how an ActivityDelegate builds controllers from classes, forwards lifecycle calls to them
 * in registration order, and wires their messaging. Some tests drive a delegate by hand against a
 * bare Activity, and others launch ExampleActivity. Each assertion reads a ListenerController's
 * received list, which records callbacks and bus messages in arrival order, so an order check also
 * shows when a message arrived relative to the lifecycle.
 */
package unnamed;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.example.ExampleActivity;
import unnamed.example.ExampleActivity.GreeterController;
import unnamed.example.ExampleActivity.ListenerController;

@RunWith(RobolectricTestRunner.class)
public class ActivityDelegateTest {
    /**
     * Returns the controller at its registration index. The unchecked cast takes the type the
     * caller assigns it to, so a wrong index fails only at that assignment, with a
     * ClassCastException.
     */
    static <T> T controller(ActivityDelegate delegate, int index) {
        return (T) delegate.controllerManager.getAllControllers().get(index);
    }

    static ActivityDelegate started(Class... controllers) {
        return started(new ActivityDelegate(controllers));
    }

    /**
     * Stops after onStart, so controllers never see onResume here. The host is a plain Activity,
     * which is why greetings read hello from Activity.
     */
    static ActivityDelegate started(ActivityDelegate delegate) {
        delegate.getLifeCycleDispatcher().onAttachActivity(Robolectric.buildActivity(Activity.class).get());
        delegate.getLifeCycleDispatcher().onCreate(null);
        delegate.getLifeCycleDispatcher().onStart();
        return delegate;
    }

    @Test
    public void exampleActivityForwardsItsLifecycleToEachControllerInOrder() {
        // setup() runs create, start and resume, and the chain then pauses, stops and destroys, so
        // the listener records the whole lifecycle once.
        org.robolectric.android.controller.ActivityController<ExampleActivity> host =
                Robolectric.buildActivity(ExampleActivity.class).setup();
        ListenerController listener = controller(host.get().delegate, 0);
        host.pause().stop().destroy();

        assertSame(host.get(), listener.getActivity());
        // The greeter, registered second, posts in its onStart after the listener's onStart.
        assertEquals(asList("onAttachActivity", "onCreate", "onStart", "message: hello from ExampleActivity",
                "onResume", "onPause", "onStop", "onDestroy"), listener.received);
    }

    @Test
    public void everyConstructorInjectsTheManagerAndBothMessagers() {
        LocalMessager messager = new BusLocalMessager();
        ActivityLifeCycleDispatcher dispatcher = new ActivityLifeCycleDispatcherImpl();
        Class[] classes = {ListenerController.class, GreeterController.class};
        List<ActivityDelegate> delegates = asList(new ActivityDelegate(classes),
                new ActivityDelegate(messager, classes), new ActivityDelegate(dispatcher, classes),
                new ActivityDelegate(new BusLocalMessager(), new ActivityLifeCycleDispatcherImpl(), classes));
        for (ActivityDelegate delegate : delegates) {
            started(delegate);
            ListenerController listener = controller(delegate, 0);
            GreeterController greeter = controller(delegate, 1);
            greeter.onActivityResult(1, 5, null);

            assertEquals(2, delegate.controllerManager.getAllControllers().size());
            assertSame(listener, greeter.listener);
            assertEquals(asList("onAttachActivity", "onCreate", "onStart", "message: hello from Activity",
                    "message: result 5"), listener.received);
        }
        // Only the forms given a messager or a dispatcher keep that exact instance.
        assertSame(messager, delegates.get(1).getLocalMessager());
        assertSame(dispatcher, delegates.get(2).getLifeCycleDispatcher());
    }

    /**
     * The delegate builds controllers itself, so a class whose only constructor takes an argument
     * is refused when the delegate is created, not later when a callback runs.
     */
    @Test(expected = IllegalArgumentException.class)
    public void aControllerWithoutANoArgumentConstructorIsRefused() {
        new ActivityDelegate(new Class[]{NoArgumentConstructorMissing.class});
    }

    static class NoArgumentConstructorMissing extends ActivityController {
        NoArgumentConstructorMissing(int unused) {
        }
    }

    @Test
    public void controllersRunInRegistrationOrder() {
        // With the greeter registered first, its onStart posts before the listener's onStart runs,
        // so the message lands between onCreate and onStart.
        ListenerController listener = controller(started(GreeterController.class, ListenerController.class), 1);

        assertEquals(asList("onAttachActivity", "onCreate", "message: hello from Activity", "onStart"),
                listener.received);
    }

    @Test
    public void configurationChangeAndActivityResultReachEveryController() {
        org.robolectric.android.controller.ActivityController<ExampleActivity> host =
                Robolectric.buildActivity(ExampleActivity.class).setup();
        ListenerController listener = controller(host.get().delegate, 0);
        host.configurationChange(new Configuration(host.get().getResources().getConfiguration()));
        Intent pick = new Intent(Intent.ACTION_PICK);
        host.get().startActivityForResult(pick, 3);
        // Entries 0 to 4 come from setup(): attach, create, start, the greeting and resume.
        // Indexes 5 to 7 therefore hold exactly what the configuration change and the result
        // added.
        shadowOf(host.get()).receiveResult(pick, Activity.RESULT_OK, null);

        // The greeter hands the result on to every bus as "result -1".
        assertEquals(asList("onConfigurationChanged", "onActivityResult 3", "message: result -1"),
                listener.received.subList(5, 8));
    }

    @Test
    public void controllerFindsTheFirstOfAClassAllOfItOrNull() {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        GreeterController greeter = controller(activity.delegate, 1);
        assertSame(controller(activity.delegate, 0), greeter.listener);
        assertEquals(asList(greeter.listener), greeter.listeners);

        // With two listeners ahead of the greeter, findControllers lists both in registration
        // order and findController returns the first.
        ActivityDelegate twice = started(ListenerController.class, ListenerController.class, GreeterController.class);
        greeter = controller(twice, 2);
        assertEquals(asList(controller(twice, 0), controller(twice, 1)), greeter.listeners);
        assertSame(controller(twice, 0), greeter.listener);
        // Both lookups give null for ActivityController even though every controller extends it,
        // so matching is by exact class. findControllers returns null, not an empty list, when
        // nothing matches.
        assertNull(greeter.findController(ActivityController.class));
        assertNull(greeter.findControllers(ActivityController.class));
    }
}
