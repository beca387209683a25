/*
 * Checks the theme list adapter, which shows one row per image id, with the image as the row's
 * background and a checkbox ticked only on the row whose index equals
 * ThemeSelectionActivity.currentTheme. The second test swaps in fewer images and checks that a
 * list view then lays out only the new rows.
 */
package com.custom.keyboard;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.custom.keyboard.adapters.ThemeListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThemeListAdapterTest {

    @Test
    public void showsEachImageAndTicksOnlyTheCurrentTheme() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Integer[] images = {R.drawable.dugme_ok, R.drawable.dugme_no_press, R.drawable.dugme_normal_click};
        ThemeListAdapter adapter = new ThemeListAdapter(activity, images);
        // currentTheme is static and shared across tests, so it is set here before any row is
        // built.
        ThemeSelectionActivity.currentTheme = 1;
        for (int i = 0; i < images.length; i++) {
            // No view to recycle and a plain parent, so each row is built fresh.
            View row = adapter.getView(i, null, new FrameLayout(activity));
            ImageView image = row.findViewById(R.id.row_image);
            // The image is read from the row view's background, not its src drawable.
            assertEquals((int) images[i], shadowOf(image.getBackground()).getCreatedFromResId());
            assertEquals("row " + i, i == 1, ((CheckBox) row.findViewById(R.id.row_checkbox)).isChecked());
        }
    }

    @Test
    public void listShowsOnlyTheNewImagesAfterFewerAreSet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThemeListAdapter adapter = new ThemeListAdapter(activity,
                new Integer[] {R.drawable.dugme_ok, R.drawable.dugme_no_press, R.drawable.dugme_normal_click});
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        adapter.setImages(new Integer[] {R.drawable.dugme_normal_click});
        // The list is told of the change before it is measured, so it should lay out rows for the
        // one new image only.
        adapter.notifyDataSetChanged();
        // Measuring and laying out makes the list create its child rows, so its child count then
        // reflects the adapter's size.
        list.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(800, EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getChildCount());
        ImageView image = list.getChildAt(0).findViewById(R.id.row_image);
        assertEquals(R.drawable.dugme_normal_click, shadowOf(image.getBackground()).getCreatedFromResId());
    }
}
