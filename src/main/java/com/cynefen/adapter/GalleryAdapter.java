/*
 * Pages through a gallery, creating one GalleryFragment per uris entry; the page count is
 * uris.length. With titles, each page gets altUris[pos] (or null), uris[pos] and titles[pos];
 * without titles, the two-argument factory gets uris[pos] and null. altUris and titles are indexed
 * in step with uris, so they must be at least as long.
 */
package com.cynefen.adapter;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cynefen.ui.fragment.gallery.GalleryFragment;

public class GalleryAdapter extends FragmentPagerAdapter {

    private Uri[] uris;
    private Uri[] altUris;
    private String[] titles;

    public GalleryAdapter(FragmentManager fragmentManager, Uri[] altUris, Uri[] uris, String[] titles) {
        super(fragmentManager);
        this.uris = uris;
        this.altUris = altUris;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int pos) {
        if (titles != null) {
            if (altUris != null) {
                return GalleryFragment.newInstance(altUris[pos], uris[pos], titles[pos]);
            } else {
                return GalleryFragment.newInstance(null, uris[pos], titles[pos]);
            }
        }

        return GalleryFragment.newInstance(uris[pos], null);
    }

    @Override
    public int getCount() {
        return uris.length;
    }

}
