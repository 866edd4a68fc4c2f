package app.heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.heartbeatinfo.HeartBeatResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Heartbeats kept in SharedPreferences: for each user agent the days (UTC) on which one was
 * stored. A day is kept once, under the agent that stored it last, and at most MAX_DATES days are
 * kept (the oldest go first).
 */
public final class HeartbeatStorage {
    public static final int MAX_DATES = 30;
    private static final String AGENT_PREFIX = "agent:";
    private static final String LAST_GLOBAL_DATE = "last-global-date";

    private final SharedPreferences preferences;

    public HeartbeatStorage(Context context, String name) {
        this.preferences = context.getSharedPreferences("FirebaseHeartBeat" + name, Context.MODE_PRIVATE);
    }

    public static String formatDate(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /** Records a heartbeat of agent on the day of millis. */
    public synchronized void store(String agent, long millis) {
        String date = formatDate(millis);
        Map<String, Set<String>> byAgent = readAll();
        // The day moves to the agent that stores it now.
        for (Set<String> dates : byAgent.values()) {
            dates.remove(date);
        }
        Set<String> own = byAgent.get(agent);
        if (own == null) {
            own = new HashSet<>();
            byAgent.put(agent, own);
        }
        own.add(date);
        ArrayList<String> all = new ArrayList<>();
        for (Set<String> dates : byAgent.values()) {
            all.addAll(dates);
        }
        // yyyy-MM-dd sorts by time, so the first ones are the oldest.
        Collections.sort(all);
        for (int i = 0; i < all.size() - MAX_DATES; i++) {
            for (Set<String> dates : byAgent.values()) {
                dates.remove(all.get(i));
            }
        }
        SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry<String, Set<String>> entry : byAgent.entrySet()) {
            if (entry.getValue().isEmpty()) {
                editor.remove(AGENT_PREFIX + entry.getKey());
            } else {
                editor.putStringSet(AGENT_PREFIX + entry.getKey(), entry.getValue());
            }
        }
        editor.commit();
    }

    /** Every agent that has days stored, with its days in order. */
    public synchronized ArrayList<HeartBeatResult> getAll() {
        ArrayList<HeartBeatResult> result = new ArrayList<>();
        for (Map.Entry<String, Set<String>> entry : readAll().entrySet()) {
            ArrayList<String> dates = new ArrayList<>(entry.getValue());
            Collections.sort(dates);
            result.add(HeartBeatResult.create(entry.getKey(), Collections.unmodifiableList(dates)));
        }
        return result;
    }

    /** Removes every stored heartbeat; the day of the last global heartbeat stays. */
    public synchronized void clearAll() {
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : preferences.getAll().keySet()) {
            if (key.startsWith(AGENT_PREFIX)) {
                editor.remove(key);
            }
        }
        editor.commit();
    }

    /** True, and the day recorded, when no global heartbeat was recorded on the day of millis. */
    public synchronized boolean markGlobalHeartbeat(long millis) {
        String date = formatDate(millis);
        if (date.equals(preferences.getString(LAST_GLOBAL_DATE, null))) {
            return false;
        }
        preferences.edit().putString(LAST_GLOBAL_DATE, date).commit();
        return true;
    }

    @SuppressWarnings("unchecked")
    private static Set<String> readDates(Object value) {
        return value instanceof Set ? (Set<String>) value : Collections.<String>emptySet();
    }

    /** Agent to days, as modifiable copies. */
    private Map<String, Set<String>> readAll() {
        Map<String, Set<String>> byAgent = new HashMap<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (entry.getKey().startsWith(AGENT_PREFIX)) {
                byAgent.put(entry.getKey().substring(AGENT_PREFIX.length()), new HashSet<>(readDates(entry.getValue())));
            }
        }
        return byAgent;
    }
}
