/*
 * Builds controllers for a ControllerManager, which passes itself in through setControllerManager
 * so that created controllers can look up their siblings.
 */
package unnamed;

public interface ControllerCreator {
    void setControllerManager(ControllerManager ctrMgr);
    <T extends BaseController> BaseController createController(Class<T> cls) throws InstantiationException, IllegalAccessException;
}
