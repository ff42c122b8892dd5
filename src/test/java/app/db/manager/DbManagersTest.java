/*
 * Checks that four Realm-backed managers return what they stored: language labels by key and
 * language, postcodes by code and by search, active announcements in order, and cell locations by
 * their four codes. Realm is initialised before each test, and each test builds its own manager on
 * the application context.
 */
package app.db.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.selmezo.bravodex2.lib.db.model.Announcement;
import com.selmezo.bravodex2.lib.db.model.CellIdLocation;
import com.selmezo.bravodex2.lib.db.model.Language;
import com.selmezo.bravodex2.lib.db.model.LanguageLabel;
import com.selmezo.bravodex2.lib.db.model.PostalCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import app.lib.AppConstants.UserRole;
import io.realm.Realm;
import io.realm.RealmList;

/** What the managers save is found again: a language label, postcodes, announcements in order and cell locations. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbManagersTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // A Realm must be initialised with a context before any manager opens one.
        Realm.init(context);
    }

    private static LanguageLabel label(String code, String text) {
        LanguageLabel l = new LanguageLabel();
        // The id joins the key and the language, so saving a label again under the same id
        // replaces it.
        l.setId("lbl.ok." + code);
        l.setLabelId("lbl.ok");
        l.setLanguageCode(code);
        l.setLabelText(text);
        return l;
    }

    @Test
    public void languageLabelIsFoundByKeyAndLanguageAndUpdatedByItsKey() {
        LanguagePackDbManager manager = new LanguagePackDbManager(context);
        Language language = new Language();
        language.setLabelId("lbl.ok");
        RealmList<LanguageLabel> labels = new RealmList<>();
        labels.add(label("en", "OK"));
        LanguageLabel ms = label("ms", "Baik");
        labels.add(ms);
        language.setLanguageLabel(labels);
        manager.saveLanguages(Collections.singletonList(language));
        ms.setLabelText("Okay");
        // The second save, under the same ids, must update the ms label rather than add another
        // one.
        manager.saveLanguages(Collections.singletonList(language));
        // The lookup passes "MS" for a label stored as "ms", so the language match ignores case.
        assertEquals("Okay", manager.findLanguageLabel("lbl.ok", "MS").getLabelText());
        assertNull(manager.findLanguageLabel("lbl.none", "en"));
    }

    @Test
    public void postcodesAreFoundSearchedAndDeleted() {
        PostalCodeDbManager manager = new PostalCodeDbManager(context);
        PostalCode kl = new PostalCode();
        kl.setPostalCode("50450");
        kl.setCity("Kuala Lumpur");
        PostalCode subang = new PostalCode();
        subang.setPostalCode("47500");
        subang.setCity("Subang");
        manager.insertPostalCodes(Arrays.asList(kl, subang));
        // "kenan" is passed unchanged as the second argument in every postcode call.
        assertEquals("Subang", manager.findPostalCode("47500", "kenan").getCity());
        // "504" matches 50450 but not 47500, so exactly one postcode is found.
        assertEquals(1, manager.searchPostalCodes("504", "kenan").size());
        manager.deletePostalCodes(Collections.singletonList(kl));
        assertNull(manager.findPostalCode("50450", "kenan"));
    }

    private static Announcement announcement(String id, long lastModDate) {
        Announcement a = new Announcement();
        a.setId(id);
        a.setStartDate(1000L);
        // A start of 1000 and an end of Long.MAX_VALUE keep the announcement active at any current
        // time.
        a.setEndDate(Long.MAX_VALUE);
        a.setLastModDate(lastModDate);
        a.setType(UserRole.DEALER_OWNER.name());
        return a;
    }

    @Test
    public void announcementsStartingTogetherComeLastModifiedFirst() {
        AnnouncementDbManager manager = new AnnouncementDbManager(context);
        Realm realm = manager.getRealm();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(announcement("1", 1000L));
        realm.copyToRealmOrUpdate(announcement("2", 2000L));
        realm.commitTransaction();
        // Both announcements start at 1000, so the later lastModDate, 2000, puts "2" first.
        assertEquals("2", manager.findActiveAnnouncements(UserRole.DEALER_OWNER).get(0).getId());
    }

    @Test
    public void cellLocationsWhoseCodesRunTogetherAreKeptApart() {
        CellIdLocationDbManager manager = new CellIdLocationDbManager(context);
        CellIdLocation cell = new CellIdLocation();
        // Run straight together, codes 502,1,23,4 and 502,12,3,4 both read 5021234. buildCellId
        // must keep them apart, which the null lookup below confirms.
        cell.setId(CellIdLocationDbManager.buildCellId(502, 1, 23, 4));
        manager.saveAll(Collections.singletonList(cell));
        assertNotNull(manager.findCellIdLocation(502, 1, 23, 4));
        assertNull(manager.findCellIdLocation(502, 12, 3, 4));
    }
}
