/*
 * Event channel contract: subscribers register and unregister, post sends an event, and
 * isRegistered lets callers avoid a redundant unregister.
 */
package unnamed;

public interface LocalMessager {
    void register(Object subscriber);
    void unregister(Object subscriber);
    boolean isRegistered(Object subscriber);
    void post(Object event);
}
