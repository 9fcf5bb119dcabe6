/*
 * Lists the people who visited a profile. Each visitor gets either a two-line or a three-line row,
 * depending on how often they visited in the last thirty days. Both holders build the same
 * education text (university name then major, or a placeholder string) and the same right-hand
 * visit time from the latest visit. The three-line row also shows a visit-count line. Tapping
 * either kind of row opens `CareerActivity` for the visitor's uid.
 */
package com.cynefen.adapter.connection;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.function.Function;
import com.annimon.stream.Optional;
import com.cynefen.R;
import com.cynefen.adapter.connection.holder.ConnectionDetailHolder;
import com.cynefen.adapter.connection.holder.ConnectionSimpleHolder;
import com.cynefen.mv_.model.dto.career.Educations;
import com.cynefen.mv_.model.dto.career.University;
import com.cynefen.mv_.model.dto.connection.Visitors;
import com.cynefen.ui.activity.career.CareerActivity;
import com.cynefen.utils.DateUtils;

import java.util.List;

public class VisitorsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int ITEM_TYPE_2_LINE = 1024;
    public static final int ITEM_TYPE_3_LINE = 1025;

    private Context context;

    /**
     * Held by reference; the adapter never changes this list, and `getItemCount` always reflects
     * its current size.
     */
    private List<Visitors> visitors;

    public VisitorsAdapter(List<Visitors> visitors, Context context) {
        this.visitors = visitors;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder result = null;
        switch (viewType) {
            case ITEM_TYPE_2_LINE:
                result = new TwoLineVisitorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_avatar_with_two_line_content, parent, false));
                break;

            case ITEM_TYPE_3_LINE:
                result = new ThreeLineVisitorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_avatar_with_three_line_content, parent, false));
                break;
        }

        // `getItemViewType` only returns the two handled types, so `result` is set for every
        // position of this adapter.
        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fetched once for binding; `getItemViewType` looks the visitor up again to choose the
        // holder cast.
        Visitors visitor = visitors.get(position);
        switch (getItemViewType(position)) {
            case ITEM_TYPE_2_LINE:
                ((TwoLineVisitorHolder) holder).bind(visitor);
                break;

            case ITEM_TYPE_3_LINE:
                ((ThreeLineVisitorHolder) holder).bind(visitor);
                break;

        }
    }

    @Override
    public int getItemViewType(int position) {
        Visitors visitor = visitors.get(position);
        // A visitor with 1 visit in the last thirty days gets the two-line row; 2 or more visits
        // select the three-line row, which has room for the count.
        if (visitor.getVisitTimesInLastThirtyDays().longValue() > 1) {
            return ITEM_TYPE_3_LINE;
        } else {
            return ITEM_TYPE_2_LINE;
        }
    }

    @Override
    public int getItemCount() {
        return visitors.size();
    }

    public class TwoLineVisitorHolder extends ConnectionSimpleHolder {

        Visitors visitor;

        public TwoLineVisitorHolder(View view) {
            super(view);

            // Reads `visitor` at click time, so the holder opens whichever visitor it last bound.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CareerActivity.class);
                    intent.putExtra("EXTRA_USER_ID", visitor.getUid());
                    context.startActivity(intent);
                }
            });
        }

        public void bind(Visitors visitor) {
            this.visitor = visitor;

            StringBuilder builder = new StringBuilder();

            // The result is empty when the career has no educations or the educations have no
            // first segment; in that case only the placeholder text is used.
            Optional<Educations.Segment> educationSegmentOp = visitor.getCareer()
                    .getEducationsOp()
                    .flatMap(new Function<Educations, Optional<Educations.Segment>>() {
                        @Override
                        public Optional<Educations.Segment> apply(Educations educations) {
                            return educations.getFirstSegmentOp();
                        }
                    });
            if (educationSegmentOp.isPresent()) {

                Optional<University> universityOp = educationSegmentOp.flatMap(new Function<Educations.Segment, Optional<University>>() {
                    @Override
                    public Optional<University> apply(Educations.Segment segment) {
                        return segment.getUniversityOp();
                    }
                });
                if (universityOp.isPresent() && !TextUtils.isEmpty(universityOp.get().getName())) {
                    // A trailing space separates the university from the major. With only a
                    // university the text is "name " with the space kept; with only a major it is
                    // just the major.
                    builder.append(universityOp.get().getName()).append(" ");
                }

                if (!TextUtils.isEmpty(educationSegmentOp.get().getMajor())) {
                    builder.append(educationSegmentOp.get().getMajor());
                }
            }

            // When neither a university name nor a major was appended, the `text_education_empty`
            // string is shown instead.
            if (TextUtils.isEmpty(builder)) {
                builder.append(context.getString(R.string.text_education_empty));
            }

            // visits from today show the time, older ones the date
            String rightText;
            // The latest visit is compared with the current time in millis to decide between the
            // two formats, "HH:mm" and "MM-dd".
            if (DateUtils.isSameDay(visitor.getLatestVisitAt().longValue(), DateUtils.currentMillis())) {
                rightText = DateUtils.formatOrEmpty(visitor.getLatestVisitAt(), "HH:mm");
            } else {
                rightText = DateUtils.formatOrEmpty(visitor.getLatestVisitAt(), "MM-dd");
            }

            // The avatar, its fallback resource and the name all come from the career's first
            // profile segment.
            bind(this.visitor.getCareer().getProfiles().getFirstSegment().getAvatar(),
                    this.visitor.getCareer().getProfiles().getFirstSegment().getAvatarRes(),
                    this.visitor.getCareer().getProfiles().getFirstSegment().getName(),
                    builder.toString(),
                    Optional.ofNullable(rightText));
        }
    }

    public class ThreeLineVisitorHolder extends ConnectionDetailHolder {

        Visitors visitor;

        public ThreeLineVisitorHolder(View view) {
            super(view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CareerActivity.class);
                    intent.putExtra("EXTRA_USER_ID", visitor.getUid());
                    context.startActivity(intent);
                }
            });
        }

        public void bind(Visitors visitor) {
            this.visitor = visitor;

            StringBuilder builder = new StringBuilder();

            Optional<Educations.Segment> educationSegmentOp = visitor.getCareer()
                    .getEducationsOp()
                    .flatMap(new Function<Educations, Optional<Educations.Segment>>() {
                        @Override
                        public Optional<Educations.Segment> apply(Educations educations) {
                            return educations.getFirstSegmentOp();
                        }
                    });
            if (educationSegmentOp.isPresent()) {

                // The university is read directly from the present segment instead of through
                // `flatMap` as in the two-line holder; the result is the same, because presence
                // was checked just above.
                Optional<University> universityOp = educationSegmentOp.get().getUniversityOp();
                if (universityOp.isPresent() && !TextUtils.isEmpty(universityOp.get().getName())) {
                    builder.append(universityOp.get().getName()).append(" ");
                }

                if (!TextUtils.isEmpty(educationSegmentOp.get().getMajor())) {
                    builder.append(educationSegmentOp.get().getMajor());
                }
            }

            if (TextUtils.isEmpty(builder)) {
                builder.append(context.getString(R.string.text_education_empty));
            }

            // visits from today show the time, older ones the date
            String rightText;
            if (DateUtils.isSameDay(visitor.getLatestVisitAt().longValue(), DateUtils.currentMillis())) {
                rightText = DateUtils.formatOrEmpty(visitor.getLatestVisitAt(), "HH:mm");
            } else {
                rightText = DateUtils.formatOrEmpty(visitor.getLatestVisitAt(), "MM-dd");
            }

            // Same arguments as the two-line row, plus a middle line formatted from
            // `text_visitor_last_thirthday` with the thirty-day visit count.
            bind(this.visitor.getCareer().getProfiles().getFirstSegment().getAvatar(),
                    this.visitor.getCareer().getProfiles().getFirstSegment().getAvatarRes(),
                    this.visitor.getCareer().getProfiles().getFirstSegment().getName(),
                    builder.toString(),
                    context.getResources().getString(R.string.text_visitor_last_thirthday, visitor.getVisitTimesInLastThirtyDays()),
                    Optional.ofNullable(rightText));
        }
    }
}
