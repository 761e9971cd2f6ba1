/*
 * Drives the game screen under Robolectric through taps only, as a player would. Each test gets a
 * fresh activity started from the package's launch intent, which also checks that MainActivity is
 * the launcher. Helpers find views through the id arrays that MainActivity exposes: spell taps one
 * shown button per letter, answer joins the open slots, and openSlots and hiddenButtons count
 * visibility. The assertions therefore read the screen rather than the activity's fields.
 */
package com.pelvelor.words;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The game screen, started as the manifest's launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit builds a new instance for every test method, so each test starts from a newly launched
     * activity.
     */
    private final Activity activity = launch();

    private static Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.pelvelor.words");
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs the lifecycle through resume, so onCreate has shown level 0 before any test
        // step.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void spellingTheWordOfTheFirstLevelShowsTheSecond() {
        assertPictures(0);
        assertEquals(Utils.given_word[0].length(), openSlots());
        spell(Utils.given_word[0]);
        assertPictures(1);
        assertEquals(Utils.given_word[1].length(), openSlots());
        // The new level starts with all of its slots empty.
        assertEquals("", slot(0).getText().toString());
    }

    @Test
    public void aWrongWordSaysSoAndKeepsItsLettersTillASlotGivesOneBack() {
        String word = Utils.given_word[0];
        // Reversing keeps the same letters, so spell finds buttons for all of them; the toast is
        // expected because the first word does not read the same backwards.
        String wrong = new StringBuilder(word).reverse().toString();
        spell(wrong);
        assertEquals("Wrong word, try again", ShadowToast.getTextOfLatestToast());
        assertPictures(0);
        assertEquals(wrong, answer());
        // Every letter still sits in a slot, so exactly one button per letter stays hidden.
        assertEquals(word.length(), hiddenButtons());

        // With all slots full, a further tap changes neither the answer nor the buttons.
        shownButton().performClick();
        assertEquals(wrong, answer());
        assertEquals(word.length(), hiddenButtons());

        // Emptying a slot shows its button again; a second tap on the now empty slot changes
        // nothing.
        slot(1).performClick();
        assertEquals("", slot(1).getText().toString());
        assertEquals(word.length() - 1, hiddenButtons());
        slot(1).performClick();
        assertEquals(word.length() - 1, hiddenButtons());

        // The freed slot is now the first empty one, so tapping its letter again puts it back in
        // the same place.
        spell(wrong.substring(1, 2));
        assertEquals(wrong, answer());
    }

    @Test
    public void everyLevelCanBeSpeltAndTheLastLeadsBackToTheFirst() {
        // Each correct word moves on one level, so spelling every word in order should wrap back
        // to level 0 without a toast on the way.
        for (String word : Utils.given_word) {
            spell(word);
        }
        assertPictures(0);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Taps, for each letter, a shown button that carries it. */
    private void spell(String word) {
        for (char letter : word.toCharArray()) {
            button(letter).performClick();
        }
    }

    private View button(char letter) {
        for (int id : MainActivity.buttons) {
            TextView button = activity.findViewById(id);
            // Compares the whole text, so a button matches only when it shows exactly that one
            // letter.
            if (button.getVisibility() == View.VISIBLE && button.getText().toString().equals("" + letter)) {
                return button;
            }
        }
        throw new AssertionError("no button shows " + letter);
    }

    private View shownButton() {
        for (int id : MainActivity.buttons) {
            if (activity.findViewById(id).getVisibility() == View.VISIBLE) {
                return activity.findViewById(id);
            }
        }
        throw new AssertionError("no button is shown");
    }

    private String answer() {
        String answer = "";
        // An empty slot adds an empty string, so a removed letter shows up as a shorter answer.
        for (int k = 0; k < openSlots(); k++) {
            answer += slot(k).getText();
        }
        return answer;
    }

    private TextView slot(int k) {
        return activity.findViewById(MainActivity.slots[k]);
    }

    private int openSlots() {
        int open = 0;
        for (int k = 0; k < MainActivity.slots.length; k++) {
            if (slot(k).getVisibility() == View.VISIBLE) {
                open++;
            }
        }
        return open;
    }

    private int hiddenButtons() {
        int hidden = 0;
        for (int id : MainActivity.buttons) {
            if (activity.findViewById(id).getVisibility() != View.VISIBLE) {
                hidden++;
            }
        }
        return hidden;
    }

    private void assertPictures(int level) {
        int expected[] = {Utils.img1[level], Utils.img2[level], Utils.img3[level], Utils.img4[level]};
        for (int k = 0; k < MainActivity.pictures.length; k++) {
            ImageView picture = activity.findViewById(MainActivity.pictures[k]);
            // The shadow records the resource id that the drawable was created from, which lets
            // the test compare it with the tables.
            assertEquals(expected[k], shadowOf(picture.getDrawable()).getCreatedFromResId());
        }
    }
}
