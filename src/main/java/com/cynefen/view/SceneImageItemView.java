package com.cynefen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cynefen.dto.scene.AtScenePostImage;
import com.cynefen.helper.ImagePathHelper;
import com.cynefen.helper.PicassoImageHelper;

/**
 * One image cell of a scene post's two image rows (adapter/SceneAdapter, activity/scene/AtSceneActivity):
 * shows the list thumbnail of the image it is given; null clears it.
 */
public class SceneImageItemView extends ImageView {

    public SceneImageItemView(Context context) {
        super(context);
    }

    public SceneImageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItem(AtScenePostImage item) {
        if (item == null) {
            setImageDrawable(null);
            return;
        }
        PicassoImageHelper.loadUrl(ImagePathHelper.resolveImagePath(item.getThumbNailForList())).into(this);
    }
}
