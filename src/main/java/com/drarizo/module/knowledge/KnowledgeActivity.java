/*
 * Runs a timed quiz for one knowledge category. The category id comes from the launching intent
 * and is used to ask the presenter for the questions, which showQuestions then displays. Each
 * question is rebuilt inside the container as a title plus a single-choice or multi-choice option
 * group, and the option listeners fill selectedAnswers. The next button grades that selection,
 * updates the apple and right/wrong icons for the question, and advances currentIndex. A 15-second
 * ValueAnimator drives the circular countdown and grades the question by itself when it runs out.
 * Once every question is graded, the next click sends the whole list to the presenter, and
 * onResultReceived opens the result screen.
 */
package com.drarizo.module.knowledge;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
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
 * 健康知识详情
 */
public class KnowledgeActivity extends BaseActivity {
    /**
     * Intent extra key for the category id; start writes it and initData reads it, with 0 meaning
     * it was not supplied.
     */
    public static final String EXTRA_TYPE_ID = "knowledge_typeid";
    @BindView(R.id.akd_ll_erroranalysis)
    LinearLayout errorAnalysis;//错误分析框
    @BindView(R.id.akd_tv_rightanswer)
    TextView rightAnswer;//错误分析题目正确答案
    @BindView(R.id.akd_tv_youranswer)
    TextView yourAnswer;//您的答案
    @BindView(R.id.akd_btn_next)
    Button nextTopic;//下一题按钮
    @BindView(R.id.akd_tv_hint)
    TextView hint;//康果提示
    @BindView(R.id.akd_tv_clue)
    TextView clue;//题目提示
    @BindView(R.id.apl_layout_load_error)
    LinearLayout mLayoutLoadError = null;//加载失败蒙板

    @BindView(R.id.akd_iv_apple1)
    ImageView ivApple1;//1苹果
    @BindView(R.id.akd_iv_error1)
    ImageView ivError1;//1错误提示
    @BindView(R.id.akd_iv_apple2)
    ImageView ivApple2;//2苹果
    @BindView(R.id.akd_iv_error2)
    ImageView ivError2;//2错误提示
    @BindView(R.id.akd_iv_apple3)
    ImageView ivApple3;//3苹果
    @BindView(R.id.akd_iv_error3)
    ImageView ivError3;//3错误提示
    @BindView(R.id.akd_iv_apple4)
    ImageView ivApple4;//4苹果
    @BindView(R.id.akd_iv_error4)
    ImageView ivError4;//4错误提示
    @BindView(R.id.akd_iv_apple5)
    ImageView ivApple5;//5苹果
    @BindView(R.id.akd_iv_error5)
    ImageView ivError5;//5错误提示
    @BindView(R.id.akd_iv_alpha)
    ImageView ivAlpha;//题目切换动画图片
    @BindView(R.id.custom_progress)
    CircleProgressBar cpbCustomProgress;//倒计时进度条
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
     * Filled by renderQuestion, which empties it first, so its first child is the layout of the
     * question now on screen; grading walks into that layout to disable the options.
     */
    LinearLayout container;

    long typeId = 0;//分类ID
    ValueAnimator countdownAnimator;//倒计时动画
    /**
     * Set in onDestroy so that delayed runnables posted by the transition animations cannot
     * restart the countdown after the screen is gone.
     */
    private boolean destroyed = false;
    /**
     * Index into knowledgeList of the question being graded. Grading advances it by one straight
     * after marking, so after a wrong answer it already points at the next question while the old
     * one is still shown.
     */
    int currentIndex = 0;//当前题目
    /**
     * Set to 1 when a not-yet-answered question other than the first is rendered, meaning the next
     * click must grade it. Grading resets it to 0, which sends the following click to the
     * transition branch instead.
     */
    short answerLocked = 0;//答案是否已经可选，适用于已回答过的的状态
    List<KnowledgeDto> knowledgeList = new ArrayList<>();//问题集合
    /**
     * SortNO values of the options currently chosen; cleared for each new question and replaced by
     * a single empty string when the countdown expires.
     */
    List<String> selectedAnswers = new ArrayList<>();//当前选择的答案集合
    /**
     * Rebuilt during each grading from the options of the current question whose IsRight is 1.
     */
    List<String> rightAnswers = new ArrayList<>();//正确答案集合
    KnowledgeListPresenter presenter12;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_knowledge_detail;
    }

    @OnClick({R.id.akd_btn_next})
            //btn:下一题
    protected void setOnclick(View view) {
        // Only the next button is bound here; it routes to the grading and navigation handler
        // below.
        switch (view.getId()) {
            case R.id.akd_btn_next:
                loadGiftRecordsIfNewDay();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        setHeadTitle(getResources().getString(R.string.knowledge));
        // A missing extra yields 0, which is treated as invalid data.
        typeId = getIntent().getLongExtra(EXTRA_TYPE_ID, 0);
        if (typeId == 0) {
            showDataError();
            finish();
        }
        container = (LinearLayout) findViewById(R.id.akd_ll_knowledge);
        // Asks for the question list of this category; showQuestions is the method that displays
        // it.
        presenter12.loadKnowledgeList(typeId);
        cpbCustomProgress.setProgressFormatter(new CircleProgressBar.ProgressFormatter() {
            @Override
            public CharSequence format(int progress, int max) {
                if (progress == 0) {
                    return "";
                } else {
                    // The countdown animates progress from -100 to 0, so negating and scaling by
                    // 15/100 gives whole seconds left: progress -100 shows 15, -60 shows 9, and -5
                    // shows 0 through integer division. At 0 the label is empty.
                    return -progress * 15 / 100 + "";//progress是动画执行的进度，展示出来转化为倒计时秒数
                }
            }
        });
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onDestroy() {
        // Set before cancelling so that any startCountdown still queued in a postDelayed runnable
        // returns early.
        destroyed = true;
        cancelCountdown();
        super.onDestroy();
    }

    /**
     * Only reveals the load-error overlay.
     */
    public void loadGiftIfNewDay() {
        mLayoutLoadError.setVisibility(View.VISIBLE);
    }

    /**
     * Launch helper that stores the category id under EXTRA_TYPE_ID for initData to read.
     */
    public static void start(Context context, long typeId) {
        Intent intent = new Intent(context, KnowledgeActivity.class);
        intent.putExtra(EXTRA_TYPE_ID, typeId);
        context.startActivity(intent);
    }

    /**
     * 单选题
     *
     * @param id           问题序号
     * @param knowledgeDto 题目
     * @return 选项组
     */
    public RadioGroup createRadioGroup(int id, final KnowledgeDto knowledgeDto) {
        // Locks the question for grading unless it is the first one or was already replied to. The
        // first question never takes the transition branch, because that branch requires
        // currentIndex != 0.
        if (currentIndex == 0 || knowledgeList.get(currentIndex).IsReplied == 1) {

        } else {
            answerLocked = 1;
        }
        RadioGroup radioGroup = new RadioGroup(KnowledgeActivity.this);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        radioGroup.setLayoutParams(lp);
        radioGroup.setId(id);
        radioGroup.setOrientation(LinearLayout.VERTICAL);
        // One radio button per option, labelled as SortNO, a dot, then the option text.
        for (final KnowledgeDto.ResultListBean result : knowledgeDto.ResultList) {
            final RadioButton button = new RadioButton(KnowledgeActivity.this);
            button.setButtonDrawable(R.drawable.checkbox_bg);
            button.setTextSize(15);
            button.setTextColor(ContextCompat.a(KnowledgeActivity.this, R.color.C2));
            button.setPadding(ScreenUtil.dip2px(8.0F), ScreenUtil.dip2px(5.0F), 0, ScreenUtil.dip2px(5.0F));
            button.setText(result.SortNO + "." + result.Result);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Resets every option to the normal colour first, so that only the newly
                    // chosen one ends up highlighted.
                    for (int i = 0; i < radioGroup.getChildCount(); i++) {
                        RadioButton bt1 = (RadioButton) radioGroup.getChildAt(i);
                        bt1.setTextColor(ContextCompat.a(KnowledgeActivity.this, R.color.C2));
                    }
                    if (button.isChecked()) {
                        // Single choice: the selection is replaced rather than added to, so
                        // selectedAnswers holds at most one value.
                        selectedAnswers.clear();
                        selectedAnswers.add(result.SortNO);
                        button.setTextColor(ContextCompat.a(KnowledgeActivity.this, R.color.C1));

                    } else {
                        selectedAnswers.remove(result.SortNO);
                    }

                }
            });
            radioGroup.addView(button);
        }
        return radioGroup;
    }

    /**
     * 点击下一题的事件处理
     * <p>
     * knowledgeList.get(currentIndex).RightAnswer为选项排序，如“A”
     */
    private void loadGiftRecordsIfNewDay() {
        // Hidden while a click is handled; the delayed runnables make it visible again when the
        // next countdown starts.
        cpbCustomProgress.setVisibility(View.INVISIBLE);
        //已经结束
        if (currentIndex >= knowledgeList.size()) {
            presenter12.sendAnswerResults(knowledgeList);
            return;
        }

        //上一题已经答过且当前题未锁定
        if (currentIndex != 0 && knowledgeList.get(currentIndex - 1).IsReplied == 1 && answerLocked == 0) {
            cancelCountdown();
            //题目切换动画
            Animation animation = AnimationUtils.loadAnimation(KnowledgeActivity.this, R.anim.zoom_in);
            ivAlpha.setVisibility(View.VISIBLE);
            ivAlpha.startAnimation(animation);
            // Indexes 1 to 4 get the card image for questions 2 to 5; any other index keeps
            // whatever image ivAlpha already shows.
            if (currentIndex == 1) {
                ivAlpha.setImageResource(R.mipmap.knowledge_card_pic_topic02);
            } else if (currentIndex == 2) {
                ivAlpha.setImageResource(R.mipmap.knowledge_card_pic_topic03);
            } else if (currentIndex == 3) {
                ivAlpha.setImageResource(R.mipmap.knowledge_card_pic_topic04);
            } else if (currentIndex == 4) {
                ivAlpha.setImageResource(R.mipmap.knowledge_card_pic_topic05);
            }
            // After 1.5 s the card zooms out, the ring reappears, and a new 15-second countdown
            // starts.
            ivAlpha.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cpbCustomProgress.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(KnowledgeActivity.this, R.anim.zoom_out);
                    ivAlpha.startAnimation(animation);
                    ivAlpha.setVisibility(View.GONE);
                    startCountdown();
                }
            }, 1500);

            //进入下一题状态
            showQuestions(knowledgeList);
            // showQuestions has just rendered the question at currentIndex and set answerLocked to
            // 1, so the next click grades it.
            return;
        }

        //判断是不是没做
        if (selectedAnswers.size() <= 0) {
            showInfoToast(getString(R.string.answer_empty));
            return;
        }

        KnowledgeDto currentKnowledge = knowledgeList.get(currentIndex);

        // Sorting selectedAnswers makes the stored string list letters in order: choosing C and
        // then A stores "AC".
        Collections.sort(rightAnswers);//把正确答案排序
        Collections.sort(selectedAnswers);//把选择的答案排序
        rightAnswers.clear();//清空
        knowledgeList.get(currentIndex).SelectedAnswer = "";//清空选择的答案
        knowledgeList.get(currentIndex).RightAnswer = "";//清空正确答案
        //从当前题目获取所有的正确答案集合
        for (KnowledgeDto.ResultListBean result : currentKnowledge.ResultList) {
            // Correct letters are collected in ResultList order, so RightAnswer follows that
            // order.
            if (result.IsRight == 1)
                rightAnswers.add(result.SortNO);
        }
        //获取当前题目选择的答案并拼成字符串存储到这个题的SelectedAnswer变量
        for (String selectedAnswer : selectedAnswers) {
            knowledgeList.get(currentIndex).SelectedAnswer += selectedAnswer;
        }
        //选择的答案默认正确和已回答
        knowledgeList.get(currentIndex).IsRight = 1;
        knowledgeList.get(currentIndex).IsReplied = 1;
        //存储个人信息到实体类
        knowledgeList.get(currentIndex).PersonID = AppPreferences.getPersonId();
        knowledgeList.get(currentIndex).Mobile = AppPreferences.getCurrentMobile();
        //判断选择的答案和正确答案是否完全一致，如果不一致就是IsRight=0
        for (String rightAnswer : rightAnswers) {
            //把这个题的正确答案拼成字符串
            knowledgeList.get(currentIndex).RightAnswer += rightAnswer;
            //如果选择答案集合不包括该正确答案，就判错
            if (!selectedAnswers.contains(rightAnswer)) {
                // With correct answers {A, C}, a selection of {A, B} misses C and is marked wrong
                // here.
                knowledgeList.get(currentIndex).IsRight = 0;
            }
        }
        //如正确答案集合与选择答案合集长度不相等就判错
        if (rightAnswers.size() != selectedAnswers.size()) {
            // Catches extra picks: with correct answers {A} and a selection of {A, B}, every
            // correct letter is present, but the sizes 1 and 2 differ, so the answer is wrong.
            knowledgeList.get(currentIndex).IsRight = 0;
        }

        //如果题目答对
        if (knowledgeList.get(currentIndex).IsRight == 1) {
            showSuccess(getString(R.string.answer_right));
            // Only five icon slots exist, so for index 5 or higher no icon changes.
            if (currentIndex == 0) {
                ivApple1.setVisibility(View.VISIBLE);
                ivError1.setImageDrawable(ContextCompat.c(this, R.mipmap.knowledge_card_ic_right));
            } else if (currentIndex == 1) {
                ivApple2.setVisibility(View.VISIBLE);
                ivError2.setImageDrawable(ContextCompat.c(this, R.mipmap.knowledge_card_ic_right));
            } else if (currentIndex == 2) {
                ivApple3.setVisibility(View.VISIBLE);
                ivError3.setImageDrawable(ContextCompat.c(this, R.mipmap.knowledge_card_ic_right));
            } else if (currentIndex == 3) {
                ivApple4.setVisibility(View.VISIBLE);
                ivError4.setImageDrawable(ContextCompat.c(this, R.mipmap.knowledge_card_ic_right));
            } else if (currentIndex == 4) {
                ivApple5.setVisibility(View.VISIBLE);
                ivError5.setImageDrawable(ContextCompat.c(this, R.mipmap.knowledge_card_ic_right));
            }
            // The next question is rendered at once below, and showQuestions locks it again, so a
            // correct answer moves forward in a single click.
            currentIndex += 1;
            answerLocked = 0;
            //如果回答完毕
            if (currentIndex >= knowledgeList.size()) {
                // Last question done: the button label changes, and the next click takes the
                // submit branch at the top.
                nextTopic.setText(getString(R.string.answer_finish));
            } else {
                //如果没有回答完毕
                cancelCountdown();
                Animation animation = AnimationUtils.loadAnimation(KnowledgeActivity.this, R.anim.zoom_in);
                ivAlpha.setVisibility(View.VISIBLE);
                ivAlpha.startAnimation(animation);
                // Starts the countdown for the question that showQuestions renders just below.
                ivAlpha.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cpbCustomProgress.setVisibility(View.VISIBLE);
                        Animation animation = AnimationUtils.loadAnimation(KnowledgeActivity.this, R.anim.zoom_out);
                        ivAlpha.startAnimation(animation);
                        ivAlpha.setVisibility(View.GONE);
                        startCountdown();
                    }
                }, 1500);

                showQuestions(knowledgeList);
            }
            return;
        }
        //没有答对
        if (currentIndex == 0) {
            // Wrong answer: the cross icon is shown for this question, and no apple is revealed.
            ivError1.setImageDrawable(ContextCompat.c(this, R.mipmap.knowledge_card_ic_wrong));
        } else if (currentIndex == 1) {
            ivError2.setImageDrawable(ContextCompat.c(this, R.mipmap.knowledge_card_ic_wrong));
        } else if (currentIndex == 2) {
            ivError3.setImageDrawable(ContextCompat.c(this, R.mipmap.knowledge_card_ic_wrong));
        } else if (currentIndex == 3) {
            ivError4.setImageDrawable(ContextCompat.c(this, R.mipmap.knowledge_card_ic_wrong));
        } else if (currentIndex == 4) {
            ivError5.setImageDrawable(ContextCompat.c(this, R.mipmap.knowledge_card_ic_wrong));
        }
        //把错误信息输出
        initBackButton();
        // initBackButton ran before this increment, so it showed the answers of the question just
        // graded.
        currentIndex += 1;
        if (currentIndex >= knowledgeList.size()) {
            nextTopic.setText(getString(R.string.answer_finish));
        } else {
            nextTopic.setText(getString(R.string.next_topic));
        }
        // With the lock cleared and this question replied, the next click takes the transition
        // branch.
        answerLocked = 0;
        selectedAnswers.clear();

        //如果回答过不能再回答
        RadioGroup knowledgeRadioGroup = (RadioGroup) ((LinearLayout) container.getChildAt(0)).getChildAt(1);
        // Child 0 of the container is the question layout, and its child 1 is the option group
        // that renderQuestion added after the title. Disabling the options keeps the graded answer
        // fixed while the analysis is on screen.
        for (int i = 0; i < knowledgeRadioGroup.getChildCount(); i++) {
            knowledgeRadioGroup.getChildAt(i).setEnabled(false);
        }
    }

    /**
     * 控制错误题目结果界面的开关
     */
    private void initBackButton() {
        // The panel becomes visible only for a wrong answer, but the two answer texts are set
        // either way.
        if (knowledgeList.get(currentIndex).IsRight == 0)
            errorAnalysis.setVisibility(View.VISIBLE);
        //显示正确答案
        rightAnswer.setText(knowledgeList.get(currentIndex).RightAnswer);
        //显示用户选择的答案
        yourAnswer.setText(knowledgeList.get(currentIndex).SelectedAnswer);
    }

    /**
     * 开始倒计时
     * 用自带的功能实现
     */
    private void startCountdown() {
        // Keeps delayed runnables that run after onDestroy from starting a new timer.
        if (destroyed) {
            return;
        }
        // Clears any running timer first, so repeated calls from overlapping runnables leave only
        // one active.
        cancelCountdown();
        // The range -100 to 0 matches the progress formatter set in initData, which turns it into
        // seconds left.
        countdownAnimator = ValueAnimator.ofInt(-100, 0);
        countdownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int progress = (int) valueAnimator.getAnimatedValue();
                cpbCustomProgress.setProgress(progress);
            }
        });
        countdownAnimator.setRepeatCount(0);
        countdownAnimator.setDuration(15 * 1000);
        countdownAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Timeout: the empty string stands for an answer so the empty-selection check lets
                // grading proceed, and the question is then graded as usual.
                selectedAnswers.clear();
                selectedAnswers.add("");
                loadGiftRecordsIfNewDay();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        countdownAnimator.start();
    }

    private void cancelCountdown() {
        if (countdownAnimator != null) {
            // Listeners are removed first because ValueAnimator.cancel() also calls
            // onAnimationEnd, which would otherwise trigger the timeout grading.
            countdownAnimator.removeAllListeners();
            countdownAnimator.cancel();
        }
    }

    /**
     * 显示题目
     *
     * @param results 题目集合
     */
    public void showQuestions(List<KnowledgeDto> results) {
        // A null or empty list shows the data error and closes the screen.
        if (results != null && results.size() > 0) {
            knowledgeList = results;
            // Hides the apple slots beyond the number of questions; with five or more questions,
            // all slots stay visible.
            switch (results.size()) {
                case 1:
                    llApple2.setVisibility(View.GONE);
                    llApple3.setVisibility(View.GONE);
                    llApple4.setVisibility(View.GONE);
                    llApple5.setVisibility(View.GONE);
                    break;
                case 2:
                    llApple3.setVisibility(View.GONE);
                    llApple4.setVisibility(View.GONE);
                    llApple5.setVisibility(View.GONE);
                    break;
                case 3:
                    llApple4.setVisibility(View.GONE);
                    llApple5.setVisibility(View.GONE);
                    break;
                case 4:
                    llApple5.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            nextTopic.setText(getString(R.string.answer_submit));
            // Shows the reward count for the current question and a position such as 2/5, built
            // from currentIndex + 1 and the list size.
            hint.setText(getString(R.string.knowledge_hint) + results.get(currentIndex).GiveKangGuoCount + getString(R.string.knowledge_hint1) + " " + getString(R.string.current) + (currentIndex + 1) + "/" + results.size() + getString(R.string.questionnairedetail_common));

            // Shows how many people answered this question, plus PercentUtil's result for
            // RightCount against AnswerCount.
            clue.setText(getString(R.string.knowledge_hint2) + results.get(currentIndex).AnswerCount + getString(R.string.knowledge_hint3) + PercentUtil.getPercent(results.get(currentIndex).RightCount, results.get(currentIndex).AnswerCount) + "。");
            errorAnalysis.setVisibility(View.GONE);
            // Clears the selection so the new question starts with no answer.
            selectedAnswers.clear();
            renderQuestion(new ArrayList<>(knowledgeList));
            Animation animation = AnimationUtils.loadAnimation(KnowledgeActivity.this, R.anim.zoom_in);
            ivAlpha.setVisibility(View.VISIBLE);
            ivAlpha.startAnimation(animation);
            // Plays the same card intro as the click handler and starts the countdown once it
            // finishes.
            ivAlpha.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cpbCustomProgress.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(KnowledgeActivity.this, R.anim.zoom_out);
                    ivAlpha.startAnimation(animation);
                    ivAlpha.setVisibility(View.GONE);
                    startCountdown();
                }
            }, 1500);
        } else {
            //显示题目显示错误
            showDataError();
            finish();
        }
    }

    /**
     * 渲染题目
     *
     * @param questionList 题目集合
     */
    private void renderQuestion(ArrayList<KnowledgeDto> questionList) {
        // Removes the previous question so that the container always holds exactly one question
        // layout.
        container.removeAllViews();
        LinearLayout ll_knowledge = new LinearLayout(KnowledgeActivity.this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_knowledge.setLayoutParams(layoutParams);
        ll_knowledge.setOrientation(LinearLayout.VERTICAL);
        TextView tv_question = new TextView(KnowledgeActivity.this);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(0, 0, 0, ScreenUtil.dip2px(30.0F));
        tv_question.setLayoutParams(layoutParams2);
        tv_question.setTextSize(18);
        tv_question.setTextColor(ContextCompat.a(KnowledgeActivity.this, R.color.C1));
        tv_question.getPaint().setFakeBoldText(true);
        tv_question.setText(questionList.get(currentIndex).Question);
        tv_question.setGravity(Gravity.CENTER_HORIZONTAL);
        ll_knowledge.addView(tv_question);
        // An IsMultiple of 1 builds checkboxes and 0 builds radio buttons; any other value leaves
        // the question with no options.
        if (questionList.get(currentIndex).IsMultiple == 1) {
            //多选
            ll_knowledge.addView(createCheckGroup(currentIndex, questionList.get(currentIndex)));
        } else if (questionList.get(currentIndex).IsMultiple == 0) {
            //单选
            ll_knowledge.addView(createRadioGroup(currentIndex, questionList.get(currentIndex)));
        }
        container.addView(ll_knowledge);
    }

    public void onResultReceived(AjaxResultDto result) {
        if (result.Code == 1) {
            // On success, Data must be text that parses as a long, or Long.valueOf throws
            // NumberFormatException.
            KnowledgeResultActivity.start(KnowledgeActivity.this, Long.valueOf(String.valueOf(result.Data)));
        } else {
            showInfoToast(String.valueOf(result.Data));
        }
        // The screen closes in both cases.
        finish();
    }

    /**
     * 多选题
     *
     * @param id           问题序号
     * @param knowledgeDto 题目
     * @return 选项组
     */
    public RadioGroup createCheckGroup(int id, KnowledgeDto knowledgeDto) {

        // Same locking rule as createRadioGroup.
        if (currentIndex == 0 || knowledgeList.get(currentIndex).IsReplied == 1) {

        } else {
            answerLocked = 1;
        }

        // RadioGroup enforces one-of-many only for RadioButton children, so the checkboxes inside
        // it toggle independently.
        RadioGroup radioGroup = new RadioGroup(KnowledgeActivity.this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        radioGroup.setLayoutParams(lp);
        radioGroup.setId(id);
        radioGroup.setOrientation(LinearLayout.VERTICAL);

        for (final KnowledgeDto.ResultListBean result : knowledgeDto.ResultList) {
            final CheckBox checkBox = new CheckBox(KnowledgeActivity.this);
            checkBox.setButtonDrawable(R.drawable.checkbox_qwfx_bg);
            checkBox.setTextSize(15);
            checkBox.setTextColor(ContextCompat.a(KnowledgeActivity.this, R.color.C2));
            checkBox.setPadding(ScreenUtil.dip2px(8.0F), ScreenUtil.dip2px(5.0F), 0, ScreenUtil.dip2px(5.0F));
            checkBox.setText(result.SortNO + "." + result.Result);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkBox.isChecked()) {
                        // The contains check keeps a SortNO from being added twice, which would
                        // break the size comparison during grading.
                        if (!selectedAnswers.contains(result.SortNO)) {
                            selectedAnswers.add(result.SortNO);
                            checkBox.setTextColor(ContextCompat.a(KnowledgeActivity.this, R.color.C1));
                        }
                    } else {
                        selectedAnswers.remove(result.SortNO);
                        checkBox.setTextColor(ContextCompat.a(KnowledgeActivity.this, R.color.C2));
                    }

                }
            });
            radioGroup.addView(checkBox);
        }

        return radioGroup;
    }
}
