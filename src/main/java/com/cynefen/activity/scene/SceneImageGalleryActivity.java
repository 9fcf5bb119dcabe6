/*
 * Supplies GalleryActivity with the images of one scene post. onCreate requires the action
 * action_read_image_from_pid and takes the pid from the intent or from saved state. It loads the
 * post's images through the application's at-scene logic and turns each into a full image URI plus
 * a file name before the base class's onCreate runs. The start index comes from the start_index
 * extra and defaults to 0.
 */
package com.cynefen.activity.scene;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.cynefen.CyneFenApplication;
import com.cynefen.ui.activity.gallery.GalleryActivity;
import com.cynefen.dto.scene.AtScenePostImage;
import com.cynefen.helper.ImagePathHelper;

import java.util.List;

public class SceneImageGalleryActivity extends GalleryActivity {

    private String pid;
    private Uri[] imageUris;
    private String[] imageNames;

    @Override
    public Uri[] getImageUris() {
        return imageUris;
    }

    @Override
    public Uri[] getThumbnailUris() {
        return null;
    }

    @Override
    public String[] getFileNames() {
        return imageNames;
    }

    @Override
    public int getStartIndex() {
        return getIntent().getIntExtra("start_index", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A null or unknown action throws, so every launching intent must set
        // action_read_image_from_pid.
        String action = getIntent().getAction();
        if (action == null) {
            throw new IllegalArgumentException("empty action");
        }
        switch (action) {
            case "action_read_image_from_pid":
                pid = getIntent().getStringExtra("pid");
                // After recreation the pid saved in onSaveInstanceState wins over the intent's
                // value.
                if (savedInstanceState != null) {
                    pid = savedInstanceState.getString("pid");
                }
                if (TextUtils.isEmpty(pid)) {
                    throw new IllegalArgumentException("pid must not be empty");
                }
                List<AtScenePostImage> imageDTOs = CyneFenApplication.getInstance().getLogicHelper().getAtSceneLogic().getPostImages(pid);
                imageUris = new Uri[imageDTOs.size()];
                imageNames = new String[imageDTOs.size()];
                // Both arrays share indexes with the image list. For pid p, the image at i = 2 is
                // named scene_p_2.jpg.
                for (int i = 0; i < imageDTOs.size(); i++) {
                    imageUris[i]=  Uri.parse(ImagePathHelper.resolveImagePath(imageDTOs.get(i).getRaw()));
                    imageNames[i] = String.format("scene_%s_%d.jpg", pid, i);
                }

                break;
            default:
                throw new IllegalArgumentException("unsupported action");

        }
        // Called last, so the arrays the getters return are already filled when the base class's
        // onCreate starts.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored so that onCreate can reload the same post after recreation.
        outState.putString("pid", pid);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the closing uses the platform fade animations.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
