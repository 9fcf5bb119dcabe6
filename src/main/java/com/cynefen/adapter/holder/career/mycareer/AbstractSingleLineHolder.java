/*
 * Template for list rows that show one line of text. The constructor wires a single whole-row
 * click listener once, and bindData stores the item and asks the subclass's createText for the
 * label. Subclasses decide both the label and what a click opens, and each click receives the item
 * stored by the latest bindData.
 */
package com.cynefen.adapter.holder.career.mycareer;

import android.view.View;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.mv_.model.dto.career.MyCareerData;
import com.cynefen.mv_.career.CareerEditView;

/**
 * Holder for single line item, abstract
 */
public abstract class AbstractSingleLineHolder extends BaseCareerHolder {

    public AbstractSingleLineHolder(View itemView, CareerEditView listener) {
        super(itemView);
        this.listener = listener;
        textView = (TextView)itemView.findViewById(R.id.tv_text);

        // 详情
        itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AbstractSingleLineHolder.this.onItemClick(career);
                    }
                }
        );
    }

    @Override
    public void bindData(MyCareerData career) {
        this.career = career;
        textView.setText(createText(this.career));
    }

    abstract void onItemClick(MyCareerData career);
    abstract String createText(MyCareerData career);
    protected CareerEditView listener;
    private TextView textView;
    /**
     * Read when the row is clicked, not captured at construction, so a recycled holder forwards
     * the item it currently shows.
     */
    private MyCareerData career;
}
