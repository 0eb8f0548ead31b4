/*
 * Card view with an optional title, an optional description and a list of label/value rows, plus a
 * button that setButton can reveal. Both constructors inflate the layout through init, which
 * caches the child views every setter uses, so the setters work only after construction. setValues
 * clears and rebuilds the rows from CardValuesHolder entries each time, and the twoLine XML
 * attribute, read only in the attribute constructor, is handed to each row.
 */
package com.br.prinevio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.br.prinevio.R;

import java.util.List;

public class CardWithHeaderView extends LinearLayout {

    private TextView titleView, titleDescriptionView, descriptionView;
    private LinearLayout valuesView, descriptionContainer;
    private Button buttonView;

    /**
     * Stays false when the view is built in code, since only the attribute constructor reads it.
     */
    private Boolean twoLine = false;

    private Context context;

    public CardWithHeaderView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CardWithHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.card_with_header_view);
        // The two-line flag is passed to every row built in setValues.
        twoLine = a.getBoolean(R.styleable.card_with_header_view_twoLine, false);
        // A TypedArray must be recycled after reading so its styled-attribute storage can be
        // reused.
        a.recycle();

        init();
    }

    private void init() {
        inflate(getContext(), R.layout.card_with_headerview, this);
        valuesView = (LinearLayout) findViewById(R.id.values);
        titleView = (TextView) findViewById(R.id.title);
        titleDescriptionView = (TextView) findViewById(R.id.titleDescription);
        descriptionContainer = (LinearLayout) findViewById(R.id.description);
        descriptionView = (TextView) findViewById(R.id.descriptionView);
        buttonView = (Button) findViewById(R.id.button);
    }

    /**
     * Only ever shows the button; nothing in this class hides it again.
     */
    public void setButton(String title, View.OnClickListener onClickListener){
        buttonView.setVisibility(VISIBLE);
        buttonView.setText(title);
        buttonView.setOnClickListener(onClickListener);
    }

    /**
     * Data for one row; a color of 0 means none, so the two-argument setText is used for that row.
     */
    public static class CardValuesHolder {
        public String label;
        public String value;
        public View.OnClickListener onClickListener;
        public int color;

        public CardValuesHolder(String label, String value) {
            this.label = label;
            this.value = value;
        }

        public CardValuesHolder(String label, String value, View.OnClickListener onClickListener) {
            this(label, value);
            this.onClickListener = onClickListener;
        }

        /**
         * Chains through the color constructor, which chains through the label/value one, so all
         * four fields are set.
         */
        public CardValuesHolder(String label, String value, int color, View.OnClickListener onClickListener) {
            this(label, value, color);
            this.onClickListener = onClickListener;
        }

        public CardValuesHolder(String label, String value, int color) {
            this(label, value);
            this.color = color;
        }
    }

    /**
     * Rows are removed first, so each call replaces the earlier rows instead of adding to them.
     */
    public void setValues(String title, List<CardValuesHolder> valuesMap, String description) {
        valuesView.removeAllViews();
        // A null title or blank description hides its view until a later call gives one.
        if (title == null)
            titleView.setVisibility(GONE);
        else {
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
        }

        if (description == null || description.trim().length() == 0) {
            descriptionContainer.setVisibility(GONE);
        } else {
            descriptionContainer.setVisibility(VISIBLE);
            descriptionView.setText(description);
        }

        for (CardValuesHolder entry : valuesMap) {
            LabelWithTextHorizontalView labelWithTextHorizontalView = new LabelWithTextHorizontalView(context, twoLine);
            if (entry.color != 0) labelWithTextHorizontalView.setText(entry.label, entry.value, entry.color);
            else labelWithTextHorizontalView.setText(entry.label, entry.value);
            // A listener is attached only when the value has visible text, so rows that show
            // nothing are not clickable.
            if (entry.onClickListener != null && entry.value != null && entry.value.trim().length() > 0) labelWithTextHorizontalView.setOnClickListener(entry.onClickListener);
            valuesView.addView(labelWithTextHorizontalView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

}
