/*
 * Shows the conversation list. init binds a MessageAdapter to the root RecyclerView and registers
 * this holder for row clicks. loadData fetches conversations once, parses them into MessageItem
 * objects kept in mList and passes that list to the adapter. A click marks a conversation read and
 * a long click removes it; both change mList in place and pass it again through updateData. mList
 * stays null until a response with code 0 arrives.
 */
package com.pelbelia.main.views;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.MessageAdapter;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.List;

public class MainMessageModernViewHolder extends AbsMainViewHolder implements MessageAdapter.OnMessageClickListener {

    private MessageAdapter mAdapter;
    /**
     * The same list object is passed to the adapter on every update.
     */
    private List<MessageItem> mList;

    public MainMessageModernViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_message;
    }

    @Override
    public void init() {
        RecyclerView recyclerView = (RecyclerView) mContentView;
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MessageAdapter(mContext);
        mAdapter.setOnMessageClickListener(this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {
        // Only the first call fetches; later calls return at once.
        if (!isFirstLoadData()) {
            return;
        }
        MainHttpUtil.getConversations(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A non-zero code leaves the list as it was. Because the first-load flag is
                // already spent, later loadData calls do not fetch again.
                if (code == 0) {
                    mList = MainHttpUtil.parseList(info, MessageItem.class);
                    mAdapter.updateData(mList);
                }
            }
        });
    }

    @Override
    public void onMessageClick(MessageItem item) {
        // Clears the unread count. In MessageTest, tapping the 小鱼 row turns "99+|小鱼|…" into
        // "小鱼|5分钟前|今晚几点开播？".
        item.unreadCount = 0;
        mAdapter.updateData(mList);
    }

    @Override
    public void onMessageLongClick(MessageItem item) {
        // MessageItem does not override equals, so this removes the exact object that was pressed.
        // Long-pressing row 2 of 5 leaves 4 rows and moves the next conversation up to position 2.
        mList.remove(item);
        mAdapter.updateData(mList);
    }

    /**
     * Holds one conversation as filled by MainHttpUtil.parseList. The fields are public and the
     * getters only return them.
     */
    public static class MessageItem {

        public String username;
        public long timestamp;
        public String lastMessage;
        public boolean online;
        public int unreadCount;
        public String avatarUrl;
        public String category;

        public String getUsername() {
            return username;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getLastMessage() {
            return lastMessage;
        }

        public boolean isOnline() {
            return online;
        }

        public int getUnreadCount() {
            return unreadCount;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getCategory() {
            return category;
        }
    }
}
