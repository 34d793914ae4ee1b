/*
 * A RecyclerView that, once start is called, scrolls itself by 2 pixels on each axis about every
 * 16 ms until it is detached from its window.
 */
package com.zaltevio.dateword.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * start() 后自动匀速滚动的 RecyclerView
 */
public class AutoPollRecyclerView extends RecyclerView {
    private static final long TIME_AUTO_POLL = 16;
    private boolean running;
    private final Runnable autoPollTask = new Runnable() {
        @Override
        public void run() {
            if (running) {
                scrollBy(2, 2);
                postDelayed(this, TIME_AUTO_POLL);
            }
        }
    };

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Removing any queued run first keeps repeated start calls from running several loops at
        // once, which would multiply the scroll speed.
        removeCallbacks(autoPollTask);
        running = true;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        removeCallbacks(autoPollTask);
        super.onDetachedFromWindow();
    }
}
