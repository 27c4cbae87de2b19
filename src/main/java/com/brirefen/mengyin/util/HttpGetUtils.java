/*
 * Static helpers for plain GET requests. fetchText returns the body as a string, downloadBytes
 * returns it as bytes, and readBytes drains a stream in 1KB chunks. They fail differently:
 * fetchText catches every exception and returns null, while downloadBytes throws IOException and
 * returns null only for a non-200 status.
 */
package com.brirefen.mengyin.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpGetUtils {

	// 通过json 数据的url，获取 json文本
	public static String fetchText(String strURL) {
		String result = null;
		try {
			URL url = new URL(strURL);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// 3 second connect timeout, against 5 seconds in downloadBytes.
			conn.setConnectTimeout(3000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			// Any status other than 200 leaves the result null.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// 取得inputStream，并进行读取
				InputStream is = conn.getInputStream();
				result = BitmapHelper.getInstance().readString(is);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	// 读取输入流的全部字节
	public static byte[] readBytes(InputStream inputStream, int size)
			throws IOException {

		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int total = 0;
		int l = 0;
		try {
			while ((l = inputStream.read(buf)) != -1) {
				// 循环读取文件内容到字节输出流中
				byteArrayOutputStream.write(buf, 0, l);
				total += l;
			}
		} finally {
			// The input stream is closed even when a read throws.
			inputStream.close();
		}

		byteArrayOutputStream.close();

		return byteArrayOutputStream.toByteArray();
	}

	public static byte[] downloadBytes(String address) throws IOException {

		byte[] bytes = null;

		URL url = new URL(address);
		HttpURLConnection httpURLConnection = (HttpURLConnection) url
				.openConnection();
		httpURLConnection.setConnectTimeout(5 * 1000);
		httpURLConnection.setRequestMethod("GET");
		InputStream inputStream = httpURLConnection.getInputStream();
		int size = httpURLConnection.getContentLength();

		// Only a 200 response is read; any other status returns null.
		if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {

			bytes = readBytes(inputStream, size);
		}

		return bytes;
	}

}
