/*
 * Binds a header item layout that has no variables. The constructor takes the root from slot 0,
 * passes the icon and title to the parent, clears the root's tag and tags the root with this
 * binding. The dirty state only records whether the one full pass has run, and executeBindings
 * writes no views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selmezo.bravodex2.R;

public class ItemHeaderBindingImpl extends ItemHeaderBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot 1 is ivIcon and slot 2 is tvTitle. Slot 0, the root, has no entry. The 3 passed to mapBindings()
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

  /**
   * Starts at -1 and becomes 0x1 through the constructor's invalidateAll. executeBindings zeroes
   * it, so hasPendingBindings is true only until the first pass or a later invalidateAll.
   */
  public long mDirtyFlags = -1L;

  public ItemHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public ItemHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (ImageView) bindings[1], (TextView) bindings[2]);
    this.rootLayout
        = (LinearLayout) bindings[0];
    this
        .rootLayout.setTag(null);
    setRootTag(root);
    // Sets the flag and requests the one pass that clears it.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // This layout declares no variables.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
