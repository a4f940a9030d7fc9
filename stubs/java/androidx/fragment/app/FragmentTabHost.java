package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for androidx's FragmentTabHost: each tab holds a d_2 fragment, made and given k0 when its tab first
 * shows; each time the tab shows, its view comes anew from o0 into the tab content, as a detached fragment's does.
 */
public class FragmentTabHost extends TabHost {
    private final List<Tab> tabs = new ArrayList<>();
    private int shownTab = -1;

    private static class Tab {
        final Class<?> fragmentClass;
        final Bundle args;
        d_2 fragment;

        Tab(Class<?> fragmentClass, Bundle args) {
            this.fragmentClass = fragmentClass;
            this.args = args;
        }
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addTab(TabSpec tabSpec, Class<?> fragmentClass, Bundle args) {
        tabs.add(new Tab(fragmentClass, args));
        addTab(tabSpec.setContent(tag -> new View(getContext())));
        showTab(getCurrentTab());
    }

    @Override
    public void setCurrentTab(int index) {
        super.setCurrentTab(index);
        showTab(getCurrentTab());
    }

    private void showTab(int index) {
        if (index == shownTab || index < 0 || index >= tabs.size()) {
            return;
        }
        shownTab = index;
        Tab tab = tabs.get(index);
        if (tab.fragment == null) {
            try {
                tab.fragment = (d_2) tab.fragmentClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            tab.fragment.activity = (Activity) getContext();
            tab.fragment.arguments = tab.args;
            tab.fragment.k0(null);
        }
        ViewGroup content = getTabContentView();
        content.removeAllViews();
        content.addView(tab.fragment.o0(LayoutInflater.from(getContext()), content, null));
    }
}
