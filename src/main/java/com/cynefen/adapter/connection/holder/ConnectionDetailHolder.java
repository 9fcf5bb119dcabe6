/*
 * Binds one connection row with an avatar, three text lines and a time label inside a
 * RecyclerView. The constructor looks up the views once, and each bind call resets every view from
 * its arguments, so a recycled row keeps nothing from its previous item.
 */
package com.cynefen.adapter.connection.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.cynefen.R;
import com.cynefen.data.common.Image;
import com.cynefen.g.version.ImageLoader;

public class ConnectionDetailHolder extends RecyclerView.ViewHolder {

    private TextView primaryText;
    private TextView secondaryText;
    private TextView tertiaryText;
    private ImageView avatar;
    private TextView timeText;

    public ConnectionDetailHolder(View itemView) {
        super(itemView);
        primaryText = (TextView) itemView.findViewById(R.id.tv_primary);
        secondaryText = (TextView) itemView.findViewById(R.id.tv_secondary);
        tertiaryText = (TextView) itemView.findViewById(R.id.tv_tertiary);
        avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
        timeText = (TextView) itemView.findViewById(R.id.tv_time);
    }

    /**
     * The secondary line is switched back to VISIBLE when it has text, because a recycled holder
     * may have hidden it for an earlier item. An empty Optional time clears the label to an empty
     * string, and a null Optional would throw.
     */
    public void bind(Image image, int errorPlaceholderId, String primary, String secondary, String tertiary, Optional<String> time) {
        // The same resource id is shown while loading and on failure.
        ImageLoader.loadImage(image).
                placeholder(errorPlaceholderId).
                error(errorPlaceholderId).
                into(avatar);

        primaryText.setText(primary);
        if (TextUtils.isEmpty(secondary)) {
            secondaryText.setVisibility(View.GONE);
        } else {
            secondaryText.setText(secondary);
            secondaryText.setVisibility(View.VISIBLE);
        }
        tertiaryText.setText(tertiary);
        timeText.setText(time.orElse(""));
    }
}
