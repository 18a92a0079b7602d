/*
 * Subclasses the AndroidX FileProvider unchanged; it adds no members or behaviour.
 */
package com.elrolor.ysdhlibrary;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {

}
