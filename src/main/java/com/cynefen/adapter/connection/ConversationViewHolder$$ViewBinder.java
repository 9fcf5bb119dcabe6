/*
 * Wires the views of a conversation row into a ConversationViewHolder and undoes that wiring
 * later. bind looks up each of the five views by id in the source, casts it to its field type and
 * stores it on the holder, then returns an unbinder tied to that holder. unbind nulls the same
 * five fields so the holder stops referencing the views.
 */
package com.cynefen.adapter.connection;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;
import com.cynefen.ui.widget.CircleImageView;

public class ConversationViewHolder$$ViewBinder<T extends ConversationViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    target.secondary = finder.castView(finder.findRequiredView(source, R.id.tv_secondary, "field 'secondary'"), R.id.tv_secondary, "field 'secondary'");
    target.primary = finder.castView(finder.findRequiredView(source, R.id.tv_primary, "field 'primary'"), R.id.tv_primary, "field 'primary'");
    target.avatar = finder.castView(finder.findRequiredView(source, R.id.civ_avatar, "field 'avatar'"), R.id.civ_avatar, "field 'avatar'");
    target.time = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'time'"), R.id.tv_time, "field 'time'");
    target.badge = finder.castView(finder.findRequiredView(source, R.id.iv_badge, "field 'badge'"), R.id.iv_badge, "field 'badge'");
    return unbinder;
  }

  /**
   * Kept as a separate protected step so a subclass can supply its own unbinder, for example one
   * whose clearFields also clears extra fields.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends ConversationViewHolder> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind on the same unbinder throws, because the first call drops its reference to
      // the holder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.secondary = null;
      target.primary = null;
      target.avatar = null;
      target.time = null;
      target.badge = null;
    }
  }
}
