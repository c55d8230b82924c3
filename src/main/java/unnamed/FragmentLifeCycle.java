/*
 * Lists the fragment callbacks a controller receives, attach first and detach last. onCreateView
 * is handed the root view the fragment already built and returns nothing, and onActivityCreated is
 * not among them.
 */
package unnamed;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Fragment callbacks that dispatchers forward to each controller in turn.
 */
public interface FragmentLifeCycle {
    void onAttachFragment(Fragment fragment);
    void onAttach(Context context);
    void onCreate(Bundle savedInstanceState);
    void onCreateView(View rootView, Bundle savedInstanceState);
    void onViewCreated(View view, Bundle savedInstanceState);
    void onStart();
    void onResume();
    void onPause();
    void onStop();
    void onDestroyView();
    void onDestroy();
    void onDetach();
}
