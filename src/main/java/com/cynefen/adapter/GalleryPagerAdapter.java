/*
 * Supplies one gallery fragment per full-size image URI to a view pager, optionally pairing each
 * with the thumbnail and caption at the same index; the FragmentStatePagerAdapter base destroys
 * off-screen fragments and keeps their saved state.
 */
package com.cynefen.adapter;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentManager;

import com.cynefen.ui.fragment.gallery.GalleryFragment;

public class GalleryPagerAdapter extends FragmentStatePagerAdapter {

    private Uri[] thumbUris;

    private Uri[] fullUris;

    private String[] captions;

    public GalleryPagerAdapter(FragmentManager fm, Uri[] thumbUris, Uri[] fullUris, String[] captions) {
        super(fm);
        this.fullUris = fullUris;
        this.thumbUris = thumbUris;
        this.captions = captions;
    }

    /**
     * Thumbnails are used only when captions are also present. Without captions, thumbUris is
     * ignored and the two-argument factory receives the full URI first.
     */
    @Override
    public Fragment getItem(int position) {
        if(captions != null && thumbUris != null) {
            return GalleryFragment.newInstance(thumbUris[position], fullUris[position], captions[position]);
        } else if(captions != null && thumbUris == null) {
            return GalleryFragment.newInstance(null, fullUris[position], captions[position]);
        } else {
            return GalleryFragment.newInstance(fullUris[position], null);
        }
    }

    @Override
    public int getCount() {
        return fullUris.length;
    }
}
