/*
 * Screen where the passenger views and edits a display name and sex, sees a formatted phone number
 * and a recommend code, and can pick a head photo. On start it shows the loading dialog and chains
 * two background tasks: RecommendCodeTask fetches the code, and its onSuccess starts getUserTask.
 * getUserTask refills the views and records the server's name and sex in oldname and oldsex. The
 * right title button compares the edited values with those and either finishes at once or sends
 * them with UserTask, which stores them locally and closes the screen. Photo capture and cropping
 * go through UploadPhotosPopView and return in onActivityResult.
 */
package com.dranevo.taxi.client.Activity.Menu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.base.BaseRequest;
import com.dranevo.api.sdk.model.passanger.Return.Info;
import com.dranevo.api.sdk.model.passanger.Return.RecommendCode;
import com.dranevo.api.sdk.model.passanger.Return.User;
import com.dranevo.api.sdk.model.passanger.UserBuild;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.passeger.conn.GetUserNet;
import com.dranevo.api.sdk.net.passeger.conn.RecommendCodeNet;
import com.dranevo.api.sdk.net.passeger.conn.SetUserNet;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.Task.BaseAsyncTask;
import com.dranevo.taxi.client.Util.FormatUtil;
import com.dranevo.taxi.client.emoji.MyConvertToMsg;
import com.dranevo.taxi.client.widget.CircleHead.CircleImageView;
import com.dranevo.taxi.client.widget.MaxByteLengthEditText;
import com.dranevo.taxi.client.widget.pop.UploadPhotosPopView;
import com.dranevo.taxi.official.R;

/**
 * Acts as its own click listener, photo pop-up listener and name text watcher. The injected fields
 * below are not private because the injector assigns them directly.
 */
public class PersonalDataActivity extends BaseBBXActivity implements View.OnClickListener , UploadPhotosPopView.OnPhotosPoPViewStateListener ,TextWatcher{
	private UploadPhotosPopView mUploadPhotosPopView;
	@InjectView(R.id.head)
	CircleImageView head;
	@InjectView(R.id.headlayout)
	RelativeLayout headlayout;
	@InjectView(R.id.layout_name)
	RelativeLayout layout_name;
	@InjectView(R.id.layout_code)
	LinearLayout layout_code;
	@InjectView(R.id.pop_background)
	View pop_background;
	@InjectView(R.id.iv_delete)
	ImageView iv_delete;
	@InjectView(R.id.et_name)
	MaxByteLengthEditText et_name;
	@InjectView(R.id.tv_phone)
	TextView tv_phone;
	@InjectView(R.id.tv_code)
	TextView tv_code;
	@InjectView(R.id.rb_man)
	RadioButton rb_man;
	@InjectView(R.id.rb_girl)
	RadioButton rb_girl;
	/**
	 * Sex codes used both in the user_sex preference and in the info.sex value sent to the server.
	 * A checked rb_man maps to "1"; any other state maps to "2".
	 */
	public String sex_man = "1";
	public String sex_girl = "2";
	private UserTask mUserTask;
	public RecommendCodeTask mRecommendCodeTask;
	private MainAttribute main;
	public getUserTask mgetUserTask;
	/**
	 * Name and sex last loaded by getUserTask. They stay null until that task succeeds, and
	 * setInfo compares the edited values against them.
	 */
	String oldsex;
	String oldname;
	/**
	 * Cursor position saved by afterTextChanged while it strips spaces.
	 */
	int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.personaldata);
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initView() {
		setTitle(true, "个人资料", -1, "保存");
		mUploadPhotosPopView = new UploadPhotosPopView(this);
		mUploadPhotosPopView.setOnPhotosPoPViewStateListener(this);
		iv_delete.setOnClickListener(this);
		et_name.addTextChangedListener(this);
		// The dialog opened here is dismissed by whichever step ends the chain:
		// RecommendCodeTask.onFailed, or getUserTask's onSuccess or onFailed.
		if (loaddialog != null && !loaddialog.isShowing()) {
			loaddialog.show();
		}
	    // Starts the chain of RecommendCodeTask and then getUserTask. setView on the next line
	    // shows the locally stored values until the server reply arrives.
	    getRecommendCode();
	    setView();
	}
	
	@Override
	protected void initData() {
		
	}
	public void setView(){
		//设置名字
		if(!mApplication.getUserName().equals("")){
			et_name.setText(mApplication.getUserName());
			et_name.setSelection(et_name.getText().length());
		} 
		//设置电话
		tv_phone.setText(FormatUtil.onFormatTelephone(mApplication.getUserphone())); 
		//设置性别
	    String user_sex = SharedPreUtil.getStringValue(this,SharedPreEncryptUtil.user_sex, sex_man);
	    if(user_sex.equals(sex_man)){
	    	rb_man.setChecked(true);
	    	rb_girl.setChecked(false);
	    }else if(user_sex.equals(sex_girl)){
	    	rb_man.setChecked(false);
	    	rb_girl.setChecked(true); 
	    }
	    //设置推荐码
	    tv_code.setText(SharedPreUtil.getStringValue(this,SharedPreEncryptUtil.user_code, ""));
	}
	
	@Override
	protected void desotryItems() {
		
	}
	/**
	 * Only uid and token are sent. A successful reply goes on to call getInfo.
	 */
	public void getRecommendCode() {
		BaseRequest mBaseRequest = new BaseRequest(context);
		mBaseRequest.uid = mApplication.getUid();
		mBaseRequest.access_token = mApplication.getToken();
		mRecommendCodeTask = new RecommendCodeTask(context, mBaseRequest);
		mRecommendCodeTask.execute(); 
	}
	public void getInfo() {
		UserBuild mUserBuild = new UserBuild(context);
		mUserBuild.uid = mApplication.getUid();;
		mUserBuild.access_token = mApplication.getToken();
		mgetUserTask = new getUserTask(context, mUserBuild);
		mgetUserTask.execute();
	}
	
	public void setInfo() {  
		
		// Nothing is sent when both values match the last server values. Example: the server gave
		// name "Li" and sex "1"; an unchanged name with rb_man checked finishes at once, while
		// checking rb_girl gives "2" and submits. If getUserTask never succeeded, oldname is null,
		// the comparison fails, and the values are always sent.
		if (et_name.getText().toString().equals(oldname) && (rb_man.isChecked() ? (sex_man):(sex_girl)).equals(oldsex)) {
		      finish();
		} else {
			if (loaddialog != null && !loaddialog.isShowing()) {
				loaddialog.show();
			}
			UserBuild mUserBuild = new UserBuild(context);
			mUserBuild.uid = mApplication.getUid();
			mUserBuild.access_token = mApplication.getToken();
			Info info = new Info();
			// The name goes through parseEmoji before sending, but UserTask.onSuccess stores the
			// plain text locally.
			info.user_name = new MyConvertToMsg().parseEmoji(context, et_name.getText().toString());
			info.sex = (rb_man.isChecked() ? (sex_man):(sex_girl));
			mUserBuild.info = info; 
			mUserTask = new UserTask(context, mUserBuild); 
			mUserTask.execute(); 
		}
		

	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_delete:
			// Clearing the text makes afterTextChanged hide this delete icon again.
			et_name.setText("");
			break;
		case R.id.headlayout:
			mUploadPhotosPopView.onShow(v);
			break;
		case R.id.layout_name:
			// onActivityResult matches request code 7 and copies the returned user_name into
			// et_name.
			startActivityForResult(new Intent(this, EditNameActivity.class).putExtra("user_name", et_name.getText().toString()), 7);
			break;
		case R.id.tv_right:
			// Rejects a name that is empty or only spaces. The second test alone covers both
			// cases, because stripping spaces from an empty string still leaves it empty.
			if(et_name.getText().toString().equals("")||et_name.getText().toString().replaceAll(" ", "").equals("")){
				ToastUtil.showToast(context, R.string.name_no_empty);
			}else{
			setInfo();
			}
			break;
		default:
			// Any other id goes to the base class handler.
			super.onClick(v);
			break;
		}

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The photo pop-up is closed for every returned request, whatever its code or result.
		mUploadPhotosPopView.onDismiss();
		Uri originalUri = null;
		getContentResolver();
		switch (requestCode) {
		case 0:// 当选择拍照时调用
			if (resultCode == RESULT_OK) {
				// Camera result (code 0): the photo in sdcardTempFile is sent for cropping with
				// request code 2.
				mUploadPhotosPopView.cropImageUri(
						Uri.fromFile(UploadPhotosPopView.sdcardTempFile), 2);
			}
			break;
		case 1:// 当选择从本地获取图片时
			// 做非空判断，当我们觉得不满意想重新剪裁的时候便不会报异常
			if (data != null) {
				originalUri = data.getData(); // 获得图片的uri
				mUploadPhotosPopView.cropImageUri(originalUri, 2);
			}
			break;
		case 2:// 剪裁返回的结果
			// Crop result (code 2): the cropped image is read from the temp file path with "tmp"
			// appended. If decoding gives null, the current head image is kept.
			Bitmap bm = BitmapFactory
					.decodeFile(UploadPhotosPopView.sdcardTempFile
							.getAbsolutePath() + "tmp");
			if (bm != null) {
				head.setImageBitmap(bm);
			}
			break;
		case 7:
			if(data!=null){
				et_name.setText(data.getStringExtra("user_name"));
				et_name.setSelection(et_name.getText().length());
			}
			
			break;
		default:
			break;

		}
	}


	@Override
	public void onPhotosPopViewState(boolean isOpen) {
		
		// pop_background is visible only while the photo pop-up is open.
		if (isOpen) {
			pop_background.setVisibility(View.VISIBLE);
		} else {
			pop_background.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onDestroy() {

		// Each task that has not finished is cancelled with interruption, so no request is left
		// running once the screen is destroyed.
		if (mUserTask != null
				&& mUserTask.getStatus() != AsyncTask.Status.FINISHED) {
			mUserTask.cancel(true);
		}
		if (mRecommendCodeTask != null
				&& mRecommendCodeTask.getStatus() != AsyncTask.Status.FINISHED) {
			mRecommendCodeTask.cancel(true);
		}

		if (mgetUserTask != null
				&& mgetUserTask.getStatus() != AsyncTask.Status.FINISHED) {
			mgetUserTask.cancel(true);
		}
		super.onDestroy();
	}
	private class UserTask extends BaseAsyncTask {

		private UserBuild mUserBuild;
		private UserBuild user;

		public UserTask(Activity context, UserBuild mUserBuild) {
			super(context, false);
			this.mUserBuild = mUserBuild;
		}

		@Override
		public void onSuccess(Object object) {
			// The dialog is dismissed before the result is checked, so it closes on both branches.
			if (loaddialog != null) {
				loaddialog.dismiss();
			}
			if (object != null) {
				ToastUtil.showToast(context, "提交成功");
				// The stored values are the plain edited text, not the emoji-parsed text that was
				// sent.
				SharedPreUtil.putStringValue(PersonalDataActivity.this,SharedPreEncryptUtil.user_name, et_name.getText().toString());
				SharedPreUtil.putStringValue(PersonalDataActivity.this,SharedPreEncryptUtil.user_sex,  (rb_man.isChecked() ? (sex_man):(sex_girl)));
				
				
				main=MainAttribute.getInstance();
				// This comparison reads the application's name before a later line overwrites it.
				// MainAttribute's name is therefore updated only if it still matched the old name.
				if(mApplication.getUserName().equals(main.getName())){
					main.setName(et_name.getText().toString());
				}
				mApplication.user_name=et_name.getText().toString();
				// The screen closes only after a non-null reply.
				PersonalDataActivity.this.context.finish();
			} else {
				ToastUtil.showToast(context, "提交失败");
			}
		}

		@Override
		public void onFailed(int status, String msg) {
			// Every failure status shows the same no-network message.
			ToastUtil.showToast(context,getResources().getString(R.string.no_network));
			if (loaddialog != null) {
				loaddialog.onDismiss();
			}
		}


		@Override
		protected Object doInBackground(Object... params) {
			// Serialises the request model to JSON and returns the SetUserNet built from it as the
			// task result.
			JsonBuild json = new JsonBuild().setModel(mUserBuild);
			return new SetUserNet(context, json.getJson());
		}
	}
	private class RecommendCodeTask extends BaseAsyncTask {
		BaseRequest mBaseRequest;

		public RecommendCodeTask(Activity context, BaseRequest mBaseRequest) {
			super(context, false);
			this.mBaseRequest = mBaseRequest;
		}

		@Override
		public void onSuccess(Object object) {

			if (object != null) {
				RecommendCode mRecommendCode = (RecommendCode) object;

				if (mRecommendCode.getDetail() != null) {
					// Only a code that is present is shown and saved. Writing it to user_code lets
					// setView show it on the next visit before this request returns.
					if (mRecommendCode.getDetail().getRecommend_code() != null) {
						

						 tv_code.setText(mRecommendCode.getDetail().getRecommend_code());
						 SharedPreUtil.putStringValue(PersonalDataActivity.this,SharedPreEncryptUtil.user_code, tv_code.getText().toString());
                  
						
					}
				}

			} else {
				ToastUtil.showToast(context, getResources().getString(R.string.no_network));
			}
			// Runs after both branches, so user info is fetched even when the code reply was null.
			// onFailed does not continue the chain.
			getInfo();
		}


		@Override
		public void onFailed(int status, String msg) {
			if (loaddialog != null) {
				loaddialog.onDismiss();
			}
			ToastUtil.showToast(context, R.string.no_network);
		}

		@Override
		protected Object doInBackground(Object... params) {
			JsonBuild mJsonBuild=new JsonBuild().setModel(mBaseRequest);
			return new RecommendCodeNet(context, mJsonBuild.getJson());
		}



	}
	private class getUserTask extends BaseAsyncTask {

		private UserBuild mUserBuild;
		private UserBuild user;

		public getUserTask(Activity context, UserBuild mUserBuild) {
			super(context, false);
			this.mUserBuild = mUserBuild;
		}

		@Override
		public void onSuccess(Object object) {

			if (object != null) {
				User user = (User) object;
				Info info = user.info;
				// The server values become the application state, then the change baseline in
				// oldname and oldsex, then the shared preferences, in that order. setView then
				// redraws the views from them.
				mApplication.user_name = info.user_name;
				mApplication.user_phone = info.phone;
				mApplication.user_sex = info.sex;
				oldname=info.user_name;
				oldsex=info.sex;
				SharedPreUtil.putStringValue(context,SharedPreEncryptUtil.user_name, mApplication.getUserName());
				SharedPreUtil.putStringValue(context,SharedPreEncryptUtil.user_sex, mApplication.user_sex);
				// main is assigned only in UserTask.onSuccess, so it is null here unless that ran
				// earlier in this activity.
				if(main!=null){
					main.setName(mApplication.getUserName());
					main.setTel(mApplication.getUserphone());
				}
				// setView overwrites any name the user typed while the request was pending.
				setView();
			}

			if (loaddialog != null) {
				loaddialog.onDismiss();
			}
		}

		@Override
		public void onFailed(int status, String msg) {
			if (loaddialog != null) {
				loaddialog.onDismiss();
			}

		}

		@Override
		protected Object doInBackground(Object... params) {
			JsonBuild mJsonBuild = new JsonBuild().setModel(mUserBuild);

			return new GetUserNet(context, mJsonBuild.getJson());
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The delete icon is shown only while there is text.
		if(!s.toString().isEmpty()){
			iv_delete.setVisibility(View.VISIBLE);    
		}else{
			iv_delete.setVisibility(View.GONE);  
		}
		// 名字中不允许空格，去掉后恢复光标位置
		if(s.toString().contains(" ")){
			// The listener is removed around setText because setText would call afterTextChanged
			// again and recurse; it is added back afterwards. Example: typing a space after "a" in
			// "abc" gives "a bc" with the cursor at 2. The text becomes "abc" and the cursor moves
			// to max(2-1,0)=1, just after "a".
			et_name.removeTextChangedListener(this);
			index=et_name.getSelectionStart(); 
			et_name.setText(s.toString().replaceAll(" ", ""));  
			// The outer min keeps the cursor inside the now shorter text.
			et_name.setSelection(Math.min(Math.max(index-1, 0), et_name.getText().length()));   
			et_name.addTextChangedListener(this);
		}
		
	}


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}


	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}


}
