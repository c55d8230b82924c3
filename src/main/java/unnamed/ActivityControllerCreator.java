/*
 * Builds activity controllers by reflection and injects the controller manager and both messengers
 * that the delegate supplied.
 */
package unnamed;

public class ActivityControllerCreator implements ControllerCreator {
    private GlobalMessageManager messageManager;
    private LocalMessager localMessager;
    private ControllerManager<ActivityController> controllerManager;

    public ActivityControllerCreator(GlobalMessageManager msgMgr, LocalMessager localMsgMgr) {
        this.messageManager = msgMgr;
        this.localMessager = localMsgMgr;
    }

    @Override
    public void setControllerManager(ControllerManager ctrMgr) {
        controllerManager = ctrMgr;
    }

    @Override
    public <T extends BaseController> BaseController createController(Class<T> cls) throws InstantiationException, IllegalAccessException {
        // Needs an accessible no-argument constructor, and the checked exceptions reach
        // ControllerManager.addController. The cast below also requires cls to be an
        // ActivityController subclass; otherwise a ClassCastException is thrown.
        T instance = cls.newInstance();
        instance.setControllerManager(controllerManager);
        instance.setLocalMessager(localMessager);
        ((ActivityController) instance).setMessageManager(messageManager);
        return instance;
    }
}
