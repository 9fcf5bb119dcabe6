/*
 * Keeps an MQTT connection open for the signed-in user and forwards push messages from that user's
 * topic to PushMessageHandler. onStartCommand calls connectAction when there is no client, or when
 * the tracked Connection is neither connected nor connecting. The first connectAction builds the
 * client, options, last will and Connection record; later calls reuse them. A successful connect
 * sets up the offline buffer and subscribes, and a reconnect subscribes again. Each payload is
 * parsed as JSON, passed through ApiResultFilter and handled. An incomplete profile, or a
 * bad-credentials or not-authorized reply, disconnects and stops the service.
 */
package com.cynefen.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.CynefenApplication;
import com.cynefen.support.SignedUrlBuilder;
import com.cynefen.rx.IoMainSchedulers;
import com.cynefen.common.Constants;
import com.cynefen.mqtt.Connection;
import com.cynefen.mqtt.Connections;
import com.cynefen.mqtt.MqttActionListener;
import com.cynefen.mqtt.MqttCallbackHandler;
import com.cynefen.mqtt.MqttTraceCallback;
import com.cynefen.mv_.model.dto.im.PushMessageApiVO;
import com.cynefen.mv_.model.dto.im.PushMessageApiVOV6;
import com.cynefen.push.PushMessageHandler;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttSecurityException;

import timber.log.Timber;
import rx.Observable;
import rx.functions.Action1;

public class MqttService extends Service {

    private MqttConnectOptions conOpt;

    /**
     * Built once in connectAction and kept until onDestroy. While it is non-null, conOpt,
     * clientHandle and mqttActionListener are set too, and the reconnect branch relies on that.
     */
    private MqttAndroidClient client;

    /**
     * Key of this connection in Connections, assigned in connectAction. If no connection is found
     * under it, isConnectedOrConnecting reports false.
     */
    private String clientHandle = "";

    private Object connLock = new Object();

    private ConnectionActionListener mqttActionListener;

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command checks the link again, so a start after a dropped connection
        // reconnects with the stored options.
        if (client == null || !isConnectedOrConnecting()) {
            connectAction();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disconnect runs while client is still set. Afterwards client is nulled, so a later start
        // builds a fresh client and connection record.
        disconnectAction();
        if (client != null) {
            client.unregisterResources();
            client = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    private void connectAction() {

        // The profile is checked on every connect attempt; if it is incomplete, the service
        // disconnects and stops instead of connecting.
        if (!CynefenApplication.getInstance().getLogicHelper().getProfileStore().isProfileComplete()) {
            destroyAction();
            return;
        }

        if (client != null) {
            try {
                // This reconnect path reuses conOpt and mqttActionListener from the first run, so
                // the username and signature made then are sent again.
                Connections.getInstance(this).getConnection(clientHandle).changeConnectionStatus(Connection.ConnectionStatus.CONNECTING);
                client.connect(conOpt, null, mqttActionListener);

            } catch (MqttException e) {
                Log.e(this.getClass().getCanonicalName(), "MqttException Occured", e);
            }

        } else {
            // Create connection spec
            conOpt = new MqttConnectOptions();
            /*
            * The Name of the sendBox to deliver the message to.
            * The name of the quality of service to use.
            * The default quality of service to use for messages
            * sent from the sendBox.
            * 0=sent at most once
            * 1=sent at least once
            * 2=sent exactly once.
            * The retained state (true or false) to save with the destination name.
            * If retained is set to true, the destination name and message are
            * stored on the server, so that they can be delivered to future subscribers
            * */

            String uid = CynefenApplication.getInstance().getCurrentUser().getUid();
            String protocol = "ssl://";
            String port = "8334";
            String ipAddressAndPort = "im.pushhost.example";
            // The server URI has the form protocol + host + ":" + port, and the port is also
            // parsed to an Integer for the Connection record below.
            String server = protocol + ipAddressAndPort + ":" + port;

            client = Connections.getInstance(this).createClient(this, server, uid);

            // The handle is the server URI followed by the uid. For example, uid 1001 gives the
            // server string with "1001" appended, which then names this connection in Connections.
            clientHandle = server + uid;

            String sendBox = CynefenApplication.getInstance().getCurrentUser().getUid();
            // These two values apply only to the last-will message set below.
            Integer qualityOfService = Constants.Values.TWO;
            Boolean retained = Constants.Values.DISABLED_FLAG;
            Connection connection = new Connection(clientHandle, uid, ipAddressAndPort, Integer.valueOf(port), this, client, true);

            String[] actionArgs = new String[]{uid};
            connection.changeConnectionStatus(Connection.ConnectionStatus.CONNECTING);

            // A non-clean session plus automatic reconnect keeps the broker session across drops.
            // In this client, the connection timeout and keep-alive values are in seconds.
            conOpt.setCleanSession(false);
            conOpt.setConnectionTimeout(1000);
            conOpt.setKeepAliveInterval(10);
            conOpt.setAutomaticReconnect(true);
            // Element 0 is the signed query string used as username and element 1 is the signature
            // used as password. Both are made once and stored in conOpt.
            String[] connectionUsernameAndPassword = getConnectionUsernameAndPassword();
            conOpt.setUserName(connectionUsernameAndPassword[0]);
            conOpt.setPassword(connectionUsernameAndPassword[1].toCharArray());
            mqttActionListener = new ConnectionActionListener(
                    this,
                    MqttActionListener.Action.CONNECT,
                    clientHandle, actionArgs);

            boolean doConnect = true;

            if ((!TextUtils.isEmpty(sendBox)) || (!TextUtils.isEmpty("im/will"))) {
                try {
                    // The will publishes the uid as its payload to im/will. If setting it throws,
                    // connect is skipped and the listener's failure path runs with a null token.
                    conOpt.setWill("im/will", sendBox.getBytes(), qualityOfService.intValue(), retained.booleanValue());
                } catch (Exception e) {
                    Log.e(this.getClass().getCanonicalName(), "Exception Occured", e);
                    doConnect = false;
                    mqttActionListener.onFailure(null, e);
                }
            }

            // The callbacks and the Connection record are registered before connect, so the first
            // connectComplete and the first message already find them.
            client.setCallback(new MqttCallback(this, clientHandle));
            client.setTraceCallback(new MqttTraceCallback());

            connection.addConnectionOptions(conOpt);
            Connections.getInstance(this).addConnection(connection);

            if (doConnect) {
                try {
                    client.connect(conOpt, null, mqttActionListener);
                } catch (MqttException e) {
                    Log.e(this.getClass().getCanonicalName(), "MqttException Occured", e);
                }
            }
        }
    }

    private String[] getConnectionUsernameAndPassword() {
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder();
        // The builder collects uid, timestamp and device type and then signs them; the values read
        // below come from its params map after sign().
        signedUrlBuilder.addUid().addTimestamp().addDeviceType().sign();
        String username  = String.format("at=%s&uid=%s&v=%s&deviceType=%s",
                signedUrlBuilder.getParams().get("at"),
                signedUrlBuilder.getParams().get("uid"),
                signedUrlBuilder.getParams().get("v"),
                signedUrlBuilder.getParams().get("deviceType"));
        String password = signedUrlBuilder.getParams().get("sig");

        return new String[]{
            username, password
        };
    }

    private void disconnectAction() {
        // Only a connected client is disconnected; one still connecting is left as it is.
        if (client != null && client.isConnected()) {
            try {
                client.disconnect();
            } catch (MqttException e) {
                Timber.e(e, "error in disconnect");
            }
        }
    }


    private void subscribeAction() {
        // The topic is per user, im/<uid>. A synchronous MqttException from subscribe disconnects
        // the client.
        String topic = String.format("im/%s", CynefenApplication.getInstance().getCurrentUser().getUid());
        Integer qos = Constants.Values.ONE;
        try {
            String[] actionArgs = new String[]{topic};
            client.subscribe(topic, qos, null, new ConnectionActionListener(this, MqttActionListener.Action.SUBSCRIBE, clientHandle, actionArgs));
        } catch (MqttException e) {
            Log.e(this.getClass().getCanonicalName(), "Failed to subscribe to" + topic + " " + topic, e);
            disconnectAction();
        }
    }

    private void destroyAction() {
        disconnectAction();
        stopSelf();
    }

    private boolean isConnectedOrConnecting() {
        // The state comes from the Connection registered under clientHandle, not from the client
        // object.
        Connection connection = Connections.getInstance(this).getConnection(clientHandle);

        if (connection == null) {
            return false;
        }
        return connection.isConnectedOrConnecting();
    }


    /**
     * Handles the results of connect and subscribe requests; the action given at construction
     * picks the branch in onSuccess and onFailure.
     */
    class ConnectionActionListener extends MqttActionListener {

        public ConnectionActionListener(Context context, Action action, String clientHandle, String... additionalArgs) {
            super(context, action, clientHandle, additionalArgs);
        }

        @Override
        public void onSuccess(IMqttToken iMqttToken) {
            super.onSuccess(iMqttToken);
            switch (action) {
                case CONNECT: {
                    // After connecting, up to 100 outgoing messages are kept in memory while
                    // offline. Once the buffer is full, new ones are refused instead of dropping
                    // the oldest.
                    DisconnectedBufferOptions bufferOptions = new DisconnectedBufferOptions();
                    bufferOptions.setBufferEnabled(true);
                    bufferOptions.setBufferSize(100);
                    bufferOptions.setPersistBuffer(false);
                    bufferOptions.setDeleteOldestMessages(false);
                    client.setBufferOpts(bufferOptions);
                    // The first subscription is made here; after an automatic reconnect,
                    // connectComplete subscribes again.
                    subscribeAction();
                    break;
                }
                default:
                    break;
            }
        }

        @Override
        public void onFailure(IMqttToken iMqttToken, Throwable exception) {
            super.onFailure(iMqttToken, exception);
            switch (action) {
                case CONNECT:
                    Timber.e(exception, "failed to connect");
                    if (exception instanceof MqttSecurityException) {

                        int reasonCode = ((MqttSecurityException) exception).getReasonCode();
                        // In MQTT, CONNACK codes 4 and 5 mean bad username or password and not
                        // authorized. These stop the service, while any other connect failure is
                        // only logged.
                        if (reasonCode == 5 || reasonCode == 4) {
                            destroyAction();
                        }
                    }

                    break;
                default:
                    break;
            }
        }
    }


    class MqttCallback extends MqttCallbackHandler {

        public MqttCallback(Context context, String clientHandle) {
            super(context, clientHandle);
        }

        @Override
        public void connectionLost(Throwable cause) {
            super.connectionLost(cause);
            Timber.e(cause, "connection Lost");
        }

        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            super.connectComplete(reconnect, serverURI);

            // An automatic reconnect restores the link but not necessarily the subscription, so it
            // is requested again here. The first connect subscribes from ConnectionActionListener
            // instead.
            if (reconnect) {
                Timber.i("Reconnected to: %s", serverURI);
                MqttService.this.subscribeAction();

            } else {
                Timber.i("Connected to: %s", serverURI);
            }
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) {
            super.messageArrived(topic, message);
            // The payload is decoded with the platform default charset and parsed by fastjson into
            // the same type the polling service uses.
            String payloadStr = new String(message.getPayload());
            Timber.i("got message %s", payloadStr);
            PushMessageApiVOV6 push = JSONObject.parseObject(payloadStr, PushMessageApiVOV6.class);
            // Wrapping the parsed object in an Observable reuses ApiResultFilter. A resultCode
            // other than 200 or 504 therefore reaches handleMessageError and is only logged.
            Observable
                    .just(push)
                    .lift(new ApiResultFilter<PushMessageApiVOV6>())
                    .compose(IoMainSchedulers.<PushMessageApiVOV6>ioMainTransformer())
                    .subscribe(new Action1<PushMessageApiVOV6>() {
                        @Override
                        public void call(PushMessageApiVOV6 pushMessageApiVOV6) {
                            handleMessages(pushMessageApiVOV6);
                        }

                        public void handleMessages(PushMessageApiVOV6 pushMessageApiVOV6) {
                            for (PushMessageApiVO pushMessage : pushMessageApiVOV6.getMessages()) {
                                PushMessageHandler.getInstance().handlePassThroughMessage(pushMessage.getResult());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            handleMessageError(throwable);
                        }

                        public void handleMessageError(Throwable throwable) {
                            Timber.e(throwable, "exception in handling push message from mqtt message");
                        }
                    });
        }
    }
}
