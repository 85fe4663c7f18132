/*
 * Renders weather forecast items as list rows, colouring today's row differently from the others.
 * A tap on a row reads its item by position, parses month, day of month and day of week as
 * integers, and passes them with the link and today flag to a WeatherActivity listener. setList
 * swaps the data without calling notifyDataSetChanged, so the caller must refresh the view.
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
import com.brilavik.alarmcall.WeatherActivity;
import com.brilavik.common.WeatherRssItem;

import java.util.ArrayList;

public class WeatherListAdapter extends BaseAdapter {

	private Context mContext = null;
	private ArrayList<WeatherRssItem> listOfItems = null;
	/**
	 * Receives every row tap; it is set once through the constructor.
	 */
	private WeatherActivity.OnWeatherListener weatherListener = null;
	
	private LayoutInflater mInflater = null;
	
	public WeatherListAdapter(Context c, ArrayList<WeatherRssItem> listData, 
			WeatherActivity.OnWeatherListener listener) {
		mContext = c;
		listOfItems = listData;
		weatherListener = listener;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setList(ArrayList<WeatherRssItem> list) {
		listOfItems = list;
	}
	
	@Override
	public int getCount() {	
		// A null list yields zero rows rather than an exception.
		return (listOfItems == null) ? 0 : listOfItems.size();
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the end returns null instead of throwing.
		return (position < listOfItems.size()) ? listOfItems.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.list_weather_cell, parent, false);
			vh = new ViewHolder();
			vh.layoutCell = (LinearLayout)convertView.findViewById(R.id.layoutCell);
			vh.tvMonth = (TextView)convertView.findViewById(R.id.cellTvMonth);
			vh.tvDay = (TextView) convertView.findViewById(R.id.cellTvDay);
			vh.tvTitle = (TextView) convertView.findViewById(R.id.cellTvTitle);
			vh.tvDescription = (TextView)convertView.findViewById(R.id.cellTvDescription);
			vh.imgBtnDesc = (ImageView) convertView.findViewById(R.id.cellBtnDetail);
			
			convertView.setTag(vh);
		} 
		else {
			vh = (ViewHolder)convertView.getTag();
		}
		
		WeatherRssItem item = listOfItems.get(position);
		// Both branches set the background, both badge drawables and all three text colours,
		// because a recycled row may last have shown the other kind of day.
		if(item.isToday) {
			vh.layoutCell.setBackgroundColor(mContext.getResources().getColor(R.color.bg_cell_weather_today));
			vh.tvMonth.setBackgroundResource(R.drawable.icon_round_w);
			vh.tvDay.setBackgroundResource(R.drawable.icon_round_w);
			vh.tvMonth.setTextColor(mContext.getResources().getColor(R.color.title_font_cell_weather_month_today));
			vh.tvDay.setTextColor(mContext.getResources().getColor(R.color.title_font_cell_weather_month_today));
			vh.tvDescription.setTextColor(mContext.getResources().getColor(R.color.title_font_cell_weather_description_today));
		} else {
			vh.layoutCell.setBackgroundColor(mContext.getResources().getColor(R.color.bg_cell_weather));
			vh.tvMonth.setBackgroundResource(R.drawable.icon_round_r);
			vh.tvDay.setBackgroundResource(R.drawable.icon_round_r);
			vh.tvMonth.setTextColor(mContext.getResources().getColor(R.color.title_font_cell_weather_month));
			vh.tvDay.setTextColor(mContext.getResources().getColor(R.color.title_font_cell_weather_month));
			vh.tvDescription.setTextColor(mContext.getResources().getColor(R.color.title_font_cell_weather_description));
		}
		vh.tvMonth.setText(item.month);
		vh.tvDay.setText(item.dayOfMonth);
		vh.tvTitle.setText(item.title);
		vh.tvDescription.setText(item.description);
		// The position is kept as the cell's view id, so the shared click code can find the item
		// at tap time.
		vh.layoutCell.setId(position);
		vh.layoutCell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Guards against the list having shrunk through setList after this row was
					// bound.
					if(listOfItems.size() > v.getId()) {
					WeatherRssItem item = listOfItems.get(v.getId());
					// The fields are stored as text. For example, "07" parses to 7, but any
					// non-numeric value throws NumberFormatException, which is caught below, so
					// the tap then does nothing.
					weatherListener.onLinkClicked(item.link, Integer.parseInt(item.month),
							Integer.parseInt(item.dayOfMonth), Integer.parseInt(item.dayOfWeek), item.isToday);
					}
					} catch(Exception e) {
						e.printStackTrace();
					}
				
			}
		});
		
		return convertView;
	}

	public static class ViewHolder {
		LinearLayout layoutCell;
		TextView tvMonth;
		TextView tvDay;
		TextView tvTitle;
		TextView tvDescription;
		ImageView imgBtnDesc;
	}
}
