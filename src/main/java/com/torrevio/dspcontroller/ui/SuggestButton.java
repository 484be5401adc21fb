/*
 * A BootstrapButton that shows a title and the chosen suggestion joined by a split string. A click
 * runs SuggestClickListener; a pick comes back through ItemSelectForwarder into setPosition, which
 * refreshes the text, and then goes to the item listener. setSuggestions must be called before a
 * click has any effect.
 */
package com.torrevio.dspcontroller.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.h;

import java.util.List;

/**
 * SuggestButton.
 */
public class SuggestButton extends BootstrapButton {

  private String split;
  private String title;
  String content;
  int position;
  Context context;
  List suggestions;
  OnItemSelectedListener listener;

  public SuggestButton(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
    this.context = context;
  }

  public SuggestButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.title = "";
    this.content = "";
    this.context = context;
    // The default newline split puts the title on its own line above the content.
    this.split = "\n";
    this.listener = OnItemSelectedListener.NONE;
    TypedArray a = getContext().obtainStyledAttributes(attrs, h.BootstrapButton);
    // The initial title comes from attribute index 3 of the BootstrapButton styleable.
    setTitle(a.getString(3));
    a.recycle();
    setOnClickListener(new SuggestClickListener(this));
  }

  /**
   * Title "Gain" and content "6dB" give "Gain\n6dB". An empty title gives just "6dB", and an empty
   * content gives "Gain\n".
   */
  private void updateText() {
    String text = "";
    if (!TextUtils.isEmpty(title)) {
      text = text + title + split;
    }
    if (!TextUtils.isEmpty(content)) {
      text += content;
    }
    setText(text);
  }

  private void setContent(String content) {
    this.content = content;
    updateText();
  }

  public void setOnItemSelectedListener(OnItemSelectedListener listener) {
    if (listener == null) {
      this.listener = OnItemSelectedListener.NONE;
      return;
    }
    this.listener = listener;
  }

  public void setPosition(int position) {
    // A null list, an out-of-range index or a non-String element is caught and printed. The
    // position is still stored even when the text is not updated.
    try {
      this.position = position;
      setContent((String) this.suggestions.get(position));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The text is not refreshed here; the new split shows on the next title or content change.
   */
  public void setSplit(String split) {
    this.split = split;
  }

  /**
   * The shown content is left unchanged until setPosition is called.
   */
  public void setSuggestions(List suggestions) {
    this.suggestions = suggestions;
  }

  public void setTitle(String title) {
    this.title = title;
    updateText();
  }
}
