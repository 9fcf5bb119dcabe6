/*
 * Base list adapter holding image paths for subclasses to show; each setter, add and clear
 * notifies observers so attached views redraw.
 */
package com.cynefen.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class PickImageAdapter extends BaseAdapter {

    protected List<String> paths;

    public void setPaths(List<String> paths) {
        if (paths != null) {
            this.paths = paths;
        } else {
            // A null argument becomes an empty list, so later reads of paths see an empty list
            // rather than null.
            this.paths = new ArrayList<>(0);
        }
        notifyDataSetChanged();
    }

    public List<String> getPaths() {
        // Returns the held list itself; changes made through it are not followed by a notify.
        return paths;
    }

    public void addPath(String path) {
        if (paths == null) {
            paths = new ArrayList<String>();
        }
        paths.add(path);
        notifyDataSetChanged();
    }

    public void clearPaths() {
        paths.clear();
        notifyDataSetChanged();
    }

}
