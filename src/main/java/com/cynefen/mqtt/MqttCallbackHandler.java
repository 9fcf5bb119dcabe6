package com.cynefen.mqtt;

import android.content.Context;
import android.content.Intent;

import com.cynefen.R;

import timber.log.Timber;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * Handles call backs from the MQTT Client
 */
public class MqttCallbackHandler implements MqttCallbackExtended{

	/** {@link Context} for the application used to format and import external strings**/
	private Context context;
	/** Client handle to reference the connection that this handler is attached to**/
	private String clientHandle;
	
	/**
	 * Creates an <code>MqttCallbackHandler</code> object
	 * @param context The application's context
	 * @param clientHandle The handle to a {@link Connection} object 
	 */
	public MqttCallbackHandler(Context context, String clientHandle)
	{
		// Connections and strings are looked up through this context on every callback.
		this.context = context;
		this.clientHandle = clientHandle;
	}
	
	@Override
	public void connectionLost(Throwable cause) {
		// A null cause is ignored, and the connection status stays as it was.
		if (cause != null) {
			Connections connections = Connections.getInstance(context);
			Connection connection = connections.getConnection(clientHandle);
			connection.addAction("Connection Lost");
			// Nothing in this handler sets the status back after a reconnect; connectComplete is
			// empty.
			connection.changeConnectionStatus(Connection.ConnectionStatus.DISCONNECTED);
			//Format string to display cause of lost connection
			String message = context.getString(R.string.connection_lost, connection.getId(), connection.getHostName());
			//Log connection lost message
			String logMessage = context.getString(R.string.notifyTitle_connectionLost)+" : "+message;
			Timber.d(logMessage);
		}
	}

	
	@Override
	public void messageArrived(String topic, MqttMessage message) {
		//Get connection object associated with this object
		Connections connections = Connections.getInstance(context);
		// The payload is decoded with the platform default charset, here and again below.
		Connection connection = connections.getConnection(clientHandle);
		
		//Intent for the connection details screen; it is built but not started
		String messageString = context.getString(R.string.messageRecieved, new String(message.getPayload()), topic+";qos:"+message.getQos()+";retained:"+message.isRetained() );
		Intent intent = new Intent();
		// The target is named only by a string, so a renamed class is not caught at compile time.
		intent.setClassName(context, "com.example.qbt.myapplication2.ConnectionDetails");
		intent.putExtra("handle", clientHandle);
		
		String notificationTittle = context.getString(R.string.notifyTitle)+" : "+context.getString(R.string.notification, connection.getId(), new String(message.getPayload()), topic);
		Timber.d(notificationTittle);
		// Each received message is recorded in the connection's action history.
		connection.addAction(messageString);
	}

	@Override
	public void deliveryComplete(IMqttDeliveryToken token) {
		// Do nothing
	}

    @Override
    public void connectComplete(boolean reconnect, String serverURI) {

    }
}
