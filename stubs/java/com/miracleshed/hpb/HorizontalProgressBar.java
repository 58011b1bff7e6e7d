// Stand-in for HorizontalProgressBar: a ProgressBar in the framework's horizontal style.
package com.miracleshed.hpb;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class HorizontalProgressBar extends ProgressBar {
    public HorizontalProgressBar(Context context) { this(context, null); }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
