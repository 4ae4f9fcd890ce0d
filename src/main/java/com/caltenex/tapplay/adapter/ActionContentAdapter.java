package com.caltenex.tapplay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.caltenex.tapplay.entity.ScreenActionEntity;
import com.caltenex.tapplay.utils.ImageLoadUtils;

import java.util.List;

/**
 * The home grid of prank categories: icon and title of each.
 */
public class ActionContentAdapter extends BaseAdapter {

    private final Context context;
    private List<ScreenActionEntity> list;

    public ActionContentAdapter(Context context, List<ScreenActionEntity> list) {
        this.context = context;
        this.list = list;
    }

    /** Shows this list (kept, not copied). */
    public void reflash(List<ScreenActionEntity> list) {
        this.list = list;
        notifyDataSetChanged();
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
        ScreenActionEntity entity = list.get(position);
        cell.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoadUtils.glideLoadChangImages(context, entity.getImage(), cell.image);
        cell.title.setText(entity.getTitle());
        cell.title.setVisibility(View.VISIBLE);
        cell.show(false, null);
        return cell.root;
    }
}
