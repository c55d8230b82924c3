/*
 * Base class for activity-level controllers. Its lifecycle callbacks are empty hooks for
 * subclasses. Each instance holds its activity, a local messenger, a global message manager and
 * the controller manager that created it. ActivityControllerCreator fills these in through the
 * final setters right after construction, so the messaging and lookup methods work only once that
 * injection has happened. Local posts and register/unregister go to the injected LocalMessager and
 * throw when it is missing. Global posts fan out through GlobalMessageManager and quietly do
 * nothing without one.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.List;

public class ActivityController extends BaseController implements ActivityLifeCycle {
    private Activity mActivity;
    private ControllerManager<ActivityController> mCtrMgr;
    private LocalMessager mLocalMsgMgr;
    private GlobalMessageManager mMsgMgr;

    @Override
    public void onAttachActivity(Activity activity) {
        // Only this callback sets the activity, so getActivity returns null until a dispatcher has
        // delivered onAttachActivity.
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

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
    public void onDestroy() {

    }

    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public void postLocalMessage(Object event) {
        // With no injected messenger this fails fast with a NullPointerException instead of
        // dropping the event.
        if (mLocalMsgMgr==null){
            throw new NullPointerException("LocalMessageMananger is null.");
        }
        mLocalMsgMgr.post(event);
        MessageLog.logEvent(event);
    }

    public void postGlobeMessage(Object event) {
        // Unlike the local post, a missing global manager is tolerated: the event is neither
        // delivered nor logged.
        if (mMsgMgr!=null){
            mMsgMgr.dispatchEvent(event);
            MessageLog.logEvent(event);
        }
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
        mLocalMsgMgr.unregister(this);
    }

    @Override
    public final void setLocalMessager(LocalMessager localMessager) {
        mLocalMsgMgr = localMessager;
    }

    @Override
    public final void setControllerManager(ControllerManager controllerManager) {
        mCtrMgr = controllerManager;
    }

    @Override
    protected List findControllers(Class cls) {
        // Returns null when no controller of exactly that class was added. A missing manager
        // throws a NullPointerException.
        return mCtrMgr.getControllers(cls);
    }

    @Override
    protected Object findController(Class cls) {
        return mCtrMgr.getController(cls);
    }

    public final void setMessageManager(GlobalMessageManager msgMgr) {
        mMsgMgr = msgMgr;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
