/*
 * Shows a list of message conversations in a RecyclerView, with one row for each
 * MainMessageModernViewHolder.MessageItem. Callers push a full list through updateData, which
 * replaces the adapter's own list and rebinds every row. Each row is inflated from
 * item_message_modern and filled by MessageViewHolder.bind. Bind sets the name, a relative time
 * and the preview text, then picks an avatar, the online dot, the unread badge and a name colour
 * based on the category. Taps and long presses on a row are mapped back to the item at the row's
 * current adapter position and passed to the registered OnMessageClickListener, if there is one.
 */
package com.pelbelia.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.main.R;
import com.pelbelia.main.views.MainMessageModernViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {
    
    private Context mContext;
    /**
     * Owned by the adapter: updateData copies the caller's items into this list, so later edits to
     * the caller's list do not appear until the next updateData.
     */
    private List<MainMessageModernViewHolder.MessageItem> mMessageList;
    /**
     * Optional; while it is null, row taps do nothing and long presses are not consumed.
     */
    private OnMessageClickListener mListener;
    /**
     * Created once and shared by every row for the under-24-hours clock time; the MM-dd format for
     * older items is built on each call in formatTime.
     */
    private SimpleDateFormat mTimeFormat;
    
    public interface OnMessageClickListener {
        void onMessageClick(MainMessageModernViewHolder.MessageItem item);
        void onMessageLongClick(MainMessageModernViewHolder.MessageItem item);
    }
    
    public MessageAdapter(Context context) {
        mContext = context;
        mMessageList = new ArrayList<>();
        mTimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    }
    
    public void setOnMessageClickListener(OnMessageClickListener listener) {
        mListener = listener;
    }
    
    /**
     * The list is cleared before adding, so new items replace the old ones instead of being
     * appended; notifyDataSetChanged then rebinds all rows because no per-item difference is
     * computed.
     */
    public void updateData(List<MainMessageModernViewHolder.MessageItem> messages) {
        mMessageList.clear();
        mMessageList.addAll(messages);
        notifyDataSetChanged();
    }
    
    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the parent,
        // while RecyclerView does the attaching itself.
        return new MessageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_message_modern, parent, false));
    }
    
    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        holder.bind(mMessageList.get(position));
    }
    
    @Override
    public int getItemCount() {
        return mMessageList.size();
    }
    
    class MessageViewHolder extends RecyclerView.ViewHolder {
        
        private ImageView mAvatar;
        private View mOnlineIndicator;
        private TextView mUnreadCount;
        private TextView mUsername;
        private TextView mTime;
        private TextView mLastMessage;
        private ImageView mMessageStatus;
        private ImageView mPinIcon;
        private ImageView mMuteIcon;
        
        public MessageViewHolder(View itemView) {
            super(itemView);
            mAvatar = itemView.findViewById(R.id.avatar);
            mOnlineIndicator = itemView.findViewById(R.id.online_indicator);
            mUnreadCount = itemView.findViewById(R.id.unread_count);
            mUsername = itemView.findViewById(R.id.username);
            mTime = itemView.findViewById(R.id.time);
            mLastMessage = itemView.findViewById(R.id.last_message);
            mMessageStatus = itemView.findViewById(R.id.message_status);
            mPinIcon = itemView.findViewById(R.id.pin_icon);
            mMuteIcon = itemView.findViewById(R.id.mute_icon);
            
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The position is read at click time rather than captured at bind time, so
                        // a row that has moved still maps to the right item; NO_POSITION appears
                        // while a row is being removed or an update is waiting for layout, and
                        // indexing the list with it would throw.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onMessageClick(mMessageList.get(position));
                        }
                    }
                }
            });
            
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mListener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onMessageLongClick(mMessageList.get(position));
                            // Returning true consumes the long press; the false below leaves it
                            // unhandled when there is no listener or no valid position.
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
        
        /**
         * Text and visibility are set again on every call because holders are recycled and still
         * show the last item bound to them.
         */
        public void bind(MainMessageModernViewHolder.MessageItem item) {
            mUsername.setText(item.getUsername());
            mTime.setText(formatTime(item.getTimestamp()));
            mLastMessage.setText(item.getLastMessage());
            
            // 加载头像
            loadAvatar(item);
            
            // 在线状态
            mOnlineIndicator.setVisibility(item.isOnline() ? View.VISIBLE : View.GONE);
            
            // 未读消息数
            if (item.getUnreadCount() > 0) {
                mUnreadCount.setVisibility(View.VISIBLE);
                // Counts above 99 collapse to a fixed badge: 150 shows "99+", 7 shows "7", and
                // zero or a negative count hides the badge.
                if (item.getUnreadCount() > 99) {
                    mUnreadCount.setText("99+");
                } else {
                    mUnreadCount.setText(String.valueOf(item.getUnreadCount()));
                }
            } else {
                mUnreadCount.setVisibility(View.GONE);
            }
            
            // 消息类型样式
            setupMessageType(item);
        }
        
        private void loadAvatar(MainMessageModernViewHolder.MessageItem item) {
            String avatarUrl = item.getAvatarUrl();
            
            // A null or empty URL falls back to a bundled drawable; each equals call is made on
            // the literal, so a null category reaches the default avatar without an exception.
            if (avatarUrl != null && !avatarUrl.isEmpty()) {
                ImgLoader.display(mContext, avatarUrl, mAvatar);
            } else {
                // 根据消息类型设置默认头像
                String category = item.getCategory();
                if ("system".equals(category)) {
                    mAvatar.setImageResource(R.drawable.ic_system_avatar);
                } else if ("group".equals(category)) {
                    mAvatar.setImageResource(R.drawable.ic_group_avatar);
                } else {
                    mAvatar.setImageResource(R.drawable.ic_default_avatar);
                }
            }
        }
        
        private void setupMessageType(MainMessageModernViewHolder.MessageItem item) {
            String category = item.getCategory();
            
            // Only the system case changes the pin and mute icons; group and every other category
            // only set a black name colour.
            switch (category) {
                case "system":
                    // 系统消息样式
                    mUsername.setTextColor(mContext.getResources().getColor(
                            R.color.system_message_color));
                    // 隐藏系统消息不需要的图标
                    mPinIcon.setVisibility(View.GONE);
                    mMuteIcon.setVisibility(View.GONE);
                    break;
                    
                case "group":
                    // 群聊消息样式
                    mUsername.setTextColor(mContext.getResources().getColor(
                            android.R.color.black));
                    break;
                    
                default:
                    // 普通消息样式
                    mUsername.setTextColor(mContext.getResources().getColor(
                            android.R.color.black));
                    break;
            }
        }
        
        private String formatTime(long timestamp) {
            // diff is the elapsed time in milliseconds; a timestamp in the future gives a negative
            // diff, which falls into the first branch.
            long diff = System.currentTimeMillis() - timestamp;
            
            if (diff < 60 * 1000) {
                return "刚刚";
            } else if (diff < 60 * 60 * 1000) {
                // Integer division rounds the minutes down: a diff of 150000 ms gives 150000 /
                // 60000 = 2, so the row shows 2 followed by 分钟前.
                return (diff / (60 * 1000)) + "分钟前";
            } else if (diff < 24 * 60 * 60 * 1000) {
                // From one hour up to just under 24 hours, only the clock time is shown, for
                // example 14:05, with no day.
                return mTimeFormat.format(new Date(timestamp));
            } else {
                // Anything 24 hours old or older shows only the month and day as two-digit
                // numbers.
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date(timestamp));
            }
        }
    }
}
