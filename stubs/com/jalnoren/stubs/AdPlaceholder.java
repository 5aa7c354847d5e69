package com.jalnoren.stubs;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.app.App;

/**
 * The ad that the ad plugin stand-ins show: a solid colour with the network's name, over the
 * main activity.
 */
public class AdPlaceholder {

    public static View show(String network, int color) {
        TextView view = new TextView(App.get().mainActivity);
        view.setText(network);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        App.get().mainActivity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public static void remove(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

}
