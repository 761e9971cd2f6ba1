/*
 * Lets a player run the game in a terminal by hosting the launcher activity in a single
 * Robolectric test. main runs that test through JUnitCore, and play loops over four steps: report
 * any new toast, print the screen, read a line, and turn it into taps on answer slots or letter
 * buttons. The activity is found only through the launch intent and driven only by clicks on the
 * ids that MainActivity exposes, so a session goes through the same handlers as a player's taps.
 */
package com.pelvelor.words;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric, which hosts it on machines without Android, and lets a player
 * use the screen from a terminal: `mvn -q test-compile exec:java`. It starts the manifest's
 * launcher activity and prints the screen after every line: a line of letters taps, for each
 * letter, a shown button that carries it; a number taps that answer slot (1 is the first); an
 * empty line or the end of input quits.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        // Running through JUnitCore lets RobolectricTestRunner set up the Android environment that
        // play needs.
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Robolectric leaves threads running that would keep Maven waiting
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.pelvelor.words");
        // The class comes from the manifest's launch intent rather than from a direct reference,
        // so whichever activity is the launcher is the one played.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        // Number of toasts already reported; comparing against it prints a message only when a new
        // toast has appeared since the previous line.
        int toasts = 0;
        while (true) {
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("Message: " + ShadowToast.getTextOfLatestToast());
            }
            print(activity);
            String line = input.readLine();
            if (line == null || line.trim().isEmpty()) {
                return;
            }
            // Upper-casing lets lower-case input match the capital letters on the buttons.
            line = line.trim().toUpperCase();
            if (line.matches("\\d+")) {
                // Players count slots from 1. Numbers outside the slot array are dropped, and a
                // hidden or empty slot has no tag, so onSlot ignores it.
                int k = Integer.parseInt(line) - 1;
                if (k >= 0 && k < MainActivity.slots.length) {
                    activity.findViewById(MainActivity.slots[k]).performClick();
                }
                continue;
            }
            // A character that no shown button carries, such as a space, taps nothing and is
            // skipped.
            for (char letter : line.toCharArray()) {
                for (int id : MainActivity.buttons) {
                    TextView button = activity.findViewById(id);
                    if (button.getVisibility() == View.VISIBLE && button.getText().charAt(0) == letter) {
                        button.performClick();
                        // Stops at one button per typed letter, so a doubled letter in the input
                        // taps two buttons.
                        break;
                    }
                }
            }
        }
    }

    /** Prints the pictures by name, the open slots and the shown letter buttons. */
    private static void print(Activity activity) {
        String screen = "Pictures:";
        for (int id : MainActivity.pictures) {
            ImageView picture = activity.findViewById(id);
            int drawable = shadowOf(picture.getDrawable()).getCreatedFromResId();
            screen += " " + activity.getResources().getResourceEntryName(drawable);
        }
        screen += "\nAnswer:  ";
        for (int id : MainActivity.slots) {
            TextView slot = activity.findViewById(id);
            if (slot.getVisibility() == View.VISIBLE) {
                // An empty slot prints as a blank between brackets, so each slot keeps the same
                // width.
                screen += " [" + (slot.length() == 0 ? " " : slot.getText()) + "]";
            }
        }
        screen += "\nLetters: ";
        for (int id : MainActivity.buttons) {
            TextView button = activity.findViewById(id);
            // A hidden button prints as a dot, which keeps every button in the same position as on
            // the screen.
            screen += " " + (button.getVisibility() == View.VISIBLE ? button.getText() : ".");
        }
        System.out.println(screen + "\n> ");
    }
}
