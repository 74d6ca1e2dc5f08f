package com.calmenia.mbc.civ;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's round image view (avatars), as used by layouts: de.hdodenhof's CircleImageView does the work.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
