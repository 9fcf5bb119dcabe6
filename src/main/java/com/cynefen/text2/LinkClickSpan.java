/*
 * Makes linked text clickable, opening its URI through the app's own view action first and
 * otherwise through a standard VIEW intent.
 */
package com.cynefen.text2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cynefen.utils.ScreenUtils;

public class LinkClickSpan extends ClickableSpan {

    private Uri uri;

    public LinkClickSpan(String url) {
        // The URI is parsed once when the span is built and reused on every click.
        uri = Uri.parse(url);
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent("com.cynefen.constants.Constant.Action.APP_VIEW", uri);
        Context context = widget.getContext();
        // Fall back to a plain VIEW intent when nothing in the app handles the link
        if (!ScreenUtils.canResolveIntent(context.getPackageManager(), intent)) {
            intent = new Intent(Intent.ACTION_VIEW, uri);
            // Passing the package name lets a browser reuse one window for links from this app.
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
        }
        widget.getContext().startActivity(intent);
    }
}
