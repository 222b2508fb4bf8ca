/*
 * Shows liked videos in a three-column grid inside the shared refresh view. The DataHelper fetches
 * pages through MainHttpUtil.getLikeVideos and parses them into VideoBean items. Tapping a cell
 * starts an ACTION_VIEW intent for that video's href. loadData starts the first page only on its
 * first call.
 */
package com.pelbelia.main.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.VideoLikeAdapter;
import com.pelbelia.main.http.MainHttpUtil;
import com.pelbelia.video.bean.VideoBean;

import java.util.List;

public class MainVideoLikeViewHolder extends AbsMainViewHolder {

    private CommonRefreshView mRefreshView;

    public MainVideoLikeViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_refresh;
    }

    @Override
    public void init() {
        mRefreshView = (CommonRefreshView) mContentView;
        mRefreshView.setLayoutManager(new GridLayoutManager(mContext, 3));
        VideoLikeAdapter adapter = new VideoLikeAdapter(mContext);
        // The intent's data is the bean's href, for example the host plus "video/2.mp4" for the
        // second cell in VideoTest.
        adapter.setOnItemClickListener((bean, position) ->
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getHref()))));
        mRefreshView.setRecyclerViewAdapter(adapter);
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<VideoBean>() {
            @Override
            public RefreshAdapter<VideoBean> getAdapter() {
                return adapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                MainHttpUtil.getLikeVideos(p, callback);
            }

            @Override
            public List<VideoBean> processData(String[] info) {
                return MainHttpUtil.parseList(info, VideoBean.class);
            }
        });
    }

    @Override
    public void loadData() {
        // Later calls keep the pages already loaded instead of reloading from page one.
        if (isFirstLoadData()) {
            mRefreshView.initData();
        }
    }
}
