/*
 * Binds VideoBean thumbnails into item_video_like rows on top of RefreshAdapter, which supplies
 * the list, inflater, context and item-click listener. Each row stores its position as its view
 * tag, and one shared click listener reads that tag back to look up the bean and forward it.
 * deleteVideo and onVideoChargeSuccess find a bean by id and update the list and the affected rows
 * in place.
 */
package com.pelbelia.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.main.R;
import com.pelbelia.video.bean.VideoBean;

public class VideoLikeAdapter extends RefreshAdapter<VideoBean> {

    public VideoLikeAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_video_like, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        ((Vh) vh).setData(mList.get(position), position);
    }


    class Vh extends RecyclerView.ViewHolder {

        ImageView mImg;
        View mImgPrivate;

        public Vh(View itemView) {
            super(itemView);
            mImg = itemView.findViewById(R.id.img);
            mImgPrivate = itemView.findViewById(R.id.img_private);
            // All rows share one listener, and it relies on the position tag set in setData, so
            // the tag must be refreshed whenever positions shift.
            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(VideoBean bean, int position) {
            itemView.setTag(position);
            // Blurring follows isPrivate(), while the overlay below follows getIsprivate() == 1;
            // the two values are read separately.
            if (bean.isPrivate()) {
                ImgLoader.displayBlur(mContext, bean.getThumb(), mImg);
            } else {
                ImgLoader.display(mContext, bean.getThumb(), mImg);
            }
            if (bean.getIsprivate() == 1) {//私密视频
                if (mImgPrivate.getVisibility() != View.VISIBLE) {
                    mImgPrivate.setVisibility(View.VISIBLE);
                }
            } else {
                if (mImgPrivate.getVisibility() == View.VISIBLE) {
                    // INVISIBLE, not GONE, keeps the overlay's space in the layout; the visibility
                    // checks skip calls that would change nothing.
                    mImgPrivate.setVisibility(View.INVISIBLE);
                }
            }
        }
    }


    /**
     * 删除一条视频
     */
    public void deleteVideo(String videoId) {
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        int count = mList.size();
        for (int i = 0; i < count; i++) {
            VideoBean bean = mList.get(i);
            if (videoId.equals(bean.getId())) {
                mList.remove(i);
                notifyItemRemoved(i);
                // 刷新后续条目的位置标记
                notifyItemRangeChanged(i, mList.size() - i);
                return;
            }
        }
    }

    /**
     * 视频收费 观看成功
     */
    public void onVideoChargeSuccess(String videoId, String videoHref) {
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        int count = mList.size();
        for (int i = 0; i < count; i++) {
            VideoBean bean = mList.get(i);
            if (videoId.equals(bean.getId())) {
                bean.setCansee(1);
                bean.setHref(videoHref);
                // Only the first bean with this id is updated. The row is rebound, so it no
                // longer shows blurred.
                notifyItemChanged(i);
                return;
            }
        }

    }


    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag == null) {
                return;
            }
            // The tag is the boxed Integer set in setData, so this cast unboxes it back to the
            // row's position.
            int position = (int) tag;
            VideoBean bean = mList.get(position);
            if (bean != null) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(bean, position);
                }
            }
        }
    };


}
