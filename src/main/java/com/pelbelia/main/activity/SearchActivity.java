/*
 * Search screen. The button stores the trimmed keyword and restarts paging in a CommonRefreshView,
 * whose DataHelper asks the server for that keyword and page and parses each response into
 * LiveBean cards. Page 1 results are put in LiveStorge under liveSearch, the key that item clicks
 * pass on, so LiveActivity can read the tapped bean. A click first checks that no call is active,
 * then asks the server whether the room can be entered.
 */
package com.pelbelia.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.FloatWindowHelper;
import com.pelbelia.live.bean.LiveBean;
import com.pelbelia.live.utils.LiveStorge;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.MainHomeLiveCardAdapter;
import com.pelbelia.main.http.MainHttpUtil;
import com.pelbelia.main.presenter.CheckLivePresenter;

import java.util.List;

public class SearchActivity extends Activity {

    /**
     * loadData reads this for every page, so load-more keeps using the last keyword searched.
     */
    private String mKeyword;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        CommonRefreshView refreshView = findViewById(R.id.refreshView);
        EditText edit = findViewById(R.id.edit);
        MainHomeLiveCardAdapter adapter = new MainHomeLiveCardAdapter(this);
        CheckLivePresenter presenter = new CheckLivePresenter(this);
        adapter.setOnItemClickListener((bean, position) -> {
            if (FloatWindowHelper.checkVoice(true)) {
                presenter.watchLive(bean, "liveSearch", position, true);
            }
        });
        refreshView.setLayoutManager(new LinearLayoutManager(this));
        refreshView.setRecyclerViewAdapter(adapter);
        refreshView.setDataHelper(new CommonRefreshView.DataHelper<LiveBean>() {
            @Override
            public RefreshAdapter<LiveBean> getAdapter() {
                return adapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                MainHttpUtil.search(mKeyword, p, callback);
            }

            @Override
            public List<LiveBean> processData(String[] info) {
                return MainHttpUtil.parseList(info, LiveBean.class);
            }

            @Override
            public void onRefreshSuccess(List<LiveBean> list, int listCount) {
                // Stores the same list object the adapter holds, so pages appended later are also
                // reachable through LiveStorge and their positions stay valid.
                LiveStorge.getInstance().put("liveSearch", list);
            }
        });
        findViewById(R.id.btn_search).setOnClickListener(v -> {
            String keyword = edit.getText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                Toast.makeText(this, "请输入关键词", Toast.LENGTH_SHORT).show();
                return;
            }
            // The keyword is set before initData so that the very first page request already uses
            // it.
            mKeyword = keyword;
            refreshView.initData();
        });
    }
}
