/*
 * Renders stored message rows, each a map of string fields, as a list of notices. For each row,
 * getView parses the "json" field into a Msgs.Data through JsonBuild and colours the text by the
 * is_read flag. It then picks the title, icon and content from the numeric "type" code. The time
 * column comes from DateFormat.getTimeDifference, and getTime offers a separate today/yesterday
 * formatter for a time string.
 */
package com.dranevo.taxi.client.Adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranevo.api.gclient.GMsg;
import com.dranevo.api.sdk.model.passanger.Return.Jmsg.Msgs;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.Util.DateFormat;
import com.dranevo.taxi.client.widget.CircleHead.CircleImageView;
import com.dranevo.taxi.official.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MessageAdapter extends BaseAdapter {
	
	private List<Map<String, String>> list;
	private Activity main;
	/**
	 * Click state held for callers through getItemClick and setItemClick; getView does not consult
	 * it.
	 */
	private boolean isItemClick = false;

	public MessageAdapter(Activity context,
			List<Map<String, String>>list) {
		this.list = list;
		main = context;
	}

	@Override
	public int getCount() {
		// The list must be non-null. The adapter holds the caller's list reference, so changes to
		// it show after notifyDataSetChanged.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public boolean getItemClick(){
		return isItemClick;
	}
	
	public void setItemClick(boolean isItemClick){
		this.isItemClick = isItemClick;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (convertView == null) {
			convertView = LayoutInflater.from(main).inflate(
					R.layout.item_message, null);
			viewholder = new ViewHolder();
			viewholder.head = (CircleImageView) convertView
					.findViewById(R.id.head);
			viewholder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewholder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			viewholder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);
			viewholder.iv_jump = (ImageView)convertView.findViewById(R.id.iv_jump);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		Msgs.Data msgs_data = null;
		// Reset on every bind because case 9999 hides the arrow, and a recycled row would
		// otherwise keep it hidden.
		viewholder.iv_jump.setVisibility(View.VISIBLE);
		// Default title, which a row whose type matches no case keeps.
		viewholder.tv_name.setText(main.getString(R.string.msg_remind));
		
		try {
			// The payload is nested: the row's json string holds an object whose GMsg.msg_data
			// field is itself a JSON string, parsed a second time before JsonBuild maps it. Any
			// failure, including a missing field, leaves msgs_data null, and the cases that need
			// it then show no content.
			JSONObject jmsg = new JSONObject(list.get(position).get("json"));
			JSONObject jmsg_data = new JSONObject(jmsg.getString(GMsg.msg_data));
			msgs_data = (Msgs.Data) new JsonBuild().getData(Msgs.Data.class, jmsg_data.toString());
		} catch (Exception e) {
		}
		
		//消息状态
		String readstatus = list.get(position).get("is_read");
		// Only the exact string "1" counts as read; null or any other value is drawn as unread.
		if("1".equals(readstatus)){
			//已读
			viewholder.tv_name.setTextColor(main.getResources().getColor(R.color.notes));
			viewholder.tv_content.setTextColor(main.getResources().getColor(R.color.notes));
		}else{
			//未读
			viewholder.tv_name.setTextColor(main.getResources().getColor(R.color.black));
			viewholder.tv_content.setTextColor(main.getResources().getColor(R.color.dark_notes));
		}
		// "type" must be a numeric string, otherwise parseInt throws out of getView. Paired labels
		// share one display. tv_content is cleared before this switch, so a row whose case sets
		// no text shows no content.
		viewholder.tv_content.setText("");
		switch (Integer.parseInt(list.get(position).get("type"))) {
		case 1001:
			viewholder.tv_name.setText(main.getString(R.string.msg_remind));
			viewholder.head.setImageResource(R.drawable.icon_news);
			if (null != msgs_data) {
				String name = msgs_data.getDriver_name();
				// The dispatch text is a format string filled with the driver name and then the
				// car number, in that order.
				viewholder.tv_content.setText(String.format(main.getString(R.string.order_paidan_msg), name, msgs_data.getCar_NO()));
			}
			break;
		case 20:
		case 1002:
			viewholder.tv_name.setText(main.getString(R.string.msg_remind));
			viewholder.head.setImageResource(R.drawable.icon_news);
			if (null != msgs_data) {
				viewholder.tv_content.setText(main.getString(R.string.order_cancel_msg));
			}
			break;
		case 1004:
			viewholder.tv_name.setText(main.getString(R.string.msg_remind));
			viewholder.head.setImageResource(R.drawable.icon_news);
			if (null != msgs_data) {
				viewholder.tv_content.setText(main.getString(R.string.msg_oncar));
			}
			break;
		case 7:
		case 1081:
			viewholder.tv_name.setText(main.getString(R.string.msg_remind));
			viewholder.head.setImageResource(R.drawable.icon_news);
			if (null != msgs_data) {
				viewholder.tv_content.setText(main.getString(R.string.order_finish));
			}
			break;
		case 30:
		case 202:
			viewholder.tv_name.setText(main.getString(R.string.msg_remind));
			viewholder.head.setImageResource(R.drawable.icon_news);
			// Content here needs no payload, so it shows even when msgs_data failed to parse;
			// cases 82 and 200 work the same way.
			viewholder.tv_content.setText(main.getString(R.string.msg_xiadan));
			break;
		case 82:
			viewholder.tv_name.setText(main.getString(R.string.msg_remind));
			viewholder.head.setImageResource(R.drawable.icon_news);
			viewholder.tv_content.setText(main.getString(R.string.msg_change));
			break;
		case 8:
			viewholder.tv_name.setText(main.getString(R.string.msg_remind));
			viewholder.head.setImageResource(R.drawable.icon_news);
			// Shows the payload's own text; a null text leaves the content cleared.
			if (null != msgs_data && msgs_data.getText() != null) {
				viewholder.tv_content.setText(msgs_data.getText());
			}
			break;
		case 9999:
			viewholder.tv_name.setText(main.getString(R.string.msg_system_remind));
			viewholder.head.setImageResource(R.drawable.icon_massg_m);
			if (null != msgs_data) {
				// System notices carry HTML, which Html.fromHtml renders; the row is switched to
				// multi-line and its jump arrow is hidden.
				viewholder.tv_content.setText(Html.fromHtml(msgs_data.getContent()));
				viewholder.tv_content.setSingleLine(false);
				viewholder.iv_jump.setVisibility(View.GONE);
			}
			break;
		case 24:
		case 1003:
			viewholder.tv_name.setText(main.getString(R.string.msg_remind));
			viewholder.head.setImageResource(R.drawable.icon_news);
			if (null != msgs_data) {
				// The payload's reason fills the reassignment format string.
				viewholder.tv_content.setText(String.format(main.getString(R.string.order_gaipai_msg),msgs_data.getReason()));
			}
			break;
		case 200:
			viewholder.tv_name.setText(main.getString(R.string.msg_remind));
			viewholder.head.setImageResource(R.drawable.icon_news);
			viewholder.tv_content.setText(main.getString(R.string.msg_new_unprocessed));
			break;
		case 1006:
			viewholder.tv_name.setText(main.getString(R.string.msg_remind));
			viewholder.head.setImageResource(R.drawable.icon_news);
			if (null != msgs_data) {
				viewholder.tv_content.setText(main.getString(R.string.msg_offcar));
			}
			break;
		case 201:
			viewholder.tv_name.setText(main.getString(R.string.msg_remind));
			viewholder.head.setImageResource(R.drawable.icon_news);
			String result = "";
			// result starts as "", so a missing payload or any value other than "1" or "0" leaves
			// the content empty. For example, "1" shows the pass text and "0" the no-pass text.
			if (null != msgs_data) {
				result = msgs_data.getResult();
			}
			if("1".equals(result)){
				viewholder.tv_content.setText(main.getString(R.string.msg_unprocessed_pass));
			}else if("0".equals(result)){
				viewholder.tv_content.setText(main.getString(R.string.msg_unprocessed_nopass));
			}
			break;
		case 1079:// 返程单设置
			viewholder.tv_name.setText(main.getString(R.string.msg_remind));
			viewholder.head.setImageResource(R.drawable.icon_news);
			if (null != msgs_data && null != msgs_data.getRound_trip()) {
				// getRound_trip is compared to Value.ROUND_TRIP to choose the label that fills the
				// format; any other non-null value gets the no-round-trip label.
				viewholder.tv_content.setText(String.format(main.getString(R.string.msg_round_trip),msgs_data.getRound_trip().equals(Value.ROUND_TRIP)?main.getString(R.string.text_round_trip):main.getString(R.string.text_round_trip_no)));
			}
			break;
		default:
			break;
		}
		// The raw "time" field is passed as-is to DateFormat.getTimeDifference.
		viewholder.tv_time.setText(DateFormat.getTimeDifference(list.get(position).get("time")));
		return convertView;
	}

	/**
	 * Time is first read as epoch milliseconds, and Long.parseLong throws if it is not numeric. It
	 * is then tried as "yyyy-MM-dd HH:mm", and if that parse fails the millisecond value is kept.
	 * The difference is counted in calendar days, so a time on the previous calendar day
	 * shows "昨天".
	 */
	public String getTime(String time) {
		Date date = new Date();
		Long t = Long.parseLong(time);
		date.setTime(t);
		Date currentdate = new Date();
		String result = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			date = sdf.parse(time);
		} catch (ParseException e) {
		}
		SimpleDateFormat daySdf = new SimpleDateFormat("yyyy-MM-dd");
		// Stays -1 if either day parse fails, which falls through to the full format.
		int differenceDay = -1;
		try {
			// Both dates are cut to midnight by formatting and reparsing as yyyy-MM-dd. Rounding
			// the millisecond gap over 86400000 still gives whole days when a day is 23 or 25
			// hours long. For example, now at 09:00 and a date at 23:30 the day before have
			// midnights one day apart, so the result is 1.
			differenceDay = (int) Math.round((daySdf.parse(daySdf.format(currentdate)).getTime()
					- daySdf.parse(daySdf.format(date)).getTime()) / 86400000.0);
		} catch (ParseException e) {
		}
		switch (differenceDay) {
		case 0:
			// Hours are printed as a plain int with no zero padding; minutes go through
			// DateFormat.getDateFormat.
			result = "今天" + " " + date.getHours() + ":" + DateFormat.getDateFormat(date.getMinutes());
			break;
		case 1:
			result = "昨天" + " " + date.getHours() + ":" + DateFormat.getDateFormat(date.getMinutes());
			break;
		default:
			// Future dates (negative difference) and dates two or more days back use the full
			// yyyy-MM-dd HH:mm form.
			result = sdf.format(date);
			break;
		}
		return result;
	}

	/**
	 * Views of one inflated item_message row, stored in its tag so recycled rows skip the lookups.
	 */
	public class ViewHolder {
		CircleImageView head;
		TextView tv_name;
		TextView tv_content;
		TextView tv_time;
		ImageView iv_jump;
	}
	/**
	 * Bound to the looper of the thread that constructs the adapter; every message reaches the
	 * default case and nothing is done.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			default:
				break;
			}
		};
	};
}
