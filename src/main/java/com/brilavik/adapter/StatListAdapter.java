/*
 * Supplies the rows of a statistics list, showing each StatItem as an icon chosen by its alarm
 * type plus a formatted date and wake time. When the no-record flag is set, it reports a single
 * row that shows the placeholder layout instead of the list. The caller hands over the list with
 * setParam and the flag with setNoRecord. Neither setter calls notifyDataSetChanged, so the caller
 * must refresh the list view after changing either one.
 */
package com.brilavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilavik.alarmcall.R;
import com.brilavik.common.StatItem;
import com.brilavik.common.Utils;

import java.util.ArrayList;

public class StatListAdapter extends BaseAdapter {

	private Context mContext = null;
	private ArrayList<StatItem> listOfItems = null;
	private LayoutInflater mInflater = null;
	
	/**
	 * While true, this flag overrides the list: the count is 1 and no StatItem is read, even if a
	 * list is held.
	 */
	private boolean isNoRecord = false;
	
	public StatListAdapter(Context c) {
		mContext = c;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	
	public void setParam(ArrayList<StatItem> list) {
		listOfItems = list;
	}
	
	public void setNoRecord(boolean no) {
		isNoRecord = no;
	}
	
	public boolean getIsNoRecord() {
		return isNoRecord;
	}
	
	@Override
	public int getCount() {	
		// Examples: with no-record set, the count is 1 even when the list is null; with the flag
		// clear and no list, it is 0; otherwise it is the list size.
		return isNoRecord ? 1 : (listOfItems == null) ? 0 : listOfItems.size();
	}

	@Override
	public StatItem getItem(int position) {
		// The single placeholder row in no-record mode has no item, so callers get null for it.
		return isNoRecord ? null : listOfItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return isNoRecord ? 0L : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cell's child views are looked up once per inflated cell and kept in its tag, so a
		// recycled convertView skips findViewById.
		ViewHolder vh = null;
		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.statlist_custom_cell, parent, false);
				
			vh = new ViewHolder();			
			vh.statLayout = (LinearLayout)convertView.findViewById(R.id.cellStatLayout);
			vh.norecordLayout = (LinearLayout)convertView.findViewById(R.id.cellNorecordLayout);
			vh.imgIcon = (ImageView)convertView.findViewById(R.id.cellImgIcon);
			vh.tvDate = (TextView)convertView.findViewById(R.id.cellTvDate);
			vh.tvTime = (TextView)convertView.findViewById(R.id.cellTvTime);
			
			convertView.setTag(vh);
		} 
		else {
			vh = (ViewHolder)convertView.getTag();
		}
		
		// Both layouts get an explicit visibility on every bind, because a recycled cell may last
		// have been shown in the other mode.
		if(isNoRecord) {
			vh.statLayout.setVisibility(View.GONE);
			vh.norecordLayout.setVisibility(View.VISIBLE);
		} 
		else {
			vh.statLayout.setVisibility(View.VISIBLE);
			vh.norecordLayout.setVisibility(View.GONE);
			
			// Types 0, 1 and any unlisted value share the call icon; only 2 and 3 have icons of
			// their own.
			switch(listOfItems.get(position).alarmtype) {
			case 0:
			case 1:
				vh.imgIcon.setImageResource(R.drawable.icon_call);
				break;
			
			case 2:
				vh.imgIcon.setImageResource(R.drawable.icon_mom);
				break;
				
			case 3:
				vh.imgIcon.setImageResource(R.drawable.icon_boss);
				break;
				
			default:
				vh.imgIcon.setImageResource(R.drawable.icon_call);
				break;
			}
			// Formatting is left to Utils: alarmdate becomes date text, and waketime goes to the
			// minutes-to-time helper.
			vh.tvDate.setText(Utils.getInstance().getTextStringFromDate(listOfItems.get(position).alarmdate));
			vh.tvTime.setText(Utils.getInstance().getStringTimeFromMinutes(listOfItems.get(position).waketime));
		}
		
		return convertView;
	}
	
	public static class ViewHolder {
		LinearLayout statLayout;
		LinearLayout norecordLayout;
		ImageView imgIcon;
		TextView tvDate;
		TextView tvTime;
	}
}
