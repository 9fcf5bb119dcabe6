/*
 * Builds a list dialog of gender choices whose clicks go through GenderClickListener to the
 * listener set with setListener. The items come from an array resource, and the boolean
 * constructor chooses between two arrays. create() stores and returns the built dialog.
 */
package com.cynefen.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.cynefen.R;

public class GenderPickerBuilder {
    private ListDialog.Builder builder;
    /**
     * Package-private so GenderClickListener can read it at click time. Setting it after create()
     * still takes effect.
     */
    GenderPickerCallback listener;
    private Dialog dialog;

    public GenderPickerBuilder(Context context, boolean showAny) {
        this(context, showAny ? R.array.text_array_gender_with_any : R.array.text_array_gender);
    }

    public GenderPickerBuilder(Context context) {
        this(context, R.array.text_array_gender);
    }

    public GenderPickerBuilder(Context context, int arrayRes) {
        this.builder = new ListDialog.Builder(context).setItemsResource(arrayRes, new GenderClickListener(this));
    }

    public GenderPickerBuilder setListener(GenderPickerCallback listener) {
        this.listener = listener;
        return this;
    }

    public Dialog create() {
        this.dialog = builder.create();
        return this.dialog;
    }

}
