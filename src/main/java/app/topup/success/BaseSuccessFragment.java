/*
 * Base for the success screens. A subclass sets the layout resource through setLayoutId,
 * onCreateView inflates it and passes it to bindView, and the toolbar stays disabled from onStart
 * until onStop.
 */
package app.topup.success;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.camera.fragment.MainBaseFragment;

public abstract class BaseSuccessFragment extends MainBaseFragment {
  private int layoutId;

  public void setLayoutId(int layoutId) {
    this.layoutId = layoutId;
  }

  public abstract void bindView(View v);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = null;
    // Any exception from inflating or from bindView is logged and sends the user to the dashboard.
    // The view is still returned, so it is null only if inflation failed.
    try {
      v = inflater.inflate(layoutId, container, false);
      bindView(v);
    } catch (Exception e) {
      if (Log.isLoggable("SuccessFragment", Log.ERROR)) {
        Log.e("SuccessFragment", "layoutId=[" + layoutId + "], will auto switch to dashboard home", e);
      }
      returnToDashboard();
    }
    return v;
  }

  @Override
  public void onStart() {
    super.onStart();
    setToolbarEnabled(false);
  }

  @Override
  public void onStop() {
    super.onStop();
    setToolbarEnabled(true);
  }
}
