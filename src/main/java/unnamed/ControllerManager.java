/*
 * Registry of controllers made through a ControllerCreator, indexed both by exact class and in
 * registration order. The constructor hands itself to the creator, so controllers are wired to
 * this manager as they are built.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ControllerManager<E extends BaseController>{
    /**
     * Keyed by the exact class given to addController, so looking up a superclass does not find a
     * subclass instance.
     */
    private Map<Class<? extends E>,List<? extends E>> controllersByClass= new HashMap<>();
    private List<E> controllers = new ArrayList<>();
    private ControllerCreator creator;

    public ControllerManager(ControllerCreator creator) {
        this.creator = creator;
        this.creator.setControllerManager(this);
    }

    public <T extends E> T addController(Class<T> cls){
        BaseController controller;
        try {
            controller = creator.createController(cls);
            // Creation happens before any map or list change, so a failed creation leaves both
            // collections untouched.
            if (controllersByClass.containsKey(cls)){
                List clsList = controllersByClass.get(cls);
                clsList.add(controller);
            }else {
                List<T> clsList = new ArrayList<>();
                clsList.add((T) controller);
                controllersByClass.put(cls,clsList);
            }
            controllers.add((E) controller);
        } catch (InstantiationException|IllegalAccessException e) {
            // Reflection failures are rethrown as an unchecked IllegalArgumentException naming the
            // class.
            throw new IllegalArgumentException(cls.getName() + " needs an accessible no-argument constructor", e);
        }
        return (T) controller;
    }

    public <T extends E> List<T> getControllers(Class<T> cls){
        // Returns the live per-class list, or null rather than an empty list for a class never
        // added.
        return controllersByClass.containsKey(cls) ? (List<T>) controllersByClass.get(cls) : null;
    }

    public <T extends E> T getController(Class<T> cls){
        List<T> controllers = getControllers(cls);
        return controllers!=null&&!controllers.isEmpty()?controllers.get(0):null;
    }

    public List<E> getAllControllers() {
        // The live list itself, which the lifecycle dispatchers keep and through which they see
        // later additions.
        return controllers;
    }
}
