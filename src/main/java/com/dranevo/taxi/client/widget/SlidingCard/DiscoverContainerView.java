/*
 * Turns a queue of orders into the five parallel queues that the parent's initCardView takes, one
 * entry per order in each.
 */
package com.dranevo.taxi.client.widget.SlidingCard;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialOrderList;
import com.dranevo.taxi.client.widget.SlidingCard2.SlidingCard;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The first card stack, of orders alone: the second one's cards, each starting at rating.
 */
public class DiscoverContainerView extends com.dranevo.taxi.client.widget.SlidingCard2.DiscoverContainerView {
	public DiscoverContainerView(Context context) {
		super(context);
	}

	public DiscoverContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DiscoverContainerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Every order gets pay id 0, the rating status and success true. The caller's orders queue is
	 * passed on as is, so the parent trims it as cards are taken away; the other four queues are
	 * created here and held only by the parent.
	 */
	public void initCardView(Activity activity, ConcurrentLinkedQueue<OfficialOrderList> orders) {
		ConcurrentLinkedQueue<String> orderIds = new ConcurrentLinkedQueue<String>();
		ConcurrentLinkedQueue<Integer> payIds = new ConcurrentLinkedQueue<Integer>();
		ConcurrentLinkedQueue<Integer> statuses = new ConcurrentLinkedQueue<Integer>();
		ConcurrentLinkedQueue<Boolean> successes = new ConcurrentLinkedQueue<Boolean>();
		for (OfficialOrderList order : orders) {
			orderIds.add(order.getOrder_id());
			payIds.add(0);
			statuses.add(SlidingCard.STATUS_EVA);
			successes.add(true);
		}
		initCardView(activity, orderIds, payIds, statuses, successes, orders);
	}
}
