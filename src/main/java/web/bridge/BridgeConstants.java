/*
 * Declares no constants, and being final it cannot be extended.
 */
package web.bridge;

public final class BridgeConstants {

}
