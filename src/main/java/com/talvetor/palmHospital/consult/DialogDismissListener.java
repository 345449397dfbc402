/*
 * Click handler set on the full-size preview image; a tap dismisses the dialog that
 * ImagePreviewClickListener opened to show it.
 */
package com.talvetor.palmHospital.consult;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements android.view.View.OnClickListener {

    final ImagePreviewClickListener parent;
    private final Dialog dialog;

    DialogDismissListener(ImagePreviewClickListener imagepreviewclicklistener, Dialog dialog1) {
        parent = imagepreviewclicklistener;
        dialog = dialog1;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
