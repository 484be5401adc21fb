/*
 * Stand-in for the popup list library (not served by any registry): a ListView of items in a
 * PopupWindow shown at a view. A tap on an item hands it to d and closes the list.
 */
package com.a.a.a.a;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

public final class b implements AdapterView.OnItemClickListener {
  public final ListView c;
  public f d;
  public final List e = new ArrayList<a_2>();
  private final Context context;
  private PopupWindow window;

  public b(Context context) {
    this.context = context;
    c = new ListView(context);
    c.setBackgroundColor(Color.WHITE);
    c.setOnItemClickListener(this);
  }

  /**
   * Adds an item with this id and returns it, for its title to be set.
   */
  public a_2 a(int id) {
    a_2 item = new a_2(id);
    e.add(item);
    return item;
  }

  /**
   * Shows the list below the view.
   */
  public void a(View anchor) {
    c.setAdapter(new ArrayAdapter<a_2>(context, android.R.layout.simple_list_item_1, e));
    window = new PopupWindow(c, Math.max(anchor.getWidth(), 400), ViewGroup.LayoutParams.WRAP_CONTENT, true);
    window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    window.showAsDropDown(anchor);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    window.dismiss();
    if (d != null) {
      d.a((a_2) e.get(position));
    }
  }
}
