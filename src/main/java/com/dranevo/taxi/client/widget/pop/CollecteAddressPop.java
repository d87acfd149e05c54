/*
 * A bottom pop-up listing the user's saved addresses. getInstance reuses the last pop-up while it
 * is still alive and was built for the same context. onShow reloads the list from AddressDB,
 * notifies the state listeners with true, and then shows the window. Tapping a row passes the live
 * list and its position to the item listener and then dismisses. The dismiss listener notifies
 * every state listener with false, whether the window closed by a row tap, cancel, or a touch
 * outside. The state listener list is static, so all instances share it.
 */
package com.dranevo.taxi.client.widget.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dranevo.taxi.client.Adapter.AddressAdapter;
import com.dranevo.taxi.client.DB.AddressDB;
import com.dranevo.taxi.official.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 常用地址弹出框: the user's saved addresses (AddressDB collection "1") from the bottom of the
 * screen. A tap hands the list and the row to the item listener and closes it. The state
 * listeners hear true when it opens and false when it closes.
 */
public class CollecteAddressPop {
	public interface OnAddressItemClickListener {
		void onItemClick(List<Map<String, String>> list, int position);
	}

	public interface OnAddressPoPViewStateListener {
		void onAddressPopViewState(boolean isOpen);
	}

	/**
	 * Static, like DatePicker's, so listeners stay registered across instances until removed.
	 */
	public static ArrayList<OnAddressPoPViewStateListener> mOnAddressPoPViewStateListenerlist = new ArrayList<OnAddressPoPViewStateListener>();
	/**
	 * Held weakly so an unused pop-up, and the context it keeps, can be collected. Once it has
	 * been collected, getInstance builds a fresh one.
	 */
	private static WeakReference<CollecteAddressPop> mCollecteAddressPopRef;
	private Context context;
	private PopupWindow mPopupWindow;
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	private AddressAdapter mAddressAdapter;
	private OnAddressItemClickListener mOnAddressItemClickListener;

	/** One instance per screen: a new context gets a new pop-up. */
	public static CollecteAddressPop getInstance(Context context) {
		CollecteAddressPop pop = mCollecteAddressPopRef == null ? null : mCollecteAddressPopRef.get();
		// Contexts are compared by identity. A different activity gets its own window rather than
		// one tied to a previous screen.
		if (pop == null || pop.context != context) {
			pop = new CollecteAddressPop(context);
			mCollecteAddressPopRef = new WeakReference<CollecteAddressPop>(pop);
		}
		return pop;
	}

	public CollecteAddressPop(Context context) {
		this.context = context;
		View popview = LayoutInflater.from(context).inflate(R.layout.pop_collecte_address, null);
		mPopupWindow = new PopupWindow(popview, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// A background drawable is set because, on older platform versions, a PopupWindow closes
		// on outside touches or the back key only when it has a background.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		// The adapter wraps this same list object. onShow refreshes it in place with clear, addAll
		// and notifyDataSetChanged, so the field must never be reassigned.
		mAddressAdapter = new AddressAdapter(context, list);
		ListView listview = (ListView) popview.findViewById(R.id.listview);
		listview.setAdapter(mAddressAdapter);
		// text_nodata stands in for the list when there are no saved addresses.
		listview.setEmptyView(popview.findViewById(R.id.text_nodata));
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mOnAddressItemClickListener != null) {
					// The listener receives the live list. Its contents are replaced on the next
					// onShow, so any values a listener keeps must be copied.
					mOnAddressItemClickListener.onItemClick(list, position);
				}
				// Dismissing here fires the dismiss listener, so the state listeners hear false
				// after the item listener has run.
				mPopupWindow.dismiss();
			}
		});
		popview.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				for (int i = 0; i < mOnAddressPoPViewStateListenerlist.size(); i++) {
					mOnAddressPoPViewStateListenerlist.get(i).onAddressPopViewState(false);
				}
			}
		});
	}

	/** Reads the saved addresses again and shows them at the bottom of the anchor's window. */
	public void onShow(View v) {
		// The list is reloaded on every show, so addresses saved since the last show appear.
		list.clear();
		list.addAll(new AddressDB(context).readAllDB(context, "1", ""));
		mAddressAdapter.notifyDataSetChanged();
		// Listeners hear true before the window actually appears.
		for (int i = 0; i < mOnAddressPoPViewStateListenerlist.size(); i++) {
			mOnAddressPoPViewStateListenerlist.get(i).onAddressPopViewState(true);
		}
		mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}

	public void setOnItemClickListener(OnAddressItemClickListener l) {
		mOnAddressItemClickListener = l;
	}

	/**
	 * There is no duplicate check. A listener added twice is called twice per change, and each
	 * remove call takes out one entry.
	 */
	public static void setOnAddressPoPViewStateListener(OnAddressPoPViewStateListener l) {
		mOnAddressPoPViewStateListenerlist.add(l);
	}

	public static void removeOnPhotosPoPViewStateListener(OnAddressPoPViewStateListener l) {
		mOnAddressPoPViewStateListenerlist.remove(l);
	}
}
