/*
 * Tracks app usage sessions against a server. It reads an app number and key from preferences, or
 * on first run from manifest metadata, and builds a MATrackerData with device identifiers, inflow
 * values and device info. It then sends auth, exec, end, product and UAT requests through
 * HttpAsyncAgent. Every agent gets mHandler, whose replies come back through the singleton to
 * setTrasnMsg: an auth reply with result "0000", a matching app_no and a current date window sets
 * bAuth and triggers sendExec, and a start reply sets bStart. Finish, product, UAT and page-count
 * requests go out only once both flags are set, so tracking_Start must succeed first. Outcomes
 * reach one MATListener as an MTSAction plus a MAT_SDK_ code, and a WebView bridge lets page
 * JavaScript report products and UAT depth.
 */
package com.brilavik.mat.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.brilavik.mat.http.HttpAsyncAgent;
import com.brilavik.mat.network.NetWorkState;
import com.brilavik.mat.preference.MtsPreference;
import com.brilavik.mat.utils.MATLog;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

public class MATracker {
	/**
	 * Result codes passed to the listener. The send methods themselves return only SUCCESS,
	 * INITIALIZE_ERROR or NETWORK_ERROR. Date-check, no-appkey and server errors come from reply
	 * handling, and param errors come from input checks in the tracking and referrer methods.
	 */
	public static final int MAT_SDK_SUCCESS 			= 0;
	public static final int MAT_SDK_INITIALIZE_ERROR 	= 1;
	public static final int MAT_SDK_NETWORK_ERROR		= 2;
	public static final int MAT_SDK_AUTH_FAIL_DATECHECK	= 3;
	public static final int MAT_SDK_AUTH_ETC			= 4;
	public static final int MAT_SDK_NO_APPKEY			= 5;
	public static final int MAT_SDK_SERVER_ERROR 		= 6;
	public static final int MAT_SDK_PARAM_VALIDATE_ERROR= 7;
	
	/**
	 * Tags which operation a listener callback refers to. Both UAT overloads report under MAT_VAT.
	 */
	public enum MTSAction {
	    MAT_AUTH, MAT_START, MAT_FINISH, MAT_PRODUCT, MAT_VAT, MAT_REFERRER
	}

	/**
	 * Process-wide instance. It is created only by getInstance with a non-null context and dropped
	 * by clearInstance when message 200 arrives. The next getInstance then builds a fresh tracker
	 * that re-reads preferences.
	 */
	protected static MATracker mtsInstance		= null;
	
	protected Context mContext					= null;	
	/**
	 * Persistent store shared across launches for app_no, app_key, udid, uuid, inflow,
	 * inflow_type, start_date and end_date.
	 */
	protected MtsPreference mPrefernece			= null;
	protected NetWorkState mNetwork				= null;
	/**
	 * Stays null until getApplicationInfo finds both an app number and a key. Every send and
	 * tracking method checks it first and reports INITIALIZE_ERROR when it is null.
	 */
	protected MATrackerData mTrackerData		= null;
	/**
	 * Receives the asynchronous replies from every HttpAsyncAgent this class creates.
	 */
	protected MTSHandler mHandler 				= null;
	/**
	 * Built with the no-argument Handler constructor, so it is tied to the looper of the thread
	 * that constructed the tracker. MTSBridge posts JavaScript calls onto that thread.
	 */
	protected Handler mwHandler					= null;
	/**
	 * Holds at most one listener: setMATListener never replaces it once set.
	 */
	protected MATListener mlistner				= null;
	
	/**
	 * Synchronized so that concurrent first calls build only one tracker. With no instance yet and
	 * a null context it returns null, so callers that may run before initialization must check the
	 * result.
	 */
	public static synchronized MATracker getInstance(Context context) {
		if (mtsInstance == null) {
			if(context != null){
				mtsInstance = new MATracker(context);
			}
		}
	
		return mtsInstance;
	}	
	
	/**
	 * Only drops the static reference. Callers that still hold the old tracker keep using its
	 * state, and MTSHandler's next message goes through getInstance, which builds a new one.
	 */
	protected static void clearInstance(){
		if(mtsInstance != null){
			mtsInstance = null;
		}		
	} 
	
	/**
	 * The no-argument Handler constructor throws when the calling thread has no Looper, so the
	 * tracker must be created on a looper thread such as the main thread. getApplicationInfo runs
	 * last because it needs mPrefernece and mNetwork.
	 */
	protected MATracker(Context context){	
		mContext	= context;	
		mPrefernece = new MtsPreference(context);
		mNetwork	= new NetWorkState(context);
		mHandler 	= new MTSHandler(context);
		mwHandler	= new Handler();
		mlistner	= null;
		getApplicationInfo(context);
	}
	
	/**
	 * Preferences win once both app_no and app_key are stored. Otherwise the first run reads
	 * APP_NO from manifest metadata, uses the package name as the key, and persists both so later
	 * launches skip the package manager. Either branch replaces mTrackerData with a new object, so
	 * flags set on the previous one do not carry over.
	 */
	protected void getApplicationInfo(Context context){
		if(mPrefernece.exist("app_no") && mPrefernece.exist("app_key")){
			String app_no 	= mPrefernece.getString("app_no");
			String app_key	= mPrefernece.getString("app_key");
			MATLog.d("", "appNo="+app_no + "&appkey="+app_key);
			
			mTrackerData = new MATrackerData();
			mTrackerData.setApp_key(app_key);
			mTrackerData.setApp_No(app_no);			
			// udid comes from the device and is cached; uuid is a random per-install value. Both
			// are stored MD5 hashes.
			String udid 	= getDeviceid();
			String uuid 	= getUserDeviceid();			
			mTrackerData.setUdid(udid);
			mTrackerData.setUuid(uuid);
			// getInflow returns -1 when nothing is stored, and the setter is skipped so
			// MATrackerData keeps its own default. getInflowType returns 0 when absent, so it is
			// always set.
			if(getInflow() != -1){
				mTrackerData.setInflow(getInflow());
			}
			
			mTrackerData.setInflow_type(getInflowType());
			setDeviceInfo(mTrackerData);
			
		}else{		
			// Any exception in this branch is swallowed. That includes an absent metadata bundle,
			// which is null when the manifest has no meta-data. In that case mTrackerData is left
			// as it was, which on first run means null.
			try {
				ApplicationInfo ainfo = context.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
				if(ainfo != null){	
					// Manifest meta-data values that look numeric are stored as Integer, so
					// toString turns a value of 1234 into the string "1234".
					Object appNo_oj = ainfo.metaData.get("APP_NO");
					if(appNo_oj != null){
						String appNo = appNo_oj.toString();
						if(appNo != null && appNo.length() > 0){
							if((ainfo.packageName != null) && (ainfo.packageName.length() > 0)){	
								mTrackerData = new MATrackerData();
								mTrackerData.setApp_key(ainfo.packageName);
								mTrackerData.setApp_No(appNo);
								mPrefernece.setString("app_no", appNo);	
								mPrefernece.setString("app_key", ainfo.packageName);
								MATLog.d("", "appNo="+appNo + "&appkey="+ainfo.packageName);
								
								
								String udid 	= getDeviceid();
								String uuid 	= getUserDeviceid();
								
								mTrackerData.setUdid(udid);
								mTrackerData.setUuid(uuid);
								if(getInflow() != -1){
									mTrackerData.setInflow(getInflow());
								}
								
								mTrackerData.setInflow_type(getInflowType());
								setDeviceInfo(mTrackerData);

							}
						}
					}
				}									
			} catch (Exception e) {
				
			}		
		}
	}
	
	/**
	 * Validates, in order, tracker data, app number, app key, context and connectivity, then fires
	 * the request and returns at once. SUCCESS only means the request was dispatched; the reply
	 * arrives later as message 0 in setTrasnMsg.
	 */
	protected int sendAuth(){
		int nCheck = MAT_SDK_SUCCESS;
		
		if(mTrackerData == null){
			nCheck = MAT_SDK_INITIALIZE_ERROR;
		}else{
			if(mTrackerData.getApp_No() == null || mTrackerData.getApp_No().length() <= 0){
				nCheck = MAT_SDK_INITIALIZE_ERROR;
			}else if(mTrackerData.getApp_key() == null || mTrackerData.getApp_key().length() <= 0){
				nCheck = MAT_SDK_INITIALIZE_ERROR;
			}else{
				if(mContext == null){
					nCheck = MAT_SDK_INITIALIZE_ERROR;
				}else{
					if(mNetwork.IsNetWorkConnected()){		
						nCheck = MAT_SDK_SUCCESS;
						HttpAsyncAgent agent = new HttpAsyncAgent(mContext, mHandler);
						agent.getAuth(mTrackerData.getApp_No(), mTrackerData.getApp_key());					
					}else{
						nCheck = MAT_SDK_NETWORK_ERROR;	
					}
				}
			}
		}
		
		return nCheck;
	}
	
	/**
	 * Unlike sendAuth, it requires only the app number, not the key. Its reply is handled as
	 * message 100, which sets bStart.
	 */
	protected int sendExec(){
		int nCheck = MAT_SDK_SUCCESS;
		
		if(mTrackerData == null){
			nCheck = MAT_SDK_INITIALIZE_ERROR;
		}else{
			if(mTrackerData.getApp_No() == null || mTrackerData.getApp_No().length() <= 0){
				nCheck = MAT_SDK_INITIALIZE_ERROR;				
			}else{
				if(mContext == null){
					nCheck = MAT_SDK_INITIALIZE_ERROR;
				}else{
					if(mNetwork.IsNetWorkConnected()){		
						nCheck = MAT_SDK_SUCCESS;
						HttpAsyncAgent agent = new HttpAsyncAgent(mContext, mHandler);
						agent.setExec(mTrackerData);
					}else{
						nCheck = MAT_SDK_NETWORK_ERROR;	
					}
				}
			}
		}
		
		return nCheck;
	}
	
	/**
	 * The end timestamp is stamped only when the network is up, immediately before the request
	 * that carries it.
	 */
	protected int sendEnd(){
		int nCheck = MAT_SDK_SUCCESS;
		
		if(mTrackerData == null){
			nCheck = MAT_SDK_INITIALIZE_ERROR;
		}else{
			if(mTrackerData.getApp_No() == null || mTrackerData.getApp_No().length() <= 0){
				nCheck = MAT_SDK_INITIALIZE_ERROR;				
			}else{
				if(mContext == null){
					nCheck = MAT_SDK_INITIALIZE_ERROR;
				}else{
					if(mNetwork.IsNetWorkConnected()){		
						nCheck = MAT_SDK_SUCCESS;
						mTrackerData.setLp_etime(System.currentTimeMillis());						
						HttpAsyncAgent agent = new HttpAsyncAgent(mContext, mHandler);
						agent.setEnd(mTrackerData);
					}else{
						nCheck = MAT_SDK_NETWORK_ERROR;	
					}
				}
			}
		}
		
		return nCheck;
	}
	
	/**
	 * Checks the auth window from the last auth reply against the current epoch milliseconds, with
	 * both bounds inclusive. For example, sdate 1000 and edate 2000 give true at 1500 and false at
	 * 2001. A zero or negative bound always gives false.
	 */
	protected boolean setCheckTime(){
		boolean bCheck = false;

		if(mTrackerData != null){	
			long stime = mTrackerData.getApp_sdate();
			long etime = mTrackerData.getApp_edate();
			if(stime > 0 && etime > 0){
				long ptime = System.currentTimeMillis();
				if(stime <= ptime && etime >= ptime){
					bCheck = true;
				}
			}
		}		
		
		return bCheck;
	}
	
	/**
	 * Same inclusive test on explicit bounds; tracking_Start uses it with the dates stored in
	 * preferences.
	 */
	protected boolean setCheckTime(long stime, long etime){
		boolean bCheck = false;
			
		if(stime > 0 && etime > 0){
			long ptime = System.currentTimeMillis();
			if(stime <= ptime && etime >= ptime){
				bCheck = true;
			}
		}
		
		return bCheck;
	}
	
	/**
	 * Same checks as sendExec; the price is forwarded as an int.
	 */
	protected int sendProduct(String pro_code, int pro_price){
		int nCheck = MAT_SDK_SUCCESS;
		
		if(mTrackerData == null){
			nCheck = MAT_SDK_INITIALIZE_ERROR;
		}else{
			if(mTrackerData.getApp_No() == null || mTrackerData.getApp_No().length() <= 0){
				nCheck = MAT_SDK_INITIALIZE_ERROR;				
			}else{
				if(mContext == null){
					nCheck = MAT_SDK_INITIALIZE_ERROR;
				}else{
					if(mNetwork.IsNetWorkConnected()){		
						nCheck = MAT_SDK_SUCCESS;						
						HttpAsyncAgent agent = new HttpAsyncAgent(mContext, mHandler);
						agent.setProduct(pro_code, pro_price, mTrackerData);
					}else{
						nCheck = MAT_SDK_NETWORK_ERROR;	
					}
				}
			}
		}
		return nCheck;
	}
	
	/**
	 * String-price variant used by the WebView path; the caller has already checked that the price
	 * parses as an integer.
	 */
	protected int sendProduct(String pro_code, String pro_price){
		int nCheck = MAT_SDK_SUCCESS;
		
		if(mTrackerData == null){
			nCheck = MAT_SDK_INITIALIZE_ERROR;
		}else{
			if(mTrackerData.getApp_No() == null || mTrackerData.getApp_No().length() <= 0){
				nCheck = MAT_SDK_INITIALIZE_ERROR;				
			}else{
				if(mContext == null){
					nCheck = MAT_SDK_INITIALIZE_ERROR;
				}else{
					if(mNetwork.IsNetWorkConnected()){		
						nCheck = MAT_SDK_SUCCESS;						
						HttpAsyncAgent agent = new HttpAsyncAgent(mContext, mHandler);
						agent.setProduct(pro_code, pro_price, mTrackerData);
					}else{
						nCheck = MAT_SDK_NETWORK_ERROR;	
					}
				}
			}
		}
		return nCheck;
	}
	
	/**
	 * Same checks as sendExec; the depth is forwarded to the agent unchanged.
	 */
	protected int sendUAT(int vat_depth){
		int nCheck = MAT_SDK_SUCCESS;
		
		if(mTrackerData == null){
			nCheck = MAT_SDK_INITIALIZE_ERROR;
		}else{
			if(mTrackerData.getApp_No() == null || mTrackerData.getApp_No().length() <= 0){
				nCheck = MAT_SDK_INITIALIZE_ERROR;				
			}else{
				if(mContext == null){
					nCheck = MAT_SDK_INITIALIZE_ERROR;
				}else{
					if(mNetwork.IsNetWorkConnected()){		
						nCheck = MAT_SDK_SUCCESS;						
						HttpAsyncAgent agent = new HttpAsyncAgent(mContext, mHandler);
						agent.setUAT(vat_depth, mTrackerData);
					}else{
						nCheck = MAT_SDK_NETWORK_ERROR;	
					}
				}
			}
		}
		return nCheck;
	}
	
	/**
	 * String-depth variant reached from the WebView bridge after integer validation.
	 */
	protected int sendUAT(String vat_depth){
		int nCheck = MAT_SDK_SUCCESS;
		
		if(mTrackerData == null){
			nCheck = MAT_SDK_INITIALIZE_ERROR;
		}else{
			if(mTrackerData.getApp_No() == null || mTrackerData.getApp_No().length() <= 0){
				nCheck = MAT_SDK_INITIALIZE_ERROR;				
			}else{
				if(mContext == null){
					nCheck = MAT_SDK_INITIALIZE_ERROR;
				}else{
					if(mNetwork.IsNetWorkConnected()){		
						nCheck = MAT_SDK_SUCCESS;						
						HttpAsyncAgent agent = new HttpAsyncAgent(mContext, mHandler);
						agent.setUAT(vat_depth, mTrackerData);
					}else{
						nCheck = MAT_SDK_NETWORK_ERROR;	
					}
				}
			}
		}
		return nCheck;
	}

	/**
	 * Dispatches replies posted to mHandler by message code: 0 for auth, 100 for start, 200 to
	 * drop the singleton, and -100 for a transport-level error. Codes not listed are ignored.
	 */
	protected void setTrasnMsg(Message msg){
		switch(msg.what){
			case 0: //get Auth
			{
				String result = (String)msg.obj;
				// An empty reply is treated as a server error and clears bAuth.
				if(result.length() > 0){
					try {
						JSONObject jsonObject = new JSONObject(result);
						// JSONObject.getString throws when a key is missing. That exception, and a
						// NumberFormatException from the date parsing below, both land in the
						// catch that reports SERVER_ERROR.
						String res = jsonObject.getString("result");
						if(res != null && res.length() > 0){
							// Only "0000" is success. Of the other result codes, "8000" maps to
							// NO_APPKEY and everything else to SERVER_ERROR.
							if(res.equalsIgnoreCase("0000")){
								if(mTrackerData != null){
									// bAuth is raised before the app_no and date checks, and each
									// failing branch below lowers it again.
									mTrackerData.setbAuth(true);	
									
									if(mTrackerData.getApp_No() != null && mTrackerData.getApp_No().length() > 0){
										String appNo = jsonObject.getString("app_no");
										if(appNo != null && appNo.length() > 0){
											// A reply for a different app number, compared
											// ignoring case, is reported as NO_APPKEY rather than
											// as a server error.
											if(appNo.equalsIgnoreCase(mTrackerData.getApp_No())){
												
												String sdate = jsonObject.getString("start_date");
												String edate = jsonObject.getString("end_date");
												
												if(sdate != null && sdate.length() > 0 && edate != null && edate.length() > 0){
													mTrackerData.setApp_sdate(Long.parseLong(sdate));
													mTrackerData.setApp_edate(Long.parseLong(edate));
													
													// Persisting the window lets tracking_Start skip
													// auth on later launches while the current time
													// stays inside it.
													mPrefernece.setLong("start_date", mTrackerData.getApp_sdate());
													mPrefernece.setLong("end_date", mTrackerData.getApp_edate());
													MATLog.d("", "Auth success ");
													// On an in-window reply, exec is sent at once, and
													// the listener gets MAT_AUTH with sendExec's
													// immediate result. Confirmation of the start itself
													// arrives later as message 100.
													if(setCheckTime()){
														switch(sendExec()){
															case MAT_SDK_SUCCESS:
																MATLog.d("", "sendExec success ");
																if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_AUTH, MAT_SDK_SUCCESS);
																break;
															case MAT_SDK_INITIALIZE_ERROR:
																MATLog.e("", "sendExec fail 1 ");	
																if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_AUTH, MAT_SDK_INITIALIZE_ERROR);
																break;
															case MAT_SDK_NETWORK_ERROR:
																MATLog.e("", "sendExec fail 2 ");	
																if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_AUTH, MAT_SDK_NETWORK_ERROR);
																break;
															default:
																break;
														}											
													}else{
														MATLog.e("", "time error ");
														if(mTrackerData != null){	
															mTrackerData.setbAuth(false);
														}
														//날짜 확인
														if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_AUTH, MAT_SDK_AUTH_FAIL_DATECHECK);
													}
												}else{
													MATLog.e("", "server error 1");
													if(mTrackerData != null){	
														mTrackerData.setbAuth(false);
													}
													
													if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_AUTH, MAT_SDK_SERVER_ERROR);
												}
											}else{
												MATLog.e("", "server error 2");
												if(mTrackerData != null){	
													mTrackerData.setbAuth(false);
												}
												
												if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_AUTH, MAT_SDK_NO_APPKEY);
											}
										}else{
											MATLog.e("", "server error 3");
											if(mTrackerData != null){	
												mTrackerData.setbAuth(false);
											}
											
											if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_AUTH, MAT_SDK_SERVER_ERROR);
										}
									}else{
										MATLog.e("", "server error 4");
										if(mTrackerData != null){	
											mTrackerData.setbAuth(false);
										}
										
										if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_AUTH, MAT_SDK_SERVER_ERROR);
									}
								}else{
									MATLog.e("", "server error 5");
									if(mTrackerData != null){	
										mTrackerData.setbAuth(false);
									}
									
									if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_AUTH, MAT_SDK_SERVER_ERROR);
								}						
							}else{
								MATLog.e("", "server error 6");
								if(mTrackerData != null){	
									mTrackerData.setbAuth(false);						
								}
								
								if(res.equalsIgnoreCase("8000")){
									if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_AUTH, MAT_SDK_NO_APPKEY);
								}else{
									if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_AUTH, MAT_SDK_SERVER_ERROR);
								}
							}
						}else{
							MATLog.e("", "server error 7");
							if(mTrackerData != null){	
								mTrackerData.setbAuth(false);
							}
							
							if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_AUTH, MAT_SDK_SERVER_ERROR);
						}
					} catch (Exception e) {
						MATLog.e("", "server error 8");
						if(mTrackerData != null){	
							mTrackerData.setbAuth(false);
						}
						
						if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_AUTH, MAT_SDK_SERVER_ERROR);
					} 				
				}else{
					MATLog.e("", "server error 9");
					if(mTrackerData != null){	
						mTrackerData.setbAuth(false);
					}
					
					if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_AUTH, MAT_SDK_SERVER_ERROR);
				}
			}
			break;
			// Start reply: only "0000" with a matching app_no sets bStart, which unlocks finish,
			// product, UAT and page counting.
			case 100: //set Start
			{
				String result = (String)msg.obj;
				if(result.length() > 0){
					try {
						JSONObject jsonObject = new JSONObject(result);
						String res = jsonObject.getString("result");
						if(res != null && res.length() > 0){
							if(res.equalsIgnoreCase("0000")){
								if(mTrackerData != null){	
									if(mTrackerData.getApp_No() != null && mTrackerData.getApp_No().length() > 0){
										String appNo = jsonObject.getString("app_no");
										if(appNo != null && appNo.length() > 0){
											if(appNo.equalsIgnoreCase(mTrackerData.getApp_No())){
												MATLog.d("", "start success ");
												mTrackerData.setbStart(true);
												// The start time is taken when the reply is handled,
												// not when the request was sent. sendEnd pairs it
												// with lp_etime.
												mTrackerData.setLp_stime(System.currentTimeMillis());
												
												if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_START, MAT_SDK_SUCCESS);
											}else{
												MATLog.e("", "server error 10");
												mTrackerData.setbStart(false);
												if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_START, MAT_SDK_NO_APPKEY);
											}
										}else{
											MATLog.e("", "server error 11");
											mTrackerData.setbStart(false);
											if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_START, MAT_SDK_SERVER_ERROR);
										}	
									}else{
										MATLog.e("", "server error 12");
										mTrackerData.setbStart(false);
										if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_START, MAT_SDK_SERVER_ERROR);
									}
									
								}else{
									MATLog.e("", "server error 13");
									if(mTrackerData != null){	
										mTrackerData.setbStart(false);
									}
									
									if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_START, MAT_SDK_SERVER_ERROR);
								}						
							}else{
								MATLog.e("", "server error 14");
								if(mTrackerData != null){	
									mTrackerData.setbStart(false);
								}
								
								if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_START, MAT_SDK_SERVER_ERROR);
							}
						}else{
							MATLog.e("", "server error 15");
							if(mTrackerData != null){	
								mTrackerData.setbStart(false);
							}
							
							if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_START, MAT_SDK_SERVER_ERROR);
						}
					} catch (Exception e) {
						MATLog.e("", "server error 16");
						if(mTrackerData != null){	
							mTrackerData.setbStart(false);
						}
						
						if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_START, MAT_SDK_SERVER_ERROR);
					} 				
				}else{
					MATLog.e("", "server error 17");
					if(mTrackerData != null){	
						mTrackerData.setbStart(false);
					}
					
					if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_START, MAT_SDK_SERVER_ERROR);
				}
			}
			break;

			// After this the next MTSHandler message, or the next getInstance, builds a fresh
			// tracker from preferences.
			case 200:
				clearInstance();
			break;	
			// A transport failure clears bAuth but is reported under MAT_START.
			case -100: //server error
			{
				MATLog.e("", "server error 18");
				if(mTrackerData != null){	
					mTrackerData.setbAuth(false);
				}
				
				if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_START, MAT_SDK_SERVER_ERROR);
			}
			break;
		}	
	}
	
	/**
	 * Hashes the string's bytes in the platform default charset, which is UTF-8 on Android.
	 */
	protected String getMD5Hash(String s){
		MessageDigest m = null;
		 
		String hash = null;
		
		try {
			m = MessageDigest.getInstance("MD5");
			m.update(s.getBytes());
			// 32 lowercase hex digits of all the string's bytes. Returns null if MD5 is
			// unavailable.
			hash = String.format("%032x", new BigInteger(1, m.digest()));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	 
		return hash;
	}
	
	/**
	 * Tries the telephony device id, then ANDROID_ID, then a random UUID. Whichever is first
	 * non-empty is MD5-hashed and stored as "udid", and later calls return the stored value. When
	 * no TelephonyManager is available it returns an empty string and stores nothing.
	 */
	protected String getDeviceid(){
		String devid = "";
		TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		if(telephonyManager != null){
			if(!mPrefernece.exist("udid")){
				devid = telephonyManager.getDeviceId();	
				if(devid == null || devid.length() <= 0){
					devid = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID); 
					if(devid == null || devid.length() <= 0){
						UUID uuid = UUID.randomUUID();
						devid = uuid.toString();
						devid = getMD5Hash(devid);
						mPrefernece.setString("udid", devid);
					}else{
						devid = getMD5Hash(devid);
						mPrefernece.setString("udid", devid);
					}
				}else{
					devid = getMD5Hash(devid);
					mPrefernece.setString("udid", devid);
				}
			}else{
				devid = mPrefernece.getString("udid");
			}			
		}
		return devid;		
	}
	
	/**
	 * Random per install: a UUID string hashed with MD5 and stored under "uuid". It stays stable
	 * until the preferences are cleared.
	 */
	protected String getUserDeviceid(){
		String udid;		
		if(!mPrefernece.exist("uuid")){
			UUID uuid = UUID.randomUUID();
			udid = uuid.toString();
			udid = getMD5Hash(udid);
			mPrefernece.setString("uuid", udid);
		}else{
			udid = mPrefernece.getString("uuid");
		} 
		
		return udid;
	} 
	
	/**
	 * -1 means no inflow has been stored yet; referrer_tracking is what stores it.
	 */
	protected int getInflow(){
		int inflow = -1;
		if(mPrefernece.exist("inflow")){
			inflow = mPrefernece.getInt("inflow");
		}
		
		return inflow;
	}
	
	/**
	 * Defaults to 0 when no inflow type has been stored.
	 */
	protected int getInflowType(){
		int inflowtype = 0;
		if(mPrefernece.exist("inflow_type")){
			inflowtype = mPrefernece.getInt("inflow_type");
		}
		
		return inflowtype;
	}
	
	/**
	 * Wi-Fi is tested first, so a device reporting both Wi-Fi and mobile gets 1. Telecom, model,
	 * language, OS and version are filled only when a TelephonyManager exists, and empty values
	 * are skipped.
	 */
	protected void setDeviceInfo(MATrackerData mtsData){
		if(mtsData != null){
			// network: 0 = off, 1 = wifi, 2 = mobile
			if(!mNetwork.IsNetWorkContectedWifi()){
				if(mNetwork.IsNetWorkConnectedMobile()){
					mtsData.setNetwork(2);
				}else{
					mtsData.setNetwork(0);
				}
			}else{
				mtsData.setNetwork(1);
			}
						
			TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			if(telephonyManager != null){
				String telecom = telephonyManager.getNetworkOperatorName();
				if(telecom != null && telecom.length() > 0){
					mtsData.setTelecom(telecom.toUpperCase());
				}
				
				String model = Build.MODEL;
				if(model != null && model.length() > 0){
					mtsData.setModel(model.toUpperCase());
				}
				
				// The language code is mapped to a numeric code by getLangCode.
				Locale systemLocale = mContext.getResources().getConfiguration().locale;
				mtsData.setLang(getLangCode(systemLocale.getLanguage()));	
				// os: 1 = android
				mtsData.setOs(1);
				
				String strVersion = Build.VERSION.RELEASE;
				if(strVersion != null && strVersion.length() > 0){
					// Keeps at most the first three characters of the release string: "4.4.2"
					// becomes "4.4" and "10" stays "10".
					if(strVersion.length() > 3){
						strVersion = strVersion.substring(0, 3);
					}
					mtsData.setOs_ver(strVersion.toUpperCase());
				}
			}					
		}
	}
	
    /**
     * Null or empty input returns 1, the same code as "ko", while an unrecognised language returns
     * 0. For example, "fr" gives 16 and "xx" gives 0. No language maps to 13.
     */
    protected int getLangCode(String strlang){
        int lang = 1;
        if(strlang != null && strlang.length() > 0){
            if(strlang.equalsIgnoreCase("ko")){
                lang = 1;
            }else if(strlang.equalsIgnoreCase("en")){
                lang = 2;
            }else if(strlang.equalsIgnoreCase("de")){
                lang = 3;
            }else if(strlang.equalsIgnoreCase("ru")){
                lang = 4;
            }else if(strlang.equalsIgnoreCase("vi")){
                lang = 5;
            }else if(strlang.equalsIgnoreCase("es")){
                lang = 6;
            }else if(strlang.equalsIgnoreCase("ar")){
                lang = 7;
            }else if(strlang.equalsIgnoreCase("it")){
                lang = 8;
            }else if(strlang.equalsIgnoreCase("id")){
                lang = 9;
            }else if(strlang.equalsIgnoreCase("ja")){
                lang = 10;
            }else if(strlang.equalsIgnoreCase("zh")){
                lang = 11;
            }else if(strlang.equalsIgnoreCase("th")){
                lang = 12;
            }else if(strlang.equalsIgnoreCase("pt")){
                lang = 14;
            }else if(strlang.equalsIgnoreCase("pl")){
                lang = 15;
            }else if(strlang.equalsIgnoreCase("fr")){
                lang = 16;
            }else{
                lang = 0;
            }
        }

        return lang;
    }
	
	/**
	 * Null is ignored and the first listener stays, so a second registration has no effect.
	 */
	public void setMATListener(MATListener listener){
		if(listener != null){
			if(mlistner == null){
				mlistner = listener;
			}
		}
	}
	
	/**
	 * A stored window that still holds stands for the auth it came from: this counts as
	 * authenticated and re-sends exec without auth. Without one, it clears all three flags and
	 * starts auth, and the flow continues in setTrasnMsg.
	 */
	public void tracking_Start(){
		// When a window is stored, this branch never contacts the auth endpoint.
		if(mPrefernece != null){
			if(mPrefernece.exist("start_date") && mPrefernece.exist("end_date")){
				long stime = mPrefernece.getLong("start_date");
				long etime = mPrefernece.getLong("end_date");
				// The stored window comes from the last successful auth reply.
				if(setCheckTime(stime, etime)){			
					if(mTrackerData != null){	
						mTrackerData.setbAuth(true);
					}
					// Only failures are reported here; success is confirmed later by the start
					// reply as message 100.
					switch(sendExec()){
						case MAT_SDK_SUCCESS:
							MATLog.d("", "sendExec success ");
							break;
						case MAT_SDK_INITIALIZE_ERROR:
							MATLog.e("", "sendExec fail 1 ");	
							if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_START, MAT_SDK_INITIALIZE_ERROR);
							break;
						case MAT_SDK_NETWORK_ERROR:
							MATLog.e("", "sendExec fail 2 ");	
							if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_START, MAT_SDK_NETWORK_ERROR);
							break;
						default:
							break;
					}				
				}else{							
					//날짜 확인
					MATLog.e("", "time error ");
					// The stored dates are not removed here, so later calls take this same branch
					// while they remain.
					if(mTrackerData != null){	
						mTrackerData.setbAuth(false);
					}
					
					if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_START, MAT_SDK_AUTH_FAIL_DATECHECK);
				}
			}else{
				// Clearing all three flags makes finish, product, UAT and page counting wait for
				// the fresh auth and start replies.
				if(mTrackerData != null){	
					mTrackerData.setbAuth(false);
					mTrackerData.setbStart(false);
					mTrackerData.setbEnd(false);
					// Only dispatch failures are reported now; the auth outcome arrives later
					// through setTrasnMsg.
					switch(sendAuth()){
						case MAT_SDK_SUCCESS:
							break;
						case MAT_SDK_INITIALIZE_ERROR:
							if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_AUTH, MAT_SDK_INITIALIZE_ERROR);
							break;
						case MAT_SDK_NETWORK_ERROR:
							if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_AUTH, MAT_SDK_NETWORK_ERROR);
							break;
						default:
							break;
					}
				}else{
					//초기화 확인
					if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_AUTH, MAT_SDK_INITIALIZE_ERROR);
				}
				
			}
		}
	}
	
	/**
	 * Sends the end event only after both the auth and the start replies have succeeded. bEnd is
	 * set when the request is dispatched, not when a reply arrives. Without both flags the call
	 * does nothing and reports nothing.
	 */
	public void tracking_Finish(){
		if(mTrackerData != null){
			if(mTrackerData.isbAuth() && mTrackerData.isbStart()){				
				switch(sendEnd()){
					case MAT_SDK_SUCCESS:
						mTrackerData.setbEnd(true);
						break;
					case MAT_SDK_INITIALIZE_ERROR:
						if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_FINISH, MAT_SDK_INITIALIZE_ERROR);
						break;
					case MAT_SDK_NETWORK_ERROR:
						if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_FINISH, MAT_SDK_NETWORK_ERROR);
						break;
					default:
						break;
				}
			}else{
				//start 확인
			}
		}else{
			//초기화 확인
			if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_FINISH, MAT_SDK_INITIALIZE_ERROR);
		}
	}
	
	/**
	 * A price of zero is accepted and negatives are rejected; an empty code is rejected. The call
	 * is silently dropped if tracking has not started.
	 */
	public void tracking_Product(String pro_code, int pro_price){
		if(pro_price >= 0){
			if(pro_code != null && pro_code.length() > 0){
				if(mTrackerData != null){
					if(mTrackerData.isbAuth() && mTrackerData.isbStart()){
						switch(sendProduct(pro_code, pro_price)){
							case MAT_SDK_SUCCESS:
								break;
							case MAT_SDK_INITIALIZE_ERROR:
								if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_PRODUCT, MAT_SDK_INITIALIZE_ERROR);
								break;
							case MAT_SDK_NETWORK_ERROR:
								if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_PRODUCT, MAT_SDK_NETWORK_ERROR);
								break;
							default:
								break;
						}
					}else{
						//start 확인
					}
				}else{
					//초기화 확인
					if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_PRODUCT, MAT_SDK_INITIALIZE_ERROR);
				}
			}else{
				//pro_code validation 
				if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_PRODUCT, MAT_SDK_PARAM_VALIDATE_ERROR);
			}
		}else{
			//pro_price validation 
			if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_PRODUCT, MAT_SDK_PARAM_VALIDATE_ERROR);
		}
	}
	
	/**
	 * The depth is not range-checked. Missing tracker data is reported here as
	 * PARAM_VALIDATE_ERROR, whereas the String overload reports INITIALIZE_ERROR for the same
	 * case.
	 */
	public void tracking_UAT(int uat_depth){
		if(mTrackerData != null){
			if(mTrackerData.isbAuth() && mTrackerData.isbStart()){
				switch(sendUAT(uat_depth)){
					case MAT_SDK_SUCCESS:
						break;
					case MAT_SDK_INITIALIZE_ERROR:
						if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_VAT, MAT_SDK_INITIALIZE_ERROR);
						break;
					case MAT_SDK_NETWORK_ERROR:
						if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_VAT, MAT_SDK_NETWORK_ERROR);
						break;
					default:
						break;
				}
			}else{
				//start 확인
			}
		}else{
			//초기화 확인
			if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_VAT, MAT_SDK_PARAM_VALIDATE_ERROR);
		}
	}
	
	/**
	 * Reached from the WebView bridge. The price must be a decimal integer, so "-5" passes this
	 * check although the int overload would reject it, and "12.5" fails.
	 */
	protected void tracking_Product(String pro_code, String pro_price){
		
		if(pro_price != null && pro_price.length() > 0){
			if(isValidStringTrueNumber(pro_price)){
				if(pro_code != null && pro_code.length() > 0){
					if(mTrackerData != null){
						if(mTrackerData.isbAuth() && mTrackerData.isbStart()){
							switch(sendProduct(pro_code, pro_price)){
								case MAT_SDK_SUCCESS:
									break;
								case MAT_SDK_INITIALIZE_ERROR:
									if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_PRODUCT, MAT_SDK_INITIALIZE_ERROR);
									break;
								case MAT_SDK_NETWORK_ERROR:
									if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_PRODUCT, MAT_SDK_NETWORK_ERROR);
									break;
								default:
									break;
							}
						}else{
							//start 확인
						}
					}else{
						//초기화 확인
						if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_PRODUCT, MAT_SDK_INITIALIZE_ERROR);
					}
				}else{
					//pro_code validation 
					if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_PRODUCT, MAT_SDK_PARAM_VALIDATE_ERROR);
				}
			}else{
				//pro_price number 
				if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_PRODUCT, MAT_SDK_PARAM_VALIDATE_ERROR);
			}
		}else{
			//pro_price validation 
			if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_PRODUCT, MAT_SDK_PARAM_VALIDATE_ERROR);
		}
	}
	
	protected void tracking_UAT(String vat_depth){
		
		if(vat_depth != null && vat_depth.length() > 0){
			if(isValidStringTrueNumber(vat_depth)){
				if(mTrackerData != null){
					if(mTrackerData.isbAuth() && mTrackerData.isbStart()){
						switch(sendUAT(vat_depth)){
							case MAT_SDK_SUCCESS:
								break;
							case MAT_SDK_INITIALIZE_ERROR:
								if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_VAT, MAT_SDK_INITIALIZE_ERROR);
								break;
							case MAT_SDK_NETWORK_ERROR:
								if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_VAT, MAT_SDK_NETWORK_ERROR);
								break;
							default:
								break;
						}
					}else{
						//start 확인
					}
				}else{
					//초기화 확인
					if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_VAT, MAT_SDK_INITIALIZE_ERROR);
				}
			}else{
				//vat_depth number 
				if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_VAT, MAT_SDK_PARAM_VALIDATE_ERROR);
			}
		}else{
			//vat_depth validation 
			if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_VAT, MAT_SDK_PARAM_VALIDATE_ERROR);
		}
	}
	
	/**
	 * Accepts what BigInteger's decimal parser accepts: an optional sign followed by digits.
	 * "0042" gives true, while " 42" and "1e3" give false, and null or empty input gives false
	 * without parsing.
	 */
	protected boolean isValidStringTrueNumber(String number){
		boolean bCheck = false;
		
		if(number != null && number.length() > 0){
			try {
				new BigInteger(number);
				bCheck = true;
			} catch (NumberFormatException e) {
				bCheck = false;
			}		
		}
		
		return bCheck;
	}
	
	/**
	 * Sets the count to 1 on each call rather than adding to it, and only after both auth and
	 * start have succeeded.
	 */
	public void tracking_PageCount(){
		if(mTrackerData != null){
			if(mTrackerData.isbAuth() && mTrackerData.isbStart()){
				mTrackerData.setPage_count(1);
			}
		}
	}
	
	/**
	 * Parses an install referrer query. Only utm_source "mts" with utm_campaign equal to the app
	 * number updates inflow_type from utm_medium and inflow from utm_term, both in memory and in
	 * preferences. For example, "utm_source=mts&utm_medium=2&utm_term=15&utm_campaign=1234" with
	 * app number "1234" stores 2 and 15. Success sends no callback; every failure reports
	 * PARAM_VALIDATE_ERROR.
	 */
	public void referrer_tracking(String referrer){
		MATLog.e("", "### reffer");
		if(referrer != null && referrer.length() > 0){
			
			MATLog.e("", "### reffer="+referrer);
			String utm_source	= "";
			String utm_medium	= "";
			String utm_term		= "";
			String utm_content	= "";
			String utm_campaign	= "";
			
			String keys[] = null;
			String param[] = null;
			
			try {
				// The whole referrer is decoded before splitting, so an encoded "&" or "=" in the
				// raw string acts as a separator afterward.
				keys = URLDecoder.decode(referrer, "UTF-8").split("&");
				for(int i=0; i < keys.length; i++){
					param = null;
					String key = "";
					String value = "";
					
					// A pair with an empty value such as "utm_term=" splits to one element and is
					// ignored. In "a=b=c" only "b" is kept, and a repeated key overwrites the
					// earlier value.
					param = keys[i].split("=");
					if(param.length > 1){
						key = param[0];
						value = param[1];
					}
					
					if("utm_source".equalsIgnoreCase(key)){
						utm_source = value;
					}
					
					if("utm_medium".equalsIgnoreCase(key)){
						utm_medium = value;
					}
					
					if("utm_term".equalsIgnoreCase(key)){
						utm_term = value;
					}
					
					if("utm_content".equalsIgnoreCase(key)){
						utm_content = value;
					}
					
					if("utm_campaign".equalsIgnoreCase(key)){
						utm_campaign = value;
					}
				}
				
				MATLog.d("", "### utm_source="+utm_source);
				MATLog.d("", "### utm_medium="+utm_medium);
				MATLog.d("", "### utm_term="+utm_term);
				MATLog.d("", "### utm_content="+utm_content);
				MATLog.d("", "### utm_campaign="+utm_campaign);
				
				if(utm_source != null && utm_source.length() > 0){
					if(utm_source.equalsIgnoreCase("mts")){
						if(mTrackerData != null){
							String app_no = mTrackerData.getApp_No();
							if(app_no != null && app_no.length() > 0){
								if(utm_campaign != null && utm_campaign.length() > 0){
									// The campaign must equal the app number, ignoring case.
									if(app_no.equalsIgnoreCase(utm_campaign)){
										if(utm_medium != null && utm_medium.length() > 0){
											// A non-numeric utm_medium or utm_term throws
											// NumberFormatException, which is caught at the end
											// and reported. An inflow type already set before a
											// bad utm_term stays set.
											mTrackerData.setInflow_type(Integer.parseInt(utm_medium));
											if(mPrefernece != null){
												mPrefernece.setInt("inflow_type", Integer.parseInt(utm_medium));
											}
										}else{
											// A missing utm_medium is reported, but utm_term is
											// still processed.
											if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_REFERRER, MAT_SDK_PARAM_VALIDATE_ERROR);
										}
										
										if(utm_term != null && utm_term.length() > 0){
											mTrackerData.setInflow(Integer.parseInt(utm_term));
											if(mPrefernece != null){
												mPrefernece.setInt("inflow", Integer.parseInt(utm_term));
											}
										}else{
											if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_REFERRER, MAT_SDK_PARAM_VALIDATE_ERROR);
										}
									}else{
										//no app error
										if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_REFERRER, MAT_SDK_PARAM_VALIDATE_ERROR);
									}
								}else{
									//utm_campaign is missing
									if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_REFERRER, MAT_SDK_PARAM_VALIDATE_ERROR);
								}
							}else{
								// With no app number yet, app info is reloaded. That can replace
								// mTrackerData with a new object, which is why the field is read
								// again on the next line.
								getApplicationInfo(mContext);
								app_no = mTrackerData.getApp_No();
								if(app_no != null && app_no.length() > 0){
									if(utm_campaign != null && utm_campaign.length() > 0){
										if(app_no.equalsIgnoreCase(utm_campaign)){
											if(utm_medium != null && utm_medium.length() > 0){
												mTrackerData.setInflow_type(Integer.parseInt(utm_medium));
												if(mPrefernece != null){
													mPrefernece.setInt("inflow_type", Integer.parseInt(utm_medium));
												}
											}else{
												if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_REFERRER, MAT_SDK_PARAM_VALIDATE_ERROR);
											}
											
											if(utm_term != null && utm_term.length() > 0){
												mTrackerData.setInflow(Integer.parseInt(utm_term));
												if(mPrefernece != null){
													mPrefernece.setInt("inflow", Integer.parseInt(utm_term));
												}
											}else{
												if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_REFERRER, MAT_SDK_PARAM_VALIDATE_ERROR);
											}
										}else{
											//app_no does not match utm_campaign
											if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_REFERRER, MAT_SDK_PARAM_VALIDATE_ERROR);
										}
									}else{
										//utm_campaign is missing
										if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_REFERRER, MAT_SDK_PARAM_VALIDATE_ERROR);
									}
								}else{
									//app_no still missing
									if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_REFERRER, MAT_SDK_PARAM_VALIDATE_ERROR);
								}								
							}
						}else{
							//mTrackerData is null
							if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_REFERRER, MAT_SDK_PARAM_VALIDATE_ERROR);	
						}
					}else{
						//utm_source is not mts
						if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_REFERRER, MAT_SDK_PARAM_VALIDATE_ERROR);
					}
				}else{
					//no param
					if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_REFERRER, MAT_SDK_PARAM_VALIDATE_ERROR);
				}

			} catch (Exception e) {
				if(mlistner != null)mlistner.OnReceived(MTSAction.MAT_REFERRER, MAT_SDK_PARAM_VALIDATE_ERROR);
			}
		}else{
			//reffer is null
		}
	}
	
	public void addInterFaceWebView(WebView webView){
		if(webView != null){
			webView.getSettings().setJavaScriptEnabled(true);
			webView.addJavascriptInterface(new MTSBridge(), "MATTracking");
		}		
	}	
	
	/**
	 * Static with a weak context reference, so pending messages do not keep the context alive. If
	 * the context has been collected, the message is dropped. It runs on the looper of the thread
	 * that built the tracker.
	 */
	private static class MTSHandler extends Handler{
		private final WeakReference<Context> context;
		
		public MTSHandler(Context ctx){
			context = new WeakReference<Context>(ctx);
		}
		
		@Override
		public void handleMessage(Message msg) {
			Context ctx = context.get();
			if(ctx != null){
				// It goes through getInstance rather than a stored tracker, so replies after
				// clearInstance reach the new instance.
				MATracker.getInstance(ctx).setTrasnMsg(msg);
			}
		}		
	}
	
	/**
	 * JavaScript interface methods run on a WebView background thread, so each call is posted to
	 * mwHandler and runs on the tracker's own thread. There it goes through the same validation as
	 * the String overloads.
	 */
	private class MTSBridge{
		@JavascriptInterface
		public void trackingProduct(final String pro_code, final String pro_price){
			mwHandler.post(new Runnable(){
				@Override
				public void run() {
					tracking_Product(pro_code, pro_price);	
				}				
			});	
		}
		
		@JavascriptInterface
		public void trackingUAT(final String vat_depth){
			mwHandler.post(new Runnable(){
				@Override
				public void run() {
					tracking_UAT(vat_depth);	
				}				
			});
		}
	}
}
