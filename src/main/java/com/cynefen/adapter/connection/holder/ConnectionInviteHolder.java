/*
 * Binds one invitation row: avatar, name, an optional description and a pass button whose label
 * depends on whether a description exists. The button is public so the adapter can attach its own
 * click handling, and its layout label is saved at construction so a later bind can restore it.
 */
package com.cynefen.adapter.connection.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.data.common.Image;
import com.cynefen.text.JsonArrays;
import com.cynefen.g.version.ImageLoader;
import com.cynefen.ui.widget.CircleImageView;

public class ConnectionInviteHolder extends RecyclerView.ViewHolder {

    private CircleImageView avatar;
    private TextView nameText;
    private TextView descriptionText;
    public Button passButton;
    private final CharSequence passButtonDefaultText;

    public ConnectionInviteHolder(View itemView) {
        super(itemView);
        avatar = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
        nameText = (TextView) itemView.findViewById(R.id.tv_name);
        descriptionText = (TextView) itemView.findViewById(R.id.tv_description);
        passButton = (Button) itemView.findViewById(R.id.btn_pass);
        // Captured before any bind changes the label; without it, a recycled holder that once
        // showed the empty-description label could not get the layout text back.
        passButtonDefaultText = passButton.getText();
    }

    public void bind(Image image, int errorPlaceholderId, String name, String description) {
        // A null or empty description hides the line and switches the button label to the string
        // below. Non-empty text (a JSON list) is shown as its first three lines.
        if (TextUtils.isEmpty(description)) {
            descriptionText.setVisibility(View.GONE);
            passButton.setText("邀请");
        } else {
            descriptionText.setVisibility(View.VISIBLE);
            passButton.setText(passButtonDefaultText);
            descriptionText.setText(JsonArrays.firstThreeLines(description));
        }

        // The same resource id serves as loading placeholder and failure image.
        ImageLoader.loadImage(image).
                placeholder(errorPlaceholderId).
                error(errorPlaceholderId).
                into(avatar);

        nameText.setText(name);
    }
}
