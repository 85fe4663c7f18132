/*
 * Holds the alarm statistics view. Its content comes from layout_alarm_stat_list, which initLayout
 * inflates into this LinearLayout; until that call the view is empty. initLayout also stores the
 * given context.
 */
package com.brilavik.alarmcall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public class MainStatListLayout extends LinearLayout {

	private Context mContext = null;
	
	/*============== Lifecyle Methods ==============*/
	
	public MainStatListLayout(Context context) {
		super(context);
	}
	
	public MainStatListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 알람 통계 리스트 메뉴 초기화 
	 * @param context
	 */
	public void initLayout(Context context) {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.layout_alarm_stat_list, this);

		mContext = context;
		
	}	

}
