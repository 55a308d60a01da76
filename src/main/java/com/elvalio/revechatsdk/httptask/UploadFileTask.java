/*
 * Uploads a local file, given either as a path or as a content Uri, as a multipart POST while a
 * progress dialog is shown. On success it copies the file into the app directory, records a chat
 * entry, parses the server's JSON reply and sends a file message through ChatApi. Each constructor
 * sets exactly one of sourceFilePath and sourceFileUri, and doInBackground and onPostExecute
 * branch on which one is non-null. Any failure in the background step sets networkErrorFlag, and
 * the post step then shows only a toast.
 */
package com.elvalio.revechatsdk.httptask;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.elvalio.revechatsdk.R;
import com.elvalio.revechatsdk.Utility.FileUtils;
import com.elvalio.revechatsdk.Utility.Logger;
import com.elvalio.revechatsdk.Utility.Utils;
import com.elvalio.revechatsdk.ui.ChatApi;
import com.elvalio.revechatsdk.ui.ChatFragment;
import com.elvalio.revechatsdk.ui.ChatModel;
import com.elvalio.revechatsdk.ui.ChatUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadFileTask extends AsyncTask<String, Void, String> {

    private static final String TAG = "UploadFileTask";
    Context context;
    private String sourceFilePath = null;
    private Uri sourceFileUri = null;
    /**
     * When set, each entry is sent as a form field before the file part. When null, no fields are
     * sent.
     */
    Map<String, String> paramMap = null;
    String fileKey = null;
    /**
     * Written on the background thread and read in onPostExecute; AsyncTask runs those two in
     * order.
     */
    boolean networkErrorFlag = false;
    /**
     * Made non-cancelable so the user can't dismiss it during the upload; onPostExecute dismisses
     * it.
     */
    ProgressDialog progressDialog;


    private UploadFileTask(Context context, Uri sourceFileUri,String fileKey) {
        this.context = context;
        this.sourceFileUri = sourceFileUri;
        this.fileKey = fileKey;
    }

    private UploadFileTask(Context context, String sourceFilePath, String fileKey) {
        this.context = context;
        this.sourceFilePath = sourceFilePath;
        this.fileKey = fileKey;
    }

    /**
     * This overload uploads from a file path. When the device is offline, no task is created and
     * only a toast is shown.
     */
    public static void executeTask(Context context, String sourceFilePath,String url, String fileKey) {
        if(Utils.isInternetAvailable(context)) {
            UploadFileTask uploadFileTask = new UploadFileTask(context, sourceFilePath,fileKey);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                uploadFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            } else {
                uploadFileTask.execute(url);
            }
        }
        else{

            Toast.makeText(context, context.getString(R.string.revechatsdk_common_no_internet),
                Toast.LENGTH_LONG).show();
        }
    }
      /**
       * This overload is the same as the path version except that it reads from a content Uri.
       */
      public static void executeTask(Context context, Uri sourceFileUri,String url, String fileKey) {
        if(Utils.isInternetAvailable(context)) {
            UploadFileTask uploadFileTask = new UploadFileTask(context, sourceFileUri,fileKey);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                uploadFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            } else {
                uploadFileTask.execute(url);
            }
        }
        else{

            Toast.makeText(context, context.getString(R.string.revechatsdk_common_no_internet),
                Toast.LENGTH_LONG).show();
        }
    }

    public void setParam(Map<String, String> paramMap) {
        this.paramMap = paramMap;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.revechatsdk_upload_file_task_uploading));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... strings) {
        Logger.logDebug(TAG, "url:" + strings[0]);
        String response = null;
        try {
            MultipartUtility multipartUtility = new MultipartUtility(context, strings[0]);
            if (paramMap != null) {
                for (String key : paramMap.keySet()) {
                    String value = paramMap.get(key);
                    Logger.logDebug(TAG, key + " : " + value);
                    multipartUtility.addFormPart(key, value);
                }
            }
            String extension = null;
            FileInputStream fis = null;
            int size;
            // A path is read directly. A Uri is opened through the content resolver, and the cast
            // to FileInputStream lets getChannel supply the size below.
            if (sourceFilePath != null) {
                File file = new File(sourceFilePath);
                fis = new FileInputStream(file);
                extension = FileUtils.getExtension(sourceFilePath);
            } else {
                fis = (FileInputStream) context.getContentResolver().openInputStream(sourceFileUri);
                extension = FileUtils.getExtension(context, sourceFileUri);
            }

            // The size is cast to int and the whole file is loaded into a single array of that
            // length.
            size = (int) fis.getChannel().size();
            BufferedInputStream bufferedInputStream = new BufferedInputStream(fis);
            byte bytes[] = new byte[size];
            bufferedInputStream.read(bytes, 0, bytes.length);
            bufferedInputStream.close();
            // The part's file name is "myFile." plus the extension, so a "jpg" file is sent as
            // "myFile.jpg" under the form field fileKey.
            multipartUtility.addFilePart(fileKey, "myFile" + "." + extension, bytes);
            multipartUtility.finishMultipart();
            // The response stays null if any step above throws.
            response = multipartUtility.getResponse();
            Logger.logDebug(TAG, "response:" + response);
        } catch (Exception e) {
            Logger.logStackTrace(TAG, e);
            networkErrorFlag = true;
        }

        return response;
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        // The dialog is dismissed first, so it closes on both the success path and the error path.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (!networkErrorFlag) {
            String mimeType = null;
            if (sourceFileUri != null)
                mimeType = FileUtils.getMimeType(context, sourceFileUri);
            else if (sourceFilePath != null)
                mimeType = FileUtils.getMimeType(sourceFilePath);
            String destPath = null;
            // A mime type containing "image", such as "image/png", is copied from sourceFilePath;
            // any other type is copied from sourceFileUri.
            if (mimeType.contains("image"))
                destPath = saveImage(context, sourceFilePath);
            else
                destPath = saveDoc(context, sourceFileUri);
            // If the local copy fails, nothing is sent and no toast is shown.
            if (destPath == null)
                return;
            ChatFragment.scrollListToBottom = true;

            // Integer division rounds down, so 2500 bytes gives 2 and any file under 1024 bytes
            // gives 0.
            long fileSizeKb = new File(destPath).length() / 1024;
            Logger.logDebug(TAG, "file size:" + fileSizeKb);
            String filePath = null;
            String thumbPath = null;
            try {
                // The response must be JSON with a "file" field; "thumb" is optional. If parsing
                // fails, no message is sent.
                JSONObject resJson = new JSONObject(response);
                filePath = resJson.getString("file");
                if (resJson.has("thumb")) {
                    thumbPath = resJson.getString("thumb");
                }
            } catch (JSONException e) {
                Logger.logStackTrace(TAG, e);
                return;
            }
            // The name comes from the local copy, so it is the timestamp-based name, not the
            // original file name.
            String fileName = FileUtils.getFileName(destPath);
            Log.e("uploadtest",String.valueOf(thumbPath));
            Log.e("uploadtest",(thumbPath==null)+"");
            // Sends the local name, the size in KB, the server's file path and the thumb path,
            // which may be null.
            ChatApi.proceedToSendFileMessage(fileName, fileSizeKb, filePath, thumbPath);
        } else {
            // Any exception in doInBackground ends here with the no-internet toast, whatever its
            // real cause.
            Toast.makeText(context, context.getString(R.string.revechatsdk_common_no_internet), Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Copies the content behind the Uri to appDir/<doc folder>/<millis>.<extension> and inserts a
     * ChatModel for it. It returns the new path, or null if any step throws.
     */
    private String saveDoc(Context context, Uri uri) {
        String destPath = null;
        // Copy the document behind the Uri into the app directory
        String appDir = Utils.createAppDir(context);
        try {
            long timeStamp = System.currentTimeMillis();
            String extension = FileUtils.getExtension(context, uri);

            Logger.logDebug(TAG, "Extension:" + extension);

            // mkdir makes sure the subfolder exists; a folder that already exists is fine, and the
            // result is ignored.
            new File(appDir + "/" + context.getString(R.string.revechatsdk_doc)).mkdir();
            destPath = appDir + "/" + context.getString(R.string.revechatsdk_doc) + "/" + timeStamp + "." + extension;
            FileUtils.copy(context, uri, destPath);
            // The same timestamp both names the file and goes into the chat entry.
            ChatModel chatModel = new ChatModel(destPath, timeStamp, 5);
            ChatUtils.insertMessage(context, chatModel);
        } catch (Exception e) {
            Logger.logStackTrace(TAG, e);
            destPath = null;
        }

        return destPath;
    }


    /**
     * Works like saveDoc but copies from a file path into the images folder, keeping the source
     * file's extension.
     */
    private String saveImage(Context context, String filePath) {
        String destPath = null;

        String appDir = Utils.createAppDir(context);
        try {
            new File(appDir + "/" + context.getString(R.string.revechatsdk_images)).mkdir();

            long timeStamp = System.currentTimeMillis();
            destPath = appDir + "/" + context.getString(R.string.revechatsdk_images) + "/" + timeStamp + "." + FileUtils.getExtension(filePath);
            FileUtils.copy(filePath, destPath);
            ChatModel chatModel = new ChatModel(destPath, timeStamp, 3);
            ChatUtils.insertMessage(context, chatModel);

        } catch (Exception e) {
            Logger.logStackTrace(TAG, e);
            destPath = null;
        }

        return destPath;
    }
}
