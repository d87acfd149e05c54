/*
 * Provides the shared frame for the app's screens. It wraps each subclass layout in a common
 * container with a title bar, an optional swipe-back layout and a translucent status bar, and
 * sends title-bar clicks through one onClick. A screen registers with the Publisher on resume, and
 * onNotify turns pushed message types into dialogs, toasts or order refreshes. It unregisters when
 * finishing, when launching another screen of this app, and on destroy. onResume and onStop share
 * the global Value.isActive flag, so the account check and order refresh run once each time the
 * app comes back from the background.
 */
package com.dranevo.taxi.client.Activity.Base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialOrderList;
import com.dranevo.api.sdk.model.passanger.Return.Jmsg.Msgs;
import com.dranevo.taxi.client.Activity.Menu.MyOrderActivity;
import com.dranevo.taxi.client.Activity.login.LoginActivity;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;
import com.dranevo.taxi.client.Bean.Message.Publisher;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Service.TimeService;
import com.dranevo.taxi.client.Task.MyOrderTask;
import com.dranevo.taxi.client.Util.AppStarted;
import com.dranevo.taxi.client.Util.ClickFilter;
import com.dranevo.taxi.client.widget.Dailog.MessageDialog;
import com.dranevo.taxi.client.widget.StatusBar.StatusBar;
import com.dranevo.taxi.client.widget.SwipeBackLayout;
import com.dranevo.taxi.official.R;
import com.example.Util.DensityUtil;
import com.example.loadview.LoadingDialog;
import com.example.mylistview.pullListView.PullToRefreshLayout;
import com.example.mylistview.swipemenu.MyListView;
import com.example.mylistview.swipemenu.SwipeMenu;
import com.example.mylistview.swipemenu.SwipeMenuCreator;
import com.example.mylistview.swipemenu.SwipeMenuItem;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Subclasses must set IsSwipeBack, isChangeText and isShowTitle before calling super.onCreate,
 * because onCreate and initTitle read them only once, there; BaseMapBBXActivity clears IsSwipeBack
 * this way.
 */
public abstract class BaseBBXActivity extends  BbxBaseActivity implements ObserverListener, MyOrderTask.OnOrderFinishListener, DialogInterface.OnDismissListener{
    public static final int MSG_ORDER_WRITE = 1000;
    public static final int MSG_ORDERING_WRITE = 2000;
    public final int ANIMATION_DURATION = 200;
    public boolean isWriteFinish = false;
    public boolean isWriteIngFinish = false;
    protected BaseBBXActivity context;
    public MyApplication mApplication;
    public LoadingDialog loaddialog;
    public int requestCode = 1;
    public int requestCode2 = 2;
    public int resultCode = 1;
    public MyListView mMyListView;
    public PullToRefreshLayout pullToRefreshLayout;
    protected boolean isObserver = false;
    public boolean IsSwipeBack = true;
    public boolean isRefreshOrder = true;
    public boolean isChangeText = true;
    public boolean isTime = true;
    public boolean isShowTitle = true;
    protected RelativeLayout title_comm;
    protected TextView tv_title;
    protected ImageView iv_left;
    protected ImageView iv_right_sub;
    protected TextView tv_right;
    protected TextView tv_right2;
    public LinearLayout layout_base;
    RelativeLayout ly_content;
    public SwipeBackLayout layout;
    /**
     * Turns the two write messages into flags: what == MSG_ORDER_WRITE sets isWriteFinish and
     * MSG_ORDERING_WRITE sets isWriteIngFinish, other codes are ignored, and nothing in this class
     * resets either flag.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ORDER_WRITE:
                    isWriteFinish = true;
                    break;
                case MSG_ORDERING_WRITE:
                    isWriteIngFinish = true;
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mApplication = MyApplication.getInstance();
        // Dismissals of the loading dialog arrive at onDismiss, an empty hook that subclasses can
        // override.
        loaddialog = new LoadingDialog(this, true);
        loaddialog.setOnDismissListener(this);
        context = this;
        ButterKnife.inject(this);
        // The swipe-back wrapper is attached only when IsSwipeBack is still true at this point;
        // otherwise layout stays null and setOnCloseSwipeLayout and onScrollOrigin do nothing.
        if(IsSwipeBack){
            layout = (SwipeBackLayout) LayoutInflater.from(this).inflate(R.layout.base, null);
            layout.attachToActivity(this);
        }
        StatusBar.setTranslucentStatus(this,isChangeText);
        iniListView();
        initTitle();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Every subclass layout is placed inside ly_content of the shared base_status layout, which
     * holds the common title bar. The inflated view is stretched to fill the container and its own
     * background is cleared. If ly_content is missing, the inflated view is simply dropped.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.base_status);
        layout_base=(LinearLayout) findViewById(R.id.layout_base);
        ly_content=(RelativeLayout) findViewById(R.id.ly_content);
        LayoutInflater inflater =(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(layoutResID, null);
        RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        v.setLayoutParams(lp);
        v.setBackgroundDrawable(null);
        if(ly_content!=null)
            ly_content.addView(v);
    }


    @Override
    protected void initView() {

    }

    /**
     * Reveals the content container once the superclass initialization has finished.
     */
    @Override
    public void initFinished() {
        super.initFinished();
        ly_content.setVisibility(View.VISIBLE);
    }


    /**
     * Screens without these ids leave both fields null, and initswipe needs both of them.
     */
    private void iniListView() {
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayout);
        mMyListView = (MyListView) findViewById(R.id.MyListView);
    }

    private void initTitle() {
        title_comm = (RelativeLayout) findViewById(R.id.title_comm);
        tv_title = (TextView) findViewById(com.dranevo.api.R.id.tv_title);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_right_sub = (ImageView) findViewById(R.id.iv_right_sub);
        tv_right= (TextView) findViewById(R.id.tv_right);
        tv_right2= (TextView) findViewById(R.id.tv_right2);
        if(!isShowTitle){
            title_comm.setVisibility(View.GONE);
        }
    }
    /**
     * Shorthand for a title with the back arrow, no right icon and no right text; setTitle(String)
     * does the same with a literal string.
     */
    @Override
    public void setTitle(int titleId) {
        setTitle(true, getString(titleId), -1,null);
    }

    public void setTitle(String title) {
        setTitle(true, title, -1, null);
    }

    /**
     * Only stores the flag. initTitle reads it during onCreate, so a call made after that does not
     * hide or show the bar.
     */
    public void showTitle(boolean isShowTitle) {
        this.isShowTitle=isShowTitle;

    }
    /**
     * isBack shows the back arrow, whose click finishes the screen through onClick. An empty title
     * falls back to the app name, a rightSubId of -1 or 0 hides the right icon, and a non-empty
     * right string shows tv_right while hiding tv_right2. For example, setTitle(false, "", 0,
     * "Save") hides the arrow and the icon and shows the app name plus a "Save" text button.
     */
    public void setTitle(boolean isBack, String title, int rightSubId, String right) {
        if (!isBack) {
            iv_left.setVisibility(View.GONE);
        } else {
            iv_left.setVisibility(View.VISIBLE);
            iv_left.setOnClickListener(this);
        }
        if (tv_title != null) {
            tv_title.setText(TextUtils.isEmpty(title) ? 
                    getString(com.dranevo.api.R.string.app_name) : title);
            tv_title.setOnClickListener(this);
        }
        if (rightSubId == -1||rightSubId==0) {
            iv_right_sub.setVisibility(View.GONE);
        } else {
            iv_right_sub.setVisibility(View.VISIBLE);
            if (iv_right_sub != null) {
                iv_right_sub.setImageResource(rightSubId);
                iv_right_sub.setOnClickListener(this);
            }
        }
        if(tv_right!=null){
            if(TextUtils.isEmpty(right)){
                tv_right.setVisibility(View.GONE);
            }else{
                tv_right.setVisibility(View.VISIBLE);
                tv_right2.setVisibility(View.GONE);
                tv_right.setText(right);
                tv_right.setOnClickListener(this);
            }
        }
    }
    /**
     * Same as setTitle, except that a non-empty right text shows tv_right2 and hides tv_right. An
     * empty one hides only tv_right2.
     */
    public void setTitle2(boolean isBack, String title, int rightSubId, String right) {
        if (!isBack) {
            iv_left.setVisibility(View.GONE);
        } else {
            iv_left.setVisibility(View.VISIBLE);
            iv_left.setOnClickListener(this);
        }
        if (tv_title != null) {
            tv_title.setText(TextUtils.isEmpty(title) ? 
                    getString(com.dranevo.api.R.string.app_name) : title);
            tv_title.setOnClickListener(this);
        }
        if (rightSubId == -1||rightSubId==0) {
            iv_right_sub.setVisibility(View.GONE);
        } else {
            iv_right_sub.setVisibility(View.VISIBLE);
            if (iv_right_sub != null) {
                iv_right_sub.setImageResource(rightSubId);
                iv_right_sub.setOnClickListener(this);
            }
        }
        if(tv_right2!=null){
            if(TextUtils.isEmpty(right)){
                tv_right2.setVisibility(View.GONE);
            }else{
                tv_right2.setVisibility(View.VISIBLE);
                tv_right.setVisibility(View.GONE);
                tv_right2.setText(right);
                tv_right2.setOnClickListener(this);
            }
        }
    }
    /**
     * Clicks are handled only when ClickFilter.filter() returns true; rejected clicks are dropped.
     * The back arrow calls onfinish, and every other id goes to the superclass handler.
     */
    @Override
    public void onClick(View v) {
        if (ClickFilter.filter()) {
            switch (v.getId()) {
                case R.id.iv_left:
                    onfinish();
                    break;
                default:
                    super.onClick(v);
                    break;
            }
        }
    }

    /**
     * Gives each row of mMyListView one swipe menu item: a delete icon on light blue, 65 dp wide.
     * Pull-to-refresh is blocked from swipe start to swipe end, so the horizontal swipe is not
     * also taken as a pull.
     */
    public void initswipe() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                openItem.setBackgroundColor(getResources().getColor(R.color.light_blue));
                // set item width
                openItem.setWidth(DensityUtil.dip2px(context, 65));
                openItem.setIcon(R.drawable.icon_delete);
                openItem.setTitleSize(18);
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
        mMyListView.setMenuCreator(creator);
        mMyListView.setOnSwipeListener(new MyListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
                // swipe start
                pullToRefreshLayout.setIsProhibitPull(true);
            }

            @Override
            public void onSwipeEnd(int position) {
                pullToRefreshLayout.setIsProhibitPull(false);
            }
        });
    }


    /**
     * The keyboard hide is queued first, the slide-out animation replaces the default exit
     * transition, and the screen stops receiving Publisher notifications.
     */
    @Override
    public void finish() {
        //收起键盘
        hideInput();
        super.finish();
        overridePendingTransition(0, R.anim.base_slide_right_out);
        Publisher.getInstance().removeOb(this);
    }

    public void onfinish() {
        finish();
    }

    @Override
    protected void onAppExit() {
    }


    /**
     * Only intents whose explicit component belongs to this app's package get the slide-in
     * animation and unregister this screen from the Publisher until its next onResume. An implicit
     * intent has no component, so the resulting exception is swallowed, and the default transition
     * and the registration both stay.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        try {
            if(intent.getComponent().getPackageName().trim().equals(AppStarted.getAppPackageName(context))){
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                Publisher.getInstance().removeOb(this);
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        try {
            if(intent.getComponent().getPackageName().trim().equals(AppStarted.getAppPackageName(context))){
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                Publisher.getInstance().removeOb(this);
            }
        } catch (Exception e) {
        }
    }
    /**
     * TimeService is started on every resume while isTime is set. Re-registering with the
     * Publisher undoes the removal done when this screen launched another one.
     */
    @Override
    protected void onResume() {
        if (isTime) {
            Intent serviceIntent = new Intent(context, TimeService.class);
            startService(serviceIntent);
        }
        MobclickAgent.onResume(this);
        Publisher.getInstance().addOb(this);

        super.onResume();
        // onStop sets Value.isActive to false when the app has left the foreground, so this block
        // runs on the first resume after coming back, not on every resume. With Value.isUnSDK set,
        // a null or empty uid or token shows a toast and opens LoginActivity with CLEAR_TOP. With
        // isRefreshOrder set, all orders are fetched again and this screen becomes the order
        // listener.
        if (!Value.isActive) {
            Value.isActive = true;
            if (Value.isUnSDK) {
                if (mApplication.getUid() == null || mApplication.getUid().equals("")||mApplication.getToken()==null||mApplication.getToken().equals("")) {
                    ToastUtil.showToast(context, R.string.account_exception);
                    Intent intent = new Intent(this, LoginActivity.class);
                    // 注意本行的FLAG设置
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
            if(isRefreshOrder){
                Value.isActive = true;
                if(mApplication!=null){
                    MyOrderTask.getInstance(context, MyOrderActivity.num_all, -1, -1, "0");
                    MyOrderTask.setOnOrderFinishListener(this);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    /**
     * The global flag is cleared only when the whole app, not just this screen, has left the
     * foreground, so moving between this app's screens does not retrigger the onResume block.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // 当应用程序不处于前台运行状态则改变全局数据Active
        if (!AppStarted.isRunningForeground(this)) {
            Value.isActive = false;
        }
    }

    @Override
    protected void desotryItems() {
        isObserver = false;
    }


    public void setOnCloseSwipeLayout(boolean isClose) {
        if (layout != null)
            layout.setOnClose(isClose);
    }

    public void onScrollOrigin() {
        if (layout != null)
            layout.scrollOrigin();
    }
    /**
     * Maps each pushed type to a reaction. 4 opens the relogin dialog and 8 the busy dialog. 20
     * and 1002 both call onKfCancelDialog, and 24 and 1003 both call onGaipaiDialog. 1006, 1079
     * and 9999 each open their own dialog, 1001 and 1004 only show a toast, and unknown types are
     * ignored. data goes to the dialogs; jb is not used here.
     */
    @Override
    public void onNotify(int type, JSONObject jb, Msgs.Data data) {
        switch (type) {
            case 4:
                MessageDialog.onReloginDialog2(context);
                break;
            case 8:
                MessageDialog.onBusyDialog(context, data);
                break;
            case 20:
            case 1002:
                MessageDialog.onKfCancelDialog(context, data);
                break;
            case 24:
            case 1003:
                MessageDialog.onGaipaiDialog(context, data);
                break;
            // Type 82 shows a toast and fetches the full order list again; type 201 fetches the
            // in-progress orders before showing its dialog.
            case 82:
                ToastUtil.showToast(context, R.string.toast_change);
                MyOrderTask.getInstance(context, MyOrderActivity.num_all, -1, -1, "0");
                break;
            case 201:
                MyOrderTask.getInstance(context, MyOrderActivity.num_ing, 1, -1, "0");
                MessageDialog.onUnprocessed(context, data);
                break;
            case 1001:
                // 手动调度处理
                ToastUtil.showToast(context, R.string.msg_paidan);
                break;
            case 1004:
                ToastUtil.showToast(context, R.string.msg_oncar);
                break;
            case 1006:
                MessageDialog.onOffCarDialog(context, data);
                break;
            case 1079:
                MessageDialog.onRoundTripDialog(context, data, false);
                break;
            case 9999:
                MessageDialog.onAADialog(context, data);
                break;
            default:
                break;
        }
    }


    /**
     * On a down event, the keyboard is hidden when the touch lands outside the focused EditText,
     * then normal dispatch follows. Other actions go straight to the window and then to
     * onTouchEvent, the same steps the platform Activity uses, so a superclass override of this
     * method sees only down events.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideInput();
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }
    /**
     * Returns true only when the focused view is an EditText and the touch lies strictly outside
     * its box in the window; a null or non-EditText focus returns false. Example: an EditText at
     * (40, 300) sized 200 by 50 spans x 40 to 240 and y 300 to 350. A tap at (100, 320) keeps the
     * keyboard, one at (100, 400) hides it, and a tap at exactly x = 40 counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
    /**
     * 隐藏键盘
     */
    public void hideInput() {
        // The hide runs in a posted task after the current event or call returns, using whichever
        // view has focus at that moment. With no focused view or no window token, nothing happens.
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    View v = getCurrentFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null&&v!=null&&v.getWindowToken()!=null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                    }
                }
            }, 0);
        } catch (Exception e) {
        }
    }

    /**
     * 显示键盘
     */
    public void showInput() {
        // Same posted-task pattern as hideInput, but forces the keyboard open for the focused
        // view.
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    View v = getCurrentFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null&&v!=null&&v.getWindowToken()!=null) {
                        imm.showSoftInput(v,  InputMethodManager.SHOW_FORCED); //强制显示键盘
                    }
                }
            }, 0);
        } catch (Exception e) {
        }
    }

    /**
     * Empty hook for MyOrderTask results, registered as the listener in onResume; subclasses
     * override it to use the fetched orders.
     */
    @Override
    public void onOrderFinish(int type, int num, int id, ArrayList<OfficialOrderList> data) {

    }

    /**
     * Unregisters from MyOrderTask and the Publisher, and dismisses and drops the loading dialog
     * before the superclass teardown, so later order results and notifications no longer reach
     * this screen.
     */
    @Override
    protected void onDestroy() {
        MyOrderTask.removeOnOrderFinishListener(this);
        Publisher.getInstance().removeOb(this);
        if (loaddialog != null) {
            loaddialog.dismiss();
            loaddialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
    /**
     * Shrinks v's height linearly from its measured height to zero over ANIMATION_DURATION, then
     * sets it GONE on the final frame. For example, with a measured height of 300 px the height is
     * 150 at interpolated time 0.5. v must already be measured, or the start height is 0. The
     * optional listener can react when the animation ends.
     */
    public void collapse(final View v, Animation.AnimationListener al) {
        final int initialHeight = v.getMeasuredHeight();
        Animation anim = new Animation() {

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        if (al != null) {
            anim.setAnimationListener(al);
        }
        anim.setDuration(ANIMATION_DURATION);
        v.startAnimation(anim);
    }

}
