/*
 * Sends usage-tracking events to a fixed stats server. Each public method builds one endpoint URL
 * from the base address, fills a parameter map from its arguments or a MATrackerData, and starts a
 * new HttpGetProvider that issues the GET in the background. Results reach the handler given at
 * construction as a Message whose what field tags the call: 0 for auth, 100 exec, 200 end, 300
 * product, 400 uat, and the provider's default error code -100 on failure. Every method creates a
 * fresh provider because an AsyncTask can run only once.
 */
package com.brilavik.mat.http;

import android.content.Context;
import android.os.Handler;

import com.brilavik.mat.sdk.MATrackerData;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class HttpAsyncAgent {
	private Context mContext = null;
	private Handler handler = null;
	/**
	 * Base address that each endpoint name, such as auth or exec, is appended to.
	 */
	private String m_domainServer = "https://client.stats.example/mts/"; 			// 도메인서버
	
	public HttpAsyncAgent(Context context, Handler targetHandler){
		mContext = context;
		handler = targetHandler;
	}
	
	/**
	 * Sends the app number and key; the reply body arrives with what = 0.
	 */
	public void getAuth(String app_no, String app_key) {
		try {
			URL curUrl = new URL(m_domainServer+"auth");
			HttpGetProvider hgp = new HttpGetProvider(curUrl,mContext, handler);
			Map<String, String> curMap = new HashMap<String, String>();
			curMap.put("app_no", app_no);
			curMap.put("app_key", app_key);
			hgp.setnResultCode(0);
			hgp.setMapParam(curMap);
			hgp.execute(curUrl);
		} catch (Exception e) {
			// Failures while building the request, such as a null argument or a malformed URL, are
			// only printed, and no message reaches the handler for them.
			e.printStackTrace();
		}
	}

	/**
	 * Reports an app start with device and network details, sending the numeric fields as decimal
	 * strings.
	 */
	public void setExec(MATrackerData mstData) {
		try {
			URL curUrl = new URL(m_domainServer+"exec");
			HttpGetProvider hgp = new HttpGetProvider(curUrl,mContext, handler);
			Map<String, String> curMap = new HashMap<String, String>();
			curMap.put("app_no", mstData.getApp_No());
			curMap.put("udid", mstData.getUdid());
			curMap.put("uuid", mstData.getUuid());
			// An inflow of -1 leaves the parameter out entirely instead of sending -1.
			if (mstData.getInflow()!=-1) curMap.put("inflow", Integer.toString(mstData.getInflow()));
			curMap.put("inflow_type", Integer.toString(mstData.getInflow_type()));
			curMap.put("network", Integer.toString(mstData.getNetwork()));
			curMap.put("telecom", mstData.getTelecom());
			curMap.put("model", mstData.getModel());
			curMap.put("lang", Integer.toString(mstData.getLang()));
			curMap.put("os", Integer.toString(mstData.getOs()));
			curMap.put("os_ver", mstData.getOs_ver());
			hgp.setMapParam(curMap);
			// The result code must be set before execute, because doInBackground reads it on the
			// worker thread when it builds its message.
			hgp.setnResultCode(100);
			hgp.execute(curUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void setEnd(MATrackerData mstData) {
		try {
			URL curUrl = new URL(m_domainServer+"end");
			HttpGetProvider hgp = new HttpGetProvider(curUrl,mContext, handler);
			Map<String, String> curMap = new HashMap<String, String>();
			curMap.put("app_no", mstData.getApp_No());
			curMap.put("udid", mstData.getUdid());
			curMap.put("uuid", mstData.getUuid());
			if (mstData.getInflow()!=-1) curMap.put("inflow", Integer.toString(mstData.getInflow()));
			curMap.put("inflow_type", Integer.toString(mstData.getInflow_type()));
			long stime = mstData.getLp_stime();
			long etime = mstData.getLp_etime();
			// Runtime is sent only when both timestamps are positive and the end comes after the
			// start; the millisecond difference is cut to whole seconds, so 1000 and 126500 give
			// 125.
			if (stime>0 && etime>0 && etime>stime) {
				// 초단위로 계산해서 저장함.
				curMap.put("runtime", Long.toString((etime-stime)/1000));
			}
			curMap.put("page_cnt", Integer.toString(mstData.getPage_count()));
			hgp.setMapParam(curMap);
			hgp.setnResultCode(200);
			hgp.execute(curUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Both overloads send the same request and differ only in whether pro_price goes through
	 * Integer.toString or is passed as given.
	 */
	public void setProduct(String pro_code, int pro_price, MATrackerData mstData) {
		try {
		URL curUrl = new URL(m_domainServer+"product");
		HttpGetProvider hgp = new HttpGetProvider(curUrl,mContext, handler);
		Map<String, String> curMap = new HashMap<String, String>();
		curMap.put("app_no", mstData.getApp_No());
		curMap.put("udid", mstData.getUdid());
		curMap.put("uuid", mstData.getUuid());
		if (mstData.getInflow()!=-1) curMap.put("inflow", Integer.toString(mstData.getInflow()));
		curMap.put("inflow_type", Integer.toString(mstData.getInflow_type()));
		curMap.put("pro_code", pro_code);
		curMap.put("pro_price", Integer.toString(pro_price));
		hgp.setMapParam(curMap);
		hgp.setnResultCode(300);
		hgp.execute(curUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void setProduct(String pro_code, String pro_price, MATrackerData mstData) {
		try {
		URL curUrl = new URL(m_domainServer+"product");
		HttpGetProvider hgp = new HttpGetProvider(curUrl,mContext, handler);
		Map<String, String> curMap = new HashMap<String, String>();
		curMap.put("app_no", mstData.getApp_No());
		curMap.put("udid", mstData.getUdid());
		curMap.put("uuid", mstData.getUuid());
		if (mstData.getInflow()!=-1) curMap.put("inflow", Integer.toString(mstData.getInflow()));
		curMap.put("inflow_type", Integer.toString(mstData.getInflow_type()));
		curMap.put("pro_code", pro_code);
		curMap.put("pro_price", pro_price);
		hgp.setMapParam(curMap);
		hgp.setnResultCode(300);
		hgp.execute(curUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Both overloads differ only in whether u_depth is converted from an int or passed as a
	 * string.
	 */
	public void setUAT(int uat_depth, MATrackerData mstData) {
		try {
		URL curUrl = new URL(m_domainServer+"uat");
		HttpGetProvider hgp = new HttpGetProvider(curUrl,mContext, handler);
		Map<String, String> curMap = new HashMap<String, String>();
		curMap.put("app_no", mstData.getApp_No());
		curMap.put("udid", mstData.getUdid());
		curMap.put("uuid", mstData.getUuid());
		if (mstData.getInflow()!=-1) curMap.put("inflow", Integer.toString(mstData.getInflow()));
		curMap.put("inflow_type", Integer.toString(mstData.getInflow_type()));
		curMap.put("u_depth", Integer.toString(uat_depth));	
		hgp.setMapParam(curMap);
		hgp.setnResultCode(400);
		hgp.execute(curUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void setUAT(String uat_depth, MATrackerData mstData) {
		try {
		URL curUrl = new URL(m_domainServer+"uat");
		HttpGetProvider hgp = new HttpGetProvider(curUrl,mContext, handler);
		Map<String, String> curMap = new HashMap<String, String>();
		curMap.put("app_no", mstData.getApp_No());
		curMap.put("udid", mstData.getUdid());
		curMap.put("uuid", mstData.getUuid());
		if (mstData.getInflow()!=-1) curMap.put("inflow", Integer.toString(mstData.getInflow()));
		curMap.put("inflow_type", Integer.toString(mstData.getInflow_type()));
		curMap.put("u_depth", uat_depth);	
		hgp.setMapParam(curMap);
		hgp.setnResultCode(400);
		hgp.execute(curUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
