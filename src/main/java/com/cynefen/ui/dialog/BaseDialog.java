package com.cynefen.ui.dialog;

public class BaseDialog extends android.support.v7.app.AppCompatDialog {
    /**
     * Protected, so only subclasses can construct it.
     */
    protected BaseDialog() {
        super(null, 0);
    }
}
