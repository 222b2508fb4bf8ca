package com.pelbelia.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.event.FollowEvent;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.live.bean.LiveBean;
import com.pelbelia.main.R;
import com.pelbelia.main.http.MainHttpUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播卡片：封面、主播、标题和关注按钮
 */
public class MainHomeLiveCardAdapter extends RefreshAdapter<LiveBean> {

    public MainHomeLiveCardAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_live_card, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        ((Vh) vh).setData(mList.get(position), position);
    }

    public void updateFollowStatus(String uid, int isAttention) {
        for (int i = 0; i < mList.size(); i++) {
            LiveBean bean = mList.get(i);
            if (bean.getUid().equals(uid)) {
                bean.setIsAttention(isAttention);
                notifyItemChanged(i);
            }
        }
    }

    private void follow(LiveBean bean) {
        final String toUid = bean.getUid();
        final int isAttention = bean.getIsAttention() == 1 ? 0 : 1;
        MainHttpUtil.setAttention(toUid, isAttention, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    EventBus.getDefault().post(new FollowEvent(toUid, isAttention));
                }
            }
        });
    }

    class Vh extends RecyclerView.ViewHolder {

        ImageView mCover;
        TextView mName;
        TextView mTitle;
        TextView mFollow;

        public Vh(View itemView) {
            super(itemView);
            mCover = itemView.findViewById(R.id.cover);
            mName = itemView.findViewById(R.id.name);
            mTitle = itemView.findViewById(R.id.title);
            mFollow = itemView.findViewById(R.id.btn_follow);
        }

        void setData(LiveBean bean, int position) {
            ImgLoader.display(mContext, bean.getThumb(), mCover);
            mName.setText(bean.getUserNiceName());
            mTitle.setText(bean.getTitle());
            mFollow.setText(bean.getIsAttention() == 1 ? "已关注" : "关注");
            mFollow.setOnClickListener(v -> follow(bean));
            itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(bean, position);
                }
            });
        }
    }
}
