// Stand-in for the BubbleSeekBar library: a plain SeekBar whose sections take their labels from
// a CustomSectionTextArray, drawn under the bar, and report progress to an
// OnProgressChangedListener.
package com.xw.repo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.SeekBar;

/**
 * Extends SeekBar, where the real BubbleSeekBar is a custom View with its own bubble.
 */
public class BubbleSeekBar extends SeekBar {
    public SparseArray<String> sectionTexts = new SparseArray<>();
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(0xFF757575);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + (int) (labelPaint.getTextSize() * 2));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < sectionTexts.size(); i++) {
            float x = getPaddingLeft() + width * sectionTexts.keyAt(i) / (float) Math.max(1, getMax());
            canvas.drawText(sectionTexts.valueAt(i), x, getHeight() - labelPaint.getTextSize() / 2, labelPaint);
        }
    }

    public void setCustomSectionTextArray(CustomSectionTextArray array) {
        // getMax() is passed where the real bar passes its section count.
        sectionTexts = array.onCustomize(getMax(), new SparseArray<>());
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // progressFloat is just the int progress, and touch start and release are not
                // reported.
                listener.onProgressChanged(BubbleSeekBar.this, progress, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public interface CustomSectionTextArray {
        SparseArray<String> onCustomize(int sectionCount, SparseArray<String> array);
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }
}
