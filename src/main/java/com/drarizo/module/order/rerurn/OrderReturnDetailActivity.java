/*
 * Shows an existing return application for one order and offers one action that depends on its
 * status. initView reads the order id, creates the presenter and loads the detail. showDetail
 * fills the product list, stores status and orderReturnId, and chooses the tips and the button
 * label. The post button acts on the stored status: 5 reopens OrderReturnActivity as a repeat
 * application, 2300 switches to edit mode and then submits the edit, and 54 opens
 * OrderReturnLogisticsActivity. A RefreshDetailEvent named "refresh_detail" reloads the detail.
 */
package com.drarizo.module.order.rerurn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.OrderReturnDetaiDto;
import com.drarizo.bean.OrderReturnDto;
import com.drarizo.bean.PageMallOrderDetailDto;
import com.drarizo.common.adapter.OrderDetailAdapter;
import com.drarizo.event.RefreshDetailEvent;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.services.requestparams.OrderReturnParams;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.MoneyUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderReturnDetailActivity extends BaseActivity {

  @BindView(R.id.ard_tv_tips)
  TextView mTvTips;

  @BindView(R.id.ard_rv_product)
  RecyclerView mRvProductList;

  @BindView(R.id.ard_et_reason)
  EditText mEtReason;

  @BindView(R.id.ard_tv_money)
  TextView mTvMoney;

  @BindView(R.id.ard_et_return_memo)
  EditText mEtMemo;

  @BindView(R.id.ard_tv_make_date)
  TextView mTvMakeDate;

  @BindView(R.id.ard_tv_audit_memo)
  TextView mTvAuditMemo;

  @BindView(R.id.ard_tv_return_no)
  TextView mTvReturnNO;

  @BindView(R.id.ard_btn_post)
  Button mBtnPost;

  @BindView(R.id.ard_head_ib_back)
  ImageButton mImgBtnBack;

  @BindView(R.id.ard_rl_bottom)
  RelativeLayout mRlBottom;

  @BindView(R.id.ard_rl_audit_memo)
  RelativeLayout mRlAuditMemo;

  @BindView(R.id.ard_ll_receive)
  LinearLayout mLl_Receive;

  @BindView(R.id.ard_tv_receiveMan)
  TextView mTvReceiveMan;

  @BindView(R.id.ard_tv_mobile)
  TextView mTvReceiveMobile;

  @BindView(R.id.ard_tv_receiveAddress)
  TextView mTvReceiveAddress;

  @BindView(R.id.ard_tv_sub)
  TextView mTvSub;

  /**
   * Same key string as OrderReturnActivity.EXTRA_ORDER_ID. The value is read back with getString.
   */
  public static final String EXTRA_ORDER_ID = "order_id";

  private long orderId = 0;

  /**
   * Both stay 0 until showDetail runs. With status 0, handlePostButton matches no branch and does
   * nothing.
   */
  short status = 0;
  long orderReturnId = 0;

  OrderDetailAdapter mAdapter;
  OrderReturnDetailPresenter mPresenter;
  /**
   * 0 means view mode and 1 means edit mode. handlePostButton sets it to 1, and only a successful
   * onEditResult sets it back to 0.
   */
  short isEditing = 0; // 是否在被编辑 判断按钮显示用

  /**
   * Starts the screen without extras, so orderId stays 0 and the detail is loaded for 0.
   */
  public static void start(Context context) {
    context.startActivity(new Intent(context, OrderReturnDetailActivity.class));
  }

  @Override
  public void initView() {
    Bundle bundle = getIntent().getExtras();
    if (null != bundle) {
      // A bundle without this key makes getString return null, and parsing then throws
      // NumberFormatException.
      orderId = Long.parseLong(bundle.getString(EXTRA_ORDER_ID));
    }

    mPresenter = new OrderReturnDetailPresenter(this, daoSession, EventBus.getDefault());
    mPresenter.loadReturnDetail(orderId);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_return_detail;
  }

  @Override
  protected void initData() {
    // The bottom bar stays hidden and the text fields locked until showDetail and edit mode change
    // them.
    mRlBottom.setVisibility(View.GONE);
    mEtReason.setEnabled(false);
    mEtMemo.setEnabled(false);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(RefreshDetailEvent event) {
    // OrderReturnActivity posts this name after a successful repeat application, so returning here
    // shows the new state.
    if(event.getEventName().equals("refresh_detail")) {
      mPresenter.loadReturnDetail(orderId);
    }
  }

  private void submitEdit() {
    String reason = mEtReason.getText().toString();
    String memo = mEtMemo.getText().toString();
    // An empty reason stops the submit and leaves edit mode on.
    if ("".equals(reason)) {
      showInfoToast(getResources().getString(R.string.please_fill_in_reason));
      return;
    }
    OrderReturnParams params = new OrderReturnParams();
    // The edit is identified only by orderReturnId, which showDetail stored. The order id is not
    // sent.
    params.OrderReturnID = orderReturnId;
    params.ApplyMemo = reason;
    params.ReturnMemo = memo;
    params.MakeMan = AppPreferences.getCurrentMobile();
    mPresenter.editReturn(params);
  }

  private void handlePostButton(){

    // Passes the repeat flag as the string "1" to match OrderReturnActivity's parsing. This screen
    // stays open underneath.
    if(this.status == 5){
      Intent intent = new  Intent(this, OrderReturnActivity.class);
      Bundle bundle = new Bundle();
      bundle.putString(OrderReturnActivity.EXTRA_ORDER_ID, String.valueOf(orderId));
      bundle.putString(OrderReturnActivity.EXTRA_REPEAT_STATUS, String.valueOf(1));
      intent.putExtras(bundle);
      startActivity(intent);
    }
    else if(this.status == 2300){

      // The first tap unlocks both fields and relabels the button. The second tap submits. Edit
      // mode ends only when onEditResult receives "ok".
      if(isEditing == 0){
        mBtnPost.setText("提交");
        mEtReason.setFocusableInTouchMode(true);
        mEtMemo.setFocusableInTouchMode(true);
        mEtMemo.setEnabled(true);
        mEtReason.setEnabled(true);
        isEditing = 1;
      }
      else {
        submitEdit();
      }
    }
    else if (this.status == 54){
      // 跳转到退货物流页面
      Intent intent = new Intent(this, OrderReturnLogisticsActivity.class);
      Bundle bundle = new Bundle();
      // The order return id goes under the key "returnid", as a string.
      bundle.putString("returnid", String.valueOf(orderReturnId));
      intent.putExtras(bundle);
      startActivity(intent);
    }
  }

  public void onEditResult(String message){
    // Only the exact string "ok" counts as success. Any other value, including null, shows the
    // failure toast and leaves the fields editable for a retry.
    if("ok".equals(message)){
      showInfoToast(getResources().getString(R.string.update_success));
      mBtnPost.setText("修改申请");
      mEtMemo.setFocusableInTouchMode(false);
      mEtMemo.setEnabled(false);
      mEtReason.setEnabled(false);
      mEtReason.setFocusableInTouchMode(false);
      isEditing = 0;
    }
    else {
      showInfoToast(getResources().getString(R.string.update_fail));
    }
  }

  @OnClick({R.id.ard_head_ib_back, R.id.ard_btn_post})
  protected void setOnclick(View view) {
    switch (view.getId()) {
      case R.id.ard_head_ib_back:
        finish();
        break;
        case R.id.ard_btn_post:
          handlePostButton();
          break;
    }
  }

  public void showDetail(OrderReturnDto detail) {

    // A null detail leaves the screen unchanged.
    if (null != detail) {

      // Copies each return row into a PageMallOrderDetailDto so OrderDetailAdapter can be reused,
      // converting ProductID to a string. A null row list gives an empty adapter.
      List<PageMallOrderDetailDto> listData = new ArrayList<>();
      List<OrderReturnDetaiDto> orderDetailDtoList = detail.OrderDetailDtoList;
      if(orderDetailDtoList != null) {
        for (OrderReturnDetaiDto orderReturnDetailData:orderDetailDtoList){
          PageMallOrderDetailDto pageMallOrderDetailData = new PageMallOrderDetailDto();
          pageMallOrderDetailData.ImageUrl=orderReturnDetailData.ImageUrl;
          pageMallOrderDetailData.ProductID=String.valueOf(orderReturnDetailData.ProductID);
          pageMallOrderDetailData.ProductNO=orderReturnDetailData.ProductNO;
          pageMallOrderDetailData.ProductName=orderReturnDetailData.ProductName;
          pageMallOrderDetailData.Price=orderReturnDetailData.Price;
          pageMallOrderDetailData.PV=orderReturnDetailData.PV;
          pageMallOrderDetailData.QTY=orderReturnDetailData.QTY;
          listData.add(pageMallOrderDetailData);
        }
      }

      LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
      mAdapter = new OrderDetailAdapter(this, listData);
      mRvProductList.setLayoutManager(mLayoutManager);
      mRvProductList.setAdapter(mAdapter);

      // Stored before the branches below because handlePostButton dispatches on it later.
      status = detail.Status;
      orderReturnId = detail.OrderReturnID;
      if(status == 5){  //被拒绝

        mTvTips.setText("该申请已被商家拒绝");
        mTvSub.setText("该申请已被商家拒绝");
        mRlBottom.setVisibility(View.VISIBLE);
        mBtnPost.setText("重新申请");
        mRlAuditMemo.setVisibility(View.VISIBLE);
        mTvAuditMemo.setText(detail.CancelMemo);

        // The receiving block shows only when LogisticsStatus is 1.
        if(detail.LogisticsStatus == 1){
          mLl_Receive.setVisibility(View.VISIBLE);
        }
        else {
          mLl_Receive.setVisibility(View.GONE);
        }
      }
      else {

        // The post button stays for the two states it acts on: editing a pending application
        // (2300) and sending the goods back (54).
        mRlBottom.setVisibility(status == 2300 || status == 54 ? View.VISIBLE : View.GONE);
        // For 2300 the button keeps its current label, the one from the layout or from
        // onEditResult.
        if (status == 54) {
          mBtnPost.setText(R.string.title_order_return_logistics);
        }

        // Every status other than 5 gets the same subtitle and tips text.
        mTvSub.setText("待退货");
        mTvTips.setText("不接受到付件，请提前支付运费");
      }

      // These fields are filled for every status. The receiver fields are set even while their
      // block is hidden.
      mEtReason.setText(detail.ApplyMemo);
      mTvMakeDate.setText(detail.MakeDate);
      mTvMoney.setText(MoneyUtils.formatMoney(detail.TotalMoney));
      mTvReturnNO.setText(detail.OrderReturnNO);
      mEtMemo.setText(detail.ReturnMemo);

      mTvReceiveMan.setText(detail.ReceiveMan);
      mTvReceiveAddress.setText(detail.ReceiveAddress);
      mTvReceiveMobile.setText(detail.Mobile);
    }
  }

}
