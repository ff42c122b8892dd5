/*
 * Shows the stored language codes as a single-choice list and saves the tapped one as the
 * session's selected language. onCreate sets the screen title and builds the database manager that
 * onCreateView then queries. When the manager returns no codes, no adapter is attached and the
 * list stays empty. The inner adapter keeps one checked row index, set from the saved session code
 * when the view is built and from each tap afterwards. After a tap the title and navigation drawer
 * are redrawn so their labels follow the new choice.
 */
package app.camera.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.db.model.LanguageCode;

import d.f.a.util.DialogFactory;
import app.db.manager.LanguagePackDbManager;
import app.ui.bottomsheet.BottomSheetDialog;
import app.util.ValidUtil;

import java.util.List;

public class ChangeLanguageFragment extends MainBaseFragment
{


    /**
     * Created in onCreate, which runs before onCreateView reads it.
     */
    @NonNull
    public LanguagePackDbManager languageService;

    /**
     * Static form of updateTitle, used by the click listener in onCreateView to re-read the title
     * after the language changes.
     */
    public static void refreshTitle(ChangeLanguageFragment changeLanguageFragment) {
        changeLanguageFragment.updateTitle();
    }

    public final void updateTitle() {
        // Passes the label key together with the bundled string resource as getLabel2's default
        // label.
        setScreenTitle(getLabel2("settings.change_language", getString(R.string.settings_change_language)));
    }

    public static ChangeLanguageFragment newInstance() {
        Bundle args = new Bundle();
        ChangeLanguageFragment fragment = new ChangeLanguageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        updateTitle();

        languageService = new LanguagePackDbManager(getActivity());


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is the ListView itself, so the inflated view is cast and returned
        // directly.
        ListView view = (ListView)inflater.inflate(R.layout.fragment_change_language, container, false);

        if (languageService != null) {
            final List<LanguageCode> languages = languageService.findLanguageCodes();
            // With a null or empty list no adapter is attached and an empty ListView is returned.
            if (!ValidUtil.isEmptyList(languages)) {

                final LanguageAdapter adapter = new LanguageAdapter(getActivity(), R.layout.view_change_language, languages);
                view.setAdapter(adapter);
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        // Marking the row and notifying the adapter redraws every visible radio
                        // button, so only the tapped one stays checked.
                        adapter.setSelectedPosition(position);
                        adapter.notifyDataSetChanged();

                        LanguageCode selectedLang = adapter.getItem(position);
                        if (selectedLang != null) {

                            // Without a session store nothing is saved and no dialog is shown, but
                            // the title and drawer below are still refreshed.
                            if (sessionStore != null) {
                                sessionStore.setSelectedLanguage(selectedLang.getCode());

                                final String message = getLabel2("setting.change.language.success.title", getString(R.string.setting_change_language_success_title));

                                final BottomSheetDialog dialog = DialogFactory.createConfirmDialog(getActivity(), message);
                                dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                                    @Override
                                    public void onShow(DialogInterface dialogInterface) {
                                        // The dialog can be shown after the fragment is detached,
                                        // and getString needs an attached fragment, so the Done
                                        // button is only added while it is attached.
                                        if (ChangeLanguageFragment.this.isAdded()) {
                                            dialog.setPositiveButton(getLabel2("global.label.done", getString(R.string.global_label_done)), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                }
                                            });
                                        }
                                    }
                                });
                                dialog.show();
                            }

                            // Title and drawer labels are re-read after the new code is saved, so
                            // they can switch to the chosen language.
                            ChangeLanguageFragment.refreshTitle(ChangeLanguageFragment.this);
                            refreshNavDrawer();
                        }
                    }
                });

                // Pre-checks the row of the language already saved in the session; with no
                // matching code selectedPosition stays -1 and no row is checked.
                if (sessionStore != null) {
                    String langCode = sessionStore.getSelectedLanguage();
                    if (langCode != null) {
                        adapter.selectByCode(langCode);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
        return view;
    }

    public class LanguageAdapter extends ArrayAdapter<LanguageCode> {
        /**
         * Index of the checked row; -1 matches no position in getView, so no radio button is
         * checked.
         */
        public int selectedPosition = -1;

        @NonNull
        public LayoutInflater inflater;
        public int layoutResId;
        public List<LanguageCode> languages;

        public LanguageAdapter(Context context, int resId, List<LanguageCode> langList) {
            super(context, resId, langList);
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layoutResId = resId;
            languages = langList;
        }


        @Override
        public LanguageCode getItem(int position) {
            // Positions at or past the end of the list yield null instead of throwing.
            if (languages != null && languages.size() > position) {
                return languages.get(position);
            }

            return null;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        /**
         * Matches case-insensitively and checks the first matching row, e.g. a saved "EN" checks a
         * row whose code is "en"; empty input or an empty list leaves the selection unchanged.
         */
        public void selectByCode(String languageCode) {
            if (ValidUtil.isEmpty(languageCode) || ValidUtil.isEmptyList(languages)) {
                return;
            }

            for (int i=0; i<languages.size(); ++i) {
                LanguageCode l = languages.get(i);
                if (l.getCode().equalsIgnoreCase(languageCode)) {
                    setSelectedPosition(i);
                    break;
                }
            }

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;

            // A new row inflates the layout and keeps its holder in the tag, so recycled rows can
            // skip findViewById.
            if (convertView == null) {

                convertView = inflater.inflate(layoutResId, parent, false);
                RadioButton rb = (RadioButton)convertView.findViewById(R.id.rb_language);

                holder = new ViewHolder();
                holder.radioButton = rb;

                convertView.setTag(holder);

            }

            // Recycled rows carry their holder in the tag
            if (holder == null)
            {
                holder = (ViewHolder)convertView.getTag();
            }

            if (holder != null) {
                LanguageCode item = getItem(position);
                String desc = item.getDescription();
                if (desc != null) {
                    holder.radioButton.setText(desc);
                }
                else {
                    // Sets empty text rather than skipping, so a recycled row does not keep the
                    // previous language's description.
                    holder.radioButton.setText("");
                }

                // Both branches set the state because a recycled row may still carry the checked
                // radio of another position.
                if (position == selectedPosition) {
                    holder.radioButton.setChecked(true);
                }
                else {
                    holder.radioButton.setChecked(false);
                }
            }

            return convertView;
        }

        public class ViewHolder {
            public RadioButton radioButton;
        }

    }
}
