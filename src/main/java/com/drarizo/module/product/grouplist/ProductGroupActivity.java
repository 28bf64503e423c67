/*
 * Screen for a group-earning game: a grid of products, a kangguo balance, five bobbing reward
 * balls and a five-slot helper grid, plus dialogs that build and copy an invite passphrase and
 * then open another app. Views are injected by the matching _ViewBinding class, and every click
 * goes through setOnClick. onResume asks ProductGroupPresenter to load data, and the presenter
 * pushes results back through the public show and update methods. The assistants list is shared
 * state: showAssistants replaces it, and ball and bubble clicks read it by index 0 to 4 to pick
 * the matching assistance.
 */
package com.drarizo.module.product.grouplist;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.PersonAssistanceDTO;
import com.drarizo.bean.ProductGroupProductDto;
import com.drarizo.common.adapter.AssistanceAdapter;
import com.drarizo.common.adapter.ProductGroupAdapter2;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.FormatUtils;
import com.drarizo.utils.PasswordUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The five ballN/bubbleN/countN/textN view groups are parallel: slot n in each group always refers
 * to the entry at index n-1 of assistants.
 */
public class ProductGroupActivity extends BaseActivity {

    @BindView(R.id.rv_product)
    RecyclerView rvProduct;
    @BindView(R.id.tv_kangguo)
    TextView tvKangGuoCount;

    @BindView(R.id.ap_ll_ball1)
    LinearLayout llball1;
    @BindView(R.id.ap_ll_ball2)
    LinearLayout llball2;
    @BindView(R.id.ap_ll_ball3)
    LinearLayout llball3;
    @BindView(R.id.ap_ll_ball4)
    LinearLayout llball4;
    @BindView(R.id.ap_ll_ball5)
    LinearLayout llball5;

    @BindView(R.id.rl_friend_window)
    RelativeLayout rlFriendWindow;
    @BindView(R.id.rl_window)
    RelativeLayout rlKey;
    @BindView(R.id.tv_kouling)
    TextView tvKouling;

    @BindView(R.id.rv_people)
    RecyclerView rvPeople;

    @BindView(R.id.tv_count1)
    TextView tvCount1;
    @BindView(R.id.tv_count2)
    TextView tvCount2;
    @BindView(R.id.tv_count3)
    TextView tvCount3;
    @BindView(R.id.tv_count4)
    TextView tvCount4;
    @BindView(R.id.tv_count5)
    TextView tvCount5;

    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_text1)
    TextView tvText1;
    @BindView(R.id.tv_text2)
    TextView tvText2;
    @BindView(R.id.tv_text3)
    TextView tvText3;
    @BindView(R.id.tv_text4)
    TextView tvText4;
    @BindView(R.id.tv_text5)
    TextView tvText5;


    /**
     * Built in createPresenter and used by onResume, setPerPersonDrop and the ball and bubble
     * clicks.
     */
    ProductGroupPresenter presenter;
    /**
     * Set by setPerPersonDrop and read later by updateTips, so tips show "null" in that position
     * if updateTips runs first.
     */
    String perPersonDrop; // 每人得帮
    /**
     * Starts empty and holds at least five entries after any showAssistants call, because of the
     * padding there; the click handler indexes it directly.
     */
    List<PersonAssistanceDTO> assistants = new ArrayList<>();


    /**
     * Builds the invite passphrase, copies it to the clipboard and shows the same text in
     * tvKouling, so what the user sees matches what was copied.
     */
    private void copyShareText() {
        String displayName = "";
        // An empty nickname falls back to the full name. The chosen name appears twice: inside the
        // encoded token and in plain text.
        if (AppPreferences.getNickName().equals("")) {
            displayName = AppPreferences.getFullName();
        } else {
            displayName = AppPreferences.getNickName();
        }
        // The token fed to PasswordUtils.encode is personId;displayName;mobile joined with
        // semicolons. The encoded result sits between the two delimiters in the template.
        String contentCopy = String.format("复制此段口令/>%s</,打开悦享生活App给%s助力得康果", PasswordUtils.encode(AppPreferences.getPersonId() + ";" + displayName + ";" + AppPreferences.getCurrentMobile()), displayName);
        //noinspection ConstantConditions
        ClipboardManager myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip;
        myClip = ClipData.newPlainText("Label", contentCopy);
        myClipboard.setPrimaryClip(myClip);
        tvKouling.setText(contentCopy);
    }

    /**
     * Makes each ball bob 25 px up and back over 1000 ms, reversing forever. Each ball starts 300
     * ms after the one before, so the start times are 0, 300, 600, 900 and 1200 ms.
     */
    private void startBallAnimations() {
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -25);
        anim.setDuration(1000);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);

        // Every ball gets its own TranslateAnimation instance. An Animation keeps its own timing,
        // so one instance shared by several views would not keep the staggered offsets.
        llball1.startAnimation(anim);

        // The delays are chained: each postDelayed runs on the previous ball's view, so the
        // offsets add up rather than all counting from zero.
        llball1.postDelayed(() -> {
            TranslateAnimation anim2 = new TranslateAnimation(0, 0, 0, -25);
            anim2.setDuration(1000);
            anim2.setRepeatCount(Animation.INFINITE);
            anim2.setRepeatMode(Animation.REVERSE);
            llball2.startAnimation(anim2);

            llball2.postDelayed(() -> {
                TranslateAnimation anim3 = new TranslateAnimation(0, 0, 0, -25);
                anim3.setDuration(1000);
                anim3.setRepeatCount(Animation.INFINITE);
                anim3.setRepeatMode(Animation.REVERSE);
                llball3.startAnimation(anim3);

                llball3.postDelayed(() -> {
                    TranslateAnimation anim4 = new TranslateAnimation(0, 0, 0, -25);
                    anim4.setDuration(1000);
                    anim4.setRepeatCount(Animation.INFINITE);
                    anim4.setRepeatMode(Animation.REVERSE);
                    llball4.startAnimation(anim4);

                    llball4.postDelayed(() -> {
                        TranslateAnimation anim5 = new TranslateAnimation(0, 0, 0, -25);
                        anim5.setDuration(1000);
                        anim5.setRepeatCount(Animation.INFINITE);
                        anim5.setRepeatMode(Animation.REVERSE);
                        llball5.startAnimation(anim5);
                    }, 300);
                }, 300);
            }, 300);
        }, 300);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pet;
    }


    /**
     * Plain launcher; the screen needs no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ProductGroupActivity.class));
    }

    @Override
    public void createPresenter() {
        // daoSession and eventBus are fields inherited from BaseActivity.
        presenter = new ProductGroupPresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initData() {
        setTitleText("好运团团赚");

        // The animation starts once at setup; reloads in onResume refresh data only.
        startBallAnimations();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Data is reloaded on every resume, so returning from another screen refreshes products
        // and helpers. The null check skips loading if the presenter does not exist yet.
        if (presenter != null) {
            presenter.loadProducts();
        }
    }

    @OnClick({R.id.ib_close2
            , R.id.btn_please
            , R.id.ib_tree
            , R.id.ib_close
            , R.id.btn_gowx
            , R.id.ap_ll_ball1
            , R.id.ap_ll_ball2
            , R.id.ap_ll_ball3
            , R.id.ap_ll_ball4
            , R.id.ap_ll_ball5
            , R.id.ib_bubble1
            , R.id.ib_bubble2
            , R.id.ib_bubble3
            , R.id.ib_bubble4
            , R.id.ib_bubble5
            , R.id.ib_gonglue
            , R.id.ib_please})
    protected void setOnClick(View view) {
        // All IDs listed in @OnClick arrive here through the binding's debounced listeners.
        switch (view.getId()) {
            case R.id.ib_close2:
                rlFriendWindow.setVisibility(View.GONE);
                break;
            case R.id.ib_please:
                rlFriendWindow.setVisibility(View.VISIBLE);
                break;
            // Closes the friend dialog, builds and copies the passphrase, then opens the
            // passphrase window. copyShareText must run first so tvKouling is filled before the
            // window appears.
            case R.id.btn_please:
                rlFriendWindow.setVisibility(View.GONE);
                copyShareText();
                rlKey.setVisibility(View.VISIBLE);
                break;
            case R.id.ib_tree:
                finish();
                break;
            case R.id.ib_close:
                rlKey.setVisibility(View.GONE);
                break;
            // A ball and its bubble do the same thing. The slot number maps to an index in
            // assistants, and entries that are null or have PersonAssistanceID 0 are ignored, so
            // padded slots do nothing when clicked.
            case R.id.ap_ll_ball1:
            case R.id.ib_bubble1: {
                PersonAssistanceDTO dto = assistants.get(0);
                if (dto != null && dto.PersonAssistanceID != 0) {
                    presenter.pickAssistance(dto.PersonAssistanceID);
                }
                break;
            }
            case R.id.ap_ll_ball2:
            case R.id.ib_bubble2: {
                PersonAssistanceDTO dto = assistants.get(1);
                if (dto != null && dto.PersonAssistanceID != 0) {
                    presenter.pickAssistance(dto.PersonAssistanceID);
                }
                break;
            }
            case R.id.ap_ll_ball3:
            case R.id.ib_bubble3: {
                PersonAssistanceDTO dto = assistants.get(2);
                if (dto != null && dto.PersonAssistanceID != 0) {
                    presenter.pickAssistance(dto.PersonAssistanceID);
                }
                break;
            }
            case R.id.ap_ll_ball4:
            case R.id.ib_bubble4: {
                PersonAssistanceDTO dto = assistants.get(3);
                if (dto != null && dto.PersonAssistanceID != 0) {
                    presenter.pickAssistance(dto.PersonAssistanceID);
                }
                break;
            }
            case R.id.ap_ll_ball5:
            case R.id.ib_bubble5: {
                PersonAssistanceDTO dto = assistants.get(4);
                if (dto != null && dto.PersonAssistanceID != 0) {
                    presenter.pickAssistance(dto.PersonAssistanceID);
                }
                break;
            }
            case R.id.ib_gonglue: {
                ProductGroupStrategyActivity.start(this);
                break;
            }
            // Hides the passphrase window, then starts the launcher activity of the package
            // com.tencent.mm. FLAG_ACTIVITY_NEW_TASK opens it in its own task.
            case R.id.btn_gowx:
                rlKey.setVisibility(View.GONE);
                try {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    showToast("检查到您手机没有安装微信，请安装后使用该功能");
                }
                break;
        }
    }


    public void showProducts(List<ProductGroupProductDto> productList) {
        // A new 3-column layout manager and adapter are built on every call, so each load replaces
        // the previous grid entirely.
        rvProduct.setLayoutManager(new GridLayoutManager(this, 3));
        ProductGroupAdapter2 adapter = new ProductGroupAdapter2(this, productList);
        rvProduct.setAdapter(adapter);
    }

    public void showKangGuoCount(double kangguoCount) {
        // The balance is a double shown through FormatUtils.formatDecimal.
        tvKangGuoCount.setText(FormatUtils.formatDecimal(kangguoCount));
    }

    /**
     * Rebuilds the five reward balls and the helper grid from a fresh list.
     */
    public void showAssistants(List<PersonAssistanceDTO> perPersonAssistances) {
        // All balls are hidden first, so a ball shown by an earlier call goes away when its entry
        // is no longer eligible.
        llball1.setVisibility(View.GONE);
        llball2.setVisibility(View.GONE);
        llball3.setVisibility(View.GONE);
        llball4.setVisibility(View.GONE);
        llball5.setVisibility(View.GONE);


        // A ball is shown only for indices 0 to 4 whose entry is non-null, has Status 0 and has a
        // non-zero PersonAssistanceID. Indices of 5 and above match no branch. Example: [A(status
        // 0, id 7, type 1), B(status 1), null] shows only ball 1, labelled 水滴 with A's count.
        for (int i = 0; i < perPersonAssistances.size(); i++) {

            PersonAssistanceDTO dto = perPersonAssistances.get(i);

            if (dto == null) {
                continue;
            }

            if (dto.Status != 0) {
                continue;
            }

            if (dto.PersonAssistanceID == 0) {
                continue;
            }

            if (i == 0) {
                llball1.setVisibility(View.VISIBLE);
                tvCount1.setText(FormatUtils.formatCount(dto.Count));

                // Type 1 labels the reward 水滴; any other type labels it 康果.
                if (dto.Type == 1) {
                    tvText1.setText("水滴");
                } else {
                    tvText1.setText("康果");
                }
            }

            if (i == 1) {
                llball2.setVisibility(View.VISIBLE);
                tvCount2.setText(FormatUtils.formatCount(dto.Count));

                if (dto.Type == 1) {
                    tvText2.setText("水滴");
                } else {
                    tvText2.setText("康果");
                }
            }

            if (i == 2) {
                llball3.setVisibility(View.VISIBLE);
                tvCount3.setText(FormatUtils.formatCount(dto.Count));

                if (dto.Type == 1) {
                    tvText3.setText("水滴");
                } else {
                    tvText3.setText("康果");
                }
            }

            if (i == 3) {
                llball4.setVisibility(View.VISIBLE);
                tvCount4.setText(FormatUtils.formatCount(perPersonAssistances.get(i).Count));
                if (dto.Type == 1) {
                    tvText4.setText("水滴");
                } else {
                    tvText4.setText("康果");
                }
            }

            if (i == 4) {
                llball5.setVisibility(View.VISIBLE);
                tvCount5.setText(FormatUtils.formatCount(perPersonAssistances.get(i).Count));
                if (dto.Type == 1) {
                    tvText5.setText("水滴");
                } else {
                    tvText5.setText("康果");
                }
            }
        }

        // The list is copied, so the padding added below does not change the caller's list.
        assistants = new ArrayList<>(perPersonAssistances);

        // pad with empty entries so the grid always shows five slots
        if (perPersonAssistances.size() < 5) {
            // The bound is taken from the unpadded input and does not change during the loop.
            // Example: an input of 3 adds 2 entries, giving 5. An input of 5 or more adds nothing.
            for (int i = 0; i < 5 - perPersonAssistances.size(); i++) {
                assistants.add(new PersonAssistanceDTO());
            }
        }

        // Five columns, so the padded list fills exactly one row when the input has five or fewer
        // entries.
        rvPeople.setLayoutManager(new GridLayoutManager(this, 5));
        rvPeople.setAdapter(new AssistanceAdapter(this, assistants));
    }

    /**
     * Stores the per-person water amount, then asks the presenter for the kangguo figure. The
     * store must come first because updateTips reads the field.
     */
    public void setPerPersonDrop(String perPersonDrop) {
        this.perPersonDrop = perPersonDrop;
        presenter.loadAssistanceKangGuo();
    }


    public void updateTips(String kangGuo) {
        // Both values are inserted as plain strings in the order water per helper, then kangguo
        // for five helpers.
        tvTips.setText(String.format("每人助力获得%s滴水，满五人获得%s康果",
                perPersonDrop, kangGuo));
    }
}
