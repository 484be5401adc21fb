/*
 * Stand-in for the Android Bootstrap library's button (not served by any registry): a plain
 * Button coloured by its type, with an icon shown as its word before the text.
 */
package com.beardedhen.androidbootstrap;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class BootstrapButton extends Button {
  private final CharSequence label;

  public BootstrapButton(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BootstrapButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle == 0 ? android.R.attr.buttonStyle : defStyle);
    label = getText();
    setAllCaps(false);
    setBootstrapType("default");
  }

  /**
   * "info" is a blue button with white text; "default" and any other type a light grey one with
   * dark text; both with a grey border.
   */
  public void setBootstrapType(String type) {
    boolean info = "info".equals(type);
    GradientDrawable background = new GradientDrawable();
    background.setColor(info ? Color.rgb(0x1E, 0x88, 0xE5) : Color.rgb(0xE0, 0xE0, 0xE0));
    background.setStroke(2, Color.rgb(0x9E, 0x9E, 0x9E));
    setBackground(background);
    setTextColor(info ? Color.WHITE : Color.rgb(0x21, 0x21, 0x21));
  }

  /**
   * Shows the icon's word ("fa-volume-off" shows "volume-off") before the button's own text.
   */
  public void setLeftIcon(String icon) {
    String word = icon == null ? "" : icon.replaceFirst("^fa-", "");
    setText(label.length() == 0 ? word : word + " " + label);
  }
}
