/*
 * Shows the logged-in user's shopping cart as an expandable list with a totals bar, a "guess you
 * like" grid and pull-to-refresh. The presenter loads data and calls back into showCart, which
 * runs loadCart to split the items into up to three groups stored under the short keys 0, 1 and 2.
 * It then runs setupAdapter to bind a fresh adapter and refreshSummary to recompute the totals
 * from the selected items. Selection, quantity, delete and batch collect/delete actions arrive
 * through the adapter's listener callbacks. They change the shared CartItem objects in place,
 * redraw, and then forward the change to the presenter. The checkout buttons pick an order flow
 * from the one kind that all selected lines share; some flows wait for a presenter answer in
 * setRelateType or a handle*Result method before opening the next screen.
 */
package com.drarizo.module.shopcart;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.drarizo.module.base.BaseActivity;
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
import com.drarizo.utils.FormatUtils;
import com.drarizo.utils.ScreenUtil;
import com.drarizo.utils.ClickUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

/**
 * The adapter calls back into this activity through the implemented listener interfaces for group
 * and item selection, batch-edit marks, group expansion, deletion and quantity edits, so every
 * cart change is handled here.
 */
public class ShopCartActivity extends BaseActivity implements ShopCartAdapter.SelectChangeListener, ShopCartAdapter.GroupEditListener, ValueEditorViewGift.IntValueChangedListener, ShopCartAdapter.DeleteListener, ShopCartAdapter.GroupClickListener, ShopCartAdapter.GroupTemporaryChangeListener, ShopCartAdapter.TemporaryChangeListener {
    @BindView(R.id.asc_ll_cart)
    LinearLayout llCart;
    @BindView(R.id.asc_ll_cart_null)
    LinearLayout llCartNull;

    /**
     * The second kang-guo label carries a leading "+"; refreshSummary hides it, together with
     * rlTotalKangGuo, at the start of every pass and then updates both texts.
     */
    @BindView(R.id.asc_tv_total_kangguo2)
    TextView tvTotalKangGuo2;
    /**
     * Pull-to-refresh container; the list's scroll listener enables it only while the list sits at
     * its very top.
     */
    @BindView(R.id.asc_srl_refresh)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Totals/checkout bar, shown outside edit mode and hidden while editing or when the load-error
     * view is shown.
     */
    @BindView(R.id.asc_ll_census)
    LinearLayout llCensus;
    /**
     * Batch collect/delete bar, visible only while edit mode is on.
     */
    @BindView(R.id.asc_ll_edit)
    LinearLayout llEdit;
    @BindView(R.id.asc_ll_gopay)
    LinearLayout llGoPayBtn;
    @BindView(R.id.common_load_error)
    LinearLayout llError;
    @BindView(R.id.asc_melv_listview)
    MyExpandableListView melvProducts;
    @BindView(R.id.asc_tv_total_price)
    TextView tvPrice;
    @BindView(R.id.asc_tv_total_money)
    TextView tvTotalPrice;
    @BindView(R.id.asc_tv_total_count)
    TextView tvTotalCount;

    @BindView(R.id.asc_tv_gopay)
    TextView tvGoPay;
    @BindView(R.id.asc_tv_reg_order)
    TextView tvRegOrder;
    @BindView(R.id.asc_tv_total_pv)
    TextView tvTotalPV;
    @BindView(R.id.asc_tv_total_kangguo)
    TextView tvTotalKangGuo;
    @BindView(R.id.asc_sv_content)
    ScrollView svContent;
    @BindView(R.id.asc_rl_totalpv)
    RelativeLayout rlTotalPV;
    @BindView(R.id.asc_rl_totalkangguo)
    RelativeLayout rlTotalKangGuo;
    /**
     * Order-type panel; it is hidden by its close icon, by the back key, and before each
     * order-type request is sent.
     */
    @BindView(R.id.asc_rl_buy_type)
    RelativeLayout rlBuyType;
    @BindView(R.id.asc_mgv_guesslike)
    MyGridView mgvGuessLike;
    ShopCartPresenter presenter;


    /**
     * The cart last passed to showCart. Its Items list feeds refreshSummary and the quantity
     * updates, and delete actions remove entries from it in place before the groups are rebuilt.
     */
    ShoppingCart shoppingCart;
    ShopCartAdapter cartAdapter;
    ProductGridAdapter guessLikeAdapter;

    //分组信息
    List<CartGroupsBean> groups;
    //组内子信息
    Map<Short, List<CartItem>> groupItems;
    /**
     * Edit-mode flag read by the header button to decide which way to toggle. Refresh, resume and
     * a successful delete or collect reset it to false.
     */
    boolean isEditing = false;


    /**
     * Same list object that the grid adapter shows, so a click position indexes it directly.
     */
    List<ProductPageDto> guessLikeList;

    /**
     * Running totals over selected lines, all rebuilt from zero by refreshSummary. For example,
     * two selected lines with Price 10 × QTY 2 and Price 4 × QTY 3 give selectedPrice 32,
     * selectedCount 2 and selectedTotalQty 5.
     */
    double selectedPrice = 0;
    double selectedChangePrice = 0;
    int selectedCount = 0;
    /**
     * Number of selected lines with CartAddType 0 and IsZX 1. The go-pay handler compares it with
     * selectedCount to see whether every selected line is of this kind.
     */
    int selectedZxCount = 0;
    /**
     * Number of selected lines with CartAddType 1 and IsChangeBuy 1; when it equals selectedCount,
     * checkout opens the change order screen and the shown price switches to ChangePrice.
     */
    int selectedChangeBuyCount = 0;
    double selectedLivePrice = 0;
    double selectedLivePv = 0;
    /**
     * Number of selected live lines (CartAddType 2); it is compared with the int selectedCount in
     * the go-pay handler.
     */
    double selectedLiveCount = 0;
    int selectedTotalQty = 0;
    double selectedPv = 0;
    double selectedKangGuo = 0;
    /**
     * Both are replaced each time showQtyDialog runs, so qtyDialogClickListener always works on
     * the most recently built dialog.
     */
    EditText qtyEditText;
    Dialog qtyDialog;
    /**
     * Latest status passed to either relate handler.
     */
    String relateStatus = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_cart;
    }

    @Override
    public void createPresenter() {
        // daoSession and eventBus are inherited from BaseActivity; the presenter is built before
        // any load so onResume can call it.
        presenter = new ShopCartPresenter(this, daoSession, eventBus);
    }

    /***
     * 界面初始化
     */
    @Override
    protected void initViews() {
        // A user who is not logged in has no cart, so the screen is closed.
        boolean isLogined = isLogin();
        if (!isLogined) {
            finish();
        }
        setTitleText(getResources().getString(R.string.title_cart));
        setHeadMsgListener(new View.OnClickListener() {
            public void onClick(View view) {
                NotifyCenterActivity.start(ShopCartActivity.this);
            }
        });

        // Header "edit" toggle. It does nothing until loadCart has filled groups, and showCart
        // later replaces it with the same logic or with a null listener for an empty cart.
        setHeadSettingAction(getString(R.string.cart_edit), new View.OnClickListener() {
            public void onClick(View view) {
                if (ShopCartActivity.this.groups != null) {
                    // Both bars are hidden first; then exactly one of them is shown again
                    // depending on the direction of the toggle.
                    ShopCartActivity.this.llCensus.setVisibility(View.GONE);
                    ShopCartActivity.this.llEdit.setVisibility(View.GONE);
                    // Entering edit mode sets ShowTemporary on every group and item, so the
                    // adapter can show the batch-edit marks; leaving clears the flags and brings
                    // the totals bar back.
                    if (!ShopCartActivity.this.isEditing) {
                        ShopCartActivity.this.setHeadSettingText(ShopCartActivity.this.getString(R.string.no));
                        ShopCartActivity.this.llEdit.setVisibility(View.VISIBLE);
                        for (CartGroupsBean group : ShopCartActivity.this.groups) {
                            group.ShowTemporary = true;
                            // Every group added by loadCart has a non-empty list under its ID, so
                            // this lookup finds a list for each group.
                            List<CartItem> itemList = (List) ShopCartActivity.this.groupItems.get(group.ID);
                            for (CartItem item : itemList) {
                                item.ShowTemporary = true;
                            }
                        }
                    } else {
                        ShopCartActivity.this.setHeadSettingText(ShopCartActivity.this.getString(R.string.cart_edit));
                        ShopCartActivity.this.llCensus.setVisibility(View.VISIBLE);
                        for (CartGroupsBean group : ShopCartActivity.this.groups) {
                            group.ShowTemporary = false;
                            List<CartItem> itemList = (List) ShopCartActivity.this.groupItems.get(group.ID);
                            for (CartItem item : itemList) {
                                item.ShowTemporary = false;
                            }
                        }
                    }
                    ShopCartActivity.this.cartAdapter.notifyDataSetChanged();
                    // The flag is flipped only after the branch, so the branch above acts on the
                    // state before the tap.
                    ShopCartActivity.this.isEditing = !ShopCartActivity.this.isEditing;
                }
            }
        });

        mgvGuessLike.setFocusable(false);
        // Sets up the pull-to-refresh header and listener before the list's scroll listener starts
        // enabling and disabling it.
        initRefresh();
        mgvGuessLike.setOnItemClickListener(guessLikeClickListener);
        bindListListeners();
        llCart.scrollTo(0, 20);
    }

    /**
     * 结算计算
     */
    private void refreshSummary() {
        // Visibility is reset on each pass: the PV row is shown again and then hidden below if any
        // selected line is change-buy or live.
        rlTotalKangGuo.setVisibility(View.GONE);
        tvTotalKangGuo2.setVisibility(View.GONE);
        rlTotalPV.setVisibility(View.VISIBLE);
        // Every total is zeroed first, so repeated calls recompute the totals instead of adding to
        // the old ones.
        selectedPrice = 0;
        selectedChangePrice = 0;
        selectedCount = 0;
        selectedTotalQty = 0;
        selectedPv = 0;
        selectedKangGuo = 0;
        selectedZxCount = 0;
        selectedChangeBuyCount = 0;
        selectedLivePrice = 0;
        selectedLivePv = 0;
        selectedLiveCount = 0;
        boolean isLive = false;

        // Only lines with IsSelect == 1 are counted. Price, change price and PV are weighted by
        // QTY, while selectedCount counts lines rather than units.
        for (CartItem item : shoppingCart.Items) {

            if (item.IsSelect == 1) {
                selectedCount += 1;
                selectedPrice += item.Price * item.QTY;
                selectedChangePrice += item.ChangePrice * item.QTY;
                selectedPv += item.PV * item.QTY;
                selectedTotalQty += item.QTY;
                // Line kinds are told apart by CartAddType (0, 1, 2) together with the IsZX /
                // IsChangeBuy flags; the same tests decide group membership in loadCart.
                if (item.CartAddType == 0 && item.IsZX == 1) {
                    selectedZxCount += 1;
                }

                if (item.CartAddType == 1 && item.IsChangeBuy == 1) {
                    selectedChangeBuyCount += 1;
                    // Kang-guo points add up only for change-buy lines; for example, KangGuo 50 ×
                    // QTY 2 adds 100 to selectedKangGuo.
                    selectedKangGuo += item.KangGuo * item.QTY;
                    rlTotalPV.setVisibility(View.GONE);
                }

                if (item.CartAddType == 2) {
                    isLive = true;
                    selectedLiveCount += 1;
                    selectedLivePrice += item.LivePrice * item.QTY;
                    selectedLivePv += item.LivePV * item.QTY;
                    rlTotalPV.setVisibility(View.GONE);
                }
            }
        }

        //显示价格需要加粗
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/DIN-Medium.otf");
        tvPrice.setTypeface(typeFace);
        tvPrice.getPaint().setFakeBoldText(true);
        tvTotalPrice.setTypeface(typeFace);
        tvTotalPrice.getPaint().setFakeBoldText(true);

        // When every selected line is change-buy, the price shows the ChangePrice sum. For
        // example, ChangePrice 5 × 2 plus 3 × 1 shows 13; otherwise the Price sum is shown.
        if (selectedChangeBuyCount > 0 && selectedChangeBuyCount == selectedCount) {
            tvPrice.setText(FormatUtils.formatPrice(selectedChangePrice));
            tvTotalPrice.setText(FormatUtils.formatPrice(selectedChangePrice));
        } else {
            tvPrice.setText(FormatUtils.formatPrice(selectedPrice));
            tvTotalPrice.setText(FormatUtils.formatPrice(selectedPrice));
        }

        // Any selected live line replaces the price already set with the LivePrice sum, so live
        // pricing takes precedence over both branches above.
        if (isLive) {
            tvPrice.setText(FormatUtils.formatPrice(selectedLivePrice));
            tvTotalPrice.setText(FormatUtils.formatPrice(selectedLivePrice));
        }

        // The go-pay label is built from a prefix string, the number of selected lines and a
        // closing-bracket string; for example, 3 selected lines give prefix + "3" + bracket.
        tvGoPay.setText(getResources().getString(R.string.cart_go_pay) + selectedCount + getResources().getString(R.string.right_bracket));

        tvTotalCount.setText(FormatUtils.formatNumber(selectedTotalQty));
        tvTotalPV.setText(FormatUtils.formatDecimal(selectedPv));
        tvTotalKangGuo.setText(FormatUtils.formatKangGuo(selectedKangGuo));
        tvTotalKangGuo2.setText("+" + FormatUtils.formatKangGuo(selectedKangGuo));

        // With nothing selected, checkEmptyCart decides whether the cart is actually empty and, if
        // so, switches to the empty view.
        if (selectedCount == 0)
            checkEmptyCart();

    }


    /**
     * One listener serves all the quantity dialog's controls and switches on the view id. Each
     * branch returns early on empty text, so Integer.valueOf never receives an empty string.
     */
    private View.OnClickListener qtyDialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.popup_cart_qty_tvasc:
                    String editTextValAsc = qtyEditText.getText().toString();
                    if ("".equalsIgnoreCase(editTextValAsc))
                        return;
                    int intEditTextValAsc = Integer.valueOf(editTextValAsc);
                    // The plus button adds 1 and caps the value at 2000000, so 2000000 stays
                    // 2000000; the same cap is applied to typed input in showQtyDialog.
                    intEditTextValAsc = intEditTextValAsc + 1;
                    if (intEditTextValAsc > 2000000) {
                        intEditTextValAsc = 2000000;
                    }
                    qtyEditText.setText(String.valueOf(intEditTextValAsc));
                    break;
                case R.id.popup_cart_qty_tvdesc:
                    String editTextValUp = qtyEditText.getText().toString();
                    if ("".equalsIgnoreCase(editTextValUp))
                        return;
                    int intEditTextVa = Integer.valueOf(editTextValUp);

                    // The minus button only acts above 1, so the quantity never goes below 1 from
                    // this button.
                    if (intEditTextVa > 1) {
                        qtyEditText.setText(String.valueOf(intEditTextVa - 1));
                    }
                    break;
                case R.id.popup_cart_qty_btnok:
                    String editTextVal = qtyEditText.getText().toString();
                    if ("".equalsIgnoreCase(editTextVal))
                        return;
                    int intEditTextVal = Integer.valueOf(editTextVal);
                    // showQtyDialog stores the edited CartItem as the OK button's tag.
                    CartItem currentItem = (CartItem) v.getTag();
                    // Items are matched by ProductID alone, so every line of that product in
                    // shoppingCart.Items receives the new quantity.
                    for (CartItem item : shoppingCart.Items) {
                        if (item.ProductID == currentItem.ProductID) {
                            item.QTY = intEditTextVal;
                        }
                    }
                    // Totals and the list are redrawn from the local change first; the server
                    // update follows with the new quantity in a CartItemDto.
                    refreshSummary();
                    cartAdapter.notifyDataSetChanged();
                    CartItemDto cid = new CartItemDto();
                    cid.CartAddType = currentItem.CartAddType;
                    cid.ProductID = currentItem.ProductID;
                    cid.UserID = FormatUtils.formatNumber(AppPreferences.getPersonId());
                    cid.QTY = intEditTextVal;
                    presenter.updateQty(cid);
                    ShopCartActivity.this.qtyDialog.dismiss();
                    break;
                case R.id.popup_cart_qty_btncancel:
                    ShopCartActivity.this.qtyDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * 下拉刷新
     */
    private void initRefresh() {
        // Header height is 50 (the library's dp unit).
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this)).setHeaderHeight(50.0F);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull refresh leaves edit mode and resets the bars before reloading, matching
                // what onResume does.
                ShopCartActivity.this.isEditing = false;
                ShopCartActivity.this.llCensus.setVisibility(View.VISIBLE);
                ShopCartActivity.this.llEdit.setVisibility(View.GONE);
                ShopCartActivity.this.presenter.loadCart(false);
                ShopCartActivity.this.presenter.loadGuessLike();
                // The refresh indicator is closed right after the loads are requested, not when
                // their results arrive.
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * 商品详情
     */
    private AdapterView.OnItemClickListener guessLikeClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes guessLikeList, the same list showGuessLike hands to the grid
            // adapter, so it lines up with what is on screen.
            ProductPageDto product = guessLikeList.get(position);
            ProductDetailActivity.start(ShopCartActivity.this, product.ProductID, (short) 0);
        }
    };

    /***
     * 检查空
     */
    private void checkEmptyCart() {
        // Counts the items across all groups. loadCart adds a group only when its list is
        // non-empty, so the count is zero exactly when groups is empty.
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            CartGroupsBean group = groups.get(i);
            List<CartItem> itemList = groupItems.get(group.ID);
            for (CartItem item : itemList) {
                count = count + 1;
            }
        }
        if (count == 0) {
            showCartEmpty();
        }
    }

    /**
     * 绑定列表监听
     */
    private void bindListListeners() {
        // A long press on a product row opens a popup with collect and delete actions for that
        // item.
        melvProducts.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The flat list position is converted to a packed group/child position. A group
                // header yields child -1, so the press is not handled and returns false.
                long pos = melvProducts.getExpandableListPosition(position);
                final int groupPosition = ExpandableListView.getPackedPositionGroup(pos);
                final int childPosition = ExpandableListView.getPackedPositionChild(pos);
                if (childPosition < 0) {
                    return false;
                }
                final CartGroupsBean group = groups.get(groupPosition);
                final CartItem cartItem = groupItems.get(group.ID).get(childPosition);
                ImageView imageView = (ImageView) view.findViewById(R.id.sci_img_image);
                // The popup is given the product ID and the collect and delete labels, and is
                // anchored at the row's product image.
                final ActionPopup popup = (ActionPopup) new ActionPopup(ShopCartActivity.this, cartItem.ProductID, ShopCartActivity.this.getString(R.string.apd_collect), ShopCartActivity.this.getString(R.string.delete)).setClickedView(imageView);
                popup.setOnCollectClickListener(new ActionPopup.ActionListener() {
                    @Override
                    public void onCollectAction(long productID, boolean isCollect, String btnStr) {
                        // The pressed button's text decides the action. The collect-yes or
                        // collect-no text toggles collection according to isCollect; any other
                        // text is handled as delete.
                        if (btnStr.equals(ShopCartActivity.this.getString(R.string.collect_yes)) || btnStr.equals(ShopCartActivity.this.getString(R.string.collect_no))) {
                            if (isCollect) {
                                ShopCartActivity.this.presenter.deleteCollect(productID);
                            } else {
                                ShopCartActivity.this.presenter.addCollect(productID);
                            }
                        } else {
                            // Before removal, the line's kind total is reduced by its QTY.
                            // loadCart builds a group only while that total is positive; for
                            // example, TotalZXCount 3 minus a ZX line with QTY 3 gives 0, so the
                            // ZX group is not rebuilt.
                            if (cartItem.CartAddType == 0 && cartItem.IsZX == 1 && cartItem.IsLive == 0) {
                                ShopCartActivity.this.shoppingCart.TotalZXCount -= cartItem.QTY;
                            } else if (cartItem.CartAddType == 1 && cartItem.IsChangeBuy == 1 && cartItem.IsLive == 0) {
                                ShopCartActivity.this.shoppingCart.TotalChangBuyCount -= cartItem.QTY;
                            } else if (cartItem.CartAddType == 2) {
                                ShopCartActivity.this.shoppingCart.TotalLiveCount -= cartItem.QTY;
                            }
                            // The item is removed locally and the groups, adapter and totals are
                            // rebuilt before the server delete is requested, so the list updates
                            // without waiting for the network.
                            ShopCartActivity.this.shoppingCart.Items.remove(cartItem);
                            ShopCartActivity.this.loadCart(ShopCartActivity.this.shoppingCart);
                            ShopCartActivity.this.setupAdapter();
                            ShopCartActivity.this.refreshSummary();
                            ShopCartActivity.this.presenter.deleteCartItem(cartItem.ProductID, cartItem.CartAddType);
                            // A "get_cart_num" navigation event is posted on the shared event bus
                            // after the delete is sent; onDelete does not post this event.
                            ShopCartActivity.this.eventBus.post(new NavigationEvent("get_cart_num"));
                        }
                        popup.dismiss();
                    }
                });
                popup.show();
                return true;
            }
        });


        // Pull-to-refresh is allowed only when the list is scrolled fully to its top, so a
        // downward drag inside the list scrolls the list instead of refreshing.
        melvProducts.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                view.getFirstVisiblePosition();
                // The child is only used when firstVisibleItem is 0, where the visible-child index
                // and the adapter position are the same; a missing child gives top -1 and keeps
                // refresh disabled.
                View firstVisiableChildView = view.getChildAt(firstVisibleItem);
                int top = (firstVisiableChildView != null) ? firstVisiableChildView.getTop() : -1;
                if (firstVisibleItem == 0 && top == 0) {
                    smartRefreshLayout.setEnabled(true);
                } else {
                    smartRefreshLayout.setEnabled(false);
                }
            }
        });
    }


    /**
     * Called with the delete result message; "ok" means success, after which edit mode ends and
     * the cart and suggestions are reloaded. Any other text is shown as an error.
     */
    public void handleDeleteResult(String msg) {
        if (msg.equals("ok")) {
            isEditing = false;
            presenter.loadCart(false);
            presenter.loadGuessLike();
            showToast(ShopCartActivity.this.getString(R.string.del_success));
        } else {
            showErrorToast(msg);
        }
    }

    /**
     * "ok" means the item was added to the collection; the cart is then reloaded just as after a
     * delete.
     */
    public void handleAddCollectResult(String msg) {
        if (msg.equals("ok")) {
            showSuccessToast(ShopCartActivity.this.getString(R.string.add_collect_success));
            isEditing = false;
            presenter.loadCart(false);
            presenter.loadGuessLike();
        } else {
            showErrorToast(msg);
        }
    }

    /**
     * A null result shows the default error and a failed Result shows the server message. Only
     * retailOrder 1, the value the register-order button passes to validateTotalMoney, continues:
     * Data 1 opens the register screen, and anything else opens the material screen.
     */
    public void handleRegisterResult(JResultBean<Integer> result, short retailOrder) {
        if (result == null) {
            showDefaultError();
            return;
        }
        if (!result.Result) {
            showToast(result.Message);
            return;
        }

        if (retailOrder == 1) {

            if (result.Data == 1) {
                AddRegisterActivity.start(this);
            } else {
                MaterialActivity.start(this, (short) 1);
            }
        } else {
            showDefaultError();
        }
    }

    /**
     * Success here is signalled by Message "ok", not by the Result flag; any other message is
     * shown and the gift exchange screen is not opened.
     */
    public void handleGiftResult(JResultBean result) {
        if (result == null) {
            showDefaultError();
            return;
        }
        if (!"ok".equals(result.Message)) {
            showToast(result.Message);
            return;
        }
        AddGiftExchangeActivity.start(this);
    }

    /**
     * After an "ok" message, a non-empty Extend1 redirects to the promotion screen. Extend2 is
     * passed through Integer.parseInt, which throws NumberFormatException if it is not a whole
     * number.
     */
    public void handleRetailResult(JResultBean result) {
        if (result == null) {
            showDefaultError();
            return;
        }
        if (!"ok".equals(result.Message)) {
            showToast(result.Message);
            return;
        }
        if (result.Extend1 != null && !TextUtils.isEmpty(result.Extend1)) {
            PromotionAnniversaryActivity.start(this, result.Extend1, Integer.parseInt(result.Extend2));
            return;
        }
        AddRetailActivity.start(this);
    }

    /**
     * Which checkout asked the server for the relation status: the live one or the direct-sale one.
     */
    boolean liveCheckout;

    /**
     * Routes the relation status returned by the presenter to the handler of the checkout that
     * sent the validateButtonShow request.
     */
    public void setRelateType(String status) {
        if (liveCheckout) {
            handleLiveRelateResult(status);
        } else {
            handleRelateResult(status);
        }
    }

    /**
     * Status "0" shows the not-related message. Status "20" continues to validateRepeat if
     * something is still selected. Any other status hides the register-order and go-pay buttons.
     */
    public void handleRelateResult(String status) {
        relateStatus = status;
        if (status.equalsIgnoreCase("0")) {
            showToast(getResources().getString(R.string.relate_no));
        } else if (status.equals("20")) {
            if (selectedCount == 0) {
                showToast(getResources().getString(R.string.cart_go_pay_null));
                return;
            }
            presenter.validateRepeat();
        } else {
            tvRegOrder.setVisibility(View.GONE);
            llGoPayBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Live checkout treats every status except "0" as allowed and opens the live retail screen.
     */
    public void handleLiveRelateResult(String status) {
        relateStatus = status;
        if (status.equalsIgnoreCase("0")) {
            showToast(getResources().getString(R.string.relate_no));
            return;
        }
        // The selection is checked again because it may have changed while the request was
        // pending.
        if (selectedCount == 0) {
            showToast(getResources().getString(R.string.cart_go_pay_null));
            return;
        }
        AddLiveRetailActivity.start(this);
    }


    /**
     * ButterKnife binds this one handler to nine views, and the switch on the view id picks the
     * action.
     */
    @OnClick({R.id.asc_btn_allcollect, R.id.asc_btn_alldelete,
            R.id.asc_tv_reg_order, R.id.asc_tv_repeat, R.id.asc_tv_golist, R.id.asc_tv_gift, R.id.asc_tv_gopay, R.id.common_load_error, R.id.asc_iv_typeclose})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.asc_iv_typeclose:
                rlBuyType.setVisibility(View.GONE);
                break;
            // Checkout is chosen by the single kind that every selected line shares. For example,
            // 3 selected lines that are all ZX give selectedZxCount 3 == selectedCount 3, so the
            // relation check runs with liveCheckout false.
            case R.id.asc_tv_gopay:
                if (selectedCount == 0) {
                    showToast(getResources().getString(R.string.cart_go_pay_null));
                    return;
                }
                if (selectedZxCount > 0 && selectedZxCount == selectedCount) {
                    liveCheckout = false;
                    presenter.validateButtonShow();
                } else if (selectedChangeBuyCount > 0 && selectedChangeBuyCount == selectedCount) {
                    AddChangeActivity.start(ShopCartActivity.this);
                } else if (selectedLiveCount > 0 && selectedLiveCount == selectedCount) {
                    boolean isZx = false;
                    //以最后一个勾选的商品为准
                    for (CartItem item : groupItems.get((short) 2)) {
                        if (item.IsSelect == 1) {
                            if (item.IsZX == 1) {
                                isZx = true;
                                continue;
                            }
                            isZx = false;
                        }
                    }
                    if (isZx) {
                        liveCheckout = true;
                        presenter.validateButtonShow();
                    } else {
                        AddLiveChangeActivity.start(ShopCartActivity.this);
                    }
                } else {
                    showDefaultError();
                }
                break;
            case R.id.asc_tv_golist:
                eventBus.post(new NavigationEvent("go_to_category"));
                break;
            case R.id.common_load_error:
                // Retrying from the load-error view requests the cart with true, unlike the false
                // used by refresh and resume.
                presenter.loadCart(true);
                break;
            case R.id.asc_tv_reg_order:
                if (selectedCount == 0) {
                    showToast(getResources().getString(R.string.cart_go_pay_null));
                    return;
                }
                rlBuyType.setVisibility(View.GONE);
                // Each order-type button hides the panel before sending its request, so the panel
                // is gone when the result handler opens the next screen.
                presenter.validateTotalMoney((short) 1);
                break;
            case R.id.asc_tv_repeat:
                if (selectedCount == 0) {
                    showToast(getResources().getString(R.string.cart_go_pay_null));
                    return;
                }
                rlBuyType.setVisibility(View.GONE);
                presenter.validateRepeat();
                break;
            case R.id.asc_tv_gift:
                // The tap is ignored when ClickUtils.canClick() returns false.
                if (!ClickUtils.canClick()) {
                    return;
                }
                if (selectedCount == 0) {
                    showToast(getResources().getString(R.string.cart_go_pay_null));
                    return;
                }
                rlBuyType.setVisibility(View.GONE);
                presenter.validateGiftExchange();
                break;
            // Batch delete asks for confirmation first. Only items marked IsTemporary through the
            // edit-mode marks are collected; with none marked, the min-one error is shown and no
            // request is sent.
            case R.id.asc_btn_alldelete:
                PromptDialog promptAll = new PromptDialog(this);
                me.leefeng.promptlibrary.PromptButton deleteAll = new me.leefeng.promptlibrary.PromptButton(ShopCartActivity.this.getString(R.string.yes), new PromptButtonListener() {
                    @Override
                    public void onClick(me.leefeng.promptlibrary.PromptButton promptButton) {
                        List<CartItemDto> cartItemDtos = new ArrayList();
                        for (CartGroupsBean group : ShopCartActivity.this.groups) {
                            List<CartItem> itemList = (List) ShopCartActivity.this.groupItems.get(group.ID);
                            for (CartItem item : itemList) {
                                if (item.IsTemporary) {
                                    CartItemDto dto = new CartItemDto();
                                    dto.CartAddType = item.CartAddType;
                                    dto.ProductID = item.ProductID;
                                    dto.UserID = String.valueOf(AppPreferences.getPersonId());
                                    cartItemDtos.add(dto);
                                }
                            }
                        }
                        if (cartItemDtos.size() > 0) {
                            presenter.deleteCartItems(cartItemDtos, true);
                        } else {
                            showErrorToast(ShopCartActivity.this.getString(R.string.min_one));
                        }
                    }
                });
                // The confirm button has its own text color, focus background and initial focus;
                // the cancel button has a null listener.
                deleteAll.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.CB));
                deleteAll.setFocusBacColor(Color.parseColor("#FAFAD2"));
                deleteAll.setFocus(true);
                promptAll.showWarnAlert(getString(R.string.confirm_del_cart_all), new me.leefeng.promptlibrary.PromptButton(ShopCartActivity.this.getString(R.string.no), null), deleteAll);
                break;
            // Batch collect builds, for each marked item, a collection request (CollectType 1 with
            // the item's ProductID as RelationID) and a matching cart delete DTO. The marked items
            // are removed from the cart with false as the second argument and then added to the
            // collection.
            case R.id.asc_btn_allcollect:
                List<CollectParams> collectParamses = new ArrayList<>();
                List<CartItemDto> cartItemDtos = new ArrayList();
                for (CartGroupsBean group : groups) {
                    List<CartItem> itemList = groupItems.get(group.ID);
                    for (CartItem item : itemList) {
                        if (item.IsTemporary) {
                            CollectParams params = new CollectParams();
                            params.Mobile = AppPreferences.getCurrentMobile();
                            params.PersonID = AppPreferences.getPersonId();
                            params.CollectType = 1;
                            params.RelationID = item.ProductID;
                            collectParamses.add(params);
                            CartItemDto dto = new CartItemDto();
                            dto.CartAddType = item.CartAddType;
                            dto.ProductID = item.ProductID;
                            dto.UserID = String.valueOf(AppPreferences.getPersonId());
                            cartItemDtos.add(dto);
                        }
                    }
                }
                if (collectParamses.size() > 0) {
                    presenter.deleteCartItems(cartItemDtos, false);
                    presenter.addCollectList(collectParamses);
                } else {
                    showErrorToast(ShopCartActivity.this.getString(R.string.min_one));
                }

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the order-type panel if it is showing and finishes only on a later
        // press; either way the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (rlBuyType.isShown()) {
                rlBuyType.setVisibility(View.GONE);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //刷新购物车
    @Override
    public void onResume() {
        super.onResume();
        // Edit mode is left and the bars reset each time the activity returns to the foreground,
        // before the cart and suggestions are reloaded.
        isEditing = false;
        this.llCensus.setVisibility(View.VISIBLE);
        this.llEdit.setVisibility(View.GONE);
        presenter.loadCart(false);
        presenter.loadGuessLike();
    }

    /**
     * 启动当前类
     *
     * @param context
     */
    public static void start(Context context) {
        // Plain launch with no extras.
        context.startActivity(new Intent(context, ShopCartActivity.class));
    }

    /**
     * 加载购物车界面
     *
     * @param cart
     */
    public void showCart(ShoppingCart cart) {

        // The header action is rebuilt on every load: a non-empty cart gets the edit toggle (same
        // logic as in initViews), and an empty cart gets a null listener.
        if (cart.Items.size() > 0) {
            this.setHeadSettingAction(getString(R.string.cart_edit), new View.OnClickListener() {
                public void onClick(View v) {
                    ShopCartActivity.this.llCensus.setVisibility(View.GONE);
                    ShopCartActivity.this.llEdit.setVisibility(View.GONE);
                    if (!ShopCartActivity.this.isEditing) {
                        ShopCartActivity.this.setHeadSettingText(ShopCartActivity.this.getString(R.string.no));
                        ShopCartActivity.this.llEdit.setVisibility(View.VISIBLE);
                        for (CartGroupsBean group : ShopCartActivity.this.groups) {
                            group.ShowTemporary = true;
                            List<CartItem> itemList = (List) ShopCartActivity.this.groupItems.get(group.ID);
                            for (CartItem item : itemList) {
                                item.ShowTemporary = true;
                            }
                        }
                    } else {
                        ShopCartActivity.this.setHeadSettingText(ShopCartActivity.this.getString(R.string.cart_edit));
                        ShopCartActivity.this.llCensus.setVisibility(View.VISIBLE);
                        for (CartGroupsBean group : ShopCartActivity.this.groups) {
                            group.ShowTemporary = false;
                            List<CartItem> itemList = (List) ShopCartActivity.this.groupItems.get(group.ID);
                            for (CartItem item : itemList) {
                                item.ShowTemporary = false;
                            }
                        }
                    }
                    ShopCartActivity.this.cartAdapter.notifyDataSetChanged();
                    ShopCartActivity.this.isEditing = !ShopCartActivity.this.isEditing;
                }
            });
        } else {
            this.setHeadSettingAction(getString(R.string.cart_edit), null);
        }
        // The non-edit layout and header text are restored before the new data is shown.
        llCensus.setVisibility(View.VISIBLE);
        llEdit.setVisibility(View.GONE);
        setHeadSettingText(getString(R.string.cart_edit));
        showLoadError(false);
        // The order matters: loadCart rebuilds groups and groupItems, setupAdapter binds them, and
        // refreshSummary then reads shoppingCart and, when nothing is selected, the new groups.
        loadCart(cart);
        setupAdapter();
        refreshSummary();

    }

    public void showLoadError(boolean isError) {
        if (isError) {
            llError.setVisibility(View.VISIBLE);
            llCensus.setVisibility(View.GONE);
            smartRefreshLayout.setVisibility(View.GONE);
        } else {
            llError.setVisibility(View.GONE);
            llCensus.setVisibility(View.VISIBLE);
            smartRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * groups and groupItems are replaced with new objects on each call, so the current adapter
     * still holds the old ones until setupAdapter runs.
     */
    public void loadCart(ShoppingCart cart) {
        llCart.setVisibility(View.VISIBLE);
        llCartNull.setVisibility(View.GONE);
        shoppingCart = cart;
        groups = new ArrayList();
        groupItems = new HashMap<>();
        if (cart.Items.size() > 0) {
            // A group and its item list are stored only when its server-side total is positive
            // and at least one item matched its filter. Group IDs 0, 1 and 2 are the
            // map keys used elsewhere, and list order is ZX, change-buy, then live.
            if (cart.TotalZXCount > 0) {
                short id = 0;
                int selectAll = 1;
                boolean isSelected = true;
                boolean isTemporary = false;
                boolean showTemporary = false;
                List<CartItem> productItems = new ArrayList();
                // ZX lines are CartAddType 0, IsZX 1 and IsLive 0. selectAll stays 1 only if every
                // matching line has IsSelect 1; for example, one selected and one unselected ZX
                // line give 0, and isSelected stops further checks after the first unselected
                // match.
                for (CartItem item : cart.Items) {
                    if (item.CartAddType == 0 && item.IsZX == 1 && item.IsLive == 0) {
                        productItems.add(item);
                    }
                    if (isSelected && item.IsSelect == 0) {
                        if (item.CartAddType == 0 && item.IsZX == 1 && item.IsLive == 0) {
                            isSelected = false;
                            selectAll = 0;
                        }
                    }
                }
                String groupName = this.getResources().getString(R.string.cart_type_zxproduct);
                if (productItems.size() > 0) {
                    groups.add(new CartGroupsBean(id, groupName, (short) selectAll, true, isTemporary, showTemporary));
                    groupItems.put(id, productItems);
                }
            }

            if (cart.TotalChangBuyCount > 0) {
                short id = 1;
                int selectAll = 1;
                boolean isSelected = true;
                boolean isTemporary = false;
                boolean showTemporary = false;
                List<CartItem> productItems = new ArrayList();
                for (CartItem item : cart.Items) {
                    // Change-buy lines are CartAddType 1, IsChangeBuy 1 and IsLive 0, and the
                    // select-all flag is worked out the same way as for ZX.
                    if (item.CartAddType == 1 && item.IsChangeBuy == 1 && item.IsLive==0) {
                        productItems.add(item);
                    }
                    if (isSelected) {
                        if (item.IsSelect == 0 && item.CartAddType == 1 && item.IsChangeBuy == 1 && item.IsLive==0) {
                            isSelected = false;
                            selectAll = 0;
                        }
                    }
                }
                String groupName = this.getResources().getString(R.string.cart_type_changbuyproduct);
                if (productItems.size() > 0) {
                    groups.add(new CartGroupsBean(id, groupName, (short) selectAll, true, isTemporary, showTemporary));
                    groupItems.put(id, productItems);
                }
            }

            if (cart.TotalLiveCount > 0) {
                short id = 2;
                int selectAll = 1;
                boolean isSelected = true;
                boolean isTemporary = false;
                boolean showTemporary = false;
                List<CartItem> productItems = new ArrayList();
                for (CartItem item : cart.Items) {
                    // Live membership depends only on CartAddType 2, whatever the IsLive and IsZX
                    // flags are.
                    if (item.CartAddType == 2) {
                        productItems.add(item);
                    }
                    if (isSelected) {
                        if (item.IsSelect == 0 && item.CartAddType == 2) {
                            isSelected = false;
                            selectAll = 0;
                        }
                    }
                }
                String groupName = this.getResources().getString(R.string.cart_type_liveproduct);
                if (productItems.size() > 0) {
                    groups.add(new CartGroupsBean(id, groupName, (short) selectAll, true, isTemporary, showTemporary));
                    groupItems.put(id, productItems);
                }
            }
        } else {
            // With no items, the empty-cart layout is made visible and groups stays empty.
            llCartNull.setVisibility(View.VISIBLE);
        }
    }


    //购物车为空
    private void showCartEmpty() {
        // Replaces the list area with the empty-cart layout; it is reached from checkEmptyCart.
        llCart.setVisibility(View.GONE);
        llCartNull.setVisibility(View.VISIBLE);
    }

    /**
     * 设置购物车列表适配器
     */
    private void setupAdapter() {
        // A new adapter is created on every call over the current groups and map, and all seven
        // listener roles point back at this activity.
        cartAdapter = new ShopCartAdapter(this, groups, groupItems);
        cartAdapter.setSelectListener(this);
        cartAdapter.setValueChangedListener(this);
        cartAdapter.setGroupEditListener(this);
        cartAdapter.setDeleteListener(this);
        cartAdapter.setGroupClickListener(this);
        cartAdapter.setGroupTemporaryListener(this);
        cartAdapter.setTemporaryListener(this);
        melvProducts.setGroupIndicator(null);
        melvProducts.setAdapter(cartAdapter);
        //默认展开所有分组
        for (int i = 0; i < cartAdapter.getGroupCount(); i++) {
            melvProducts.expandGroup(i);
        }

    }

    @Override
    public void onDelete(Object object) {
        // Same local steps as the long-press delete: reduce the kind total, remove the item,
        // rebuild, recompute, then send the server delete.
        CartItem currentItem = (CartItem) object;
        if (currentItem.CartAddType == 0 && currentItem.IsZX == 1 && currentItem.IsLive == 0) {
            shoppingCart.TotalZXCount -= currentItem.QTY;
        } else if (currentItem.CartAddType == 1 && currentItem.IsChangeBuy == 1 && currentItem.IsLive == 0) {
            shoppingCart.TotalChangBuyCount -= currentItem.QTY;
        } else if (currentItem.CartAddType == 2) {
            shoppingCart.TotalLiveCount -= currentItem.QTY;
        }
        shoppingCart.Items.remove(currentItem);
        loadCart(shoppingCart);
        setupAdapter();
        refreshSummary();
        presenter.deleteCartItem(currentItem.ProductID, currentItem.CartAddType);
    }

    /**
     * Toggles the group's expansion and records the new state in IsShow before redrawing.
     */
    @Override
    public void onGroupClick(int groupPosition) {
        CartGroupsBean group = groups.get(groupPosition);
        if (melvProducts.isGroupExpanded(groupPosition)) {
            melvProducts.collapseGroup(groupPosition);
            group.IsShow = false;
        } else {
            melvProducts.expandGroup(groupPosition);
            group.IsShow = true;
        }
        cartAdapter.notifyDataSetChanged();
    }

    /**
     * Marking or unmarking a group applies the same IsTemporary value to every item in that group,
     * which the batch actions then read.
     */
    @Override
    public void onGroupTemporaryChanged(int groupPosition, boolean isSelect) {
        CartGroupsBean group = groups.get(groupPosition);
        group.IsTemporary = isSelect;
        List<CartItem> itemList = groupItems.get(group.ID);
        for (int j = 0; j < itemList.size(); j++) {
            itemList.get(j).IsTemporary = isSelect;
        }
        cartAdapter.notifyDataSetChanged();
    }

    /**
     * The child's own IsTemporary is not set here; the loop reads the items as they are. The group
     * mark follows only when all items equal isSelect; for example, 3 items all true with isSelect
     * true mark the group, while a mix unmarks it.
     */
    @Override
    public void onTemporaryChanged(int groupPosition, int childPosition, boolean isSelect) {
        CartGroupsBean currentGroup = groups.get(groupPosition);
        List<CartItem> items = groupItems.get(currentGroup.ID);
        boolean isSelectAll = true;
        for (int k = 0; k < items.size(); k++) {
            CartItem currentItem = items.get(k);
            if (currentItem.IsTemporary != isSelect) {
                isSelectAll = false;
                break;
            }
        }
        if (isSelectAll) {
            currentGroup.IsTemporary = isSelect;
        } else {
            currentGroup.IsTemporary = false;
        }
        cartAdapter.notifyDataSetChanged();
    }


    /**
     * 组内子项修改数量事件
     *
     * @param value
     * @param tag
     */
    @Override
    public void onValueChanged(int value, Object tag) {
        // The quantity is applied to every line with the same ProductID, then the totals and a
        // fresh adapter are rebuilt before the server update.
        CartItem currentItem = (CartItem) tag;
        for (CartItem item : shoppingCart.Items) {
            if (item.ProductID == currentItem.ProductID) {
                item.QTY = value;
            }
        }
        refreshSummary();
        setupAdapter();
        CartItemDto cid = new CartItemDto();
        cid.CartAddType = currentItem.CartAddType;
        cid.ProductID = currentItem.ProductID;
        cid.UserID = FormatUtils.formatNumber(AppPreferences.getPersonId());
        cid.QTY = currentItem.QTY;
        presenter.updateQty(cid);
    }

    /**
     * 组内编辑事件
     *
     * @param tag
     */
    @Override
    public void onValueTextClicked(Object tag) {
        // A new quantity dialog is built on each tap, filled with the current QTY, shown, and the
        // soft keyboard is toggled.
        CartItem currentItem = (CartItem) tag;
        showQtyDialog(currentItem);
        qtyEditText.setText(String.valueOf(currentItem.QTY));
        qtyDialog.show();
        InputMethodManager mgr = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    @Override
    public void onGroupEdit(int groupPosition) {

    }

    /**
     * 组变化
     *
     * @param groupPosition
     * @param isSelect
     */
    @Override
    public void onGroupSelectChanged(int groupPosition, boolean isSelect) {
        // Selection is limited to one group at a time. With more than one group, any selected item
        // in another group blocks the change.
        CartGroupsBean currentGroup = groups.get(groupPosition);
        if (groups.size() > 1) {
            boolean isSelectOtherType = true;
            for (CartGroupsBean group : groups) {
                if (currentGroup.ID != group.ID) {
                    List<CartItem> items = groupItems.get(group.ID);
                    for (CartItem item : items) {
                        if (item.IsSelect == 1) {
                            isSelectOtherType = false;
                        }
                    }
                }
            }

            // When blocked, a toast is shown and the tapped group and its items are cleared
            // locally; this branch only changes local flags and redraws, without any presenter
            // call. For example, with a live line selected, tapping the ZX group clears the ZX
            // group.
            if (isSelectOtherType) {
                setGroupSelected(currentGroup, isSelect);
            } else {
                showToast(getResources().getString(R.string.cart_add_type));
                currentGroup.IsSelect = 0;
                List<CartItem> items = groupItems.get(currentGroup.ID);
                for (int j = 0; j < items.size(); j++) {
                    items.get(j).IsSelect = 0;
                }
                cartAdapter.notifyDataSetChanged();
            }

        } else {
            setGroupSelected(currentGroup, isSelect);
        }
    }

    /**
     * 整组勾选
     *
     * @param currentGroup
     * @param isSelect
     */
    private void setGroupSelected(CartGroupsBean currentGroup, boolean isSelect) {
        // Every item in the group gets the new flag, then the list and totals are redrawn, and one
        // updateSelect call carries a DTO per item.
        List<CartItem> items = groupItems.get(currentGroup.ID);
        for (int j = 0; j < items.size(); j++) {
            items.get(j).IsSelect = isSelect ? (short) 1 : 0;
        }
        cartAdapter.notifyDataSetChanged();
        refreshSummary();

        //总的勾选数据
        List<CartItemDto> changeItems = new ArrayList();
        for (CartItem currentItem : items) {
            CartItemDto cid = new CartItemDto();
            cid.CartAddType = currentItem.CartAddType;
            cid.ProductID = currentItem.ProductID;
            cid.UserID = FormatUtils.formatNumber(AppPreferences.getPersonId());
            cid.IsSelect = isSelect ? (short) 1 : 0;
            changeItems.add(cid);
        }
        presenter.updateSelect(changeItems);
    }

    @Override
    public void onSelectChanged(int groupPosition, int childPosition, boolean isSelect) {
        // Same one-group rule as onGroupSelectChanged, applied to a single item tap.
        CartGroupsBean currentGroup = groups.get(groupPosition);
        if (groups.size() > 1) {
            boolean isSelectOtherType = true;
            for (CartGroupsBean group : groups) {
                if (currentGroup.ID != group.ID) {
                    List<CartItem> items = groupItems.get(group.ID);
                    for (CartItem item : items) {
                        if (item.IsSelect == 1) {
                            isSelectOtherType = false;
                        }
                    }
                }
            }

            if (isSelectOtherType) {
                setItemSelected(currentGroup, childPosition, isSelect);
            } else {
                showToast(getResources().getString(R.string.cart_add_type));
                currentGroup.IsSelect = 0;
                List<CartItem> items = groupItems.get(currentGroup.ID);
                for (int j = 0; j < items.size(); j++) {
                    items.get(j).IsSelect = 0;
                }
                cartAdapter.notifyDataSetChanged();
            }

        } else {
            setItemSelected(currentGroup, childPosition, isSelect);
        }
    }

    /**
     * 同一组内结算
     *
     * @param currentGroup
     * @param childPosition
     * @param isSelect
     */
    private void setItemSelected(CartGroupsBean currentGroup, int childPosition, boolean isSelect) {
        // The group check is on only when every item's IsSelect already equals the new state; for
        // example, two items both at 1 with isSelect true set the group to 1. The tapped item's
        // own flag is not written here.
        List<CartItem> items = groupItems.get(currentGroup.ID);
        boolean isSelectAll = true;
        for (int j = 0; j < items.size(); j++) {
            if (items.get(j).IsSelect != (isSelect ? 1 : 0)) {
                isSelectAll = false;
                break;
            }
        }
        if (isSelectAll) {
            currentGroup.IsSelect = isSelect ? (short) 1 : 0;
        } else {
            currentGroup.IsSelect = 0;
        }

        //单个勾选数据
        List<CartItemDto> changeItems = new ArrayList<>();
        CartItem currentItem = items.get(childPosition);
        CartItemDto cid = new CartItemDto();
        cid.CartAddType = currentItem.CartAddType;
        cid.ProductID = currentItem.ProductID;
        cid.UserID = FormatUtils.formatNumber(AppPreferences.getPersonId());
        cid.IsSelect = isSelect ? (short) 1 : 0;
        changeItems.add(cid);
        presenter.updateSelect(changeItems);

        cartAdapter.notifyDataSetChanged();
        refreshSummary();
    }

    /***
     * 编辑商品数量对话框
     */
    private void showQtyDialog(CartItem productItem) {
        // The layout is inflated anew and its views are wired to the shared click listener; the OK
        // button's tag carries the item being edited.
        View vInflate = LayoutInflater.from(this).inflate(R.layout.popup_cart_qty, null);
        TextView tvAsc = (TextView) vInflate.findViewById(R.id.popup_cart_qty_tvasc);
        final TextView tvDesc = (TextView) vInflate.findViewById(R.id.popup_cart_qty_tvdesc);
        qtyEditText = (EditText) vInflate.findViewById(R.id.popup_cart_qty_etqty);
        Button btnOk = (Button) vInflate.findViewById(R.id.popup_cart_qty_btnok);
        Button btnCancel = (Button) vInflate.findViewById(R.id.popup_cart_qty_btncancel);
        qtyEditText.setOnClickListener(qtyDialogClickListener);
        btnOk.setTag(productItem);
        btnOk.setOnClickListener(qtyDialogClickListener);
        btnCancel.setOnClickListener(qtyDialogClickListener);
        tvAsc.setOnClickListener(qtyDialogClickListener);
        tvDesc.setOnClickListener(qtyDialogClickListener);
        qtyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The cursor is kept at the end of the text after every change.
                qtyEditText.setSelection(qtyEditText.getText().length());
                String qty = s.toString();
                if ("".equalsIgnoreCase(qty)) {
                    return;
                }
                int val = Integer.valueOf(qty);
                // Typed values above 2000000 are clamped to it with a toast, and values of 0 or
                // below become 1; setText re-enters this watcher once with the clamped value,
                // which passes both checks. For example, typing 0 gives "1" and disables the minus
                // button.
                if (val > 2000000) {
                    showToast(String.format(String.valueOf(getResources().getString(R.string.cart_add_max)), Integer.valueOf(2000000)));
                    qtyEditText.setText(String.valueOf(2000000));
                    val = 2000000;
                } else if (val <= 0) {
                    qtyEditText.setText(String.valueOf(1));
                    val = 1;
                }
                tvDesc.setEnabled(val > 1 ? true : false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The dialog has no title bar, a white background, can be cancelled with back, and is
        // centered.
        qtyDialog = new Dialog(this);
        qtyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        qtyDialog.getWindow().setBackgroundDrawableResource(R.drawable.tc_white_bg);
        qtyDialog.setCancelable(true);
        qtyDialog.setContentView(vInflate);

        Window dialogWindow = qtyDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);

        // Width is 80% of the screen, truncated to an int; for example, a 1080-px screen gives
        // 864.
        int width = ScreenUtil.getScreenWidth();
        double w = width * 0.8;
        lp.width = (int) w;//弹框宽度
        dialogWindow.setAttributes(lp);

        qtyDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//软键盘弹出后仍然保持弹框样式
    }

    public void showGuessLike(List<ProductPageDto> result) {
        // The previous list is emptied and the grid gets a new adapter over the result;
        // guessLikeClickListener indexes the same list.
        if (guessLikeList != null) {
            guessLikeList.clear();
        }
        guessLikeList = result;
        guessLikeAdapter = new ProductGridAdapter(this, guessLikeList);
        mgvGuessLike.setAdapter(guessLikeAdapter);
    }
}
