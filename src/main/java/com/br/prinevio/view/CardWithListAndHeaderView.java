/*
 * Card view with a title, a title description, an optional button and an ExpandableHeightListView
 * filled from an adapter. Both constructors inflate the layout through init, which caches the
 * child views, so setHeader and setValues work only after construction. setHeader sets each header
 * part's visibility from null checks, and the setValues overloads attach an adapter, mark the list
 * expanded and install the click and long-click listeners. The overload taking a header view also
 * clears the list first and adds the header only once.
 */
package com.br.prinevio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.br.prinevio.R;
import com.br.prinevio.adapter.GenericAdapter;
import com.br.prinevio.adapter.GenericSearchAdapter;
import com.br.prinevio.util.ExpandableHeightListView;

public class CardWithListAndHeaderView extends LinearLayout {

    private TextView titleView, titleDescriptionView, descriptionView;
    private ExpandableHeightListView listView;
    private LinearLayout descriptionContainer;
    private Button buttonView;
    private View.OnClickListener onButtonClickListener;
    private String buttonName;

    private Context context;

    public CardWithListAndHeaderView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CardWithListAndHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.card_with_list, this);
        titleView = (TextView) findViewById(R.id.title);
        titleDescriptionView = (TextView) findViewById(R.id.titleDescription);
        descriptionContainer = (LinearLayout) findViewById(R.id.description);
        descriptionView = (TextView) findViewById(R.id.descriptionView);
        buttonView = (Button) findViewById(R.id.button);
        listView = (ExpandableHeightListView) findViewById(R.id.listView);
    }

    public void setHeader(String title, String titleDescription, String buttonName, View.OnClickListener onButtonClickListener) {

        // A null title hides its view; a null title description hides its own view in the same
        // way. A later call with text shows them again.
        if (title == null)
            titleView.setVisibility(GONE);
        else {
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
        }

        if (titleDescription == null)
            titleDescriptionView.setVisibility(GONE);
        else {
            titleDescriptionView.setVisibility(VISIBLE);
            titleDescriptionView.setText(titleDescription);
        }

        // The button shows only when both a label and a listener are given; otherwise it is
        // hidden, including a button shown by an earlier call.
        if (buttonName != null && onButtonClickListener != null){
            buttonView.setText(buttonName);
            buttonView.setVisibility(VISIBLE);
            buttonView.setOnClickListener(onButtonClickListener);
        }
        else buttonView.setVisibility(GONE);

    }

    /**
     * This overload and the GenericSearchAdapter one do the same steps and differ only in the
     * adapter type.
     */
    public void setValues(GenericAdapter adapter, AdapterView.OnItemClickListener onItemClickListener, AdapterView.OnItemLongClickListener onItemLongClickListener) {
        listView.setAdapter(adapter);
        listView.setExpanded(true);
        listView.setOnItemClickListener(onItemClickListener);
        listView.setOnItemLongClickListener(onItemLongClickListener);
    }

    public void setValues(GenericSearchAdapter adapter, AdapterView.OnItemClickListener onItemClickListener, AdapterView.OnItemLongClickListener onItemLongClickListener) {
        listView.setAdapter(adapter);
        listView.setExpanded(true);
        listView.setOnItemClickListener(onItemClickListener);
        listView.setOnItemLongClickListener(onItemLongClickListener);
    }

    public void setValues(GenericAdapter adapter, AdapterView.OnItemClickListener onItemClickListener, AdapterView.OnItemLongClickListener onItemLongClickListener, View headerView) {
        // Clearing may throw for this list type; the exception is swallowed so the adapter and
        // listeners are still set.
        try{
            listView.removeAllViews();
            listView.removeAllViewsInLayout();
        }catch (Exception e){

        }
        listView.setAdapter(adapter);
        // Adds the header only while the list has none, so repeated calls don't stack headers; a
        // different headerView passed on a later call is ignored.
        if (listView.getHeaderViewsCount() == 0)
            listView.addHeaderView(headerView);
        listView.setExpanded(true);
        listView.setOnItemClickListener(onItemClickListener);
        listView.setOnItemLongClickListener(onItemLongClickListener);
    }

    public ExpandableHeightListView getListView() {
        return listView;
    }

    /**
     * Only swaps the field: the inflated list stays in the layout, while later setValues and
     * getListView calls use the new one.
     */
    public void setListView(ExpandableHeightListView listView) {
        this.listView = listView;
    }

}
