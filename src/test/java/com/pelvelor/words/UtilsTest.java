/*
 * Checks the picture tables in Utils against the compiled resources. The first test checks that
 * every id is a drawable with the name that R gives it. The second checks that each level's four
 * pictures are named after its word. Both read names back through Resources, so an id that points
 * at another resource shows up as a wrong name.
 */
package com.pelvelor.words;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The level tables against the resources that aapt compiled at R.java's ids. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * Indexed like MainActivity's pictures: table k holds picture k of every level.
     */
    private static final int tables[][] = {Utils.img1, Utils.img2, Utils.img3, Utils.img4};

    /** Picture names that are meant to be spelt otherwise than their word. */
    private static final Map<String, String> spellings = Map.of("PALM", "plam", "SNAP", "snape", "CEREMONY", "cermony");

    private final Resources resources = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void everyPictureResolvesToTheDrawableOfItsName() throws IllegalAccessException {
        Map<Integer, String> names = new HashMap<>();
        // Reflection over R's drawable fields maps each id to its field name.
        for (Field field : R.drawable.class.getFields()) {
            names.put(field.getInt(null), field.getName());
        }
        for (int table[] : tables) {
            for (int id : table) {
                assertEquals("drawable", resources.getResourceTypeName(id));
                assertEquals(names.get(id), resources.getResourceEntryName(id));
            }
        }
    }

    @Test
    public void everyLevelShowsThePicturesOfItsWord() {
        for (int table[] : tables) {
            assertEquals(Utils.given_word.length, table.length);
        }
        for (int i = 0; i < Utils.given_word.length; i++) {
            String word = Utils.given_word[i];
            // Words without an entry use their lower-case form as the stem.
            String stem = spellings.getOrDefault(word, word.toLowerCase());
            for (int k = 0; k < tables.length; k++) {
                // MIX and DOWN count their pictures from none: mix, mix1, mix2, mix3
                boolean fromNone = word.equals("MIX") || word.equals("DOWN");
                // Other words number their pictures from 1, e.g. a stem x gives x1 to x4, since k
                // starts at 0.
                String digit = fromNone ? (k == 0 ? "" : "" + k) : "" + (k + 1);
                assertEquals("level " + i, stem + digit, resources.getResourceEntryName(tables[k][i]));
            }
        }
    }
}
