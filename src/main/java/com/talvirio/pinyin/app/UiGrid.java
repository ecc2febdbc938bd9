/*
 * Turns the screen width in dp into a column count for GridLayoutManager, never fewer than one
 * column.
 */
package com.talvirio.pinyin.app;

import android.content.Context;
import android.content.res.Resources;

import androidx.recyclerview.widget.GridLayoutManager;

/** RecyclerView 网格列数：按屏宽动态计算，避免写死列数 */
public final class UiGrid {
    private UiGrid() {
    }

    public static int spanCount(Context context, float minItemWidthDp) {
        if (context == null) {
            return 1;
        }
        int widthDp = getScreenWidthDp(context);
        if (minItemWidthDp <= 0) {
            minItemWidthDp = 300f;
        }
        // For example, 800 dp over 300 dp items truncates 2.67 to 2 columns. A screen narrower
        // than one item still gets 1.
        return Math.max(1, (int) (widthDp / minItemWidthDp));
    }

    /** 当前屏宽（dp） */
    public static int getScreenWidthDp(Context context) {
        Resources r = context.getResources();
        int widthDp = r.getConfiguration().screenWidthDp;
        // A width of 0 means the width is unset, so 360 dp is used instead.
        return widthDp <= 0 ? 360 : widthDp;
    }

    public static GridLayoutManager manager(Context context, float minItemWidthDp) {
        return new GridLayoutManager(context, spanCount(context, minItemWidthDp));
    }
}
