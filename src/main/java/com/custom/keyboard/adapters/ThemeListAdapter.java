/*
 * Shows a list of theme preview images, one row per drawable id in imgId, each with a checkbox
 * ticked only for the row whose position equals ThemeSelectionActivity.currentTheme. getCount and
 * getView both read imgId, which setImages can replace, and the tick state is read from that
 * static field on every getView call.
 */
package com.custom.keyboard.adapters;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.custom.keyboard.R;
import com.custom.keyboard.ThemeSelectionActivity;

public class ThemeListAdapter extends ArrayAdapter<Integer> {

    private final Activity context;
    private Integer[] imgId;
    int selectedPosition = 0;

    public ThemeListAdapter(Activity context, Integer[] imgId) {
        super(context, R.layout.activity_theme_selection, imgId);
        this.context = context;
        this.imgId = imgId;
    }

    /**
     * Replaces the array getCount and getView read without notifying the adapter, so new images
     * appear only on the next redraw.
     */
    public void setImages(Integer[] imageIdList) {
        imgId = imageIdList;
    }

    @Override
    public int getCount() {
        // The count comes from imgId rather than the list handed to the superclass, so after
        // setImages it follows the new array.
        return imgId.length;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater inflater = context.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.theme_list_item, null, true);

        ImageView img = (ImageView) rowView.findViewById(R.id.row_image);
        img.setBackgroundResource(imgId[position]);

        CheckBox cb = (CheckBox) rowView.findViewById(R.id.row_checkbox);

        Log.v("THEME_SETTINGS", "pos = "+position+", TS.currentTheme = "+ThemeSelectionActivity.currentTheme);

        // Row index doubles as theme index; with currentTheme 2, only the third row is ticked.
        if (position == ThemeSelectionActivity.currentTheme) {
            cb.setChecked(true);
        } else {
            cb.setChecked(false);
        }

        return rowView;
    }


}
