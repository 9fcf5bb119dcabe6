package com.cynefen.fragment.scene;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynefen.R;

/**
 * Looks up the card's child views once per holder so binding does not repeat findViewById.
 */
class SelectSceneTypeFragment$ItemHolder extends RecyclerView.ViewHolder {
   public TextView addressText;
   public View container;
   public TextView subjectText;
   public ImageView thumbnail;

   public SelectSceneTypeFragment$ItemHolder(View itemView) {
      super(itemView);
      this.container = itemView.findViewById(R.id.cv_nearby_scene_card);
      this.thumbnail = (ImageView)itemView.findViewById(R.id.iv_thumbnail);
      this.subjectText = (TextView)itemView.findViewById(R.id.tv_at_scene);
      this.addressText = (TextView)itemView.findViewById(R.id.tv_address);
   }
}
