/*
 * Binds a list of posts to post cards in a RecyclerView, all built from one layout. Each bind
 * fills the text, the avatar and up to two rows of image tiles. It then stores the post's ids and
 * flags in the holder's click handlers, which forward taps to one shared listener. Posts with a
 * like request in flight are tracked by id in pendingPids; marking or unmarking rebinds all cards,
 * and while an id is pending its like button ignores taps and the Titanic animation runs.
 * compactMode swaps the like bar for a detail button.
 */
package com.cynefen.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.mv_.model.dto.SocialProfile;
import com.cynefen.dto.scene.AtScenePost;
import com.cynefen.dto.scene.AtScenePostImage;
import com.cynefen.helper.ImagePathHelper;
import com.cynefen.helper.PicassoImageHelper;
import com.cynefen.view.SceneImageItemView;

import java.util.ArrayList;
import java.util.List;

public class SceneAdapter extends RecyclerView.Adapter {

    private List<AtScenePost> posts;
    private AtScenePost currentPost;
    private boolean compactMode = false;
    Context context;
    /**
     * This stays null when the first constructor is used, and every click handler checks for null
     * before calling it.
     */
    SceneAdapter$OnCardItemClickListener listener;
    /**
     * Holds the ids of posts whose like or unlike awaits a result. OnLikeClick reads it directly,
     * and markPending keeps it free of duplicates.
     */
    final List<String> pendingPids;
    /**
     * This is read only when a holder is built, to decide whether name and subject taps trigger
     * filtering.
     */
    boolean clickable;

    /**
     * Every other constructor chains to this one, so pendingPids always exists. Here listener
     * stays null and compactMode false.
     */
    public SceneAdapter(Context context, List<AtScenePost> posts, boolean clickable) {
        this.posts = posts;
        this.context = context;
        pendingPids = new ArrayList<String>();
        this.clickable = clickable;
    }

    /**
     * clickable defaults to true here.
     */
    public SceneAdapter(Context context, List<AtScenePost> posts, SceneAdapter$OnCardItemClickListener listener) {
        this(context, posts, true);
        this.listener = listener;
    }

    public SceneAdapter(Context context, List<AtScenePost> posts, SceneAdapter$OnCardItemClickListener listener, boolean clickable) {
        this(context, posts, clickable);
        this.listener = listener;
    }

    public SceneAdapter(Context context, List<AtScenePost> posts, SceneAdapter$OnCardItemClickListener listener,
                        boolean clickable, boolean compactMode) {
        this(context, posts, listener, clickable);
        this.compactMode = compactMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSceneViewHolder(parent, viewType);
    }

    public SceneAdapter$ViewHolder createSceneViewHolder(ViewGroup parent, int viewType) {
        // Every post uses the item_scene layout, and viewType is ignored.
        View view = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.item_scene, parent, false);
        return new SceneAdapter$ViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder of this adapter comes from createSceneViewHolder.
        bindSceneViewHolder((SceneAdapter$ViewHolder) holder, position);
    }

    public void bindSceneViewHolder(final SceneAdapter$ViewHolder holder, int position) {
        final AtScenePost post = posts.get(position);
        currentPost = post;
        SocialProfile posterInfo;
        // For the signed-in user's own post, the card shows the application's current social
        // profile instead of the copy stored with the post. Both the post's poster info and the
        // current user must be non-null here.
        if (post.getPosterInfo().getUid().equals(CyneFenApplication.getInstance().getCurrentUser().getUid())) {
            posterInfo = CyneFenApplication.getInstance().getSocialProfile();
        } else {
            posterInfo = post.getPosterInfo();
        }
        holder.nameText.setText(posterInfo.getName());
        // Any other gender value, null included, gets the male icon.
        if ("female".equals(posterInfo.getGender())) {
            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_gender_female, 0);
        } else {
            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_gender_male, 0);
        }
        String timeText = CyneFenApplication.getInstance().getLogicHelper().getAtSceneLogic().getSceneName(post.getCreatedAt());
        holder.timeText.setText(timeText);
        holder.subjectText.setText(post.getSubject());
        // Null or empty content hides the view with GONE so it takes no space in the card.
        if (!TextUtils.isEmpty(post.getContent())) {
            holder.contentText.setText(post.getContent());
            holder.contentText.setVisibility(View.VISIBLE);
        } else {
            holder.contentText.setVisibility(View.GONE);
        }
        holder.addressText.setText(post.getAddressName());
        // The small portrait comes from the chosen profile. The default portrait shows while it
        // loads and if loading fails.
        PicassoImageHelper
                .loadUrl(ImagePathHelper.resolveImagePath(posterInfo.getPortraitSmall()))
                .placeholder(R.drawable.default_portrait_small)
                .error(R.drawable.default_portrait_small)
                .into(holder.avatar);
        holder.filterClick.setFilterValue(post.getPid());
        // A null or empty image list hides both rows. Otherwise every tile is reset, because a
        // recycled holder still carries the previous post's images.
        if (post.getImages() != null && post.getImages().size() > 0) {
            boolean availableInRowOne = false;
            // Tile i shows image i. With 2 images and a row of four tiles, tiles 0 and 1 show them
            // and tiles 2 and 3 become INVISIBLE, which keeps their space in the row.
            for (int i = 0; i < holder.imagesRowOne.getChildCount(); i++) {
                SceneImageItemView v = (SceneImageItemView) holder.imagesRowOne.getChildAt(i);
                if (i < post.getImages().size()) {
                    v.setItem((AtScenePostImage) post.getImages().get(i));
                    v.setVisibility(View.VISIBLE);
                    availableInRowOne = true;
                } else {
                    v.setItem(null);
                    v.setVisibility(View.INVISIBLE);
                }
            }
            // the second row shows the images after the first four
            boolean availableInRowTwo = false;
            for (int i = 0; i < holder.imagesRowTwo.getChildCount(); i++) {
                SceneImageItemView v = (SceneImageItemView) holder.imagesRowTwo.getChildAt(i);
                // The offset of 4 ties row two to the images after the first four. With 6 images,
                // tiles 0 and 1 of row two show images 4 and 5, and images beyond both rows' tiles
                // are not shown.
                if (i + 4 < post.getImages().size()) {
                    v.setItem((AtScenePostImage) post.getImages().get(i + 4));
                    v.setVisibility(View.VISIBLE);
                    availableInRowTwo = true;
                } else {
                    v.setItem(null);
                    v.setVisibility(View.INVISIBLE);
                }
            }
            // A row collapses with GONE only when none of its tiles got an image. For example, 3
            // images leave row two GONE.
            if (availableInRowOne) {
                holder.imagesRowOne.setVisibility(View.VISIBLE);
            } else {
                holder.imagesRowOne.setVisibility(View.GONE);
            }
            if (availableInRowTwo) {
                holder.imagesRowTwo.setVisibility(View.VISIBLE);
            } else {
                holder.imagesRowTwo.setVisibility(View.GONE);
            }
        } else {
            holder.imagesRowOne.setVisibility(View.GONE);
            holder.imagesRowTwo.setVisibility(View.GONE);
        }
        // Compact cards show the detail button and hide the action bar, and the like animation and
        // like label are not updated in this mode.
        if (compactMode) {
            // mini style
            holder.detailButton.setVisibility(View.VISIBLE);
            holder.actionBar.setVisibility(View.GONE);
        } else {
            // full style
            holder.titanic.animListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // A count of 0 shows the plain like label, while a count of 3 is formatted
                    // into label_like_count.
                    if (post.getLikeCount() > 0) {
                        holder.likeButton.setText(String.format(context.getString(R.string.label_like_count), post.getLikeCount()));
                    } else {
                        holder.likeButton.setText(context.getString(R.string.label_like));
                    }
                }
            });

            // An already liked post gets action 1 (unlike) and any other gets 0 (like), matching
            // the switch in OnLikeClick.
            holder.likeClick.setAction(post.isLiked() ? 1 : 0);
            // The adapter position travels in the count field and reaches the listener as the
            // position argument.
            holder.likeClick.setCount(position);
            // While the animation runs, the label is left alone here, and the end listener writes
            // it when the animation stops.
            if (!holder.titanic.isRunning()) {
                if (post.getLikeCount() > 0) {
                    holder.likeButton.setText(String.format(context.getString(R.string.label_like_count), post.getLikeCount()));
                } else {
                    holder.likeButton.setText(context.getString(R.string.label_like));
                }
            }

            // A pending id plays the animation from the start, to the right for a liked post and
            // to the left otherwise. A settled id calls stopAndFinish or finish for a liked post
            // and stopAndCancel or stop otherwise, depending on whether the animation is running.
            if (post.isLiked()) {
                if (isPending(post.getPid())) {
                    holder.titanic.directionRight().restart();
                    holder.titanic.start();
                } else if (holder.titanic.isRunning()) {
                    holder.titanic.stopAndFinish();
                } else {
                    holder.titanic.finish();
                }
            } else {
                if (isPending(post.getPid())) {
                    holder.titanic.directionLeft().restart();
                    holder.titanic.start();
                } else if (holder.titanic.isRunning()) {
                    holder.titanic.stopAndCancel();
                } else {
                    holder.titanic.stop();
                }
            }
        }
        // Zero comments show the plain comment label, and any positive count is formatted into
        // label_comment_count.
        if (post.getCommentCount() > 0) {
            holder.commentButton.setText(String.format(context.getString(R.string.label_comment_count), post.getCommentCount()));
        } else {
            holder.commentButton.setText(context.getString(R.string.label_comment));
        }

        // These setters run on every bind so a recycled holder's handlers report this post. The
        // avatar handler takes the uid from the post's own poster info, not from the substituted
        // profile.
        holder.likeClick.setPid(post.getPid());
        holder.avatarClick.setPid(post.getPosterInfo().getUid());
        holder.itemClick.setPid(post.getPid());
        holder.itemClick.setLiked(post.isLiked());
        holder.itemClick.setSubject(post.getSubject());
        holder.commentClick.setPid(post.getPid());
        holder.commentClick.setLiked(post.isLiked());
        holder.commentClick.setSubject(post.getSubject());
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    /**
     * The id is added only once, so a repeat call neither adds it nor redraws. The full notify
     * rebinds every card, so the pending card starts its animation and its like button blocks
     * taps.
     */
    public void markPending(String pid) {
        if (!pendingPids.contains(pid)) {
            pendingPids.add(pid);
            notifyDataSetChanged();
        }
    }

    /**
     * This always notifies, even if the id was not pending. remove drops only the first match,
     * which suffices because markPending stores no duplicates.
     */
    public void unmarkPending(String pid) {
        pendingPids.remove(pid);
        notifyDataSetChanged();
    }

    /**
     * Empties the list and rebinds all cards, so on that bind every like animation is stopped or
     * set to the post's settled state.
     */
    public void clearPending() {
        pendingPids.clear();
        notifyDataSetChanged();
    }

    private boolean isPending(String pid) {
        return pendingPids.contains(pid);
    }

    /**
     * Returns the adapter's own list, so changes made through it need a notify call before they
     * show.
     */
    public List<AtScenePost> getPosts() {
        return posts;
    }
}
