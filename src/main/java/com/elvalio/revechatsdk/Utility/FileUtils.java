/*
 * Resolves file extensions and MIME types from content URIs, file paths and URL strings, copies a
 * content URI or a file path into a destination file through one shared stream copier, formats
 * byte counts, and builds the SDK's storage folders under the directory from Utils.createAppDir.
 * The directory getters create each folder as they go, so the thumbnails folder sits inside the
 * received images folder.
 */
package com.elvalio.revechatsdk.Utility;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.elvalio.revechatsdk.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Convenience methods for retrieving the file extension and mime type from a URI (local or remote),
 * copying files and resolving the SDK's storage directories.
 */
public class FileUtils {
    private static String TAG = "FileUtils";

    public static String getExtension(Context context, Uri uri) {
        String strExt = null;

        // content: URIs are resolved through the ContentResolver's MIME type; any other scheme is
        // treated as a file path and the extension is taken from that path.
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver cr = context.getContentResolver();
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            strExt = mime.getExtensionFromMimeType(cr.getType(uri));
        }
        else {
            strExt = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(uri.getPath())).toString());
        }

        return strExt;
    }

    public static String getExtension(String uri) {
        String strExt = null;

        // Takes the text after the last dot, so "a/b.tar.gz" gives "gz" and a string with no dot
        // gives null.
        int i = uri.lastIndexOf(".");
        if (i != -1) {
            strExt = uri.substring(i + 1);
        }

        return strExt;
    }

    public static String getMimeType(Context context, Uri uri) {
        String mimeType = null;

        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver cr = context.getContentResolver();
            mimeType = cr.getType(uri);
        }
        else {
            Logger.logDebug(TAG, "Scheme is not content uri");
            // Only pdf, txt, doc and docx are mapped for non-content URIs; any other extension
            // leaves the result null.
            String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(uri.getPath()))
                    .toString());
            Logger.logDebug(TAG, "extention:" + extension);
            if (extension.equalsIgnoreCase("pdf")) {
                mimeType = "application/pdf";
            }
            else if (extension.equalsIgnoreCase("txt")) {
                mimeType = "text/plain";
            }
            else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                // Both doc and docx map to the same MIME type.
                mimeType = "application/msword";
            }
        }

        return mimeType;
    }

    public static String getMimeType(String url) {
        String mimeType = null;

        int i = url.lastIndexOf(".");
        if (i != -1) {
            String strExt = url.substring(i + 1);
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            // Lowercased first, so "photo.JPG" is looked up as "jpg".
            mimeType = mime.getMimeTypeFromExtension(strExt.toLowerCase());
        }

        return mimeType;
    }

    public static String getFileName(String url) {
        // With no slash lastIndexOf gives -1 and the whole string is returned; "a/b/c.png" gives
        // "c.png".
        return url.substring(url.lastIndexOf("/") + 1);
    }

    public static void copy(Context context, Uri source, String dest) throws FileNotFoundException, IOException {
        // The content stream is handed to the private copy, which closes it.
        copy(context.getContentResolver().openInputStream(source), dest);
    }

    public static void copy(String source, String dest) throws IOException {
        copy(new FileInputStream(source), dest);
    }

    /**
     * Copies the stream into the file dest and closes both, also when a read or write fails.
     */
    private static void copy(InputStream source, String dest) throws IOException {
        try (InputStream is = source; OutputStream os = new FileOutputStream(dest)) {
            byte[] buffer = new byte[1024];
            int length;
            // Reads 1024-byte chunks until read returns 0 or -1.
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
        }
    }

    /**
     * Formats a byte count as a human readable size.
     * @param bytes size in bytes
     * @param si true for 1000-based units, false for 1024-based units
     */
    public static String getFileSize(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit)
            return bytes + " B";
        // exp is the floor of log base unit of bytes: for 1536 bytes with si false, exp is 1, the
        // prefix is "Ki", and 1536/1024 gives "1.5 KiB"; with si true the same count gives "1.5
        // KB". Below one unit, e.g. 999, the count is printed as "999 B".
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "KMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    public static String getFileProviderAuthority(Context context) {
        // Appends the host app's package name, so each app embedding the SDK gets its own
        // authority string.
        String authority = "com.elvalio.revechatsdk.fileprovider." + Utils.getMainPackageName(context);
        Logger.logDebug(TAG, "authority:" + authority);
        return authority;
    }

    /**
     * Returns the received thumbnails directory, creating it if needed.
     */
    public static String getReceivedThumbPath(Context context) {
        // Built on the images directory, which must exist first because mkdir creates only one
        // level.
        String path = getReceivedImagePath(context);
        File file = new File(path + "/" + context.getString(R.string.revechatsdk_thumb));
        file.mkdir();
        path += "/" + context.getString(R.string.revechatsdk_thumb);
        return path;
    }

    /**
     * Returns the received images directory, creating it if needed.
     */
    public static String getReceivedImagePath(Context context) {
        // createAppDir makes the app folder first; mkdir's result is ignored, so the path is
        // returned even if a folder could not be made.
        String path = Utils.createAppDir(context);

        File file = new File(path + "/" + context.getString(R.string.revechatsdk_images_receive));
        file.mkdir();
        path += "/" + context.getString(R.string.revechatsdk_images_receive);

        return path;
    }

    /**
     * Returns the received documents directory, creating it if needed.
     */
    public static String getReceivedDocPath(Context context) {
        String path = Utils.createAppDir(context);
        File file = new File(path + "/" + context.getString(R.string.revechatsdk_doc_receive));
        file.mkdir();
        path += "/" + context.getString(R.string.revechatsdk_doc_receive);
        return path;
    }


}
