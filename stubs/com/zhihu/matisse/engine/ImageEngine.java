package com.zhihu.matisse.engine;

/**
 * Stand-in for the Matisse picker's thumbnail loader; the stand-in picker shows no thumbnails of
 * its own.
 */
public interface ImageEngine {
}
