package com.caltenex.tapplay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.caltenex.tapplay.entity.TeXiaoCorresPondenceEntity;
import com.caltenex.tapplay.utils.ImageLoadUtils;

import java.util.List;

/**
 * Grid of effect pictures by URL: small preview, a frame on the picked one, a VIP badge on the
 * locked ones (isLocked other than 1).
 */
public class GridViewNetContentAdapter extends BaseAdapter {

    private final List<TeXiaoCorresPondenceEntity> list;
    private final Context context;

    public GridViewNetContentAdapter(List<TeXiaoCorresPondenceEntity> list, Context context) {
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
        TeXiaoCorresPondenceEntity entity = list.get(position);
        ImageLoadUtils.glideLoadNoStyleNetImages(context, entity.getSmallMapPreview(), cell.image);
        cell.show(entity.getSelect(), entity.getIsLocked() != 1 ? "VIP" : null);
        return cell.root;
    }
}
