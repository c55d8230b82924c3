/*
 * Broadcasts an event to a set of local messengers. The CopyOnWriteArrayList lets messengers be
 * added or removed during a dispatch, and the loop keeps iterating over the snapshot taken when it
 * began.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public class GlobalMessageManager {
    private CopyOnWriteArrayList<LocalMessager> localMessagers = new CopyOnWriteArrayList<>();

    public void addLocalMessager(LocalMessager localMessager) {
        if (localMessager!=null) {
            // addIfAbsent holds each messenger at most once (by equals), so adding it twice does
            // not double-deliver.
            localMessagers.addIfAbsent(localMessager);
        }
    }

    public void removeLocalMessager(LocalMessager localMessager) {
        if (localMessager!=null) {
            localMessagers.remove(localMessager);
        }
    }

    public void dispatchEvent(Object event) {
        if (!localMessagers.isEmpty()) {
            for (LocalMessager localMessager:localMessagers) {
                // An exception from one messenger stops delivery to the rest.
                localMessager.post(event);
            }
        }
    }
}
