/*
 * Backs a theme picker grid whose list comes from the database, with a built-in default theme
 * inserted at index 0 and, when Utils reports Korea, a type-2 entry appended at the end.
 * refreshGridView reads the current selection (id and type) from preferences into fields that
 * getView uses to highlight the matching cell. Outside edit mode, releasing a touch on a cell's
 * frame saves that theme through Utils.saveThema, or sends message 0 to the handler for the type-2
 * entry. In edit mode, taps toggle per-position flags that deleteThema uses to remove user themes
 * after a confirmation dialog. Those flags exist only after initGridView or
 * initGridViewLastSelected has run, so one of them must come before setEditMode(true),
 * allCheckClicked or deleteThema.
 */
package com.brilavik.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilavik.alarmcall.R;
import com.brilavik.common.ThemaItem;
import com.brilavik.common.ThemeType;
import com.brilavik.common.Utils;
import com.brilavik.database.DatabaseAdapter;

import java.util.ArrayList;

public class ThemaGridAdapter extends BaseAdapter {

	private Context mContext = null;
	private LayoutInflater mInflater = null;
	
	private ArrayList<ThemaItem> listOfItems = null;
	/**
	 * Parallel to listOfItems by index; it is recreated, all false, whenever the list is rebuilt.
	 */
	private boolean[] isChecked = null;
	private boolean isEditMode = false;
	/**
	 * selectedId and selectedType are cached copies of the stored preferences, refreshed only by
	 * refreshGridView and read in getView.
	 */
	private int selectedId = 0;
	private int selectedType = ThemeType.THEME_DEFAULT;
	
	private Handler mHandler = null;
	
	public ThemaGridAdapter(Context c, ArrayList<ThemaItem> list, Handler handler) {
		mContext = c;
		// The list passed in is what the grid shows until initThemeList replaces it with a fresh
		// database read.
		listOfItems = list;
		mHandler = handler;
		mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Entering edit mode clears every check; allCheckClicked already refreshes, so the grid is
	 * refreshed twice on that path.
	 */
	public void setEditMode(boolean edit) {
		isEditMode = edit;
		if(edit)
			allCheckClicked(false);
		refreshGridView();
	}
	
	public boolean getEditMode() {
		return isEditMode;
	}
	
	public void initGridView() {
		// listOfItems 채우고 isChecked 설정 (all false로)
		initThemeList();
		refreshGridView();
	}
	
	private void initThemeList() {
		DatabaseAdapter adapterDb = new DatabaseAdapter(mContext);
		listOfItems = adapterDb.themaSelectAll();
		// Inserting at index 0 shifts every database theme one position down, which is why
		// positions, not theme ids, index isChecked.
		listOfItems.add(0, getDefaultTheme());
		// In Korea the dispatch theme closes the list; tapping it opens DispatchActivity through mHandler.
		if(Utils.getInstance().checkKorea())
			listOfItems.add(new ThemaItem(2, mContext.getResources().getString(R.string.title_dispatch_thema_name), R.drawable.theme_dispatch));
		isChecked = new boolean[listOfItems.size()];
		
		for(int i = 0; i < isChecked.length; i++) {
			isChecked[i] = false;
		}
	}
	
	/**
	 * Id 0 with THEME_DEFAULT matches what saveThema is given when the default is chosen, so this
	 * cell is highlighted after that choice.
	 */
	private ThemaItem getDefaultTheme() {
		String defaultThema = mContext.getResources().getString(R.string.title_default_thema_name);
		return new ThemaItem(0, ThemeType.THEME_DEFAULT, defaultThema, R.drawable.theme_basic_1);
	}
	
	/**
	 * Stores the last database theme as the selection, then rebuilds the highlight.
	 */
	public void initGridViewLastSelected() {
		initThemeList();
		try {
			if(listOfItems.size() > 0) {
				// Skips the trailing dispatch entry in Korea. Example: 3 database themes in Korea
				// give default + 3 + dispatch = 5 items, so index 5 - 2 = 3 is the last database
				// theme; elsewhere 4 items give index 3 as well.
				int selFocusIndex = listOfItems.size() - (Utils.getInstance().checkKorea() ? 2 : 1);
				ThemaItem item = listOfItems.get(selFocusIndex);
				// The type and id are written through Utils.putIntPref; the editor then writes the
				// id again together with both photo paths in one commit.
				Utils.getInstance().putIntPref(Utils.PREF_SELECTED_THEMA_ID, item.themaId, mContext);				
				
				SharedPreferences pref = mContext.getSharedPreferences(Utils.PREFERENCES, Context.MODE_PRIVATE);
		        SharedPreferences.Editor ePref = pref.edit();        		
		        Utils.getInstance().putIntPref(Utils.PREF_SELECTED_THEMA_TYPE, ThemeType.THEME_USER, mContext);
	        	ePref.putInt(Utils.PREF_SELECTED_THEMA_ID, item.themaId);
	        	ePref.putString(Utils.PREF_USER_THEMA_AM_PATH, item.amPhotoPath);
		    	ePref.putString(Utils.PREF_USER_THEMA_PM_PATH, item.pmPhotoPath);        	
		        
		        ePref.commit();
			}
		} catch(Exception e) {
			// Any failure here is only printed; the refresh below still runs.
			e.printStackTrace();
		}
		refreshGridView();
	}
	
	public void refreshGridView() {
		
		// With nothing stored, the fallbacks of id 0 and THEME_DEFAULT highlight the default cell.
		selectedId = Utils.getInstance().getIntPref(Utils.PREF_SELECTED_THEMA_ID, 0, mContext);
		selectedType = Utils.getInstance().getIntPref(Utils.PREF_SELECTED_THEMA_TYPE, ThemeType.THEME_DEFAULT, mContext);
		notifyDataSetChanged();
	}
	
	public void allCheckClicked(boolean bAllCheck) {
		for(int i = 0; i < isChecked.length; i++) {
			isChecked[i] = bAllCheck;
		}
		refreshGridView();
	}
	
	public void deleteThema() {
		// The first pass only asks whether at least one checked entry is a user theme; if none is,
		// a "nothing selected" dialog is shown instead of the confirmation.
		boolean isSomeThingSelected = false;
		for(int i = 0; i < isChecked.length; i++) {
			if(isChecked[i]) {
				if(listOfItems.get(i).themaType == ThemeType.THEME_USER) // 기본 테마는 지울수 없다
				{
					isSomeThingSelected = true;
				}		
			}
		}
		
		if(isSomeThingSelected) {
			final Dialog dialog = new Dialog(mContext);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_popup);
			dialog.setCancelable(true);
			
			TextView tvMessage = (TextView)dialog.findViewById(R.id.tvMessage);
			tvMessage.setText(mContext.getResources().getString(R.string.alert_thema_delete));
			
			Button btnOk = (Button)dialog.findViewById(R.id.btnOk);
			btnOk.setText(mContext.getResources().getString(R.string.btn_title_delete));
			
			Button btnPopupCancel = (Button)dialog.findViewById(R.id.btnCancel);
			btnPopupCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			
			btnOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean bDeleteComplete = false;
					// Each checked position is deleted by its themaId with a fresh
					// DatabaseAdapter; a failed delete leaves that entry alone.
					for(int i = 0; i < isChecked.length; i++) {
						if(isChecked[i]) {
							DatabaseAdapter adapterDb = new DatabaseAdapter(mContext);
							if(adapterDb.themaDeleteData(listOfItems.get(i).themaId)) {
								bDeleteComplete = true;
								SharedPreferences pref = mContext.getSharedPreferences(Utils.PREFERENCES, Context.MODE_PRIVATE);
								
								// If the deleted theme was the stored selection, the selection
								// falls back to the default theme. The -1 fallback means an empty
								// preference matches no id unless a theme's id is -1.
								if(listOfItems.get(i).themaId == (pref.getInt(Utils.PREF_SELECTED_THEMA_ID, -1))) {
									Utils.getInstance().saveThema(mContext, 0, "", "", ThemeType.THEME_DEFAULT);
								}
							}
						}	
					}
					
					// The list and flags are rebuilt only when at least one delete succeeded.
					if(bDeleteComplete) {
						initGridView();
					} 
					dialog.dismiss();
				}
			});
			
			dialog.show();
		} else {
			Utils.getInstance().showOkDialog(mContext, mContext.getResources().getString(R.string.alert_thema_no_selected));
		}
	}

	@Override
	public int getCount() {
		return listOfItems.size();
	}

	@Override
	public ThemaItem getItem(int position) {
		return listOfItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.thema_grid_cell, parent, false);
			
			vh = new ViewHolder();			
			vh.imgThema = (ImageView)convertView.findViewById(R.id.cellImgThema);
			vh.imgCheck = (ImageView)convertView.findViewById(R.id.cellBtnThemaCheck);
			vh.imgThemaFrame = (ImageView)convertView.findViewById(R.id.cellImgThemaFrame);
			vh.imgSponsor = (ImageView)convertView.findViewById(R.id.cellImgSponsor);
			vh.tvTitle = (TextView)convertView.findViewById(R.id.cellTvThemaTitle);
			
			convertView.setTag(vh);
		} 
		else {
			vh = (ViewHolder)convertView.getTag();
		}
		
		ThemaItem item = listOfItems.get(position);
		// The sponsor icon and text size are reset on every bind, because a recycled cell may
		// carry another item's state.
		vh.imgSponsor.setVisibility(View.INVISIBLE);
		vh.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		
		if(item.themaType == ThemeType.THEME_USER) {
			// User themes decode their thumbnail from a file path, passing option value 1; every
			// other type shows a bundled drawable.
			Bitmap bitmapDefault = Utils.getInstance().getBitmapDecodeFromPathWithOption(item.thumbPath, 1);
			vh.imgThema.setImageBitmap(bitmapDefault);
		} else {
			vh.imgThema.setImageResource(item.resourceId);
		}
		vh.tvTitle.setText(item.themaName);
		
		vh.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

		Log.d("", "position : " + position + "  selectedId : " + selectedId + "  selectedType : " + selectedType);
		// Only stored types THEME_USER and THEME_DEFAULT can highlight a cell. Any other stored
		// type leaves every cell in normal style.
		if((selectedType == ThemeType.THEME_USER) || (selectedType == ThemeType.THEME_DEFAULT)) {
			if(selectedId == item.themaId)
			{
		        vh.imgThemaFrame.setImageResource(R.drawable.theme_frame1_on);
				vh.tvTitle.setTextColor(mContext.getResources().getColor(R.color.font_thema_cell_highlight));
			} else {
		        vh.imgThemaFrame.setImageResource(R.drawable.theme_frame1);
				vh.tvTitle.setTextColor(mContext.getResources().getColor(R.color.font_thema_cell_normal));
			}
		} else {
	        vh.imgThemaFrame.setImageResource(R.drawable.theme_frame1);
			vh.tvTitle.setTextColor(mContext.getResources().getColor(R.color.font_thema_cell_normal));
		}
 
		// The frame's view id carries the position, so the touch listener can find the item
		// through v.getId(). The listener is reattached on each bind because a recycled frame may
		// now show another position.
		vh.imgThemaFrame.setId(position);
		// The first two cells get 40 px of top padding, the last one 40 px of bottom padding.
		convertView.setPadding(0, position < 2 ? 40 : 0, 0, listOfItems.size() - 1 == position ? 40 : 0);
		vh.imgThemaFrame.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_UP triggers work, but returning true consumes every event, so the
				// frame receives the whole gesture.
				if(event.getAction() == MotionEvent.ACTION_UP) {
					if(!isEditMode) {
						SharedPreferences pref = mContext.getSharedPreferences(Utils.PREFERENCES, Context.MODE_PRIVATE);
				        SharedPreferences.Editor ePref = pref.edit();
				        
				        ThemaItem item = listOfItems.get(v.getId());
				        switch(item.themaType) {
				        case ThemeType.THEME_USER:
				        {
				        	Utils.getInstance().saveThema(mContext, item.themaId, item.amPhotoPath, item.pmPhotoPath, ThemeType.THEME_USER);
				        } break;
				        
				        case ThemeType.THEME_DEFAULT:
				        {
				        	Utils.getInstance().saveThema(mContext, 0, "", "", ThemeType.THEME_DEFAULT);
				        } break;
				        
				        // For the type-2 entry, only the handler is signalled; no selection is
				        // saved, so highlighting stays as it was.
				        case 2:
				        {
				        	mHandler.sendEmptyMessage(0);
				        } break;
				        
				        }
				        ePref.commit();
				        refreshGridView();
					} else {
						// edit mode
						ThemaItem item = listOfItems.get(v.getId());
						// In edit mode only user themes can be toggled, which matches the check
						// icon being shown only for them.
						if(item.themaType == ThemeType.THEME_USER) {
							isChecked[v.getId()] = !isChecked[v.getId()];
							refreshGridView();
						}
					}
				}
				return true;
			}
		});
		
		// In edit mode a user theme shows its check state and is drawn in normal style even if it
		// is the current selection. The length guard covers positions beyond the flag array.
		if(isEditMode && (item.themaType == ThemeType.THEME_USER)) {
			vh.imgCheck.setVisibility(View.VISIBLE);
			if(isChecked.length > position) {
				vh.imgCheck.setSelected(isChecked[position]);
			}
	        vh.imgThemaFrame.setImageResource(R.drawable.theme_frame1);
			vh.tvTitle.setTextColor(mContext.getResources().getColor(R.color.font_thema_cell_normal));
			
			// The check icon also carries the position as its id, for the click listener below.
			vh.imgCheck.setId(position);
			vh.imgCheck.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// edit mode
					if(isChecked.length > v.getId()) {
						isChecked[v.getId()] = !isChecked[v.getId()];
						refreshGridView();
					}
				}
			});
		} else {
			vh.imgCheck.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	public static class ViewHolder {
		ImageView imgThema;
		ImageView imgSponsor;
		ImageView imgCheck;
		ImageView imgThemaFrame;
		TextView tvTitle;
	}
}
