/*
 * FrameLayout stacking a RecyclerView and a hidden empty-state text, which pages its data through
 * a DataHelper supplied by the host. initData loads page 1, and scrolling down to the bottom loads
 * the next page unless a load is running or paging has ended. Each load has the helper fetch,
 * parse the info array and fill its RefreshAdapter, then reports refresh or load-more success or
 * failure back to it. setDataHelper and the adapter must be set before initData or any scroll.
 */
package com.pelbelia.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

public class CommonRefreshView extends FrameLayout {

    private RecyclerView mRecyclerView;
    private TextView mEmptyView;
    private DataHelper mDataHelper;
    /**
     * Last page number that loaded successfully; the scroll listener requests mPage + 1.
     */
    private int mPage;
    /**
     * True while a request is in flight, so further scroll events cannot start a second load.
     */
    private boolean mLoading;
    /**
     * Set when a page parses to an empty list, which stops load-more until a later successful load
     * computes it again.
     */
    private boolean mNoMore;

    public CommonRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView);
        mEmptyView = new TextView(context);
        mEmptyView.setText("暂无数据");
        mEmptyView.setGravity(Gravity.CENTER);
        mEmptyView.setVisibility(GONE);
        addView(mEmptyView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 ignores upward scrolls; canScrollVertically(1) being false means the end
                // of the list is reached.
                if (dy > 0 && !mLoading && !mNoMore && !recyclerView.canScrollVertically(1)) {
                    load(mPage + 1);
                }
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    public void setRecyclerViewAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void setDataHelper(DataHelper dataHelper) {
        mDataHelper = dataHelper;
    }

    public void clearEmptyLayoutView() {
        removeView(mEmptyView);
    }

    public void initData() {
        load(1);
    }

    private void load(int p) {
        mLoading = true;
        mDataHelper.loadData(p, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                mLoading = false;
                // A non-zero code goes through the same failure hooks as a network error.
                if (code != 0) {
                    onError();
                    return;
                }
                // null: a page with none to show here; the next one follows
                List found = mDataHelper.processData(info);
                // Downstream code gets an empty list instead of null, so the adapter and the hooks
                // never see null.
                List list = found == null ? new ArrayList() : found;
                RefreshAdapter adapter = mDataHelper.getAdapter();
                mPage = p;
                // Only a real empty list ends paging. Example: page 3 returns [] and mNoMore
                // becomes true; a null result leaves it false.
                mNoMore = found != null && list.isEmpty();
                // Page 1 replaces the adapter list and toggles the empty view; later pages append
                // only when they carry items.
                if (p == 1) {
                    adapter.refreshData(list);
                    mEmptyView.setVisibility(list.isEmpty() ? VISIBLE : GONE);
                    mDataHelper.onRefreshSuccess(list, list.size());
                } else if (!list.isEmpty()) {
                    adapter.insertList(list);
                    mDataHelper.onLoadMoreSuccess(list, list.size());
                }
                // A null parse result chains straight into the next page, so several pages may be
                // requested in a row without any scrolling.
                if (found == null) {
                    load(p + 1);
                }
            }

            @Override
            public void onError() {
                mLoading = false;
                if (p == 1) {
                    mDataHelper.onRefreshFailure();
                } else {
                    mDataHelper.onLoadMoreFailure();
                }
            }
        });
    }

    /**
     * Host-supplied callbacks: getAdapter, loadData and processData must be implemented, while the
     * four result hooks do nothing by default.
     */
    public interface DataHelper<T> {

        RefreshAdapter<T> getAdapter();

        void loadData(int p, HttpCallback callback);

        List<T> processData(String[] info);

        default void onRefreshSuccess(List<T> list, int listCount) {
        }

        default void onRefreshFailure() {
        }

        default void onLoadMoreSuccess(List<T> list, int listCount) {
        }

        default void onLoadMoreFailure() {
        }
    }
}
