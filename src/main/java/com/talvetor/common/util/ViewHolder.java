/*
 * A row view holder with one public TextView field.
 */
package com.talvetor.common.util;

import android.widget.TextView;

/**
 * PopupListAdapter 子类的行视图缓存，存放每行的文字视图。
 */
public class ViewHolder {
    public TextView textView;

    public ViewHolder(PopupListAdapter adapter) {
    }
}
