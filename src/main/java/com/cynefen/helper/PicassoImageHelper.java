/*
 * Builds Picasso image requests on the application context, so callers never pass their own
 * Context. Each loader returns a RequestCreator that has not started yet, and the caller still
 * finishes it with into or fetch. The two-argument loaders also limit the request to cached data
 * when the caller asks for a local copy and the app-wide offline flag is set.
 */
package com.cynefen.helper;

import android.net.Uri;

import com.cynefen.CynefenApplication;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

public class PicassoImageHelper {

    public static Picasso getPicasso() {
        return Picasso.with(CynefenApplication.getInstance());
    }

    public static RequestCreator loadUrl(String url) {
        return Picasso.with(CynefenApplication.getInstance())
                .load(url);
    }

    public static RequestCreator loadUrl(String url, boolean needToGetLocalFile) {
        RequestCreator creator = Picasso.with(
                CynefenApplication.getInstance()).load(url);
        // Both conditions must hold; with needToGetLocalFile true but offlineMode false, the
        // request may still use the network.
        if (needToGetLocalFile && CynefenApplication.offlineMode) {
            creator.networkPolicy(NetworkPolicy.OFFLINE);
        }
        return creator;
    }

    public static RequestCreator loadUri(Uri uri) {
        return Picasso.with(CynefenApplication.getInstance())
                .load(uri);
    }

    public static RequestCreator loadUri(Uri uri, boolean needToGetLocalFile){
        RequestCreator creator = Picasso.with(
                CynefenApplication.getInstance()).load(uri);
        if (needToGetLocalFile && CynefenApplication.offlineMode){
            creator.networkPolicy(NetworkPolicy.OFFLINE);
        }
        return creator;
    }

    public static RequestCreator loadFile(File file) {
        return Picasso.with(CynefenApplication.getInstance())
                .load(file);
    }

    /**
     * Drops Picasso's memory-cached image for this path, so the next load of it is not served from
     * memory.
     */
    public static void invalidateCache(String path) {
        Picasso.with((CynefenApplication.getInstance())).invalidate(path);
    }

}
