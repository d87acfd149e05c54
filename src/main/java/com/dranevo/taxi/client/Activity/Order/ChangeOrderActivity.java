/*
 * Declares a fragment activity for changing an order; its onCreate only calls the superclass and
 * sets no layout.
 */
package com.dranevo.taxi.client.Activity.Order;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 改单
 *
 */
public class ChangeOrderActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
