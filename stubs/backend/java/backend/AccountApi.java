// Stand-in for the app's backend (cannot be had here): app data, login, registration, OTP, passwords, profile, web pages, maps and lists.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static backend.Store.d;
import static backend.Store.s;

final class AccountApi extends Api {
    AccountApi(Store st) { super(st); }

    @Override
    void routes(BackendServer s) {
        s.on(A + "get_app_data.php", r -> o("zalvanex_contact", s(st.app, "zalvanex_contact"), "api_key", s(st.app, "api_key"),
                "GST", s(st.app, "GST"), "showVan", s(st.app, "showVan"), "novendorbtntitle", s(st.app, "novendorbtntitle")));
        s.on(A + "versioncheck.php", r -> o("ResultCode", "1", "Message", s(st.app, "update_message"), "message", s(st.app, "update_message"),
                "version", s(st.app, "version"), "versionName", s(st.app, "version")));
        s.on(A + "update_fcm.php", r -> {
            String email = r.p("User_email", "email");
            st.fcm.put(email.isEmpty() ? r.p("android_id", "device_id") : email, r.p("fcm_token", "token"));
            JsonObject u = st.user(email);
            if (u != null) for (String k : new String[]{"latitude", "longitude", "android_id", "fcm_token"}) if (!r.p(k).isEmpty()) u.addProperty(k, r.p(k));
            return ok(true, "Token saved");
        });
        s.on(A + "send_user_visit_data.php", r -> ok(true, "Visit saved"));

        s.on(A + "LoginRegister/user_login.php", r -> arr(login(r)));
        s.on(A + "LoginRegister/user_register.php", this::register);
        s.on(A + "LoginRegister/user_register_social.php", r -> {
            JsonObject u = st.user(r.p("User_email"));
            boolean isNew = u == null;
            if (isNew) {
                String ref = r.p("referral_code");
                if (!ref.isEmpty() && referrer(ref) == null) return o("ResultCode", "0", "Message", "Invalid referral code", "api_key", "", "zalvanex_contact", "");
                u = addUser(r.p("User_name"), r.p("User_email"), "", r.p("User_contact"), r.p("User_type", "Customer"), ref);
                u.addProperty("profile_image", r.p("img_Url"));
            }
            return o("ResultCode", isNew ? "1" : "2", "Message", isNew ? "Registered" : "Welcome back",
                    "api_key", s(st.app, "api_key"), "zalvanex_contact", s(st.app, "zalvanex_contact"));
        });
        s.on(A + "LoginRegister/check_user_exists.php", r -> {
            boolean exists = st.user(r.p("User_email")) != null;
            return ok(exists, exists ? "User exists" : "Have a referral code?");
        });
        s.on(A + "LoginRegister/check_user_social.php", r -> {
            String ref = r.p("from_referral");
            boolean good = ref.isEmpty() || referrer(ref) != null;
            return o("referer", good, "referer_msg", good ? "" : "Invalid referral code");
        });
        s.on(A + "LoginRegister/checkuser.php", r -> {
            String msg = st.user(r.p("email")) != null ? "Email already registered"
                    : st.userByContact(r.p("phone")) != null ? "Phone number already registered"
                    : !r.p("from_referral").isEmpty() && referrer(r.p("from_referral")) == null ? "Invalid referral code" : "";
            return o("success", msg.isEmpty(), "ResultCode", msg.isEmpty() ? "1" : "0", "Message", msg.isEmpty() ? "OK" : msg, "message", msg);
        });

        s.on(A + "otp.php", r -> {
            st.otps.put(r.p("phoneno"), r.p("otp"));
            return o("success", true, "ResultCode", "1", "Message", "OTP sent to " + r.p("phoneno"));
        });
        s.on(A + "user_otp_resend.php", r -> {
            boolean known = st.otps.containsKey(r.p("User_contact"));
            return o("success", known, "ResultCode", known ? "1" : "0", "Message", known ? "OTP sent again" : "No OTP to resend");
        });
        s.on(A + "validate_phone_no.php", r -> ok(st.userByContact(r.p("User_contact")) == null, ""));
        s.on(R + "getPhoneNoStatus.php", r -> {
            JsonObject u = st.userByContact(r.p("User_contact"));
            return o("success", u != null, "User_email", s(u, "User_email"), "message", u != null ? "" : "No account with this number");
        });
        s.on(A + "update_user_contact_no.php", r -> {
            JsonObject u = st.user(r.p("User_email")), other = st.userByContact(r.p("User_contact"));
            boolean good = u != null && (other == null || other == u) && r.p("User_contact").matches("\\d{10}");
            if (good) u.addProperty("User_contact", r.p("User_contact"));
            return ok(good, good ? "Contact updated" : "Cannot use this number");
        });
        s.on(W + "user_change_password.php", r -> {
            JsonObject u = st.user(r.p("User_email"));
            if (u == null || r.p("User_password").isEmpty()) return rcA(false, "Cannot change the password");
            u.addProperty("User_password", r.p("User_password"));
            return rcA(true, "Password changed, please log in again");
        });
        s.on(W + "user_reset_Password.php", r -> {
            boolean known = st.userByContact(r.p("User_contact")) != null;
            return rcA(known, known ? "Verify the OTP to reset your password" : "No account with this number");
        });
        s.on(W + "user_reset.php", r -> {
            JsonObject u = st.userByContact(r.p("User_contact"));
            if (u == null || r.p("User_password").isEmpty()) return rcA(false, "No account with this number");
            u.addProperty("User_password", r.p("User_password"));
            return rcA(true, "Password reset, please log in");
        });
        s.on(W + "user_update.php", r -> {
            JsonObject u = st.user(r.p("User_email")), other = st.userByContact(r.p("User_contact"));
            if (u == null) return rcA(false, "Unknown user");
            if (other != null && other != u) return rcA(false, "Phone number already registered");
            for (String k : new String[]{"User_name", "User_contact", "User_address"}) if (!r.p(k).isEmpty()) u.addProperty(k, r.p(k));
            return rcA(true, "Profile updated");
        });
        s.on(A + "uploadimage.php", r -> {
            String img = r.p("image", "encoded_string", "img", "profile_image");
            if (img.isEmpty()) return o("success", false, "status", "0", "message", "No image", "url", "");
            String name = "andromeda/webapi/user_images/" + r.p("name", "image_name", "filename", "IMG" + System.currentTimeMillis()).replaceAll("[^A-Za-z0-9_.-]", "") + ".jpg";
            st.uploads.put(name, Base64.getMimeDecoder().decode(img.replaceFirst("^data:[^,]*,", "")));
            JsonObject u = st.user(r.p("User_email", "email"));
            if (u != null) u.addProperty("profile_image", st.url(name));
            return o("success", true, "status", "1", "message", "Image uploaded", "url", st.url(name));
        });

        // web pages
        s.on(A + "index.html", r -> page("Terms and conditions", "<p>Bookings are confirmed by the salon. Cancel before the appointment for a full refund to your wallet.</p>"));
        s.on(A + "about.html", r -> page("About us", "<p>We help you book salon services near you.</p>"));
        s.on(A + "couponterms.html", r -> {
            StringBuilder b = new StringBuilder("<ul>");
            for (JsonObject c : st.list("coupons")) b.append("<li><b>").append(s(c, "coupon_code")).append("</b>: ").append(s(c, "description")).append("</li>");
            return page("Coupon terms", b.append("</ul>").toString());
        });
        s.on(A + "update-page.php", r -> page("Update available", "<p>" + s(st.app, "update_message") + "</p>"));
        s.on(A + "block-page.php", r -> page("Account blocked", "<p>Please contact support at " + s(st.app, "zalvanex_contact") + ".</p>"));
        s.on(A + "scratch_tandc.php", r -> page("Scratch card terms", "<p>One scratch card per user after the first order. Rewards go to the secondary wallet.</p>"));
        s.on("faq.php", r -> {
            StringBuilder b = new StringBuilder();
            for (JsonObject f : st.list("faqs")) b.append("<h3>").append(s(f, "q")).append("</h3><p>").append(s(f, "a")).append("</p>");
            return page("FAQs", b.toString());
        });
        s.on("salon-safety-tnc", r -> page("Salon safety", "<p>Sanitised salons clean tools after each customer and staff wear masks.</p>"));

        // outside Google endpoints, answered from the seed places and vendors
        s.on("maps/api/geocode/json", this::geocode);
        s.on("maps/api/directions/json", r -> directions(r.p("origin"), r.p("destination")));
        s.on(R + "getDirecton.php", r -> directions(r.p("origin"), r.p("destination")));
        // Google's Distance Matrix accepts addresses or several pipe-separated points and answers
        // one row per origin, with one element per destination. This stub reads one lat,lng pair
        // from each parameter and always answers one row with one element. Input without a comma
        // still gets status OK with 0 km. The distance comes from Store.km on the two coordinates,
        // not from a routed road. Duration is a flat 3 minutes per km, for example 2.5 km gives "8
        // mins" and 450 s.
        s.on("maps/api/distancematrix/json", r -> {
            String[] a = r.p("origins").split(","), b = r.p("destinations").split(",");
            double km = a.length < 2 || b.length < 2 ? 0 : Store.km(a[0], a[1], o("latitude", b[0], "longitude", b[1]));
            return o("status", "OK", "rows", arr(o("elements", arr(o("status", "OK",
                    "distance", o("text", Store.money(km) + " km", "value", Math.round(km * 1000)),
                    "duration", o("text", Math.round(km * 3) + " mins", "value", Math.round(km * 180)))))));
        });

        // location lists for the local database
        s.on(A + "state_List.php", r -> BackendServer.GSON.toJsonTree(st.list("states")));
        s.on(A + "zone_List.php", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject z : st.list("zones")) a.add(o("zone_ID", s(z, "zone_ID"), "zoneID", s(z, "zone_ID"), "zone_name", s(z, "zone_name"), "zoneName", s(z, "zone_name")));
            return a;
        });
        s.on(A + "zone_Area_List.php", r -> BackendServer.GSON.toJsonTree(st.list("zone_areas")));

        // notifications
        s.on(A + "notification_user_list.php", r -> {
            JsonArray a = new JsonArray();
            for (int i = st.notes.size() - 1; i >= 0; i--) {
                JsonObject n = st.notes.get(i);
                if (s(n, "User_email").equalsIgnoreCase(r.p("User_email"))) { a.add(n.deepCopy()); n.addProperty("isSeen", "1"); }
            }
            return orEmpty(a, "No notifications");
        });
        s.on(A + "notification_cust_count.php", r -> {
            int n = 0;
            for (JsonObject x : st.notes) if (s(x, "User_email").equalsIgnoreCase(r.p("User_email")) && "0".equals(s(x, "isSeen"))) n++;
            return o("ResultCode", "1", "count", String.valueOf(n), "total", String.valueOf(n));
        });
        s.on(A + "delete_notification_cust.php", r -> {
            boolean removed = st.notes.removeIf(n -> s(n, "User_email").equalsIgnoreCase(r.p("User_email"))
                    && (r.p("Notify_ID").isEmpty() || s(n, "Notify_ID").equals(r.p("Notify_ID"))));
            return o("success", removed, "ResultCode", removed ? "1" : "0", "Message", removed ? "Deleted" : "Nothing to delete");
        });
    }

    private JsonObject login(BackendServer.Req r) {
        String email = r.p("User_email"), type = r.p("type");
        JsonObject u = st.user(email);
        if (email.isEmpty() || email.equals("0")) {
            return o("ResultCode", "1", "Message", "Welcome guest", "User_ID", "0", "User_type", "Guest", "User_name", "Guest", "User_contact", "",
                    "User_email", "", "profile_image", "", "zalvanex_contact", s(st.app, "zalvanex_contact"), "api_key", s(st.app, "api_key"), "GST", s(st.app, "GST"));
        }
        boolean good = u != null && (type.equalsIgnoreCase("social") || s(u, "User_password").equals(r.p("User_password")));
        if (!good) return rc(false, u == null ? "No account with this email" : "Wrong password");
        for (String[] k : new String[][]{{"fcm_token", "fcm_token"}, {"android_id", "android_id"}, {"latitude", "latitude"}, {"longitude", "longitude"}})
            if (!r.p(k[0]).isEmpty()) u.addProperty(k[1], r.p(k[0]));
        if (!r.p("User_address").isEmpty() && s(u, "User_address").isEmpty()) u.addProperty("User_address", r.p("User_address"));
        JsonObject out = rc(true, "Login successful");
        for (String k : new String[]{"User_ID", "User_type", "User_name", "User_contact", "User_email", "User_address"}) out.addProperty(k, s(u, k));
        out.addProperty("profile_image", st.url(s(u, "profile_image")));
        out.addProperty("zalvanex_contact", s(st.app, "zalvanex_contact"));
        out.addProperty("api_key", s(st.app, "api_key"));
        out.addProperty("GST", s(st.app, "GST"));
        return out;
    }

    private JsonObject register(BackendServer.Req r) {
        String email = r.p("User_email"), contact = r.p("User_contact"), ref = r.p("from_referral");
        String err = email.isEmpty() || r.p("User_password").isEmpty() ? "Email and password are required"
                : st.user(email) != null ? "Email already registered"
                : !contact.isEmpty() && st.userByContact(contact) != null ? "Phone number already registered"
                : !ref.isEmpty() && referrer(ref) == null ? "Invalid referral code" : "";
        if (!err.isEmpty()) return rc(false, err);
        JsonObject u = addUser(r.p("User_name"), email, r.p("User_password"), contact, r.p("User_type", "Customer"), ref);
        u.addProperty("User_address", r.p("User_address"));
        u.addProperty("android_id", r.p("android_id"));
        JsonObject out = rc(true, "Registration successful, please log in");
        for (String k : new String[]{"User_type", "User_contact", "User_email", "User_address"}) out.addProperty(k, s(u, k));
        return out;
    }

    private JsonObject referrer(String code) { return st.find(st.users, "referral_code", code); }

    /** Stores a new user; a valid referral code credits the referrer's secondary wallet. */
    private JsonObject addUser(String name, String email, String pass, String contact, String type, String ref) {
        int id = st.users.size() + 1;
        JsonObject u = o("User_ID", String.valueOf(id), "User_name", name, "User_email", email, "User_password", pass, "User_contact", contact,
                "User_type", type, "User_address", "", "profile_image", "", "referral_code", (name.replaceAll("[^A-Za-z]", "") + "XX").substring(0, 2).toUpperCase() + (100 + id),
                "primary", 0, "secondary", 0);
        st.users.add(u);
        JsonObject by = ref.isEmpty() ? null : referrer(ref);
        if (by != null) {
            st.credit(by, d(s(st.app, "referral_bonus")), true, "referral", "REF-" + email);
            st.notify(s(by, "User_email"), "", "", name + " joined with your referral code. Rs. " + s(st.app, "referral_bonus") + " added to your wallet.");
        }
        st.notify(email, "", "", "Welcome, " + name + "!");
        return u;
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + title
                + "</title></head><body><h2>" + title + "</h2>" + body + "</body></html>";
    }

    /** Google-shaped reverse geocoding: the nearest seed place. */
    private JsonObject geocode(BackendServer.Req r) {
        // Only reverse geocoding by latlng is handled. A request with Google's address parameter
        // and no latlng splits to one part and gets INVALID_REQUEST, where Google would geocode
        // the address. Google also returns several results of different precision, but this stub
        // returns exactly one, built from the nearest seed place. Its geometry echoes the queried
        // coordinates rather than the place's own position.
        String[] ll = r.p("latlng").split(",");
        if (ll.length < 2) return o("status", "INVALID_REQUEST", "results", new JsonArray());
        JsonObject best = null;
        double bestKm = Double.MAX_VALUE;
        for (JsonObject p : st.list("places")) {
            double km = Store.km(ll[0], ll[1], o("latitude", s(p, "lat"), "longitude", s(p, "lng")));
            if (km < bestKm) { bestKm = km; best = p; }
        }
        String addr = s(best, "area") + ", " + s(best, "city") + ", " + s(best, "state") + " " + s(best, "postal") + ", " + s(best, "country");
        JsonArray comps = arr(comp(s(best, "area"), "sublocality"), comp(s(best, "city"), "locality"),
                comp(s(best, "state"), "administrative_area_level_1"), comp(s(best, "country"), "country"), comp(s(best, "postal"), "postal_code"));
        return o("status", "OK", "results", arr(o("formatted_address", addr, "address_components", comps,
                "geometry", o("location", o("lat", d(ll[0]), "lng", d(ll[1]))), "place_id", "place-" + s(best, "postal"))));
    }

    private static JsonObject comp(String name, String type) { return o("long_name", name, "short_name", name, "types", arr(type, "political")); }

    static final int BLOCKS = 10;

    /** Google-shaped directions: one leg along a street grid, BLOCKS blocks north-south then east-west in turn. */
    private static JsonObject directions(String origin, String dest) {
        // Google routes along real roads, with a step per manoeuvre. Here one route with one leg
        // and one step is built from the two coordinates alone. Any origin or destination that
        // does not split on a comma into two parts, such as a plain place name, gets
        // INVALID_REQUEST.
        String[] a = origin.split(","), b = dest.split(",");
        if (a.length < 2 || b.length < 2) return o("status", "INVALID_REQUEST", "routes", new JsonArray());
        double la1 = d(a[0]), lo1 = d(a[1]), la2 = d(b[0]), lo2 = d(b[1]);
        List<double[]> pts = new ArrayList<>();
        pts.add(new double[]{la1, lo1});
        // The path is a staircase. For each block i it first moves north-south to i/BLOCKS of the
        // way in latitude, then east-west to i/BLOCKS of the way in longitude. The list therefore
        // holds 1 + 2*BLOCKS = 21 points and ends exactly at the destination. For example, from
        // (0,0) to (1,1) the first block adds (0.1,0) and then (0.1,0.1).
        for (int i = 1; i <= BLOCKS; i++) {
            double la = la1 + (la2 - la1) * i / BLOCKS;
            pts.add(new double[]{la, lo1 + (lo2 - lo1) * (i - 1) / BLOCKS});
            pts.add(new double[]{la, lo1 + (lo2 - lo1) * i / BLOCKS});
        }
        // The distance is the grid length, not a road distance as Google gives: the north-south
        // leg at the origin's longitude plus the east-west leg at the destination's latitude, each
        // from Store.km. The duration again assumes 3 minutes per km, given in seconds as km*180.
        double km = Store.km(a[0], a[1], o("latitude", b[0], "longitude", a[1])) + Store.km(b[0], a[1], o("latitude", b[0], "longitude", b[1]));
        JsonObject s1 = o("lat", la1, "lng", lo1), s2 = o("lat", la2, "lng", lo2);
        JsonObject step = o("start_location", s1, "end_location", s2, "distance", o("text", Store.money(km) + " km", "value", Math.round(km * 1000)),
                "duration", o("text", Math.round(km * 3) + " mins", "value", Math.round(km * 180)), "polyline", o("points", poly(pts)),
                "html_instructions", "Head to the destination", "travel_mode", "DRIVING");
        JsonObject leg = o("steps", arr(step), "start_location", s1, "end_location", s2, "distance", step.get("distance"), "duration", step.get("duration"),
                "start_address", origin, "end_address", dest);
        return o("status", "OK", "routes", arr(o("overview_polyline", o("points", poly(pts)), "legs", arr(leg), "summary", "Street grid")));
    }

    /** Google's encoded polyline of the points. */
    static String poly(List<double[]> pts) {
        StringBuilder b = new StringBuilder();
        long pla = 0, plo = 0;
        for (double[] p : pts) {
            long la = Math.round(p[0] * 1e5), lo = Math.round(p[1] * 1e5);
            enc(la - pla, b); enc(lo - plo, b);
            pla = la; plo = lo;
        }
        return b.toString();
    }

    private static void enc(long v, StringBuilder b) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) { b.append((char) ((0x20 | (v & 0x1f)) + 63)); v >>= 5; }
        b.append((char) (v + 63));
    }
}
