/*
 * Base for success screens. onCreateView inflates the layout set through setLayoutId and hands it
 * to the subclass's bindView, and the toolbar is turned off between onStart and onStop.
 */
package app.topup.success;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.camera.fragment.MainBaseFragment;

public abstract class SuccessFragment extends MainBaseFragment{

    /**
     * Must be set before onCreateView runs; it defaults to 0.
     */
    public int layoutId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = null;
        try {
            view = inflater.inflate(layoutId, container, false);
            bindView(view);
        }catch (Exception e) {
			if (Log.isLoggable("SuccessFragment", Log.ERROR)) {
				Log.e("SuccessFragment", "layoutId=[" + layoutId + "], will auto switch to dashboard home", e);
			}
			returnToDashboard();
        }
        return view;
    }

    //implement this method to bind your view with bundle
    public abstract void bindView(View view);

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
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
