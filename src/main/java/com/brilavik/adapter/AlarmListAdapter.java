/*
 * Feeds an alarm list view: one row per AlarmItem, then an all-off row, then a final row with a
 * feedback link, an other-apps link and the version text. An empty list shows a no-alarm row
 * before those two instead. getView inflates one shared cell layout for every row and switches
 * which inner section is visible, so each branch resets the sections and listeners that a recycled
 * cell may still carry. Alarm rows track a horizontal drag: a long drag puts that row into delete
 * mode and records it in editIndex, and a near-still tap posts an edit message to the Handler.
 * Every release or cancel on an alarm row posts a refresh message. Button clicks go to the two
 * listeners passed to the constructor.
 */
package com.brilavik.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilavik.alarmcall.CreditActivity;
import com.brilavik.alarmcall.MezzoWebActivity;
import com.brilavik.alarmcall.R;
import com.brilavik.common.AlarmItem;
import com.brilavik.common.Utils;

import java.util.ArrayList;
import java.util.List;

public class AlarmListAdapter extends BaseAdapter {

	Context mContext = null;

	LayoutInflater mInflater = null;

	ArrayList<AlarmItem> listOfItems = null;

	View.OnClickListener mOnClickListener = null;

	View.OnClickListener mDelClickListener = null;

	Handler mainHandler = null;

	/**
	 * Position of the alarm row drawn in delete mode, or -1 for none; the touch listener and
	 * getView both read and write it, and getView draws delete mode only for this position.
	 */
	private int editIndex = -1;

	/**
	 * Version name shown in the final row; it falls back to null if the package lookup fails.
	 */
	private String version = "";

	/**
	 * Per-row height that the final row's height calculation multiplies by row counts.
	 */
	private int cellHeight = 0;

	/**
	 * X coordinate of the last ACTION_DOWN; one field shared by every row's touch listener, reset
	 * to 0 on release or cancel.
	 */
	private int startX = 0;

	/**
	 * Height of the hosting list, set from outside; the final row stretches to fill what the other
	 * rows leave of it.
	 */
	public int listHeight = 0;

	/**
	 * When true, the three links in the final row ignore clicks.
	 */
	public boolean isPrivateMode = false;

	/**
	 * Caches a cell's child views on the cell through setTag so recycled cells skip findViewById;
	 * one holder fits every row type because all rows share one layout.
	 */
	public static class ViewHolder {
		LinearLayout layout;
		LinearLayout layoutAlarm;
		LinearLayout layoutAlloff;
		LinearLayout layoutAdPush;
		LinearLayout layoutWeatherPush;
		LinearLayout layoutEtc;
		LinearLayout layoutNoalarm;

		ImageView cellMargin;

		// cell layout
		ImageView btnListDel;
		ImageView imgAlarmColor;
		ImageView imgAlarmIcon;
		TextView tvAlarmTime;
		TextView tvAlarmDay;
		TextView tvAlarmWeekend;
		TextView tvNotification;
		ImageView btnOnOff;

		Button btnAllOff;

		ImageView btnAdOnOff;
		ImageView btnWeatherOnOff;

		LinearLayout layoutAd;
		LinearLayout layoutOtherApp;

		TextView tvVersion;
	}

	/**
	 * The list is kept by reference, not copied, and c supplies the inflater, resources, package
	 * manager and activity starts.
	 */
	public AlarmListAdapter(Context c, ArrayList<AlarmItem> listOfAlarms,
			View.OnClickListener ocl, View.OnClickListener dcl, Handler h) {
		this.mContext = c;
		this.listOfItems = listOfAlarms;
		this.mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mOnClickListener = ocl;
		this.mDelClickListener = dcl;
		this.mainHandler = h;

		try {
			version = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			version = null;
		}
	}

	/**
	 * Swaps the backing list by reference only; the list view redraws with it after
	 * notifyDataSetChanged.
	 */
	public void setParam(ArrayList<AlarmItem> listOfAlarms) {
		this.listOfItems = listOfAlarms;
	}

	/**
	 * Pass -1 to clear delete mode; the change shows on the next getView for the affected rows.
	 */
	public void setEditIndex(int i) {
		editIndex = i;
	}

	public int getEditIndex() {
		return editIndex;
	}

	@Override
	public int getCount() {
		// With no alarms there are three rows: the no-alarm notice at 0, all-off at 1 and the
		// final row at 2.
		if (listOfItems.size() == 0)
			return 3;
		// Example: 4 alarms give 6 rows, alarms at 0 to 3, all-off at 4 and the final row at 5.
		return listOfItems.size() + 2; // (마지막에 삭제 및 버전정보표시를 위한 레이아웃추가)
	}

	@Override
	public AlarmItem getItem(int position) {
		// Positions at or past the list size are the trailing non-alarm rows, which have no item,
		// so they return null.
		return listOfItems.size() > position ? listOfItems.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means nothing to recycle, so inflate and cache the children in a new
		// holder; otherwise reuse the holder kept in the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_custom_cell, parent,
					false);

			holder = new ViewHolder();
			holder.layout = (LinearLayout) convertView;
			holder.layoutAlarm = (LinearLayout) convertView
					.findViewById(R.id.cellAlarmLayout);
			holder.layoutAlloff = (LinearLayout) convertView
					.findViewById(R.id.cellAllOffLayout);
			holder.layoutAdPush = (LinearLayout) convertView
					.findViewById(R.id.cellAdLayout);
			holder.layoutWeatherPush = (LinearLayout) convertView
					.findViewById(R.id.cellWeatherLayout);
			holder.layoutEtc = (LinearLayout) convertView
					.findViewById(R.id.cellEtcLayout);
			holder.layoutNoalarm = (LinearLayout) convertView
					.findViewById(R.id.cellNoalarmLayout);

			holder.cellMargin = (ImageView) convertView
					.findViewById(R.id.cellMargin);
			holder.btnListDel = (ImageView) convertView
					.findViewById(R.id.cellBtnListDel);
			holder.imgAlarmColor = (ImageView) convertView
					.findViewById(R.id.cellImgAlarmColor);
			holder.imgAlarmIcon = (ImageView) convertView
					.findViewById(R.id.cellImgAlarmIcon);
			holder.tvAlarmTime = (TextView) convertView
					.findViewById(R.id.cellTvTime);
			holder.tvAlarmDay = (TextView) convertView
					.findViewById(R.id.cellTvDays);
			holder.tvAlarmWeekend = (TextView) convertView
					.findViewById(R.id.cellTvWeekend);
			holder.tvNotification = (TextView) convertView
					.findViewById(R.id.cellTvNotification);
			holder.btnOnOff = (ImageView) convertView
					.findViewById(R.id.cellBtnOnOff);

			holder.btnAllOff = (Button) convertView
					.findViewById(R.id.btnOffAllAlarm);

			holder.btnAdOnOff = (ImageView) convertView
					.findViewById(R.id.cellBtnAdOnOff);
			holder.btnWeatherOnOff = (ImageView) convertView
					.findViewById(R.id.cellBtnWeatherOnOff);

			holder.layoutAd = (LinearLayout) convertView
					.findViewById(R.id.adLayout);
			holder.layoutOtherApp = (LinearLayout) convertView
					.findViewById(R.id.otherAppLayout);

			holder.tvVersion = (TextView) convertView
					.findViewById(R.id.cellTvVersion);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 1 when the list is empty, shifting the all-off and final rows down by one to make room
		// for the no-alarm row at 0.
		int noalarm = listOfItems.size() == 0 ? 1 : 0;

		// alarmListAdpater setting
		if (listOfItems.size() == 0 && position == 0) { // 알람이 하나도 없을때
			// None of the branches below match this row, so nothing else is set for it.
			holder.layoutAlarm.setVisibility(View.GONE);
			holder.layoutAlloff.setVisibility(View.GONE);
			holder.layoutAdPush.setVisibility(View.GONE);
			holder.layoutWeatherPush.setVisibility(View.GONE);
			holder.layoutEtc.setVisibility(View.GONE);
			holder.layoutNoalarm.setVisibility(View.VISIBLE);
		}

		if (position == listOfItems.size() + 1 + noalarm) { // etc 설정 레이아웃
			// 높이 조절
			ViewGroup.LayoutParams param = holder.layoutEtc.getLayoutParams();

			// The final row gets what the list height leaves after the alarm rows plus five more
			// row heights, floored at five row heights (six when empty) plus this margin.
			int margin = 20;
			int h = listHeight
					- cellHeight
					* (listOfItems.size() + 5 + noalarm);

			// Example: listHeight 1000, cellHeight 100 and 3 alarms give 1000 - 100*8 = 200, below
			// the floor 100*5 + 20 = 520, so the row is 520 high.
			if (h < cellHeight * (noalarm + 5) + margin) {
				h = cellHeight * (noalarm + 5) + margin;
			}
			param.height = h;
			holder.layoutEtc.setLayoutParams(param);

			holder.layout.setBackgroundColor(mContext.getResources().getColor(
					R.color.bg_cell_normal));
			holder.layoutAlarm.setVisibility(View.GONE);
			holder.layoutAlloff.setVisibility(View.GONE);
			holder.layoutAdPush.setVisibility(View.GONE);
			holder.layoutWeatherPush.setVisibility(View.GONE);
			holder.layoutEtc.setVisibility(View.VISIBLE);
			holder.layoutNoalarm.setVisibility(View.GONE);
			// A recycled alarm cell still holds its row touch listener and position.
			holder.layout.setOnTouchListener(null);

			holder.tvVersion.setText(mContext.getResources().getString(
					R.string.title_version)
					+ version);

			// This later color replaces the one set above, so the row ends up on bg_alarmlist.
			holder.layout.setBackgroundColor(mContext.getResources().getColor(
					R.color.bg_alarmlist));

			holder.layoutAd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Private mode stops the link before the Utils call and before any activity
					// starts.
					if (isPrivateMode) {
						return;
					}

					Utils.getInstance().App(Utils.ST_ASK_AD);

					// Plain-text send intent, filled below with the address, subject and hint from
					// resources.
					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("text/plain");

					PackageManager pm = mContext.getPackageManager();
					List<ResolveInfo> matches = pm.queryIntentActivities(i, 0);
					// The loop keeps the last match whose package ends in .gm or whose activity
					// name contains gmail; with no match the intent stays implicit and the system
					// picks the handler.
					ResolveInfo best = null;
					for (final ResolveInfo info : matches)
						if (info.activityInfo.packageName.endsWith(".gm")
								|| info.activityInfo.name.toLowerCase()
										.contains("gmail"))
							best = info;
					if (best != null)
						i.setClassName(best.activityInfo.packageName,
								best.activityInfo.name);
					i.putExtra(Intent.EXTRA_EMAIL, new String[] { mContext
							.getResources().getString(R.string.mail_address) });
					i.putExtra(Intent.EXTRA_SUBJECT, mContext.getResources()
							.getString(R.string.mail_subject));
					i.putExtra(Intent.EXTRA_TEXT, mContext.getResources()
							.getString(R.string.mail_hint));
					mContext.startActivity(i);
				}
			});

			holder.layoutOtherApp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (isPrivateMode) {
						return;
					}

					Utils.getInstance().App(Utils.ST_MEZZO_APP);
					Intent intent = new Intent(mContext, MezzoWebActivity.class);
					// If the activity already runs in the task, CLEAR_TOP with SINGLE_TOP closes
					// the activities above it and hands it this intent instead of creating
					// another.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					mContext.startActivity(intent);
				}
			});

			holder.tvVersion.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (isPrivateMode) {
						return;
					}

					Utils.getInstance().App(Utils.ST_VERSION_INFO);
					Intent intent = new Intent(mContext, CreditActivity.class);
					// Same flags as the other-apps link.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					mContext.startActivity(intent);
				}
			});

		} else if (position == listOfItems.size() + noalarm) { // 알람 전체끄기
			holder.layout.setBackgroundColor(mContext.getResources().getColor(
					R.color.bg_cell_normal));
			holder.layoutAlarm.setVisibility(View.GONE);
			holder.layoutAlloff.setVisibility(View.VISIBLE);
			holder.layoutAdPush.setVisibility(View.GONE);
			holder.layoutWeatherPush.setVisibility(View.GONE);
			holder.layoutEtc.setVisibility(View.GONE);
			holder.layoutNoalarm.setVisibility(View.GONE);
			// Clears any drag listener left from an alarm row that used this recycled cell.
			holder.layout.setOnTouchListener(null);

			// Shares the listener given to the constructor with each alarm row's on/off switch.
			holder.btnAllOff.setOnClickListener(mOnClickListener);

			holder.layout.setBackgroundColor(mContext.getResources().getColor(
					R.color.bg_alarmlist));

			// INVISIBLE rather than GONE keeps the row's height when there is nothing to switch
			// off.
			if (listOfItems.size() == 0) {
				holder.btnAllOff.setVisibility(View.INVISIBLE);
			} else {
				holder.btnAllOff.setVisibility(View.VISIBLE);
			}

			// When the saved all-off flag is set, the button offers to turn alarms back on; the
			// flag defaults to false.
			if (Utils.getInstance().getBooleanPref(Utils.PREF_ALARM_ALL_OFF,
					false, mContext)) {
				holder.btnAllOff.setText(mContext.getResources().getString(
						R.string.btn_title_alarm_on_all));
			} else {
				holder.btnAllOff.setText(mContext.getResources().getString(
						R.string.btn_title_alarm_off_all));
			}

		} else if (listOfItems.size() > 0) { // 알람 셀
			// Final copies of this cell's views for the touch listener, which runs later against
			// this cell.
			final View cellLayout = holder.layout;
			final View cellBtnListDel = holder.btnListDel;
			final View cellImgAlarmColor = holder.imgAlarmColor;
			final View cellBtnOnOff = holder.btnOnOff;
			final TextView cellTvAlarmTime = holder.tvAlarmTime;
			final TextView cellTvAlarmDay = holder.tvAlarmDay;
			final TextView cellTvAlarmWeekend = holder.tvAlarmWeekend;
			final ImageView cellImgAlarmIcon = holder.imgAlarmIcon;
			final ImageView cellMargin = holder.cellMargin;

			// Stores this row's position as the margin view's id; the touch listener reads it
			// back, so it acts on the row most recently bound to this cell.
			cellMargin.setId(position);

			// 오른쪽으로 끌면 삭제 모드로 전환, 짧게 탭하면 수정 요청, 그 외에는 원래 상태로 복귀
			holder.layout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {

					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// The drag width is measured from this point.
						startX = (int) event.getX();
						break;
					case MotionEvent.ACTION_MOVE:
						// The row already in delete mode does not track the drag.
						if (cellMargin.getId() != editIndex) {

							ViewGroup.LayoutParams param = cellMargin
									.getLayoutParams();

							// Drag distance to the right in pixels, clamped to 0 to 100; a
							// leftward drag gives 0. Example: down at 30 and move to 160 gives
							// 130, clamped to 100.
							int width = (int) event.getX() - startX;
							if (width > 100) {
								width = 100;
							} else if (width < 0) {
								width = 0;
							}

							if (width > 0) {
								cellMargin.setVisibility(View.VISIBLE);
							}

							// The margin view's width holds the drag state that release and cancel
							// read back.
							param.width = width;
							cellMargin.setLayoutParams(param);
						}
						break;

					case MotionEvent.ACTION_UP: {
						startX = 0;

						ViewGroup.LayoutParams param = cellMargin
								.getLayoutParams();

						final int position = cellMargin.getId();
						cellMargin.setVisibility(View.GONE);
						// A drag over 50 pixels on a row not already in delete mode switches it at
						// once, before any getView; the size check keeps every branch from
						// indexing past the end of the list.
						if (position != editIndex && param.width > 50
								&& position < listOfItems.size()) { // 해당 포지션의 cell에
																	// focus를
																	// 넣는다
							editIndex = cellMargin.getId();
							cellLayout.setBackgroundColor(mContext
									.getResources().getColor(
											R.color.bg_cell_disablemode));
							cellBtnListDel.setVisibility(View.VISIBLE);
							cellImgAlarmColor.setBackgroundColor(mContext
									.getResources().getColor(
											R.color.title_font_cell_day_off));
							cellBtnOnOff.setVisibility(View.GONE);
							cellTvAlarmTime.setTextColor(mContext
									.getResources().getColor(
											R.color.title_font_cell_gray));
							cellTvAlarmDay.setTextColor(mContext
									.getResources().getColor(
											R.color.title_font_cell_gray));
							cellTvAlarmWeekend.setTextColor(mContext
									.getResources().getColor(
											R.color.title_font_cell_gray));
							cellImgAlarmIcon
									.setImageResource(Utils
											.getInstance()
											.getIdAlarmIconDisablemode(
													listOfItems.get(position)));
						} else if (param.width < 10
								&& position < listOfItems.size()) { // 수정 이미지 클릭
							// A drag under 10 pixels counts as a tap and asks the handler to edit,
							// with the position as arg1. The row in delete mode keeps the width
							// from the drag that opened it, so a tap there with that width at 10
							// or more restores the row instead.
							Message msgEdit = mainHandler.obtainMessage(
									Utils.MSG_WHAT_ALARMEDIT, position, 0);
							mainHandler.sendMessage(msgEdit);
						} else if (position < listOfItems.size()) {
							// A drag between the thresholds, or a release on the row in delete
							// mode, collapses the margin and redraws the row with its normal
							// colors and icon.
							param = cellMargin.getLayoutParams();
							param.width = 0;

							cellMargin.setLayoutParams(param);
							// Only leaving delete mode on this same row frees editIndex; releasing
							// on another row leaves it as it was.
							if (position == editIndex) {
								editIndex = -1;
							}

							cellLayout.setBackgroundColor(mContext
									.getResources().getColor(
											R.color.bg_cell_normal));

							cellBtnListDel.setVisibility(View.GONE);
							cellBtnOnOff.setVisibility(View.VISIBLE);
							cellTvAlarmTime
									.setTextColor(mContext.getResources()
											.getColor(
													Utils.getInstance()
															.getIntColorAlarmTime(
																	listOfItems
																			.get(position))));
							cellTvAlarmDay
									.setTextColor(mContext.getResources()
											.getColor(
													Utils.getInstance()
															.getIntColorAlarmRepeatWeekday(
																	listOfItems
																			.get(position))));
							cellTvAlarmWeekend
									.setTextColor(mContext.getResources()
											.getColor(
													Utils.getInstance()
															.getIntColorAlarmWeekend(
																	listOfItems
																			.get(position))));
							cellImgAlarmColor
									.setBackgroundColor(mContext
											.getResources()
											.getColor(
													Utils.getInstance()
															.getIntColorAlarmRepeatWeekday(
																	listOfItems
																			.get(position))));
							cellImgAlarmIcon.setImageResource(Utils
									.getInstance().getIdAlarmIcon(
											listOfItems.get(position)));
						}

						// Sent after every release, whichever branch ran.
						Message msg = mainHandler.obtainMessage(
								Utils.MSG_WHAT_JUST_LISTREFRESH, 0, 0);
						mainHandler.sendMessage(msg);

						break;
					}

					// Mirrors release but never requests an edit, so a short cancelled drag falls
					// to the restore branch.
					case MotionEvent.ACTION_CANCEL: {
						startX = 0;

						ViewGroup.LayoutParams param = cellMargin
								.getLayoutParams();

						final int position = cellMargin.getId();
						cellMargin.setVisibility(View.GONE);
						if (position != editIndex && param.width > 50
								&& position < listOfItems.size()) { // 해당 포지션의 cell에
																	// focus를
																	// 넣는다
							editIndex = cellMargin.getId();
							cellLayout.setBackgroundColor(mContext
									.getResources().getColor(
											R.color.bg_cell_disablemode));
							cellBtnListDel.setVisibility(View.VISIBLE);
							cellImgAlarmColor.setBackgroundColor(mContext
									.getResources().getColor(
											R.color.title_font_cell_day_off));
							cellBtnOnOff.setVisibility(View.GONE);
							cellTvAlarmTime.setTextColor(mContext
									.getResources().getColor(
											R.color.title_font_cell_gray));
							cellTvAlarmDay.setTextColor(mContext
									.getResources().getColor(
											R.color.title_font_cell_gray));
							cellTvAlarmWeekend.setTextColor(mContext
									.getResources().getColor(
											R.color.title_font_cell_gray));
							cellImgAlarmIcon
									.setImageResource(Utils
											.getInstance()
											.getIdAlarmIconDisablemode(
													listOfItems.get(position)));
						} else if (position < listOfItems.size()) {
							param.width = 0;
							cellMargin.setLayoutParams(param);
							if (position == editIndex) {
								editIndex = -1;
							}

							cellLayout.setBackgroundColor(mContext
									.getResources().getColor(
											R.color.bg_cell_normal));

							cellBtnListDel.setVisibility(View.GONE);
							cellBtnOnOff.setVisibility(View.VISIBLE);
							cellTvAlarmTime
									.setTextColor(mContext.getResources()
											.getColor(
													Utils.getInstance()
															.getIntColorAlarmTime(
																	listOfItems
																			.get(position))));
							cellTvAlarmDay
									.setTextColor(mContext.getResources()
											.getColor(
													Utils.getInstance()
															.getIntColorAlarmRepeatWeekday(
																	listOfItems
																			.get(position))));
							cellTvAlarmWeekend
									.setTextColor(mContext.getResources()
											.getColor(
													Utils.getInstance()
															.getIntColorAlarmWeekend(
																	listOfItems
																			.get(position))));
							cellImgAlarmColor
									.setBackgroundColor(mContext
											.getResources()
											.getColor(
													Utils.getInstance()
															.getIntColorAlarmRepeatWeekday(
																	listOfItems
																			.get(position))));
							cellImgAlarmIcon.setImageResource(Utils
									.getInstance().getIdAlarmIcon(
											listOfItems.get(position)));
						}

						Message msg = mainHandler.obtainMessage(
								Utils.MSG_WHAT_JUST_LISTREFRESH, 0, 0);
						mainHandler.sendMessage(msg);

						break;
					}
					}
					// Consuming every event keeps the gesture flowing to this listener; taps are
					// found through the drag width rather than a click listener.
					return true;
				}
			});

			// Hidden on every bind so a recycled cell does not show a margin from an earlier drag.
			holder.cellMargin.setVisibility(View.GONE);

			// Replaced just below by either the delete-mode or the normal background.
			holder.layout.setBackgroundColor(Color.WHITE);
			holder.layoutAlarm.setVisibility(View.VISIBLE);
			holder.layoutAlloff.setVisibility(View.GONE);
			holder.layoutAdPush.setVisibility(View.GONE);
			holder.layoutEtc.setVisibility(View.GONE);
			holder.layoutNoalarm.setVisibility(View.GONE);
			holder.imgAlarmColor.setVisibility(View.VISIBLE);

			// Delete mode is redrawn from editIndex on every bind, so it follows the position
			// rather than the recycled cell.
			if (position == editIndex) {
				holder.layout.setBackgroundColor(mContext
						.getResources().getColor(
								R.color.bg_cell_disablemode));
				holder.btnListDel.setVisibility(View.VISIBLE);
				holder.imgAlarmColor.setBackgroundColor(mContext
						.getResources().getColor(
								R.color.title_font_cell_day_off));
				holder.btnOnOff.setVisibility(View.GONE);
				holder.tvAlarmTime.setTextColor(mContext
						.getResources().getColor(
								R.color.title_font_cell_gray));
				holder.tvAlarmDay.setTextColor(mContext
						.getResources().getColor(
								R.color.title_font_cell_gray));
				holder.tvAlarmWeekend.setTextColor(mContext
						.getResources().getColor(
								R.color.title_font_cell_gray));
				holder.imgAlarmIcon.setImageResource(Utils
						.getInstance()
						.getIdAlarmIconDisablemode(
								listOfItems.get(position)));
			} else {
				holder.layout.setBackgroundColor(mContext
						.getResources().getColor(
								R.color.bg_cell_normal));
				holder.btnListDel.setVisibility(View.GONE);
				holder.btnOnOff.setVisibility(View.VISIBLE);
				holder.tvAlarmTime.setTextColor(mContext
						.getResources()
						.getColor(
								Utils.getInstance()
										.getIntColorAlarmTime(
												listOfItems
														.get(position))));
				holder.tvAlarmDay
						.setTextColor(mContext
								.getResources()
								.getColor(
										Utils.getInstance()
												.getIntColorAlarmRepeatWeekday(
														listOfItems
																.get(position))));
				holder.tvAlarmWeekend
						.setTextColor(mContext
								.getResources()
								.getColor(
										Utils.getInstance()
												.getIntColorAlarmWeekend(
														listOfItems
																.get(position))));
				holder.imgAlarmColor
						.setBackgroundColor(mContext
								.getResources()
								.getColor(
										Utils.getInstance()
												.getIntColorAlarmRepeatWeekday(
														listOfItems
																.get(position))));
				holder.imgAlarmIcon.setImageResource(Utils
						.getInstance().getIdAlarmIcon(
								listOfItems.get(position)));
			}

			// alarmTime goes to the formatter as minutes; repeat feeds both the weekday and
			// weekend texts.
			holder.tvAlarmTime.setText(Utils.getInstance()
					.getStringTimeFromMinutes(
							listOfItems.get(position).alarmTime));
			holder.tvAlarmDay.setText(Utils.getInstance()
					.getStringWeekdayFromRepeat(
							listOfItems.get(position).repeat, mContext));
			holder.tvAlarmWeekend.setText(Utils.getInstance()
					.getStringWeekendFromRepeat(
							listOfItems.get(position).repeat, mContext));

			// Only ALARM_ON shows the switch selected; any other status shows it off.
			if (listOfItems.get(position).alarmStatus == AlarmItem.ALARM_ON)
				holder.btnOnOff.setSelected(true);
			else
				holder.btnOnOff.setSelected(false);

			// Stores the position as the view id because one listener serves every row's switch;
			// the delete button below does the same.
			holder.btnOnOff.setId(position);
			holder.btnOnOff.setOnClickListener(mOnClickListener);

			holder.btnListDel.setId(position);
			holder.btnListDel.setOnClickListener(mDelClickListener);
		}

		return convertView;
	}
}
