/*
 * Declares no members; its private constructor keeps this final class from being instantiated.
 */
package f.h.util;

public final class Utils2 {

    private Utils2() {
    }
}
