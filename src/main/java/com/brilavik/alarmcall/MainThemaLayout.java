/*
 * Turns a FrameLayout into an alarm clock screen that shows one of four panels: coloured tiles, a
 * call animation, a user photo or the weather. The panel is picked by setThema. initLayout must
 * run before anything else. It inflates the views, loads the four tile colour arrays, starts a
 * clock redraw that repeats every ten seconds through timeHandler, and applies the stored theme
 * through initThema. Several Handlers, bound to the looper of the thread that builds the view,
 * drive the tile fade-in, the colour toggling and the edit-button blink. Touching the time area
 * switches the digits to the next alarm found by setNextAlarm and reports the touch to the
 * caller's Handler. Weather is fetched by an AsyncTask, parsed from XML and shown by setWeather,
 * which also caches the latest values in preferences.
 */
package com.brilavik.alarmcall;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilavik.common.AlarmItem;
import com.brilavik.common.Utils;
import com.brilavik.database.DatabaseAdapter;
import com.brilavik.weather.KMATodayWeather;
import com.brilavik.weather.KMAWeatherHttpClient;
import com.brilavik.weather.KMAWeatherItem;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class MainThemaLayout extends FrameLayout{
	/**
	 * Condition codes shared by setWeather, getCondition and the parsed KMATodayWeather.
	 * CONDITION_WAIT (-1) tells setWeather to show the cached values rather than a fresh reading,
	 * and CONDITION_NETWORK_ERROR is what a parse with no data yields.
	 */
	private final int CONDITION_WAIT = -1;
	private final int CONDITION_SUN = 0;
	private final int CONDITION_RAIN = 1;
	private final int CONDITION_CLOUD = 2;
	private final int CONDITION_SNOW = 3;
	private final int CONDITION_NETWORK_ERROR = 4;
	
	// 날씨 유효 시간
	private final int WEATHER_LOAD_DURATION = 600;
	
	private ImageView imgTimeHourTen = null;
	private ImageView imgTimeHourOne = null;
	private ImageView imgTimeDot = null;
	private ImageView imgTimeMinuteTen = null;
	private ImageView imgTimeMinuteOne = null;
	
	private LinearLayout layoutMainDefault = null;
	private FrameLayout layoutMainCall = null;
	private FrameLayout layoutMainUser = null;
	private FrameLayout layoutMainWeather = null;
	
	private LinearLayout layoutTime = null;
	private ImageView imgAmPm = null;
	private TextView tvAmPm = null;
	private ImageView imgDayOfWeek = null;
	private TextView tvDayOfWeek = null;
	private ImageView imgLine1 = null;
	private ImageView imgLine2 = null;
	
	/**
	 * Twenty tiles whose positions match the positions read from the four colour TypedArrays.
	 * imgIcon[0] also takes clicks and blinks together with the edit button.
	 */
	private ImageView[] imgIcon = null;
	/**
	 * am1/pm1 hold the base tile colours and am2/pm2 the alternate set that defaultImageChange
	 * swaps in. The morning or evening set is chosen by Utils.checkMorning each time tiles are
	 * recoloured.
	 */
	private TypedArray listOfColors_am1 = null;
	private TypedArray listOfColors_am2 = null;
	private TypedArray listOfColors_pm1 = null;
	private TypedArray listOfColors_pm2 = null;
	/**
	 * Marks tiles already picked during the intro, so introAnimationController does not reveal the
	 * same tile twice.
	 */
	private boolean[] listOfIconAni = null;
	
	private ImageView imgCallAnimation = null;
	private TextView tvCallMsg = null;
	private TextView tvCallNumber = null;
	
	private ImageView imgUserThema = null;
	private ImageView imgThemaEdit = null;
	
	private ImageView imgThemaEditWeather = null;
	private FrameLayout layoutWeather = null;
	private ImageView imgWeather = null;
	private TextView tvWeatherTemp = null;
	private TextView tvWeatherCityName = null;
	private TextView tvWeatherMsg = null;
	
	private Context mContext = null;
	
	/**
	 * nextAlarmTime holds minutes since midnight, or -1 when no alarm is on. nextAlarmWeekOfDay is
	 * a Calendar DAY_OF_WEEK value from 1 to 7. nextAlarmIcon is the index that getNextAlarmIcon
	 * maps to a drawable.
	 */
	private int nextAlarmTime = -1;
	private int nextAlarmWeekOfDay = -1;
	private int nextAlarmIcon = 0;
	
	/**
	 * True while a finger is down on the time area. showTime then skips its current-time and
	 * user-theme cases, so the ten-second tick does not overwrite the next-alarm digits.
	 */
	public boolean isShowAlarmTime = false;
	
	/**
	 * Intro timing state. visibleIconCount counts the revealed tiles and fadeDuration is each
	 * tile's fade length. fadeAccelerate is the delay before the next tile; it shrinks by
	 * decreaseMillis times the count and never drops below fadeMinDuration. THEMA_DEFAULT_INTRO
	 * resets all of them.
	 */
	private int visibleIconCount = 0;
	private long fadeDuration = 600;
	private long fadeAccelerate = 300;
	private long fadeMinDuration = 50;
	private long decreaseMillis = 5;
	
	/**
	 * Read by initThema when a user theme is selected. THEMA_USER_CUSTOM decodes one of the two
	 * photos, chosen by checkMorning at that moment.
	 */
	private String amPhotoPath = null;
	private String pmPhotoPath = null;
	
	/**
	 * The clock mode that timeHandler and touch release redraw. Every setThema case overwrites it.
	 */
	private CLOCK_TYPE clockType = CLOCK_TYPE.CLOCK_CURRENT_TIME;
	
	
	/**
	 * isDefaultAnimation stops the intro from restarting and keeps the defaultImageHandler loop
	 * alive; THEMA_DEFAULT_NORMAL clears it. animationIndex records which colour set (0 base, 1
	 * alternate) is currently shown.
	 */
	private boolean isDefaultAnimation = false;
	private int animationIndex = 0;
	
	private OnClickListener mOnClickListener = null;
	/**
	 * The caller's Handler, which receives MSG_WHAT_ALARMICON and MSG_WHAT_TOUCHACTION messages
	 * from setNextAlarm and the touch listener.
	 */
	private Handler mainHandler = null;
	
	
	/**
	 * Both constructors only pass through to FrameLayout. No child views exist until initLayout
	 * runs, and every other method uses the views it looks up.
	 */
	public MainThemaLayout(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public MainThemaLayout(Context context) {
		super(context);
	}

	
	/**
	 * Wires the screen. It stores the context, listener and Handler, inflates the layout, looks up
	 * the views, hides the tiles, loads the colour arrays, starts the clock tick, attaches the
	 * listeners and finally applies the stored theme.
	 */
	public void initLayout(Context context, OnClickListener listener, Handler handler) {
		mContext = context;
		mOnClickListener = listener;
		mainHandler = handler;
		
        // Inflating with this view as the root makes the inflated children part of this layout, so
        // the findViewById calls below search them.
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_alarm_thema, this);
        
        imgTimeHourTen = (ImageView) findViewById(R.id.imgTimeHourTen);
		imgTimeHourOne = (ImageView) findViewById(R.id.imgTimeHourOne);
        imgTimeDot = (ImageView) findViewById(R.id.imgTimeDot);
        imgTimeMinuteTen = (ImageView) findViewById(R.id.imgTimeMinuteTen);
        imgTimeMinuteOne = (ImageView) findViewById(R.id.imgTimeMinuteOne);
        
        layoutMainDefault = (LinearLayout) findViewById(R.id.layoutMainDefault);
        layoutMainCall = (FrameLayout) findViewById(R.id.layoutMainCall);
        layoutMainUser = (FrameLayout) findViewById(R.id.layoutMainUser);
        layoutMainWeather = (FrameLayout) findViewById(R.id.layoutMainWeather);
        
        layoutTime = (LinearLayout) findViewById(R.id.layoutTime);	
        imgAmPm = (ImageView) findViewById(R.id.imgAmPm);
        tvAmPm = (TextView) findViewById(R.id.tvAmPm);
        imgDayOfWeek = (ImageView) findViewById(R.id.imgDayOfWeek);
        tvDayOfWeek = (TextView) findViewById(R.id.tvDayOfWeek);
        imgLine1 = (ImageView) findViewById(R.id.imgLine1);
        imgLine2 = (ImageView) findViewById(R.id.imgLine2);
        
        imgCallAnimation = (ImageView) findViewById(R.id.imgCallAnimation);
        tvCallMsg = (TextView) findViewById(R.id.tvCallMsg);
        tvCallNumber = (TextView) findViewById(R.id.tvCallNumber);
        
        imgUserThema = (ImageView) findViewById(R.id.imgUserThema);
        imgThemaEdit = (ImageView) findViewById(R.id.imgThemaEdit);
        imgThemaEditWeather = (ImageView) findViewById(R.id.imgThemaEditWeather);
        layoutWeather = (FrameLayout) findViewById(R.id.layoutThemaMsg);
        imgWeather = (ImageView) findViewById(R.id.imgWeather);
        tvWeatherMsg = (TextView) findViewById(R.id.tvWeatherMsg);
        tvWeatherTemp = (TextView) findViewById(R.id.tvWeatherTemp);
        tvWeatherCityName = (TextView) findViewById(R.id.tvWeatherCityName);
        
        // The tile array length (20) drives every tile loop in this class. Tile i takes colour i
        // from the colour arrays.
        imgIcon = new ImageView[20];
        imgIcon[0] = (ImageView) findViewById(R.id.imgAni1);
        imgIcon[1] = (ImageView) findViewById(R.id.imgAni2);
        imgIcon[2] = (ImageView) findViewById(R.id.imgAni3);
        imgIcon[3] = (ImageView) findViewById(R.id.imgAni4);
        imgIcon[4] = (ImageView) findViewById(R.id.imgAni5);
        imgIcon[5] = (ImageView) findViewById(R.id.imgAni6);
        imgIcon[6] = (ImageView) findViewById(R.id.imgAni7);
        imgIcon[7] = (ImageView) findViewById(R.id.imgAni8);
        imgIcon[8] = (ImageView) findViewById(R.id.imgAni9);
        imgIcon[9] = (ImageView) findViewById(R.id.imgAni10);
        imgIcon[10] = (ImageView) findViewById(R.id.imgAni11);
        imgIcon[11] = (ImageView) findViewById(R.id.imgAni12);
        imgIcon[12] = (ImageView) findViewById(R.id.imgAni13);
        imgIcon[13] = (ImageView) findViewById(R.id.imgAni14);
        imgIcon[14] = (ImageView) findViewById(R.id.imgAni15);
        imgIcon[15] = (ImageView) findViewById(R.id.imgAni16);
        imgIcon[16] = (ImageView) findViewById(R.id.imgAni17);
        imgIcon[17] = (ImageView) findViewById(R.id.imgAni18);
        imgIcon[18] = (ImageView) findViewById(R.id.imgAni19);
        imgIcon[19] = (ImageView) findViewById(R.id.imgAni20);
        
        // Tiles start hidden. The intro fades them in one by one; the normal and animation themes
        // make them visible at once.
        for (int i = 0; i < imgIcon.length; i++){
        	imgIcon[i].setVisibility(View.INVISIBLE);
        }
        
        listOfIconAni = new boolean[20];
        for (int i = 0; i < listOfIconAni.length; i++){
        	listOfIconAni[i] = false;
        }
        
        Resources res = getResources();
        // The TypedArrays stay open for the life of the view, because they are read again on every
        // recolour.
        listOfColors_am1 = res.obtainTypedArray(R.array.colors_am_1);
        listOfColors_am2 = res.obtainTypedArray(R.array.colors_am_2);
        listOfColors_pm1 = res.obtainTypedArray(R.array.colors_pm_1);
        listOfColors_pm2 = res.obtainTypedArray(R.array.colors_pm_2);
        
        // Starts the clock loop: one redraw now, then one every ten seconds, as each tick
        // schedules the next.
        timeHandler.sendEmptyMessage(0);
        
        // The same listener serves several views, so the caller has to tell them apart by the View
        // it receives.
        imgThemaEdit.setOnClickListener(mOnClickListener);
        imgThemaEditWeather.setOnClickListener(mOnClickListener);
        imgIcon[0].setOnClickListener(mOnClickListener);
        // The time area takes raw touches rather than clicks, so press, move and release can each
        // be reported.
        layoutTime.setOnTouchListener(mOnTouchListener);
        layoutMainWeather.setOnClickListener(mOnClickListener);
        tvWeatherCityName.setOnClickListener(mOnClickListener);
        
        // Called last, because setThema relies on the views, the tile array and the colour arrays
        // set up above.
        initThema();
	}
	
	/**
	 * A stored theme id above 0 counts as a user theme. The default 0 means none is selected.
	 */
	public boolean checkUserThema() {
		SharedPreferences pref = mContext.getSharedPreferences(Utils.PREFERENCES, Context.MODE_PRIVATE);
    	int selectedID = pref.getInt(Utils.PREF_SELECTED_THEMA_ID, 0);
    	
    	if (selectedID > 0) return true;
		return false;
	}
	
	public boolean checkWeatherThema() {
		return false;
	}
	
	/**
	 * Picks the screen from preferences. A selected user theme loads its two photo paths, draws
	 * the clock in user style and shows the photo panel. Otherwise the current-time clock is drawn
	 * with a default theme. The clock is drawn before setThema because setThema itself does not
	 * redraw the digits.
	 */
	public void initThema() {
		SharedPreferences pref = mContext.getSharedPreferences(Utils.PREFERENCES, Context.MODE_PRIVATE);
    	if (checkUserThema()) {
    		// The paths must be loaded before setThema(THEMA_USER_CUSTOM), which decodes one of
    		// them; an empty string is the default when nothing is stored.
    		amPhotoPath = pref.getString(Utils.PREF_USER_THEMA_AM_PATH, "");
    		pmPhotoPath = pref.getString(Utils.PREF_USER_THEMA_PM_PATH, "");
    		showTime(CLOCK_TYPE.CLOCK_USER_THEMA);
    		setThema(THEMA.THEMA_USER_CUSTOM);
    	}
    	else if (checkWeatherThema()) {
    		showTime(CLOCK_TYPE.CLOCK_CURRENT_TIME);
    		setThema(THEMA.THEMA_WEATHER_DEFAULT);
    	}
    	else  {
    		showTime(CLOCK_TYPE.CLOCK_CURRENT_TIME);
    		setThema(THEMA.THEMA_DEFAULT_NORMAL);
    	}
	}
	
	/**
	 * callType 1 and 2 show the static call images without starting their animation. Any other
	 * value restores the stored theme through initThema.
	 */
	public void initPauseThema(int callType) {
		if (callType == 1) {
			setThema(THEMA.THEMA_MOTHER_PAUSE);
		}
		else if (callType == 2) {
			setThema(THEMA.THEMA_BOSS_PAUSE);
		}
		else {
			initThema();
		}
	}
	
	public void showTime() {
		showTime(clockType);
	}
	/**
	 * Draws the five digit images and the am/pm and weekday labels for the given mode. Each case
	 * passes its own style number (1, 2 or 3) to the Utils image lookups and uses its own label
	 * colour and icons.
	 */
	public void showTime(CLOCK_TYPE type) {
		switch(type) {
		case CLOCK_CURRENT_TIME:
			// Skipped while the time area is held, so the next-alarm digits stay up until release.
			if (!isShowAlarmTime) {
				imgTimeHourTen.setImageResource(Utils.getInstance().getIdHourTen(1));
				imgTimeHourOne.setImageResource(Utils.getInstance().getIdHourOne(1));
				imgTimeDot.setImageResource(Utils.getInstance().getIdDot(1));
				imgTimeMinuteTen.setImageResource(Utils.getInstance().getIdMinuteTen(1));
				imgTimeMinuteOne.setImageResource(Utils.getInstance().getIdMinuteOne(1));

				if (tvAmPm != null) {
					tvAmPm.setText(Utils.getInstance().getStringAmPm());
					tvAmPm.setTextColor(getResources().getColor(R.color.font_clock_normal));
				}
				if (tvDayOfWeek != null) {
					tvDayOfWeek.setText(Utils.getInstance().getStringEnglishDayOfWeek());
					tvDayOfWeek.setTextColor(getResources().getColor(R.color.font_clock_normal));
				}
				
				imgAmPm.setImageResource(R.drawable.icon_clock);
				imgDayOfWeek.setImageResource(R.drawable.icon_calender);
			}
			
			break;
		case CLOCK_NEXT_ALARM:
			// With no alarm (-1) nothing is redrawn and the previous digits remain. Example: 810
			// minutes gives (810 / 60) % 12 = 1, shown as 0 and 1, and 810 % 60 = 30, shown as 3
			// and 0, so 01:30. Midnight (0) gives hour 0, which becomes 12.
			if (nextAlarmTime >= 0) {
				int hour = (nextAlarmTime / 60) % 12;
				if (hour == 0) hour = 12;
				
				imgTimeHourTen.setImageResource(Utils.getInstance().getIdFromNumber(hour / 10, 2));
				imgTimeHourOne.setImageResource(Utils.getInstance().getIdFromNumber(hour % 10, 2));
				imgTimeDot.setImageResource(Utils.getInstance().getIdDot(2));
				imgTimeMinuteTen.setImageResource(Utils.getInstance().getIdFromNumber((nextAlarmTime % 60) / 10, 2));
				imgTimeMinuteOne.setImageResource(Utils.getInstance().getIdFromNumber((nextAlarmTime % 60) % 10, 2));
				
				if (tvAmPm != null) {
					tvAmPm.setText(Utils.getInstance().getStringAmPmFromMinutes(nextAlarmTime));
					tvAmPm.setTextColor(getResources().getColor(R.color.font_clock_tab));
				}
				if (tvDayOfWeek != null) {
					tvDayOfWeek.setText(Utils.getInstance().getStringEnglishDayOfWeek(nextAlarmWeekOfDay));
					tvDayOfWeek.setTextColor(getResources().getColor(R.color.font_clock_tab));
				}
					
				
				imgAmPm.setImageResource(R.drawable.icon_clock_p);
				imgDayOfWeek.setImageResource(R.drawable.icon_calender_p);
			}
			break;
		case CLOCK_USER_THEMA:
			if (!isShowAlarmTime) {
				imgTimeHourTen.setImageResource(Utils.getInstance().getIdHourTen(3));
				imgTimeHourOne.setImageResource(Utils.getInstance().getIdHourOne(3));
				imgTimeDot.setImageResource(Utils.getInstance().getIdDot(3));
				imgTimeMinuteTen.setImageResource(Utils.getInstance().getIdMinuteTen(3));
				imgTimeMinuteOne.setImageResource(Utils.getInstance().getIdMinuteOne(3));
				
				if (tvAmPm != null) {
					tvAmPm.setText(Utils.getInstance().getStringAmPm());
					tvAmPm.setTextColor(getResources().getColor(R.color.font_clock_user));
				}
				if (tvDayOfWeek != null) {
					tvDayOfWeek.setText(Utils.getInstance().getStringEnglishDayOfWeek());
					tvDayOfWeek.setTextColor(getResources().getColor(R.color.font_clock_user));
				}
					
				
				imgAmPm.setImageResource(R.drawable.icon_clock_w);
				imgDayOfWeek.setImageResource(R.drawable.icon_calender_w);
			}
			break;
		}
	}
	
	/**
	 * Shows the message text and formats the second label as the name followed by the number in
	 * parentheses.
	 */
	public void setCallMessage(String callMsg, String callName, String callNumber) {
		tvCallMsg.setText(callMsg);
		tvCallNumber.setText(callName + "(" + callNumber + ")");
	}
	
	/**
	 * Each case sets clockType, shows exactly one of the four panels and hides the other three,
	 * then restyles the labels, icons and divider lines. The digits are not redrawn here; the next
	 * timeHandler tick or showTime call draws them in the new clockType.
	 */
	public void setThema(THEMA idxThema){
		
		switch(idxThema) {
			case THEMA_DEFAULT_INTRO:
				clockType = CLOCK_TYPE.CLOCK_CURRENT_TIME;
				layoutMainDefault.setVisibility(View.VISIBLE);
				layoutMainCall.setVisibility(View.GONE);
				layoutMainUser.setVisibility(View.GONE);
				layoutMainWeather.setVisibility(View.GONE);
				tvAmPm.setTextColor(Color.GRAY);
				tvDayOfWeek.setTextColor(Color.GRAY);
				imgAmPm.setImageResource(R.drawable.icon_clock);
				imgDayOfWeek.setImageResource(R.drawable.icon_calender);
				imgLine1.setBackgroundColor(getResources().getColor(R.color.line_clock_default));
				imgLine1.setVisibility(View.VISIBLE);
				imgLine2.setVisibility(View.VISIBLE);
				
				// The intro runs only while isDefaultAnimation is false. It resets the timing,
				// hides every tile and gives it its base colour, then starts the reveal chain.
				// fadeDuration becomes 800 here instead of the initial 600.
				if (!isDefaultAnimation) {
					isDefaultAnimation = true;
					visibleIconCount = 0;

					fadeDuration = 800;
					fadeAccelerate = 300;
					fadeMinDuration = 50;
					decreaseMillis = 5;
					
					for (int i = 0; i < imgIcon.length; i++){
						listOfIconAni[i] = false;
						imgIcon[i].setVisibility(View.INVISIBLE);
						if (Utils.getInstance().checkMorning()) {
							imgIcon[i].setBackgroundColor(listOfColors_am1.getColor(i, 0));
						}
						else {
							imgIcon[i].setBackgroundColor(listOfColors_pm1.getColor(i, 0));
						}
					}
					// Starts the reveal chain: each controller message reveals one tile and
					// schedules the next until all twenty are shown.
					introAnimationController.sendEmptyMessage(0);
				}
				break;
			case THEMA_DEFAULT_NORMAL:
				clockType = CLOCK_TYPE.CLOCK_CURRENT_TIME;
				layoutMainDefault.setVisibility(View.VISIBLE);
				layoutMainCall.setVisibility(View.GONE);
				layoutMainUser.setVisibility(View.GONE);
				layoutMainWeather.setVisibility(View.GONE);
				tvAmPm.setTextColor(Color.GRAY);
				tvDayOfWeek.setTextColor(Color.GRAY);
				imgAmPm.setImageResource(R.drawable.icon_clock);
				imgDayOfWeek.setImageResource(R.drawable.icon_calender);
				imgLine1.setBackgroundColor(getResources().getColor(R.color.line_clock_default));
				imgLine1.setVisibility(View.VISIBLE);
				imgLine2.setVisibility(View.VISIBLE);
				
				// Clearing the flag ends the defaultImageHandler loop at its next tick and allows
				// a later intro or animation theme to start again.
				isDefaultAnimation = false;
				for (int i = 0; i < imgIcon.length; i++){
					imgIcon[i].setVisibility(View.VISIBLE);
					if (Utils.getInstance().checkMorning()) {
						imgIcon[i].setBackgroundColor(listOfColors_am1.getColor(i, 0));
					}
					else {
						imgIcon[i].setBackgroundColor(listOfColors_pm1.getColor(i, 0));
					}
				}
				break;
			case THEMA_DEFAULT_ANIMATION:
				// Tiles appear at once. Their colours are then swapped every 200 ms by
				// defaultImageHandler.
				for (int i = 0; i < imgIcon.length; i++){
					imgIcon[i].setVisibility(View.VISIBLE);
				}
				clockType = CLOCK_TYPE.CLOCK_CURRENT_TIME;
				layoutMainDefault.setVisibility(View.VISIBLE);
				layoutMainCall.setVisibility(View.GONE);
				layoutMainUser.setVisibility(View.GONE);
				layoutMainWeather.setVisibility(View.GONE);
				tvAmPm.setTextColor(Color.GRAY);
				tvDayOfWeek.setTextColor(Color.GRAY);
				imgAmPm.setImageResource(R.drawable.icon_clock);
				imgDayOfWeek.setImageResource(R.drawable.icon_calender);
				imgLine1.setBackgroundColor(getResources().getColor(R.color.line_clock_default));
				imgLine1.setVisibility(View.VISIBLE);
				imgLine2.setVisibility(View.VISIBLE);
				
				// The loop is started only when it is not already running, so repeated calls do
				// not queue a second chain that would double the swap rate.
				if (!isDefaultAnimation) {
					isDefaultAnimation = true;
					defaultImageHandler.sendEmptyMessage(0);
				}
				break;
			case THEMA_MOTHER_ANIMATION:
				clockType = CLOCK_TYPE.CLOCK_CURRENT_TIME;
				layoutMainDefault.setVisibility(View.GONE);
				layoutMainCall.setVisibility(View.VISIBLE);
				layoutMainUser.setVisibility(View.GONE);
				layoutMainWeather.setVisibility(View.GONE);
				tvAmPm.setTextColor(Color.GRAY);
				tvDayOfWeek.setTextColor(Color.GRAY);
				imgAmPm.setImageResource(R.drawable.icon_clock);
				imgDayOfWeek.setImageResource(R.drawable.icon_calender);
				imgLine1.setBackgroundColor(getResources().getColor(R.color.line_clock_default));
				imgLine1.setVisibility(View.VISIBLE);
				imgLine2.setVisibility(View.VISIBLE);
				
				// The cast requires the mother_ani resource to be an animation-list, because only
				// that yields an AnimationDrawable from getBackground.
				imgCallAnimation.setBackgroundResource(R.drawable.mother_ani);
				AnimationDrawable _ani = (AnimationDrawable) imgCallAnimation.getBackground();
				_ani.start();
				break;
			case THEMA_BOSS_ANIMATION:
				clockType = CLOCK_TYPE.CLOCK_CURRENT_TIME;
				layoutMainDefault.setVisibility(View.GONE);
				layoutMainCall.setVisibility(View.VISIBLE);
				layoutMainUser.setVisibility(View.GONE);
				layoutMainWeather.setVisibility(View.GONE);
				tvAmPm.setTextColor(Color.GRAY);
				tvDayOfWeek.setTextColor(Color.GRAY);
				imgAmPm.setImageResource(R.drawable.icon_clock);
				imgDayOfWeek.setImageResource(R.drawable.icon_calender);
				imgLine1.setBackgroundColor(getResources().getColor(R.color.line_clock_default));
				imgLine1.setVisibility(View.VISIBLE);
				imgLine2.setVisibility(View.VISIBLE);
				
				imgCallAnimation.setBackgroundResource(R.drawable.boss_ani);
				AnimationDrawable _ani2 = (AnimationDrawable) imgCallAnimation.getBackground();
				_ani2.start();
				break;
			// Photo theme. Labels and icons turn white, the second line is hidden but keeps its
			// space (INVISIBLE), and the photo matching the time of day is decoded and shown.
			case THEMA_USER_CUSTOM:
				clockType = CLOCK_TYPE.CLOCK_USER_THEMA;
				layoutMainDefault.setVisibility(View.GONE);
				layoutMainCall.setVisibility(View.GONE);
				layoutMainUser.setVisibility(View.VISIBLE);
				layoutMainWeather.setVisibility(View.GONE);
				
				tvAmPm.setTextColor(Color.WHITE);
				tvDayOfWeek.setTextColor(Color.WHITE);
				imgAmPm.setImageResource(R.drawable.icon_clock_w);
				imgDayOfWeek.setImageResource(R.drawable.icon_calender_w);
				imgLine1.setBackgroundColor(getResources().getColor(R.color.line_clock_userthema));
				imgLine1.setVisibility(View.VISIBLE);
				imgLine2.setVisibility(View.INVISIBLE);
				
				Bitmap bitmap = Utils.getInstance().getBitmapDecodeFromPathWithOption(
						Utils.getInstance().checkMorning() ? amPhotoPath : pmPhotoPath, 1);
				imgUserThema.setImageBitmap(bitmap);
				// The edit-button and imgIcon[0] blink begins one second after the photo is set.
				editAnimationHandler.sendEmptyMessageDelayed(0, 1000);
				break;
			case THEMA_MOTHER_PAUSE:
				clockType = CLOCK_TYPE.CLOCK_CURRENT_TIME;
				layoutMainDefault.setVisibility(View.GONE);
				layoutMainCall.setVisibility(View.VISIBLE);
				layoutMainUser.setVisibility(View.GONE);
				layoutMainWeather.setVisibility(View.GONE);
				tvAmPm.setTextColor(Color.GRAY);
				tvDayOfWeek.setTextColor(Color.GRAY);
				imgAmPm.setImageResource(R.drawable.icon_clock);
				imgDayOfWeek.setImageResource(R.drawable.icon_calender);
				imgLine1.setBackgroundColor(getResources().getColor(R.color.line_clock_default));
				imgLine1.setVisibility(View.VISIBLE);
				imgLine2.setVisibility(View.VISIBLE);
				// The pause themes set a still image as the background and start no animation.
				imgCallAnimation.setBackgroundResource(R.drawable.alarm_mom);
				break;
			case THEMA_BOSS_PAUSE:
				clockType = CLOCK_TYPE.CLOCK_CURRENT_TIME;
				layoutMainDefault.setVisibility(View.GONE);
				layoutMainCall.setVisibility(View.VISIBLE);
				layoutMainUser.setVisibility(View.GONE);
				layoutMainWeather.setVisibility(View.GONE);
				tvAmPm.setTextColor(Color.GRAY);
				tvDayOfWeek.setTextColor(Color.GRAY);
				imgAmPm.setImageResource(R.drawable.icon_clock);
				imgDayOfWeek.setImageResource(R.drawable.icon_calender);
				imgLine1.setBackgroundColor(getResources().getColor(R.color.line_clock_default));
				imgLine1.setVisibility(View.VISIBLE);
				imgLine2.setVisibility(View.VISIBLE);
				imgCallAnimation.setBackgroundResource(R.drawable.alarm_boss);
				break;
			case THEMA_WEATHER_DEFAULT:
				clockType = CLOCK_TYPE.CLOCK_CURRENT_TIME;
				layoutMainDefault.setVisibility(View.GONE);
				layoutMainCall.setVisibility(View.GONE);
				layoutMainUser.setVisibility(View.GONE);
				layoutMainWeather.setVisibility(View.VISIBLE);
				tvAmPm.setTextColor(Color.GRAY);
				tvDayOfWeek.setTextColor(Color.GRAY);
				imgAmPm.setImageResource(R.drawable.icon_clock);
				imgDayOfWeek.setImageResource(R.drawable.icon_calender);
				imgLine1.setBackgroundColor(getResources().getColor(R.color.line_clock_default));
				imgLine1.setVisibility(View.VISIBLE);
				imgLine2.setVisibility(View.VISIBLE);
				
				// First shows a CONDITION_WAIT placeholder, so setWeather fills in cached values
				// if they are still fresh. Then the real request starts, and its result replaces
				// the placeholder when the task finishes.
				KMATodayWeather item = new KMATodayWeather();
				item.initData("", 0, CONDITION_WAIT);
				setWeather(item);
				requestTodayWeather();
				break;
		}
	}
	

	/**
	 * 오늘 날씨 요청
	 */

	public void requestTodayWeather() {
		// The region index comes from preferences, with 0 as the default, and is passed to the
		// background task.
		int index = Utils.getInstance().getIntPref(Utils.PREF_WEATHER_REGION_INDEX, 0, mContext);
		new AsyncTaskWeather().execute(index);
	}
	
	/**
	 * Fills the weather panel and always leaves it visible. WAIT shows cached values while they
	 * are fresh. Each real condition shows its text and image and caches message, temperature and
	 * image index. A network error shows an error message, clears the other fields and caches
	 * nothing. Example: temp 23 becomes the text 23°.
	 */
	public void setWeather(KMATodayWeather weather) {
		Log.d("MainThemaLayout", "setWeather - name:" + weather.cityName + 
				" temp:" + weather.temp + " msg:" + weather.condition);
		
		String t = Integer.toString(weather.temp) + '\u00B0';
		switch(weather.condition) {
		case CONDITION_WAIT: // 외부에서 초기화 값으로 설정 후 사용 (마지막 로드했던 날씨 사용)
			// A stored load time of 0 means no weather was ever loaded, so the fields are blanked.
			long lastTime = Utils.getInstance().getLongPref(Utils.PREF_WEATHER_LASTEST_LOAD, 0, mContext);
			if (lastTime > 0) {
				// The cache is fresh while now minus lastTime is under WEATHER_LOAD_DURATION
				// (600), in whatever unit getCurrentTimestamp returns. Example: lastTime 1000 and
				// now 1500 gives 500, so the cached values are shown; now 1700 gives 700, so the
				// fields are blanked.
				long currentTime = Utils.getInstance().getCurrentTimestamp();
				// 기존 정보 사용 가능
				if ((currentTime - lastTime) < WEATHER_LOAD_DURATION) {
					String cityName = Utils.getInstance().getStringPref(Utils.PREF_WEATHER_REGION_NAME, "", mContext);
					String temp = Utils.getInstance().getStringPref(Utils.PREF_WEATHER_LASTEST_TEMP, "", mContext);
					String msg = Utils.getInstance().getStringPref(Utils.PREF_WEATHER_LASTEST_MSG, "", mContext);
					
					tvWeatherCityName.setText(cityName);
					tvWeatherTemp.setText(temp);
					tvWeatherMsg.setText(msg);
					
					// The condition cases below store 0 for sun, 1 for rain, 2 for cloud and 3 for
					// snow. Any other stored value falls back to the first image.
					int imgindex = Utils.getInstance().getIntPref(Utils.PREF_WEATHER_LASTEST_IMGINDEX, 0, mContext);
					switch (imgindex) {
					case 0:
						imgWeather.setImageResource(R.drawable.weather_1);
						break;
					case 1:
						imgWeather.setImageResource(R.drawable.weather_2);
						break;
					case 2:
						imgWeather.setImageResource(R.drawable.weather_3);
						break;
					case 3:
						imgWeather.setImageResource(R.drawable.weather_4);
						break;
					default:
						imgWeather.setImageResource(R.drawable.weather_1);
						break;
					}
					
					layoutWeather.setVisibility(View.VISIBLE);
				}
				else {
					// The cache has expired: the text fields are emptied and the default image
					// stays, with the panel still shown.
					tvWeatherCityName.setText("");
					tvWeatherTemp.setText("");
					tvWeatherMsg.setText("");
					imgWeather.setImageResource(R.drawable.weather_1);
					layoutWeather.setVisibility(View.VISIBLE);
				}
			}
			else {
				tvWeatherCityName.setText("");
				tvWeatherTemp.setText("");
				tvWeatherMsg.setText("");
				imgWeather.setImageResource(R.drawable.weather_1);
				layoutWeather.setVisibility(View.VISIBLE);
			}
			break;
		case CONDITION_SUN:
			tvWeatherCityName.setText(weather.cityName);
			tvWeatherTemp.setText(t);
			tvWeatherMsg.setText(getResources().getString(R.string.msg_weather_sun));
			imgWeather.setImageResource(R.drawable.weather_1);
			layoutWeather.setVisibility(View.VISIBLE);
			
			// These cached values feed the WAIT case later. The city name is not stored here
			// because WAIT reads the region name preference. The load time itself is written by
			// AsyncTaskWeather.onPostExecute.
			Utils.getInstance().putIntPref(Utils.PREF_WEATHER_LASTEST_IMGINDEX, 0, mContext);
			Utils.getInstance().putStringPref(Utils.PREF_WEATHER_LASTEST_MSG, 
					getResources().getString(R.string.msg_weather_sun), mContext);
			Utils.getInstance().putStringPref(Utils.PREF_WEATHER_LASTEST_TEMP, t, mContext);
			break;
		case CONDITION_RAIN:
			tvWeatherCityName.setText(weather.cityName);
			tvWeatherTemp.setText(t);
			tvWeatherMsg.setText(getResources().getString(R.string.msg_weather_rain));
			imgWeather.setImageResource(R.drawable.weather_2);
			layoutWeather.setVisibility(View.VISIBLE);
			
			Utils.getInstance().putIntPref(Utils.PREF_WEATHER_LASTEST_IMGINDEX, 1, mContext);
			Utils.getInstance().putStringPref(Utils.PREF_WEATHER_LASTEST_MSG, 
					getResources().getString(R.string.msg_weather_rain), mContext);
			Utils.getInstance().putStringPref(Utils.PREF_WEATHER_LASTEST_TEMP, t, mContext);
			break;
		case CONDITION_CLOUD:
			tvWeatherCityName.setText(weather.cityName);
			tvWeatherTemp.setText(t);
			tvWeatherMsg.setText(getResources().getString(R.string.msg_weather_cloud));
			imgWeather.setImageResource(R.drawable.weather_3);
			layoutWeather.setVisibility(View.VISIBLE);
			
			Utils.getInstance().putIntPref(Utils.PREF_WEATHER_LASTEST_IMGINDEX, 2, mContext);
			Utils.getInstance().putStringPref(Utils.PREF_WEATHER_LASTEST_MSG, 
					getResources().getString(R.string.msg_weather_cloud), mContext);
			Utils.getInstance().putStringPref(Utils.PREF_WEATHER_LASTEST_TEMP, t, mContext);
			break;
		case CONDITION_SNOW:
			tvWeatherCityName.setText(weather.cityName);
			tvWeatherTemp.setText(t);
			tvWeatherMsg.setText(getResources().getString(R.string.msg_weather_snow));
			imgWeather.setImageResource(R.drawable.weather_4);
			layoutWeather.setVisibility(View.VISIBLE);
			
			Utils.getInstance().putIntPref(Utils.PREF_WEATHER_LASTEST_IMGINDEX, 3, mContext);
			Utils.getInstance().putStringPref(Utils.PREF_WEATHER_LASTEST_MSG, 
					getResources().getString(R.string.msg_weather_snow), mContext);
			Utils.getInstance().putStringPref(Utils.PREF_WEATHER_LASTEST_TEMP, t, mContext);
			break;
		// Nothing is cached on an error, so the previous good values stay available to the WAIT
		// case until they age out.
		case CONDITION_NETWORK_ERROR:
			tvWeatherTemp.setText("");
			tvWeatherCityName.setText("");
			tvWeatherMsg.setText(getResources().getString(R.string.msg_weather_networkerror));
			imgWeather.setImageResource(R.drawable.weather_1);
			layoutWeather.setVisibility(View.VISIBLE);
			break;
		}
		
	}
	
	/**
	 * Maps nextAlarmIcon 1, 2 and 3 to the call, mom and boss icon families; any other value gives
	 * icon_noalarm. size 1 and 2 pick the first two sizes and any other size picks the third.
	 * Example: nextAlarmIcon 2 with size 5 gives icon_mom_3.
	 */
	public int getNextAlarmIcon(int size) {
		
		return (nextAlarmIcon == 1) ? 
				((size == 1) ? R.drawable.icon_call : 
					((size == 2) ? R.drawable.icon_call_2 : R.drawable.icon_call_3)) : 
				((nextAlarmIcon == 2) ? 
						((size == 1) ? R.drawable.icon_mom : 
							((size == 2) ? R.drawable.icon_mom_2 : R.drawable.icon_mom_3)) : 
				((nextAlarmIcon == 3) ? 
						((size == 1) ? R.drawable.icon_boss : 
							((size == 2) ? R.drawable.icon_boss_2 : R.drawable.icon_boss_3)) : 
								R.drawable.icon_noalarm));
	}
	
	/**
	 * 다음 알람 설정 (현재 시간보다 나중 시간 (시/분)만 대상)
	 */
	public void setNextAlarm() {
		// Finds the next alarm in two passes. The first looks for a later time today, and the
		// second runs only if that fails and scans the next seven weekdays. It then stores the
		// result, updates the all-off flag and notifies the caller.
		DatabaseAdapter dbAdapter = new DatabaseAdapter(mContext);
		ArrayList<AlarmItem> listOfAlarms = dbAdapter.selectAllList();
        
        int lastAlarmTime = -1;
        int lastAlarmWeekOfDay = -1;
        int lastAlarmIcon = 0;
        
        AlarmItem item;
        
        // 1. 오늘 다음 알람 찾기
        for (int i = 0; i < listOfAlarms.size(); i++) {
        	item = listOfAlarms.get(i);
        		
        	// Pass one keeps only enabled alarms that checkToday says are scheduled today and
        	// whose time is strictly later than the current minute. An alarm set for the current
        	// minute is therefore left to pass two.
        	if (item.alarmStatus == AlarmItem.ALARM_ON) {
        		if (Utils.getInstance().checkToday(item.repeat) && 
        				Utils.getInstance().getIntTimeForMinute() < item.alarmTime) {
        			// The first match seeds the result and later matches replace it only when
        			// strictly earlier. With times 480 and 420, 420 is kept; with equal times the
        			// earlier list entry stays.
        			if (lastAlarmTime != -1 && lastAlarmTime > item.alarmTime) {
        				lastAlarmTime = item.alarmTime;
        				lastAlarmWeekOfDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        				lastAlarmIcon = Utils.getInstance().getAlarmIconIndexFromAlarmItme(item);
        			}
        			else if (lastAlarmTime == -1) {
        				lastAlarmTime = item.alarmTime;
        				lastAlarmWeekOfDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        				lastAlarmIcon = Utils.getInstance().getAlarmIconIndexFromAlarmItme(item);
        			}
        		}
        	}
        }
        
        // 2. 오늘, 오늘 이후로도 없을 경우 다음 날부터 찾기
        if (lastAlarmTime == -1) {
        	int todayDayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        	int dayOfWeekIndex = 0;
        	int dayOfWeek = 0;
        	for (int i = 0; i < 7; i++) {
        		// Calendar days run from 1 (Sunday) to 7 (Saturday), so i = 0 is tomorrow. Today 7
        		// gives (7 % 7) + 1 = 1, and today 3 gives 4. Seven passes cover the six days after
        		// today and, last, today's weekday next week (its times already passed today).
        		dayOfWeekIndex = ((todayDayOfWeek + i) % 7) + 1;

        		for (int j = 0; j < listOfAlarms.size(); j++) {
        			item = listOfAlarms.get(j);
        			if (item.alarmStatus == AlarmItem.ALARM_ON) {
        				// Converts the weekday into its repeat bit: Sunday (1) gives 1, Monday (2)
        				// gives 2 and Saturday (7) gives 64. An alarm whose repeat has that bit,
        				// or one marked NOREPEAT, matches the day; a NOREPEAT alarm therefore
        				// matches the first day checked, which is tomorrow.
        				dayOfWeek = (int)Math.pow(2, (dayOfWeekIndex - 1));
        				// Once any alarm matches, lastAlarmWeekOfDay is no longer -1, so later days
        				// are skipped. The kept entry is the earliest matching alarm on the nearest
        				// matching day; on a tie, the earlier list entry stays.
        				if ((lastAlarmWeekOfDay == -1 || (lastAlarmWeekOfDay == dayOfWeekIndex && item.alarmTime < lastAlarmTime))
        						&& ((item.repeat & dayOfWeek) == dayOfWeek || item.repeat == AlarmItem.NOREPEAT)) {
        					lastAlarmTime = item.alarmTime;
        					lastAlarmWeekOfDay = dayOfWeekIndex;
        					lastAlarmIcon = Utils.getInstance().getAlarmIconIndexFromAlarmItme(item);
        				}
        			}
        		}
        		
        	}
        }
        
        // The fields keep -1, -1 and 0 when no enabled alarm matched in either pass, which makes
        // CLOCK_NEXT_ALARM draw nothing and getNextAlarmIcon return icon_noalarm.
        nextAlarmTime = lastAlarmTime;
        nextAlarmWeekOfDay = lastAlarmWeekOfDay;
        nextAlarmIcon = lastAlarmIcon;

        // PREF_ALARM_ALL_OFF is cleared only when an alarm time was found (midnight is 0).
        if (lastAlarmTime >= 0) {
        	Utils.getInstance().putBooleanPref(Utils.PREF_ALARM_ALL_OFF, false, mContext);
        }
        else {
        	Utils.getInstance().putBooleanPref(Utils.PREF_ALARM_ALL_OFF, true, mContext);
        }
        
        // Tells the caller to refresh its alarm icon, with arg1 set to 1. Touch release sends the
        // same value and touch press sends 3.
        Message msgIcon = mainHandler.obtainMessage(Utils.MSG_WHAT_ALARMICON, 1, 0);
		mainHandler.sendMessage(msgIcon);
	}
	
	/**
	 * 애니메이션 처리
	 */
	int editCount = 0;
	/**
	 * Shared blink animations, between 30% and full opacity, reused by the edit-blink handler and
	 * the listener below. Their durations and listener are set each time the blink starts.
	 */
	AlphaAnimation fade_in = new AlphaAnimation(0.3f, 1.0f);
	AlphaAnimation fade_out = new AlphaAnimation(1.0f, 0.3f);
	
	/**
	 * Chains the blink by reacting to each animation end. The shared counter decides whether the
	 * next step fades in or out and when the chain stops.
	 */
	Animation.AnimationListener aniListener = new Animation.AnimationListener() {
		
		@Override
		public void onAnimationStart(Animation animation) {
			
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
			// Trace: the handler starts with fade_out, and each end then raises editCount. Count 1
			// gives fade_in, 2 gives fade_out, 3 in, 4 out, 5 in, and at 6 the chain stops. Both
			// views get the same animation object at each step.
			editCount++;
				if (editCount < 6) {
					if (editCount % 2 == 0) {
						imgIcon[0].setAnimation(fade_out);
						imgIcon[0].startAnimation(fade_out);
						imgThemaEdit.setAnimation(fade_out);
						imgThemaEdit.startAnimation(fade_out);
					}
					else {
						imgIcon[0].setAnimation(fade_in);
						imgIcon[0].startAnimation(fade_in);
						imgThemaEdit.setAnimation(fade_in);
						imgThemaEdit.startAnimation(fade_in);
					}
				}
		}
	};
	
	/**
	 * Starts a fresh blink. It resets the counter and sets the durations (300 ms in, 500 ms out)
	 * before the first fade_out, so the listener chain begins from zero each time.
	 */
	Handler editAnimationHandler = new Handler() {
		@Override
        public void handleMessage(Message msg) {
			editCount = 0;
			
			fade_in.setDuration(300);
			fade_out.setDuration(500);

			fade_in.setAnimationListener(aniListener);
			fade_out.setAnimationListener(aniListener);
			
			imgIcon[0].setAnimation(fade_out);
			imgIcon[0].startAnimation(fade_out);
			imgThemaEdit.setAnimation(fade_out);
			imgThemaEdit.startAnimation(fade_out);
		}
	};
	
	/**
	 * 아침, 밤 모드 시작 시 애니메이션 처리
	 */
	Handler introAnimationController = new Handler() {
		// Reveals one random hidden tile per message, then schedules the next message with a
		// shrinking delay. After the twentieth tile it schedules the blink instead.
		@Override
        public void handleMessage(Message msg) {
			int idx = 0;
			
			Random random = new Random();
			idx = random.nextInt(imgIcon.length);
			
			// Retries until it finds a tile not yet marked. The mark is set by introIconHandler,
			// whose message is queued with no delay, so it is handled before this controller's
			// next delayed message on the same looper.
			do {
				idx = random.nextInt(imgIcon.length);
			} while (listOfIconAni[idx]);
			
			Message msg1 =  new Message();
			msg1.arg1 = idx;
			introIconHandler.sendMessage(msg1);
			
			visibleIconCount++;
			// The delay shrinks by 5 times the tile count. It goes from 300 to 295, 285, 270 and
			// so on, reaching 75 after the ninth tile. After the tenth it would be 25, so it is
			// raised to 50, and every later tile follows 50 ms apart.
			fadeAccelerate -= (decreaseMillis * visibleIconCount);
			if (fadeAccelerate < fadeMinDuration) fadeAccelerate = fadeMinDuration;
			// Twenty tiles means twenty messages. The last one hands over to the blink one second
			// later instead of scheduling another reveal.
			if (visibleIconCount < imgIcon.length) {
				introAnimationController.sendEmptyMessageDelayed(0, fadeAccelerate);
			}
			else {
				editAnimationHandler.sendEmptyMessageDelayed(0, 1000);
			}
			
			super.handleMessage(msg);
		}
		
	};
	
	/**
	 * 아침, 밤 모드 시작 시 애니메이션 처리 - 2
	 */
	Handler introIconHandler = new Handler() {
		// Marks and fades in the tile whose index arrives in arg1. The fade lasts fadeDuration,
		// and the tile is made visible so it stays shown after the fade ends.
		@Override
        public void handleMessage(Message msg) {
			int idx = msg.arg1;
			listOfIconAni[idx] = true;
			
			AlphaAnimation fade_in = new AlphaAnimation(0, 1);
			fade_in.setDuration(fadeDuration);
			imgIcon[idx].setAnimation(fade_in);
			imgIcon[idx].startAnimation(fade_in);
			imgIcon[idx].setVisibility(View.VISIBLE);

			super.handleMessage(msg);
		}
	};
	
	/**
	 * Swaps the tile colour set every 200 ms for as long as isDefaultAnimation is true. Once the
	 * flag is cleared, the pending message does nothing and the loop ends.
	 */
	Handler defaultImageHandler = new Handler() {
		@Override
        public void handleMessage(Message msg) {
			if (isDefaultAnimation) {
				defaultImageChange();
				defaultImageHandler.sendEmptyMessageDelayed(0, 200);
			}
			
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Redraws the clock in the current clockType every ten seconds, so a minute change can appear
	 * up to ten seconds late. showTime itself leaves the digits alone while the time area is held.
	 */
	Handler timeHandler = new Handler() {
		@Override
        public void handleMessage(Message msg) {
			showTime(clockType);
			timeHandler.sendEmptyMessageDelayed(0, 10000);
			
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Alternates between the two colour sets. animationIndex 0 applies the alternate set and
	 * becomes 1, and 1 applies the base set and becomes 0. Morning or evening is checked again for
	 * each tile.
	 */
	private void defaultImageChange() {
		if (animationIndex > 0) {
			for (int i = 0; i < imgIcon.length; i++){
				if (Utils.getInstance().checkMorning()) {
					imgIcon[i].setBackgroundColor(listOfColors_am1.getColor(i, 0));
				}
				else {
					imgIcon[i].setBackgroundColor(listOfColors_pm1.getColor(i, 0));
				}
			}
			animationIndex = 0;
		}
		else {
			for (int i = 0; i < imgIcon.length; i++){
				if (Utils.getInstance().checkMorning()) {
					imgIcon[i].setBackgroundColor(listOfColors_am2.getColor(i, 0));
				}
				else {
					imgIcon[i].setBackgroundColor(listOfColors_pm2.getColor(i, 0));
				}
			}
			animationIndex = 1;
		}
	}
	
	/**
	 * Returning true on every event keeps the move and release events coming to this listener
	 * after a press.
	 */
	OnTouchListener mOnTouchListener = new OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Press shows the next alarm and sends the raw X with arg2 0, plus icon state 3. Move
			// sends X with arg2 1. Release redraws the clock in clockType and sends X with arg2 2,
			// plus icon state 1.
			switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					isShowAlarmTime = true;
					showTime(CLOCK_TYPE.CLOCK_NEXT_ALARM);
					
					Message msgTouch = mainHandler.obtainMessage(Utils.MSG_WHAT_TOUCHACTION, (int)event.getRawX(), 0);
					mainHandler.sendMessage(msgTouch);
					
					Message msgIcon = mainHandler.obtainMessage(Utils.MSG_WHAT_ALARMICON, 3, 0);
					mainHandler.sendMessage(msgIcon);
					break;
				case MotionEvent.ACTION_UP:
					isShowAlarmTime = false;
					showTime(clockType);
					
					Message msgTouch2 = mainHandler.obtainMessage(Utils.MSG_WHAT_TOUCHACTION, (int)event.getRawX(), 2);
					mainHandler.sendMessage(msgTouch2);
					
					Message msgIcon2 = mainHandler.obtainMessage(Utils.MSG_WHAT_ALARMICON, 1, 0);
					mainHandler.sendMessage(msgIcon2);
					break;
				case MotionEvent.ACTION_MOVE:
					Message msgTouch3 = mainHandler.obtainMessage(Utils.MSG_WHAT_TOUCHACTION, (int)event.getRawX(), 1);
					mainHandler.sendMessage(msgTouch3);
					break;
			}
			
			return true;
		}
	};

	
	/**
	 * Builds one KMAWeatherItem from the hour, day, temp and wfEn text found before each closing
	 * data tag, then uses the first item. Example: temp 3.7 becomes 3 and -0.5 becomes 0, since
	 * the cast truncates toward zero. With no items, the result is NETWORK_ERROR with temp 0 and
	 * the stored city name.
	 */
	private KMATodayWeather getTodayWeatherFromString(String xmlData) {
		
		ArrayList<KMAWeatherItem> listOfWeather = new ArrayList<KMAWeatherItem>();
		KMATodayWeather today = new KMATodayWeather();
		
		String cityName = Utils.getInstance().getStringPref(Utils.PREF_WEATHER_REGION_NAME, "", mContext);
		int todayTemp = 0;
		int condition = CONDITION_NETWORK_ERROR;
		try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            InputStream is = new ByteArrayInputStream(xmlData.getBytes());
            xpp.setInput(is, "utf-8");

            int eventType = xpp.getEventType();
            int hour = 0;
            int day = 0;
            float temp = 0;
            String wfEn = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch(eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                    	if ("hour".equalsIgnoreCase(xpp.getName())) {
                    		// Reads the event after the tag directly. If it is text, its value is
                    		// parsed, and the next() at the bottom of the loop then moves past it.
                    		// A number that fails to parse ends the whole parse through the catch
                    		// below, but the items collected so far are still used.
                    		eventType = xpp.next();
                    		if (eventType == XmlPullParser.TEXT) {
                    			hour = Integer.parseInt(xpp.getText());
                    		}
                    	}
                    	else if ("day".equalsIgnoreCase(xpp.getName())) {
                    		eventType = xpp.next();
                    		if (eventType == XmlPullParser.TEXT) {
                    			day = Integer.parseInt(xpp.getText());
                    		}
                    	}
                    	else if ("temp".equalsIgnoreCase(xpp.getName())) {
                    		eventType = xpp.next();
                    		if (eventType == XmlPullParser.TEXT) {
                    			temp = Float.parseFloat(xpp.getText());
                    		}
                    	}
                    	else if ("wfEn".equalsIgnoreCase(xpp.getName())) {
                    		eventType = xpp.next();
                    		if (eventType == XmlPullParser.TEXT) {
                    			wfEn = xpp.getText();
                    		}
                    	}
                    	break;
                    case XmlPullParser.TEXT:
                    	break;
                    case XmlPullParser.END_TAG:
                    	// A closing data tag ends one forecast entry, and the values gathered
                    	// since the last entry become a new list item.
                    	if ("data".equalsIgnoreCase(xpp.getName())) {
                    		KMAWeatherItem item = new KMAWeatherItem();
	            			item.initData(hour, day, temp, wfEn);
	            			listOfWeather.add(item);
	            			
	            			// Resetting makes a field missing from the next data block default to
	            			// zero or empty, instead of carrying over the previous block's value.
	            			hour = 0; day = 0; temp = 0; wfEn = "";
                    	}
                    	break;
                }  
                eventType = xpp.next();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
		
		// Only the first entry decides the shown temperature and condition; later entries are
		// parsed but not read here.
		if (listOfWeather.size() > 0) {
			todayTemp = (int)listOfWeather.get(0).temp;
			condition = getCondition(listOfWeather.get(0).wfEn);
		}
		today.initData(cityName, todayTemp, condition);
		
		return today;
	}
	
	/**
	 * Tests the text in a fixed order: Clear, Snow, Rain, then Cloudy, and the first match wins.
	 * For example, text containing both Snow and Rain gives SNOW, and Mostly Cloudy gives CLOUD.
	 * No match, or a null that throws inside the try, gives CONDITION_WAIT, which setWeather
	 * treats as a request to show cached values.
	 */
	private int getCondition(String strCondition) {
		int condition = CONDITION_WAIT;
		try {
			if (strCondition.matches(".*Clear.*")) {
				condition = CONDITION_SUN;
			}
			else if (strCondition.matches(".*Snow.*")) {
				condition = CONDITION_SNOW;
			}
			else if (strCondition.matches(".*Rain.*")) {
				condition = CONDITION_RAIN;
			}
			else if (strCondition.matches(".*Cloudy.*")) {
				condition = CONDITION_CLOUD;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return condition;
	}
	
	/**
	 * Fetches the weather text for a region index off the UI thread and parses it. Any exception
	 * yields null, which onPostExecute ignores, so the placeholder set by THEMA_WEATHER_DEFAULT
	 * stays on screen.
	 */
	private class AsyncTaskWeather extends AsyncTask<Integer, Void, KMATodayWeather> {
		@Override
		protected KMATodayWeather doInBackground(Integer... params) {
			KMATodayWeather weather = null;
			int index = 0;
			
			try {
				// With no parameters the region index falls back to 0.
				if (params.length > 0) index = params[0];
				KMAWeatherHttpClient httpClient = new KMAWeatherHttpClient();
				String result = httpClient.getWeatherData(index);
				weather = getTodayWeatherFromString(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return weather;
		}
		
		@Override
		protected void onPostExecute(KMATodayWeather result) {
			// A result parsed as CONDITION_NETWORK_ERROR keeps the last good load time, so
			// the cache it keeps ages as it should.
			if (result != null) {
				// setWeather runs here on the UI thread, after the load time is stored, so a fresh
				// result both updates the views and restarts the cache window.
				if (result.condition != CONDITION_NETWORK_ERROR)
					Utils.getInstance().putLongPref(Utils.PREF_WEATHER_LASTEST_LOAD, Utils.getInstance().getCurrentTimestamp(), mContext);
				setWeather(result);
			}
			
			super.onPostExecute(result);
		}
	}
}
