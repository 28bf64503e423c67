package com.renvozo.seine.info;

/**
 * Common base of the device's data beans.
 */
public class BaseInfo {
}
