/*
 * Asks the server whether a host's room can be entered. On code 0 it opens LiveActivity with the
 * given list key and position; otherwise it toasts the server message. cancel drops any pending
 * checkLive request.
 */
package com.pelbelia.main.presenter;

import android.content.Context;
import android.widget.Toast;

import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.live.activity.LiveActivity;
import com.pelbelia.live.bean.LiveBean;
import com.pelbelia.main.http.MainHttpUtil;

public class CheckLivePresenter {

    private Context mContext;

    public CheckLivePresenter(Context context) {
        mContext = context;
    }

    public void watchLive(LiveBean bean, String key, int position, boolean needCheck) {
        MainHttpUtil.checkLive(bean.getUid(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // key and position must point into a list already put in LiveStorge.
                    LiveActivity.forward(mContext, key, position);
                } else {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void cancel() {
        MainHttpUtil.cancel("checkLive");
    }
}
