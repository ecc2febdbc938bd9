/*
 * Subclasses FileProvider with no added behavior, giving a distinct provider class.
 */
package com.talvirio.pinyin.app;

import androidx.core.content.FileProvider;

public class BmobUpdateFileProvider extends FileProvider {

}
