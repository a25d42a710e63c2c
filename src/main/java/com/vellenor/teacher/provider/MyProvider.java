/*
 * An empty FileProvider subclass; all file-sharing behaviour comes from FileProvider itself.
 */
package com.vellenor.teacher.provider;

import android.support.v4.content.FileProvider;

public class MyProvider extends FileProvider {
}
