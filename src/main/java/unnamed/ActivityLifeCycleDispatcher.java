/*
 * Lifecycle receiver that also takes the list of receivers it forwards each callback to.
 */
package unnamed;

import java.util.List;

public interface ActivityLifeCycleDispatcher extends ActivityLifeCycle {
    void setLifeCycleList(List<ActivityLifeCycle> lifeCycleList);
}
