/*
 * Binds a list of scene comments into RecyclerView rows. Each row shows the poster's name with a
 * gender icon, a small portrait loaded through Picasso, a time label, and the comment text with
 * @-mentions styled bold italic. Taps on the text, time, name or row background go to the caller's
 * card-click callback. Taps on the portrait open the poster's page. The listener classes read this
 * adapter's list, context and callback fields directly, so a list swapped with setComments changes
 * what later clicks resolve to.
 */
package com.cynefen.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.dto.scene.AtSceneComment;
import com.cynefen.helper.ImagePathHelper;
import com.cynefen.helper.PicassoImageHelper;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 评论列表的适配器
 */
public class SceneCommentListAdapter extends RecyclerView.Adapter<SceneCommentListAdapter$CommentListViewHolder> {

    /**
     * setComments replaces this list without notifying the RecyclerView, so the caller must
     * trigger the refresh.
     */
    List<AtSceneComment> comments;
    Context context;
    SceneCommentListAdapter$OnCardItemClickListener clickListener;

    public SceneCommentListAdapter(Context context, List<AtSceneComment> comments,SceneCommentListAdapter$OnCardItemClickListener listener) {
        this.comments = comments;
        this.context = context;
        this.clickListener=listener;
    }

    @Override
    public SceneCommentListAdapter$CommentListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_scene_comment_list, viewGroup, false);

        return new SceneCommentListAdapter$CommentListViewHolder(this, itemView);
    }

    @Override
    public void onBindViewHolder(SceneCommentListAdapter$CommentListViewHolder CommentListViewHolder, int i) {

        AtSceneComment comment = comments.get(i);

        CommentListViewHolder.nameTextView.setText(comment.getPoster().getName());

        // Any gender other than exactly "female", including null, gets the male icon. Calling
        // equals on the constant keeps a null gender from throwing.
        if ("female".equals(comment.getPoster().getGender())) {

            CommentListViewHolder.nameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_female, 0);
        } else {

            CommentListViewHolder.nameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_male, 0);
        }

        PicassoImageHelper.loadUrl(ImagePathHelper.resolveImagePath(comment.getPoster().getPortraitSmall())).placeholder(R.drawable.icon_profile_portrait)
                .error(R.drawable.icon_profile_portrait).into(CommentListViewHolder.portraitImageView);

        CommentListViewHolder.createdAtTextView.setText(CyneFenApplication.getInstance().getLogicHelper().getAtSceneLogic().getSceneName(comment.getCreatedAt()));

        String content = comment.getContent();

        // Newlines become spaces before matching, so whitespace-ended mentions and the span
        // offsets both refer to the single-line text that is displayed.
        content = content.replaceAll("\\n", " ");

        // 匹配 @提及 部分并设为粗斜体
        Pattern pattern = Pattern.compile("@.+?(:|\\s)");
        // Reluctant matching ends each mention at the first colon or whitespace and includes that
        // delimiter. In "hi @Tom: ok" the span covers "@Tom:", offsets 3 to 8. An @ with no later
        // colon or space is left unstyled.
        Matcher matcher = pattern.matcher(content);

        // Plain text is set first, so the row still shows the content when nothing matches or the
        // span step throws.
        CommentListViewHolder.contentTextView.setText(content);

        try {
            SpannableString spannableString = new SpannableString(content);

            while (matcher.find()) {

                spannableString.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), matcher.start(), matcher.end(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                CommentListViewHolder.contentTextView.setText(spannableString);
            }
        } catch (Exception e) {

            Log.v("SceneCommentListAdapter", e.toString());
        }

        // These two listeners are made anew on every bind, each fixed to this position. The
        // holder's row-wide listener is reused and only moved to the new position.
        SceneCommentListAdapter$OnCeneterClick onCeneterClick = new SceneCommentListAdapter$OnCeneterClick(this);
        onCeneterClick.setPosition(i);

        SceneCommentListAdapter$OnToCommentClick onClick = new SceneCommentListAdapter$OnToCommentClick(this);
        onClick.setPosition(i);

        CommentListViewHolder.commentClickListener.setPosition(i);

        CommentListViewHolder.contentTextView.setOnClickListener(onClick);

        CommentListViewHolder.createdAtTextView.setOnClickListener(onClick);

        CommentListViewHolder.nameTextView.setOnClickListener(onClick);

        CommentListViewHolder.portraitImageView.setOnClickListener(onCeneterClick);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so an item's id changes when items before it are added or
        // removed.
        return i;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public void setComments(List<AtSceneComment> comments) {
        this.comments = comments;
    }
}
