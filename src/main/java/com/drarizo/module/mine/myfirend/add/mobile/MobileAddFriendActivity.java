/*
 * Screen for finding a user by mobile number and sending them a friend request. Typing into the
 * number field starts a search once the text is longer than ten characters and matches the number
 * pattern. MobileAddFriendPresenter runs the request and calls back into showFriend or
 * showSearchError, which switch between the result panel and the message text. The add button
 * re-reads the field, checks it again through checkMobile and asks the presenter to send the
 * request. The field mobile is shared by the click handler, the watcher and checkMobile, and each
 * one overwrites it with the current text before use.
 */
package com.drarizo.module.mine.myfirend.add.mobile;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.BaseResult;
import com.drarizo.bean.FriendDto;
import com.drarizo.module.base.BaseActivity;

public class MobileAddFriendActivity extends BaseActivity {
    @BindView(R.id.amaf_et_mobile)
    EditText etMobile;
    @BindView(R.id.amaf_ll_data)
    LinearLayout llData;
    @BindView(R.id.amaf_tv_name)
    TextView tvName;
    @BindView(R.id.amaf_btn_add)
    Button btnAdd;
    @BindView(R.id.amaf_tv_show)
    TextView tvShow;
    @BindView(R.id.amaf_tv_realname)
    TextView tvRealName;
    @BindView(R.id.amaf_iv_grade)
    TextView tvGrade;
    @BindView(R.id.amaf_v_grade)
    View vGrade;
    @BindView(R.id.amaf_iv_realname)
    ImageView ivIsRealName;
    /**
     * Last text read from the number field. checkMobile reads this value, so setOnclick refreshes
     * it before checking.
     */
    String mobile;
    MobileAddFriendPresenter presenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MobileAddFriendActivity.class));
    }

    @Override
    public void initView() {
        // Created here with this screen as its view. Text changes and add clicks go straight to
        // it, so it must exist before either can happen.
        presenter = new MobileAddFriendPresenter(this, daoSession, eventBus);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_add_friend;
    }

    @Override
    protected void initData() {
        setHeadTitle(getString(R.string.title_add_friend));
        // The watcher field is set when the activity object is built, so it is already non-null
        // when it is attached here.
        etMobile.addTextChangedListener(mobileWatcher);

    }

    @OnClick({R.id.amaf_btn_add, R.id.amaf_btn_search, R.id.as_img_delete})
    protected void setOnclick(View view) {
        // Read before the switch, so the add branch checks and sends exactly what is on screen at
        // click time.
        mobile = etMobile.getText().toString();
        switch (view.getId()) {
            case R.id.amaf_btn_add:
                // On failure nothing reaches the presenter.
                if (!checkMobile()) {
                    showInfoToast(getString(R.string.mobile_error));
                    return;
                } else {
                    presenter.addFriend(mobile);
                }
                break;
            case R.id.amaf_btn_search:
                finish();
                break;
            case R.id.as_img_delete:
                // Clearing the text fires the watcher with an empty string, which is shorter than
                // eleven characters, so no search runs.
                etMobile.setText("");
                break;
            default:
                break;
        }
    }

    private TextWatcher mobileWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            mobile = s.toString();
            // Searches run only from eleven characters up. For example, "1380000000" (ten
            // characters) does nothing, while "13800000000" (eleven) is checked against the
            // pattern and searched. Anything longer than eleven characters always fails the
            // pattern and shows the error.
            if (mobile.length() > 10) {
                // The pattern is a three-character prefix from the listed sets, starting with 1,
                // then exactly eight digits, anchored at both ends.
                if (!mobile.matches("^((13[0-9])|(14[5,7,9])|(15[^4])|(18[0-9])|(19[0-9])|(17[0,1,3,5,6,7,8]))\\d{8}$")) {
                    showFail(getString(R.string.mobile_error));
                } else {
                    presenter.searchFriend(mobile);
                }
            }
        }
    };

    /*
      校验手机号
     */
    private boolean checkMobile() {
        // Empty or null text gives the fill-in prompt. Otherwise the same pattern as the watcher
        // decides. Each failure shows its own toast before returning false.
        if (TextUtils.isEmpty(mobile)) {
            showInfoToast(getString(R.string.please_fill_in_mobile));
            return false;
        } else if (!mobile.matches("^((13[0-9])|(14[5,7,9])|(15[^4])|(18[0-9])|(19[0-9])|(17[0,1,3,5,6,7,8]))\\d{8}$")) {
            showInfoToast(getString(R.string.mobile_error));
            return false;
        }
        return true;
    }


    /**
     * Fills the result panel from a search reply. A code of 1 shows the user; any other code hides
     * the panel and shows the reply's message instead.
     */
    public void showFriend(BaseResult<FriendDto> searchData) {
        // Hidden first, so a message from an earlier search does not stay next to the new result.
        tvShow.setVisibility(View.GONE);
        if (searchData.getCode() == 1) { //返回有结果
            llData.setVisibility(View.VISIBLE);
            tvName.setText(searchData.getData().RemarkName);
            FriendDto friend = searchData.getData();
            if (friend.IsRealName == 1) {
                ivIsRealName.setImageResource(R.mipmap.friend_list_ic_autonym);
                tvRealName.setText(getString(R.string.is_realname));
            } else {
                ivIsRealName.setImageResource(R.mipmap.friend_list_ic_noautonym);
                tvRealName.setText(getString(R.string.no_realname));
            }
            tvGrade.setVisibility(View.VISIBLE);
            vGrade.setVisibility(View.VISIBLE);
            // The grade must be an exact multiple of ten from 10 to 100. For example, 30 shows
            // "V3", while 35 or 0 hides both the label and its companion view.
            short grade = friend.Grade;
            if (grade == 10) {
                tvGrade.setText("V1");
            } else if (grade == 20) {
                tvGrade.setText("V2");
            } else if (grade == 30) {
                tvGrade.setText("V3");
            } else if (grade == 40) {
                tvGrade.setText("V4");
            } else if (grade == 50) {
                tvGrade.setText("V5");
            } else if (grade == 60) {
                tvGrade.setText("V6");
            } else if (grade == 70) {
                tvGrade.setText("V7");
            } else if (grade == 80) {
                tvGrade.setText("V8");
            } else if (grade == 90) {
                tvGrade.setText("V9");
            } else if (grade == 100) {
                tvGrade.setText("V10");
            } else {
                tvGrade.setVisibility(View.GONE);
                vGrade.setVisibility(View.GONE);
            }
            // A user who is already a friend gets a disabled button, so a duplicate request cannot
            // be sent from this screen.
            if (friend.IsFriend == 1) {
                btnAdd.setText(getString(R.string.isadded));
                btnAdd.setEnabled(false);
            } else {
                btnAdd.setText(getString(R.string.add));
                btnAdd.setEnabled(true);
            }
        } else {
            llData.setVisibility(View.GONE);
            tvShow.setVisibility(View.VISIBLE);
            tvShow.setText(searchData.getMessage());

        }
    }

    /**
     * 错误信息
     */
    public void showSearchError(String errortext) {
        // Hides the result panel, so a previous match is not left showing beside the error text.
        llData.setVisibility(View.GONE);
        tvShow.setVisibility(View.VISIBLE);
        tvShow.setText(errortext);

    }
}
