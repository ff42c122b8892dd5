/*
 * Lists the active announcements for the user's type as an expandable list, one group per
 * announcement that has content in the selected language. Each group carries the title, short
 * description, formatted date and a recent-start flag, plus one child holding the full content
 * when there is any. The listener keeps at most one group open at a time through expandedGroup.
 * When an announcement id was passed in, the group built for it is expanded as soon as the list is
 * shown.
 */
package app.camera.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.db.model.Announcement;
import com.selmezo.bravodex2.lib.db.model.AnnouncementContent;

import app.db.manager.AnnouncementDbManager;
import app.util.DateUtil;
import app.util.ValidUtil;
import app.history.adapter.NoticeAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NoticeFragment extends MainBaseFragment {

    /**
     * Id of the announcement to open on display; an empty value matches none.
     */
    public String announcementId;
    public AnnouncementDbManager announcementRepo;
    /**
     * Position of the group currently open, or -1 before any group has been expanded.
     */
    public int expandedGroup = -1;

    public NoticeFragment() {
        // Mandatory empty constructor.
    }

    public static NoticeFragment newInstance() {
        // Passes an empty id, so no group is expanded at start.
        return newInstance("");
    }

    public static NoticeFragment newInstance(String id) {
        NoticeFragment fragment = new NoticeFragment();
        Bundle arguments = new Bundle();
        arguments.putString("announcement.id.key", id);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setScreenTitle(getLabel2("notice.title", getString(R.string.notice_title)));

        announcementRepo = new AnnouncementDbManager(getActivity());

        if (getArguments() != null) {
            // Defaults to "" when the key is missing, so the later equals check never runs on
            // null.
            announcementId = getArguments().getString("announcement.id.key", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ExpandableListView expandableListView = (ExpandableListView) inflater.inflate(R.layout.fragment_announcement, container, false);
        if (expandableListView != null) {

            expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                    // Collapses the previously open group first, so opening group 2 while group 0
                    // is open leaves only group 2 expanded.
                    if (groupPosition != expandedGroup) {
                        expandableListView.collapseGroup(expandedGroup);
                    }
                    expandedGroup = groupPosition;
                }
            });

            String currentLanguage = sessionStore.getSelectedLanguage();
            int expandPosition = -1;

            if (announcementRepo != null) {
                List<Announcement> announcements = announcementRepo.findActiveAnnouncements(staffStore.getUserType());

                // With no active announcements no adapter is set and the list stays empty.
                if (!ValidUtil.isEmptyList(announcements)) {
                    List<NoticeAdapter.NoticeGroup> noticeGroups = new ArrayList<>();
                    for (Announcement announcement : announcements) {
                        try {
                            Date announcementDate = new Date(announcement.getLastModDate());
                            // The last-modified time is formatted to an ISO-8601 UTC string and
                            // parsed back, and the parsed value is what gets displayed.
                            announcementDate = DateUtil.parseIso8601UtcDate(DateUtil.formatIso8601UtcString(announcementDate));
                            DateUtil.isNearToday(announcementDate);

                            // query for content in selected language
                            AnnouncementContent contentSelectedLanguage = announcementRepo.findContentByLanguage(announcement.getId(), currentLanguage);
                            // Announcements without content in the current language get no group,
                            // so group positions count only the announcements shown.
                            if (contentSelectedLanguage == null)
                                continue;

                            String title = contentSelectedLanguage.getTitle();
                            String desc = contentSelectedLanguage.getShortDescription();
                            String content = contentSelectedLanguage.getContent();

                            String date = DateUtil.formatDateTimeAmPm(announcementDate);
                            // The highlight flag uses the start date, while the shown date is the
                            // last-modified one.
                            boolean isWithinOneWeek = DateUtil.isWithinOneWeek(announcement.getStartDate());

                            NoticeAdapter.NoticeGroup group = new NoticeAdapter.NoticeGroup(title, desc, date, isWithinOneWeek);
                            if (!ValidUtil.isEmpty(content)) {
                                List<NoticeAdapter.NoticeChild> children = new ArrayList<>();
                                children.add(new NoticeAdapter.NoticeChild(content, date));
                                group.setChildren(children);
                            }

                            noticeGroups.add(group);

                            if (!ValidUtil.isEmpty(announcementId) && announcementId.equals(announcement.getId())) {
                                // The group was just appended, so this records its position in the
                                // displayed list, not in the announcement list.
                                expandPosition = noticeGroups.lastIndexOf(group);
                            }

                        } catch (Exception e) {
                            // A failing announcement is skipped and the loop continues with the
                            // rest.
                            if (Log.isLoggable("NoticeFragment", Log.ERROR)) {
                                Log.e("NoticeFragment", e.getMessage(), e);
                            }
                        }
                    }
                    ExpandableListAdapter adapter = new NoticeAdapter(getActivity(), noticeGroups);
                    expandableListView.setAdapter(adapter);
                    // Expands with animation only when the requested announcement was actually
                    // found and listed.
                    if (expandPosition >= 0)
                        expandableListView.expandGroup(expandPosition, true);
                }
            }
        }
        return expandableListView;
    }
}
