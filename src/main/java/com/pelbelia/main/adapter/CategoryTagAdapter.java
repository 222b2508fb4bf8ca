/*
 * Shows each category as a padded TextView and highlights one selected position, 0 at the start. A
 * tap moves the selection, rebinds every item to repaint the colors, then tells the listener.
 */
package com.pelbelia.main.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.bean.LiveClassBean;
import com.pelbelia.main.R;

import java.util.List;

public class CategoryTagAdapter extends RefreshAdapter<LiveClassBean> {

    private int mSelectedPosition;

    public CategoryTagAdapter(Context context, List<LiveClassBean> list) {
        super(context);
        // Uses the caller's list as given instead of the empty default list.
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(mContext);
        // Padding is in raw pixels, not dp.
        textView.setPadding(30, 15, 30, 15);
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        TextView textView = (TextView) vh.itemView;
        LiveClassBean bean = mList.get(position);
        boolean selected = position == mSelectedPosition;
        textView.setText(bean.getName());
        // Selected tag: white text on the nav_selected color. Others: nav_normal text on a
        // transparent background (color 0).
        textView.setTextColor(selected ? 0xffffffff : mContext.getColor(R.color.nav_normal));
        textView.setBackgroundColor(selected ? mContext.getColor(R.color.nav_selected) : 0);
        textView.setOnClickListener(v -> {
            mSelectedPosition = position;
            notifyDataSetChanged();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }
}
