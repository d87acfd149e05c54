package com.dranevo.taxi.client.widget.SlidingCard2;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dranevo.api.sdk.model.official.passanger.Official_AABuild;
import com.dranevo.api.sdk.model.official.passanger.Return.Officail_OrderInfo;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialOrderList;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Task.OrderDetailTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A stack of cards over the evaluation screen, one for each earlier order still to pay or rate;
 * the last card is on top. The five queues hold the cards' orders and states in step: each entry
 * beyond the cards shown becomes a new card. onNextView takes the top card (and its entries)
 * away; OnFinish fires when none is left.
 */
public class DiscoverContainerView extends FrameLayout {
	public interface OnFinish {
		void onFinish();
	}

	private OnFinish mOnFinish;
	private Activity activity;
	private List<Queue<?>> queues = new ArrayList<Queue<?>>();

	public DiscoverContainerView(Context context) {
		super(context);
	}

	public DiscoverContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DiscoverContainerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnFinish(OnFinish onFinish) {
		mOnFinish = onFinish;
	}

	public void initCardView(Activity activity, ConcurrentLinkedQueue<String> orderIds,
			ConcurrentLinkedQueue<Integer> payIds, ConcurrentLinkedQueue<Integer> statuses,
			ConcurrentLinkedQueue<Boolean> successes, ConcurrentLinkedQueue<OfficialOrderList> orders) {
		this.activity = activity;
		queues.clear();
		queues.add(orderIds);
		queues.add(payIds);
		queues.add(statuses);
		queues.add(successes);
		queues.add(orders);
		Iterator<String> id = orderIds.iterator();
		Iterator<Integer> pay = payIds.iterator();
		Iterator<Integer> status = statuses.iterator();
		Iterator<Boolean> success = successes.iterator();
		Iterator<OfficialOrderList> order = orders.iterator();
		int margin = (int) (6 * getResources().getDisplayMetrics().density);
		for (int i = 0; id.hasNext() && pay.hasNext() && status.hasNext() && success.hasNext()
				&& order.hasNext(); i++) {
			String orderId = id.next();
			int cardStatus = status.next();
			pay.next();
			success.next();
			OfficialOrderList orderList = order.next();
			if (i >= getChildCount()) {
				SlidingCard card = new SlidingCard(getContext(), orderId, cardStatus);
				card.setOrder(orderList);
				LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				lp.topMargin = margin * i;
				addView(card, lp);
			}
		}
		if (getChildCount() > 0) {
			setVisibility(VISIBLE);
		}
	}

	public SlidingCard getChild(int index) {
		return (SlidingCard) getChildAt(index);
	}

	/** Takes the top card away. */
	public void onNextView() {
		if (getChildCount() == 0) {
			return;
		}
		removeViewAt(getChildCount() - 1);
		for (Queue<?> queue : queues) {
			trim(queue, getChildCount());
		}
		if (getChildCount() == 0) {
			setVisibility(GONE);
			if (mOnFinish != null) {
				mOnFinish.onFinish();
			}
		}
	}

	/** Drops the entries of cards taken away: the queue keeps its first size entries. */
	public static <T> void trim(Queue<T> queue, int size) {
		List<T> kept = new ArrayList<T>(queue);
		if (kept.size() > size) {
			queue.clear();
			queue.addAll(kept.subList(0, size));
		}
	}

	/** The card's order was paid: it moves on to rating. */
	public void setPaySuccuss(int index) {
		getChild(index).setStatus(SlidingCard.STATUS_EVA);
	}

	/** Loads the card's order again from the server. */
	public void setOrderDetail(final int index, String order_id) {
		OrderDetailTask.getInstance(activity, MyApplication.getInstance(), order_id);
		OrderDetailTask.setOnOrderDetailFinishListener(new OrderDetailTask.OnOrderDetailFinishListener() {
			@Override
			public void onOrderDetailFinish(Officail_OrderInfo mOrder) {
				if (mOrder != null && index < getChildCount()) {
					getChild(index).setOrder(mOrder.getInfo());
				}
			}
		});
	}

	/** Shows how the card's fare is shared among the organisations. */
	public void setApportionContent(int index, String text, List<Official_AABuild.OrginFos> orginfos,
			List<Map<String, String>> organizations) {
		getChild(index).setApportionContent(text);
	}
}
