/*
 * Shows friend applications in an AdapterView; each row gives the nickname, mobile, a status label
 * or agree/reject buttons, and where the application came from. Rows are recycled through a
 * tag-held ViewHolder. getView first hides the status and both buttons, then picks what to show
 * from Status and a source label from Type. Agree and reject taps are passed, with the row's
 * FriendApplyID, to the two listeners given to the constructor. addApplies edits the caller's list
 * in place and refreshes the view.
 */
package com.drarizo.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.bean.FriendApplyDto;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FriendApplyAdapter extends BaseAdapter {
    Context context = null;
    List<FriendApplyDto> applies = null;
    ViewHolder holder = null;
    LayoutInflater inflater;
    /**
     * Both listeners are called without a null check, so they must be non-null whenever a pending
     * row's button is tapped.
     */
    AgreeListener agreeListener;
    RejectListener rejectListener;

    public FriendApplyAdapter(Context c, List<FriendApplyDto> items, AgreeListener agree,RejectListener reject){
        this.applies = items;
        this.context = c;
        this.agreeListener = agree;
        this.rejectListener = reject;
        inflater = LayoutInflater.from(context);
    }

    /**
     * clear true replaces the contents and false appends, e.g. 10 rows then addApplies(false, five
     * items) gives 15; the caller's own list is changed.
     */
    public void addApplies(boolean clear, List<FriendApplyDto> dtos){
        if (clear){
            applies.clear();
        }
        applies.addAll(dtos);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return applies.size();
    }

    @Override
    public Object getItem(int i) {
        return applies.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null){
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.friend_apply_item,null);
            holder.avatar = (CircleImageView)view.findViewById(R.id.fai_iv_avatar);
            holder.nicknameText = (TextView)view.findViewById(R.id.fai_tv_nickname);
            holder.mobileText = (TextView)view.findViewById(R.id.fai_tv_mobile);
            holder.auditButton = (Button)view.findViewById(R.id.fai_btn_audit);
            holder.unauditButton = (Button)view.findViewById(R.id.fai_btn_unaudit);
            holder.statusText = (TextView) view.findViewById(R.id.fai_tv_status);
            holder.fromText = (TextView) view.findViewById(R.id.fai_tv_from);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }

        if (applies.size() > 0){
            final FriendApplyDto apply = applies.get(i);

            holder.nicknameText.setText(apply.ApplyNickName);
            holder.mobileText.setText(apply.ApplyMobile);
            // Reset first because a recycled row may still carry the visibility chosen for a
            // previous application.
            holder.statusText.setVisibility(View.GONE);
            holder.auditButton.setVisibility(View.GONE);
            holder.unauditButton.setVisibility(View.GONE);

            // -7 shows the ignored label, 0 shows both action buttons, and any other value is
            // shown as agreed.
            switch (apply.Status){
                case -7:
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.auditButton.setVisibility(View.GONE);
                    holder.unauditButton.setVisibility(View.GONE);
                    holder.statusText.setText(context.getString(R.string.ignored));
                    break;
                case 0:
                    holder.statusText.setVisibility(View.GONE);
                    holder.auditButton.setVisibility(View.VISIBLE);
                    holder.unauditButton.setVisibility(View.VISIBLE);
                    // Listeners are replaced on each pending bind so they capture this row's
                    // apply; rows in other states keep older listeners, but their buttons are
                    // hidden.
                    holder.auditButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            agreeListener.onAgree(apply.FriendApplyID);

                        }
                    });

                    holder.unauditButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rejectListener.onReject(apply.FriendApplyID);
                        }
                    });
                    break;
                default:
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.auditButton.setVisibility(View.GONE);
                    holder.unauditButton.setVisibility(View.GONE);
                    holder.statusText.setText(context.getString(R.string.agreed));
                    break;
            }

            // Only Type 1, 2 and 3 set fromText; for any other value a recycled row keeps the text
            // it showed before.
            switch (apply.Type){
                case 1:
                    holder.fromText.setText(context.getString(R.string.from_mobile));
                    break;
                case 2:
                    holder.fromText.setText(context.getString(R.string.from_rqcode));
                    break;
                case 3:
                    holder.fromText.setText(context.getString(R.string.from_contacts));
                    break;

            }
        }

        return view;
    }

    final public class ViewHolder{
        CircleImageView avatar;
        TextView nicknameText;
        TextView mobileText;
        Button auditButton;
        Button unauditButton;
        TextView statusText;
        TextView fromText;
    }

    /**
     * Receives the FriendApplyID of the row whose agree button was tapped.
     */
    public interface AgreeListener{
        void onAgree(long friendApplyId);

    }

    /**
     * Receives the FriendApplyID of the row whose reject button was tapped.
     */
    public interface RejectListener{
        void onReject(long friendApplyId);
    }
}
