package com.sn.eventcalendar;

import android.widget.AbsSpinner;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAdapterView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Robolectric's own spinner shadow tells the listener of a new selection at once, before the
 * spinner has a laid-out item; a device tells it after the layout, as this shadow leaves it.
 */
@Implements(AbsSpinner.class)
public class SpinnerAsOnDevice extends ShadowAdapterView {
    @RealObject
    private AbsSpinner spinner;

    @Implementation
    protected void setSelection(int position) {
        reflector(AbsSpinnerReflector.class, spinner).setSelection(position);
    }

    @ForType(AbsSpinner.class)
    interface AbsSpinnerReflector {
        @Direct
        void setSelection(int position);
    }
}
