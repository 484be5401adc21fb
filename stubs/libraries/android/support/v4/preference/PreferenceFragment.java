/*
 * Stand-in for a v4 PreferenceFragment library (not served by any registry): a support Fragment
 * that shows android.preference preferences in a ListView, through the framework's own
 * PreferenceManager.
 */
package android.support.v4.preference;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.lang.reflect.Method;

public abstract class PreferenceFragment extends Fragment {
  private PreferenceManager manager;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    manager = new PreferenceManager(getActivity(), 100);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ListView list = new ListView(getActivity());
    list.setId(android.R.id.list);
    return list;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    PreferenceScreen screen = (PreferenceScreen) call("getPreferenceScreen");
    if (screen != null) {
      screen.bind((ListView) getView().findViewById(android.R.id.list));
    }
  }

  public void addPreferencesFromResource(int resId) {
    PreferenceScreen screen = manager.inflateFromResource(getActivity(), resId,
        (PreferenceScreen) call("getPreferenceScreen"));
    // Nothing binds the list again here, so preferences added after onActivityCreated are not
    // shown in this stub, unlike the library, which binds the list again after the preferences are
    // set.
    call("setPreferences", screen);
  }

  public Preference findPreference(CharSequence key) {
    return manager.findPreference(key);
  }

  private Object call(String name, PreferenceScreen... screen) {
    try {
      Method method = screen.length == 0
          ? PreferenceManager.class.getDeclaredMethod(name)
          : PreferenceManager.class.getDeclaredMethod(name, PreferenceScreen.class);
      method.setAccessible(true);
      return method.invoke(manager, (Object[]) screen);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
