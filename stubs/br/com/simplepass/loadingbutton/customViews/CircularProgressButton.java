// Stand-in for the loading-button library's CircularProgressButton: a plain button that is
// disabled while its progress runs, and pressable again once it stops.
package br.com.simplepass.loadingbutton.customViews;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

public class CircularProgressButton extends MaterialButton {
    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only disables; the library also animates into a progress circle.
     */
    public void start() {
        setEnabled(false);
    }

    public void stop() {
        setEnabled(true);
    }
}
