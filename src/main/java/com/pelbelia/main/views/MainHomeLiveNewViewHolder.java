/*
 * Home live tab: a horizontal list of category tags sits above a refreshable vertical list of live
 * cards. Categories come from the app config with an id-0 "全部" entry always first, or from a fixed
 * fallback set when the config has none. Picking a tag stores mCurrentClassId, cancels requests
 * tagged "getHot" and reloads. The data helper always calls getHot with only a page number, and
 * processData filters the result by liveclassid on the client and then sets each anchor's follow
 * flag from SharedPreferences keys shaped "follow_<viewerUid>_<anchorUid>". FollowEvents arrive
 * through EventBus, which is registered in init and unregistered in onDestroy; they rewrite those
 * keys and update the adapter, and tapping a card goes through a voice check and then
 * CheckLivePresenter.
 */
package com.pelbelia.main.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.bean.ConfigBean;
import com.pelbelia.common.bean.LiveClassBean;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.custom.ItemDecoration;
import com.pelbelia.common.event.FollowEvent;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.common.utils.FloatWindowHelper;
import com.pelbelia.common.utils.L;
import com.pelbelia.common.utils.SpUtil;
import com.pelbelia.live.bean.LiveBean;
import com.pelbelia.live.utils.LiveStorge;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.SearchActivity;
import com.pelbelia.main.adapter.CategoryTagAdapter;
import com.pelbelia.main.adapter.MainHomeLiveCardAdapter;
import com.pelbelia.main.http.MainHttpUtil;
import com.pelbelia.main.presenter.CheckLivePresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页直播Tab
 */

public class MainHomeLiveNewViewHolder extends AbsMainHomeChildViewHolder
        implements OnItemClickListener<LiveBean>, View.OnClickListener {

    private CommonRefreshView mRefreshView;
    private MainHomeLiveCardAdapter mAdapter;
    private CheckLivePresenter mCheckLivePresenter;
    private RecyclerView mCategoryRecyclerView;
    private CategoryTagAdapter mCategoryAdapter;
    private List<LiveClassBean> mCategoryList;
    private View mSearchContainer;
    /**
     * Read by processData on every page: 0 keeps the whole response, and any other value keeps
     * only beans whose liveclassid equals it.
     */
    private int mCurrentClassId = 0; // 当前选中的分类ID，0表示全部

    public MainHomeLiveNewViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_home_live_new;
    }

    @Override
    public void init() {
        initViews();
        initCategoryList();
        initRefreshView();
        // 注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initViews() {
        mRefreshView = (CommonRefreshView) findViewById(R.id.refreshView);
        mCategoryRecyclerView = (RecyclerView) findViewById(R.id.category_recycler_view);
        mSearchContainer = findViewById(R.id.search_container);
        // When the layout has no search container, the search entry is simply not wired.
        if (mSearchContainer != null) {
            mSearchContainer.setOnClickListener(this);
        }
        
        // 设置分类标签列表的水平滚动
        mCategoryRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
    }

    private void initCategoryList() {
        mCategoryList = new ArrayList<>();
        
        // 从配置中获取直播分类
        ConfigBean configBean = CommonAppConfig.getInstance().getConfig();
        List<LiveClassBean> configClassList = null;
        if (configBean != null) {
            configClassList = configBean.getLiveClass();
        }
        
        // 总是添加"全部"选项
        LiveClassBean allClass = new LiveClassBean();
        allClass.setId(0);
        allClass.setName("全部");
        mCategoryList.add(allClass);
        
        // Config categories are appended in config order; otherwise four fallback tags with ids 1
        // to 4 follow "全部".
        if (configClassList != null && !configClassList.isEmpty()) {
            mCategoryList.addAll(configClassList);
        } else {
            // 如果配置中没有分类，添加默认分类
            LiveClassBean hotClass = new LiveClassBean();
            hotClass.setId(1);
            hotClass.setName("热门");
            mCategoryList.add(hotClass);
            
            LiveClassBean talentClass = new LiveClassBean();
            talentClass.setId(2);
            talentClass.setName("才艺");
            mCategoryList.add(talentClass);
            
            LiveClassBean chatClass = new LiveClassBean();
            chatClass.setId(3);
            chatClass.setName("聊天");
            mCategoryList.add(chatClass);
            
            LiveClassBean gameClass = new LiveClassBean();
            gameClass.setId(4);
            gameClass.setName("游戏");
            mCategoryList.add(gameClass);
        }
        
        mCategoryAdapter = new CategoryTagAdapter(mContext, mCategoryList);
        mCategoryAdapter.setOnItemClickListener(new OnItemClickListener<LiveClassBean>() {
            @Override
            public void onItemClick(LiveClassBean bean, int position) {
                L.e("MainHomeLiveNewViewHolder", "分类点击 - 分类名称: " + bean.getName() + ", ID: " + bean.getId());
                // 切换分类后刷新
                mCurrentClassId = bean.getId();
                // 刷新数据
                if (mRefreshView != null) {
                    L.e("MainHomeLiveNewViewHolder", "开始刷新数据...");
                    // Cancels any in-flight request tagged getHot before initData starts a fresh
                    // first-page load for the new category.
                    MainHttpUtil.cancel("getHot");
                    mRefreshView.initData();
                } else {
                    L.e("MainHomeLiveNewViewHolder", "错误: mRefreshView 为 null");
                }
            }
        });
        mCategoryRecyclerView.setAdapter(mCategoryAdapter);
    }

    private void initRefreshView() {
        //初始化刷新相关的
        mRefreshView.clearEmptyLayoutView();
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        ItemDecoration itemDecoration = new ItemDecoration(mContext, 0, 5, 0);
        // The decoration only adds spacing between cards and draws nothing.
        itemDecoration.setOnlySetItemOffsetsButNoDraw(true);
        mRefreshView.setItemDecoration(itemDecoration);
        mAdapter = new MainHomeLiveCardAdapter(mContext);
        mAdapter.setOnItemClickListener(this);
        mRefreshView.setRecyclerViewAdapter(mAdapter);
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<LiveBean>() {
            @Override
            public RefreshAdapter<LiveBean> getAdapter() {
                return mAdapter;
            }

            @Override
            public void loadData(int p, final HttpCallback callback) {
                L.e("MainHomeLiveNewViewHolder", "加载数据 - 当前分类ID: " + mCurrentClassId + ", 页码: " + p);
                // 创建一个包装回调来添加日志
                HttpCallback wrappedCallback = new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        L.e("MainHomeLiveNewViewHolder", "API 响应成功 - code: " + code + ", msg: " + msg);
                        if (info != null && info.length > 0) {
                            L.e("MainHomeLiveNewViewHolder", "响应数据: " + info[0]);
                        } else {
                            // 即使 info 为空，我们也要返回一个空的数据数组，而不是 null
                            L.e("MainHomeLiveNewViewHolder", "警告: 响应数据为空，可能该分类下没有直播");
                            // An empty response is replaced by an empty JSON object, so
                            // processData can parse it, finds no "list" field and returns an empty
                            // list.
                            info = new String[]{"{}"};
                        }
                        // The possibly substituted info is passed on to the refresh view's own
                        // callback, as are errors and finish below.
                        callback.onSuccess(code, msg, info);
                    }

                    @Override
                    public void onError() {
                        L.e("MainHomeLiveNewViewHolder", "API 请求失败");
                        callback.onError();
                    }

                    @Override
                    public void onFinish() {
                        L.e("MainHomeLiveNewViewHolder", "API 请求完成，调用原始callback的onFinish");
                        callback.onFinish();
                    }
                };
                L.e("MainHomeLiveNewViewHolder", "调用 getHot API, 当前分类ID: " + mCurrentClassId);
                MainHttpUtil.getHot(p, wrappedCallback);
            }

            @Override
            public List<LiveBean> processData(String[] info) {
                L.e("MainHomeLiveNewViewHolder", "开始处理数据...");
                if (info == null || info.length == 0) {
                    L.e("MainHomeLiveNewViewHolder", "错误: 没有收到数据，info 为空");
                    L.e("MainHomeLiveNewViewHolder", "processData 返回空列表");
                    return new ArrayList<>();
                }
                try {
                    String data = info[0];
                    JSONObject obj = JSON.parseObject(data);
                    if (obj == null) {
                        L.e("MainHomeLiveNewViewHolder", "错误: JSON 解析失败，obj 为 null");
                        L.e("MainHomeLiveNewViewHolder", "processData 返回空列表");
                        return new ArrayList<>();
                    }
                    L.e("MainHomeLiveNewViewHolder", "API Response JSON 解析成功");
                    L.e("MainHomeLiveNewViewHolder", "API Response: " + data);
                    String list = obj.getString("list");
                    List<LiveBean> liveList = null;
                    // isEmpty also covers a missing "list" key, for which getString yields null.
                    if (!TextUtils.isEmpty(list)) {
                        L.e("MainHomeLiveNewViewHolder", "找到list字段，长度: " + list.length());
                        liveList = JSON.parseArray(list, LiveBean.class);
                    }
                    if (liveList == null || liveList.isEmpty()) {
                        L.e("MainHomeLiveNewViewHolder", "警告: 解析后的列表数据为空");
                        L.e("MainHomeLiveNewViewHolder", "processData 返回空列表");
                        return new ArrayList<>();
                    }
                    L.e("MainHomeLiveNewViewHolder", "原始解析得到 " + liveList.size() + " 条直播数据");
                    
                    // 根据选中的分类过滤数据
                    List<LiveBean> filteredList = liveList;
                    // With id 0 the parsed list itself is kept; with any other id a new list holds
                    // only the matching non-null beans.
                    if (mCurrentClassId != 0) {
                        // 只显示选中分类的数据
                        filteredList = new ArrayList<>();
                        for (LiveBean bean : liveList) {
                            if (bean != null && bean.getLiveclassid() == mCurrentClassId) {
                                filteredList.add(bean);
                            }
                        }
                        L.e("MainHomeLiveNewViewHolder", "分类过滤后得到 " + filteredList.size() + " 条直播数据 (classId: " + mCurrentClassId + ")");
                    }
                    
                    if (filteredList.isEmpty()) {
                        L.e("MainHomeLiveNewViewHolder", "警告: 该分类下没有直播数据");
                        return null;
                    }
                    // 根据SharedPreferences中的关注关系更新每个LiveBean的isAttention状态
                    String uid = CommonAppConfig.getInstance().getUid();
                    for (LiveBean bean : filteredList) {
                        if (bean != null) {
                            String followKey = "follow_" + uid + "_" + bean.getUid();
                            boolean isAttention = SpUtil.getInstance().getBooleanValue(followKey, false);
                            // The cached flag replaces whatever isAttention the server sent; a key
                            // that was never written reads as false and becomes 0.
                            bean.setIsAttention(isAttention ? 1 : 0);
                            L.e("MainHomeLiveNewViewHolder", "Bean - uid: " + bean.getUid() + ", name: " + bean.getUserNiceName() + ", liveclassid: " + bean.getLiveclassid() + ", cached isAttention: " + (isAttention ? 1 : 0));
                        }
                    }
                    return filteredList;
                } catch (Exception e) {
                    L.e("MainHomeLiveNewViewHolder", "数据解析异常: " + e.getMessage());
                    e.printStackTrace();
                    L.e("MainHomeLiveNewViewHolder", "processData 返回空列表");
                    return new ArrayList<>();
                }
            }

            @Override
            public void onRefreshSuccess(List<LiveBean> list, int listCount) {
                //刷新成功之后保存数据
                LiveStorge.getInstance().put("liveHome", list);
            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<LiveBean> list, int listCount) {

            }
        });
    }

    /**
     * 主页直播列表 adapter 的点击事件
     */
    @Override
    public void onItemClick(LiveBean bean, int position) {
        // When the voice check returns false, the live room is not entered.
        if (!FloatWindowHelper.checkVoice(true)) {
            return;
        }
        // The presenter is created on first tap and reused; onDestroy cancels it.
        if (mCheckLivePresenter == null) {
            mCheckLivePresenter = new CheckLivePresenter(mContext);
        }
        mCheckLivePresenter.watchLive(bean,"liveHome", position, true);//进入直播间的逻辑
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_container) {
            SearchActivity.forward(mContext);
        }
    }

    @Override
    public void loadData() {
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCheckLivePresenter != null) {
            mCheckLivePresenter.cancel();
        }
        // Cancels requests tagged getHot, the same tag used when switching categories.
        MainHttpUtil.cancel("getHot");
        // 取消注册EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 监听关注状态变化事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowEvent e) {
        L.e("MainHomeLiveNewViewHolder", "onFollowEvent - uid: " + e.getToUid() + ", isAttention: " + e.getIsAttention());
        // 同时更新SharedPreferences中的缓存
        String uid = CommonAppConfig.getInstance().getUid();
        String followKey = "follow_" + uid + "_" + e.getToUid();
        // 将 int 转换为 boolean：1 表示关注(true)，0 表示取消关注(false)
        boolean isAttention = (e.getIsAttention() == 1);
        SpUtil.getInstance().setBooleanValue(followKey, isAttention);
        L.e("MainHomeLiveNewViewHolder", "Updated cache from event: " + followKey + " = " + e.getIsAttention());
        // 更新列表中对应主播的关注状态
        if (mAdapter != null) {
            // The adapter receives the raw int status for the anchor, so cards already on screen
            // change without a reload.
            mAdapter.updateFollowStatus(e.getToUid(), e.getIsAttention());
        } else {
            L.e("MainHomeLiveNewViewHolder", "mAdapter is null!");
        }
    }
}
