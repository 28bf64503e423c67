/*
 * Shows a new-product feedback questionnaire and sends the answers through
 * FeedBackDetailPresenter, either as a draft (暂存) or as a final submission. initData asks the
 * presenter to load the questionnaire and seeds the answer list with a memo placeholder. When the
 * loaded FeedBackDto is passed to showFeedBack, it fills the header and builds the question views
 * through renderQuestions. The option listeners keep two collections in step: selectedAnswers,
 * which marks the answered question groups, and selectedOptions, the list sent as ResultList.
 * onTemporaryStorageResult and onSubmitResult handle the outcome, with the string "ok" meaning
 * success.
 */
package com.drarizo.module.newenjoy;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.bean.FeedBackDto;
import com.drarizo.bean.FeedBackSubimtDto;
import com.drarizo.bean.NewProductEnjoyFeedBackOptionsListBean;
import com.drarizo.bean.ResultListBean;
import com.drarizo.common.widget.FlowRadioGroup;
import com.drarizo.event.RefreshApplyEvent;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新品尝鲜反馈问卷
 */
public class FeedBackDetailActivity extends BaseActivity {

    public static final String EXTRA_QUESTIONNAIRE_ID = "questionnaireID";//问卷ID
    @BindView(R.id.afbd_tv_givekangguo)
    TextView tvGivekangguo;
    @BindView(R.id.afbd_tv_topiccount)
    TextView tvTopiccount;
    @BindView(R.id.afbd_tv_submit)
    TextView tvSubmit;
    /**
     * Built from the base activity's daoSession and eventBus; every load, draft and submit request
     * goes through it.
     */
    FeedBackDetailPresenter presenter;
    /**
     * Container that question blocks are appended to; it is looked up by ID in initData rather
     * than bound like the other views.
     */
    private LinearLayout surveyLayout;
    @BindView(R.id.common_head_tv_setting)
    TextView tvEdit;
    @BindView(R.id.afd_et_memo)
    EditText etMemo;

    /**
     * Maps a question's group view ID (its index in the result list) to the text of its last
     * touched option; findFirstUnanswered only checks the keys, so any entry counts as answered.
     * A multiple-choice entry is removed once all of its boxes are unchecked.
     */
    private Map<Integer, String> selectedAnswers = new HashMap<>();//问卷选择情况
    /**
     * Shared by the draft and submit buttons: Status is 72 for a draft and 73 for a final
     * submission, and both handlers point ResultList at selectedOptions.
     */
    FeedBackSubimtDto submitDto = new FeedBackSubimtDto();
    /**
     * Answers sent as ResultList. Index 0 is the memo placeholder added in initData. Back-filled
     * options are added as the server's own beans, while the user's choices are added as fresh
     * copies holding the option ID, text, SortNO and question ID.
     */
    List<NewProductEnjoyFeedBackOptionsListBean> selectedOptions = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_details;
    }

    @Override
    public void initView() {
        presenter = new FeedBackDetailPresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initData() {
        // Falls back to 0 when the extra is missing.
        long questionnaireID = getIntent().getLongExtra(EXTRA_QUESTIONNAIRE_ID, 0);
        if(!"".equals(questionnaireID)){
            presenter.loadFeedBack(questionnaireID);
        }
        // The mobile number comes from saved preferences, not from the loaded questionnaire.
        submitDto.Mobile = AppPreferences.getCurrentMobile();
        // Both buttons find this entry by its question ID of 0 and copy the memo box text into it
        // just before sending.
        NewProductEnjoyFeedBackOptionsListBean options = new NewProductEnjoyFeedBackOptionsListBean();
        options.NewProductEnjoyFeedBackOptionsID = 0;
        options.Result = "";
        options.SortNO = "";
        options.IsMemo = 1;
        options.NewProductEnjoyFeedBackID = 0;//ID为0表示备注项
        selectedOptions.add(options);

        surveyLayout = (LinearLayout) findViewById(R.id.afbd_ll_survey);
        tvEdit.setText("暂存");
        tvEdit.setVisibility(View.VISIBLE);
        // The draft button makes none of the completeness or memo checks that the submit button
        // makes, so partial answers and an empty memo can be saved.
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitDto.Status = 72;
                submitDto.ResultList = selectedOptions;
                String memo = etMemo.getText().toString();
                // Only the first entry with question ID 0 receives the memo text.
                for (NewProductEnjoyFeedBackOptionsListBean item : selectedOptions) {
                    if (item.NewProductEnjoyFeedBackID == 0) {
                        item.Result = memo;
                        break;
                    }
                }

                presenter.submitFeedBackResult(submitDto);
            }
        });
    }

    //暂存返回结果
    public void onTemporaryStorageResult(String errormsg) {
        // Any other string is treated as an error message and shown as it is.
        if (errormsg.equals("ok")) {
            showInfoToast(getString(R.string.temporary_storage));
        }else {
            showInfoToast(errormsg);
        }
    }

    //提交返回结果
    public void onSubmitResult(String errormsg) {
        // On success, posts a RefreshApplyEvent tagged "refresh_myenjoy" to the event bus before
        // closing. On failure the screen stays open and the message is shown.
        if (errormsg.equals("ok")) {
            eventBus.post(new RefreshApplyEvent("refresh_myenjoy"));
            showInfoToast(getString(R.string.questionnairedetail_subimt));
            finish();
        }else {
            showInfoToast(errormsg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Launches this screen for one questionnaire; the ID travels as a long extra that initData
     * reads back.
     */
    public static void start(Context context, long questionnaireId) {
        Intent intent = new Intent(context, FeedBackDetailActivity.class);
        intent.putExtra(EXTRA_QUESTIONNAIRE_ID, questionnaireId);
        context.startActivity(intent);
    }

    //展示反馈数据
    public void showFeedBack(FeedBackDto dto) {
        // A null DTO changes nothing, and the submit button is then never wired up.
        if (dto != null) {
            setHeadTitle(dto.Title);
            // The cast needs ResultList to be an ArrayList at runtime; any other List type throws
            // ClassCastException.
            ArrayList<ResultListBean> listBeans = (ArrayList<ResultListBean>) dto.ResultList;
            tvTopiccount.setText(getString(R.string.questionnairedetail_common) + dto.QuestionCount + getString(R.string.questionnairedetail_topic));
            // A whole count prints without decimals through the long cast, so 5.0 shows as "5". A
            // value such as 2.5 fails the x % 1.0 == 0 test and prints as "2.5".
            double isscore = dto.FeedBackGiveKangGuoCount;
            //判断是否有小数
            if (isscore % 1.0 == 0) {
                //无小数
                tvGivekangguo.setText(getString(R.string.feedbackdetail_str) + String.valueOf((long) isscore) + getString(R.string.questionnairedetail_str2));
            } else {
                //有小数
                tvGivekangguo.setText(getString(R.string.feedbackdetail_str) + dto.FeedBackGiveKangGuoCount + getString(R.string.questionnairedetail_str2));
            }
            renderQuestions(listBeans);
            // These two IDs are set only here, so a draft sent before the feedback has loaded
            // carries neither of them.
            submitDto.MobilePersonID = AppPreferences.getPersonId();
            submitDto.NewProductEnjoyID = dto.NewProductEnjoyID;
        }
    }

    /**
     * Question index i becomes the ID of that question's option group, which is the key that
     * selectedAnswers and findFirstUnanswered use. A question whose first option has IsMemo == 1
     * only fills the memo box and gets no group.
     */
    private void renderQuestions(final ArrayList<ResultListBean> results) {
        for (int i = 0; i < results.size(); i++) {
            // An item with no options skips the memo test and is laid out as a normal question.
            if (results.get(i).NewProductEnjoyFeedBackOptionsList.size() > 0 && results.get(i).NewProductEnjoyFeedBackOptionsList.get(0).IsMemo == 1) {
                etMemo.setText(results.get(i).NewProductEnjoyFeedBackOptionsList.get(0).Result);
            } else {
                //竖向
                LinearLayout ll_layout = new LinearLayout(FeedBackDetailActivity.this);
                ll_layout.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                ));
                ll_layout.setOrientation(LinearLayout.VERTICAL);
                //文字题目
                TextView textTitle = new TextView(FeedBackDetailActivity.this);
                LinearLayout.LayoutParams paramsTitle = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                paramsTitle.setMargins(0, 0, 0, ScreenUtil.dip2px(10));
                textTitle.setLayoutParams(paramsTitle);
                textTitle.setTextSize(16f);
                textTitle.setTextColor(getResources().getColor(R.color.C1));
                textTitle.setText(results.get(i).SortNO + "." + results.get(i).Question);
                ll_layout.addView(textTitle);
                // IsMultiple values other than 1 or 0 get a title and a divider but no options.
                if (results.get(i).IsMultiple == 1) {
                    //多选
                    ll_layout.addView(createCheckBoxGroup(i, results.get(i)));
                } else if (results.get(i).IsMultiple == 0) {
                    //单选
                    ll_layout.addView(createRadioGroup(i, results.get(i)));
                }
                //分割线
                View view = new View(FeedBackDetailActivity.this);
                LinearLayout.LayoutParams paramsView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(1));
                paramsView.setMargins(0, ScreenUtil.dip2px(15), 0, ScreenUtil.dip2px(18));
                view.setLayoutParams(paramsView);
                view.setBackgroundColor(ContextCompat.getColor(FeedBackDetailActivity.this, R.color.CL));
                ll_layout.addView(view);
                //将问卷题目加载到现在的布局
                surveyLayout.addView(ll_layout);
            }
        }
        // The submit button is shown and wired only here, after the questions are rendered; its
        // listener keeps the results list for the completeness check.
        tvSubmit.setVisibility(View.VISIBLE);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int unanswisQuesIndex = findFirstUnanswered(results.size() - 1, selectedAnswers);
                // A negative result means every checked group has an answer; only then is the memo
                // required before sending.
                if (unanswisQuesIndex < 0) {
                    //问卷都完成
                    submitDto.ResultList = selectedOptions;
                    submitDto.Status = 73;
                    String memo = etMemo.getText().toString();
                    // An empty memo blocks final submission, although the draft button accepts it.
                    if (memo.equals("")) {
                        showInfo("请填写备注！");
                        return;
                    }
                    for (NewProductEnjoyFeedBackOptionsListBean item : selectedOptions) {
                        if (item.NewProductEnjoyFeedBackID == 0) {
                            item.Result = memo;
                            break;
                        }
                    }
                    // Final submissions go through submitFeedBack, and drafts go through
                    // submitFeedBackResult.
                    presenter.submitFeedBack(submitDto);
                } else {
                    // The group index is zero-based and is shown plus one, so an unanswered group
                    // 2 reads as question 3.
                    showInfo(getString(R.string.questionnairedetail_please_select) + (unanswisQuesIndex + 1));
                }
            }
        });
    }

    /**
     * Builds a wrapping row of check boxes for one multiple-choice question. The row is tagged
     * with groupId so that the listener records the answer under that key.
     */
    public FlowRadioGroup createCheckBoxGroup(int groupId, ResultListBean resultListBean) {
        final FlowRadioGroup group = new FlowRadioGroup(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        group.setLayoutParams(layoutParams);
        group.setId(groupId);
        group.setOrientation(LinearLayout.HORIZONTAL);
        for (final NewProductEnjoyFeedBackOptionsListBean option : resultListBean.NewProductEnjoyFeedBackOptionsList) {
            final CheckBox checkBox = new CheckBox(this);
            checkBox.setTextSize(14);
            checkBox.setTextColor(ContextCompat.getColor(this, R.color.C2));
            checkBox.setPadding(ScreenUtil.dip2px(8), ScreenUtil.dip2px(5), ScreenUtil.dip2px(24), ScreenUtil.dip2px(5));
            checkBox.setButtonDrawable(R.drawable.checkbox_qwfx_bg);
            //回填已选中的选项
            if (option.IsMySelect == 1) {
                checkBox.setChecked(true);
                selectedOptions.add(option);
                checkBox.setTextColor(ContextCompat.getColor(this, R.color.C1));
                selectedAnswers.put(group.getId(), checkBox.getText().toString());
            }
            checkBox.setText(option.Result);
            // setChecked calls do not trigger a click listener, and isChecked already holds the
            // new state when it runs.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The answer is recorded even on uncheck; the key is dropped again below if no
                    // box in the group stays checked.
                    selectedAnswers.put(group.getId(), checkBox.getText().toString());
                    List<NewProductEnjoyFeedBackOptionsListBean> cancelCol = new ArrayList<>();
                    if (!checkBox.isChecked()) {
                        // Unchecking removes the first selected entry with the same option ID
                        // and question ID as this box's option.
                        for (NewProductEnjoyFeedBackOptionsListBean col : selectedOptions) {
                            if (col.NewProductEnjoyFeedBackOptionsID == option.NewProductEnjoyFeedBackOptionsID && col.NewProductEnjoyFeedBackID == option.NewProductEnjoyFeedBackID) {
                                selectedOptions.remove(col);
                                cancelCol.add(col);
                                // Breaking right after remove avoids the
                                // ConcurrentModificationException that the for-each iterator would
                                // throw on its next step.
                                break;
                            }
                        }
                        checkBox.setTextColor(ContextCompat.getColor(FeedBackDetailActivity.this, R.color.C2));
                        selectedOptions.removeAll(cancelCol);
                        boolean anyChecked = false;
                        for (int i = 0; i < group.getChildCount(); i++) {
                            // Every child is a CheckBox, because this method adds nothing else to
                            // the group.
                            if (((CheckBox) group.getChildAt(i)).isChecked()) {
                                anyChecked = true;
                                break;
                            }
                        }
                        if (!anyChecked) {
                            selectedAnswers.remove(group.getId());
                        }
                    } else {
                        // Checking adds a fresh bean with IsMemo and IsMySelect left unset.
                        NewProductEnjoyFeedBackOptionsListBean options = new NewProductEnjoyFeedBackOptionsListBean();
                        options.NewProductEnjoyFeedBackOptionsID = option.NewProductEnjoyFeedBackOptionsID;
                        options.Result = checkBox.getText().toString();
                        options.SortNO = option.SortNO;
                        options.NewProductEnjoyFeedBackID = option.NewProductEnjoyFeedBackID;
                        checkBox.setTextColor(ContextCompat.getColor(FeedBackDetailActivity.this, R.color.C1));
                        selectedOptions.add(options);
                    }
                }
            });
            group.addView(checkBox);
        }
        return group;
    }

    /**
     * Single-choice counterpart of createCheckBoxGroup. It uses radio buttons and a checked-change
     * listener, which runs for programmatic changes as well as for taps.
     */
    public FlowRadioGroup createRadioGroup(int groupId, ResultListBean resultListBean) {
        final FlowRadioGroup group = new FlowRadioGroup(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        group.setLayoutParams(layoutParams);
        group.setId(groupId);
        group.setOrientation(LinearLayout.HORIZONTAL);
        for (final NewProductEnjoyFeedBackOptionsListBean option : resultListBean.NewProductEnjoyFeedBackOptionsList) {
            final RadioButton radioButton = new RadioButton(this);
            radioButton.setTextSize(14);
            radioButton.setTextColor(ContextCompat.getColor(this, R.color.C2));
            radioButton.setPadding(ScreenUtil.dip2px(8), ScreenUtil.dip2px(5), ScreenUtil.dip2px(24), ScreenUtil.dip2px(5));
            radioButton.setButtonDrawable(R.drawable.checkbox_bg);
            //回填已选中的选项
            if (option.IsMySelect == 1) {
                radioButton.setChecked(true);
                selectedOptions.add(option);
                radioButton.setTextColor(ContextCompat.getColor(this, R.color.C1));
                selectedAnswers.put(group.getId(), radioButton.getText().toString());
            }
            radioButton.setText(option.Result);
            // Attached after back-fill, so the initial setChecked(true) does not run it.
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The loop unchecks and recolours every button in the group, then the button
                    // that changed is rechecked and highlighted.
                    if (isChecked) {
                        //单选：先取消同组其他选项
                        for (int i = 0; i < group.getChildCount(); i++) {
                            RadioButton radioButton = (RadioButton) group.getChildAt(i);
                            radioButton.setTextColor(ContextCompat.getColor(FeedBackDetailActivity.this, R.color.C2));
                            radioButton.setChecked(false);
                        }
                        buttonView.setTextColor(ContextCompat.getColor(FeedBackDetailActivity.this, R.color.C1));
                        buttonView.setChecked(isChecked);
                    }
                    // This listener also runs on unchecks. Each run records the answer and
                    // replaces the question's first entry in selectedOptions with this button's
                    // option.
                    selectedAnswers.put(group.getId(), radioButton.getText().toString());
                    List<NewProductEnjoyFeedBackOptionsListBean> cancelCol = new ArrayList<>();
                    // Example: question 7 holds an entry for option A. A run for option B removes
                    // that first entry for question 7 and appends one for B.
                    if (selectedOptions.size() > 0) {
                        for (NewProductEnjoyFeedBackOptionsListBean col : selectedOptions) {
                            if (col.NewProductEnjoyFeedBackID == option.NewProductEnjoyFeedBackID) {
                                selectedOptions.remove(col);
                                cancelCol.add(col);
                                break;
                            }
                        }
                        selectedOptions.remove(cancelCol);
                        NewProductEnjoyFeedBackOptionsListBean options = new NewProductEnjoyFeedBackOptionsListBean();
                        options.NewProductEnjoyFeedBackOptionsID = option.NewProductEnjoyFeedBackOptionsID;
                        options.Result = radioButton.getText().toString();
                        options.SortNO = option.SortNO;
                        options.NewProductEnjoyFeedBackID = option.NewProductEnjoyFeedBackID;
                        selectedOptions.add(options);
                    } else {
                        NewProductEnjoyFeedBackOptionsListBean options = new NewProductEnjoyFeedBackOptionsListBean();
                        options.NewProductEnjoyFeedBackOptionsID = option.NewProductEnjoyFeedBackOptionsID;
                        options.Result = radioButton.getText().toString();
                        options.SortNO = option.SortNO;
                        options.NewProductEnjoyFeedBackID = option.NewProductEnjoyFeedBackID;
                        selectedOptions.add(options);
                    }
                }
            });
            group.addView(radioButton);
        }
        return group;
    }

    //查找第一道还没有回答的题目，都已回答返回-1
    protected int findFirstUnanswered(int questionNum, Map<Integer, String> selectedOptions) {
        for (int i = 0; i < questionNum; i++) {
            if (!selectedOptions.containsKey(i)) {
                return i;
            }
        }
        return -1;
    }
}
