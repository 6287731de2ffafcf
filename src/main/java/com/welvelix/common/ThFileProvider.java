/*
 * Empty subclass; all file-sharing behavior comes from androidx FileProvider.
 */
package com.welvelix.common;

import androidx.core.content.FileProvider;

public class ThFileProvider extends FileProvider {
}
