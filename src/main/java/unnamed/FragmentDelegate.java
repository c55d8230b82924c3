/*
 * Per-fragment hub that owns the fragment's controllers, its local messenger and its lifecycle
 * dispatcher, and links them to the host activity. Constructors keep a fixed order: messenger,
 * then ControllerManager (whose creator captures the messenger), then a dispatcher bound to the
 * manager's live list, then controller registration. attachHost and detachHost bracket the
 * fragment's attachment. Attaching registers the fragment messenger with a MessageHost activity
 * and gives every controller the activity's messenger; detaching unregisters it. The fragment
 * forwards lifecycle calls through getLifeCycleDispatcher, and activity-created, configuration and
 * result callbacks through the dispatch methods.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.List;

public class FragmentDelegate {
    protected LocalMessager localMessager;
    protected ControllerManager<FragmentController> controllerManager;
    protected FragmentLifeCycleDispatcher lifeCycleDispatcher;
    protected MessageHost host;
    protected LocalMessager activityLocalMessager;

    public FragmentDelegate(Class<? extends FragmentController>[] controllers) {
        initLocalMessager();
        initControllerManager();
        initLifeCycleDispatcher();
        registerControllers(controllers);
    }

    public FragmentDelegate(LocalMessager localMessager,Class<? extends FragmentController>[] controllers) {
        setLocalMessager(localMessager);
        initControllerManager();
        initLifeCycleDispatcher();
        registerControllers(controllers);
    }

    public FragmentDelegate(FragmentLifeCycleDispatcher fragmentLifeCycle,
                            Class<? extends FragmentController>[] controllers) {
        initLocalMessager();
        initControllerManager();
        setLifeCycleDispatcher(fragmentLifeCycle);
        registerControllers(controllers);
    }

    public FragmentDelegate(LocalMessager localMessager,
                            FragmentLifeCycleDispatcher fragmentLifeCycle,
                            Class<? extends FragmentController>[] controllers){
        setLocalMessager(localMessager);
        initControllerManager();
        setLifeCycleDispatcher(fragmentLifeCycle);
        registerControllers(controllers);
    }

    private void initLocalMessager() {
        localMessager = new BusLocalMessager();
    }

    private void setLocalMessager(LocalMessager localMessager) {
        // Stored as given, with no global manager built around it. A null messenger therefore
        // gives controllers a null messenger and makes postLocalMessage throw.
        this.localMessager = localMessager;
    }

    private void initControllerManager() {
        // The creator captures localMessager now, so it must already be set.
        controllerManager = new ControllerManager<FragmentController>
                (new FragmentControllerCreator(localMessager));
    }

    private void initLifeCycleDispatcher() {
        lifeCycleDispatcher = new FragmentLifeCycleDispatcherImpl();
        lifeCycleDispatcher.setLifeCycleList((List) controllerManager.getAllControllers());
    }

    private void setLifeCycleDispatcher(FragmentLifeCycleDispatcher fragmentLifeCycle) {
        // The caller's dispatcher receives the manager's live list before it is stored, so
        // controllers registered next are included.
        fragmentLifeCycle.setLifeCycleList((List) controllerManager.getAllControllers());
        lifeCycleDispatcher = fragmentLifeCycle;
    }

    private void registerControllers(Class<? extends FragmentController>[] controllers) {
        //init controllers
        if (controllers!=null&&controllers.length>0){
            for (Class<? extends FragmentController> ctr:controllers) {
                // Listing a class twice creates two instances, and findController returns the
                // first.
                controllerManager.addController(ctr);
            }
        }
    }

    public FragmentLifeCycleDispatcher getLifeCycleDispatcher(){
        return lifeCycleDispatcher;
    }

    public void attachHost(Context context) {
        // A context that is not a MessageHost is ignored silently. host then stays null and
        // controllers get no activity messenger, so their postActivityLocalMessage throws.
        if (context instanceof MessageHost) {
            host = (MessageHost) context;
            // Hands the fragment's messenger to the activity; detachHost reverses this.
            host.registerLocalMessage(localMessager);
            activityLocalMessager = host.getActivityLocalMessager();
            List<FragmentController> allControllers = controllerManager.getAllControllers();
            // Controllers are updated only when the activity supplies a messenger; a null one
            // leaves each controller with whatever it had before.
            if (!allControllers.isEmpty()&&activityLocalMessager!=null) {
                for (FragmentController ctr:allControllers) {
                    ctr.setActivityLocalMessager(activityLocalMessager);
                }
            }
        }
    }

    public void detachHost() {
        // Does nothing unless attachHost found a MessageHost, so a second call has no effect.
        if (host!=null){
            host.unregisterLocalMessage(localMessager);
            host = null;
            activityLocalMessager = null;
        }
    }

    public void dispatchActivityCreated(Bundle savedInstanceState) {
        List<FragmentController> ctrs = controllerManager.getAllControllers();
        // Controllers are called in registration order.
        if (!ctrs.isEmpty()) {
            for (FragmentController baseCtr:ctrs) {
                baseCtr.onActivityCreated(savedInstanceState);
            }
        }
    }

    public void dispatchConfigurationChanged(Configuration newConfig) {
        List<FragmentController> ctrs = controllerManager.getAllControllers();
        if (!ctrs.isEmpty()) {
            for (FragmentController baseCtr:ctrs) {
                baseCtr.onConfigurationChanged(newConfig);
            }
        }
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        List<FragmentController> ctrs = controllerManager.getAllControllers();
        if (!ctrs.isEmpty()) {
            for (FragmentController baseCtr:ctrs) {
                baseCtr.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void postLocalMessage(Object event) {
        // Posts only to the fragment's messenger; reaching the activity goes through a
        // controller's postActivityLocalMessage.
        if (localMessager==null) {
            throw new NullPointerException("LocalMessageMananger is null.");
        }
        localMessager.post(event);
        MessageLog.logEvent(event);
    }
}
