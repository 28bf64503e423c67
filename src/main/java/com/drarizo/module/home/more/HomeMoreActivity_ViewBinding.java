/*
 * Binds the views of the activity's layout to the activity after inflation. Three container views
 * are looked up by id and written into the activity's fields. Another 32 views are looked up and
 * given debounced click listeners that all forward to the activity's single setOnClick handler.
 * The constructor does every lookup and wiring step in one pass and throws at the first required
 * id it cannot find. It keeps each clickable view so that unbind can later detach every listener
 * and drop every reference. The target field doubles as the bound flag: it is set in the
 * constructor and cleared first in unbind, so a second unbind throws.
 */
package com.drarizo.module.home.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

/**
 * Binds the home "more" screen: three layout fields plus click handlers on the remaining
 * views. Each clickable view is kept in a field so unbind can detach its listener.
 */
public class HomeMoreActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is non-null from construction until unbind, and unbind treats null
   * here as proof that the bindings were already cleared.
   */
  private HomeMoreActivity target;

  /**
   * First of the 32 clickable views kept only so unbind can call setOnClickListener(null) on them;
   * each of these fields is assigned once in the constructor and nulled in unbind, in the same
   * order.
   */
  private View viewKangguo;

  private View viewSeckill;

  private View viewAuction;

  private View viewYouxiang;

  private View viewClassroom;

  private View viewNews;

  private View viewShare;

  private View viewKnowledge;

  private View viewDownload;

  private View viewAnswer;

  private View viewBreath;

  private View viewGlass;

  private View viewHonor;

  private View viewDrug;

  private View viewDoctor;

  private View viewQuestionnaire;

  private View viewSafe;

  private View viewPk;

  private View viewTask;

  private View viewUp;

  private View viewLotteryDraw;

  private View viewXunzhang;

  private View viewSign;

  private View viewHealthNoAgree;

  private View viewHealthAgree;

  private View viewHealthDoc;

  private View viewGoodHealth;

  private View viewProductGroup;

  private View viewSkin;

  private View viewSkinAgree;

  private View viewSkinNoAgree;

  private View viewSkinDoc;

  /**
   * Convenience form for an activity: it uses the window's decor view as the search root, so every
   * lookup covers the whole window. The content must already be inflated, otherwise the required
   * lookups throw.
   */
  @UiThread
  public HomeMoreActivity_ViewBinding(HomeMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up each id under source in a fixed order. The first missing id, or a view of the wrong
   * class for one of the three typed fields, throws IllegalStateException carrying the description
   * string, and anything assigned before that point stays assigned.
   */
  @UiThread
  public HomeMoreActivity_ViewBinding(final HomeMoreActivity target, View source) {
    this.target = target;

    // Scratch holder reused for each clickable lookup; the lasting reference is the per-view field
    // assigned right after it.
    View view;
    // The views written back into the activity; the rest are held here just to carry listeners.
    target.rlHealthCheck = Utils.findRequiredViewAsType(source, R.id.fh_rl_cloud_health_check, "field 'rlHealthCheck'", RelativeLayout.class);
    target.llProcuctBy = Utils.findRequiredViewAsType(source, R.id.ll_productby, "field 'llProcuctBy'", LinearLayout.class);
    target.rlSkin = Utils.findRequiredViewAsType(source, R.id.fh_rl_cloud_skin, "field 'rlSkin'", RelativeLayout.class);
    // The description string ends up in the exception message when the id is missing, and it names
    // the handler method rather than a field.
    view = Utils.findRequiredView(source, R.id.ahm_tv_kangguo, "method 'setOnClick'");
    viewKangguo = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // by posting to the main thread, so a second tap on this or any other bound view before that
    // post runs is dropped. The anonymous class captures the final target parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound view forwards here with itself as the argument, so the clicked view's id is
        // the only thing that tells one button from another inside setOnClick.
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ahm_tv_seckill, "method 'setOnClick'");
    viewSeckill = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ahm_tv_auction, "method 'setOnClick'");
    viewAuction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ahm_tv_youxiang, "method 'setOnClick'");
    viewYouxiang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ahm_tv_classroom, "method 'setOnClick'");
    viewClassroom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ahm_tv_news, "method 'setOnClick'");
    viewNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ahm_tv_share, "method 'setOnClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ahm_tv_knowledge, "method 'setOnClick'");
    viewKnowledge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ahm_tv_download, "method 'setOnClick'");
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ahm_tv_answer, "method 'setOnClick'");
    viewAnswer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ahm_tv_breath, "method 'setOnClick'");
    viewBreath = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ahm_tv_glass, "method 'setOnClick'");
    viewGlass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ahm_tv_honor, "method 'setOnClick'");
    viewHonor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ahm_tv_drug, "method 'setOnClick'");
    viewDrug = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ahm_tv_doctor, "method 'setOnClick'");
    viewDoctor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ahm_tv_questionnaire, "method 'setOnClick'");
    viewQuestionnaire = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ahm_tv_safe, "method 'setOnClick'");
    viewSafe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ahm_tv_pk, "method 'setOnClick'");
    viewPk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ahm_tv_task, "method 'setOnClick'");
    viewTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ahm_tv_up, "method 'setOnClick'");
    viewUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ahm_tv_lottery_draw, "method 'setOnClick'");
    viewLotteryDraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ahm_tv_xunzhang, "method 'setOnClick'");
    viewXunzhang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ahm_tv_sign, "method 'setOnClick'");
    viewSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    // Wired the same way as the ahm_ views above; these ids share the fh_ prefix with the health
    // and skin containers bound at the top of the constructor.
    view = Utils.findRequiredView(source, R.id.fh_tv_health_no_agree, "method 'setOnClick'");
    viewHealthNoAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fh_tv_health_agree, "method 'setOnClick'");
    viewHealthAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fh_tv_health_doc, "method 'setOnClick'");
    viewHealthDoc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ahm_tv_goodHealth, "method 'setOnClick'");
    viewGoodHealth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ahm_tv_productgroup, "method 'setOnClick'");
    viewProductGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ahm_tv_skin, "method 'setOnClick'");
    viewSkin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    // The skin agree, no-agree and doc views repeat the health trio's pattern and go to the same
    // handler.
    view = Utils.findRequiredView(source, R.id.fh_tv_skin_agree, "method 'setOnClick'");
    viewSkinAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fh_tv_skin_no_agree, "method 'setOnClick'");
    viewSkinNoAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    // Last lookup; only once it succeeds is every field of this binding non-null, which unbind
    // relies on because it dereferences each field without checks.
    view = Utils.findRequiredView(source, R.id.fh_tv_skin_doc, "method 'setOnClick'");
    viewSkinDoc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMoreActivity target = this.target;
    // A second call finds target already null and throws instead of repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the teardown so the null check above already reports the unbound
    // state while the remaining fields are being reset.
    this.target = null;

    // After this, activity code that reads these three fields gets null, so it must not use them
    // once the binding is undone.
    target.rlHealthCheck = null;
    target.llProcuctBy = null;
    target.rlSkin = null;

    // Removing the listener matters more than nulling the field: the view would otherwise keep a
    // listener that holds the activity, and a later tap would still reach setOnClick.
    viewKangguo.setOnClickListener(null);
    viewKangguo = null;
    viewSeckill.setOnClickListener(null);
    viewSeckill = null;
    viewAuction.setOnClickListener(null);
    viewAuction = null;
    viewYouxiang.setOnClickListener(null);
    viewYouxiang = null;
    viewClassroom.setOnClickListener(null);
    viewClassroom = null;
    viewNews.setOnClickListener(null);
    viewNews = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewKnowledge.setOnClickListener(null);
    viewKnowledge = null;
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewAnswer.setOnClickListener(null);
    viewAnswer = null;
    viewBreath.setOnClickListener(null);
    viewBreath = null;
    viewGlass.setOnClickListener(null);
    viewGlass = null;
    viewHonor.setOnClickListener(null);
    viewHonor = null;
    viewDrug.setOnClickListener(null);
    viewDrug = null;
    viewDoctor.setOnClickListener(null);
    viewDoctor = null;
    viewQuestionnaire.setOnClickListener(null);
    viewQuestionnaire = null;
    viewSafe.setOnClickListener(null);
    viewSafe = null;
    viewPk.setOnClickListener(null);
    viewPk = null;
    viewTask.setOnClickListener(null);
    viewTask = null;
    viewUp.setOnClickListener(null);
    viewUp = null;
    viewLotteryDraw.setOnClickListener(null);
    viewLotteryDraw = null;
    viewXunzhang.setOnClickListener(null);
    viewXunzhang = null;
    viewSign.setOnClickListener(null);
    viewSign = null;
    viewHealthNoAgree.setOnClickListener(null);
    viewHealthNoAgree = null;
    viewHealthAgree.setOnClickListener(null);
    viewHealthAgree = null;
    viewHealthDoc.setOnClickListener(null);
    viewHealthDoc = null;
    viewGoodHealth.setOnClickListener(null);
    viewGoodHealth = null;
    viewProductGroup.setOnClickListener(null);
    viewProductGroup = null;
    viewSkin.setOnClickListener(null);
    viewSkin = null;
    viewSkinAgree.setOnClickListener(null);
    viewSkinAgree = null;
    viewSkinNoAgree.setOnClickListener(null);
    viewSkinNoAgree = null;
    viewSkinDoc.setOnClickListener(null);
    // Last view released; the binding now holds no references and cannot be used again.
    viewSkinDoc = null;
  }
}
