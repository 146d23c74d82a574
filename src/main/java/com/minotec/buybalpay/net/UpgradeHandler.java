/*
 * Downloads an APK with OkHttp on a background thread and hands the outcome to this Handler, which
 * installs the file or reports the failure. UpgradeApplication picks the target file and enqueues
 * the call. The OkHttp callback posts DOWNLOAD_SUCCESS carrying the File, or DOWNLOAD_ERROR
 * carrying a message string. handleMessage then runs on this handler's looper and dispatches to
 * install or onUpdateError, which subclasses may override.
 */
package com.minotec.buybalpay.net;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Downloads the new APK in the background into the app's external cache dir (internal cache when
 * there is no external storage) and then opens the installer. Created on the main thread, so both
 * outcomes come back there: success starts the install, failure calls onUpdateError.
 */
public class UpgradeHandler extends Handler {
	/**
	 * Message `what` codes; handleMessage treats any value other than DOWNLOAD_SUCCESS as an
	 * error.
	 */
	private static final int DOWNLOAD_SUCCESS = 0;
	private static final int DOWNLOAD_ERROR = 1;

	/**
	 * Used for the cache directories, the Toast, the FileProvider lookup and startActivity, and
	 * held for as long as the handler lives.
	 */
	private Context context;

	public UpgradeHandler(Context context) {
		this.context = context;
	}

	public void UpgradeApplication(String downloadUrl) {
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		// The name is fixed, so every download overwrites the previous update.apk in the same
		// directory.
		final File apk = new File(dir, "update.apk");
		// OkHttp applies the read timeout to each read, not to the whole transfer, so a slow but
		// steady large download is not cut off after 60 seconds.
		OkHttpClient client = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
		client.newCall(new Request.Builder().url(downloadUrl).build()).enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// Runs on an OkHttp thread; sendMessage moves the result to the handler's thread,
				// and msg.obj is the exception message, which may be null.
				sendMessage(obtainMessage(DOWNLOAD_ERROR, e.getMessage()));
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					// A non-2xx status writes nothing and is reported as, for example, "HTTP 404".
					if (!response.isSuccessful()) {
						sendMessage(obtainMessage(DOWNLOAD_ERROR, "HTTP " + response.code()));
						return;
					}
					BufferedSink sink = Okio.buffer(Okio.sink(apk));
					sink.writeAll(response.body().source());
					// Closing flushes the buffered sink, so the file is complete before SUCCESS is
					// posted; otherwise the installer could read a truncated APK.
					sink.close();
					sendMessage(obtainMessage(DOWNLOAD_SUCCESS, apk));
				} catch (IOException e) {
					sendMessage(obtainMessage(DOWNLOAD_ERROR, e.getMessage()));
				} finally {
					// Runs on every path, including the early return and the catch, so the
					// response body and its connection are always released.
					response.close();
				}
			}
		});
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == DOWNLOAD_SUCCESS) {
			install((File) msg.obj);
		} else {
			onUpdateError(msg);
		}
	}

	/** Download failed; msg.obj holds the reason. */
	public void onUpdateError(Message msg) {
		Toast.makeText(context, "新版本下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
	}

	private void install(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is required because the stored context may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri;
		// From Android 7 a file:// Uri may not leave the app; the file is shared through FileProvider.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// The authority must match a provider declared in the manifest as package name +
			// ".fileprovider", and its paths must cover the chosen cache directory; otherwise
			// getUriForFile throws IllegalArgumentException.
			uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
			// Without this grant the installer cannot open the content Uri.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			uri = Uri.fromFile(apk);
		}
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
