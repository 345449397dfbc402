package com.talvetor.palmHospital.search;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one history row, kept as the row's tag so recycled rows skip findViewById.
 */
class HistoryViewHolder {

    final HistoryAdapter adapter;
    ImageView deleteView;
    TextView keywordView;

    HistoryViewHolder(HistoryAdapter adapter) {
        this.adapter = adapter;
    }
}
