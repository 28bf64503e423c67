/*
 * Shows notifications in a ListView and routes taps and long presses on them. getView binds the
 * title, content, time and an optional image chosen by RootNotifyType, then attaches a click
 * listener that opens the screen matching TargetType, passing TargetID where the screen takes one.
 * A long press builds a DeleteNotifyDto from the notification ID kept on the title view's tag and
 * the stored person ID, then hands it to OnNotifyDeleteListener, which must be set first.
 * refreshNotifies and removeNotify change the list and redraw it.
 */
package com.drarizo.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarizo.R;
import com.drarizo.bean.DeleteNotifyDto;
import com.drarizo.bean.Notify;
import com.drarizo.module.Auction.AuctionActivity;
import com.drarizo.module.Auction.MyAuctionActivity;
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
import com.drarizo.module.product.grouplist.MyProductGroupListActivity;
import com.drarizo.module.seckill.SecKillActivity;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.TopCircleImageView;

import java.util.List;

public class NotifyAdapter extends BaseAdapter {

    private Context context;
    private List<Notify> notifies;
    private LayoutInflater inflater;

    /**
     * Reassigned on every getView call; it only points at the holder of the row being bound at
     * that moment.
     */
    private NotifyHolder holder;

    private OnNotifyDeleteListener deleteListener;

    public NotifyAdapter(Context _context, List<Notify> _notifies) {
        context = _context;
        notifies = _notifies;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return notifies.size();
    }

    @Override
    public Object getItem(int position) {
        return notifies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            holder = new NotifyHolder();

            convertView = inflater.inflate(R.layout.notify_list_item, null);

            holder.createTimeText = (TextView) convertView.findViewById(R.id.nli_tv_createtime);
            holder.topImage = (TopCircleImageView) convertView.findViewById(R.id.nli_iv_top_img);
            holder.leftImage = (ImageView) convertView.findViewById(R.id.nli_iv_left_img);
            holder.titleText = (TextView) convertView.findViewById(R.id.nli_tv_title);
            holder.contentText = (TextView) convertView.findViewById(R.id.nli_tv_content);

            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.item_content);

            convertView.setTag(holder);

            // Attached once when the row is created, so it cannot capture a notification. Instead
            // it reads the ID that each bind stores on the title view's tag. Returning false
            // leaves the long press unconsumed.
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    DeleteNotifyDto deleteNotify = new DeleteNotifyDto();

                    deleteNotify.NotifyID = ((Long) v.findViewById(R.id.nli_tv_title).getTag()).longValue();
                    // The current user's ID is sent along with the notification ID.
                    deleteNotify.UserID = AppPreferences.getPersonId();

                    // setOnDeleteListener must have been called before any long press reaches this
                    // line.
                    deleteListener.onNotifyDelete(deleteNotify);
                    return false;
                }
            });
        } else {
            holder = (NotifyHolder) convertView.getTag();
        }

        if (notifies.size() > 0) {
            final Notify notify = notifies.get(position);
            if (notify != null) {

                holder.titleText.setText(notify.Title);
                // Stores the ID on the view for the long-press listener above.
                holder.titleText.setTag(notify.NotifyID);
                holder.contentText.setText(notify.Content);
                holder.createTimeText.setText(notify.CreateTimeText);

                // Both images are hidden first so a recycled row does not keep the previous
                // notification's image. Type 1 shows a banner on top, type 2 a thumbnail on the
                // left, and any other type shows no image.
                holder.topImage.setVisibility(View.GONE);
                holder.leftImage.setVisibility(View.GONE);
                if (notify.RootNotifyType == 1) {
                    RequestOptions options = new RequestOptions();
                    options.centerCrop().placeholder(R.mipmap.default_pic_home_banner).error(R.mipmap.default_pic_home_banner).fallback(R.mipmap.default_pic_home_banner);
                    Glide.with(context).load(notify.ImgUrl).apply(options).thumbnail(Glide.with(context).asDrawable().apply(options)).into(holder.topImage);
                    holder.topImage.setVisibility(View.VISIBLE);
                }else if(notify.RootNotifyType==2){
                    RequestOptions options = new RequestOptions();
                    options.centerCrop().placeholder(R.mipmap.default_pic_shop_commodity).error(R.mipmap.default_pic_shop_commodity).fallback(R.mipmap.default_pic_shop_commodity);
                    Glide.with(context).load(notify.ImgUrl).apply(options).thumbnail(Glide.with(context).asDrawable().apply(options)).into(holder.leftImage);
                    holder.leftImage.setVisibility(View.VISIBLE);
                }

                holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(notify!=null){
                            // TargetID is passed only to the order, product, new-product enjoy,
                            // classroom, news and share detail screens; the list screens take no
                            // ID. For example, TargetType 14 with TargetID 42 opens the news
                            // detail for 42. Types 5, 19, 20 and any value not listed do nothing.
                            long id=notify.TargetID;
                            switch (notify.TargetType){
                                case  1://订单
                                    OrderDetailActivity.start(context,"",id);
                                    break;
                                case  2://商品
                                    ProductDetailActivity.start(context,id,(short) 0);
                                    break;
                                case  3://拍品
                                        MyAuctionActivity.start(context);
                                        break;
                                case  4:
                                case  9:
                                    //享受
                                    MyEnjoyActivity.start(context);
                                    break;
                                case  6://秒杀
                                    SecKillActivity.start(context);
                                    break;
                                case  7://抢拍
                                    AuctionActivity.start(context);
                                    break;
                                case  8://康果销售
                                    KangguoListActivity.start(context);
                                    break;

                                case  10://新商品享受详情
                                    NewProductEnjoyDetailActivity.start(context,id);
                                    break;

                                case  11://云课堂列表
                                    CloudClassroomActivity.start(context);
                                    break;

                                case  12://云课堂详情
                                    // This screen takes the ID as a string.
                                    CloudClassroomDetailActivity2.start(context,String.valueOf(id));
                                    break;

                                case  13:
                                    //新闻列表
                                    CloudNewsActivity.start(context);
                                    break;
                                case  14:
                                    //新闻详情
                                    CloudNewsDetailActivity.start(context,id);
                                    break;
                                case  15:
                                    //分享列表
                                    CloudShareActivity.start(context);
                                    break;
                                case  16:
                                    //分享详情
                                    CloudShareDetailActivity.start(context,id);
                                    break;
                                case  17:
                                    //好友审批
                                    FriendApplyListActivity.start(context);
                                    break;
                                case  18:
                                    //消抵券
                                    CouponActivity.start(context,0);
                                    break;
                                case  21:
                                    //拼团
                                    MyProductGroupListActivity.start(context,0);
                                    break;

                            }
                        }
                    }
                });



            }
        }

        return convertView;


    }

    /**
     * With refreshed true the adapter switches to the given list object itself, so later appends
     * also change the caller's list. With false the page is appended to the current list.
     */
    public void refreshNotifies(boolean refreshed, List<Notify> _notifies) {
        if (refreshed) {
            notifies = _notifies;
        } else {
            notifies.addAll(_notifies);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Scans from the end and removes at most one entry, the last one with a matching ID. An
     * unknown ID changes nothing but still causes a redraw.
     */
    public void removeNotify(long notifyId) {
        for (int i = notifies.size() - 1; i >= 0; i--) {
            if (notifies.get(i).NotifyID == notifyId) {
                notifies.remove(i);
                break;
            }
        }
        this.notifyDataSetChanged();
    }

    public void setOnDeleteListener(OnNotifyDeleteListener listener) {
        deleteListener = listener;
    }


    public final class NotifyHolder {
        public TextView createTimeText;
        public TopCircleImageView topImage;
        public ImageView leftImage;
        public TextView titleText;
        public TextView contentText;
        public LinearLayout contentLayout;
    }


    /**
     * Receives the deletion request that a long press builds.
     */
    public interface OnNotifyDeleteListener {
        void onNotifyDelete(DeleteNotifyDto deleteNotify);
    }
}
