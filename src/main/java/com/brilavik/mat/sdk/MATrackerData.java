/*
 * Holds the mutable fields that describe one app and device for tracking, with defaults set at
 * declaration. Most accessors are plain get and set. Three setters transform their input:
 * setPage_count adds to the current count instead of replacing it, and setApp_sdate and
 * setApp_edate store their argument multiplied by 1000. Callers must therefore pass the unscaled
 * value and read back the scaled one.
 */
package com.brilavik.mat.sdk;

public class MATrackerData {
	private String		app_No			= "";
	private String		app_key			= "";
	/**
	 * Both dates hold the value written by their setter, already multiplied by 1000, and stay 0
	 * until set.
	 */
	private long		app_sdate		= 0;
	private long 		app_edate		= 0;
	
	private long		lp_stime		= 0;
	private long 		lp_etime		= 0;
	
	private String		udid			= "";
	private String		uuid			= "";
	
	/**
	 * Starts at -1 and keeps that value until setInflow is called. The network field follows the
	 * same rule.
	 */
	private int			inflow			= -1;
	private int 		inflow_type 	= 0;
	
	private int			network			= -1;
	private String		telecom			= "";
	private String		model			= "";
	private int			lang			= 1;
	private int 		os				= 1;
	private String		os_ver			= "";
	
	/**
	 * Plain flags that start false. Nothing in this class changes them except their setters.
	 */
	private boolean bAuth	= false;
	private boolean bStart = false;
	private boolean bEnd = false;
	
	private int		page_count 		= 0;
	
	public int getPage_count() {
		return page_count;
	}
	/**
	 * Adds to the running total. With a count of 2, setPage_count(3) leaves 5. There is no reset,
	 * so a negative argument is the only way to lower it.
	 */
	public void setPage_count(int page_count) {
		this.page_count += page_count;
	}
	public long getLp_stime() {
		return lp_stime;
	}
	public void setLp_stime(long lp_stime) {
		this.lp_stime = lp_stime;
	}
	public long getLp_etime() {
		return lp_etime;
	}
	public void setLp_etime(long lp_etime) {
		this.lp_etime = lp_etime;
	}
	public String getUdid() {
		return udid;
	}
	public void setUdid(String udid) {
		this.udid = udid;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public int getInflow() {
		return inflow;
	}
	public void setInflow(int inflow) {
		this.inflow = inflow;
	}
	public int getInflow_type() {
		return inflow_type;
	}
	public void setInflow_type(int inflow_type) {
		this.inflow_type = inflow_type;
	}
	public int getNetwork() {
		return network;
	}
	public void setNetwork(int network) {
		this.network = network;
	}
	public String getTelecom() {
		return telecom;
	}
	public void setTelecom(String telecom) {
		this.telecom = telecom;
	}
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public int getLang() {
		return lang;
	}
	public void setLang(int lang) {
		this.lang = lang;
	}
	public int getOs() {
		return os;
	}
	public void setOs(int os) {
		this.os = os;
	}
	public String getOs_ver() {
		return os_ver;
	}
	public void setOs_ver(String os_ver) {
		this.os_ver = os_ver;
	}

	public boolean isbStart() {
		return bStart;
	}
	public void setbStart(boolean bStart) {
		this.bStart = bStart;
	}
	public boolean isbEnd() {
		return bEnd;
	}
	public void setbEnd(boolean bEnd) {
		this.bEnd = bEnd;
	}
	public boolean isbAuth() {
		return bAuth;
	}
	public void setbAuth(boolean bAuth) {
		this.bAuth = bAuth;
	}
	public String getApp_No() {
		return app_No;
	}
	public void setApp_No(String app_No) {
		this.app_No = app_No;
	}
	public String getApp_key() {
		return app_key;
	}
	public void setApp_key(String app_key) {
		this.app_key = app_key;
	}
	public long getApp_sdate() {
		return app_sdate;
	}
	public void setApp_sdate(long app_sdate) {
		// Stores 1000 times the argument, so passing 5 makes getApp_sdate return 5000. The long
		// product overflows silently for arguments above Long.MAX_VALUE / 1000.
		this.app_sdate = app_sdate * 1000;
	}
	public long getApp_edate() {
		return app_edate;
	}
	public void setApp_edate(long app_edate) {
		// Scaled by 1000 like app_sdate, so start and end dates are compared in the same units.
		this.app_edate = app_edate * 1000;
	}
}
