/*
 * Shows a month of wake-up statistics either as a two-way scrolling hour-by-day graph with 31 day
 * buttons or as a list, and lets the user correct one day's alarm time, alarm type and wake time.
 * initLayout must be called once after construction; it inflates the layout, wires listeners, sets
 * today's date and schedules initGraph 50 ms later. initGraph loads the month from DatabaseAdapter
 * into the graph, list and average text, then schedules initGraphView and the day selection
 * another 50 ms later, once the day buttons have widths. curYear, curMonth, curDay, currentItem,
 * avgWakeMin and timeHeight are shared by all these steps. The edit dialogs change currentItem
 * only in memory; nothing reaches the database until the save button succeeds.
 */
package com.brilavik.alarmcall;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.brilavik.adapter.StatListAdapter;
import com.brilavik.common.StatItem;
import com.brilavik.common.Utils;
import com.brilavik.database.DatabaseAdapter;
import com.brilavik.graph.DayHorizontalScrollView;
import com.brilavik.graph.GraphHorizontalScrollView;
import com.brilavik.graph.GraphScrollView;
import com.brilavik.graph.GraphView;
import com.brilavik.graph.TimeScrollView;

import java.util.ArrayList;
import java.util.Calendar;

@SuppressLint("HandlerLeak")
public class MainStatisticsLayout extends LinearLayout {
	/**
	 * Set in initLayout; every DatabaseAdapter, Dialog and Toast in this class is built from it,
	 * so initLayout must run before any of them.
	 */
	private Context mContext = null;
	/**
	 * Receives MSG_WHAT_ALARMADD when an empty list is tapped.
	 */
	private Handler mainHandler = null;

	private LinearLayout layoutGraph = null;					// Graph Layout
	private LinearLayout layoutList = null;						// List Layout
	
	private LinearLayout statTitle = null;
	private LinearLayout statMonth = null;
	private FrameLayout  statGraph = null;
	private LinearLayout statInfoTitle = null;
	
	private Button btnStatMode = null;							// 모드 변경 (그래프/리스트)
	private Button btnMonthPre = null;							// 이전 월
	private Button btnMonthNext = null;							// 다음 월
	private TextView tvStatMonth = null;						// 그래프 월
	
	private GraphScrollView scrollGraph = null;					// 그래프
	private GraphHorizontalScrollView hScrollGraph = null;		// 그래프
	private GraphView viewGraph = null;							// 그래프

	private TimeScrollView scrollTime = null;					// 시간 표시 그래프
	private DayHorizontalScrollView hScrollDays = null;			// 날짜 표시 Layout
	/**
	 * Indexed by day minus one; initGraph replaces each button's view id with its index, which is
	 * how the day touch listener knows the day.
	 */
	private Button[] btnDay = null;								// 월(31일)
	
	private LinearLayout layoutAverage = null;					// 평균
	private TextView tvAverage = null;							// 평균 기상시간
	
	private TextView tvStatDay = null;							// 그래프 일자
	private LinearLayout layoutAlarmtime = null;				// 알람 시간
	private LinearLayout layoutAlarmtype = null;				// 알람 모드
	private LinearLayout layoutWaketime = null;					// 기상 시간
	private TextView tvDayAlarmTime = null;						// 알람 시간
	private TextView tvDayAlarmType = null;						// 알람 모드
	private TextView tvWakeTime = null;							// 기상 시간
		
	private TextView tvAverageList = null;						// 리스트 모드 평균 기상시간 
	private ListView listStatistics = null;						// 통계 정보 리스트
	private StatListAdapter listAdapter = null;					// 통계 정보 리스트 아답터
	
	/**
	 * Despite its name, fade_in runs alpha from 1 to 0 and carries the listener that hides the
	 * average layer; fade_out runs 0 to 1.
	 */
	private AlphaAnimation fade_in = null;						// 애니매이션 IN
	private AlphaAnimation fade_out = null;						// 애니매이션 Out
	
	/**
	 * The selected day's row; the edit dialogs change it in place, and saveClicked writes it back.
	 */
	private StatItem currentItem = null;
	/**
	 * Month is kept 1-based (1 to 12), unlike Calendar.MONTH.
	 */
	private int curYear = 0;
	private int curMonth = 0;
	private int curDay = 0;
	/**
	 * Month's average wake time in minutes after midnight; 0 or less means no data and disables
	 * the average text and the vertical auto-scroll.
	 */
	private int avgWakeMin = 0;
	
	/**
	 * Read from a bitmap in initGraphView but overwritten with the day button width in initDayInfo
	 * before it is used.
	 */
	private int dayWidth = 0;
	/**
	 * Pixel height of one hour row; the graph is 24 rows tall, and touch and scroll math divide or
	 * multiply by it.
	 */
	private int timeHeight = 0;
	/**
	 * Never assigned in the shown code, so it stays 0 in the scrollX formula.
	 */
	private int timeWidth = 0;
	/**
	 * Starts true, and initLayout toggles it once, so the view opens in list mode.
	 */
	private boolean isGraphMode = true;							// 그래프 모드 (TRUE: 그래프, FALSE: 리스트)
	public AdView adMob = null;												// AdMob 객체
	
	// 애니매이션 지연(Graph 얻기 위한)
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
        // Runs 50 ms after initGraph so the day buttons are laid out: initGraphView sizes the
        // graph, then dayClicked selects curDay, which is 1 after a month change or today at
        // start-up.
        public void handleMessage(Message msg) {
        	initGraphView();
        	dayClicked(curDay - 1);
	    }		    	
	};
		
	// 그래프 정보 재설정 Handler
	Handler initHandler = new Handler() {
		// Posted from initLayout so the first data load runs on a later message rather than inside
		// initLayout.
		public void handleMessage(Message msg) {
			initGraph();
		}
	};

	
	Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {
    	public void onAnimationStart(Animation animation) {
    	}
    	public void onAnimationRepeat(Animation animation) {
    	}
    	// Only fade_in has this listener, so the layer is hidden only after it has faded to
    	// transparent.
    	public void onAnimationEnd(Animation animation) {
    		// 애니매이션 완료시 평균시간 레이어 숨김
    		layoutAverage.setVisibility(View.INVISIBLE);
    	}
	};
	
	// 정보 Touch 이벤트
	OnTouchListener mInfoTouchListener = new OnTouchListener() {
		// Returning true for the three rows consumes DOWN and MOVE as well, so ACTION_UP reaches
		// them; other views return false and get normal handling.
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Each info row takes its touch and opens its edit dialog when the finger lifts.
			switch(v.getId()) {
			case R.id.layoutAlarmtime:
				if(event.getAction() == MotionEvent.ACTION_UP) editAlarmtime();
				return true;
			case R.id.layoutAlarmtype:
				if(event.getAction() == MotionEvent.ACTION_UP) editAlarmtype();
				return true;
			case R.id.layoutWaketime:
				if(event.getAction() == MotionEvent.ACTION_UP) editWaketime();
				return true;
			default:
				return false;
			}
		}
	};
	
	// 일자 버튼 Touch Listener
	OnTouchListener mDayOnTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Only ACTION_UP acts, but true is returned for every action so the gesture stays with
			// this view.
			switch(event.getAction()) {
			case MotionEvent.ACTION_UP:
				// A touch on the graph body is turned into a day column and an hour row; a touch
				// on a day button uses its id, which initGraph set to the button's index.
				if(v.getId() == R.id.viewGraph) {
					// Example: with 40 px day buttons, x = 130 gives 130 / 40 = 3, so day 4.
					int d = (int)(event.getX() / btnDay[0].getWidth()) + 1;				// Day Touch
					// Rows run from 23 at the top down to 0 at the bottom; with timeHeight 60, y =
					// 400 gives row 6, so hour 17.
					int t = 23 - (int)(event.getY() / timeHeight);						// Time(Hour) Touch
					
					String strDate = "";
					// Builds the yyyyMMdd key, e.g. month 3 and day 4 give the year followed by
					// "0304".
					strDate = strDate + curYear + String.format("%02d", curMonth) + String.format("%02d", d); 
					
					DatabaseAdapter dbAdapter = new DatabaseAdapter(mContext);
					StatItem item = dbAdapter.statSelectStatItemFromYYYYMMDD(strDate);
					
					
					if(item != null) {
						// The tap selects the day only when the stored wake hour equals the
						// touched hour or the hour below it; any other tap, or a day with no row,
						// toggles the average layer instead.
						if((item.waketime / 60) == t ||
							(item.waketime / 60) == (t - 1)) {
							dayClicked(d - 1);
						} else {
							showAverageLayout();
						}
						
					} else {
						showAverageLayout();
					}
				} else {
					dayClicked(v.getId());
				}
				break;
			}
			
			return true;
		}
    };

    // 버튼 클릭 이벤트
    OnClickListener mOnClickListener = new OnClickListener() {
		// One listener serves the mode, month and edit/save/cancel buttons, chosen by view id.
		public void onClick(View v) {
			switch(v.getId()) {
			case R.id.btnStatMode:
				changeModeClicked();
				break;
			case R.id.btnMonthPre:
				decreaseMonthClicked();
				break;
			case R.id.btnMonthNext:
				increaseMonthClicked();
				break;
			case R.id.btnStatCancel:
				cancelClicked();										// 취소 버튼
				break;
			case R.id.btnStatSave:
				saveClicked();											// 저장 버튼
				break;
			case R.id.btnStatEdit:
				editClicked();
				break;
			}			
		}
    }; 
    
    /**
     * Construction
     * 
     * @param context
     */
    public MainStatisticsLayout(Context context) {
		// Both constructors only call super; the view has no children or data until initLayout is
		// called.
		super(context);
	}

	public MainStatisticsLayout(Context context, AttributeSet attr) {
		super(context, attr);
	}
	
	// Layout 초기화
	public void initLayout(Context context, Handler handler) {
		// Inflating into this view must come first, since every findViewById below searches the
		// inflated children.
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.layout_alarm_statistics, this);

		mContext = context;
		mainHandler = handler;
		
		layoutGraph = (LinearLayout)findViewById(R.id.layoutGraph);
		layoutList = (LinearLayout)findViewById(R.id.layoutList);
		
		statTitle = (LinearLayout)findViewById(R.id.statTitle);
		statMonth = (LinearLayout)findViewById(R.id.statMonth);
		statGraph = (FrameLayout)findViewById(R.id.layoutStatistics);
		statInfoTitle = (LinearLayout)findViewById(R.id.statInfoTitle);
		
		// 버튼
		btnStatMode = (Button)findViewById(R.id.btnStatMode);
		btnMonthPre = (Button)findViewById(R.id.btnMonthPre);
		btnMonthNext = (Button)findViewById(R.id.btnMonthNext);
		tvStatMonth = (TextView)findViewById(R.id.tvStatisticsMonth);
		
		// 그래프
		scrollGraph = (GraphScrollView)findViewById(R.id.scrollGraph);
		hScrollGraph = (GraphHorizontalScrollView)findViewById(R.id.hScrollGraph);
		viewGraph = (GraphView)findViewById(R.id.viewGraph);
		layoutAverage = (LinearLayout)findViewById(R.id.layoutAverage);
		tvAverage = (TextView)findViewById(R.id.tvAverage);

		// 날짜, 시간
		scrollTime = (TimeScrollView)findViewById(R.id.scrollTime);
		hScrollDays = (DayHorizontalScrollView)findViewById(R.id.hScrollDays);
		
		tvStatDay = (TextView)findViewById(R.id.tvStatisticsDay);
		
		layoutAlarmtime = (LinearLayout)findViewById(R.id.layoutAlarmtime);
		layoutAlarmtype = (LinearLayout)findViewById(R.id.layoutAlarmtype);
		layoutWaketime = (LinearLayout)findViewById(R.id.layoutWaketime);
		tvDayAlarmTime = (TextView)findViewById(R.id.tvDayAlarmTime);
		tvDayAlarmType = (TextView)findViewById(R.id.tvDayAlarmType);
		tvWakeTime = (TextView)findViewById(R.id.tvWakeTime);		

		// 날짜 버튼
		btnDay = new Button[31];
		// Needs 31 entries because the graph touch math and initGraph iterate over all of them;
		// buttons past the month's length are hidden later.
		btnDay[0] = (Button)findViewById(R.id.btnDay_1);
		btnDay[1] = (Button)findViewById(R.id.btnDay_2);
		btnDay[2] = (Button)findViewById(R.id.btnDay_3);
		btnDay[3] = (Button)findViewById(R.id.btnDay_4);
		btnDay[4] = (Button)findViewById(R.id.btnDay_5);
		btnDay[5] = (Button)findViewById(R.id.btnDay_6);
		btnDay[6] = (Button)findViewById(R.id.btnDay_7);
		btnDay[7] = (Button)findViewById(R.id.btnDay_8);
		btnDay[8] = (Button)findViewById(R.id.btnDay_9);
		btnDay[9] = (Button)findViewById(R.id.btnDay_10);
		btnDay[10] = (Button)findViewById(R.id.btnDay_11);
		btnDay[11] = (Button)findViewById(R.id.btnDay_12);
		btnDay[12] = (Button)findViewById(R.id.btnDay_13);
		btnDay[13] = (Button)findViewById(R.id.btnDay_14);
		btnDay[14] = (Button)findViewById(R.id.btnDay_15);
		btnDay[15] = (Button)findViewById(R.id.btnDay_16);
		btnDay[16] = (Button)findViewById(R.id.btnDay_17);
		btnDay[17] = (Button)findViewById(R.id.btnDay_18);
		btnDay[18] = (Button)findViewById(R.id.btnDay_19);
		btnDay[19] = (Button)findViewById(R.id.btnDay_20);
		btnDay[20] = (Button)findViewById(R.id.btnDay_21);
		btnDay[21] = (Button)findViewById(R.id.btnDay_22);
		btnDay[22] = (Button)findViewById(R.id.btnDay_23);
		btnDay[23] = (Button)findViewById(R.id.btnDay_24);
		btnDay[24] = (Button)findViewById(R.id.btnDay_25);
		btnDay[25] = (Button)findViewById(R.id.btnDay_26);
		btnDay[26] = (Button)findViewById(R.id.btnDay_27);
		btnDay[27] = (Button)findViewById(R.id.btnDay_28);
		btnDay[28] = (Button)findViewById(R.id.btnDay_29);
		btnDay[29] = (Button)findViewById(R.id.btnDay_30);
		btnDay[30] = (Button)findViewById(R.id.btnDay_31);
		
		// 리스트 정보
		tvAverageList = (TextView)findViewById(R.id.tvAverageList);
		// Dividers are removed, and the adapter starts empty until initGraph fills it.
		listStatistics = (ListView)findViewById(R.id.listStatistics);
		listAdapter = new StatListAdapter(mContext);
		listStatistics.setDividerHeight(0);
		listStatistics.setAdapter(listAdapter);
		
		listStatistics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(listAdapter.getIsNoRecord()) {						// Data 가 없을 경우만
					// A tap on the empty-list row asks the main handler to add an alarm; taps on
					// real rows do nothing.
					mainHandler.sendEmptyMessage(Utils.MSG_WHAT_ALARMADD);
				}
			}
		});
		
		// Event Register
		viewGraph.setOnTouchListener(mDayOnTouchListener);
		
		layoutAlarmtime.setOnTouchListener(mInfoTouchListener);
		layoutAlarmtype.setOnTouchListener(mInfoTouchListener);
		layoutWaketime.setOnTouchListener(mInfoTouchListener);
		
		// 초기화
		// 애니매이션 IN/OUT
		fade_in = new AlphaAnimation(1.0f, 0.0f);
		// Both animations last 200 ms.
		fade_out = new AlphaAnimation(0.0f, 1.0f);
		
		fade_in.setDuration(200L);
		fade_out.setDuration(200L);
		
		fade_in.setAnimationListener(mAnimationListener);
		
		// Data 초기화
		currentItem = new StatItem();
				
		// 날짜 초기화
		initToday();

		// Button Listener Register
		btnStatMode.setOnClickListener(mOnClickListener);
		// The edit, save and cancel buttons are looked up directly since no field holds them.
		btnMonthPre.setOnClickListener(mOnClickListener);
		btnMonthNext.setOnClickListener(mOnClickListener);
		findViewById(R.id.btnStatEdit).setOnClickListener(mOnClickListener);
		findViewById(R.id.btnStatSave).setOnClickListener(mOnClickListener);
		findViewById(R.id.btnStatCancel).setOnClickListener(mOnClickListener);
		
		// Korea AdMezzo, Others AdMob
		RelativeLayout adMezzoLayout = (RelativeLayout)findViewById(R.id.adMezzoStatLayout);
		LinearLayout adMobLayout = (LinearLayout)findViewById(R.id.adMobLayout);
		
		// Exactly one of the two ad areas is shown, chosen by Utils.checkKorea; only the non-Korea
		// branch loads an AdMob request.
		if(!Utils.getInstance().checkKorea()) {				// Others
			adMezzoLayout.setVisibility(View.GONE);
			adMobLayout.setVisibility(View.VISIBLE);
			
			// 광고 설정
			adMob = (AdView)findViewById(R.id.adMob);
			
			// Advertisement
			AdRequest adRequest = new AdRequest.Builder()
									.build();
			// loadAd fetches the ad asynchronously; the layout does not wait for it.
			adMob.loadAd(adRequest);
			

		} else {											// Korea
			adMezzoLayout.setVisibility(View.VISIBLE);
			adMobLayout.setVisibility(View.GONE);
			
		}
	
		// Flips isGraphMode from its initial true to false, so the list is what the user sees
		// first.
		changeModeClicked();
		
		// initGraph is deferred by 50 ms instead of called here, so it runs after initLayout has
		// returned.
		initHandler.sendEmptyMessageDelayed(0, 50L);
	}
		
	// 초기 설정 날짜
	private void initToday() {
		// Resets the selection to the device's current date; the month and day then change only
		// through the buttons and touches below.
		Calendar calendar = Calendar.getInstance();
		
		curYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, so one is added to keep curMonth in 1 to 12.
		curMonth = calendar.get(Calendar.MONTH) + 1;
		curDay = calendar.get(Calendar.DATE);
	}
	
	// Graph Padding
	public void setPadding(int padding) {
		// Only left padding is applied; statMonth keeps its other three sides while the other
		// panels get 0 there.
		statTitle.setPadding(padding, 0, 0, 0);
		statMonth.setPadding(padding, statMonth.getPaddingTop(), statMonth.getPaddingRight(), statMonth.getPaddingBottom());
		
		statGraph.setPadding(padding, 0, 0, 0);
		statInfoTitle.setPadding(padding, 0, 0, 0);
		layoutAlarmtime.setPadding(padding, 0, 0, 0);
		layoutAlarmtype.setPadding(padding, 0, 0, 0);
		layoutWaketime.setPadding(padding, 0, 0, 0);
		
		layoutList.setPadding(padding, 0, 0, 0);
	}
	
	// 그래프 월 정보를 설정한다.
	public void initGraph() {
		// Shows the month as year, a dot and a two-digit month.
		tvStatMonth.setText(curYear + "." + String.format("%02d", curMonth));
		
		// Links the graph scroll views with the time and day scroll views both ways so the axes
		// can follow the graph.
		scrollGraph.setTimeScrollView(scrollTime);
		hScrollGraph.setDayHorizontalScrollView(hScrollDays);
		hScrollDays.setGraphScrollView(hScrollGraph);
		scrollTime.setGraphScrollView(scrollGraph);
		
		DatabaseAdapter dbAdapter = new DatabaseAdapter(mContext);
		// Loads every stored row of the month by its yyyyMM prefix; the graph receives all of
		// them.
		ArrayList<StatItem> listOfStat = dbAdapter.statSelectFromYYYYMM(curYear + String.format("%02d", curMonth));
		viewGraph.setAlarmList(listOfStat);
		ArrayList<StatItem> listOfAlarms = new ArrayList<StatItem>();
		// Only rows with a positive wake time go to the list; if none do, the adapter is switched
		// to its no-record state and keeps whatever list it had before.
		for(int i = 0; i < listOfStat.size(); i++) {
			if(listOfStat.get(i).waketime > 0) {
				listOfAlarms.add(listOfStat.get(i));
			}
		}
		if(listOfAlarms.size() > 0) {
			listAdapter.setParam(listOfAlarms);
			listAdapter.setNoRecord(false);
		} else {
			listAdapter.setNoRecord(true);
		}
		
		listAdapter.notifyDataSetChanged();
		
		// Fetches the month's average once here; initDayInfo reuses it for scrolling and
		// setWakeupAverageTime for the text.
		avgWakeMin = dbAdapter.statAverageWakeTime(curYear, curMonth);
		
		setWakeupAverageTime();
		
		// Each button's id becomes its index 0 to 30, which mDayOnTouchListener passes straight to
		// dayClicked.
		for(int i = 0; i < btnDay.length; i++) {
			btnDay[i].setId(i);
			btnDay[i].setOnTouchListener(mDayOnTouchListener);
		}
		
		// Layout을 설정한 후 애니매이션이 적용되어야 정상적으로 Layout을
		// 받아 올 수 있음
		handler.sendEmptyMessageDelayed(0, 50L);
	}
	
	/**
	 * Sizes the graph to the current month: hides day buttons past getMaxDay, sets the width to
	 * button width times the number of days and the height to 24 hour rows. If the buttons have no
	 * width yet, width is 0 and the graph keeps its old size, which is why this runs only from the
	 * delayed handler.
	 */
	private void initGraphView() {
		int maxDay = Utils.getInstance().getMaxDay(curYear, curMonth);
		int btnWidth = btnDay[0].getWidth();
		
		for(int i = 0; i < btnDay.length; i++) {
			if(i < maxDay) {
				btnDay[i].setVisibility(View.VISIBLE);
			} else {
				btnDay[i].setVisibility(View.GONE);
			}
		}
		
		// Example: 30 days with 40 px buttons gives a graph 1200 px wide.
		int width = btnWidth * maxDay;
		
		// Bitmap 정보를 얻기위해 Resource 를 이용하며, 해당 Bitmap 은
		// 반드시 Recycle 처리해 주어야 함 (Memory Leak)
		Bitmap day = BitmapFactory.decodeResource(getResources(), R.drawable.graph_day);
		// Only the bitmap size is needed, so it is recycled right after reading; initDayInfo later
		// replaces dayWidth with the button width.
		dayWidth = day.getWidth();
		if(!day.isRecycled()) day.recycle();
		
		Bitmap time = BitmapFactory.decodeResource(getResources(), R.drawable.back_time);
		// timeHeight comes from the hour background image, so one graph row matches one row on the
		// time scale.
		timeHeight = time.getHeight();
		if(!time.isRecycled()) time.recycle();
		
		if(width > 0) {
			// With timeHeight 60 the graph is 1440 px tall, one row per hour.
			ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(width, timeHeight * 24);
			viewGraph.setLayoutParams(new RelativeLayout.LayoutParams(param));
		}
	}
	
	// 선택된 날에 대한 정보를 표시한다.
	private void initDayInfo(int year, int month, int day) {
		// Selecting a day also moves curYear and curMonth, so later saves and reloads use this
		// date.
		curYear = year;
		curMonth = month;
		curDay = day;
		
		int scrollX;
		int scrollY;
		
		DatabaseAdapter dbAdapter = new DatabaseAdapter(mContext);
		currentItem = dbAdapter.statSelectStatItem(curYear, curMonth, curDay);
		// A day with no row gets an empty StatItem inserted under its yyyyMMdd key, and it is read
		// back so currentItem always refers to a stored row.
		if(currentItem == null) {
			dbAdapter.statInsertData(new StatItem(curYear + String.format("%02d", curMonth) + String.format("%02d", curDay)));
			currentItem = dbAdapter.statSelectStatItemFromYYYYMMDD(Utils.getInstance().getStringStatDate(curYear, curMonth, curDay));
		}

		// Uses the laid-out button width so the horizontal scroll matches the graph columns.
		dayWidth = btnDay[0].getWidth();
		// Centers the selected day under the average layer; with 40 px buttons, day 10 and a 300
		// px layer, scrollX = 400 - 150 = 250.
		scrollX = (dayWidth * curDay) - ((layoutAverage.getWidth() - timeWidth) / 2);
		
		// The day's own wake time is centered when it has one, otherwise the month average.
		if(currentItem.waketime > 0) {
			// Rows grow upward from the bottom, so the wake minute's pixel offset is taken from
			// the graph height, then half the visible height is subtracted to center it; 450 min
			// with timeHeight 60, graph 1440 and view 400 gives 1440 - 450 - 200 = 790.
			scrollY = viewGraph.getHeight() - (((currentItem.waketime / 60) * timeHeight) + (((currentItem.waketime % 60) * timeHeight) / 60)) - (scrollTime.getHeight() / 2);			
		} else {
			scrollY = viewGraph.getHeight() - (((avgWakeMin / 60) * timeHeight) + (((avgWakeMin % 60) * timeHeight) / 60)) - (scrollTime.getHeight() / 2);			
		}
		
		// 날자 정보 업데이트
		setDayInfo(currentItem);
		
		hScrollGraph.smoothScrollTo(scrollX, 0);
		// The vertical scroll is skipped when the month has no average, even if the chosen day has
		// a wake time.
		if(scrollY > 0 && avgWakeMin > 0) {
			scrollGraph.smoothScrollTo(0, scrollY);
		}
		
		// 그래프 업데이트
		viewGraph.setAlarmSelectDay(curDay);
		// Marks the chosen day on the graph and redraws it after the scroll is started.
		viewGraph.refreshGraph();
	}
	
	// 일별 정보 설정
	private void setDayInfo(StatItem item) {
		// Shows stored values only; 0 for alarm or wake time means nothing recorded and shows the
		// no-record text.
		tvStatDay.setText(Utils.getInstance().getTextStringFromDate(item.alarmdate));
		if(item.alarmtime != 0) {
			tvDayAlarmTime.setText(Utils.getInstance().getStringTimeFromMinutes(item.alarmtime));
		} else {
			tvDayAlarmTime.setText(getResources().getString(R.string.msg_no_record));			
		}
		
		// Types 0 to 3 map to no alarm, alarm, mom call and boss call; any other value shows no
		// record.
		switch(item.alarmtype) {
		case 0:
			tvDayAlarmType.setText(getResources().getString(R.string.alarmtype_noalarm));
			break;
		case 1:
			tvDayAlarmType.setText(getResources().getString(R.string.alarmtype_alarm));
			break;
		case 2:
			tvDayAlarmType.setText(getResources().getString(R.string.alarmtype_momcall));
			break;
		case 3:
			tvDayAlarmType.setText(getResources().getString(R.string.alarmtype_bosscall));
			break;
		default:
			tvDayAlarmType.setText(getResources().getString(R.string.msg_no_record));			
		}
		
		if(item.waketime != 0) {
			tvWakeTime.setText(Utils.getInstance().getStringTimeFromMinutes(item.waketime));
		} else {
			tvWakeTime.setText(getResources().getString(R.string.msg_no_record));			
		}
	}
	
	// 이번 달 평균 기상시간 셋팅
	private void setWakeupAverageTime() {
		// The graph-mode and list-mode average texts are always set together so both modes agree.
		if(avgWakeMin > 0) {
			String strAverage = Utils.getInstance().getStringTimeFromMinutes(avgWakeMin);
			tvAverage.setText(getResources().getString(R.string.title_average_1) + " " + strAverage + " " + getResources().getString(R.string.title_average_2));
			tvAverageList.setText(getResources().getString(R.string.title_average_1) + " " + strAverage + " " + getResources().getString(R.string.title_average_2));
		} else {
			tvAverage.setText(getResources().getString(R.string.msg_no_record));
			tvAverageList.setText(getResources().getString(R.string.msg_no_record));
		}			
	}
	
	// 평균 기상시간 레이어 <토글>
	private void showAverageLayout() {
		// Toggles the average layer: a visible layer fades to transparent and is then hidden by
		// mAnimationListener; a hidden one is made visible and faded in.
		if(layoutAverage.getVisibility() == View.VISIBLE) {
			layoutAverage.setAnimation(fade_in);
			layoutAverage.startAnimation(fade_in);
		} else {
			layoutAverage.setVisibility(View.VISIBLE);
			layoutAverage.setAnimation(fade_out);
			layoutAverage.startAnimation(fade_out);			
		}
	}
	

	/**
	 * Button Events
	 */
	// 모드 변경 <토글>
	private void changeModeClicked() {
		// Toggles rather than sets, so each call swaps between the two panels; the button shows
		// the icon of the other mode.
		isGraphMode = !isGraphMode;
		if(isGraphMode) {
			layoutGraph.setVisibility(View.VISIBLE);
			layoutList.setVisibility(View.GONE);
			
			btnStatMode.setBackgroundResource(R.drawable.btn_mode_list);
		} else {
			layoutGraph.setVisibility(View.GONE);
			layoutList.setVisibility(View.VISIBLE);			

			btnStatMode.setBackgroundResource(R.drawable.btn_mode_graph);
		}
	}


	// 이전 달 버튼 클릭
	private void decreaseMonthClicked() {
		// January steps back to December of the previous year.
		if(curMonth > 1) {
			curMonth--;
		} else {
			curMonth = 12;
			curYear--;
		}
		
		// The day resets to 1, which the delayed handler from initGraph then selects.
		curDay = 1;
		
		initGraph();
	}

	// 다음 달 버튼 클릭
	private void increaseMonthClicked() {
		// December steps on to January of the next year.
		if(curMonth < 12) {
			curMonth++;
		} else {
			curMonth = 1;
			curYear++;
		}
		
		curDay = 1;
		
		initGraph();
	}
	
	// 일 버튼 클릭
	private void dayClicked(int btnIndex) {
		// Converts the 0-based button index to a day number, then highlights only that button.
		curDay = btnIndex + 1;
		for(int i = 0; i < btnDay.length; i++) {
			if(i == btnIndex) {
				btnDay[i].setSelected(true);
				btnDay[i].setTextColor(getResources().getColor(R.color.font_graph_day_highlight));
			} else {
				btnDay[i].setSelected(false);
				btnDay[i].setTextColor(getResources().getColor(R.color.font_graph_day_normal));
			}
		}

		// Loads the day's row, creating it if absent, and scrolls and redraws the graph.
		initDayInfo(curYear, curMonth, curDay);
	}
	
	// 수정
	private void editClicked() {
		// Passes ST_STATISTICS_EDIT to Utils' App method; no data here changes.
		Utils.getInstance().App(Utils.ST_STATISTICS_EDIT);
	}
	
	// 취소
	private void cancelClicked() {
		// Drops unsaved dialog edits by rereading the day's row from the database and redisplaying
		// it.
		DatabaseAdapter dbAdapter = new DatabaseAdapter(mContext);
		currentItem = dbAdapter.statSelectStatItem(curYear, curMonth, curDay);
		setDayInfo(currentItem);			// 초기화
	}
	
	// 저장
	private void saveClicked() {
		if(currentItem != null) {
			// A type below ALARMTYPE_NOALARM is raised to it before writing.
			if(currentItem.alarmtype < Utils.ALARMTYPE_NOALARM) {
				currentItem.alarmtype = Utils.ALARMTYPE_NOALARM;
			}
			
			// 기상시간 빠진경우 예외 처리
			if(currentItem.waketime <= 0) {
				// A day without a wake time is not saved; the user only gets a short toast.
				Toast.makeText(mContext, getResources().getString(R.string.alert_stat_no_waketime), Toast.LENGTH_SHORT).show();
			} else {
				DatabaseAdapter dbAdapter = new DatabaseAdapter(mContext);
				// On success the day panel and the whole month are reloaded, so the graph, list
				// and average reflect the new wake time.
				if(dbAdapter.statUpdateData(currentItem)) {
					Utils.getInstance().showOkDialog(mContext, getResources().getString(R.string.alert_stat_edit_save));
					setDayInfo(currentItem);									// 일별 정보 설정
					// initGraph also reschedules the day selection, which rereads currentItem from
					// the database.
					initGraph();												// 월별 정보 갱신 <그래프 등> 
				} else {
					Utils.getInstance().showOkDialog(mContext, getResources().getString(R.string.alert_stat_edit_failed));
				}
			}
		}
	}
	
	/**
	 * Data Event
	 */
	// 알람 시간 수정
	private void editAlarmtime() {
		final Dialog dialog = new Dialog(mContext);
		
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_timerpicker);
		dialog.setCancelable(true);
		
		final TimePickerLayout timePicker = (TimePickerLayout)dialog.findViewById(R.id.timePicker);
		timePicker.initLayout(mContext);
		timePicker.setBackgroundColor(Color.WHITE);
		
		int hour = 0;
		int minute = 0;
		
		// The picker is preset only when an alarm time exists; otherwise it keeps its own starting
		// value.
		if(currentItem.alarmtime > 0) {
			hour = currentItem.alarmtime / 60;
			minute = currentItem.alarmtime % 60;
			
			timePicker.setCurrentHour(hour);
			timePicker.setCurrentMinute(minute);
		}
		
		Button btnCancel = (Button)dialog.findViewById(R.id.btnCancel);
		Button btnSave = (Button)dialog.findViewById(R.id.btnSave);

		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btnSave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stores minutes after midnight, e.g. 7:05 becomes 425; this changes currentItem
				// only until the save button writes it.
				currentItem.alarmtime = timePicker.getCurrentHour() * 60 + timePicker.getCurrentMinute();
				setDayInfo(currentItem);
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}

	// 알람 모드 수정
	private void editAlarmtype() {
		final Dialog dialog = new Dialog(mContext);
		
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_spinner);
		dialog.setCancelable(true);
		
		Button btnNoalarm = (Button)dialog.findViewById(R.id.btnTypeNoalarm);
		Button btnAlarm = (Button)dialog.findViewById(R.id.btnTypeAlarm);
		Button btnMomcall = (Button)dialog.findViewById(R.id.btnTypeMomcall);
		Button btnBosscall = (Button)dialog.findViewById(R.id.btnTypeBosscall);
		
		// 현재 모드 체크
		if(currentItem.alarmtype <= Utils.ALARMTYPE_NOALARM) {
			// A type at or below ALARMTYPE_NOALARM highlights the no-alarm button; a type matching
			// no constant highlights none.
			btnNoalarm.setSelected(true);
			btnNoalarm.setTextColor(getResources().getColor(R.color.font_button_type1_higilight));
		} else if(currentItem.alarmtype == Utils.ALARMTYPE_BASICALARM) {
			btnAlarm.setSelected(true);
			btnAlarm.setTextColor(getResources().getColor(R.color.font_button_type1_higilight));
		} else if(currentItem.alarmtype == Utils.ALARMTYPE_MOTHERCALL) {
			btnMomcall.setSelected(true);
			btnMomcall.setTextColor(getResources().getColor(R.color.font_button_type1_higilight));
		} else if(currentItem.alarmtype == Utils.ALARMTYPE_BOSSMSG) {
			btnBosscall.setSelected(true);
			btnBosscall.setTextColor(getResources().getColor(R.color.font_button_type1_higilight));
		}
		
		// Each type button sets currentItem's type, refreshes the day panel and closes the dialog;
		// saving still needs the save button.
		btnNoalarm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				currentItem.alarmtype = Utils.ALARMTYPE_NOALARM;
				setDayInfo(currentItem);
				dialog.dismiss();
			}
		});
		btnAlarm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				currentItem.alarmtype = Utils.ALARMTYPE_BASICALARM;
				setDayInfo(currentItem);
				dialog.dismiss();
			}
		});
		btnMomcall.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				currentItem.alarmtype = Utils.ALARMTYPE_MOTHERCALL;
				setDayInfo(currentItem);
				dialog.dismiss();
			}
		});
		btnBosscall.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				currentItem.alarmtype = Utils.ALARMTYPE_BOSSMSG;
				setDayInfo(currentItem);
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}
	
	// 기상 시간 수정
	private void editWaketime() {
		final Dialog dialog = new Dialog(mContext);
		
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_timerpicker);
		dialog.setCancelable(true);
		
		final TimePickerLayout timePicker = (TimePickerLayout)dialog.findViewById(R.id.timePicker);
		timePicker.initLayout(mContext);
		timePicker.setBackgroundColor(Color.WHITE);
		
		int hour = 0;
		int minute = 0;
		
		// As in editAlarmtime, a zero wake time leaves the picker at its own starting value.
		if(currentItem.waketime > 0) {
			hour = currentItem.waketime / 60;
			minute = currentItem.waketime % 60;
			
			timePicker.setCurrentHour(hour);
			timePicker.setCurrentMinute(minute);
		}
		
		Button btnCancel = (Button)dialog.findViewById(R.id.btnCancel);
		Button btnSave = (Button)dialog.findViewById(R.id.btnSave);

		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btnSave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The new wake time stays unsaved until saveClicked, which refuses a day whose
				// wake time is 0 or less.
				currentItem.waketime = timePicker.getCurrentHour() * 60 + timePicker.getCurrentMinute();
				setDayInfo(currentItem);
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}
}
