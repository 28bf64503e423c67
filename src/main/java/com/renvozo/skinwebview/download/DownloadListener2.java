package com.renvozo.skinwebview.download;

/**
 * Declares no methods, so it carries no behaviour of its own.
 */
public interface DownloadListener2 {
}
