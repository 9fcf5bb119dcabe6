/*
 * Binds a list of strings to a list or grid view, showing each one in the txtv_word TextView of
 * the lyt_word2 layout. It has no setter, so the list given to the constructor is the one it reads
 * for its whole life. Items are the strings themselves, and ids are their positions.
 */
package com.cynefen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cynefen.R;

import java.util.List;

public class HotWordAdapter extends BaseAdapter {

    private final static String tag = HotWordAdapter.class.getSimpleName();
    private Context context;

    private List<String> words;

    public HotWordAdapter(Context context, List<String> intentions) {
        this.context = context;
        this.words = intentions;
    }

    @Override
    public int getCount() {
        return words.size();
    }

    @Override
    public Object getItem(int position) {
        return getWord(position);
    }

    public String getWord(int position) {
        return words.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String word = words.get(position);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            //在gridview重用的时候，默认 attachToRoot : inflater.inflate(skillItem, parent) = inflater.inflate(skillItem, parent, true)，会自动添加child到parent，而gridview这时候group view总数会不断的增长 !
            convertView = inflater.inflate(R.layout.lyt_word2, parent, false);
        }
        // lyt_word2 must contain a TextView with id txtv_word, or this cast fails; the lookup runs
        // on every call, including for recycled views.
        TextView textView = (TextView)convertView.findViewById(R.id.txtv_word);
        textView.setText(word);
        return convertView;
    }
}
