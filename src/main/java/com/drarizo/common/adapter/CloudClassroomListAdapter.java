/*
 * Binds a list of CloudClassroomDto items to rows of a list widget through BaseAdapter. getView
 * inflates cloud_classroom_item only when no recycled row is offered, caches the row's views in a
 * holder kept as the row's tag, then fills the cover image, title, abbreviated watch and praise
 * counts and duration from the item at that position. The list reference is shared with the caller
 * and can be swapped through setClassrooms, which does not notify the widget, so a separate
 * notifyDataSetChanged call is needed for rows to redraw.
 */
package com.drarizo.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarizo.R;
import com.drarizo.bean.CloudClassroomDto;
import com.drarizo.utils.FormatUtils;

import java.util.List;

/**
 * 云课堂列表项数据适配器。
 */
public class CloudClassroomListAdapter extends BaseAdapter {

    /**
     * 界面对象的容器
     */
    private CloudClassroomViewHolder holder = null;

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
     * Replaces the reference only; the widget keeps showing old rows until notifyDataSetChanged is
     * called.
     */
    public void setClassrooms(List<CloudClassroomDto> classrooms) {
        this.classrooms = classrooms;
    }

    public CloudClassroomListAdapter(Context context, List<CloudClassroomDto> classrooms){
        this.classrooms = classrooms;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must be non-null here, since size() is called without a check.
        return classrooms.size();
    }


    @Override
    public Object getItem(int position) {
        return this.classrooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A null view means no recycled row is available, so views are looked up once here and
        // cached; a recycled row reuses the holder stored in its tag.
        if (view == null) {
            holder = new CloudClassroomViewHolder();
            //列表布局
            view = inflater.inflate(R.layout.cloud_classroom_item, null);
            holder.image = (ImageView) view.findViewById(R.id.cci_iv_classroom_image);
            holder.titleText = (TextView) view.findViewById(R.id.cci_tv_secondary_title);
            holder.watchCountText = (TextView) view.findViewById(R.id.cci_tv_watch_count);
            holder.praiseCountText = (TextView) view.findViewById(R.id.cci_tv_praise_count);
            holder.durationText = (TextView) view.findViewById(R.id.cci_tv_time_length);
            view.setTag(holder);
        } else {
            holder = (CloudClassroomViewHolder) view.getTag();
        }
        // Guards the get() below against an empty list.
        if (classrooms.size() > 0) {
            CloudClassroomDto classroom = classrooms.get(position);
            if(classroom != null){
                // A null or empty URL becomes null so that Glide shows the fallback drawable
                // instead of attempting a load.
                String img = classroom.IntroImageUrl;
                if(img != null && !img.equalsIgnoreCase("")){
                    img = classroom.IntroImageUrl;
                }else{
                    img = null;
                }

                RequestOptions options = new RequestOptions();
                options.centerCrop()
                        .placeholder(R.mipmap.default_pic_cloud_video)
                        .error(R.mipmap.default_pic_cloud_video)
                        .fallback(R.mipmap.default_pic_cloud_video);
                Glide.with(context)
                        .load(img)
                        .apply(options)
                        .thumbnail(Glide
                                .with(context)
                                .asDrawable()
                                .apply(options)
                        )
                        .into(holder.image);

                holder.titleText.setText(classroom.Contributor + ":" + classroom.SecondaryTitle);

                // Counts are shortened by digit length: four characters keep the first digit plus
                // "k" ("3456" becomes "3k"), five or more drop the last four digits and add "w"
                // ("123456" becomes "12w"); shorter strings are shown unchanged.
                String watchCount = FormatUtils.integerToString(classroom.WatchCount);
                int length = watchCount.length();

                if(length == 4){
                    watchCount = watchCount.substring(0,1) + "k";
                } else if(length >= 5){
                    watchCount = watchCount.substring(0,watchCount.length() - 4) + "w";
                }
                holder.watchCountText.setText(watchCount);

                String praiseCount = FormatUtils.integerToString(classroom.PraiserCount);
                int praiseLength = praiseCount.length();

                // The range 4 <= length < 5 is the same test as length == 4 above, so praise
                // counts follow the same shortening rule as watch counts.
                if(4 <= praiseLength && praiseLength < 5 ){
                    praiseCount = praiseCount.substring(0,1) + "k";
                }else if(praiseLength >= 5){
                    praiseCount = praiseCount.substring(0,praiseCount.length() - 4)+ "w";
                }
                holder.praiseCountText.setText(praiseCount);
                holder.durationText.setText(FormatUtils.objectToString(classroom.VideoTime));
            }
        }

        return view;
    }


    /**
     * 列表项字段视图容器
     */
    public final class CloudClassroomViewHolder {
        ImageView image;
        TextView titleText;
        TextView watchCountText;
        TextView praiseCountText;
        TextView durationText;
    }
}
