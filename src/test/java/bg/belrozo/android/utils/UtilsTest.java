/*
 * Runs these utilities under Robolectric so their Android calls have a framework to work against.
 * Each test feeds fixed inputs and checks exact outputs, and the tests share only the application
 * context.
 */
package bg.belrozo.android.utils;

import static org.junit.Assert.*;

import android.app.Application;
import android.net.Uri;
import android.view.View;
import bg.belrozo.android.R;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

/** FileUtil, LanguageUtil with BuildConfigUtil, LogUtil and AspectRatioImageView. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * Robolectric's application context, used for resources, the cache directory and the view
     * under test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void fileUtilReadsExtensionsIconsMimeTypesAndOpensThroughTheProvider() {
        // The extension is expected in lower case even when the name is upper case.
        assertEquals("pdf", FileUtil.getFileExtensionFromName("Report.PDF"));
        // A name that is only a leading dot yields an empty extension, as does an empty name on
        // the next line.
        assertEquals("", FileUtil.getFileExtensionFromName(".hidden"));
        assertEquals("", FileUtil.getFileExtensionFromName(""));
        assertEquals(R.drawable.ic_file_type_xlsx, FileUtil.getFileTypeIconId("xlsx"));
        // An extension with no icon of its own falls back to the undefined-type icon.
        assertEquals(R.drawable.ic_file_type_undefined, FileUtil.getFileTypeIconId("exe"));
        assertEquals("application/pdf", FileUtil.getMimeType(app, Uri.fromFile(new File("/docs/Report.PDF"))));
        // A file in the cache directory is expected to map to the provider authority under a cache
        // path segment, so this pins both the authority and the path mapping.
        assertEquals("content://bg.belrozo.android.provider/cache/a.pdf",
                FileUtil.getOpenFileIntent(app, new File(app.getCacheDir(), "a.pdf"), null, null).getDataString());
    }

    @Test
    public void languageUtilMapsContextsAndTheBgBuildKeys() {
        assertEquals("de_AT", LanguageUtil.Companion.getLocaleFromContext("at"));
        // An unknown context code falls back to bg_BG.
        assertEquals("bg_BG", LanguageUtil.Companion.getLocaleFromContext("xx"));
        assertEquals("concent_mobile_bg-m", LanguageUtil.Companion.getGdprConsentFromContext());
        assertEquals("text_bg-m", LanguageUtil.Companion.getTermsAndConditionsFromContext());
        assertTrue(BuildConfigUtil.Companion.isGdprRequired());
    }

    /**
     * The owner field has the same type, so a cycle of cards can be built.
     */
    static class Card {
        Integer id = 7;
        Card owner;
    }

    @Test
    public void logUtilPrintsNestedFields() {
        Card card = new Card();
        card.owner = new Card();
        // The cycle card, owner, card is closed here: the expected log shows two levels of fields
        // and then an empty block for the card seen again.
        card.owner.owner = card;
        LogUtil.printObject(card);
        StringBuilder log = new StringBuilder();
        // Messages are trimmed so indentation does not matter, and they are joined with '|'.
        ShadowLog.getLogsForTag("test").forEach(entry -> log.append(entry.msg.trim()).append('|'));
        assertEquals("Field: id, value: 7|Card {|Field: id, value: 7|Card {|}|}|", log.toString());
    }

    /**
     * Builds a 16:9 view, with fixedMeasurement set only when it is given, and measures it with
     * EXACTLY specs for both sides.
     */
    private View measured(String fixedMeasurement, int width, int height) {
        Robolectric.AttributeSetBuilder attributes = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ratio_width, "16").addAttribute(R.attr.ratio_height, "9");
        if (fixedMeasurement != null) {
            attributes.addAttribute(R.attr.fixedMeasurement, fixedMeasurement);
        }
        View view = new AspectRatioImageView(app, attributes.build());
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        return view;
    }

    @Test
    public void aspectRatioImageViewKeepsOneSideAndDerivesTheOther() {
        // With the width kept at 320, the height is 320 * 9 / 16 = 180, and the requested 50 is
        // ignored.
        assertEquals(180, measured("width", 320, 50).getMeasuredHeight());
        // With the height kept at 90, the width is 90 * 16 / 9 = 160.
        assertEquals(160, measured("height", 50, 90).getMeasuredWidth());
        // Without fixedMeasurement, building or measuring the view throws a RuntimeException whose
        // message contains "mandatory".
        assertTrue(assertThrows(RuntimeException.class, () -> measured(null, 320, 50)).getMessage().contains("mandatory"));
    }
}
