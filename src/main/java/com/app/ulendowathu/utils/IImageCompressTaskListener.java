/*
 * Callback pair for image compression: the compressed files, or the error.
 */
package com.app.ulendowathu.utils;

import java.io.File;
import java.util.List;

public interface IImageCompressTaskListener {
     void onComplete(List<File> compressed);
     void onError(Throwable error);
}
