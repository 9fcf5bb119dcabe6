package com.cynefen.mqtt;

import android.content.Context;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * One MQTT connection of the app (MqttService's): its handle, client, options, status and the
 * history of what happened on it.
 */
public class Connection {

    public enum ConnectionStatus {
        CONNECTING, CONNECTED, DISCONNECTED, ERROR
    }

    private final String clientHandle;
    private final String clientId;
    private final String host;
    private final int port;
    private final Context context;
    private final MqttAndroidClient client;
    private final boolean sslConnection;
    private MqttConnectOptions connectOptions;
    private ConnectionStatus status = ConnectionStatus.DISCONNECTED;
    private final List<String> history = new ArrayList<>();

    public Connection(String clientHandle, String clientId, String host, int port, Context context,
                      MqttAndroidClient client, boolean sslConnection) {
        this.clientHandle = clientHandle;
        this.clientId = clientId;
        this.host = host;
        this.port = port;
        this.context = context;
        this.client = client;
        this.sslConnection = sslConnection;
    }

    public String handle() {
        return clientHandle;
    }

    public String getId() {
        return clientId;
    }

    public String getHostName() {
        return host;
    }

    public void addConnectionOptions(MqttConnectOptions connectOptions) {
        this.connectOptions = connectOptions;
    }

    public void changeConnectionStatus(ConnectionStatus status) {
        this.status = status;
    }

    public boolean isConnectedOrConnecting() {
        return status == ConnectionStatus.CONNECTED || status == ConnectionStatus.CONNECTING;
    }

    public void addAction(String action) {
        history.add(action);
    }
}
