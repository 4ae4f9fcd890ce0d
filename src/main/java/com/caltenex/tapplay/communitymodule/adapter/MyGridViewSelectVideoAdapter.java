package com.caltenex.tapplay.communitymodule.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.caltenex.tapplay.R;
import com.caltenex.tapplay.communitymodule.interfaces.Deletephoto;

import java.util.List;

/**
 * The thumbnail of the video picked for a post, with a delete badge that reports its position.
 */
public class MyGridViewSelectVideoAdapter extends BaseAdapter {

    private List<Bitmap> thumbnails;
    private final Activity activity;
    private Deletephoto deletephoto;

    public MyGridViewSelectVideoAdapter(List<Bitmap> thumbnails, Activity activity) {
        this.thumbnails = thumbnails;
        this.activity = activity;
    }

    /** Shows this list (kept, not copied); the caller redraws. */
    public void reflashData(List<Bitmap> thumbnails) {
        this.thumbnails = thumbnails;
    }

    public void setOnDeleteClick(Deletephoto deletephoto) {
        this.deletephoto = deletephoto;
    }

    @Override
    public int getCount() {
        return thumbnails.size();
    }

    @Override
    public Object getItem(int position) {
        return thumbnails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.my_grid_view_select_item, parent, false);
        ((ImageView) view.findViewById(R.id.my_grid_view_select_img)).setImageBitmap(thumbnails.get(position));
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
