/*
 * Crash-report screen that lets the user email a crash to a fixed developer address or dismiss it.
 * The throwable arrives as a serializable intent extra. Sending first requires write access to
 * external storage, because the stack trace is written to a file there and attached through a
 * FileProvider URI. When the mail chooser returns, the activity finishes.
 */
package com.elvalio.revechatsdk.reportcrash;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.elvalio.revechatsdk.R;
import com.elvalio.revechatsdk.Utility.FileUtils;
import com.elvalio.revechatsdk.Utility.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;

public class ReveChatCrashActivity extends Activity {

	/**
	 * Intent extra key; openMailActivity casts its value to Throwable, so the launcher must put a
	 * Throwable here.
	 */
	public static final String EXCEPTION = "exception";
	public static final int REQUEST_CODE_MAIL = 1;
	private static final int PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 6;
	private static final String TAG = ReveChatCrashActivity.class.getSimpleName();
	private static final String developerEmail = "developer@crashreports.example";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.revechatsdk_activity_send_log);
	}

	public void sendMail(View view) {
		// If the permission is missing it is requested, and onRequestPermissionsResult resumes
		// with openMailActivity once it is granted.
		if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED) {
			openMailActivity();
		} else {
			// ask permissions
			ActivityCompat.requestPermissions(this,
					new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
					PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
		}
	}

	private void openMailActivity() {
		// If the intent carries no extras, getExtras() returns null and this line throws a
		// NullPointerException.
		Throwable exception = (Throwable) getIntent().getExtras().getSerializable(EXCEPTION);

		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

		// add the address to whom the email will be sent
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[]{developerEmail});

		// add the subject
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				"Crash Report");
		// add the message
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
				exception.toString());
		// The file is written before the chooser opens; it is attached as a content URI plus a
		// read grant, so the mail app can read it without storage access.
		String errorFile = extractExceptionToFile(exception);
		emailIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, FileUtils.getFileProviderAuthority(this), new File(errorFile)));
		emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		// The message/rfc822 type limits the chooser mainly to email clients.
		emailIntent.setType("message/rfc822");
		startActivityForResult(Intent.createChooser(emailIntent,
				"Crash detected,Send mail to developer:"), REQUEST_CODE_MAIL);
	}

	public void dontSend(View view) {
		finish();
	}

	/**
	 * Writes the full stack trace to <external storage>/<app name>/error.txt, replacing any
	 * earlier file, and returns that path even if the write failed.
	 */
	private String extractExceptionToFile(Throwable exception) {

		File myDirectory = null;
		String appName = Utils.getAppName(this);
		try {
			myDirectory = new File(
					Environment.getExternalStorageDirectory() + "/" + appName);
			// mkdir creates only the last path segment, and its false result is ignored.
			myDirectory.mkdir();
		} catch (Exception e) {
			e.printStackTrace();
		}

		String absoluteLogFilePath = android.os.Environment
				.getExternalStorageDirectory()
				+ "/"
				+ appName
				+ "/";

		String errorFile = absoluteLogFilePath + "error.txt";

		File file = new File(errorFile);
		PrintStream stream = null;
		try {
			stream = new PrintStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// The stream is null when the file could not be opened; nothing is written in that case,
		// but the path is still returned.
		if (stream != null) {
			exception.printStackTrace(stream);
			stream.close();
		}

		return errorFile;
	}

	/**
	 * Builds log.txt in the same folder: three header lines (SDK level, device, version code),
	 * then the logcat dump. Returns the path, or null on an IOException.
	 */
	private String extractLogToFile() {
		PackageManager manager = this.getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String model = Build.MODEL;
		// The manufacturer is prefixed unless already present, e.g. MODEL "Pixel 7" with
		// MANUFACTURER "Google" becomes "Google Pixel 7". The check is case-sensitive.
		if (!model.startsWith(Build.MANUFACTURER))
			model = Build.MANUFACTURER + " " + model;

		File myDirectory = null;
		String appName = Utils.getAppName(this);
		try {
			myDirectory = new File(
					Environment.getExternalStorageDirectory() + "/" + appName);
			myDirectory.mkdir();
		} catch (Exception e) {
			e.printStackTrace();
		}

		String absoluteLogFilePath = android.os.Environment
				.getExternalStorageDirectory()
				+ "/" + appName + "/";

		String fullName = absoluteLogFilePath + "log.txt";

		File newFile = new File(fullName);

		FileWriter writer = null;
		InputStreamReader reader = null;
		try {
			int sdk = Build.VERSION.SDK_INT;
			String cmd;
			// On API 15 and below, the output is filtered to a few tags; later levels dump
			// everything. The -d flag makes logcat exit after dumping, so the read loop reaches
			// end of stream.
			if (sdk <= 15) {
				cmd = "logcat -d -v time MyApp:v dalvikvm:v System.err:v *:s";
			} else {
				cmd = "logcat -d -v time";  // Read all logs.
			}
			Process process = Runtime.getRuntime().exec(cmd);
			reader = new InputStreamReader(process.getInputStream());
			writer = new FileWriter(newFile);

			writer.write("Android version: " + Build.VERSION.SDK_INT + "\n");
			writer.write("Device: " + model + "\n");
			writer.write("App version: " + (info == null ? "(null)" : info.versionCode) + "\n");

			char[] buffer = new char[10000];
			// Copies the output in chunks of up to 10000 chars until read returns -1.
			do {
				int n = reader.read(buffer, 0, buffer.length);
				if (n == -1)
					break;
				writer.write(buffer, 0, n);
			} while (true);

			reader.close();
			writer.close();
			return fullName;
		} catch (IOException e) {
			if (writer != null)
				try {
					writer.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}

			if (reader != null) try {
				reader.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The activity finishes on any result code, whether or not mail was actually sent.
		if (requestCode == REQUEST_CODE_MAIL) {
			// exiting the activity
			dontSend(null);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Only the first entry is examined; an empty result, as when the request is cancelled,
		// leaves the screen open.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			switch (permissions[0]) {
				case android.Manifest.permission.WRITE_EXTERNAL_STORAGE:
					openMailActivity();
					break;
			}
		}
	}
}
