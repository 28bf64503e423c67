package com.renvozo.library.analytics.module;

import com.renvozo.library.analytics.sdk.collector.PageCollector;

/**
 * The latest started pages; PageCollector keeps the stopped ones.
 */
public class LifecycleCollector extends PageCollector {
}
