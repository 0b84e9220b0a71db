/*
 * Lazily created singleton wrapping its own EventBus instance.
 */
package com.i360r.client.manager;

import de.greenrobot.event.EventBus;

/**
 * Holds the app's one event bus; screens register here and receive posted holders in onEvent.
 */
public final class EventManager {

    private static EventManager instance;

    /**
     * This bus is separate from EventBus.getDefault(), so subscribers must register on this one to
     * receive what post sends.
     */
    public final EventBus bus = new EventBus();

    private EventManager() {
    }

    /**
     * Synchronized so that two threads can't create two managers and split the subscribers.
     */
    public static synchronized EventManager getInstance() {
        if (instance == null) {
            instance = new EventManager();
        }
        return instance;
    }

    public void post(Object event) {
        bus.post(event);
    }
}
