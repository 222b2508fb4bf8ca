/*
 * Binds LiveBean cards with cover, host name, title and a follow button. Tapping follow sends the
 * inverted flag to the server and, on code 0, posts a FollowEvent without changing the card. The
 * card changes only when updateFollowStatus is called with that uid, and that call updates every
 * card of that host.
 */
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
            // A host may appear in several cards, so the loop goes on past the first match.
            if (bean.getUid().equals(uid)) {
                bean.setIsAttention(isAttention);
                notifyItemChanged(i);
            }
        }
    }

    private void follow(LiveBean bean) {
        String toUid = bean.getUid();
        // 1 becomes 0; 0 or any other value becomes 1.
        int isAttention = bean.getIsAttention() == 1 ? 0 : 1;
        MainHttpUtil.setAttention(toUid, isAttention, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // The bean is left as it is here; its new state arrives through the event.
                    EventBus.getDefault().post(new FollowEvent(toUid, isAttention));
                }
            }
        });
    }

    /**
     * Looks its views up on every bind instead of caching them.
     */
    class Vh extends RecyclerView.ViewHolder {

        public Vh(View itemView) {
            super(itemView);
        }

        void setData(LiveBean bean, int position) {
            ImgLoader.display(mContext, bean.getThumb(), (ImageView) itemView.findViewById(R.id.cover));
            ((TextView) itemView.findViewById(R.id.name)).setText(bean.getUserNiceName());
            ((TextView) itemView.findViewById(R.id.title)).setText(bean.getTitle());
            TextView follow = itemView.findViewById(R.id.btn_follow);
            // Only a value of exactly 1 shows as followed.
            follow.setText(bean.getIsAttention() == 1 ? "已关注" : "关注");
            follow.setOnClickListener(v -> follow(bean));
            itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(bean, position);
                }
            });
        }
    }
}
