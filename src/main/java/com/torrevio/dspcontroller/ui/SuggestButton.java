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

  public SuggestButton(Context paramContext, AttributeSet paramAttributeSet) {
    this(paramContext, paramAttributeSet, 0);
    this.context = paramContext;
  }

  public SuggestButton(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
    super(paramContext, paramAttributeSet, paramInt);
    this.title = "";
    this.content = "";
    this.context = paramContext;
    this.split = "\n";
    this.listener = OnItemSelectedListener.NONE;
    TypedArray a = getContext().obtainStyledAttributes(paramAttributeSet, h.BootstrapButton);
    setTitle(a.getString(3));
    a.recycle();
    setOnClickListener(new SuggestClickListener(this));
  }

  private void updateText() {
    String str2 = "";
    if (!TextUtils.isEmpty(title)) {
      str2 = str2 + title + split;
    }
    if (!TextUtils.isEmpty(content)) {
      str2 += content;
    }
    setText(str2);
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
    try {
      this.position = position;
      setContent((String) this.suggestions.get(position));
    } catch (Exception localException) {
      localException.printStackTrace();
    }
  }

  public void setSplit(String split) {
    this.split = split;
  }

  public void setSuggestions(List suggestions) {
    this.suggestions = suggestions;
  }

  public void setTitle(String title) {
    this.title = title;
    updateText();
  }
}
