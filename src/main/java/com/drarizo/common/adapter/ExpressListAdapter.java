/*
 * Lists Express entries by name in an AdapterView, one TextView per row. A row view is inflated
 * only when none is recycled, and its TextView travels with it as the view tag, so recycled rows
 * skip findViewById. The caller's list is read directly on every call.
 */
package com.drarizo.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.bean.Express;

import java.util.List;

public class ExpressListAdapter extends BaseAdapter {
    Context context = null;
    List<Express> expresses = null;
    /**
     * Reassigned on each getView call and valid only for the row being bound.
     */
    ViewHolder holder = null;
    LayoutInflater inflater;
    public ExpressListAdapter(Context c, List<Express> expresses){
        this.expresses = expresses;
        this.context = c;
        inflater = LayoutInflater.from(context);

    }


    @Override
    public int getCount() {
        return expresses.size();
    }


    @Override
    public Object getItem(int i) {
        return expresses.get(i);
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
            view = inflater.inflate(R.layout.activity_express_list_item,null);
            holder.expressNameText = (TextView)view.findViewById(R.id.aeli_tv_express);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }
        // The size check keeps get(i) from running on an empty list.
        if (expresses.size() > 0){
            Express express = expresses.get(i);
            holder.expressNameText.setText(express.ExpressName);
        }

        return view;
    }

    final public class ViewHolder{
        TextView expressNameText;
    }
}
