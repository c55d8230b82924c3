/*
 * Implemented by an activity context so fragments can register their messengers with it and obtain
 * the activity's own messenger.
 */
package unnamed;

public interface MessageHost {
    void registerLocalMessage(LocalMessager localMessager);
    void unregisterLocalMessage(LocalMessager localMessager);
    LocalMessager getActivityLocalMessager();
}
