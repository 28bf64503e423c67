package log;

/**
 * Argument checks of this package.
 */
final class Checks {
    private Checks() {
    }

    static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
