/*
 * Binds a list of PersonAssistanceDTO entries into RecyclerView rows, each showing a round avatar
 * and a name. onCreateViewHolder inflates the row layout, and ViewHolder looks up the avatar and
 * name views once per row. onBindViewHolder then fills those views for each position from the list
 * the constructor stored by reference. Entries whose AssistancePersonID is 0 show a fixed local
 * image and a fixed label instead of person data.
 */
package com.drarizo.common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarizo.R;
import com.drarizo.bean.PersonAssistanceDTO;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AssistanceAdapter extends RecyclerView.Adapter<AssistanceAdapter.ViewHolder> {
    private Context context;
    /**
     * Same list object the caller passed in, so the caller's later edits show up once the adapter
     * is notified.
     */
    private List<PersonAssistanceDTO> assistances = null;
    private LayoutInflater inflater;

    public AssistanceAdapter(Context c, List<PersonAssistanceDTO> assistances){
        this.assistances = assistances;
        context = c;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Position indexes straight into the list; a null entry is skipped without touching the
        // holder's views.
        PersonAssistanceDTO dto = assistances.get(position);

        if (dto != null){
            // ID 0 marks a slot with no person: the avatar gets a local mipmap resource and the
            // name a fixed label.
            if (dto.AssistancePersonID == 0){

                RequestOptions
                        options = new RequestOptions();
                options.centerCrop()
                        .placeholder(R.mipmap.default_pic_head)
                        .error(R.mipmap.default_pic_head)
                        .fallback(R.mipmap.default_pic_head);
                // Only the thumbnail request carries the default-head options here; the main load
                // of the local image has no placeholder or error image of its own.
                Glide.with(context).load(R.mipmap.groupbuy_add2)
                        .thumbnail(Glide.with(context).asDrawable()
                                .apply(options))
                        .into(holder.avatar);
                holder.nameText.setText("待定");
            }else{
                RequestOptions
                        options = new RequestOptions();
                options.centerCrop()
                        .placeholder(R.mipmap.default_pic_head)
                        .error(R.mipmap.default_pic_head)
                        .fallback(R.mipmap.default_pic_head);
                // For a real person the remote head URL is loaded; a null URL shows the fallback
                // and a failed load the error image, both the default head.
                Glide.with(context).load(dto.AssistancePersonHeadUrl)
                        .apply(options)
                        .thumbnail(Glide.with(context).asDrawable()
                                .apply(options))
                        .into(holder.avatar);
                holder.nameText.setText(dto.AssistancePersonNickName);
            }

        }
    }

    @Override
    public int getItemCount() {
        // The count is read from the shared list on every call, so rows added to it appear after a
        // notify.
        return assistances.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed only for layout params; attachToRoot is false because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_productgroup_assistance,parent,false);

        return new ViewHolder(view);
    }

    /**
     * Caches the two child views so binding does not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        CircleImageView avatar;
        TextView nameText;
        public ViewHolder(View v) {
            super(v);
            avatar = (CircleImageView)v.findViewById(R.id.civ_head);
            nameText = (TextView)v.findViewById(R.id.tb_name);
        }
    }
}
