/*
 * Holds no members, and the private constructor prevents instances.
 */
package log;

public final class LogUtils2 {
    private LogUtils2() {
    }
}
