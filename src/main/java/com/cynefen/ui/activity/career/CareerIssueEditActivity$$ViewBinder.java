/*
 * Connects CareerIssueEditActivity's views for ButterKnife. bind looks up five required views by
 * id in the source, casts them into the activity's fields, and puts debouncing click listeners on
 * the submit and delete buttons that call postSkill and deleteSkill. The two button views are kept
 * in the returned unbinder, which unbind later uses to detach those listeners before nulling every
 * bound field. unbind may run only once per bind, and a second call throws.
 */
package com.cynefen.ui.activity.career;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import carbon.widget.LinearLayout;

import com.cynefen.R;
import com.cynefen.ui.view.career.CareerInfoLayout;
import com.cynefen.ui.widget.career.ImageAttachmentGallery;

public class CareerIssueEditActivity$$ViewBinder<T extends CareerIssueEditActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // Created first so that each button view can be recorded on it as soon as it is found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.mIagGallery = (ImageAttachmentGallery) finder.castView((View) finder.findRequiredView(source,
                R.id.iag_attachment, "field 'mIagGallery'"), R.id.iag_attachment, "field 'mIagGallery'");
        View view = (View) finder.findRequiredView(source, R.id.btn_submit_delete,
                "field 'mDeleteBtn' and method 'deleteSkill'");
        target.mDeleteBtn = (Button) finder.castView(view, R.id.btn_submit_delete, "field 'mDeleteBtn'");
        // Kept on the unbinder because the activity's own field is nulled during unbind, but the
        // listener still has to be removed from this view.
        unbinder.deleteButtonView = view;
        // The debouncing listener keeps rapid repeated taps from each starting deleteSkill.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.deleteSkill();
            }
        });
        target.mIssueTypeCILayout = (CareerInfoLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.cil_issue_type, "field 'mIssueTypeCILayout'"), R.id.cil_issue_type, "field 'mIssueTypeCILayout'");
        target.formContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.ll_form_container, "field 'formContainer'"), R.id.ll_form_container, "field 'formContainer'");
        View submitView = (View) finder.findRequiredView(source, R.id.btn_submit,
                "field 'mSubmitBtn' and method 'postSkill'");
        target.mSubmitBtn = (Button) finder.castView(submitView, R.id.btn_submit, "field 'mSubmitBtn'");
        unbinder.submitButtonView = submitView;
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.postSkill();
            }
        });
        return unbinder;
    }

    /**
     * Overridable hook, so a binder for a subclass can return its own unbinder type.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends CareerIssueEditActivity> implements Unbinder {
        View deleteButtonView;
        View submitButtonView;
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The target doubles as the bound-state flag: null means unbind has already run.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(target);
            target = null;
        }

        /**
         * Listeners are cleared through the stored views rather than the activity fields, and
         * before those fields are nulled.
         */
        protected void unbind(T target) {
            target.mIagGallery = null;
            deleteButtonView.setOnClickListener(null);
            target.mDeleteBtn = null;
            target.mIssueTypeCILayout = null;
            target.formContainer = null;
            submitButtonView.setOnClickListener(null);
            target.mSubmitBtn = null;
        }
    }
}
