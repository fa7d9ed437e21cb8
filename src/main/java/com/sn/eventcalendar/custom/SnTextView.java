/*
 * A plain subclass of AppCompatTextView whose three constructors hand their arguments unchanged to
 * the parent and add no behavior.
 */
package com.sn.eventcalendar.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view.
 */
public class SnTextView extends AppCompatTextView {
    public SnTextView(Context context) {
        super(context);
    }

    public SnTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
