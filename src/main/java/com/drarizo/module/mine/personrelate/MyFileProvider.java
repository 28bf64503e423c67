/*
 * Subclasses FileProvider without adding any behaviour.
 */
package com.drarizo.module.mine.personrelate;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
