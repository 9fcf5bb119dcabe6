/*
 * Base for rows that invite the user to add a new entry. It shows the label returned by createText
 * and passes the last bound item to onItemClick on a whole-row click. Subclasses supply a fixed
 * label and the listener action.
 */
package com.cynefen.adapter.holder.career.mycareer;

import android.view.View;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.mv_.model.dto.career.MyCareerData;
import com.cynefen.mv_.career.CareerEditView;

/**
 * Holder for create item
 */
public abstract class CreateItemHolder extends BaseCareerHolder {

    public CreateItemHolder(View itemView, CareerEditView listener) {
        super(itemView);
        this.listener = listener;
        textView = (TextView)itemView.findViewById(R.id.tv_text);

        // 详情
        itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unqualified, this calls the enclosing holder's onItemClick; career is
                        // the field as it stands at click time.
                        onItemClick(career);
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
    private MyCareerData career;
}
