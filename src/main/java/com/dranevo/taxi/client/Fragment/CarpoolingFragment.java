/*
 * Drives the carpool booking screen, whose pickers, popups and child activities read and write one
 * shared MainAttribute instance that holds the trip being built. onCreateView inflates the layout,
 * binds the views and their click handlers in init, and then fills the views from MainAttribute in
 * initView. Each click either changes MainAttribute directly or starts an activity whose result
 * comes back through onActivityResult under a request code of 0, 2, 3, 4 or 5. MainActivity
 * triggers the same initView refresh through OnMenuClick and onPageScrolled, so other screens that
 * edit MainAttribute show up here when this page is displayed again.
 */
package com.dranevo.taxi.client.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranevo.api.util.LogUtils;
import com.dranevo.taxi.client.Activity.Address.EditAddressActivity;
import com.dranevo.taxi.client.Activity.Base.BaseFragment;
import com.dranevo.taxi.client.Activity.ContactPersonActivity;
import com.dranevo.taxi.client.Activity.LeaveMessageActivity;
import com.dranevo.taxi.client.Activity.MainActivity;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Util.ClickFilter;
import com.dranevo.taxi.client.Util.DateFormat;
import com.dranevo.taxi.client.Util.FormatUtil;
import com.dranevo.taxi.client.widget.pop.CollecteAddressPop;
import com.dranevo.taxi.client.widget.pop.DatePicker;
import com.dranevo.taxi.official.R;
import com.example.mydatepicker.wheelview.WheelView;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 拼车页面
 */
public class CarpoolingFragment extends BaseFragment implements View.OnClickListener,MainActivity.OnMenuClickListener, MainActivity.MyOnPageScrolledListener {
    /**
     * The application context is used for every string, colour, picker and intent, so nothing here
     * holds the host activity's context except mainActivity.
     */
    private MyApplication mApplication;
    private Context mContext;
    /**
     * The shared trip state. It is fetched again at the start of initView, so a new singleton
     * instance would be picked up on each refresh.
     */
    private MainAttribute main;
    private MainActivity mainActivity;
    /**
     * These rows are the tap targets wired in init. The end-address and time rows are made
     * unclickable while a flight is attached, and the start-address and person rows are disabled
     * while their child activity is open.
     */
    private RelativeLayout timelayout, layout_plane, personlayout, layout_people, layout_start_address, layout_end_address, layout_message, layout_convert;
    private LinearLayout layout_start_collecte, layout_end_collecte;
    private TextView tv_people_number, tv_plane_numble, tv_plane_time, tv_start_address, tv_end_address, tv_message, tv_time;
    /**
     * The contact line, kept public so that code outside this class can reach the view.
     */
    public TextView tv_telephone;
    private ImageView iv__plane_delete;

    /**
     * Runs super, inflates the layout, captures the shared objects, registers for page-scroll
     * callbacks and then calls init and initView in that order. initView fills views that only
     * init binds.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_carpooling);
        mApplication = MyApplication.getInstance();
        mContext = mApplication.getApplicationContext();
        main = MainAttribute.getInstance();
        mainActivity = (MainActivity) getActivity();
        // Registers this fragment so that MainActivity can report page scrolls to onPageScrolled.
        mainActivity.setMyOnPageScrolledListener(this);
        init();
        initView();
    }
    
    /**
     * 初始化
     */
    private void init() {
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_plane_numble = (TextView) findViewById(R.id.tv_plane_numble);
        tv_plane_time = (TextView) findViewById(R.id.tv_plane_time);
        tv_start_address = (TextView) findViewById(R.id.tv_start_address);
        tv_end_address = (TextView) findViewById(R.id.tv_end_address);
        tv_telephone = (TextView) findViewById(R.id.tv_telephone);
        tv_people_number = (TextView) findViewById(R.id.tv_people_number);
        tv_message = (TextView) findViewById(R.id.tv_message);
        timelayout = ((RelativeLayout) findViewById(R.id.timelayout));
        layout_plane = ((RelativeLayout) findViewById(R.id.layout_plane));
        personlayout = ((RelativeLayout) findViewById(R.id.personlayout));
        layout_convert = ((RelativeLayout) findViewById(R.id.layout_convert));
        layout_people = ((RelativeLayout) findViewById(R.id.layout_people));
        layout_start_address = (RelativeLayout) findViewById(R.id.layout_start_address);
        layout_end_address = (RelativeLayout) findViewById(R.id.layout_end_address);
        layout_message = ((RelativeLayout) findViewById(R.id.layout_message));
        layout_start_collecte = ((LinearLayout) findViewById(R.id.layout_start_collecte));
        layout_end_collecte = ((LinearLayout) findViewById(R.id.layout_end_collecte));
        iv__plane_delete = (ImageView) findViewById(R.id.iv__plane_delete);
        timelayout.setOnClickListener(this);
        personlayout.setOnClickListener(this);
        layout_convert.setOnClickListener(this);
        layout_people.setOnClickListener(this);
        layout_start_address.setOnClickListener(this);
        layout_end_address.setOnClickListener(this);
        iv__plane_delete.setOnClickListener(this);
        layout_message.setOnClickListener(this);
        layout_start_collecte.setOnClickListener(this);
        layout_end_collecte.setOnClickListener(this);
        // The menu listener is set through a static method on MainActivity, so this fragment
        // becomes the listener that OnMenuClick is delivered to.
        MainActivity.setOnMenuClickListener(this);
    }
    
    /**
     * 初始化数据
     */
    public void initView() {
        // The singleton and activity are read again here because this method is also called from
        // the menu, page-scroll and result callbacks, not only from onCreateView.
        main = MainAttribute.getInstance();
        mainActivity = (MainActivity) getActivity();
        if (main != null) {
            // tv_time stands in for all the bound views: if init has not run yet, the refresh does
            // nothing instead of writing to null views.
            if (tv_time != null) {
                tv_time.setText(main.getTime());
                if (main.getStartName() != null)
                    tv_start_address.setText(main.getStartName());
                if (main.getEndName() != null)
                    tv_end_address.setText(main.getEndName());
                // The contact line is written only when a non-empty phone exists. An empty name
                // with a phone shows the R.string.i text, for example "<R.string.i>-<formatted
                // phone>".
                if (main.getName() != null && main.getTel() != null && !main.getTel().equals("")) {
                    tv_telephone.setText((main.getName().equals("") ? mContext.getString(R.string.i) : main.getName()) + "-" + FormatUtil.onFormatTelephone(main.getTel()));
                }
                tv_people_number.setText(String.format(mContext.getString(R.string.num), main.getCount()));
                if (main.getMessage_PC() != null)
                    tv_message.setText(main.getMessage_PC());
                else
                    tv_message.setText("");
                // Any non-zero plane status locks the end address and the time, shows the flight
                // row, and reuses main.getTime() for both the flight time and the trip time.
                if (main.getPlaneStatus() != 0) {
                    layout_end_address.setClickable(false);
                    timelayout.setClickable(false);
                    layout_plane.setVisibility(View.VISIBLE);
                    tv_plane_numble.setText(main.getPlaneNumble());
                    tv_plane_time.setText(main.getTime());
                } else
                    layout_plane.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Nothing happens unless ClickFilter.filter() returns true, so every branch below is gated
        // by it.
        if (ClickFilter.filter()) {
            switch (v.getId()) {
                case R.id.timelayout:
                    // The shared picker is shown first and its scroll and confirm callbacks are
                    // then set on that same instance.
                    DatePicker.getInstance(mContext).onShow(v, 2);
                    DatePicker.getInstance(mContext).setOnDateScrollResultListener(new DatePicker.OnDateScrollResultListener() {
                        @Override
                        public void OnDateScrollResult(List<String> list, List<String> list_min, WheelView wl_day, WheelView wl_hour, WheelView wl_min) {
                            // Adjusts the wheels while they scroll. Hour and minute item 0 act as
                            // placeholders, so hour item n stands for hour n-1, as the confirm
                            // handler reads it back with getCurrentItem() - 1.
                            switch (wl_day.getCurrentItem()) {
                                case 0:
                                    // On day item 0 both wheels return to their placeholders,
                                    // because the confirm handler uses only the day text for that
                                    // item.
                                    wl_hour.setCurrentItem(0, true);
                                    wl_min.setCurrentItem(0, true);
                                    break;
                                case 1:
                                    // earliest bookable time is 20 minutes from now
                                    long Time = DateFormat.getTime() + 1200000L;
                                    Calendar mCalendar = Calendar.getInstance();
                                    mCalendar.setTimeInMillis(Time);
                                    int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
                                    int minute = mCalendar.get(Calendar.MINUTE);
                                    // This applies only when the chosen hour is at or before the
                                    // earliest hour. It moves the hour wheel to the earliest hour,
                                    // then checks the minute. A later hour only moves the minute
                                    // off its placeholder.
                                    if (wl_hour.getCurrentItem() - 1 <= hour) {
                                        // Example: if the earliest time works out to 14:12 and the
                                        // hour wheel shows 13 o'clock, the wheel moves to item 15,
                                        // which stands for 14 o'clock. The minute wheel is then
                                        // checked against minute 12.
                                        wl_hour.setCurrentItem(hour + 1, true);
                                        if (wl_min.getCurrentItem() == 0 || Integer.parseInt(list_min.get(wl_min.getCurrentItem())) <= minute) {
                                            int index = 0;
                                            // Searches from index 1 for the first minute entry
                                            // that equals the earliest minute or lies less than 5
                                            // below it. With entries 00, 05, 10, 15 and so on and
                                            // a minute of 12, the checks against 00 (gap 12) and
                                            // 05 (gap 7) fail, and 10 has a gap of 2, so index
                                            // points to 15. If no entry qualifies, index stays 0
                                            // and the placeholder is selected.
                                            for (int i = 1; i < list_min.size(); i++) {
                                                int min = Integer.parseInt(list_min.get(i));
                                                if (minute == min) {
                                                    index = i;
                                                    break;
                                                } else if (minute > min && minute - min < 5) {
                                                    index = i + 1;
                                                    break;
                                                }
                                            }
                                            // Past the last entry: take the first minute of the next hour.
                                            if (index >= list_min.size()) {
                                                index = 1;
                                                wl_hour.setCurrentItem(hour + 2, true);
                                            }
                                            wl_min.setCurrentItem(index, true);
                                        }
                                    } else if (wl_min.getCurrentItem() == 0) {
                                        wl_min.setCurrentItem(1, true);
                                    }
                                    break;
                                default:
                                    // Any later day only has to move both wheels off their
                                    // placeholders, because every hour and minute of that day is
                                    // allowed.
                                    if (wl_hour.getCurrentItem() == 0)
                                        wl_hour.setCurrentItem(1, true);
                                    if (wl_min.getCurrentItem() == 0)
                                        wl_min.setCurrentItem(1, true);
                                    break;
                            }
                        }
                    });
                    DatePicker.getInstance(mContext).setOnDateConfirmListener(new DatePicker.OnDateConfirmListener() {
                        @Override
                        public void onDateConfirm(List<String> list, List<String> list_min, WheelView wl_day, WheelView wl_hour, WheelView wl_min, int estimate_time) {
                            // Day item 0 stores the day entry text as the time. Any other day
                            // combines the day text, the real hour (item minus 1) and the parsed
                            // minute through onTimeFormat.
                            if (wl_day.getCurrentItem() == 0) {
                                main.setTime(list.get(wl_day.getCurrentItem()));
                                tv_time.setText(main.getTime());
                            } else {
                                // The minute entry must parse as an integer, or parseInt throws.
                                // The scroll handler moves the wheel off placeholder item 0 for
                                // these days, which keeps it on a numeric entry.
                                main.setTime(DatePicker.getInstance(mContext).onTimeFormat(
                                        list.get(wl_day.getCurrentItem()),
                                        wl_hour.getCurrentItem() - 1,
                                        Integer.parseInt(list_min.get(wl_min.getCurrentItem()))));
                                tv_time.setText(main.getTime());
                            }
                        }
                    });
                    break;
                case R.id.layout_start_address:
                    // Disabled until onActivityResult with request code 2 turns it back on, so
                    // repeated taps cannot open several address editors.
                    layout_start_address.setClickable(false);
                    startActivityForResult(new Intent(mContext, EditAddressActivity.class).
                            putExtra("extra_editaddress", 1).putExtra("extra_cityopend", mainActivity.getCityNotOpened(false)), 2);
                    break;
                case R.id.layout_end_address:
                    layout_end_address.setClickable(false);
                    // Extra 2 marks the end-address edit. The row is re-enabled under request code
                    // 3.
                    startActivityForResult(new Intent(mContext, EditAddressActivity.class).putExtra("extra_editaddress", 2), 3);
                    break;
                case R.id.layout_message:
                    // The message row is not disabled. Its result returns under request code 5 and
                    // is shown by initView.
                    startActivityForResult(new Intent(mContext, LeaveMessageActivity.class).putExtra("extra_message", 2), 5);
                    break;
                case R.id.iv__plane_delete:
                    // Undoes the flight lock set in initView: it hides the row, re-enables the end
                    // address and time, and sets the plane status back to 0 so later refreshes
                    // keep the row hidden.
                    layout_plane.setVisibility(View.GONE);
                    layout_end_address.setClickable(true);
                    timelayout.setClickable(true);
                    main.setPlaneStatus(0);
                    break;
                case R.id.layout_convert:
                    // MainAttribute swaps its own start and end data. Both labels are then
                    // rewritten, and the end label is set to black, which onActivityResult also
                    // does for a chosen destination.
                    main.onSwap();
                    tv_start_address.setText(main.getStartName());
                    tv_end_address.setText(main.getEndName());
                    tv_end_address.setTextColor(mContext.getResources().getColor(R.color.black));
                    break;
                case R.id.layout_start_collecte:
                    // Saved addresses arrive as string maps. The longitude and latitude strings
                    // must parse as doubles, or parseDouble throws before any label changes.
                    CollecteAddressPop.getInstance(mContext).onShow(v);
                    CollecteAddressPop.getInstance(mContext).setOnItemClickListener(new CollecteAddressPop.OnAddressItemClickListener() {
                        @Override
                        public void onItemClick(List<Map<String, String>> list, int position) {
                            main.setStartName(list.get(position).get("address_name"));
                            main.setStartCity(list.get(position).get("address_city"));
                            main.setStartAddress(list.get(position).get("address_address"));
                            main.setStartLongitude(Double.parseDouble(list.get(position).get("address_longitude")));
                            main.setStartLatitude(Double.parseDouble(list.get(position).get("address_latitude")));
                            // The name must be non-null for equals, and an empty name keeps the
                            // label's previous text although MainAttribute was already updated.
                            if (!main.getStartName().equals(""))
                                tv_start_address.setText(main.getStartName());
                        }
                    });
                    break;
                case R.id.layout_end_collecte:
                    // Same flow as the start popup, written to the end-side fields of
                    // MainAttribute.
                    CollecteAddressPop.getInstance(mContext).onShow(v);
                    CollecteAddressPop.getInstance(mContext).setOnItemClickListener(new CollecteAddressPop.OnAddressItemClickListener() {
                        @Override
                        public void onItemClick(List<Map<String, String>> list, int position) {
                            main.setEndName(list.get(position).get("address_name"));
                            main.setEndCity(list.get(position).get("address_city"));
                            main.setEndAddress(list.get(position).get("address_address"));
                            main.setEndLongitude(Double.parseDouble(list.get(position).get("address_longitude")));
                            main.setEndLatitude(Double.parseDouble(list.get(position).get("address_latitude")));
                            if (!main.getEndName().equals(""))
                                tv_end_address.setText(main.getEndName());
                        }
                    });
                    break;
                case R.id.personlayout:
                    // Disabled until request code 0 returns. The current name and phone are passed
                    // in so the contact screen can start from them.
                    personlayout.setClickable(false);
                    startActivityForResult(new Intent(mContext, ContactPersonActivity.class).putExtra("extra_contact_name", main.getName()).putExtra("extra_contact_phone", main.getTel()), 0);
                    break;
                case R.id.layout_people:
                    // The shared picker is reused as a single-wheel count picker with the num_rule
                    // text shown alongside it.
                    DatePicker.getInstance(mContext).onShowPeople(v, 4, mContext.getString(R.string.num_rule));
                    DatePicker.getInstance(mContext).setOnConfirmListener(new DatePicker.OnConfirmListener() {
                        @Override
                        public void onConfirm(List<String> list, WheelView people) {
                            // Wheel items are zero-based, so item 0 stores a count of 1 and item 3
                            // stores 4.
                            main.setCount(people.getCurrentItem() + 1);
                            tv_people_number.setText(String.format(mContext.getString(R.string.num), main.getCount()));
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Returns true when the start label has not been bound yet, in which case the text cannot be
     * written. It returns false after showing the current start name.
     */
    public boolean onLocationResult() {
        boolean isError = false;
        if (tv_start_address != null)
            tv_start_address.setText(main.getStartName());
        else
            isError = true;
        return isError;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked in any case, so any non-null data is applied. Each case that
        // disabled a row turns it back on even when data is null.
        switch (requestCode) {
            case 0:// 获取联系人
                personlayout.setClickable(true);
                if (data != null) {
                    main.setTel(data.getStringExtra("telephone"));
                    main.setName(data.getStringExtra("name"));
                    // Unlike initView, the label changes here only when both name and phone are
                    // non-empty, so an empty name leaves the previous contact text on screen.
                    if (main.getName() != null && main.getTel() != null
                            && !main.getName().equals("") && !main.getTel().equals(""))
                        tv_telephone.setText(main.getName() + "-" + FormatUtil.onFormatTelephone(main.getTel()));
                }
                break;
            case 2:// 获取起点
                layout_start_address.setClickable(true);
                // Missing coordinate extras become 0 through the getDoubleExtra default. The name
                // is stored last and must be non-null for the equals check below.
                if (data != null) {
                    main.setStartCity(data.getStringExtra("address_city"));
                    main.setStartAddress(data.getStringExtra("address_address"));
                    main.setStartLongitude(data.getDoubleExtra("address_longitude", 0));
                    main.setStartLatitude(data.getDoubleExtra("address_latitude", 0));
                    main.setStartName(data.getStringExtra("address_name"));
                    if (!main.getStartName().equals(""))
                        tv_start_address.setText(main.getStartName());
                }
                break;
            case 3:
                layout_end_address.setClickable(true);
                // Same handling as the start address, with the label turned black once a non-empty
                // destination name is shown, and the chosen address written to the log.
                if (data != null) {
                    main.setEndCity(data.getStringExtra("address_city"));
                    main.setEndAddress(data.getStringExtra("address_address"));
                    main.setEndLongitude(data.getDoubleExtra("address_longitude", 0));
                    main.setEndLatitude(data.getDoubleExtra("address_latitude", 0));
                    main.setEndName(data.getStringExtra("address_name"));
                    if (!main.getEndName().equals("")) {
                        tv_end_address.setText(main.getEndName());
                        tv_end_address.setTextColor(mContext.getResources().getColor(R.color.black));
                    }
                    LogUtils.e("", data.getStringExtra("address_address"));
                }
                break;
            case 4:
                // Flight data replaces the time and the end name. initView then follows the stored
                // status, so a plane_status extra of 0, or a missing one, hides the row shown on
                // the line below.
                if (data != null) {
                    layout_plane.setVisibility(View.VISIBLE);
                    main.setPlaneStatus(data.getIntExtra("plane_status", 0));
                    main.setTime(data.getStringExtra("plane_time"));
                    main.setPlaneNumble(data.getStringExtra("plane_numble"));
                    main.setEndName(data.getStringExtra("plane_end_address"));
                    tv_plane_numble.setText(main.getPlaneNumble());
                    tv_plane_time.setText(main.getTime());
                    tv_time.setText(main.getTime());
                    initView();
                }
                break;
            case 5:
                if (data != null) {
                    // A null message from the result is stored, and initView then shows it as an
                    // empty label.
                    main.setMessage_PC(data.getStringExtra("message"));
                    initView();
                }
                break;
        }
        // The base class sees every result after this fragment has applied it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void OnMenuClick() {
        initView();
    }

    @Override
    public void onPageScrolled(int viewid) {
        // Only a scroll reported with id 1 triggers the refresh. Other ids are ignored.
        if (viewid == 1)
            initView();
    }
}
