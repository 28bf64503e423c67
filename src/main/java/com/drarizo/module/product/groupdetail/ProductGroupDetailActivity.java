/*
 * Shows one group-buy offer and manages the user's part in it. initData reads the product, group,
 * group-order id and type from the launching intent and then asks the presenter for the group.
 * showGroupDetail stores the group in groupDto, which renderPeople, onGroupOrderCreated and
 * onPeopleLoaded all read, so it must run before them. After binding the group it either checks
 * for an existing group or loads the members of a known group order. Creating an order builds a
 * share code, copies it to the clipboard and reloads the members. The member list decides what the
 * main button says and does.
 */
package com.drarizo.module.product.groupdetail;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.BaseResult;
import com.drarizo.bean.PasswordFile;
import com.drarizo.bean.ProductGroupDto;
import com.drarizo.bean.ProductGroupPeopleDto;
import com.drarizo.bean.ProudctGroupOrderBean;
import com.drarizo.common.adapter.PeopleAdapter;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.main.MainActivity;
import com.drarizo.module.order.myorder.OrderActivity;
import com.drarizo.module.product.grouporder.ProductGroupOrderActivity;
import com.drarizo.utils.FormatUtils;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.PasswordUtils;

import com.drarizo.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductGroupDetailActivity extends BaseActivity {

    /**
     * groupId and productId come from intent extras, and zero in either stops the screen.
     * productGroupOrderId zero means no group order is known yet. type 1 hides the join button.
     */
    long groupId;
    long productId;
    long productGroupOrderId;
    private short type = 0;

    ProductGroupDetailPresenter presenter;

    @BindView(R.id.btn_rebateprice)
    Button btnRebatePrice;

    @BindView(R.id.tv_people_count)
    TextView tvPeopleCount;

    @BindView(R.id.tv_time_limit)
    TextView tvTimeLimit;

    @BindView(R.id.txt_explain)
    TextView txtExplain;

    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.rv_people)
    RecyclerView rvPeople;

    @BindView(R.id.btn_please)
    Button btnPlease;

    @BindView(R.id.tv_pname)
    TextView tvName;

    @BindView(R.id.iv_pimg)
    ImageView ivPImage;

    @BindView(R.id.common_head_tv_title)
    TextView tvTitle;

    @BindView(R.id.rl_head_trans)
    RelativeLayout rlHead;

    @BindView(R.id.tv_tips)
    TextView tvTips;

    ProductGroupDto groupDto;

    @BindView(R.id.rl_window)
    RelativeLayout rlWindow;

    @BindView(R.id.tv_kouling)
    TextView tvKouling;

    /**
     * Set in onPeopleLoaded and never cleared in this class. A later reload keeps the previous
     * values unless it finds new ones.
     */
    ProductGroupPeopleDto myRecord = null;
    ProductGroupPeopleDto leaderRecord = null;

    /**
     * Opens the screen with no group order and type 0, so showGroupDetail will take the
     * checkExistsGroup path.
     */
    public static void startGroupDetail(Context context, long groupID, long productID) {
        startWithOrder(context, groupID, productID, 0, (short) 0);
    }

    public void onRefresh() {

    }

    private void loadGroupDetail() {
        presenter.loadProductGroup(groupId, productId);
    }

    /**
     * The day count is inserted into the rebate explanation shown in tvTips.
     */
    public void showRebateTip(String days) {
        tvTips.setText(String.format("拼团成功后奖金即刻发放至钱包冻结%s个工作日，解冻后可提现，拼团订单不支持退货。", days));
    }


    @Override
    public void initPresenter() {
        presenter = new ProductGroupDetailPresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initData() {
        // These keys must match the ones written in startWithOrder, otherwise the defaults of 0
        // are read.
        productId = getIntent().getLongExtra("productid", 0);
        groupId = getIntent().getLongExtra("groupid", 0);
        productGroupOrderId=getIntent().getLongExtra("productGroupOrderID",0);
        type=getIntent().getShortExtra("type",(short)0);

        rlHead.setBackgroundColor(Color.rgb(254, 137, 68));
        tvTitle.setText("好运团团赚");

        // With a missing id nothing can be loaded. The screen sends the user to MainActivity,
        // finishes, and returns before loadGroupDetail.
        if (productId == 0 || groupId == 0) {
            showErrorMessage("团购信息错误，请刷新列表界面重试！");
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }

        // INVISIBLE rather than GONE keeps the button's space in the layout.
        if(type==1){
            btnPlease.setVisibility(View.INVISIBLE);
        }

        loadGroupDetail();
    }

    @OnClick({R.id.btn_please, R.id.btn_gowx, R.id.ib_close, R.id.txt_explain})
    protected void setOnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_please:
                // Sends the current productGroupOrderId, which is 0 until one is known.
                presenter.addOwner(productGroupOrderId, groupId, productId);
                break;
            case R.id.txt_explain:

                break;
            case R.id.btn_gowx:
                rlWindow.setVisibility(View.GONE);
                // Open WeChat so the copied group code can be pasted to friends
                try {
                    Intent it = new Intent(Intent.ACTION_MAIN);
                    // Targets the launcher activity by explicit component. If that app is absent,
                    // startActivity throws ActivityNotFoundException, which is caught below and
                    // shown as a toast.
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    it.addCategory(Intent.CATEGORY_LAUNCHER);
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    it.setComponent(cmp);
                    startActivity(it);
                } catch (ActivityNotFoundException e) {
                    showToast("检查到您手机没有安装微信，请安装后使用该功能");
                }
                break;
            case R.id.ib_close:
                rlWindow.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Fills the grid with peopleCount empty placeholder entries. For example, PeopleCount 3 gives
     * three blank cells in one row of a 5-column grid. groupDto must already be set.
     */
    public void renderPeople() {
        int peopleCount = groupDto.PeopleCount;

        List<ProductGroupPeopleDto> data = new ArrayList<>();
        if (data.size() < groupDto.PeopleCount) {
            for (int i = 0; i < peopleCount; i++) {
                data.add(new ProductGroupPeopleDto());
            }
        }


        rvPeople.setLayoutManager(new GridLayoutManager(this, 5));
        rvPeople.setAdapter(new PeopleAdapter(this, data));

        btnPlease.setText("我要开团");

    }

    /**
     * type is written as a short, so initData's getShortExtra reads it back. If it were written as
     * an int, the default 0 would be read instead.
     */
    public static void startWithOrder(Context context, long groupID, long productID, long productGroupOrderID, short type) {
        Intent intent = new Intent(context, ProductGroupDetailActivity.class);
        intent.putExtra("productid", productID);
        intent.putExtra("groupid", groupID);
        intent.putExtra("productGroupOrderID", productGroupOrderID);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Changes the order id that btn_please sends and that later member loads use.
     */
    public void setProductGroupOrderId(long productGroupOrderID) {
        this.productGroupOrderId = productGroupOrderID;
    }

    /**
     * Stores the DTO first for use by the later callbacks. The screen is then bound from it.
     */
    public void showGroupDetail(ProductGroupDto groupDto) {
        tvName.setText(groupDto.ProductName);

        this.groupDto=groupDto;

        // A null image name falls back to the bundled picture. Otherwise the URL is the image
        // server base plus a fixed path plus the file name, with the same bundled picture used as
        // placeholder, error and fallback image.
        if (groupDto.ProductImageUrl == null) {
            Glide.with(this).load(R.mipmap.default_pic_details_commodity).into(ivPImage);
        }else{
            String imgUrl = BaseApplication.buildImgServiceUrl() + "upload/pi/N7/" + groupDto.ProductImageUrl;
            RequestOptions options = new RequestOptions();
            options.centerCrop().placeholder(R.mipmap.default_pic_details_commodity)
                    .error(R.mipmap.default_pic_details_commodity)
                    .fallback(R.mipmap.default_pic_details_commodity);
            Glide.with(this).load(imgUrl).apply(options).thumbnail(Glide.with(this).asDrawable().apply(options)).into(ivPImage);
        }


        tvPrice.setText(FormatUtils.formatPrice(groupDto.GroupPrice));
        btnRebatePrice.setText(String.format("返%s", FormatUtils.formatPrice(groupDto.RebatePrice)));
        tvPeopleCount.setText(String.format("拼团要求：%s人成团", groupDto.PeopleCount));
        tvTimeLimit.setText(String.format("限时时间：%s分钟", groupDto.TimeLimit));

        txtExplain.setText(String.format("参与好运团团赚将扣除每人%s参团康果。" +
                "拼团成功后，系统随机分配1名“拍中团员”，“拍中团员”需要在规定时间内完成支付。" +
                "支付完成后“拍中团员”获得产品，其他团员瓜分“好运团团赚”幸运金奖励。" +
                "如果未在规定时间内成团或完成支付，拼团失败，参团康果不予返还。",
                FormatUtils.formatAmount(groupDto.KangGuo)));

        // Without a known group order, the presenter only checks for an existing group. With one,
        // its members are loaded, which ends in onPeopleLoaded.
        if (this.productGroupOrderId == 0) {
            presenter.checkExistsGroup(groupId, productId);
        } else {
            presenter.loadGroupPeople(this.productGroupOrderId);
        }
    }

    /**
     * Needs groupDto from showGroupDetail for KangGuo. A success without data returns with no
     * visible change.
     */
    public void onGroupOrderCreated(BaseResult<ProudctGroupOrderBean> entity) {
        if (entity.getCode() == 1) {
            PasswordFile passwordFile=new PasswordFile();

            ProudctGroupOrderBean bean=entity.getData();
            if(bean==null){
                return;
            }

            passwordFile.ProductGroupOrderID=bean.ProductGroupOrderID;
            // The code carries the leader's identity when a leader is known. Otherwise it uses the
            // current user, with the nickname falling back to the mobile when it is empty.
            if(leaderRecord!=null){
                passwordFile.PersonID=leaderRecord.PersonID;
                passwordFile.NickName=leaderRecord.Name;
            }else{
                passwordFile.PersonID= AppPreferences.getPersonId();
                passwordFile.NickName=TextUtils.isEmpty(AppPreferences.getNickName())?AppPreferences.getCurrentMobile():AppPreferences.getNickName();
            }

            passwordFile.ProductID=productId;
            passwordFile.ProductGroupID=groupId;
            passwordFile.KangGuo= groupDto.KangGuo;
            passwordFile.TimeStamp=System.currentTimeMillis();

            // The PasswordFile is turned into JSON, encoded with PasswordUtils, and wrapped in the
            // instruction text. The same text goes to the clipboard and to tvKouling.
            String sb = String.format("复制此段口令->%s<-粘贴给好友，通知好友打开示例商城App参团",PasswordUtils.encode(JsonUtils.toJson(passwordFile)));

            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", sb);
            clipboard.setPrimaryClip(clip);

            tvKouling.setText(sb);
            rlWindow.setVisibility(View.VISIBLE);

            // Reloads the members of the new order and rechecks the group so the button and grid
            // reflect the new order.
            presenter.loadGroupPeople(bean.ProductGroupOrderID);
            presenter.checkExistsGroup(groupId, productId);
        } else {
            showToast(entity.getMessage());
        }
    }

    public void onPeopleLoaded(AjaxResultDto<List<ProductGroupPeopleDto>> entity) {
        if (entity.Code == 1) {
            // Computed before padding. For example, PeopleCount 5 with 3 members gives needCount
            // 2, so two blank cells are added.
            int needCount = groupDto.PeopleCount - entity.Data.size();

            // The same list object as entity.Data, so padding also adds the blank entries to the
            // response's own list.
            List<ProductGroupPeopleDto> data = entity.Data;

            // If more than one entry has IsTeam 1, the last one becomes the leader.
            for(ProductGroupPeopleDto dto:data){
                if(dto.IsTeam==1){
                    leaderRecord=dto;
                }
            }

            if (data.size() < groupDto.PeopleCount) {
                for (int i = 0; i < needCount; i++) {
                    data.add(new ProductGroupPeopleDto());
                }

                btnPlease.setText("邀请好友");
            } else {
                // Only a full group reaches this branch. The current user's entry is matched by
                // person id.
                for(ProductGroupPeopleDto item:entity.Data){
                    if(item.PersonID==AppPreferences.getPersonId()){
                        this.myRecord=item;
                    }
                }

                // A user whose IsBelong is 1 is sent to pay an existing order when OrderID is
                // nonzero, or to create one when it is zero. Everyone else waits with the button
                // disabled.
                if (this.myRecord!=null&&myRecord.IsBelong == 1) {
                    if(myRecord.OrderID!=0){
                        btnPlease.setText("去支付订单");
                        // The new listener replaces the one bound to btn_please. From then on a
                        // tap no longer calls addOwner.
                        btnPlease.setOnClickListener(null);
                        btnPlease.setOnClickListener(view -> {
                            OrderActivity.start(this,1);
                            finish();
                        });
                    }else{
                        btnPlease.setText("去生成订单");
                        btnPlease.setOnClickListener(null);
                        btnPlease.setOnClickListener(view -> {
                            ProductGroupOrderActivity.start(this,myRecord.ProductGroupOrderID,productId, groupDto.GroupPrice);
                            finish();
                        });
                    }

                }else{
                    btnPlease.setText("等待队友支付订单");
                    btnPlease.setEnabled(false);
                    btnPlease.setBackground(ContextCompat.getDrawable(this, R.drawable.group_btn_disabled));
                }
            }

            // Rebuilds the grid from the padded list on every successful load.
            rvPeople.setLayoutManager(new GridLayoutManager(this, 5));
            rvPeople.setAdapter(new PeopleAdapter(this, data));

        } else {
            showToast(entity.Message);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_buy;
    }
}
