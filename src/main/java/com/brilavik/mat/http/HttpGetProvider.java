/*
 * Runs one HTTP GET off the main thread: doInBackground appends the URL-encoded parameter map to
 * the target URL as a query string, reads the whole response body, and posts it to the handler as
 * a Message. The result code and parameters must be set before execute, and the outcome arrives
 * only through the handler, since doInBackground always returns null.
 */
package com.brilavik.mat.http;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpGetProvider extends AsyncTask<URL, String, String>{
    private URL targetURL;
    private Handler handler = null;
    private Map<String, String> mapParams;
    public int nResultCode = 0;
    /**
     * Stays -100 unless setnErrorCode is called.
     */
    public int nErrorCode = -100;
    /**
     * Connection and socket-read timeouts, in milliseconds.
     */
    private int mConnectionTimeout = 5000;
    private int mReadTimeout = 8000;
    
    public HttpGetProvider(URL url, Context context, Handler _handler){
    	targetURL = url;
        handler = _handler;
    }
    public void setMapParam(Map<String, String> Params){
        mapParams = Params;
    }
    public int getnResultCode() {
		return nResultCode;
	}
	public void setnResultCode(int nResultCode) {
		this.nResultCode = nResultCode;
	}
	public int getnErrorCode() {
		return nErrorCode;
	}
	public void setnErrorCode(int nErrorCode) {
		this.nErrorCode = nErrorCode;
	}
	/**
	 * Joins entries as key=value with & between them and encodes only the values as UTF-8, so the
	 * value "a b" becomes "a+b"; the order follows the map's iteration, and a null map gives an
	 * empty string.
	 */
	public static String encodeUrl(Map parameters) {
		if (parameters == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		Iterator<Map.Entry<String, String>> iterator = parameters.entrySet()
				.iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, String> entry = iterator.next();
			if (first) {
				first = false;
			} else {
				sb.append("&");
			}
			try {
				sb.append(entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "utf-8"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
	@Override
	protected String doInBackground(URL... urls) {
		String responeLine = null;
		StringBuilder response = new StringBuilder();
		try {
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, mConnectionTimeout);
			HttpConnectionParams.setSoTimeout(httpParameters, mReadTimeout);
			String urlEncodeParam = encodeUrl(mapParams);
			// URL에 파라미터를 붙여서 만들어준다! (GET 방식)
			String strURL = targetURL.toString() + "?" + urlEncodeParam;
			HttpClient client = new DefaultHttpClient(httpParameters);
			HttpGet get = new HttpGet(strURL);
			
			// 요청 및 응답
			HttpResponse httpResponse = client.execute(get);
			InputStream contentStream = httpResponse.getEntity()
					.getContent();
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(contentStream));
			// readLine strips line terminators, so a multi-line body reaches the handler as one
			// joined string.
			while ((responeLine = bufferedReader.readLine()) != null) {
				response.append(responeLine);
			}

			bufferedReader.close();
			client.getConnectionManager().shutdown();
			Message msg = handler.obtainMessage();
			msg.obj = response.toString();
			msg.what = nResultCode;
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a timeout, is reported with what = nErrorCode and obj =
			// "error".
			Message errormsg = handler.obtainMessage();
			errormsg.what = this.nErrorCode;
			errormsg.obj = "error";
			handler.sendMessage(errormsg);
		}
		return null;
	}
}
