/*
 * Checks the audio mode before a live room is entered. During a phone or VoIP call it returns
 * false, with an optional toast; otherwise it returns true. It needs CommonAppContext to exist.
 */
package com.pelbelia.common.utils;

import android.content.Context;
import android.media.AudioManager;
import android.widget.Toast;

import com.pelbelia.common.CommonAppContext;

public class FloatWindowHelper {

    public static boolean checkVoice(boolean showTip) {
        Context context = CommonAppContext.sInstance;
        int mode = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getMode();
        if (mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION) {
            if (showTip) {
                Toast.makeText(context, "通话中，无法进入直播间", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return true;
    }
}
