/*
 * Shared helper for an alarm app, reached as one lazily created instance through getInstance. It
 * schedules and cancels alarms with AlarmManager, copies alarm items into and out of Intent
 * extras, formats times and repeat masks, and looks up drawables and colors. It also handles image
 * paths and bitmaps, reads and writes a single SharedPreferences file, and sends usage and crash
 * reports over HTTP without using the responses. Each scheduled alarm becomes a PendingIntent for
 * AlarmReceiver under a request code, either the alarm id or a fixed snooze code, and offAlarm
 * cancels it through that same code. Times are minutes from midnight (0 to 1439) and repeat days
 * are bit masks tested against AlarmItem constants. Tracking calls need setDeviceID and setPnsId,
 * then AppTracker, to run first on the same instance, because Exec, App and the crash upload read
 * the fields AppTracker fills.
 */
package com.brilavik.common;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brilavik.alarm.AlarmReceiver;
import com.brilavik.alarmcall.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Holds static state (constants, the store code, the country flag) next to per-instance state
 * (device and push ids, tracking fields). The constructor is public, so a separately created
 * instance has empty ids and unfilled tracking fields; code that depends on that state has to go
 * through getInstance.
 */
public class Utils {

	/************** handler **************/
	public static final int MSG_WHAT_BTN_SNOOZE = 1;
	/**
	 * Handler message codes run from 1 to 13 with no gaps or repeats. A handler can tell messages
	 * apart only by this what value, so a new code must not reuse an existing number.
	 */
	public static final int MSG_WHAT_BTN_ALARMOFF = 2;
	public static final int MSG_WHAT_THEMA = 3;
	public static final int MSG_WHAT_LISTREFRESH = 4;
	public static final int MSG_WHAT_ALARMEDIT = 5;
	public static final int MSG_WHAT_SETNEXTALARM = 6;
	public static final int MSG_WHAT_TOUCHACTION = 7;
	public static final int MSG_WHAT_ALARMICON = 8;
	public static final int MSG_WHAT_STAT_REFRESH = 9;
	public static final int MSG_WHAT_KEEP_SCREEN = 10;
	public static final int MSG_WHAT_NOTIFICATION = 11;
	public static final int MSG_WHAT_JUST_LISTREFRESH = 12;
	public static final int MSG_WHAT_ALARMADD = 13;
	
	/************** handler **************/
	
	public static final String GCM_PROJECT_ID = "YOUR_GCM_PROJECT_ID";
	
	// 실제 사용될 스토어
	public static int STORE_GOOGLE = 0x0001;
	/**
	 * Store codes 1 to 6. The store field selects one: AppTracker turns it into a short platform
	 * tag for the tracking URLs, and the crash report sends the raw number.
	 */
	public static int STORE_TSTORE = 0x0002;
	public static int STORE_OLLEH = 0x0003;
	public static int STORE_UPLUS = 0x0004;
	public static int STORE_SAMSUNG = 0x0005;
	public static int STORE_NAVER = 0x0006;
	/**
	 * Static and mutable, so a change affects every instance; getStoreValue, AppTracker and
	 * sendLogTracking all read it.
	 */
	public static int store = STORE_GOOGLE;
	
	// request code
	public static int REQUEST_ADD_ALARM = 0x0001;
	/**
	 * Request codes 1 to 5, 8, 9 and 10 are all distinct, so a result can be matched to the
	 * request that caused it by the code alone.
	 */
	public static int REQUEST_SET_MOTHERCALL = 0x0002;
	public static int REQUEST_SET_BOSSCALL = 0x0003;
	public static int REQUEST_CONTACT = 0x0004;
	public static int REQUEST_ALARM = 0x0005;

	public static int REQUEST_MAKE_THEMA = 0x0008;
	public static int REQUEST_SELECT_THEMA = 0x0009;
	
	public static int REQUEST_ALARM_SOUND = 10;

	
	/**
	 * The three NOTI pairs each reuse the values 1 and 2, so a value means something only within
	 * its own pair. notiExec compares its t argument with NOTI_READ and treats every other value
	 * as a click.
	 */
	public static int NOTI_MOTHER = 0x0001;
	public static int NOTI_BOSS = 0x0002;
	
	public static int NOTI_CALL = 0x0001;
	public static int NOTI_TEXT = 0x0002;
	
	public static int NOTI_READ = 0x0001;
	public static int NOTI_CLICK = 0x0002;
	
	/**
	 * Name of the one SharedPreferences file that every preference helper here opens in private
	 * mode.
	 */
	public static String PREFERENCES = "com.brilavik.alarmcall.preferences";

	// theme preferences name
	public static String PREF_SELECTED_THEMA_ID = "selected_thema_id";
	/**
	 * Keys inside PREFERENCES. saveThema writes the four theme keys together, and resetAlarm
	 * rewrites the alarm id, snooze, status and call keys as one set.
	 */
	public static String PREF_SELECTED_THEMA_TYPE = "selected_thema_type";
	public static String PREF_USER_THEMA_AM_PATH = "user_am_path";
	public static String PREF_USER_THEMA_PM_PATH = "user_pm_path";
	public static String PREF_CALL_NAME = "call_name";
	public static String PREF_CALL_NUMBER = "call_number";
	public static String PREF_ALARM_STATUS = "alarm_status";
	public static String PREF_ALARM_ID = "alarm_id";
	public static String PREF_ALARM_ON = "alarm_on";
	public static String PREF_ALARM_SNOOZE_ON = "alarm_snooze_on";
	public static String PREF_ALARM_SNOOZE_COUNT = "alarm_snooze_count";
	public static String PREF_ALARM_MOMCALL = "alarm_momcall";
	public static String PREF_ALARM_BOSSCALL = "alarm_bosscall";
	
	// guide preference
	public static String PREF_GUIDE_MAIN = "guide_main";
	public static String PREF_GUIDE_THEMA = "guide_thema";
	public static String PREF_GUIDE_ALARMSET = "guide_alarmset";
	public static String PREF_GUIDE_ALARMLIST = "guide_alarmlist";
	
	// oclock push status 
	public static String PREF_OCLOCK_STATUS = "oclock_status";
	
	// weather noti status 
	public static String PREF_NOTI_WEATHER_STATUS = "noti_weather_status";
	
	// alarm all off preference
	public static String PREF_ALARM_ALL_OFF = "alarm_all_off";
	
	// 모바일 개인정보 동의 preference
	public static String PREF_MOBILE_PRIVATE_AGREE = "mobile_private_agree";

	// first weather guide
	public static String PREF_WEATHER_FIRST_GUIDE = "weather_first_guide";
	/**
	 * Weather region and cached weather keys, stored in the same preferences file as the alarm
	 * state.
	 */
	public static String PREF_WEATHER_REGION_INDEX = "weather_region_index";
	public static String PREF_WEATHER_REGION_NAME = "weather_region_name";
	
	public static String PREF_WEATHER_LASTEST_LOAD = "weather_lastest_load";
	public static String PREF_WEATHER_LASTEST_TEMP = "weather_lastest_temp";
	public static String PREF_WEATHER_LASTEST_MSG = "weather_lastest_msg";
	public static String PREF_WEATHER_LASTEST_IMGINDEX = "weather_lastest_imgindex";
	
	
	// call status
	public static int CALL_NONE = 0;
	/**
	 * Call progress values for PREF_ALARM_MOMCALL and PREF_ALARM_BOSSCALL; resetAlarm puts both
	 * back to CALL_NONE.
	 */
	public static int CALL_STANDBY = 1;
	public static int CALL_COMPLETE = 2;
	
	// alarm status
	public static int ALARM_STATUS_OFF = 0;
	/**
	 * Values for PREF_ALARM_STATUS; resetAlarm returns it to ALARM_STATUS_OFF.
	 */
	public static int ALARM_STATUS_STANDBY = 1;
	public static int ALARM_STATUS_PLAYING = 2;
	public static int ALARM_STATUS_SNOOZE = 3;
	
	// keep screen flag
	public static int CLEARKEEPSCREEN = 0;
	public static int KEEPSCREEN = 1;
	
	// thema_stop type 
	public static int THEMA_ALARM_RESTART = 0;
	public static int THEMA_ALARM_PAUSE = 1;
	public static int THEMA_ALARM_OFF = 2;
	
	// alarmtype
	public static int ALARMTYPE_NOALARM = 0;
	/**
	 * getAlarmType returns 1, 2 or 3 from these constants, and getAlarmIconIndexFromAlarmItme
	 * returns the same numbers for the same cases.
	 */
	public static int ALARMTYPE_BASICALARM = 1;
	public static int ALARMTYPE_MOTHERCALL = 2;
	public static int ALARMTYPE_BOSSMSG = 3;
	
	// alarmadd mode
	public static String ALARM_MODE = "alarm_mode";
	/**
	 * Extra keys and mode values used when the add or edit screen is opened, with ALARM_ADDMODE
	 * and ALARM_EDITMODE as the two values stored under ALARM_MODE.
	 */
	public static String ALARM_MOTHER_NAME = "alarm_mother_name";
	public static String ALARM_MOTHER_NUMBER = "alarm_mother_number";
	public static String ALARM_MOTHER_MSG = "alarm_mother_msg";
	public static String ALARM_MOTHER_MSGCHECK = "alarm_mother_msg_check";
	public static int ALARM_ADDMODE = 0x0001;
	public static int ALARM_EDITMODE = 0x0002;
	
	// alarmitme get/set refer this name
	public static String kALARM_ID = "alarmId";
	/**
	 * Extra keys shared by setAlarmDataToIntent and getAlarmDataFromIntent. PendingIntents already
	 * handed to AlarmManager carry their extras under these names, so renaming a key makes the
	 * reader fall back to its default for alarms that were scheduled before the change.
	 */
	public static String kALARM_STATUS = "alarmStatus";
	public static String kALARM_TIME = "alarmTime";
	public static String kREPEAT = "repeat";
	public static String kALARM_SOUND_NAME = "alarmSoundName";
	public static String kALARM_SOUND_PATH = "alarmSoundPath";
	public static String kMOTHER_CALL_STATUS = "motherCallStatus";
	public static String kMOTHER_NAME = "motherName";
	public static String kMOTHER_PHONE_NUMBER = "motherPhoneNumber";
	public static String kMOTHER_MESSAGE = "motherMessage";
	public static String kMOTHER_MESSAGE_STATUS = "motherMessageStatus";
	public static String kBOSS_CALL_STATUS = "bossCallStatus";
	public static String kBOSS_NAME = "bossName";
	public static String kBOSS_PHONE_NUMBER = "bossPhoneNumber";
	public static String kBOSS_MESSAGE = "bossMessage";
	public static String kSNOOZE_COUNT = "snoozeCount";
	
	
	// country
	private static boolean isKorea = true;

	/************** Statistics **************/
	
	// 스크린명칭
	public static String ST_MAIN = "main";
	/**
	 * Short screen codes for statistics; each one is a distinct string.
	 */
	public static String ST_THEMA = "t_s";
	public static String ST_THEMA_ADD = "t_a";
	public static String ST_ALARM_LIST = "a_l";
	public static String ST_ALARM_ADD = "a_a";
	
	public static String ST_ALARM_TAB_DEFAULT = "a_td";
	public static String ST_ALARM_TAB_MOTHER = "a_tm";
	public static String ST_ALARM_TAB_BOSS = "a_tb";
	public static String ST_ALARM_ADD_DEFAULT = "a_ad";
	public static String ST_ALARM_ADD_MOTHER = "a_am";
	public static String ST_ALARM_ADD_BOSS = "a_ab";
	
	public static String ST_ALARM_OPEN = "a_o";
	
	public static String ST_EDITALARM_TAB_DEFAULT = "ea_td";
	public static String ST_EDITALARM_TAB_MOTHER = "ea_tm";
	public static String ST_EDITALARM_TAB_BOSS = "ea_tb";
	
	public static String ST_ALARM_EDIT_DEFAULT = "a_ed";
	public static String ST_ALARM_EDIT_MOTHER = "a_em";
	public static String ST_ALARM_EDIT_BOSS = "a_eb";
	
	public static String ST_MEZZO_APP = "ma";
	public static String ST_ASK_AD = "ad";
	public static String ST_VERSION_INFO = "ver";
	
	public static String ST_ALARM_STATISTICS = "a_s";
	public static String ST_STATISTICS_EDIT = "s_e";
	public static String ST_OCLOCK_NOTIFICATION = "o_n";
	
	// statistics category
	public static String STAT_CATEGORY_PAGE = "Page";
	/**
	 * Category, action and label strings for page-view and click statistics.
	 */
	public static String STAT_CATEGORY_CLICK = "Click";
	
	// statistics action
	public static String STAT_ACTION_MAIN = "Main";
	public static String STAT_ACTION_THEME = "Theme";
	public static String STAT_ACTION_HISTORY = "History";
	public static String STAT_ACTION_SETTING = "Setting";
	
	// statistics label
	public static String STAT_LABEL_MAIN = "Main";
	public static String STAT_LABEL_WEATHER_LIST = "Weather_List";
	public static String STAT_LABEL_THEME_LIST = "Theme_List";
	public static String STAT_LABEL_C_WEATHER = "C_Weather";
	public static String STAT_LABEL_C_THEME = "C_Theme";
	public static String STAT_LABEL_HISTORY_LIST = "History_List";
	public static String STAT_LABEL_SETTING_LIST = "Setting_List";
	public static String STAT_LABEL_C_ALARM_ADD = "C_Alarm_Add";
	public static String STAT_LABEL_C_ALARM_CALL = "C_Alarm_Call";
	public static String STAT_LABEL_C_ALARM_SMS = "C_Alarm_SMS";
	public static String STAT_LABEL_C_ALARM_DELETE = "C_Alarm_Delete";
	
	/************** Statistics **************/
	

	private static Utils pInstance = null;

	public final String SMAATO_PUBLISHERID = "YOUR_SMAATO_PUBLISHER_ID";
	public final String SMAATO_ADSPACEID = "YOUR_SMAATO_ADSPACE_ID";

	/**
	 * Does nothing. Instance fields take their declared defaults, so deviceID and pnsId start
	 * empty and version starts null until AppTracker runs.
	 */
	public Utils() {

	}

	/**
	 * Synchronized so two threads that arrive together cannot each create an instance. After the
	 * first call, every caller gets the same object.
	 */
	public static synchronized Utils getInstance() {

		if (null == pInstance)
			pInstance = new Utils();

		return pInstance;
	}
	
	/**
	 * Widens the static int store code to long.
	 */
	public long getStoreValue(){
		return store;
	}
	
	/**
	 * Writes all four theme values in one commit, so a reader never sees a new theme id paired
	 * with the old image paths. commit blocks until the file is written.
	 */
	public void saveThema(Context context, int themeId, String ampath, String pmpath, int themeType){
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor ePref = pref.edit();
		ePref.putInt(PREF_SELECTED_THEMA_ID, themeId);
		ePref.putString(PREF_USER_THEMA_AM_PATH, ampath);
		ePref.putString(PREF_USER_THEMA_PM_PATH, pmpath);
		ePref.putInt(PREF_SELECTED_THEMA_TYPE, themeType);
		ePref.commit();
	}
	
	/**
	 * Maps a region index from 0 to 14 to its display string. Any other index, negative or above
	 * 14, keeps the index-0 string set before the switch.
	 */
	public String getCityNameFromIndex(Context context, int index){
		String cityName = context.getResources().getString(R.string.btn_title_region_0);
		switch(index){
		case 0 :
			cityName = context.getResources().getString(R.string.btn_title_region_0);
			break;
		case 1 :
			cityName = context.getResources().getString(R.string.btn_title_region_1);
			break;
		case 2 :
			cityName = context.getResources().getString(R.string.btn_title_region_2);
			break;
		case 3 :
			cityName = context.getResources().getString(R.string.btn_title_region_3);
			break;
		case 4 :
			cityName = context.getResources().getString(R.string.btn_title_region_4);
			break;
		case 5 :
			cityName = context.getResources().getString(R.string.btn_title_region_5);
			break;
		case 6 :
			cityName = context.getResources().getString(R.string.btn_title_region_6);
			break;
		case 7 :
			cityName = context.getResources().getString(R.string.btn_title_region_7);
			break;
		case 8 :
			cityName = context.getResources().getString(R.string.btn_title_region_8);
			break;
		case 9 :
			cityName = context.getResources().getString(R.string.btn_title_region_9);
			break;
		case 10 :
			cityName = context.getResources().getString(R.string.btn_title_region_10);
			break;
		case 11 :
			cityName = context.getResources().getString(R.string.btn_title_region_11);
			break;
		case 12 :
			cityName = context.getResources().getString(R.string.btn_title_region_12);
			break;
		case 13 :
			cityName = context.getResources().getString(R.string.btn_title_region_13);
			break;
		case 14 :
			cityName = context.getResources().getString(R.string.btn_title_region_14);
			break;
		}
		
		return cityName;
	}
	
	/**
	 * Rebuilds an AlarmItem from extras written by setAlarmDataToIntent. A missing extra takes a
	 * default: id 0, status ALARM_ON, time 0, repeat NOREPEAT, call and message statuses
	 * ALARM_OFF, snooze count 0, and null for each string.
	 */
	public AlarmItem getAlarmDataFromIntent(Intent intent) {		
		AlarmItem item = new AlarmItem(
				intent.getIntExtra(kALARM_ID, 0),
				intent.getIntExtra(kALARM_STATUS, AlarmItem.ALARM_ON),
				intent.getIntExtra(kALARM_TIME, 0),
				intent.getIntExtra(kREPEAT, AlarmItem.NOREPEAT),
				intent.getStringExtra(kALARM_SOUND_NAME),
				intent.getStringExtra(kALARM_SOUND_PATH),
				intent.getIntExtra(kMOTHER_CALL_STATUS, AlarmItem.ALARM_OFF),
				intent.getStringExtra(kMOTHER_NAME),
				intent.getStringExtra(kMOTHER_PHONE_NUMBER),
				intent.getStringExtra(kMOTHER_MESSAGE),
				intent.getIntExtra(kMOTHER_MESSAGE_STATUS, AlarmItem.ALARM_OFF),
				intent.getIntExtra(kBOSS_CALL_STATUS, AlarmItem.ALARM_OFF),
				intent.getStringExtra(kBOSS_NAME),
				intent.getStringExtra(kBOSS_PHONE_NUMBER),
				intent.getStringExtra(kBOSS_MESSAGE),
				intent.getIntExtra(kSNOOZE_COUNT, 0));
		
		return item;
	}
	
	/**
	 * Copies every AlarmItem field into the intent's extras and returns the same intent. onAlarm
	 * and addSnoozeAlarm use it so AlarmReceiver gets the whole item back when the alarm fires.
	 */
	public Intent setAlarmDataToIntent(AlarmItem item,Intent intent)
	{
		intent.putExtra(kALARM_ID, item.alarmId);
		intent.putExtra(kALARM_STATUS, item.alarmStatus);
		intent.putExtra(kALARM_TIME, item.alarmTime);
		intent.putExtra(kREPEAT, item.repeat);	
		intent.putExtra(kALARM_SOUND_NAME, item.alarmSoundName);
		intent.putExtra(kALARM_SOUND_PATH, item.alarmSoundPath);
		intent.putExtra(kMOTHER_CALL_STATUS, item.motherCallStatus);
		intent.putExtra(kMOTHER_NAME, item.motherName);
		intent.putExtra(kMOTHER_PHONE_NUMBER, item.motherPhoneNumber);
		intent.putExtra(kMOTHER_MESSAGE, item.motherMessage);
		intent.putExtra(kMOTHER_MESSAGE_STATUS, item.motherMessageStatus);
		intent.putExtra(kBOSS_CALL_STATUS, item.bossCallStatus);
		intent.putExtra(kBOSS_NAME, item.bossName);
		intent.putExtra(kBOSS_PHONE_NUMBER, item.bossPhoneNumber);
		intent.putExtra(kBOSS_MESSAGE, item.bossMessage);	
		intent.putExtra(kSNOOZE_COUNT, item.snoozeCount);
		
		return intent;
	}

	/*
	  --------------------------------------------------------------------------
	  calling menthod
	  -------------------------------------------------------------------------- */
	public void callPhone(Context context, String phonenumber) {
			Log.i("Call", "Call... " + phonenumber);

			// ACTION_CALL places the call at once instead of opening the dialer, so the app needs
			// the CALL_PHONE permission. FLAG_ACTIVITY_NEW_TASK lets the call start from a context
			// that is not an Activity, such as a broadcast receiver.
			Intent intents = new Intent(Intent.ACTION_CALL);
			String strPhone = "tel:" + phonenumber;
			intents.setData(Uri.parse(strPhone));
			intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intents);
	}
	
	/*
	  --------------------------------------------------------------------------
	  send sms(text) menthod
	  -------------------------------------------------------------------------- */
	public void sendMsg(Context context, String phonenumber, String msg) {
		Log.i("sendMsg", phonenumber + " : " + msg);
		String SENT = "SMS_SENT";
		String DELIVERED = "SMS_DELIVERED";

		// Broadcasts with the SMS_SENT and SMS_DELIVERED actions fire when the message leaves the
		// device and when delivery is reported. A receiver registered for those actions gets the
		// result code.
		PendingIntent sentPI = PendingIntent.getBroadcast(context, 0,
				new Intent(SENT), 0);

		PendingIntent deliveredPI = PendingIntent.getBroadcast(context, 0,
				new Intent(DELIVERED), 0);

		SmsManager sms = SmsManager.getDefault();
		// The second argument is the service center address; null uses the device default.
		sms.sendTextMessage(phonenumber, null, msg, sentPI, deliveredPI);
	}
	
	/*
	  --------------------------------------------------------------------------
	  reset alarm status menthod
	  -------------------------------------------------------------------------- */
	public void resetAlarm(Context context){
		// Returns the shared alarm state to idle in one commit: no current alarm (id -1), snooze
		// off with a count of 0, status off, and no pending mother or boss call. The snooze cancel
		// runs after that commit.
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor ePref = pref.edit();
		ePref.putInt(PREF_ALARM_ID, -1);
		ePref.putBoolean(PREF_ALARM_SNOOZE_ON, false);
		ePref.putInt(PREF_ALARM_SNOOZE_COUNT, 0);
		ePref.putInt(PREF_ALARM_STATUS,ALARM_STATUS_OFF);
		ePref.putInt(PREF_ALARM_MOMCALL,CALL_NONE);
		ePref.putInt(PREF_ALARM_BOSSCALL,CALL_NONE);
		ePref.commit();
		// A PendingIntent matches on request code and intent target, not on extras, so this bare
		// intent still finds the snooze set by addSnoozeAlarm.
		offAlarm(context, ALARM_SNOOZE_ID);
	}
	
	/*
	  --------------------------------------------------------------------------
	  add snooze alarm menthod
	  -------------------------------------------------------------------------- */
	private final int ALARM_SNOOZE_TIME = 300;
	/**
	 * Request code for the one snooze PendingIntent; resetAlarm cancels the snooze through it.
	 */
	private final int ALARM_SNOOZE_ID = 19999;
	public void addSnoozeAlarm(Context context, AlarmItem item ){
		// Cancels the item's own scheduled alarm first, so only the snooze will fire for it.
		// offAlarm also commits PREF_ALARM_ON as false.
		offAlarm(context, item.alarmId);
		Intent intent = new Intent(context, AlarmReceiver.class);
		intent = setAlarmDataToIntent(item, intent);
		AlarmManager alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		// Every snooze uses ALARM_SNOOZE_ID, and PendingIntents match on request code and target.
		// So at most one snooze PendingIntent exists for AlarmReceiver, and resetAlarm cancels it
		// through the same code.
		PendingIntent pending = PendingIntent.getBroadcast(context, ALARM_SNOOZE_ID, intent, 0);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// ALARM_SNOOZE_TIME is in seconds: 300 × 1000 = 300000 ms, so the snooze fires five
		// minutes after now. RTC_WAKEUP wakes the device if it is asleep.
		alarm.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis()+(ALARM_SNOOZE_TIME*1000), pending);
	}
	
	public void onAlarm(Context context, AlarmItem item)
	{
		Intent intent = new Intent(context, AlarmReceiver.class);
		intent = setAlarmDataToIntent(item, intent);
		AlarmManager alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		// The request code is item.alarmId, so offAlarm(context, item.alarmId) can later find and
		// cancel this alarm.
		PendingIntent pending = PendingIntent.getBroadcast(context, item.alarmId, intent, 0);

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
		int nowMinute = calendar.get(Calendar.MINUTE);
		// alarmTime is minutes from midnight: 450 gives hour 7 and minute 30.
		int hour = item.alarmTime / 60;
		int minute = item.alarmTime % 60;

		// A time that has already come today, including the current minute, moves to tomorrow. For
		// alarmTime 450, at 07:30 the alarm is set for tomorrow, and at 07:29 it is set for today.
		if (hour < nowHour || (hour == nowHour && minute <= nowMinute))
		{
			calendar.add(Calendar.DAY_OF_YEAR, 1);
		}

		// The day is added before the hour and minute are set, so moving past the end of a month
		// or year is left to Calendar's normalisation.
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, 0);

		// A one-shot alarm fires once. A repeating alarm fires every INTERVAL_DAY (86,400,000 ms)
		// from the first time. The repeat mask itself is not read here; checkToday is the helper
		// that tests a mask against today.
		if(item.repeat == AlarmItem.NOREPEAT){
			alarm.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pending);
		}
		else{
				long millis = AlarmManager.INTERVAL_DAY;
				alarm.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),millis, pending);
		}
	}
	
	public void offAlarm(Context context, int id)
	{
		// Commits PREF_ALARM_ON as false before cancelling, for any id, including the snooze id
		// passed from resetAlarm.
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor ePref = pref.edit();
		ePref.putBoolean(PREF_ALARM_ON, false);
		ePref.commit();

		Intent intent = new Intent(context, AlarmReceiver.class);
		// The intent carries no extras. PendingIntent matching ignores extras and compares the
		// target and the request code, so cancel removes whatever alarm or snooze is registered
		// under id.
		PendingIntent pending = PendingIntent.getBroadcast(context, id, intent, 0);
		AlarmManager alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		alarm.cancel(pending);
	}
	
	/**
	 * Uses the 24-hour clock: true from 05:00 through 17:59. At 18:00 and at 04:59 the result is
	 * false.
	 */
	public boolean checkMorning(){
		int nowHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		if(nowHour >= 5 && nowHour < 18)
			return true;
		return false;
	}
	
	public boolean checkToday(int repeat)
	{
		// Turns DAY_OF_WEEK (Sunday 1 to Saturday 7) into one bit, 2^(day−1): Sunday gives 1,
		// Monday 2, Saturday 64. The check passes when that bit is set in repeat, or when repeat
		// is NOREPEAT, which counts for every day.
		int dayOfWeek = (int)Math.pow(2.0, (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)-1));
		if((repeat&dayOfWeek) == dayOfWeek || repeat == AlarmItem.NOREPEAT)
		{
			return true;
		}
		return false;
	}
	/**
	 * Builds the minute of the day from HOUR (0 to 11), MINUTE and AM_PM. For 3:15 PM that is 3×60
	 * + 15 + 720 = 915, and midnight gives 0.
	 */
	public int getIntTimeForMinute(){
		int hour12 = Calendar.getInstance().get(Calendar.HOUR)*60;
		int minute = Calendar.getInstance().get(Calendar.MINUTE);
		int ampm = Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM ? 0 : 720;
		return hour12+minute+ampm;
	}
	/**
	 * Converts minutes from midnight to 12-hour text. 450 gives "07:30 AM", 780 gives 780−720 =
	 * 60, so "01:00 PM". Both 0 and 720 have hour 0, which is shown as 12: "12:00 AM" and "12:00
	 * PM".
	 */
	public String getStringTimeFromMinutes(int minute){
		boolean ampm = minute < 720; // true = AM
		minute = minute - (ampm ? 0:720);
		int hour12 = minute/60;
		if(hour12 == 0)
			hour12 = 12;
		minute = minute%60;
		return String.format("%02d", hour12) + ":"+ String.format("%02d", minute) + " " + (ampm ? "AM" : "PM");
	}
	/**
	 * Values below 720 (noon) count as AM.
	 */
	public String getStringAmPmFromMinutes(int minute){
		return minute < 720 ?  "AM" : "PM"; // true = AM
	}
	/**
	 * Uses Calendar.HOUR, which runs from 0 to 11, zero-padded, with no AM/PM suffix.
	 */
	public String getStringTime(){
		return String.format("%02d",Calendar.getInstance().get(Calendar.HOUR)) + ":"+String.format("%02d",Calendar.getInstance().get(Calendar.MINUTE));
	}
	
	/**
	 * month is 1-based and is shifted to Calendar's 0-based month. The result is
	 * Calendar.DAY_OF_WEEK, from 1 for Sunday to 7 for Saturday.
	 */
	public int getDayOfWeekFromDate(int year, int month, int day){
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month-1, day);
		return calendar.get(Calendar.DAY_OF_WEEK);
	}
	
	private String getTextStringDayOfWeekFromDate(String d){
		// Expects an 8-character yyyyMMdd string: year in characters 0–3, month in 4–5, day in
		// 6–7. Any other length gives a single space.
		if(d.length() == 8){
			Calendar calendar = Calendar.getInstance(); 
			try{
				int year = Integer.parseInt(d.substring(0, 4));
				int month = Integer.parseInt(d.substring(4, 6));
				int day = Integer.parseInt(d.substring(6, 8));
				calendar.set(year, month-1, day);
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
			
			return getStringKoreanDayOfWeek(calendar.get(Calendar.DAY_OF_WEEK));
		}
		else{
			return " ";
		}
	}

	/**
	 * Formats yyyyMMdd as yyyy.MM.dd followed by the day label in parentheses. Any length other
	 * than 8 gives an empty string.
	 */
	public String getTextStringFromDate(String d){
		String date = "";
		
		if(d.length() == 8){
			date = d.substring(0, 4)+"."+d.substring(4, 6)+"."+d.substring(6, 8)+" ("+getTextStringDayOfWeekFromDate(d)+")";
		}
		
		return date;
	}
	
	/**
	 * Uses the 12-hour clock with 0 shown as 12. At 12 or 0 o'clock the tens digit is 1; at 9
	 * o'clock it is 0. mode is passed through to getIdFromNumber.
	 */
	public int getIdHourTen(int mode) {
		int hour = Calendar.getInstance().get(Calendar.HOUR);
		if (hour == 0)
			hour = 12;
		return getIdFromNumber(hour / 10, mode);
	}

	/**
	 * Ones digit of the same 12-hour value: 12 gives 2 and 9 gives 9.
	 */
	public int getIdHourOne(int mode) {
		int hour = Calendar.getInstance().get(Calendar.HOUR);
		if (hour == 0)
			hour = 12;
		return getIdFromNumber(hour % 10, mode);
	}

	/**
	 * Tens and ones digits of the minute: 45 minutes give 4 here and 5 from getIdMinuteOne.
	 */
	public int getIdMinuteTen(int mode) {
		return getIdFromNumber(Calendar.getInstance().get(Calendar.MINUTE) / 10, mode);
	}

	public int getIdMinuteOne(int mode) {
		return getIdFromNumber(Calendar.getInstance().get(Calendar.MINUTE) % 10, mode);
	}

	/**
	 * A mother call takes priority over a boss call, which takes priority over the plain call
	 * icon. The _2 set is chosen whenever alarmStatus is not ALARM_ON.
	 */
	public int getIdAlarmIcon(AlarmItem item) {
		int id;
		if (item.alarmStatus == AlarmItem.ALARM_ON) {
			if (item.motherCallStatus == AlarmItem.ALARM_ON) {
				id = R.drawable.icon_mom;
			} else if (item.bossCallStatus == AlarmItem.ALARM_ON) {
				id = R.drawable.icon_boss;
			} else {
				id = R.drawable.icon_call;
			}
		} else {
			if (item.motherCallStatus == AlarmItem.ALARM_ON) {
				id = R.drawable.icon_mom_2;
			} else if (item.bossCallStatus == AlarmItem.ALARM_ON) {
				id = R.drawable.icon_boss_2;
			} else {
				id = R.drawable.icon_call_2;
			}
		}
		return id;
	}

	/**
	 * Always picks from the _2 set, whatever the alarm status, with the same mother-then-boss
	 * priority.
	 */
	public int getIdAlarmIconDisablemode(AlarmItem item) {
		int id;

		if (item.motherCallStatus == AlarmItem.ALARM_ON) {
			id = R.drawable.icon_mom_2;
		} else if (item.bossCallStatus == AlarmItem.ALARM_ON) {
			id = R.drawable.icon_boss_2;
		} else {
			id = R.drawable.icon_call_2;
		}

		return id;
	}
	
	public int getMaxDay(int year, int month){
		Calendar calendar = Calendar.getInstance();
		// The day is set to 1 together with year and month, so a current day such as the 31st
		// cannot push the month forward before the maximum is read. February in a leap year gives
		// 29.
		calendar.set(year, month-1, 1);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}
	
	/**
	 * Returns a color resource id, not a color value: one for active alarms and one for everything
	 * else.
	 */
	public int getIntColorAlarmTime(AlarmItem item) {
		int color;
		if (item.alarmStatus == AlarmItem.ALARM_ON)
			color = R.color.title_font_cell_time_on;
		else
			color = R.color.title_font_cell_time_off;
		return color;
	}

	/**
	 * For an active alarm, a repeat of 0 or NOREPEAT gets the once color. Other masks are tested
	 * by containment in the order EVERYDAY, WEEKDAY, WEEKEND, so a mask holding every WEEKDAY bit
	 * plus another day gets the weekday color unless it holds all EVERYDAY bits. An inactive alarm
	 * always gets the day-off color.
	 */
	public int getIntColorAlarmRepeatWeekday(AlarmItem item) {
		int color;
		if (item.alarmStatus == AlarmItem.ALARM_ON) {
			if (item.repeat == 0 || item.repeat == AlarmItem.NOREPEAT) {
				color = R.color.title_font_cell_once;
			} else {
				if ((item.repeat & AlarmItem.EVERYDAY) == AlarmItem.EVERYDAY) {
					color = R.color.title_font_cell_everyday;
				} else if ((item.repeat & AlarmItem.WEEKDAY) == AlarmItem.WEEKDAY) {
					color = R.color.title_font_cell_weekday;
				} else if ((item.repeat & AlarmItem.WEEKEND) == AlarmItem.WEEKEND) {
					color = R.color.title_font_cell_weekend;
				} else {
					color = R.color.title_font_cell_everyday;
				}
			}
		} else
			color = R.color.title_font_cell_day_off;
		return color;
	}

	/**
	 * Active alarms get the weekend color and inactive ones the day-off color, whatever the mask.
	 */
	public int getIntColorAlarmWeekend(AlarmItem item) {
		int color;
		if (item.alarmStatus == AlarmItem.ALARM_ON)
			color = R.color.title_font_cell_weekend;
		else
			color = R.color.title_font_cell_day_off;
		return color;
	}

	/**
	 * Builds the weekday half of a repeat label. A mask containing EVERYDAY gives the everyday
	 * label, exactly WEEKDAY with no other bit gives the weekday label, and 0 or NOREPEAT gives
	 * the once label. Otherwise it lists the Monday to Friday labels present, which is empty for a
	 * mask holding only weekend days.
	 */
	public String getStringWeekdayFromRepeat(int repeat, Context context) {
		String dayOfWeek = "";
		if ((AlarmItem.EVERYDAY & repeat) == AlarmItem.EVERYDAY) {
			// 매일
			dayOfWeek = context.getResources().getString(R.string.title_everyday);
		} else if ((AlarmItem.WEEKDAY & repeat) == AlarmItem.WEEKDAY
				&& (~AlarmItem.WEEKDAY & repeat) == 0) {
			// 평일
			dayOfWeek = context.getResources().getString(R.string.title_weekday);
		} else if (repeat == 0 || repeat == AlarmItem.NOREPEAT) {
			// 반복없음
			dayOfWeek = context.getResources().getString(R.string.title_once);
		} else {
			// 선택
			String mon = context.getResources().getString(R.string.title_mon);
			String tue = context.getResources().getString(R.string.title_tue);
			String wed = context.getResources().getString(R.string.title_wed);
			String thu = context.getResources().getString(R.string.title_thu);
			String fri = context.getResources().getString(R.string.title_fri);

			// The first day added gets no leading space; each later day is preceded by one.
			if ((AlarmItem.MONDAY & repeat) == AlarmItem.MONDAY) {
				dayOfWeek = dayOfWeek + mon;
			}
			if ((AlarmItem.TUESDAY & repeat) == AlarmItem.TUESDAY) {
				dayOfWeek = dayOfWeek + (dayOfWeek.length() > 0 ? " " : "")
						+ tue;
			}
			if ((AlarmItem.WEDNESDAY & repeat) == AlarmItem.WEDNESDAY) {
				dayOfWeek = dayOfWeek + (dayOfWeek.length() > 0 ? " " : "")
						+ wed;
			}
			if ((AlarmItem.THURSDAY & repeat) == AlarmItem.THURSDAY) {
				dayOfWeek = dayOfWeek + (dayOfWeek.length() > 0 ? " " : "")
						+ thu;
			}
			if ((AlarmItem.FRIDAY & repeat) == AlarmItem.FRIDAY) {
				dayOfWeek = dayOfWeek + (dayOfWeek.length() > 0 ? " " : "")
						+ fri;
			}
		}
		return dayOfWeek;
	}

	/**
	 * Companion to getStringWeekdayFromRepeat. It returns empty whenever that method already gave
	 * a complete label (everyday, weekday only, once), the weekend label for a mask of exactly
	 * WEEKEND, and otherwise the Saturday and Sunday labels present.
	 */
	public String getStringWeekendFromRepeat(int repeat, Context context) {
		String dayOfWeek = "";
		if ((AlarmItem.EVERYDAY & repeat) == AlarmItem.EVERYDAY) {
			// 매일
		} else if ((AlarmItem.WEEKDAY & repeat) == AlarmItem.WEEKDAY
				&& (~AlarmItem.WEEKDAY & repeat) == 0) {
			// 평일
		} else if ((AlarmItem.WEEKEND & repeat) == AlarmItem.WEEKEND
				&& (~AlarmItem.WEEKEND & repeat) == 0) {
			// 주말
			dayOfWeek = context.getResources().getString(
					R.string.title_weekend);
		} else if (repeat == 0 || repeat == AlarmItem.NOREPEAT) {
			// 반복없음
		} else {
			// 선택
			String sat = context.getResources().getString(R.string.title_sat);
			String sun = context.getResources().getString(R.string.title_sun);

			// The leading space depends on the weekday bits in repeat, not on this string, so the
			// result can be appended straight after the weekday half. With Monday and Saturday
			// set, this returns the Saturday label preceded by a space, to follow the Monday
			// label.
			if ((AlarmItem.SATURDAY & repeat) == AlarmItem.SATURDAY) {
				dayOfWeek = dayOfWeek + (((AlarmItem.WEEKDAY & repeat) != 0) ? " " : "") + sat;
			}
			// Sunday gets a space if any weekday bit is set or Saturday was already added; with
			// Sunday alone, the result is the Sunday label with no space.
			if ((AlarmItem.SUNDAY & repeat) == AlarmItem.SUNDAY) {
				dayOfWeek = dayOfWeek + (((AlarmItem.WEEKDAY & repeat) != 0 || dayOfWeek.length() > 0) ? " " : "") + sun;
			}
		}
		return dayOfWeek;
	}

	/**
	 * Single-string form that combines the two halves. It makes the same checks, also maps a mask
	 * of exactly WEEKEND to the weekend label, and otherwise lists every selected day from Monday
	 * to Sunday.
	 */
	public String getStringDayOfWeekStringFromRepeat(int repeat,
			Context context) {
		String dayOfWeek = "";
		if ((AlarmItem.EVERYDAY & repeat) == AlarmItem.EVERYDAY) {
			// 매일
			dayOfWeek = context.getResources().getString(R.string.title_everyday);
		} else if ((AlarmItem.WEEKDAY & repeat) == AlarmItem.WEEKDAY
				&& (~AlarmItem.WEEKDAY & repeat) == 0) {
			// 평일
			dayOfWeek = context.getResources().getString(R.string.title_weekday);
		} else if ((AlarmItem.WEEKEND & repeat) == AlarmItem.WEEKEND && (~AlarmItem.WEEKEND & repeat) == 0) {
			// 주말
			dayOfWeek = context.getResources().getString(R.string.title_weekend);
		} else if (repeat == 0 || repeat == AlarmItem.NOREPEAT) {
			// 반복없음
			dayOfWeek = context.getResources().getString(R.string.title_once);
		} else {
			// 선택
			String mon = context.getResources().getString(R.string.title_mon);
			String tue = context.getResources().getString(R.string.title_tue);
			String wed = context.getResources().getString(R.string.title_wed);
			String thu = context.getResources().getString(R.string.title_thu);
			String fri = context.getResources().getString(R.string.title_fri);
			String sat = context.getResources().getString(R.string.title_sat);
			String sun = context.getResources().getString(R.string.title_sun);

			if ((AlarmItem.MONDAY & repeat) == AlarmItem.MONDAY) {
				dayOfWeek = dayOfWeek + mon;
			}
			if ((AlarmItem.TUESDAY & repeat) == AlarmItem.TUESDAY) {
				dayOfWeek = dayOfWeek + (dayOfWeek.length() > 0 ? " " : "")
						+ tue;
			}
			if ((AlarmItem.WEDNESDAY & repeat) == AlarmItem.WEDNESDAY) {
				dayOfWeek = dayOfWeek + (dayOfWeek.length() > 0 ? " " : "")
						+ wed;
			}
			if ((AlarmItem.THURSDAY & repeat) == AlarmItem.THURSDAY) {
				dayOfWeek = dayOfWeek + (dayOfWeek.length() > 0 ? " " : "")
						+ thu;
			}
			if ((AlarmItem.FRIDAY & repeat) == AlarmItem.FRIDAY) {
				dayOfWeek = dayOfWeek + (dayOfWeek.length() > 0 ? " " : "")
						+ fri;
			}
			// As in getStringWeekendFromRepeat, the space before Saturday depends on weekday bits.
			// When no weekday bit is set, Saturday starts the string with no space.
			if ((AlarmItem.SATURDAY & repeat) == AlarmItem.SATURDAY) {
				dayOfWeek = dayOfWeek + (((AlarmItem.WEEKDAY & repeat) != 0) ? " " : "") + sat;
			}
			if ((AlarmItem.SUNDAY & repeat) == AlarmItem.SUNDAY) {
				dayOfWeek = dayOfWeek + (((AlarmItem.WEEKDAY & repeat) != 0 || dayOfWeek.length() > 0) ? " " : "") + sun;
			}
		}
		return dayOfWeek;
	}

	/**
	 * mode 1, 2 or 3 selects the colon image from the matching set used by getIdFromNumber; any
	 * other mode returns 0.
	 */
	public int getIdDot(int mode) {
		int id = 0;
		switch (mode) {
		case 1:
			id = R.drawable.num_dot;
			break;
		case 2:
			id = R.drawable.num_dot_p;
			break;
		case 3:
			id = R.drawable.num_dot_w;
			break;
		}
		return id;
	}

	/**
	 * mode picks one of three digit image sets and num picks the digit in it. A num outside 0 to 9
	 * or a mode outside 1 to 3 returns 0, which is not a valid resource id, so callers should pass
	 * a single digit.
	 */
	public int getIdFromNumber(int num, int mode) {
		int id = 0;
		switch (mode) {
		case 1:
			switch (num) {
			case 0:
				id = R.drawable.num_0;
				break;
			case 1:
				id = R.drawable.num_1;
				break;
			case 2:
				id = R.drawable.num_2;
				break;
			case 3:
				id = R.drawable.num_3;
				break;
			case 4:
				id = R.drawable.num_4;
				break;
			case 5:
				id = R.drawable.num_5;
				break;
			case 6:
				id = R.drawable.num_6;
				break;
			case 7:
				id = R.drawable.num_7;
				break;
			case 8:
				id = R.drawable.num_8;
				break;
			case 9:
				id = R.drawable.num_9;
				break;
			}
			break;
		case 2:
			switch (num) {
			case 0:
				id = R.drawable.num_0_p;
				break;
			case 1:
				id = R.drawable.num_1_p;
				break;
			case 2:
				id = R.drawable.num_2_p;
				break;
			case 3:
				id = R.drawable.num_3_p;
				break;
			case 4:
				id = R.drawable.num_4_p;
				break;
			case 5:
				id = R.drawable.num_5_p;
				break;
			case 6:
				id = R.drawable.num_6_p;
				break;
			case 7:
				id = R.drawable.num_7_p;
				break;
			case 8:
				id = R.drawable.num_8_p;
				break;
			case 9:
				id = R.drawable.num_9_p;
				break;
			}
			break;
		case 3:
			switch (num) {
			case 0:
				id = R.drawable.num_0_w;
				break;
			case 1:
				id = R.drawable.num_1_w;
				break;
			case 2:
				id = R.drawable.num_2_w;
				break;
			case 3:
				id = R.drawable.num_3_w;
				break;
			case 4:
				id = R.drawable.num_4_w;
				break;
			case 5:
				id = R.drawable.num_5_w;
				break;
			case 6:
				id = R.drawable.num_6_w;
				break;
			case 7:
				id = R.drawable.num_7_w;
				break;
			case 8:
				id = R.drawable.num_8_w;
				break;
			case 9:
				id = R.drawable.num_9_w;
				break;
			}
			break;
		}
		return id;
	}
	
	/**
	 * AM or PM for the current moment, from Calendar.AM_PM.
	 */
	public String getStringAmPm() {
		return Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM ?  "AM" : "PM";
	}
	
	/**
	 * Today's date in the yyyyMMdd form built by the overload below; the month is converted from
	 * Calendar's 0-based value.
	 */
	public String getStringStatDate() {
		int year = Calendar.getInstance().get(Calendar.YEAR);
		int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
		int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		return getStringStatDate(year, month, day);
	}
	
	/**
	 * The year is appended as is, and the month and day are zero-padded to two digits: month 3 and
	 * day 9 give the year followed by 0309.
	 */
	public String getStringStatDate(int year, int month, int day){
		return year+String.format("%02d", month)+String.format("%02d", day);
	}
	
	/**
	 * Dotted form of the same date: the year, then month and date zero-padded, separated by
	 * periods.
	 */
	public String getTextStringStatDate(int year, int month, int date){
		return year+"."+String.format("%02d", month)+"."+String.format("%02d", date);
	}
	
	/**
	 * day here is a Calendar.DAY_OF_WEEK value, turned into a label by getStringKoreanDayOfWeek
	 * and placed in parentheses.
	 */
	public String getTextStringStatDate(int year, int month, int date, int day){
		return year+"."+String.format("%02d", month)+"."+String.format("%02d", date)+" ("+getStringKoreanDayOfWeek(day)+")";
	}
	
	/**
	 * Maps Calendar.SUNDAY through Calendar.SATURDAY to a short day label. Any other value keeps
	 * the single-space default.
	 */
	public String getStringKoreanDayOfWeek(int day){
		String curDayofweek = " ";
		switch ( day ) 
		{ 
			case Calendar.SUNDAY: // 일요일인 경우 
				curDayofweek = "\ufffd\ufffd"; 
				break; 
			case Calendar.MONDAY: // 월요일인 경우 
				curDayofweek = "\ufffd\ufffd"; 
				break; 
			case Calendar.TUESDAY: // 화요일인 경우
				curDayofweek = "\u022d"; 
				break; 
			case Calendar.WEDNESDAY: // 수요일인 경우 
				curDayofweek = "\ufffd\ufffd"; 
				break; 
			case Calendar.THURSDAY: // 목요일인 경우
				curDayofweek = "\ufffd\ufffd"; 
				break; 
			case Calendar.FRIDAY: // 금요일인 경우
				curDayofweek = "\ufffd\ufffd"; 
				break; 
			case Calendar.SATURDAY: // 토요일인 경우
				curDayofweek = "\ufffd\ufffd"; 
				break; 
		}
		return curDayofweek;
	}
	
	/**
	 * Full English day name for a Calendar.DAY_OF_WEEK value; anything outside 1 to 7 gives an
	 * empty string.
	 */
	public String getStringEnglishDayOfWeek(int dayOfWeek) {
		String curDayofweek = "";
		switch ( dayOfWeek ) 
		{ 
			case Calendar.MONDAY: // 월요일인 경우 
				curDayofweek = "Monday"; 
				break; 
			case Calendar.TUESDAY: // 화요일인 경우
				curDayofweek = "Tuesday"; 
				break; 
			case Calendar.WEDNESDAY: // 수요일인 경우 
				curDayofweek = "Wednesday"; 
				break; 
			case Calendar.THURSDAY: // 목요일인 경우 
				curDayofweek = "Thursday"; 
				break; 
			case Calendar.FRIDAY: // 금요일인 경우 
				curDayofweek = "Friday"; 
				break; 
			case Calendar.SATURDAY: // 토요일인 경우
				curDayofweek = "Saturday"; 
				break; 
			case Calendar.SUNDAY: // 일요일인 경우 
				curDayofweek = "Sunday"; 
				break; 
		}
		return curDayofweek;
	}
	
	public String getStringEnglishDayOfWeek() {
		return getStringEnglishDayOfWeek(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
	}
	
	
	/**
	 * Creates the temp directory tree if it does not exist. If mkdirs fails, the failure is only
	 * logged and a File inside the missing directory is still returned. The file itself is never
	 * created here.
	 */
	public File getTempFile(String filename) {
		String path = getTempPath();
		File dir = new File(path);
		if(!dir.exists()){
			if(!dir.mkdirs()){
				// Make Error
				Log.d("ERROR", "MKDIRS()");
			}
		}
		
		File file = new File(dir ,filename);
		
		return file;
	}
	public String getTempPath() {
		// Absolute path under the external storage root, ending in a slash; getThemaPath follows
		// the same pattern with a different folder.
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/MotherCall/Temp/";
	}
	
	public String getThemaPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/MotherCall/Thema/";
	}
	
	
	/**
	 * Theme image names follow the pattern thema_<id>_<kind>.jpg: id 5 gives thema_5_am.jpg,
	 * thema_5_pm.jpg and thema_5_thumb.jpg.
	 */
	public String getFilenameThemaImageAm(int id){
		return "thema_"+id+"_am.jpg";
	}
	public String getFilenameThemaImagePm(int id){
		return "thema_"+id+"_pm.jpg";
	}
	public String getFilenameThemaImageThumb(int id){
		return "thema_"+id+"_thumb.jpg";
	}
	
	/**
	 * Full path to a theme image: the theme folder from getThemaPath joined with the file name
	 * from the matching getFilename method.
	 */
	public String getThemaImagePathAm(int id){
		return getThemaPath()+"/"+getFilenameThemaImageAm(id);
	}
	public String getThemaImagePathPm(int id){
		return getThemaPath()+"/"+getFilenameThemaImagePm(id);
	}
	public String getThemaImagePathThumb(int id){
		return getThemaPath()+"/"+getFilenameThemaImageThumb(id);
	}
	
	public Bitmap getBitmapScaleResize(Bitmap bitmap, int w, int h) {
		return bitmap;
	}
	

	public Bitmap getBitmapDecodeFromPathWithOption(String path, int sampleSize) {
		BitmapFactory.Options option = new BitmapFactory.Options();
		// inSampleSize 2 decodes at half the width and height, a quarter of the pixels, which
		// saves memory for large images. BitmapFactory.decodeFile returns null when the file
		// cannot be decoded.
		option.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, option);
	}
	
	public Bitmap getBitmapResize(Bitmap bitmap, int w, int h) {
		int imgWidth = bitmap.getWidth();
		int imgHeight = bitmap.getHeight();
		
		// Crops a w×h region centred in the source. With a 400-wide image and w 300, x is 50. w
		// and h must not exceed the source size, or Bitmap.createBitmap throws.
		int x = Math.abs((imgWidth-w)/2);
		int y = Math.abs((imgHeight-h)/2);
		
		return Bitmap.createBitmap(bitmap, x, y, w, h);		
	}
	
	/**
	 * Finds the largest centred rectangle in a width×height image with the aspect ratio of
	 * dstWidth×dstHeight. For 400×300 into 100×100, the image is wider, so m = 300 and the rect is
	 * (50, 0, 350, 300). For 300×400, the rect is (0, 50, 300, 350).
	 */
	public Rect getThumbRect(int width, int height, int dstWidth, int dstHeight) {
		int l, t, r, b, m;
		
		if (width * dstHeight > height * dstWidth) {
			m = ((height * dstWidth) / dstHeight);
			l = ((width - m) / 2);
			t = 0;
			r = l + m;
			b = height;
			
			return new Rect(l, t, r, b);
		} else {
			m = ((width * dstHeight) / dstWidth);
			l = 0;
			t = ((height - m) / 2);
			r = width;
			b = t + m;
			
			return new Rect(l, t, r, b);
		}
	}
	
	public int getBitmapOfWidth(String fileName)
	{
		try
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			// inJustDecodeBounds reads only the image header and allocates no pixels, so the size
			// is cheap to get; 0 is returned only when an exception is thrown.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(fileName, options);
			return options.outWidth;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	public int getBitmapOfHeight(String fileName)
	{
		try
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Same header-only decode as getBitmapOfWidth, returning the height instead.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(fileName, options);
			return options.outHeight;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
	
	public void setIsKorea(String str){
		// Exact, case-sensitive match with "KR": "kr" gives false. The flag is static, so every
		// instance sees the latest value.
		isKorea = str.equals("KR") ? true : false ;
	}
	
	public boolean checkKorea(){
		return isKorea;
	}

	public int getAlarmIconIndexFromAlarmItme(AlarmItem item){
		// Returns 2 for a mother call, 3 for a boss call and 1 otherwise. These are the same
		// numbers as ALARMTYPE_MOTHERCALL, ALARMTYPE_BOSSMSG and ALARMTYPE_BASICALARM.
		return (item.motherCallStatus == AlarmItem.ALARM_ON ? 2 : (item.bossCallStatus == AlarmItem.ALARM_ON ? 3 : 1));
	}
	
	/**
	 * Uses the same priority as getAlarmIconIndexFromAlarmItme: mother call, then boss call, then
	 * basic alarm.
	 */
	public int getAlarmType(AlarmItem item) {
		// ALARMTYPE_NOALARM is never returned.
		return (item.motherCallStatus == AlarmItem.ALARM_ON ? ALARMTYPE_MOTHERCALL : (item.bossCallStatus == AlarmItem.ALARM_ON ? ALARMTYPE_BOSSMSG : ALARMTYPE_BASICALARM));
	}
	
	/**
	 * Integer division drops the milliseconds.
	 */
	public long getCurrentTimestamp(){
		// 초 단위 timestamp
		return System.currentTimeMillis() / 1000L;
	}
	
	/**
	 * Same minute-of-day value as getIntTimeForMinute, but all fields come from one Calendar
	 * snapshot, so hour, minute and AM/PM belong to the same moment: 11:59 PM gives 660 + 59 + 720
	 * = 1439.
	 */
	public int getCurrentTime() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());

		int hour12 = calendar.get(Calendar.HOUR) * 60;
		int minute = calendar.get(Calendar.MINUTE);
		int ampm = calendar.get(Calendar.AM_PM) == Calendar.AM ? 0 : 720;

		int curTime = hour12 + minute + ampm;

		return curTime;
	}
	
	/**
	 * Hour of the day from 0 to 23, built from HOUR plus 12 in the afternoon: 3 PM gives 15 and
	 * midnight gives 0.
	 */
	public int getCurrentHour(){
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());

		int hour12 = calendar.get(Calendar.HOUR);
		int ampm = calendar.get(Calendar.AM_PM) == Calendar.AM ? 0 : 12;

		return hour12+ampm;
	}
	
	public void showOkDialog(Context context, String msg){
  		// Shows a title-less custom dialog whose only action is dismissal. The context has to be
  		// able to host a window, such as an Activity. setCancelable(true) lets back or an outside
  		// tap close it as well.
  		final Dialog dialog = new Dialog(context);
      	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      	dialog.setContentView(R.layout.dialog_ok_popup);
      	dialog.setCancelable(true);
      	
      	TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
      	tvMessage.setText(msg);
      	
      	Button btnOk = (Button)dialog.findViewById(R.id.btnOk);
        btnOk.setOnClickListener( new View.OnClickListener(){
          @Override
          public void onClick( View v )
          {
            dialog.dismiss();
          }
        });
        dialog.show();
	}
	
	/**
	 * Each getter opens the same PREFERENCES file and returns def when the key is absent. Reading
	 * a key stored with a different type throws ClassCastException.
	 */
	public boolean getBooleanPref(String key, boolean def, Context context){
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		return pref.getBoolean(key, def);
	}
	public int getIntPref(String key, int def, Context context){
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		return pref.getInt(key, def);
	}
	public long getLongPref(String key, long def, Context context){
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		return pref.getLong(key, def);
	}
	public String getStringPref(String key, String def, Context context){
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		return pref.getString(key, def);
	}
	
	/**
	 * Each putter writes one key and calls commit, which writes synchronously on the calling
	 * thread; the boolean result of commit is not checked.
	 */
	public void putIntPref(String key, int value, Context context){
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor ePref = pref.edit();
		ePref.putInt(key, value);
		ePref.commit();
	}
	
	public void putLongPref(String key, long value, Context context){
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor ePref = pref.edit();
		ePref.putLong(key, value);
		ePref.commit();
	}
	
	public void putBooleanPref(String key, boolean value, Context context){
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor ePref = pref.edit();
		ePref.putBoolean(key, value);
		ePref.commit();
	}
	
	public void putStringPref(String key, String value, Context context){
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor ePref = pref.edit();
		ePref.putString(key, value);
		ePref.commit();
	}
	
	
	/**
	 * Per-instance id, empty until setDeviceID is called. AppTracker copies it into the tracking
	 * URLs, and oclockStatus and weatherNotiSatus read it directly.
	 */
	private String deviceID = "";
	public void setDeviceID(String deviceID)
	{
		this.deviceID = deviceID;
	}
	
	public String getDeviceID()
	{
		return deviceID;
	}
	
	/**
	 * Per-instance push id, empty until setPnsId is called. Exec sends it as the dt parameter on a
	 * first start.
	 */
	private String pnsId = "";
	public void setPnsId( String id )
	{
		pnsId = id;
	}
	
	public String getPnsId()
	{
		return pnsId;
	}
	
	public String getMD5Hash( String s )
	{
		String hash = null;
		try
		{
			// The %032x format zero-pads the hex digits, so a digest whose first byte is below
			// 0x10 still yields 32 characters. A null s throws NullPointerException from getBytes;
			// that exception is not caught.
			MessageDigest m = MessageDigest.getInstance( "MD5" );
			// Returns 32 lowercase hex digits of all the string's bytes, or null when MD5 is
			// unavailable.
			m.update( s.getBytes() );
			hash = String.format( "%032x", new BigInteger( 1, m.digest() ) );
		}
		catch( NoSuchAlgorithmException e )
		{
			e.printStackTrace();
		}

		return hash;
	}
	
	/************** Statistics ver 2 **************/

	private String version;
	/**
	 * Tracking fields filled by AppTracker and read by Exec, App and sendLogTracking. They stay
	 * empty, and version stays null, until AppTracker runs on this instance.
	 */
	private String EXEC_URL = "";
	private String APP_URL = "";
	private String storeName = "";
	private String trackedDeviceId = "";
	private String actionCode = "";
	private String networkCountryIso = "";
	private String osVersion = "";
	private String deviceModel = "";		// 디바이스 모델명 (ex. SHW-M190S)
	private String telecomName = "";
	private String deviceMaker = "";		// 디바이스 제조사명 (ex. Samsung)
	
	/**
	 * 트래킹 정보를 초기화한다.
	 * 
	 * @param context
	 */
	public void AppTracker(Context context)
	{
		// Collects store, device, network and version details into the fields above, then builds
		// the two base URLs. It must run after setDeviceID, because the device id is copied once
		// here and later changes do not reach EXEC_URL or APP_URL.
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		PackageManager pm = context.getPackageManager();
		
		// Each store constant maps to a short platform tag. A store value matching none of them
		// leaves storeName as it was, empty on the first call.
		if (store == STORE_GOOGLE) storeName = "android";
		else if (store == STORE_TSTORE) storeName = "tstore";
		else if (store == STORE_NAVER) storeName = "naver";
		else if (store == STORE_OLLEH) storeName = "olleh";
		else if (store == STORE_UPLUS) storeName = "uplus";
		else if (store == STORE_SAMSUNG) storeName = "samsung";
		
		trackedDeviceId = getDeviceID();
		actionCode ="f";
		networkCountryIso = telephonyManager.getNetworkCountryIso();
		osVersion = android.os.Build.VERSION.RELEASE;
		deviceModel = android.os.Build.MODEL;
		telecomName = telephonyManager.getNetworkOperatorName();
        deviceMaker = android.os.Build.MANUFACTURER;
        pnsId = getPnsId();
        
        try {
            // versionName of this package; an empty string stands in when the package lookup
            // fails.
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        
        EXEC_URL = "";
        APP_URL = "";
        
        String EXEC = "http://stats.example/mothercall/log_exec.php";
        String APP = "http://stats.example/mothercall/log_app.php";
        
        // Every value is URL-encoded with getEncodeString so spaces, ampersands and other reserved
        // characters cannot break the query. Exec appends its own parameters to this base.
        EXEC_URL =	EXEC + "?p=" + getEncodeString(storeName) + "&d=" + getEncodeString(trackedDeviceId) + "&a=" + getEncodeString(actionCode)
    			+ "&av=" + getEncodeString(version);
        
        APP_URL = APP + "?p=" + getEncodeString(storeName) + "&d=" + getEncodeString(trackedDeviceId) + "&av=" + getEncodeString(version);
	}
	
	/**
	 * On a first start, it sends the full device profile: country, OS version, model, maker and
	 * push id. The carrier parameter c is added only when the operator name is not empty. On later
	 * calls, t is 1 for start and 0 otherwise, and e is 0.
	 */
	public void Exec(boolean isFirst, boolean start){
		String addr = "";
		
		if(isFirst){
			if(start){
				if( telecomName.equals("")){
					addr = EXEC_URL + "&t=1" + "&e=1" + "&n=" + getEncodeString(networkCountryIso) + "&v=" + getEncodeString(osVersion) + "&m=" + getEncodeString(deviceModel) + "&i=" + getEncodeString(deviceMaker) + "&dt=" + getEncodeString(pnsId);
				}
				else{
					addr = EXEC_URL + "&t=1" + "&e=1" + "&n=" + getEncodeString(networkCountryIso) + "&v=" + getEncodeString(osVersion) + "&m=" + getEncodeString(deviceModel) + "&c=" + getEncodeString(telecomName) + "&i=" + getEncodeString(deviceMaker) + "&dt=" + getEncodeString(pnsId);
				}
			}
		}
		
		else{
			if(start)
				addr = EXEC_URL + "&t=1&e=0";
			else
				addr = EXEC_URL + "&t=0&e=0";
		}
		
		// Any space still left in the address becomes an underscore before the request is sent.
		addr = addr.replace(" ", "_");
		
		// A new sendTracking task is created for each request, because an AsyncTask instance can
		// be executed only once.
		new sendTracking().execute(addr);
	}
	
	public void oclockStatus(boolean on){
		// status is 1 for on and 0 for off; the device id goes into the query as is, with spaces
		// replaced by underscores.
		String addr = "http://stats.example/mothercall/noti.php?deviceid=" +getDeviceID() + "&status=" + (on ? "1" : "0");
		
		addr = addr.replace(" ", "_");
		
		new sendTracking().execute(addr);
	}
	
	public void weatherNotiSatus(boolean on){
		
		// Same request shape as oclockStatus, sent to the weather endpoint.
		String addr = "http://stats.example/mothercall/weather.php?deviceid=" +getDeviceID() + "&status=" + (on ? "1" : "0");
		
		addr = addr.replace(" ", "_");
		
		new sendTracking().execute(addr);
	}
	public void App(String tap){
		// tap is appended to APP_URL without encoding; only spaces are changed, to underscores.
		String addr = APP_URL +"&a=" + tap;
		
		addr = addr.replace(" ", "_");
		
		new sendTracking().execute(addr);
	}
	
	public void notiExec(String id, int t){
		// t = 수신(r), 클릭(c)
		
		String addr = "http://stats.example/mothercall/pns.php"+"?"+"i="+id+"&t="+((t==NOTI_READ)?"r":"c")+"&o="+"a";
		
		new sendTracking().execute(addr);
		
	}
	
	/**
	 * Runs a single GET on a background thread. The response is never read, and any exception is
	 * printed and dropped, so tracking never reaches the caller.
	 */
	public class sendTracking extends AsyncTask<String, Void, Void>{
		@Override
		protected Void doInBackground(String... params) {
			 try {
				 HttpClient client = new DefaultHttpClient();
				 HttpGet get = new HttpGet(params[0]);
				 client.execute(get);
			 }catch(Exception  e) {
				 e.printStackTrace();
		     }
			
			return null;
		}
	}
	
	/************** Statistics ver 2 **************/
	
	private String getEncodeString(String str){
		try
		{
			// Form-encodes as UTF-8, so a space becomes + and & becomes %26. If encoding throws,
			// the input is returned unchanged.
			str = URLEncoder.encode(str, "UTF-8");
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return str;
	}
	
	/************** crash log tracking **************/
	
	private String getStackTrace(Throwable aThrowable) {
		// Prints each throwable in the cause chain to one buffer, outermost first.
		final Writer result = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(result);

		Throwable cause = aThrowable;
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		final String stacktraceAsString = result.toString();

		return stacktraceAsString;
	}
	
	/**
	 * Any exception while building the trace is caught here, so reporting a crash cannot throw
	 * into the caller.
	 */
	public void sendErrorMessage(Throwable aThrowable) {
		try {
			String msg = getStackTrace(aThrowable);			
			sendErrorMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	public void sendErrorMessage(String msg) {
		// params[0] is the crash text and params[1] the 14-digit local time from
		// getCurrentLogTime.
		new sendLogTracking().execute(msg, getCurrentLogTime());
	}
	

	/**
	 * Endpoint that receives the form-encoded crash reports posted by sendLogTracking.
	 */
	private final String CRASHLOG_URL = "http://crash.example/modules/set/SetCrashReport.php";

	/**
	 * Posts the crash text with the app and device details filled by AppTracker. The response body
	 * is returned to onPostExecute, which does nothing with it; on any failure the exception is
	 * logged and null is returned.
	 */
	private class sendLogTracking extends AsyncTask<String, Void, String>{
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				HttpClient client = new DefaultHttpClient();
			    HttpPost post = new HttpPost(CRASHLOG_URL);        
			    
			    ArrayList<NameValuePair> nameValueParis = new ArrayList<NameValuePair>();
			    nameValueParis.add(new BasicNameValuePair("appname", "com.brilavik.alarmcall"));
			    nameValueParis.add(new BasicNameValuePair("appversion", version));
			    nameValueParis.add(new BasicNameValuePair("deviceid", trackedDeviceId));
			    nameValueParis.add(new BasicNameValuePair("devicename", deviceModel));
			    nameValueParis.add(new BasicNameValuePair("devicemaker", deviceMaker));
			    nameValueParis.add(new BasicNameValuePair("osname", "android"));
			    nameValueParis.add(new BasicNameValuePair("osversion", osVersion));
			    nameValueParis.add(new BasicNameValuePair("countrycode", networkCountryIso));
			    // The store is sent as its decimal number: STORE_GOOGLE gives "1".
			    nameValueParis.add(new BasicNameValuePair("marketname", Integer.toString(store)));
			    nameValueParis.add(new BasicNameValuePair("telecom", telecomName));			    
			    nameValueParis.add(new BasicNameValuePair("crashlog", params[0]));			    
			    nameValueParis.add(new BasicNameValuePair("crashtime", params[1]));

			    // Form values are encoded as UTF-8, so crash text with any characters fits in the
			    // body.
			    UrlEncodedFormEntity entityRequest = new UrlEncodedFormEntity(nameValueParis, "utf-8");

			    post.setEntity(entityRequest);

			    HttpResponse resp = client.execute(post);
			    HttpEntity entity = resp.getEntity();

			    InputStream is = entity.getContent();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();

				byte[] byteBuffer = new byte[1024];
				byte[] byteData = null;
				int nLength = 0;
				// Reads the response in 1024-byte chunks until read returns -1, then decodes the
				// collected bytes with the platform default charset.
				while ((nLength = is.read(byteBuffer, 0, byteBuffer.length)) != -1) {
					baos.write(byteBuffer, 0, nLength);
				}
				byteData = baos.toByteArray();                     
				
				String response = new String(byteData);								

				return response;
			} catch (Exception e) {
				e.printStackTrace();
				Log.d("Exception", "Exception : " + e.toString());
			}
			return null;
		}
	}
	
	
	private String getCurrentLogTime(){
		// The pattern gives 14 digits in 24-hour time, with hours from 00 to 23. The locale only
		// sets formatting symbols; the time zone is the device default.
		SimpleDateFormat form = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA);
		Date currentTime = new Date(System.currentTimeMillis());
		String dTime = form.format(currentTime);
		return dTime;
	}
	
	/************** crash log tracking **************/
	
}
