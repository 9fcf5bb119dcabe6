/*
 * Runs one OkHttp request synchronously on the AsyncTask background thread. A pluggable
 * ResponseConverter turns a successful response into T for the BaseAsyncTask callback. Every
 * failure yields a null result and is signalled by exception type. Interrupted reads and early end
 * of stream call FakeSuccessCallback. Connect, socket and other IO failures post a message code to
 * an optional Handler, such as OkHttpHandler, which shows a toast on its own thread.
 */
package com.cynefen.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cynefen.R;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketException;

public class OkHttpTask<T> extends BaseAsyncTask<Request, Void, T> {
    private OkHttpClient client;

    /**
     * Null when the four-argument constructor is used; connection failures are then only logged.
     */
    private Handler handler;

    private FakeSuccessCallback fakeSuccessCallback;

    private ResponseConverter<T> responseConverter;

    public OkHttpTask(OkHttpClient client, FakeSuccessCallback fakeSuccessCallback, AsyncTaskCallback<T> callback, ResponseConverter<T> responseConverter) {
        super(callback);
        this.client = client;
        this.fakeSuccessCallback = fakeSuccessCallback;
        this.responseConverter = responseConverter;
    }

    public OkHttpTask(Handler handler, OkHttpClient client, FakeSuccessCallback fakeSuccessCallback, AsyncTaskCallback<T> callback, ResponseConverter<T> responseConverter) {
        super(callback);
        this.client = client;
        this.handler = handler;
        this.fakeSuccessCallback = fakeSuccessCallback;
        this.responseConverter = responseConverter;
    }

    @Override
    protected T doInBackground(Request... requests) {
        return sendRequest(requests);
    }

    protected T sendRequest(Request... requests) {
        // Only the first request is sent; any further ones are ignored.
        Request req = requests[0];
        T result = null;
        try {
            Call call = client.newCall(req);
            Response rsp = call.execute();
            // A non-2xx response gives a null result, and its body is closed without being read.
            if (rsp != null && rsp.isSuccessful()) {
                result = responseConverter.convert(rsp);
            } else if (rsp != null) {
                rsp.body().close();
            }
        } catch (InterruptedIOException | EOFException e1){
            e1.printStackTrace();
            if (fakeSuccessCallback != null) {
                fakeSuccessCallback.onFakeSuccess();
            }
        } catch (ConnectException e1) {
            e1.printStackTrace();
            if (handler != null) {
                handler.sendEmptyMessage(OkHttpHandler.MSG_CONN_SERVER_FAILED);
            }
        } catch (SocketException e1) {
            e1.printStackTrace();
            if (handler != null) {
                handler.sendEmptyMessage(OkHttpHandler.MSG_CONN_TO_HOST_FAILED);
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (handler != null) {
                handler.sendEmptyMessage(OkHttpHandler.MSG_CLIENT_PROTOCOL_EXCEPTION);
            }
        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(T s) {
        super.onPostExecute(s);
    }

    /**
     * The no-argument Handler constructor binds this handler to the looper of the thread that
     * creates it, so its toasts appear on that thread.
     */
    public static class OkHttpHandler extends Handler {
        public static final int MSG_CONN_TO_HOST_FAILED = 5344;

        public static final int MSG_CONN_SERVER_FAILED = 13342;

        public static final int MSG_CLIENT_PROTOCOL_EXCEPTION = 453;
        private Context context;
        public OkHttpHandler(Context context) {
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            // Both connection codes share the network toast, and the protocol code shows the
            // login-failed string. Any other code falls through to Handler's default handling.
            switch (msg.what){
                case MSG_CONN_SERVER_FAILED :
                case MSG_CONN_TO_HOST_FAILED :
                    Toast.makeText(context, R.string.network_is_unavailable, Toast.LENGTH_SHORT).show();
                    break;
                case MSG_CLIENT_PROTOCOL_EXCEPTION :
                    Toast.makeText(context, R.string.login_failed, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * Called on the background thread, and only for successful responses; it is responsible for
     * reading the body.
     */
    public static interface ResponseConverter<T>{
        T convert(Response response) throws IOException;
    }

    public static interface FakeSuccessCallback {
        void onFakeSuccess();
    }

    public static class StringConverter implements ResponseConverter<String> {

        @Override
        public String convert(Response response) throws IOException {
            return readString(response);
        }

        public String readString(Response response) throws IOException {
            // Reads the entire response body into one String.
            return response.body().string();
        }
    }
}
