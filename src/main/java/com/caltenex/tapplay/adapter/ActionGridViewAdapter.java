package com.caltenex.tapplay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltenex.tapplay.R;
import com.caltenex.tapplay.entity.TeXiaoActionEntity;
import com.caltenex.tapplay.utils.ImageLoadUtils;

import java.util.List;

/**
 * Grid of server effects: thumbnail (may be a GIF), a frame on the picked one, and a badge for
 * how a locked one is opened (suo "1" VIP, "2" rating, "3" share; "0" free).
 */
public class ActionGridViewAdapter extends BaseAdapter {

    private final List<TeXiaoActionEntity> list;
    private final Context context;

    public ActionGridViewAdapter(List<TeXiaoActionEntity> list, Context context) {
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
        Cell cell = Cell.of(convertView, parent);
        TeXiaoActionEntity entity = list.get(position);
        ImageLoadUtils.glideLoadChangImages(context, entity.getSmallImage(), cell.image);
        String badge = null;
        if ("1".equals(entity.getSuo())) {
            badge = "VIP";
        } else if ("2".equals(entity.getSuo())) {
            badge = "好评";
        } else if ("3".equals(entity.getSuo())) {
            badge = "分享";
        }
        cell.show(entity.getSelect(), badge);
        return cell.root;
    }

    /** The views of one action_grid_item cell, shared by the grid adapters of this package. */
    static class Cell {
        final View root;
        final View frame;
        final ImageView image;
        final TextView badge;
        final TextView title;

        private Cell(View root) {
            this.root = root;
            frame = root.findViewById(R.id.action_grid_item_frame);
            image = root.findViewById(R.id.action_grid_item_img);
            badge = root.findViewById(R.id.action_grid_item_badge);
            title = root.findViewById(R.id.action_grid_item_title);
        }

        /** The cell of a recycled view, or a new one. The holder sits on the root, not the image. */
        static Cell of(View convertView, ViewGroup parent) {
            if (convertView != null) {
                return (Cell) convertView.getTag();
            }
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.action_grid_item, parent, false);
            Cell cell = new Cell(root);
            root.setTag(cell);
            return cell;
        }

        /** Frame when selected; badge text, or no badge when null. */
        void show(boolean selected, String badgeText) {
            frame.setBackgroundColor(selected ? 0xFFFF4081 : 0x00000000);
            if (badgeText == null) {
                badge.setVisibility(View.GONE);
            } else {
                badge.setText(badgeText);
                badge.setVisibility(View.VISIBLE);
            }
        }
    }
}
