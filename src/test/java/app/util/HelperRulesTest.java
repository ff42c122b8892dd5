/*
 * Robolectric tests of the app's static helper rules, plus a SignatureView drawn by touch events.
 * They run under a plain Application instead of the app's own. Native graphics mode makes the
 * drawn stroke show up as real bitmap pixels.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.selmezo.bravodex2.views.SignatureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.ocr.NricCard;

/** Rules the sales and registration forms rest on: amounts in cents, MyKad numbers and dates, numbers, signatures. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelperRulesTest {

    @Test
    public void centsAreShownAsRinggitWithTwoDecimals() {
        // 1250 cents is RM12.50; an empty string gives "0" and not "0.00".
        assertEquals("12.50", CurrencyUtil.formatCentsString("1250"));
        assertEquals("0", CurrencyUtil.formatCentsString(""));
    }

    @Test
    public void nricAndMobileNumberRules() {
        assertTrue(NricCard.isValidNricNumber("900131-14-5678"));
        // The same MyKad number without dashes and one digit short is refused.
        assertFalse(NricCard.isValidNricNumber("90013114567"));
        assertTrue(NricCard.isValidDate("900131"));
        // Month 13 makes 901331 an invalid date.
        assertFalse(NricCard.isValidDate("901331"));
        assertTrue(ValidUtil.isMalaysiaMobile("60123456789"));
        // Only the form with the 60 country code passes.
        assertFalse(ValidUtil.isMalaysiaMobile("0123456789"));
        // The Malay month name "mei" becomes the English "MAY", upper-cased like "Mar".
        assertEquals("01 MAY 2030", DateUtil.parseLocalizedDate("01 mei 2030"));
        assertEquals("01 MAR 2030", DateUtil.parseLocalizedDate("01 Mar 2030"));
    }

    @Test
    public void signatureIsTheDrawnPath() {
        SignatureView view = new SignatureView(RuntimeEnvironment.getApplication(), null);
        // A 100 × 50 layout gives a signature bitmap 100 pixels wide.
        view.layout(0, 0, 100, 50);
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 25, 0));
        // A horizontal stroke at y 25 from x 10 to x 90 crosses the pixel (50, 25) that is
        // checked.
        view.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 90, 25, 0));
        Bitmap drawn = view.getSignature();
        assertEquals(100, drawn.getWidth());
        assertNotEquals(Color.WHITE, drawn.getPixel(50, 25));
        view.clear();
        // After clear the same pixel reads white again.
        assertEquals(Color.WHITE, view.getSignature().getPixel(50, 25));
    }
}
