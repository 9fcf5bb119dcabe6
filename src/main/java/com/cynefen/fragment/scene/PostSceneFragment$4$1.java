package com.cynefen.fragment.scene;

/**
 * Starts the locate animation 314 ms after the first pre-draw.
 */
class PostSceneFragment$4$1 implements Runnable {
    final PostSceneFragment$4 preDrawListener;

    PostSceneFragment$4$1(PostSceneFragment$4 preDrawListener) {
        this.preDrawListener = preDrawListener;
    }

    @Override
    public void run() {
        preDrawListener.fragment.locateAnimator.start();
    }
}
