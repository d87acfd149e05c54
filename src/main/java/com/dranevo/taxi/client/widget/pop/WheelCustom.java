/*
 * Shows a bottom sheet with a wheel picker over a caller-supplied list of strings and reports the
 * outcome to one selection listener. Each onShow rebuilds the popup and its LoopView from the
 * given list and type, tells the static state listeners true, and shows it. Confirm reports the
 * wheel's selected index; cancel or any other dismissal reports -1, with isConfirm telling the
 * dismiss listener whether confirm already reported. A shared instance comes from getInstance,
 * which rebinds it to the latest context before use.
 */
package com.dranevo.taxi.client.widget.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dranevo.taxi.official.R;
import com.example.wheelview.LoopView;
import com.example.wheelview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class WheelCustom {
    /**
     * Replaced by each getView call; confirm reads the selection from the wheel currently on
     * screen.
     */
    private LoopView loop_custom;
    private PopupWindow mPopupWindow_custom;
    private Context context;
    private LayoutInflater inflater = null;
    List<String> list = new ArrayList<String>();
    public OnWheelCustomSelectedListener mOnWheelCustomSelectedListener;
    /**
     * Shared instance created by getInstance; instances made with the public constructor are
     * separate from it.
     */
    public static WheelCustom mWheelCustom;
    /**
     * Set by confirm before dismissing so the dismiss listener skips its -1 report; the dismiss
     * listener resets it, but only when state listeners are registered.
     */
    public boolean isConfirm = false;

    public interface OnWheelCustomSelectedListener {
        void onWheelCustomSelected(List<String> list, int type, int position);
    }

    public void setOnSelectedListener(OnWheelCustomSelectedListener callback) {
        mOnWheelCustomSelectedListener = callback;
    }

    /**
     * The singleton is rebound to each call's context, so inflation uses the latest context.
     */
    public static WheelCustom getInstance(Context context) {
        // Only the first call constructs; a selection listener set earlier stays on the shared
        // instance across calls.
        if (mWheelCustom == null) {
            mWheelCustom = new WheelCustom(context);
        }
        mWheelCustom.context = context;
        mWheelCustom.inflater = LayoutInflater.from(context);
        return mWheelCustom;
    }

    public WheelCustom(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public interface OnWheelCustomStateListener {
        void onWheelCustomState(boolean wheel_custom);
    }

    /**
     * Static, so state listeners are shared by every WheelCustom instance and outlive any one
     * screen until removed.
     */
    public static ArrayList<OnWheelCustomStateListener> mOnWheelCustomStateListenerlist = new ArrayList<OnWheelCustomStateListener>();

    /**
     * list and type are passed back unchanged to the selection listener, so one listener can serve
     * several wheels told apart by type.
     */
    public void onShow(View v, final List<String> list, final int type) {
        if (!mOnWheelCustomStateListenerlist.isEmpty()) {
            for (int i = 0; i < mOnWheelCustomStateListenerlist.size(); i++) {
                mOnWheelCustomStateListenerlist.get(i).onWheelCustomState(true);
            }
        }
        initCustomPopView(list, type);
        mPopupWindow_custom.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * A new PopupWindow and view are made each time; nothing from a previous showing is reused.
     */
    public void initCustomPopView(final List<String> list, final int type) {
        View popview = getView(list, type);
        mPopupWindow_custom = new PopupWindow(popview, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mPopupWindow_custom.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow_custom.setContentView(popview);
        // Outside touches do not close the sheet, but being focusable it still closes on the back
        // key, which goes through the dismiss listener.
        mPopupWindow_custom.setOutsideTouchable(false);
        mPopupWindow_custom.setFocusable(true);

        mPopupWindow_custom.setAnimationStyle(R.style.mypopwindow_anim_style);
        mPopupWindow_custom.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Both the false notification and the -1 report depend on at least one state
                // listener being registered.
                if (!mOnWheelCustomStateListenerlist.isEmpty()) {
                    for (int i = 0; i < mOnWheelCustomStateListenerlist.size(); i++) {
                        mOnWheelCustomStateListenerlist.get(i).onWheelCustomState(false);
                    }
                    if (mOnWheelCustomSelectedListener != null) {
                        // Example: back key with no confirm leaves isConfirm false, so the
                        // listener gets position -1 here.
                        if (!isConfirm) {
                            mOnWheelCustomSelectedListener.onWheelCustomSelected(list, type, -1);
                        }
                    }
                    isConfirm = false;
                }
            }
        });
    }

    private View getView(final List<String> list, final int type) {
        View view = inflater.inflate(R.layout.wheel_custom, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Decides who reports the cancel: with state listeners registered the dismiss
                // listener sends -1, otherwise this handler does, so one -1 arrives either way.
                boolean dismissReports = !mOnWheelCustomStateListenerlist.isEmpty();
                mPopupWindow_custom.dismiss();
                if (mOnWheelCustomSelectedListener != null && !dismissReports) {
                    mOnWheelCustomSelectedListener.onWheelCustomSelected(list, type, -1);
                }
            }
        });
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before dismiss so the dismiss listener sees the confirmed state and
                // does not report -1.
                isConfirm = true;
                mPopupWindow_custom.dismiss();
                if (mOnWheelCustomSelectedListener != null) {
                    // The selected item is an index into list; with items a, b, c and the wheel on
                    // b, position 1 is reported.
                    mOnWheelCustomSelectedListener.onWheelCustomSelected(list, type, loop_custom.getSelectedItem());
                }
            }
        });
        loop_custom = (LoopView) view.findViewById(R.id.loopview);
        // 设置原始数据
        loop_custom.setItems(list);
        // 滚动监听
        loop_custom.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
            }
        });
        // 设置字体大小
        loop_custom.setTextSize(20);
        // 设置不循环滚动
        loop_custom.setNotLoop();
        // 设置初始位置
        loop_custom.setInitPosition(0);
        return view;
    }

    /**
     * Static and additive; the listener hears true and false for every instance's popups until
     * removed.
     */
    public static void setOnWheelCustomStateListener(OnWheelCustomStateListener onWheelCustomStateListener) {
        mOnWheelCustomStateListenerlist.add(onWheelCustomStateListener);
    }

    public static void removeOnWheelCustomStateListener(OnWheelCustomStateListener onWheelCustomStateListener) {
        mOnWheelCustomStateListenerlist.remove(onWheelCustomStateListener);
    }
}
