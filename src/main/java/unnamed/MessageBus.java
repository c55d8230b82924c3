package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * The event bus behind BusLocalMessager. Hands the work on to greenrobot's EventBus, so
 * subscribers mark their handlers with org.greenrobot.eventbus.Subscribe.
 */
public class MessageBus {
    private EventBus bus;

    MessageBus(EventBus bus) {
        this.bus = bus;
    }

    public static BusBuilder builder() {
        return new BusBuilder(EventBus.builder());
    }

    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return bus.isRegistered(subscriber);
    }

    public void post(Object event) {
        bus.post(event);
    }
}
