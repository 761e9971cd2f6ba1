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

    private static final int tables[][] = {Utils.img1, Utils.img2, Utils.img3, Utils.img4};

    private final Resources resources = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void everyPictureResolvesToTheDrawableOfItsName() throws IllegalAccessException {
        Map<Integer, String> names = new HashMap<>();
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
}
