/*
 * Base RecyclerView adapter that owns the item list, inflater and click listener; subclasses
 * supply the view holders and binding. CommonRefreshView drives it: refreshData replaces the whole
 * list for page one, and insertList appends later pages and notifies only the added range.
 */
package com.pelbelia.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.common.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class RefreshAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mList = new ArrayList<>();
    protected OnItemClickListener<T> mOnItemClickListener;

    public RefreshAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    /**
     * 第一页：换成这个列表（同一个对象，加载更多也加到它里面）
     */
    public void refreshData(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void insertList(List<T> list) {
        // start is the size before appending, so with 10 items and 5 new ones the range notified
        // is positions 10 to 14.
        int start = mList.size();
        mList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
