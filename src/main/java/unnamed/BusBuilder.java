package unnamed;

import org.greenrobot.eventbus.EventBusBuilder;

/**
 * Settings of a MessageBus, kept in greenrobot's EventBusBuilder.
 */
public class BusBuilder {
    private EventBusBuilder builder;

    BusBuilder(EventBusBuilder builder) {
        this.builder = builder;
    }

    /**
     * When set, an exception thrown by a subscriber reaches the poster.
     */
    public BusBuilder throwOnError(boolean throwOnError) {
        builder.throwSubscriberException(throwOnError);
        return this;
    }

    public BusBuilder logUnhandled(boolean logUnhandled) {
        builder.logNoSubscriberMessages(logUnhandled);
        return this;
    }

    public BusBuilder postUnhandled(boolean postUnhandled) {
        builder.sendNoSubscriberEvent(postUnhandled);
        return this;
    }

    public MessageBus build() {
        return new MessageBus(builder.build());
    }
}
