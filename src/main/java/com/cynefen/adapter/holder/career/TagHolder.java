/*
 * Shows a tag count and a flow of tags, either for the user's own tags or for another person's.
 * For another person, the constructor installs a tag click handler. It checks friendship, ignores
 * an empty list and treats the last position as the blank add entry. Otherwise it toggles
 * agreement on the tapped tag before passing the tag and adapter to CareerView. bind refreshes the
 * friend flag and tag list and installs a fresh adapter, so the handler works on the latest list;
 * refresh redraws the current adapter.
 */
package com.cynefen.adapter.holder.career;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.adapter.career.CareerTagAdapter;
import com.cynefen.adapter.career.CustomTagAdapter;
import com.cynefen.mv_.career.CareerView;
import com.cynefen.mv_.model.dto.career.CareerApiVO;
import com.cynefen.mv_.model.dto.career.CareerData;
import com.cynefen.mv_.model.dto.connection.tag.Tag;
import com.cynefen.ui.widget.tag.TagAdapter;
import com.cynefen.ui.widget.tag.TagFlowLayout;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.List;

public class TagHolder extends CareerViewHolder {

    private Context context;
    private TextView titleView;
    private TagFlowLayout tagFlowLayout;
    private TagAdapter<Tag> adapter;
    /**
     * Fixed at construction; it decides both whether tag clicks are handled and which adapter type
     * bind creates.
     */
    private boolean isMyTags;
    /**
     * Set in bind only when isMyTags is false; it is false until the first bind, so clicks before
     * then show the not-friend hint.
     */
    private boolean isFriend;
    private List<Tag> tags;

    public TagHolder(View itemView, final CareerView listener, boolean isMyTags) {
        super(itemView, false);
        this.context = itemView.getContext();
        this.isMyTags = isMyTags;
        titleView = (TextView) itemView.findViewById(R.id.tv_text);
        tagFlowLayout = (TagFlowLayout) itemView.findViewById(R.id.tfl_tags);
        if (!this.isMyTags) {
            tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    if (!isFriend) {
                        listener.showTitle(context.getString(R.string.text_not_friend_agree_tag_hint));
                        return true;
                    }
                    if (tags == null || tags.isEmpty()) {
                        return true;
                    }
                    // The last position is the appended blank entry, so tapping it calls showError
                    // instead of toggling.
                    if (position == tags.size() - 1) {
                        listener.showError();
                        return true;
                    }
                    final Tag tag = tags.get(position);
                    // To withdraw agreement, the count drops by one and the flag flips before
                    // removeTag, so the listener sees the updated tag. To agree,
                    // listener.getCount() must be above zero; then the count rises and the flag
                    // flips before showTagPicker. Otherwise only the limit hint is shown and the
                    // tag is left untouched.
                    if (tag.getAgree()) {
                        tag.setAgreeCount(tag.getAgreeCount() - 1);
                        tag.setAgree(!tag.getAgree());
                        listener.removeTag(tag, adapter);
                    } else {
                        if (listener.getCount() > 0) {
                            tag.setAgreeCount(tag.getAgreeCount() + 1);
                            tag.setAgree(!tag.getAgree());
                            listener.showTagPicker(tag, adapter);
                        } else {
                            listener.showTitle(context.getString(R.string.text_agree_count_max_hint));
                        }
                    }
                    // Every path returns true, which consumes the click.
                    return true;
                }
            });
        }
    }

    @Override
    public void bind(CareerData data) {
        CareerApiVO careerApiVO = (CareerApiVO) data.getData();
        if (!isMyTags) {
            isFriend = careerApiVO.getConnection().isFriend();
        }
        // tags must be non-null here. The count shown is size - 1; for example, 5 entries show 4.
        tags = careerApiVO.getTags();
        // The last tag is the blank one CareerAdapter appends for the add button; it is not counted.
        titleView.setText(String.format(CynefenApplication.getInstance().getString(R.string.text_tags_count), tags.size() - 1));
        if (isMyTags) {
            // A new adapter is made on every bind. refresh() needs bind to have run first,
            // since adapter is null until then.
            adapter = new CustomTagAdapter(context, tags);
        } else {
            adapter = new CareerTagAdapter(context, tags);
        }
        tagFlowLayout.setAdapter(adapter);
    }

    /**
     * Redraws the current adapter, for use after a CareerView call has changed tag data.
     */
    public void refresh() {
        adapter.notifyChanged();
    }
}
