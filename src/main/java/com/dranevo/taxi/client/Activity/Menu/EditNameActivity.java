/*
 * Lets the user edit a name passed in as the "user_name" extra and returns it. initView fills the
 * EditText, whose TextWatcher shows the clear icon only while the text is non-empty. The title's
 * right button puts the current text into a result Intent under the same key and finishes, and the
 * clear icon empties the field.
 */
package com.dranevo.taxi.client.Activity.Menu;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.InjectView;

import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.official.R;

/**
 * 轮廓:编辑姓名
 */
public class EditNameActivity extends BaseBBXActivity implements TextWatcher,
		View.OnClickListener {

	// 姓名
	@InjectView(R.id.et_name)
	EditText  et_name;
	//清空编辑框
	@InjectView(R.id.iv_delete)
	ImageView iv_delete;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_editname);
		super.onCreate(savedInstanceState);
	}

	protected void initView() {
		setTitle(true, "编辑名字", -1,
				"保存");
		// The listener is registered before setText, so the initial name already sets the icon's
		// visibility.
		et_name.addTextChangedListener(this);
		// The caller must supply extras; without them getExtras() returns null and this line
		// throws NullPointerException.
		et_name.setText(getIntent().getExtras().getString("user_name"));
	};

	protected void initData() {};

	
	@Override
	protected void desotryItems() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_right://保存
			Bundle bundle = new Bundle();		
			bundle.putString("user_name", et_name.getText().toString());
			Intent intent = new Intent();
			intent.putExtras(bundle);
			setResult(resultCode, intent);
			finish();
			break;
		case R.id.iv_delete://清空编辑框
			et_name.setText("");
			break;
		default:
			break;
		}

		// Runs after every branch, including after finish() has been requested for a save.
		super.onClick(v);

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only an empty string hides the icon; whitespace-only text still shows it.
		if (!s.toString().isEmpty()) {
			iv_delete.setVisibility(View.VISIBLE);
		} else {
			iv_delete.setVisibility(View.GONE);
		}
	}


}
