/*
 * A VideoView subclass with only the context constructor, so it can be created in code but not
 * inflated from XML.
 */
package com.jalnoren.widgets;

import android.content.Context;
import android.widget.VideoView;

/**
 * 宝宝巴士广告播放器
 */
public class BBAdVideoView extends VideoView {

    public BBAdVideoView(Context context) {
        super(context);
    }

}
