/*
 * Fragment lifecycle receiver that also accepts the list of receivers it forwards each callback
 * to.
 */
package unnamed;

import java.util.List;

public interface FragmentLifeCycleDispatcher extends FragmentLifeCycle {
    void setLifeCycleList(List<FragmentLifeCycle> lifeCycleList);
}
