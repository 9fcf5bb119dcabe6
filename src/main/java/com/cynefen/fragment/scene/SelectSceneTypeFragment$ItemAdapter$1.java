package com.cynefen.fragment.scene;

import android.view.View;

import com.cynefen.dto.scene.AtScenePost;

/**
 * Reads the post from the adapter's current list at the position captured when the row was bound.
 */
class SelectSceneTypeFragment$ItemAdapter$1 implements View.OnClickListener {
   final SelectSceneTypeFragment$ItemAdapter adapter;
   final int position;

   SelectSceneTypeFragment$ItemAdapter$1(SelectSceneTypeFragment$ItemAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public void onClick(View view) {
      this.adapter.fragment.presenter.onScenePicked((AtScenePost)this.adapter.posts.get(this.position));
   }
}
