/*
 * Builds and shows popup wheel pickers anchored to the bottom of the screen: one for a date with
 * hour and minute, one for a date alone, and one for a count of people. It also turns a chosen day
 * label back into a formatted date string. A caller gets the shared instance, registers listeners,
 * then calls onShow or onShowPeople. Each show first reports true to every registered pop-view
 * state listener and rebuilds the popup's views and window from scratch; the window's dismiss
 * reports false. Day labels go into the shared list field and minute labels into list_min, and on
 * scroll end or confirm both lists and the wheels are passed to listeners, which read the
 * selection; onTimeFormat parses such a label back to year-month-day.
 */
package com.dranevo.taxi.client.widget.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.Util.DateFormat;
import com.dranevo.taxi.official.R;
import com.example.mydatepicker.adapter.NumericWheelAdapter;
import com.example.mydatepicker.wheelview.OnWheelScrollListener;
import com.example.mydatepicker.wheelview.WheelView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The instance fields hold the popup windows and wheels last built, so after a rebuild they point
 * only at the newest popup of each kind.
 */
public class DatePicker {
    /**
     * On confirm in the date-and-time popup this receives the day labels and minute labels behind
     * the day and min wheels, the three wheels for reading their selected items, and the estimate
     * count as changed by the plus and minus buttons.
     */
    public interface OnDateConfirmListener {
        void onDateConfirm(List<String> list, List<String> list_min, WheelView day, WheelView hour, WheelView min ,int estimate_time);
    }
    public interface OnPeopleScrollResultListener {
        void OnPeopleScrollResult(WheelView people);
    }
    /**
     * Fired when any wheel other than people stops. hour and min are whatever the last
     * date-and-time popup left in those fields, or null if none was built yet.
     */
    public interface OnDateScrollResultListener {
        void OnDateScrollResult(List<String> list, List<String> list_min, WheelView day, WheelView hour, WheelView min);
    }

    /**
     * Shared by two popups: a date-only confirm passes the day label list and day wheel, and a
     * people confirm passes null and the people wheel.
     */
    public interface OnConfirmListener {
        void onConfirm(List<String> list, WheelView day);
    }

    private Context context;
    /**
     * The count shown between the minus and plus buttons; getDataPick reloads it from
     * MainAttribute each time it builds the view.
     */
    int estimate_time = 0;
    private LayoutInflater inflater = null;
    /**
     * Reassigned whenever a popup view is inflated; empty is a filler wheel whose adapter range is
     * 0 to 0.
     */
    private WheelView day, hour, min, people, empty;
    /**
     * Defaults until initCurrentDate runs; after that mMonth is 1 to 12, the form getDay and the
     * label builders expect.
     */
    private int mYear = 1996;
    private int mMonth = 0;
    private int mDay = 1;
    /**
     * Set by initCurrentDate and only written to the log by initDay and initDay2.
     */
    private int mHour, mMinute;
    private PopupWindow mPopupWindow_date;
    private PopupWindow mPopupWindow_date2;
    private PopupWindow mPopupWindow_people;
    /**
     * Static instance handed out by getInstance; the constructor is public, so other instances can
     * exist, and they share the static fields below.
     */
    public static DatePicker mDatePicker;
    public OnPeopleScrollResultListener mOnPeopleScrollResultListener;
    /**
     * Static, so calling the setter on any instance replaces it for all instances.
     */
    public static OnDateScrollResultListener mOnDateScrollResultListener;
    public  OnDateConfirmListener mOnDateConfirmListener;
    public  OnConfirmListener mOnConfirmListener;
    /**
     * Static list shared by all instances, with no duplicate check, so a listener added twice is
     * notified twice per show and per dismiss.
     */
    public static ArrayList<OnPoPViewStateListener> mOnPoPViewStateListenerlist = new ArrayList<OnPoPViewStateListener>();
    public static DatePicker getInstance(Context context) {
        // Later calls return the first instance, rebound to their context argument, so inflation
        // uses the latest context.
        if (mDatePicker == null) {
            mDatePicker = new DatePicker(context);
            return mDatePicker;
        } else {
            mDatePicker.context = context;
            mDatePicker.inflater = LayoutInflater.from(context);
            return mDatePicker;
        }
    }
    public DatePicker(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
    /**
     *
     * @param type
     * 		1,2,日期时间滚轮
     * 		3,日期滚轮
     * 		4,人数滚轮
     */
    public void onShow(View v, int type) {
        // The matching false comes later from the dismiss listener installed on each new
        // PopupWindow.
        if (!mOnPoPViewStateListenerlist.isEmpty()){
            for (int i = 0; i <mOnPoPViewStateListenerlist.size() ; i++) {
                mOnPoPViewStateListenerlist.get(i).onPopViewState(true);
            }
        }
        // Types 1 and 2 differ only in the type passed down, which sets which item the day, hour
        // and minute wheels start on and goes to the adapters. Any other type shows nothing,
        // although listeners were already told true.
        switch (type) {
            case 1:
                initCurrentDate();
                initDatePopView(1);
                mPopupWindow_date.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case 2:
                initCurrentDate();
                initDatePopView(2);
                mPopupWindow_date.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case 3:
                // This wheel starts from the current year, month and day.
                initCurrentDate();
                initDatePopView2();
                mPopupWindow_date2.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case 4:
                // Type 4 offers counts 1 to 12 with no notes text.
                initPeoplePopView(12,null);
                mPopupWindow_people.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            default:
                break;
        }
    }
    /**
     * Works like type 4 of onShow, but the caller sets the top count num and an optional notes
     * line.
     */
    public void onShowPeople(View v,int num,String text) {
        if (!mOnPoPViewStateListenerlist.isEmpty()){
            for (int i = 0; i <mOnPoPViewStateListenerlist.size() ; i++) {
                mOnPoPViewStateListenerlist.get(i).onPopViewState(true);
            }
        }
        initPeoplePopView(num, text);
        mPopupWindow_people.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 人数滚轮
     */
    public void initPeoplePopView(int num, String text) {
        // Each call makes a new PopupWindow, and the field then points at it, so the cancel and
        // confirm handlers dismiss this newest window.
        View popview = getPeoplePick(num,text);
        mPopupWindow_people = new PopupWindow(popview,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mPopupWindow_people.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow_people.setContentView(popview);
        mPopupWindow_people.setOutsideTouchable(false);
        // Focusable, so the popup takes input focus while shown; outside touches are not set to
        // close it.
        mPopupWindow_people.setFocusable(true);
        mPopupWindow_people.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Any dismiss, whether from cancel, confirm or the system, tells every state listener
        // false.
        mPopupWindow_people.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!mOnPoPViewStateListenerlist.isEmpty()){
                    for (int i = 0; i <mOnPoPViewStateListenerlist.size() ; i++) {
                        mOnPoPViewStateListenerlist.get(i).onPopViewState(false);
                    }
                }
            }
        });
    }

    /**
     * 日期时间滚轮
     */
    public void initDatePopView(int type) {
        // getDataPick fills day, hour, min and empty and resets estimate_time before this window
        // wraps the view.
        View popview = getDataPick(type);
        mPopupWindow_date = new PopupWindow(popview,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mPopupWindow_date.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow_date.setContentView(popview);
        mPopupWindow_date.setOutsideTouchable(false);
        mPopupWindow_date.setFocusable(true);
        mPopupWindow_date.setAnimationStyle(R.style.mypopwindow_anim_style);
        mPopupWindow_date.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!mOnPoPViewStateListenerlist.isEmpty()){
                    for (int i = 0; i <mOnPoPViewStateListenerlist.size() ; i++) {
                        mOnPoPViewStateListenerlist.get(i).onPopViewState(false);
                    }
                }
            }
        });
    }


    /**
     * 日期滚轮
     */
    public void initDatePopView2() {
        // Builds the view inline, and only a day wheel exists here, so the hour, min and people
        // fields keep their earlier values.
        View view = inflater.inflate(R.layout.wheel_date2_picker, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow_date2.dismiss();
            }
        });
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm listener gets the same list object that backs the day wheel's
                // adapter.
                mPopupWindow_date2.dismiss();
                if (mOnConfirmListener != null) {
                    mOnConfirmListener.onConfirm(list, day);
                }
            }
        });
        day = (WheelView) view.findViewById(R.id.day);
        // initDay2 sets its adapter on the day field, so day must be assigned just above, and
        // mYear, mMonth and mDay must already come from initCurrentDate.
        initDay2(mYear, mMonth, mDay);
        day.setCyclic(false);
        day.addScrollingListener(scrollListener);
        day.setVisibleItems(7);
        mPopupWindow_date2 = new PopupWindow(view,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mPopupWindow_date2.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow_date2.setContentView(view);
        mPopupWindow_date2.setOutsideTouchable(false);
        mPopupWindow_date2.setFocusable(true);
        mPopupWindow_date2.setAnimationStyle(R.style.mypopwindow_anim_style);
        mPopupWindow_date2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!mOnPoPViewStateListenerlist.isEmpty()){
                    for (int i = 0; i <mOnPoPViewStateListenerlist.size() ; i++) {
                        mOnPoPViewStateListenerlist.get(i).onPopViewState(false);
                    }
                }
            }
        });
    }

    /**
     * One listener serves every wheel in every popup. It tells wheels apart only by identity with
     * the people field, so any other wheel, including the date-only day wheel, reports as a date
     * scroll.
     */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            if (wheel == people) {
                if (mOnPeopleScrollResultListener != null) {
                    mOnPeopleScrollResultListener.OnPeopleScrollResult(people);
                }
            } else {
                if (mOnDateScrollResultListener != null) {
                    mOnDateScrollResultListener.OnDateScrollResult(list,list_min, day, hour, min);
                }
            }
        }
    };

    /**
     * 人数滚轮
     */
    private View getPeoplePick(int num, String text) {
        View view = inflater.inflate(R.layout.wheel_people_picker, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow_people.dismiss();
            }
        });
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow_people.dismiss();
                if (mOnConfirmListener != null) {
                    mOnConfirmListener.onConfirm(null, people);
                }
            }
        });
        // The notes line is shown only for non-null, non-empty text; otherwise the layout's own
        // visibility holds.
        if(text != null && !text.equals("")){
            ((TextView) view.findViewById(R.id.tv_notes)).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tv_notes)).setText(text);
        }
        people = (WheelView) view.findViewById(R.id.people);
        // Counts run from 1 to num, formatted with %2d, which pads single digits with a space.
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(context,
                1, num, "%2d");
        people.setViewAdapter(numericWheelAdapter);
        // A wheel with num 5 or less stops at its ends; with num 6 or more it wraps around.
        if(num <=5){
            people.setCyclic(false);
        }else{
            people.setCyclic(true);
        }
        people.addScrollingListener(scrollListener);
        people.setVisibleItems(7);
        return view;
    }

    /**
     * 时间滚轮
     */
    private View getDataPick(int type) {
        // The count restarts from MainAttribute's value on every build, so changes made in an
        // earlier popup are not carried over here.
        estimate_time = MainAttribute.getInstance().getEstimate_time();
        View view = inflater.inflate(R.layout.wheel_date_picker, null);
        final TextView tv_estimate_time = (TextView) view.findViewById(R.id.tv_estimate_time);
        tv_estimate_time.setText(estimate_time+"");
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow_date.dismiss();
            }
        });
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes estimate_time as changed by the buttons, not the MainAttribute value.
                mPopupWindow_date.dismiss();
                if (mOnDateConfirmListener != null) {
                    mOnDateConfirmListener.onDateConfirm(list,list_min, day, hour, min,estimate_time);
                }
            }
        });
        final ImageButton ib_minus = (ImageButton) view.findViewById(R.id.ib_minus);
        // Minus starts disabled whatever the start value, and any plus enables it. Each minus
        // lowers the count by one and leaves the button enabled only if the result is above 1.
        // From 3: minus gives 2 and stays on, minus again gives 1 and turns off.
        ib_minus.setEnabled(false);
        ib_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                estimate_time --;
                if(estimate_time > 1){
                    ib_minus.setEnabled(true);
                }else{
                    ib_minus.setEnabled(false);
                }
                tv_estimate_time.setText(estimate_time+"");
            }
        });
        ImageButton ib_add = (ImageButton) view.findViewById(R.id.ib_add);
        ib_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ib_minus.setEnabled(true);
                estimate_time ++;
                tv_estimate_time.setText(estimate_time+"");
            }
        });

        day = (WheelView) view.findViewById(R.id.day);
        // initDay fills the shared list and sets the adapter on day, so day has to be assigned on
        // the line above.
        initDay(mYear, mMonth, mDay, type);
        day.setCyclic(false);
        day.addScrollingListener(scrollListener);

        hour = (WheelView) view.findViewById(R.id.hour);
        // Hours 0 to 23 on a wrapping wheel; the last adapter argument is the popup type.
        NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(
                context, 0, 23, "%2d", type);
        hour.setViewAdapter(numericWheelAdapter3);
        hour.setCyclic(true);
        hour.addScrollingListener(scrollListener);
        // Type 1 starts the wheel at index 1 and other types at index 0. The minute wheel below
        // does the same, where index 0 is "-" and index 1 is "05".
        hour.setCurrentItem(type==1?1:0);

        min = (WheelView) view.findViewById(R.id.min);
        // list_min is a shared field handed to listeners, so it is cleared first to keep exactly
        // 12 entries across repeated shows.
        list_min.clear();
        String[] s_min = {"-", "05", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55"};
        for (String str : s_min) {
            list_min.add(str);
        }
        NumericWheelAdapter numericWheelAdapter4 = new NumericWheelAdapter(
                context, list_min, "%02d", 4);
        min.setViewAdapter(numericWheelAdapter4);
        min.setCyclic(true);
        min.addScrollingListener(scrollListener);
        min.setCurrentItem(type==1?1:0);

        empty = (WheelView) view.findViewById(R.id.empty);
        NumericWheelAdapter numericWheelAdapter5 = new NumericWheelAdapter(
                context,0, 0);
        empty.setCyclic(true);
        empty.setViewAdapter(numericWheelAdapter5);
        day.setVisibleItems(7);
        hour.setVisibleItems(7);
        min.setVisibleItems(7);
        empty.setVisibleItems(7);
        return view;
    }

    /**
     * 获取当月天数
     */
    private int getDay(int year, int month) {
        // Months are 1-based here. Any value that is not 1 to 12 falls to 30, and a year counts as
        // leap when year % 4 is 0. Example: getDay(y, 2) gives 29 when y % 4 == 0, otherwise 28;
        // getDay(y, 4) gives 30.
        int day = 30;
        boolean flag = false;
        switch (year % 4) {
            case 0:
                flag = true;
                break;
            default:
                flag = false;
                break;
        }
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                day = flag ? 29 : 28;
                break;
            default:
                day = 30;
                break;
        }
        return day;
    }

    /**
     * 初始化当前时间
     */
    private void initCurrentDate() {
        // The current time comes from DateFormat.getTime() in milliseconds and is split into
        // fields by a Calendar in the default time zone.
        long Time = DateFormat.getTime();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(Time);
        mYear = mCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based; adding 1 gives the 1 to 12 that getDay and the labels use.
        mMonth = mCalendar.get(Calendar.MONTH) + 1;
        mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        mHour = mCalendar.get(Calendar.HOUR_OF_DAY);
        mMinute = mCalendar.get(Calendar.MINUTE);
    }

    /**
     * Labels for the current day wheel, rebuilt in place by initDay or initDay2. Listeners hold
     * this same object, so they see later rebuilds.
     */
    List<String> list = new ArrayList<String>();
    List<String> list_min = new ArrayList<String>();
    /**
     * 根据当前日期使滚轮显示5天
     */
    private void initDay(int curYear, int curMonth,int mDay, int type) {
        Log.e("", curYear + "," + curMonth+","+mDay + "," + mHour + "," + mMinute);
        list.clear();
        int x =5;
        //本月剩余天数是否不足5天
        if(getDay(curYear,curMonth)<mDay+x-1){
            // Adds today through month end without the 日 suffix, unlike the labels added after it.
            addDayList(curYear,curMonth,mDay,false, true);
            //当前月份是否为12
            if(curMonth+1>12){
                int size = x-list.size();
                for (int i = 1; i <= size; i++) {
                    // Here curMonth+1 is 13, so %12 gives 1. The zero check matters in the next
                    // branch, where month 11 gives (11+1)%12 = 0, which becomes 12.
                    int month = (curMonth+1)%12;
                    if(month==0){
                        month=12;
                    }
                    list.add("次年" + month+ "月" + i + "日");
                }
            }else{
                int size = x-list.size();
                for (int i = 1; i <= size; i++) {
                    int month = (curMonth+1)%12;
                    if(month==0){
                        month=12;
                    }
                    list.add(month + "月" + i + "日");
                }
            }
        }else{
            // Month 4, day 10 gives 4月10日 through 4月14日.
            for (int i = mDay; i < mDay+x; i++) {
                list.add(curMonth + "月" + i + "日");
            }
        }
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(
                context, list, "%02d", type);
        day.setViewAdapter(numericWheelAdapter);
        // Type 1 preselects the second label and other types the first.
        day.setCurrentItem(type==1?1:0);
    }

    /**
     * Uses the same 5-label split as initDay, but no label carries 日; the adapter adds 日 as its
     * label instead, and item 1 is always preselected.
     */
    private void initDay2(int curYear, int curMonth,int mDay) {
        Log.e("", curYear + "," + curMonth+","+mDay + "," + mHour + "," + mMinute);
        list.clear();
        int x =5;
        //本月剩余天数是否不足5天
        if(getDay(curYear,curMonth)<mDay+x-1){
            addDayList(curYear,curMonth,mDay,false, true);
            //当前月份是否为12
            if(curMonth+1>12){
                int size = x-list.size();
                for (int i = 1; i <= size; i++) {
                    // For month 12, (12+1)%12 is 1, so these labels read 次年1月1 onward.
                    list.add("次年"+(curMonth+1)%12+"月"+i);
                }
            }else{
                int size = x-list.size();
                for (int i = 1; i <= size; i++) {
                    int month = (curMonth+1)%12;
                    if(month==0){
                        month=12;
                    }
                    list.add(month+"月"+i);
                }
            }
        }else{
            for (int i = mDay; i < mDay+x; i++) {
                list.add(curMonth+"月"+i);
            }
        }
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(
                context, list, "%02d", 3);
        numericWheelAdapter.setLabel("日");
        day.setViewAdapter(numericWheelAdapter);
        day.setCurrentItem(1);
    }

    /**
     * Appends to the shared list without clearing it, and reads month 0 as 12. With isNextYear it
     * adds every day of the month with the 次年 prefix; otherwise it adds days from Day (when
     * isFirstMonth) or from 1 up to month end. Called with (y, 4, 28, false, true), it adds 4月28,
     * 4月29 and 4月30.
     */
    private void addDayList(int Year, int Month, int Day, boolean isNextYear, boolean isFirstMonth) {
        if(Month==0){
            Month=12;
        }
        if (isNextYear) {
            for (int i = 1; i <= getDay(Year,Month); i++) {
                list.add("次年" + Month + "月" + i);
            }
        }else{
            int d = isFirstMonth?Day:1;
            for (int i = d; i <= getDay(Year,Month); i++) {
                list.add(Month + "月"+i);
            }
        }
    }

    /**
     * Writes the static field, so it applies to every instance.
     */
    public void setOnDateScrollResultListener(OnDateScrollResultListener mOnDateScrollResultListener) {
        this.mOnDateScrollResultListener = mOnDateScrollResultListener;
    }


    /**
     * Returns "yyyy-MM-dd" plus a space and the two ints, each padded to two digits and joined by
     * a colon. The year is the current one, plus one if the label has 次年. "次年1月2日" with 8 and 5
     * gives next year followed by "-01-02 08:05". The label must hold digits, then 月, then digits,
     * or the split index or parseInt throws.
     */
    public String onTimeFormat(String day, int min, int sec) {
        long Time = DateFormat.getTime();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(Time);
        int year = mCalendar.get(Calendar.YEAR);
        if(day.contains("次年")){
            year = ++year;
            day = day.replace("次年", "");
        }
        // Removing 日 lets labels with and without the suffix, from either label builder, parse the
        // same way.
        day = day.replace("日", "");
        String[] days = day.split("月");
        String month = days[0];
        String date = days[1];
        DecimalFormat df = new DecimalFormat("00");
        return year+"-"+df.format(Integer.parseInt(month))+"-"+df.format(Integer.parseInt(date))
                +" "+df.format(min)+":"+df.format(sec);
    }

    /**
     * Same parsing with no time part; a label containing 昨天 instead gives the date 24 hours before
     * now.
     */
    public String onTimeFormat(String day) {
        long Time = DateFormat.getTime();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(Time);
        String full_date;
        int year = mCalendar.get(Calendar.YEAR);
        DecimalFormat df = new DecimalFormat("00");
        if(day.contains("昨天")){
            // Steps back a fixed 24 hours in milliseconds, then reads year, month (plus 1 for
            // Calendar's 0-based MONTH) and day from that moment.
            Time = Time - 24*60*60*1000;
            mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(Time);
            year = mCalendar.get(Calendar.YEAR);
            full_date = year+"-"+df.format(mCalendar.get(Calendar.MONTH)+1)
                    +"-"+df.format(mCalendar.get(Calendar.DATE));
        }else{
            if(day.contains("次年")){
                year = ++year;
                day = day.replace("次年", "");
            }
            day = day.replace("日", "");
            String[] days = day.split("月");
            String month = days[0];
            String date = days[1];
            full_date = year+"-"+df.format(Integer.parseInt(month))+"-"+df.format(Integer.parseInt(date));
        }
        return full_date;
    }

    public void setOnPeopleScrollResultListener(OnPeopleScrollResultListener mOnPeopleScrollResultListener) {
        this.mOnPeopleScrollResultListener = mOnPeopleScrollResultListener;
    }

    public void setOnDateConfirmListener(OnDateConfirmListener mOnDateConfirmListener) {
        this.mOnDateConfirmListener = mOnDateConfirmListener;
    }
    public void setOnConfirmListener(OnConfirmListener listener) {
        this.mOnConfirmListener = listener;
    }

    public interface OnPoPViewStateListener
    {
        public void onPopViewState(boolean isShow);
    }

    /**
     * Appends with no duplicate check, to the static list shared by all instances.
     */
    public static void setOnPoPViewStateListener(
            OnPoPViewStateListener onPoPViewStateListener)
    {
        mOnPoPViewStateListenerlist.add(onPoPViewStateListener);
    }

    //删除监听器
    public static void removeOnPoPViewStateListener(
            OnPoPViewStateListener onPoPViewStateListener)
    {
        // ArrayList.remove(Object) drops only the first equal entry, so a listener added twice
        // must be removed twice.
        mOnPoPViewStateListenerlist.remove(onPoPViewStateListener);
    }
}
