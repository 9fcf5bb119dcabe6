package com.cynefen.utils.databinding;

import android.databinding.Observable;
import android.databinding.PropertyChangeRegistry;

/**
 * This class can be used as a superclass of your observed objects.
 */
public class BaseObservable implements Observable {
    /**
     * Created on the first added callback, so an object that is never observed allocates no
     * registry.
     */
    private PropertyChangeRegistry registry;

    /**
     * Adds a callback to listen for property changes within this object.
     *
     * @param callback The callback to add.
     */
    @Override
    public synchronized void addOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        if (registry == null) {
            registry = new PropertyChangeRegistry();
        }
        registry.add(callback);
    }

    /**
     * Removes a previously added callback.
     *
     * @param callback The callback to remove.
     */
    @Override
    public synchronized void removeOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        if (registry == null) {
            // The callback never existed.
            return;
        }
        registry.remove(callback);
    }

    /**
     * Notifies listeners that all properties of this instance have changed.
     */
    public synchronized void notifyChange() {
        if (registry != null) {
            // Property id 0 tells callbacks that everything changed. They run while this
            // instance's lock is held.
            registry.notifyCallbacks(this, 0, null);
        }
    }
}
