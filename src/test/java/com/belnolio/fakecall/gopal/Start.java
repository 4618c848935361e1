/*
 * Launches the app and walks its window's view tree depth first. For each view with an app
 * resource id it prints the id's name, the view's class and, for TextViews, the quoted text.
 */
package com.belnolio.fakecall.gopal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start command: launches the app and prints what its screen shows, a line a view. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void main() {
        print(Host.launch().getWindow().getDecorView());
    }

    private static void print(View view) {
        // App resource ids carry package id 0x7f in their top byte (0x7f0a0012 >>> 24 == 0x7f), so
        // framework and unnamed views are skipped; their children are still visited.
        if (view.getId() != View.NO_ID && view.getId() >>> 24 == 0x7f) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(view.getResources().getResourceEntryName(view.getId()) + " "
                    + view.getClass().getSimpleName() + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
