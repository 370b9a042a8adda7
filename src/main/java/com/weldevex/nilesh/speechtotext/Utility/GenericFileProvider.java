/*
 * Subclasses the support library FileProvider without adding any behaviour.
 */
package com.weldevex.nilesh.speechtotext.Utility;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
