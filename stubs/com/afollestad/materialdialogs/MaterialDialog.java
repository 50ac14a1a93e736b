// Replacement for material-dialogs 0.9.x (served, but its support-library dependencies are not):
// the progress dialog that AfterMusicAsyncClass shows, with its text and progress.
package com.afollestad.materialdialogs;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Mimics the library's progress dialog with Android's ProgressDialog, which draws the platform
 * spinner or horizontal bar instead of the library's Material layout.
 */
public class MaterialDialog extends ProgressDialog {
    MaterialDialog(Context context) {
        super(context);
    }

    public void setContent(CharSequence content) {
        setMessage(content);
    }

    public static class Builder {
        private final MaterialDialog dialog;

        public Builder(Context context) {
            dialog = new MaterialDialog(context);
        }

        public Builder content(CharSequence content) {
            dialog.setMessage(content);
            return this;
        }

        public Builder progress(boolean indeterminate, int max, boolean showMinMax) {
            dialog.setIndeterminate(indeterminate);
            dialog.setProgressStyle(indeterminate ? STYLE_SPINNER : STYLE_HORIZONTAL);
            dialog.setMax(max);
            dialog.setProgressNumberFormat(showMinMax ? "%1d/%2d" : null);
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public MaterialDialog show() {
            dialog.show();
            return dialog;
        }
    }
}
