/*
 * A plain subclass of AppCompatEditText whose three constructors hand their arguments unchanged to
 * the parent and add no behavior.
 */
package com.sn.eventcalendar.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's edit text.
 */
public class SnEditText extends AppCompatEditText {
    public SnEditText(Context context) {
        super(context);
    }

    public SnEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
