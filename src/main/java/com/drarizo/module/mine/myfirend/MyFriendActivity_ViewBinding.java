/*
 * Binds MyFriendActivity's view fields and click handlers to views found under a root view, and
 * later releases them. The constructor looks up each required view by id, assigns it to a field on
 * the activity, and for clickable views attaches a debounced listener that forwards the clicked
 * view to setOnNickNameClick, setOnClick or setOnSortClick. Each view that gets a listener is also
 * kept in a field of this class so that unbind() can detach it. unbind() may run only once per
 * instance; it clears the activity's view fields and every listener it attached.
 */
package com.drarizo.module.mine.myfirend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.MyListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyFriendActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind(), which is how a second unbind() call is
   * detected.
   */
  private MyFriendActivity target;

  /**
   * Each view field below holds a view that received a click listener, so unbind() can remove that
   * listener; views bound only to activity fields are not kept here.
   */
  private View viewAmfIvCancel;

  private View viewAmfIvQrcode;

  private View viewAmfIvSearch;

  private View viewCommonHeadTvSetting;

  private View viewAmfRlSort;

  private View viewAmfCloseUpdatenickname;

  private View viewAmfIvSetempty;

  private View viewAmfIvCancelsreach;

  private View viewAmfRlSortDefault;

  private View viewAmfRlSortKangguo;

  private View viewAmfRlSortGrade;

  /**
   * Uses the window's decor view as the root, so every id is searched across the activity's whole
   * window content; the window must already have its content set or the lookups fail.
   */
  @UiThread
  public MyFriendActivity_ViewBinding(MyFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id throws at once with the quoted description in the
   * message, so a layout change that drops any of these ids makes binding fail.
   */
  @UiThread
  public MyFriendActivity_ViewBinding(final MyFriendActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts the view; a view whose class does not match the
    // requested type also throws instead of returning null.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.amf_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvFriendNum = Utils.findRequiredViewAsType(source, R.id.amf_tv_friendnum, "field 'tvFriendNum'", TextView.class);
    target.mlvFriendData = Utils.findRequiredViewAsType(source, R.id.amf_mlv_friend, "field 'mlvFriendData'", MyListView.class);
    target.tvNone = Utils.findRequiredViewAsType(source, R.id.amf_tv_none, "field 'tvNone'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.amf_et_keyword, "field 'etSearch'", EditText.class);
    target.ivNewFriend = Utils.findRequiredViewAsType(source, R.id.iv_new_friend, "field 'ivNewFriend'", TextView.class);
    target.llFriendCount = Utils.findRequiredViewAsType(source, R.id.amf_ll_friendcount, "field 'llFriendCount'", LinearLayout.class);
    target.rlKeyWord = Utils.findRequiredViewAsType(source, R.id.amf_rl_keyword, "field 'rlKeyWord'", RelativeLayout.class);
    // A view used for both a field and a click method is looked up once, cast for the field,
    // stored for unbind(), then given its listener; this view and the two that follow are bound in
    // the same way.
    view = Utils.findRequiredView(source, R.id.amf_iv_cancel, "field 'btnCancel' and method 'setOnNickNameClick'");
    target.btnCancel = Utils.castView(view, R.id.amf_iv_cancel, "field 'btnCancel'", Button.class);
    viewAmfIvCancel = view;
    // DebouncingOnClickListener drops rapid repeated clicks before forwarding to doClick, so a
    // double tap does not fire the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // setOnNickNameClick is shared by five views in this constructor; it receives the clicked
        // view, which is the only way it can tell them apart.
        target.setOnNickNameClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.amf_iv_qrcode, "field 'ivRqCode' and method 'setOnClick'");
    target.ivRqCode = Utils.castView(view, R.id.amf_iv_qrcode, "field 'ivRqCode'", ImageView.class);
    viewAmfIvQrcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.amf_iv_search, "field 'ivSearch' and method 'setOnNickNameClick'");
    target.ivSearch = Utils.castView(view, R.id.amf_iv_search, "field 'ivSearch'", ImageView.class);
    viewAmfIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnNickNameClick(p0);
      }
    });
    // The nickname editor and sort widgets below are bound to fields only and get no listener, so
    // they are not stored in this class.
    target.rlNickName = Utils.findRequiredViewAsType(source, R.id.amf_rl_updatenickname, "field 'rlNickName'", RelativeLayout.class);
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.amf_rl_nickname, "field 'etNickName'", EditText.class);
    target.btnOnUpdateNickName = Utils.findRequiredViewAsType(source, R.id.amf_btn_yes, "field 'btnOnUpdateNickName'", Button.class);
    target.llSort = Utils.findRequiredViewAsType(source, R.id.amf_ll_sort, "field 'llSort'", LinearLayout.class);
    target.ivSort = Utils.findRequiredViewAsType(source, R.id.amf_iv_sort, "field 'ivSort'", ImageView.class);
    target.btnSort = Utils.findRequiredViewAsType(source, R.id.amf_btn_sort, "field 'btnSort'", Button.class);
    target.tvSortDefault = Utils.findRequiredViewAsType(source, R.id.amf_tv_sort_default, "field 'tvSortDefault'", TextView.class);
    target.ivSortDefault = Utils.findRequiredViewAsType(source, R.id.amf_iv_sort_default, "field 'ivSortDefault'", ImageView.class);
    target.tvSortKangGuo = Utils.findRequiredViewAsType(source, R.id.amf_tv_sort_kangguo, "field 'tvSortKangGuo'", TextView.class);
    target.ivSortKangGuo = Utils.findRequiredViewAsType(source, R.id.amf_iv_sort_kangguo, "field 'ivSortKangGuo'", ImageView.class);
    target.tvSortGrade = Utils.findRequiredViewAsType(source, R.id.amf_tv_sort_grade, "field 'tvSortGrade'", TextView.class);
    target.ivSortGrade = Utils.findRequiredViewAsType(source, R.id.amf_iv_sort_grade, "field 'ivSortGrade'", ImageView.class);
    // This view has no activity field; the local field kept here is the only handle unbind() has
    // for removing its listener.
    view = Utils.findRequiredView(source, R.id.common_head_tv_setting, "method 'setOnClick'");
    viewCommonHeadTvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.amf_rl_sort, "method 'setOnClick'");
    viewAmfRlSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.amf_close_updatenickname, "method 'setOnNickNameClick'");
    viewAmfCloseUpdatenickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnNickNameClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.amf_iv_setempty, "method 'setOnNickNameClick'");
    viewAmfIvSetempty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnNickNameClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.amf_iv_cancelsreach, "method 'setOnNickNameClick'");
    viewAmfIvCancelsreach = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnNickNameClick(p0);
      }
    });
    // The three sort rows all forward to setOnSortClick, which must branch on the passed view to
    // know which order was chosen.
    view = Utils.findRequiredView(source, R.id.amf_rl_sort_default, "method 'setOnSortClick'");
    viewAmfRlSortDefault = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnSortClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.amf_rl_sort_kangguo, "method 'setOnSortClick'");
    viewAmfRlSortKangguo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnSortClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.amf_rl_sort_grade, "method 'setOnSortClick'");
    viewAmfRlSortGrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnSortClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFriendActivity target = this.target;
    // A second call on the same instance throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the teardown so the bindings count as released even if a later
    // step throws.
    this.target = null;

    // Nulling the fields drops the activity's references to these views once they are no longer in
    // use.
    target.refreshLayout = null;
    target.tvFriendNum = null;
    target.mlvFriendData = null;
    target.tvNone = null;
    target.etSearch = null;
    target.ivNewFriend = null;
    target.llFriendCount = null;
    target.rlKeyWord = null;
    target.btnCancel = null;
    target.ivRqCode = null;
    target.ivSearch = null;
    target.rlNickName = null;
    target.etNickName = null;
    target.btnOnUpdateNickName = null;
    target.llSort = null;
    target.ivSort = null;
    target.btnSort = null;
    target.tvSortDefault = null;
    target.ivSortDefault = null;
    target.tvSortKangGuo = null;
    target.ivSortKangGuo = null;
    target.tvSortGrade = null;
    target.ivSortGrade = null;

    // Listeners are removed because each one holds the activity as target; a view that outlives
    // the binding would otherwise keep the activity reachable.
    viewAmfIvCancel.setOnClickListener(null);
    viewAmfIvCancel = null;
    viewAmfIvQrcode.setOnClickListener(null);
    viewAmfIvQrcode = null;
    viewAmfIvSearch.setOnClickListener(null);
    viewAmfIvSearch = null;
    viewCommonHeadTvSetting.setOnClickListener(null);
    viewCommonHeadTvSetting = null;
    viewAmfRlSort.setOnClickListener(null);
    viewAmfRlSort = null;
    viewAmfCloseUpdatenickname.setOnClickListener(null);
    viewAmfCloseUpdatenickname = null;
    viewAmfIvSetempty.setOnClickListener(null);
    viewAmfIvSetempty = null;
    viewAmfIvCancelsreach.setOnClickListener(null);
    viewAmfIvCancelsreach = null;
    viewAmfRlSortDefault.setOnClickListener(null);
    viewAmfRlSortDefault = null;
    viewAmfRlSortKangguo.setOnClickListener(null);
    viewAmfRlSortKangguo = null;
    viewAmfRlSortGrade.setOnClickListener(null);
    viewAmfRlSortGrade = null;
  }
}
