package com.renvozo.library.analytics;

/**
 * A fixed level value; it is handed to the logger as console or file level.
 *
 */
public final class Priority {

    /**
     * Level 7.
     */
    public static final Priority HIGHEST = new Priority(7);

    /**
     * Level 6.
     */
    public static final Priority HIGH    = new Priority(6);

    /**
     * Level 5.
     */
    public static final Priority MEDIUM  = new Priority(5);

    /**
     * Level 4.
     */
    public static final Priority LOW     = new Priority(4);

    /**
     * Level 3.
     */
    public static final Priority LOWEST  = new Priority(3);

    /**
     * Create a priority with the given level, assigned to {@link #level}.
     *
     * @param level the level value.
     */
    private Priority(int level) {
        // The constructor is private, so only the five constants exist, with levels 3 (LOWEST) to
        // 7 (HIGHEST).
        this.level = level;
    }

    /**
     * The level value.
     */
    final int level;
}
