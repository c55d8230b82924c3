/*
 * Plays the example end to end and prints, rather than asserts, what the controllers recorded. The
 * activity's and the fragment's results use distinct request codes, 3 and 7, so each can be
 * spotted in the printed lists.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.example.ExampleActivity;
import unnamed.example.ExampleFragment;

/**
 * Runs the example as its host would: launches ExampleActivity, adds ExampleFragment, sends a
 * configuration change and an activity result, finishes the activity, then prints what each
 * controller received. `mvn -B test -Dtest=RunExample`
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {
    @Test
    public void run() {
        ActivityController<ExampleActivity> host = Robolectric.buildActivity(ExampleActivity.class).setup();
        ExampleActivity activity = host.get();
        ExampleFragment fragment = FragmentDelegateTest.added(activity);

        host.configurationChange(new Configuration(activity.getResources().getConfiguration()));
        Intent pick = new Intent(Intent.ACTION_PICK);
        activity.startActivityForResult(pick, 3);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, null);
        Intent take = new Intent(Intent.ACTION_GET_CONTENT);
        fragment.startActivityForResult(take, 7);
        shadowOf(activity).receiveResult(take, Activity.RESULT_OK, null);
        host.pause().stop().destroy();

        // Index 1 is the greeter, which looked up the listeners in its onStart.
        ExampleActivity.GreeterController greeter = ActivityDelegateTest.controller(activity.delegate, 1);
        // The count comes from findControllers, so it prints 1 for the single ListenerController.
        System.out.println("GreeterController found " + greeter.listeners.size() + " ListenerController");
        print("ListenerController", greeter.listener.received);
        print("FragmentListenerController", FragmentDelegateTest.listener(fragment.delegate).received);
    }

    /**
     * Prints a heading, then each recorded entry indented on its own line.
     */
    private static void print(String controller, Iterable<String> received) {
        System.out.println(controller + " received:");
        for (String line : received) {
            System.out.println("    " + line);
        }
    }
}
