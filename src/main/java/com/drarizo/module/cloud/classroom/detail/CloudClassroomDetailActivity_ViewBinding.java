/*
 * Attaches the classroom detail activity's views to its fields and later detaches them. The
 * constructor looks up each view id under a source view, by default the window's decor view, and
 * assigns it, cast to the expected widget type, to the matching field of the target. unbind
 * releases the target and sets those same fields back to null. Construction must happen after the
 * layout is on the window, since every lookup is required, and unbind may succeed only once.
 */
package com.drarizo.module.cloud.classroom.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.GSYVideoPlayer;

public class CloudClassroomDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the two-argument constructor and cleared at the start of unbind, so a null value
     * marks the bindings as already cleared.
     */
    private CloudClassroomDetailActivity target;

    /**
     * Searches from the window's decor view, so any view in the activity's content can be found;
     * the content view must already be set or the required lookups fail.
     */
    @UiThread
    public CloudClassroomDetailActivity_ViewBinding(CloudClassroomDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CloudClassroomDetailActivity_ViewBinding(CloudClassroomDetailActivity target, View source) {
        this.target = target;

        target.tvWatchCount = Utils.findRequiredViewAsType(source, R.id.classroom_tv_watchcount, "field 'tvWatchCount'", TextView.class);
        target.ivPraise = Utils.findRequiredViewAsType(source, R.id.classroom_iv_praise, "field 'ivPraise'", ImageView.class);
        target.tvKangGuoWatchGive = Utils.findRequiredViewAsType(source, R.id.accd_tv_kangguowatchgive, "field 'tvKangGuoWatchGive'", TextView.class);
        target.tvKangGuoWatchGiveTips = Utils.findRequiredViewAsType(source, R.id.accd_tv_kangguowatchgive_tips, "field 'tvKangGuoWatchGiveTips'", TextView.class);
        target.tvClassroomTvSecondTitle = Utils.findRequiredViewAsType(source, R.id.classroom_tv_secondTitle, "field 'tvClassroomTvSecondTitle'", TextView.class);
        target.tvClassroomTvIntro = Utils.findRequiredViewAsType(source, R.id.classroom_tv_intro, "field 'tvClassroomTvIntro'", TextView.class);
        target.classroomTvContributor = Utils.findRequiredViewAsType(source, R.id.classroom_tv_contributor, "field 'classroomTvContributor'", TextView.class);
        target.vdTvVideoDownload = Utils.findRequiredViewAsType(source, R.id.vd_tv_videoDownload, "field 'vdTvVideoDownload'", TextView.class);
        target.vdTvVideoCollect = Utils.findRequiredViewAsType(source, R.id.vd_tv_videoCollect, "field 'vdTvVideoCollect'", TextView.class);
        target.vdTvVideoShare = Utils.findRequiredViewAsType(source, R.id.vd_tv_videoShare, "field 'vdTvVideoShare'", TextView.class);
        target.rlPraiser = Utils.findRequiredViewAsType(source, R.id.accdn_rl_praiser, "field 'rlPraiser'", RelativeLayout.class);
        // The player field takes the app's own GSYVideoPlayer widget type, so the view with this
        // id must be that class or a subclass of it.
        target.gsyDetailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'gsyDetailPlayer'", GSYVideoPlayer.class);
        target.tvRewardKangGuoParam1 = Utils.findRequiredViewAsType(source, R.id.accdn_tv_param1, "field 'tvRewardKangGuoParam1'", TextView.class);
        target.tvRewardKangGuoParam2 = Utils.findRequiredViewAsType(source, R.id.accdn_tv_param2, "field 'tvRewardKangGuoParam2'", TextView.class);
        target.tvRewardKangGuoParam3 = Utils.findRequiredViewAsType(source, R.id.accdn_tv_param3, "field 'tvRewardKangGuoParam3'", TextView.class);
        target.tvRewardKangGuoParam4 = Utils.findRequiredViewAsType(source, R.id.accdn_tv_param4, "field 'tvRewardKangGuoParam4'", TextView.class);
        target.tvRewardKangGuoParam5 = Utils.findRequiredViewAsType(source, R.id.accdn_tv_param5, "field 'tvRewardKangGuoParam5'", TextView.class);
        // The sixth reward parameter is an EditText, unlike the five TextViews before it, so the
        // layout must supply an editable field for this id.
        target.etRewardKangGuoParam6 = Utils.findRequiredViewAsType(source, R.id.accdn_et_param6, "field 'etRewardKangGuoParam6'", EditText.class);
        target.llParam1 = Utils.findRequiredViewAsType(source, R.id.accdn_ll_param1, "field 'llParam1'", LinearLayout.class);
        target.llParam2 = Utils.findRequiredViewAsType(source, R.id.accdn_ll_param2, "field 'llParam2'", LinearLayout.class);
        target.llParam3 = Utils.findRequiredViewAsType(source, R.id.accdn_ll_param3, "field 'llParam3'", LinearLayout.class);
        target.llParam4 = Utils.findRequiredViewAsType(source, R.id.accdn_ll_param4, "field 'llParam4'", LinearLayout.class);
        target.llParam5 = Utils.findRequiredViewAsType(source, R.id.accdn_ll_param5, "field 'llParam5'", LinearLayout.class);
        target.llParam6 = Utils.findRequiredViewAsType(source, R.id.accdn_ll_param6, "field 'llParam6'", LinearLayout.class);
        // The id name and the field name differ in spelling; the binding only cares that this id
        // exists in the layout as a TextView.
        target.tvHaveKangGuo = Utils.findRequiredViewAsType(source, R.id.accdn_tv_have_gangguo, "field 'tvHaveKangGuo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CloudClassroomDetailActivity target = this.target;
        // A second call, or any call after the target was released, throws rather than silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the views are nulled, and the nulling works through the
        // local copy, so the activity stops holding references to every bound view.
        this.target = null;

        target.tvWatchCount = null;
        target.ivPraise = null;
        target.tvKangGuoWatchGive = null;
        target.tvKangGuoWatchGiveTips = null;
        target.tvClassroomTvSecondTitle = null;
        target.tvClassroomTvIntro = null;
        target.classroomTvContributor = null;
        target.vdTvVideoDownload = null;
        target.vdTvVideoCollect = null;
        target.vdTvVideoShare = null;
        target.rlPraiser = null;
        target.gsyDetailPlayer = null;
        target.tvRewardKangGuoParam1 = null;
        target.tvRewardKangGuoParam2 = null;
        target.tvRewardKangGuoParam3 = null;
        target.tvRewardKangGuoParam4 = null;
        target.tvRewardKangGuoParam5 = null;
        target.etRewardKangGuoParam6 = null;
        target.llParam1 = null;
        target.llParam2 = null;
        target.llParam3 = null;
        target.llParam4 = null;
        target.llParam5 = null;
        target.llParam6 = null;
        target.tvHaveKangGuo = null;
    }
}
