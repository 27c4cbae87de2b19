/*
 * Callback that receives a View when a header action fires.
 */
package com.brirefen.mengyin.pulltorefresh.internal;

import android.view.View;

public interface HeaderActionListener {
    void onAction(View view);
}
