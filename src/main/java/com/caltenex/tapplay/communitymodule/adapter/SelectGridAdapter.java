package com.caltenex.tapplay.communitymodule.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.caltenex.tapplay.R;
import com.caltenex.tapplay.communitymodule.interfaces.Deletephoto;

import java.util.List;

/**
 * What a post picked (pictures or a video thumbnail), each with a delete badge that reports its position.
 */
abstract class SelectGridAdapter<T> extends BaseAdapter {

    private List<T> items;
    protected final Activity activity;
    private Deletephoto deletephoto;

    SelectGridAdapter(List<T> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    /** Shows the item in the cell's image. */
    abstract void show(T item, ImageView image);

    /** Shows this list (kept, not copied); the caller redraws. */
    public void reflashData(List<T> items) {
        this.items = items;
    }

    public void setOnDeleteClick(Deletephoto deletephoto) {
        this.deletephoto = deletephoto;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.my_grid_view_select_item, parent, false);
        show(items.get(position), (ImageView) view.findViewById(R.id.my_grid_view_select_img));
        view.findViewById(R.id.my_grid_view_select_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deletephoto != null) {
                    deletephoto.delete(position);
                }
            }
        });
        return view;
    }
}
