package com.caltenex.tapplay.communitymodule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caltenex.tapplay.R;
import com.caltenex.tapplay.communitymodule.interfaces.Deletephoto;
import com.caltenex.tapplay.entity.MovementEntity;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The user's own posts in my_publish_item_layout (the community row plus a delete button that
 * reports the row's position to the delete listener).
 */
public class MyPublicMovementAdapter extends CommunityFirstAdapter {

    private Deletephoto deletephoto;

    public MyPublicMovementAdapter(Context context, int layoutResId, List<MovementEntity> data) {
        super(context, layoutResId, data);
    }

    public void setOnDeleteClick(Deletephoto deletephoto) {
        this.deletephoto = deletephoto;
    }

    /** Shows this list (kept, not copied). */
    public void refalshData(List<MovementEntity> list) {
        mData = list;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, MovementEntity item) {
        super.convert(helper, item);
        helper.getView(R.id.my_publish_item_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = helper.getLayoutPosition();
                if (deletephoto != null && position != RecyclerView.NO_POSITION && position < mData.size()) {
                    deletephoto.delete(position);
                }
            }
        });
    }
}
