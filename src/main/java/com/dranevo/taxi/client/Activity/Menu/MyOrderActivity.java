/*
 * Order screen that only sets its layout; its static counts are read elsewhere, such as num_ing in
 * MessageActivity.
 */
package com.dranevo.taxi.client.Activity.Menu;

import android.app.Activity;
import android.os.Bundle;

import com.dranevo.taxi.official.R;

/**
 * 订单界面
 */
public class MyOrderActivity extends Activity{
	
	public static int num_ing = 100;
	public static int num_all = 10;
	public static int num_all2 = 100;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_menu_myorder);
		super.onCreate(savedInstanceState);
	}
	

}
