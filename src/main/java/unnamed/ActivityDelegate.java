/*
 * Per-activity hub that owns one set of controllers plus the messengers and lifecycle dispatcher
 * that serve them. Every constructor keeps the same order. Messengers come first, because the
 * ControllerCreator captures them when the ControllerManager is built. The manager follows, then
 * the dispatcher, which is handed the manager's live controller list. Registration comes last, and
 * because the dispatcher holds that live list it still sees the controllers added then. The host
 * activity forwards its lifecycle through getLifeCycleDispatcher and its configuration and result
 * callbacks through the dispatch methods, which reach controllers in registration order.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Configuration;

import java.util.List;

public class ActivityDelegate {
    protected GlobalMessageManager messageManager;
    protected LocalMessager localMessager;
    protected ControllerManager<ActivityController> controllerManager;
    protected ActivityLifeCycleDispatcher lifeCycleDispatcher;

    public ActivityDelegate(Class<? extends ActivityController>[] controllers) {
        initMessengers();
        initControllerManager();
        initLifeCycleDispatcher();
        registerControllers(controllers);
    }

    public ActivityDelegate(LocalMessager localMessager,
                     Class<? extends ActivityController>[] controllers){
        // Uses the caller's local messenger but still builds a fresh global manager around it; see
        // setLocalMessager.
        setLocalMessager(localMessager);
        initControllerManager();
        initLifeCycleDispatcher();
        registerControllers(controllers);
    }

    public ActivityDelegate(ActivityLifeCycleDispatcher dispatcher,
                     Class<? extends ActivityController>[] controllers){
        initMessengers();
        initControllerManager();
        setLifeCycleDispatcher(dispatcher);
        registerControllers(controllers);
    }

    public ActivityDelegate(LocalMessager localMessager,
                     ActivityLifeCycleDispatcher dispatcher,
                     Class<? extends ActivityController>[] controllers) {
        setLocalMessager(localMessager);
        initControllerManager();
        setLifeCycleDispatcher(dispatcher);
        registerControllers(controllers);
    }

    private void initControllerManager() {
        // The creator copies the current messenger references here, so they must already be set;
        // every controller registered later is injected with these captured values.
        controllerManager = new ControllerManager<ActivityController>
                (new ActivityControllerCreator(messageManager, localMessager));
    }

    private void initLifeCycleDispatcher() {
        lifeCycleDispatcher = new ActivityLifeCycleDispatcherImpl();
        // Passes the same list object the manager appends to, not a copy, so controllers
        // registered afterwards still receive callbacks. The raw List cast bridges
        // List<ActivityController> to List<ActivityLifeCycle>.
        lifeCycleDispatcher.setLifeCycleList((List) controllerManager.getAllControllers());
    }

    private void setLifeCycleDispatcher(ActivityLifeCycleDispatcher activityLifeCycleDispatcher) {
        lifeCycleDispatcher = activityLifeCycleDispatcher;
        lifeCycleDispatcher.setLifeCycleList((List) controllerManager.getAllControllers());
    }

    /**
     * A null or empty array leaves the delegate with no controllers. A class that cannot be
     * instantiated throws IllegalArgumentException.
     */
    private void registerControllers(Class<? extends ActivityController>[] controllers) {
        //init controllers
        if (controllers!=null&&controllers.length>0){
            // Listing a class twice creates two instances: both receive dispatches, and
            // findController returns the first.
            for (Class<? extends ActivityController> ctr:controllers) {
                controllerManager.addController(ctr);
            }
        }
    }

    public GlobalMessageManager getMessageManager() {
        return messageManager;
    }

    public LocalMessager getLocalMessager() {
        return localMessager;
    }

    public ActivityLifeCycleDispatcher getLifeCycleDispatcher() {
        return lifeCycleDispatcher;
    }

    private void initMessengers() {
        localMessager = new BusLocalMessager();
        messageManager = new GlobalMessageManager();
        // Adding the local messenger to the global manager lets global posts made here reach this
        // activity's local subscribers.
        messageManager.addLocalMessager(localMessager);
    }

    private void setLocalMessager(LocalMessager localMessager) {
        this.localMessager = localMessager;
        // Each delegate gets its own GlobalMessageManager, so a global post reaches only the
        // messengers added to this instance's manager, at first just this one.
        messageManager = new GlobalMessageManager();
        messageManager.addLocalMessager(this.localMessager);
    }

    public void dispatchConfigurationChanged(Configuration newConfig) {
        List<ActivityController> ctrs = controllerManager.getAllControllers();
        // Controllers are called in the order their classes were registered.
        if (!ctrs.isEmpty()) {
            for (ActivityController baseCtr:ctrs) {
                baseCtr.onConfigurationChanged(newConfig);
            }
        }
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        List<ActivityController> ctrs = controllerManager.getAllControllers();
        if (!ctrs.isEmpty()) {
            for (ActivityController baseCtr:ctrs) {
                baseCtr.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void postGlobalMessage(Object event) {
        // The event is posted to every messenger held by the manager and then logged.
        if (messageManager!=null){
            messageManager.dispatchEvent(event);
            MessageLog.logEvent(event);
        }
    }

    public void postLocalMessage(Object event) {
        if (localMessager==null){
            throw new NullPointerException("LocalMessageMananger is null.");
        }
        localMessager.post(event);
        // The local messenger is the one shared with every controller of this delegate.
        MessageLog.logEvent(event);
    }
}
