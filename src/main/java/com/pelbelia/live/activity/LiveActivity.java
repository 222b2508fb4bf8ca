/*
 * Shows one live item picked from a list that the caller put into LiveStorge under a key. It
 * receives only the key and position, then reads the bean back to show the cover, host name and
 * title.
 */
package com.pelbelia.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.live.bean.LiveBean;
import com.pelbelia.live.utils.LiveStorge;
import com.pelbelia.main.R;

/**
 * 直播间。视频流和播放器不在这里（替身）：只显示封面、主播和标题
 */
public class LiveActivity extends Activity {

    /**
     * The list must already be stored under key before this activity starts.
     */
    public static void forward(Context context, String key, int position) {
        Intent intent = new Intent(context, LiveActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        Intent intent = getIntent();
        // Throws if nothing is stored under the key or the position is out of range; position
        // defaults to 0 when the extra is absent.
        LiveBean bean = LiveStorge.getInstance().get(intent.getStringExtra("key")).get(intent.getIntExtra("position", 0));
        ImgLoader.display(this, bean.getThumb(), (ImageView) findViewById(R.id.cover));
        ((TextView) findViewById(R.id.name)).setText(bean.getUserNiceName());
        ((TextView) findViewById(R.id.title)).setText(bean.getTitle());
    }
}
