/*
 * Tab for PagerSlidingTabStrip built from an inflated layout. A selection marker is shown or
 * hidden by setSelectedState, and the title is set from a string resource.
 */
package com.cynefen.fragment.scene;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.cynefen.R;

public class AtSceneTab extends PagerSlidingTabStrip.Tab {
    
    private boolean selected;

    public AtSceneTab(Context context) {
        super(2, LayoutInflater.from(context).inflate(R.layout.view_at_scene_tab_layout, null));
    }
    
    /**
     * The flag is stored alongside the marker's visibility, so isSelectedState answers without
     * reading the view.
     */
    public void setSelectedState(boolean selected) {
        this.selected = selected;
        if (selected) {
            getView().findViewById(R.id.jobcenter_tab_selected).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.jobcenter_tab_selected).setVisibility(View.GONE);
        }
    }
    
    public boolean isSelectedState() {
        return this.selected;
    }
    
    public void setTitleRes(int res) {
        ((TextView)getView().findViewById(R.id.tv_jobcenter_tab_title)).setText(res);
    }
    
}
