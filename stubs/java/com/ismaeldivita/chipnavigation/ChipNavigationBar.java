/*
 * Builds one centred, padded TextView chip for each item of the resource named by the menu
 * attribute, with the item id as the view id. A tap selects that chip, restyles every chip, then
 * notifies the listener.
 */
package com.ismaeldivita.chipnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

/**
 * Stand-in for ChipNavigationBar (not available here): one tappable label per item of the
 * {@code app:menu} resource; the selected one is white on blue.
 */
public class ChipNavigationBar extends LinearLayout {
    public interface OnItemSelectedListener {
        void onItemSelected(int id);
    }

    private OnItemSelectedListener listener;

    public ChipNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int res = 0;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("menu".equals(attrs.getAttributeName(i))) res = attrs.getAttributeResourceValue(i, 0);
        }
        if (res == 0) return;
        Menu menu = new PopupMenu(context, this).getMenu();
        new MenuInflater(context).inflate(res, menu);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            TextView chip = new TextView(context);
            chip.setId(item.getItemId());
            chip.setText(item.getTitle());
            chip.setGravity(Gravity.CENTER);
            chip.setPadding(pad, pad, pad, pad);
            chip.setOnClickListener(v -> {
                setItemSelected(v.getId(), true);
                if (listener != null) listener.onItemSelected(v.getId());
            });
            addView(chip, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setItemSelected(NO_ID, false);
    }

    /** Selects (or deselects) the item with this id; selecting one deselects the others. */
    public void setItemSelected(int id, boolean isSelected) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView chip = (TextView) getChildAt(i);
            boolean on = chip.getId() == id ? isSelected : chip.isSelected() && !isSelected;
            chip.setSelected(on);
            chip.setTextColor(on ? 0xFFFFFFFF : 0xFFBDBDBD);
            chip.setBackgroundColor(on ? 0xFF1565C0 : 0);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }
}
