/*
 * Abstract base for home child pages that adds nothing to AbsMainViewHolder beyond passing on the
 * context and parent.
 */
package com.pelbelia.main.views;

import android.content.Context;
import android.view.ViewGroup;

public abstract class AbsMainHomeChildViewHolder extends AbsMainViewHolder {

    public AbsMainHomeChildViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }
}
