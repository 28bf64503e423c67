/*
 * Describes a match rule made of a priority, group, label, timestamp, flag bits and a list of
 * MatchPattern prefix/value pairs. isEnabled tests only the lowest flag bit. A MatchPattern either
 * stores its prefix and value string as given, or builds them from a key and several values.
 */
package com.renvozo.library.analytics.sdk.observer.intent;

import com.renvozo.library.analytics.sdk.util.StringUtil;

/**
 * {@link android.content.Intent} 匹配过滤器。用来模拟"AndroidManifest配置"类似的匹配机制
 */
public class IntentMatcher
{
    public static final int KIND_NONE = 0;

    public static final int KIND_ALL = 1;

    /**
     * 匹配的优先级
     */
    public final int priority;

    /**
     * 匹配的组，用于分类的标识
     */
    public final int group;

    public final String label;

    public final MatchPattern[] filters;

    public final long timestamp;

    public final int flags;

    public IntentMatcher(int priority, int group, String label, long timestamp, int flags, MatchPattern... filters)
    {
        this.priority = priority;
        this.group = group;
        this.label = label;
        this.filters = filters;
        this.timestamp = timestamp;
        this.flags = flags;
    }

    public boolean isEnabled()
    {
        // Only bit 0 (KIND_ALL) counts here. Flags 3 gives 3 & 1 = 1, so enabled; flags 2 gives 0,
        // so disabled.
        return (flags & KIND_ALL) == KIND_ALL;
    }

    private static final String PREFIX = "$";
    private static final char SEPARATOR = ((char) 7);

    public static class MatchPattern
    {
        public final String prefix;
        public final String values;

        /**
         * Java picks this constructor over the varargs one for exactly two String arguments. So
         * new MatchPattern("k", "v") stores "k" unchanged with no "$" prefix; pass a String array
         * to reach the other constructor.
         */
        public MatchPattern(String prefix, String values)
        {
            this.prefix = prefix;
            this.values = values;
        }

        // prefixes the key with "$" and joins the values with the BEL character
        public MatchPattern(String prefix, String... values)
        {
            this.prefix = PREFIX + prefix;
            this.values = StringUtil.joinWithChar(values, SEPARATOR);
        }
    }
}
