/*
 * Runs the health-tree screen: it shows the user's tree level, water-score and fertilizer progress
 * bars, any ripe fruit, a daily task list and up to five friend-assistance bubbles.
 * CloudHealthTreePresenter does the loading and actions, and the public methods here take its
 * results and redraw the views. Fields such as level, fertilizeCount, fruit, signMode, taskDtos
 * and assistanceList hold the latest server state that the click handlers read later. onResume
 * refreshes everything each time the screen returns, after a login check. Task clicks route to
 * other screens by TaskType, and the invite flow builds a share command and puts it on the
 * clipboard.
 */
package com.drarizo.module.cloud.healthtree;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarizo.R;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.CloudTaskDto;
import com.drarizo.bean.FruitBean;
import com.drarizo.bean.JResultBean;
import com.drarizo.bean.MobilePersonScoreDto;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.PersonAssistanceDTO;
import com.drarizo.common.adapter.AssistanceAdapter;
import com.drarizo.common.adapter.TaskListAdapter;
import com.drarizo.common.widget.MyListView;
import com.drarizo.module.Auction.AuctionActivity;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.cloud.classroom.CloudClassroomActivity;
import com.drarizo.module.cloud.news.CloudNewsActivity;
import com.drarizo.module.cloud.share.CloudShareActivity;
import com.drarizo.module.home.questionnaire.QuestionnaireActivity;
import com.drarizo.module.knowledge.KnowledgeTypeListActivity;
import com.drarizo.module.mine.luckydraw.LuckyDrawActivity;
import com.drarizo.module.mine.share.ShareAppActivity;
import com.drarizo.module.mine.sign.CustomerSignNewActivity;
import com.drarizo.module.mine.sign.CustomerSignTigerActivity;
import com.drarizo.module.order.kangguosale.KangguoListActivity;
import com.drarizo.module.product.grouplist.ProductGroupActivity;
import com.drarizo.module.seckill.SecKillActivity;
import com.drarizo.utils.FormatUtils;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.PasswordUtils;
import com.drarizo.utils.ClickUtils;
import com.renvozo.my.skinsdk.MYSkin;
import com.renvozo.my.skinsdk.init.InitProxy;
import com.renvozo.my.skinsdk.init.InitResult;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

public class CloudHealthTreeActivity extends BaseActivity {

    @BindView(R.id.aht_rl_fruit)
    RelativeLayout rlFruit;
    @BindView(R.id.aht_tv_level)
    TextView tvLevel;
    @BindView(R.id.aht_tv_grade)
    TextView tvGrade;
    @BindView(R.id.aht_tv_grade_msg)
    TextView tvGradeMsg;
    @BindView(R.id.aht_tv_score_detail)
    TextView tvScoreDetail;
    @BindView(R.id.aht_tv_getScore)
    TextView tvGetScore;
    @BindView(R.id.aht_pb_sd)
    ZzHorizontalProgressBar pbScore;
    @BindView(R.id.aht_tv_score_msg)
    TextView tvScoreMsg;
    @BindView(R.id.aht_tv_getHuafei)
    TextView tvGetHuafei;
    @BindView(R.id.aht_pb_huafei)
    ZzHorizontalProgressBar pbHuafei;
    @BindView(R.id.aht_tv_huafei_msg)
    TextView tvHuafeiMsg;
    @BindView(R.id.aht_civ_head)
    CircleImageView civHead;
    @BindView(R.id.aht_iv_assistance)
    ImageView ivAssistance;
    @BindView(R.id.aht_rl_taskList)
    RelativeLayout rlTaskList;
    @BindView(R.id.aht_lv_tasklist)
    MyListView taskList;
    @BindView(R.id.aht_iv_tree)
    ImageView ivTree;
    @BindView(R.id.aht_iv_fruit)
    ImageView ivFruit;
    @BindView(R.id.aht_iv_fruit_bag)
    ImageView ivFruitBag;
    @BindView(R.id.aht_iv_huafei)
    ImageView ivHuafei;
    @BindView(R.id.aht_tv_tree_count)
    TextView tvTreeCount;
    @BindView(R.id.aht_iv_tree1)
    ImageView ivTree1;
    @BindView(R.id.aht_iv_tree2)
    ImageView ivTree2;
    @BindView(R.id.aht_iv_tree3)
    ImageView ivTree3;
    @BindView(R.id.aht_iv_tree4)
    ImageView ivTree4;
    @BindView(R.id.aht_tv_fruit_msg)
    TextView tvFruitMsg;

    /**
     * Five bubble slots for assistance rewards: llballN, tvCountN and tvTextN all belong to the
     * same slot and are filled from list index N-1 in updateAssistance.
     */
    @BindView(R.id.ap_ll_ball1)
    LinearLayout llball1;
    @BindView(R.id.ap_ll_ball2)
    LinearLayout llball2;
    @BindView(R.id.ap_ll_ball3)
    LinearLayout llball3;
    @BindView(R.id.ap_ll_ball4)
    LinearLayout llball4;
    @BindView(R.id.ap_ll_ball5)
    LinearLayout llball5;
    @BindView(R.id.tv_count1)
    TextView tvCount1;
    @BindView(R.id.tv_count2)
    TextView tvCount2;
    @BindView(R.id.tv_count3)
    TextView tvCount3;
    @BindView(R.id.tv_count4)
    TextView tvCount4;
    @BindView(R.id.tv_count5)
    TextView tvCount5;

    @BindView(R.id.tv_text1)
    TextView tvText1;
    @BindView(R.id.tv_text2)
    TextView tvText2;
    @BindView(R.id.tv_text3)
    TextView tvText3;
    @BindView(R.id.tv_text4)
    TextView tvText4;
    @BindView(R.id.tv_text5)
    TextView tvText5;

    /**
     * rlKey shows the generated share command after copyShareCode has run, and rlFriendWindow is
     * the invite panel opened from ivAssistance.
     */
    @BindView(R.id.rl_window)
    RelativeLayout rlKey;
    @BindView(R.id.rl_friend_window)
    RelativeLayout rlFriendWindow;
    @BindView(R.id.tv_kouling)
    TextView tvKouling;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    @BindView(R.id.rv_people)
    RecyclerView rvPeople;
    /**
     * rlShow is the new-user panel: it is shown when a score result has IsNew == 1, and tvBtn then
     * calls presenter.createTree.
     */
    @BindView(R.id.fh_rl_cloud_skin)
    RelativeLayout rlShow;
    @BindView(R.id.fh_tv_skin_agree)
    TextView tvBtn;

    @BindView(R.id.aht_rl_upgrade_tip)
    RelativeLayout rlUpgradeTip;

    /**
     * Created in initPresenter; every data load and action on this screen goes through it.
     * taskDtos below is replaced by each page of tasks, and onTaskClick indexes it by adapter
     * position.
     */
    CloudHealthTreePresenter presenter;
    //健康树，任务列表
    List<CloudTaskDto> taskDtos = new ArrayList<>();
    TaskListAdapter taskAdapter;

    /**
     * Last fruit reported by the server; pickFruit reads its PersonFruitDetailID and
     * updateFruitImage reads its FruitName, so it must be set before either runs.
     */
    FruitBean fruit;
    int level = 1;//当前树等级
    /**
     * Clamped to zero or more wherever it is set; fertilizing only starts when it is above zero.
     */
    int fertilizeCount = 0;//可以施肥的次数
    /**
     * Stays 0 until setSignMode stores a value, so onResume keeps asking the presenter for the
     * sign type while it is 0.
     */
    int signMode = 0; // 签到模式 0：默认 1：新签到 2：老虎机签到
    /**
     * Water per helper, stored by setHelpWater and read later by setTipsText.
     */
    String helpWater;
    /**
     * "1" turns on the assistance entry icon and lets iv_kb open ProductGroupActivity.
     */
    String assistanceFlag;
    /**
     * After updateAssistance this list is padded to at least five entries, so the bubble clicks
     * can read indexes 0 to 4.
     */
    List<PersonAssistanceDTO> assistanceList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_healthy_tree;
    }

    @Override
    public void initPresenter() {
        // daoSession and eventBus are passed in from BaseActivity, so this runs after the base
        // class has them ready.
        presenter = new CloudHealthTreePresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initView() {
        setTitleText(getResources().getString(R.string.clould_up));
        // Starts the staggered bobbing of the bubbles once the views are bound, before any
        // assistance data arrives.
        startBallAnimation();
    }

    /**
     * Main tree controls; the other bubble and invite ids are handled in assistanceClick.
     */
    @OnClick({R.id.aht_tv_score_detail, R.id.aht_iv_todayTask, R.id.aht_iv_closeTask, R.id.aht_iv_health_strategy,
            R.id.aht_iv_huafei, R.id.aht_iv_fruit_bag, R.id.aht_btn_fruit_confirm, R.id.aht_iv_fruit_detail,
            R.id.aht_btn_upgrade, R.id.iv_kb})
    protected void setOnclick(View v) {
        int vid = v.getId();
        switch (vid) {
            case R.id.aht_tv_score_detail:
                CloudHealthTreeDetailActivity.start(this, CloudHealthTreeDetailActivity.TYPE_SCORE);
                break;
            case R.id.aht_iv_health_strategy:
                CloudHealthTreeStrategyActivity.start(this);
                break;
            case R.id.aht_iv_closeTask:
                rlTaskList.setVisibility(View.GONE);
                break;
            case R.id.aht_iv_todayTask:
                // Requests page 1 with 20 tasks for the saved person id; the panel is shown right
                // away and fills when the result reaches initTaskList or updateTaskList.
                presenter.loadTaskList(1, 20, AppPreferences.getPersonId(), false);
                rlTaskList.setVisibility(View.VISIBLE);
                break;
            case R.id.aht_iv_huafei:
                // Fertilizing is blocked below level 2; level comes from the last score result and
                // defaults to 1.
                if (level < 2) {
                    showToast("LV2及以上才可施肥呦");
                } else {
                    // With no fertilizer left, nothing happens and no message is shown; otherwise
                    // the animation plays and the server request is sent at the same time.
                    if (fertilizeCount > 0) {
                        // 获取动画对象
                        Animation animation = AnimationUtils.loadAnimation(this, R.anim.animation);

                        // 使用ImageView显示动画
                        ivHuafei.startAnimation(animation);
                        presenter.applyFertilizer();
                    }
                }
                break;
            case R.id.aht_iv_fruit_bag:
                ivFruitBag.setVisibility(View.GONE);
                rlFruit.setVisibility(View.VISIBLE);
                break;
            case R.id.aht_iv_fruit_detail:
                CloudHealthTreeDetailActivity.start(this, CloudHealthTreeDetailActivity.TYPE_FRUIT);
                break;
            case R.id.aht_btn_fruit_confirm:
                // The confirm button sits in rlFruit, which opens from the fruit bag, and the bag
                // is only made visible where fruit has just been assigned.
                presenter.pickFruit(fruit.PersonFruitDetailID);
                break;
            case R.id.aht_btn_upgrade:
                rlUpgradeTip.setVisibility(View.GONE);
                break;
            case R.id.iv_kb:
                // The flag comes from setAssistanceFlag; any value other than "1", including null,
                // leaves the tap with no effect.
                if ("1".equals(assistanceFlag)) {
                    ProductGroupActivity.start(this);
                }
                break;
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CloudHealthTreeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A logged-out user leaves the screen at once, and the return skips every load below.
        if (!isLoggedIn()) {
            finish();
            return;
        }
        presenter.loadScoreDto();
        loadAvatar(null);
        // The sign mode is asked for only while unknown; once setSignMode stores 1 or 2, later
        // resumes skip the request.
        if (signMode == 0) {
            presenter.loadNewSignType();
        }
        // Repaints the level text with a vertical gradient from color C3 to an explicit RGB color
        // each time the screen resumes.
        applyTextGradient(tvLevel, ContextCompat.getColor(this, R.color.C3), Color.rgb(255, 225, 146), 0.0f, 1.0f);
        presenter.loadTodayAssistance();
        presenter.loadAssistanceScore();
        presenter.loadProductGroupConfig();
    }

    /**
     * Applies a full score result; a null result leaves every view and field as it was.
     */
    public void initScore(MobilePersonScoreDto scoreDto) {
        if (scoreDto != null) {
            // A Grade of 0 or below is shown as level 1, so the fertilizer check in setOnclick
            // never sees a level below 1.
            level = scoreDto.Grade > 0 ? scoreDto.Grade : 1;
            if (scoreDto.IsNew == 1) {
                rlShow.setVisibility(View.VISIBLE);
                tvBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.createTree();
                    }
                });
            }
            // Example: NewTreeCount 2 gives the label "第3颗树" and shows ivTree1 and ivTree2; counts
            // of 4 or more show all four small trees.
            if (scoreDto.NewTreeCount > 0) {
                tvTreeCount.setText("第" +  String.valueOf(scoreDto.NewTreeCount+1) + "颗树");
                if(scoreDto.NewTreeCount >= 4){
                    ivTree1.setVisibility(View.VISIBLE);
                    ivTree2.setVisibility(View.VISIBLE);
                    ivTree3.setVisibility(View.VISIBLE);
                    ivTree4.setVisibility(View.VISIBLE);
                }else if(scoreDto.NewTreeCount >= 3){
                    ivTree1.setVisibility(View.VISIBLE);
                    ivTree2.setVisibility(View.VISIBLE);
                    ivTree3.setVisibility(View.VISIBLE);
                }else if(scoreDto.NewTreeCount >= 2){
                    ivTree1.setVisibility(View.VISIBLE);
                    ivTree2.setVisibility(View.VISIBLE);
                }else if(scoreDto.NewTreeCount >= 1){
                    ivTree1.setVisibility(View.VISIBLE);
                }

            }
            // A negative HuaFeiCount from the server is shown and stored as 0.
            fertilizeCount = scoreDto.HuaFeiCount > 0 ? scoreDto.HuaFeiCount : 0;
            if (scoreDto.NewTreeCount > 0) {
                // Example: level 5 with NewTreeCount 2 shows "LV5-3"; with no new trees it shows
                // "LV 5".
                tvGrade.setText("LV" + String.valueOf(level) + "-" + (scoreDto.NewTreeCount + 1));
            } else {
                tvGrade.setText("LV " + String.valueOf(level));

            }
            tvGetScore.setText(String.valueOf(scoreDto.ScoreCount));
            tvGetHuafei.setText(String.valueOf(fertilizeCount));
            pbScore.setMax(scoreDto.TotalGradeMaxScore);
            pbScore.setProgress(scoreDto.TotalGradeScore);
            // The remaining water is max minus current; for example max 100 and score 60 shows 40.
            tvScoreMsg.setText("再领" + (scoreDto.TotalGradeMaxScore - scoreDto.TotalGradeScore) + "滴水升级");
            pbHuafei.setMax(scoreDto.HuaFeiMaxCount);
            pbHuafei.setProgress(scoreDto.HuaFeiUsedCount);
            tvHuafeiMsg.setText("再施肥" + (scoreDto.HuaFeiMaxCount - scoreDto.HuaFeiUsedCount) + "袋结果实");
            updateTreeImage(scoreDto.Grade);
            // Only a non-null FruitDto shows the bag; a result without fruit leaves an earlier bag
            // and fruit in place.
            if (scoreDto.FruitDto != null) {
                fruit = scoreDto.FruitDto;
                ivFruitBag.setVisibility(View.VISIBLE);
                updateFruitImage(scoreDto.FruitDto.FruitType);
            }
        }
    }

    /**
     * Unboxes the argument, so a null Integer throws here.
     */
    public void setSignMode(Integer signMode) {
        this.signMode = signMode;
    }

    /**
     * The dto argument is ignored; the URL is always read again from AppPreferences. The default
     * head image is used while loading, on error and when the URL is null.
     */
    public void loadAvatar(AjaxResultDto<String> dto) {
        String headImgUrl = AppPreferences.getKTHeadUrl();
        RequestOptions options = new RequestOptions();
        options.centerCrop()
                .placeholder(R.mipmap.default_pic_head).
                error(R.mipmap.default_pic_head).
                fallback(R.mipmap.default_pic_head);
        Glide.with(CloudHealthTreeActivity.this)
                .load(headImgUrl)
                .apply(options)
                .thumbnail(Glide.with(CloudHealthTreeActivity.this).asDrawable().apply(options))
                .into(civHead);
    }

    /**
     * The adapter and taskDtos share the same PageData list, so the position onTaskClick gets
     * matches the item the adapter shows.
     */
    public void initTaskList(PageDto<CloudTaskDto> datas) {
        taskAdapter = new TaskListAdapter(this, datas.PageData);
        taskDtos.clear();
        taskDtos = datas.PageData;
        taskList.setAdapter(taskAdapter);
        taskAdapter.setOnItemClickListener(taskItemListener);
    }

    /**
     * Relies on taskAdapter having been created by initTaskList; the adapter is reattached and
     * given the new list so positions still line up with taskDtos.
     */
    public void updateTaskList(PageDto<CloudTaskDto> datas) {
        taskDtos.clear();
        taskDtos = datas.PageData;
        taskList.setAdapter(taskAdapter);
        taskAdapter.setData(taskDtos);
        taskAdapter.notifyDataSetChanged();
        taskAdapter.setOnItemClickListener(taskItemListener);
    }

    /**
     * helpWater is stored before the kangguo config request, because setTipsText formats it into
     * the tips text.
     */
    public void setHelpWater(String water) {
        this.helpWater = water;
        presenter.loadKangGuoConfig();
    }

    /**
     * The first placeholder takes helpWater and the second takes num; if setHelpWater has not run
     * yet, the first slot prints "null".
     */
    public void setTipsText(String num) {
        String format = String.format("每人助力获得%s滴水，满五人获得%s康果", helpWater, num);
        tvTips.setText(format);
    }

    /**
     * flag must be non-null because equals is called on it; only "1" shows the entry icon.
     */
    public void setAssistanceFlag(String flag) {
        assistanceFlag = flag;
        ivAssistance.setVisibility(flag.equals("1") ? View.VISIBLE : View.GONE);
    }

    /**
     * Resets all five bubbles before showing the new data, so slots from an earlier list do not
     * stay visible.
     */
    public void updateAssistance(List<PersonAssistanceDTO> personAssistanceList) {
        llball1.clearAnimation();
        llball2.clearAnimation();
        llball3.clearAnimation();
        llball4.clearAnimation();
        llball5.clearAnimation();
        llball1.setVisibility(View.GONE);
        llball2.setVisibility(View.GONE);
        llball3.setVisibility(View.GONE);
        llball4.setVisibility(View.GONE);
        llball5.setVisibility(View.GONE);

        // Copied so the padding added below changes neither the caller's list nor its size.
        List<PersonAssistanceDTO> personAssistanceDTOList = new ArrayList<>(personAssistanceList);
        assistanceList = personAssistanceDTOList;

        // One Animation object is shared by every visible bubble, so they all move in step. This
        // differs from the staggered start in startBallAnimation.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_up_down);
        for (int i = 0; i < personAssistanceDTOList.size(); i++) {
            PersonAssistanceDTO person = personAssistanceDTOList.get(i);
            // A bubble appears only for an entry with Status 0 and a non-zero id; entries past
            // index 4 get no bubble but stay in the list.
            if (person != null && person.Status == 0 && person.PersonAssistanceID != 0L) {
                if (i == 0) {
                    llball1.setVisibility(View.VISIBLE);
                    tvCount1.setText(FormatUtils.formatCount(person.Count));
                    if (person.Type == 1) {
                        tvText1.setText("水滴");
                    } else {
                        tvText1.setText("康果");
                    }
                    llball1.startAnimation(animation);
                } else if (i == 1) {
                    llball2.setVisibility(View.VISIBLE);
                    tvCount2.setText(FormatUtils.formatCount(person.Count));
                    if (person.Type == 1) {
                        tvText2.setText("水滴");
                    } else {
                        tvText2.setText("康果");
                    }
                    llball2.startAnimation(animation);

                } else if (i == 2) {
                    llball3.setVisibility(View.VISIBLE);
                    tvCount3.setText(FormatUtils.formatCount(person.Count));
                    if (person.Type == 1) {
                        tvText3.setText("水滴");
                    } else {
                        tvText3.setText("康果");
                    }
                    llball3.startAnimation(animation);

                } else if (i == 3) {
                    llball4.setVisibility(View.VISIBLE);
                    tvCount4.setText(FormatUtils.formatCount(personAssistanceDTOList.get(i).Count));
                    if (person.Type == 1) {
                        tvText4.setText("水滴");
                    } else {
                        tvText4.setText("康果");
                    }
                    llball4.startAnimation(animation);
                } else if (i == 4) {
                    llball5.setVisibility(View.VISIBLE);
                    tvCount5.setText(FormatUtils.formatCount(personAssistanceDTOList.get(i).Count));
                    if (person.Type == 1) {
                        tvText5.setText("水滴");
                    } else {
                        tvText5.setText("康果");
                    }
                    llball5.startAnimation(animation);
                }
            }
        }

        // 不足五人时用空位补齐
        if (personAssistanceDTOList.size() < 5) {
            // Example: three entries get two placeholders made with the no-argument constructor,
            // filling the five-column grid; five or more entries get none.
            int count = 5 - personAssistanceList.size();
            for (int i = 0; i < count; i++) {
                PersonAssistanceDTO dto = new PersonAssistanceDTO();
                personAssistanceDTOList.add(dto);
            }
        }
        // Five columns, one per slot, matching the five bubbles above.
        rvPeople.setLayoutManager(new GridLayoutManager(this, 5));
        rvPeople.setAdapter(new AssistanceAdapter(this, personAssistanceDTOList));
    }

    /*
     *根据等级更新树形态
     */
    private void updateTreeImage(short grade) {
        // Picks the highest image whose threshold the grade reaches: 25 gives tree20, 7 gives
        // tree7, and 0 or a negative grade gives tree1.
        if (grade >= 20) {
            ivTree.setImageResource(R.mipmap.my_tree_pic_tree20);
        } else if (grade >= 19) {
            ivTree.setImageResource(R.mipmap.my_tree_pic_tree19);
        } else if (grade >= 18) {
            ivTree.setImageResource(R.mipmap.my_tree_pic_tree18);
        } else if (grade >= 17) {
            ivTree.setImageResource(R.mipmap.my_tree_pic_tree17);
        } else if (grade >= 16) {
            ivTree.setImageResource(R.mipmap.my_tree_pic_tree16);
        } else if (grade >= 15) {
            ivTree.setImageResource(R.mipmap.my_tree_pic_tree15);
        } else if (grade >= 14) {
            ivTree.setImageResource(R.mipmap.my_tree_pic_tree14);
        } else if (grade >= 13) {
            ivTree.setImageResource(R.mipmap.my_tree_pic_tree13);
        } else if (grade >= 12) {
            ivTree.setImageResource(R.mipmap.my_tree_pic_tree12);
        } else if (grade >= 11) {
            ivTree.setImageResource(R.mipmap.my_tree_pic_tree11);
        } else if (grade >= 10) {
            ivTree.setImageResource(R.mipmap.my_tree_pic_tree10);
        } else if (grade >= 9) {
            ivTree.setImageResource(R.mipmap.my_tree_pic_tree9);
        } else if (grade >= 8) {
            ivTree.setImageResource(R.mipmap.my_tree_pic_tree8);
        } else if (grade >= 7) {
            ivTree.setImageResource(R.mipmap.my_tree_pic_tree7);
        } else if (grade >= 6) {
            ivTree.setImageResource(R.mipmap.my_tree_pic_tree6);
        } else if (grade >= 5) {
            ivTree.setImageResource(R.mipmap.my_tree_pic_tree5);
        } else if (grade >= 4) {
            ivTree.setImageResource(R.mipmap.my_tree_pic_tree4);
        } else if (grade >= 3) {
            ivTree.setImageResource(R.mipmap.my_tree_pic_tree3);
        } else if (grade >= 2) {
            ivTree.setImageResource(R.mipmap.my_tree_pic_tree2);
        } else {
            ivTree.setImageResource(R.mipmap.my_tree_pic_tree1);
        }
    }

    /**
     * Handles the result of tree creation or a score reload. On failure only the message is shown
     * and the fields stay as they were.
     */
    public void updatePersonScore(JResultBean<MobilePersonScoreDto> scoreBean) {
        if (scoreBean.Result) {
            // Success means the tree exists, so the new-user panel is closed.
            rlShow.setVisibility(View.GONE);
            level = scoreBean.Data.Grade > 0 ? scoreBean.Data.Grade : 1;
            fertilizeCount = scoreBean.Data.HuaFeiCount>0?scoreBean.Data.HuaFeiCount:0;
            if(scoreBean.Data.NewTreeCount > 0){
                tvGrade.setText("LV" + String.valueOf(level) + "-" +(scoreBean.Data.NewTreeCount+1));
            }else {
                tvGrade.setText("LV " + String.valueOf(level));
            }
            tvGetScore.setText(String.valueOf(scoreBean.Data.ScoreCount));
            tvGetHuafei.setText(String.valueOf(fertilizeCount));
            pbScore.setMax(scoreBean.Data.TotalGradeMaxScore);
            pbScore.setProgress(scoreBean.Data.TotalGradeScore);
            tvScoreMsg.setText("再领" + (scoreBean.Data.TotalGradeMaxScore - scoreBean.Data.TotalGradeScore) + "滴水升级");
            pbHuafei.setMax(scoreBean.Data.HuaFeiMaxCount);
            pbHuafei.setProgress(scoreBean.Data.HuaFeiUsedCount);
            tvHuafeiMsg.setText("再施肥" + (scoreBean.Data.HuaFeiMaxCount - scoreBean.Data.HuaFeiUsedCount) + "袋结果实");
            updateTreeImage(scoreBean.Data.Grade);
            if (scoreBean.Data.FruitDto != null) {
                fruit = scoreBean.Data.FruitDto;
                ivFruitBag.setVisibility(View.VISIBLE);
                updateFruitImage(scoreBean.Data.FruitDto.FruitType);
            }
        } else {
            showMessage(scoreBean.Message);
        }
    }

    /**
     * Applies the result of claiming a task's water; level changes only when the claim caused an
     * upgrade.
     */
    public void updateScore(MobilePersonScoreDto scoreDto) {
        // The Msg check is case-insensitive, so "OK" also counts as success; Msg must be non-null.
        if (scoreDto.Msg.equalsIgnoreCase("ok")) {
            tvGetScore.setText(String.valueOf(scoreDto.ScoreCount));
            pbScore.setProgress(scoreDto.TotalGradeScore);
            pbScore.setMax(scoreDto.TotalGradeMaxScore);
            tvScoreMsg.setText("再领" + (scoreDto.TotalGradeMaxScore - scoreDto.TotalGradeScore) + "滴水升级");
            if (scoreDto.IsNew == 1) {
                rlShow.setVisibility(View.VISIBLE);
                tvBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.createTree();
                    }
                });
            }
            if (scoreDto.NewTreeCount > 0) {
                tvTreeCount.setText("第" +  String.valueOf(scoreDto.NewTreeCount+1) + "颗树");
                if(scoreDto.NewTreeCount >= 4){
                    ivTree1.setVisibility(View.VISIBLE);
                    ivTree2.setVisibility(View.VISIBLE);
                    ivTree3.setVisibility(View.VISIBLE);
                    ivTree4.setVisibility(View.VISIBLE);
                }else if(scoreDto.NewTreeCount >= 3){
                    ivTree1.setVisibility(View.VISIBLE);
                    ivTree2.setVisibility(View.VISIBLE);
                    ivTree3.setVisibility(View.VISIBLE);
                }else if(scoreDto.NewTreeCount >= 2){
                    ivTree1.setVisibility(View.VISIBLE);
                    ivTree2.setVisibility(View.VISIBLE);
                }else if(scoreDto.NewTreeCount >= 1){
                    ivTree1.setVisibility(View.VISIBLE);
                }
            }
            // On an upgrade the task list is hidden and the upgrade tip is shown with the new
            // grade, its message and the new tree image.
            if (scoreDto.IsUpgrade == 1) {
                level = scoreDto.Grade > 0 ? scoreDto.Grade : 1;
                rlTaskList.setVisibility(View.GONE);
                rlUpgradeTip.setVisibility(View.VISIBLE);
                tvLevel.setText(String.valueOf(scoreDto.Grade));
                tvGradeMsg.setText(scoreDto.GradeMsg);

                if(scoreDto.NewTreeCount > 0){
                    tvGrade.setText("LV" + String.valueOf(scoreDto.Grade) + "-" + (scoreDto.NewTreeCount + 1));

                }else {
                    tvGrade.setText("LV " + String.valueOf(scoreDto.Grade));
                }
                updateTreeImage(scoreDto.Grade);
            } else {
                rlUpgradeTip.setVisibility(View.GONE);
                showMessage(getResources().getString(R.string.get_score_success));
                // Without an upgrade the task list is reloaded with true as its last argument, so
                // it reflects the claimed task.
                presenter.loadTaskList(1, 20, AppPreferences.getPersonId(), true);
            }

        } else {
            showError(scoreDto.Msg);

        }

    }

    /**
     * Handles a fertilizing result: it updates the fertilizer count and progress, and shows the
     * fruit bag when fruit was produced.
     */
    public void updateFruit(JResultBean<FruitBean> fruitBean) {
        // A null result, or a success with no data, is dropped without any message.
        if (fruitBean == null || (fruitBean.Result && fruitBean.Data == null)) {
            return;
        }
        if (fruitBean.Result) {
            // Here the remaining fertilizer comes from TotalHuaFeiScore, clamped to zero or more.
            // Only the progress value is updated; the max set by the score methods stays.
            fertilizeCount = fruitBean.Data.TotalHuaFeiScore > 0 ? fruitBean.Data.TotalHuaFeiScore : 0;
            tvGetHuafei.setText(String.valueOf(fertilizeCount));
            pbHuafei.setProgress(fruitBean.Data.HuaFeiUseCount);
            tvHuafeiMsg.setText("再施肥" + (fruitBean.Data.HuaFeiMaxCount - fruitBean.Data.HuaFeiUseCount) + "次结果实");
            String count = fruitBean.Extend1;//"1"：结出果实，显示果实袋
            if ("1".equals(count) && fruitBean.Data != null) {
                fruit = fruitBean.Data;
                ivFruitBag.setVisibility(View.VISIBLE);
                updateFruitImage(fruit.FruitType);
            }
        } else {
            showToast(fruitBean.Message);
        }
    }

    /**
     * Closes both the bag and the open fruit panel after a successful pick.
     */
    public void onFruitCollected() {
        showToast("成功收获果实");
        ivFruitBag.setVisibility(View.GONE);
        rlFruit.setVisibility(View.GONE);
    }

    /**
     * Reads the fruit field for the name, so callers assign fruit first. Types 10, 20, 30 and 40
     * each have an image.
     */
    private void updateFruitImage(short fruitType) {
        switch (fruitType) {
            case 10:
                ivFruit.setImageResource(R.mipmap.tree_premium_xj);
                tvFruitMsg.setText(fruit.FruitName);
                break;
            case 20:
                ivFruit.setImageResource(R.mipmap.tree_premium_dhq);
                tvFruitMsg.setText(fruit.FruitName);
                break;
            case 30:
                ivFruit.setImageResource(R.mipmap.tree_premium_yhq);
                tvFruitMsg.setText(fruit.FruitName);
                break;
            case 40:
                ivFruit.setImageResource(R.mipmap.tree_premium_kg);
                tvFruitMsg.setText(fruit.FruitName);
                break;
            // Any other type hides the bag and panel and clears the name, so an unknown fruit
            // cannot be picked from the screen.
            default:
                ivFruitBag.setVisibility(View.GONE);
                rlFruit.setVisibility(View.GONE);
                tvFruitMsg.setText("");
        }
    }

    /**
     * Back with the fruit panel open folds it back into the bag instead of leaving; in both cases
     * the key is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (rlFruit.getVisibility() == View.VISIBLE) {
                ivFruitBag.setVisibility(View.VISIBLE);
                rlFruit.setVisibility(View.GONE);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles the invite panels and the reward bubbles; each bubble's layout and its image button
     * share one branch.
     */
    @OnClick({R.id.aht_iv_assistance, R.id.btn_gowx, R.id.btn_please, R.id.ib_close2,
            R.id.ap_ll_ball1, R.id.ap_ll_ball2, R.id.ap_ll_ball3, R.id.ap_ll_ball4, R.id.ap_ll_ball5,
            R.id.ib_bubble1, R.id.ib_bubble2, R.id.ib_bubble3, R.id.ib_bubble4, R.id.ib_bubble5, R.id.ib_close})
    protected void assistanceClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.aht_iv_assistance:
                rlFriendWindow.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_gowx:
                rlKey.setVisibility(View.GONE);
                try {
                    // Opens the launcher activity of the package named in cmp; if it is not
                    // installed, startActivity throws ActivityNotFoundException and a hint is
                    // shown.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    startActivity(intent);
                } catch (ActivityNotFoundException e1) {
                    showHint("检查到您手机没有安装微信，请安装后使用该功能");
                }
                break;
            // The share command is built and copied before the key window opens, so tvKouling
            // already holds it.
            case R.id.btn_please:
                rlFriendWindow.setVisibility(View.GONE);
                copyShareCode();
                rlKey.setVisibility(View.VISIBLE);
                break;
            case R.id.ib_close2:
                rlFriendWindow.setVisibility(View.GONE);
                break;
            case R.id.ap_ll_ball1:
            case R.id.ib_bubble1: {
                // Slot N reads assistanceList index N-1. Placeholders and entries with a zero id
                // send no request.
                PersonAssistanceDTO dto0 = assistanceList.get(0);
                if (dto0 != null && dto0.PersonAssistanceID != 0L) {
                    presenter.pickAssistance(dto0.PersonAssistanceID);
                }
            }
            break;
            case R.id.ap_ll_ball2:
            case R.id.ib_bubble2: {
                PersonAssistanceDTO dto1 = assistanceList.get(1);
                if (dto1 != null && dto1.PersonAssistanceID != 0L) {
                    presenter.pickAssistance(dto1.PersonAssistanceID);
                }
            }
            break;
            case R.id.ap_ll_ball3:
            case R.id.ib_bubble3: {
                PersonAssistanceDTO dto2 = assistanceList.get(2);
                if (dto2 != null && dto2.PersonAssistanceID != 0L) {
                    presenter.pickAssistance(dto2.PersonAssistanceID);
                }
            }
            break;
            case R.id.ap_ll_ball4:
            case R.id.ib_bubble4: {
                PersonAssistanceDTO dto3 = assistanceList.get(3);
                if (dto3 != null && dto3.PersonAssistanceID != 0L) {
                    presenter.pickAssistance(dto3.PersonAssistanceID);
                }
            }
            break;
            case R.id.ap_ll_ball5:
            case R.id.ib_bubble5: {
                PersonAssistanceDTO dto4 = assistanceList.get(4);
                if (dto4 != null && dto4.PersonAssistanceID != 0L) {
                    presenter.pickAssistance(dto4.PersonAssistanceID);
                }
            }
            break;
            case R.id.ib_close:
                rlKey.setVisibility(View.GONE);
                break;


        }
    }

    /**
     * Builds the share command from the person id, a display name and a head URL, copies it to the
     * clipboard and shows it in tvKouling.
     */
    private void copyShareCode() {
        String name;
        if (AppPreferences.getNickName().equals("")) {
            name = AppPreferences.getCurrentMobile();
        } else {
            name = AppPreferences.getNickName();
        }
        String head;
        if (AppPreferences.getKTHeadUrl().equals("")) {
            head = "noheadurl";
        } else {
            head = AppPreferences.getKTHeadUrl();
        }
        String content = "复制此段口令/>%s</,打开示例App给%s助力得康果";
        // Example: an empty nickname and an empty head URL give "<personId>;<mobile>;noheadurl"
        // before PasswordUtils.encrypt is applied.
        StringBuffer contentbf = new StringBuffer(String.valueOf(AppPreferences.getPersonId()));
        contentbf.append(";").append(name).append(";").append(head);
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The encoded payload fills the first %s and the plain display name fills the second.
        String finalStr = String.format(content, PasswordUtils.encrypt(contentbf.toString()), name);
        ClipData clipData = ClipData.newPlainText("Label", finalStr);
        clipboard.setPrimaryClip(clipData);
        tvKouling.setText(finalStr);
    }

    /*
     *小球动画
     */
    private void startBallAnimation() {
        // Runs a chain of posts: ball2 starts after 300 ms, ball3 after 600, ball4 after 900 and
        // ball5 after 1200. Ball1 is not animated here, and each ball gets its own Animation.
        llball1.postDelayed(() -> {
            Animation b2 = AnimationUtils.loadAnimation(CloudHealthTreeActivity.this, R.anim.anim_up_down);
            llball2.startAnimation(b2);
            llball2.postDelayed(() -> {
                Animation b3 = AnimationUtils.loadAnimation(CloudHealthTreeActivity.this, R.anim.anim_up_down);
                llball3.startAnimation(b3);
                llball3.postDelayed(() -> {
                    Animation b4 = AnimationUtils.loadAnimation(CloudHealthTreeActivity.this, R.anim.anim_up_down);
                    llball4.startAnimation(b4);
                    llball4.postDelayed(() -> {
                        Animation b5 = AnimationUtils.loadAnimation(CloudHealthTreeActivity.this, R.anim.anim_up_down);
                        llball5.startAnimation(b5);
                    }, 300);
                }, 300);
            }, 300);
        }, 300);
    }

    /**
     * Forwards adapter positions to onTaskClick, which reads taskDtos.
     */
    private TaskListAdapter.OnItemClickListener taskItemListener = new TaskListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            onTaskClick(position);
        }
    };

    /**
     * Status 0 opens the screen that does the task; status 41 claims the task's water through
     * updateScoreDetail; any other status does nothing.
     */
    private void onTaskClick(int pos) {
        CloudTaskDto taskDto = taskDtos.get(pos);
        // The task panel is closed before navigating, so it is not still open when the user
        // returns.
        if (taskDto.TaskStatus == 0) {
            rlTaskList.setVisibility(View.GONE);

            if (taskDto.TaskType == 110) {
                CloudNewsActivity.start(this);
            } else if (taskDto.TaskType == 30) {
                CloudClassroomActivity.start(this);
            } else if (taskDto.TaskType == 120) {
                CloudShareActivity.start(this);
            } else if (taskDto.TaskType == 50) {
                KangguoListActivity.start(this);
            } else if (taskDto.TaskType == 10) {
                // With an unknown sign mode this only requests it, so the user has to tap the task
                // again after setSignMode runs.
                if (signMode == 1) {
                    CustomerSignNewActivity.start(this);
                } else if (signMode == 2) {
                    CustomerSignTigerActivity.start(this);
                } else {
                    presenter.loadNewSignType();
                }
            } else if (taskDto.TaskType == 40) {
                CloudClassroomActivity.start(this);
            } else if (taskDto.TaskType == 90) {
                LuckyDrawActivity.start(this);
            } else if (taskDto.TaskType == 20) {
                startActivity(new Intent(CloudHealthTreeActivity.this, ShareAppActivity.class));
            } else if (taskDto.TaskType == 200) {
                KangguoListActivity.start(this);
            } else if (taskDto.TaskType == 70) {
                AuctionActivity.start(this);
            } else if (taskDto.TaskType == 60) {
                SecKillActivity.start(this);
            } else if (taskDto.TaskType == 80){
                KnowledgeTypeListActivity.start(this);
            } else if (taskDto.TaskType == 100){
                QuestionnaireActivity.start(this);
            } else if (taskDto.TaskType == 130) {
                // The skin task records itself with the presenter first, then starts the SDK only
                // when ClickUtils.canClick() returns true, with a loading dialog shown.
                presenter.addCloudSkin();
                if (ClickUtils.canClick()) {
                    showLoading(getString(R.string.loading));
                    InitProxy proxy = new InitProxy();
                    String verifyMobile = AppPreferences.getCurrentMobile();
                    // The callback hides the loading dialog on both paths; a usable launcher also
                    // logs an analytics event with the mobile number and starts with request code
                    // 100.
                    proxy.start(verifyMobile, new InitProxy.InitCallback() {
                        @Override
                        public void finish(InitResult result) {
                            MYSkin.Launcher launcher = MYSkin.Launcher.create(result);
                            if (launcher != null) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("mobile", verifyMobile);
                                MobclickAgent.onEventObject(CloudHealthTreeActivity.this, "cloudhealth-1", map);

                                hideLoading();
                                launcher.start(CloudHealthTreeActivity.this, 100);
                            } else {
                                hideLoading();
                            }
                        }
                    });
                }
            }
        } else if (taskDto.TaskStatus == 41) {
            presenter.updateScoreDetail(taskDto.TaskType);
        }
    }

    /**
     * The gradient runs vertically from y 0 to the text size, with TileMode.CLAMP filling beyond
     * it. The locations 0 to 1 place startColor at the top and endColor at the bottom.
     */
    public void applyTextGradient(TextView tv, final int startColor, final int endColor, float startLocation, float stopLocation) {
        Shader mShader = new LinearGradient(0, 0, 0, tv.getPaint().getTextSize(),
                new int[]{startColor, endColor},
                new float[]{startLocation, stopLocation}, Shader.TileMode.CLAMP);
        tv.getPaint().setShader(mShader);
    }
}
