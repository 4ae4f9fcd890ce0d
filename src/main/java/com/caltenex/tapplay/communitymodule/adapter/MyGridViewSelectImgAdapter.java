package com.caltenex.tapplay.communitymodule.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.caltenex.tapplay.R;
import com.caltenex.tapplay.communitymodule.interfaces.Deletephoto;

import java.io.File;
import java.util.List;

/**
 * The pictures picked for a post (file paths), each with a delete badge that reports its position.
 */
public class MyGridViewSelectImgAdapter extends BaseAdapter {

    private List<String> paths;
    private final Activity activity;
    private Deletephoto deletephoto;

    public MyGridViewSelectImgAdapter(List<String> paths, Activity activity) {
        this.paths = paths;
        this.activity = activity;
    }

    /** Shows this list (kept, not copied); the caller redraws. */
    public void reflashData(List<String> paths) {
        this.paths = paths;
    }

    public void setOnDeleteClick(Deletephoto deletephoto) {
        this.deletephoto = deletephoto;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.my_grid_view_select_item, parent, false);
        // Picked gallery files do not change, so Glide's caches may keep them.
        Glide.with(activity).load(new File(paths.get(position)))
                .into((ImageView) view.findViewById(R.id.my_grid_view_select_img));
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
