// Stand-in for the app's PHP backend: one endpoint (one "api_....php" script).
package attendance.server;

/** Answers one request with JSON text, computed from the store. */
@FunctionalInterface
public interface Endpoint {
    String handle(Request req, Store store) throws Exception;
}
