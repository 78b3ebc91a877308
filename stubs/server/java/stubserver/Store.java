/*
 * Part of the stand-in for the app's backend (stubs/server): the state that requests write —
 * users, log-in tokens, SMS codes, favourites and every kept record (orders, comments, cards,
 * seats, appointments …) — held in memory for the life of the server.
 */
package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class Store {

    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger ids = new AtomicInteger(1000);

    /** user id to the user's fields. */
    public final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<String, String> userByPhone = new LinkedHashMap<>();
    private final Map<String, String> userByToken = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new LinkedHashMap<>();
    private final Map<String, Long> smsSent = new LinkedHashMap<>();
    /** "uid|kind" to the ids the user marked. */
    private final Map<String, Set<String>> favourites = new LinkedHashMap<>();
    /** Kept records by kind ("comment", "order", "card", "seat" …), newest last. */
    private final Map<String, List<Map<String, Object>>> records = new LinkedHashMap<>();

    public synchronized String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** Draws a code for the phone and prints it: the stand-in of the SMS gateway. */
    public synchronized String sendCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, code);
        smsSent.put(phone, System.currentTimeMillis());
        System.out.println("[sms] code for " + phone + ": " + code);
        return code;
    }

    /** The last code drawn for a phone (for a test that plays the user reading the SMS). */
    public synchronized String codeOf(String phone) {
        return smsCodes.get(phone);
    }

    /** True for the phone's last code within ten minutes of its sending (a log-in may check it twice: account, then mobile). */
    public synchronized boolean checkCode(String phone, String code) {
        String c = smsCodes.get(phone);
        Long sent = smsSent.get(phone);
        if (c == null || sent == null || System.currentTimeMillis() - sent > 10 * 60 * 1000L) return false;
        return c.equals(code);
    }

    /** The user of a phone, made on first log-in. */
    public synchronized Map<String, Object> userOfPhone(String phone) {
        String id = userByPhone.get(phone);
        if (id == null) {
            id = newId();
            Map<String, Object> u = Json.obj("user_id", id, "uid", id, "mobile", phone, "phone", phone,
                    "name", "", "nickname", "用户" + phone.substring(Math.max(0, phone.length() - 4)),
                    "avatar", "img/avatar.png", "sex", "0", "wedding_date", "", "city", "", "city_id", "",
                    "budget", "", "hotel", "", "created", System.currentTimeMillis() / 1000);
            users.put(id, u);
            userByPhone.put(phone, id);
        }
        return users.get(id);
    }

    /** The id of a phone's user, or "" when the phone never logged in. */
    public synchronized String userIdOfPhone(String phone) {
        String id = userByPhone.get(phone);
        return id == null ? "" : id;
    }

    public synchronized Map<String, Object> user(String id) {
        return id == null ? null : users.get(id);
    }

    public synchronized String login(String userId) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        userByToken.put(token, userId);
        return token;
    }

    public synchronized void logout(String token) {
        userByToken.remove(token);
    }

    public synchronized String userOfToken(String token) {
        return token == null ? null : userByToken.get(token);
    }

    public synchronized boolean favourite(String uid, String kind, String id, boolean on) {
        Set<String> s = favourites.computeIfAbsent(uid + "|" + kind, k -> new LinkedHashSet<>());
        return on ? s.add(id) : s.remove(id);
    }

    public synchronized boolean isFavourite(String uid, String kind, String id) {
        Set<String> s = favourites.get(uid + "|" + kind);
        return s != null && s.contains(id);
    }

    public synchronized List<String> favourites(String uid, String kind) {
        Set<String> s = favourites.get(uid + "|" + kind);
        return s == null ? new ArrayList<>() : new ArrayList<>(s);
    }

    /** Keeps a record of a kind, giving it an id and a time; returns it. */
    public synchronized Map<String, Object> add(String kind, Map<String, Object> rec) {
        if (!rec.containsKey("id")) rec.put("id", newId());
        rec.putIfAbsent("created", System.currentTimeMillis() / 1000);
        records.computeIfAbsent(kind, k -> new ArrayList<>()).add(rec);
        return rec;
    }

    public synchronized List<Map<String, Object>> all(String kind) {
        return new ArrayList<>(records.getOrDefault(kind, new ArrayList<>()));
    }

    /** Records of a kind whose field equals the value. */
    public synchronized List<Map<String, Object>> where(String kind, String field, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : records.getOrDefault(kind, new ArrayList<>())) {
            if (value.equals(String.valueOf(r.get(field)))) out.add(r);
        }
        return out;
    }

    public synchronized Map<String, Object> find(String kind, String id) {
        for (Map<String, Object> r : records.getOrDefault(kind, new ArrayList<>())) {
            if (id.equals(String.valueOf(r.get("id")))) return r;
        }
        return null;
    }

    public synchronized boolean remove(String kind, String id) {
        List<Map<String, Object>> l = records.get(kind);
        return l != null && l.removeIf(r -> id.equals(String.valueOf(r.get("id"))));
    }
}
