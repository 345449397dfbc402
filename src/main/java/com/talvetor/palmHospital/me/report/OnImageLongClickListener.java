/*
 * Callback that receives the page position of a long-pressed report image.
 */
package com.talvetor.palmHospital.me.report;

public interface OnImageLongClickListener {
    public void onImageLongClick(int position);
}
