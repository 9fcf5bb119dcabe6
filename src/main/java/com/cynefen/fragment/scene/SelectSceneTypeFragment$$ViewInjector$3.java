package com.cynefen.fragment.scene;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Tapping this scene-type option calls selectJobFair; the debouncing base drops near-simultaneous
 * repeat taps.
 */
class SelectSceneTypeFragment$$ViewInjector$3 extends DebouncingOnClickListener {
   final SelectSceneTypeFragment$$ViewBinder injector;
   final SelectSceneTypeFragment fragment;

   SelectSceneTypeFragment$$ViewInjector$3(SelectSceneTypeFragment$$ViewBinder injector, SelectSceneTypeFragment fragment) {
      this.injector = injector;
      this.fragment = fragment;
   }

   @Override
   public void doClick(View view) {
      this.fragment.selectJobFair();
   }
}
