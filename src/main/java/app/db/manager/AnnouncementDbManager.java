/*
 * Reads and writes Announcement records in the Realm opened by BaseDbManager, filtered by a role
 * string taken from UserRole.name(). Queries return Realm-managed objects from the shared
 * instance, and no method here closes that instance. Each write opens its own transaction; on
 * failure it logs the error and cancels through rollbackTransaction. Date-windowed lookups compare
 * epoch milliseconds from DateUtil against the stored startDate and endDate.
 */
package app.db.manager;

import android.content.Context;
import android.util.Log;

import app.lib.AppConstants.UserRole;
import app.util.DateUtil;
import app.util.ValidUtil;

import com.selmezo.bravodex2.lib.db.model.Announcement;
import com.selmezo.bravodex2.lib.db.model.AnnouncementContent;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AnnouncementDbManager extends BaseDbManager {

    public AnnouncementDbManager(Context context) {
        super(context);
    }

    /**
     * Matches any announcement whose id contains the given text, not only an exact id. It returns
     * the first match in Realm's order, or null if nothing matches or the query throws.
     */
    public Announcement findAnnouncementByIdLike(String id) {
        Announcement announcement = null;
        try {
            RealmQuery<Announcement> query = super.getRealm()
                    .where(Announcement.class)
                    .contains("id", id);
            announcement = query.findFirst();
        } catch (Exception e) {
            if (Log.isLoggable("AnnouncementDbManager", Log.ERROR)) {
                Log.e("AnnouncementDbManager", e.getMessage(), e);
            }
        }
        return announcement;
    }

    /**
     * Exact-id variant of the lookup above. It returns null when the id is absent or on error.
     */
    public Announcement findAnnouncementById(String id) {
        Announcement announcement = null;
        try {
            RealmQuery<Announcement> query = super.getRealm()
                    .where(Announcement.class)
                    .equalTo("id", id);
            announcement = query.findFirst();
        } catch (Exception e) {
            if (Log.isLoggable("AnnouncementDbManager", Log.ERROR)) {
                Log.e("AnnouncementDbManager", e.getMessage(), e);
            }
        }
        return announcement;
    }

    public AnnouncementContent findContentByLanguage(String id, String languageCode) {
        try {
            // Uses the substring lookup, so the announcement searched is the first one whose id
            // contains id.
            Announcement announcement = findAnnouncementByIdLike(id);
            if (announcement != null) {
                for (AnnouncementContent content : announcement.getContents()) {
                    // Language codes compare ignoring case, so "EN" matches "en". The first
                    // matching content in the list wins.
                    if (content.getLanguageCode().equalsIgnoreCase(languageCode)) {
                        return content;
                    }
                }
            }
        } catch (Exception e) {
            if (Log.isLoggable("AnnouncementDbManager", Log.ERROR)) {
                Log.e("AnnouncementDbManager", e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * Picks the role's announcement whose startDate falls within today, between DateUtil's start
     * and end of day. When several qualify, sorting by lastModDate descending makes the most
     * recently modified one win.
     */
    public Announcement findCurrentAnnouncement(UserRole type) {
        Announcement announcement = null;
        try {
            Date currentDate = DateUtil.getStartOfDay();
            Date currentEnd = DateUtil.getEndOfDay();

            Realm realm =super.getRealm();
            // A null role queries type equal to the empty string, so only announcements stored
            // with an empty type match, not every type.
            String role="";
            if(type!=null){
                role=type.name();
            }

            RealmQuery<Announcement> query = realm.where(Announcement.class).
                    greaterThanOrEqualTo("startDate", currentDate.getTime()).
                lessThanOrEqualTo("startDate", currentEnd.getTime()).
                equalTo("type",role);
            RealmResults<Announcement> results =
                    query.findAllSorted("lastModDate",Sort.DESCENDING);
            if (results.size() > 0) {
                announcement = results.first();

            }
        } catch (Exception e) {
            if (Log.isLoggable("AnnouncementDbManager", Log.ERROR)) {
                Log.e("AnnouncementDbManager", e.getMessage(), e);
            }
        }
        return announcement;
    }

    public List<Announcement> findActiveAnnouncements(UserRole type) {
        List<Announcement> announcements = new ArrayList<>();
        try {
            // Active means endDate is now or later. Results come newest startDate first.
            Date currentDate = DateUtil.getCurrentDate();

            String role="";
            if(type!=null){
                role=type.name();
            }

            RealmQuery<Announcement> query = super.getRealm()
                    .where(Announcement.class)
                    .greaterThanOrEqualTo("endDate", currentDate.getTime())
                    .equalTo("type",role);
            RealmResults<Announcement> results = query.findAllSorted("startDate", Sort.DESCENDING);


            // If any two results share a startDate, the whole result is re-sorted by startDate and
            // then lastModDate, both descending, so ties put the most recently modified first. The
            // break only leaves the inner loop, so the same re-sort may run again with the same
            // outcome.
            for(int i = 0;i<results.size();i++){

                for(int j = i+1;j<results.size();j++){
                    if(results.get(i).getStartDate()==results.get(j).getStartDate()){

                        results = results.sort(new String[]{"startDate", "lastModDate"},
                                new Sort[]{Sort.DESCENDING, Sort.DESCENDING});

                        break;
                    }
                }

            }

            if (results != null) {
                // Copies into a plain ArrayList, but the elements are still the managed Realm
                // objects.
                for (Announcement result : results) {
                    announcements.add(result);
                }
            }
        } catch (Exception e) {
            if (Log.isLoggable("AnnouncementDbManager", Log.ERROR)) {
                Log.e("AnnouncementDbManager", e.getMessage(), e);
            }
        }
        return announcements;
    }

    /**
     * Returns true whenever the announcement exists, whether or not it was already read. Returns
     * false when it is not found or the write fails. The transaction is skipped if the
     * announcement is already marked read.
     */
    public boolean markAsRead(String id) {
        try {
            Realm realm = super.getRealm();
            Announcement announcement = realm.where(Announcement.class)
                    .equalTo("id", id)
                    .findFirst();
            if (announcement != null) {
                if (!announcement.getIsRead()) {
                    realm.beginTransaction();
                    announcement.setIsRead(true);
                    realm.copyToRealmOrUpdate(announcement);
                    realm.commitTransaction();
                }
                return true;
            }
        } catch (Exception e) {
            if (Log.isLoggable("AnnouncementDbManager", Log.ERROR)) {
                Log.e("AnnouncementDbManager", "id=[" + id + "]", e);
            }
            super.rollbackTransaction();
        }
        return false;
    }

    /**
     * Collects ids of the role's announcements whose endDate is before now and hands them to
     * deleteAnnouncements. That method deletes each id in a separate transaction.
     */
    public void removeExpiredAnnouncements(UserRole type) {
        try {
            Date currentDate = DateUtil.getCurrentDate();
            Realm realm = super.getRealm();
            String role="";
            if(type!=null){
                role=type.name();
            }

            RealmQuery<Announcement> query = realm.where(Announcement.class)
                    .lessThan("endDate", currentDate.getTime()).equalTo("type",role);
            RealmResults<Announcement> results = query.findAllSorted("startDate");
            if (results != null) {
                List<String> idList = new ArrayList<>();
                for (Announcement result : results) {
                    idList.add(result.getId());
                }
                if (!ValidUtil.isEmptyList(idList)) {
                    deleteAnnouncements(idList);
                }
            }
        } catch (Exception e) {
            if (Log.isLoggable("AnnouncementDbManager", Log.ERROR)) {
                Log.e("AnnouncementDbManager", e.getMessage(), e);
            }
        }
    }

    /**
     * A list that ValidUtil.isEmptyList accepts returns true without touching the database. Each
     * id is deleted in its own transaction, so a failure part way leaves the earlier deletions
     * committed and returns false.
     */
    public boolean deleteAnnouncements(List<String> idList) {
        if (ValidUtil.isEmptyList(idList)) {
            return true;
        }

        try {
            if (Log.isLoggable("AnnouncementDbManager", Log.DEBUG)) {
                Log.d("AnnouncementDbManager", "removing announcements id=[" + idList + "]");
            }
            Realm realm = super.getRealm();

            for (String id : idList) {
                Announcement ann = realm.where(Announcement.class)
                        .equalTo("id", id)
                        .findFirst();
                if (ann != null) {
                    realm.beginTransaction();
                    ann.deleteFromRealm();
                    realm.commitTransaction();
                }
            }
            return true;
        } catch (Exception e) {
            if (Log.isLoggable("AnnouncementDbManager", Log.ERROR)) {
                Log.e("AnnouncementDbManager", e.getMessage(), e);
            }
            super.rollbackTransaction();
        }

        return false;
    }

    /**
     * Deletes every announcement of the role, with the same role rule as the queries above, in
     * one transaction that is cancelled on failure. Their contents stay stored.
     */
    public void deleteByUserType(UserRole type) {
        try {
            String role="";
            if(type!=null){
                role=type.name();
            }

            Realm realm = super.getRealm();
            realm.beginTransaction();
            realm.where(Announcement.class).equalTo("type", role).findAll().deleteAllFromRealm();
            realm.commitTransaction();
        } catch (Exception e) {
            if (Log.isLoggable("AnnouncementDbManager", Log.ERROR)) {
                Log.e("AnnouncementDbManager", "type=[" + type + "]", e);
            }
            super.rollbackTransaction();
        }
    }

    /**
     * Upserts through BaseDbManager.saveAll. The result is true only if every object copied and
     * the commit succeeded.
     */
    public boolean saveAnnouncements(List<Announcement> announcements) {
        return super.saveAll(announcements);
    }

}
