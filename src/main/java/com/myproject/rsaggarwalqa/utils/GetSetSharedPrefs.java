/*
 * Wraps one private SharedPreferences file chosen at construction and offers get and put pairs for
 * strings, ints and booleans. A read of a missing key returns a default of empty string, zero or
 * false. Each put opens a new editor and calls apply, so reads see the value at once while the
 * disk write happens later.
 */
package com.myproject.rsaggarwalqa.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class GetSetSharedPrefs {
  public SharedPreferences prefs;
  SharedPreferences.Editor editor;
  Context act;
  private String prefName = "";

  public GetSetSharedPrefs(Context activity, String fileName) {
    act = activity;
    prefName = fileName;
    prefs = act.getSharedPreferences(fileName, Context.MODE_PRIVATE);
  }

  @SuppressLint("ApplySharedPref")
  public void putData(String key, String value) {
    editor = prefs.edit();
    editor.putString(key, value);
    editor.apply();
  }

  /**
   * If the key was stored with a different type, getString throws ClassCastException.
   */
  public String getData(String key) {
    return prefs.getString(key, "");
  }

  public int getDataInt(String key) {
    return prefs.getInt(key, 0);
  }

  @SuppressLint("ApplySharedPref")
  public void putDataInt(String key, int value) {
    editor = prefs.edit();
    editor.putInt(key, value);
    editor.apply();
  }

  public boolean isDataFound(String key) {
    return prefs.getBoolean(key, false);
  }

  @SuppressLint("ApplySharedPref")
  public void putDataFound(String key, boolean value) {
    editor = prefs.edit();
    editor.putBoolean(key, value);
    editor.apply();
  }
}
