/*
 * Builds Main, lets its posted work run, and renders its window into an image file; if a dialog is
 * showing, it is drawn centred over the same image and written to a second file. It asserts
 * nothing, and native graphics mode makes the drawing produce real pixels.
 */
package com.custom.keyboard;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts Main the way Android does and writes what it shows: target/main.png, and
 * target/main-dialog.png with the dialog on top when one shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws IOException {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        shadowOf(main.getMainLooper()).idle();
        View screen = main.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size, with ARGB_8888 keeping an alpha
        // channel.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        screen.draw(canvas);
        write(picture, "target/main.png");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View box = dialog.getWindow().getDecorView();
            // Centres the dialog: with a 480-wide screen and a 400-wide dialog, it is shifted
            // right by 40.
            canvas.translate((screen.getWidth() - box.getWidth()) / 2f, (screen.getHeight() - box.getHeight()) / 2f);
            // Draws onto the screen's bitmap, so the second file shows the dialog over the screen.
            box.draw(canvas);
            write(picture, "target/main-dialog.png");
        }
    }

    private static void write(Bitmap picture, String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality of 100 has no effect; the try block closes the
            // stream even if compress throws.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
