/*
 * Feeds an AdapterView with DrugBox rows showing the product name and a dosage-plus-unit text.
 * getView inflates the row layout only when no recycled view is supplied, keeps the two TextViews
 * in a ViewHolder stored as the view's tag, and otherwise reads that tag back. The list is read
 * directly on each call, so changes to it show after notifyDataSetChanged.
 */
package com.drarizo.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.bean.DrugBox;

import java.util.List;

public class DrugRemindAdapter extends BaseAdapter {
    Context context = null;
    List<DrugBox> items = null;
    /**
     * Reassigned on every getView call, so it only describes the row being bound in that call.
     */
    ViewHolder holder = null;
    LayoutInflater inflater;
    public DrugRemindAdapter(Context c, List<DrugBox> items){
        this.items = items;
        this.context = c;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports the same id 0.
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null){
            holder = new ViewHolder();
            // Inflated with no parent, so the root's XML layout params are not resolved against
            // the list.
            view = inflater.inflate(R.layout.drugremind_item,null);
            holder.contentText = (TextView)view.findViewById(R.id.di_tv_content);
            holder.nameText = (TextView)view.findViewById(R.id.di_tv_name);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }
        // The size check keeps get(i) from running on an empty list.
        if (items.size() > 0){
            DrugBox box = items.get(i);
            // Dosage and Unit are joined with no separator, e.g. "2" and "mg" give "2mg".
            holder.contentText.setText(box.Dosage + box.Unit);
            holder.nameText.setText(box.ProductName);
        }

        return view;
    }

    final public class ViewHolder{
        TextView contentText;
        TextView nameText;
    }
}
