/*
 * Draws 27 labels stacked in equal cells over the view's height and maps a touch's y to the cell
 * under it, calling the listener on down and move but not on release; it always consumes the touch
 * so the moves keep coming.
 */
package com.dalvilio.trends.ui.custmeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A side bar of the letters A-Z and #: touching a letter tells the listener. */
public class LetterBar extends View {
    /**
     * The lookahead split yields one string per character, since it splits before every position
     * but the start.
     */
    private static final String[] LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".split("(?!^)");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LetterSelectListener listener;

    public LetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xff666666);
    }

    public void setListener(LetterSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getHeight() / LETTERS.length;
        paint.setTextSize(cell * 0.8f);
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 0.8f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: height 540 and y = 45 give 45 * 27 / 540 = 2, so C; y at or past the height
        // gives 27 or more and is skipped by the range check.
        int i = (int) (event.getY() * LETTERS.length / getHeight());
        if (listener != null && i >= 0 && i < LETTERS.length && event.getAction() != MotionEvent.ACTION_UP) {
            listener.onLetterSelected(LETTERS[i]);
        }
        return true;
    }
}
