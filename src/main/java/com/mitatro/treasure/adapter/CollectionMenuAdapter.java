/*
 * Adapts a list of CollectionMenuBean to a ListView, one title per row. Each row reflects its
 * bean's selected flag in both the view's selected state and its text colour. Recycled rows are
 * reused, and every field is set again on each call.
 */
package com.mitatro.treasure.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitatro.treasure.R;
import com.mitatro.treasure.model.CollectionMenuBean;

import java.util.List;

/**
 * Category menu of the collection tab; the selected category is shown in the main colour.
 */
public class CollectionMenuAdapter extends BaseAdapter {

    List<CollectionMenuBean> list;
    Context mContext;

    public CollectionMenuAdapter(List<CollectionMenuBean> list, Context context) {
        this.list = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        // The list must not be null.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_collection_menu, parent, false);
        }
        CollectionMenuBean menuBean = list.get(position);
        TextView tv_menu_title = convertView.findViewById(R.id.tv_menu_title);
        tv_menu_title.setText(menuBean.getTitle());
        // setSelected lets any state-list drawable on the view follow the same flag. The colour is
        // set here as well, and both must be reset on each call because the row may be recycled.
        tv_menu_title.setSelected(menuBean.isSelected());
        tv_menu_title.setTextColor(menuBean.isSelected() ? ContextCompat.getColor(mContext, R.color.main_color) : Color.parseColor("#333333"));
        return convertView;
    }
}
