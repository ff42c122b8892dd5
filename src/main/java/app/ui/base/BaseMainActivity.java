/*
 * Base activity hosting one fragment container with a navigation drawer and toolbar. It keeps its
 * own back stack of fragment classes and arguments. onCreate builds the progress dialog, the
 * database-backed string provider and the settings objects, inflates the layout, creates or
 * restores the stack, then hands the toolbar and drawer to overridable hooks. replaceFragment
 * pushes entries, and popFragment discards the top and re-creates the one beneath it by
 * reflection; both update the drawer icon through syncDrawerState. Back presses close the drawer
 * or pop a fragment; otherwise two unhandled presses send the user to the home screen. Permission
 * results from one PermissionHelper are relayed to a single PermissionListener.
 */
package app.ui.base;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.selmezo.bravodex2.BravoDexApplication;
import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.fragments.NavDrawerFragment;

import d.f.a.util.DrawableLoader;
import d.f.a.util.PermissionHelper;
import app.util.ValidUtil;

import java.util.ArrayList;
import java.util.Stack;

public abstract class BaseMainActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback,
        PermissionHelper.PermissionCallback {

    public static final String TAG_LOG = "BaseMainActivity";

    public NavDrawerFragment navDrawer;

    public ImageView logo;

    public app.ui.dialog.TintedProgressDialog progressDialog;

    public Toolbar toolbar;
    public LinearLayout contentContainer;
    /**
     * Each entry stores a fragment's class and arguments, not the instance, and the top entry is
     * the fragment on screen. The stack is null until onCreate, so the size and peek helpers check
     * for null.
     */
    public Stack<FragmentEntry> fragmentStack;

    public app.db.manager.LanguagePackDbManager stringProvider;
    public Toast backPressToast;
    public PermissionHelper permissionHelper;

    public app.login2.AppConfig sessionStore;
    public app.login2.AppSettings userPreferences;

    /**
     * Only the listener from the latest requestPermissions call receives results; an earlier one
     * is replaced.
     */
    public PermissionListener permissionListener;

    /**
     * Keys under which onSaveInstanceState writes the stack as two parallel lists, class names and
     * argument bundles, which restoreFragmentStack reads back.
     */
    private static final String STATE_STACK_CLASSES = "fragmentStackClasses";
    private static final String STATE_STACK_ARGS = "fragmentStackArgs";

    public BaseMainActivity() {
        new ArrayList<>();
    }

    //region-Progress
    public void showProgress(String message) {
        // Does nothing if called before onCreate creates the dialog. When ValidUtil.isEmpty
        // reports the message empty, the localized loading label is shown instead.
        if (progressDialog != null) {
            progressDialog.setIndeterminate(true);
            if (!ValidUtil.isEmpty(message)) {
                progressDialog.setMessage(message);
            } else {
                progressDialog.setMessage(getLocalizedString("global.label.loading", getString(R.string.global_label_loading)));
            }
            // The user cannot cancel the dialog, so hideProgress must be called to close it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }
    //endregion

    //region Drawer
    public DrawerLayout drawerLayout;

    public abstract void setupNavDrawer(NavDrawerFragment navDrawerFragment, int resId, DrawerLayout drawerLayout, Toolbar toolbar);

    public abstract void setDrawerEnabled(boolean enable);

    /**
     * Counts back presses that had nothing to close or pop; the second such press leaves to the
     * home screen. It is reset there and by resetBackPressCount, but not when a later pop
     * succeeds.
     */
    public int backPressCount =0;

    public void setDrawerInteractive(boolean enable){
        // Has no effect until onCreate has found the drawer fragment.
        if(navDrawer!=null)
        {
            if (enable)
                navDrawer.unlockDrawer();
            else
                navDrawer.lockDrawer();
        }
    }

    public void refreshNavDrawer(){

        if(navDrawer!=null){

            navDrawer.refreshGroups();

        }

    }

    /**
     * With more than one stacked entry this calls animateArrowIn, otherwise animateArrowOut, but
     * only when isRoot is true; a false isRoot leaves the icon alone. Exceptions, including one
     * from a null navDrawer, are logged and not thrown.
     */
    public final void syncDrawerState(boolean isRoot) {
        try {

            if (getFragmentStackSize() > 1) {

                if (isRoot)
                    navDrawer.animateArrowIn();

            } else {

                if (isRoot)
                    navDrawer.animateArrowOut();
            }

        } catch (Exception e) {

            if (Log.isLoggable(TAG_LOG, Log.ERROR))
                Log.e(TAG_LOG, "syncState", e);

        }
    }

    /**
     * Calls forceArrowFull when locked and forceArrowHamburger otherwise, regardless of stack
     * size. Has no effect while navDrawer is null.
     */
    public void setDrawerLocked(boolean isLocked) {

        if (navDrawer != null) {
            if (isLocked) {
                navDrawer.forceArrowFull();
            } else {
                navDrawer.forceArrowHamburger();
            }
        }

    }
    //endregion

    //region-FragmentStack
    public void switchFragment(Fragment fragment) {
        // Forward navigation with sync enabled, so selecting the class already on top is ignored.
        replaceFragment(fragment, true);
    }

    public final void replaceFragment(Fragment fragment, boolean triggerSync) {
        try {
            Class<?> lastFragmentClass = null;
            FragmentEntry lastFragmentEntry = peekFragmentEntry();
            if (lastFragmentEntry != null) {
                lastFragmentClass = lastFragmentEntry.getFragmentClass();
                // A same-class request is dropped only on forward navigation. popFragment passes
                // false so its re-created fragment is still committed even though its class
                // matches the top entry.
                if (lastFragmentClass != null && triggerSync) {
                    if (lastFragmentClass == fragment.getClass()) {
                        return;
                    }
                }
            }
            // commit schedules the transaction, while the stack below is updated immediately.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            ft.replace(R.id.container, fragment);
            ft.commit();

            // A fragment whose class equals the previous top is shown but not pushed, so that
            // entry keeps its old arguments. With an empty stack, lastFragmentClass is null, so
            // the first fragment is always pushed. Example: popping from [A, B] leaves [A], and
            // the new A is committed but not pushed again.
            if (lastFragmentClass != fragment.getClass()) {
                fragmentStack.push(new FragmentEntry(fragment));
            }
            if (triggerSync) {
                // isRoot is true only while the stack has at most two entries. Example: a stack of
                // 2 calls animateArrowIn on the first push above the root; at 3, isRoot is false
                // and the icon is left unchanged.
                syncDrawerState(getFragmentStackSize() <= 2);
            }
        } catch (Exception e) {
            if (Log.isLoggable(TAG_LOG, Log.ERROR)) {
                Log.e(TAG_LOG, "fragment=[" + fragment + "]", e);
            }
        }
    }

    /**
     * Returns true only when a previous fragment was re-created and shown. It returns false for a
     * single-entry stack or any failure, which lets onBackPressed fall through to its exit logic.
     */
    public boolean popFragment() {

        if (!ValidUtil.isEmptyVector(fragmentStack)) {

            boolean isRoot = true;

            try {

                // The root entry is never popped; setting isRoot to false makes the finally block
                // leave the icon alone.
                if (getFragmentStackSize() == 1)
                    return isRoot = false;

                fragmentStack.pop();
                FragmentEntry fragmentEntry;
                fragmentEntry = peekFragmentEntry();

                if (fragmentEntry != null) {
                    Class<?> lastFragmentClass = fragmentEntry.getFragmentClass();
                    if (Log.isLoggable(TAG_LOG, Log.DEBUG)) {
                        Log.d(TAG_LOG, "popSwitchPreviousFragment => [" + lastFragmentClass + "]");
                    }
                    if (lastFragmentClass != null) {
                        // Builds a fresh instance with the no-argument constructor and the saved
                        // arguments, so state not kept in the arguments is lost. If construction
                        // throws, the error is logged and the method returns false, with the top
                        // entry already removed.
                        Fragment previousFragment = (Fragment) lastFragmentClass.newInstance();
                        previousFragment.setArguments(fragmentEntry.getArguments());
                        replaceFragment(previousFragment, false);
                        return true;
                    }
                }
            } catch (Exception e) {
                if (Log.isLoggable(TAG_LOG, Log.ERROR)) {
                    Log.e(TAG_LOG, "popSwitchPreviousFragment", e);
                }
            } finally {
                // Runs after every attempt on a non-empty stack. Example: popping [A, B] leaves
                // one entry with isRoot still true, so animateArrowOut runs; deeper stacks pass
                // false.
                syncDrawerState(getFragmentStackSize() == 1 ? isRoot : false);
            }
        }
        return false;
    }

    /**
     * A stack not yet created by onCreate counts as size zero.
     */
    public int getFragmentStackSize() {
        return fragmentStack == null ? 0 : fragmentStack.size();
    }

    public void clearFragmentStack() {
        if (fragmentStack != null) {
            fragmentStack.clear();
        }
    }

    /**
     * Reads the top by index instead of Stack.peek, so an empty or missing stack gives null rather
     * than EmptyStackException.
     */
    public final FragmentEntry peekFragmentEntry() {
        FragmentEntry result = null;
        if (fragmentStack != null) {
            int index = fragmentStack.size();
            if (index > 0) {
                result = fragmentStack.get(index - 1);
            }
        }
        return result;
    }

    /**
     * A non-static inner class, so each entry keeps a reference to its activity; arguments may be
     * null when the fragment had none.
     */
    public class FragmentEntry {

        public Class<? extends Fragment> fragmentClass;
        public Bundle arguments;

        public FragmentEntry(Fragment fragment) {
            this.fragmentClass = fragment.getClass();
            this.arguments = fragment.getArguments();
        }

        public FragmentEntry(Class<? extends Fragment> fragmentClass, Bundle arguments) {
            this.fragmentClass = fragmentClass;
            this.arguments = arguments;
        }

        public Bundle getArguments() {
            return arguments;
        }

        public Class<? extends Fragment> getFragmentClass() {
            return fragmentClass;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ArrayList<String> classes = new ArrayList<>();
        ArrayList<Bundle> args = new ArrayList<>();
        // Writes bottom to top into two lists of equal length; a null arguments bundle is stored
        // as null so the indexes stay aligned.
        if (fragmentStack != null) {
            for (FragmentEntry entry : fragmentStack) {
                classes.add(entry.getFragmentClass().getName());
                args.add(entry.getArguments());
            }
        }
        outState.putStringArrayList(STATE_STACK_CLASSES, classes);
        outState.putParcelableArrayList(STATE_STACK_ARGS, args);
    }

    private void restoreFragmentStack(Bundle state) {
        ArrayList<String> classes = state.getStringArrayList(STATE_STACK_CLASSES);
        ArrayList<Bundle> args = state.getParcelableArrayList(STATE_STACK_ARGS);
        // Restores nothing unless both lists are present and the same size.
        if (classes == null || args == null || classes.size() != args.size())
            return;
        for (int i = 0; i < classes.size(); i++) {
            try {
                // Pushing in saved order puts the top back on top. A class that fails to load or
                // is not a Fragment is logged and skipped, so the stack ends up shorter.
                fragmentStack.push(new FragmentEntry(Class.forName(classes.get(i)).asSubclass(Fragment.class), args.get(i)));
            } catch (Exception e) {
                if (Log.isLoggable(TAG_LOG, Log.ERROR))
                    Log.e(TAG_LOG, "restoreFragmentStack", e);
            }
        }
    }
    //endregion-FragmentStack

    public BravoDexApplication getBravoDexApplication() {
        // Returns null after a warning when the application is of another type or getApplication
        // throws; getLocalizedString then uses its default.
        try {
            Application application = getApplication();
            if (application instanceof BravoDexApplication) {
                return (BravoDexApplication) application;
            }
        } catch (Exception e) {
            if (Log.isLoggable(TAG_LOG, Log.ERROR))
                Log.e(TAG_LOG, e.getMessage(), e);
        }
        if (Log.isLoggable(TAG_LOG, Log.WARN))
            Log.w(TAG_LOG, "this application is not bravoDexApplication!");
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before content is set, so this comes before
        // super.onCreate and setContentView.
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP){
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }

        // Until this runs, showProgress and hideProgress do nothing.
        progressDialog= new app.ui.dialog.TintedProgressDialog(this,getResources().getColor(R.color.grey_background_dark));

        super.onCreate(savedInstanceState);

        // getLocalizedString passes stringProvider to the application's label lookup, so localized
        // strings depend on this field being set.
        stringProvider = new app.db.manager.LanguagePackDbManager(this);
        sessionStore = new app.login2.AppConfig(this);

        userPreferences= new app.login2.AppSettings(this);

        setContentView(R.layout.activity_main);

        fragmentStack = new Stack<>();
        // Restoring must follow creation of the empty stack, since restoreFragmentStack pushes
        // into it.
        if (savedInstanceState != null)
            restoreFragmentStack(savedInstanceState);

        toolbar = findViewById(R.id.toolbar_actionbar);

        // These hooks run after setContentView so the views exist; findFragmentById gives null if
        // the layout has no drawer fragment.
        setupToolbar(toolbar);

        navDrawer = (NavDrawerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragmentDrawer);

        drawerLayout = findViewById(R.id.drawer);

        setupNavDrawer(navDrawer, R.id.fragmentDrawer, drawerLayout, toolbar);

        // toolbar is dereferenced without a check, so the layout must contain
        // R.id.toolbar_actionbar.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleNavigationClick();
            }
        });

    }

    @Override
    public void onDestroy() {

        hideProgress();
        super.onDestroy();
        try {
            // If onCreate failed before the stack existed, the resulting exception is logged
            // instead of thrown.
            fragmentStack.clear();
        } catch (Exception ignore) {
            if (Log.isLoggable(TAG_LOG, Log.ERROR))
                Log.e(TAG_LOG, "exception on clear fragment stack", ignore);
        }

    }

    @Override
    public void onBackPressed() {

        // Order: an open drawer is closed first, then a fragment is popped, and only when neither
        // applies does the exit counter move.
        if (navDrawer != null && navDrawer.isDrawerOpen()) {

            navDrawer.closeDrawer();

        } else if (!popFragment()) {

            backPressCount++;

            // Example: the first unhandled press sets the count to 1 and shows the exit hint; the
            // second makes it 2, resets it to 0 and starts the home screen intent without
            // finishing this activity.
            if (backPressCount > 1) {

                backPressCount = 0;

                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);

            } else {
                String message = getLocalizedString("global.label.notify_backpress_exit", getString(R.string.global_label_notify_backpress_exit));
                // Make sure that backPressToast is not null
                if (backPressToast != null) {
                    // Cancel any previous backPressToast currently displayed
                    backPressToast.cancel();
                }
                backPressToast = Toast.makeText(BaseMainActivity.this, message, Toast.LENGTH_LONG);
              backPressToast.show();
            }

        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissionHelper exists only after requestPermissions has created it.
        if (permissionHelper != null)
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void requestPermissions(PermissionListener listener) {

        permissionListener = listener;

        // The helper is created once and reused, with this activity as both host and callback.
        if (permissionHelper == null)
            permissionHelper = new PermissionHelper(this, this);

        // Texts for the helper's dialog when permissions are not granted, localized with bundled
        // defaults.
        String promptMessage = getLocalizedString("dialog.lbl.permission.error.one.or.more.not.granted", getString(R.string.dialog_lbl_permission_error_one_or_more_not_granted));
        String okButton = getLocalizedString("global.label.okay", getString(R.string.global_label_okay));
        String cancelButton = getLocalizedString("global.label.cancel", getString(R.string.global_label_cancel));

        permissionHelper.requestPermissions(promptMessage, okButton, cancelButton, 1);

    }

    /**
     * Uses the application's label for the key, or defaultString when the application is not the
     * expected type; callers pass a bundled string resource as the default.
     */
    public String getLocalizedString(String key, String defaultString) {

        BravoDexApplication application = getBravoDexApplication();

        if (application != null) {
            return application.getLabelOrDefault(stringProvider, key, defaultString);
        }
        return defaultString;
    }

    public Drawable loadDrawable(int id){
       return DrawableLoader.getDrawable(this,id);
    }

    public void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Targets this app's own details screen through a package-scheme URI.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Default toolbar hook that enables only the up button; exceptions, such as from a null action
     * bar, are logged.
     */
    public void setupToolbar(Toolbar toolbar){

        try {

            setSupportActionBar(toolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        } catch (Exception e) {

            if (Log.isLoggable(TAG_LOG, Log.ERROR))
                Log.e(TAG_LOG, "toolbar=[" + toolbar + "]", e);
        }


    }

    /**
     * Same first two steps as a back press. At the root it opens the drawer, or calls
     * setDrawerEnabled(true) when the drawer is locked. It never changes backPressCount.
     */
    public void handleNavigationClick(){
        if (navDrawer != null && navDrawer.isDrawerOpen()) {
            navDrawer.closeDrawer();
        } else if (!popFragment()) {
            if (navDrawer != null) {
                if (navDrawer.isDrawerLocked()) {
                    setDrawerEnabled(true);
                } else {
                    navDrawer.openDrawer();
                }
            }
        }
    }

    public void resetBackPressCount(){backPressCount =0;}

    /**
     * The boolean forwarded to the listener is true for the single-permission callbacks
     * (onPermissionGranted, onPermissionDenied) and false for onPermissionsGranted and
     * onPermissionDeclined.
     */
    @Override
    public void onPermissionDenied(int i) {
        if (permissionListener != null) {
            permissionListener.onPermissionDenied(i,true);
        }
    }

    @Override
    public void onPermissionGranted(int i) {
        if (permissionListener != null) {
            permissionListener.onPermissionAllowed(i,true);
        }
    }

    @Override
    public void onPermissionsGranted(int i, ArrayList<String> arrayList) {

        if (permissionListener != null) {
            permissionListener.onPermissionAllowed(i,false);
        }

    }

    @Override
    public void onPermissionDeclined(int i) {
        if (permissionListener != null) {
            permissionListener.onPermissionDenied(i,false);
        }
    }

    public interface PermissionListener {
        void onPermissionAllowed(int requestCode, boolean showPermissionCallback);
        void onPermissionDenied(int requestCode,boolean showPermissionCallback);
    }
}
