/*
 * Empty marker interface with no methods to implement.
 */
package web.bridge;

public interface BridgeMarker {
}
