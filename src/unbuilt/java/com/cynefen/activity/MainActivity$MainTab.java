/*
 * A tab for the main screen whose view is inflated from a caller-given layout and passed to the
 * Tab constructor with the constant 2. showBadge and hideBadge switch a tv_badge view, reached
 * through c(), between VISIBLE and GONE.
 */
package com.cynefen.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.astuetz.PagerSlidingTabStrip.Tab;
import com.cynefen.R;

class MainTab  extends Tab{
        final MainActivity activity;
        public MainTab(MainActivity activity,Context context,int layoutResId){
            // Inflating with a null parent returns a detached root view, so layout params declared
            // on that root are not applied.
            super(2, LayoutInflater.from(context).inflate(layoutResId, null));
            this.activity = activity;
        }

        public void showBadge(){
             c().findViewById(R.id.tv_badge).setVisibility(View.VISIBLE);
        }

        public void hideBadge(){
            // GONE, unlike INVISIBLE, also frees the space the badge took up.
            c().findViewById(R.id.tv_badge).setVisibility(View.GONE);
        }
    }
