// Stand-in for the app's backend (cannot be had here): cart, time slots, checkout, orders, bookings, wallet, coupons and rewards.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static backend.Store.d;
import static backend.Store.fmt;
import static backend.Store.money;
import static backend.Store.s;

final class OrderApi extends Api {
    OrderApi(Store st) { super(st); }

    @Override
    void routes(BackendServer s) {
        // cart
        s.on(A + "CartUser/getCustomerCartDetail.php", r -> {
            String email = r.p("User_email");
            if (st.cart(email).isEmpty()) return arr(o("resultCode", "0", "message", "Your cart is empty"));
            JsonArray sug = new JsonArray();
            for (JsonElement g : suggestions(email, r.p("latitude"), r.p("longitude"))) sug.addAll(g.getAsJsonObject().getAsJsonArray("detail"));
            return arr(cartItems(email, r.p("latitude"), r.p("longitude")), orEmpty(sug, "No suggestions"));
        });
        s.on(R + "getCart.php", r -> {
            String email = r.p("email", "User_email"), lat = r.p("latitude"), lng = r.p("longitude");
            JsonArray combos = new JsonArray();
            String vendor = st.cart(email).isEmpty() ? "" : st.lineVendor(st.cart(email).get(0));
            for (JsonObject cb : st.list("combos")) {
                if (vendor.isEmpty() || !s(st.vendor(s(cb, "vender_ID")), "vender_email").equals(vendor) || inCart(email, s(cb, "id")) != null) continue;
                List<String> ids = new ArrayList<>();
                for (JsonElement e : cb.getAsJsonArray("services")) ids.add(e.getAsString());
                combos.add(o("name", s(cb, "name"), "price", s(cb, "price"), "id", s(cb, "id"), "service_ids", String.join(",", ids), "services", st.comboServices(cb, lat, lng)));
            }
            return o("cart", cartItems(email, lat, lng), "suggest", suggestions(email, lat, lng), "suggest_combos", combos);
        });
        s.on(R + "addToCart.php", r -> {
            JsonObject res = add(r.obj(), r.p("User_email"));
            return o("message", s(res, "message"), "AUTO_INCREMENT", s(res, "AUTO_INCREMENT"), "resultCode", s(res, "resultCode"));
        });
        s.on(A + "CartUser/add_to_cart.php", r -> {
            JsonArray out = new JsonArray();
            if (r.json != null && r.json.isJsonArray()) for (JsonElement e : r.json.getAsJsonArray()) out.add(add(e.getAsJsonObject(), r.p("User_email")));
            else out.add(add(r.obj(), r.p("User_email")));
            return out;
        });
        s.on(A + "CartUser/remove_from_cart.php", r -> remove(r.p("id")));
        s.on(R + "deleteCart.php", r -> remove(r.p("id")));
        s.on(A + "CartUser/empty_user_cart.php", r -> { st.cart(r.p("User_email")).clear(); return ok(true, "Cart emptied"); });
        s.on(R + "emptyCart.php", r -> { st.cart(r.p("User_email")).clear(); return ok(true, "Cart emptied"); });
        s.on(R + "updateCartDay.php", r -> {
            JsonObject u = st.user(r.p("User_email"));
            String day = r.p("day").toLowerCase();
            for (JsonObject l : st.cart(r.p("User_email"))) l.addProperty("day", day.length() > 3 ? day.substring(0, 3) : day);
            return o("success", u != null && !st.cart(r.p("User_email")).isEmpty(), "is_contact_update", u != null && s(u, "User_contact").matches("\\d{10}"));
        });
        s.on(R + "addWorkerServiceToCart.php", r -> {
            String email = r.p("User_email"), sid = r.p("subcategory_ID");
            if (inCart(email, sid) != null) return ok(false, "Exists"); // AdapterWorkerServices reads "Exists" on a false answer
            JsonObject res = add(o("subcategory_ID", sid, "User_email", email), email);
            return ok("1".equals(s(res, "resultCode")), s(res, "message"));
        });
        s.on(R + "reorder.php", r -> {
            String email = r.p("User_email");
            JsonObject ord = st.order(r.p("reorderno"));
            if (ord == null || !s(ord, "User_email").equalsIgnoreCase(email)) return ok(false, "No such order");
            st.cart(email).clear();
            for (JsonElement l : ord.getAsJsonArray("lines")) add(l.getAsJsonObject().deepCopy(), email);
            return ok(true, "Services of " + s(ord, "orderno") + " are in your cart again");
        });

        // slots and checkout
        s.on(R + "getTimeSlots.php", r -> slots(r.p("frequency"), (int) d(r.p("service_id")), r.p("User_email"), r.p("worker_id")));
        s.on(A + "getTimeSlots.php", r -> slots(r.p("vender_email"), (int) d(r.p("day")), r.p("User_email"), ""));
        s.on(A + "ZalvanexWorker/payment_detail2.php", this::paymentDetail);
        s.on(A + "coupon_validate_user4.php", this::validateCoupon);
        s.on(A + "getcoupons.php", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : st.list("coupons")) if (valid(c))
                a.add(o("coupon_code", s(c, "coupon_code"), "description", s(c, "description"), "validity", lastDay(c), "title", s(c, "title"), "message", s(c, "message")));
            return orEmpty(a, "No coupons right now");
        });
        s.on(A + "ZalvanexWorker/place_order_test.php", this::placeOrder);

        // bookings
        s.on(A + "get_upcoming_bookings2.php", r -> bookings(r.p("User_email"), true));
        s.on(A + "get_completed_bookings2.php", r -> bookings(r.p("User_email"), false));
        s.on(A + "get_upcoming_booking_detail4.php", r -> detail(r.p("orderno")));
        s.on(A + "get_completed_booking_detail4.php", r -> detail(r.p("orderno")));
        s.on(A + "get_order_message.php", r -> {
            JsonObject ord = st.order(r.p("orderno"));
            return ord == null ? rcA(false, "No such order") : orEmpty(ord.getAsJsonArray("messages").deepCopy(), "No messages");
        });
        s.on(A + "update_postpone_order.php", r -> {
            JsonObject ord = st.order(r.p("orderno"));
            if (ord == null || !Store.upcoming(ord) || ord.getAsJsonArray("messages").size() == 0) return o("success", false, "title", "Not possible", "message", "This booking cannot be changed");
            boolean accept = r.p("response", "status", "action").toLowerCase().startsWith("accept");
            String time = s(ord.getAsJsonArray("messages").get(0).getAsJsonObject(), "postpone_time");
            if (accept && !time.isEmpty()) ord.addProperty("delivery_time", time);
            ord.add("messages", new JsonArray()); // the salon's request is answered
            return o("success", true, "ResultCode", "1", "title", accept ? "Booking moved" : "Booking kept",
                    "message", accept ? "Your booking is now at " + time : "Your booking stays at " + s(ord, "delivery_time"));
        });
        s.on(A + "cancel_by_customer.php", r -> ok(cancel(st.order(r.p("orderno")), "Customer"), ""));
        s.on(W + "accept_order.php", r -> {
            JsonObject ord = st.order(r.p("orderno"));
            boolean good = "3".equals(r.p("status")) && ord != null && s(ord, "User_email").equalsIgnoreCase(r.p("User_email")) && cancel(ord, r.p("CanceledBy", "Customer"));
            if (good && !r.p("Remark").isEmpty()) ord.addProperty("remark", r.p("Remark"));
            return rc(good, good ? "Booking cancelled" : "This booking cannot be cancelled");
        });
        s.on(W + "payment_wallet.php", r -> {
            JsonObject ord = st.order(r.p("orderno", "Orderno", "Transaction_id"));
            JsonObject u = ord == null ? null : st.user(s(ord, "User_email"));
            double[] paid = u == null || "Wallet".equals(s(ord, "payment_method")) || !Store.upcoming(ord) ? null : st.payFromWallet(u, d(s(ord, "grand")), s(ord, "orderno"));
            boolean good = paid != null;
            if (good) { ord.addProperty("payment_method", "Wallet"); ord.add("paid", arr(paid[0], paid[1])); }
            return o("ResultCode", good ? "1" : "0", "Message", good ? "Paid from wallet" : "Wallet payment failed", "Orderno", ord == null ? "" : s(ord, "orderno"));
        });
        s.on(W + "payment_cod.php", r -> {
            JsonObject ord = st.order(r.p("orderno", "Orderno", "Transaction_id"));
            boolean good = ord != null && Store.upcoming(ord) && !blocked(s(ord, "User_email"));
            if (good) ord.addProperty("payment_method", "COD");
            return o("ResultCode", good ? "1" : "0", "Message", good ? "Pay at the salon" : "Cash on delivery is not possible", "Orderno", ord == null ? "" : s(ord, "orderno"));
        });
        s.on(R + "get_barber_booking_detail.php", this::barberBooking);

        // wallet
        s.on(A + "wallet_balance.php", r -> {
            JsonObject u = user(r.p("User_ID"));
            if (u == null) return o("ResultCode", "0", "Message", "Unknown user", "wallet_info", s(st.app, "wallet_info"));
            double amt = d(r.p("amtToPay")), pri = Store.num(u, "primary"), sec = Store.num(u, "secondary");
            double[] sp = st.split(u, amt);
            return o("ResultCode", "1", "Message", "", "total", money(pri + sec), "Primary", money(pri), "Secondary", money(sec), "wallet", money(pri + sec),
                    "wallet_info", s(st.app, "wallet_info"), "fromSecBal", money(sp[0]), "from_primary", money(sp[1]), "due_balance", money(sp[2]), "payableAmt", money(sp[0] + sp[1]));
        });
        s.on(W + "wallet.php", r -> {
            JsonObject u = user(r.p("User_email", "User_ID", "From_userid", "email"));
            double amt = d(r.p("Amount", "amount", "Credit"));
            if (u == null || amt <= 0 || "0".equals(r.p("Tras_status"))) return rc(false, "Money was not added");
            st.credit(u, amt, false, "recharge", r.p("Transaction_id", "txnid").isEmpty() ? "RCH" + System.currentTimeMillis() : r.p("Transaction_id", "txnid"));
            return rc(true, "Rs. " + money(amt) + " added to your wallet");
        });
        s.on(W + "wallet_transfer.php", r -> {
            JsonObject from = user(r.p("From_userid")), to = user(r.p("To_userid"));
            double amt = d(r.p("Amount", "PriAmt"));
            String err = from == null || to == null ? "Unknown user" : from == to ? "Cannot send money to yourself" : amt <= 0 ? "Enter an amount"
                    : Store.num(from, "primary") + 0.004 < amt ? "Not enough primary balance" : "";
            if (!err.isEmpty()) return rc(false, err);
            from.addProperty("primary", Store.r2(Store.num(from, "primary") - amt));
            to.addProperty("primary", Store.r2(Store.num(to, "primary") + amt));
            st.txns.add(o("kind", "transfer", "Sender_ID", s(from, "User_email"), "Sender_name", s(from, "User_name"), "R_email", s(to, "User_email"),
                    "Receiver", s(to, "User_name"), "Transaction_date", r.p("Transaction_date").isEmpty() ? Store.today() : r.p("Transaction_date"),
                    "Amount", money(amt), "Tras_status", "1", "Remark", r.p("Remark")));
            st.notify(s(to, "User_email"), "", "", s(from, "User_name") + " sent you Rs. " + money(amt));
            return rc(true, "Rs. " + money(amt) + " sent to " + s(to, "User_name"));
        });
        s.on(A + "wallet_payment_history.php", r -> {
            JsonObject u = user(r.p("User_ID"));
            JsonArray a = new JsonArray();
            for (JsonObject t : st.txns) {
                if (u == null || !"transfer".equals(s(t, "kind"))) continue;
                boolean sent = s(t, "Sender_ID").equalsIgnoreCase(s(u, "User_email")), got = s(t, "R_email").equalsIgnoreCase(s(u, "User_email"));
                // R_email is the other party: the app shows it as "Debited To" or "Credited From"
                if (sent || got) a.add(o("Sender_ID", s(t, "Sender_ID"), "Transaction_date", s(t, "Transaction_date"), "R_email", s(t, sent ? "R_email" : "Sender_ID"), "Receiver", s(t, "Receiver"),
                        "Sender_name", s(t, "Sender_name"), "Credit", got ? s(t, "Amount") : "0", "Debit", sent ? s(t, "Amount") : "0", "Tras_status", s(t, "Tras_status")));
            }
            return orEmpty(a, "No transfers");
        });
        s.on(A + "wallet_add_money.php", r -> history(r.p("User_ID"), "Credit", "recharge", "referral", "refund", "cashback"));
        s.on(A + "wallet_purchase.php", r -> history(r.p("User_ID"), "Debit", "purchase"));
        s.on(A + "validate_user.php", r -> {
            JsonObject u = user(r.p("User_email"));
            return u == null ? rc(false, "No user with this email or number")
                    : o("ResultCode", "1", "Message", "User found", "User_name", s(u, "User_name"), "User_email", s(u, "User_email"), "User_contact", s(u, "User_contact"));
        });
        s.on(A + "refer_earn.php", r -> {
            JsonObject u = st.user(r.p("User_email"));
            if (u == null) return rc(false, "Log in to refer friends");
            String code = s(u, "referral_code"), bonus = s(st.app, "referral_bonus");
            String msg = "Book salon services with me! Use my code " + code + " when you sign up.";
            return o("ResultCode", "1", "Message", "", "referral_code", code, "refer_code", code,
                    "description", "Your friend signs up with your code and you get Rs. " + bonus + " in your wallet.",
                    "refer_url", st.base + "andromeda/index.html?ref=" + code, "refer_msg", msg, "message", msg);
        });
        s.on(A + "scratch_detail.php", r -> {
            JsonObject u = st.user(r.p("User_email"));
            int n = 0;
            if (u != null) for (JsonObject ord : st.ordersOf(s(u, "User_email"))) if (!"Cancelled".equals(Store.statusOf(ord))) n++;
            boolean good = n >= (int) d(s(st.app, "scratch_min_orders"));
            return o("success", good, "scratch_code", good ? "SCR" + (7000 + 37 * (int) d(s(u, "User_ID"))) : "", "message", good ? "" : "Book a service to get a scratch card");
        });
    }

    private JsonObject user(String key) {
        JsonObject u = st.user(key);
        if (u == null) u = st.userByContact(key);
        return u != null ? u : st.find(st.users, "User_ID", key);
    }

    // ---- cart

    private JsonObject inCart(String email, String sid) {
        for (JsonObject l : st.cart(email)) if (s(l, "subcategory_ID").equals(sid)) return l;
        return null;
    }

    /** Adds one app-sent cart item; answers { message, resultCode, AUTO_INCREMENT }. */
    private JsonObject add(JsonObject in, String fallbackEmail) {
        String email = g(in, "User_email", "user_email", "email");
        if (email.isEmpty()) email = fallbackEmail;
        String sid = g(in, "subcategory_ID");
        boolean combo = st.combo(sid) != null && (st.service(sid) == null || "1".equals(g(in, "isCombo")));
        if (st.user(email) == null) return o("message", "Please log in first", "resultCode", "0", "AUTO_INCREMENT", "");
        if (!combo && st.service(sid) == null) return o("message", "Unknown service", "resultCode", "0", "AUTO_INCREMENT", "");
        JsonObject have = inCart(email, sid);
        if (have != null) return o("message", "Exists", "resultCode", "1", "AUTO_INCREMENT", s(have, "id"));
        String student = g(in, "isStudent", "student");
        JsonObject line = o("id", "", "User_email", email, "subcategory_ID", sid, "isCombo", combo ? "1" : "0",
                "comboId", combo ? sid : "0", "day", g(in, "day").isEmpty() ? "0" : g(in, "day"), "isStudent", "1".equals(student) || "true".equalsIgnoreCase(student) ? "1" : "0",
                "isBarber", (int) d(g(in, "isBarber")), "user_appointment_location", g(in, "user_appointment_location"));
        line.add("productsList", in.has("productsList") && in.get("productsList").isJsonArray() ? in.get("productsList") : new JsonArray());
        List<JsonObject> cart = st.cart(email);
        if (!cart.isEmpty() && !st.lineVendor(cart.get(0)).equals(st.lineVendor(line)))
            return o("message", "Your cart has services from another salon", "resultCode", "0", "AUTO_INCREMENT", "");
        if (s(line, "user_appointment_location").isEmpty())
            line.addProperty("user_appointment_location", "OffSite".equals(s(st.lineService(line, "", ""), "service_type")) ? "Home Appointment" : "On-site Appointment");
        line.addProperty("id", String.valueOf(++st.cartSeq));
        cart.add(line);
        return o("message", "Added to cart", "resultCode", "1", "AUTO_INCREMENT", s(line, "id"));
    }

    private JsonObject remove(String id) {
        for (List<JsonObject> c : st.carts.values()) if (c.removeIf(l -> s(l, "id").equals(id))) return ok(true, "Removed from cart");
        return ok(false, "Not in the cart");
    }

    private JsonArray cartItems(String email, String lat, String lng) {
        JsonArray a = new JsonArray();
        for (JsonObject l : st.cart(email)) { JsonObject it = st.cartItem(l, lat, lng); if (it != null) a.add(it); }
        return a;
    }

    /** Other services of the cart's salon, grouped by category. */
    private JsonArray suggestions(String email, String lat, String lng) {
        Map<String, JsonArray> byCat = new TreeMap<>();
        List<JsonObject> cart = st.cart(email);
        if (!cart.isEmpty()) {
            JsonObject v = st.vendor(st.lineVendor(cart.get(0)));
            for (JsonObject x : st.services("vender_ID", s(v, "vender_ID"))) {
                if (inCart(email, s(x, "subcategory_ID")) != null) continue;
                String cat = s(st.category(s(x, "category_ID")), "category_name");
                if (!byCat.containsKey(cat)) byCat.put(cat, new JsonArray());
                byCat.get(cat).add(st.serviceJson(x, lat, lng));
            }
        }
        JsonArray a = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byCat.entrySet()) a.add(o("category_name", e.getKey(), "detail", e.getValue()));
        return a;
    }

    // ---- slots

    /** Seven-part slot answer for a salon and one of the next seven dates; booked and past ten-minute slots are flagged. */
    private JsonArray slots(String vendorKey, int dayIdx, String email, String workerId) {
        JsonObject v = st.vendor(vendorKey);
        if (v == null && !st.cart(email).isEmpty()) v = st.vendor(st.lineVendor(st.cart(email).get(0)));
        JsonArray dates = new JsonArray(), totals = new JsonArray(), times = new JsonArray(), flags = new JsonArray();
        JsonObject q = st.quote(st.cart(email), null);
        double grand = d(s(q, "grand"));
        String offer = "";
        for (JsonObject c : st.list("coupons"))
            if (offer.isEmpty() && valid(c) && grand - d(s(q, "gst")) >= d(s(c, "min"))) offer = "Use <b>" + s(c, "coupon_code") + "</b>: " + s(c, "description");
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            dates.add(fmt("EEE, MMM dd", c.getTime()));
            boolean open = v != null && !Store.closedOn(v, c);
            totals.add(o("isShow", open && grand > 0 ? "1" : "0", "grandtotal", "<b>&#8377;" + money(grand) + "</b>"));
            c.add(Calendar.DATE, 1);
        }
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, Math.max(0, Math.min(6, dayIdx)));
        JsonArray workers = new JsonArray();
        if (v == null || Store.closedOn(v, day)) {
            times.add(arr(o("status", v == null ? "No salon selected" : s(v, "company_name") + " is closed on " + fmt("EEEE", day.getTime()) + "s")));
            flags.add(arr(arr("1")));
        } else {
            String date = fmt("dd/MM/yyyy", day.getTime());
            long now = System.currentTimeMillis();
            for (int h = (int) d(s(v, "open")); h < (int) d(s(v, "close")); h++) {
                JsonArray row = new JsonArray(), fl = new JsonArray();
                for (int m = 0; m < 60; m += 10) {
                    day.set(Calendar.HOUR_OF_DAY, h); day.set(Calendar.MINUTE, m); day.set(Calendar.SECOND, 0);
                    row.add(fmt("hh:mm a", day.getTime()).toLowerCase());
                    fl.add(arr(day.getTimeInMillis() <= now || booked(v, date, day, workerId) ? "1" : "0"));
                }
                times.add(row); flags.add(fl);
            }
            // Row 0 is "no preference" (AdapterWorkerList gives it no favourite or description)
            workers.add(o("worker_name", "Any stylist", "profile_Img", "", "worker_description", "", "isAvailable", true, "isAvailableTxt", "Available",
                    "isFavourite", false, "worker_id", "", "vender_email", s(v, "vender_email")));
            for (JsonObject w : st.list("workers")) if (s(w, "vender_ID").equals(s(v, "vender_ID")))
                workers.add(o("worker_name", s(w, "worker_name"), "profile_Img", st.url(s(w, "profile_img")), "worker_description", s(w, "worker_description"),
                        "isAvailable", true, "isAvailableTxt", "Available", "isFavourite", st.favs.contains(email.toLowerCase() + "|" + s(w, "worker_id")),
                        "worker_id", s(w, "worker_id"), "vender_email", s(v, "vender_email")));
        }
        return arr(times, flags, dates, totals, o("offer_message", offer, "max", String.valueOf(times.size())), o("last_time", "0"),
                workers.size() > 0 ? workers : arr(o("error", "No stylists listed")));
    }

    /** Whether an upcoming order of the salon (or of the chosen stylist) covers the moment. */
    private boolean booked(JsonObject v, String date, Calendar at, String workerId) {
        for (JsonObject ord : st.orders) {
            if (!Store.upcoming(ord) || !s(ord, "vender_email").equals(s(v, "vender_email")) || !s(ord, "delivery_date").equals(date)) continue;
            if (!workerId.isEmpty() && !s(ord, "worker_id").isEmpty() && !s(ord, "worker_id").equals(workerId)) continue;
            Calendar b = Store.start(ord);
            long mins = 0;
            for (JsonElement l : ord.getAsJsonArray("lines")) mins += (long) st.linePrice(l.getAsJsonObject())[2];
            if (b != null && at.getTimeInMillis() >= b.getTimeInMillis() && at.getTimeInMillis() < b.getTimeInMillis() + Math.max(10, mins) * 60_000L) return true;
        }
        return false;
    }

    // ---- checkout

    private boolean blocked(String email) {
        int n = 0;
        for (JsonObject ord : st.ordersOf(email)) if ("Cancelled".equals(s(ord, "status"))) n++;
        return n >= 3;
    }

    /** The coupon's last day as Adapter_Coupon reads it (yyyy-MM-dd). */
    private static String lastDay(JsonObject c) {
        String[] d = s(c, "validity").replaceFirst(".*-", "").split("/");
        return d.length == 3 ? d[2] + "-" + d[1] + "-" + d[0] : "";
    }

    private static boolean valid(JsonObject c) {
        String[] v = s(c, "validity").split("-");
        try {
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("dd/MM/yyyy");
            Date now = new Date();
            return v.length == 2 && !now.before(f.parse(v[0])) && !now.after(new Date(f.parse(v[1]).getTime() + 86_400_000L));
        } catch (Exception e) { return false; }
    }

    private JsonArray paymentDetail(BackendServer.Req r) {
        String email = r.p("User_email");
        JsonObject coupon = "1".equals(r.p("coupon_applied")) ? st.coupons.get(email.toLowerCase()) : null;
        if (!"1".equals(r.p("coupon_applied"))) st.coupons.remove(email.toLowerCase());
        JsonArray a = new JsonArray();
        for (JsonObject l : st.cart(email)) {
            JsonObject it = st.cartItem(l, "", "");
            if (it != null) a.add(o("subcategory_name", s(it, "subcategory_name"), "Price", money(st.linePrice(l)[0]), "Time", s(it, "Time"), "offer_amount", s(it, "offer_amount")));
        }
        JsonObject q = st.quote(st.cart(email), coupon);
        boolean block = blocked(email);
        a.add(o("discount", money(d(s(q, "offer_discount")) + d(s(q, "student_discount"))), "net_total", money(d(s(q, "grand"))), "gst_price", money(d(s(q, "gst"))),
                "coupon_txt", coupon == null ? "Enter coupon code" : "Coupon " + s(coupon, "coupon_code") + " applied", "gst_txt", "GST (" + money(d(s(q, "gst_pct"))) + "%)",
                "isBlock", block ? "1" : "0", "isBlockMessage", block ? "Pay at the salon is blocked after 3 cancellations" : "", "isGSTApplicable", d(s(q, "gst_pct")) > 0,
                "coupon_discount_amount", money(d(s(q, "coupon_discount"))), "payment_modes", block ? arr(1, 3) : arr(1, 2, 3),
                "paymentModeMessage", block ? "Cash payment is not available for your account" : ""));
        return a;
    }

    private JsonObject validateCoupon(BackendServer.Req r) {
        String email = r.p("User_email", "email", "User_ID"), code = r.p("coupon_code", "coupon", "code", "couponCode").toUpperCase();
        JsonObject c = st.find(st.list("coupons"), "coupon_code", code);
        JsonObject base = st.quote(st.cart(email), null);
        double amount = d(base.get("grand").getAsString()) - d(base.get("gst").getAsString());
        String err = c == null ? "Invalid coupon code" : !valid(c) ? "This coupon has expired" : amount < d(s(c, "min")) ? "Add services worth Rs. " + s(c, "min") + " to use this coupon" : "";
        if (!err.isEmpty()) {
            st.coupons.remove(email.toLowerCase());
            return o("ResultCode", "0", "success", false, "Message", err, "message", err, "invalid_coupon_message", err, "discount", "0", "coupon_discount_amount", "0");
        }
        st.coupons.put(email.toLowerCase(), c);
        double off = st.couponOff(c, amount);
        JsonObject q = st.quote(st.cart(email), c);
        String pay = money(d(s(q, "grand")));
        return o("ResultCode", "1", "success", true, "Message", "Coupon applied", "message", "Coupon applied", "coupon_code", code, "discount", money(off), "discount_amount", money(off),
                "coupon_discount_amount", money(off), "isFree", "0", "cashback_amount", "0", "isCashback", "0", "free_service_id", "", "isFreeForAll", false,
                "isPaymentMode", false, "payment_modes", "", "invalid_coupon_message", "", "effective_price", pay,
                "effective_price_message", "You save Rs. " + money(off) + " with " + code, "showMessage", true);
    }

    /** Prices the sent lines from the catalogue, the coupon and GST; takes wallet payments; empties the cart. */
    private JsonArray placeOrder(BackendServer.Req r) {
        if (r.json == null || !r.json.isJsonArray() || r.json.getAsJsonArray().size() == 0) return rcA(false, "No services in the order");
        JsonObject first = r.json.getAsJsonArray().get(0).getAsJsonObject();
        for (JsonElement e : r.json.getAsJsonArray()) if (!g(e.getAsJsonObject(), "primBal").isEmpty()) first = e.getAsJsonObject();
        String email = g(first, "User_email", "user_email");
        JsonObject u = st.user(email);
        if (u == null) return rcA(false, "Please log in to book");
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : r.json.getAsJsonArray()) {
            JsonObject b = e.getAsJsonObject();
            JsonObject l = inCart(email, g(b, "subcategory_ID"));
            if (l == null) l = o("subcategory_ID", g(b, "subcategory_ID"), "isCombo", g(b, "isCombo").isEmpty() ? "0" : g(b, "isCombo"),
                    "isStudent", g(b, "isStudent").equals("1") ? "1" : "0", "isBarber", (int) d(g(b, "isBarber")), "User_email", email);
            if (st.lineService(l, "", "") == null) return rcA(false, "Unknown service " + g(b, "subcategory_ID"));
            lines.add(l);
        }
        String method = g(first, "payment_method");
        method = method.isEmpty() ? "COD" : method;
        JsonObject coupon = st.find(st.list("coupons"), "coupon_code", g(first, "coupon_code"));
        if (coupon != null && !valid(coupon)) coupon = null;
        if (method.equalsIgnoreCase("COD") && blocked(email)) return rcA(false, "Pay at the salon is blocked for your account");
        JsonObject ord = st.newOrder(email, lines, coupon, method);
        if (method.equalsIgnoreCase("Wallet")) {
            double[] paid = st.payFromWallet(u, d(s(ord, "grand")), s(ord, "orderno"));
            if (paid == null) { st.orders.remove(ord); st.seq--; return rcA(false, "Not enough wallet balance"); }
            ord.add("paid", arr(paid[0], paid[1]));
        }
        String time = g(first, "delivery_time").split("\n")[0].trim();
        ord.addProperty("delivery_date", g(first, "delivery_date").isEmpty() ? Store.today() : g(first, "delivery_date"));
        ord.addProperty("delivery_time", time);
        ord.addProperty("worker_id", g(first, "worker_id"));
        ord.addProperty("address", g(first, "User_address", "user_address"));
        ord.addProperty("mobileNo", g(first, "mobileNo"));
        ord.addProperty("delivery_location", g(first, "delivery_location"));
        st.cart(email).clear();
        st.coupons.remove(email.toLowerCase());
        JsonObject v = st.vendor(s(ord, "vender_email"));
        Calendar c = Store.start(ord);
        if (c == null) { c = Calendar.getInstance(); c.add(Calendar.HOUR_OF_DAY, 1); }
        long mins = 0;
        for (JsonObject l : lines) mins += (long) st.linePrice(l)[2];
        Date at = c.getTime(), end = new Date(at.getTime() + mins * 60_000L);
        st.notify(email, s(ord, "orderno"), s(v, "vender_email"), "Booking " + s(ord, "orderno") + " at " + s(v, "company_name") + " on " + s(ord, "delivery_date")
                + " at " + fmt("hh:mm a", at).toLowerCase() + " is placed. Amount Rs. " + money(d(s(ord, "grand"))) + " (" + method + ").");
        return arr(o("ResultCode", "1", "Message", "Booking placed", "orderno", s(ord, "orderno"), "hour", fmt("hh", at), "min", fmt("mm", at), "am_pm", fmt("a", at),
                "delivery_time", fmt("hh:mm a", at), "delivery_date", s(ord, "delivery_date"), "date_d", fmt("dd", at), "date_m", fmt("MM", at), "date_y", fmt("yyyy", at),
                "alarm_title", "Appointment at " + s(v, "company_name"), "alarm_message", "Your booking " + s(ord, "orderno") + " starts at " + fmt("hh:mm a", at),
                "address", s(v, "address"), "time1", fmt("hh:mm a", at), "time2", fmt("hh:mm a", end), "isBarber", ord.get("isBarber").getAsInt(), "minutes_before", "30"));
    }

    /** Cancels an upcoming order and refunds a wallet payment. */
    private boolean cancel(JsonObject ord, String by) {
        if (ord == null || !Store.upcoming(ord)) return false;
        ord.addProperty("status", "Cancelled");
        ord.addProperty("CanceledBy", by);
        JsonObject u = st.user(s(ord, "User_email"));
        if (ord.has("paid") && u != null) {
            JsonArray paid = ord.getAsJsonArray("paid");
            if (paid.get(0).getAsDouble() > 0) st.credit(u, paid.get(0).getAsDouble(), true, "refund", s(ord, "orderno"));
            if (paid.get(1).getAsDouble() > 0) st.credit(u, paid.get(1).getAsDouble(), false, "refund", s(ord, "orderno"));
        }
        st.notify(s(ord, "User_email"), s(ord, "orderno"), s(ord, "vender_email"), "Booking " + s(ord, "orderno") + " is cancelled.");
        return true;
    }

    // ---- bookings

    private String names(JsonObject ord) {
        List<String> n = new ArrayList<>();
        for (JsonElement l : ord.getAsJsonArray("lines")) { JsonObject it = st.lineService(l.getAsJsonObject(), "", ""); if (it != null) n.add(s(it, "subcategory_name")); }
        return String.join(", ", n);
    }

    private JsonArray bookings(String email, boolean upcoming) {
        JsonArray a = new JsonArray();
        for (JsonObject ord : st.ordersOf(email)) {
            if (Store.upcoming(ord) != upcoming) continue;
            JsonObject first = st.lineService(ord.getAsJsonArray("lines").get(0).getAsJsonObject(), "", "");
            a.add(o("orderno", s(ord, "orderno"), "GrandTotal", money(d(s(ord, "grand"))), "Image", s(first, "Image"), "status", Store.statusOf(ord),
                    "order_date", s(ord, "order_date"), "appointment_time", s(ord, "delivery_date") + " " + s(ord, "delivery_time"),
                    "delivery_date", s(ord, "delivery_date"), "delivery_time", s(ord, "delivery_time"), "total_service", String.valueOf(ord.getAsJsonArray("lines").size()),
                    "subcategory_name", names(ord), "isBarber", ord.get("isBarber").getAsInt(), "company_name", s(st.vendor(s(ord, "vender_email")), "company_name"),
                    "isReview", s(ord, "isReview")));
        }
        return orEmpty(a, upcoming ? "No upcoming bookings" : "No past bookings");
    }

    /** One booking: its services, then the header object last. */
    private JsonArray detail(String no) {
        JsonObject ord = st.order(no);
        if (ord == null) return rcA(false, "No such booking");
        JsonObject v = st.vendor(s(ord, "vender_email")), w = st.worker(s(ord, "worker_id"));
        JsonArray items = new JsonArray();
        for (JsonElement l : ord.getAsJsonArray("lines")) {
            JsonObject it = st.lineService(l.getAsJsonObject(), "", "");
            if (it == null) continue;
            items.add(Store.alias(o("Price", money(st.linePrice(l.getAsJsonObject())[0]), "D_price", s(it, "D_price"), "subcategory_ID", s(it, "subcategory_ID"), "subcategory_name", s(it, "subcategory_name"),
                    "Image", s(it, "Image"), "offer_amount", s(it, "offer_amount"), "Time", s(it, "Time"), "isOffer", s(it, "isOffer"),
                    "isCombo", s(l.getAsJsonObject(), "isCombo"), "isWedding", "0", "worker_name", s(w, "worker_name"), "isVendorClosed", Store.closedNow(v))));
        }
        double offer = d(s(ord, "offer_discount")), stud = d(s(ord, "student_discount")), coupon = d(s(ord, "coupon_discount"));
        JsonObject first = items.size() > 0 ? items.get(0).getAsJsonObject() : new JsonObject();
        JsonObject out = o("ResultCode", "1", "orderno", no, "latitude", s(v, "latitude"), "longitude", s(v, "longitude"), "company_name", s(v, "company_name"),
                "vender_email", s(v, "vender_email"), "address", s(v, "address"), "status", Store.statusOf(ord).replace("Completed", "Delivered"), "payment_method", s(ord, "payment_method"),
                "student_discount", money(stud), "GST", money(d(s(ord, "gst"))), "coupon_discount", money(coupon), "Image", s(first, "Image"),
                "profile_image", st.url(s(v, "image_url")), "GrandTotal", money(d(s(ord, "grand"))), "order_date", s(ord, "order_date"),
                "appointment_time", s(ord, "delivery_date") + " " + s(ord, "delivery_time"), "delivery_date", s(ord, "delivery_date"), "delivery_time", s(ord, "delivery_time"),
                "total_price", money(d(s(ord, "total_price"))), "discount", money(offer + stud), "discount_title", "Discount",
                "discount_txt", "Offers <b>&#8377;" + money(offer) + "</b>" + (stud > 0 ? ", student <b>&#8377;" + money(stud) + "</b>" : ""),
                "coupon_title", "Coupon " + s(ord, "coupon_code"), "GST_title", "GST (" + money(d(s(ord, "gst_pct"))) + "%)", "isCoupon", coupon > 0 ? "1" : "0",
                "worker_heading", w == null ? "" : "Your stylist", "worker_name", s(w, "worker_name"), "isReview", s(ord, "isReview"),
                "reordermsg1", "Your cart will be replaced with the services of this booking. Continue?", "reordermsg2", "Book the same services again?", "isBarber", ord.get("isBarber").getAsInt());
        items.add(out);
        return items;
    }

    private JsonObject barberBooking(BackendServer.Req r) {
        JsonObject ord = st.order(r.p("orderno")), u = st.user(r.p("User_email"));
        if (ord == null) return o("order_details", new JsonArray(), "barber_detail", null);
        JsonObject v = st.vendor(s(ord, "vender_email")), w = st.worker(s(ord, "worker_id"));
        if (w == null) for (JsonObject x : st.list("workers")) if (s(x, "vender_ID").equals(s(v, "vender_ID"))) { w = x; break; }
        JsonArray det = new JsonArray();
        for (JsonElement l : ord.getAsJsonArray("lines")) {
            JsonObject it = st.lineService(l.getAsJsonObject(), "", "");
            det.add(o("worker_id", s(w, "worker_id"), "GrandTotal", money(d(s(ord, "grand"))), "payment_method", s(ord, "payment_method"),
                    "delivery_date", s(ord, "delivery_date"), "delivery_time", s(ord, "delivery_time"), "subcategory_ID", s(it, "subcategory_ID"),
                    "orderno", s(ord, "orderno"), "status", Store.statusOf(ord), "subcategory_name", s(it, "subcategory_name")));
        }
        return o("order_details", det, "barber_detail", o("NAME", s(w, "worker_name"), "AGE", s(w, "age"), "GENDER", s(w, "gender"), "PROFILE_IMAGE", st.url(s(w, "profile_img")),
                "DESCRIPTION", s(w, "worker_description"), "LANGUAGE_SPOKEN", s(w, "language"), "latitude", s(v, "latitude"), "longitude", s(v, "longitude"),
                "user_latitude", s(u, "latitude").isEmpty() ? s(v, "latitude") : s(u, "latitude"), "user_longitude", s(u, "longitude").isEmpty() ? s(v, "longitude") : s(u, "longitude"),
                "isCurrentDay", Store.today().equals(s(ord, "delivery_date")), "status", Store.statusOf(ord), "PHONE", s(w, "phone"),
                "delivery_date", s(ord, "delivery_date"), "delivery_time", s(ord, "delivery_time")));
    }

    private JsonArray history(String key, String col, String... kinds) {
        JsonObject u = user(key);
        JsonArray a = new JsonArray();
        for (JsonObject t : st.txns) {
            if (u == null || !s(t, "User_ID").equalsIgnoreCase(s(u, "User_email"))) continue;
            for (String k : kinds) if (k.equals(s(t, "kind")))
                a.add(o("User_ID", s(t, "User_ID"), "Transaction_id", s(t, "Transaction_id"), "Transaction_date", s(t, "Transaction_date"), col, s(t, col), "Tras_status", s(t, "Tras_status")));
        }
        return orEmpty(a, "No transactions");
    }
}
