/*
 * Shows one questionnaire and collects the user's answers. start() launches the screen with a
 * questionnaire ID, initData() asks the presenter to load it, and the presenter's callback calls
 * showDetail(), which fills the header and builds one block per topic. Each topic gets a checkbox
 * group (IsMultiple 1) or a radio group (IsMultiple 0), and the group's view id is the topic's
 * list index. Click handlers keep two shared structures in step: selectedAnswers marks which topic
 * indexes have any answer, and resultList holds the chosen options that go out with submitDto.
 * Submit is offered only when isFinish is 0; findUnansweredIndex gates it, and the presenter
 * reports back through onSubmitResult().
 */
package com.drarizo.module.home.questionnairedetail;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.bean.QuestionnaireDetailDto;
import com.drarizo.bean.QuestionnaireResult;
import com.drarizo.bean.QuestionnaireSubimtDto;
import com.drarizo.bean.QuestionnaireTopic;
import com.drarizo.common.widget.FlowRadioGroup;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.home.questionnaire.QuestionnaireActivity;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 问卷详情
 */
public class QuestionnaireDetailActivity extends BaseActivity {
    /**
     * Intent extra key, written by start() and read back in initData().
     */
    public static final String EXTRA_QUESTIONNAIRE_ID = "questionnaireID";
    QuestionnaireDetailPresenter presenter;
    @BindView(R.id.aqd_tv_givekangguo)
    TextView tvGivekangguo;
    @BindView(R.id.aqd_tv_topiccount)
    TextView tvTopiccount;
    @BindView(R.id.aqd_tv_submit)
    TextView tvSubmit;
    /**
     * Looked up in initData(); renderTopics() appends topic blocks to it, so it must be assigned
     * before showDetail() runs.
     */
    private LinearLayout surveyContainer;
    private ArrayList<QuestionnaireTopic> topics;
    /**
     * Maps a topic index (the group's view id) to the text of the last option clicked for it;
     * submission only checks whether each key is present.
     */
    private Map<Integer, String> selectedAnswers = new HashMap<>();
    /**
     * Person, questionnaire and KangGuo are set when the detail loads; ResultList is attached only
     * when submit is clicked.
     */
    QuestionnaireSubimtDto submitDto = new QuestionnaireSubimtDto();
    /**
     * Options currently chosen across all topics: at most one entry per QuestionnaireTopicID for
     * radio topics, one per checked box for checkbox topics.
     */
    List<QuestionnaireResult> resultList = new ArrayList<>();

    @Override
    public void initView() {
        // The presenter keeps this activity so its callbacks can call showDetail() and
        // onSubmitResult().
        presenter = new QuestionnaireDetailPresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initData() {
        // Without a login the screen closes before any request is made.
        if (!checkLoginOrPrompt()) {
            finish();
            return;
        }
        String questionnaireId = getIntent().getStringExtra(EXTRA_QUESTIONNAIRE_ID);
        // An empty ID skips the request, so no topics are ever built.
        if (!"".equals(questionnaireId))
            presenter.loadDetail(questionnaireId);

        surveyContainer = (LinearLayout) findViewById(R.id.aqd_ll_survey);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_questionnaire_details;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static void start(Context context, String questionnaireId) {
        Intent starter = new Intent(context, QuestionnaireDetailActivity.class);
        starter.putExtra(EXTRA_QUESTIONNAIRE_ID, questionnaireId);
        context.startActivity(starter);
    }

    /**
     * Called from the presenter's success callback; null data leaves the screen untouched.
     */
    public void showDetail(QuestionnaireDetailDto data) {
        if (data != null) {
            setHeadTitle(data.Title);
            tvTopiccount.setText(getString(R.string.questionnairedetail_common) + data.QuestionCount + getString(R.string.questionnairedetail_topic));
            double bb = data.KangGuo;
            // Whole amounts drop the fraction through the long cast, so 5.0 shows as "5", while
            // 2.5 is printed as "2.5".
            if (bb % 1 == 0) {
                tvGivekangguo.setText(getString(R.string.questionnairedetail_str) + String.valueOf((long) bb) + getString(R.string.questionnairedetail_str2));
            } else {
                tvGivekangguo.setText(getString(R.string.questionnairedetail_str) + data.KangGuo + getString(R.string.questionnairedetail_str2));
            }
            renderTopics((ArrayList<QuestionnaireTopic>) data.TopicList, data.IsFinish);
            // These values are fixed at load time; the answers are added at submit.
            submitDto.MobilePersonID = AppPreferences.getPersonId();
            submitDto.QuestionnaireID = data.QuestionnaireID;
            submitDto.KangGuo = data.KangGuo;
        }
    }


    /**
     * Each topic becomes a vertical block: a "SortNO.Question" heading, its answer group and a 1dp
     * divider with 15dp above and 18dp below. The loop index i is passed as the group id, which is
     * the key range 0..size-1 that findUnansweredIndex checks.
     */
    private void renderTopics(final ArrayList<QuestionnaireTopic> topicList, final short isFinish) {
        for (int i = 0; i < topicList.size(); i++) {
            final LinearLayout linearLayout = new LinearLayout(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(lp);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            TextView tvSubject = new TextView(this);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 0, ScreenUtil.dip2px(10.0F));
            tvSubject.setLayoutParams(lp1);
            tvSubject.setTextSize(16);
            tvSubject.setTextColor(getResources().getColor(R.color.C1));
            tvSubject.setText(topicList.get(i).SortNO + "." + topicList.get(i).Question);
            linearLayout.addView(tvSubject);
            // A topic whose IsMultiple is neither 1 nor 0 gets only a heading and divider, so its
            // index never enters selectedAnswers.
            if (topicList.get(i).IsMultiple == 1) {
                linearLayout.addView(createCheckBoxGroup(i, isFinish, topicList.get(i)));
            } else if (topicList.get(i).IsMultiple == 0) {
                linearLayout.addView(createRadioGroup(i, isFinish, topicList.get(i)));
            }
            View view = new View(this);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(1.0F));
            lp2.setMargins(0, ScreenUtil.dip2px(15.0F), 0, ScreenUtil.dip2px(18.0F));
            view.setLayoutParams(lp2);
            view.setBackgroundColor(ContextCompat.getColor(this, R.color.CL));
            linearLayout.addView(view);
            surveyContainer.addView(linearLayout);
        }
        // Only 0 shows the submit button; any other value hides it.
        if (isFinish == 0) {
            tvSubmit.setVisibility(View.VISIBLE);
            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With three topics and answers stored for indexes 0 and 2, this returns 1,
                    // and the prompt shows the one-based number 2.
                    int answerIndex = findUnansweredIndex(topicList.size(), selectedAnswers);
                    if (answerIndex < 0) {
                        // The list is attached at click time, so it carries the selection as it
                        // stands now.
                        submitDto.ResultList = resultList;
                        presenter.submitQuestionnaire(submitDto);
                    } else {
                        showInfo(getString(R.string.questionnairedetail_please_select) + (answerIndex + 1));
                    }
                }
            });
        } else {
            tvSubmit.setVisibility(View.GONE);
        }
    }


    /**
     * Builds the multiple-choice group for one topic; id is the topic's list index.
     */
    public FlowRadioGroup createCheckBoxGroup(int id, short isFinish, QuestionnaireTopic topic) {
        FlowRadioGroup group = new FlowRadioGroup(this);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.setMargins(0, 0, 0, 0);
        group.setLayoutParams(linearParams);
        group.setId(id);
        group.setOrientation(LinearLayout.HORIZONTAL);
        for (final QuestionnaireResult option : topic.ResultList) {
            final CheckBox cb = new CheckBox(this);
            cb.setTextSize(14);
            cb.setTextColor(ContextCompat.getColor(this, R.color.C2));
            cb.setPadding(ScreenUtil.dip2px(8.0F), ScreenUtil.dip2px(5.0F), ScreenUtil.dip2px(24.0F), ScreenUtil.dip2px(5.0F));
            cb.setButtonDrawable(R.drawable.checkbox_qwfx_bg);
            // For a finished questionnaire the user's earlier choices appear checked and in C1,
            // and every box is disabled.
            if (isFinish == 1) {
                if (option.IsMySelect == 1) {
                    cb.setChecked(true);
                    cb.setEnabled(false);
                    cb.setClickable(false);
                    cb.setTextColor(ContextCompat.getColor(this, R.color.C1));
                } else {
                    cb.setEnabled(false);
                    cb.setClickable(false);
                }
            }
            cb.setText(option.Result);
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recorded before the checked state is examined, so unchecking below removes
                    // the topic's entry again only when no other box in the group stays checked.
                    selectedAnswers.put(group.getId(), cb.getText().toString());
                    List<QuestionnaireResult> sureList = new ArrayList<QuestionnaireResult>();
                    // The box has already toggled when the listener runs, so false here means this
                    // click just unchecked it.
                    if (!cb.isChecked()) {
                        for (QuestionnaireResult qr : resultList) {
                            // Matched by option text within this option's topic.
                            if (qr.QuestionnaireTopicID == option.QuestionnaireTopicID && qr.Result.equals(cb.getText().toString())) {
                                // The break stops the for-each right after the removal, so it
                                // never steps on through the changed list.
                                resultList.remove(qr);
                                sureList.add(qr);
                                break;
                            }
                        }
                        cb.setTextColor(ContextCompat.getColor(QuestionnaireDetailActivity.this, R.color.C2));
                        boolean anyChecked = false;
                        // Scans every box in the group to see whether the topic still has any
                        // checked option.
                        for (int i = 0; i < group.getChildCount(); i++) {
                            if (((CheckBox) group.getChildAt(i)).isChecked()) {
                                anyChecked = true;
                            }
                        }
                        if (!anyChecked) {
                            selectedAnswers.remove(group.getId());
                        }
                        resultList.removeAll(sureList);
                    } else {
                        // A newly checked box adds its own result, copying the option's IDs and
                        // sort number and taking the text from the box.
                        QuestionnaireResult result = new QuestionnaireResult();
                        result.QuestionnaireResultID = option.QuestionnaireResultID;
                        result.Result = cb.getText().toString();
                        result.SortNO = option.SortNO;
                        result.QuestionnaireTopicID = option.QuestionnaireTopicID;
                        cb.setTextColor(ContextCompat.getColor(QuestionnaireDetailActivity.this, R.color.C1));
                        resultList.add(result);
                    }
                }
            });
            group.addView(cb);
        }
        return group;
    }

    /**
     * The reply "ok" shows a success toast and opens QuestionnaireActivity; any other string is
     * shown as is.
     */
    public void onSubmitResult(String result) {
        if (result.equals("ok")) {
            showInfoToast(getString(R.string.questionnairedetail_subimt));
            QuestionnaireActivity.start(this);
        } else {
            showInfoToast(result);
        }
    }


    /**
     * Builds the single-choice group for one topic; id is the topic's list index.
     */
    public FlowRadioGroup createRadioGroup(int id, short isFinish, QuestionnaireTopic topic) {
        FlowRadioGroup group = new FlowRadioGroup(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        group.setLayoutParams(params);
        group.setId(id);
        group.setOrientation(LinearLayout.HORIZONTAL);
        for (final QuestionnaireResult option : topic.ResultList) {
            final RadioButton rb = new RadioButton(this);
            rb.setTextSize(14);
            rb.setTextColor(ContextCompat.getColor(this, R.color.C2));
            rb.setPadding(ScreenUtil.dip2px(8.0F), ScreenUtil.dip2px(5.0F), ScreenUtil.dip2px(24.0F), ScreenUtil.dip2px(5.0F));
            rb.setButtonDrawable(R.drawable.checkbox_bg);
            if (isFinish == 1) {
                if (option.IsMySelect == 1) {
                    rb.setChecked(true);
                    rb.setEnabled(false);
                    rb.setClickable(false);
                    rb.setTextColor(ContextCompat.getColor(this, R.color.C1));
                } else {
                    rb.setEnabled(false);
                    rb.setClickable(false);
                }
            }
            rb.setText(option.Result);
            rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every button goes back to C2 and only the clicked one is set to C1, so only
                    // the latest choice is highlighted.
                    for (int i = 0; i < group.getChildCount(); i++) {
                        RadioButton button = (RadioButton) group.getChildAt(i);
                        button.setTextColor(ContextCompat.getColor(QuestionnaireDetailActivity.this, R.color.C2));
                    }
                    RadioButton radioButton = (RadioButton) v;
                    radioButton.setTextColor(ContextCompat.getColor(QuestionnaireDetailActivity.this, R.color.C1));
                    selectedAnswers.put(group.getId(), rb.getText().toString());
                    List<QuestionnaireResult> sureList = new ArrayList<QuestionnaireResult>();
                    // The topic's earlier answer is replaced: the first entry with the same topic
                    // ID is removed and the new one is added. Choosing B after A in one topic
                    // leaves only B for that topic.
                    if (resultList.size() > 0) {
                        for (QuestionnaireResult qr : resultList) {
                            if (qr.QuestionnaireTopicID == option.QuestionnaireTopicID) {
                                resultList.remove(qr);
                                sureList.add(qr);
                                break;
                            }
                        }
                        resultList.removeAll(sureList);
                        QuestionnaireResult result = new QuestionnaireResult();
                        result.QuestionnaireResultID = option.QuestionnaireResultID;
                        result.Result = rb.getText().toString();
                        result.SortNO = option.SortNO;
                        result.QuestionnaireTopicID = option.QuestionnaireTopicID;
                        resultList.add(result);
                    } else {
                        QuestionnaireResult result = new QuestionnaireResult();
                        result.QuestionnaireResultID = option.QuestionnaireResultID;
                        result.Result = rb.getText().toString();
                        result.SortNO = option.SortNO;
                        result.QuestionnaireTopicID = option.QuestionnaireTopicID;
                        resultList.add(result);
                    }
                }
            });
            group.addView(rb);
        }
        return group;
    }

    /**
     * Returns the first index in 0..size-1 that has no entry, or -1 when every topic is answered;
     * a size of 0 returns -1.
     */
    protected int findUnansweredIndex(int size, Map<Integer, String> selectedAnswers2) {
        for (int i = 0; i < size; i++) {
            if (!selectedAnswers2.containsKey(i)) {
                return i;
            }
        }
        return -1;
    }
}
