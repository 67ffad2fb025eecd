// Stand-in for the outside scanning SDK's history list: at the root one row a day, newest first;
// a day's list has that day's links. Taps are handed to the activity.
package com.extrareality.history;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

public class HistoryListFragment extends ListFragment {
    private static final String ARG_TYPE = "type";
    private static final String ARG_GROUP = "group";
    private static final String ARG_TITLE = "title";

    public interface OnHistoryEntrySelected {
        void historyLeafSelected(HistoryManager.HistoryType type, String link);

        void historyGroupSelected(HistoryManager.HistoryType type, String title, String entry);
    }

    public static HistoryListFragment construct(HistoryManager.HistoryType type, String group, String title) {
        HistoryListFragment fragment = new HistoryListFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_TYPE, type);
        args.putString(ARG_GROUP, group);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    private HistoryManager.HistoryType getType() {
        return (HistoryManager.HistoryType) getArguments().getSerializable(ARG_TYPE);
    }

    private String getGroup() {
        return getArguments().getString(ARG_GROUP);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getArguments().getString(ARG_TITLE));

        // Read again on each showing, so that zaps loaded since appear
        HistoryManager history = HistoryManager.get(getActivity());
        List<String> rows = getGroup().isEmpty() ? history.getDays(getType()) : history.getLinks(getType(), getGroup());
        setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        String row = (String) listView.getItemAtPosition(position);
        OnHistoryEntrySelected listener = (OnHistoryEntrySelected) getActivity();
        if (getGroup().isEmpty()) {
            listener.historyGroupSelected(getType(), row, row);
        } else {
            listener.historyLeafSelected(getType(), row);
        }
    }
}
