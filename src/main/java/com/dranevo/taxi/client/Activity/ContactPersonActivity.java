/*
 * Prefills the form from the caller's extras and lets the title's right action replace it with a
 * contact picked from history. On confirm it checks the name, then the phone, writes the contact
 * to ContactsDB and returns it.
 */
package com.dranevo.taxi.client.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.DB.ContactsDB;
import com.dranevo.taxi.client.Util.Phone;
import com.dranevo.taxi.official.R;

/**
 * The passenger of an order: name and phone, entered here or picked from HistoryContactsActivity.
 * Confirming keeps the contact in the history and returns "name" and "telephone" with resultCode
 * 0; leaving otherwise returns no data.
 */
public class ContactPersonActivity extends BaseBBXActivity {
	private EditText et_name;
	private EditText et_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so that the views exist whenever initView looks
		// them up.
		setContentView(R.layout.contactperson);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		setTitle(true, getString(R.string.contact_title), -1, getString(R.string.contact_history));
		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		findViewById(R.id.btn_confirm).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Absent extras come back null and leave the fields empty.
		setContact(getIntent().getStringExtra("extra_contact_name"), getIntent().getStringExtra("extra_contact_phone"));
	}

	private void setContact(String name, String phone) {
		// Null values are skipped, so a reply that carries only a name keeps the phone already
		// typed.
		if (name != null) {
			et_name.setText(name);
		}
		if (phone != null) {
			et_phone.setText(phone);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_right:
			startActivityForResult(new Intent(this, HistoryContactsActivity.class), requestCode);
			break;
		case R.id.btn_confirm:
			onConfirm();
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * The checks run in order and stop at the first failure: blank name, then blank phone, then
	 * phone format. A failure only shows a toast and keeps the screen open.
	 */
	private void onConfirm() {
		String name = et_name.getText().toString().trim();
		String phone = et_phone.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			ToastUtil.showToast(this, R.string.name_no_empty);
		} else if (TextUtils.isEmpty(phone)) {
			ToastUtil.showToast(this, R.string.phone_no_null);
		} else if (!Phone.isPhoneNumberValid(phone)) {
			ToastUtil.showToast(this, R.string.phone_format_error);
		} else {
			// The contact is written before the result is set.
			new ContactsDB(this).onWrite(name, phone, "0");
			Intent intent = new Intent();
			intent.putExtra("name", name);
			intent.putExtra("telephone", phone);
			// 0 is also the value of Activity.RESULT_CANCELED, so the name and telephone extras,
			// not the code, mark a confirmed contact.
			setResult(0, intent);
			onfinish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// HistoryContactsActivity answers a chosen contact with resultCode 1.
		if (requestCode == this.requestCode && resultCode == this.resultCode && data != null) {
			// Reads the same extra keys that initData reads from the launching intent.
			setContact(data.getStringExtra("extra_contact_name"), data.getStringExtra("extra_contact_phone"));
		}
	}
}
