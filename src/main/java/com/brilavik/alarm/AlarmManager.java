/*
 * Drives one ringing alarm through its lifecycle. alarmStart vibrates, plays the item's sound and
 * starts a one-second polling loop on alarmHandler. After 60 seconds without user action, that
 * loop calls alarmPause, which silences everything, may text or call the configured contacts,
 * stores a higher snooze count and schedules a snooze alarm. alarmStop ends the cycle, disables or
 * reschedules the item and records wake-up statistics. UI changes go out as messages to
 * mainHandler, and alarmPause reads mAlarmItem without a null check, so an item must be set first.
 */
package com.brilavik.alarm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import com.brilavik.common.AlarmItem;
import com.brilavik.common.StatItem;
import com.brilavik.common.Utils;
import com.brilavik.database.DatabaseAdapter;

import java.io.IOException;

@SuppressLint("HandlerLeak")
public class AlarmManager {
	/**
	 * Seconds an alarm may ring before controlAlarm pauses it, compared in milliseconds as 60 *
	 * 1000 = 60000.
	 */
	private final int ALARM_VIBERATION_TIME = 60;
	/**
	 * The snooze button shows while the count is below 5, but alarmPause stops for good only when
	 * the count exceeds 5, so a count of 5 snoozes once more and is stored as 6.
	 */
	private final int ALARM_SNOOZE_MAX_COUNT = 5;

	private final float ALARM_VOLUME = 1.0f;

	private Context mContext = null;
    
    private Handler mainHandler = null;

	private Vibrator mVibrator = null;
	private MediaPlayer mMediaPlayer = null; 
    
	private AlarmItem mAlarmItem = null;
	private int mSnoozeCount = 0;
	/**
	 * Wall-clock time of the last alarmStart, the base for the 60-second ring limit.
	 */
	private long mStartMillis = 0;

    /**
     * OFF when idle, ON while ringing, SNOOZE between a pause and the next start; only ON keeps
     * the polling loop alive.
     */
    private CURRENT_ALARM_MODE curAlarmMode = CURRENT_ALARM_MODE.ALARM_MODE_OFF;
	private TelephonyManager mTelephonyManager = null;
	
	/**
	 * Registered in the constructor for call-state and call-forwarding events; only the ringing
	 * state changes anything.
	 */
	PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
		@Override
		public void onCallForwardingIndicatorChanged(boolean cfi) {
			Log.v("PhoneStateListener", "onCallForwardingIndicatorChanged");
			super.onCallForwardingIndicatorChanged(cfi);
		}
		
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			switch(state) {
			case TelephonyManager.CALL_STATE_RINGING:
				// an incoming call silences the alarm sound
				if(mMediaPlayer != null) {
					mMediaPlayer.stop();
					mMediaPlayer.reset();
				}
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				break;
			case TelephonyManager.CALL_STATE_IDLE:
				break;
			}
			super.onCallStateChanged(state, incomingNumber);
		}
	};

	/**
	 * Each message while ringing checks the timeout and posts another one a second later. If
	 * controlAlarm pauses the alarm, one more message is still posted, but it finds the mode
	 * changed and posts nothing, so the loop ends.
	 */
	Handler alarmHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
			if(curAlarmMode == CURRENT_ALARM_MODE.ALARM_MODE_ON) {
		    	controlAlarm();
				alarmHandler.sendEmptyMessageDelayed(0, 1000);
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Sets up the vibrator, the player and the call listener; aItem may be null here and set
	 * later.
	 */
	public AlarmManager(Context context, Handler haInfo, AlarmItem aItem) {
		mContext = context;
        mainHandler = haInfo;
        mAlarmItem = aItem;
        
		mVibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);

		if(mMediaPlayer == null)
			mMediaPlayer = new MediaPlayer();
		
		mTelephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_FORWARDING_INDICATOR | PhoneStateListener.LISTEN_CALL_STATE);
	}

	private void controlAlarm() {
		long curMillis = System.currentTimeMillis() - mStartMillis;
		// Only the ON branch is reached from alarmHandler, because the loop runs just in that
		// mode.
		if(curAlarmMode == CURRENT_ALARM_MODE.ALARM_MODE_SNOOZE) {
			alarmStart(null);
		} else if(curAlarmMode == CURRENT_ALARM_MODE.ALARM_MODE_ON){
			// Example: a tick at 60001 ms after the start gives 60001 > 60000 and triggers an
			// automatic pause with useroff false.
			if(curMillis > (ALARM_VIBERATION_TIME * 1000))
				alarmPause(false);
		}
	}
	
	public void setAlarmItem(AlarmItem aItem) {
        mAlarmItem = aItem;
	}

	/**
	 * A null item keeps the current mAlarmItem and resets the snooze count to 0. Example: an item
	 * with snoozeCount 2 shows the snooze button (2 < 5) and sends the restart theme (2 > 1). If
	 * it then times out, it is stored with a count of 3.
	 */
	public void alarmStart(AlarmItem aItem) {
		Utils.getInstance().putIntPref(Utils.PREF_ALARM_STATUS, Utils.ALARM_STATUS_PLAYING, mContext);
        
        Message msgKeepScreen = mainHandler.obtainMessage(Utils.MSG_WHAT_KEEP_SCREEN, Utils.KEEPSCREEN, 0);
        mainHandler.sendMessage(msgKeepScreen);

        if(aItem != null) {
        	mAlarmItem = aItem;
        	mSnoozeCount = aItem.snoozeCount;
        } else {
        	mSnoozeCount = 0;
        }

        if(mSnoozeCount < ALARM_SNOOZE_MAX_COUNT) {
        	Message msgSnooze = mainHandler.obtainMessage(Utils.MSG_WHAT_BTN_SNOOZE, View.VISIBLE, 0);
        	mainHandler.sendMessage(msgSnooze);	
        }

        Message msgOff = mainHandler.obtainMessage(Utils.MSG_WHAT_BTN_ALARMOFF, View.VISIBLE, 0);
        mainHandler.sendMessage(msgOff);	

        if(mSnoozeCount > 1) {
        	Message msgThema = mainHandler.obtainMessage(Utils.MSG_WHAT_THEMA, Utils.THEMA_ALARM_RESTART, mSnoozeCount);
        	mainHandler.sendMessage(msgThema);
        }

        // The pattern repeats from index 0 until cancel: 1500 ms off, then 1500 ms on.
        mVibrator.vibrate(new long[] {1500, 1500}, 0);

        Uri alarmUri = getAlarmUri();

        // With no item or an empty sound path only vibration runs; a playback exception is printed
        // and the start goes on.
        if(alarmUri != null) {
        	try {
				playSound(mContext, getAlarmUri());
			}
			catch (Exception e) {
				e.printStackTrace();
			}
        }
        
        // Mode and start time are set before the first tick is posted, so the loop sees ON and
        // measures from now.
        curAlarmMode = CURRENT_ALARM_MODE.ALARM_MODE_ON;
        mStartMillis = System.currentTimeMillis();

		alarmHandler.sendEmptyMessage(0);
	}

	public void alarmPause(boolean useroff) {
		// Contact actions run only on automatic pauses, and at most one per pause. The mother
		// branch runs if enabled and still on standby in preferences; otherwise the boss branch is
		// tried. Setting the preference to CALL_COMPLETE stops either one from repeating on later
		// snoozes.
		if(useroff == false) {
			int momcall = Utils.getInstance().getIntPref(Utils.PREF_ALARM_MOMCALL, Utils.CALL_NONE, mContext);
			int bosscall = Utils.getInstance().getIntPref(Utils.PREF_ALARM_BOSSCALL, Utils.CALL_NONE, mContext);

			if(mAlarmItem.motherCallStatus == AlarmItem.ALARM_ON && momcall == Utils.CALL_STANDBY) {
				if(mAlarmItem.motherMessageStatus == AlarmItem.ALARM_ON) {
					Utils.getInstance().sendMsg(mContext, mAlarmItem.motherPhoneNumber, mAlarmItem.motherMessage); 
					Message msgTextNoti = mainHandler.obtainMessage(Utils.MSG_WHAT_NOTIFICATION, Utils.NOTI_MOTHER, Utils.NOTI_TEXT, mAlarmItem);
					// Notifications are delayed: 10 s after a text, 30 s after a call.
					mainHandler.sendMessageDelayed(msgTextNoti, 10000L);
				}
				Utils.getInstance().callPhone(mContext, mAlarmItem.motherPhoneNumber);
				Utils.getInstance().putIntPref(Utils.PREF_ALARM_MOMCALL, Utils.CALL_COMPLETE, mContext);

		    	Message msgThema = mainHandler.obtainMessage(Utils.MSG_WHAT_THEMA, Utils.THEMA_ALARM_PAUSE, 0);
		    	mainHandler.sendMessage(msgThema);

				Message msgCallNoti = mainHandler.obtainMessage(Utils.MSG_WHAT_NOTIFICATION, Utils.NOTI_MOTHER, Utils.NOTI_CALL, mAlarmItem);
				mainHandler.sendMessageDelayed(msgCallNoti, 30000L);
			} else if(mAlarmItem.bossCallStatus == AlarmItem.ALARM_ON && bosscall == Utils.CALL_STANDBY) {
				Utils.getInstance().sendMsg(mContext, mAlarmItem.bossPhoneNumber, mAlarmItem.bossMessage); 
				Utils.getInstance().putIntPref(Utils.PREF_ALARM_BOSSCALL, Utils.CALL_COMPLETE, mContext);

		    	Message msgThema = mainHandler.obtainMessage(Utils.MSG_WHAT_THEMA, Utils.THEMA_ALARM_PAUSE, 0);
		    	mainHandler.sendMessage(msgThema);

				Message msgTextNoti = mainHandler.obtainMessage(Utils.MSG_WHAT_NOTIFICATION, Utils.NOTI_BOSS, Utils.NOTI_TEXT, mAlarmItem);
				mainHandler.sendMessageDelayed(msgTextNoti, 10000L);
			}
		}
    	
		// Past the snooze limit, a pause turns into a final automatic stop.
		if(mSnoozeCount > ALARM_SNOOZE_MAX_COUNT) {
			alarmStop(false);			
		} else {
			if(mVibrator != null)
				mVibrator.cancel();
			if(mMediaPlayer != null) {
				mMediaPlayer.stop();
				mMediaPlayer.reset();			
			}
			
			Utils.getInstance().putIntPref(Utils.PREF_ALARM_STATUS, Utils.ALARM_STATUS_SNOOZE, mContext);
	        curAlarmMode = CURRENT_ALARM_MODE.ALARM_MODE_SNOOZE;

	    	Message msgThema = mainHandler.obtainMessage(Utils.MSG_WHAT_THEMA, Utils.THEMA_ALARM_PAUSE, 0);
	    	mainHandler.sendMessage(msgThema);

	    	Message msgSnooze = mainHandler.obtainMessage(Utils.MSG_WHAT_BTN_SNOOZE, View.GONE, 0);
			mainHandler.sendMessage(msgSnooze);	
	
			DatabaseAdapter dbAdapter = new DatabaseAdapter(mContext);
	
			// The new count is saved first, and the snooze alarm is scheduled only if the database
			// update succeeds.
			mAlarmItem.snoozeCount = mSnoozeCount + 1;
			
			if(dbAdapter.updateData(mAlarmItem) == true) {
				Utils.getInstance().addSnoozeAlarm(mContext, mAlarmItem);
			}
		}
	}

	/**
	 * Silences the alarm, resets it, sets the mode to OFF and hides both buttons; the database and
	 * statistics steps run only when an item is set.
	 */
	public void alarmStop(boolean useroff) {
		if(mVibrator != null)
			mVibrator.cancel();

		if(mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.reset();			
		}

		Utils.getInstance().resetAlarm(mContext);
		curAlarmMode = CURRENT_ALARM_MODE.ALARM_MODE_OFF;

    	Message msgSnooze = mainHandler.obtainMessage(Utils.MSG_WHAT_BTN_SNOOZE, View.GONE, 0);
		mainHandler.sendMessage(msgSnooze);	

    	Message msgOff = mainHandler.obtainMessage(Utils.MSG_WHAT_BTN_ALARMOFF, View.GONE, 0);
		mainHandler.sendMessage(msgOff);	

    	Message msgThema = mainHandler.obtainMessage(Utils.MSG_WHAT_THEMA, Utils.THEMA_ALARM_OFF, mSnoozeCount);
    	mainHandler.sendMessage(msgThema);
    	
		if(mAlarmItem != null) {
			DatabaseAdapter dbAdapter = new DatabaseAdapter(mContext);
			// A one-time item is switched off and saved. A repeating item is deleted and inserted
			// again with count 0 and status ON, takes the highest id as its new alarmId, and is
			// scheduled again. If the delete or the insert fails, it is not rescheduled.
			if(mAlarmItem.repeat == AlarmItem.NOREPEAT) {
				Utils.getInstance().offAlarm(mContext, mAlarmItem.alarmId);
				mAlarmItem.alarmStatus = AlarmItem.ALARM_OFF;
				mAlarmItem.snoozeCount = 0;
				dbAdapter.updateData(mAlarmItem);

				Message msgList = mainHandler.obtainMessage(Utils.MSG_WHAT_LISTREFRESH, 0, 0);
				mainHandler.sendMessage(msgList);	
			} else {
				if(dbAdapter.deleteData(mAlarmItem.alarmId) == true) {
					mAlarmItem.snoozeCount = 0;
					mAlarmItem.alarmStatus = AlarmItem.ALARM_ON;
					Utils.getInstance().offAlarm(mContext, mAlarmItem.alarmId);
					if(dbAdapter.insertData(mAlarmItem) == true) {
						mAlarmItem.alarmId = dbAdapter.getMaxId();
						Utils.getInstance().onAlarm(mContext, mAlarmItem);
					}
				}
			}

			// A user stop records the current time as the wake time; an automatic stop records 0.
			if(useroff)
				saveStatisticsWakeTime(Utils.getInstance().getCurrentTime());
			else
				saveStatisticsWakeTime(0);
			
			// Cleared only after the statistics are saved, since saveStatisticsWakeTime reads
			// mAlarmItem.
			mSnoozeCount = 0;
			mAlarmItem = null;
			
	        Message msgKeepScreen = mainHandler.obtainMessage(Utils.MSG_WHAT_KEEP_SCREEN, Utils.CLEARKEEPSCREEN, 0);
	        mainHandler.sendMessage(msgKeepScreen);
		}
	}

	/**
	 * Keeps one statistics row per date: inserted if absent, and overwritten only while its stored
	 * wake time is 0. So a user stop can fill in an earlier automatic 0, but a wake time already
	 * recorded is kept.
	 */
	private void saveStatisticsWakeTime(int sWakeTime) {
		DatabaseAdapter dbAdapter = new DatabaseAdapter(mContext);
		String sAlarmDate = Utils.getInstance().getStringStatDate();
		int sAlarmTime = mAlarmItem.alarmTime;
		int sAlarmType = Utils.getInstance().getAlarmType(mAlarmItem);
		StatItem recordItem = new StatItem(0, sAlarmDate, sAlarmTime, sAlarmType, sWakeTime); 
		StatItem dbItem = dbAdapter.statSelectStatItemFromYYYYMMDD(sAlarmDate);
		if(dbItem == null) {
			dbAdapter.statInsertData(recordItem);
	        Message msgStat = mainHandler.obtainMessage(Utils.MSG_WHAT_STAT_REFRESH, 0, 0);
	        mainHandler.sendMessage(msgStat);
		} else {
			if(dbItem.waketime == 0) {
				dbAdapter.statUpdateData(recordItem);
				Message msgStat = mainHandler.obtainMessage(Utils.MSG_WHAT_STAT_REFRESH, 0, 0);
				mainHandler.sendMessage(msgStat);
			}
		}
	}
	
	private Uri getAlarmUri() {
		Uri result = null;

		if(mAlarmItem != null) {
			if(mAlarmItem.alarmSoundPath.length() > 0) {
				result = Uri.parse(mAlarmItem.alarmSoundPath);
			}
		}
		
        return result;

	}

	private void playSound(Context context, Uri alert) throws Exception {
		try {
			mMediaPlayer.setDataSource(context, alert);
			final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

			// Nothing plays when the alarm stream volume is 0; vibration still runs.
			if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != 0) {
				mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
				
				mMediaPlayer.setVolume(ALARM_VOLUME, ALARM_VOLUME);
				
				// Looping keeps the sound going until a pause, a stop or an incoming call stops
				// the player.
				mMediaPlayer.setLooping(true);
				
				mMediaPlayer.prepare();
				mMediaPlayer.start();	
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
    }

	/**
	 * True while ringing or snoozing.
	 */
	public boolean checkAlarmOn() {
		if(curAlarmMode == CURRENT_ALARM_MODE.ALARM_MODE_OFF)
			return false;
		else
			return true;
	}
	
	enum CURRENT_ALARM_MODE {
		ALARM_MODE_OFF,
		ALARM_MODE_ON,
		ALARM_MODE_SNOOZE
	}	
}
