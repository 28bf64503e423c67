/*
 * Runs a timed quiz of one to five questions for one knowledge type id, then submits the answers.
 * initData reads the id and asks the presenter to load questions, and loadTopics receives them,
 * fills the five topic slots and shows the first one. Each question plays a 1.5 second intro and
 * then a 15 second countdown. The countdown's end or the button grades the question in
 * gradeAnswer, which writes the answer fields into the current topic. The button label then
 * decides the next click: grade, advance through showNextTopic, or send every filled slot to the
 * presenter. selectedAnswers, currentIndex, userSubmitted and timedOut are shared state that these
 * steps reset in a fixed order.
 */
package com.drarizo.module.knowledge;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.KnowledgeDto;
import com.drarizo.common.widget.CircleProgressBar;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.PercentUtil;
import com.drarizo.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 功能：实施_答题
 */

public class KnowledgeActivity2 extends BaseActivity {

    /**
     * Intent extra key written by start and read by initData; a missing extra reads as 0, which
     * initData treats as invalid.
     */
    public static final String TYPE_ID_EXTRA = "knowledge_typeid";
    /**
     * ButterKnife binds the views below from the activity_knowledge_detail layout; the analysis
     * block stays hidden unless the current answer is wrong.
     */
    @BindView(R.id.akd_ll_erroranalysis)
    LinearLayout errorAnalysis;
    @BindView(R.id.akd_tv_rightanswer)
    TextView rightAnswer;
    @BindView(R.id.akd_tv_youranswer)
    TextView yourAnswer;
    @BindView(R.id.akd_btn_next)
    Button nextTopic;
    @BindView(R.id.akd_tv_clue)
    TextView clue;
    @BindView(R.id.akd_tv_hint)
    TextView hint;
    /**
     * One row per question slot; loadTopics hides the rows past topicCount, so three questions
     * leave rows 4 and 5 gone.
     */
    @BindView(R.id.akd_ll_apple1)
    LinearLayout llApple1;
    @BindView(R.id.akd_ll_apple2)
    LinearLayout llApple2;
    @BindView(R.id.akd_ll_apple3)
    LinearLayout llApple3;
    @BindView(R.id.akd_ll_apple4)
    LinearLayout llApple4;
    @BindView(R.id.akd_ll_apple5)
    LinearLayout llApple5;
    /**
     * Apple images are made visible only when the matching question is graded right.
     */
    @BindView(R.id.akd_iv_apple1)
    ImageView ivApple1;
    @BindView(R.id.akd_iv_apple2)
    ImageView ivApple2;
    @BindView(R.id.akd_iv_apple3)
    ImageView ivApple3;
    @BindView(R.id.akd_iv_apple4)
    ImageView ivApple4;
    @BindView(R.id.akd_iv_apple5)
    ImageView ivApple5;
    /**
     * Per-question status icons that gradeAnswer swaps to the right or wrong drawable.
     */
    @BindView(R.id.akd_iv_error1)
    ImageView ivError1;
    @BindView(R.id.akd_iv_error2)
    ImageView ivError2;
    @BindView(R.id.akd_iv_error3)
    ImageView ivError3;
    @BindView(R.id.akd_iv_error4)
    ImageView ivError4;
    @BindView(R.id.akd_iv_error5)
    ImageView ivError5;
    /**
     * Intro image for each question, zoomed in and out before its countdown starts.
     */
    @BindView(R.id.akd_iv_alpha)
    ImageView ivAlpha;
    @BindView(R.id.akd_layout_load_error)
    LinearLayout mLayoutLoadError;
    @BindView(R.id.akd_tv_errormsg)
    TextView tvErrorMsg;
    /**
     * Countdown ring; its progress runs from -100 to 0 and its formatter turns that into remaining
     * seconds.
     */
    @BindView(R.id.custom_progress)
    CircleProgressBar cpbCustomProgress;

    /**
     * Created in initView and used in initData to load questions and in the click handler to send
     * answers.
     */
    KnowledgeListPresenter presenter;//页面数据操作
    //话题集合
    List<KnowledgeDto> topics = new ArrayList<>();
    //单选或多选集合
    List<String> selectedAnswers = new ArrayList<>();
    /**
     * Scratch list of the option SortNO values marked right for the question being graded, rebuilt
     * on every grade.
     */
    List<String> rightAnswerSorts = new ArrayList<>();

    /**
     * Host for the question views; showQuestion empties and refills it for each question.
     */
    LinearLayout questionContainer; //问题容器

    /**
     * Slots for up to five questions; slot n matches currentIndex n-1, and slots past topicCount
     * stay null.
     */
    KnowledgeDto firstTopic = null;
    KnowledgeDto secondTopic = null;
    KnowledgeDto thirdTopic = null;
    KnowledgeDto fourthTopic = null;
    KnowledgeDto fifthTopic = null;

    /**
     * Number of loaded questions; gradeAnswer compares currentIndex + 1 with it to detect the last
     * question.
     */
    int topicCount = 0;
    /**
     * Replaced by startCountdown for each question; gradeAnswer and onDestroy cancel whichever one
     * is current.
     */
    ValueAnimator countdownAnimator;
    /**
     * Type id from the launching intent, passed to the presenter load.
     */
    long typeId = 0;
    //是否按过提交按钮
    int userSubmitted = 0;
    //15秒倒计时是否结束
    short timedOut = 0;

    /**
     * Zero-based index of the question on screen; selects both the topic slot and the RadioGroup
     * id.
     */
    int currentIndex = 0;

    /**
     * Grades the question at currentIndex. It records the sorted selections and the right options
     * in ResultList order. IsRight stays 1 only if every right option was picked and the counts
     * match. Example: right options B and D, picks D then B gives SelectedAnswer "BD" and IsRight
     * 1. Picks B, C, D contain both right options, but 3 != 2, so IsRight becomes 0.
     */
    private void gradeAnswer() {
        // An empty selection is refused only on a manual submit. After a timeout it is graded,
        // always as wrong, and showResult displays it as unselected.
        if (1 != timedOut && selectedAnswers.size() <= 0) {
            showInfoToast(getString(R.string.answer_empty));
            // A refused submit leaves the countdown to grade the question when it runs out.
            userSubmitted = 0;
            return;
        }
        // Hides the ring and stops the countdown so a manual grade is not followed by a timed one.
        cpbCustomProgress.setVisibility(View.INVISIBLE);
        if (countdownAnimator != null) {
            countdownAnimator.cancel();
        }
        Collections.sort(rightAnswerSorts);
        // Sorting makes SelectedAnswer independent of click order, so picking C then A stores
        // "AC".
        Collections.sort(selectedAnswers);
        // Empties the scratch list so right options from the previous question are not counted
        // again.
        rightAnswerSorts.clear();
        // Each branch repeats the same steps on the slot for currentIndex; loadTopics fills every
        // slot below topicCount, so the chosen slot is non-null.
        if (currentIndex == 0) {
            //问题一
            firstTopic.SelectedAnswer = "";
            firstTopic.RightAnswer = "";
            // Collects right options in server order, so RightAnswer follows ResultList order
            // rather than sorted order.
            for (KnowledgeDto.ResultListBean item : firstTopic.ResultList) {
                if (item.IsRight == 1) {
                    rightAnswerSorts.add(item.SortNO);
                }
            }
            for (String answer : selectedAnswers) {
                firstTopic.SelectedAnswer += answer;
            }
            // Assumes right and marks replied first; the checks below can only lower IsRight to 0.
            firstTopic.IsRight = 1;
            firstTopic.IsReplied = 1;
            // Stamps the answerer's person id and mobile from preferences onto the topic that is
            // later submitted.
            firstTopic.PersonID = AppPreferences.getPersonId();
            firstTopic.Mobile = AppPreferences.getCurrentMobile();
            for (String sortNo : rightAnswerSorts) {
                firstTopic.RightAnswer += sortNo;
                // Any right option missing from the picks makes the answer wrong.
                if (!selectedAnswers.contains(sortNo)) {
                    firstTopic.IsRight = 0;
                }
            }
            // Catches extra wrong picks that the containment check alone would miss.
            if (rightAnswerSorts.size() != selectedAnswers.size()) {
                firstTopic.IsRight = 0;
            }
            // A right answer shows the apple and a toast; a wrong one goes to showResult, which
            // also reveals the analysis block.
            if (firstTopic.IsRight == 1) {
                ivApple1.setVisibility(View.VISIBLE);
                ivError1.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.knowledge_card_ic_right));
                showSuccess(getString(R.string.answer_right));
                Log.e("测试111", "正确");
                // Sets the label that the click handler matches to advance instead of grading
                // again.
                nextTopic.setText(getString(R.string.next_topic));
            } else {
                ivError1.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.knowledge_card_ic_wrong));
                showResult(firstTopic);
                nextTopic.setText(getString(R.string.next_topic));
            }
        } else if (currentIndex == 1) {
            secondTopic.SelectedAnswer = "";
            secondTopic.RightAnswer = "";
            for (KnowledgeDto.ResultListBean item : secondTopic.ResultList) {
                if (item.IsRight == 1) {
                    rightAnswerSorts.add(item.SortNO);
                }
            }
            for (String answer : selectedAnswers) {
                secondTopic.SelectedAnswer += answer;
            }
            secondTopic.IsRight = 1;
            secondTopic.IsReplied = 1;
            secondTopic.PersonID = AppPreferences.getPersonId();
            secondTopic.Mobile = AppPreferences.getCurrentMobile();
            for (String sortNo : rightAnswerSorts) {
                secondTopic.RightAnswer += sortNo;
                if (!selectedAnswers.contains(sortNo)) {
                    secondTopic.IsRight = 0;
                }
            }
            if (rightAnswerSorts.size() != selectedAnswers.size()) {
                secondTopic.IsRight = 0;
            }
            if (secondTopic.IsRight == 1) {
                ivApple2.setVisibility(View.VISIBLE);
                ivError2.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.knowledge_card_ic_right));
                showSuccess(getString(R.string.answer_right));
                Log.e("测试222", "正确");
                nextTopic.setText(getString(R.string.next_topic));
            } else {
                ivError2.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.knowledge_card_ic_wrong));
                showResult(secondTopic);
                nextTopic.setText(getString(R.string.next_topic));
            }

        } else if (currentIndex == 2) {
            thirdTopic.SelectedAnswer = "";
            thirdTopic.RightAnswer = "";

            for (KnowledgeDto.ResultListBean item : thirdTopic.ResultList) {
                if (item.IsRight == 1) {
                    rightAnswerSorts.add(item.SortNO);
                }
            }
            for (String answer : selectedAnswers) {
                thirdTopic.SelectedAnswer += answer;
            }
            thirdTopic.IsRight = 1;
            thirdTopic.IsReplied = 1;
            thirdTopic.PersonID = AppPreferences.getPersonId();
            thirdTopic.Mobile = AppPreferences.getCurrentMobile();
            for (String sortNo : rightAnswerSorts) {
                thirdTopic.RightAnswer += sortNo;
                if (!selectedAnswers.contains(sortNo)) {
                    thirdTopic.IsRight = 0;
                }
            }
            if (rightAnswerSorts.size() != selectedAnswers.size()) {
                thirdTopic.IsRight = 0;
            }
            if (thirdTopic.IsRight == 1) {
                ivApple3.setVisibility(View.VISIBLE);
                ivError3.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.knowledge_card_ic_right));
                showSuccess(getString(R.string.answer_right));
                nextTopic.setText(getString(R.string.next_topic));
            } else {
                ivError3.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.knowledge_card_ic_wrong));
                showResult(thirdTopic);
                nextTopic.setText(getString(R.string.next_topic));
            }
        } else if (currentIndex == 3) {
            fourthTopic.SelectedAnswer = "";
            fourthTopic.RightAnswer = "";

            for (KnowledgeDto.ResultListBean item : fourthTopic.ResultList) {
                if (item.IsRight == 1) {
                    rightAnswerSorts.add(item.SortNO);
                }
            }
            for (String answer : selectedAnswers) {
                fourthTopic.SelectedAnswer += answer;
            }
            fourthTopic.IsRight = 1;
            fourthTopic.IsReplied = 1;
            fourthTopic.PersonID = AppPreferences.getPersonId();
            fourthTopic.Mobile = AppPreferences.getCurrentMobile();
            for (String sortNo : rightAnswerSorts) {
                fourthTopic.RightAnswer += sortNo;
                if (!selectedAnswers.contains(sortNo)) {
                    fourthTopic.IsRight = 0;
                }
            }
            if (rightAnswerSorts.size() != selectedAnswers.size()) {
                fourthTopic.IsRight = 0;
            }
            if (fourthTopic.IsRight == 1) {
                ivApple4.setVisibility(View.VISIBLE);
                ivError4.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.knowledge_card_ic_right));
                showSuccess(getString(R.string.answer_right));
                nextTopic.setText(getString(R.string.next_topic));
            } else {
                ivError4.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.knowledge_card_ic_wrong));
                showResult(fourthTopic);
                nextTopic.setText(getString(R.string.next_topic));
            }
        } else if (currentIndex == 4) {
            fifthTopic.SelectedAnswer = "";
            fifthTopic.RightAnswer = "";

            for (KnowledgeDto.ResultListBean item : fifthTopic.ResultList) {
                if (item.IsRight == 1) {
                    rightAnswerSorts.add(item.SortNO);
                }
            }
            for (String answer : selectedAnswers) {
                fifthTopic.SelectedAnswer += answer;
            }
            fifthTopic.IsRight = 1;
            fifthTopic.IsReplied = 1;
            fifthTopic.PersonID = AppPreferences.getPersonId();
            fifthTopic.Mobile = AppPreferences.getCurrentMobile();
            for (String sortNo : rightAnswerSorts) {
                fifthTopic.RightAnswer += sortNo;
                if (!selectedAnswers.contains(sortNo)) {
                    fifthTopic.IsRight = 0;
                }
            }
            if (rightAnswerSorts.size() != selectedAnswers.size()) {
                fifthTopic.IsRight = 0;
            }
            if (fifthTopic.IsRight == 1) {
                ivApple5.setVisibility(View.VISIBLE);
                ivError5.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.knowledge_card_ic_right));
                showSuccess(getString(R.string.answer_right));
                nextTopic.setText(getString(R.string.next_topic));
            } else {
                ivError5.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.knowledge_card_ic_wrong));
                showResult(fifthTopic);
                nextTopic.setText(getString(R.string.next_topic));
            }
        }

        // On the last question the label becomes the finish text, so the next click submits.
        // Example: topicCount 3 and currentIndex 2 gives 2 + 1 == 3.
        if (currentIndex + 1 == topicCount) {
            nextTopic.setText(getString(R.string.answer_finish));
        }
    }

    /**
     * Moves to the next slot and redraws it with its statistics clue, then repeats the intro and
     * countdown sequence used by loadTopics. There is no branch for index 0 because loadTopics
     * shows the first question itself.
     */
    private void showNextTopic() {
        currentIndex++;
        // Clearing the submit flag lets the new countdown grade on timeout; selections are cleared
        // so picks do not carry over.
        userSubmitted = 0;

        //重置
        selectedAnswers.clear();
        // Restores the submit label so the next click grades instead of advancing.
        nextTopic.setText(getString(R.string.answer_submit));
        errorAnalysis.setVisibility(View.GONE);
        Log.e("测试", String.valueOf(currentIndex));
        if (currentIndex == 1) {//问题二
            ivAlpha.setImageResource(R.mipmap.knowledge_card_pic_topic02);
            showQuestion(secondTopic);
            // The clue joins two hint strings with the topic's answer count and PercentUtil's
            // result for RightCount over AnswerCount.
            clue.setText(getString(R.string.knowledge_hint2) + secondTopic.AnswerCount + getString(R.string.knowledge_hint3) + PercentUtil.getPercent(secondTopic.RightCount, secondTopic.AnswerCount) + "。");
        } else if (currentIndex == 2) {//问题三
            ivAlpha.setImageResource(R.mipmap.knowledge_card_pic_topic03);
            showQuestion(thirdTopic);
            clue.setText(getString(R.string.knowledge_hint2) + thirdTopic.AnswerCount + getString(R.string.knowledge_hint3) + PercentUtil.getPercent(thirdTopic.RightCount, thirdTopic.AnswerCount) + "。");
        } else if (currentIndex == 3) {//问题四
            ivAlpha.setImageResource(R.mipmap.knowledge_card_pic_topic04);
            showQuestion(fourthTopic);
            clue.setText(getString(R.string.knowledge_hint2) + fourthTopic.AnswerCount + getString(R.string.knowledge_hint3) + PercentUtil.getPercent(fourthTopic.RightCount, fourthTopic.AnswerCount) + "。");
        } else if (currentIndex == 4) {//问题五
            ivAlpha.setImageResource(R.mipmap.knowledge_card_pic_topic05);
            showQuestion(fifthTopic);
            clue.setText(getString(R.string.knowledge_hint2) + fifthTopic.AnswerCount + getString(R.string.knowledge_hint3) + PercentUtil.getPercent(fifthTopic.RightCount, fifthTopic.AnswerCount) + "。");
        }

        //显示本条数据
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        ivAlpha.setVisibility(View.VISIBLE);
        ivAlpha.startAnimation(myAnim);
        // The countdown starts only after the 1.5 second intro, so the answer time excludes the
        // animation.
        ivAlpha.postDelayed(new Runnable() {
            @Override
            public void run() {
                cpbCustomProgress.setVisibility(View.VISIBLE);
                Animation myAnim = AnimationUtils.loadAnimation(KnowledgeActivity2.this, R.anim.zoom_out);
                ivAlpha.startAnimation(myAnim);
                // Hidden right after the zoom-out starts, so the image is gone once the countdown
                // runs.
                ivAlpha.setVisibility(View.GONE);

                startCountdown();
            }
        }, 1500);
    }

    /**
     * Runs from a delayed runnable, so the activity may already be destroyed; the guard stops an
     * animator from starting then.
     */
    private void startCountdown() {
        if (isDestroyed()) {
            return;
        }
        // Animates -100 up to 0 over 15 seconds; the formatter shows -100 as 15 and -50 as 7,
        // since 50 * 15 / 100 is 7 in integer math.
        countdownAnimator = ValueAnimator.ofInt(-100, 0);
        countdownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (Integer) animation.getAnimatedValue();
                cpbCustomProgress.setProgress(progress);
            }
        });
        // One pass only, so the end callback fires once per question.
        countdownAnimator.setRepeatCount(0);
        countdownAnimator.setDuration(15 * 1000);
        countdownAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.e("测试", "自动弹出");
                // Skips grading when the user already submitted this question.
                if (userSubmitted != 1) {
                    // Marks the timeout so gradeAnswer accepts an empty selection and grades
                    // it as unanswered instead of showing the empty-answer toast.
                    timedOut = 1;
                    gradeAnswer();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Starts the countdown; the ring shows the remaining seconds through the formatter set in
        // initData.
        countdownAnimator.start();
    }

    /**
     * 错误提示
     */
    public void showLoadError(String errorMessage) {
        // An empty message keeps the text already in the error view; the error layout is shown
        // either way.
        if (!"".equalsIgnoreCase(errorMessage))
            tvErrorMsg.setText(errorMessage);
        mLayoutLoadError.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
        // initData uses presenter, so it has to exist before initData runs; daoSession and
        // eventBus come from BaseActivity.
        presenter = new KnowledgeListPresenter(this, daoSession, eventBus);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_knowledge_detail;
    }

    @Override
    protected void initData() {
        setHeadTitle(getResources().getString(R.string.knowledge));
        // 0 is both the default for a missing extra and the invalid-id marker.
        typeId = getIntent().getLongExtra(TYPE_ID_EXTRA, 0);
        if (typeId == 0) {
            showDataError();
            finish();
        }
        // Looked up directly, not bound, and must be set before loadTopics calls showQuestion.
        questionContainer = (LinearLayout) findViewById(R.id.akd_ll_knowledge);
        presenter.loadKnowledgeList(typeId);
        // Turns ring progress into seconds left: -100 shows 15 and -40 shows 6 (600 / 100). At 0
        // it shows an empty label, so the finished ring has no number.
        cpbCustomProgress.setProgressFormatter(new CircleProgressBar.ProgressFormatter() {
            @Override
            public CharSequence format(int progress, int max) {
                if (progress == 0)
                    return "";
                return "" + (-progress) * (15) /100;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed before cancelling, because cancel also delivers onAnimationEnd,
        // which would otherwise grade on a closing screen.
        if (countdownAnimator != null) {
            countdownAnimator.removeAllListeners();
            countdownAnimator.cancel();
        }
        super.onDestroy();
    }


    /**
     * A single button drives the whole flow, and its current label picks the action.
     */
    @OnClick({R.id.akd_btn_next})
    protected void setOnclick(View v) {
        switch (v.getId()) {
            case R.id.akd_btn_next://回答提交、下一题、回答完成
                Log.e("测试", "按钮弹出");
                // Label text is compared with literal strings, so the next_topic and answer_finish
                // resources must read exactly like this. Any other label, including the submit
                // text, falls through to grading.
                if ("下一题".equals(nextTopic.getText())) {
                    // Clears the timeout flag so an empty submit is refused again on the next
                    // question.
                    timedOut = 0;
                    showNextTopic();
                } else if ("回答完成".equals(nextTopic.getText())) {
                    // Collects the filled slots in question order; unused slots stay null and are
                    // left out.
                    List<KnowledgeDto> answerList = new ArrayList<>();
                    if (firstTopic != null) {
                        answerList.add(firstTopic);
                    }
                    if (secondTopic != null) {
                        answerList.add(secondTopic);
                    }
                    if (thirdTopic != null) {
                        answerList.add(thirdTopic);
                    }
                    if (fourthTopic != null) {
                        answerList.add(fourthTopic);
                    }
                    if (fifthTopic != null) {
                        answerList.add(fifthTopic);
                    }
                    presenter.sendAnswerResults(answerList);
                } else {
                    // Set before grading because cancelling the countdown inside gradeAnswer
                    // still delivers onAnimationEnd, and this flag stops that callback from
                    // grading the same question a second time.
                    userSubmitted = 1;
                    gradeAnswer();
                }
                break;
        }
    }

    /**
     * Launches this screen with the type id that initData reads back.
     */
    public static void start(Context context, long typeId) {
        Intent intent = new Intent(context, KnowledgeActivity2.class);
        intent.putExtra(TYPE_ID_EXTRA, typeId);
        context.startActivity(intent);
    }

    /**
     * Shows the correct and chosen answers for a graded topic; the analysis block appears only
     * when IsRight is 0.
     */
    private void showResult(KnowledgeDto topicResult) {
        if (topicResult.IsRight == 0) {
            errorAnalysis.setVisibility(View.VISIBLE);
        }
        rightAnswer.setText(topicResult.RightAnswer);
        // A null or empty selection is shown as unselected, which happens after a timeout with
        // nothing picked.
        if (topicResult.SelectedAnswer == null) { //未选择
            yourAnswer.setText("未选择");
        } else if (topicResult.SelectedAnswer.isEmpty()) {
            yourAnswer.setText("未选择");
        } else {
            yourAnswer.setText(topicResult.SelectedAnswer);
        }
    }

    /**
     * 加载问题集合
     */
    public void loadTopics(List<KnowledgeDto> topicList) {
        if (topicList != null && topicList.size() > 0) {
            // Clears leftover picks before the first question is shown.
            selectedAnswers.clear();//清空上次答题集合
            List<KnowledgeDto> forBackup = new ArrayList<>(topics);
            topics = topicList;
            topicCount = topicList.size();
            Log.e("测试", String.valueOf(topics.size()));
            if (topicCount == 1) {//1题
                llApple2.setVisibility(View.GONE);
                llApple3.setVisibility(View.GONE);
                llApple4.setVisibility(View.GONE);
                llApple5.setVisibility(View.GONE);
                firstTopic = topics.get(0);
            } else if (topicCount == 2) {//2题
                llApple3.setVisibility(View.GONE);
                llApple4.setVisibility(View.GONE);
                llApple5.setVisibility(View.GONE);
                firstTopic = topics.get(0);
                secondTopic = topics.get(1);
            } else if (topicCount == 3) {//3题
                llApple4.setVisibility(View.GONE);
                llApple5.setVisibility(View.GONE);
                firstTopic = topics.get(0);
                secondTopic = topics.get(1);
                thirdTopic = topics.get(2);
            } else if (topicCount == 4) {//4题
                llApple5.setVisibility(View.GONE);
                firstTopic = topics.get(0);
                secondTopic = topics.get(1);
                thirdTopic = topics.get(2);
                fourthTopic = topics.get(3);
            } else if (topicCount == 5) {//5题
                firstTopic = topics.get(0);
                secondTopic = topics.get(1);
                thirdTopic = topics.get(2);
                fourthTopic = topics.get(3);
                fifthTopic = topics.get(4);
            }
            // Starts in submit mode with the analysis hidden; currentIndex is 0 here, so question
            // one's group gets id 0.
            nextTopic.setText(getString(R.string.answer_submit));
            errorAnalysis.setVisibility(View.GONE);
            showQuestion(firstTopic);
            // Same clue format as showNextTopic, built from question one's counts.
            clue.setText(getString(R.string.knowledge_hint2) + firstTopic.AnswerCount + getString(R.string.knowledge_hint3) + PercentUtil.getPercent(firstTopic.RightCount, firstTopic.AnswerCount) + "。");

            Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
            ivAlpha.setVisibility(View.VISIBLE);
            ivAlpha.startAnimation(myAnim);
            // Same 1.5 second intro as showNextTopic before the first countdown starts.
            ivAlpha.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cpbCustomProgress.setVisibility(View.VISIBLE);
                    Animation myAnim = AnimationUtils.loadAnimation(KnowledgeActivity2.this, R.anim.zoom_out);
                    ivAlpha.startAnimation(myAnim);
                    ivAlpha.setVisibility(View.GONE);

                    startCountdown();
                }
            }, 1500);
        } else {
            // Shows the error view and finishes when there is nothing to answer.
            showLoadError("暂无数据");
            finish();
        }

    }

    /**
     * 显示单选题
     */
    public RadioGroup createSingleChoice(int id, KnowledgeDto topicBean) {
        final RadioGroup group = new RadioGroup(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        group.setLayoutParams(lp);
        group.setId(id);
        group.setOrientation(RadioGroup.VERTICAL);
        for (final KnowledgeDto.ResultListBean result : topicBean.ResultList) {
            final RadioButton button = new RadioButton(this);
            button.setButtonDrawable(R.drawable.checkbox_bg);
            button.setTextSize(15);
            button.setTextColor(ContextCompat.getColor(this, R.color.C2));
            button.setPadding(ScreenUtil.dip2px(8), ScreenUtil.dip2px(5), 0, ScreenUtil.dip2px(5));
            button.setText(result.SortNO + "." + result.Result);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recolours all siblings because the RadioGroup unchecks them without running
                    // their click listeners.
                    for (int i = 0; i < group.getChildCount(); i++) {
                        RadioButton tv = (RadioButton) group.getChildAt(i);
                        tv.setTextColor(ContextCompat.getColor(KnowledgeActivity2.this, R.color.C2));
                    }
                    if (button.isChecked() == true) {
                        // Replacing the whole list keeps exactly one selection for single choice.
                        selectedAnswers.clear();
                        selectedAnswers.add(result.SortNO);
                        button.setTextColor(ContextCompat.getColor(KnowledgeActivity2.this, R.color.C1));
                    } else {
                        selectedAnswers.remove(result.SortNO);
                    }

                }
            });
            group.addView(button);
        }
        return group;
    }

    /**
     * On Code 1, Data is read through its string form as a long id and the result screen opens
     * with it. Data must print as a plain integer, since Long.valueOf throws NumberFormatException
     * otherwise. Any other code shows Data as a toast. The screen finishes in both cases.
     */
    public void handleSubmitResult(AjaxResultDto dto) {
        if (dto.Code == 1) {
            //跳转答完题后的界面，传递Id
            long id = Long.valueOf(String.valueOf(dto.Data));
            KnowledgeResultActivity.start(this, id);
        } else {
            //提示错误
            showInfoToast(String.valueOf(dto.Data));
        }
        finish();
    }

    /**
     * 显示题目
     */
    private void showQuestion(KnowledgeDto questionBean) {
        questionContainer.removeAllViews();
        LinearLayout mainContainer = new LinearLayout(this);
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mainContainer.setLayoutParams(cardParams);
        mainContainer.setOrientation(LinearLayout.VERTICAL);

        TextView tvQuestion = new TextView(this);
        LinearLayout.LayoutParams lpQuestion = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lpQuestion.setMargins(0, 0, 0, ScreenUtil.dip2px(30));
        tvQuestion.setLayoutParams(lpQuestion);
        tvQuestion.setTextSize(18);
        tvQuestion.setTextColor(ContextCompat.getColor(this, R.color.C1));
        tvQuestion.getPaint().setFakeBoldText(true);
        tvQuestion.setText(questionBean.Question);
        tvQuestion.setGravity(Gravity.CENTER_HORIZONTAL);
        mainContainer.addView(tvQuestion);
        int IsMultiple = questionBean.IsMultiple;
        if (IsMultiple == 1) {//1=多选
            mainContainer.addView(createMultipleChoice(currentIndex, questionBean));
        } else if (IsMultiple == 0) {//0=单选
            mainContainer.addView(createSingleChoice(currentIndex, questionBean));
        }
        questionContainer.addView(mainContainer);
    }

    /**
     * 显示多选题
     */
    public RadioGroup createMultipleChoice(int id, KnowledgeDto topicBean) {
        final RadioGroup group = new RadioGroup(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        group.setLayoutParams(lp);
        group.setId(id);
        group.setOrientation(RadioGroup.VERTICAL);
        for (final KnowledgeDto.ResultListBean result : topicBean.ResultList) {
            final CheckBox checkBox = new CheckBox(this);
            checkBox.setButtonDrawable(R.drawable.checkbox_qwfx_bg);
            checkBox.setTextSize(15);
            checkBox.setTextColor(ContextCompat.getColor(this, R.color.C2));
            checkBox.setPadding(ScreenUtil.dip2px(8), ScreenUtil.dip2px(5), 0, ScreenUtil.dip2px(5));
            checkBox.setText(result.SortNO + "." + result.Result);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkBox.isChecked()) {
                        // The contains check keeps duplicates out, which would otherwise break the
                        // count comparison in gradeAnswer.
                        if (!selectedAnswers.contains(result.SortNO)) {
                            selectedAnswers.add(result.SortNO);
                            checkBox.setTextColor(ContextCompat.getColor(KnowledgeActivity2.this, R.color.C1));
                        }
                    } else {
                        selectedAnswers.remove(result.SortNO);
                        checkBox.setTextColor(ContextCompat.getColor(KnowledgeActivity2.this, R.color.C2));
                    }
                }
            });
            group.addView(checkBox);
        }
        return group;
    }
}
