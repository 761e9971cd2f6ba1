/*
 * Runs a four-pictures-one-word game. onCreate wires every letter button to onLetter and every
 * answer slot to onSlot, then showLevel fills the screen from the parallel tables in Utils at the
 * current level. A tapped letter moves into the first empty slot, and the slot's tag remembers the
 * button it came from, so onSlot can give the letter back by showing that button again. Each
 * placement calls check, which acts only once all of the word's slots are filled and then either
 * moves to the next level, wrapping after the last, or shows a toast.
 */
package com.pelvelor.words;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The game screen. Shows level i of the tables in Utils: its four pictures, an answer slot for
 * each letter of its word and fourteen letter buttons. A full answer equal to the word moves on to
 * the next level.
 */
public class MainActivity extends Activity {

    /**
     * View ids in the order the code indexes them: picture k shows table k+1 of Utils, and slot k
     * holds letter k of the answer.
     */
    static final int pictures[] = {R.id.img11, R.id.img22, R.id.img33, R.id.img44};
    static final int slots[] = {R.id.t1, R.id.t2, R.id.t3, R.id.t4, R.id.t5, R.id.t6, R.id.t7, R.id.t8,
            R.id.t9, R.id.t10};
    static final int buttons[] = {R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.b5, R.id.b6, R.id.b7, R.id.b8,
            R.id.b9, R.id.b10, R.id.b11, R.id.b12, R.id.b13, R.id.b14};

    /**
     * Used both for the filler letters and for the shuffle, so each showing of a level deals a
     * different set of buttons.
     */
    private final Random random = new Random();
    /**
     * Index into the Utils tables of the level on screen; onLetter and check read it to know how
     * many slots are in play.
     */
    private int level;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this::onLetter);
        }
        for (int id : slots) {
            findViewById(id).setOnClickListener(this::onSlot);
        }
        showLevel(0);
    }

    /**
     * Shows level i: its pictures, an empty slot for each letter of its word with the other slots
     * hidden, and the word's letters with random capitals on the buttons, shuffled.
     */
    private void showLevel(int i) {
        level = i;
        String word = Utils.given_word[i];
        int images[] = {Utils.img1[i], Utils.img2[i], Utils.img3[i], Utils.img4[i]};
        for (int k = 0; k < pictures.length; k++) {
            ((ImageView) findViewById(pictures[k])).setImageResource(images[k]);
        }
        for (int k = 0; k < slots.length; k++) {
            TextView slot = findViewById(slots[k]);
            slot.setText("");
            // A null tag marks the slot as empty; onLetter looks for it, and onSlot leaves such
            // slots alone.
            slot.setTag(null);
            // Slots past the word's length are gone, e.g. a four-letter word leaves six of the ten
            // slots out of the layout.
            slot.setVisibility(k < word.length() ? View.VISIBLE : View.GONE);
        }
        List<Character> letters = new ArrayList<>();
        for (char letter : word.toCharArray()) {
            letters.add(letter);
        }
        // Pads the word's letters with random capitals up to one per button, e.g. a four-letter
        // word gets ten fillers, so every button carries a letter and the word's own letters are
        // always among them.
        while (letters.size() < buttons.length) {
            letters.add((char) ('A' + random.nextInt(26)));
        }
        Collections.shuffle(letters, random);
        for (int k = 0; k < buttons.length; k++) {
            TextView button = findViewById(buttons[k]);
            button.setText(String.valueOf(letters.get(k)));
            button.setVisibility(View.VISIBLE);
        }
    }

    /** Puts the button's letter in the first empty slot and hides the button. */
    private void onLetter(View button) {
        // Looks only at the first word-length slots, so a tap when all of them are full does
        // nothing and the button stays shown.
        for (int k = 0; k < Utils.given_word[level].length(); k++) {
            TextView slot = findViewById(slots[k]);
            if (slot.getTag() == null) {
                slot.setText(((TextView) button).getText());
                // The button as tag both marks the slot as full and lets onSlot restore it.
                slot.setTag(button);
                // INVISIBLE rather than GONE keeps the button's space in the layout.
                button.setVisibility(View.INVISIBLE);
                check();
                return;
            }
        }
    }

    /** Takes the letter out of a filled slot and shows its button again. */
    private void onSlot(View slot) {
        View button = (View) slot.getTag();
        if (button != null) {
            button.setVisibility(View.VISIBLE);
            slot.setTag(null);
            ((TextView) slot).setText("");
        }
    }

    /** Once every slot is filled, moves on if the answer is the word, or says that it is wrong. */
    private void check() {
        String word = Utils.given_word[level];
        String answer = "";
        for (int k = 0; k < word.length(); k++) {
            answer += ((TextView) findViewById(slots[k])).getText();
        }
        // Empty slots add nothing to the answer, so a shorter answer means some slot is still
        // empty.
        if (answer.length() < word.length()) {
            return;
        }
        if (answer.equals(word)) {
            // The modulo wraps past the last level, e.g. with ten levels, level 9 leads back to
            // level 0.
            showLevel((level + 1) % Utils.given_word.length);
        } else {
            // A wrong answer stays in the slots; the player takes letters back by tapping slots.
            Toast.makeText(this, "Wrong word, try again", Toast.LENGTH_SHORT).show();
        }
    }
}
