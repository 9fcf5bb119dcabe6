package com.cynefen.fragment.scene;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.R;
import com.cynefen.dto.scene.AtScenePost;
import com.cynefen.dto.scene.AtScenePostImage;
import com.cynefen.helper.ImagePathHelper;
import com.cynefen.helper.PicassoImageHelper;

import java.util.List;

/**
 * Raw adapter type, so binding casts to ItemHolder, the only holder onCreateViewHolder creates.
 */
class SelectSceneTypeFragment$ItemAdapter extends RecyclerView.Adapter {
    private Context context;
    List<AtScenePost> posts;
    final SelectSceneTypeFragment fragment;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItemHolder((SelectSceneTypeFragment$ItemHolder) viewHolder, position);
    }

    SelectSceneTypeFragment$ItemAdapter(SelectSceneTypeFragment fragment, Context context) {
        super();
        this.fragment = fragment;
        this.context = context;
    }

    public SelectSceneTypeFragment$ItemHolder createItemHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the card itself; the parent still
        // supplies layout params.
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.card_select_nearby_scene, parent, false);
        return new SelectSceneTypeFragment$ItemHolder(itemView);
    }

    public void bindItemHolder(SelectSceneTypeFragment$ItemHolder itemHolder, int position) {
        // posts is non-null here, since getItemCount returns 0 when it is null.
        AtScenePost atScenePost = (AtScenePost) this.posts.get(position);
        List images = atScenePost.getImages();
        // 异步加载图片并添加到ImageView中
        if (images == null || images.size() <= 0) {
            itemHolder.thumbnail.setVisibility(View.GONE);
        } else {
            itemHolder.thumbnail.setVisibility(View.VISIBLE);
            // Only the first image is shown, as a list thumbnail.
            PicassoImageHelper.loadUrl(ImagePathHelper.resolveImagePath(((AtScenePostImage) images.get(0)).getThumbNailForList())).placeholder((int) R.drawable.ic_scene_image_placeholder_small).into(itemHolder.thumbnail);
        }
        itemHolder.subjectText.setText(atScenePost.getSubject());
        itemHolder.addressText.setText(atScenePost.getAddressName());
        itemHolder.container.setClickable(true);
        // Each bind replaces the previous row's listener with one for this position.
        itemHolder.container.setOnClickListener(new ScenePickClickListener(this, position));
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return this.posts == null ? 0 : this.posts.size();
    }

    /**
     * Does not notify; the caller must call notifyDataSetChanged, as showSceneTypes does.
     */
    public void setPosts(List<AtScenePost> posts) {
        this.posts = posts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * Reads the post from the adapter's current list at the position captured when the row was bound.
     */
    static class ScenePickClickListener implements View.OnClickListener {
        final SelectSceneTypeFragment$ItemAdapter adapter;
        final int position;

        ScenePickClickListener(SelectSceneTypeFragment$ItemAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            this.adapter.fragment.presenter.onScenePicked((AtScenePost)this.adapter.posts.get(this.position));
        }
    }
}
