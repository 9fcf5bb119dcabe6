/*
 * Shows a list of Intention objects in a list or grid view, one row per intention, labelled with
 * its name. getView inflates layout_intention_item only when no view is offered for reuse. It
 * keeps the row's TextView in a ViewHolder stored as the view's tag, so a recycled row skips the
 * lookup. getItem and getIntention return the same element, and ids equal positions.
 */
package com.cynefen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.mv_.model.dto.Intention;

import java.util.List;

public class IntentionAdapter extends BaseAdapter {

    private final static String tag = IntentionAdapter.class.getSimpleName();
    private Context context;

    private List<Intention> intentions;

    public IntentionAdapter(Context context, List<Intention> intentions) {
        this.context = context;
        this.intentions = intentions;
    }

    @Override
    public int getCount() {
        return intentions.size();
    }

    @Override
    public Object getItem(int position) {
        return getIntention(position);
    }

    public Intention getIntention(int position) {
        return intentions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Intention intention = intentions.get(position);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        IntentionAdapter.ViewHolder holder;
        // Any convertView handed back must be one this method produced, because the else branch
        // casts its tag to ViewHolder without checking it.
        if (convertView == null) {
            //在gridview重用的时候，默认 attachToRoot : inflater.inflate(skillItem, parent) = inflater.inflate(skillItem, parent, true)，会自动添加child到parent，而gridview这时候group view总数会不断的增长 !
            convertView = inflater.inflate(R.layout.layout_intention_item, parent, false);
            holder = new IntentionAdapter.ViewHolder();
            holder.text = (TextView)convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (IntentionAdapter.ViewHolder)convertView.getTag();
        }
        holder.text.setText(intention.getName());
        return convertView;
    }

    /**
     * Holds the row's TextView; as a non-static inner class, each instance also keeps a reference
     * to its adapter.
     */
    class ViewHolder {
        TextView text;
    }
}
