/*
 * Builds a row in code from two TextViews, a label and then its value, placed side by side or
 * stacked according to twoLine. The second setText overload also recolors the value.
 */
package com.br.prinevio.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of a card: a label beside its value, or above it when twoLine is set.
 */
public class LabelWithTextHorizontalView extends LinearLayout {

    private TextView labelView, valueView;

    public LabelWithTextHorizontalView(Context context, Boolean twoLine) {
        super(context);
        setOrientation(twoLine ? VERTICAL : HORIZONTAL);
        // The 8 pixels of top and bottom padding space the rows out when several are stacked in a
        // card.
        setPadding(0, 8, 0, 8);
        labelView = new TextView(context);
        valueView = new TextView(context);
        // Right padding on the label alone keeps it apart from the value in the horizontal layout.
        labelView.setPadding(0, 0, 16, 0);
        addView(labelView);
        addView(valueView);
    }

    public void setText(String label, String value) {
        labelView.setText(label);
        valueView.setText(value);
    }

    public void setText(String label, String value, int color) {
        setText(label, value);
        valueView.setTextColor(color);
    }
}
