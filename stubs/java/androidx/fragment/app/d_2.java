package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for androidx's Fragment under its shrunk name, with the members the app calls; FragmentTabHost runs it. */
public class d_2 {
    Activity activity;
    Bundle arguments;

    /** onCreate */
    public void k0(Bundle savedInstanceState) {
    }

    /** onCreateView */
    public View o0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** getArguments */
    public final Bundle y() {
        return arguments;
    }

    /** requireActivity */
    public final Activity t() {
        return activity;
    }

    /** getResources */
    public final Resources L() {
        return activity.getResources();
    }

    /** getString */
    public final String Q(int resId) {
        return activity.getString(resId);
    }

    /** startActivity */
    public final void t1(Intent intent) {
        activity.startActivity(intent);
    }
}
