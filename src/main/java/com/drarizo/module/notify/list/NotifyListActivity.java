/*
 * Lists one category's notifications for the current user, a page at a time. initData reads the
 * category type and title from the intent made by start and loads page 1. showList installs the
 * adapter, the per-item navigation, pull-to-refresh and load-more; appendList adds later pages to
 * the same adapter. A delete tap from the adapter stores its DeleteNotifyDto and opens a centered
 * popup over a dimmed window. Confirming sends the delete, and onDeleteResult removes the item
 * when the server answers ok. pageIndex, noMoreData and deleteDto are shared between these
 * listeners and the presenter's replies.
 */
package com.drarizo.module.notify.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.bean.DeleteNotifyDto;
import com.drarizo.bean.Notify;
import com.drarizo.bean.PageDto;
import com.drarizo.common.adapter.NotifyAdapter;
import com.drarizo.module.Auction.AuctionActivity;
import com.drarizo.module.Auction.MyAuctionActivity;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.cloud.classroom.CloudClassroomActivity;
import com.drarizo.module.cloud.classroom.detail.CloudClassroomDetailActivity2;
import com.drarizo.module.cloud.news.CloudNewsActivity;
import com.drarizo.module.cloud.news.CloudNewsDetailActivity;
import com.drarizo.module.cloud.share.CloudShareActivity;
import com.drarizo.module.cloud.share.CloudShareDetailActivity;
import com.drarizo.module.mine.coupon.CouponActivity;
import com.drarizo.module.mine.myfirend.apply.FriendApplyListActivity;
import com.drarizo.module.newenjoy.MyEnjoyActivity;
import com.drarizo.module.newenjoy.NewProductEnjoyDetailActivity;
import com.drarizo.module.order.kangguosale.KangguoListActivity;
import com.drarizo.module.order.myorder.OrderDetailActivity;
import com.drarizo.module.product.detail.ProductDetailActivity;
import com.drarizo.module.seckill.SecKillActivity;
import com.drarizo.utils.AppPreferences;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.List;

public class NotifyListActivity extends BaseActivity {

    /**
     * The intent extra keys are written by start and read by initData, so both sides must use
     * these same constants.
     */
    private static final String KEY_NOTIFY_TYPE = "notify_type";
    private static final String KEY_TITLE = "title";
    @BindView(R.id.anl_listview)
    ListView listView;
    @BindView(R.id.anl_srl_refresh)
    SmartRefreshLayout mRefreshLayout;

    private NotifyAdapter adapter;
    private NotifyListPresenter presenter;
    List<Notify> notifies;


    private short notifyType;
    private String title;

    /**
     * One-based page number sent to the server; refresh resets it to 1, and each load-more adds 1
     * before sending its request.
     */
    int pageIndex = 1;
    int pageSize = 10;
    /**
     * Set once a page returns fewer than pageSize items, for example 7 when the size is 10; from
     * then on load-more stops without a request. Refresh clears it.
     */
    boolean noMoreData = false;

    private Context context;
    PopupWindow popupWindow;
    TextView deleteTextView;

    /**
     * Read once, when the activity object is created, and used for every load and delete on this
     * screen.
     */
    long userId = AppPreferences.getPersonId();
    /**
     * Item chosen for deletion; DeleteListener sets it, the popup's confirm sends it, and
     * onDeleteResult removes its NotifyID. A new pick made between those steps replaces it.
     */
    DeleteNotifyDto deleteDto;

    /**
     * Receives delete requests from the adapter's rows and opens the confirm popup centered on the
     * whole window.
     */
    public class DeleteListener implements NotifyAdapter.OnNotifyDeleteListener {
        @Override
        public void onNotifyDelete(DeleteNotifyDto dto) {
            deleteDto = dto;
            showDeletePopup((ViewGroup) getWindow().getDecorView());
        }
    }

    @Override
    public void initView() {
        presenter = new NotifyListPresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initData() {
        this.context = this;

        // Falls back to 0 when the extra is missing, and the check below treats 0 as bad input.
        notifyType = getIntent().getShortExtra(KEY_NOTIFY_TYPE, (short) 0);
        title = getIntent().getStringExtra(KEY_TITLE);

        if (notifyType == 0) {
            showDataError();
            this.finish();
        }

        setHeadTitle(title);
        // append is false, so the reply goes to showList rather than appendList.
        presenter.loadList(userId, notifyType, pageIndex, pageSize, false);
    }

    public void showList(PageDto<Notify> pager) {
        // The adapter and all listeners are set up only when the first page has items; an empty
        // first page empties the list and leaves the listeners as they were.
        if (pager.PageData.size() > 0) {
            // Kept for the click listener, which looks items up by list position.
            notifies = pager.PageData;

            adapter = new NotifyAdapter(this, notifies);
            adapter.setOnDeleteListener(new DeleteListener());
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    Notify notify = notifies.get(position);

                    if (notify != null) {
                        long targetId = notify.TargetID;

                        // TargetType picks the screen. Only types 1, 2, 10, 12, 14 and 16 pass
                        // TargetID, to detail screens, and 4 and 9 open the same screen. A type
                        // with no case, such as 5, opens nothing.
                        switch (notify.TargetType) {
                            case 1:
                                OrderDetailActivity.start(context, "", targetId);
                                break;
                            case 2:
                                ProductDetailActivity.start(context, targetId, (short)0);
                                break;
                            case 3:
                                MyAuctionActivity.start(context);
                                break;
                            case 4:
                                MyEnjoyActivity.start(context);
                                break;
                            case 6:
                                SecKillActivity.start(context);
                                break;
                            case 7:
                                AuctionActivity.start(context);
                                break;
                            case 8:
                                KangguoListActivity.start(context);
                                break;
                            case 9:
                                MyEnjoyActivity.start(context);
                                break;
                            case 10:
                                NewProductEnjoyDetailActivity.start(context, targetId);
                                break;
                            case 11:
                                CloudClassroomActivity.start(context);
                                break;
                            case 12:
                                // This detail screen takes the id as text, so a TargetID of 42 is
                                // passed as "42".
                                CloudClassroomDetailActivity2.start(context, String.valueOf(targetId));
                                break;
                            case 13:
                                CloudNewsActivity.start(context);
                                break;
                            case 14:
                                CloudNewsDetailActivity.start(context, targetId);
                                break;
                            case 15:
                                CloudShareActivity.start(context);
                                break;
                            case 16:
                                CloudShareDetailActivity.start(context, targetId);
                                break;
                            case 17:
                                FriendApplyListActivity.start(context);
                                break;
                            case 18:
                                CouponActivity.start(context, 0);
                        }
                    }
                }
            });

            //创建经典样式Header
            mRefreshLayout.setRefreshHeader(new ClassicsHeader(context)).setHeaderHeight(50);
            mRefreshLayout.setRefreshFooter(new ClassicsFooter(context)).setFooterHeight(50);
            //下拉刷新
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                    // Refresh goes back to page 1 and re-enables load-more; the reply goes to
                    // showList, which builds a new adapter.
                    pageIndex = 1;
                    noMoreData = false;
                    presenter.loadList(userId, notifyType, pageIndex, pageSize, false);
                    // Called as soon as loadList returns, without waiting for showList to receive
                    // the reply.
                    refreshlayout.finishRefresh();
                }
            });
            //上拉加载
            mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // Once a short page has been seen, load-more ends in the no-more-data state
                    // and sends no request.
                    if (noMoreData)
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    else {
                        // The page number is raised before the request, and the reply goes to
                        // appendList through the append callback.
                        pageIndex++;
                        presenter.loadList(userId, notifyType, pageIndex, pageSize, true);
                        refreshLayout.finishLoadMore();
                    }
                }
            });
        } else {
            listView.setAdapter(null);
        }
    }

    /**
     * The title becomes the screen header, and initData treats a notifyType of 0 as a data error.
     */
    public static void start(Context context, short notifyType, String title) {
        Intent intent = new Intent(context, NotifyListActivity.class);
        intent.putExtra(KEY_NOTIFY_TYPE, notifyType);
        intent.putExtra(KEY_TITLE, title);
        context.startActivity(intent);
    }

    public void appendList(PageDto<Notify> pager) {
        // A null or empty page adds nothing to the adapter.
        if (pager.PageData != null && pager.PageData.size() > 0)
            adapter.refreshNotifies(false, pager.PageData);

        // A short page marks the end: 3 items with pageSize 10 sets noMoreData. An empty page sets
        // it too, while a null PageData leaves it unchanged.
        if (pager.PageData != null && pager.PageData.size() < pageSize)
            noMoreData = true;
    }

    public void onDeleteResult(String result) {
        // The reply is compared ignoring case, so OK also counts. The item is then removed from
        // the adapter by its NotifyID, with no reload.
        if ("ok".equalsIgnoreCase(result)) {
            adapter.removeNotify(deleteDto.NotifyID);
        } else {
            showError(result);
        }
    }

    private void showDeletePopup(View view) {
        // The popup, its confirm click and its dismiss listener are built on the first call and
        // reused. The confirm click reads deleteDto when it is tapped, so it acts on the latest
        // pick.
        if (popupWindow == null) {
            View popupView = LayoutInflater.from(this).inflate(R.layout.common_delete, null);
            popupView.setBackgroundResource(R.drawable.product_white_background);
            deleteTextView = (TextView) popupView.findViewById(R.id.common_tv_delete);
            deleteTextView.setText(R.string.common_del_msg);

            deleteTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is closed before the delete is sent, and the window is restored to
                    // full alpha.
                    popupWindow.dismiss();
                    setWindowAlpha(1f);
                    presenter.deleteNotify(deleteDto);
                }
            });

            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // A touch outside closes the popup, and the dismiss listener then restores the
            // window's alpha.
            popupWindow.setOutsideTouchable(true);

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1f);
                }
            });
        }

        // If the popup is already showing, it is closed here and shown again below with the window
        // at full alpha.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            setWindowAlpha(1f);
        } else {
            // 0.4 dims the activity window behind the popup; setWindowAlpha(1f) restores it.
            setWindowAlpha(0.4f);
        }

        int popupHeight = deleteTextView.getHeight() == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : deleteTextView.getHeight();
        int popupWidth = deleteTextView.getWidth() == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : deleteTextView.getWidth();

        // Centered on the view DeleteListener passes, which is the decor view, with no offset.
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }


    /**
     * Changes the alpha of the whole activity window; the edited attributes must be set back on
     * the window for the change to apply.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = ((Activity) context).getWindow()
                .getAttributes();

        layoutParams.alpha = alpha;

        ((Activity) context).getWindow().setAttributes(layoutParams);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notify_list;
    }
}
