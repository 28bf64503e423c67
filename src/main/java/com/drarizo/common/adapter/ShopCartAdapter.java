/*
 * Feeds a two-level shopping cart list. Groups come from a list, and each group's items come from
 * a map keyed by the group's ID. Row views are built or recycled through two view-holder classes.
 * Binding a row copies bean fields into widgets and wires click handlers that write the user's
 * choice back into the same bean objects, then report it through listener interfaces that the
 * owner registers with the setters. The listeners must be set before rows are tapped, because the
 * handlers call them without null checks.
 */
package com.drarizo.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.CartGroupsBean;
import com.drarizo.bean.CartItem;
import com.drarizo.common.widget.MyExpandableListView;
import com.drarizo.common.widget.ValueEditorViewGift;
import com.drarizo.utils.FormatUtils;

import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

public class ShopCartAdapter extends BaseExpandableListAdapter {


    List<CartGroupsBean> groups;
    /**
     * Item lists per group, keyed by CartGroupsBean.ID; every group in groups needs an entry here.
     */
    Map<Short, List<CartItem>> childrenMap;
    Context context;
    GroupEditListener groupEditListener;
    SelectChangeListener selectListener;
    ValueEditorViewGift.IntValueChangedListener valueChangedListener;
    DeleteListener deleteListener;
    GroupClickListener groupClickListener;
    GroupTemporaryChangeListener groupTemporaryListener;
    TemporaryChangeListener temporaryListener;
    boolean editMode = true;
    /**
     * Keeps the given collections by reference, so later changes to them appear on the next
     * redraw.
     */
    public ShopCartAdapter(Context context, List<CartGroupsBean> groups, Map<Short, List<CartItem>> childrenMap) {
        this.groups = groups;
        this.childrenMap = childrenMap;
        this.context = context;
    }

    /**
     * Only swaps the references and triggers no redraw, so the caller has to call
     * notifyDataSetChanged afterwards.
     */
    public void setData(List<CartGroupsBean> groups, Map<Short, List<CartItem>> childrenMap) {
        this.groups = groups;
        this.childrenMap = childrenMap;
    }


    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The group's ID selects its item list; a group without a map entry makes get return null,
        // and the size call then throws.
        short id = groups.get(groupPosition).ID;
        return childrenMap.get(id).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List<CartItem> children = childrenMap.get(groups.get(groupPosition).ID);
        return children.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids, which matches hasStableIds returning false: ids change whenever
        // rows shift.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // A fresh header is inflated and its holder stored as the view's tag, while a recycled
        // header reuses the tagged holder, so every widget state below is reset on each bind.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.shopcart_group_item, null);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        final CartGroupsBean cartGroup = (CartGroupsBean) getGroup(groupPosition);
        holder.tvGroupName.setText(cartGroup.Name);
        // Both checkboxes start hidden and exactly one is then revealed: the temporary box when
        // the group's ShowTemporary is set, the select-all box otherwise.
        holder.cbGroupCheckAll.setVisibility(View.INVISIBLE);
        holder.cbGroupTemporaryAll.setVisibility(View.INVISIBLE);
        if (!cartGroup.ShowTemporary) {
            holder.cbGroupCheckAll.setVisibility(View.VISIBLE);
            holder.cbGroupCheckAll.setChecked(cartGroup.IsSelect > 0);
            // The handler is replaced on every bind, so a recycled header reports its current
            // position and bean rather than those it showed before.
            holder.cbGroupCheckAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // IsSelect is stored as a short flag: a checked box writes 1 and an unchecked
                    // box writes 0, while binding treats any value above 0 as checked.
                    cartGroup.IsSelect = (short) (((CheckBox) v).isChecked() ? 1 : 0);
                    selectListener.onGroupSelectChanged(groupPosition, ((CheckBox) v).isChecked());
                }
            });
        } else {
            holder.cbGroupTemporaryAll.setVisibility(View.VISIBLE);
            holder.cbGroupTemporaryAll.setChecked(cartGroup.IsTemporary);
            holder.cbGroupTemporaryAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cartGroup.IsTemporary = ((CheckBox) v).isChecked();
                    groupTemporaryListener.onGroupTemporaryChanged(groupPosition, ((CheckBox) v).isChecked());
                }
            });
        }

        editMode = true;
        // IsShow picks the icon: the fold icon when set, the unfold icon otherwise.
        if (cartGroup.IsShow) {
            holder.ibCheckAll.setImageResource(R.mipmap.classify_tab_ic_fold_normal);
        } else {
            holder.ibCheckAll.setImageResource(R.mipmap.classify_tab_ic_unfold_normal);
        }
        // The container and the image button both forward to the same callback, so a tap on either
        // reports this group position.
        holder.llCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupClickListener.onGroupClick(groupPosition);
            }
        });
        holder.ibCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupClickListener.onGroupClick(groupPosition);
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.shopcart_child_item, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // The parent must be a MyExpandableListView. While it reports a drag, the row is returned
        // without rebinding, so a recycled view keeps showing whatever it displayed before.
        if(((MyExpandableListView)parent).isDraging){
            return convertView;
        }

        // In editor mode the quantity editor panel replaces the data row; otherwise the data row
        // shows and the editor is hidden. The delete control is visible in every case.
        if (editMode) {
            if(groups.get(groupPosition).IsEditor) {
                holder.editGoodsData.setVisibility(View.VISIBLE);
                holder.tvDel.setVisibility(View.VISIBLE);
                holder.rlData.setVisibility(View.GONE);
            }else{
                holder.tvDel.setVisibility(View.VISIBLE);
                holder.rlData.setVisibility(View.VISIBLE);
                holder.editGoodsData.setVisibility(View.GONE);
            }
        } else {
            holder.tvDel.setVisibility(View.VISIBLE);
            holder.rlData.setVisibility(View.VISIBLE);
            holder.editGoodsData.setVisibility(View.GONE);
        }

        // Returning false leaves long presses unconsumed.
        holder.llContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });

        final CartItem cartItem = (CartItem) getChild(groupPosition, childPosition);

        if (cartItem != null) {
            holder.tvProductName.setText(cartItem.ProductName);
            holder.tvProductName2.setText(cartItem.ProductName);
            // The typeface is read from the bundled font asset on each bind and applied, with fake
            // bold, to both the total and the unit price.
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(),"fonts/DIN-Medium.otf");
            holder.tvProductTotalPrice.setTypeface(typeFace);
            holder.tvProductTotalPrice.getPaint().setFakeBoldText(true);
            // PV is shown only for a non-live item with CartAddType 0; CartAddType 1 items and
            // live items hide it.
            if(cartItem.CartAddType == 1 && cartItem.IsLive == 0){
                holder.tvProductPV.setVisibility(View.GONE);
            }else if(cartItem.CartAddType == 0 && cartItem.IsLive == 0){
                holder.tvProductPV.setVisibility(View.VISIBLE);
                holder.tvProductPV.setText(FormatUtils.formatPv(Double.valueOf(cartItem.PV)));
            }else if (cartItem.IsLive == 1){
                holder.tvProductPV.setVisibility(View.GONE);
            }
            holder.vev.setIntValue(cartItem.QTY);
            // The image address is the image service base, then a fixed upload path, then the
            // item's ImageUrl.
            Glide.with(context).load(BaseApplication.buildImgServiceUrl()+"upload/pi/N5/"+cartItem.ImageUrl).into(holder.ivProductImage);
            holder.tvProductPrice.setTypeface(typeFace);
            holder.tvProductPrice.getPaint().setFakeBoldText(true);
            holder.tvQTY.setText("x"+cartItem.QTY);
            // Unit price and total use the same source in each case: ChangePrice for non-live
            // CartAddType 1, Price for non-live CartAddType 0, and LivePrice for any live item.
            // For example, Price 20 with QTY 3 gives a total of 60 before formatting.
            if(cartItem.CartAddType == 1 && cartItem.IsLive == 0){
                holder.tvProductPrice.setText(FormatUtils.formatPrice(Double.valueOf(cartItem.ChangePrice)));
                holder.tvProductTotalPrice.setText(FormatUtils.formatPrice(Double.valueOf(cartItem.ChangePrice * cartItem.QTY)));
            }else if(cartItem.CartAddType == 0 && cartItem.IsLive == 0){
                holder.tvProductPrice.setText(FormatUtils.formatPrice(Double.valueOf(cartItem.Price)));
                holder.tvProductTotalPrice.setText(FormatUtils.formatPrice(Double.valueOf(cartItem.Price * cartItem.QTY)));
                holder.tvKangGuo.setVisibility(View.GONE);
            }else if (cartItem.IsLive == 1){
                holder.tvProductPrice.setText(FormatUtils.formatPrice(Double.valueOf(cartItem.LivePrice)));
                holder.tvProductTotalPrice.setText(FormatUtils.formatPrice(Double.valueOf(cartItem.LivePrice * cartItem.QTY)));
            }


            // As in the header, both checkboxes are hidden first and ShowTemporary decides which
            // one to show, so a recycled row never shows both.
            holder.cbCheckBox.setVisibility(View.GONE);
            holder.cbTemporary.setVisibility(View.GONE);
            if (!cartItem.ShowTemporary) {
                holder.cbCheckBox.setVisibility(View.VISIBLE);
                holder.cbCheckBox.setChecked(cartItem.IsSelect > 0);

                holder.cbCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap writes the new state into the item bean before telling the
                        // listener, so the listener already sees the updated flag.
                        cartItem.IsSelect = (short)(((CheckBox) v).isChecked() ? 1 : 0);
                        selectListener.onSelectChanged(groupPosition, childPosition, ((CheckBox) v).isChecked());
                    }
                });
            } else {
                holder.cbTemporary.setVisibility(View.VISIBLE);
                holder.cbTemporary.setChecked(cartItem.IsTemporary);

                holder.cbTemporary.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cartItem.IsTemporary = ((CheckBox) v).isChecked();
                        temporaryListener.onTemporaryChanged(groupPosition, childPosition, ((CheckBox) v).isChecked());
                    }
                });
            }

            // One value-change listener is shared by every row, so the editor carries its own item
            // as a tag.
            holder.vev.setTag(cartItem);
            holder.vev.setIntValueChangedListener(valueChangedListener);

            // The delete control is tagged with its item; the confirm button reads that tag when
            // pressed and passes the item to deleteListener.
            holder.tvDel.setTag(cartItem);
            holder.tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Building the dialog casts the context to Activity, so the adapter must be
                    // constructed with an Activity.
                    final PromptDialog dialog = new PromptDialog((Activity) context);
                    PromptButton yes = new PromptButton(context.getString(R.string.yes), new PromptButtonListener() {
                        @Override
                        public void onClick(PromptButton button) {
                            deleteListener.onDelete(v.getTag());
                        }
                    });
                    yes.setTextColor(ContextCompat.getColor(context,R.color.CB));
                    yes.setFocusBacColor(Color.parseColor("#FAFAD2"));
                    // The confirm button gets focus styling and is passed last, and the decline
                    // button is given no listener of its own.
                    yes.setFocus(true);
                    dialog.showWarnAlert(context.getString(R.string.confirm_del_cart),
                            new PromptButton(context.getString(R.string.no), null),
                            yes);
                }
            });

            // This styling is applied only when IsExpire is 1. Otherwise the inflated defaults are restored.
            if(cartItem.IsExpire == 1){  //下架
                holder.tvIsExpire.setVisibility(View.VISIBLE);
                holder.llIsExpire.setBackground(ContextCompat.getDrawable(context,R.color.CBG));
                holder.llIsExpire.setAlpha(0.7f);
                holder.tvProductMark.setTextColor(ContextCompat.getColor(context,R.color.C2));
                holder.tvProductPrice.setTextColor(ContextCompat.getColor(context,R.color.C2));
            } else {
                // Rows are recycled, so without restoring these captured values a view last bound
                // to an item with IsExpire 1 would keep its dimmed background, alpha and colours
                // for the next item.
                holder.tvIsExpire.setVisibility(holder.defaultExpireVisibility);
                holder.llIsExpire.setBackground(holder.defaultExpireBackground);
                holder.llIsExpire.setAlpha(holder.defaultExpireAlpha);
                holder.tvProductMark.setTextColor(holder.defaultMarkColors);
                holder.tvProductPrice.setTextColor(holder.defaultPriceColors);
            }

        }
        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The list never selects child rows; interaction goes through the checkboxes, editor and
        // delete control wired in getChildView.
        return false;
    }

    public void setGroupEditListener(GroupEditListener groupEditListener) {
        this.groupEditListener = groupEditListener;
    }

    public void setSelectListener(SelectChangeListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setValueChangedListener(ValueEditorViewGift.IntValueChangedListener valueChangedListener) {
        this.valueChangedListener = valueChangedListener;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setGroupClickListener(GroupClickListener groupClickListener) {
        this.groupClickListener = groupClickListener;
    }

    public void setGroupTemporaryListener(GroupTemporaryChangeListener groupTemporaryListener) {
        this.groupTemporaryListener = groupTemporaryListener;
    }

    public void setTemporaryListener(TemporaryChangeListener temporaryListener) {
        this.temporaryListener = temporaryListener;
    }

    /**
     * Receives select changes from both levels; the bean's IsSelect has already been updated when
     * either method runs.
     */
    public interface SelectChangeListener {
        void onSelectChanged(int groupPosition, int childPosition, boolean selected);

        void onGroupSelectChanged(int groupPosition, boolean isChecked);
    }

    /**
     * Header views bound by id in the constructor; one instance lives in each header view's tag.
     */
    static class GroupViewHolder {
        @BindView(R.id.sgi_cb_checkall)
        CheckBox cbGroupCheckAll;
        @BindView(R.id.sgi_cb_temporary)
        CheckBox cbGroupTemporaryAll;
        @BindView(R.id.sgi_cb_name)
        TextView tvGroupName;
        @BindView(R.id.sgi_ll_collectall)
        LinearLayout llCheckAll;
        @BindView(R.id.sgi_ib_checkall)
        ImageButton ibCheckAll;

        public GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ChildViewHolder {
        @BindView(R.id.sci_cb_checkall)
        CheckBox cbCheckBox;
        @BindView(R.id.sci_cb_temporary)
        CheckBox cbTemporary;
        @BindView(R.id.sci_img_image)
        ImageView ivProductImage;
        @BindView(R.id.sci_tv_productname)
        TextView tvProductName;
        @BindView(R.id.sci_tv_productname2)
        TextView tvProductName2;
        @BindView(R.id.sci_tv_price)
        TextView tvProductPrice;
        @BindView(R.id.sci_tv_mark)
        TextView tvProductMark;
        @BindView(R.id.sci_tv_totalmoney)
        TextView tvProductTotalPrice;
        @BindView(R.id.sci_tv_pv)
        TextView tvProductPV;
        @BindView(R.id.sci_tv_num)
        TextView tvQTY;
        @BindView(R.id.sci_rl_data)
        RelativeLayout rlData;
        @BindView(R.id.sci_tv_kangguo)
        TextView tvKangGuo;
        @BindView(R.id.sci_ll_del)
        LinearLayout tvDel;
        @BindView(R.id.sci_ll_editdata)
        LinearLayout editGoodsData;
        @BindView(R.id.sci_item_qty_editor)
        ValueEditorViewGift vev;
        @BindView(R.id.sci_ll_content)
        LinearLayout llContent;
        @BindView(R.id.sic_ll_isExpire)
        LinearLayout llIsExpire;
        @BindView(R.id.sci_tv_isExpire)
        TextView tvIsExpire;
        /**
         * Layout values for the styles the IsExpire branch changes, read once at inflation and
         * reapplied for items without that flag.
         */
        int defaultExpireVisibility;
        Drawable defaultExpireBackground;
        float defaultExpireAlpha;
        ColorStateList defaultMarkColors;
        ColorStateList defaultPriceColors;
        /**
         * Binding must come first so the fields are non-null, and the defaults are read
         * immediately after, before any bind has altered them.
         */
        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
            defaultExpireVisibility = tvIsExpire.getVisibility();
            defaultExpireBackground = llIsExpire.getBackground();
            defaultExpireAlpha = llIsExpire.getAlpha();
            defaultMarkColors = tvProductMark.getTextColors();
            defaultPriceColors = tvProductPrice.getTextColors();
        }
    }


    private class EditToggleListener implements View.OnClickListener {
        private CartGroupsBean group;
        private int position;
        private TextView editButton;

        public EditToggleListener(CartGroupsBean group, int position, TextView editButton) {
            this.group = group;
            this.position = position;
            this.editButton = editButton;
        }

        @Override
        public void onClick(View v) {
            if (editButton.getId() == v.getId()) {
                ShopCartAdapter.this.groupEditListener.onGroupEdit(position);
                if (group.IsEditor) {
                    group.IsEditor = false;
                } else {
                    group.IsEditor = true;

                }
                notifyDataSetChanged();
            }
        }
    }

    public interface GroupEditListener {
        void onGroupEdit(int group);
    }

    /**
     * Called after a row's temporary checkbox has written its new state into the item's
     * IsTemporary.
     */
    public interface TemporaryChangeListener {
        void onTemporaryChanged(int groupPosition, int childPosition, boolean checked);
    }

    /**
     * Called after the header's temporary checkbox has written its state into the group's
     * IsTemporary.
     */
    public interface GroupTemporaryChangeListener {
        void onGroupTemporaryChanged(int groupPosition, boolean checked);
    }

    /**
     * data is the CartItem that was set as the delete control's tag when the row was bound.
     */
    public interface DeleteListener {
        void onDelete(Object data);
    }

    /**
     * Fired from either the header container or its image button, with the group position captured
     * at bind time.
     */
    public interface GroupClickListener {
        void onGroupClick(int group);
    }




}
