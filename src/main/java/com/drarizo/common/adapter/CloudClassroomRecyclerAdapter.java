/*
 * Feeds CloudClassroomDto items into RecyclerView cards. onCreateViewHolder inflates
 * cloud_classroom_fragment_item and wraps it in a card holder that finds its child views once.
 * onBindViewHolder hands the item at the position to bind, which writes the title, abbreviated
 * counts, duration and cover image, and makes a card tap open CloudClassroomDetailActivity2 with
 * the item's id under EXTRA_CLOUDCLASSROOM_ID.
 */
package com.drarizo.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarizo.R;
import com.drarizo.bean.CloudClassroomDto;
import com.drarizo.module.cloud.classroom.detail.CloudClassroomDetailActivity2;
import com.drarizo.utils.FormatUtils;

import java.util.List;

/**
 * 描述：云课堂卡片视图适配器<p>
 */
public class CloudClassroomRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 数据提供者
     */
    private List<CloudClassroomDto> classrooms;

    private Context context;

    /**
     * 列表项布局构造器
     */
    private LayoutInflater inflater;

    /**
     * Overwritten on every bind, so it holds the item bound most recently, not necessarily one
     * that is visible or tapped.
     */
    private CloudClassroomDto currentClassroom;

    /**
     * Extra key under which the classroom id is passed to the detail screen, as a string.
     */
    public static final String EXTRA_CLOUDCLASSROOM_ID = "cloudclassroom_id";

    /**
     * 构造器
     */
    public CloudClassroomRecyclerAdapter(Context context, List<CloudClassroomDto> classrooms) {
        this.classrooms = classrooms;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the total number of items in the data set hold by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        // The list must be non-null; it is the same list object the caller passed in.
        return this.classrooms.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever returns card holders, so this check passes for every holder
        // made by this adapter.
        if (holder instanceof CloudClassroomCardViewHolder) {
            currentClassroom = this.classrooms.get(position);
            CloudClassroomCardViewHolder cardHolder = (CloudClassroomCardViewHolder) holder;
            // Stores the adapter position in the item view's tag for code that reads it back from
            // the view.
            cardHolder.itemView.setTag(position);
            cardHolder.bind(currentClassroom);
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // while leaving it to RecyclerView to attach the view.
        View itemView = LayoutInflater.from(context).inflate(R.layout.cloud_classroom_fragment_item, parent, false);
        return new CloudClassroomCardViewHolder(context, itemView);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }


    public class CloudClassroomCardViewHolder extends RecyclerView.ViewHolder {

        private Context context;

        private CardView card;

        private ImageView image;

        private TextView titleText;

        private TextView watchCountText;

        private TextView praiseCountText;

        private TextView durationText;

        /**
         * Holds the URL of the last image requested through this holder; it is left unchanged when
         * an item has no image.
         */
        private String introImageUrl;


        public CloudClassroomCardViewHolder(Context context, View v) {
            super(v);

            this.context = context;

            card = (CardView) v.findViewById(R.id.cloudroom_card_view);
            image = (ImageView) v.findViewById(R.id.acfi_iv_IntroImageUrl);
            titleText = (TextView) v.findViewById(R.id.acfi_tv_SecondaryTitle);
            watchCountText = (TextView) v.findViewById(R.id.acfi_iv_WatchCount);
            praiseCountText = (TextView) v.findViewById(R.id.acfi_tv_PraiserCount);
            durationText = (TextView) v.findViewById(R.id.acfi_tv_videoTimeLength);
        }

        /**
         * Everything is rewritten on each call, because a recycled holder still carries the
         * previous item's text, listener and image.
         */
        public void bind(CloudClassroomDto dto) {

            titleText.setText(dto.Contributor+":"+dto.SecondaryTitle);

            String watchCount = FormatUtils.integerToString(dto.WatchCount);
            int length = watchCount.length();

            // Same shortening as the list adapter: "3456" shows as "3k" and "123456" as "12w";
            // fewer than four characters are shown as is.
            if(length == 4){
                watchCount = watchCount.substring(0,1)+"k";
            }else if(length >= 5){
                watchCount = watchCount.substring(0,watchCount.length() - 4)+"w";
            }
            watchCountText.setText(watchCount);

            String praiseCount = FormatUtils.integerToString(dto.PraiserCount);
            int praiseLength = praiseCount.length();

            if(4 <= praiseLength && praiseLength < 5 ){
                praiseCount = praiseCount.substring(0,1)+"k";
            }else if(praiseLength >= 5){
                praiseCount = praiseCount.substring(0,praiseCount.length() - 4)+"w";
            }
            praiseCountText.setText(praiseCount);

            durationText.setText(FormatUtils.objectToString(dto.VideoTime));

            // The listener is replaced on every bind, so a recycled card opens the item bound
            // last, whose dto the anonymous class captures.
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, CloudClassroomDetailActivity2.class);
                    Bundle bundle = new Bundle();
                    // The numeric id is turned into a string, so the detail screen must read it
                    // with a string getter.
                    bundle.putString(EXTRA_CLOUDCLASSROOM_ID,String.valueOf(dto.CloudClassroomID));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            // Only a non-empty URL starts a network load; otherwise the default cover is set
            // directly.
            if (dto.IntroImageUrl != null && !dto.IntroImageUrl.equalsIgnoreCase("")) {

               introImageUrl = dto.IntroImageUrl;
               RequestOptions options = new RequestOptions();
               options.centerCrop()
                       .placeholder(R.mipmap.default_pic_cloud_video)
                       .error(R.mipmap.default_pic_cloud_video)
                       .encodeQuality(15)
                       .fallback(R.mipmap.default_pic_cloud_video);
               Glide.with(context)
                       .load(introImageUrl)
                       .apply(options)
                       .into(image);

           } else {
               // Clearing cancels any load still pending for this recycled ImageView, so a late
               // result from an earlier item cannot replace the default image set on the next
               // line.
               Glide.with(context).clear(image);
               image.setImageResource(R.mipmap.default_pic_cloud_video);
           }

        }
    }
}
