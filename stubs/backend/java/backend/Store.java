// Stand-in for the app's backend (cannot be had here): the data (seed catalogue plus live state) and the shared domain logic.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.Api.o;

final class Store {
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    final String base;
    JsonObject seed, app;
    List<JsonObject> users, orders, txns, reviews, notes, feedback;
    Map<String, List<JsonObject>> carts;
    Map<String, String> otps, fcm;
    Map<String, JsonObject> students, coupons;
    Map<String, byte[]> uploads;
    Set<String> likes, follows, favs, bookmarks;
    int seq, cartSeq, noteSeq;

    Store(String base) { this.base = base; reset(); }

    void reset() {
        seed = load();
        app = seed.getAsJsonObject("app");
        users = copy("users");
        reviews = copy("reviews");
        orders = new ArrayList<>(); txns = copy("wallet_txns"); notes = new ArrayList<>(); feedback = new ArrayList<>();
        carts = new HashMap<>(); otps = new HashMap<>(); fcm = new HashMap<>();
        students = new HashMap<>(); coupons = new HashMap<>(); uploads = new HashMap<>();
        likes = new HashSet<>(); follows = new HashSet<>(); favs = new HashSet<>(); bookmarks = new HashSet<>();
        seq = 1000; cartSeq = 0; noteSeq = 0;
        for (JsonObject x : copy("students")) students.put(s(x, "User_email").toLowerCase(), x);
        for (JsonObject so : list("orders")) {
            List<JsonObject> lines = new ArrayList<>();
            for (JsonElement id : so.getAsJsonArray("items")) lines.add(o("subcategory_ID", id.getAsString(), "isCombo", "0", "isStudent", "0", "isBarber", so.has("isBarber") ? so.get("isBarber").getAsInt() : 0));
            JsonObject ord = newOrder(s(so, "User_email"), lines, null, s(so, "payment_method"));
            for (String k : new String[]{"orderno", "worker_id", "delivery_date", "delivery_time", "status", "order_date", "review_later"}) if (so.has(k)) ord.addProperty(k, s(so, k));
            if (so.has("messages")) ord.add("messages", so.get("messages").deepCopy());
        }
        seq = 1001; // placed orders are numbered from ZX1002 on, however many orders the seed holds
    }

    private static JsonObject load() {
        for (String p : new String[]{"/backend/seed.json", "/seed.json"}) {
            InputStream in = Store.class.getResourceAsStream(p);
            if (in == null) continue;
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return BackendServer.GSON.fromJson(r, JsonObject.class);
            } catch (java.io.IOException e) { throw new IllegalStateException(e); }
        }
        throw new IllegalStateException("seed.json is not on the class path (backend/seed.json)");
    }

    // ---- small value helpers

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(String v) { try { return Double.parseDouble(v.trim()); } catch (Exception e) { return 0; } }

    static double r2(double v) { return Math.round(v * 100) / 100.0; }

    /** Money as text: "250" or "250.50". */
    static String money(double v) {
        v = r2(v);
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.ROOT, "%.2f", v);
    }

    static String fmt(String pattern, Date d) { return new SimpleDateFormat(pattern, Locale.ENGLISH).format(d); }

    static String today() { return fmt("dd/MM/yyyy", new Date()); }

    String url(String rel) { return rel.isEmpty() || rel.startsWith("http") ? rel : base + rel; }

    /** Adds a lower-first-letter twin of each "Price"-like key, so both spellings of a model field find a value. */
    static JsonObject alias(JsonObject o) {
        for (String k : new ArrayList<>(o.keySet())) {
            if (k.length() > 1 && Character.isUpperCase(k.charAt(0)) && !Character.isUpperCase(k.charAt(1))) {
                String a = Character.toLowerCase(k.charAt(0)) + k.substring(1);
                if (!o.has(a)) o.add(a, o.get(k));
            }
        }
        return o;
    }

    // ---- catalogue lookups

    List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    private List<JsonObject> copy(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : list(key)) out.add(x.deepCopy());
        return out;
    }

    JsonObject find(List<JsonObject> in, String field, String value) {
        for (JsonObject x : in) if (s(x, field).equalsIgnoreCase(value) && !value.isEmpty()) return x;
        return null;
    }

    JsonObject vendor(String idOrEmail) {
        JsonObject v = find(list("vendors"), "vender_ID", idOrEmail);
        return v != null ? v : find(list("vendors"), "vender_email", idOrEmail);
    }

    JsonObject service(String id) { return find(list("services"), "subcategory_ID", id); }
    JsonObject combo(String id) { return find(list("combos"), "id", id); }
    JsonObject worker(String id) { return find(list("workers"), "worker_id", id); }
    JsonObject category(String id) { return find(list("categories"), "category_ID", id); }
    JsonObject user(String email) { return find(users, "User_email", email); }
    JsonObject userByContact(String c) { return find(users, "User_contact", c); }

    List<JsonObject> services(String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : list("services")) if (value.isEmpty() || s(x, field).equals(value)) out.add(x);
        return out;
    }

    // ---- distances and opening hours

    /** Kilometres from the given point to the vendor, or -1 when the point is unknown. */
    static double km(String lat, String lng, JsonObject v) {
        if (lat.isEmpty() || lng.isEmpty() || v == null) return -1;
        double la1 = Math.toRadians(d(lat)), la2 = Math.toRadians(d(s(v, "latitude")));
        double dla = la2 - la1, dlo = Math.toRadians(d(s(v, "longitude")) - d(lng));
        double h = Math.pow(Math.sin(dla / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dlo / 2), 2);
        return r2(6371 * 2 * Math.asin(Math.sqrt(h)));
    }

    static String kmText(double km) { return km < 0 ? "0" : money(km); }

    static boolean closedOn(JsonObject v, Calendar c) {
        return fmt("EEE", c.getTime()).equalsIgnoreCase(s(v, "closed_day"));
    }

    static boolean closedNow(JsonObject v) {
        Calendar c = Calendar.getInstance();
        int h = c.get(Calendar.HOUR_OF_DAY);
        return closedOn(v, c) || h < (int) d(s(v, "open")) || h >= (int) d(s(v, "close"));
    }

    String rating(String subId, JsonObject v) {
        double sum = 0; int n = 0;
        for (JsonObject r : reviews) if (s(r, "subcategory_ID").equals(subId)) { sum += d(s(r, "Rating")); n++; }
        return n == 0 ? s(v, "rating") : String.format(Locale.ROOT, "%.1f", sum / n);
    }

    // ---- the service object most screens read

    JsonObject serviceJson(JsonObject sv, String lat, String lng) {
        JsonObject v = vendor(s(sv, "vender_ID")), c = category(s(sv, "category_ID"));
        String id = s(sv, "subcategory_ID");
        double price = d(s(sv, "Price")), dp = d(s(sv, "D_price"));
        String km = kmText(km(lat, lng, v));
        JsonArray am = v.getAsJsonArray("amenities");
        String amen = am.toString();
        JsonObject o = o("subcategory_ID", id, "subcategory_name", s(sv, "subcategory_name"), "category_ID", s(sv, "category_ID"),
                "category_name", s(c, "category_name"), "brand_ID", s(sv, "brand_ID"), "Price", money(price), "D_price", money(dp),
                "offer_amount", money(price - dp), "isOffer", dp < price ? "1" : "0", "Time", s(sv, "Time"),
                "Image", url("img/s" + id + ".png"), "Video_Link", "", "service_type", s(sv, "service_type"), "forService", s(v, "forService"),
                "address", s(v, "address"), "distance_org", km, "distance", km, "company_name", s(v, "company_name"),
                "vender_email", s(v, "vender_email"), "vender_ID", s(v, "vender_ID"), "vendor_image_url", url(s(v, "image_url")),
                "total_images", String.valueOf(v.getAsJsonArray("images").size()), "Service_rating", rating(id, v),
                "AirConditioner", amen.contains("Air Conditioner") ? "Air Conditioner" : "Non Air Conditioner",
                "Parking", amen.contains("Parking") ? "Parking" : "no parking", "Music", amen.contains("Music") ? "Music" : "no music",
                "Wifi", amen.contains("Wifi") ? "Wifi" : "no wifi", "Vname", s(v, "company_name"), "Vdescription", s(v, "description"),
                "Vprofile_img", url(s(v, "image_url")), "is_sanitized", v.get("is_sanitized"), "VendorClosed", closedNow(v),
                "isVendorClosed", closedNow(v), "ForStudent", s(sv, "ForStudent"), "Student_offer", s(v, "student_offer"),
                "isStudent", "0", "isBarber", 0, "QTY", "1", "totalPrice", money(dp), "minCart", "0");
        for (int i = 0; i < 4; i++) {
            o.addProperty("Benefit" + (i + 1), i < sv.getAsJsonArray("benefits").size() ? sv.getAsJsonArray("benefits").get(i).getAsString() : "");
            o.addProperty("Detail" + (i + 1), i < sv.getAsJsonArray("details").size() ? sv.getAsJsonArray("details").get(i).getAsString() : "");
        }
        return alias(o);
    }

    /** A combo as one service-shaped item: subcategory_ID is the combo id and the name says "Combo". */
    JsonObject comboAsService(JsonObject cb, String lat, String lng) {
        double price = 0, time = 0;
        for (JsonElement id : cb.getAsJsonArray("services")) {
            JsonObject sv = service(id.getAsString());
            price += d(s(sv, "Price")); time += d(s(sv, "Time"));
        }
        JsonObject o = serviceJson(service(cb.getAsJsonArray("services").get(0).getAsString()), lat, lng);
        double dp = d(s(cb, "price"));
        for (String[] kv : new String[][]{{"subcategory_ID", s(cb, "id")}, {"subcategory_name", "Combo pack of " + cb.getAsJsonArray("services").size()},
                {"Price", money(dp)}, {"D_price", money(dp)}, {"offer_amount", "0"}, {"isOffer", "0"}, {"services_price", money(price)},
                {"Time", money(time)}, {"totalPrice", money(dp)}, {"brand_ID", s(cb, "brand_ID")}, {"category_name", s(cb, "name")}}) {
            o.addProperty(kv[0], kv[1]);
            String a = Character.toLowerCase(kv[0].charAt(0)) + kv[0].substring(1);
            if (o.has(a)) o.addProperty(a, kv[1]);
        }
        o.addProperty("isCombo", "1");
        return o;
    }

    /** A combo as the app's combo array: its services, then a last { id, price } element. */
    JsonArray comboArray(JsonObject cb, String lat, String lng) {
        JsonArray a = comboServices(cb, lat, lng);
        a.add(o("id", s(cb, "id"), "price", s(cb, "price"), "name", s(cb, "name")));
        return a;
    }

    JsonArray comboServices(JsonObject cb, String lat, String lng) {
        JsonArray a = new JsonArray();
        for (JsonElement id : cb.getAsJsonArray("services")) a.add(serviceJson(service(id.getAsString()), lat, lng));
        return a;
    }

    // ---- cart

    List<JsonObject> cart(String email) {
        List<JsonObject> c = carts.get(email.toLowerCase());
        if (c == null) carts.put(email.toLowerCase(), c = new ArrayList<>());
        return c;
    }

    /** Catalogue price, price to pay and minutes of one cart or order line. */
    double[] linePrice(JsonObject line) {
        String id = s(line, "subcategory_ID");
        JsonObject cb = "1".equals(s(line, "isCombo")) ? combo(id) : null;
        if (cb != null) {
            JsonObject o = comboAsService(cb, "", "");
            return new double[]{d(s(o, "services_price")), d(s(o, "D_price")), d(s(o, "Time"))};
        }
        JsonObject sv = service(id);
        return sv == null ? new double[3] : new double[]{d(s(sv, "Price")), d(s(sv, "D_price")), d(s(sv, "Time"))};
    }

    JsonObject lineService(JsonObject line, String lat, String lng) {
        JsonObject cb = "1".equals(s(line, "isCombo")) ? combo(s(line, "subcategory_ID")) : null;
        if (cb != null) return comboAsService(cb, lat, lng);
        JsonObject sv = service(s(line, "subcategory_ID"));
        return sv == null ? null : serviceJson(sv, lat, lng);
    }

    String lineVendor(JsonObject line) {
        JsonObject cb = "1".equals(s(line, "isCombo")) ? combo(s(line, "subcategory_ID")) : null;
        JsonObject sv = cb != null ? service(cb.getAsJsonArray("services").get(0).getAsString()) : service(s(line, "subcategory_ID"));
        return sv == null ? "" : s(vendor(s(sv, "vender_ID")), "vender_email");
    }

    /** A cart line as the app reads it: the service object plus the cart fields. */
    JsonObject cartItem(JsonObject line, String lat, String lng) {
        JsonObject o = lineService(line, lat, lng);
        if (o == null) return null;
        for (String k : new String[]{"id", "day", "isCombo", "User_email", "isStudent", "user_appointment_location", "comboId"}) o.addProperty(k, s(line, k));
        o.addProperty("user_email", s(line, "User_email"));
        o.add("isBarber", line.get("isBarber"));
        o.add("productsList", line.has("productsList") ? line.get("productsList") : new JsonArray());
        if ("1".equals(s(line, "isStudent"))) o.addProperty("totalPrice", money(d(s(o, "D_price")) * (1 - studentPct(line) / 100)));
        return o;
    }

    double studentPct(JsonObject line) {
        JsonObject st = students.get(s(line, "User_email").toLowerCase());
        if (!"1".equals(s(line, "isStudent")) || st == null || !"1".equals(s(st, "isApprove"))) return 0;
        return d(s(vendor(lineVendor(line)), "student_offer"));
    }

    // ---- pricing

    double couponOff(JsonObject c, double amount) {
        if (c == null || amount < d(s(c, "min"))) return 0;
        double off = "percent".equals(s(c, "type")) ? amount * d(s(c, "value")) / 100 : d(s(c, "value"));
        return r2(Math.min(Math.min(off, d(s(c, "max"))), amount));
    }

    /** Prices lines: catalogue total, offers, student discount, coupon, GST and the grand total. */
    JsonObject quote(List<JsonObject> lines, JsonObject coupon) {
        double price = 0, pay = 0, student = 0;
        for (JsonObject l : lines) {
            double[] p = linePrice(l);
            price += p[0]; pay += p[1]; student += p[1] * studentPct(l) / 100;
        }
        double base = pay - student, off = couponOff(coupon, base), gstPct = d(s(app, "GST"));
        double gst = r2((base - off) * gstPct / 100);
        return o("total_price", r2(price), "offer_discount", r2(price - pay), "student_discount", r2(student), "coupon_discount", off,
                "coupon_code", coupon == null ? "" : s(coupon, "coupon_code"), "gst", gst, "gst_pct", gstPct, "grand", r2(base - off + gst));
    }

    // ---- wallet

    static double num(JsonObject u, String k) { return d(s(u, k)); }

    /** How much of an amount the secondary and primary balances cover, and what is left due. */
    double[] split(JsonObject u, double amount) {
        double sec = Math.min(num(u, "secondary"), amount), pri = Math.min(num(u, "primary"), amount - sec);
        return new double[]{r2(sec), r2(pri), r2(amount - sec - pri)};
    }

    /** Takes a payment, secondary first; answers the split, or null when the balance is short. */
    double[] payFromWallet(JsonObject u, double amount, String ref) {
        double[] sp = split(u, amount);
        if (sp[2] > 0.004) return null;
        u.addProperty("secondary", r2(num(u, "secondary") - sp[0]));
        u.addProperty("primary", r2(num(u, "primary") - sp[1]));
        txns.add(o("kind", "purchase", "User_ID", s(u, "User_email"), "Transaction_id", ref, "Transaction_date", today(), "Debit", money(amount), "Credit", "0", "Tras_status", "1"));
        return sp;
    }

    void credit(JsonObject u, double amount, boolean secondary, String kind, String ref) {
        String k = secondary ? "secondary" : "primary";
        u.addProperty(k, r2(num(u, k) + amount));
        txns.add(o("kind", kind, "User_ID", s(u, "User_email"), "Transaction_id", ref, "Transaction_date", today(), "Credit", money(amount), "Debit", "0", "Tras_status", "1"));
    }

    // ---- orders

    JsonObject newOrder(String email, List<JsonObject> lines, JsonObject coupon, String method) {
        JsonObject q = quote(lines, coupon);
        JsonArray ls = new JsonArray();
        for (JsonObject l : lines) ls.add(l.deepCopy());
        String first = lines.isEmpty() ? "" : lineVendor(lines.get(0));
        JsonObject ord = o("orderno", "ZX" + (++seq), "User_email", email, "vender_email", first, "lines", ls, "payment_method", method,
                "status", "Pending", "order_date", today(), "delivery_date", today(), "delivery_time", "", "worker_id", "", "address", "",
                "isBarber", lines.isEmpty() ? 0 : (int) d(s(lines.get(0), "isBarber")), "isReview", "0", "review_later", "0", "messages", new JsonArray());
        for (String k : q.keySet()) ord.add(k, q.get(k));
        orders.add(ord);
        return ord;
    }

    JsonObject order(String no) { return find(orders, "orderno", no); }

    private static final Pattern TIME = Pattern.compile("(\\d{1,2}):(\\d{2})\\s*([AaPp])?");

    /** The appointment start of an order ("dd/MM/yyyy" and "hh:mm am"), or null when unreadable. */
    static Calendar start(JsonObject ord) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse(s(ord, "delivery_date")));
            Matcher m = TIME.matcher(s(ord, "delivery_time"));
            if (m.find()) {
                int h = Integer.parseInt(m.group(1)) % 12;
                if (m.group(3) != null && m.group(3).equalsIgnoreCase("p")) h += 12;
                else if (m.group(3) == null) h = Integer.parseInt(m.group(1));
                c.set(Calendar.HOUR_OF_DAY, h);
                c.set(Calendar.MINUTE, Integer.parseInt(m.group(2)));
            }
            return c;
        } catch (Exception e) { return null; }
    }

    /** Pending orders whose appointment has passed count as completed. */
    static String statusOf(JsonObject ord) {
        String st = s(ord, "status");
        if (st.equals("Cancelled") || st.equals("Completed")) return st;
        Calendar c = start(ord);
        return c != null && c.getTimeInMillis() + 3600_000L < System.currentTimeMillis() ? "Completed" : st;
    }

    static boolean upcoming(JsonObject ord) { String st = statusOf(ord); return st.equals("Pending") || st.equals("Accepted"); }

    List<JsonObject> ordersOf(String email) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) if (s(orders.get(i), "User_email").equalsIgnoreCase(email)) out.add(orders.get(i));
        return out;
    }

    void notify(String email, String orderno, String vendorEmail, String message) {
        Date now = new Date();
        notes.add(o("Notify_ID", String.valueOf(++noteSeq), "User_email", email, "vender_email", vendorEmail, "orderno", orderno,
                "message", message, "create_on", fmt("dd/MM/yyyy", now), "time", fmt("hh:mm a", now).toLowerCase(), "isSeen", "0", "ps", ""));
    }

    // ---- files: connectivity checks, uploaded images and placeholder images

    Object file(String path) {
        if (path.isEmpty()) return "ok";
        if (path.endsWith("generate_204")) return new BackendServer.Raw(204, "text/plain", new byte[0]);
        if (uploads.containsKey(path)) return new BackendServer.Raw(200, "image/jpeg", uploads.get(path));
        if (path.matches(".*\\.(png|jpg|jpeg|gif|webp)")) return new BackendServer.Raw(200, "image/png", PNG);
        return null;
    }
}
