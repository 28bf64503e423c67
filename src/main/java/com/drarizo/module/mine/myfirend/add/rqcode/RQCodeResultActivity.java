/*
 * Shows the user found from a scanned friend code and lets the viewer send a friend request. The
 * code arrives as an intent extra. initData splits it on "|", parses the first part as the user id
 * and asks FriendAddPresenter to search with both parts. showFriend fills the panel from a search
 * reply. The parsed id is kept in friendId and reused by the add button, which refuses to send
 * while it is still 0.
 */
package com.drarizo.module.mine.myfirend.add.rqcode;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.BaseResult;
import com.drarizo.bean.FriendDto;
import com.drarizo.module.base.BaseActivity;

public class RQCodeResultActivity extends BaseActivity {
    /**
     * Intent key shared by start and initData for the scanned text.
     */
    public static final String EXTRA_RESULT = "rqcode_result";
    @BindView(R.id.arr_tv_name)
    TextView tvName;
    @BindView(R.id.arr_btn_add)
    Button btnAdd;
    @BindView(R.id.arr_tv_none)
    TextView tvNone;
    @BindView(R.id.arr_tv_realname)
    TextView tvRealName;
    @BindView(R.id.arr_iv_grade)
    TextView tvGrade;
    @BindView(R.id.arr_v_grade)
    View vGrade;
    @BindView(R.id.arr_ll_data)
    LinearLayout llData;
    @BindView(R.id.arr_iv_realname)
    ImageView ivIsRealName;

    FriendAddPresenter presenter;
    /**
     * Stays 0 until initData parses a valid id, and the add button treats 0 as no user.
     */
    long friendId = 0;

    public static void start(Context context, String rqcode) {
        Intent intent = new Intent(context, RQCodeResultActivity.class);
        intent.putExtra(EXTRA_RESULT, rqcode);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // Created with this screen as its view; it must exist before initData starts the search.
        presenter = new FriendAddPresenter(this, daoSession, eventBus);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rqcode_result;
    }

    @Override
    protected void initData() {
        setHeadTitle(getString(R.string.title_my_rqcode_title));
        String rqcode = getIntent().getStringExtra(EXTRA_RESULT);
        // The extra must contain at least one "|" and a numeric first part; otherwise a data
        // error is shown and no search is made.
        String[] rqArr = rqcode.split("\\|");
        // split treats its argument as a regex, so the bar is escaped, and trailing empty parts
        // are dropped. "123|" therefore gives one part and is rejected, while "123|abc" gives
        // "123" and "abc".
        if (rqArr.length < 2) {
            showDataError();
            return;
        }
        try {
            // Example: "123|abc" sets friendId to 123. "x|abc" throws, ends here and leaves
            // friendId at 0.
            friendId = Long.valueOf(rqArr[0]);
        } catch (NumberFormatException e) {
            showDataError();
            return;
        }
        // The id is sent as the original text, not the parsed number.
        presenter.searchFriend(rqArr[0], rqArr[1]);
    }

    @OnClick(R.id.arr_btn_add)
    protected void setOnclick(View view) {
        switch (view.getId()) {
            case R.id.arr_btn_add:
                // Guards clicks after initData rejected the code. A code whose id parses as 0 is
                // also refused here.
                if (friendId == 0)
                    showDataError();
                else presenter.applyFriend(friendId);
                break;
            default:
                break;
        }
    }

    /**
     * Same layout logic as the mobile screen. Code 1 fills the panel; anything else hides it and
     * shows the reply's message in tvNone.
     */
    public void showFriend(BaseResult<FriendDto> searchData) {
        if (searchData.getCode() == 1) {
            FriendDto friend = searchData.getData();
            tvNone.setVisibility(View.GONE);
            llData.setVisibility(View.VISIBLE);
            tvName.setText(friend.RemarkName);
            if (friend.IsRealName == 1) {
                ivIsRealName.setImageResource(R.mipmap.friend_list_ic_autonym);
                tvRealName.setText(getString(R.string.is_realname));
            } else {
                ivIsRealName.setImageResource(R.mipmap.friend_list_ic_noautonym);
                tvRealName.setText(getString(R.string.no_realname));
            }
            tvGrade.setVisibility(View.VISIBLE);
            vGrade.setVisibility(View.VISIBLE);
            short grade = friend.Grade;
            // Only exact multiples of ten from 10 to 100 map to a label, for example 70 to "V7".
            // Any other value hides both grade views.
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
            // For a user who is already a friend, the button is disabled, so no second request can
            // be sent.
            if (friend.IsFriend == 1) {
                btnAdd.setText(getString(R.string.isadded));
                btnAdd.setEnabled(false);
            } else {
                btnAdd.setText(getString(R.string.add));
                btnAdd.setEnabled(true);
            }
        } else {
            llData.setVisibility(View.GONE);
            tvNone.setVisibility(View.VISIBLE);
            tvNone.setText(searchData.getMessage());

        }
    }
}
