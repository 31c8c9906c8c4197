// Stand-in for the app's backend (cannot be had here): reviews, likes, follows, feedback and support.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;

import static backend.Store.d;
import static backend.Store.s;

final class SocialApi extends Api {
    SocialApi(Store st) { super(st); }

    @Override
    void routes(BackendServer s) {
        s.on(W + "review_customer.php", this::addReview);
        s.on(A + "get_review_detail.php", r -> {
            JsonObject ord = st.order(r.p("orderno"));
            if (ord == null) return rcA(false, "No such booking");
            JsonObject v = st.vendor(s(ord, "vender_email"));
            JsonArray items = new JsonArray();
            for (com.google.gson.JsonElement l : ord.getAsJsonArray("lines")) {
                JsonObject it = st.lineService(l.getAsJsonObject(), "", "");
                if (it != null) items.add(o("subcategory_ID", s(it, "subcategory_ID"), "subcategory_name", s(it, "subcategory_name"), "Image", s(it, "Image")));
            }
            JsonObject out = o("ResultCode", "1", "orderno", s(ord, "orderno"), "company_name", s(v, "company_name"), "address", s(v, "address"),
                    "profile_image", st.url(s(v, "image_url")), "delivery_date", s(ord, "delivery_date"), "isReview", s(ord, "isReview"));
            items.add(out);
            return items;
        });
        s.on(A + "get_review.php", r -> reviewList(r.p("subcategory_ID"), r.p("User_email"), 3, true));
        s.on(A + "get_review_all.php", r -> reviewList(r.p("subcategory_ID"), r.p("User_email"), Integer.MAX_VALUE, false));
        s.on(A + "review_detail.php", r -> {
            JsonObject rev = st.find(st.reviews, "ID", r.p("review_ID"));
            if (rev == null) return rcA(false, "No such review");
            JsonObject o = reviewJson(st, rev, r.p("User_email"));
            String owner = s(rev, "User_email");
            o.addProperty("total_reviews", String.valueOf(reviewsBy(owner).size()));
            o.addProperty("total_followers", String.valueOf(follow(owner, true).size()));
            return arr(o);
        });
        s.on(A + "update_review_like.php", r -> {
            JsonObject rev = st.find(st.reviews, "ID", r.p("review_ID"));
            if (rev == null || st.user(r.p("User_email")) == null) return ok(false, "Cannot like this review");
            String key = s(rev, "ID") + "|" + r.p("User_email").toLowerCase();
            if ("1".equals(r.p("status"))) {
                if (st.likes.add(key) && !s(rev, "User_email").equalsIgnoreCase(r.p("User_email")))
                    st.notify(s(rev, "User_email"), "", "", s(st.user(r.p("User_email")), "User_name") + " liked your review");
            } else st.likes.remove(key);
            return ok(true, "");
        });
        s.on(A + "get_user_profile.php", r -> {
            String owner = r.p("User_email"), viewer = r.p("follower_email");
            JsonObject u = st.user(owner);
            JsonArray a = new JsonArray();
            for (JsonObject rev : reviewsBy(owner)) {
                JsonObject o = reviewJson(st, rev, viewer);
                if (!owner.equalsIgnoreCase(viewer) && "anonymous".equals(s(o, "User_name"))) continue;
                a.add(o);
            }
            a.add(o("User_name", s(u, "User_name"), "profile_image", st.url(s(u, "profile_image")), "total_reviews", String.valueOf(reviewsBy(owner).size()),
                    "total_following", String.valueOf(follow(owner, true).size()), "total_following_to", String.valueOf(follow(owner, false).size()),
                    "following", st.follows.contains(viewer.toLowerCase() + "|" + owner.toLowerCase())));
            return a;
        });
        s.on(A + "user_follow.php", r -> {
            String owner = r.p("User_email").toLowerCase(), fan = r.p("follower_email").toLowerCase();
            if (st.user(owner) == null || st.user(fan) == null || owner.equals(fan)) return ok(false, "Cannot follow");
            if ("1".equals(r.p("status"))) {
                if (st.follows.add(fan + "|" + owner)) st.notify(owner, "", "", s(st.user(fan), "User_name") + " started following you");
            } else st.follows.remove(fan + "|" + owner);
            return ok(true, "");
        });
        s.on(A + "get_user_profile_details.php", r -> o("total_follower", String.valueOf(follow(r.p("User_email"), true).size()),
                "total_following", String.valueOf(follow(r.p("User_email"), false).size())));
        s.on(A + "get_follow_user_list.php", r -> followList(r.p("User_email"), r.p("follow"), r.p("review_ID")));
        s.on(R + "getFollowList.php", r -> followList(r.p("User_email"), r.p("follow"), r.p("review_ID")));
        s.on(A + "check_deliver_reviews.php", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject ord : st.ordersOf(r.p("User_email"))) {
                if (!"Completed".equals(Store.statusOf(ord)) || "1".equals(s(ord, "isReview")) || "1".equals(s(ord, "review_later"))) continue;
                Calendar c = Store.start(ord);
                a.add(o("show", "1", "orderno", s(ord, "orderno"), "view_time", String.valueOf(c == null ? System.currentTimeMillis() : c.getTimeInMillis())));
            }
            return orEmpty(a, "No reviews due");
        });
        s.on(A + "review_later.php", r -> {
            JsonObject ord = st.order(r.p("orderno"));
            boolean good = ord != null && s(ord, "User_email").equalsIgnoreCase(r.p("User_email"));
            if (good) ord.addProperty("review_later", "1");
            return ok(good, good ? "We will ask later" : "No such booking");
        });
        s.on(A + "submit_user_preferred_vendor.php", r -> {
            boolean good = st.user(r.p("User_email")) != null && !r.p("preferred_vendor").isEmpty();
            if (good) st.feedback.add(o("kind", "preferred_vendor", "User_email", r.p("User_email"), "preferred_vendor", r.p("preferred_vendor")));
            return ok(good, "");
        });
        s.on(A + "get_vendor_feedback_list.php", r -> {
            for (JsonObject f : st.feedback)
                if ("preferred_vendor".equals(s(f, "kind")) && s(f, "User_email").equalsIgnoreCase(r.p("User_email"))) return rcA(false, "Already answered");
            JsonArray a = new JsonArray();
            a.add("Select your salon"); // position 0 is the spinner's hint row
            for (JsonObject v : st.list("vendors")) a.add(s(v, "company_name"));
            a.add("Which salon do you visit most? We will try to bring it here.");
            a.add("Your favourite salon");
            return a;
        });
        s.on(W + "user_feed_back.php", r -> {
            if (r.p("message").isEmpty()) return rcA(false, "Please write your feedback");
            st.feedback.add(o("kind", "app", "User_email", r.p("User_email"), "subject", r.p("subject"), "message", r.p("message")));
            return rcA(true, "Thanks for your feedback");
        });

        // support
        s.on(A + "CustomerSupport/support_home.php", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject t : st.list("support_topics")) {
                JsonObject o = t.deepCopy();
                o.addProperty("image_url", st.url(s(t, "image_url")));
                o.addProperty("bookings", String.valueOf(supportBookings(r.p("User_email"), s(t, "CATEGORY_ID")).size()));
                if (a.size() == 0) { o.addProperty("title", s(st.app, "support_title")); o.addProperty("message", s(st.app, "support_message")); }
                a.add(o);
            }
            return a;
        });
        s.on(A + "CustomerSupport/support_bookings.php", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject ord : supportBookings(r.p("User_email"), r.p("CATEGORY_ID"))) {
                List<String> names = new ArrayList<>();
                for (com.google.gson.JsonElement l : ord.getAsJsonArray("lines")) names.add(s(st.lineService(l.getAsJsonObject(), "", ""), "subcategory_name"));
                JsonObject o = o("orderno", s(ord, "orderno"), "orderno_txt", "Booking " + s(ord, "orderno"), "GrandTotal", Store.money(d(s(ord, "grand"))),
                        "order_date", s(ord, "order_date"), "company_name", s(st.vendor(s(ord, "vender_email")), "company_name"),
                        "subcategory_name", String.join(", ", names), "vender_email", s(ord, "vender_email"));
                if (a.size() == 0) o.addProperty("booking_title", "Select a booking");
                a.add(o);
            }
            return a.size() > 0 ? a : arr(o("Error", "No bookings in this topic"));
        });
        s.on(A + "CustomerSupport/support_admins.php", r -> {
            List<JsonObject> admins = st.list("support_admins");
            JsonObject ad = admins.get(Math.abs(r.p("User_ID").hashCode()) % admins.size());
            return o("ResultCode", "1", "chat_admin_id", s(ad, "admin_id"), "chat_admin", s(ad, "name"), "admin_id", s(ad, "admin_id"), "admin_name", s(ad, "name"),
                    "vender_email", r.p("vender_email"));
        });
        s.on(A + "send_chat_notification.php", r -> {
            boolean good = st.vendor(r.p("vender_email")) != null && !r.p("message").isEmpty();
            if (good) st.feedback.add(o("kind", "chat", "vender_email", r.p("vender_email"), "orderno", r.p("orderno"), "message", r.p("message")));
            return ok(good, good ? "Salon notified" : "Unknown salon");
        });
        s.on(A + "CustomerSupport/notify_admin.php", r -> {
            boolean good = st.find(st.list("support_admins"), "admin_id", r.p("user_name")) != null;
            if (good) st.feedback.add(o("kind", "support", "admin_id", r.p("user_name"), "orderno", r.p("orderno"), "User_ID", r.p("User_ID"), "CATEGORY_ID", r.p("CATEGORY_ID")));
            return ok(good, good ? "Support notified" : "Unknown support agent");
        });
    }

    static JsonObject reviewJson(Store st, JsonObject rev, String viewer) {
        JsonObject u = st.user(s(rev, "User_email")), sv = st.service(s(rev, "subcategory_ID")), v = sv == null ? null : st.vendor(s(sv, "vender_ID"));
        String id = s(rev, "ID"), name = rev.has("anonymous") && rev.get("anonymous").getAsBoolean() ? "anonymous" : s(u, "User_name");
        int likes = 0;
        for (String k : st.likes) if (k.startsWith(id + "|")) likes++;
        String img = sv == null ? "" : st.url("img/s" + s(sv, "subcategory_ID") + ".png");
        JsonObject o = o("ID", id, "review_ID", id, "User_email", s(rev, "User_email"), "User_name", name, "username", name, "profile_image", st.url(s(u, "profile_image")),
                "Rating", s(rev, "Rating"), "title", s(rev, "title"), "Comment", s(rev, "Comment"), "review_date", s(rev, "review_date"),
                "total_like", String.valueOf(likes), "total_likes", String.valueOf(likes), "isLike", st.likes.contains(id + "|" + viewer.toLowerCase()) ? "1" : "0",
                "subcategory_ID", s(rev, "subcategory_ID"), "subcategory_name", s(sv, "subcategory_name"), "brand_ID", s(sv, "brand_ID"),
                "company_name", s(v, "company_name"), "address", s(v, "address"), "image_url", img, "Image", img, "reviewsAvailable", "1");
        for (int i = 1; i <= 5; i++) {
            JsonArray ims = rev.has("images") ? rev.getAsJsonArray("images") : new JsonArray();
            o.addProperty("image" + i, i <= ims.size() ? st.url(ims.get(i - 1).getAsString()) : "");
        }
        return Store.alias(o);
    }

    private List<JsonObject> reviewsBy(String email) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : st.reviews) if (s(r, "User_email").equalsIgnoreCase(email)) out.add(r);
        return out;
    }

    /** Followers (true) or followed users (false) of one user. */
    private List<String> follow(String email, boolean followers) {
        List<String> out = new ArrayList<>();
        for (String k : st.follows) {
            String[] p = k.split("\\|");
            if (followers && p[1].equalsIgnoreCase(email)) out.add(p[0]);
            if (!followers && p[0].equalsIgnoreCase(email)) out.add(p[1]);
        }
        return out;
    }

    private JsonArray followList(String email, String kind, String reviewId) {
        List<String> who = new ArrayList<>();
        if ("3".equals(kind)) { for (String k : st.likes) if (k.startsWith(reviewId + "|")) who.add(k.substring(k.indexOf('|') + 1)); }
        else who = follow(email, "1".equals(kind));
        JsonArray a = new JsonArray();
        for (String e : who) {
            JsonObject u = st.user(e);
            if (u != null) a.add(o("User_name", s(u, "User_name"), "User_email", s(u, "User_email"), "profile_image", st.url(s(u, "profile_image")),
                    "total_fol", String.valueOf(follow(e, true).size()), "total_folg", String.valueOf(follow(e, false).size())));
        }
        return a;
    }

    /** Reviews of a service, own review first; "max" limits the rows; with totals, a last { avg_rating, total_rating, total_reviews }. */
    private JsonArray reviewList(String subId, String viewer, int max, boolean totals) {
        List<JsonObject> rs = new ArrayList<>();
        for (JsonObject r : st.reviews) if (s(r, "subcategory_ID").equals(subId)) { if (s(r, "User_email").equalsIgnoreCase(viewer)) rs.add(0, r); else rs.add(r); }
        JsonArray a = new JsonArray();
        double sum = 0;
        for (JsonObject r : rs) { sum += d(s(r, "Rating")); if (a.size() < max) a.add(reviewJson(st, r, viewer)); }
        if (totals) a.add(o("total_reviews", String.valueOf(rs.size()), "total_rating", String.valueOf(rs.size()),
                "avg_rating", rs.isEmpty() ? "0" : String.format(java.util.Locale.ROOT, "%.1f", sum / rs.size())));
        return totals ? a : orEmpty(a, "No reviews yet");
    }

    /** Stores one review per reviewed service of an order; images may come as URLs or base64. */
    private JsonArray addReview(BackendServer.Req r) {
        String email = r.p("User_email", "email"), rating = r.p("Rating", "rating", "star");
        JsonObject u = st.user(email), ord = st.order(r.p("orderno", "Orderno"));
        if (u == null) return rcA(false, "Please log in to review");
        if (d(rating) < 1 || d(rating) > 5) return rcA(false, "Please give a rating from 1 to 5");
        List<String> ids = new ArrayList<>();
        for (String id : r.p("subcategory_ID", "subcategory_id", "service_id").split(",")) if (!id.trim().isEmpty()) ids.add(id.trim());
        if (ids.isEmpty() && ord != null) for (com.google.gson.JsonElement l : ord.getAsJsonArray("lines")) ids.add(s(l.getAsJsonObject(), "subcategory_ID"));
        if (ids.isEmpty()) return rcA(false, "Nothing to review");
        JsonArray imgs = new JsonArray();
        for (int i = 1; i <= 5; i++) {
            String im = r.p("image" + i, "img" + i);
            if (im.isEmpty()) continue;
            if (!im.startsWith("http")) {
                String path = "andromeda/webapi/user_images/review" + (st.reviews.size() + 1) + "_" + i + ".jpg";
                try { st.uploads.put(path, Base64.getMimeDecoder().decode(im)); im = path; } catch (IllegalArgumentException e) { continue; }
            }
            imgs.add(im);
        }
        for (String id : ids) {
            JsonObject rev = o("ID", String.valueOf(st.reviews.size() + 1), "User_email", s(u, "User_email"), "subcategory_ID", id, "orderno", s(ord, "orderno"),
                    "Rating", rating, "title", r.p("title"), "Comment", r.p("Comment", "comment", "review", "message"), "review_date", Store.today(),
                    "anonymous", "1".equals(r.p("anonymous", "isAnonymous")) || "anonymous".equalsIgnoreCase(r.p("User_name")));
            rev.add("images", imgs);
            st.reviews.add(rev);
        }
        if (ord != null) ord.addProperty("isReview", "1");
        return rcA(true, "Review Added!");
    }

    private List<JsonObject> supportBookings(String email, String topic) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ord : st.ordersOf(email)) {
            String stt = Store.statusOf(ord);
            if (topic.equals("BOOK002") && Store.upcoming(ord) || topic.equals("BOOK001") && stt.equals("Completed") || topic.equals("BOOK003") && stt.equals("Cancelled")) out.add(ord);
        }
        return out;
    }
}
