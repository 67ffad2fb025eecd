// Stand-in for the outside scanning SDK's history: the recents and favorites lists, each kept in
// SharedPreferences as lines of "day<TAB>link", oldest first. It adds nothing to FAVORITES itself.
package com.extrareality.history;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HistoryManager {
    public enum HistoryType { FAVORITES, HISTORY }

    private static HistoryManager sInstance = null;

    private final Context mContext;
    private final SharedPreferences mPreferences;
    private final List<String[]> mFavorites;
    private final List<String[]> mHistory;

    private HistoryManager(Context context) {
        mContext = context;
        mPreferences = context.getSharedPreferences("erhistory", Context.MODE_PRIVATE);
        mFavorites = load(HistoryType.FAVORITES);
        mHistory = load(HistoryType.HISTORY);
    }

    public static void warm(Context context) {
        get(context);
    }

    public static synchronized HistoryManager get(Context context) {
        Context application = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != application) {
            sInstance = new HistoryManager(application);
        }
        return sInstance;
    }

    public synchronized void addEntry(HistoryType type, String link) {
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        entries(type).add(new String[] {day, link});
        save(type);
    }

    public synchronized void deleteAllEntries(HistoryType type) {
        entries(type).clear();
        save(type);
    }

    /** The days that have entries, newest first. */
    public synchronized List<String> getDays(HistoryType type) {
        List<String> days = new ArrayList<String>();
        for (String[] entry : entries(type)) {
            if (!days.contains(entry[0])) {
                days.add(0, entry[0]);
            }
        }
        return days;
    }

    /** The links added on the given day, newest first. */
    public synchronized List<String> getLinks(HistoryType type, String day) {
        List<String> links = new ArrayList<String>();
        for (String[] entry : entries(type)) {
            if (entry[0].equals(day)) {
                links.add(0, entry[1]);
            }
        }
        return links;
    }

    private List<String[]> entries(HistoryType type) {
        return type == HistoryType.FAVORITES ? mFavorites : mHistory;
    }

    private List<String[]> load(HistoryType type) {
        List<String[]> entries = new ArrayList<String[]>();
        for (String line : mPreferences.getString(type.name(), "").split("\n")) {
            String[] entry = line.split("\t", 2);
            if (entry.length == 2) {
                entries.add(entry);
            }
        }
        return entries;
    }

    private void save(HistoryType type) {
        StringBuilder lines = new StringBuilder();
        for (String[] entry : entries(type)) {
            lines.append(entry[0]).append('\t').append(entry[1]).append('\n');
        }
        mPreferences.edit().putString(type.name(), lines.toString()).apply();
    }
}
