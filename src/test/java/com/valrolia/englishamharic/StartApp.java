/*
 * Runs as a test to start MainActivity under Robolectric and print its screen as an indented view
 * tree. It shows the whole window on the first tab, then switches to History and prints only the
 * tab content.
 */
package com.valrolia.englishamharic;

import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start, with Robolectric as its host: prints each view of MainActivity's screen with its id and text. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void showScreen() throws InterruptedException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // A real two-second sleep gives background threads time to finish before idle runs the
        // callbacks they posted.
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();
        TabHost tabHost = activity.findViewById(android.R.id.tabhost);
        System.out.println("== tab " + tabHost.getCurrentTabTag());
        print(activity.getWindow().getDecorView(), "");
        tabHost.setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== tab " + tabHost.getCurrentTabTag());
        // Only the tab content is printed here, not the whole window.
        print(tabHost.getTabContentView(), "");
    }

    private static void print(View view, String indent) {
        String id = "";
        try {
            // An id with no resource entry throws NotFoundException, which leaves id empty.
            id = view.getId() == View.NO_ID ? "" : " @" + view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            // a view with a generated id
        }
        // Covers TextView subclasses too, such as buttons and edit fields.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level of depth adds two spaces of indent.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
