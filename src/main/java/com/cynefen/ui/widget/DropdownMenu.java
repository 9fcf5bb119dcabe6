/*
 * Turns a LinearLayout into a selector that opens a modal ListPopupWindow of items written as
 * "label-number" strings, and shows the chosen label in a child text view. Styled attributes are
 * read in the constructor. The popup, its anchor and the adapter are built in onFinishInflate,
 * once the children exist, and every list change rebuilds the adapter through populateItems.
 * Picking a row runs the adapter's per-row click listener, then the select listener set in
 * populateItems, which stores the number, updates the label and triangle, calls the optional
 * after-click callback and closes the popup.
 */
package com.cynefen.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

import carbon.widget.Divider;

import com.cynefen.AppAttrs;
import com.cynefen.R;
import com.cynefen.mv_.model.dto.connection.Relation;
import com.cynefen.utils.strings.StringUtils;

import java.util.List;

public class DropdownMenu extends LinearLayout {

    /**
     * Adapter over the raw item strings; each string is split into label and value only when a row
     * is bound or clicked.
     */
    private static class DropdownAdapter extends BaseAdapter {

        public interface OnItemSelectListener {
            public void onItemSelected(String label, int value);
        }

        class ItemViewHolder {
            TextView label;
            Divider divider;
            ItemClickListener clickListener;
        }

        /**
         * One listener lives with each row view, and getView calls setPosition on every bind, so a
         * recycled row reports the item it now shows rather than the one it was created for.
         */
        class ItemClickListener implements OnClickListener {
            int position;

            @Override
            public void onClick(View view) {
                if (itemSelectListener != null) {
                    // Both parts are parsed from the same string at click time, e.g. "Week-7"
                    // yields label "Week" and value 7.
                    itemSelectListener.onItemSelected(extractLabel(items[position]), extractValue(items[position]));
                }
            }

            public void setPosition(int newPosition) {
                position = newPosition;
            }
        }

        String[] items = null;
        int itemLayoutRes;

        private OnItemSelectListener itemSelectListener;

        public DropdownAdapter(String[] items, int itemLayoutRes) {
            this.items = items;
            this.itemLayoutRes = itemLayoutRes;
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int i) {
            return items[i];
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so ids cannot tell items apart.
            return 0;
        }

        @Override
        public View getView(int i, View recycler, ViewGroup viewGroup) {
            ItemViewHolder viewHolder;

            // A recycled view already carries its holder and click listener in its tag, so only a
            // row's first bind inflates the layout and looks up children.
            if (recycler != null) {
                viewHolder = (ItemViewHolder) recycler.getTag();
            } else {
                // The item layout must contain R.id.tv_item_text as a TextView and R.id.dr_item as
                // a Divider, or the casts and later calls fail.
                recycler = inflate(viewGroup.getContext(), itemLayoutRes, null);
                viewHolder = new ItemViewHolder();
                viewHolder.label = (TextView) recycler.findViewById(R.id.tv_item_text);
                viewHolder.divider = (Divider) recycler.findViewById(R.id.dr_item);
                recycler.setTag(viewHolder);

                ItemClickListener clickListener = new ItemClickListener();
                recycler.setOnClickListener(clickListener);
                viewHolder.clickListener = clickListener;
            }

            // Reset to visible first because a recycled row may have been the last row before and
            // still have its divider hidden; INVISIBLE below keeps the last row as tall as the
            // others.
            viewHolder.divider.setVisibility(VISIBLE);
            viewHolder.label.setText(extractLabel(items[i]));
            viewHolder.clickListener.setPosition(i);
            if (items.length - 1 == i) {
                viewHolder.divider.setVisibility(INVISIBLE);
            }
            return recycler;
        }

        public void setItemSelectListener(OnItemSelectListener listener) {
            this.itemSelectListener = listener;
        }

        /**
         * Items must hold one hyphen between label and integer: without it result[1] throws
         * ArrayIndexOutOfBoundsException in extractValue, and a non-integer second part throws
         * NumberFormatException.
         */
        private String extractLabel(String labelWithValue) {
            String[] result = labelWithValue.split("-");
            return result[0];
        }

        private int extractValue(String labelWithValue) {
            String[] result = labelWithValue.split("-");
            return Integer.parseInt(result[1]);
        }
    }

    /**
     * Created in setupPopup; populateItems calls setAdapter on it, so the item setters work only
     * after inflation has finished.
     */
    private ListPopupWindow popupWindow;

    /**
     * Dimension resource id for the popup content width; 0 leaves the ListPopupWindow default
     * width.
     */
    private int contentWidthRes;

    private int itemLayoutRes;

    /**
     * -1 when the attribute is absent; findViewById(-1) then returns null and the popup anchors to
     * this layout.
     */
    private int anchorViewId;

    private boolean useAnchorView;

    private ImageView triangleView;

    private DropdownAdapter adapter;

    private String[] items;

    private TextView textLabel;

    private Context context;

    /**
     * Numeric part of the current item; 0 after setItemText(String) or when no item has been set.
     */
    private int itemValue = 0;

    private OnAfterClickListener afterClickListener;

    public DropdownMenu(Context context) {
        super(context);
    }

    public DropdownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
    }

    public DropdownMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        readAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DropdownMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        readAttributes(attrs);
    }

    @Override
    protected void onFinishInflate() {
        setupPopup();
        super.onFinishInflate();
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, AppAttrs.Styleable.DropdownMenu);

        // Attributes are read by index: 0 content width, 1 row layout (default
        // R.layout.item_pop_list), 2 item string array, 3 anchor flag (default true), 4 anchor
        // view id.
        contentWidthRes = styledAttributes.getResourceId(0, 0);
        itemLayoutRes = styledAttributes.getResourceId(1, R.layout.item_pop_list);
        useAnchorView = styledAttributes.getBoolean(3, true);
        anchorViewId = styledAttributes.getResourceId(4, -1);

        int itemRes = styledAttributes.getResourceId(2, -1);
        // Without a string array, items is empty rather than null, so populateItems still builds
        // an empty adapter and setItemText(0) changes nothing.
        if (itemRes == -1) {
            items = new String[0];
        } else {
            items = getResources().getStringArray(itemRes);
        }

        styledAttributes.recycle();
    }

    private void setupPopup() {
        View anchorView = findViewById(anchorViewId);
        triangleView = (ImageView) findViewById(R.id.iv_triangle);
        // textLabel must be found before populateItems, whose setItemText(0) writes to it.
        textLabel = (TextView) findViewById(R.id.tv_time_label);

        popupWindow = new ListPopupWindow(context);
        // The separate anchor view is used only when useAnchorView is false and the view was
        // found; in every other case the popup drops from this layout.
        if (!useAnchorView && anchorView != null) {
            popupWindow.setAnchorView(anchorView);
        } else {
            popupWindow.setAnchorView(this);
        }
        if (0 != contentWidthRes) {
            popupWindow.setContentWidth(getResources().getDimensionPixelSize(contentWidthRes));
        }
        popupWindow.setModal(true);
        if (items != null) {
            populateItems();
        }

        // setDropDownGravity exists from API 19, hence the check; older devices keep the default
        // gravity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupWindow.setDropDownGravity(Gravity.RIGHT);
        }

        popupWindow.setHorizontalOffset((int) getResources().getDimension(R.dimen.edit_text_left_padding));

        // A click toggles the popup. The triangle is switched before show, and the dismiss
        // listener switches it back however the popup closes, including a touch outside the modal
        // popup.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!popupWindow.isShowing()) {
                    updateTriangle(triangleView, true);
                    popupWindow.show();
                } else {
                    popupWindow.dismiss();
                }
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                updateTriangle(triangleView, false);
            }
        });
    }

    private void populateItems() {
        // Each call replaces the adapter and resets label and value to the first item, so a new
        // list also resets the visible selection.
        setItemText(0);
        adapter = new DropdownAdapter(items, itemLayoutRes);
        popupWindow.setAdapter(adapter);
        adapter.setItemSelectListener(new DropdownAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(String label, int value) {
                // The value is stored before the after-click callback runs, so a getItemValue call
                // inside the callback already sees the new number.
                itemValue = value;
                updateTriangle(triangleView, false);
                textLabel.setText(label);
                if (afterClickListener != null) {
                    afterClickListener.onAfterClick();
                }
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Compares the text after the hyphen with value as strings, so "7" matches "Week-7" but "07"
     * does not; the first match wins. If StringUtils.isNumber rejects value or no item matches,
     * nothing changes, and the popup is never opened or closed here.
     */
    public void setSelectItem(String value){
        if(StringUtils.isNumber(value)) {
            for (String item : items) {
                String[] item_label_value = item.split("-");
                if (item_label_value[1].equals(value)) {
                    itemValue = Integer.valueOf(item_label_value[1]);
                    textLabel.setText(item_label_value[0]);
                    if (afterClickListener != null) {
                        afterClickListener.onAfterClick();
                    }
                    break;
                }
            }
        }
    }

    /**
     * true while the popup is open, false once it has closed.
     */
    private void updateTriangle(ImageView imageView, boolean isUp) {
        if (isUp) {
            imageView.setImageResource(R.drawable.ic_white_triangle_down);
        } else {
            imageView.setImageResource(R.drawable.ic_white_triangle);
        }
    }

    public int getItemValue() {
        return itemValue;
    }

    public void setItemText(String text) {
        // Free text has no number, so the value falls back to 0.
        textLabel.setText(text);
        itemValue = 0;
    }

    /**
     * position must be a valid index into items; an empty list leaves label and value untouched.
     */
    public void setItemText(int position) {
        if (items.length > 0) {
            String[] item_label_value = items[position].split("-");
            textLabel.setText(item_label_value[0]);
            setItemValue(Integer.parseInt(item_label_value[1]));
        }
    }

    public void setItemValue(int value) {
        itemValue = value;
    }

    public void setItemArrayForList(List<Relation> itemsList) {
        items = new String[itemsList.size()];
        for (int i = 0; i < itemsList.size(); i++) {
            // Builds the same "name-value" form that string-array items use, e.g. name "Friend"
            // with value 2 gives "Friend-2".
            String temp = itemsList.get(i).getName() + "-" + itemsList.get(i).getValue();
            items[i] = temp;
        }
        populateItems();
    }

    public void setItemsArray(String[] updateItems) {
        // The array is kept by reference and shared with the new adapter.
        items = updateItems;
        populateItems();
    }

    public void setAfterClickListener(OnAfterClickListener afterClickListener) {
        this.afterClickListener = afterClickListener;
    }

    /**
     * Called after a row pick or a matching setSelectItem, once value and label are already
     * updated.
     */
    public interface OnAfterClickListener {
        public void onAfterClick();
    }

}
