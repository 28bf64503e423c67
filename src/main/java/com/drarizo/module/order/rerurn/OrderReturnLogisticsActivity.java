package com.drarizo.module.order.rerurn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.LogisticsNumberDto;
import com.drarizo.bean.OrderReturnLogistics;
import com.drarizo.common.adapter.LogisticsNumberAdapter;
import com.drarizo.common.widget.MyListView;
import com.drarizo.event.RefreshDetailEvent;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.express.ExpressListActivity;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.AsyncExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for entering the return shipment details of one return, identified by returnId.
 * Submission goes through LogisticsPresenter, and the result comes back in onSubmitResult.
 */
public class OrderReturnLogisticsActivity extends BaseActivity {
    //<editor-fold desc="成员变量" defaultstate="collapsed">
    public static final String EXTRA_RETURN_ID = "returnid";
    //attrs

    @BindView(R.id.awli_list_number)
    MyListView mLvLogisticsNumber;
    @BindView(R.id.awli_tv_name)
    TextView mTvName;
    @BindView(R.id.awli_et_mobile)
    TextView mEtMobile;

    //fields
    private long returnId = 0;
    LogisticsNumberAdapter adapter;
    List<LogisticsNumberDto> logisticsNumbers = new ArrayList<>();

    LogisticsPresenter presenter;
    
    /**
     * These stay empty until onActivityResult fills them from the express list. While expressId is
     * empty, submission is blocked.
     */
    String expressId = "";
    String expressCode = "";
    String expressName = "";
    //</editor-fold>

    public static void start(Context context, long returnId) {
        Intent intent = new Intent(context, OrderReturnLogisticsActivity.class);
        // The id is stored as a long, so initView takes its Long branch.
        intent.putExtra(EXTRA_RETURN_ID, returnId);
        context.startActivity(intent);
    }

    /**
     * Checks the phone, the express choice and at least one filled list row, in that order. The first
     * failure shows a toast and returns before the presenter is called. Otherwise one
     * OrderReturnLogistics is built per filled row, all sharing the same return id, phone and express.
     */
    private void submitLogistics() {
        String mobile = mEtMobile.getText().toString();
        if ("".equals(mobile)) {
            showInfoToast(getResources().getString(R.string.please_fill_in_phone));
            return;
        }

        if ("".equals(expressId)) {
            showInfoToast(getResources().getString(R.string.please_fill_in_express));
            return;
        }

        List<OrderReturnLogistics> list = new ArrayList<>();
        for (LogisticsNumberDto dto : logisticsNumbers) {
            if (dto.LogisticsNumber == null || "".equals(dto.LogisticsNumber)) {
                continue;
            }

            OrderReturnLogistics logistics = new OrderReturnLogistics();
            logistics.OrderReturnID = returnId;
            logistics.Phone = mobile;
            // expressId is non-empty because of the check above. Any non-numeric text still makes
            // parseLong throw NumberFormatException.
            logistics.ExpressID = Long.parseLong(expressId);
            logistics.ExpressCode = expressCode;
            logistics.ExpressName = expressName;
            logistics.ExpressNO = dto.LogisticsNumber;
            logistics.CreateMan = AppPreferences.getCurrentMobile();
            list.add(logistics);
        }
        if (list.isEmpty()) {
            showInfoToast(getResources().getString(R.string.please_fill_in_express_no));
            return;
        }
        presenter.submitLogistics(list);
    }

    /**
     * Presenter callback. Only the exact string "ok" counts as success; any other message is shown
     * to the user unchanged.
     */
    public void onSubmitResult(String message) {
        if ("ok".equals(message)) {
            showInfoToast(getResources().getString(R.string.add_logistics_success));
            eventBus.post(new RefreshDetailEvent("refresh_detail"));
            // close the page a few seconds after the success message
            AsyncExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The 3000 ms wait keeps the success toast visible before the screen
                        // closes. An interrupt ends the wait early, and finish() still runs.
                        Thread.sleep(3000);
                    } catch (Exception ex) {
                    }
                    finish();
                }
            });
        } else {
            showInfoToast(message);
        }
    }

    @Override
    public void initView() {
        presenter = new LogisticsPresenter(this, daoSession, org.greenrobot.eventbus.EventBus.getDefault());

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // the id may arrive as a long (see start) or as a string
            Object returnIdExtra = bundle.get(EXTRA_RETURN_ID);
            if (returnIdExtra instanceof Long) {
                returnId = (Long) returnIdExtra;
            } else {
                // Any value that is not a Long must be a numeric string. A missing key reaches
                // parseLong(null), which throws NumberFormatException.
                returnId = Long.parseLong(bundle.getString(EXTRA_RETURN_ID));
            }
        }
    }

    @OnClick({R.id.awli_btn_confirm, R.id.awli_rl_logistics})
    protected void setOnclick(View view) {
        switch (view.getId()) {
            case R.id.awli_btn_confirm:
                submitLogistics();
                break;
            case R.id.awli_rl_logistics:
                Intent intent = new Intent(this, ExpressListActivity.class);
                // Request code 1 must match the check in onActivityResult.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void initData() {
        setHeadTitle(getResources().getString(R.string.title_order_return_logistics));

        // Seeds one row with an empty number so the list opens with one entry. submitLogistics
        // skips it while its number stays empty.
        adapter = new LogisticsNumberAdapter(this, logisticsNumbers);
        LogisticsNumberDto dto = new LogisticsNumberDto();
        dto.LogisticsNumber = "";
        logisticsNumbers.add(dto);
        mLvLogisticsNumber.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled. The extra keys must match what ExpressListActivity puts
        // in its result.
        if (requestCode == 1 && data != null) {
            Bundle bundle = data.getExtras();
            expressId = bundle.getString("expressid");
            expressCode = bundle.getString("expresscode");
            expressName = bundle.getString("expressname");
            mTvName.setText(expressName);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_write_logistics_info;
    }
}
