/*
 * Runs the phone-number login screen: the user enters a phone number, requests a dynamic code,
 * then submits the phone, the code and an optional recommend code. initView first wipes any
 * previous session and wires listeners, and onClick validates input before starting CodeTask or
 * LoginTask. A successful code request starts a Timer whose ticks reach mHandler, which redraws a
 * countdown on the code button and unlocks the phone field at zero. A successful login stores the
 * uid, token and phone and hands over to MainActivity. onDestroy cancels unfinished tasks, the
 * timer and queued countdown messages.
 */
package com.dranevo.taxi.client.Activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.SDK;
import com.dranevo.api.sdk.model.official.passanger.Official_CodeBuild;
import com.dranevo.api.sdk.model.official.passanger.Official_LoginBuild;
import com.dranevo.api.sdk.model.official.passanger.Return.Official_Code;
import com.dranevo.api.sdk.model.official.passanger.Return.Official_Login;
import com.dranevo.api.sdk.model.passanger.Token;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.official.passanger.Official_CodeNet;
import com.dranevo.api.sdk.net.official.passanger.Official_LoginNet;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.Activity.MainActivity;
import com.dranevo.taxi.client.Activity.Menu.ClauseActivity;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.DB.Util.DBHelper;
import com.dranevo.taxi.client.Service.LoginService;
import com.dranevo.taxi.client.Task.BaseAsyncTask;
import com.dranevo.taxi.client.Util.DataCleanManager;
import com.dranevo.taxi.client.Util.NetworkDetector;
import com.dranevo.taxi.client.Util.Phone;
import com.dranevo.taxi.client.Util.VersionInfo;
import com.dranevo.taxi.client.widget.Dailog.MyAlertDailog;
import com.dranevo.taxi.official.R;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the TextWatcher for et_code and the focus listener for both telephone and et_code;
 * telephone and et_recommend_code get their own anonymous watchers in initView.
 */
public class LoginActivity extends BaseBBXActivity implements TextWatcher,
        View.OnFocusChangeListener {

    /**
     * 动态码
     */
    private CodeTask mCodeTask;
    /**
     * 登陆
     */
    private LoginTask mLoginTask;

    @InjectView(R.id.dynamic_code)
    Button dynamic_code;
    @InjectView(R.id.login)
    Button btn_login;
    @InjectView(R.id.iv_tel_del)
    ImageView iv_tel_del;
    @InjectView(R.id.code)
    EditText et_code;
    @InjectView(R.id.telephone)
    EditText telephone;
    @InjectView(R.id.iv_code_del)
    ImageView iv_code_del;
    @InjectView(R.id.tv_clause)
    TextView tv_clause;

    /**
     * Read from the extra_login extra. A value of 1 makes Back and iv_left just close this screen;
     * any other value, including the default 0 when there are no extras, returns to MainActivity
     * with extra_quit.
     */
    private int intentType;

    /**
     * 输入推荐码
     */
    @InjectView(R.id.iv_recommend_code)
    ImageView iv_recommend_code;
    @InjectView(R.id.et_recommend_code)
    EditText et_recommend_code;

    @InjectView(R.id.layout_recommend_code)
    RelativeLayout layout_recommend_code;

    /**
     * 倒计时
     **/
    private Timer timer;
    /**
     * Created with the field initializers on the main thread, so countdown messages sent from the
     * Timer thread are handled on that thread, where views may be changed. msg.what carries the
     * seconds left.
     */
    final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Positive counts show, for example, 60 followed by the time_s string, padded with
            // spaces. At 0 the code button, the phone field and its delete icon are re-enabled and
            // the timer is stopped.
            if (msg.what > 0) {
                dynamic_code.setText("       " + msg.what
                        + getString(R.string.time_s) + "       ");
            } else {
                dynamic_code.setText(R.string.get_code);
                dynamic_code.setEnabled(true);
                telephone.setEnabled(true);
                iv_tel_del.setEnabled(true);
                timer.cancel();
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        IsSwipeBack = false;
        setContentView(R.layout.login);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.login_title));
        // Any cached MainAttribute instance is discarded, so the next session starts without it.
        MainAttribute main = MainAttribute.getInstance();
        if (main != null) {
            MainAttribute.setNull();
        }
        if (getIntent().getExtras() != null) {
            // getInt returns 0 when the key is missing, which takes the non-1 branches in onClick
            // and onKeyDown.
            intentType = getIntent().getExtras().getInt("extra_login");
        }
        if (MainActivity.mMenuDrawer != null)
            MainActivity.mMenuDrawer.closeMenu(false);
        // Reaching this screen clears the previous session: the cached DB helper, the client
        // connection, the service, the databases, the shared preferences and the cached uid, token,
        // name and phone.
        Value.isUnSDK = false;
        DBHelper.mInstance = null;
        // This call uses the uid still held by the application, so it must run before setUid("")
        // below.
        SDK.ins.mClient.disconnect(mApplication.getUid());
        stopService(new Intent(LoginActivity.this, LoginService.class));
        DataCleanManager.cleanDatabases(context);
        DataCleanManager.cleanSharedPreference(context);
        mApplication.setUid("");
        mApplication.setToken("");
        mApplication.user_name = "";
        mApplication.user_phone = "";
        // Clicks from all six views are routed to onClick below.
        dynamic_code.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        tv_clause.setOnClickListener(this);
        iv_tel_del.setOnClickListener(this);
        iv_code_del.setOnClickListener(this);
        iv_recommend_code.setOnClickListener(this);
        et_code.addTextChangedListener(this);
        telephone.setOnFocusChangeListener(this);
        et_code.setOnFocusChangeListener(this);
        telephone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code button is enabled only at exactly 11 characters; 10 or 12 characters
                // disable it. The format is checked again by Phone.isPhoneNumberValid in onClick.
                if (s.length() == 11) {
                    dynamic_code.setEnabled(true);
                } else {
                    dynamic_code.setEnabled(false);

                }
                if (!s.toString().isEmpty()) {
                    iv_tel_del.setVisibility(View.VISIBLE);
                } else {
                    iv_tel_del.setVisibility(View.GONE);
                }
            }
        });
        et_recommend_code.addTextChangedListener(new TextWatcher() {

            // Holds the cursor position across the uppercase rewrite in afterTextChanged.
            private int index = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()) {
                    iv_recommend_code.setVisibility(View.VISIBLE);
                } else {
                    iv_recommend_code.setVisibility(View.GONE);
                }
                // The watcher is detached because setText would otherwise call afterTextChanged
                // again and recurse without end. The cursor is saved and restored because setText
                // moves it. For example, typing b after A leaves Ab with the cursor at 2, which
                // becomes AB with the cursor still at 2.
                et_recommend_code.removeTextChangedListener(this);
                index = et_recommend_code.getSelectionStart();
                et_recommend_code.setText(s.toString().toUpperCase());// 转换为大写
                et_recommend_code.setSelection(index);// 设置光标
                et_recommend_code.addTextChangedListener(this);
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * 动态码
     */
    private void onDynamicCode() {
        Official_CodeBuild mCodeBuild = new Official_CodeBuild(context);
        // The phone number is trimmed here, while onLogin sends it as typed.
        mCodeBuild.phone = telephone.getText().toString().trim();
        // Kept in mCodeTask so that onDestroy can cancel it if it has not finished.
        mCodeTask = new CodeTask(context, mCodeBuild);
        mCodeTask.execute();
    }

    /**
     * 登陆
     *
     */
    public void onLogin() {
        Official_LoginBuild mLoginBuild = new Official_LoginBuild(context);
        mLoginBuild.phone = telephone.getText().toString();
        mLoginBuild.vcode = et_code.getText().toString();
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // getDeviceId needs the phone-state permission and can return null, in which case null is
        // what goes into imei.
        mLoginBuild.imei = tm.getDeviceId();
        mLoginBuild.type = "0";
        mLoginBuild.version = VersionInfo.getVersion(this);
        // An empty recommend code is sent as the empty string; onClick has already rejected
        // lengths 1 to 3.
        mLoginBuild.recommend_code = et_recommend_code.getText().toString();
        mLoginTask = new LoginTask(context, mLoginBuild);
        mLoginTask.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clause:
                startActivity(new Intent(LoginActivity.this, ClauseActivity.class).putExtra("extra_clause",
                        2));
                break;
            case R.id.iv_tel_del:// 删除手机号码
                telephone.setText("");
                break;
            case R.id.dynamic_code:// 获取动态码
                // The phone is checked for empty input, then for format, and only a number that
                // passes both requests a code.
                if (telephone.getText().toString().equals("")) {
                    Toast.makeText(this, getString(R.string.phone_no_null),
                            Toast.LENGTH_SHORT).show();
                } else if (!Phone.isPhoneNumberValid(telephone.getText()
                        .toString())) {
                    Toast.makeText(this,
                            getString(R.string.phone_format_error),
                            Toast.LENGTH_SHORT).show();
                } else {
                    onDynamicCode();
                }
                break;
            case R.id.iv_code_del:// 删除动态码
                et_code.setText("");
                break;
            case R.id.iv_recommend_code:// 清除推荐码
                et_recommend_code.setText("");
                break;
            case R.id.login:// 立即登录
                // The checks run in order and the first failure shows its toast: empty code,
                // invalid phone, recommend code of 1 to 3 characters, then no network. For
                // example, a recommend code of AB fails, while an empty one or ABCD passes.
                if (et_code.getText().toString().equals("")) {
                    Toast.makeText(this, getString(R.string.code_no_null),
                            Toast.LENGTH_SHORT).show();
                } else if (!Phone.isPhoneNumberValid(telephone.getText()
                        .toString())) {
                    Toast.makeText(this,
                            getString(R.string.phone_format_error),
                            Toast.LENGTH_SHORT).show();
                } else if (et_recommend_code.getText().toString().length() < 4
                        && !et_recommend_code.getText().toString().equals("")) {
                    Toast.makeText(this, getString(R.string.recommend_code_error),
                            Toast.LENGTH_SHORT).show();
                } else {
                    // 判断当前有没有网络

                    if (!NetworkDetector.detect(this)) {
                        ToastUtil.showToast(context,
                                getResources().getString(R.string.no_network));
                    } else {
                        onLogin();
                    }
                }
                break;
            case R.id.iv_left:
                // Handled like the Back key in onKeyDown, except that this path closes through
                // onfinish instead of finish.
                if (intentType == 1) {
                    onfinish();
                } else {
                    Intent intent = new Intent(LoginActivity.this,
                            MainActivity.class);
                    intent.putExtra("extra_quit", 1);
                    // CLEAR_TOP removes the activities above an existing MainActivity, which
                    // receives extra_quit 1. The overridePendingTransition(0, 0) calls on both
                    // sides of onfinish suppress the transition animations.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    onfinish();
                    overridePendingTransition(0, 0);
                }
                break;
            default:
                // Ids not listed above go to the base class handler.
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onResume() {
        Value.isActive = true;
        super.onResume();
    }

    /**
     * Requests a dynamic code for the phone in mCodeBuild. On success it starts the countdown and
     * locks the phone field.
     */
    public class CodeTask extends BaseAsyncTask {
        private Official_CodeBuild mCodeBuild;

        public CodeTask(Activity context, Official_CodeBuild mCodeBuild) {
            super(context, 0);
            this.mCodeBuild = mCodeBuild;
        }

        @Override
        protected Object doInBackground(Object... params) {
            // Serializes the request model to JSON and builds an Official_CodeNet request from it,
            // off the main thread.
            String json = new JsonBuild().setModel(mCodeBuild)
                    .getJsonString();
            return new Official_CodeNet(context, json);
        }

        @Override
        public void onSuccess(Object object) {

            // A null result counts as a failure and shows get_fial. The content of the
            // Official_Code is not read.
            if (object != null) {
                @SuppressWarnings("unused")
                Official_Code mCode = (Official_Code) object;
                ToastUtil.showToast(context, R.string.get_success);
                dynamic_code.setEnabled(false);
                iv_tel_del.setVisibility(View.GONE);
                // A new Timer is stored in the timer field, which both mHandler and onDestroy
                // cancel. The task starts after 1 s and repeats every second, sending 60, 59, and
                // so on down to 0, so the button unlocks about 61 seconds after the request
                // succeeds.
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    int i = 60;

                    @Override
                    public void run() {
                        Message msg = new Message();
                        // Posts the current count and then decrements it; mHandler handles the
                        // message on the main thread.
                        msg.what = i--;
                        mHandler.sendMessage(msg);
                    }
                }, 1000, 1000);
                // The phone field stays locked until mHandler receives 0, so the number that
                // received the code cannot be edited before login.
                telephone.setEnabled(false);
                iv_tel_del.setEnabled(false);

            } else {
                ToastUtil.showToast(context, R.string.get_fial);

            }

        }

        @Override
        public void onFailed(int status, String msg) {
            // Every failure status shows the same no_network toast, whatever the status or
            // message.
            ToastUtil.showToast(context,
                    getResources().getString(R.string.no_network));
        }
    }

    /**
     * 登陆
     */
    private class LoginTask extends BaseAsyncTask {
        private Official_LoginBuild mLoginBuild;

        /**
         * On a non-null result the session is saved and MainActivity is opened; a null result only
         * shows login_fail and leaves the screen open.
         */
        @Override
        public void onSuccess(Object object) {
            if (object != null) {
                Official_Login mLogin = (Official_Login) object;
                ToastUtil.showToast(context, R.string.login_success);
                // The uid and token go to the application object and to an encrypted preference
                // under TokenAndUid, through a Token model. The phone is stored in plain
                // preferences and also on the application object.
                mApplication.setUid(mLogin.uid);
                mApplication.setToken(mLogin.access_token);
                Token token = new Token(context);
                token.uid = mLogin.uid;
                token.access_token = mLogin.access_token;
                SharedPreEncryptUtil.putStringEncryptValue(LoginActivity.this,
                        SharedPreEncryptUtil.TokenAndUid, token);
                SharedPreUtil.putStringValue(LoginActivity.this,
                        SharedPreEncryptUtil.phone, telephone.getText()
                                .toString());
                SharedPreUtil.putBooleanValue(LoginActivity.this,
                        SharedPreEncryptUtil.isLoadOrder_ing, true);
                mApplication.user_phone = telephone.getText().toString();// 手机号
                mApplication.isFirstActivity = true;
                Intent intent = new Intent(LoginActivity.this,
                        MainActivity.class);
                // MainActivity.viewId is forwarded as extra_viewpageId together with extra_success
                // true. CLEAR_TOP brings an existing MainActivity to the top, and then this screen
                // closes.
                intent.putExtra("extra_viewpageId",
                        MainActivity.viewId);
                intent.putExtra("extra_success", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                onfinish();
            } else {
                ToastUtil.showToast(context, R.string.login_fail);
            }
        }

        @Override
        protected Object doInBackground(Object... params) {
            // Builds the JSON login request from mLoginBuild off the main thread, in the same way
            // as CodeTask.
            String json = new JsonBuild().setModel(mLoginBuild)
                    .getJsonString();
            return new Official_LoginNet(context, json);

        }

        /**
         * The built request is stored here and serialized only when doInBackground runs.
         */
        public LoginTask(Activity context, Official_LoginBuild mLoginBuild) {
            super(context, 0);
            this.mLoginBuild = mLoginBuild;
        }

        @Override
        public void onFailed(int status, String msg) {
            // Statuses -3 and -101 show the single-button dialog with the no_register text. Any
            // other status expects msg to be JSON with a "message" field. Non-JSON input is
            // logged and shows the generic login failure toast.
            if (status == -3 || status == -101) {
                MyAlertDailog dialog = new MyAlertDailog(LoginActivity.this.context);
                dialog.setTitle(getString(R.string.mydailog_title));
                dialog.setContent(getString(R.string.mydailog_content_no_register));
                dialog.setSingle(getString(R.string.mydailog_confirm));
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
                // The single button only dismisses the dialog, so the user stays on this screen
                // and can try again.
                dialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener() {
                    @Override
                    public void onClickSingle() {
                        dialog.dismiss();
                    }
                });
            } else {
                try {
                    JSONObject jso = new JSONObject(msg);
                    ToastUtil.showToast(context, jso.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, R.string.login_fail);
                }
            }
        }

    }

    @Override
    protected void desotryItems() {
    }

    @Override
    protected void onDestroy() {
        // Only tasks that have not FINISHED are cancelled, and cancel(true) may interrupt a
        // doInBackground that is already running.
        if (mCodeTask != null && mCodeTask.getStatus() != AsyncTask.Status.FINISHED) {
            mCodeTask.cancel(true);
        }
        if (mLoginTask != null && mLoginTask.getStatus() != AsyncTask.Status.FINISHED) {
            mLoginTask.cancel(true);
        }
        // Stops further ticks when the screen closes during a countdown.
        if (timer != null) {
            timer.cancel();
        }
        // Drops countdown messages the timer has already queued, so none of them change views
        // after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Re-evaluated only on edits to et_code. The login button is enabled only when the code has
     * exactly 4 characters and the phone exactly 11; a code of 123 or a 10-digit phone disables
     * it. Editing the phone alone does not re-run this check.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 4 && telephone.getText().toString().length() == 11) {
            btn_login.setEnabled(true);
        } else {
            btn_login.setEnabled(false);
        }
        // Shows the code delete icon only while the code field has text.
        if (!s.toString().isEmpty()) {
            iv_code_del.setVisibility(View.VISIBLE);
        } else {
            iv_code_del.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed by returning true. Any other key returns false without reaching the
        // base handler.
        boolean r = true;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Takes the same branches as iv_left in onClick, but closes through finish rather
                // than onfinish.
                if (intentType == 1) {
                    finish();
                } else {
                    Intent intent = new Intent(LoginActivity.this,
                            MainActivity.class);
                    intent.putExtra("extra_quit", 1);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    finish();
                    overridePendingTransition(0, 0);
                }
                break;

            default:
                r = false;
                break;
        }
        return r;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each delete icon shows only while its field has focus and contains text, and losing
        // focus always hides it.
        if (v == et_code) {
            if (hasFocus) {
                if (et_code.length() == 0) {
                    iv_code_del.setVisibility(View.GONE);
                } else {
                    iv_code_del.setVisibility(View.VISIBLE);
                }
            } else {
                iv_code_del.setVisibility(View.GONE);
            }
        }
        if (v == telephone) {
            iv_tel_del.setVisibility(View.VISIBLE);
            if (hasFocus) {
                if (telephone.length() == 0) {
                    iv_tel_del.setVisibility(View.GONE);
                } else {
                    iv_tel_del.setVisibility(View.VISIBLE);
                }
            } else {
                iv_tel_del.setVisibility(View.GONE);
            }
        }
    }

}
