package com.obrario.movies.reviews.crosspromote;

import java.util.Observable;

/**
 * Hands app-wide events, such as the fetched config, to every open screen that observes it.
 */
public class NotifyHelper_ObraRio extends Observable {

    private static final NotifyHelper_ObraRio INSTANCE = new NotifyHelper_ObraRio();

    public static NotifyHelper_ObraRio getInstance() {
        return INSTANCE;
    }

    /**
     * Every observer's update() receives a NotifyEvent with this action and data.
     */
    public void notifyObservers(String action, Object data) {
        setChanged();
        notifyObservers(new NotifyEvent(action, data));
    }

    public static class NotifyEvent {
        public final String action;
        public final Object data;

        public NotifyEvent(String action, Object data) {
            this.action = action;
            this.data = data;
        }
    }
}
