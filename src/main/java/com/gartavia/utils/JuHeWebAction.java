/*
 * Posts form-encoded parameters to the ad status endpoint on a new background thread per call. It
 * hands the response body, or an empty string after an I/O failure, to a JuHeWebResult. The
 * endpoint comes from a mutable static read at request time, and callers share one lazily created
 * instance.
 */
package com.gartavia.utils;

import android.util.Log;

import com.gartavia.callback.JuHeWebResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class JuHeWebAction {
	private static final String TAG = "JuHeWebAction";

	/**
	 * Read inside run(), so reassigning it redirects every later request.
	 */
	public static String adStatusUrl = "https://api.juhe.example/toufang/adstatus.php";

	private static JuHeWebAction webAction;

	public static JuHeWebAction getInstance() {
		if (webAction == null)
			webAction = new JuHeWebAction();
		return webAction;
	}

	/**
	 * 投放广告状态查询：在子线程 POST adParams，回包交给 result()（请求失败时交空串）
	 */
	public void doJuHeCheckAdStatus(final String adParams, final JuHeWebResult result) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(adStatusUrl).openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream os = conn.getOutputStream();
					os.write(adParams.getBytes("UTF-8"));
					os.close();
					InputStream is = conn.getInputStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					int len;
					while ((len = is.read(buffer)) != -1) {
						body.write(buffer, 0, len);
					}
					is.close();
					// Invoked on the worker thread, not the caller's.
					result.result(body.toString("UTF-8"));
				} catch (IOException e) {
					// Timeouts and HTTP error statuses both land here, since getInputStream throws
					// for the latter, so the callback cannot tell them apart.
					Log.e(TAG, "doJuHeCheckAdStatus failed: " + e.getMessage());
					result.result("");
				} finally {
					if (conn != null)
						conn.disconnect();
				}
			}
		}).start();
	}
}
