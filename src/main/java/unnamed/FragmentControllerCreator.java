/*
 * Reflective factory for fragment controllers that injects the shared manager and the fragment's
 * local messenger. No global manager is set here; the activity messenger is wired later by
 * FragmentDelegate.attachHost.
 */
package unnamed;

public class FragmentControllerCreator implements ControllerCreator {
    private LocalMessager localMessager;
    private ControllerManager<FragmentController> controllerManager;

    public FragmentControllerCreator(LocalMessager localMsgMgr) {
        this.localMessager = localMsgMgr;
    }

    @Override
    public void setControllerManager(ControllerManager ctrMgr) {
        controllerManager = ctrMgr;
    }

    @Override
    public <T extends BaseController> BaseController createController(Class<T> cls) throws InstantiationException, IllegalAccessException {
        // Requires an accessible no-argument constructor, and failures propagate to
        // ControllerManager.addController.
        T instance = cls.newInstance();
        instance.setControllerManager(controllerManager);
        instance.setLocalMessager(localMessager);
        return instance;
    }
}
