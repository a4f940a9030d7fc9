/*
 * Reads the saved history string, splits it at tabs, and lists each complete group of four fields
 * as one four-line row, in the order saved.
 */
package com.valrolia.englishamharic;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.valrolia.english_amharictranslator.R;

import java.util.ArrayList;
import java.util.List;

/** Tab 1: every entry that Save appended to "StringItem", four tab-separated fields each: source, results 1 to 3. */
public class HistoryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView historyList = (ListView) inflater.inflate(R.layout.fragment_history, container, false);
        String[] fields = PreferenceManager.getDefaultSharedPreferences(requireActivity())
                .getString("StringItem", "").split("\t");
        List<String> entries = new ArrayList<>();
        // Only complete groups make rows: 8 fields give rows at i=0 and i=4, and 9 fields still
        // give two. With nothing saved, "" splits into one field, so no row is added.
        for (int i = 0; i + 3 < fields.length; i += 4) {
            entries.add(fields[i] + "\n" + fields[i + 1] + "\n" + fields[i + 2] + "\n" + fields[i + 3]);
        }
        historyList.setAdapter(new ArrayAdapter<>(requireActivity(), android.R.layout.simple_list_item_1, entries));
        return historyList;
    }
}
