/*
 * Runs the launcher activity under Robolectric with native graphics while XSServer answers its
 * requests, lets the main looper run for about six seconds, then reports what is on screen. The
 * report walks the view tree from the decor view. It prints the text of each visible TextView and
 * the resource name or class of each visible clickable view. The same decor view is drawn into a
 * bitmap and saved as target/main-screen.png. If a dialog is still showing at the end, it is
 * reported the same way.
 */
package com.gardavex.android.dida;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardavex.android.dida.ui.activity.MainActivity;
import com.valrera.stubs.server.XSServer;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): starts the server stand-in, opens MainActivity as a user opens the
 * app, idles, and prints what the screen shows. Run with `mvn -B -q test -Dtest=Start`; the pom
 * leaves it out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Started before the activity is built, so requests made during setup are answered.
        XSServer.start();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Each of the 60 rounds gives the looper 100 ms of clock time, which fires posted delays,
        // and 20 ms of real sleep, which lets other threads post their results back before the
        // next round; that is 6 s of looper time and about 1.2 s of wall time.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        print("MainActivity", activity.getWindow().getDecorView());
        View decor = activity.getWindow().getDecorView();
        // The decor view must already be laid out by setup; a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            // Quality 100 has no effect on PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Only the latest dialog is printed, even if earlier ones are still open.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            print(dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView());
        }
    }

    /**
     * Each item is prefixed by a space, so a label with nothing after it means nothing matched.
     */
    private static void print(String title, View root) {
        StringBuilder texts = new StringBuilder();
        StringBuilder controls = new StringBuilder();
        collect(root, texts, controls);
        System.out.println("== " + title);
        System.out.println("texts:" + texts);
        System.out.println("controls:" + controls);
    }

    /** Visible = shown and at least partly on screen (the pager's other pages are not). */
    private static void collect(View v, StringBuilder texts, StringBuilder controls) {
        // Returning here skips the whole subtree, so the children of a hidden or off-screen parent
        // are never listed.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.append(" [").append(((TextView) v).getText()).append(']');
        }
        if (v.isClickable()) {
            // A clickable view without an id is listed by its simple class name in parentheses.
            controls.append(' ').append(v.getId() != View.NO_ID
                    ? v.getResources().getResourceEntryName(v.getId()) : "(" + v.getClass().getSimpleName() + ")");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts, controls);
            }
        }
    }
}
