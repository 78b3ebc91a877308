/*
 * A process-wide singleton that keeps alias names with counters in an ordered list, and stores
 * string extras in the "mipush_extra" SharedPreferences under each enum key's name. Alias methods
 * lock the list and look entries up with a probe NamedItem holding only the name, so matching
 * depends on NamedItem.equals. The extras methods lock the instance instead.
 */
package unnamed;

import android.content.Context;

import com.xiaomi.mipush.sdk.b0;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PushAliasManager {
    private static volatile PushAliasManager instance;
    private List<NamedItem> aliases;
    private Context appContext;

    private PushAliasManager(Context context) {
        this.aliases = new ArrayList();
        // Keeps the application context so no shorter-lived context is held. It falls back to the
        // given context when that is null.
        this.appContext = context.getApplicationContext();
        if (this.appContext == null) {
            this.appContext = context;
        }
    }

    /**
     * Double-checked locking on a volatile field. The context from the first call is used, and
     * contexts passed later are ignored.
     */
    public static PushAliasManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PushAliasManager.class) {
                if (instance == null) {
                    instance = new PushAliasManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the stored index of the matching entry, or 0 when no entry matches.
     */
    public int getAliasCount(String str) {
        synchronized (this.aliases) {
            NamedItem item = new NamedItem();
            item.name = str;
            if (this.aliases.contains(item)) {
                for (NamedItem next : this.aliases) {
                    if (next.equals(item)) {
                        return next.index;
                    }
                }
            }
            return 0;
        }
    }

    public synchronized String getExtra(b0 key) {
        return this.appContext.getSharedPreferences("mipush_extra", 0).getString(key.name(), "");
    }

    public synchronized void setExtra(b0 key, String value) {
        // commit writes synchronously, so the caller waits for the disk write.
        this.appContext.getSharedPreferences("mipush_extra", 0).edit().putString(key.name(), value).commit();
    }

    /**
     * Re-adding an existing alias resets its counter to 0 and moves it to the end of the list.
     */
    public void addAlias(String str) {
        synchronized (this.aliases) {
            NamedItem item = new NamedItem();
            item.index = 0;
            item.name = str;
            if (this.aliases.contains(item)) {
                this.aliases.remove(item);
            }
            this.aliases.add(item);
        }
    }

    public boolean containsAlias(String str) {
        boolean contains;
        synchronized (this.aliases) {
            NamedItem item = new NamedItem();
            item.name = str;
            contains = this.aliases.contains(item);
        }
        return contains;
    }

    /**
     * If the alias is present, its stored entry is incremented, for example 2 to 3. Otherwise a
     * new entry starting at 1 is appended.
     */
    public void incrementAlias(String str) {
        synchronized (this.aliases) {
            NamedItem item = new NamedItem();
            item.name = str;
            if (this.aliases.contains(item)) {
                Iterator<NamedItem> it = this.aliases.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    NamedItem next = it.next();
                    if (item.equals(next)) {
                        item = next;
                        break;
                    }
                }
            }
            item.index++;
            // Removing and then adding moves the entry to the end of the list.
            this.aliases.remove(item);
            this.aliases.add(item);
        }
    }

    public void removeAlias(String str) {
        synchronized (this.aliases) {
            NamedItem item = new NamedItem();
            item.name = str;
            if (this.aliases.contains(item)) {
                this.aliases.remove(item);
            }
        }
    }
}
