/*
 * Downloads an update APK to external storage and shows progress in a dialog. It then checks that
 * the package matches the running app's name and signing certificates and hands it to the system
 * installer. startDownload records the URL and version code and switches to the UI thread to open
 * the dialog. doDownload then runs the transfer, check and install on a worker thread. The worker
 * reports back only through mHandler, whose messages run on the main looper, so the dialog
 * dismissal and failure toast happen on the UI thread.
 */
package com.zenmemex.myjq.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenmemex.km.library.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class AutoUpdateUtils {
	public static final int DOWNLOAD_APK_SUCCESS = 1;
	public static final int DOWNLOAD_APK_ERROR = 2;
	private Context mContext;
	private Activity mActivity;
	/**
	 * Written by startDownload and read later by the download thread, together with mCode.
	 */
	private String mUrl;
	private String mCode;
	private CommonProgressDialog mDownProgressDialog;
	private Handler mHandler;

	public AutoUpdateUtils(Context context, Activity activity) {
		this.mContext = context;
		this.mActivity = activity;
		// Bound to the context's main looper, so handleMessage runs on the UI thread whichever
		// thread sends the message. Both branches dismiss the dialog that doDownload created.
		this.mHandler = new Handler(this.mContext.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case DOWNLOAD_APK_SUCCESS:
					mDownProgressDialog.dismiss();
					break;
				case DOWNLOAD_APK_ERROR:
					Toast.makeText(mContext,
							mContext.getString(R.string.autoupdate_progress_fail),
							Toast.LENGTH_LONG).show();
					mDownProgressDialog.dismiss();
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * A null or empty URL returns at once with no dialog. Otherwise the work is posted to the UI
	 * thread, because doDownload builds and shows a dialog.
	 */
	public void startDownload(String downloadUrl, String versionCode) {
		if (downloadUrl == null || downloadUrl.equals("")) {
			return;
		}
		this.mUrl = downloadUrl;
		this.mCode = versionCode;
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				doDownload();
			}
		});
	}

	private void doDownload() {
		// A new dialog is made for each download and cannot be cancelled, so it stays until
		// mHandler dismisses it.
		mDownProgressDialog = new CommonProgressDialog(mContext);
		mDownProgressDialog.setCancelable(false);
		mDownProgressDialog.setTitle(mContext
				.getString(R.string.autoupdate_progress_dialog_title));
		mDownProgressDialog.setMessage(mContext
				.getString(R.string.autoupdate_progress_dialog_message));
		mDownProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mDownProgressDialog.show();
		new Thread() {
			@Override
			public void run() {
				try {
					File file = DownLoadManager.getFileFromServer(mUrl, mCode,
							mContext.getString(R.string.platform),
							mDownProgressDialog);
					sleep(1000);
					// A null file (storage not mounted) or one that fails the check becomes an
					// IOException, so it takes the same error path as a failed transfer.
					if (!hasAppSignature(file)) {
						if (file != null) {
							file.delete();
						}
						throw new IOException(
								"update package does not match the installed app");
					}
					installApk(file);
					Message msg = new Message();
					msg.what = DOWNLOAD_APK_SUCCESS;
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					Message msg = new Message();
					msg.what = DOWNLOAD_APK_ERROR;
					mHandler.sendMessage(msg);
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Returns true only if the archive parses, declares this app's package name and carries the
	 * same set of signatures as the installed app. Comparing sets ignores order and duplicates.
	 * Any missing piece gives false.
	 */
	private boolean hasAppSignature(File file) {
		if (file == null || !file.exists()) {
			return false;
		}
		PackageManager pm = mContext.getPackageManager();
		String packageName = mContext.getPackageName();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || !packageName.equals(archive.packageName)
				|| archive.signatures == null || archive.signatures.length == 0) {
			return false;
		}
		PackageInfo installed;
		try {
			installed = pm.getPackageInfo(packageName,
					PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		if (installed.signatures == null || installed.signatures.length == 0) {
			return false;
		}
		return new HashSet<Signature>(Arrays.asList(installed.signatures))
				.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
	}

	/**
	 * Opens the APK with the package-archive MIME type, then ends the process with System.exit(0),
	 * so control never returns to the caller.
	 */
	protected void installApk(File file) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		mContext.startActivity(intent);
		// kill current process
		System.exit(0);
	}

	private static class DownLoadManager {
		/**
		 * Returns null when external storage is not mounted. Otherwise the target is
		 * <platform>_update_<code>.apk in the storage root; for example, platform "demo" and code
		 * "12" give demo_update_12.apk. The file is returned even when another status came back
		 * and nothing was written. Network and stream exceptions propagate to doDownload.
		 */
		public static File getFileFromServer(String path, String code,
				String platform, CommonProgressDialog pd) throws Exception {

			File file = null;
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				file = new File(Environment.getExternalStorageDirectory(),
						platform + "_update_" + code + ".apk");
				int downLoadFileSize = 0;
				// Progress counts the bytes written, so after the first 1024-byte chunk it shows 1024.
				int progress = 0;
				if (file.exists()) {
					FileInputStream fis = null;
					try {
						fis = new FileInputStream(file);
						// For a freshly opened local file, available() reports its bytes on disk,
						// and that count becomes the resume offset.
						downLoadFileSize = fis.available();
					} catch (IOException e) {
						// unreadable partial file: request from the start
					} finally {
						if (fis != null)
							fis.close();
					}
				}
				HttpGet request = new HttpGet(path);
				// A partial file of 2048 bytes sends "RANGE: bytes=2048-" to request only the
				// rest.
				if (downLoadFileSize > 0) {
					String range = "bytes=" + downLoadFileSize + "-";
					request.addHeader("RANGE", range);
				}
				HttpParams httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
				// a read that waits longer than this fails the download instead of blocking
				HttpConnectionParams.setSoTimeout(httpParameters, 5000);
				HttpClient httpclient = new DefaultHttpClient(httpParameters);
				FileOutputStream fos = null;
				InputStream is = null;
				try {
					HttpResponse response = httpclient.execute(request);
					// Only 200 (full body) and 206 (requested range) are written. Any other status
					// leaves the file as it was.
					if (response.getStatusLine().getStatusCode() == 200
							|| response.getStatusLine().getStatusCode() == 206) {
						is = response.getEntity().getContent();
						// This is the Content-Length of this response's body. For a 206 it covers
						// only the remaining bytes, matching progress that starts from 0. An
						// unknown length gives -1.
						int downLoadFileTotal = (int) response.getEntity().getContentLength();
						pd.setMax(downLoadFileTotal);
						Header header = response
								.getFirstHeader("Content-Encoding");
						// A gzip Content-Encoding is unwrapped here, so the bytes written and
						// counted are the decompressed ones.
						if ((header != null)
								&& (header.getValue()
										.equalsIgnoreCase("gzip"))) {
							is = new GZIPInputStream(is);
						}

						// only a partial response continues the existing file
						fos = new FileOutputStream(file,
								response.getStatusLine().getStatusCode() == 206);
						byte[] buffer = new byte[1024];
						int len = 0;
						// Each chunk is flushed and its size is added to progress. The loop ends
						// when read returns -1 at the end of the stream.
						while ((len = is.read(buffer)) > 0) {
							fos.write(buffer, 0, len);
							fos.flush();
							progress += len;
							pd.setProgress(progress);
						}
					}
				} finally {
					if (fos != null) {
						fos.close();
					}
					if (is != null) {
						is.close();
					}
				}
			}
			return file;
		}
	}
}
