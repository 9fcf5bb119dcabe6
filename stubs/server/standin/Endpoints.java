// Stand-in for the app's backend (for tests and the start command): one area's endpoints. Not part
// of the app.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A group of endpoints (one class per area, e.g. PortalEndpoints); StandInServer's constructor
 * installs each with one line.
 */
public interface Endpoints {

    /** Adds this area's routes with server.route(...); keeps its data in the store. */
    void register(StandInServer server, Store store);

    /**
     * Queues a push (PushMessageVO: its "type" and "uid" among the fields of its type) on the user's IM poll, the queues of
     * ConnectionEndpoints' "connection.im" area, and wakes the poll, as ConnectionEndpoints queues chats and requests.
     */
    @SuppressWarnings("unchecked")
    static void queuePush(Store store, String uid, JSONObject push) {
        JSONObject message = new JSONObject(true);
        message.put("type", push.getIntValue("type"));
        message.put("result", push.toJSONString());
        Map<String, Object> queues = store.area("connection.im");
        List<JSONObject> queue;
        synchronized (queues) {
            queue = (List<JSONObject>) queues.computeIfAbsent(uid, key -> new ArrayList<JSONObject>());
        }
        synchronized (queue) {
            queue.add(message);
            queue.notifyAll();
        }
    }
}
