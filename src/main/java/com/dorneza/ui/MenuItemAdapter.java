/*
 * Feeds a list of menu items to a list view and shows each one as an upper-cased title with an
 * optional white-tinted icon. Icons given by URL are loaded by AutoImageView through
 * MenuIconProcessor, which tints them after the download. Icons given as a bitmap resource are
 * tinted at once.
 */
package com.dorneza.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belmenix.common.AutoImageView;
import com.belmenix.dorneza2.vcmp.XMLMenuResponseParser.ItemMenu;
import com.belmenix.promenadaplusa.R;

import java.util.LinkedList;
import java.util.Locale;

public class MenuItemAdapter extends BaseAdapter {

    /**
     * Raw list whose elements are cast to ItemMenu in getView. setItems only swaps the reference,
     * so the caller must call notifyDataSetChanged to redraw the list.
     */
    private LinkedList items;

    public MenuItemAdapter(LinkedList items) {
        this.items = items;
    }

    public void setItems(LinkedList items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View layout;

        // Inflate the layout
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        layout = inflater.inflate(R.layout.row_category, null);

        // Fill in the data

        // Text
        TextView name = (TextView) layout.findViewById(R.id.title);
        // Upper-casing uses the device's default locale, so the same name can render differently;
        // for example, "i" becomes a dotted capital under Turkish.
        name.setText(((ItemMenu) items.get(position)).name.toUpperCase(Locale.getDefault()));

        // Icon
        AutoImageView icon = (AutoImageView) layout.findViewById(R.id.icon);
        // A URL takes precedence over a bitmap resource; with neither, the icon view keeps
        // whatever the layout sets.
        if (((ItemMenu) items.get(position)).iconUrl != null) {
            icon.loadImage(((ItemMenu) items.get(position)).iconUrl, new MenuIconProcessor(this));
        } else if (((ItemMenu) items.get(position)).iconBitmapRes != null) {
            icon.setImageBitmap(DrawableUtils.applyTint((((ItemMenu) items.get(position))
                    .getIconBitmap(layout.getContext())), Color.WHITE));
        }
        return layout;
    }

}
