package com.caltenex.tapplay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.caltenex.tapplay.utils.PictureBean;

import java.util.List;

/**
 * Grid of local effect pictures (drawables): a frame on the picked one, a lock badge on the
 * locked ones (isLocked other than 1).
 */
public class GridViewContentAdapter extends BaseAdapter {

    private final List<PictureBean> list;
    private final Context context;

    public GridViewContentAdapter(List<PictureBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActionGridViewAdapter.Cell cell = ActionGridViewAdapter.Cell.of(convertView, parent);
        PictureBean bean = list.get(position);
        // Glide decodes the (full-screen) drawable at the cell size.
        Glide.with(context).load(bean.getResId()).into(cell.image);
        cell.show(bean.getSelect(), bean.getIsLocked() != 1 ? "未解锁" : null);
        return cell.root;
    }
}
