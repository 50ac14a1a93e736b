// Stand-in for the mobmatrix app wall (a cross-promotion service whose server can't be had): the
// view the exit screen hosts, with nothing in it.
package com.mobmatrix.mobmatrixappwall;

import android.content.Context;
import android.widget.LinearLayout;

public class AppWallView extends LinearLayout {
    public AppWallView(Context context) {
        super(context);
    }
}
