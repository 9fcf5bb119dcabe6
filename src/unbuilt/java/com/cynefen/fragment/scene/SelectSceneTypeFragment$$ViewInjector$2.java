package com.cynefen.fragment.scene;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Tapping this scene-type option calls selectInfoSession; the debouncing base drops
 * near-simultaneous repeat taps.
 */
class SelectSceneTypeFragment$$ViewInjector$2 extends DebouncingOnClickListener {
   final SelectSceneTypeFragment$$ViewInjector injector;
   final SelectSceneTypeFragment fragment;

   SelectSceneTypeFragment$$ViewInjector$2(SelectSceneTypeFragment$$ViewInjector injector, SelectSceneTypeFragment fragment) {
      this.injector = injector;
      this.fragment = fragment;
   }

   @Override
   public void doClick(View view) {
      this.fragment.selectInfoSession();
   }
}
