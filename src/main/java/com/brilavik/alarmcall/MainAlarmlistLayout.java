/*
 * Shows the stored alarms in a list, with toggle, delete and add controls and an advert area.
 * initLayout must run first, because it inflates the views, builds the adapter around listOfAlarms
 * and keeps the main handler. refreshAlarmList reloads every alarm from the database into a new
 * list and hands that list to the adapter. Each refresh also sends MSG_WHAT_SETNEXTALARM to the
 * main handler. Row clicks come back with the row index as the view id: mOnClickListener toggles
 * that alarm, and mDelClickListener deletes it. addAnimationHandler makes the add button blink.
 */
package com.brilavik.alarmcall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.brilavik.adapter.AlarmListAdapter;
import com.brilavik.common.AlarmItem;
import com.brilavik.common.Utils;
import com.brilavik.database.DatabaseAdapter;

import java.util.ArrayList;

public class MainAlarmlistLayout extends LinearLayout {
	
	private RelativeLayout	listTitle			= null;
	private ListView		listAlarm 			= null;
	private Button			btnAlarmAdd			= null;
	
	private Context 		mContext 			= null;
	
	/**
	 * Each refreshAlarmList replaces this list rather than editing it, and the click handlers
	 * index into whichever list is current.
	 */
	private ArrayList<AlarmItem> listOfAlarms 	= null;
	private AlarmListAdapter listAdapter 		= null;
	private Handler		mainHandler				= null;
	public AdView		adMob					= null;
	
	/**
	 * Runs the first refresh when initLayout's delayed message arrives. refreshAlarmList reads
	 * listAlarm.getHeight(), which stays 0 until the list has been laid out.
	 */
	@SuppressLint("HandlerLeak")
	Handler initHandler = new Handler()	{
		
		@Override
		public void handleMessage(Message msg) {
			refreshAlarmList();	
		}
	};
	
	/**
	 * 알람 리스트 상태 클릭 이벤트
	 */
	OnClickListener mOnClickListener = new OnClickListener() {

		public void onClick(View v) {
			// Header buttons are matched by view id first; any other id is taken as a row index
			// set by the adapter.
			if(v.getId() == R.id.btnOffAllAlarm) {

				// PREF_ALARM_ALL_OFF is written by allOffAlarm and allOnAlarm. When it is true,
				// everything was switched off, so this tap switches the alarms back on.
				if(Utils.getInstance().getBooleanPref(Utils.PREF_ALARM_ALL_OFF, false, mContext)) allOnAlarm();
				else allOffAlarm();
				
			}else if(v.getId() == R.id.cellBtnWeatherOnOff) {

				// Flips the stored flag. With no stored value it reads false, so the first tap
				// turns weather notifications on.
				boolean isOn = false;
				if(Utils.getInstance().getBooleanPref(Utils.PREF_NOTI_WEATHER_STATUS, false, mContext)) isOn = false;
				else isOn = true;
				Utils.getInstance().putBooleanPref(Utils.PREF_NOTI_WEATHER_STATUS, isOn, mContext);
				Utils.getInstance().weatherNotiSatus(isOn);
				
				refreshAlarmList();
			}
			else if(v.getId() == R.id.cellBtnAdOnOff) {	
				
				// Example: with two alarms and the flag currently true, isOn is false. If
				// checkKorea() is also true, the dialog shows and neither the preference nor
				// oclockStatus changes. With only one alarm, the switch-off goes through.
				boolean isOn = false;
				if(Utils.getInstance().getBooleanPref(Utils.PREF_OCLOCK_STATUS, false, mContext)) isOn = false;
				else isOn = true;

				//국내버전이고 광고 오클락 사용하면서 알람이 2개 이상 일 경우
				if(getListSize() > 1 && !isOn && Utils.getInstance().checkKorea()) {
					
					Utils.getInstance().showOkDialog(mContext, getResources().getString(R.string.alert_oclick_noti));
					
				}else {
					Utils.getInstance().putBooleanPref(Utils.PREF_OCLOCK_STATUS, isOn, mContext);
					Utils.getInstance().oclockStatus(isOn);
					
					refreshAlarmList();
				}
			}
			else {
				final int index = v.getId();
				
				// Ignores an id that no longer points into the list, for example after a refresh
				// made the list shorter.
				if (listOfAlarms.size() > index) {
					
					final AlarmItem item = listOfAlarms.get(index);
					
					// The item in memory is flipped first, then the alarm is cancelled or
					// scheduled, then the row is written. The list reloads only when updateData
					// reports success.
					if (item.alarmStatus == AlarmItem.ALARM_ON) {
						item.alarmStatus = AlarmItem.ALARM_OFF;
						Utils.getInstance().offAlarm(mContext, item.alarmId);
						DatabaseAdapter dbAdapter = new DatabaseAdapter(mContext);
						if(dbAdapter.updateData(item)) {
							refreshAlarmList();
						}
						
					} else {
						item.alarmStatus = AlarmItem.ALARM_ON;
						Utils.getInstance().onAlarm(mContext, item);
						DatabaseAdapter dbAdapter = new DatabaseAdapter(mContext);
						if(dbAdapter.updateData(item)) {
							refreshAlarmList();
						}
						
					} 
				}
			}
		}
	};
	
	/**
	 * 알람 리스트 삭제 클릭 이벤트
	 */
	OnClickListener mDelClickListener = new OnClickListener() {
		
		public void onClick(View v) {
			
			final int index = v.getId();
			if (listOfAlarms.size() > index) {
				final AlarmItem item = listOfAlarms.get(index);
				deleteAlarm(item.alarmId);
			}
			
		}
	};
	
	Handler 		addAnimationHandler = null;
	AlphaAnimation 	fade_in = new AlphaAnimation(0.3f, 1.0f);
	AlphaAnimation 	fade_out = new AlphaAnimation(1.0f, 0.3f);
	int aniCount = 0;
	
	{
		// Created in an instance initializer, so it binds to the looper of the thread that builds
		// the view; any message sent to it starts the add-button blink.
		addAnimationHandler = new Handler()	{

			@Override
			public void handleMessage(Message msg) {
			
				btnAlarmAdd.setSelected(true);
				aniCount = 0;
				fade_in.setDuration(300);
				fade_out.setDuration(500);
				fade_in.setAnimationListener(aniListener);
				fade_out.setAnimationListener(aniListener);
				btnAlarmAdd.setAnimation(fade_out);
				btnAlarmAdd.startAnimation(fade_out);	
			}
		};
	}
	
	Animation.AnimationListener aniListener = new Animation.AnimationListener() {

		public void onAnimationStart(Animation animation) {
			
		}
		
		public void onAnimationRepeat(Animation animation) {
			
		}
		
		public void onAnimationEnd(Animation animation) {

			// Alternates the two fades until six have ended. The handler starts fade_out, then
			// counts 1 to 5 start in, out, in, out, in. At count 6 the button is left at full
			// alpha and deselected.
			aniCount++;
			
			if(aniCount < 6) {
				
				if(aniCount % 2 == 0) {
					
					btnAlarmAdd.setAnimation(fade_out);
					btnAlarmAdd.startAnimation(fade_out);
				}else {
					
					btnAlarmAdd.setAnimation(fade_in);
					btnAlarmAdd.startAnimation(fade_in);
				}
			}else {
				btnAlarmAdd.setSelected(false);
			}
		}
	};

	//--- Lifecycle Methods ---
	
	public MainAlarmlistLayout(Context context) {
		super(context);
	}
	
	public MainAlarmlistLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 알람 리스트 메뉴 초기화
	 * @param context
	 * @param mainClickListener
	 * @param mainHandler		
	 */
	public void initLayout(Context context, OnClickListener mainClickListener, Handler mainHandler) {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The adapter, views and list all stay null until this runs, so no other method here may
		// be called before initLayout.
		inflater.inflate(R.layout.layout_alarm_list, this);
		
		mContext = context;		
		this.mainHandler = mainHandler;
	
		listOfAlarms = new ArrayList<AlarmItem>();
		listTitle 		= (RelativeLayout) findViewById(R.id.listTitle);
		listAlarm 		= (ListView)	findViewById(R.id.listAlarm);
		listAdapter 	= new AlarmListAdapter(mContext, listOfAlarms, mOnClickListener, mDelClickListener, mainHandler);
		listAlarm.setDividerHeight(0);
		listAlarm.setAdapter(listAdapter);
	
		btnAlarmAdd 	= (Button) findViewById(R.id.btnAlarmAdd);
		btnAlarmAdd.setOnClickListener(mainClickListener);
		
		//국내 버전일 경우 애드 몹 애드 안보임
		RelativeLayout adMezzoLayout = (RelativeLayout) findViewById(R.id.adMezzoListLayout);
		LinearLayout adMobLayout = (LinearLayout) findViewById(R.id.adMobLayout);
		
		// checkKorea() picks which advert container is visible. The AdMob view is looked up and an
		// ad requested only when it returns false; otherwise adMob stays null.
		if (!Utils.getInstance().checkKorea()) {	
			//국외 사용자
			adMezzoLayout.setVisibility(View.GONE);
			adMobLayout.setVisibility(View.VISIBLE);
			
			//애드몹 광고 셋팅
			adMob = (AdView) findViewById(R.id.adMob);
	        AdRequest adRequest = new AdRequest.Builder()
	            .build();
	        adMob.loadAd(adRequest);

		}else {
			//국내사용자
			adMezzoLayout.setVisibility(View.VISIBLE);
			adMobLayout.setVisibility(View.GONE);
		}
		// Defers the first refresh by 50 ms through initHandler instead of refreshing inline.
		initHandler.sendEmptyMessageDelayed(0, 50);	
	}	
	
	public void setPrivateMode(boolean isPrivate) {
		// Only sets the adapter field and redraws nothing, so the change shows after the next
		// refresh.
		listAdapter.isPrivateMode = isPrivate;
	}
	
	//--- Public Methods ---
	
	/**
	 * 리스트에서 해당 인덱스의 알람아이템 반환
	 * @param index	리스트 인덱스
	 * @return		인덱스가 유효하면 리스트의 해당 알람아이템 반환. 아니면 null.
	 */
	public AlarmItem getAlarmItemFromIndex(int index) {
		// A negative index is not checked here and reaches ArrayList.get, which throws.
		if(index < listOfAlarms.size()) {
			return listOfAlarms.get(index);
		}
		else
			return null;
	}
	
	/**
	 * 알람 리스트 사이즈 리턴
	 * @return
	 */
	public int getListSize() {
		return listOfAlarms.size();	
	}

	/**
	 * Reloads the alarm list from the database
	 * and calls listAdapter to notify that data has changed.
	 */
	public void refreshAlarmList() {
		DatabaseAdapter dbAdapter = new DatabaseAdapter(mContext);
		// Each call builds a fresh list from the database, so an AlarmItem obtained earlier no
		// longer belongs to what is shown.
		listOfAlarms = dbAdapter.selectAllList();
		
		listAdapter.setParam(listOfAlarms);			// adapter에 데이터 최신화 해준다.

		listAdapter.listHeight = listAlarm.getHeight();

		//다음알람시간 변경
		Message msgNextAlarm = mainHandler.obtainMessage(Utils.MSG_WHAT_SETNEXTALARM, 0, 0);
		// Every refresh also asks the main handler to update the next-alarm time, so callers need
		// not do it themselves.
		mainHandler.sendMessage(msgNextAlarm);
		
		listAdapter.notifyDataSetChanged();
	}
	
	//--- Private Methods ---
	
	/**
	 * 해당 알람 삭제
	 * @param id		알람 id
	 */
	private void deleteAlarm(int id) {
		DatabaseAdapter dbAdapter = new DatabaseAdapter(mContext);
		// Only a successful delete clears the edit row (-1), cancels the scheduled alarm, reloads
		// the list and sends the analytics event.
		if(dbAdapter.deleteData(id)) {
			listAdapter.setEditIndex(-1);
			Utils.getInstance().offAlarm(mContext, id);
			refreshAlarmList();
			
			// mContext must be an Activity whose Application is AlarmCallApplication; any other
			// context fails these casts.
			Tracker gaTracker = ((AlarmCallApplication)(((Activity) mContext).getApplication())).getTracker(AlarmCallApplication.TrackerName.APP_TRACKER);

			gaTracker.send(new HitBuilders.EventBuilder()
			.setCategory(Utils.STAT_CATEGORY_CLICK) 		// Event category (required)
			.setAction(Utils.STAT_ACTION_SETTING) 			// Event action (required)
			.setLabel(Utils.STAT_LABEL_C_ALARM_DELETE) 		// Event label
			.build()
			); 
		}
	}
	
	public void setPadding(int value) {
		// Sets only the right-hand padding, on both the title bar and the list.
		listTitle.setPadding(0, 0, value, 0);
		listAlarm.setPadding(0, 0, value, 0);
	}
	
	public void resetEditMode() {
		listAdapter.setEditIndex(-1);
		refreshAlarmList();
	}
	
	/**
	 * 전체 알람 OFF
	 */
	public void allOffAlarm() {

		DatabaseAdapter dbAdapter = new DatabaseAdapter(mContext);
		
		// Walks the list from the last refresh, and cancels an alarm only after its row has been
		// written as off.
		for(int i = 0; i < listOfAlarms.size(); i++) {
			AlarmItem item = listOfAlarms.get(i);
			if(item.alarmStatus == AlarmItem.ALARM_ON) {
				item.alarmStatus = AlarmItem.ALARM_OFF;
				if(dbAdapter.updateData(item)) {
					Utils.getInstance().offAlarm(mContext, item.alarmId);
				}
			}
		}

		Utils.getInstance().putBooleanPref(Utils.PREF_ALARM_ALL_OFF, true, mContext);
		refreshAlarmList();
	}
	
	/**
	 * 전체 알람 ON
	 */
	public void allOnAlarm() {
		
		DatabaseAdapter dbAdapter = new DatabaseAdapter(mContext);
		
		// Each alarm that was off is scheduled first and then has its row written.
		for(int i = 0; i < listOfAlarms.size(); i++) {
			AlarmItem item = listOfAlarms.get(i);
			if(item.alarmStatus == AlarmItem.ALARM_OFF) {
				item.alarmStatus = AlarmItem.ALARM_ON;
				Utils.getInstance().onAlarm(mContext, item);
				dbAdapter.updateData(item);
			}
		}
		
		// Clearing the flag makes the next tap on btnOffAllAlarm switch everything off again.
		Utils.getInstance().putBooleanPref(Utils.PREF_ALARM_ALL_OFF, false, mContext);
		refreshAlarmList();
	}
}
