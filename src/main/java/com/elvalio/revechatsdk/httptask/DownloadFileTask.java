/*
 * Downloads a URL to a local file on an AsyncTask and reports the result through
 * DownloadFileCallback. executeTask checks connectivity and starts the task. doInBackground opens
 * the connection, routing HTTPS through HttpUtils, and streams the body to destFilePath. Any
 * exception there sets networkErrorFlag. onPostExecute runs on the UI thread and passes the flag
 * and the path to the callback.
 */
package com.elvalio.revechatsdk.httptask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.elvalio.revechatsdk.R;
import com.elvalio.revechatsdk.Utility.Logger;
import com.elvalio.revechatsdk.Utility.Utils;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

public class DownloadFileTask extends AsyncTask<String, Void, String> {

    private static final String TAG = "DownloadFileTask";
    DownloadFileCallback mCallback;
    String destFilePath;
    boolean networkErrorFlag = false;
    Context context;


    /**
     * The constructor is private, so tasks are created only through executeTask.
     */
    private DownloadFileTask(Context context, String destFilePath,DownloadFileCallback mCallback) {
        this.context = context;
        this.mCallback = mCallback;
        this.destFilePath = destFilePath;
    }

    /**
     * When no network is available, only a toast is shown and the callback is never invoked.
     */
    public static void executeTask(Context context, String fileUrl, String destFilePath, DownloadFileCallback mCallback) {
        Logger.logDebug(TAG,"executeTask");
        if (Utils.isInternetAvailable(context)) {
            DownloadFileTask downloadFileTask = new DownloadFileTask(context,destFilePath, mCallback);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                Logger.logDebug(TAG,"greater then or equels api level 11");
                // THREAD_POOL_EXECUTOR lets several downloads run in parallel instead of queuing
                // on AsyncTask's serial default executor.
                downloadFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fileUrl);
            } else {
                Logger.logDebug(TAG,"less then api level 11");
                downloadFileTask.execute(fileUrl);
            }

        } else {
            Logger.logDebug(TAG,"Internet Not Available");
            Toast.makeText(context, R.string.revechatsdk_common_no_internet,
                Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {

        try {
            // Only the first parameter is used as the URL.
            URL url = new URL(strings[0]);
            Log.d(TAG,"url:"+url.toString());

            URLConnection connection = url.openConnection();
                // getSSLConnection casts to HttpsURLConnection, so only an https URL goes
                // through it; a plain http one (the local file server) is used as it is.
                if (connection instanceof HttpsURLConnection)
                    connection= HttpUtils.getSSLConnection(context, connection);
                    // The read and connect timeouts are each one minute, 60000 ms.
                    connection.setReadTimeout(1 * 60 * 1000);
                    connection.setConnectTimeout(1 * 60 * 1000);

                    connection.connect();

                    InputStream input = connection.getInputStream();
                    try {
                    input = new BufferedInputStream(input, 8192);
                    // FileOutputStream creates the file or truncates an existing one at the
                    // destination path.
                    OutputStream output = new FileOutputStream(destFilePath);
                    try {


                    byte data[] = new byte[1024];
                    int count;
                    // Copies in chunks of up to 1024 bytes until read returns -1. For example, a
                    // 2500-byte body is written as 1024, 1024 and then 452 bytes.
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }

                    output.flush();
                    } finally {
                    output.close();
                    }
                    } finally {
                    input.close();
                    }
                } catch (Exception e) {
                    Logger.logStackTrace(TAG, e);

                    // Any failure sets the flag, whether it is a malformed URL, a timeout, an SSL
                    // setup error or a write error.
                    networkErrorFlag = true;
                }
        // The result is always null; the outcome reaches the callback through networkErrorFlag
        // instead.
        return null;
    }

    @Override
    protected void onPostExecute(String json) {
        super.onPostExecute(json);
          // The callback receives destFilePath even when networkErrorFlag is true.
          if (mCallback != null)
            mCallback.onPostExecute(networkErrorFlag,destFilePath);
    }



    public interface DownloadFileCallback {
        void onPostExecute(boolean networkError,String filePath);
    }
}
