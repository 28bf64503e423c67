/*
 * Shows the outcome of a cash withdrawal. startWithResult passes the amount and bank name as
 * Intent extras, and initData reads them to fill the total and bank text views. The finish button
 * opens RedPackActivity. start opens the screen with no extras, so money keeps its 0.00 default
 * and the bank text is set from a null extra, which a TextView shows as empty.
 */
package com.drarizo.module.mine.redpack.cashwithdraw;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.mine.redpack.RedPackActivity;
import com.drarizo.utils.FormatUtils;

public class CashOutResultActivity extends BaseActivity {
    public static final String EXTRA_MONEY="money";
    public static final String EXTRA_BANK="bank";
    CashOutResultPresenter presenter;
    /**
     * The default shown when no non-zero amount arrives in the Intent.
     */
    double money=0.00;
    String bankName="";
    @Override
    public void initPresenter(){
        presenter = new CashOutResultPresenter(this, daoSession, eventBus);
    }
    @Override
    protected int getLayoutId(){
        return R.layout.activity_cash_out_results;
    }
    @BindView(R.id.acor_tv_total)
    TextView tvTotal;
    @BindView(R.id.acor_tv_bank)
    TextView tvbank;
    @BindView(R.id.acor_btn_finish)
    Button btnGoTo;

    public static void start(Context context){
        Intent intent = new Intent(context, CashOutResultActivity.class);
        context.startActivity(intent);
    }
    public static void startWithResult(Context context,double money,String bank){
        Intent intent = new Intent(context, CashOutResultActivity.class);
        intent.putExtra(EXTRA_MONEY, money);
        intent.putExtra(EXTRA_BANK, bank);
        context.startActivity(intent);
    }
    @Override
    protected void initData(){
        setTitleText("提现结果");
        // Only a non-zero extra replaces the default. For example, 12.5 gives money 12.5, while a
        // missing extra reads as 0 and leaves 0.00.
        if (getIntent().getDoubleExtra(EXTRA_MONEY, 0) != 0) {
            money = getIntent().getDoubleExtra(EXTRA_MONEY, 0);
        }
        bankName = getIntent().getStringExtra(EXTRA_BANK);
        tvTotal.setText(FormatUtils.formatMoney(money));
        tvbank.setText(bankName);

    }
    /**
     * Bound by ButterKnife to the finish button; any other id falls through to the empty default.
     */
    @OnClick({R.id.acor_btn_finish})
    protected void setOnclick(View v){
        switch (v.getId()){
            case R.id.acor_btn_finish:
                // This activity is not finished here before the next one starts.
                RedPackActivity.start(this);
                break;
            default:
                break;
        }
    }
}
