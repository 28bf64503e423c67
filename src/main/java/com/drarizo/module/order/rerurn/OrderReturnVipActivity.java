/*
 * Collects a VIP return application through a chain of presenter calls. initView asks the
 * presenter for the current return, and showReturnStatus either jumps to the detail screen or asks
 * for the VIP list. addCustomers fills the grid and requests upgradable products, then
 * showProducts lists them with a total priced by the customer count. The member enters a reason
 * and a memo, and confirms through a panel before submitReturn hands OrderReturnParams to
 * VipReturnPresenter. repeatStatus, read from the launch extras, decides whether an existing
 * return forces the redirect.
 */
package com.drarizo.module.order.rerurn;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.Customer;
import com.drarizo.bean.OrderReturnDto;
import com.drarizo.bean.PageMallOrderDetailDto;
import com.drarizo.bean.Product;
import com.drarizo.bean.ProductImage;
import com.drarizo.common.adapter.CustomerAdapter;
import com.drarizo.common.adapter.OrderDetailAdapter;
import com.drarizo.common.widget.MyGridView;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.services.requestparams.OrderReturnParams;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.MoneyUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderReturnVipActivity extends BaseActivity {
    //<editor-fold desc="成员变量" defaultstate="collapsed">
    public static final String EXTRA_ORDER_ID = "order_id";
    /**
     * Carried as a string, not a short: both start and OrderReturnVipDetailActivity.startReapply
     * put String.valueOf, and initData parses it back.
     */
    public static final String EXTRA_REPEAT_STATUS = "repeat_status";

    @BindView(R.id.arr_ll_vip_list)
    LinearLayout mLinearVipList;

    @BindView(R.id.arr_lv_product)
    RecyclerView mRvProductList;

    @BindView(R.id.arr_et_money)
    EditText mEtMoney;

    @BindView(R.id.arr_et_memo)
    EditText mEtMemo;

    @BindView(R.id.arr_et_reason)
    EditText mEtReason;

    @BindView(R.id.arr_vip_list)
    MyGridView mGradeViewVipList;

    @BindView(R.id.arr_btn_confirm)
    Button mButtonPost;

    @BindView(R.id.aor_rl_confirm_panel)
    RelativeLayout mRlConfirmPanel;

    @BindView(R.id.arr_iv_confirm_panel_close)
    ImageView mIvConfirmPanelClose;

    @BindView(R.id.arr_tv_confirm_panel_confirm)
    TextView mTvConfirmPanelConfirm;

    VipReturnPresenter presenter;

    OrderDetailAdapter productAdapter;
    CustomerAdapter vipAdapter;

    private long orderId = 0;
    /**
     * Stays 0 unless the extra is present. A value of 1, sent by the detail screen's reapply,
     * stops showReturnStatus from redirecting to the detail screen again.
     */
    private short repeatStatus = 0;

    List<Customer> customers = new ArrayList<>();
    /**
     * Size of the latest addCustomers batch; showProducts uses it as the quantity of every
     * product.
     */
    int customerCount = 0;
    double totalMoney = 0;
    //</editor-fold>

    public static void start(Context context, short repeatStatus) {
        Intent intent = new Intent(context, OrderReturnVipActivity.class);
        // initData reads this extra as a string
        intent.putExtra(EXTRA_REPEAT_STATUS, String.valueOf(repeatStatus));
        context.startActivity(intent);
    }

    /**
     * Only the reason is required, and an empty memo is sent as an empty string. The entity id and
     * the maker come from AppPreferences, not from the screen.
     */
    private void submitReturn() {
        String reason = mEtReason.getText().toString();
        String memo = mEtMemo.getText().toString();
        if ("".equals(reason)) {
            showInfoToast(getResources().getString(R.string.please_fill_in_reason));
            return;
        }

        OrderReturnParams params = new OrderReturnParams();
        params.EntityID = AppPreferences.getPersonId();
        params.ReturnType = 10;
        params.ApplyMemo = reason;
        params.ReturnMemo = memo;
        params.MakeMan = AppPreferences.getCurrentMobile();
        presenter.submitVipReturn(params);
    }

    @Override
    public void initView() {
        presenter = new VipReturnPresenter(this,daoSession,org.greenrobot.eventbus.EventBus.getDefault());
        presenter.loadVipReturn();
    }

    @OnClick({R.id.arr_btn_confirm, R.id.arr_iv_confirm_panel_close, R.id.arr_tv_confirm_panel_confirm})
    protected void setOnclick(View view) {
        switch (view.getId()) {
            // This button only opens the panel. Nothing is submitted until the panel's own confirm
            // is tapped, which hides the panel before calling submitReturn.
            case R.id.arr_btn_confirm:
                mRlConfirmPanel.setVisibility(View.VISIBLE);
                break;

            case R.id.arr_iv_confirm_panel_close:
                mRlConfirmPanel.setVisibility(View.GONE);
                break;

            case R.id.arr_tv_confirm_panel_confirm:
                mRlConfirmPanel.setVisibility(View.GONE);
                submitReturn();
                break;
        }
    }

    @Override
    protected void initData() {
        setHeadTitle(getResources().getString(R.string.title_order_return_vip));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing or blank extra keeps repeatStatus at 0, and trim tolerates surrounding
            // spaces.
            String status = bundle.getString(EXTRA_REPEAT_STATUS, "").trim();
            if (!status.equals("")) {
                repeatStatus = Short.parseShort(status);
            }
        }

        // The panel starts hidden so that it appears only after arr_btn_confirm. vipAdapter is
        // created here, so addCustomers must run after initData to find it set.
        mRlConfirmPanel.setVisibility(View.GONE);
        mLinearVipList.setVisibility(View.VISIBLE);
        vipAdapter = new CustomerAdapter(this, customers);
        mGradeViewVipList.setAdapter(vipAdapter);
        mGradeViewVipList.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showReturnStatus(OrderReturnDto dto) {
        // Redirects only when ReturnStatus is 2 and this is not a reapply. The detail screen
        // receives orderId as a string and this screen closes. Every other case continues the load
        // chain with loadVipList.
        if (dto.ReturnStatus == 2 && repeatStatus == 0) {
            Intent intent = new Intent(this, OrderReturnVipDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(OrderReturnVipDetailActivity.EXTRA_ORDER_ID, String.valueOf(orderId));
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } else {
            presenter.loadVipList();
        }
    }

    public void addCustomers(Customer[] dto) {
        if (dto != null) {
            // Appends to any customers already shown, while customerCount takes this batch's
            // length rather than the list size. For example, a batch of 3 followed by a batch of 2
            // leaves 5 rows but a count of 2. A null array ends the chain and no products are
            // requested.
            customers.addAll(Arrays.asList(dto));
            vipAdapter.notifyDataSetChanged();
            customerCount = dto.length;
            presenter.loadUpgradableProducts();
        }
    }

    public void showProducts(Product[] dto) {
        if (dto != null && dto.length > 0) {
            List<PageMallOrderDetailDto> list = new ArrayList<>();
            double money = 0;
            for (Product product : dto) {
                PageMallOrderDetailDto mallOrderDetailDto = new PageMallOrderDetailDto();
                List<ProductImage> images = product.ProductImageList;
                String url = "";
                // If several images are marked default, the last one wins; if none is, ImageUrl
                // stays empty.
                for (ProductImage image : images) {
                    if (image.IsDefault == 1) {
                        url = image.ImageUrl;
                    }
                }
                mallOrderDetailDto.ImageUrl = url;
                mallOrderDetailDto.ProductID = String.valueOf(product.ProductID);
                mallOrderDetailDto.ProductNO = product.ProductNO;
                mallOrderDetailDto.ProductName = product.ProductName;
                mallOrderDetailDto.Price = product.MemberPrice;
                mallOrderDetailDto.PV = product.PV;
                mallOrderDetailDto.QTY = customerCount;
                list.add(mallOrderDetailDto);
                // Each product adds customerCount times its member price. With 3 customers and
                // prices 99.5 and 50, money is 298.5 + 150 = 448.5, which is shown formatted and
                // kept in totalMoney.
                money += (customerCount * product.MemberPrice);
            }
            // Each call replaces the layout manager and adapter. A null or empty array leaves the
            // list and the amount untouched.
            LinearLayoutManager manager = new LinearLayoutManager(this);
            productAdapter = new OrderDetailAdapter(this, list);
            mRvProductList.setLayoutManager(manager);
            mRvProductList.setAdapter(productAdapter);
            mEtMoney.setText(MoneyUtils.formatMoney(money));
            totalMoney = money;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_return_vip_cancel;
    }
}
