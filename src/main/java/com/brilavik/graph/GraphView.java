/*
 * Draws a wake-up chart in which each day is a fixed-width column and the height above the bottom
 * edge is the time of day, and plots each entry with a positive wake time as a dot with optional
 * bubble and record icons. The constructor measures the hour-row height and day-column width once
 * from two drawables, and onDraw works out every position from those sizes and the list.
 * setAlarmList stores the data and redraws, while setAlarmSelectDay only records the day to
 * highlight, so refreshGraph must follow it.
 */
package com.brilavik.graph;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brilavik.alarmcall.R;
import com.brilavik.common.StatItem;
import com.brilavik.common.Utils;

import java.util.ArrayList;

public class GraphView extends View {
    
    /**
     * Each entry is joined only to the entry after it in this list, so lines link consecutive days
     * only when the entries are ordered by day.
     */
    private ArrayList<StatItem> listOfStat = null;
    
    private int selectedDay = 0;
    
    private int timeHeight = 0;
    /**
     * Pixels per day column; day n spans from (n - 1) times this to n times this.
     */
    private int dayWidth = 0;
    
    private Paint paint = new Paint();

    public GraphView(Context context) {
        this(context, null);
    }
    
    public GraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // Both bitmaps are decoded only to read their sizes and are recycled at once, so the view
        // keeps just the two integers.
        Bitmap timebg = BitmapFactory.decodeResource(getResources(), R.drawable.back_time);
        Bitmap daybg = BitmapFactory.decodeResource(getResources(), R.drawable.graph_day);
        
        timeHeight = timebg.getHeight();
        dayWidth = daybg.getWidth();
        
        if (!timebg.isRecycled())
            timebg.recycle();
        if (!daybg.isRecycled())
            daybg.recycle();
        
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        
        // Without a list nothing is drawn, not even the hour grid.
        if (listOfStat != null) {
        
            try {
                
                
                // 배경 그리기 (시간별 가로 라인)
                paint.setColor(Color.argb(255, 160, 160, 160));
                paint.setStrokeWidth(2);
                for (int i = 0; i < 24; i++) {
                    canvas.drawLine(0, i * timeHeight, getWidth(), i * timeHeight, paint);
                }
                
                
                
                // 선 그리기
                paint.setColor(Color.argb(255, 255, 255, 255));
                paint.setStrokeWidth(2);
                
                int aDay = dayWidth;
                
                
                // 그래프 라인 그리기
                for (int i = 0; i < listOfStat.size(); i++) {
                    
                    StatItem aStat = listOfStat.get(i);
                    
                    // The day number is parsed from alarmdate starting at index 6, so a tail of
                    // "15" gives 15; a shorter or non-numeric string throws, and the catch below
                    // ends this pass with earlier entries already drawn.
                    int alarmDay = Integer.valueOf(aStat.alarmdate.substring(6));
                    
                    // Centre of the day's column: dayWidth 40 and day 3 give 120 - 20 = 100,
                    // midway between 80 and 120.
                    int beginX = aDay * alarmDay - (dayWidth / 2);
                    // waketime is in minutes and is scaled up from the bottom edge: timeHeight 30
                    // and waketime 450 give 7 * 30 + 30 * 30 / 60 = 225, so the point sits 225
                    // pixels above the bottom.
                    int beginY = getHeight() - ((aStat.waketime / 60) * timeHeight + (aStat.waketime % 60) * timeHeight / 60);
                    
                    Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_dot);
                    Bitmap icon_on = BitmapFactory.decodeResource(getResources(), R.drawable.icon_dot_on);
                    Bitmap bubble = BitmapFactory.decodeResource(getResources(), R.drawable.icon_bubble);
                    Bitmap bubble_down = BitmapFactory.decodeResource(getResources(), R.drawable.icon_bubble_down);
                    Bitmap bubble_on = BitmapFactory.decodeResource(getResources(), R.drawable.icon_bubble_on);
                    Bitmap bubble_down_on = BitmapFactory.decodeResource(getResources(), R.drawable.icon_bubble_down_on);
                    Bitmap record_mom = BitmapFactory.decodeResource(getResources(), R.drawable.icon_record_mom);
                    Bitmap record_boss = BitmapFactory.decodeResource(getResources(), R.drawable.icon_record_boss);
                    
                    // These corners centre the dot on the point and set the bubble just above it,
                    // with the bubble's bottom touching the dot's top.
                    int dotX = beginX - icon.getWidth() / 2;
                    int dotY = beginY - icon.getHeight() / 2;
                    int bubbleX = beginX - bubble.getWidth() / 2;
                    int bubbleY = beginY - bubble.getHeight() - icon.getHeight() / 2;
                    boolean isDown = false;
                    
                    // 위쪽 공간이 부족하면 말풍선을 아이콘 아래에 그린다
                    if (bubbleY < bubble.getHeight()) {
                        // bubble y 좌표 변경
                        bubbleY = beginY + icon.getHeight() / 2;
                        isDown = true;
                    }
                    
                    // 다음 라인 제어
                    if (i + 1 < listOfStat.size()) {
                        // A line goes to the next entry only when that entry falls on the next day
                        // and both waketimes are positive, so a skipped day or an entry with
                        // waketime 0 or less breaks the chain; lines are drawn before icons so the
                        // dots cover their ends.
                        StatItem aStatNext = listOfStat.get(i + 1);
                        int alarmDayNext = Integer.valueOf(aStatNext.alarmdate.substring(6));
                        
                        int endX = aDay * alarmDayNext - (dayWidth / 2);
                        int endY = getHeight() - ((aStatNext.waketime / 60) * timeHeight + (aStatNext.waketime % 60) * timeHeight / 60);
                        
                        // 하루 뺀 값과 현재 값의 날짜가 같고 어플에서 OFF 하지 않은 상태일 경우
                        if(alarmDay+1 == alarmDayNext &&
                                aStat.waketime > 0 &&
                                aStatNext.waketime > 0) {
                            
                            canvas.drawLine(beginX, beginY, endX, endY, paint);
                            
                        }
                    }
                    
                    
                    // OFF된것 이외에는 아이콘 그린다.
                    if (selectedDay == Integer.valueOf(aStat.alarmdate.substring(6)) && aStat.waketime > 0) {
                        canvas.drawBitmap(icon_on, dotX, dotY, paint);
                        // Only the MOTHERCALL and BOSSMSG alarm types get a bubble, and the
                        // selected day uses the highlighted variant.
                        if (aStat.alarmtype == Utils.ALARMTYPE_MOTHERCALL || aStat.alarmtype == Utils.ALARMTYPE_BOSSMSG) {
                            if (isDown)
                                canvas.drawBitmap(bubble_down_on, bubbleX, bubbleY, paint);
                            else
                                canvas.drawBitmap(bubble_on, bubbleX, bubbleY, paint);
                        }
                    } else if (aStat.waketime > 0) {
                        canvas.drawBitmap(icon, dotX, dotY, paint);
                        if (aStat.alarmtype == Utils.ALARMTYPE_MOTHERCALL || aStat.alarmtype == Utils.ALARMTYPE_BOSSMSG) {
                            if (isDown)
                                canvas.drawBitmap(bubble_down, bubbleX, bubbleY, paint);
                            else
                                canvas.drawBitmap(bubble, bubbleX, bubbleY, paint);
                        }
                    }
                    
                    // The record icon is drawn at the bubble's corner, over the bubble just drawn.
                    if (aStat.alarmtype == Utils.ALARMTYPE_MOTHERCALL && aStat.waketime > 0) {
                        canvas.drawBitmap(record_mom, bubbleX, bubbleY, paint);
                    } else if (aStat.alarmtype == Utils.ALARMTYPE_BOSSMSG && aStat.waketime > 0) {
                        canvas.drawBitmap(record_boss, bubbleX, bubbleY, paint);
                    }
                    
                }
                
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            super.onDraw(canvas);
        
        }
    }
    
    
    
    public void setAlarmList(ArrayList<StatItem> _alarmList) {
        this.listOfStat = _alarmList;
        invalidate();
    }
    
    /**
     * Only stores the day; nothing is redrawn until refreshGraph or setAlarmList invalidates the
     * view.
     */
    public void setAlarmSelectDay(int _selectedDay) {
        this.selectedDay = _selectedDay;
    }
    
    public void refreshGraph() {
        invalidate();
    }
    
}
