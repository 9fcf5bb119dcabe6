/*
 * Callback for the second request started by GalleryLoadCallback: a() sets up the attacher and b()
 * does nothing.
 */
package com.cynefen.ui.fragment.gallery;

import com.squareup.a.m;

class RetryLoadCallback implements m{

    final GalleryLoadCallback parent;

    RetryLoadCallback(GalleryLoadCallback father) {
        this.parent = father;
    }

    @Override
    public void a() {
        parent.fragment.setupPhotoViewAttacher();
    }

    @Override
    public void b() {

    }

}
