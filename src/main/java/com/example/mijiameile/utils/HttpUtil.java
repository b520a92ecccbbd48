/*
 * Routes every request through one shared AsyncHttpClient: get and post first store the handler,
 * then rewrite the url with resolve before sending.
 */
package com.example.mijiameile.utils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.LinkedList;

/**
 * 网络请求；系统属性mjml.server（如http://127.0.0.1:8080/mjml-api/）设置时，请求改发到该地址
 */
public class HttpUtil {

	private static final String API_PATH = "/mjml-api/";
	private static AsyncHttpClient client = new AsyncHttpClient();
	// AsyncHttpResponseHandler只被弱引用，垃圾回收会丢掉回调；保留最近64个回调，免得请求结束前被回收
	private static final LinkedList<AsyncHttpResponseHandler> handlers = new LinkedList<AsyncHttpResponseHandler>();

	static String resolve(String url) {
		String server = System.getProperty("mjml.server");
		int pathStart = url.indexOf(API_PATH);
		if (server == null || server.length() == 0 || pathStart < 0) {
			return url;
		}
		// Keeps the part after the first /mjml-api/ and appends it to server as is, so server must
		// end with its own separator; a url ending ".../mjml-api/user/login" becomes server +
		// "user/login".
		return server + url.substring(pathStart + API_PATH.length());
	}

	private static void keep(AsyncHttpResponseHandler responseHandler) {
		synchronized (handlers) {
			handlers.add(responseHandler);
			// Bounded at 64: the oldest handler is dropped first, and the lock keeps concurrent
			// get and post calls from corrupting the list.
			if (handlers.size() > 64) {
				handlers.removeFirst();
			}
		}
	}

	public static void get(String url, AsyncHttpResponseHandler responseHandler) {
		keep(responseHandler);
		client.get(resolve(url), responseHandler);
	}

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		keep(responseHandler);
		client.post(resolve(url), params, responseHandler);
	}
}
