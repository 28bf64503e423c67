package com.drarizo.utils;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * The image picker's thumbnail loader; the system picker used here draws its own thumbnails.
 */
public class GlideImageEngine implements ImageEngine {
}
