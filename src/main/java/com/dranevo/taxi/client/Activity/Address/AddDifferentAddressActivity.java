/*
 * Lets the user pick a pickup point, a drop-off point and a contact, then sends all of them back
 * to the caller. Each row opens another activity for a result. onActivityResult saves the returned
 * strings in fields and shows them in the row labels. confirm copies those fields into a Bundle
 * and finishes with result code 0. Any value the user never picked is still null when confirm
 * packs it, so it is returned as null.
 */
package com.dranevo.taxi.client.Activity.Address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.Activity.ContactPersonActivity;
import com.dranevo.taxi.official.R;

public class AddDifferentAddressActivity extends BaseBBXActivity {

	@InjectView(R.id.confirm)
	Button confirm;
	@InjectView(R.id.telephone)
	TextView telephone;
	@InjectView(R.id.setout)
	TextView setout;
	@InjectView(R.id.destination)
	TextView destination;
	@InjectView(R.id.destinationlayout)
	LinearLayout destinationlayout;
	@InjectView(R.id.telephonelayout)
	LinearLayout telephonelayout;
	@InjectView(R.id.setoutlayout)
	LinearLayout setoutlayout;

	/**
	 * Latest picked values. They stay null until the matching result arrives, and confirm returns
	 * them exactly as they are.
	 */
	private String name, tel, setout_longitude, setouts_latitude,
			setout_address, destination_longitude, destination_latitude,
			destination_address;

	/**
	 * Result code that onActivityResult expects from the address editor. Contact results are
	 * recognised by result code 0 instead.
	 */
	public static final int RESULT_CODE = 1;
	/**
	 * 请求编号
	 */
	public static final int SETOUT_REQUEST_CODE = 2;
	/**
	 * Both address rows open the same editor with the same extra, so only the request code tells
	 * which field a returned address belongs to.
	 */
	public static final int DESTINATION_REQUEST_CODE = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.adddifferentaddress);
		super.onCreate(savedInstanceState);
		setTitle("不同地点上车/下车");
	}

	@Override
	protected void initView() {
		// The activity handles every click itself, and onClick dispatches on the view id.
		telephonelayout.setOnClickListener(this);
		setoutlayout.setOnClickListener(this);
		destinationlayout.setOnClickListener(this);
		confirm.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void desotryItems() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Pickup and destination send the same extra value 5 and differ only in request code.
		case R.id.setoutlayout:
			startActivityForResult(new Intent(this, EditAddressActivity.class)
					.putExtra("extra_editaddress", 5),
					SETOUT_REQUEST_CODE);
			break;
		case R.id.destinationlayout:
			startActivityForResult(new Intent(this, EditAddressActivity.class)
					.putExtra("extra_editaddress", 5),
					DESTINATION_REQUEST_CODE);
			break;
		// The contact picker is started with request code 0, but its result is recognised by
		// result code 0, not by this request code.
		case R.id.telephonelayout:
			startActivityForResult(new Intent(this,
					ContactPersonActivity.class), 0);
			break;
		case R.id.confirm:
			// All eight values go under these exact keys, including values never picked, which are
			// null. Note that the latitude key is spelled setouts_latitude.
			Bundle bundle = new Bundle();
			bundle.putString("setout_longitude", setout_longitude);
			bundle.putString("setouts_latitude", setouts_latitude);
			bundle.putString("setout_address", setout_address);
			bundle.putString("destination_longitude", destination_longitude);
			bundle.putString("destination_latitude", destination_latitude);
			bundle.putString("destination_address", destination_address);
			bundle.putString("name", name);
			bundle.putString("tel", tel);
			Intent mIntent = new Intent();
			mIntent.putExtras(bundle);
			// Result code 0 is returned, and the slide-out animation is applied right after
			// finish.
			setResult(0,mIntent);
			finish();
			overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches on the result code first. 0 means a contact came back. RESULT_CODE means an
		// address came back, and the request code then chooses pickup or destination.
		switch (resultCode) {
		case 0:
			if (data != null) {
				name = data.getStringExtra("name");
				tel = data.getStringExtra("telephone");
				// The label shows the name followed directly by the number with every "+86"
				// removed. For example, name N and tel +86123 show N123.
				if (name != null && tel != null && !name.equals("")
						&& !tel.equals(""))
					telephone.setText(name + tel.replace("+86", ""));
			}

			break;
		case RESULT_CODE:
			switch (requestCode) {
			case SETOUT_REQUEST_CODE:
				if (data != null) {
					setout_address = data.getStringExtra("address_name");
					setout_longitude = data.getStringExtra("address_longitude");
					setouts_latitude = data.getStringExtra("address_latitude");
					// The fields are assigned before this check, so an empty value is still
					// returned on confirm; the check only skips updating the label.
					if (setout_address.equals("") || setout_longitude.equals("")
							|| setouts_latitude.equals(""))
						break;

					setout.setText(setout_address);
				}
				break;
			case DESTINATION_REQUEST_CODE:
				if (data != null) {
					destination_address = data.getStringExtra("address_name");
					destination_longitude = data
							.getStringExtra("address_longitude");
					destination_latitude = data
							.getStringExtra("address_latitude");
					// Same rule as for the pickup: the fields are already set, and only the label
					// update is skipped.
					if (destination_address.equals("") || destination_longitude.equals("")
							|| destination_latitude.equals(""))
						break;
					
					destination.setText(destination_address);
				}

				break;
			default:
				break;
			}
			break;

		default:
			break;
		}
		// The base handling runs after every result, whichever branch matched.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
