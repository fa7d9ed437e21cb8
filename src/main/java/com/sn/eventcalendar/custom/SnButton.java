/*
 * A plain subclass of AppCompatButton whose three constructors pass their arguments straight to
 * the parent and add nothing.
 */
package com.sn.eventcalendar.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The app's button.
 */
public class SnButton extends AppCompatButton {
    public SnButton(Context context) {
        super(context);
    }

    public SnButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
