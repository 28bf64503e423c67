/*
 * Shows the knowledge types in a grid and a one-line summary of the user's answer record, both
 * requested from KnowledgeTypePresenter when the screen starts.
 */
package com.drarizo.module.knowledge;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.KnowledgeRecordsDto;
import com.drarizo.bean.KnowledgeTypeDto;
import com.drarizo.common.adapter.KnowledgeTypeAdapter;
import com.drarizo.common.widget.MyGridView;
import com.drarizo.module.base.BaseActivity;

import java.util.List;

public class KnowledgeTypeListActivity extends BaseActivity {
    @BindView(R.id.aktl_mgv_knowledgetype)
    MyGridView mgvKnowledgeType;
    @BindView(R.id.aktl_tv_records)
    TextView mRecords;
    KnowledgeTypePresenter presenter;

    KnowledgeTypeAdapter adapter;
    public static void start(Context context){
        context.startActivity(new Intent(context,KnowledgeTypeListActivity.class));
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_knowledge_type_list;
    }

    @Override
    public void initView() {
        presenter = new KnowledgeTypePresenter(this, daoSession,eventBus);
    }

    @Override
    protected void initData() {
        setHeadTitle(getResources().getString(R.string.knowledge));
        // Both loads start here; showTypes and showRecords then fill the grid and the summary line
        // with their results.
        presenter.loadTypeList();
        presenter.loadRecords();
    }
    /**
     * Each call builds a new adapter, replacing whatever the grid showed before.
     */
    public void showTypes(List<KnowledgeTypeDto> data){
        adapter = new KnowledgeTypeAdapter(this, data);
        mgvKnowledgeType.setAdapter(adapter);
    }
    /**
     * Code 1 shows the summary, e.g. AnswerCount 20 and ResultRate 85 give 共答题20道，正确率85%; any
     * other code hides the line entirely.
     */
    public void showRecords(AjaxResultDto<KnowledgeRecordsDto> data){
        if (data.Code == 1) {
            mRecords.setText("共答题"+String.valueOf(data.Data.AnswerCount)+"道，正确率"
                    + data.Data.ResultRate + "%");
        }else {
            mRecords.setVisibility(View.GONE);
        }
    }
}
