/*
 * Builds Picasso requests from paths, URIs, files, resource ids and Image entities, all through
 * the Picasso instance tied to the application. Empty paths are swapped for a fixed dummy path
 * string, since Picasso rejects an empty path, so a request object is still returned. The offline
 * variants limit a request to the cache only when asked and the app is in the foreground.
 */
package com.cynefen.g.version;

import android.net.Uri;
import android.text.TextUtils;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.cynefen.CynefenApplication;
import com.cynefen.data.common.Image;
import com.cynefen.image.ImageUrls;

import java.io.File;

/**
 * 图片加载
 */
public class ImageLoader {

    public static Picasso getLoader() {
        return Picasso.with(CynefenApplication.getInstance());
    }

    public static RequestCreator loadPath(String path) {
        Picasso loader = ImageLoader.getLoader();
        return TextUtils.isEmpty(path) ? loader.load("a_path_must_failed") : loader.load(path);
    }

    public static RequestCreator loadPathMaybeOffline(String path, boolean offline) {
        RequestCreator load = TextUtils.isEmpty(path) ? ImageLoader.getLoader().load("a_path_must_failed") : ImageLoader.getLoader().load(path);
        // In the background the offline flag is ignored and the network stays allowed.
        if (offline && CynefenApplication.getInstance().isInForeground()) {
            load.networkPolicy(NetworkPolicy.OFFLINE);
        }
        return load;
    }

    public static RequestCreator loadUri(Uri uri) {
        return ImageLoader.getLoader().load(uri);
    }

    public static RequestCreator loadUriMaybeOffline(Uri uri, boolean offline) {
        RequestCreator load = ImageLoader.getLoader().load(uri);
        if (offline && CynefenApplication.getInstance().isInForeground()) {
            load.networkPolicy(NetworkPolicy.OFFLINE);
        }
        return load;
    }

    /**
     * The source is chosen in order. A null entity gives the dummy path, then a set URI is used. A
     * local image uses its file path, or its resource id if the path is empty. Otherwise the
     * remote URL for the entity's quality is used, resolved by ImageUrls, and an unlisted quality
     * throws IllegalArgumentException.
     */
    public static RequestCreator loadImage(Image imageEntity) {
        RequestCreator creator = null;
        if (imageEntity == null) {
            creator = ImageLoader.loadPath("a_path_must_failed");
        } else if (imageEntity.getUri() != null) {
            creator = ImageLoader.loadUri(imageEntity.getUri());
        } else if (imageEntity.isLocal()) {
            String path = imageEntity.getPath();
            if (!TextUtils.isEmpty(path)) {
                creator = ImageLoader.loadFile(new File(path));
            } else {
                creator = ImageLoader.loadResource(imageEntity.getResId());
            }
        } else {
            switch (imageEntity.getQuality()) {
                case LOW:
                    creator = ImageLoader.loadPath(ImageUrls.resolveImageUrl(imageEntity.getSmall()));
                    break;
                case HIGH:
                    creator = ImageLoader.loadPath(ImageUrls.resolveImageUrl(imageEntity.getLarge()));
                    break;
                case RAW:
                    creator = ImageLoader.loadPath(ImageUrls.resolveImageUrl(imageEntity.getRaw()));
                    break;
                default:
                    throw new IllegalArgumentException("unknown image");
            }

        }
        return creator;
    }

    public static RequestCreator loadFile(File file) {
        return ImageLoader.getLoader().load(file);
    }

    public static RequestCreator loadResource(int resId) {
        return ImageLoader.getLoader().load(resId);
    }

    /**
     * Drops Picasso's cached entry for this path string, so later loads of it do not reuse the
     * memory-cached copy.
     */
    public static void invalidatePath(String path) {
        ImageLoader.getLoader().invalidate(path);
    }

}
