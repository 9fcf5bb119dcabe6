package com.cynefen.mqtt;

import org.eclipse.paho.android.service.MqttTraceHandler;

import timber.log.Timber;

/**
 * Writes the MQTT client's trace to the log.
 */
public class MqttTraceCallback implements MqttTraceHandler {

    @Override
    public void traceDebug(String tag, String message) {
        Timber.d("%s: %s", tag, message);
    }

    @Override
    public void traceError(String tag, String message) {
        Timber.e("%s: %s", tag, message);
    }

    @Override
    public void traceException(String tag, String message, Exception e) {
        Timber.e(e, "%s: %s", tag, message);
    }
}
