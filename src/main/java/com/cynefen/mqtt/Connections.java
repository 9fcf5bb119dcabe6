package com.cynefen.mqtt;

import android.content.Context;

import org.eclipse.paho.android.service.MqttAndroidClient;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's MQTT connections by client handle (one instance per process).
 */
public class Connections {

    private static Connections instance;

    private final Map<String, Connection> connections = new HashMap<>();

    private Connections() {
    }

    public static synchronized Connections getInstance(Context context) {
        if (instance == null) {
            instance = new Connections();
        }
        return instance;
    }

    public Connection getConnection(String handle) {
        return connections.get(handle);
    }

    public void addConnection(Connection connection) {
        connections.put(connection.handle(), connection);
    }

    public MqttAndroidClient createClient(Context context, String serverURI, String clientId) {
        return new MqttAndroidClient(context, serverURI, clientId);
    }
}
