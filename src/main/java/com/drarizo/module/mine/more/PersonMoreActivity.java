/*
 * Hosts the personal "more" menu, where each tapped entry opens its screen, except the real-name
 * and registration-record entries, which go through PersonMorePresenter first. initData asks the
 * presenter for real-name data, which comes back through setRealNameInfo and fills auditStatus. A
 * real-name tap then either opens the result screen or has the presenter fetch a face token, whose
 * success calls startFaceAuth. startFaceAuth runs RPSDK and rewrites auditStatus from the audit
 * outcome. The registration-record tap reaches openRegRecords only when the server allows it.
 */
package com.drarizo.module.mine.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.security.rp.RPSDK;
import com.drarizo.R;
import com.drarizo.bean.RealNameDto;
import com.drarizo.module.Auction.MyAuctionActivity;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.cloud.classroom.download.VideoLocalActivity3;
import com.drarizo.module.cloud.healthtree.CloudHealthTreeActivity;
import com.drarizo.module.collect.CollectActivity;
import com.drarizo.module.mine.address.list.AddressListActivity;
import com.drarizo.module.mine.box.OpenBoxActivity;
import com.drarizo.module.mine.drugbox.list.DrugBoxListActivity;
import com.drarizo.module.mine.footmark.FootMarkListActivity;
import com.drarizo.module.mine.myfirend.MyFriendActivity;
import com.drarizo.module.mine.personrelate.PersonRealNameResultActivity;
import com.drarizo.module.newenjoy.MyEnjoyActivity;
import com.drarizo.module.order.register.RegRecordsActivity;
import com.drarizo.module.person.password.PassWordActivity;
import com.drarizo.module.product.detail.ProductDetailActivity;

public class PersonMoreActivity extends BaseActivity {

    /**
     * Built in initView; initData and setOnClick both call it, so initView has to run before
     * either of them.
     */
    PersonMorePresenter presenter;

    /**
     * Copied from RealNameDto.IsCardUpload in setRealNameInfo and stays -1 until a load succeeds.
     */
    int cardUploadStatus = -1;
    /**
     * Starts at -1, which matches neither branch of the real-name tap, so that tap does nothing
     * until setRealNameInfo or an audit result sets it.
     */
    int auditStatus = -1;          //实名审核状态：1 通过，0 未通过

    public static void start(Context context) {
        Intent intent = new Intent(context, PersonMoreActivity.class);
        context.startActivity(intent);
    }

    /**
     * 启动实人认证，并根据审核结果跳转到结果页。
     *
     * @param token 认证令牌
     */
    public void startFaceAuth(String token) {
        RPSDK.initialize(PersonMoreActivity.this); // 初始化SDK
        RPSDK.start(token, PersonMoreActivity.this, new RPSDK.RPCompletedListener() {
            @Override
            public void onAuditResult(RPSDK.AUDIT auditResult, String s, String s1) {
                // Pass and fail both record the outcome, so the next real-name tap opens the
                // result screen (1) or requests a new token (0); both also open the result screen
                // now, with is_verify 1 or -1.
                if (auditResult == RPSDK.AUDIT.AUDIT_PASS) {
                    auditStatus = 1;
                    Intent intent = new Intent(getBaseContext(), PersonRealNameResultActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putShort("is_verify", (short) 1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (auditResult == RPSDK.AUDIT.AUDIT_FAIL) {
                    auditStatus = 0;
                    Intent intent = new Intent(getBaseContext(), PersonRealNameResultActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putShort("is_verify", (short) -1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (auditResult == RPSDK.AUDIT.AUDIT_IN_AUDIT || auditResult == RPSDK.AUDIT.AUDIT_NOT) {
                    //审核中或未认证时不处理
                } else if (auditResult == RPSDK.AUDIT.AUDIT_EXCEPTION) {
                    //异常时不处理
                }
            }
        });
    }

    @Override
    public void initView() {
        // The presenter keeps this activity and reports back through startFaceAuth,
        // setRealNameInfo, openRegRecords and showInfoToast.
        presenter = new PersonMorePresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initData() {
        setHeadTitle(getResources().getString(R.string.title_person_more));
        // The request is asynchronous, so auditStatus is filled only when the response reaches
        // setRealNameInfo; an error leaves it at -1 and shows a toast.
        presenter.loadRealName();
    }

    /**
     * Every listed id is routed to this one method, which picks the action by view id; ids whose
     * case only breaks (apc_ll_xunzhang, apm_ll_animal, apc_ll_shop) do nothing when tapped.
     */
    @OnClick({R.id.apm_ll_collect, R.id.apm_ll_footmark, R.id.apc_ll_myfriend, R.id.apc_ll_xunzhang, R.id.apc_ll_up, R.id.apm_ll_breath, R.id.apm_ll_animal, R.id.apm_ll_drug_box,
            R.id.apc_ll_download, R.id.apm_ll_updatepsw, R.id.apm_ll_updateaddress, R.id.apm_ll_realname, R.id.apc_ll_auction, R.id.apc_ll_myenjoy, R.id.apc_ll_gift, R.id.apc_ll_shop, R.id.apc_ll_regorder})
    protected void setOnClick(View view) {
        switch (view.getId()) {
            case R.id.apm_ll_collect:       //我的收藏
                CollectActivity.start(this);
                break;
            case R.id.apm_ll_footmark:     //我的足迹
                FootMarkListActivity.start(this);
                break;
            case R.id.apc_ll_myfriend:      //我的小伙伴
                MyFriendActivity.start(this);
                break;
            case R.id.apc_ll_xunzhang:     //勋章
                break;
            case R.id.apc_ll_up:            // 健康树
                CloudHealthTreeActivity.start(this);

                break;
            case R.id.apm_ll_breath:       // 呼吸树

                // Opens one fixed product detail; the id and the short flag are passed to start
                // as given.
                ProductDetailActivity.start(this, 8656368L, (short) 0);
                break;
            case R.id.apm_ll_animal:       // 动物园
                break;
            case R.id.apm_ll_drug_box:     // 药箱
                DrugBoxListActivity.start(this);
                break;
            case R.id.apc_ll_download:     // 本地下载
                startActivity(new Intent(this, VideoLocalActivity3.class));
                break;
            case R.id.apm_ll_updatepsw:    //修改密码
                PassWordActivity.start(this);
                break;
            case R.id.apm_ll_updateaddress: //收货地址
                AddressListActivity.start(this);
                break;
            case R.id.apm_ll_realname:      //实名认证

                // Only 1 and 0 act: 1 opens the result screen directly, 0 starts a new face-auth
                // round through the presenter, and any other value, including the initial -1, is
                // ignored.
                if (auditStatus == 1) {
                    PersonRealNameResultActivity.start(this);
                } else if (auditStatus == 0) {
                    presenter.fetchFaceToken();
                }

                break;
            case R.id.apc_ll_auction:         // 我的拍品
                MyAuctionActivity.start(this);
                break;
            case R.id.apc_ll_myenjoy:         // 我的欣赏
                MyEnjoyActivity.start(this);
                break;
            case R.id.apc_ll_gift:          //我的礼品
                OpenBoxActivity.start(this);
                break;
            case R.id.apc_ll_shop:            //购物清单
                break;
            case R.id.apc_ll_regorder:     //登记记录
                // The presenter returns silently when no one is logged in, shows the server
                // message when refused, and calls openRegRecords when allowed.
                presenter.checkRegRecords();
                break;
            default:
                break;
        }
    }


    /**
     * Called by the presenter only after the registration-record check returns a true Result.
     */
    public void openRegRecords() {
        RegRecordsActivity.start(this);
    }


    public void setRealNameInfo(RealNameDto dto) {
        // A null dto keeps the previous values, so a status already set by an audit result is not
        // overwritten.
        if (dto != null) {
            auditStatus = dto.CardAuditStatus;
            cardUploadStatus = dto.IsCardUpload;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_more;
    }
}
