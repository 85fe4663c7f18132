/*
 * Drives the screen for adding or editing one alarm, kept in `mAlarmItem`, with three modes: plain
 * alarm, mother call and boss call. `onCreate` binds the views and posts a delayed message whose
 * handler runs `initData`. `initData` builds a new item or reads one from the intent, then fills
 * the time picker, day buttons, sound label and tab. Clicks go through one listener that first
 * hides the keyboard and resolves a typed number to a contact name, then edits `mAlarmItem` in
 * place. `saveClicked` validates the item and writes it through `DatabaseAdapter`, then schedules
 * it with `Utils.onAlarm`; delete removes the row and cancels the alarm.
 */
package com.brilavik.alarmcall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.brilavik.alarmcall.AlarmCallApplication.TrackerName;
import com.brilavik.common.AlarmItem;
import com.brilavik.common.ByteLengthFilter;
import com.brilavik.common.Utils;
import com.brilavik.database.DatabaseAdapter;
import com.brilavik.guide.GuideAlarmsetActivity;

import java.util.Calendar;

@SuppressLint("HandlerLeak")
public class AlarmSetActivity extends Activity {

	/**
	 * Tab ids compared against `selectedTab`; their order also sets which tab `initData` opens
	 * when both call statuses are on (mother wins).
	 */
	private static int TAB_ALARM_CALL = 1;
	private static int TAB_MOTHER_CALL = 2;
	private static int TAB_BOSS_CALL = 3;
	
	private Button btnAlarmCall = null;
	private Button btnMotherCall = null;
	private Button btnBossCall = null;
	
	private TimePickerLayout mTimePicker = null;

	private ImageButton btnEveryday = null;
	private ImageButton btnWeekday = null;
	private ImageButton btnWeekend = null;
	
	private ImageButton btnMon = null;
	private ImageButton btnTue = null;
	private ImageButton btnWed = null;
	private ImageButton btnThu = null;
	private ImageButton btnFri = null;
	private ImageButton btnSat = null;
	private ImageButton btnSun = null;

	private TextView tvTitleMotherBoss = null;
	private TextView tvAlarmSetTitle = null;

	private Button btnCancel = null;
	private Button btnSave = null;
	private Button btnDelete = null; 
	private Button btnAddress = null;

	private EditText editMotherNumber = null;
	private Button btnChkMotherMsg = null;
	private EditText editMotherMsg = null;
	private TextView tvAlarmSound = null;
	private LinearLayout layoutAlarmSound = null;
	private LinearLayout layoutMotherCall = null;
	private LinearLayout layoutChkbox = null;
	
	private LinearLayout layoutScroll = null;
	private ScrollView scrollMain = null;
	
	private Dialog dialogSave = null;
	
	private AlarmItem mAlarmItem = null;
	private boolean isEditMode = false;
	
	private Context mContext = null;
	
	/**
	 * Current tab; `saveClicked`, the text watcher and contact results all branch on it, so it
	 * must be set before those fields are read or written.
	 */
	private int selectedTab = TAB_ALARM_CALL;
	
	/**
	 * False when the device reports no phone radio; `initTabLayout` then refuses the mother and
	 * boss tabs and falls back to the plain alarm tab.
	 */
	private boolean supportPhone = true;
	
	/**
	 * Only assigned in the non-Korea branch of `onCreate`, so `onDestroy` null-checks it.
	 */
	public AdView adMob = null;
	/* 
	 * 위젯 초기화
	 */
	@SuppressLint("HandlerLeak")
	Handler layoutHandler = new Handler() {
		// Runs `initData` from the message queue after `onCreate` posts it with a 10 ms delay, so
		// the item and tab setup happen after `onCreate` has returned.
		public void handleMessage(android.os.Message msg) {
			initData();
		}
	};
	
	/*
	 * 시간 선택 클릭시..
	 */
	Handler pickerHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Opens a separate picker dialog seeded with the main picker's hour and minute; only
			// Save copies the values back, so Cancel leaves `mTimePicker` unchanged.
			final Dialog dialog = new Dialog(mContext);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_timerpicker);
			dialog.setCancelable(true);
			
			final TimePickerLayout timePicker = (TimePickerLayout)dialog.findViewById(R.id.timePicker);
			timePicker.initLayout(mContext);
			timePicker.setBackgroundColor(Color.WHITE);
			timePicker.setCurrentHour(mTimePicker.getCurrentHour());
			timePicker.setCurrentMinute(mTimePicker.getCurrentMinute());
						
            Button btnCancel = (Button)dialog.findViewById(R.id.btnCancel);
			Button btnSave = (Button)dialog.findViewById(R.id.btnSave);
			
			btnCancel.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					dialog.dismiss();					
				}
			});
			
			btnSave.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					mTimePicker.setCurrentHour(timePicker.getCurrentHour());
					mTimePicker.setCurrentMinute(timePicker.getCurrentMinute());
					dialog.dismiss();					
				}
			});
			
			dialog.show();
		}
	};
	
	/*
	 * 클릭시
	 */
	View.OnClickListener mOnClickListener = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			// Hiding the keyboard also runs `checkPhoneName`, so a number typed in the shared
			// number field is turned into a contact name before any tab switch or save reads the
			// fields.
			hideKeyboard();
			switch (v.getId()) {
			case R.id.btnTabAlarmCall:
				initTabLayout(TAB_ALARM_CALL);
				break;
			case R.id.btnTabMotherCall:
				initTabLayout(TAB_MOTHER_CALL);
				break;
			case R.id.btnTabBossCall:
				initTabLayout(TAB_BOSS_CALL);
				break;
			case R.id.btnEveryday:
				// Everyday uses the plain bit toggle, while Weekday and Weekend below use the
				// group rule that replaces the whole repeat mask.
				setAlarmRepeat(AlarmItem.EVERYDAY);
				break;
			case R.id.btnWeekday:
				setAlarmWeekRepeat(AlarmItem.WEEKDAY);
				break;
			case R.id.btnWeekend:
				setAlarmWeekRepeat(AlarmItem.WEEKEND);
				break;
			case R.id.btnMonday:
				setAlarmRepeat(AlarmItem.MONDAY);
				break;
			case R.id.btnTuesday:
				setAlarmRepeat(AlarmItem.TUESDAY);
				break;
			case R.id.btnWednesday:
				setAlarmRepeat(AlarmItem.WEDNESDAY);
				break;
			case R.id.btnThursday:
				setAlarmRepeat(AlarmItem.THURSDAY);
				break;
			case R.id.btnFriday:
				setAlarmRepeat(AlarmItem.FRIDAY);
				break;
			case R.id.btnSaturday:
				setAlarmRepeat(AlarmItem.SATURDAY);
				break;
			case R.id.btnSunday:
				setAlarmRepeat(AlarmItem.SUNDAY);
				break;
			case R.id.btnAddress:
				contactsClicked();
				break;
			case R.id.btnChkMotherMsg:
				// Toggles the "send message" checkbox; `saveClicked` reads this selected state
				// into `motherMessageStatus`.
				btnChkMotherMsg.setSelected(!btnChkMotherMsg.isSelected());
				break;
			case R.id.layoutAlarmSound:
				alarmSoundClicked();
				break;
			case R.id.btnCancel:
				cancelClicked();
				break;
			case R.id.btnSave:
				saveClicked();
				break;
			case R.id.btnDelete:
				deleteClicked();
				break;
			}
		}
	};
	
	/*
	 * 메세지 입력시 메세지 체크박스 선택
	 */
	TextWatcher mWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Typing a message on the mother tab ticks the checkbox automatically. `initTabLayout`
			// sets the box again after `setText`, so loading a saved message doesn't override the
			// stored status.
			if(selectedTab == TAB_MOTHER_CALL && btnChkMotherMsg.isSelected() == false) {
				btnChkMotherMsg.setSelected(true);
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
		
		@Override
		public void afterTextChanged(Editable s) {}
		};
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Shows the text carried in `msg.obj`, schedules `mAlarmItem` and closes the screen,
			// so `mAlarmItem` must be fully set before a message arrives.
			String result = msg.obj.toString();
			Toast.makeText(getBaseContext(), result, Toast.LENGTH_SHORT).show();
			Utils.getInstance().onAlarm(getBaseContext(), mAlarmItem);
			finish();
			super.handleMessage(msg);
		}
	};
		
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_set);
		
		mContext = this;
				
		// Phone type decides `supportPhone` once per creation; call modes need a phone radio.
		TelephonyManager telephony  = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		if(telephony .getPhoneType() == TelephonyManager.PHONE_TYPE_NONE){
			supportPhone = false;
		} else {
			supportPhone = true;
		}
		
		btnAlarmCall = (Button) findViewById(R.id.btnTabAlarmCall);
		btnMotherCall = (Button) findViewById(R.id.btnTabMotherCall);	
		btnBossCall = (Button) findViewById(R.id.btnTabBossCall);
		
		mTimePicker = (TimePickerLayout) findViewById(R.id.customTimePicker);
		
		btnEveryday = (ImageButton) findViewById(R.id.btnEveryday);
		btnWeekday = (ImageButton) findViewById(R.id.btnWeekday);
		btnWeekend = (ImageButton) findViewById(R.id.btnWeekend);
		
		btnMon = (ImageButton) findViewById(R.id.btnMonday);
		btnTue = (ImageButton) findViewById(R.id.btnTuesday);
		btnWed = (ImageButton) findViewById(R.id.btnWednesday);
		btnThu = (ImageButton) findViewById(R.id.btnThursday);
		btnFri = (ImageButton) findViewById(R.id.btnFriday);
		btnSat = (ImageButton) findViewById(R.id.btnSaturday);
		btnSun = (ImageButton) findViewById(R.id.btnSunday);

		tvTitleMotherBoss= (TextView) findViewById(R.id.tvTitleMotherBoss);
		tvAlarmSetTitle = (TextView) findViewById(R.id.tvAlarmSetTitle);
		
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnSave = (Button) findViewById(R.id.btnSave);
		btnDelete = (Button) findViewById(R.id.btnDelete);
		btnAddress = (Button) findViewById(R.id.btnAddress);

		editMotherNumber = (EditText) findViewById(R.id.editMotherNumber);
		btnChkMotherMsg = (Button) findViewById(R.id.btnChkMotherMsg);		
		editMotherMsg = (EditText) findViewById(R.id.editMotherMsg);
		tvAlarmSound = (TextView) findViewById(R.id.tvAlarmSound);
		layoutAlarmSound = (LinearLayout) findViewById(R.id.layoutAlarmSound);
		layoutMotherCall = (LinearLayout) findViewById(R.id.layoutMotherCall);
		layoutChkbox = (LinearLayout) findViewById(R.id.layoutChkbox);
		
		layoutScroll = (LinearLayout) findViewById(R.id.layoutScroll);
		scrollMain = (ScrollView) findViewById(R.id.scrollMain);
		
		// Every button and the sound row share `mOnClickListener`, which dispatches on view id.
		btnAlarmCall.setOnClickListener(mOnClickListener);
		btnMotherCall.setOnClickListener(mOnClickListener);
		btnBossCall.setOnClickListener(mOnClickListener);
		
		btnEveryday.setOnClickListener(mOnClickListener);
		btnWeekday.setOnClickListener(mOnClickListener);
		btnWeekend.setOnClickListener(mOnClickListener);
		btnMon.setOnClickListener(mOnClickListener);
		btnTue.setOnClickListener(mOnClickListener);
		btnWed.setOnClickListener(mOnClickListener);
		btnThu.setOnClickListener(mOnClickListener);
		btnFri.setOnClickListener(mOnClickListener);
		btnSat.setOnClickListener(mOnClickListener);
		btnSun.setOnClickListener(mOnClickListener);
		
		btnCancel.setOnClickListener(mOnClickListener);
		btnSave.setOnClickListener(mOnClickListener);
		btnDelete.setOnClickListener(mOnClickListener);
		btnAddress.setOnClickListener(mOnClickListener);
		btnChkMotherMsg.setOnClickListener(mOnClickListener);
		
		layoutAlarmSound.setOnClickListener(mOnClickListener);
		
		// The scroll layout has no case in the switch, so tapping it only hides the keyboard and
		// runs the contact-name check.
		layoutScroll.setOnClickListener(mOnClickListener);
	
		// The message field gets a `ByteLengthFilter` built with 80 and the "KSC5601" charset
		// name, so its limit is in bytes under that charset rather than in characters.
		InputFilter[] filters = new InputFilter[] { new ByteLengthFilter(80, "KSC5601") };  
		editMotherMsg.setFilters(filters);
		// The watcher auto-ticks the message checkbox on edits; see `mWatcher`.
		editMotherMsg.addTextChangedListener(mWatcher);
				
		// Dialog
		initDialogSave();

		// Returning true consumes every touch, so the number field's own touch handling doesn't
		// run and a finger lift opens the contact picker instead.
		editMotherNumber.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP) {
					contactsClicked();
				}
				return true;
			}
		});
		
		// The main picker must be initialised before `initData` sets its hour and minute.
		mTimePicker.initLayout(this);
		
		RelativeLayout adMezzoLayout = (RelativeLayout) findViewById(R.id.adMezzoLayout);
		LinearLayout adMobLayout = (LinearLayout) findViewById(R.id.adMobLayout);
		
		
		// Picks the banner by region; `onPause` and `onResume` repeat the same `checkKorea` test
		// to stop and start the other ad view.
		if(!Utils.getInstance().checkKorea()) {
			adMezzoLayout.setVisibility(View.GONE);
			adMobLayout.setVisibility(View.VISIBLE);
			// AdMob 배너
			adMob = (AdView) findViewById(R.id.adMob);
			AdRequest adRequest = new AdRequest.Builder().build();
			adMob.loadAd(adRequest);		 						
		} else {
			adMezzoLayout.setVisibility(View.VISIBLE);
			adMobLayout.setVisibility(View.GONE);
		}
						
		// Defers `initData` (see `layoutHandler`); until it runs, `mAlarmItem` is still null.
		layoutHandler.sendEmptyMessageDelayed(0, 10);
		
		// Shows the guide screen while the guide preference is still false; the preference isn't
		// set here.
		if(Utils.getInstance().getBooleanPref(Utils.PREF_GUIDE_ALARMSET, false, getBaseContext()) == false) {
			// 가이드
			Intent intent = new Intent(this, GuideAlarmsetActivity.class);
			startActivity(intent);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}	
		
	}

	/*
	 * Activity 전환 효과 적용.
	 */
	@Override 
    public void finish() { 
        // Every close of this screen, including after save, delete and the toast handler, gets the
        // slide transition because they all call this `finish`.
        super.finish(); 
        overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right); 
    }
	
	
	
	/*
	 * 페이지 통계 전송.
	 */
	@Override
	protected void onStart() {
		// Sends a page-view analytics event each time the activity becomes visible.
		Tracker t = ((AlarmCallApplication) getApplication()).getTracker(TrackerName.APP_TRACKER);
	    t.send(new HitBuilders.EventBuilder()
        .setCategory(Utils.STAT_CATEGORY_PAGE)
        .setAction(Utils.STAT_ACTION_SETTING)
        .setLabel(Utils.STAT_LABEL_SETTING_LIST)
        .build());			
		super.onStart();
	}
	
	/*
	 * 인텐트에 담겨져 오는 Item을 받아서 설정합니다.
	 */
	private void initData() {

		Calendar c = Calendar.getInstance();		
		c.setTimeInMillis(System.currentTimeMillis());

		// Current time in minutes since midnight: `HOUR` is 0–11 and PM adds 720. For example,
		// 3:25 PM gives 3*60+25+720 = 925, and 12:05 AM gives 0*60+5 = 5.
		int time = c.get(Calendar.HOUR) * 60;
		time += c.get(Calendar.MINUTE);
		time += c.get(Calendar.AM_PM) == Calendar.AM ? 0 : 720;
		
		// The launching intent must carry extras with `ALARM_MODE`; add mode builds a fresh item
		// and any other value edits the item packed in the intent.
		if (getIntent().getExtras().getInt(Utils.ALARM_MODE) == Utils.ALARM_ADDMODE) {					
			
			Utils.getInstance().App(Utils.ST_ALARM_ADD);
					
			Uri uri = null;
			Ringtone tone = null;
			try {
				// Falls back through alarm, ringtone and notification defaults. With no URI, name
				// and path stay empty, which the label below shows as vibration.
				uri = getDefaultRingtoneUri();
				String alarmSoundName = "";
				String alarmSoundPath = "";
				if(uri != null) {
					tone = RingtoneManager.getRingtone(this, uri);
					alarmSoundName = tone.getTitle(this);
					alarmSoundPath = uri.toString();
				}
				// New item: id 0, status on, current time, weekday repeat, calls and messages off
				// and empty.
				mAlarmItem = new AlarmItem(0,
						AlarmItem.ALARM_ON, 
						time,
						AlarmItem.WEEKDAY, 
						alarmSoundName, 
						alarmSoundPath, 
						AlarmItem.ALARM_OFF,
						"", 
						"", 
						"",
						AlarmItem.ALARM_OFF,
						AlarmItem.ALARM_OFF, 
						"", 
						"",
						"", 
						0);

			} catch (Exception e) {
				// If the ringtone lookup throws, the same defaults are used without a sound, and
				// the error is logged and reported.
				mAlarmItem = new AlarmItem(0,
						AlarmItem.ALARM_ON, 
						time,
						AlarmItem.WEEKDAY, 
						"", 
						"", 
						AlarmItem.ALARM_OFF,
						"", 
						"", 
						"",
						AlarmItem.ALARM_OFF,
						AlarmItem.ALARM_OFF, 
						"", 
						"",
						"", 
						0);

				e.printStackTrace();
				
				Utils.getInstance().sendErrorMessage(e);
			}			
			
			isEditMode = false;
			// A new alarm has no row to delete, so the delete button is hidden and `deleteClicked`
			// also checks `isEditMode`.
			btnDelete.setVisibility(View.GONE);
		} else {				
			Utils.getInstance().App(Utils.ST_ALARM_OPEN);

			mAlarmItem = Utils.getInstance().getAlarmDataFromIntent(getIntent());
			isEditMode = true;
			
			btnDelete.setVisibility(View.VISIBLE);
		}

		// Paints the day buttons from `mAlarmItem.repeat`, so it runs only after the item exists.
		setAlarmRepeatButton();
		
		// Splits minutes back into picker fields: 925 gives hour 15 and minute 25.
		mTimePicker.setCurrentHour(mAlarmItem.alarmTime / 60);
		mTimePicker.setCurrentMinute(mAlarmItem.alarmTime % 60);
		
		// An empty sound name means no ringtone, shown as vibration.
		if (mAlarmItem.alarmSoundName.length() == 0) {
			tvAlarmSound.setText(getResources().getString(R.string.title_vibration));
		} else {
			tvAlarmSound.setText(mAlarmItem.alarmSoundName);
		}
		
		// Opens the mother tab if its call is on, else the boss tab if that is on, else the plain
		// alarm tab.
		initTabLayout(mAlarmItem.motherCallStatus == AlarmItem.ALARM_ON ? TAB_MOTHER_CALL
				: mAlarmItem.bossCallStatus == AlarmItem.ALARM_ON ? TAB_BOSS_CALL : TAB_ALARM_CALL);
			
	}
	
	/*
	 * save Dialog 생성
	 */
	private void initDialogSave() {
		
		// Creates the shared confirmation dialog once and makes it non-cancelable. Only its Cancel
		// button is wired here; `saveClicked` rebinds the OK button and message for each use.
		if(dialogSave == null) {
			dialogSave = new Dialog(this);
			dialogSave.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogSave.setContentView(R.layout.dialog_popup);
			dialogSave.setCancelable(false);
			
			Button btnPopupCancel = (Button) dialogSave.findViewById(R.id.btnCancel);
			btnPopupCancel.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					dialogSave.dismiss();
				}
			});
		}
	}
	
	/**
	 * Returns null for an empty number, "" when no contact matches, otherwise a matching display
	 * name. Contact numbers have '-' removed before an exact compare, but the input is compared as
	 * given, so "5550100" matches a stored "555-0100". The loop doesn't stop at a match, so the
	 * last matching contact wins.
	 */
	private String getDisplayNameFromPhoneNumber(String number) {
		
		String name = null;
		
		if(number.length() != 0) {
			name = "";
			
			String[] proj= {Phone.NUMBER, Phone.DISPLAY_NAME};
			// `managedQuery` hands the cursor to the activity to manage, so it isn't closed here.
			Cursor cursor = managedQuery(Phone.CONTENT_URI, proj, null, null, null);  
			
			if(cursor.moveToFirst()){ 
				do{
					String strNum = cursor.getString(0);
					strNum = strNum.replaceAll("-", "");
					if(number.equals(strNum)){
						name = cursor.getString(1);
					}
				}while (cursor.moveToNext());
			}
		}
		
		return name;
	}
	
	/*
	 * 어머니, 상사 전화번호 이름 체크.
	 */
	private void checkPhoneName() {
		
		// Runs on every click through `hideKeyboard`. It resolves the field only while that tab's
		// stored name is empty, so once a name is stored the field text (now the name) isn't
		// looked up again.
		if(editMotherNumber.getText().toString().length() != 0) {
			if(selectedTab == TAB_MOTHER_CALL && mAlarmItem.motherName.length() == 0) {
				String number = editMotherNumber.getText().toString();
				String name = getDisplayNameFromPhoneNumber(number);
				// On a match, the typed number is saved as the phone number and the field shows
				// the name instead; with no match, the field keeps the raw number for
				// `saveClicked` to pick up.
				if(name.length() > 0) {
					mAlarmItem.motherPhoneNumber = number;
					mAlarmItem.motherName = name;
					editMotherNumber.setText(name);
				}
	
			} else if(selectedTab == TAB_BOSS_CALL && mAlarmItem.bossName.length() == 0) {
				String number = editMotherNumber.getText().toString();
				String name = getDisplayNameFromPhoneNumber(number);
				if(name.length() > 0) {
					mAlarmItem.bossPhoneNumber = number;
					mAlarmItem.bossName = name;
					editMotherNumber.setText(name);
				}				
			}
		}
	}

	private Uri getDefaultRingtoneUri() {
		// Returns the first non-null default among alarm, ringtone and notification sounds, or
		// null if none is set.
		Uri uri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM);
		if(uri == null) {
			uri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE);
			if(uri == null) {
				uri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION);
			}
		}
		return uri;		
	}
	
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);   
		// Closes the soft keyboard for both text fields before the contact-name check.
		imm.hideSoftInputFromWindow(editMotherNumber.getWindowToken(), 0); 
		imm.hideSoftInputFromWindow(editMotherMsg.getWindowToken(), 0); 
		
		checkPhoneName();
		
		mTimePicker.hideKeyboard();
	}
	
	/*
	 * 저장 클릭시
	 */
	private void saveClicked() {

		// Stores the picker's time as minutes since midnight, e.g. 7:30 gives 450.
		mAlarmItem.alarmTime = mTimePicker.getCurrentHour() * 60 + mTimePicker.getCurrentMinute();
		
		if(selectedTab == TAB_MOTHER_CALL) {			
			mAlarmItem.motherMessage = editMotherMsg.getText().toString();
			mAlarmItem.motherMessageStatus = btnChkMotherMsg.isSelected() ? AlarmItem.ALARM_ON : AlarmItem.ALARM_OFF;
			
			// Takes the field text as the number only when no number is stored yet; after a
			// contact pick or name lookup, the stored number is used instead of the displayed
			// name.
			if(mAlarmItem.motherPhoneNumber.length() == 0
					&& editMotherNumber.getText().toString().length() > 0) {
				mAlarmItem.motherPhoneNumber = editMotherNumber.getText().toString();
			}
			
		} else if(selectedTab == TAB_BOSS_CALL) {
			mAlarmItem.bossMessage = editMotherMsg.getText().toString();
			
			if(mAlarmItem.bossPhoneNumber.length() == 0
					&& editMotherNumber.getText().toString().length() > 0) {
				mAlarmItem.bossPhoneNumber = editMotherNumber.getText().toString();
			}
			
		}		
		
		// The four checks run in order and only the first failure shows its dialog. Then there is
		// duplicate time (the item's own id, 0 when new, is passed along), a missing number, an
		// empty required message, and a message made only of spaces and newlines. Tabs and other
		// whitespace aren't stripped by check 4.
		DatabaseAdapter dbAdapter = new DatabaseAdapter(getBaseContext());
		// 체크 1 : 다른 알람과 시간이 같은지 비교.
		if(dbAdapter.checkAlarmTime(mAlarmItem.alarmTime, mAlarmItem.alarmId)) {
			
			Utils.getInstance().showOkDialog(this, getResources().getString(R.string.alert_alarm_duplicated));
		} else if ((selectedTab == TAB_MOTHER_CALL && mAlarmItem.motherPhoneNumber.length() == 0) 
				|| (selectedTab == TAB_BOSS_CALL && mAlarmItem.bossPhoneNumber.length() == 0)) { // 체크 2 : 번호 입력 체크
			
			Utils.getInstance().showOkDialog(this,  getResources().getString(R.string.alert_setalarm_nonumber));
		} else if ((selectedTab == TAB_MOTHER_CALL 
					&& mAlarmItem.motherMessageStatus == AlarmItem.ALARM_ON
					&& mAlarmItem.motherMessage.length() == 0) 
				|| (selectedTab == TAB_BOSS_CALL && mAlarmItem.bossMessage.length() == 0)) { // 체크 3 : 메세지가 비어있는지
			
			Utils.getInstance().showOkDialog(this,  getResources().getString(R.string.alert_setalarm_nomessage));
		} else if(((selectedTab == TAB_MOTHER_CALL 
				&& mAlarmItem.motherMessageStatus == AlarmItem.ALARM_ON
				&& mAlarmItem.motherMessage.length() > 0) 
				|| (selectedTab == TAB_BOSS_CALL && mAlarmItem.bossMessage.length() > 0))
				&& editMotherMsg.getText().toString().replace(" ", "").replace("\n", "").length() == 0) { // 체크 4 : 메세지에 엔터나 공백만 있는지

			Utils.getInstance().showOkDialog(this,  getResources().getString(R.string.alert_setalarm_nomessage));
		} else {
		
			// Editing replaces the row: delete the old row, cancel its alarm, insert the item,
			// then reread the id from `getMaxId` and schedule it. If the delete or insert fails,
			// the screen stays open but the dialog still closes.
			if (isEditMode) {
				final Dialog dialog = new Dialog(this);
	
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_popup);
				dialog.setCancelable(true);
	
				TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
				tvMessage.setText(getResources().getString(R.string.alert_setalarm_editsave));
				Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
				btnOk.setText(getResources().getString(R.string.btn_title_save));
				Button btnPopupCancel = (Button) dialog.findViewById(R.id.btnCancel);
				
				btnPopupCancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();						
					}
				});
	
				btnOk.setOnClickListener(new View.OnClickListener() {
	
					@Override
					public void onClick(View v) {
						
						if (selectedTab == TAB_MOTHER_CALL) {
							Utils.getInstance().App(Utils.ST_ALARM_EDIT_MOTHER);
						} else if (selectedTab == TAB_BOSS_CALL) {
							Utils.getInstance().App(Utils.ST_ALARM_EDIT_BOSS);
						}  else {
							Utils.getInstance().App(Utils.ST_ALARM_EDIT_DEFAULT);
						}
						
						DatabaseAdapter dbAdapter = new DatabaseAdapter(getBaseContext());
						// A saved edit always turns the alarm back on.
						mAlarmItem.alarmStatus = AlarmItem.ALARM_ON;
						if (dbAdapter.deleteData(mAlarmItem.alarmId)) {
							Utils.getInstance().offAlarm(getBaseContext(), mAlarmItem.alarmId);
							if (dbAdapter.insertData(mAlarmItem)) {
								mAlarmItem.alarmId = dbAdapter.getMaxId();
								Utils.getInstance().onAlarm(getBaseContext(), mAlarmItem);
								setResult(RESULT_OK);
								finish();
							}
						}
						dialog.dismiss();
					}
				});
					
				dialog.show();
			} else {
				// New mother or boss alarms go through the shared confirmation dialog with a
				// payment notice. The OK listener is replaced on each save, so only the latest
				// binding runs `saveAlarm`.
				if (selectedTab == TAB_MOTHER_CALL) {
					// 엄마 저장 전송 .,
					Utils.getInstance().App(Utils.ST_ALARM_ADD_MOTHER);
					if(dialogSave == null) {
						initDialogSave();
					}
	
					TextView tvMessage = (TextView) dialogSave.findViewById(R.id.tvMessage);			
					tvMessage.setText(getResources().getString(R.string.alert_momcall_payment));
					Button btnSave = (Button) dialogSave.findViewById(R.id.btnOk);
					btnSave.setText(getResources().getString(R.string.btn_title_save));
					btnSave.setOnClickListener(new View.OnClickListener() {			
						@Override
						public void onClick(View v) {
							saveAlarm();
							dialogSave.dismiss();
						}
					});
					
					dialogSave.show();	
					
				} else if (selectedTab == TAB_BOSS_CALL) {
					// 상사 전송
					Utils.getInstance().App(Utils.ST_ALARM_ADD_BOSS);
					if(dialogSave == null) {
						initDialogSave();
					}
	
					TextView tvMessage = (TextView) dialogSave.findViewById(R.id.tvMessage);			
					tvMessage.setText(getResources().getString(R.string.alert_bosscall_payment));
					Button btnSave = (Button) dialogSave.findViewById(R.id.btnOk);
					btnSave.setText(getResources().getString(R.string.btn_title_save));
					btnSave.setOnClickListener(new View.OnClickListener() {			
						@Override
						public void onClick(View v) {
							saveAlarm();
							dialogSave.dismiss();
						}
					});					
					dialogSave.show();
					
				} else {
					// 일반 저장 전송..
					Utils.getInstance().App(Utils.ST_ALARM_ADD_DEFAULT);
					// A plain alarm is saved without confirmation.
					saveAlarm();
				}
			}
		}
	}
	
	/*
	 * 알람을 저장합니다.
	 */
	private void saveAlarm() {
		// Inserts `mAlarmItem` and takes the largest id in the table as its new id, which assumes
		// the row just inserted has it. Scheduling and closing with `RESULT_OK` happen only when
		// the insert succeeds; otherwise the screen stays open.
		DatabaseAdapter dbAdapter = new DatabaseAdapter(getBaseContext());
		
		if (dbAdapter.insertData(mAlarmItem)) {
			mAlarmItem.alarmId = dbAdapter.getMaxId();
			Utils.getInstance().onAlarm(getBaseContext(), mAlarmItem);
			setResult(RESULT_OK);
			finish();
		}
	}
	
	/*
	 * 삭제 클릭시 
	 */
	private void deleteClicked() {
		// Deletion is only offered for an existing alarm; in add mode this does nothing.
		if (isEditMode) {
			
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_popup);
			dialog.setCancelable(true);

			TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
			tvMessage.setText(getResources().getString(R.string.alert_setalarm_delete));
			Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
			btnOk.setText(getResources().getString(R.string.btn_title_delete));
			Button btnPopupCancel = (Button) dialog.findViewById(R.id.btnCancel);
			btnPopupCancel.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					dialog.dismiss();				
				}
			});
			
			btnOk.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					
					Tracker t = ((AlarmCallApplication) getApplication()).getTracker(TrackerName.APP_TRACKER);
				    t.send(new HitBuilders.EventBuilder()
					    .setCategory(Utils.STAT_CATEGORY_CLICK)
					    .setAction(Utils.STAT_ACTION_SETTING)
					    .setLabel(Utils.STAT_LABEL_C_ALARM_DELETE)
					    .build());	
									
					DatabaseAdapter dbAdapter = new DatabaseAdapter(getBaseContext());
	
					// The scheduled alarm is cancelled and the screen closed only after the row is
					// actually deleted.
					if(dbAdapter.deleteData(mAlarmItem.alarmId)) {
						Utils.getInstance().offAlarm(getBaseContext(), mAlarmItem.alarmId);
						finish();
					}

					dialog.dismiss();	
				}
			});
				
			dialog.show();
		}
	}

	/*
	 * 취소 클릭시
	 */
	private void cancelClicked() {
		finish();
	}

	/*
	 * 알람 음 클릭시
	 */
	private void alarmSoundClicked() {
		// Opens the system sound picker preset to the current sound, with silent and default
		// choices shown. A silent choice returns a null URI, which `onActivityResult` turns into
		// vibration.
		Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE,
				"\ufffd\u02f6\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd");
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
				Uri.parse(mAlarmItem.alarmSoundPath));
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
		// The flags are OR'd so alarm, ringtone and notification sounds can all be chosen.
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
				RingtoneManager.TYPE_ALARM | RingtoneManager.TYPE_RINGTONE
						| RingtoneManager.TYPE_NOTIFICATION);
		startActivityForResult(intent, Utils.REQUEST_ALARM_SOUND);
	}

	/*
	 * 연락처 선택
	 */
	private void contactsClicked() {
		// Picks one phone-number row from contacts; the result returns to `onActivityResult` under
		// `REQUEST_CONTACT`.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setData(Phone.CONTENT_URI);
		startActivityForResult(intent, Utils.REQUEST_CONTACT);
	}

	/*
	 * 텝 레이아웃 초기화.
	 */
	private void initTabLayout(int index) {
		// Sets the tab before anything else so the text watcher, which fires on the `setText`
		// calls below, sees the new tab.
		selectedTab = index;
		if (index == TAB_ALARM_CALL) {
			// Logs a different stats key for add and edit modes in each tab.
			if(isEditMode) {
				Utils.getInstance().App(Utils.ST_EDITALARM_TAB_DEFAULT);
			} else {
				Utils.getInstance().App(Utils.ST_ALARM_TAB_DEFAULT);
			}

			Tracker t = ((AlarmCallApplication) getApplication()).getTracker(TrackerName.APP_TRACKER);
		    t.send(new HitBuilders.EventBuilder()
			    .setCategory(Utils.STAT_CATEGORY_CLICK)
			    .setAction(Utils.STAT_ACTION_SETTING)
			    .setLabel(Utils.STAT_LABEL_C_ALARM_ADD)
			    .build());	
			
			btnAlarmCall.setSelected(true);
			btnMotherCall.setSelected(false);
			btnBossCall.setSelected(false);
			layoutMotherCall.setVisibility(View.GONE);
			tvAlarmSetTitle.setText(getResources().getString(R.string.title_alarmset_alarm_navigation));
			// The mother and boss call statuses are kept mutually exclusive here; `initData` reads
			// them to pick the starting tab next time.
			mAlarmItem.motherCallStatus = AlarmItem.ALARM_OFF;
			mAlarmItem.bossCallStatus = AlarmItem.ALARM_OFF;
		} else if (index == TAB_MOTHER_CALL){
			
			// Without a phone radio the tab falls back to the plain alarm tab and the method
			// returns before changing any view or the item.
			if(!supportPhone) {
				selectedTab = TAB_ALARM_CALL;
				Utils.getInstance().showOkDialog(this, getResources().getString(R.string.alert_phone_type_none));
				return;
			}

			if(isEditMode) {
				Utils.getInstance().App(Utils.ST_EDITALARM_TAB_MOTHER);
			} else {
				Utils.getInstance().App(Utils.ST_ALARM_TAB_MOTHER);
			}

			Tracker t = ((AlarmCallApplication) getApplication()).getTracker(TrackerName.APP_TRACKER);
		    t.send(new HitBuilders.EventBuilder()
			    .setCategory(Utils.STAT_CATEGORY_CLICK)
			    .setAction(Utils.STAT_ACTION_SETTING)
			    .setLabel(Utils.STAT_LABEL_C_ALARM_CALL)
			    .build());	
		    
			btnAlarmCall.setSelected(false);
			btnMotherCall.setSelected(true);
			btnBossCall.setSelected(false);
			// Mother and boss share the same number and message fields; only hints, title and
			// checkbox visibility differ.
			layoutMotherCall.setVisibility(View.VISIBLE);
			layoutChkbox.setVisibility(View.VISIBLE);
			tvAlarmSetTitle.setText(getResources().getString(R.string.title_alarmset_mother_navigation));
			editMotherNumber.setHint(getResources().getString(R.string.hint_mothercall_phonenumber));
			editMotherMsg.setHint(getResources().getString(R.string.hint_mothercall_message));
			// Marks this item as a mother call; `saveClicked` and the validations follow
			// `selectedTab`, not these flags.
			mAlarmItem.motherCallStatus = AlarmItem.ALARM_ON;
			mAlarmItem.bossCallStatus = AlarmItem.ALARM_OFF;
			tvTitleMotherBoss.setText(getResources().getText(R.string.title_mother_call));
			
			// Shows the contact name only when both name and number are stored, else the raw
			// number (possibly empty).
			if(mAlarmItem.motherName.length() > 0 && mAlarmItem.motherPhoneNumber.length() > 0) {
				editMotherNumber.setText(mAlarmItem.motherName);
			} else {
				editMotherNumber.setText(mAlarmItem.motherPhoneNumber);
			}
			// Reloading the shared fields replaces any text typed in the other tab that wasn't yet
			// stored in `mAlarmItem`.
			editMotherMsg.setText(mAlarmItem.motherMessage);
			// Set after `setText` so the stored message status wins over the watcher's auto-tick.
			btnChkMotherMsg.setSelected(mAlarmItem.motherMessageStatus == AlarmItem.ALARM_ON ? true : false);
		} else if (index == TAB_BOSS_CALL) {
			
			if(!supportPhone) {
				selectedTab = TAB_ALARM_CALL;
				Utils.getInstance().showOkDialog(this, getResources().getString(R.string.alert_phone_type_none));
				return;
			}
			
			if(isEditMode) {
				Utils.getInstance().App(Utils.ST_EDITALARM_TAB_BOSS);
			} else {
				Utils.getInstance().App(Utils.ST_ALARM_TAB_BOSS);
			}

			Tracker t = ((AlarmCallApplication) getApplication()).getTracker(TrackerName.APP_TRACKER);
		    t.send(new HitBuilders.EventBuilder()
			    .setCategory(Utils.STAT_CATEGORY_CLICK)
			    .setAction(Utils.STAT_ACTION_SETTING)
			    .setLabel(Utils.STAT_LABEL_C_ALARM_SMS)
			    .build());	
		    
			btnAlarmCall.setSelected(false);
			btnMotherCall.setSelected(false);
			btnBossCall.setSelected(true);
			layoutMotherCall.setVisibility(View.VISIBLE);
			// Boss mode has no message checkbox; `saveClicked` always requires a boss message.
			layoutChkbox.setVisibility(View.GONE);
			tvAlarmSetTitle.setText(getResources().getString(R.string.title_alarmset_boss_navigation));
			editMotherNumber.setHint(getResources().getString(R.string.hint_bossmsg_phonenumber));
			editMotherMsg.setHint(getResources().getString(R.string.hint_bossmsg_message));
			mAlarmItem.motherCallStatus = AlarmItem.ALARM_OFF;
			mAlarmItem.bossCallStatus = AlarmItem.ALARM_ON;
			tvTitleMotherBoss.setText(getResources().getText(R.string.title_boss_call));
			
			if(mAlarmItem.bossName.length() > 0 && mAlarmItem.bossPhoneNumber.length() > 0) {
				editMotherNumber.setText(mAlarmItem.bossName);
			} else {
				editMotherNumber.setText(mAlarmItem.bossPhoneNumber);
			}
			editMotherMsg.setText(mAlarmItem.bossMessage);
		}
		
		
		// Scrolls back to the top after each tab change.
		scrollMain.smoothScrollTo(0, 0);
	}

	/*
	 * 평일, 주말 설정...
	 */
	private void setAlarmWeekRepeat(int repeat) {
		// Group buttons toggle exactly: if the repeat mask is exactly the group, it is cleared to
		// 0. Otherwise the mask becomes exactly the group, since `(r | g) & g` equals `g`. For
		// example, Mon+Sat with Weekday pressed gives weekdays only, and pressing Weekday again
		// gives no days.
		if (((mAlarmItem.repeat & repeat) == repeat)
				&& ((mAlarmItem.repeat & ~repeat) == 0)) {
			mAlarmItem.repeat = mAlarmItem.repeat & ~repeat;
		} else {
			mAlarmItem.repeat = (mAlarmItem.repeat | repeat) & repeat;
		}
		setAlarmRepeatButton();
	}

	/*
	 * 각 요일 알람 설정
	 */
	private void setAlarmRepeat(int repeat) {
		// Toggles the given bits: if all are set they are cleared, otherwise they are all added
		// and other days are kept. With `EVERYDAY`, this sets every day unless every day is
		// already set, in which case it clears them all.
		if ((mAlarmItem.repeat & repeat) == repeat) {
			mAlarmItem.repeat = mAlarmItem.repeat & ~repeat;
		} else {
			mAlarmItem.repeat = mAlarmItem.repeat | repeat;
		}

		setAlarmRepeatButton();
	}

	/*
	 * 요일 선택 버튼 설정.
	 */
	private void setAlarmRepeatButton() {

		 // Group backgrounds depend on the mask. When all `EVERYDAY` bits are set, the days draw
		 // as one strip. Otherwise weekday and weekend strips are drawn only when the mask is
		 // exactly that group, and single buttons are used elsewhere.
		 if ((mAlarmItem.repeat & AlarmItem.EVERYDAY) == AlarmItem.EVERYDAY) {
			 btnEveryday.setSelected(true);
			 btnWeekday.setSelected(false);
			 btnWeekend.setSelected(false);
			 
			 btnMon.setBackgroundResource(R.drawable.btn_everyday_group_left);
			 btnTue.setBackgroundResource(R.drawable.btn_everyday_group_middle);
			 btnWed.setBackgroundResource(R.drawable.btn_everyday_group_middle);
			 btnThu.setBackgroundResource(R.drawable.btn_everyday_group_middle);
			 btnFri.setBackgroundResource(R.drawable.btn_everyday_group_middle);
			 btnSat.setBackgroundResource(R.drawable.btn_everyday_group_middle);
			 btnSun.setBackgroundResource(R.drawable.btn_everyday_group_right);
			 
			 btnMon.setImageResource(R.drawable.btn_day_mon_group_text);
			 btnTue.setImageResource(R.drawable.btn_day_tue_group_text);
			 btnWed.setImageResource(R.drawable.btn_day_wed_group_text);
			 btnThu.setImageResource(R.drawable.btn_day_thu_group_text);
			 btnFri.setImageResource(R.drawable.btn_day_fri_group_text);
			 btnSat.setImageResource(R.drawable.btn_day_sat_group_text);
			 btnSun.setImageResource(R.drawable.btn_day_sun_group_text);
		} else {
			
			btnEveryday.setSelected(false);

			// Weekday counts as a group only with no bits outside `WEEKDAY`, so adding Saturday to
			// Mon–Fri switches to single buttons.
			if ((mAlarmItem.repeat & AlarmItem.WEEKDAY) == AlarmItem.WEEKDAY
					&& (mAlarmItem.repeat & ~AlarmItem.WEEKDAY) == 0) {
				 btnWeekday.setSelected(true);
				 btnMon.setBackgroundResource(R.drawable.btn_weekday_group_left);
					btnTue.setBackgroundResource(R.drawable.btn_weekday_group_middle);
					btnWed.setBackgroundResource(R.drawable.btn_weekday_group_middle);
					btnThu.setBackgroundResource(R.drawable.btn_weekday_group_middle);
					btnFri.setBackgroundResource(R.drawable.btn_weekday_group_right);
					 
					btnMon.setImageResource(R.drawable.btn_day_mon_group_text);
					btnTue.setImageResource(R.drawable.btn_day_tue_group_text);
					btnWed.setImageResource(R.drawable.btn_day_wed_group_text);
					btnThu.setImageResource(R.drawable.btn_day_thu_group_text);
					btnFri.setImageResource(R.drawable.btn_day_fri_group_text);
			} else {
				
				 btnWeekday.setSelected(false);
					btnMon.setBackgroundResource(R.drawable.btn_day_single);
					btnTue.setBackgroundResource(R.drawable.btn_day_single);
					btnWed.setBackgroundResource(R.drawable.btn_day_single);
					btnThu.setBackgroundResource(R.drawable.btn_day_single);
					btnFri.setBackgroundResource(R.drawable.btn_day_single);
					 
					btnMon.setImageResource(R.drawable.btn_day_mon_single_text);
					btnTue.setImageResource(R.drawable.btn_day_tue_single_text);
					btnWed.setImageResource(R.drawable.btn_day_wed_single_text);
					btnThu.setImageResource(R.drawable.btn_day_thu_single_text);
					btnFri.setImageResource(R.drawable.btn_day_fri_single_text);
			}

			if ((mAlarmItem.repeat & AlarmItem.WEEKEND) == AlarmItem.WEEKEND
					&& (mAlarmItem.repeat & ~AlarmItem.WEEKEND) == 0) {
				 btnWeekend.setSelected(true);
				 btnSat.setBackgroundResource(R.drawable.btn_weekend_group_left);
				 btnSun.setBackgroundResource(R.drawable.btn_weekend_group_right);
				 btnSat.setImageResource(R.drawable.btn_day_sat_group_text);
				 btnSun.setImageResource(R.drawable.btn_day_sun_group_text);
			} else {
				
				 btnWeekend.setSelected(false);
				 btnSat.setBackgroundResource(R.drawable.btn_weekend_single);
				 btnSun.setBackgroundResource(R.drawable.btn_weekend_single);
				 btnSat.setImageResource(R.drawable.btn_day_sat_single_text);
				 btnSun.setImageResource(R.drawable.btn_day_sun_single_text);
			}
		}
			
		// Each day button's selected state mirrors its own bit, whatever group styling applied
		// above.
		if ((mAlarmItem.repeat & AlarmItem.MONDAY) == AlarmItem.MONDAY) {
			btnMon.setSelected(true);
		} else {
			btnMon.setSelected(false);
		}
		
		if ((mAlarmItem.repeat & AlarmItem.TUESDAY) == AlarmItem.TUESDAY) {
			btnTue.setSelected(true);
		} else {
			btnTue.setSelected(false);
		}
		
		if ((mAlarmItem.repeat & AlarmItem.WEDNESDAY) == AlarmItem.WEDNESDAY) {
			btnWed.setSelected(true);
		} else {
			btnWed.setSelected(false);
		}			

		if ((mAlarmItem.repeat & AlarmItem.THURSDAY) == AlarmItem.THURSDAY) {
			btnThu.setSelected(true);
		} else {
			btnThu.setSelected(false);
		}			

		if ((mAlarmItem.repeat & AlarmItem.FRIDAY) == AlarmItem.FRIDAY) {
			btnFri.setSelected(true);
		} else {
			btnFri.setSelected(false);
		}			

		if ((mAlarmItem.repeat & AlarmItem.SATURDAY) == AlarmItem.SATURDAY) {
			btnSat.setSelected(true);
		} else {
			btnSat.setSelected(false);
		}			

		if ((mAlarmItem.repeat & AlarmItem.SUNDAY) == AlarmItem.SUNDAY) {
			btnSun.setSelected(true);
		} else {
			btnSun.setSelected(false);
		}	
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reads the picked contact row with `DISPLAY_NAME` first and `NUMBER` second, matching the
		// `getString(0)` and `getString(1)` calls. The number is stored as the contact app gives
		// it, dashes included.
		if (requestCode == Utils.REQUEST_CONTACT && resultCode == Activity.RESULT_OK) {

			try {
				Cursor cursor = getContentResolver().query(data.getData(), new String[] 
						{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, null);
                cursor.moveToFirst();
                // The pick goes to the current tab's fields; on the plain alarm tab the row is
                // read but nothing is stored.
                if(selectedTab == TAB_MOTHER_CALL) {
                	mAlarmItem.motherName = cursor.getString(0);
                	mAlarmItem.motherPhoneNumber = cursor.getString(1);
                	if(mAlarmItem.motherName.length() > 0 && mAlarmItem.motherPhoneNumber.length() > 0) {
    					editMotherNumber.setText(mAlarmItem.motherName);
    				} else {
    					editMotherNumber.setText(mAlarmItem.motherPhoneNumber);
    				} 
                } else if(selectedTab == TAB_BOSS_CALL) {
                	mAlarmItem.bossName = cursor.getString(0);
                	mAlarmItem.bossPhoneNumber = cursor.getString(1);
                	if(mAlarmItem.bossName.length() > 0 && mAlarmItem.bossPhoneNumber.length() > 0) {
    					editMotherNumber.setText(mAlarmItem.bossName);
    				} else {
    					editMotherNumber.setText(mAlarmItem.bossPhoneNumber);
    				}
                }
                
                cursor.close();
                
			} catch (Exception e) {
				e.printStackTrace();
				Utils.getInstance().showOkDialog(this, getResources().getString(R.string.alert_error));
				
				Utils.getInstance().sendErrorMessage(e);
			}
		} else if (requestCode == Utils.REQUEST_ALARM_SOUND && resultCode == Activity.RESULT_OK) {
			try {
				Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
				// A null URI means the silent choice, so the sound is cleared and vibration is
				// shown.
				if(uri != null) {
					Ringtone tone = RingtoneManager.getRingtone(this,uri);
					mAlarmItem.alarmSoundName = tone.getTitle(this);
					mAlarmItem.alarmSoundPath = uri.toString();
					tvAlarmSound.setText(mAlarmItem.alarmSoundName);
				} else {
					mAlarmItem.alarmSoundName = "";
					mAlarmItem.alarmSoundPath = "";
					tvAlarmSound.setText(getResources().getString(R.string.title_vibration));
				}
			} catch (Exception e) {
				e.printStackTrace();
				Utils.getInstance().showOkDialog(this, getResources().getString(R.string.alert_error));
				mAlarmItem.alarmSoundName = "";
				mAlarmItem.alarmSoundPath = "";
				tvAlarmSound.setText(getResources().getString(R.string.title_vibration));
				
				Utils.getInstance().sendErrorMessage(e);
			}
		} 
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/*
	 * 액티비티 중지 (AD Stop)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		// The Korean ad view only runs in the Korea case, matching the layout chosen in
		// `onCreate`; it is stopped here and restarted in `onResume`.
		if(Utils.getInstance().checkKorea()) {
			com.mapps.android.view.AdView adView = (com.mapps.android.view.AdView) findViewById(R.id.adMezzo);
			adView.StopService();
		}		
		super.onPause();
	}
	
	/*
	 * 액티비티 시작 (AD Start)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		if(Utils.getInstance().checkKorea()) {
			com.mapps.android.view.AdView adView = (com.mapps.android.view.AdView) findViewById(R.id.adMezzo);
			adView.StartService();
		}
		super.onResume();
	}
	
	/*
	 * 액티비티 종료..
	 */	
	@Override
	protected void onDestroy() {
		
		// `adMob` is set only outside Korea, hence the null check before `destroy()`.
		if(adMob != null) {
			adMob.destroy();
		}
		super.onDestroy();
	}
	
}
