// Stand-in for the support library's android.support.v7.widget.ListViewCompat, which appcompat 28 no longer has:
// Material's (com.github.rey5137:material 1.2.2) com.rey.material.widget.ListView, the list of its Spinner's
// drop-down, extends it. A plain ListView.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewCompat extends ListView {

    public ListViewCompat(Context context) {
        super(context);
    }

    public ListViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
