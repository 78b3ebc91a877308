/*
 * Gathers log entries and uploads them in the background, following a stored log level. At ALL (0)
 * every entry is kept, at ERROR (-1) only entries whose "rt" is nonzero are kept, and at OFF (-2)
 * uploadLogs returns at once. Each upload merges entries left in the local log file with the new
 * list and keeps the last 10. It then serializes and encodes them, and clears the file when the
 * result parses as JSON with "code" 0; otherwise the batch is written back for the next upload.
 * collectPendingLogs is synchronized, so two uploads never read and empty the file at the same
 * time.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.Helper;

import java.net.URLEncoder;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 电信日志上报类
 */
public class TelecomLogReporter extends cn.com.chinatelecom.account.api.d.a {

    /**
     * The preference key under which the numeric level is stored.
     */
    private static final String KEY_LOG_LEVEL_VALUE = "key_c_l_l_v";

    private static void saveLogLevel(Context context, int level) {
        try {
            cn.com.chinatelecom.account.api.e.c.a(context, KEY_LOG_LEVEL_VALUE, level);
        } catch (Exception throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Unknown strings such as "DEBUG" fall back to 0, the same as "ALL". A null level throws
     * NullPointerException in the string switch.
     */
    public static void setLogLevel(Context context, String level) {
        int logLevelValue;
        switch (level) {
            case "ALL":
                logLevelValue = 0;
                break;
            case "ERROR":
                logLevelValue = -1;
                break;
            case "OFF":
                logLevelValue = -2;
                break;
            default:
                logLevelValue = 0;
                break;
        }
        saveLogLevel(context, logLevelValue);
    }

    /**
     * Returns 0, which means ALL, when nothing is stored or the read throws.
     */
    private static int loadLogLevel(Context context) {
        int logLevelValue = 0;
        try {
            logLevelValue = cn.com.chinatelecom.account.api.e.c.b(context, KEY_LOG_LEVEL_VALUE, 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return logLevelValue;
    }

    private static String encodeLog(Context context, String str) {
        return LogEncryptor.execute(context, cn.com.chinatelecom.account.api.e.g.c(), str);
    }

    private static String buildLogJson(Context context, Queue<String> queue) {
        JSONArray jsonArray = new JSONArray();
        // Taken before any entry is added, so ret holds "[]", and encodeLog receives that if the
        // encoding step below throws.
        String ret = jsonArray.toString();
        // Queue items that are not valid JSON objects are skipped and left out of the array.
        if (!queue.isEmpty()) {
            for (String queueItem : queue) {
                try {
                    jsonArray.put(new JSONObject(queueItem));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // When every entry failed to parse, "" is returned. The caller then skips parsing and
        // writes the queue back through cacheLogs.
        if (jsonArray.length() <= 0) {
            return "";
        } else {
            String netJson = jsonArray.toString();
            if (!TextUtils.isEmpty(netJson)) {
                try {
                    ret = URLEncoder.encode(
                            Helper.guulam(context, netJson), "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return encodeLog(context, ret);
    }

    private static void sendLogs(final Context context, final List<String> list, final int logLevelValue) {
        // The work is wrapped in a Runnable and passed to a(...). Its body catches Throwable, so
        // no failure escapes the runnable.
        cn.com.chinatelecom.account.api.d.a.a(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Queue<String> queue = collectPendingLogs(context, list, logLevelValue);

                            if (!queue.isEmpty()) {
                                String jsonstr = buildLogJson(context, queue);
                                JSONObject jsonObject = null;
                                int code = -1;
                                try {
                                    if (!TextUtils.isEmpty(jsonstr)) {
                                        jsonObject = new JSONObject(jsonstr);
                                        code = jsonObject.getInt("code");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Success needs both a parsed object and code 0. Any other
                                // outcome, including an empty string or a missing "code", caches
                                // the queue again.
                                if (jsonObject != null && code == 0) {
                                    //此处删除log即可
                                    clearCachedLogs(context);
                                    queue.clear();
                                } else {
                                    cacheLogs(context, queue, logLevelValue);
                                }
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }
        );
    }


    /**
     * At ERROR level, entries with "rt" 0 are skipped without being counted; entries that fail to
     * parse are still counted. The loop stops once the count reaches 11. The array goes through
     * Helper.eneulret and is written only when the result is non-empty, so nothing is written if
     * that step throws.
     */
    private static void cacheLogs(Context context, Queue<String> queue, int logLevelValue) {
        String netJson;
        JSONArray jsonArray = new JSONArray();
        if (queue != null && !queue.isEmpty()) {
            int count = 0;
            for (String item : queue) {
                try {
                    JSONObject jsonObject = new JSONObject(item);
                    if (logLevelValue == -1 && jsonObject.getInt("rt") == 0) {
                        continue;
                    }
                    jsonArray.put(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                count++;
                if (count > 10) {
                    break;
                }
            }
        }

        if (jsonArray.length() > 0) {
            try {
                netJson = Helper.eneulret(jsonArray.toString());
            } catch (Exception e) {
                e.printStackTrace();
                netJson = null;
            }
        } else {
            netJson = "";
        }

        if (!TextUtils.isEmpty(netJson)) {
            LogFileHelper.writeLog(context, netJson);
        }
    }

    private static synchronized Queue<String> collectPendingLogs(Context context, List<String> snapshots, int logLevelValue) {
        Queue<String> queue = new ConcurrentLinkedQueue<>();
        // 1. 取本地日志文件数据
        String decodeLogs = LogFileHelper.readLog(context);
        if (!TextUtils.isEmpty(decodeLogs)) {
            byte[] byteCached = Helper.dneulret(
                    cn.com.chinatelecom.account.api.a.c.a(decodeLogs));

            String arrayString = new String(byteCached);
            try {
                JSONArray jsonArray = new JSONArray(arrayString);
                int length = jsonArray.length();
                // i <= 10 reads at most 11 entries, indexes 0 to 10; the trim in step 3 later cuts
                // the queue to 10.
                for (int i = 0; i < length && i <= 10; i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    if (obj != null) {
                        queue.add(obj.toString());
                    }
                }

                // The file is emptied once its entries are in memory, and they are kept only if a
                // failed send caches them again.
                LogFileHelper.writeLog(context, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 2. 合并当前快照数据
        if (logLevelValue == -1) {
            for (String log : snapshots) {
                try {
                    JSONObject jsonObject = new JSONObject(log);

                    if (jsonObject.getInt("rt") != 0) {
                        queue.add(log);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (logLevelValue == 0) {
            queue.addAll(snapshots);
        }

        // 3. 超长截断
        while (queue.size() > 10) {
            // poll removes from the head, so the oldest cached entries go first. For example, 8
            // cached entries plus 5 new ones make 13, and the first 3 cached ones are dropped.
            queue.poll();
        }

        return queue;
    }

    private static void clearCachedLogs(Context context) {
        LogFileHelper.writeLog(context, "");
    }

    public static void uploadLogs(Context context, List<String> list) {
        // The level is read on the caller's thread, before the background work starts.
        int logLevelValue = loadLogLevel(context);
        if (logLevelValue == -2) {
            return;
        }
        sendLogs(context, list, logLevelValue);
    }


}
