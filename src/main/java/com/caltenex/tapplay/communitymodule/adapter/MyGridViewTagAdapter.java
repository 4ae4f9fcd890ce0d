package com.caltenex.tapplay.communitymodule.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltenex.tapplay.communitymodule.entity.TagEntity;
import com.caltenex.tapplay.utils.DensityUtil;

import java.util.List;

/**
 * The post tags: each name as a chip, filled in the accent colour when selected.
 */
public class MyGridViewTagAdapter extends BaseAdapter {

    private List<TagEntity> tags;
    private final Context context;

    public MyGridViewTagAdapter(List<TagEntity> tags, Context context) {
        this.tags = tags;
        this.context = context;
    }

    /** Shows this list (kept, not copied) and redraws. */
    public void reflash(List<TagEntity> tags) {
        this.tags = tags;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(context);
            int padding = DensityUtil.dip2px(context, 6);
            view.setPadding(padding, padding, padding, padding);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(14);
            view.setMaxLines(1);
        }
        TagEntity tag = tags.get(position);
        view.setText(tag.getTagName());
        view.setTextColor(tag.getSelect() ? 0xFFFFFFFF : 0xFF333333);
        view.setBackgroundColor(tag.getSelect() ? 0xFFFF4081 : 0xFFF2F2F2);
        return view;
    }
}
