/*
 * Reports whether the device has a connected Wi-Fi or mobile data network by querying the system
 * ConnectivityManager on every call. The Context passed to the constructor is kept for these
 * lookups, and nothing is cached between calls. Each method returns false when the service or the
 * requested network info is unavailable.
 */
package com.brilavik.mat.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkState {
	/**
	 * Must be non-null before any query method runs, or getSystemService throws a
	 * NullPointerException.
	 */
	Context mContext = null;
	
	public NetWorkState(Context context) {
		mContext = context;
	}
	
	/**
	 * 네트워크 연결상태를 파악.
	 * 
	 * @return 접속상태
	 */
	public boolean IsNetWorkConnected() {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null)
			return false;

		// Wi-Fi is checked first, so a connected Wi-Fi network returns true without querying
		// mobile. Other network types are never counted.
		NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (info != null && info.isConnected())
			return true;

		info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (info != null && info.isConnected())
			return true;

		return false;
	}
	
	/**
	 * WIFI 연결상태를 파악.
	 * 
	 * @return	접속상태 
	 */
	public boolean IsNetWorkContectedWifi() {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if( cm == null )
			return false;
            
		NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (info != null && info.isConnected())
			return true;
            
		return false;
	}
	
	/**
      * Mobile 네트워크 연결 상태를 파악.
      * 
      * @return 접속상태 
      */
     public boolean IsNetWorkConnectedMobile() {
            boolean IsMobile = false;
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
            	NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            	// A null NetworkInfo, for example on a device without mobile radio, counts as
            	// disconnected.
            	if (info != null && info.isConnected()) IsMobile = true;
            	else IsMobile = false;
            } else {
                    IsMobile = false;
            }

            return IsMobile;
     }
}
