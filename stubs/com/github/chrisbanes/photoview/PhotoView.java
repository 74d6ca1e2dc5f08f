/*
 * Stand-in for the PhotoView library's com.github.chrisbanes.photoview.PhotoView (not served by Maven
 * Central): an ImageView that layouts can inflate. Zoom is added by PhotoViewAttacher.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
