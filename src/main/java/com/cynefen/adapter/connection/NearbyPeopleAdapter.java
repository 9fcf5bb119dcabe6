/*
 * Shows a list of nearby people. Each row has an avatar, a name, a school and major line, a
 * distance, and either an add button or an already-added label. The adapter keeps the activity to
 * resolve strings and start screens. Each holder keeps the People it last displayed, and its click
 * listeners, set once in the constructor, read that field, so a recycled holder always acts on its
 * current person. The button opens the add-friend request screen for a result, and tapping the row
 * opens the person's career page.
 */
package com.cynefen.adapter.connection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.data.common.Image;
import com.cynefen.mv_.model.dto.career.Educations;
import com.cynefen.mv_.model.dto.career.University;
import com.cynefen.mv_.model.dto.connection.People;
import com.cynefen.ui.activity.career.CareerActivity;
import com.cynefen.ui.activity.connection.AddRequestActivity;
import com.cynefen.ui.widget.CircleImageView;
import com.cynefen.g.version.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class NearbyPeopleAdapter extends RecyclerView.Adapter<NearbyPeopleAdapter.NearByPeopleViewHolder> {

    class NearByPeopleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.btn_add_friend)
        Button mAddBtn;
        @BindView(R.id.iv_avatar)
        CircleImageView mAvatarImageView;
        @BindView(R.id.tv_primary)
        TextView mNameTextView;
        @BindView(R.id.tv_secondary)
        TextView mSchoolInfoTextView;
        @BindView(R.id.tv_distance)
        TextView mDistanceTextView;
        @BindView(R.id.tv_added_friend)
        TextView mAddedTextView;

        /**
         * Updated by every bind and null until the first one, so the listeners rely on bind having
         * run before a click.
         */
        People people;

        public NearByPeopleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mAddBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAddRequest(people);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCareer(people);
                }
            });
        }

        public void bind(People people) {
            this.people = people;
            // Avatar, name and school data all come from the first segment of the person's career
            // profiles and educations.
            Image firstSegmentAvatar = people.getCareer()
                    .getProfiles().getFirstSegment().getAvatar();
            // The avatar resource serves both as the placeholder while loading and as the image
            // shown on failure.
            ImageLoader.loadImage(firstSegmentAvatar)
                    .placeholder(people.getCareer().getProfiles().getFirstSegment().getAvatarRes())
                    .error(people.getCareer().getProfiles().getFirstSegment().getAvatarRes())
                    .into(mAvatarImageView);

            mNameTextView.setText(people.getCareer().getProfiles().getFirstSegment().getName());

            StringBuilder sb = new StringBuilder();

            // Walks optional values down from educations to their first segment; if any step is
            // absent the school line stays empty.
            com.annimon.stream.Optional segmentOptional = people.getCareer().getEducationsOp()
                    .flatMap(new com.annimon.stream.function.Function() {
                        @Override
                        public Object apply(Object educations) {
                            return ((Educations) educations).getFirstSegmentOp();
                        }
                    });
            if (segmentOptional.isPresent()) {
                Educations.Segment segment = (Educations.Segment) segmentOptional.get();
                com.annimon.stream.Optional universityOptional = segmentOptional
                        .flatMap(new com.annimon.stream.function.Function() {
                            @Override
                            public Object apply(Object segmentValue) {
                                return ((Educations.Segment) segmentValue).getUniversityOp();
                            }
                        });
                // A university name is followed by a space so the major can follow it, giving
                // "name major"; with only a name the text keeps a trailing space.
                if (universityOptional.isPresent()) {
                    if (!TextUtils.isEmpty(((University) universityOptional.get()).getName())) {
                        sb.append(((University) universityOptional.get()).getName()).append(" ");
                    }
                }
                if (!TextUtils.isEmpty(segment.getMajor())) {
                    sb.append(segment.getMajor());
                }
            }
            // An empty builder hides the line instead of leaving a blank row; visibility is set in
            // both branches because holders are reused.
            if (TextUtils.isEmpty(sb)) {
                mSchoolInfoTextView.setVisibility(View.GONE);
            } else {
                mSchoolInfoTextView.setVisibility(View.VISIBLE);
                mSchoolInfoTextView.setText(sb.toString());
            }

            // There are three ranges. 10 or less uses a fixed short-distance string. 1000 or more
            // is divided by 1000 and formatted with two decimals, so 1500 shows as 1.50 in the km
            // string. Anything in between goes unchanged into the metre string.
            if (people.getDistance() <= 10) {
                mDistanceTextView.setText(activity.getString(R.string.text_distance_less_ten));
            } else if (people.getDistance() >= 1000) {
                DecimalFormat formatter = new DecimalFormat("###.00");
                mDistanceTextView.setText(String.format(activity.getString(R.string.text_distance_km),
                        formatter.format(people.getDistance() / 1000.0)));
            } else {
                mDistanceTextView.setText(String.format(activity.getString(R.string.text_distance_m),
                        people.getDistance()));
            }

            // Exactly one of the added label and the add button is shown; both are set each time
            // because a recycled holder may carry the other state.
            if(people.isFriend()){
                mAddedTextView.setVisibility(View.VISIBLE);
                mAddBtn.setVisibility(View.GONE);
            }else{
                mAddBtn.setVisibility(View.VISIBLE);
                mAddedTextView.setVisibility(View.GONE);
            }
        }
    }

    private Activity activity;
    private List<People> people = new ArrayList<>();

    public NearbyPeopleAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public NearByPeopleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated against the parent for layout parameters but not attached, since the
        // RecyclerView adds the row itself.
        View view = layoutInflater.inflate(R.layout.item_nearby_people, parent, false);
        return new NearByPeopleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NearByPeopleViewHolder holder, int position) {
        holder.bind(people.get(position));
    }

    @Override
    public int getItemCount() {
        return people.size();
    }


    /**
     * Keeps the caller's list itself, not a copy, and sends no change notification.
     */
    public void setPeople(List<People> people) {
        this.people = people;
    }

    private void openAddRequest(People people){
        Intent intent = new Intent(activity, AddRequestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putCharSequence("com.cynefen.ui.activity.connection.EXTRA_TARGET_UID", people.getUid());
        intent.putExtras(bundle);
        // Started for a result with request code 1024, so the answer reaches the activity's
        // onActivityResult; the target id travels in the bundle under the full extra key.
        activity.startActivityForResult(intent, 1024);
    }

    private void openCareer(People people){
        Intent intent = new Intent(activity, CareerActivity.class);
        intent.putExtra("EXTRA_USER_ID", people.getUid());
        activity.startActivity(intent);
    }

}
