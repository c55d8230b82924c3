/*
 * The contract that the creators and managers rely on: injection setters for the local messenger
 * and the controller manager, plus messaging and controller-lookup hooks that subclasses implement
 * against those injected objects.
 */
package unnamed;

import java.util.List;

public abstract class BaseController{
    public abstract void setLocalMessager(LocalMessager localMessager);
    protected abstract void postLocalMessage(Object event);
    protected abstract void registerMessager();
    protected abstract void unregisterMessager();
    public abstract void setControllerManager(ControllerManager controllerManager);
    protected abstract List findControllers(Class cls);
    protected abstract Object findController(Class cls);
}
