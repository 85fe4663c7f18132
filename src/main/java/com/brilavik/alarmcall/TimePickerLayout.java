/*
 * A custom 12-hour time picker that keeps the time as a 24-hour hour (currentHour, 0–23) and a
 * minute (currentMinute, 0–59), and redraws the visible rows from them through setHour, setMinute
 * and setAm. Up and down buttons step the values with wrap-around, and minutes carry into hours.
 * The two EditTexts let the user type: the watchers reject out-of-range text as it is typed, and
 * the focus listeners commit values when editing ends. The constructors inflate nothing, so
 * initLayout must be called before any setter or hideKeyboard, which would otherwise touch null
 * views.
 */
package com.brilavik.alarmcall;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * 사용자정의 TimePickerLayout 입니다.
 */
public class TimePickerLayout extends LinearLayout {

    private ImageButton btnHourUp = null;
    private ImageButton btnHourDown = null;
    private ImageButton btnMinuteUp = null;
    private ImageButton btnMinuteDown = null;
    private ImageButton btnAmPmUp = null;
    private ImageButton btnAmPmDown = null;
    private TextView tvHourPre = null;
    private TextView tvHourNext = null;
    private EditText editHour = null;
    private TextView tvMinutePre = null;
    private TextView tvMinuteNext = null;
    private EditText editMinute = null;
    private TextView tvAmPmPre = null;
    private TextView tvAmPmNext = null;
    private TextView tvAmPm = null;
    /**
     * Held as a 24-hour value; the display shows it as 1–12 plus AM/PM.
     */
    private int currentHour = 0;
    private int currentMinute = 0;

    public TimePickerLayout(Context context) {
        super(context);
    }

    public TimePickerLayout(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    /**
     * Calendar.HOUR is 0–11, so adding 12 for PM gives a 0–23 hour; at 3:07 PM, HOUR is 3 and
     * currentHour becomes 15. The watchers are attached before setHour and setMinute write the
     * fields, so even the first setText passes through them.
     */
    public void initLayout(Context context){
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_timepicker, this);

        btnHourUp = (ImageButton)findViewById(R.id.btnHourUp);
        btnMinuteUp = (ImageButton)findViewById(R.id.btnMinuteUp);
        btnAmPmUp = (ImageButton)findViewById(R.id.btnAmPmUp);
        btnHourDown = (ImageButton)findViewById(R.id.btnHourDown);
        btnMinuteDown = (ImageButton)findViewById(R.id.btnMinuteDown);
        btnAmPmDown = (ImageButton)findViewById(R.id.btnAmPmDown);

        tvHourPre = (TextView)findViewById(R.id.tvHourPre);
        tvHourNext = (TextView)findViewById(R.id.tvHourNext);
        editHour = (EditText)findViewById(R.id.editHour);
        tvMinutePre = (TextView)findViewById(R.id.tvMinutePre);
        tvMinuteNext = (TextView)findViewById(R.id.tvMinuteNext);
        editMinute = (EditText)findViewById(R.id.editMinute);
        tvAmPmPre = (TextView)findViewById(R.id.tvAmPmPre);
        tvAmPmNext = (TextView)findViewById(R.id.tvAmPmNext);
        tvAmPm = (TextView)findViewById(R.id.tvAmPm);

        btnHourUp.setOnClickListener(mOnClickListener);
        btnHourDown.setOnClickListener(mOnClickListener);
        btnMinuteUp.setOnClickListener(mOnClickListener);
        btnMinuteDown.setOnClickListener(mOnClickListener);
        btnAmPmUp.setOnClickListener(mOnClickListener);
        btnAmPmDown.setOnClickListener(mOnClickListener);

        editHour.addTextChangedListener(hourWatcher);
        editMinute.addTextChangedListener(minuteWatcher);
        editHour.setOnFocusChangeListener(hourFocusListener);
        editMinute.setOnFocusChangeListener(minuteFocusListener);

        Calendar calendar = Calendar.getInstance();
        currentHour = calendar.get(Calendar.HOUR);
        if(calendar.get(Calendar.AM_PM) == Calendar.PM)
            currentHour += 12;
        currentMinute = calendar.get(Calendar.MINUTE);

        setHour();
        setMinute();
    }

    // 시간관련 UI값 변경
    private void setHour(){
        // Maps 0–23 to 1–12 and computes the two neighbour labels with wrap. For example,
        // currentHour 0 gives 12 with 11 and 01 beside it and AM, and 13 gives 01 with 12 and 02
        // and PM. hourWatcher sees each setText, but these values lie in 1–12 for any currentHour
        // from 0 to 23.
        int hour = currentHour % 12;
        if(hour == 0)
            hour = 12;

        int hourPre = hour - 1;
        int hourNext = hour + 1;

        if(hourPre < 1)
            hourPre = 12;
        if(hourNext > 12)
            hourNext = 1;

        setAm(currentHour < 12);

        editHour.setText(String.format("%02d", hour));
        tvHourPre.setText(String.format("%02d", hourPre));
        tvHourNext.setText(String.format("%02d", hourNext));
    }

    // 분관련 UI값 변경
    private void setMinute(){
        // Neighbours wrap within 0–59, so 0 shows 59 and 01 beside 00. Writing editMinute fires
        // minuteWatcher, which stores the same value back into currentMinute.
        int minutePre = currentMinute - 1;
        int minuteNext = currentMinute + 1;

        if(minutePre < 0)
            minutePre = 59;
        if(minuteNext >=60)
            minuteNext = 0;

        editMinute.setText(String.format("%02d", currentMinute));
        tvMinutePre.setText(String.format("%02d", minutePre));
        tvMinuteNext.setText(String.format("%02d", minuteNext));
    }

    // 오전오후관련 UI값 변경
    private void setAm(boolean bAm){
        // AM and PM form a two-item list, so only one neighbour label is visible at a time: under
        // AM the next label shows PM, and under PM the previous label shows AM.
        if(bAm) {
            tvAmPm.setText("AM");
            tvAmPmNext.setText("PM");
            tvAmPmPre.setText("PM");
            tvAmPmNext.setVisibility(View.VISIBLE);
            tvAmPmPre.setVisibility(View.INVISIBLE);
        }
        else{
            tvAmPm.setText("PM");
            tvAmPmNext.setText("AM");
            tvAmPmPre.setText("AM");
            tvAmPmNext.setVisibility(View.INVISIBLE);
            tvAmPmPre.setVisibility(View.VISIBLE);
        }
    }

    // 시간을 증가
    private void increaseHour(){
        // Wraps 23 to 0; setHour then also flips the AM/PM row, so going from 11 to 12 switches AM
        // to PM.
        currentHour++;
        if(currentHour > 23)
            currentHour = 0;

        Log.d("increaseHour().currentHour", "currentHour : "+currentHour);

        setHour();
    }

    // 시간을 감소
    private void decreaseHour(){
        // Wraps 0 to 23, turning 12 AM into 11 PM.
        currentHour--;
        if(currentHour < 0)
            currentHour = 23;

        Log.d("decreaseHour().currentHour", "currentHour : "+currentHour);

        setHour();
    }

    // 분을 증가
    private void increaseMinute(){
        // Rolling past 59 carries into the hour, so 11:59 AM becomes 12:00 PM.
        currentMinute++;
        if(currentMinute >= 60){
            currentMinute = 0;
            increaseHour();
        }
        setMinute();
    }

    // 분을 감소
    private void decreaseMinute(){
        // Going below 0 borrows from the hour, so 0:00 (12:00 AM) becomes 23:59 (11:59 PM).
        currentMinute--;
        if(currentMinute < 0){
            currentMinute = 59;
            decreaseHour();
        }
        setMinute();
    }

    // 오전오후를 변경
    private void changeAmPm(){
        // Adding or subtracting 12 keeps the 12-hour digits, so 9 becomes 21 and back again. Both
        // AM/PM buttons call this because there are only two states.
        if(currentHour < 12)
            currentHour += 12;
        else
            currentHour -= 12;

        Log.d("changeAmPm().currentHour", "currentHour : "+currentHour);

        // 시간 세팅 (오전/오후 좌우도 셋팅)
        setHour();
    }

    // 외부에서 시간을 설정
    public void setCurrentHour(int hour){
        // Expects a 24-hour value from 0 to 23. Nothing clamps it here, and setHour derives the
        // display and AM/PM from it.
        currentHour = hour;

        Log.d("setCurrentHour().currentHour", "currentHour : "+currentHour);

        setHour();
    }

    // 외부에서 분을 설정
    public void setCurrentMinute(int minute){
        // Expects 0–59; setMinute writes the text, which also passes through minuteWatcher.
        currentMinute = minute;

        setMinute();
    }

    // 해당 레이아웃에 설정된 시간을 리턴
    public int getCurrentHour(){
        // Returns the 24-hour hour. Text still being typed in editHour counts only after focus
        // leaves it, for example through hideKeyboard.
        return currentHour;
    }

    // 해당 레이아웃에 설정된 분을 리턴
    public int getCurrentMinute(){
        return currentMinute;
    }

    /**
     * Clearing focus fires both focus listeners, which commit typed text into currentHour and
     * currentMinute and redraw the zero-padded values.
     */
    public void hideKeyboard(){
        editHour.clearFocus();
        editMinute.clearFocus();
    }

    // Clicklistener 정의
    OnClickListener mOnClickListener = new OnClickListener() {
        // Both AM/PM buttons toggle, while the hour and minute buttons step by one with
        // wrap-around.
        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.btnHourUp :
                    increaseHour();
                    break;

                case R.id.btnMinuteUp :
                    increaseMinute();
                    break;

                case R.id.btnAmPmUp :
                    changeAmPm();
                    break;

                case R.id.btnHourDown :
                    decreaseHour();
                    break;

                case R.id.btnMinuteDown :
                    decreaseMinute();
                    break;

                case R.id.btnAmPmDown :
                    changeAmPm();
                    break;
            }
        }
    };

    // 시간 Watcher
    TextWatcher hourWatcher = new TextWatcher() {
        // Text from before the edit, restored when the new text is out of range.
        String before = "";

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            before = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text counts as 0 and is reverted like any value outside 1–12; typing 3 after 1
            // to make 13 restores 1. This watcher never writes currentHour, which
            // hourFocusListener sets when focus leaves. The restoring setText re-enters this
            // watcher, which then sees valid text and stops.
            int hour = 0;

            if(s.toString().length() > 0)
                hour = Integer.parseInt(s.toString());

            if(hour > 12 || hour < 1)
                editHour.setText(before);
        }
    };

    // 분 Watcher
    TextWatcher minuteWatcher = new TextWatcher() {
        // Unlike the hour watcher, this one stores each accepted value at once.
        String before = "";

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            before = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text stores 0 in currentMinute without reverting, while anything above 59,
            // such as 61, brings back the previous text.
            int minute = 0;

            if(s.toString().length() > 0)
                minute = Integer.parseInt(s.toString());

            if(minute > 59)
                editMinute.setText(before);
            else
                currentMinute = minute;
        }
    };

    /**
     * Runs only on focus loss. Empty text or 0 keeps currentHour, and setHour redraws the old
     * value. Typing 12 while currentHour is 15 gives 0 + 12 = 12, noon; typing 12 while it is 5
     * gives 0, midnight.
     */
    OnFocusChangeListener hourFocusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if(!hasFocus){
                String text = editHour.getText().toString();
                // 입력한 12시간제 값을 현재 오전/오후를 유지한 채 24시간제로 변환
                if(text.length() > 0 && Integer.parseInt(text) > 0)
                    currentHour = (Integer.parseInt(text) % 12)+(currentHour >= 12 ? 12 : 0);
                setHour();
            }
        }
    };

    /**
     * A typed 0 or 00 is skipped here, but minuteWatcher has already stored 0. setMinute then
     * redraws the padded form, so 5 becomes 05.
     */
    OnFocusChangeListener minuteFocusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if(!hasFocus){
                String text = editMinute.getText().toString();
                if(text.length() > 0 && Integer.parseInt(text) > 0)
                    currentMinute = Integer.parseInt(text);
                setMinute();
            }
        }
    };
}
