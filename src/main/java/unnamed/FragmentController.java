/*
 * Base class for fragment-level controllers. Its lifecycle callbacks are empty hooks, and it holds
 * the fragment, its context, the fragment's own messenger, the host activity's messenger and the
 * controller manager. FragmentControllerCreator injects the manager and the fragment messenger at
 * construction. The activity messenger arrives later, when FragmentDelegate.attachHost finds a
 * MessageHost context. Posting therefore has two targets: postLocalMessage stays within the
 * fragment, while postActivityLocalMessage reaches the activity's subscribers and works only after
 * attachment.
 */
package unnamed;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import java.util.List;

public class FragmentController extends BaseController implements FragmentLifeCycle {
    private Fragment mFragment;
    private Context mCxt;
    private ControllerManager<FragmentController> mCtrMgr;
    private LocalMessager mLocalMsgMgr;
    private LocalMessager mActivityLocalMsgMgr;

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Set only through dispatched callbacks, so getFragment and getContext return null before
        // onAttachFragment and onAttach have been delivered.
        mFragment = fragment;
    }

    @Override
    public void onAttach(Context context) {
        mCxt = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onCreateView(View rootView, Bundle savedInstanceState) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    public void onActivityCreated(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroyView() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onDetach() {

    }

    public Fragment getFragment() {
        return mFragment;
    }

    public Context getContext() {
        return mCxt;
    }

    @Override
    public final void setLocalMessager(LocalMessager localMessager) {
        mLocalMsgMgr = localMessager;
    }

    /**
     * Called from FragmentDelegate.attachHost. FragmentDelegate.detachHost does not clear it, so a
     * controller keeps the last activity messenger it was given.
     */
    public final void setActivityLocalMessager(LocalMessager activityMessager) {
        mActivityLocalMsgMgr = activityMessager;
    }

    @Override
    protected void postLocalMessage(Object event) {
        if (mLocalMsgMgr==null) {
            throw new NullPointerException("LocalMessageMananger is null.");
        }
        mLocalMsgMgr.post(event);
        MessageLog.logEvent(event);
    }

    public void postActivityLocalMessage(Object event) {
        // A null here means attachHost has not run, the context was not a MessageHost, or the host
        // supplied no messenger; the message points at the first two.
        if (mActivityLocalMsgMgr==null) {
            throw new NullPointerException("ActivityLocalMessageManager is null check " +
                    "call this method after onattach or check Activity implement " +
                    "MessageHost");
        }
        mActivityLocalMsgMgr.post(event);
        MessageLog.logEvent(event);
    }

    @Override
    protected void registerMessager() {
        if (mLocalMsgMgr==null){
            throw new NullPointerException("LocalMessageMananger is null.");
        }
        mLocalMsgMgr.register(this);
    }

    @Override
    protected void unregisterMessager() {
        if (mLocalMsgMgr==null){
            throw new NullPointerException("LocalMessageMananger is null.");
        }
        // Checking registration first makes a second call, or a call before registration, do
        // nothing.
        if (mLocalMsgMgr.isRegistered(this)) {
            mLocalMsgMgr.unregister(this);
        }
    }

    @Override
    public final void setControllerManager(ControllerManager controllerManager) {
       mCtrMgr = controllerManager;
    }

    @Override
    protected List findControllers(Class cls) {
        // Returns null for a class never added. A missing manager throws a NullPointerException.
        return mCtrMgr.getControllers(cls);
    }

    @Override
    protected Object findController(Class cls) {
        return mCtrMgr.getController(cls);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
