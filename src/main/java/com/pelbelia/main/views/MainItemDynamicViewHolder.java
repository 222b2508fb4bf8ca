/*
 * Shows a paged list of posts as plain text rows inside the shared refresh view. init installs an
 * inline adapter and a DataHelper. CommonRefreshView calls that helper with a page number; it
 * fetches through MainHttpUtil.getDynamicList using mType and parses the returned strings into
 * JSONObject rows. loadData calls initData on every call, with no first-load gate.
 */
package com.pelbelia.main.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.main.R;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.List;

/**
 * 动态列表，type 1：关注的人的动态，0：全部（新的在前）
 */
public class MainItemDynamicViewHolder extends AbsMainViewHolder {

    /**
     * Assigned only after the super constructor has run init, so it is 0 during init. It is read
     * later, when the helper loads a page.
     */
    private int mType;
    private CommonRefreshView mRefreshView;

    public MainItemDynamicViewHolder(Context context, ViewGroup parentView, int type) {
        super(context, parentView);
        mType = type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_refresh;
    }

    @Override
    public void init() {
        // The cast relies on the root of view_refresh being a CommonRefreshView itself, not a
        // container around one.
        mRefreshView = (CommonRefreshView) mContentView;
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext));
        RefreshAdapter<JSONObject> adapter = new RefreshAdapter<JSONObject>(mContext) {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView textView = new TextView(mContext);
                // Padding is in raw pixels, so its size varies with screen density.
                textView.setPadding(30, 20, 30, 20);
                return new RecyclerView.ViewHolder(textView) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
                JSONObject bean = mList.get(position);
                ((TextView) vh.itemView).setText(bean.getString("userNiceName") + "\n" + bean.getString("content"));
            }
        };
        mRefreshView.setRecyclerViewAdapter(adapter);
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<JSONObject>() {
            @Override
            public RefreshAdapter<JSONObject> getAdapter() {
                // Returns the same adapter instance that was set on the view, so the refresh view
                // fills the list that is on screen.
                return adapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                MainHttpUtil.getDynamicList(mType, p, callback);
            }

            @Override
            public List<JSONObject> processData(String[] info) {
                return MainHttpUtil.parseList(info, JSONObject.class);
            }
        });
    }

    @Override
    public void loadData() {
        // Every call restarts loading from the first page.
        mRefreshView.initData();
    }
}
