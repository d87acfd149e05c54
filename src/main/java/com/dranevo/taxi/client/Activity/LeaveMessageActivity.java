/*
 * Lets the user write a trip message, prefilled from stored order data, and insert reason tags
 * into it; the finish action returns the text to the caller. Tags are read from TagMessageDB on a
 * background thread, and initTag then builds the tag views on the UI thread from list_reason.
 * list_reason and the tag view are kept in the same order, with the last entry being the special
 * add tag. Every add or delete writes the whole list back to the database.
 */
package com.dranevo.taxi.client.Activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.Bean.Attribute.ChangeAttribute;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.DB.TagMessageDB;
import com.dranevo.taxi.client.Util.IsViewOutArea;
import com.dranevo.taxi.client.widget.Dailog.MyAlertDailog;
import com.dranevo.taxi.client.widget.MaxByteLengthEditText;
import com.dranevo.taxi.client.widget.tagview.Tag;
import com.dranevo.taxi.client.widget.tagview.TagListView;
import com.dranevo.taxi.client.widget.tagview.TagView;
import com.dranevo.taxi.official.R;

import java.util.ArrayList;
import java.util.List;

public class LeaveMessageActivity extends BaseBBXActivity implements
        View.OnClickListener {

    @InjectView(R.id.et_message)
    MaxByteLengthEditText et_message;

    @InjectView(R.id.tagview)
    TagListView mTagListView;

    private MainAttribute main;
    private TagMessageDB db_tag;

    private List<String> list_reason = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setContentView(R.layout.activity_leave_message);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setTitle(true, getString(R.string.mian_message), -1, getString(R.string.titile_right_finish));

        // 限制输入长度
        et_message.setMaxByteLength(60);

        if (getIntent().getExtras() != null) {

            MainAttribute main = MainAttribute.getInstance();
            ChangeAttribute change = ChangeAttribute.getInstance();

            // The extra_message code picks which stored message prefills the box: 0 uses GW, 1 and
            // 4 use KJ, 2 uses PC and 3 uses BC from MainAttribute, while 5 uses PC and 6 uses BC
            // from ChangeAttribute. Any other code, or a null or empty stored message, leaves the
            // box as it is. The cursor is moved to the end of any prefilled text.
            switch (getIntent().getExtras().getInt("extra_message")) {
                case 0:
                    if (main.getMessage_GW() != null
                            && !main.getMessage_GW().equals("")) {
                        et_message.setText(main.getMessage_GW());
                        et_message.setSelection(et_message.length());
                    }
                    break;
                case 1:
                    if (main.getMessage_KJ() != null
                            && !main.getMessage_KJ().equals("")) {
                        et_message.setText(main.getMessage_KJ());
                        et_message.setSelection(et_message.length());
                    }
                    break;
                case 2:
                    if (main.getMessage_PC() != null
                            && !main.getMessage_PC().equals("")) {
                        et_message.setText(main.getMessage_PC());
                        et_message.setSelection(et_message.length());
                    }
                    break;
                case 3:
                    if (main.getMessage_BC() != null
                            && !main.getMessage_BC().equals("")) {
                        et_message.setText(main.getMessage_BC());
                        et_message.setSelection(et_message.length());
                    }
                    break;
                case 4:
                    if (main.getMessage_KJ() != null
                            && !main.getMessage_KJ().equals("")) {
                        et_message.setText(main.getMessage_KJ());
                        et_message.setSelection(et_message.length());
                    }
                    break;
                case 5:
                    if (change.getMessage_PC() != null
                            && !change.getMessage_PC().equals("")) {
                        et_message.setText(change.getMessage_PC());
                        et_message.setSelection(et_message.length());
                    }
                    break;
                case 6:
                    if (change.getMessage_BC() != null
                            && !change.getMessage_BC().equals("")) {
                        et_message.setText(change.getMessage_BC());
                        et_message.setSelection(et_message.length());
                    }
                    break;
                default:
                    break;
            }

        }

    }

    @Override
    protected void initData() {

        db_tag = new TagMessageDB(context);



        // Reading the tags runs off the UI thread, and initTag runs in onPostExecute because it
        // touches views. The result of onRead replaces list_reason and may be null, which initTag
        // handles.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                list_reason = db_tag.onRead(context);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                initTag();
                super.onPostExecute(result);
            }

        }.execute();

    }

    public void initTag() {
        // A null or empty result is replaced by five default reasons plus the add entry. The add
        // entry must stay last, because the loop below marks the last item as special.
        if (list_reason == null || list_reason.isEmpty()) {
            if (list_reason == null) {
                list_reason = new ArrayList<String>();
            }
            list_reason.add("选择调研");
            list_reason.add("开会");
            list_reason.add("检查");
            list_reason.add("保密");
            list_reason.add("科研");
            list_reason.add("添加推荐事由+");
        }

        List<Tag> mTags = new ArrayList<Tag>();



        for (int i = 0; i < list_reason.size(); i++) {
            Tag tag = new Tag();
            // Tag ids equal their positions. For example, the default list gives ids 0 to 5, with
            // id 5 being the special add tag.
            tag.setId(i);
            tag.setChecked(false);
            tag.setTitle(list_reason.get(i));
            if (i == list_reason.size() - 1) {
                tag.setIsSpecial(true);
            }

            mTags.add(tag);
        }

        mTagListView.setTags(mTags, false);
        // A long press on an ordinary tag turns on delete mode; the add tag never does.
        mTagListView.setOnTagLongClickListener(new TagListView.OnTagLongClickListener() {

            @Override
            public void onTagLongClick(TagView tagView, Tag tag) {
                if (!tag.getIsSpecial()) {
                    mTagListView.setDeleteMode(true);
                }

            }
        });

        mTagListView.setOnTagClickListener(new TagListView.OnTagClickListener() {

            @Override
            public void onTagClick(TagView tagView, Tag tag) {
                if (tag.getIsSpecial()) {

                    // Tapping the add tag first leaves delete mode, then asks for a new reason in
                    // a dialog.
                    if (mTagListView.getDeleteMode()) {
                        mTagListView.setDeleteMode(false);
                    }

                    if (mTagListView.getTags() != null
                            && mTagListView.getTags().size() >= 1) {
                        // The dialog is offered only while the tag view holds at least one tag.
                        final MyAlertDailog dialog = new MyAlertDailog(context);
                        dialog.setEditText("添加事由标签");
                        dialog.setLeftButtonText(getString(R.string.mydailog_cancel));
                        dialog.setRightButtonText(getString(R.string.mydailog_confirm));
                        if (dialog != null && !dialog.isShowing())
                            dialog.show();
                        dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {

                            @Override
                            public void onClickRight() {

                                String text = dialog.getEditText().trim();

                                // Blank or whitespace-only input is rejected. The duplicate check
                                // compares the trimmed text, and the new tag stores it trimmed.
                                if (!text.trim().equals("")) {

                                    // A title equal to any existing tag, the add tag's included,
                                    // shows a toast and adds nothing.
                                    for (int i = 0; i < mTagListView.getTags().size(); i++) {
                                        if (mTagListView.getTags().get(i)
                                                .getTitle().equals(text.trim())) {
                                            ToastUtil.showToast(context,
                                                    "已经有事由标签");
                                            return;
                                        }
                                    }

                                    // The new tag goes just before the add tag. With the six
                                    // default tags, index is 5: the new tag takes id 5 and is
                                    // added at index 5. The tag that is now last gets id 6 (the
                                    // tag count minus one), and list_reason gets the text at index
                                    // 5, ahead of its add entry.
                                    int index = mTagListView.getTags().size() - 1;
                                    Tag tag2 = new Tag();
                                    tag2.setId(index);
                                    tag2.setChecked(false);
                                    tag2.setTitle(text);
                                    mTagListView.addTag(tag2, index);

                                    Tag Special = mTagListView.getTags().get(
                                            mTagListView.getTags().size() - 1);
                                    Special.setId(mTagListView.getTags().size() - 1);

                                    list_reason.add(index, text);
                                    // The whole list is written, add entry included.
                                    db_tag.onWrite(list_reason);
                                } else {
                                    ToastUtil.showToast(context, "不能为空");
                                }
                            }
                        });
                    }
                } else {
                    // Tapping an ordinary tag appends its title to the end of the current message.
                    et_message.setText(et_message.getText().toString()
                            + tag.getTitle());
                }
            }
        });

        mTagListView
                .setOnDelClickListener(new TagListView.OnDelClickListener() {

                    @Override
                    public void onDelClick(TagView tagView, Tag tag,
                                           ImageView iv_del, RelativeLayout layout) {
                        mTagListView.removeTag(tag, tagView, iv_del, layout);
                        // Removes the first list entry equal to the tag's title, then saves the
                        // remaining list.
                        list_reason.remove(tag.getTitle());
                        db_tag.onWrite(list_reason);
                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:

                // The finish action returns the text as it is, empty text included, under the key
                // message with the inherited resultCode.
                String message = et_message.getText().toString().toString();
                Bundle bundle = new Bundle();
                bundle.putString("message", message);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(resultCode, intent);
                onfinish();

                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Enables or disables the button and sets its text colour: text_nor when enabled, white when
     * disabled.
     */
    public void setEnabled(Button v, boolean enabled) {
        if (enabled) {
            v.setEnabled(enabled);
            v.setTextColor(getResources().getColor(R.color.text_nor));
        } else {
            v.setEnabled(enabled);
            v.setTextColor(getResources().getColor(com.dranevo.api.R.color.white));
        }
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean resultSup = true;

        // A press that lands outside the tag list leaves delete mode, and then the event goes
        // through normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (IsViewOutArea.isViewOutArea(mTagListView, ev)) {
                mTagListView.setDeleteMode(false);
            }
            resultSup = super.dispatchTouchEvent(ev);
        } else {
            // Other actions go to the window first and fall back to onTouchEvent when unhandled,
            // which matches the platform's own dispatch for non-down events.
            resultSup = getWindow().superDispatchTouchEvent(ev) ? true : onTouchEvent(ev);
        }

        return resultSup;
    }

}
