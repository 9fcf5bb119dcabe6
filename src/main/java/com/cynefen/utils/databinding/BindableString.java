/*
 * Observable text holder; getText reports a null text as empty.
 */
package com.cynefen.utils.databinding;

public class BindableString extends BaseObservable {

    String text;

    public String getText() {
        return text != null ? text : "";
    }

    public void setText(String text) {
        // Equal text, two nulls included, returns without notifying, so listeners fire only on
        // real changes.
        if (ObjectUtils.equal(this.text, text)) return;
        this.text = text;
        notifyChange();
    }

    public boolean isEmpty() {
        return text == null || text.isEmpty();
    }
}
