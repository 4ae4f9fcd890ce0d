package com.caltenex.tapplay.communitymodule.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caltenex.tapplay.R;
import com.caltenex.tapplay.entity.MovementEntity;
import com.caltenex.tapplay.utils.ImageLoadUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * Community posts in community_item_layout: author, time, text, up to three pictures or the video
 * thumbnail, like/comment/view counts; ad and app-download rows get a label. The caller's list is
 * kept: rows appended to it show after loadMoreComplete().
 */
public class CommunityFirstAdapter extends BaseQuickAdapter<MovementEntity, BaseViewHolder> {

    private static final int[] IMAGE_IDS = {R.id.community_item_img1, R.id.community_item_img2,
            R.id.community_item_img3};

    protected final Context context;

    public CommunityFirstAdapter(Context context, int layoutResId, List<MovementEntity> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MovementEntity item) {
        ImageLoadUtils.glideLoadNoStyleNetImages(context, item.getHeadimg(),
                (ImageView) helper.getView(R.id.community_item_head));
        ((TextView) helper.getView(R.id.community_item_name)).setText(item.getUsrname());
        ((TextView) helper.getView(R.id.community_item_time)).setText(item.getCreateTime());
        ((TextView) helper.getView(R.id.community_item_text)).setText(item.getContentTxt());

        String kind = item.getKind() == null ? "" : item.getKind();
        TextView kindView = helper.getView(R.id.community_item_kind);
        if (kind.contains("APPDL")) {
            kindView.setText("下载");
            kindView.setVisibility(View.VISIBLE);
        } else if (kind.contains("AD")) {
            kindView.setText("广告");
            kindView.setVisibility(View.VISIBLE);
        } else {
            kindView.setVisibility(View.GONE);
        }

        // Pictures: up to three; unused places keep their width so the others stay a third wide.
        List<String> imgList = item.getImgList();
        int count = imgList == null ? 0 : Math.min(imgList.size(), IMAGE_IDS.length);
        helper.getView(R.id.community_item_images).setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < IMAGE_IDS.length; i++) {
            ImageView imageView = helper.getView(IMAGE_IDS[i]);
            if (i < count) {
                imageView.setVisibility(View.VISIBLE);
                ImageLoadUtils.glideLoadNoStyleNetImages(context, imgList.get(i), imageView);
            } else {
                Glide.clear(imageView);
                imageView.setVisibility(View.INVISIBLE);
            }
        }

        // Video post: contentVideo is "thumbnail,video".
        String contentVideo = item.getContentVideo();
        View video = helper.getView(R.id.community_item_video);
        ImageView videoImg = helper.getView(R.id.community_item_video_img);
        if (kind.contains("VIDEOTEXT") && contentVideo != null && contentVideo.contains(",")) {
            video.setVisibility(View.VISIBLE);
            ImageLoadUtils.glideLoadNoStyleNetImages(context, contentVideo.split(",")[0], videoImg);
        } else {
            Glide.clear(videoImg);
            video.setVisibility(View.GONE);
        }

        int likes = item.getDianZanEntityList() == null ? 0 : item.getDianZanEntityList().size();
        int comments = item.getCommentEntityList() == null ? 0 : item.getCommentEntityList().size();
        ((TextView) helper.getView(R.id.community_item_counts)).setText(
                "赞 " + likes + "   评论 " + comments + "   浏览 " + item.getClickNum());
    }
}
