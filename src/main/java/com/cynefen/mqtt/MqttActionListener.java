package com.cynefen.mqtt;

import android.content.Context;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

import java.util.Arrays;

/**
 * Records the outcome of an MQTT action (connect, subscribe, ...) on its connection: a connect
 * that succeeds marks the connection connected, one that fails marks it in error.
 */
public class MqttActionListener implements IMqttActionListener {

    public enum Action {
        CONNECT, DISCONNECT, SUBSCRIBE, PUBLISH
    }

    protected final Action action;
    private final Context context;
    private final String clientHandle;
    private final String[] additionalArgs;

    public MqttActionListener(Context context, Action action, String clientHandle, String... additionalArgs) {
        this.context = context;
        this.action = action;
        this.clientHandle = clientHandle;
        this.additionalArgs = additionalArgs;
    }

    @Override
    public void onSuccess(IMqttToken asyncActionToken) {
        Connection connection = Connections.getInstance(context).getConnection(clientHandle);
        if (connection == null) {
            return;
        }
        if (action == Action.CONNECT) {
            connection.changeConnectionStatus(Connection.ConnectionStatus.CONNECTED);
        } else if (action == Action.DISCONNECT) {
            connection.changeConnectionStatus(Connection.ConnectionStatus.DISCONNECTED);
        }
        connection.addAction(action + " " + Arrays.toString(additionalArgs));
    }

    @Override
    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
        Connection connection = Connections.getInstance(context).getConnection(clientHandle);
        if (connection == null) {
            return;
        }
        if (action == Action.CONNECT) {
            connection.changeConnectionStatus(Connection.ConnectionStatus.ERROR);
        }
        connection.addAction(action + " failed " + Arrays.toString(additionalArgs) + ": " + exception);
    }
}
