/*
 * Draws one character centred in a filled circle that fits its bounds, for list rows.
 */
package com.br.prinevio.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;

/**
 * A letter drawn in white on a circle of the given colour.
 */
public class CharacterDrawable extends ColorDrawable {

    private final char character;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CharacterDrawable(char character, int color) {
        // Giving the colour to ColorDrawable as well keeps its reported colour and opacity in line
        // with the circle.
        super(color);
        this.character = character;
        circlePaint.setColor(color);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The circle fits the shorter side, e.g. bounds from 0,0 to 120,80 give radius 40 centred
        // at 60,40.
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, circlePaint);
        // Text size follows the radius, so the letter scales with the drawable, at half the
        // circle's diameter.
        textPaint.setTextSize(radius);
        // The baseline is moved down by half the text height, so the letter is centred.
        float baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(String.valueOf(character), bounds.exactCenterX(), baseline, textPaint);
    }
}
