package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selmezo.bravodex2.R;

public class ItemHeaderBindingImpl extends ItemHeaderBinding {

  public static final ViewDataBinding.d_2 sIncludes = null;

  /**
   * Slot 1 is ivIcon and slot 2 is tvTitle. Slot 0, the root, has no entry. The 3 passed to s()
   * must stay above slot 2.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivIcon, 1);
    sViewsWithIds.put(R.id.tvTitle, 2);
  }

  // views
  public final LinearLayout rootLayout;

  public long mDirtyFlags = -1L;

  public ItemHeaderBindingImpl(b.k.d_2 bindingComponent, View root) {
    this(bindingComponent, root, s(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public ItemHeaderBindingImpl(b.k.d_2 bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (ImageView) bindings[1], (TextView) bindings[2]);
    this.rootLayout
        = (LinearLayout) bindings[0];
    this
        .rootLayout.setTag(null);
    w(root);
    p();
  }

  @Override
  public boolean o() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void p() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    v();
  }

  @Override
  public void h() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
