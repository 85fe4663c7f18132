/*
 * Runs the app's main screen: a full-width centre panel (layoutMain) that slides right to reveal
 * the alarm list or left to reveal the statistics panel. Buttons, drags and messages from the
 * child layouts all arrive here, and child layouts post their messages through mainHandler. On
 * create it stores the push registration id and a hashed device id, starts AlarmService, and then
 * shows either the consent panel or the first-run guide. When the stored alarm status is not off
 * on restart or resume, checkAlarm loads the current alarm and alarmInitHandler drives the ringing
 * UI through AlarmManager. The fields lastX, moveX, menu_action and isAnimation are shared by the
 * touch, click and animation code.
 */
package com.brilavik.alarmcall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mapps.android.view.AdView;
import com.brilavik.ad.mz.ADManager;
import com.brilavik.alarm.AlarmManager;
import com.brilavik.alarm.AlarmService;
import com.brilavik.common.AlarmItem;
import com.brilavik.common.MarginAnimation;
import com.brilavik.common.Utils;
import com.brilavik.database.DatabaseAdapter;
import com.brilavik.guide.GuideAlarmlistActivity;
import com.brilavik.guide.GuideMainActivity;
import com.brilavik.mat.sdk.MATracker;

import java.util.Locale;

/**
 * Suppresses the lint warning caused by the anonymous Handler subclasses held in fields below,
 * each of which keeps an implicit reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class MainActivity extends Activity {

	/**
	 * Assigned at the end of onCreate; onStart and onStop call it only when it is not null.
	 */
	MATracker tracker=null;
	
	/**
	 * Values for menu_action. It records what the current drag or slide is doing, and
	 * touchActionUp reads it to choose the final panel position. NONE means no drag has been
	 * classified since the last touch down.
	 */
	private final int NONE = 0;
	private final int OPEN_LEFT_MENU = 1;
	private final int CLOSE_LEFT_MENU = 2;
	private final int OPEN_RIGHT_MENU = 3;
	private final int CLOSE_RIGHT_MENU = 4;
	
	/**
	 * Values for menu_direction, which locks a drag to one side once the drag is first classified;
	 * 0 means not yet locked.
	 */
	private final int LEFT_MENU = 1;
	private final int RIGHT_MENU = 2;
	
	private LinearLayout layoutMain = null;
	private MainThemaLayout layoutMainThema = null;
	private MainAlarmlistLayout layoutMainAlarmlist = null;
	private MainStatisticsLayout layoutMainStat = null;
	
	private LinearLayout layoutPrivate = null;
	private ImageView btnCheck1 = null;
	private ImageView btnCheck2 = null;
	private ImageView imgLeftShadow = null;
	private ImageView imgRightShadow = null;
	
	private Button btnMainWakeup = null;
	private Button btnMainSnooze = null;
	private ImageView imgAlarmIcon = null;
	private AlarmItem mAlarmItem = null;

	/**
	 * Lets the intro theme be chosen at most once, on the first restart or resume that finds no
	 * user or weather theme set.
	 */
	private boolean isFirstStart = true;
	/**
	 * While true, the click and touch listeners do nothing, and touchActionMove ignores forwarded
	 * moves, until both consent boxes are accepted.
	 */
	private boolean isPrivateMode = false;
	/**
	 * Placeholder until onCreate reads the real display width.
	 */
	private int screenWidth = 720;
	/**
	 * The initializer uses the 720 placeholder and gives 670; onCreate recomputes it. It is the
	 * resting offset of layoutMain with the left menu open, and its negation with the right menu
	 * open.
	 */
	private int leftMenuWidth = screenWidth-50;
	/*
	 * screen touch event function
	 */
	private float startX = 0f;
	/**
	 * Current left margin of layoutMain during a drag, and the start point of the next slide
	 * animation.
	 */
	private float moveX = 0f;
	/**
	 * Resting offset after the last menuAnimation call: positive means the left menu is open,
	 * negative the right menu, and 0 closed.
	 */
	private float lastX = 0f;
	/**
	 * Counts move events since touch down; the first three are ignored so a tap with slight jitter
	 * does not move the panel.
	 */
	private int touchCnt = 0;
	/**
	 * True from the start of a slide animation until its end listener runs; drags and touch-up
	 * decisions are skipped meanwhile.
	 */
	private boolean isAnimation = false;
	private int menu_action = NONE;
	private int menu_direction = 0;
	private Interpolator mInterpolator = new DecelerateInterpolator(1.2f);
	
	/**
	 * Set once in onResume the first time the weather guide flag is written.
	 */
	boolean isFirstWeather = false;
	/**
	 * The app's own com.brilavik.alarm.AlarmManager, not the platform alarm service; it is built
	 * with mainHandler.
	 */
	private AlarmManager mAlarmManager = null;
	private Intent service_intent = null;
	
	/**
	 * The activity may be brought back with a new intent instead of being recreated. A
	 * "fromweather" extra then reports a notification click for notiId, in the same way onCreate
	 * does for the launching intent.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		if(intent.getBooleanExtra("fromweather", false)){
			String notiId = intent.getStringExtra("notiId");
			Utils.getInstance().notiExec(notiId, Utils.NOTI_CLICK);
		}
		super.onNewIntent(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The country code from the current locale goes to Utils. checkKorea then gates the
		// consent panel, the ad views and the default of the PREF_OCLOCK_STATUS setting.
		Locale systemLocale = getResources().getConfiguration().locale;
		String strCountry = systemLocale.getCountry();
		Utils.getInstance().setIsKorea(strCountry);
		
		// GCMRegistrar.checkDevice and checkManifest throw when the device or the manifest cannot
		// use GCM, so they run before any registration call.
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);

		String gcmRegId = GCMRegistrar.getRegistrationId(this);

		// An empty id means this install has no stored registration yet, so registration is
		// requested before the id is read again.
		if ("".equals(gcmRegId)) {
		    GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
		    gcmRegId = GCMRegistrar.getRegistrationId(this);
		}//if
		else
			Log.d("===================", gcmRegId);
		// Utils keeps the id as read, whether or not registration has finished.
		Utils.getInstance().setPnsId(gcmRegId);
		
		layoutMain = (LinearLayout)findViewById(R.id.layoutMain);
		layoutMainThema = (MainThemaLayout)findViewById(R.id.layoutMainThema);
		layoutMainAlarmlist = (MainAlarmlistLayout)findViewById(R.id.layoutMainAlarmlist);
		layoutMainStat = (MainStatisticsLayout)findViewById(R.id.layoutMainHistory);
		imgLeftShadow = (ImageView)findViewById(R.id.imgLeftShadow);
		imgRightShadow = (ImageView)findViewById(R.id.imgRightShadow);
		
		btnMainWakeup = (Button)findViewById(R.id.btnMainWakeup);
		btnMainSnooze = (Button)findViewById(R.id.btnMainSnooze);
		imgAlarmIcon = (ImageView)findViewById(R.id.imgMainAlarmIcon);
		
		// Called for its side effect: the hashed id is stored in Utils, and the return value is
		// not used here.
		getDeviceID();
		Utils.getInstance().AppTracker(getApplicationContext());

		// PREF_GUIDE_MAIN still false marks a first run. Only then is PREF_OCLOCK_STATUS defaulted
		// by country, and Exec gets true as its first argument.
		if(!Utils.getInstance().getBooleanPref(Utils.PREF_GUIDE_MAIN, false, getBaseContext())){
			if(Utils.getInstance().checkKorea()){
				Utils.getInstance().putBooleanPref(Utils.PREF_OCLOCK_STATUS, true, getApplicationContext()); // 오클락 노티 수신 설정	
			}else{
				Utils.getInstance().putBooleanPref(Utils.PREF_OCLOCK_STATUS, false, getApplicationContext()); // 오클락 노티 수신 설정
			}
			
			Utils.getInstance().Exec(true, true); // 웨더초이스 노티 수신 설정
		}else{
			Utils.getInstance().Exec(false, true); // 웨더초이스 노티 수신 설정
		}
		
		// The first width read, used by initHandler for the centre panel's width; it is read again
		// below for the padding.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		
		// Each panel gets a listener and mainHandler, so its buttons and forwarded touches come
		// back through mOnClickListener, mListOnClickListener or the MSG_WHAT cases of
		// mainHandler.
		layoutMainThema.initLayout(this, mOnClickListener, mainHandler);
		layoutMainAlarmlist.initLayout(this, mListOnClickListener, mainHandler);
		layoutMainStat.initLayout(this, mainHandler);
		
		btnMainWakeup.setOnClickListener(mOnClickListener);
		btnMainSnooze.setOnClickListener(mOnClickListener);
		
		Button btnLeftMenu = (Button)findViewById(R.id.btnLeftMenu);
		Button btnRightMenu = (Button)findViewById(R.id.btnRightMenu);
		btnLeftMenu.setOnClickListener(mOnClickListener);
		btnRightMenu.setOnClickListener(mOnClickListener);
		
		// One touch listener on the centre panel, both side panels and the alarm icon, so a drag
		// starting on any of them slides layoutMain.
		layoutMain.setOnTouchListener(mOnTouchListener);
		layoutMainAlarmlist.setOnTouchListener(mOnTouchListener);
		layoutMainStat.setOnTouchListener(mOnTouchListener);
		imgAlarmIcon.setOnTouchListener(mOnTouchListener);
	
		// Built before the first message can reach mainHandler; the wakeup, snooze and theme code
		// calls it.
		mAlarmManager = new AlarmManager(this, mainHandler, null);
		service_intent = new Intent(this, AlarmService.class);
		startService(service_intent);
		
		/*
		 * init main thema animation
		 */
		initHandler.sendEmptyMessageDelayed(0x00, 50);
		
		/*
		 * 국내 버전 개인정보 동의 layout setting
		 */
		if(Utils.getInstance().getBooleanPref(Utils.PREF_MOBILE_PRIVATE_AGREE, false, getApplicationContext()) ||
				!Utils.getInstance().checkKorea()){
			// Reached when consent is already stored or the locale is not Korea. The main guide
			// opens only while it has not been completed.
			if(!Utils.getInstance().getBooleanPref(Utils.PREF_GUIDE_MAIN, false, getBaseContext()))
			{
				Intent intent = new Intent(MainActivity.this,GuideMainActivity.class);
				startActivity(intent);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		}else{
			// Korea without stored consent: the consent panel stays visible, and every listener is
			// blocked until mPrivateClickListener clears isPrivateMode.
			isPrivateMode = true;
			layoutMainAlarmlist.setPrivateMode(isPrivateMode);
			layoutPrivate = (LinearLayout)findViewById(R.id.layoutPrivate);
			layoutPrivate.setVisibility(View.VISIBLE);
			btnCheck1 = (ImageView)findViewById(R.id.btnCheck1);
			// Each check image only toggles its selected state; mPrivateClickListener reads both
			// states when OK is pressed.
			btnCheck1.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					v.setSelected(!v.isSelected());
				}
			});
			
			btnCheck2 = (ImageView)findViewById(R.id.btnCheck2);
			btnCheck2.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					v.setSelected(!v.isSelected());
				}
			});
			
			Button btnOK = (Button)findViewById(R.id.btnOk);
			btnOK.setOnClickListener(mPrivateClickListener);	
			
			// Both consent texts are bundled HTML assets loaded with JavaScript enabled and drawn
			// on a transparent background over the panel.
			WebView mWebView1 = (WebView) findViewById(R.id.mobile_private_webview1);
			mWebView1.getSettings().setJavaScriptEnabled(true);
			mWebView1.loadUrl("file:///android_asset/m_mprivate1.html");
			mWebView1.setBackgroundColor(0x00000000);
			mWebView1.setBackgroundDrawable(null);
			WebView mWebView2 = (WebView) findViewById(R.id.mobile_private_webview2);
			mWebView2.getSettings().setJavaScriptEnabled(true);
			mWebView2.loadUrl("file:///android_asset/m_mprivate2.html");
			mWebView2.setBackgroundColor(0x00000000);
		}
		
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;

		// 메인 캘린더 가로 패딩 설정
		int padding = 30;
		// Padding grows with width, for example 480 px gives 30 and leftMenuWidth 450; 720 px
		// gives 50 and 670; 1080 px gives 80 and 1000.
		if(screenWidth>700) padding = 50;
		if(screenWidth>800) padding = 80;
		leftMenuWidth = screenWidth-padding;
		layoutMainAlarmlist.setPadding(padding);
		layoutMainStat.setPadding(padding);
		// 히스토리 페이지 update 버튼 위치 및 Shadow
		FrameLayout.LayoutParams middle_params;
		// The cast needs the statistics panel's parent to be a FrameLayout; gravity TOP pins it to
		// the top of that frame.
		middle_params = (FrameLayout.LayoutParams) layoutMainStat.getLayoutParams();
		middle_params.gravity = Gravity.TOP;
		layoutMainStat.setLayoutParams(middle_params);

		// The alarm list is refreshed again half a second after creation, through listHandler.
		listHandler.sendEmptyMessageDelayed(0x00,500);

		if(getIntent().getBooleanExtra("fromweather", false)){
			String notiId = getIntent().getStringExtra("notiId");
			Utils.getInstance().notiExec(notiId, Utils.NOTI_CLICK);
		}
		
		// The ADManager calls prepare and start its ads; onDestroy stops them.
		tracker=MATracker.getInstance(MainActivity.this);
		ADManager.getInstance().request3D(this);
		ADManager.getInstance().startRequest3D();
		ADManager.getInstance().interView(this);
		ADManager.getInstance().startInterView();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// REQUEST_ADD_ALARM covers both adding and editing. RESULT_OK clears the all-alarms-off
		// flag, and in every case the left menu is opened without animation so the updated list is
		// visible.
		if(requestCode == Utils.REQUEST_ADD_ALARM){
			if(resultCode == RESULT_OK){
				Utils.getInstance().putBooleanPref(Utils.PREF_ALARM_ALL_OFF, false, getApplicationContext());
			}
					
			openLeftMenu(false);
			layoutMainAlarmlist.refreshAlarmList();
			
			// In Korea with more than one alarm, for example after saving a second one,
			// PREF_OCLOCK_STATUS is turned on if it was off. The list is then refreshed again and
			// a dialog tells the user about the change.
			if(layoutMainAlarmlist.getListSize() > 1
					&& Utils.getInstance().checkKorea()){
				boolean on = Utils.getInstance().getBooleanPref(Utils.PREF_OCLOCK_STATUS, false, getApplicationContext());
				if(!on){
					Utils.getInstance().putBooleanPref(Utils.PREF_OCLOCK_STATUS, true, getApplicationContext());
					Utils.getInstance().oclockStatus(true);
					layoutMainAlarmlist.refreshAlarmList();
					
					Utils.getInstance().showOkDialog(this, getResources().getString(R.string.alert_oclick_noti_auto));
				}
			}
		}else if(requestCode == Utils.REQUEST_SELECT_THEMA){
			// A theme chosen in ThemaActivity is applied by rebuilding the theme layout.
			if(resultCode == RESULT_OK){
				layoutMainThema.initThema();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Uses the telephony device id when there is one and ANDROID_ID otherwise, then stores only
	 * its MD5 hash from Utils.
	 */
	private String getDeviceID(){
        TelephonyManager telM = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        String deviceID = telM.getDeviceId();
        if(deviceID == null)
        	deviceID = Settings.Secure.getString(getContentResolver(), Secure.ANDROID_ID);
        
        deviceID = Utils.getInstance().getMD5Hash(deviceID);
        Utils.getInstance().setDeviceID(deviceID);
        return deviceID;
	}
	
	/**
	 * Alarm times and the current time are minutes of the day (0 to 1439). With a valid
	 * PREF_ALARM_ID whose row exists, the alarm UI starts when the alarm time is less than the
	 * current time plus 10. Every other case resets the alarm through Utils.
	 */
	private void checkAlarm(){
		int alarmId = Utils.getInstance().getIntPref(Utils.PREF_ALARM_ID, -1, getBaseContext());
		
		if(alarmId > -1){ // 정상적인 알람 아이디가 있는경우
			DatabaseAdapter dbAdapter = new DatabaseAdapter(getBaseContext());
			mAlarmItem = dbAdapter.selectAlarmItemFromAlarmId(alarmId);
			if(mAlarmItem != null){ // alarm id 로 등록된 알람을 찾은 경우
				int alarmTime = mAlarmItem.alarmTime;
				int curTime = Utils.getInstance().getIntTimeForMinute();
				
				// Handles an alarm close to midnight. Alarm 1435 (23:55) at current time 3 (00:03)
				// gives 1445 > 1440 and 3 < 10, so the current time becomes 1443 and 1435 < 1453
				// passes.
				if(alarmTime + 10 > 1440 && curTime < 10){ // 알람 시간이 자정 넘어 알람인경우
					curTime += 1440;
				}
				// For example alarm 420 at current time 425 gives 420 < 435 and starts the UI; at
				// current time 300 it gives 420 < 310, which fails, and the alarm is reset.
				if(alarmTime < curTime  + 10){ // 알람시간이 현재시간 +10분 이내인 경우
					// Sets the centre panel's margin back to 0 and moveX to 0, so a ringing alarm
					// is never shown behind an open side menu.
					MarginLayoutParams margin=new MarginLayoutParams(layoutMain.getLayoutParams());
					margin.setMargins(0, 0, 0, 0);
					FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(margin);
					layoutMain.setLayoutParams(layoutParam);
					moveX = 0;
					// Delayed 10 ms so alarmInitHandler runs after this lifecycle callback
					// returns.
					alarmInitHandler.sendEmptyMessageDelayed(0x00, 10);
				}else{ // 알람시간이 현재시간 +10분 이내가 아닌 경우
					Utils.getInstance().resetAlarm(getApplicationContext());
				}
			}else{ // alarm id 로 등록된 알람을 찾지 못한 경우
				Utils.getInstance().resetAlarm(getApplicationContext());
			}		
		}else{ // 정상적인 알람 아이디가 없는 경우
			Utils.getInstance().resetAlarm(getApplicationContext());
		}
	}
	Handler privateHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Gives layoutMain an explicit pixel width equal to the screen width; it is posted 50 ms after
	 * onCreate.
	 */
	Handler initHandler = new Handler(){
		public void handleMessage(Message msg) {
			ViewGroup.LayoutParams param = layoutMain.getLayoutParams();
			param.width = screenWidth;
			layoutMain.setLayoutParams(param);
			super.handleMessage(msg);
		}
	};
	
	Handler listHandler = new Handler(){
		public void handleMessage(Message msg) {
			layoutMainAlarmlist.refreshAlarmList();
		}
	};
	
	/**
	 * Does nothing when checkAlarm found no alarm item. STANDBY starts the ring with a theme
	 * chosen by call type, PLAYING only restores the buttons, and SNOOZE shows only the wakeup
	 * button.
	 */
	Handler alarmInitHandler = new Handler(){
		public void handleMessage(Message msg) {
			
			if(mAlarmItem != null){
				mAlarmManager.setAlarmItem(mAlarmItem);
				int alarmStatus = Utils.getInstance().getIntPref(Utils.PREF_ALARM_STATUS, Utils.ALARM_STATUS_OFF, getBaseContext());
				Log.d("alarmInitHandler","alarmStatus : " + alarmStatus);
				if(alarmStatus == Utils.ALARM_STATUS_STANDBY){
					
					/*
					 * 어머니 전화거부 
					 */
					
					if(mAlarmItem.motherCallStatus == AlarmItem.ALARM_ON){
						layoutMainThema.setThema(THEMA.THEMA_MOTHER_ANIMATION);
						// Only the first ring (snoozeCount 0) writes the call message and the call
						// prefs, so a snoozed repeat keeps the call state recorded earlier.
						if(mAlarmItem.snoozeCount == 0){ // 스누즈가 붙었을 때 예외처리.
							layoutMainThema.setCallMessage(getResources().getString(R.string.msg_momcall_alert),mAlarmItem.motherName, mAlarmItem.motherPhoneNumber);
							Utils.getInstance().putIntPref(Utils.PREF_ALARM_MOMCALL, Utils.CALL_STANDBY, getBaseContext());
							Utils.getInstance().putIntPref(Utils.PREF_ALARM_BOSSCALL, Utils.CALL_NONE, getBaseContext());
						}
					
					/*
					 * 상사 전화거부
					 */
					}else if(mAlarmItem.bossCallStatus == AlarmItem.ALARM_ON){
						layoutMainThema.setThema(THEMA.THEMA_BOSS_ANIMATION);
						if(mAlarmItem.snoozeCount == 0){ // 스누즈가 붙었을 때 예외처리.
							layoutMainThema.setCallMessage(getResources().getString(R.string.msg_bosscall_alert), mAlarmItem.bossName, mAlarmItem.bossPhoneNumber);
							Utils.getInstance().putIntPref(Utils.PREF_ALARM_BOSSCALL, Utils.CALL_STANDBY, getBaseContext());
							Utils.getInstance().putIntPref(Utils.PREF_ALARM_MOMCALL, Utils.CALL_NONE, getBaseContext());
						}
						
					/*
					 * 기본 알람(콜턱 알람)
					 */
					}else{
						// A plain alarm clears both call prefs, so no call state is left over from
						// an earlier mother or boss alarm.
						layoutMainThema.setThema(THEMA.THEMA_DEFAULT_ANIMATION);
						Utils.getInstance().putIntPref(Utils.PREF_ALARM_BOSSCALL, Utils.CALL_NONE, getBaseContext());
						Utils.getInstance().putIntPref(Utils.PREF_ALARM_MOMCALL, Utils.CALL_NONE, getBaseContext());
					}
					
					btnMainWakeup.setVisibility(View.VISIBLE);
					// Snooze is offered only below five snoozes: a count of 4 shows the button, a
					// count of 5 hides it.
					if(mAlarmItem.snoozeCount < 5) btnMainSnooze.setVisibility(View.VISIBLE);
					mAlarmManager.alarmStart(mAlarmItem);
				}else if(alarmStatus == Utils.ALARM_STATUS_PLAYING){
					if(mAlarmItem.snoozeCount < 5)
						btnMainSnooze.setVisibility(View.VISIBLE);
					btnMainWakeup.setVisibility(View.VISIBLE);
				}else if(alarmStatus == Utils.ALARM_STATUS_SNOOZE){
					btnMainWakeup.setVisibility(View.VISIBLE);
				}
				
				super.handleMessage(msg);
			}
		}
	};
	
	OnClickListener mPrivateClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Both boxes must be selected. Consent is then saved, the panel is hidden and the main
			// guide opens if not yet completed; otherwise a short toast is shown and the panel
			// stays.
			if(btnCheck1.isSelected() && btnCheck2.isSelected()){
				// 동의 시 저장
				Utils.getInstance().putBooleanPref(Utils.PREF_MOBILE_PRIVATE_AGREE, true, getApplicationContext());
				isPrivateMode = false;
				layoutMainAlarmlist.setPrivateMode(isPrivateMode);
				layoutPrivate.setVisibility(View.GONE);
				if(!Utils.getInstance().getBooleanPref(Utils.PREF_GUIDE_MAIN, false, getBaseContext()))
				{
					Intent intent = new Intent(MainActivity.this,GuideMainActivity.class);
					startActivity(intent);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
			}else{
				// 모두 동의하여야 앱이 작동한다는 토스트 출력
				Toast.makeText(getApplicationContext(), "\uc57d\uad00\uc5d0 \ubaa8\ub450 \ub3d9\uc758\ud574\uc8fc\uc138\uc694.", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	/**
	 * Receives requests from the child layouts and from AlarmManager, chosen by msg.what, with
	 * parameters in arg1, arg2 and obj as noted per case.
	 */
	Handler mainHandler = new Handler(){
		public void handleMessage(Message msg) {
			
			switch(msg.what){
			case Utils.MSG_WHAT_BTN_SNOOZE: // snooze button visibility
				// arg1 is passed straight to setVisibility, so senders must supply a View
				// visibility constant.
				btnMainSnooze.setVisibility(msg.arg1);
				break;
			case Utils.MSG_WHAT_BTN_ALARMOFF: // wakeup button visibility
				btnMainWakeup.setVisibility(msg.arg1);
				break;
			case Utils.MSG_WHAT_THEMA: // thema animation
				// Every THEMA case except THEMA_ALARM_OFF reads mAlarmItem, so it assumes
				// checkAlarm has already loaded an alarm.
				if(msg.arg1 == Utils.THEMA_ALARM_RESTART){
					if(mAlarmItem.motherCallStatus == AlarmItem.ALARM_ON){
						layoutMainThema.setThema(THEMA.THEMA_MOTHER_ANIMATION);
					}else if(mAlarmItem.bossCallStatus == AlarmItem.ALARM_ON){
						layoutMainThema.setThema(THEMA.THEMA_BOSS_ANIMATION);
					}else
						layoutMainThema.setThema(THEMA.THEMA_DEFAULT_ANIMATION);
				}else if(msg.arg1 == Utils.THEMA_ALARM_PAUSE){
					if(mAlarmItem.motherCallStatus == AlarmItem.ALARM_ON){
						int momCall = Utils.getInstance().getIntPref(Utils.PREF_ALARM_MOMCALL, Utils.CALL_NONE, getApplicationContext());
						if(momCall == Utils.CALL_COMPLETE)
							layoutMainThema.setCallMessage(getResources().getString(R.string.msg_momcall_complete),mAlarmItem.motherName, mAlarmItem.motherPhoneNumber);
						// initPauseThema takes 1 for a mother call, 2 for a boss call and 0 for a
						// plain alarm. The "complete" call message is set first only when the call
						// pref reached CALL_COMPLETE.
						layoutMainThema.initPauseThema(1);
					}else if(mAlarmItem.bossCallStatus == AlarmItem.ALARM_ON){
						int bossCall = Utils.getInstance().getIntPref(Utils.PREF_ALARM_BOSSCALL, Utils.CALL_NONE, getApplicationContext());
						if(bossCall == Utils.CALL_COMPLETE)
							layoutMainThema.setCallMessage(getResources().getString(R.string.msg_bosscall_complete),mAlarmItem.bossName, mAlarmItem.bossPhoneNumber);
						layoutMainThema.initPauseThema(2);
					}else
						layoutMainThema.initPauseThema(0);
				}else if(msg.arg1 == Utils.THEMA_ALARM_OFF){
					layoutMainThema.initThema();
				}
				break;
			case Utils.MSG_WHAT_LISTREFRESH: // save current alarm and refresh list
				DatabaseAdapter dbAdapter = new DatabaseAdapter(getBaseContext());
				// Writes the current alarm back to the database; the list is refreshed only if the
				// update reports success.
				if(dbAdapter.updateData(mAlarmItem)){
					layoutMainAlarmlist.refreshAlarmList();
				}
				break;
			case Utils.MSG_WHAT_ALARMEDIT: // edit alarm at list index arg1
				
				Intent intent = new Intent(getBaseContext(), AlarmSetActivity.class);
				intent.putExtra(Utils.ALARM_MODE, Utils.ALARM_EDITMODE);
				
				// arg1 is an index into the alarm list; the edit result comes back through
				// onActivityResult as REQUEST_ADD_ALARM.
				intent = Utils.getInstance().setAlarmDataToIntent(layoutMainAlarmlist.getAlarmItemFromIndex(msg.arg1), intent);
				startActivityForResult(intent, Utils.REQUEST_ADD_ALARM);
				break;
			case Utils.MSG_WHAT_SETNEXTALARM: // alarm changed
				layoutMainThema.setNextAlarm();
				break;
				
			// arg1 carries the raw x coordinate. An up event passes a null view, so a forwarded
			// tap with no drag never reaches the close-on-tap path in touchActionUp.
			case Utils.MSG_WHAT_TOUCHACTION: // forwarded touch: arg2 0 down, 1 move, 2 up
				if(msg.arg2 == 0x00){
					touchActionDown(msg.arg1);
				}else if(msg.arg2 == 0x01){
					touchActionMove(msg.arg1);
				}else if(msg.arg2 == 0x02){
					touchActionUp(null);
				}
				break;
			case Utils.MSG_WHAT_ALARMICON: // update alarm icon
				imgAlarmIcon.setImageResource(layoutMainThema.getNextAlarmIcon(msg.arg1));
				break;
				
			case Utils.MSG_WHAT_STAT_REFRESH: // init statistics graph
				layoutMainStat.initGraph();
				break;
				
			// These window flags keep the screen on, wake it and show the activity over the lock
			// screen while an alarm rings; CLEARKEEPSCREEN removes the same four flags.
			case Utils.MSG_WHAT_KEEP_SCREEN: // keep screen on / clear
				if(msg.arg1 == Utils.KEEPSCREEN){
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | 
							WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
							WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
							WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
				}else if(msg.arg1 == Utils.CLEARKEEPSCREEN){
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
							WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
							WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
							WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
				}
				break;
				
			// obj must be the AlarmItem the call or text belongs to. The label uses the contact
			// name and falls back to the phone number when the name is empty.
			case Utils.MSG_WHAT_NOTIFICATION: // call / text completion notification
				int type = msg.arg1;
				AlarmItem item = (AlarmItem)msg.obj;
				if (type == Utils.NOTI_MOTHER) {
					if(msg.arg2 == Utils.NOTI_CALL){
						
						if(item.motherName.length() == 0){
							sendNotification(
									type,
									getResources().getString(R.string.alarmtype_momcall),
									item.motherPhoneNumber + getResources().getString(R.string.msg_call_complete_noti),
									item.alarmId);
							
							layoutMainAlarmlist.refreshAlarmList();
						}else{
							sendNotification(
									type,
									getResources().getString(R.string.alarmtype_momcall),
									item.motherName + getResources().getString(R.string.msg_call_complete_noti),
									item.alarmId);
							layoutMainAlarmlist.refreshAlarmList();
						}
						
					}else{
						
						// Mother text notifications use alarmId + 10000, so for alarm 7 the call
						// notice has id 7 and the text notice 10007; neither replaces the other.
						if(item.motherName.length() == 0){
							sendNotification(
									type,
									getResources().getString(R.string.alarmtype_momcall),
									item.motherPhoneNumber + getResources().getString(R.string.msg_text_complete_noti),
									item.alarmId + 10000);
							layoutMainAlarmlist.refreshAlarmList();
						}else{
							sendNotification(
									type,
									getResources().getString(R.string.alarmtype_momcall),
									item.motherName + getResources().getString(R.string.msg_text_complete_noti),
									item.alarmId + 10000);
							layoutMainAlarmlist.refreshAlarmList();
						}
						
					}
				} else {
					// Every non-mother type is reported with the text-complete message under id
					// alarmId, whatever arg2 holds.
					if(item.bossName.length() == 0){
						sendNotification(
								type,
								getResources().getString(R.string.alarmtype_bosscall),
								item.bossPhoneNumber + getResources().getString(R.string.msg_text_complete_noti),
								item.alarmId);
						layoutMainAlarmlist.refreshAlarmList();
					}else{
						sendNotification(
								type,
								getResources().getString(R.string.alarmtype_bosscall),
								item.bossName + getResources().getString(R.string.msg_text_complete_noti),
								item.alarmId);
						layoutMainAlarmlist.refreshAlarmList();
					}
					
				}
				break;
			case Utils.MSG_WHAT_JUST_LISTREFRESH: // refresh alarm list
				layoutMainAlarmlist.refreshAlarmList();
				break;
				
			case Utils.MSG_WHAT_ALARMADD: // open alarm add screen
				goAlarmAdd();
				break;
			default:
				break;
			}
			
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Ignored in private mode; otherwise only the add button is handled.
	 */
	OnClickListener mListOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(isPrivateMode){
				//개인정보 수집 및 사용 미동의
			}else{
				switch(v.getId()){
				/*
				 * 알람추가/삭제 팝업 버튼
				 */
				case R.id.btnAlarmAdd:
					goAlarmAdd();
					break;
				}
			}
		}
	};
	
	/**
	 * Ignored in private mode. The two menu buttons toggle by the sign of lastX, so pressing the
	 * left button while the right menu is open slides straight to the left menu.
	 */
	OnClickListener mOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(isPrivateMode){
				//개인정보 수집 및 사용 미동의
			}else{
				switch(v.getId()){
				case R.id.btnMainSnooze:
					snoozeClicked();
					break;
				case R.id.btnMainWakeup:
					wakeupClicked();
					break;
				case R.id.imgAni1:
					themaClicked();
					break;
				case R.id.btnLeftMenu:
					if(lastX > 0)
						closeLeftMenu(true);
					else
						openLeftMenu(true);
					break;
				case R.id.btnRightMenu:
					if(lastX < 0)
						closeRightMenu(true);
					else
						openRightMenu(true);
					break;
				case R.id.imgThemaEdit:
					themaClicked();
					break;
				default:
					break;
				}
			}
		}
	};
	
	/**
	 * Returns true to consume the event, so MOVE and UP follow the DOWN. In private mode it
	 * returns false and nothing slides.
	 */
	OnTouchListener mOnTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(isPrivateMode){
				//개인정보 수집 및 사용 미동의
				return false;
			}
			
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// While the alarm icon is held, the clock shows the next alarm time with icon
				// variant 3; on release the normal time and variant 1 come back.
				if(v.getId() == R.id.imgMainAlarmIcon){
					layoutMainThema.isShowAlarmTime = true;
					layoutMainThema.showTime(CLOCK_TYPE.CLOCK_NEXT_ALARM);
					imgAlarmIcon.setImageResource(layoutMainThema.getNextAlarmIcon(3));
				}
				touchActionDown(event.getRawX());
				break;
				
			case MotionEvent.ACTION_MOVE:
				touchActionMove(event.getRawX());
				break;
				
			case MotionEvent.ACTION_UP:
				if(v.getId() == R.id.imgMainAlarmIcon){
					layoutMainThema.isShowAlarmTime = false;
					layoutMainThema.showTime();
					imgAlarmIcon.setImageResource(layoutMainThema.getNextAlarmIcon(1));
				}
				touchActionUp(v);
				break;
			}
			return true;
		}
	};
	
	private void wakeupClicked(){
		mAlarmManager.alarmStop(true);
	}
	
	private void snoozeClicked(){
		mAlarmManager.alarmPause(true);
	}
	
	/*
	 * Set Thema Activity Call
	 */
	private void themaClicked(){
		// The theme screen opens only when AlarmManager reports no alarm on, so the theme cannot
		// change during a ring.
		if(!mAlarmManager.checkAlarmOn()){
			Intent intent = new Intent(getBaseContext(), ThemaActivity.class);
			startActivityForResult(intent, Utils.REQUEST_SELECT_THEMA);
			overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
		}
	}
    
    /**
     * The notification vibrates, clears itself when tapped and opens SchemaActivity in a new task.
     * notiId decides which earlier notification it replaces.
     */
    private void sendNotification(int type, String title, String msg, int notiId) {

		NotificationManager notiManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification noti = null;
		if (type == Utils.NOTI_MOTHER)
			noti = new Notification(R.drawable.icon, msg,
					System.currentTimeMillis());
		else
			noti = new Notification(R.drawable.icon, msg,
					System.currentTimeMillis());

		noti.defaults |= Notification.DEFAULT_VIBRATE;

		noti.flags |= Notification.FLAG_AUTO_CANCEL;
		Intent intent = new Intent(this, SchemaActivity.class);

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		PendingIntent content = PendingIntent.getActivity(this, 0, intent, 0);

		noti.setLatestEventInfo(this, title, msg, content);

		notiManager.notify(notiId, noti);
    }
    
	/**
	 * Animates layoutMain's margin from moveX to move over duration milliseconds, and the shadow
	 * of the side set by menu_action follows it. lastX and moveX take the target at once, before
	 * the animation ends, so later code already sees the destination.
	 */
	private void menuAnimation(int move, int duration){
		MarginAnimation marginAni = new MarginAnimation(layoutMain, (int)moveX, move, mInterpolator);
    	marginAni.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				isAnimation = false;
				menu_action = NONE;
			}
		});
    	// The left shadow is kept its own width to the left of the panel's left edge; the right
    	// shadow starts at the panel's right edge.
    	if(menu_action == OPEN_LEFT_MENU || menu_action == CLOSE_LEFT_MENU){
    		MarginAnimation shadowAni = new MarginAnimation(imgLeftShadow, 
    					(int)moveX - imgLeftShadow.getWidth(), (move - imgLeftShadow.getWidth()), mInterpolator);
    		shadowAni.setDuration(duration);
    		imgLeftShadow.startAnimation(shadowAni);
    	}else if(menu_action == OPEN_RIGHT_MENU || menu_action == CLOSE_RIGHT_MENU){
    		MarginAnimation shadowAni = new MarginAnimation(imgRightShadow, 
					layoutMain.getWidth() + (int)moveX, (layoutMain.getWidth() + move), mInterpolator);
    		shadowAni.setDuration(duration);
    		imgRightShadow.startAnimation(shadowAni);
    	}
    	
    	marginAni.setDuration(duration);
		isAnimation = true;
		layoutMain.startAnimation(marginAni);
		lastX = move;
		moveX = lastX;
	}
	
	
	/*
	 * 알람 리스트 열기/닫기
	 */
	private void openLeftMenu(boolean animation){
		// Opens only when no alarm is on and the stored status is OFF; otherwise the call does
		// nothing, including from onActivityResult.
		if(!mAlarmManager.checkAlarmOn()){
			if(Utils.getInstance().getIntPref(Utils.PREF_ALARM_STATUS, Utils.ALARM_STATUS_OFF, this) == Utils.ALARM_STATUS_OFF){ // 알람이 off 일때
				Utils.getInstance().App(Utils.ST_ALARM_LIST);
				menu_action = OPEN_LEFT_MENU;
				// The order puts the list behind, its shadow above it and the centre panel on top,
				// so sliding the panel uncovers the list.
				layoutMainAlarmlist.bringToFront();
				imgLeftShadow.bringToFront();
				layoutMain.bringToFront();
				if(animation){
					// The duration equals the pixel distance, one millisecond per pixel: from
					// moveX 200 to 670 the slide takes 470 ms. A duration of 0 jumps at once.
					menuAnimation(leftMenuWidth, Math.abs(leftMenuWidth-(int)moveX));
				}else{
					menuAnimation(leftMenuWidth, 0);
				}
			
				if(!Utils.getInstance().getBooleanPref(Utils.PREF_GUIDE_ALARMLIST, false, getBaseContext()))
				{
					Intent intent = new Intent(MainActivity.this,GuideAlarmlistActivity.class);
					startActivity(intent);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
				
				// An empty list triggers the list's add-button animation half a second later.
				if(layoutMainAlarmlist.getListSize() == 0){
					layoutMainAlarmlist.addAnimationHandler.sendEmptyMessageDelayed(0x00, 500);
				}
				
				AdView adViewList = (AdView)findViewById(R.id.adMezzoList);
				adViewList.StartService();
			}
		}
	}
	/**
	 * Always closes, with no alarm check, and first clears any edit mode in the list.
	 */
	private void closeLeftMenu(boolean animation){
		layoutMainAlarmlist.resetEditMode();
		menu_action = CLOSE_LEFT_MENU;
		if(animation){
			menuAnimation(0, Math.abs(0-(int)moveX));
		}else{
			menuAnimation(0, 0);
		}
		checkAdMezzo();
	}
	
	/*
	 * 알람 통계 열기/닫기
	 */
	private void openRightMenu(boolean animation){
		if(!mAlarmManager.checkAlarmOn()){

			Tracker t = ((AlarmCallApplication)getApplication()).getTracker(AlarmCallApplication.TrackerName.APP_TRACKER);
			t.send(new HitBuilders.EventBuilder()
			.setCategory(Utils.STAT_CATEGORY_PAGE)
			.setAction(Utils.STAT_ACTION_HISTORY)
			.setLabel(Utils.STAT_LABEL_HISTORY_LIST)
			.build());

			if(Utils.getInstance().getIntPref(Utils.PREF_ALARM_STATUS, Utils.ALARM_STATUS_OFF, this) == Utils.ALARM_STATUS_OFF){
				Utils.getInstance().App(Utils.ST_ALARM_STATISTICS);
				menu_action = OPEN_RIGHT_MENU;
				layoutMainStat.bringToFront();
				imgRightShadow.bringToFront();
				layoutMain.bringToFront();
				if(animation){
					// The right menu uses the same width as the left one, negated, so the panel
					// slides left by leftMenuWidth.
					menuAnimation(-leftMenuWidth, Math.abs(-leftMenuWidth-(int)moveX));
				}else{
					menuAnimation(-leftMenuWidth, 0);
				}
				
				checkAdMezzo();
			}
		}
	}
	private void closeRightMenu(boolean animation){
		menu_action = CLOSE_RIGHT_MENU;
		if(animation){
			menuAnimation(0, Math.abs(0-(int)moveX));
		}else{
			menuAnimation(0, 0);
		}
		if(Utils.getInstance().checkKorea()){
			AdView adViewStat = (AdView)findViewById(R.id.adMezzoStat);
			adViewStat.StopService();
		}
	}
	
	/**
	 * Starts the ad view of whichever side lastX says is open, and only in Korea.
	 */
	private void checkAdMezzo(){
		if(lastX > 0 && Utils.getInstance().checkKorea()){
			AdView adViewList = (AdView)findViewById(R.id.adMezzoList);
			adViewList.StartService();
		}
		if(lastX < 0 && Utils.getInstance().checkKorea()){
			AdView adViewStat = (AdView)findViewById(R.id.adMezzoStat);
			adViewStat.StartService();
		}
	}

	private void goAlarmAdd(){
		layoutMainAlarmlist.resetEditMode();
		Intent intent = new Intent(this, AlarmSetActivity.class);
		intent.putExtra(Utils.ALARM_MODE, Utils.ALARM_ADDMODE);
		startActivityForResult(intent,Utils.REQUEST_ADD_ALARM);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
	/**
	 * A new gesture starts unclassified with a zero move count; lastX is kept as the base for
	 * offsets.
	 */
	public void touchActionDown(float x){
		startX = x;
		menu_action = NONE;
		touchCnt = 0;
	}
	
	/**
	 * The proposed offset is the drag distance added to the resting offset: lastX 0, down at 100,
	 * now at 300 gives 200. Drags beyond ±leftMenuWidth, the first three moves and moves during an
	 * animation are dropped.
	 */
	public void touchActionMove(float x){
		if(!isPrivateMode){
			touchCnt++;
			float move = x - startX + lastX;
			if(move < -leftMenuWidth || move > leftMenuWidth || touchCnt <= 3
					|| isAnimation)
				return;
			
				// The action is classified against the down point, not the previous move. Moving
				// right with a positive offset opens the left menu, moving left with a positive
				// offset closes it, and the right menu is the mirror case.
				if(startX < x && move > 0){
					if(menu_direction == 0){
						menu_direction = LEFT_MENU;
					}
					menu_action = OPEN_LEFT_MENU;
					layoutMainAlarmlist.bringToFront();
					imgLeftShadow.bringToFront();
					layoutMain.bringToFront();
				}else if(startX > x && move > 0){
					if(menu_direction == 0){
						menu_direction = LEFT_MENU;
					}
					menu_action = CLOSE_LEFT_MENU;
				}else if(startX > x && move < 0){
					if(menu_direction == 0){
						menu_direction = RIGHT_MENU;
					}
					menu_action = OPEN_RIGHT_MENU;
					layoutMainStat.bringToFront();
					imgRightShadow.bringToFront();
					layoutMain.bringToFront();
				}else if(startX < x && move < 0){
					if(menu_direction == 0){
						menu_direction = RIGHT_MENU;
					}
					menu_action = CLOSE_RIGHT_MENU;
				}
					
				// Once locked to one side, an offset that crosses zero is clamped to 0. A closing
				// drag on the left menu therefore stops at closed instead of opening the right
				// one.
				if(menu_direction == LEFT_MENU && move < 0 
						|| menu_direction == RIGHT_MENU && move > 0){
					move = 0;
				}
				
				// The panel follows the finger only while the stored alarm status is OFF;
				// otherwise the gesture is still classified but nothing moves.
				if(Utils.getInstance().getIntPref(Utils.PREF_ALARM_STATUS, Utils.ALARM_STATUS_OFF, this) == Utils.ALARM_STATUS_OFF){
					FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) layoutMain.getLayoutParams();
					p.setMargins((int)move, 0, 0, 0);
					p.gravity = Gravity.TOP;
			    	
			    	layoutMain.setLayoutParams(p);
			    	moveX = move;
			    	
			    	if(menu_direction == LEFT_MENU){
			    		FrameLayout.LayoutParams shadowParam = (FrameLayout.LayoutParams) imgLeftShadow.getLayoutParams();	
			    		shadowParam.setMargins((int)move - imgLeftShadow.getWidth(), 0, 0, 0);
			    		shadowParam.gravity = Gravity.TOP;
			    		imgLeftShadow.setLayoutParams(shadowParam);
			    	}else if(menu_direction == RIGHT_MENU){
			    		FrameLayout.LayoutParams shadowParam = (FrameLayout.LayoutParams) imgRightShadow.getLayoutParams();
			    		shadowParam.setMargins(layoutMain.getWidth() + (int)move, 0, 0, 0);
			    		shadowParam.gravity = Gravity.TOP;
			    		imgRightShadow.setLayoutParams(shadowParam);
			    	}
			    }
		}
	}
	
	/**
	 * Clears the side lock, then settles the panel. An opening drag completes past a quarter of
	 * leftMenuWidth, and a closing drag closes once below three quarters. With 670 these are 167
	 * and 502 by integer division.
	 */
	public void touchActionUp(View v){
		
		menu_direction = 0;
		if(isAnimation) return;
		switch(menu_action){
		case CLOSE_LEFT_MENU:
			if(moveX < leftMenuWidth * 3/4)
				closeLeftMenu(true);
			else
				openLeftMenu(true);
			break;
			
		case OPEN_LEFT_MENU:
			if(moveX > leftMenuWidth/4)
				openLeftMenu(true);
			else
				closeLeftMenu(true);
			break;
			
		case CLOSE_RIGHT_MENU:
			if(-moveX < leftMenuWidth * 3/4)
				closeRightMenu(true);
			else
				openRightMenu(true);
			break;
			
		case OPEN_RIGHT_MENU:
			if(-moveX > leftMenuWidth/4)
				openRightMenu(true);
			else
				closeRightMenu(true);
			break;
			
		// An unclassified tap on the centre panel closes the open side; with lastX 0 it runs
		// closeRightMenu, which slides from 0 to 0.
		case NONE:
			if(v != null)
			{
				if(v.getId() == R.id.layoutMain){
					if(lastX > 0){
						closeLeftMenu(true);
					}else{
						closeRightMenu(true);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Records the main screen and sends its page event on every start.
	 */
	@Override
	protected void onStart() {
		Utils.getInstance().App(Utils.ST_MAIN);
		if(tracker!=null)
			tracker.tracking_Start();
		Tracker t = ((AlarmCallApplication)getApplication()).getTracker(AlarmCallApplication.TrackerName.APP_TRACKER);
		t.send(new HitBuilders.EventBuilder()
		.setCategory(Utils.STAT_CATEGORY_PAGE)
		.setAction(Utils.STAT_ACTION_MAIN)
		.setLabel(Utils.STAT_LABEL_MAIN)
		.build());
		

		super.onStart();
	}
	/**
	 * A ringing alarm is paused when the activity stops being visible.
	 */
	@Override
	protected void onStop() {
		if(tracker!=null)
			tracker.tracking_Finish();
		
		int alarmStatus = Utils.getInstance().getIntPref(Utils.PREF_ALARM_STATUS,Utils.ALARM_STATUS_OFF, getBaseContext());
		if(alarmStatus == Utils.ALARM_STATUS_PLAYING){
			mAlarmManager.alarmPause(true);
		}
		super.onStop();
	}
	
	/**
	 * Both ad views stop while paused in Korea; checkAdMezzo in onResume restarts the open side.
	 */
	@Override
	protected void onPause() {
		if(Utils.getInstance().checkKorea()){
			AdView adViewList = (AdView)findViewById(R.id.adMezzoList);
			adViewList.StopService();
			AdView adViewStat = (AdView)findViewById(R.id.adMezzoStat);
			adViewStat.StopService();
		}
		super.onPause();
	}
	
	/**
	 * Turns on the wake and show-over-lock flags first; they are cleared again below if no alarm
	 * is active.
	 */
	@Override
	protected void onRestart() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | 
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		
		checkAdMezzo();
		if(Utils.getInstance().checkKorea()){
			if(layoutMainAlarmlist.adMob != null)
				layoutMainAlarmlist.adMob.destroy();
			if(layoutMainStat.adMob != null)
				layoutMainStat.adMob.destroy();
		}
		int alarmStatus = Utils.getInstance().getIntPref(Utils.PREF_ALARM_STATUS,Utils.ALARM_STATUS_OFF, this);
		if(alarmStatus == Utils.ALARM_STATUS_OFF){
			// The clear is posted through mainHandler, so it runs after this callback returns.
			Message msgKeepScreen = mainHandler.obtainMessage(Utils.MSG_WHAT_KEEP_SCREEN,Utils.CLEARKEEPSCREEN,0);
			mainHandler.sendMessage(msgKeepScreen);
			// onResume runs right after onRestart and repeats this theme choice; by then
			// isFirstStart is already false.
			if(isFirstStart && !layoutMainThema.checkUserThema() && !layoutMainThema.checkWeatherThema()){
				isFirstStart = false;
				layoutMainThema.setThema(THEMA.THEMA_DEFAULT_INTRO);
			}else
				layoutMainThema.initThema();
		}else{
			checkAlarm();
		}
		super.onRestart();
	}

	@Override
	protected void onResume() {
		checkAdMezzo();
		if(Utils.getInstance().checkKorea()){
			if(layoutMainAlarmlist.adMob != null)
				layoutMainAlarmlist.adMob.destroy();
			if(layoutMainStat.adMob != null)
				layoutMainStat.adMob.destroy();
			// In Korea, PREF_WEATHER_FIRST_GUIDE is written once, after the main guide has been
			// completed. Outside Korea, weather notifications are turned off on every resume.
			if(!Utils.getInstance().getBooleanPref(Utils.PREF_WEATHER_FIRST_GUIDE, false, this) 
					&& Utils.getInstance().getBooleanPref(Utils.PREF_GUIDE_MAIN, false, getBaseContext())){
				Utils.getInstance().putBooleanPref(Utils.PREF_WEATHER_FIRST_GUIDE, true, this);
				isFirstWeather = true;
			}
		}else{
			Utils.getInstance().putBooleanPref(Utils.PREF_NOTI_WEATHER_STATUS, false, this);
			Utils.getInstance().weatherNotiSatus(false);
		}
		
		int alarmStatus = Utils.getInstance().getIntPref(Utils.PREF_ALARM_STATUS,Utils.ALARM_STATUS_OFF, this);
		if(alarmStatus == Utils.ALARM_STATUS_OFF){
			if(isFirstStart && !layoutMainThema.checkUserThema() && !layoutMainThema.checkWeatherThema()){
				isFirstStart = false;
				layoutMainThema.setThema(THEMA.THEMA_DEFAULT_INTRO);
			}else
				layoutMainThema.initThema();
		}else{
			checkAlarm();
		}
		super.onResume();
	}
		
	@Override
	protected void onDestroy() {
		// adMob views are destroyed here only outside Korea; the three ADManager stops run in
		// every case.
		if(!Utils.getInstance().checkKorea()){
			if(layoutMainAlarmlist.adMob != null)
				layoutMainAlarmlist.adMob.destroy();
			if(layoutMainStat.adMob != null)
				layoutMainStat.adMob.destroy();
		}
		
		ADManager.getInstance().stopInterView();
		ADManager.getInstance().stoptRequest3D();
		ADManager.getInstance().stopEnding();
		
		super.onDestroy();
	}
	
	/**
	 * Syncs cookies after each page finishes loading and leaves key events to the WebView.
	 */
	public class MPWebViewClient extends WebViewClient {	 
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		}
		 
		@Override
		public void onPageFinished(WebView view, String url) {
			CookieSyncManager.getInstance().sync();
		}
		 
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		}
		 
		@Override
		public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
			return false;
		}
	}

	
	@Override
	public void onBackPressed() {
		
		// Back first closes an open side menu. During a slide both menu branches are skipped and
		// the exit path is taken.
		if(lastX > 0 && !isAnimation){
			closeLeftMenu(true);
		}else if(lastX < 0 && !isAnimation){
			closeRightMenu(true);
		}else{
			int alarmStatus = Utils.getInstance().getIntPref(Utils.PREF_ALARM_STATUS,Utils.ALARM_STATUS_OFF, getBaseContext());
			// While an alarm plays, back does nothing. Otherwise the ending ad opens: its first
			// listener finishes the activity and the second only stops the ad.
			if(alarmStatus != Utils.ALARM_STATUS_PLAYING){
				ADManager.getInstance().requestEnding(MainActivity.this, new OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}, new OnClickListener() {
					@Override
					public void onClick(View v) {
						ADManager.getInstance().stopEnding();
					}
				});
				
				ADManager.getInstance().startEnding();
			}
		}
		
	}
}
