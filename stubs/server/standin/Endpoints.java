// Stand-in for the app's backend (for tests and the start command): one area's endpoints. Not part
// of the app.
package standin;

/**
 * A group of endpoints (one class per area, e.g. PortalEndpoints); StandInServer's constructor
 * installs each with one line.
 */
public interface Endpoints {

    /** Adds this area's routes with server.route(...); keeps its data in the store. */
    void register(StandInServer server, Store store);
}
