/*
 * Argument-free attach and detach callbacks.
 */
package com.cynefen.mv_.connection.view;

public interface LifecycleView {

    void onAttach();

    void onDetach();
}
