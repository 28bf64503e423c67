/*
 * Shows the user's questionnaires in an expandable list with pull-to-refresh, switching between
 * all questionnaires and only finished ones. Each onResume resets to the full view and asks the
 * presenter to load. The presenter's callback hands an array back to showAll or showFinished, and
 * both end in showList, which rebuilds the adapter and reattaches the refresh listeners. The
 * showingAll flag is the shared state: the header filter button flips it, and the refresh and
 * load-more listeners read it to choose which presenter load to repeat.
 */
package com.drarizo.module.home.questionnaire;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.QuestionnaireDto;
import com.drarizo.common.adapter.QuestionnaireAdapter;
import com.drarizo.common.widget.MyExpandableListView;
import com.drarizo.module.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionnaireActivity extends BaseActivity {
    @BindView(R.id.aq_srl_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.aq_melv_questionnaireList)
    MyExpandableListView melvQuestionnaireList;
    public QuestionnairePresenter presenter;
    QuestionnaireAdapter adapter;
    List<Short> groupKeys;
    Map<Short, List<QuestionnaireDto>> groupedQuestionnaires;
    private List<QuestionnaireDto> questionnaires;
    /**
     * Starts true; while it stays true, load-more ends at once in the no-more-data state without
     * calling the presenter.
     */
    boolean noMoreData = true;
    /**
     * True when the full list is shown and the header offers the answered filter; false when only
     * finished questionnaires are shown.
     */
    boolean showingAll = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_questionnaire;
    }

    @Override
    public void initView() {
        presenter = new QuestionnairePresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initData() {
        // Without a login the screen closes before the title is set.
        if (!checkLoginOrPrompt()) {
            finish();
            return;
        }
        setHeadTitle(getResources().getString(R.string.title_Questionnaire));
    }

    @Override
    protected void onResume() {
        super.onResume();
        setHeadSettingAction(getResources().getString(R.string.questionnaire_answered), filterListener);
        // Reloads every time the screen returns to the foreground. It calls loadAll whatever the
        // filter is, so a finished-only view reverts to the full list on resume and the filter
        // flag is reset to match the header.
        showingAll = true;
        presenter.loadAll();
    }

    @OnClick({  })
    protected void setOnclick(View view){
        switch (view.getId()) {

        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, QuestionnaireActivity.class);
        context.startActivity(intent);
    }

    /**
     * A null array leaves the previous list on screen; Arrays.asList wraps the array without
     * copying it, so the adapter sees the same elements.
     */
    public void showAll(QuestionnaireDto[] questionnaireDtos){
        if (questionnaireDtos != null) {
            List<QuestionnaireDto> questionnaireList = Arrays.asList(questionnaireDtos);
            showList(questionnaireList);
        }
    }

    /**
     * Filters on the client: only entries with IsFinish exactly 1 are kept, so values 1, 0, 1 give
     * a two-item list. A null array leaves the current list untouched.
     */
    public void showFinished(QuestionnaireDto[] questionnaireDtos){
        if (questionnaireDtos != null) {
            List<QuestionnaireDto> questionnaireList = Arrays.asList(questionnaireDtos);
            List<QuestionnaireDto> finishedQuestionnaireList = new ArrayList<>();
            for (QuestionnaireDto questionnaireDto : questionnaireList) {
                if (questionnaireDto.IsFinish == 1)
                    finishedQuestionnaireList.add(questionnaireDto);
            }
            showList(finishedQuestionnaireList);
        }
    }



    /**
     * Everything goes into one group keyed 1, so the expandable list shows a single section, which
     * the loop then expands. A new adapter, header, footer and set of listeners are installed on
     * every call, replacing the previous ones.
     */
    public void showList(List<QuestionnaireDto> questionnaireList) {
        groupedQuestionnaires = new HashMap<>();
        groupKeys = new ArrayList<>();
        final short GROUP_KEY_1 = 1;
        groupKeys.add(GROUP_KEY_1);
        groupedQuestionnaires.put(GROUP_KEY_1, questionnaireList);

        adapter = new QuestionnaireAdapter(this, groupKeys,
                groupedQuestionnaires);
        melvQuestionnaireList.setAdapter(adapter);
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            melvQuestionnaireList.expandGroup(i);
        }
        // 初始化刷新组件
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this)).setHeaderHeight(50.0F);
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this)).setFooterHeight(50.0F);
        // 刷新或加载更多的监听
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Repeats the load for the current filter; finishRefresh runs right after the
                // request is issued, not when the response arrives.
                if (!showingAll)
                    presenter.loadFinished();
                else
                    presenter.loadAll();
                refreshlayout.finishRefresh();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                if (noMoreData)
                    refreshlayout.finishLoadMoreWithNoMoreData();
                else {
                    if (!showingAll)
                        presenter.loadFinished();
                    else
                        presenter.loadAll();
                    refreshlayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Each tap flips the filter and reloads. The header text names the mode the next tap will
     * switch to: from the full list, a tap sets the text to questionnaire_all and loads finished
     * ones.
     */
    private View.OnClickListener filterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!showingAll) {
                setHeadSettingText(getResources().getString(R.string.questionnaire_answered));
                showingAll = true;
                presenter.loadAll();
            } else {
                setHeadSettingText(getResources().getString(R.string.questionnaire_all));
                showingAll = false;
                presenter.loadFinished();
            }
        }
    };


}
