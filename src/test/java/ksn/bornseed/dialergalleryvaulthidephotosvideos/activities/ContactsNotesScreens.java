/*
 * Gives the contacts and notes tests shared steps that follow the app's own navigation. fromHub
 * clicks a vault hub button and builds the screen it started, and next checks and builds whichever
 * screen was started last. click waits past the double-tap guard before each press and then runs
 * posted work. row and rows force a layout, so RecyclerView rows exist before their text is read.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideos.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Steps shared by the contacts and notes tests: open screens as the app does, click, read rows. */
final class ContactsNotesScreens {

    private ContactsNotesScreens() {
    }

    /** Lets time pass beyond the screens' 1 s double-tap guard and runs what is due. */
    static void tick() {
        // 1100 ms is past the 1 s guard with some margin, so the next click is not dropped as a
        // repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** Starts the activity that `from` started last, checking it is the expected screen. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Reading the started intent consumes it, so each started screen can be taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is built from the same intent the app sent, so its extras arrive as they
        // would in the app.
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        // Runs work the new screen posted during setup before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Opens a vault screen from the vault hub's button. */
    static <T extends Activity> T fromHub(int button, Class<T> type) {
        VaultOptionMainActivity hub = Robolectric.buildActivity(VaultOptionMainActivity.class).setup().get();
        hub.findViewById(button).performClick();
        return next(hub, type);
    }

    static void click(View view) {
        // The guard wait comes before the press, so two clicks in a row are both accepted.
        tick();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The row shown at the position (after a layout pass). */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // findViewHolderForAdapterPosition returns null for a position that was not laid out, so a
        // row beyond the 1920 pixel height would throw here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the view `id` in every row, top to bottom. */
    static List<String> rows(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Goes over adapter items, not children, so every item must have a row on screen after
        // layout.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
