/*
 * Shows the user's shopping cart as an expandable list with up to three groups keyed 0, 1 and 2,
 * along with a "guess like" product grid, a totals bar and the checkout buttons.
 * ShopCartPresenter2 does the loading and network work and hands results back through public
 * callbacks such as onCartLoaded, showGuessLike, setMessageCount and the various on...Result
 * methods. Taps on the list come back through the adapter listener interfaces this class
 * implements. Three fields hold the shared state: cart, cartGroups and itemsByType. The grouped
 * lists hold the same CartItem objects as cart.Items, so a flag or quantity changed through one is
 * seen through the other. Every rebuild runs showCart, then setupAdapter, then refreshSummary, and
 * local edits are applied to the screen before the matching presenter request is sent.
 */
package com.drarizo.module.shopcart;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.CartGroupsBean;
import com.drarizo.bean.CartItem;
import com.drarizo.bean.CartItemDto;
import com.drarizo.bean.JResultBean;
import com.drarizo.bean.ProductPageDto;
import com.drarizo.bean.ShoppingCart;
import com.drarizo.common.adapter.ProductGridAdapter;
import com.drarizo.common.adapter.ShopCartAdapter;
import com.drarizo.common.widget.ActionPopup;
import com.drarizo.common.widget.MyExpandableListView;
import com.drarizo.common.widget.MyGridView;
import com.drarizo.common.widget.ValueEditorViewGift;
import com.drarizo.event.bus.NavigationEvent;
import com.drarizo.event.model.RefreshEvent;
import com.drarizo.module.base.BaseFragment2;
import com.drarizo.module.notify.index.NotifyCenterActivity;
import com.drarizo.module.order.giftexchange.AddGiftExchangeActivity;
import com.drarizo.module.order.kangguosale.AddChangeActivity;
import com.drarizo.module.order.livechange.AddLiveChangeActivity;
import com.drarizo.module.order.livechange.AddLiveRetailActivity;
import com.drarizo.module.order.material.MaterialActivity;
import com.drarizo.module.order.promotion.PromotionAnniversaryActivity;
import com.drarizo.module.order.register.AddRegisterActivity;
import com.drarizo.module.order.retail.AddRetailActivity;
import com.drarizo.module.product.detail.ProductDetailActivity;
import com.drarizo.services.requestparams.CollectParams;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.ClickUtils;
import com.drarizo.utils.FormatUtils;
import com.drarizo.utils.ScreenUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * setupAdapter registers this fragment as every listener on each new ShopCartAdapter, so the
 * callbacks below always act on the current cartGroups and itemsByType.
 */
public class ShopCartFragment extends BaseFragment2 implements ShopCartAdapter.SelectChangeListener,
        ShopCartAdapter.GroupEditListener, ValueEditorViewGift.IntValueChangedListener,
        ShopCartAdapter.DeleteListener, ShopCartAdapter.GroupClickListener, ShopCartAdapter.GroupTemporaryChangeListener,
        ShopCartAdapter.TemporaryChangeListener {

    @BindView(R.id.asc_tv_reg_order)
    TextView tvRegOrder;
    @BindView(R.id.asc_head_tv_setting)
    TextView tvEdit;
    @BindView(R.id.fs_tv_total_kangguo)
    TextView tvTotalKangGuo;
    @BindView(R.id.fs_tv_total_kangguo2)
    TextView tvTotalKangGuo2;
    @BindView(R.id.fs_tv_total_price)
    TextView tvPrice;
    @BindView(R.id.fs_tv_total_count)
    TextView tvTotalCount;
    @BindView(R.id.fs_tv_total_money)
    TextView tvTotalPrice;
    @BindView(R.id.fs_ll_cart)
    LinearLayout llCart;
    @BindView(R.id.fs_tv_total_pv)
    TextView tvTotalPV;
    @BindView(R.id.fs_tv_gopay)
    TextView tvGoPay;
    @BindView(R.id.fs_ll_edit)
    LinearLayout llEdit;
    @BindView(R.id.fs_srl_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.fs_melv_listview)
    MyExpandableListView melvProducts;
    @BindView(R.id.fs_ll_cart_null)
    LinearLayout llCartNull;
    @BindView(R.id.fs_tv_msg)
    TextView tvMsg;
    @BindView(R.id.fs_ll_census)
    LinearLayout llCensus;
    @BindView(R.id.common_load_error)
    LinearLayout llError;
    @BindView(R.id.fs_rl_totalkangguo)
    RelativeLayout rlTotalKangGuo;
    @BindView(R.id.fs_mgv_guesslike)
    MyGridView mgvGuessLike;

    @BindView(R.id.fs_rl_totalpv)
    RelativeLayout rlTotalPV;
    @BindView(R.id.fs_ll_gopay)
    LinearLayout llGoPayBtn;
    @BindView(R.id.fs_rl_buy_type)
    RelativeLayout rlBuyType;
    /**
     * Created in initPresenter; every load, select, quantity, collect and delete request goes
     * through it.
     */
    ShopCartPresenter2 presenter;

    /**
     * Null until the first cart load. setupAdapter replaces it with a new instance each time, so
     * the null checks elsewhere guard the period before any cart has arrived.
     */
    ShopCartAdapter cartAdapter;
    ProductGridAdapter guessLikeAdapter;
    ShoppingCart cart;
    /**
     * Rebuilt by showQtyPopup on every quantity tap; qtyClickListener always reads the dialog and
     * edit text from the latest call.
     */
    Dialog qtyDialog;
    EditText qtyEditText;

    /**
     * Groups in display order. An index into this list is the group position the expandable list
     * and the adapter callbacks use.
     */
    List<CartGroupsBean> cartGroups;
    /**
     * Key is the group ID (0, 1 or 2). Group 0 holds items with CartAddType 0, IsZX 1 and IsLive
     * 0. Group 1 holds CartAddType 1, IsChangeBuy 1 and IsLive 0. Group 2 holds every CartAddType
     * 2 item.
     */
    Map<Short, List<CartItem>> itemsByType;
    @BindView(R.id.fs_sv_content)
    ScrollView svContent;
    /**
     * Starts empty so the grid click listener has a list before the first showGuessLike call
     * replaces this reference.
     */
    List<ProductPageDto> guessLikeList = new ArrayList<>();

    /**
     * Running totals; all of these are reset and recomputed by refreshSummary().
     */
    double totalPrice = 0;
    /**
     * Sum of ChangePrice times QTY over selected items; shown instead of totalPrice only when
     * every selected item is a change-buy item.
     */
    double totalChangePrice = 0;

    /**
     * Counts selected line items, not units. The checkout buttons refuse to act while it is 0, and
     * the go-pay label shows it.
     */
    int selectedCount = 0;
    /**
     * Selected items with CartAddType 0 and IsZX 1; go-pay compares it to selectedCount to decide
     * whether the whole selection is of this kind.
     */
    int selectedZxCount = 0;
    /**
     * Selected items with CartAddType 1 and IsChangeBuy 1, used the same way as selectedZxCount.
     */
    int selectedChangeBuyCount = 0;
    double totalLivePrice = 0;
    double totalLivePV = 0;
    /**
     * Declared double but incremented by 1 per selected CartAddType 2 item and compared with the
     * int selectedCount.
     */
    double selectedLiveCount = 0;


    /**
     * Sum of QTY over selected items, shown in tvTotalCount.
     */
    int totalQuantity = 0;
    double totalPV = 0;
    double totalKangGuo = 0;
    /**
     * True while the edit bar is open. Resume, pull-to-refresh and a successful collect or collect
     * removal set it back to false.
     */
    boolean editMode;
    /**
     * Holds the last type string passed to onTypeResult or onLiveTypeResult, including "0".
     */
    String relateType = "0";
    boolean isChecking = false;

    /**
     * Plain constructor call; no arguments bundle is attached.
     */
    public static ShopCartFragment newInstance() {
        return new ShopCartFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopcart;
    }


    /**
     * daoSession and eventBus are fields inherited from BaseFragment2.
     */
    @Override
    public void initPresenter() {

        presenter = new ShopCartPresenter2(this, daoSession, eventBus);
    }

    /**
     * Only wires listeners; data is requested from onResume, pull-to-refresh, the error view and
     * refresh events.
     */
    @Override
    protected void initViews() {

        initRefresh();
        bindListListeners();
    }

    /**
     * Resets the screen to its empty state without requesting any data. The cached lists are
     * cleared in place so the current adapters show nothing. Only selectedCount among the totals
     * is reset; the others keep their values until the next refreshSummary().
     */
    public void lazyLoadIfNeeded() {
        // Cleared in place, not replaced, so the existing adapters still point at these now-empty
        // lists and notifyDataSetChanged shows nothing.
        if (cartGroups != null) cartGroups.clear();
        if (itemsByType != null) itemsByType.clear();
        if (cartAdapter != null) cartAdapter.notifyDataSetChanged();
        if (guessLikeAdapter != null) guessLikeAdapter.notifyDataSetChanged();
        tvEdit.setVisibility(View.GONE);
        llEdit.setVisibility(View.GONE);
        llCensus.setVisibility(View.GONE);
        tvEdit.setText(getString(R.string.cart_edit));
        showErrorState(false);
        llCartNull.setVisibility(View.VISIBLE);
        llCart.setVisibility(View.GONE);
        // Same asset font that refreshSummary applies, so the zeroed price keeps the look of a
        // computed one.
        Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/DIN-Medium.otf");
        tvPrice.setTypeface(typeFace);
        tvPrice.getPaint().setFakeBoldText(true);
        tvPrice.setText("0");
        // Label is the go-pay string, the count and a closing bracket; here the count is written
        // as 0 directly.
        tvGoPay.setText(getResources().getString(R.string.cart_go_pay) +
                "0" + getResources().getString(R.string.right_bracket));
        selectedCount = 0;

    }

    //-----------------------------------监听事件区-----------------------------------------------

    private void initRefresh() {
        // Header height is 50 in the units the SmartRefreshLayout API takes.
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity())).setHeaderHeight(50.0F);
        smartRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-to-refresh leaves edit mode and restores the totals bar before reloading.
                editMode = false;
                llCensus.setVisibility(View.VISIBLE);
                llEdit.setVisibility(View.GONE);
                // Runs before the login check, so a pull requests the cart even when logged out,
                // unlike the resume and error-view paths.
                presenter.loadCart(true);
                if (AppPreferences.isLogin()) {
                    presenter.loadGuessLike(AppPreferences.getPersonId());
                    presenter.loadMessageCount();
                } else {
                    presenter.loadGuessLike(0);
                }
                // Finishes at once rather than when the data arrives, so the header closes while
                // the requests are still running.
                refreshlayout.finishRefresh();
            }
        });
    }

    private void bindListListeners() {
        melvProducts.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The long-click position is a flat list index. It is converted to a packed
                // group/child position; group header rows give a child index below 0 and return
                // false so the click is not consumed.
                long pos = melvProducts.getExpandableListPosition(position);
                int groupPos = ExpandableListView.getPackedPositionGroup(pos);
                int childPos = ExpandableListView.getPackedPositionChild(pos);
                if (childPos < 0) return false;

                // groupPos indexes cartGroups, and that group's ID then picks the item list from
                // itemsByType.
                CartGroupsBean cartGroup = cartGroups.get(groupPos);
                List<CartItem> itemsInGroup = itemsByType.get(cartGroup.ID);
                final CartItem item = itemsInGroup.get(childPos);

                ImageView imageView = (ImageView) view.findViewById(R.id.sci_img_image);
                // Popup with two actions, collect and delete, anchored to the row's product image.
                final ActionPopup popup = (ActionPopup) new ActionPopup(ShopCartFragment.this, item.ProductID,
                        ShopCartFragment.this.getString(R.string.apd_collect),
                        ShopCartFragment.this.getString(R.string.delete)).setClickedView(imageView);
                popup.setOnCollectClickListener(new ActionPopup.ActionListener() {

                    @Override
                    public void onCollectAction(long productID, boolean isCollected, String actionText) {
                        // The action text tells the two actions apart: either collect string means
                        // toggle the collection, and anything else means delete.
                        if (actionText.equals(ShopCartFragment.this.getString(R.string.collect_yes))
                                || (actionText.equals(ShopCartFragment.this.getString(R.string.collect_no)))) {
                            //收藏
                            if (isCollected) {
                                presenter.deleteCollect(productID);
                            } else {
                                presenter.addCollect(productID);
                            }
                        } else {

                            //删除
                            if (item.CartAddType == 0 && item.IsZX == 1 && item.IsLive == 0)
                                cart.TotalZXCount -= item.QTY;
                            else if (item.CartAddType == 1 && item.IsChangeBuy == 1 && item.IsLive == 0)
                                cart.TotalChangBuyCount -= item.QTY;
                            else if (item.CartAddType == 2)
                                cart.TotalLiveCount -= item.QTY;

                            cart.Items.remove(item);
                            // Order matters: showCart rebuilds the lists from cart.Items, setupAdapter()
                            // binds them to a new adapter, and refreshSummary() recomputes totals. The server
                            // delete is sent last, after the local state already shows the item
                            // gone.
                            ShopCartFragment.this.showCart(cart);
                            setupAdapter();
                            refreshSummary();
                            presenter.deleteCartItem(item.ProductID, item.CartAddType);
                        }
                        popup.dismiss();
                    }


                });
                popup.show();
                return true;
            }
        });
        // Pull-to-refresh is enabled only while the list sits at its very top, so the refresh
        // gesture does not take over normal upward scrolling.
        melvProducts.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View firstVisiChildView = view.getChildAt(firstVisibleItem);
                // Stays -1 when no child view is found, which keeps refresh disabled.
                int top = -1;
                if (firstVisiChildView != null) {
                    top = firstVisiChildView.getTop();
                }
                if (firstVisibleItem == 0 && top == 0) {
                    smartRefreshLayout.setEnabled(true);
                } else {
                    smartRefreshLayout.setEnabled(false);
                }

            }
        });
    }

    /**
     * One handler for every bound button. The three order routes and go-pay each require
     * selectedCount > 0 before asking the presenter to check eligibility.
     */
    @OnClick({R.id.fs_tv_golist, R.id.common_load_error, R.id.common_load_text, R.id.fs_tv_repeat, R.id.asc_tv_reg_order,
            R.id.fs_tv_gift, R.id.asc_head_tv_setting, R.id.fs_btn_allcollect, R.id.fs_btn_alldelete,
            R.id.fs_rl_msg, R.id.fs_tv_gopay, R.id.fs_iv_typeclose})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fs_iv_typeclose:
                // Closing the buy-type bar only hides it; the order buttons in the switch hide it
                // too before starting their checks.
                rlBuyType.setVisibility(View.GONE);
                break;
            case R.id.fs_tv_golist:
                // Posts a navigation event for the host to switch to the category screen.
                eventBus.post(new NavigationEvent("go_to_category"));
                break;
            case R.id.common_load_error:
                // Logged-out users only get the guess-like grid, requested with person ID 0.
                if (AppPreferences.isLogin()) {
                    presenter.loadCart(false);
                    presenter.loadGuessLike(AppPreferences.getPersonId());
                    presenter.loadMessageCount();
                } else {
                    presenter.loadGuessLike(0);
                }
                break;
            case R.id.common_load_text:
                if (AppPreferences.isLogin()) {
                    presenter.loadCart(true);
                    presenter.loadGuessLike(AppPreferences.getPersonId());
                    presenter.loadMessageCount();
                } else {
                    presenter.loadGuessLike(0);
                }
                break;
            case R.id.fs_tv_repeat:
                if (selectedCount == 0) {
                    showKbTip(getResources().getString(R.string.cart_go_pay_null));
                    return;
                }
                rlBuyType.setVisibility(View.GONE);
                // The outcome comes back through onPromotionResult, which picks the next screen.
                presenter.checkRetail();
                break;
            case R.id.asc_tv_reg_order:
                if (selectedCount == 0) {
                    showKbTip(getResources().getString(R.string.cart_go_pay_null));
                    return;
                }
                rlBuyType.setVisibility(View.GONE);
                // onRegisterResult opens a screen only when its idtype is 1; any other value there
                // shows a data error.
                presenter.checkRegister((short) 1);
                break;
            case R.id.fs_tv_gift:
                // Only this route is guarded by ClickUtils.canClick(), and the guard runs ahead of
                // the selection check.
                if (!ClickUtils.canClick()) return;
                if (selectedCount == 0) {
                    showKbTip(getResources().getString(R.string.cart_go_pay_null));
                    return;
                }
                rlBuyType.setVisibility(View.GONE);
                presenter.checkGiftExchange();
                break;
            case R.id.asc_head_tv_setting:
                // cartGroups is null until the first cart load, so a tap before then does nothing.
                if (cartGroups != null) {
                    llCensus.setVisibility(View.GONE);
                    llEdit.setVisibility(View.GONE);
                    if (!editMode) {
                        // Entering edit mode swaps the totals bar for the edit bar and sets
                        // ShowTemporary on every group and item so the adapter can show the
                        // batch-mark controls.
                        tvEdit.setText(getString(R.string.no));
                        llEdit.setVisibility(View.VISIBLE);
                        for (CartGroupsBean cartGroup : cartGroups) {
                            cartGroup.ShowTemporary = true;
                            for (CartItem item : itemsByType.get(cartGroup.ID)) {
                                item.ShowTemporary = true;
                            }
                        }
                    } else {
                        tvEdit.setText(getString(R.string.cart_edit));
                        llCensus.setVisibility(View.VISIBLE);
                        for (CartGroupsBean cartGroup : cartGroups) {
                            cartGroup.ShowTemporary = false;
                            for (CartItem item : itemsByType.get(cartGroup.ID)) {
                                item.ShowTemporary = false;
                            }
                        }
                    }
                    cartAdapter.notifyDataSetChanged();
                    // Flipped last so the branch above reads the mode from before the tap.
                    editMode = !editMode;
                }
                break;
            case R.id.fs_btn_allcollect:
                // Each item marked IsTemporary yields both a collect request and a cart removal
                // entry. With no marked items nothing is sent and the min_one failure is shown.
                List<CollectParams> collects = new ArrayList<>();
                List<CartItemDto> temporarys = new ArrayList<>();
                for (CartGroupsBean cartGroup : cartGroups) {
                    for (CartItem item : itemsByType.get(cartGroup.ID)) {
                        if (item.IsTemporary) {
                            CollectParams collectParams = new CollectParams();
                            collectParams.Mobile = AppPreferences.getCurrentMobile();
                            collectParams.PersonID = AppPreferences.getPersonId();
                            collectParams.CollectType = 1;
                            collectParams.RelationID = item.ProductID;
                            collects.add(collectParams);

                            CartItemDto temporary = new CartItemDto();
                            temporary.CartAddType = item.CartAddType;
                            temporary.ProductID = item.ProductID;
                            temporary.UserID = String.valueOf(AppPreferences.getPersonId());
                            temporarys.add(temporary);
                        }
                    }
                }
                if (collects.size() > 0) {
                    // Removal is requested before the collects; onAddCollectResult later reloads
                    // the cart.
                    presenter.deleteCartItems(temporarys, false);
                    presenter.addCollects(collects);
                } else {
                    showFail(getString(R.string.min_one));
                }
                break;
            case R.id.fs_btn_alldelete:
                // Confirmation dialog. The yes button builds the removal list when pressed, so
                // marks changed while the dialog is open are included.
                me.leefeng.promptlibrary.PromptDialog promptDialog = new me.leefeng.promptlibrary.PromptDialog(getActivity());
                me.leefeng.promptlibrary.PromptButton right = new me.leefeng.promptlibrary.PromptButton(getActivity().getString(R.string.yes),
                        new me.leefeng.promptlibrary.PromptButtonListener() {

                            @Override
                            public void onClick(me.leefeng.promptlibrary.PromptButton dialog) {
                                List<CartItemDto> temporarys = new ArrayList<>();
                                for (CartGroupsBean cartGroup : cartGroups) {
                                    for (CartItem item : itemsByType.get(cartGroup.ID)) {
                                        if (item.IsTemporary) {
                                            CartItemDto temporary = new CartItemDto();
                                            temporary.CartAddType = item.CartAddType;
                                            temporary.ProductID = item.ProductID;
                                            temporary.UserID = String.valueOf(AppPreferences.getPersonId());
                                            temporarys.add(temporary);
                                        }
                                    }
                                }
                                if (temporarys.size() > 0) {
                                    // Passes true here, while the collect-all path passes false;
                                    // the effect of this flag is decided by the presenter.
                                    presenter.deleteCartItems(temporarys, true);
                                } else {
                                    showFail(getString(R.string.min_one));
                                }
                            }
                        });

                right.setTextColor(ContextCompat.getColor(getActivity(), R.color.CB));
                right.setFocusBacColor(Color.parseColor("#FAFAD2"));
                right.setFocus(true);

                promptDialog.showWarnAlert(getActivity().getString(R.string.confirm_del_cart_all),
                        new me.leefeng.promptlibrary.PromptButton(getActivity().getString(R.string.no), null), right);
                break;
            case R.id.fs_rl_msg:
                NotifyCenterActivity.start(getActivity());
                break;
            case R.id.fs_tv_gopay:
                if (selectedCount == 0) {
                    showKbTip(getResources().getString(R.string.cart_go_pay_null));
                    return;
                }

                // The route depends on whether all selected items share one kind. For example,
                // selectedCount 3 with selectedZxCount 3 asks for the relate type, while a mixed
                // selection of 2 group-0 items and 1 change-buy item falls to showDataError.
                if (selectedZxCount > 0 && selectedZxCount == selectedCount) {
                    presenter.checkRelateType();
                } else if (selectedChangeBuyCount > 0 && selectedChangeBuyCount == selectedCount) {
                    AddChangeActivity.start(getActivity());
                } else if (selectedLiveCount > 0 && selectedLiveCount == selectedCount) {

                    boolean isLiveZx = false;
                    // Group 2 is looked up directly, because every selected CartAddType 2 item
                    // belongs to that group.
                    List<CartItem> items = itemsByType.get((short) 2);
                    // 以最后一个选中的直播商品是否为直销为准
                    for (CartItem item : items) {
                        if (item.IsSelect == 1) {
                            if (item.IsZX == 1) {
                                isLiveZx = true;
                            } else {
                                isLiveZx = false;
                            }
                        }
                    }
                    // A live selection whose deciding item is IsZX goes through
                    // checkLiveRelateType and onLiveTypeResult; otherwise the live change screen
                    // opens directly.
                    if (isLiveZx) {
                        presenter.checkLiveRelateType();
                    } else AddLiveChangeActivity.start(getActivity());
                } else {
                    showDataError();
                }


                break;
        }
    }


    // 刷新参数
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        // Delivered on the main thread. Only this message is handled; it reloads the cart and the
        // grid but not the message count.
        if (event.getMessage().equals("refush_guess_like")) {
            if (AppPreferences.isLogin()) {
                presenter.loadCart(false);
                presenter.loadGuessLike(AppPreferences.getPersonId());
            } else
                presenter.loadGuessLike(0);

        }
    }

    @Override
    public void onResume() {
        // Every resume leaves edit mode and reloads the data, so returning from an order screen
        // shows the cart as the server now holds it.
        super.onResume();
        editMode = false;
        llCensus.setVisibility(View.VISIBLE);
        llEdit.setVisibility(View.GONE);
        if (AppPreferences.isLogin()) {
            presenter.loadCart(false);
            presenter.loadGuessLike(AppPreferences.getPersonId());
            presenter.loadMessageCount();
        } else {
            presenter.loadGuessLike(0);
        }
        // Attached here rather than in initViews; setting it again on each resume just replaces
        // the same listener.
        mgvGuessLike.setOnItemClickListener(guessLikeItemClickListener);
    }

    private void setupAdapter() {

        // A new adapter on each call binds it to the current list objects, which showCart
        // replaces. Any group collapse state is lost because every group is expanded again below.
        cartAdapter = new ShopCartAdapter(getActivity(), cartGroups, itemsByType);
        cartAdapter.setSelectListener(this);
        cartAdapter.setValueChangedListener(this);
        cartAdapter.setGroupEditListener(this);
        cartAdapter.setDeleteListener(this);
        cartAdapter.setGroupClickListener(this);
        cartAdapter.setGroupTemporaryListener(this);
        cartAdapter.setTemporaryListener(this);
        // Removes the default group arrow; group clicks are handled through onGroupClick instead.
        melvProducts.setGroupIndicator(null);
        melvProducts.setAdapter(cartAdapter);
        for (int i = 0; i < cartAdapter.getGroupCount(); i++) {
            melvProducts.expandGroup(i);
        }
    }


    @Override
    public void onSelectChanged(int groupPos, int childPos, boolean isSelected) {
        CartGroupsBean groupItem = cartGroups.get(groupPos);
        if (cartGroups.size() > 1) {
            boolean flag = true;
            for (CartGroupsBean group : cartGroups) {
                if (groupItem.ID != group.ID) {
                    List<CartItem> cartItems = itemsByType.get(group.ID);
                    for (CartItem item : cartItems) {
                        if (item.IsSelect == 1) {
                            flag = false;
                        }
                    }
                }
            }
            if (flag) {
                this.selectItem(groupItem, childPos, isSelected);
            } else {
                showKbTip(getResources().getString(R.string.cart_add_type));
                groupItem.IsSelect = 0;
                List<CartItem> items = itemsByType.get(groupItem.ID);
                for (int i = 0; i < items.size(); i++) {
                    CartItem item = items.get(i);
                    item.IsSelect = 0;
                }
                cartAdapter.notifyDataSetChanged();
            }
        } else this.selectItem(groupItem, childPos, isSelected);

    }

    /**
     * Sets the group check to 1 only when every item's IsSelect equals the new state and that
     * state is selected. The loop includes the tapped item as it currently stands. For example, 3
     * items with IsSelect 1, 1, 1 and isSelected true give 1, while 1, 0, 1 give 0; deselecting
     * always gives 0.
     */
    private void selectItem(CartGroupsBean groupItem, int childPos, boolean isSelected) {
        List<CartItem> itemlist = itemsByType.get(groupItem.ID);
        boolean isAll = true;
        for (int i = 0; i < itemlist.size(); i++) {
            if (itemlist.get(i).IsSelect != (isSelected ? 1 : 0)) {
                isAll = false;
                break;
            }
        }
        if (isAll) {
            if (isSelected) {
                groupItem.IsSelect = 1;
            } else {
                groupItem.IsSelect = 0;

            }
        } else {
            groupItem.IsSelect = 0;
        }

        // Only the tapped item is sent. UserID here comes from FormatUtils.formatNumber, while the
        // delete paths use String.valueOf.
        List<CartItemDto> selects = new ArrayList<>();
        CartItem selectItem = itemlist.get(childPos);
        CartItemDto temporary = new CartItemDto();
        temporary.CartAddType = selectItem.CartAddType;
        temporary.ProductID = selectItem.ProductID;
        temporary.UserID = FormatUtils.formatNumber(AppPreferences.getPersonId());
        temporary.IsSelect = isSelected ? (short) 1 : 0;
        selects.add(temporary);
        presenter.updateCartSelect(selects);
        cartAdapter.notifyDataSetChanged();
        // Totals are recomputed right after the request is issued, without waiting for the
        // server's answer.
        refreshSummary();


    }

    @Override
    public void onGroupSelectChanged(int groupPos, boolean isSelected) {
        CartGroupsBean groupItem = cartGroups.get(groupPos);
        if (cartGroups.size() > 1) {
            boolean flag = true;
            for (CartGroupsBean group : cartGroups) {
                if (groupItem.ID != group.ID) {
                    List<CartItem> cartItems = itemsByType.get(group.ID);
                    for (CartItem item : cartItems) {
                        if (item.IsSelect == 1) {
                            flag = false;
                        }
                    }
                }
            }
            if (flag == true) {
                this.selectGroup(groupItem, isSelected);
            } else {
                showKbTip(getResources().getString(R.string.cart_add_type));

                groupItem.IsSelect = 0;
                List<CartItem> items = itemsByType.get(groupItem.ID);
                for (int i = 0; i < items.size(); i++) {
                    CartItem item = items.get(i);
                    item.IsSelect = 0;
                }
                cartAdapter.notifyDataSetChanged();
            }
        } else this.selectGroup(groupItem, isSelected);
    }

    /**
     * Sets every item in the group, refreshes the totals, then sends one DTO per item in a single
     * update request. The group's own IsSelect is not written here.
     */
    private void selectGroup(CartGroupsBean groupItem, boolean isSelected) {
        List<CartItem> itemlist = itemsByType.get(groupItem.ID);
        for (int i = 0; i < itemlist.size(); i++) {
            itemlist.get(i).IsSelect = isSelected ? (short) 1 : 0;
        }
        cartAdapter.notifyDataSetChanged();
        refreshSummary();

        List<CartItemDto> selects = new ArrayList<>();
        for (CartItem item : itemlist) {
            CartItemDto temporary = new CartItemDto();
            temporary.CartAddType = item.CartAddType;
            temporary.ProductID = item.ProductID;
            temporary.UserID = FormatUtils.formatNumber(AppPreferences.getPersonId());
            temporary.IsSelect = isSelected ? (short) 1 : 0;

            selects.add(temporary);
        }

        presenter.updateCartSelect(selects);

    }

    @Override
    public void onValueTextClicked(Object item) {

        // A fresh dialog is built before the text is set, so the new TextWatcher runs on the
        // current quantity; for example, QTY 1 disables the minus button.
        CartItem cartItem = (CartItem) item;
        showQtyPopup(cartItem);
        qtyEditText.setText(String.valueOf(cartItem.QTY));
        qtyDialog.show();
        final InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard so the quantity can be typed straight away.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onDelete(Object item) {

        CartItem cartItem = (CartItem) item;
        if (cartItem.CartAddType == 0 && cartItem.IsZX == 1 && cartItem.IsLive == 0)
            cart.TotalZXCount -= cartItem.QTY;
        else if (cartItem.CartAddType == 1 && cartItem.IsChangeBuy == 1 && cartItem.IsLive == 0)
            cart.TotalChangBuyCount -= cartItem.QTY;
        else if (cartItem.CartAddType == 2)
            cart.TotalLiveCount -= cartItem.QTY;
        cart.Items.remove(cartItem);
        showCart(cart);
        setupAdapter();
        refreshSummary();
        presenter.deleteCartItem(cartItem.ProductID, cartItem.CartAddType);
    }


    @Override
    public void onValueChanged(int qty, Object item) {
        CartItem cartItem = (CartItem) item;
        // Items are matched by ProductID only, so an item with the same product in another group
        // also gets the new quantity.
        for (CartItem g : cart.Items) {
            if (g.ProductID == cartItem.ProductID) {
                g.QTY = qty;
            }
        }
        // Totals come before the adapter rebuild here. Both read the same CartItem objects, so the
        // two can run in either order.
        refreshSummary();
        setupAdapter();
        CartItemDto cartDto = new CartItemDto();
        cartDto.CartAddType = cartItem.CartAddType;
        cartDto.ProductID = cartItem.ProductID;
        cartDto.UserID = FormatUtils.formatNumber(AppPreferences.getPersonId());
        // cartItem is one of the objects held in cart.Items, so the loop above has already set its
        // QTY to qty.
        cartDto.QTY = cartItem.QTY;
        presenter.updateCartQty(cartDto);

    }

    @Override
    public void onGroupEdit(int groupPos) {

    }

    /**
     * Toggles expansion and mirrors it into IsShow; the next setupAdapter() expands every group again.
     */
    @Override
    public void onGroupClick(int groupPos) {

        // Expansion is toggled and mirrored into IsShow.
        CartGroupsBean groupItem = cartGroups.get(groupPos);
        if (melvProducts.isGroupExpanded(groupPos)) {
            melvProducts.collapseGroup(groupPos);
            groupItem.IsShow = false;
        } else {
            melvProducts.expandGroup(groupPos);
            groupItem.IsShow = true;
        }
        cartAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGroupTemporaryChanged(int groupPos, boolean isSelected) {
        CartGroupsBean groupItem = cartGroups.get(groupPos);
        groupItem.IsTemporary = isSelected;
        List<CartItem> cartItems = itemsByType.get(groupItem.ID);
        for (int i = 0; i < cartItems.size(); i++) {
            cartItems.get(i).IsTemporary = isSelected;
        }
        cartAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTemporaryChanged(int groupPos, int childPos, boolean isSelected) {
        CartGroupsBean groupItem = cartGroups.get(groupPos);
        List<CartItem> itemlist = itemsByType.get(groupItem.ID);

        boolean isall = true;
        for (int i = 0; i < itemlist.size(); i++) {
            if (itemlist.get(i).IsTemporary != isSelected) {
                isall = false;
                break;
            }
        }
        if (isall) {
            groupItem.IsTemporary = isSelected;
        } else {
            groupItem.IsTemporary = false;
        }

        cartAdapter.notifyDataSetChanged();
    }

    /**
     * Shared by the plus, minus, OK and cancel buttons and by the edit text itself. The edit
     * text's ID matches no case, so clicking it does nothing here.
     */
    private View.OnClickListener qtyClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.popup_cart_qty_tvasc:
                    String qtyText = qtyEditText.getText().toString();
                    if ("".equalsIgnoreCase(qtyText)) return;
                    // Plus is capped at 2000000. For example, 2000000 becomes 2000001 and is
                    // clamped back to 2000000.
                    int qty = Integer.valueOf(qtyText);
                    qty++;
                    qty = qty > 2000000 ? 2000000 : qty;
                    qtyEditText.setText(String.valueOf(qty));
                    break;
                case R.id.popup_cart_qty_tvdesc:
                    String qtyText2 = qtyEditText.getText().toString();
                    if ("".equalsIgnoreCase(qtyText2)) return;
                    int qty2 = Integer.valueOf(qtyText2);
                    // Minus never goes below 1; at 1 the tap is ignored.
                    if (qty2 <= 1) {
                        break;
                    } else {
                        qty2 -= 1;
                        qtyEditText.setText(String.valueOf(qty2));
                    }
                    break;
                case R.id.popup_cart_qty_btnok:
                    String qtyText3 = qtyEditText.getText().toString();
                    if ("".equalsIgnoreCase(qtyText3)) return;
                    int qty3 = Integer.valueOf(qtyText3);
                    // The item comes from the tag showQtyPopup put on the OK button.
                    CartItem cartItem = (CartItem) v.getTag();
                    for (CartItem g : cart.Items) {
                        if (g.ProductID == cartItem.ProductID) {
                            g.QTY = qty3;
                        }
                    }
                    refreshSummary();
                    // Unlike onValueChanged, the adapter is only notified, not rebuilt.
                    cartAdapter.notifyDataSetChanged();

                    CartItemDto cartDto = new CartItemDto();
                    cartDto.CartAddType = cartItem.CartAddType;
                    cartDto.ProductID = cartItem.ProductID;
                    cartDto.UserID = FormatUtils.formatNumber(AppPreferences.getPersonId());
                    // The typed value is sent, not re-read from the item.
                    cartDto.QTY = qty3;
                    presenter.updateCartQty(cartDto);
                    qtyDialog.dismiss();
                    break;
                case R.id.popup_cart_qty_btncancel:
                    qtyDialog.dismiss();
                    break;
            }
        }
    };


    /**
     * Rebuilds the groups in the fixed order 0, 1, 2. A group is added when its server count
     * (TotalZXCount, TotalChangBuyCount, TotalLiveCount) is positive and at least one item
     * matches; its item list is stored with it. Assigns this.cart, which
     * refreshSummary() and the delete paths read afterwards.
     */
    public void showCart(ShoppingCart cart) {
        llCart.setVisibility(View.VISIBLE);
        llCartNull.setVisibility(View.GONE);
        this.cart = cart;
        boolean groupIsCheck;
        boolean allChildIsCheck;
        List<CartItem> zxitems;
        List<CartItem> changitems;
        List<CartItem> liveitems;
        // New map and list objects on every call; callers must run setupAdapter() afterwards so the adapter
        // sees them.
        itemsByType = new HashMap<>();
        cartGroups = new ArrayList<>();

        // For an empty cart the empty view is shown but llCart stays visible and no group is
        // built; refreshSummary then finds nothing selected and calls checkEmptyCart, which hides
        // llCart.
        if (cart.Items.size() <= 0) {
            llCartNull.setVisibility(View.VISIBLE);
        } else {
            if (cart.TotalZXCount > 0) {//直销产品 0
                zxitems = new ArrayList<CartItem>();
                // groupIsCheck and allChildIsCheck always change together. The group starts
                // checked and only an unselected item of this group clears it; for example,
                // group-0 items with IsSelect 1 and 0 give an unchecked group.
                groupIsCheck = true;
                allChildIsCheck = true;
                for (CartItem zx : cart.Items) {
                    if (zx.CartAddType == 0 && zx.IsZX == 1 && zx.IsLive == 0) {
                        zxitems.add(zx);
                    }
                    if (allChildIsCheck && zx.IsSelect == 0 && zx.CartAddType == 0 && zx.IsZX == 1 && zx.IsLive == 0) {
                        allChildIsCheck = false;
                        groupIsCheck = false;
                    }
                }
                CartGroupsBean g2 = new CartGroupsBean((short) 0,
                        getResources().getString(R.string.cart_type_zxproduct),
                        groupIsCheck ? (short) 1 : 0, true, false, false);
                // A positive server count with no matching item adds no group, so the adapter
                // never meets an empty group.
                if (zxitems.size() > 0) {
                    cartGroups.add(g2);
                    itemsByType.put((short) 0, zxitems);
                }
            }
            if (cart.TotalChangBuyCount > 0) {//换购产品 1
                changitems = new ArrayList<CartItem>();
                groupIsCheck = true;
                allChildIsCheck = true;
                for (CartItem zx : cart.Items) {
                    if (zx.CartAddType == 1 && zx.IsChangeBuy == 1 && zx.IsLive == 0) {
                        changitems.add(zx);
                    }
                    if (allChildIsCheck && zx.IsSelect == 0 && zx.CartAddType == 1 && zx.IsChangeBuy == 1 && zx.IsLive == 0) {
                        allChildIsCheck = false;
                        groupIsCheck = false;
                    }
                }
                CartGroupsBean g2 = new CartGroupsBean((short) 1,
                        getResources().getString(R.string.cart_type_changbuyproduct), groupIsCheck ? (short) 1 : 0, true, false, false);
                if (changitems.size() > 0) {
                    cartGroups.add(g2);
                    itemsByType.put((short) 1, changitems);
                }

            }
            if (cart.TotalLiveCount > 0) {// 2
                // Group 2 takes every CartAddType 2 item whatever its IsZX or IsLive. A
                // CartAddType 0 or 1 item with IsLive other than 0 joins no group here, though
                // refreshSummary still counts it when it is selected.
                liveitems = new ArrayList<CartItem>();
                groupIsCheck = true;
                for (CartItem zx : cart.Items) {
                    if (zx.CartAddType == 2) {
                        liveitems.add(zx);
                    }
                    if (groupIsCheck && zx.IsSelect == 0 && zx.CartAddType == 2) {
                        groupIsCheck = false;
                    }
                }
                CartGroupsBean g2 = new CartGroupsBean((short) 2,
                        getResources().getString(R.string.cart_type_liveproduct), groupIsCheck ? (short) 1 : 0, true, false, false);
                if (liveitems.size() > 0) {
                    cartGroups.add(g2);
                    itemsByType.put((short) 2, liveitems);
                }

            }
        }


    }

    /**
     * Counts only the items placed in groups; when there are none, the empty-cart view replaces
     * the list.
     */
    private void checkEmptyCart() {
        int cartCount = 0;
        for (int i = 0; i < cartGroups.size(); i++) {
            CartGroupsBean group = cartGroups.get(i);
            List<CartItem> items = itemsByType.get(group.ID);
            for (CartItem item : items) {
                cartCount++;
            }
        }
        if (cartCount == 0) {
            showCartEmpty();
        }
    }

    private void refreshSummary() {
        // These two views are hidden on every call, while their text is still set below.
        this.rlTotalKangGuo.setVisibility(View.GONE);
        this.tvTotalKangGuo2.setVisibility(View.GONE);
        // The PV row starts visible and is hidden once any selected item is change-buy or live.
        this.rlTotalPV.setVisibility(View.VISIBLE);
        totalPrice = 0;
        totalChangePrice = 0;
        selectedCount = 0;
        totalQuantity = 0;
        totalPV = 0;
        totalKangGuo = 0;
        selectedZxCount = 0;
        selectedChangeBuyCount = 0;
        totalLivePrice = 0;
        totalLivePV = 0;
        selectedLiveCount = 0;
        boolean isLive = false;
        // Every total is rebuilt from the selected items in cart.Items. For example, a selected
        // item with Price 10, PV 2 and QTY 3 adds 30 to totalPrice, 6 to totalPV and 3 to
        // totalQuantity.
        for (CartItem item : cart.Items) {
            if (item.IsSelect == 1) {
                selectedCount += 1;
                totalPrice += item.Price * item.QTY;
                totalChangePrice += (item.ChangePrice * item.QTY);
                totalKangGuo += (item.KangGuo * item.QTY);
                totalPV += (item.PV * item.QTY);
                totalQuantity += item.QTY;
                if (item.CartAddType == 0 && item.IsZX == 1) selectedZxCount += 1;
                if (item.CartAddType == 1 && item.IsChangeBuy == 1) {
                    selectedChangeBuyCount += 1;
                    this.rlTotalPV.setVisibility(View.GONE);
                }
                if (item.CartAddType == 2) {
                    selectedLiveCount += 1;
                    totalLivePrice += (item.LivePrice * item.QTY);
                    totalLivePV += (item.LivePV * item.QTY);
                    this.rlTotalPV.setVisibility(View.GONE);
                    isLive = true;
                }
            }
        }
        Typeface mTypeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/DIN-Medium.otf");

        tvPrice.setTypeface(mTypeFace);
        tvPrice.getPaint().setFakeBoldText(true);
        tvTotalPrice.setTypeface(mTypeFace);
        tvTotalPrice.getPaint().setFakeBoldText(true);
        // The price shown is the change price when the whole selection is change-buy, else the
        // normal price.
        if (selectedChangeBuyCount > 0 && selectedChangeBuyCount == selectedCount) {
            tvPrice.setText(FormatUtils.formatPrice(totalChangePrice));
            tvTotalPrice.setText(FormatUtils.formatPrice(totalChangePrice));
        } else {
            tvPrice.setText(FormatUtils.formatPrice(totalPrice));
            tvTotalPrice.setText(FormatUtils.formatPrice(totalPrice));
        }
        // Any selected live item overrides both of those; for example, one live item with
        // LivePrice 8 and QTY 2 shows 16.
        if (isLive) {
            tvPrice.setText(FormatUtils.formatPrice(totalLivePrice));
            tvTotalPrice.setText(FormatUtils.formatPrice(totalLivePrice));
        }
        // Shows how many line items are selected, not the unit total.
        tvGoPay.setText(getResources().getString(R.string.cart_go_pay) +
                selectedCount + getResources().getString(R.string.right_bracket));
        tvTotalCount.setText(FormatUtils.formatNumber(totalQuantity));
        tvTotalPV.setText(FormatUtils.formatDecimal(totalPV));
        tvTotalKangGuo.setText(FormatUtils.formatAmount(totalKangGuo));
        tvTotalKangGuo2.setText("+" + FormatUtils.formatAmount(totalKangGuo));
        // Only when nothing is selected does checkEmptyCart() check whether the cart holds any items at all.
        if (selectedCount == 0) checkEmptyCart();

    }


    private void showCartEmpty() {
        llCart.setVisibility(View.GONE);
        llCartNull.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new dialog and rebinds qtyEditText on every call; the item travels on the OK
     * button's tag to qtyClickListener.
     */
    private void showQtyPopup(CartItem item) {
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.popup_cart_qty, null);
        TextView tvasc = (TextView) contentView.findViewById(R.id.popup_cart_qty_tvasc);
        final TextView tvdesc = (TextView) contentView.findViewById(R.id.popup_cart_qty_tvdesc);
        qtyEditText = (EditText) contentView.findViewById(R.id.popup_cart_qty_etqty);
        Button okBtn = (Button) contentView.findViewById(R.id.popup_cart_qty_btnok);
        Button cancelBtn = (Button) contentView.findViewById(R.id.popup_cart_qty_btncancel);
        qtyEditText.setOnClickListener(qtyClickListener);
        okBtn.setTag(item);
        okBtn.setOnClickListener(qtyClickListener);
        cancelBtn.setOnClickListener(qtyClickListener);
        tvasc.setOnClickListener(qtyClickListener);
        tvdesc.setOnClickListener(qtyClickListener);
        qtyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the caret at the end after each change, including the changes the watcher
                // makes itself.
                qtyEditText.setSelection(qtyEditText.getText().length());
                String qtyText = s.toString();
                if ("".equalsIgnoreCase(qtyText)) return;
                int qty = Integer.valueOf(qtyText);
                // Out-of-range input is clamped and written back, which re-enters this watcher
                // with the clamped value. For example, typing 2500000 shows the max tip and leaves
                // 2000000, and 0 becomes 1.
                if (qty > 2000000) {
                    showKbTip(String.format(String.valueOf(getResources().getString(R.string.cart_add_max)), 2000000));
                    qty = 2000000;
                    qtyEditText.setText(String.valueOf(qty));
                } else if (qty <= 0) {
                    qty = 1;
                    qtyEditText.setText(String.valueOf(qty));
                }
                // Minus is enabled only above 1, matching the floor in qtyClickListener.
                if (qty > 1) tvdesc.setEnabled(true);
                else tvdesc.setEnabled(false);


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        qtyDialog = new Dialog(getActivity());
        qtyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        qtyDialog.getWindow().setBackgroundDrawableResource(R.drawable.tc_white_bg);
        qtyDialog.setCancelable(true);
        qtyDialog.setContentView(contentView);
        Window window = qtyDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // The dialog takes 80% of the screen width, centred.
        params.width = (int) (ScreenUtil.getScreenWidth() * 0.8);
        window.setAttributes(params);
        qtyDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }


    /**
     * The position indexes guessLikeList, which showGuessLike replaces along with the adapter, so
     * the two stay in step; 0 is passed as the short argument.
     */
    private AdapterView.OnItemClickListener guessLikeItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ProductPageDto product = guessLikeList.get(position);
            ProductDetailActivity.start(getActivity(), product.ProductID, (short) 0);
        }
    };


    /**
     * A new adapter on each call; the click listener reads the same list reference stored here.
     */
    public void showGuessLike(List<ProductPageDto> guessLikeList) {
        this.guessLikeList = guessLikeList;
        guessLikeAdapter = new ProductGridAdapter(getActivity(), guessLikeList);
        mgvGuessLike.setAdapter(guessLikeAdapter);
    }

    /**
     * A null result shows a data error, and a Message other than "ok" is shown as a tip. A
     * non-empty Extend1 opens the anniversary promotion screen with Extend2 parsed as an int, so a
     * non-numeric Extend2 throws NumberFormatException. Otherwise the retail order screen opens.
     */
    public void onPromotionResult(JResultBean promotion) {
        if (promotion == null) {
            showDataError();
            return;
        }
        if (!"ok".equals(promotion.Message)) {
            showKbTip(promotion.Message);
            return;
        }
        if (promotion.Extend1 != null && !TextUtils.isEmpty(promotion.Extend1)) {
            PromotionAnniversaryActivity.start(getActivity(),
                    promotion.Extend1, Integer.parseInt(promotion.Extend2));
        } else {
            AddRetailActivity.start(getActivity());
        }
    }

    /**
     * The type is stored before any check. "0" shows the no-relation tip, "20" goes on to the
     * retail check when something is selected, and any other value hides the register and pay
     * buttons.
     */
    public void onTypeResult(String type) {
        relateType = type;
        if (type.equalsIgnoreCase("0")) {
            showKbTip(getResources().getString(R.string.relate_no));
            return;
        }

        if (type.equals("20")) {
            if (selectedCount == 0) {
                showKbTip(getResources().getString(R.string.cart_go_pay_null));
                return;
            }
            presenter.checkRetail();
        } else {
            tvRegOrder.setVisibility(View.GONE);
            llGoPayBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the register screen when Data is 1 and the material screen with 1 otherwise. Data is
     * unboxed for that comparison, so a null Data throws. Any idtype other than 1 shows a data
     * error.
     */
    public void onRegisterResult(JResultBean<Integer> móde, short idtype) {
        if (móde == null) {
            showDataError();
            return;
        }
        if (!"ok".equals(móde.Message)) {
            showKbTip(móde.Message);
            return;
        }
        if (idtype == 1) {
            if (móde.Data == 1) {
                AddRegisterActivity.start(getActivity());
            } else {
                MaterialActivity.start(getActivity(), (short) 1);
            }
        } else {
            showDataError();
        }
    }

    /**
     * The order showCart, setupAdapter(), refreshSummary() is required. setupAdapter() needs the lists showCart creates, and refreshSummary()
     * reads the cart it stores.
     */
    public void onCartLoaded(ShoppingCart cart) {
        // The edit header is offered only when the cart holds items.
        if (cart.Items.size() > 0) {
            tvEdit.setVisibility(View.VISIBLE);
        } else {
            tvEdit.setVisibility(View.GONE);
        }
        llEdit.setVisibility(View.GONE);
        llCensus.setVisibility(View.VISIBLE);
        tvEdit.setText(getString(R.string.cart_edit));
        // Clears an earlier error view before the cart is rebuilt.
        showErrorState(false);
        showCart(cart);
        setupAdapter();
        refreshSummary();
    }

    /**
     * The false branch does not bring back llEdit; callers that need edit mode closed hide it
     * themselves.
     */
    public void showErrorState(boolean isError) {
        if (isError) {
            llError.setVisibility(View.VISIBLE);
            llCensus.setVisibility(View.GONE);
            llEdit.setVisibility(View.GONE);
            smartRefreshLayout.setVisibility(View.GONE);
        } else {
            llError.setVisibility(View.GONE);
            llCensus.setVisibility(View.VISIBLE);
            smartRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Zero or negative counts hide the badge.
     */
    public void setMessageCount(int newCount) {
        if (newCount > 0) {
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(FormatUtils.formatNumber(newCount));
        } else {
            tvMsg.setVisibility(View.GONE);
        }
    }

    /**
     * On "ok" the fragment leaves edit mode and reloads the cart, the grid and the message count,
     * then confirms; any other text is shown as a failure.
     */
    public void onAddCollectResult(String message) {
        if (message.equals("ok")) {
            editMode = false;
            presenter.loadCart(false);
            presenter.loadGuessLike(AppPreferences.getPersonId());
            presenter.loadMessageCount();
            showKbTip(getString(R.string.add_collect_success));
        } else {
            showFail(message);
        }
    }

    /**
     * Mirrors onAddCollectResult, confirming with the delete-success text instead.
     */
    public void onDeleteCollectResult(String message) {
        if (message.equals("ok")) {
            editMode = false;
            presenter.loadCart(false);
            presenter.loadGuessLike(AppPreferences.getPersonId());
            presenter.loadMessageCount();
            showKbTip(getString(R.string.del_success));
        } else {
            showFail(message);
        }
    }

    /**
     * Unlike onTypeResult, any type other than "0" continues, and with a selection it opens the
     * live retail screen.
     */
    public void onLiveTypeResult(String type) {

        relateType = type;
        if (type.equalsIgnoreCase("0")) {
            showKbTip(getResources().getString(R.string.relate_no));
            return;
        }

        if (selectedCount == 0) {
            showKbTip(getResources().getString(R.string.cart_go_pay_null));
            return;
        }

        AddLiveRetailActivity.start(getActivity());
    }

    /**
     * Null shows a data error and a non-"ok" Message is shown as a tip; otherwise the gift
     * exchange order screen opens.
     */
    public void onGiftResult(JResultBean móde) {
        if (móde == null) {
            showDataError();
            return;
        }
        if (!"ok".equals(móde.Message)) {
            showKbTip(móde.Message);
            return;
        }
        AddGiftExchangeActivity.start(getActivity());
    }
}
