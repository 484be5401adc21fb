/*
 * A BootstrapButton with an on/off flag that shows one of two icon codes on its left. Clicks go
 * through ToggleClickListener, which flips the flag and then notifies the listener. applyState
 * changes the state without notifying. The setters return this, so calls can be chained.
 */
package com.torrevio.dspcontroller.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.beardedhen.androidbootstrap.BootstrapButton;

/**
 * ToggleButton.
 */
public class ToggleButton extends BootstrapButton {

  private Context context;
  private String iconOn;
  private String iconOff;
  boolean checked;
  OnToggleListener listener;

  public ToggleButton(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ToggleButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
    super(context, attributeSet, defStyleAttr);
    listener = OnToggleListener.NONE;
    this.context = context;
    // It starts unchecked, and no icon is shown until applyState or toggle runs.
    checked = false;
    setOnClickListener(new ToggleClickListener(this));
  }

  public final ToggleButton toggle() {
    return applyState(!checked);
  }

  public final ToggleButton setOnToggleListener(OnToggleListener listener) {
    if (listener == null) {
      this.listener = OnToggleListener.NONE;
    } else {
      this.listener = listener;
    }
    return this;
  }

  /**
   * The current icon is not refreshed here; call applyState afterwards to show it.
   */
  public final ToggleButton setIconOn(String iconCode) {
    this.iconOn = iconCode;
    return this;
  }

  /**
   * This never calls the listener, so code can set the state without triggering a callback.
   */
  public final ToggleButton applyState(boolean checked) {
    this.checked = checked;
    if (checked) {
      setLeftIcon(iconOn);
    } else {
      setLeftIcon(iconOff);
    }
    return this;
  }

  public final ToggleButton setIconOff(String iconCode) {
    this.iconOff = iconCode;
    return this;
  }
}
