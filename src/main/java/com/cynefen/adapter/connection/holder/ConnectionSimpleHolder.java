/*
 * Binds a two-line connection row with avatar and time, like the detail row but without a third
 * text line. Each bind sets every view from its arguments, so recycled rows keep nothing from
 * earlier items.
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

public class ConnectionSimpleHolder extends RecyclerView.ViewHolder {

    private TextView primaryText;
    private TextView secondaryText;
    private ImageView avatar;
    private TextView timeText;

    public ConnectionSimpleHolder(View itemView) {
        super(itemView);
        primaryText = (TextView) itemView.findViewById(R.id.tv_primary);
        secondaryText = (TextView) itemView.findViewById(R.id.tv_secondary);
        avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
        timeText = (TextView) itemView.findViewById(R.id.tv_time);
    }

    public void bind(Image image, int errorPlaceholderId, String primary, String secondary, Optional<String> time) {
        ImageLoader.loadImage(image).
                placeholder(errorPlaceholderId).
                error(errorPlaceholderId).
                into(avatar);
        primaryText.setText(primary);
        // An empty or null secondary hides the line; otherwise it is shown again explicitly, since
        // a recycled row may have been hidden.
        if (TextUtils.isEmpty(secondary)) {
            secondaryText.setVisibility(View.GONE);
        } else {
            secondaryText.setText(secondary);
            secondaryText.setVisibility(View.VISIBLE);
        }
        // An empty Optional clears the label; a null Optional would throw.
        timeText.setText(time.orElse(""));
    }
}
