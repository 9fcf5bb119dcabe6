/*
 * Feeds a fixed array of degree names to an AdapterView, with one row per array entry showing the
 * name in a single text view. getView inflates a row only when none is recycled. It keeps the
 * row's text view in a holder stored as the view's tag, so reuse only resets the text.
 */
package com.cynefen.adapter.career;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cynefen.R;

public class DegreeAdapter extends BaseAdapter {

    private static final String TAG = DegreeAdapter.class.getSimpleName();
    private Context context;
    private String[] degrees;

    @Override
    public Object getItem(int position) {
        return getDegree(position);
    }

    public DegreeAdapter(Context c, String[] degrees) {
        this.context = c;
        this.degrees = degrees;
    }

    @Override
    public int getCount() {
        return degrees.length;
    }

    /**
     * Throws ArrayIndexOutOfBoundsException for a position outside 0 to getCount() - 1.
     */
    public String getDegree(int i) {
        return degrees[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        View child;
        String degree = getDegree(i);

        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled view already carries a DegreeViewHolder tag from an earlier call, so only a
        // new view needs inflating and a title lookup.
        if (view == null) {
            child = layoutInflater.inflate(R.layout.item_degree, viewGroup, false);
            DegreeViewHolder degreeViewHolder = new DegreeViewHolder();
            degreeViewHolder.title = (TextView)child.findViewById(R.id.tv_title);
            child.setTag(degreeViewHolder);
        } else {
            child = view;
        }
        DegreeViewHolder degreeViewHolder = (DegreeViewHolder)child.getTag();
        degreeViewHolder.title.setText(degree);
        return child;
    }

    class DegreeViewHolder {
        TextView title;
    }
}
