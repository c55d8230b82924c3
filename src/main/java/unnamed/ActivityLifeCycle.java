/*
 * Callbacks an activity forwards to its controllers, following its own lifecycle, with
 * onAttachActivity supplying the activity itself.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public interface ActivityLifeCycle {
    void onAttachActivity(Activity activity);
    void onCreate(Bundle savedInstanceState);
    void onStart();
    void onResume();
    void onPause();
    void onStop();
    void onDestroy();
}
