package com.cynefen.g.version;

import android.net.Uri;
import android.text.TextUtils;

import com.l.a.s;
import com.l.a.v;
import com.l.a.z;
import com.cynefen.CynefenApplication;
import com.cynefen.data.common.Image;
import com.cynefen.image.ImageUrls;

import java.io.File;

/**
 * 图片加载
 */
public class ImageLoader {

    public static v getLoader() {
        return v.a(CynefenApplication.getInstance());
    }

    public static z loadPath(String path) {
        v loader = ImageLoader.getLoader();
        // A null or empty path is swapped for the fixed string "a_path_must_failed", so a request
        // is always built from a non-empty value.
        return TextUtils.isEmpty(path) ? loader.a("a_path_must_failed") : loader.a(path);
    }

    public static z loadPathMaybeOffline(String path, boolean offline) {
        z load = TextUtils.isEmpty(path) ? ImageLoader.getLoader().a("a_path_must_failed") : ImageLoader.getLoader().a(path);
        // OFFLINE is applied only when it is requested and the app is in the foreground. Otherwise
        // the request is returned as built.
        if (offline && CynefenApplication.getInstance().isInForeground()) {
            load.a(s.OFFLINE);
        }
        return load;
    }

    public static z loadUri(Uri uri) {
        return ImageLoader.getLoader().a(uri);
    }

    public static z loadUriMaybeOffline(Uri uri, boolean offline) {
        z load = ImageLoader.getLoader().a(uri);
        if (offline && CynefenApplication.getInstance().isInForeground()) {
            load.a(s.OFFLINE);
        }
        return load;
    }

    /**
     * Precedence is: null entity, then Uri, then local path, then local resource id, then remote
     * URL chosen by quality. A null quality throws NullPointerException at the switch, and an
     * unhandled quality throws IllegalArgumentException.
     */
    public static z loadImage(Image imageEntity) {
        z creator = null;
        if (imageEntity == null) {
            creator = ImageLoader.loadPath("a_path_must_failed");
        } else if (imageEntity.getUri() != null) {
            creator = ImageLoader.loadUri(imageEntity.getUri());
        } else if (imageEntity.isLocal()) {
            String path = imageEntity.getPath();
            if (!TextUtils.isEmpty(path)) {
                creator = ImageLoader.loadFile(new File(path));
            } else {
                // An empty local path falls back to the resource id.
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

    public static z loadFile(File file) {
        return ImageLoader.getLoader().a(file);
    }

    public static z loadResource(int resId) {
        return ImageLoader.getLoader().a(resId);
    }

    public static void invalidatePath(String path) {
        ImageLoader.getLoader().b(path);
    }

}
