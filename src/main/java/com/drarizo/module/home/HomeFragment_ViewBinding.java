/*
 * Connects a HomeFragment to the views of its inflated layout and routes their clicks back into
 * it. The constructor looks up each required view by resource id under the given root, casts it,
 * and writes it into a fragment field. For clickable views it also installs a debouncing listener
 * that forwards the tapped view to one of three fragment handlers: onFunctionClick,
 * setOnSettingClick or setOnclick. Views that carry a listener are also kept in this object's own
 * fields so that unbind can later detach them. unbind reverses all of this once: it nulls the
 * fragment's view fields, removes each listener and drops the stored views, and a second call
 * throws.
 */
package com.drarizo.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.MyGridView;
import com.drarizo.common.widget.MyViewPager;
import com.drarizo.common.widget.NoticeView;
import com.drarizo.common.widget.StickyScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * One instance belongs to one fragment and one view tree. It lives from the constructor until
 * unbind. Because it writes straight into HomeFragment's fields, those fields must not be private,
 * and their declared types must match the classes passed to the casts below; renaming or retyping
 * a field in HomeFragment means changing the matching line here and in unbind.
 */
public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind runs. unbind uses a null value here as the sign that
     * the bindings were already cleared, so nothing else should reset it.
     */
    private HomeFragment fragment;
    /**
     * This field and the ones after it hold only views that received a click listener. They are
     * kept so unbind can call setOnClickListener(null) on them. Views bound to a fragment field
     * without a listener are not stored here, because the fragment field alone is enough for
     * unbind to clear them.
     */
    private View civHeadView;
    private View rlCouponView;
    private View ivStartView;
    private View vwPauseView;
    private View ivVolumeView;
    private View ivContractView;
    private View tbFhDaKaView;
    private View tbFhProductGroupView;
    private View ivPKView;
    private View ivGroupByView;
    private View rlKangBaoView;
    private View llYouXiangView;
    /**
     * From this field on, several entries hold views that are bound only for clicks and have no
     * matching field in HomeFragment. This object is the only holder of those references, so
     * unbind can reach them only through these fields.
     */
    private View tvClassroomView;
    private View tvShopcartView;
    private View tvChangeView;
    private View tvKnowledgeView;
    private View tvUpView;
    private View tvGoodHealthView;
    private View tvSafeView;
    private View tvLotteryDrawView;
    private View tvDoctorView;
    private View tvHomeMoreView;
    private View ivRedCloseView;
    private View tvRedEnvelopeView;
    private View tvHealthNoAgreeView;
    private View tvHealthAgreeView;
    private View tvHealthDocView;
    private View tvSkinDocView;
    private View ivCelebrateCloseView;
    private View ivCelebrateConfirmView;
    private View tvSkinNoAgreeView;
    private View tvSkinAgreeView;
    private View ivCelebrateSmallConfirmView;
    private View ivCelebrateSmallCloseView;
    private View ivNewsImgView;
    private View ivNewYearCloseView;
    private View tvSkinView;
    private View rlNewsView;
    private View ivMsgView;
    private View tvChangeGoView;
    private View llSeckillClickView;
    private View llAuctionClickView;
    private View ivQuestionnaireView;
    private View tvClassroomListView;
    private View llClassroomListView;
    private View llClassroomChangeView;

    /**
     * Must run on the main thread, because it calls setOnClickListener on live views. The source
     * argument is the root that every id is searched under, and fragment is the object whose
     * fields and handlers are wired up. Every lookup is required: if any id is absent under
     * source, construction stops with an exception. The fragment is then left with only the fields
     * assigned before the failing line.
     */
    @UiThread
    public HomeFragment_ViewBinding(HomeFragment fragment, View source) {
        // Stored first, so the binding is already marked as active before any lookup can fail.
        this.fragment = fragment;

        // findRequiredViewAsType finds the view by id under source and casts it to the given class
        // in one step. In the ButterKnife library this throws IllegalStateException if the view is
        // missing or has a different type. The quoted text names the field, so that error points
        // to the field that failed.
        fragment.tvMsg = Utils.findRequiredViewAsType(source, R.id.cps_tv_msg, "field 'tvMsg'", TextView.class);
        fragment.tvHealthMsg = Utils.findRequiredViewAsType(source, R.id.fh_tv_health_unread_count, "field 'tvHealthMsg'", TextView.class);
        fragment.tvKeyWord = Utils.findRequiredViewAsType(source, R.id.fh_tv_keyword, "field 'tvKeyWord'", TextView.class);
        fragment.rlSearch = Utils.findRequiredViewAsType(source, R.id.fh_rl_search, "field 'rlSearch'", RelativeLayout.class);
        fragment.mgvProductShow = Utils.findRequiredViewAsType(source, R.id.fh_mgv_productshow, "field 'mgvProductShow'", MyGridView.class);
        // Ids with prefixes other than fh_, such as this fm_ one or the cps_, am_, ahm_ and hf_
        // ids further down, are still searched only under source. Each of them must therefore
        // exist somewhere in this fragment's view tree.
        fragment.nvNews = Utils.findRequiredViewAsType(source, R.id.fm_ts_news, "field 'nvNews'", NoticeView.class);
        fragment.nvMsg = Utils.findRequiredViewAsType(source, R.id.fh_nv_msg, "field 'nvMsg'", NoticeView.class);
        fragment.tvNewsMsg = Utils.findRequiredViewAsType(source, R.id.fh_tv_news_msg, "field 'tvNewsMsg'", TextView.class);
        fragment.adBanner = Utils.findRequiredViewAsType(source, R.id.fh_banner_pi, "field 'adBanner'", Banner.class);
        // The field name is used exactly as HomeFragment declares it. The string passed alongside
        // it only labels error messages and does not affect the lookup.
        fragment.srlRefush = Utils.findRequiredViewAsType(source, R.id.fh_srl_refresh, "field 'srlRefush'", SmartRefreshLayout.class);
        fragment.llChange = Utils.findRequiredViewAsType(source, R.id.fh_ll_change, "field 'llChange'", LinearLayout.class);
        fragment.svContent = Utils.findRequiredViewAsType(source, R.id.fh_sv_content, "field 'svContent'", StickyScrollView.class);
        // This view needs both a field and a listener, so the lookup and the cast are split.
        // findRequiredView returns the plain View for setOnClickListener, and castView gives the
        // typed value for the field. The description names both the field and the handler, so a
        // missing view reports both.
        View viewfilCivHead = Utils.findRequiredView(source, R.id.fh_iv_head, "field 'civHead' and method 'onFunctionClick'");
        fragment.civHead = Utils.castView(viewfilCivHead, R.id.fh_iv_head, "field 'civHead'", CircleImageView.class);
        // Kept only so unbind can remove the listener. The fragment's own civHead field is cleared
        // separately.
        civHeadView = viewfilCivHead;
        // The library's DebouncingOnClickListener forwards a click to doClick only when no other
        // click has just been delivered. A quick double tap therefore reaches the fragment handler
        // once. Every listener in this constructor uses it, so the same rule applies across all of
        // these views.
        viewfilCivHead.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // This uses the constructor parameter, not this.fragment. Setting the field to
                // null in unbind therefore does not cut the listener's link to the fragment, which
                // is why unbind also detaches each listener. The tapped view v is the only
                // argument, so a handler shared by many views has to tell them apart from v.
                fragment.onFunctionClick(v);
            }
        });
        fragment.rlTitle = Utils.findRequiredViewAsType(source, R.id.fh_rl_title, "field 'rlTitle'", RelativeLayout.class);
        fragment.rlRedEnvelope = Utils.findRequiredViewAsType(source, R.id.fh_rl_red_envelope, "field 'rlRedEnvelope'", RelativeLayout.class);
        fragment.rlCelebrate = Utils.findRequiredViewAsType(source, R.id.fh_rl_celebrate, "field 'rlCelebrate'", RelativeLayout.class);
        fragment.rlCelebrateSmall = Utils.findRequiredViewAsType(source, R.id.fh_rl_celebrate_small, "field 'rlCelebrateSmall'", RelativeLayout.class);
        // This view sends its clicks to setOnSettingClick, while civHead above uses
        // onFunctionClick. Which handler a view reaches is fixed here, so moving a view to another
        // handler means changing the call inside its listener.
        View viewfilRlCoupon = Utils.findRequiredView(source, R.id.fh_rl_coupon, "field 'rlCoupon' and method 'setOnSettingClick'");
        fragment.rlCoupon = Utils.castView(viewfilRlCoupon, R.id.fh_rl_coupon, "field 'rlCoupon'", RelativeLayout.class);
        rlCouponView = viewfilRlCoupon;
        viewfilRlCoupon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.setOnSettingClick(v);
            }
        });
        fragment.tvCouponCount = Utils.findRequiredViewAsType(source, R.id.fh_tv_coupon_count, "field 'tvCouponCount'", TextView.class);
        fragment.tvCouponValidDay = Utils.findRequiredViewAsType(source, R.id.fh_tv_coupon_validDay, "field 'tvCouponValidDay'", TextView.class);
        fragment.tvCouponMsg = Utils.findRequiredViewAsType(source, R.id.fh_tv_coupon_msg, "field 'tvCouponMsg'", TextView.class);
        fragment.tvCouponMoneyMsg = Utils.findRequiredViewAsType(source, R.id.fh_tv_discount_money, "field 'tvCouponMoneyMsg'", TextView.class);
        fragment.rlVideo = Utils.findRequiredViewAsType(source, R.id.fh_rl_video, "field 'rlVideo'", RelativeLayout.class);
        fragment.vvPlayer = Utils.findRequiredViewAsType(source, R.id.fh_vv_player, "field 'vvPlayer'", VideoView.class);
        // ivStart, vwPause and ivVolume are the only views whose clicks go to setOnclick. That
        // handler only needs to recognise these three.
        View viewfilIvStart = Utils.findRequiredView(source, R.id.fh_iv_start, "field 'ivStart' and method 'setOnclick'");
        fragment.ivStart = Utils.castView(viewfilIvStart, R.id.fh_iv_start, "field 'ivStart'", ImageView.class);
        ivStartView = viewfilIvStart;
        viewfilIvStart.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.setOnclick(v);
            }
        });
        fragment.ivCover = Utils.findRequiredViewAsType(source, R.id.fh_iv_video_cover, "field 'ivCover'", ImageView.class);
        // vwPause gets no castView call, because its fragment field is a plain View and the result
        // of findRequiredView can be assigned directly.
        View viewfilVwPause = Utils.findRequiredView(source, R.id.fh_vw_pause, "field 'vwPause' and method 'setOnclick'");
        fragment.vwPause = viewfilVwPause;
        vwPauseView = viewfilVwPause;
        viewfilVwPause.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.setOnclick(v);
            }
        });
        // Same pattern as ivStart: one lookup gives both the typed fragment field and the listener
        // target.
        View viewfilIvVolume = Utils.findRequiredView(source, R.id.fh_iv_volume, "field 'ivVolume' and method 'setOnclick'");
        fragment.ivVolume = Utils.castView(viewfilIvVolume, R.id.fh_iv_volume, "field 'ivVolume'", ImageView.class);
        ivVolumeView = viewfilIvVolume;
        viewfilIvVolume.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.setOnclick(v);
            }
        });
        fragment.rlHealthCheck = Utils.findRequiredViewAsType(source, R.id.fh_rl_cloud_health_check, "field 'rlHealthCheck'", RelativeLayout.class);
        fragment.rlSkin = Utils.findRequiredViewAsType(source, R.id.fh_rl_cloud_skin, "field 'rlSkin'", RelativeLayout.class);
        fragment.rlRollingNews = Utils.findRequiredViewAsType(source, R.id.fh_rl_rolling_news, "field 'rlRollingNews'", RelativeLayout.class);
        // Bound only as a field, with no listener, so unbind clears it through the fragment alone
        // and nothing is stored for it in this object.
        fragment.rlNewYear = Utils.findRequiredViewAsType(source, R.id.am_rl_newYear, "field 'rlNewYear'", RelativeLayout.class);
        // From here through ivGroupBy, each view is both a fragment field and a click source.
        // contract, daka and product group go to setOnSettingClick; PK and group-by go to
        // onFunctionClick.
        View viewfilIvContract = Utils.findRequiredView(source, R.id.fh_iv_contract, "field 'ivContract' and method 'setOnSettingClick'");
        fragment.ivContract = Utils.castView(viewfilIvContract, R.id.fh_iv_contract, "field 'ivContract'", ImageView.class);
        ivContractView = viewfilIvContract;
        viewfilIvContract.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.setOnSettingClick(v);
            }
        });
        // The cast uses TextView, so the view with this id has to be a TextView. Otherwise
        // castView fails while the screen is being bound.
        View viewfilTbFhDaKa = Utils.findRequiredView(source, R.id.fh_tv_daka, "field 'tbFhDaKa' and method 'setOnSettingClick'");
        fragment.tbFhDaKa = Utils.castView(viewfilTbFhDaKa, R.id.fh_tv_daka, "field 'tbFhDaKa'", TextView.class);
        tbFhDaKaView = viewfilTbFhDaKa;
        viewfilTbFhDaKa.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.setOnSettingClick(v);
            }
        });
        View viewfilTbFhProductGroup = Utils.findRequiredView(source, R.id.fh_tv_productgroup, "field 'tbFhProductGroup' and method 'setOnSettingClick'");
        fragment.tbFhProductGroup = Utils.castView(viewfilTbFhProductGroup, R.id.fh_tv_productgroup, "field 'tbFhProductGroup'", TextView.class);
        tbFhProductGroupView = viewfilTbFhProductGroup;
        viewfilTbFhProductGroup.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.setOnSettingClick(v);
            }
        });
        // The local variable is spelled ivPk, but the fragment field and the stored view both use
        // ivPK. Only the field name has to match HomeFragment.
        View viewfilIvPk = Utils.findRequiredView(source, R.id.fh_iv_pk, "field 'ivPK' and method 'onFunctionClick'");
        fragment.ivPK = Utils.castView(viewfilIvPk, R.id.fh_iv_pk, "field 'ivPK'", ImageView.class);
        ivPKView = viewfilIvPk;
        viewfilIvPk.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onFunctionClick(v);
            }
        });
        View viewfilIvGroupBy = Utils.findRequiredView(source, R.id.fh_iv_groupby, "field 'ivGroupBy' and method 'onFunctionClick'");
        fragment.ivGroupBy = Utils.castView(viewfilIvGroupBy, R.id.fh_iv_groupby, "field 'ivGroupBy'", ImageView.class);
        ivGroupByView = viewfilIvGroupBy;
        viewfilIvGroupBy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onFunctionClick(v);
            }
        });
        // These three text views and the seckill views after them are field-only bindings. The
        // fragment updates them itself, and nothing in this class responds to them.
        fragment.tvHour = Utils.findRequiredViewAsType(source, R.id.fh_tv_hour, "field 'tvHour'", TextView.class);
        fragment.tvMin = Utils.findRequiredViewAsType(source, R.id.fh_tv_min, "field 'tvMin'", TextView.class);
        fragment.tvSec = Utils.findRequiredViewAsType(source, R.id.fh_tv_sec, "field 'tvSec'", TextView.class);
        fragment.rlSeckill = Utils.findRequiredViewAsType(source, R.id.fh_rl_seckill, "field 'rlSeckill'", RelativeLayout.class);
        fragment.ivSeckillImg = Utils.findRequiredViewAsType(source, R.id.fh_iv_seckillimg, "field 'ivSeckillImg'", ImageView.class);
        fragment.ivAuctionImg = Utils.findRequiredViewAsType(source, R.id.fh_iv_auctionimg, "field 'ivAuctionImg'", ImageView.class);
        fragment.tvSeckillAfter = Utils.findRequiredViewAsType(source, R.id.fh_tv_seckill_after, "field 'tvSeckillAfter'", TextView.class);
        // Although the field name starts with ll and the id contains tv, the cast is to
        // LinearLayout. The layout's view with id fh_tv_seckill must be a LinearLayout (or a
        // subclass) for binding to succeed.
        fragment.llSeckillTime = Utils.findRequiredViewAsType(source, R.id.fh_tv_seckill, "field 'llSeckillTime'", LinearLayout.class);
        fragment.ivBigDail = Utils.findRequiredViewAsType(source, R.id.fh_iv_bigdial, "field 'ivBigDail'", ImageView.class);
        fragment.llAuctionGO = Utils.findRequiredViewAsType(source, R.id.fh_ll_auctiongo, "field 'llAuctionGO'", LinearLayout.class);
        fragment.gvCloudClassroom = Utils.findRequiredViewAsType(source, R.id.fh_mgv_cloudclassroom, "field 'gvCloudClassroom'", MyGridView.class);
        fragment.ivCloudBigImg = Utils.findRequiredViewAsType(source, R.id.fh_iv_cloudimg, "field 'ivCloudBigImg'", ImageView.class);
        // The id contains iv but the cast is to TextView. The cast class, not the id or the name,
        // decides what the layout element must be.
        fragment.tvName = Utils.findRequiredViewAsType(source, R.id.fh_iv_cloudname, "field 'tvName'", TextView.class);
        fragment.tvPlayCount = Utils.findRequiredViewAsType(source, R.id.fh_tv_cloud_playcount, "field 'tvPlayCount'", TextView.class);
        fragment.tvPaiserCount = Utils.findRequiredViewAsType(source, R.id.fh_tv_cloud_praisercount, "field 'tvPaiserCount'", TextView.class);
        fragment.tvVideoTime = Utils.findRequiredViewAsType(source, R.id.fh_tv_cloud_videotime, "field 'tvVideoTime'", TextView.class);
        fragment.llCloudClass = Utils.findRequiredViewAsType(source, R.id.fm_ll_cloudclass, "field 'llCloudClass'", LinearLayout.class);
        // TabLayout here comes from the support design library. The layout must use that same
        // class for the cast to pass.
        fragment.tlCategoryTitle = Utils.findRequiredViewAsType(source, R.id.fh_tl_category_title, "field 'tlCategoryTitle'", TabLayout.class);
        fragment.vpCategory = Utils.findRequiredViewAsType(source, R.id.fh_vp_category, "field 'vpCategory'", MyViewPager.class);
        // No type is passed, so the field receives the view as a plain View. Any widget class at
        // this id is accepted.
        fragment.vHeadBackGround = Utils.findRequiredView(source, R.id.fh_v_head, "field 'vHeadBackGround'");
        // rlKangBao and llYouXiang follow the field-plus-listener pattern, and both route to
        // onFunctionClick.
        View viewfilRlKangBao = Utils.findRequiredView(source, R.id.fh_rl_kangbao, "field 'rlKangBao' and method 'onFunctionClick'");
        fragment.rlKangBao = Utils.castView(viewfilRlKangBao, R.id.fh_rl_kangbao, "field 'rlKangBao'", RelativeLayout.class);
        rlKangBaoView = viewfilRlKangBao;
        viewfilRlKangBao.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onFunctionClick(v);
            }
        });
        // An hf_ id, looked up in the same source tree as the fh_ ones.
        fragment.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.hf_tv_ordercount, "field 'tvOrderCount'", TextView.class);
        View viewfilLlYouXiang = Utils.findRequiredView(source, R.id.fh_ll_youxiang, "field 'llYouXiang' and method 'onFunctionClick'");
        fragment.llYouXiang = Utils.castView(viewfilLlYouXiang, R.id.fh_ll_youxiang, "field 'llYouXiang'", LinearLayout.class);
        llYouXiangView = viewfilLlYouXiang;
        viewfilLlYouXiang.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onFunctionClick(v);
            }
        });
        // llEnjoyNO, llDescribe, llEnjoyNum and llEndTime are cast to TextView despite the ll
        // prefix. The layout views at these ids have to be TextViews.
        fragment.llEnjoyNO = Utils.findRequiredViewAsType(source, R.id.fh_tv_enjoyno, "field 'llEnjoyNO'", TextView.class);
        fragment.llDescribe = Utils.findRequiredViewAsType(source, R.id.fh_tv_describe, "field 'llDescribe'", TextView.class);
        fragment.llEnjoyNum = Utils.findRequiredViewAsType(source, R.id.hf_tv_applycount, "field 'llEnjoyNum'", TextView.class);
        fragment.llEndTime = Utils.findRequiredViewAsType(source, R.id.hf_tv_endtime, "field 'llEndTime'", TextView.class);
        fragment.ivEnjoyImg = Utils.findRequiredViewAsType(source, R.id.hf_iv_enjoyimg, "field 'ivEnjoyImg'", ImageView.class);
        // This lookup names only a method in its description because the fragment has no field for
        // this view. The view is reachable only through tvClassroomView until unbind.
        View viewfilTvClassroom = Utils.findRequiredView(source, R.id.fh_tv_classroom, "method 'setOnSettingClick'");
        // From here on, every binding in the constructor is listener-only. Each view is stored in
        // this object and never assigned to the fragment.
        tvClassroomView = viewfilTvClassroom;
        viewfilTvClassroom.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.setOnSettingClick(v);
            }
        });
        View viewfilTvShopcart = Utils.findRequiredView(source, R.id.fh_tv_shopcart, "method 'setOnSettingClick'");
        tvShopcartView = viewfilTvShopcart;
        viewfilTvShopcart.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.setOnSettingClick(v);
            }
        });
        View viewfilTvChange = Utils.findRequiredView(source, R.id.fh_tv_change, "method 'setOnSettingClick'");
        tvChangeView = viewfilTvChange;
        viewfilTvChange.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.setOnSettingClick(v);
            }
        });
        View viewfilTvKnowledge = Utils.findRequiredView(source, R.id.fh_tv_knowledge, "method 'setOnSettingClick'");
        tvKnowledgeView = viewfilTvKnowledge;
        viewfilTvKnowledge.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.setOnSettingClick(v);
            }
        });
        View viewfilTvUp = Utils.findRequiredView(source, R.id.fh_tv_up, "method 'setOnSettingClick'");
        tvUpView = viewfilTvUp;
        viewfilTvUp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.setOnSettingClick(v);
            }
        });
        View viewfilTvGoodHealth = Utils.findRequiredView(source, R.id.fh_tv_goodHealth, "method 'setOnSettingClick'");
        tvGoodHealthView = viewfilTvGoodHealth;
        viewfilTvGoodHealth.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.setOnSettingClick(v);
            }
        });
        // An ahm_ id, still required to exist under source like all the others.
        View viewfilTvSafe = Utils.findRequiredView(source, R.id.ahm_tv_safe, "method 'setOnSettingClick'");
        tvSafeView = viewfilTvSafe;
        viewfilTvSafe.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.setOnSettingClick(v);
            }
        });
        View viewfilTvLotteryDraw = Utils.findRequiredView(source, R.id.fh_tv_lottery_draw, "method 'setOnSettingClick'");
        tvLotteryDrawView = viewfilTvLotteryDraw;
        viewfilTvLotteryDraw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.setOnSettingClick(v);
            }
        });
        View viewfilTvDoctor = Utils.findRequiredView(source, R.id.ahm_tv_doctor, "method 'setOnSettingClick'");
        tvDoctorView = viewfilTvDoctor;
        viewfilTvDoctor.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.setOnSettingClick(v);
            }
        });
        View viewfilTvHomeMore = Utils.findRequiredView(source, R.id.fh_tv_home_more, "method 'setOnSettingClick'");
        tvHomeMoreView = viewfilTvHomeMore;
        viewfilTvHomeMore.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.setOnSettingClick(v);
            }
        });
        // The red-envelope close button and the red-envelope text both feed setOnSettingClick. The
        // fragment tells them apart only by the view it receives.
        View viewfilIvRedClose = Utils.findRequiredView(source, R.id.fh_iv_red_close, "method 'setOnSettingClick'");
        ivRedCloseView = viewfilIvRedClose;
        viewfilIvRedClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.setOnSettingClick(v);
            }
        });
        View viewfilTvRedEnvelope = Utils.findRequiredView(source, R.id.fh_tv_red_envelope, "method 'setOnSettingClick'");
        tvRedEnvelopeView = viewfilTvRedEnvelope;
        viewfilTvRedEnvelope.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.setOnSettingClick(v);
            }
        });
        // The decline and accept views for the health prompt share one handler. setOnSettingClick
        // gets only the view, so it must branch on it to act differently on the two.
        View viewfilTvHealthNoAgree = Utils.findRequiredView(source, R.id.fh_tv_health_no_agree, "method 'setOnSettingClick'");
        tvHealthNoAgreeView = viewfilTvHealthNoAgree;
        viewfilTvHealthNoAgree.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.setOnSettingClick(v);
            }
        });
        View viewfilTvHealthAgree = Utils.findRequiredView(source, R.id.fh_tv_health_agree, "method 'setOnSettingClick'");
        tvHealthAgreeView = viewfilTvHealthAgree;
        viewfilTvHealthAgree.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.setOnSettingClick(v);
            }
        });
        View viewfilTvHealthDoc = Utils.findRequiredView(source, R.id.fh_tv_health_doc, "method 'setOnSettingClick'");
        tvHealthDocView = viewfilTvHealthDoc;
        viewfilTvHealthDoc.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.setOnSettingClick(v);
            }
        });
        // Same route as the health document view above. The skin document view is told apart from
        // it only by its view.
        View viewfilTvSkinDoc = Utils.findRequiredView(source, R.id.fh_tv_skin_doc, "method 'setOnSettingClick'");
        tvSkinDocView = viewfilTvSkinDoc;
        viewfilTvSkinDoc.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.setOnSettingClick(v);
            }
        });
        // The two close and two confirm views, for the full and the small celebrate panel, all
        // route to setOnSettingClick. None of them is written into a fragment field.
        View viewfilIvCelebrateClose = Utils.findRequiredView(source, R.id.fh_iv_celebrate_close, "method 'setOnSettingClick'");
        ivCelebrateCloseView = viewfilIvCelebrateClose;
        viewfilIvCelebrateClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.setOnSettingClick(v);
            }
        });
        View viewfilIvCelebrateConfirm = Utils.findRequiredView(source, R.id.fh_iv_celebrate_confirm, "method 'setOnSettingClick'");
        ivCelebrateConfirmView = viewfilIvCelebrateConfirm;
        viewfilIvCelebrateConfirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.setOnSettingClick(v);
            }
        });
        // These decline and accept views for the skin prompt share setOnSettingClick with the
        // matching health views. The handler receives the individual view for each.
        View viewfilTvSkinNoAgree = Utils.findRequiredView(source, R.id.fh_tv_skin_no_agree, "method 'setOnSettingClick'");
        tvSkinNoAgreeView = viewfilTvSkinNoAgree;
        viewfilTvSkinNoAgree.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.setOnSettingClick(v);
            }
        });
        View viewfilTvSkinAgree = Utils.findRequiredView(source, R.id.fh_tv_skin_agree, "method 'setOnSettingClick'");
        tvSkinAgreeView = viewfilTvSkinAgree;
        viewfilTvSkinAgree.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.setOnSettingClick(v);
            }
        });
        View viewfilIvCelebrateSmallConfirm = Utils.findRequiredView(source, R.id.fh_iv_celebrate_small_confirm, "method 'setOnSettingClick'");
        ivCelebrateSmallConfirmView = viewfilIvCelebrateSmallConfirm;
        viewfilIvCelebrateSmallConfirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.setOnSettingClick(v);
            }
        });
        View viewfilIvCelebrateSmallClose = Utils.findRequiredView(source, R.id.fh_iv_celebrate_small_close, "method 'setOnSettingClick'");
        ivCelebrateSmallCloseView = viewfilIvCelebrateSmallClose;
        viewfilIvCelebrateSmallClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.setOnSettingClick(v);
            }
        });
        // An am_ id, bound as a click source only.
        View viewfilIvNewsImg = Utils.findRequiredView(source, R.id.am_iv_img, "method 'setOnSettingClick'");
        ivNewsImgView = viewfilIvNewsImg;
        viewfilIvNewsImg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.setOnSettingClick(v);
            }
        });
        // Another am_ id. Like every view after civHead that has a listener, it is stored so
        // unbind can detach it.
        View viewfilIvNewYearClose = Utils.findRequiredView(source, R.id.am_iv_newYear_close, "method 'setOnSettingClick'");
        ivNewYearCloseView = viewfilIvNewYearClose;
        viewfilIvNewYearClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.setOnSettingClick(v);
            }
        });
        // This is the last view routed to setOnSettingClick. The bindings after it all go to
        // onFunctionClick.
        View viewfilTvSkin = Utils.findRequiredView(source, R.id.ahm_tv_skin, "method 'setOnSettingClick'");
        tvSkinView = viewfilTvSkin;
        viewfilTvSkin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.setOnSettingClick(v);
            }
        });
        // rlNews and the listener-only views after it go to onFunctionClick, which also receives
        // civHead, ivPK, ivGroupBy, rlKangBao and llYouXiang. That handler therefore serves both
        // field-bound and listener-only views.
        View viewfilRlNews = Utils.findRequiredView(source, R.id.fh_rl_news, "method 'onFunctionClick'");
        rlNewsView = viewfilRlNews;
        viewfilRlNews.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onFunctionClick(v);
            }
        });
        View viewfilIvMsg = Utils.findRequiredView(source, R.id.fh_iv_msg, "method 'onFunctionClick'");
        ivMsgView = viewfilIvMsg;
        viewfilIvMsg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onFunctionClick(v);
            }
        });
        View viewfilTvChangeGo = Utils.findRequiredView(source, R.id.fh_tv_change_go, "method 'onFunctionClick'");
        tvChangeGoView = viewfilTvChangeGo;
        viewfilTvChangeGo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onFunctionClick(v);
            }
        });
        View viewfilLlSeckillClick = Utils.findRequiredView(source, R.id.fh_ll_seckill_click, "method 'onFunctionClick'");
        llSeckillClickView = viewfilLlSeckillClick;
        viewfilLlSeckillClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onFunctionClick(v);
            }
        });
        View viewfilLlAuctionClick = Utils.findRequiredView(source, R.id.fh_ll_auction_click, "method 'onFunctionClick'");
        llAuctionClickView = viewfilLlAuctionClick;
        viewfilLlAuctionClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onFunctionClick(v);
            }
        });
        // The questionnaire view is listener-only. The fragment cannot change its appearance
        // through a field, only react to its clicks.
        View viewfilIvQuestionnaire = Utils.findRequiredView(source, R.id.fh_iv_questionnaire, "method 'onFunctionClick'");
        ivQuestionnaireView = viewfilIvQuestionnaire;
        viewfilIvQuestionnaire.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onFunctionClick(v);
            }
        });
        View viewfilTvClassroomList = Utils.findRequiredView(source, R.id.fh_tv_classroom_list, "method 'onFunctionClick'");
        tvClassroomListView = viewfilTvClassroomList;
        viewfilTvClassroomList.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onFunctionClick(v);
            }
        });
        // tvClassroomList and llClassroomList both route to onFunctionClick, so tapping either one
        // reaches the same handler with a different view.
        View viewfilLlClassroomList = Utils.findRequiredView(source, R.id.fh_ll_classroom_list, "method 'onFunctionClick'");
        llClassroomListView = viewfilLlClassroomList;
        viewfilLlClassroomList.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onFunctionClick(v);
            }
        });
        // This is the last lookup. The constructor completes only if every required view above was
        // found and had the expected type.
        View viewfilLlClassroomChange = Utils.findRequiredView(source, R.id.fh_ll_classroom_change, "method 'onFunctionClick'");
        llClassroomChangeView = viewfilLlClassroomChange;
        viewfilLlClassroomChange.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onFunctionClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy is taken so the fragment fields can still be cleared after this.fragment is
        // set to null.
        HomeFragment target = this.fragment;
        // A null fragment means unbind already ran. A second call fails here instead of
        // dereferencing stored views that are already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared before anything else, so any later call to unbind throws even if this one
            // were interrupted partway.
            this.fragment = null;
            // Each fragment field written by the constructor is set back to null, so the fragment
            // holds no references into the view tree. Code in HomeFragment that runs after unbind
            // has to expect these fields to be null.
            target.tvMsg = null;
            target.tvHealthMsg = null;
            target.tvKeyWord = null;
            target.rlSearch = null;
            target.mgvProductShow = null;
            target.nvNews = null;
            target.nvMsg = null;
            target.tvNewsMsg = null;
            target.adBanner = null;
            target.srlRefush = null;
            target.llChange = null;
            target.svContent = null;
            target.civHead = null;
            target.rlTitle = null;
            target.rlRedEnvelope = null;
            target.rlCelebrate = null;
            target.rlCelebrateSmall = null;
            target.rlCoupon = null;
            target.tvCouponCount = null;
            target.tvCouponValidDay = null;
            target.tvCouponMsg = null;
            target.tvCouponMoneyMsg = null;
            target.rlVideo = null;
            target.vvPlayer = null;
            target.ivStart = null;
            target.ivCover = null;
            target.vwPause = null;
            target.ivVolume = null;
            target.rlHealthCheck = null;
            target.rlSkin = null;
            target.rlRollingNews = null;
            target.rlNewYear = null;
            target.ivContract = null;
            target.tbFhDaKa = null;
            target.tbFhProductGroup = null;
            target.ivPK = null;
            target.ivGroupBy = null;
            target.tvHour = null;
            target.tvMin = null;
            target.tvSec = null;
            target.rlSeckill = null;
            target.ivSeckillImg = null;
            target.ivAuctionImg = null;
            target.tvSeckillAfter = null;
            target.llSeckillTime = null;
            target.ivBigDail = null;
            target.llAuctionGO = null;
            target.gvCloudClassroom = null;
            target.ivCloudBigImg = null;
            target.tvName = null;
            target.tvPlayCount = null;
            target.tvPaiserCount = null;
            target.tvVideoTime = null;
            target.llCloudClass = null;
            target.tlCategoryTitle = null;
            target.vpCategory = null;
            // The plain-View field bound without a cast is cleared in the same way as the typed
            // ones.
            target.vHeadBackGround = null;
            target.rlKangBao = null;
            target.tvOrderCount = null;
            target.llYouXiang = null;
            target.llEnjoyNO = null;
            target.llDescribe = null;
            target.llEnjoyNum = null;
            target.llEndTime = null;
            // This is the last fragment field. The remaining steps clear state held by this object
            // rather than by the fragment.
            target.ivEnjoyImg = null;
            // The listener is removed before the reference is dropped. Each listener holds the
            // fragment directly, so a view that outlives this unbind would otherwise still call
            // into it.
            this.civHeadView.setOnClickListener(null);
            this.civHeadView = null;
            this.rlCouponView.setOnClickListener(null);
            this.rlCouponView = null;
            this.ivStartView.setOnClickListener(null);
            this.ivStartView = null;
            this.vwPauseView.setOnClickListener(null);
            this.vwPauseView = null;
            this.ivVolumeView.setOnClickListener(null);
            this.ivVolumeView = null;
            this.ivContractView.setOnClickListener(null);
            this.ivContractView = null;
            this.tbFhDaKaView.setOnClickListener(null);
            this.tbFhDaKaView = null;
            this.tbFhProductGroupView.setOnClickListener(null);
            this.tbFhProductGroupView = null;
            this.ivPKView.setOnClickListener(null);
            this.ivPKView = null;
            this.ivGroupByView.setOnClickListener(null);
            this.ivGroupByView = null;
            this.rlKangBaoView.setOnClickListener(null);
            this.rlKangBaoView = null;
            this.llYouXiangView.setOnClickListener(null);
            this.llYouXiangView = null;
            // For these listener-only views, detaching the listener and dropping this object's
            // reference is all that unbind has to do, because the fragment never had a field for
            // them.
            this.tvClassroomView.setOnClickListener(null);
            this.tvClassroomView = null;
            this.tvShopcartView.setOnClickListener(null);
            this.tvShopcartView = null;
            this.tvChangeView.setOnClickListener(null);
            this.tvChangeView = null;
            this.tvKnowledgeView.setOnClickListener(null);
            this.tvKnowledgeView = null;
            this.tvUpView.setOnClickListener(null);
            this.tvUpView = null;
            this.tvGoodHealthView.setOnClickListener(null);
            this.tvGoodHealthView = null;
            this.tvSafeView.setOnClickListener(null);
            this.tvSafeView = null;
            this.tvLotteryDrawView.setOnClickListener(null);
            this.tvLotteryDrawView = null;
            this.tvDoctorView.setOnClickListener(null);
            this.tvDoctorView = null;
            this.tvHomeMoreView.setOnClickListener(null);
            this.tvHomeMoreView = null;
            this.ivRedCloseView.setOnClickListener(null);
            this.ivRedCloseView = null;
            this.tvRedEnvelopeView.setOnClickListener(null);
            this.tvRedEnvelopeView = null;
            this.tvHealthNoAgreeView.setOnClickListener(null);
            this.tvHealthNoAgreeView = null;
            this.tvHealthAgreeView.setOnClickListener(null);
            this.tvHealthAgreeView = null;
            this.tvHealthDocView.setOnClickListener(null);
            this.tvHealthDocView = null;
            this.tvSkinDocView.setOnClickListener(null);
            this.tvSkinDocView = null;
            this.ivCelebrateCloseView.setOnClickListener(null);
            this.ivCelebrateCloseView = null;
            this.ivCelebrateConfirmView.setOnClickListener(null);
            this.ivCelebrateConfirmView = null;
            this.tvSkinNoAgreeView.setOnClickListener(null);
            this.tvSkinNoAgreeView = null;
            this.tvSkinAgreeView.setOnClickListener(null);
            this.tvSkinAgreeView = null;
            this.ivCelebrateSmallConfirmView.setOnClickListener(null);
            this.ivCelebrateSmallConfirmView = null;
            this.ivCelebrateSmallCloseView.setOnClickListener(null);
            this.ivCelebrateSmallCloseView = null;
            this.ivNewsImgView.setOnClickListener(null);
            this.ivNewsImgView = null;
            this.ivNewYearCloseView.setOnClickListener(null);
            this.ivNewYearCloseView = null;
            this.tvSkinView.setOnClickListener(null);
            this.tvSkinView = null;
            // From here to the end, the views removed are the onFunctionClick sources that have no
            // fragment field, handled in the same listener-then-null order.
            this.rlNewsView.setOnClickListener(null);
            this.rlNewsView = null;
            this.ivMsgView.setOnClickListener(null);
            this.ivMsgView = null;
            this.tvChangeGoView.setOnClickListener(null);
            this.tvChangeGoView = null;
            this.llSeckillClickView.setOnClickListener(null);
            this.llSeckillClickView = null;
            this.llAuctionClickView.setOnClickListener(null);
            this.llAuctionClickView = null;
            this.ivQuestionnaireView.setOnClickListener(null);
            this.ivQuestionnaireView = null;
            this.tvClassroomListView.setOnClickListener(null);
            this.tvClassroomListView = null;
            this.llClassroomListView.setOnClickListener(null);
            this.llClassroomListView = null;
            // This is the last stored view. After this line, neither the fragment nor this object
            // holds any of the bound views, and every installed listener has been removed.
            this.llClassroomChangeView.setOnClickListener(null);
            this.llClassroomChangeView = null;
        }
    }
}
