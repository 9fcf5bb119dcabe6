package com.cynefen.fragment.scene;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Tapping this scene-type option calls selectInterview; the debouncing base drops
 * near-simultaneous repeat taps.
 */
class SelectSceneTypeFragment$$ViewInjector$4 extends DebouncingOnClickListener {
   final SelectSceneTypeFragment$$ViewBinder injector;
   final SelectSceneTypeFragment fragment;

   SelectSceneTypeFragment$$ViewInjector$4(SelectSceneTypeFragment$$ViewBinder injector, SelectSceneTypeFragment fragment) {
      this.injector = injector;
      this.fragment = fragment;
   }

   @Override
   public void doClick(View view) {
      this.fragment.selectInterview();
   }
}
