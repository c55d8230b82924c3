/*
 * LocalMessager backed by its own greenrobot EventBus instance, so events posted here reach only
 * subscribers registered on this object, and each post is timed for MessageLog.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;

public class BusLocalMessager implements LocalMessager {
    private EventBus bus;
    /**
     * Shared, mutable builder. Subscriber exceptions are rethrown to the poster instead of only
     * being logged, and events without subscribers are dropped with no NoSubscriberEvent and no
     * log line. Changing it affects every later default construction.
     */
    public static EventBusBuilder defaultBuilder = EventBus.builder().throwSubscriberException(true).logNoSubscriberMessages(false).sendNoSubscriberEvent(false);

    public BusLocalMessager() {
        bus = defaultBuilder.build();
    }

    public BusLocalMessager(EventBusBuilder busBuilder) {
        bus = busBuilder.build();
    }

    @Override
    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    @Override
    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    @Override
    public boolean isRegistered(Object subscriber) {
        return bus.isRegistered(subscriber);
    }

    @Override
    public void post(Object event) {
        long beforeTime = System.currentTimeMillis();
        bus.post(event);
        // The cost is logged under the event's fully qualified class name.
        MessageLog.logCost("post event:"+event.getClass().getName(),beforeTime);
    }
}
