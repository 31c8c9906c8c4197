// Stand-in for the app's backend (cannot be had here): home feed, services, vendors, search, students, van, stylists and barbers.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static backend.Store.d;
import static backend.Store.kmText;
import static backend.Store.money;
import static backend.Store.s;

final class CatalogApi extends Api {
    static final double MAX_KM = 50;
    static final int PAGE = 10, COMBO_PAGE = 2;

    CatalogApi(Store st) { super(st); }

    @Override
    void routes(BackendServer s) {
        s.on(R + "getHomeDataNew.php", this::home);
        s.on(R + "getHomeData.php", this::homeLegacy);
        s.on(R + "getComboServices.php", r -> {
            JsonArray a = new JsonArray();
            List<JsonObject> all = combos(r.p("brandID"), r.p("latitude"), r.p("longitude"));
            int from = Math.min(all.size(), Math.max(0, page(r.p("page"), 1) - 1) * COMBO_PAGE);
            for (JsonObject cb : all.subList(from, Math.min(all.size(), from + COMBO_PAGE)))
                a.add(o("id", s(cb, "id"), "name", s(cb, "name"), "price", s(cb, "price"), "brand_ID", s(cb, "brand_ID"), "services", st.comboServices(cb, r.p("latitude"), r.p("longitude"))));
            return o("combo_services", a);
        });
        s.on(R + "getStudentOffers.php", r -> o("response", pageOf(studentOffers(r.p("brandID")), page(r.p("pageNo"), 1) - 1)));
        s.on(R + "getDealOfTheDay.php", r -> o("response", pageOf(deals(r.p("brandID")), page(r.p("pageNo"), 1) - 1)));

        s.on(A + "getAllCategoryList.php", r -> {
            JsonArray a = new JsonArray();
            Set<String> seen = new LinkedHashSet<>();
            for (JsonObject c : st.list("categories")) if (seen.add(s(c, "category_name"))) a.add(o("category_name", s(c, "category_name"), "image_url", st.url(s(c, "image_url"))));
            return a;
        });
        s.on(A + "getcategorylist.php", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : st.list("categories")) if (s(c, "brand_ID").equals(r.p("brand_ID")) || r.p("brand_ID").isEmpty())
                a.add(o("category_ID", s(c, "category_ID"), "category_name", s(c, "category_name"), "brand_ID", s(c, "brand_ID"), "image_url", st.url(s(c, "image_url"))));
            return orEmpty(a, "No categories");
        });
        s.on(A + "searchSuggestList.php", r -> {
            Set<String> out = new LinkedHashSet<>();
            String t = r.p("text").toLowerCase();
            for (JsonObject x : st.list("services")) if (s(x, "subcategory_name").toLowerCase().contains(t)) out.add(s(x, "subcategory_name"));
            for (JsonObject x : st.list("categories")) if (s(x, "category_name").toLowerCase().contains(t)) out.add(s(x, "category_name"));
            for (JsonObject x : st.list("vendors")) if (s(x, "company_name").toLowerCase().contains(t)) out.add(s(x, "company_name"));
            return j(new ArrayList<>(out));
        });
        s.on(A + "DemandServices/search_all_new3.php", this::search);

        s.on(A + "DemandServices/getServiceList2.php", r -> serviceList(r.p("brand_ID"), r.p("service_location"), r.p("day"), r.p("latitude"), r.p("longitude"), ""));
        s.on(R + "getServiceList.php", r -> serviceList(r.p("brandId"), r.p("service_type"), r.p("day"), r.p("latitude"), r.p("longitude"), ""));
        s.on(A + "DemandServices/fetchServicesListOffer.php", r -> serviceList(r.p("brand_ID"), r.p("service_location"), "", r.p("latitude"), r.p("longitude"), r.p("vender_email")));
        s.on(A + "getStudentServiceList.php", r -> {
            List<JsonObject> found = new ArrayList<>();
            JsonObject v = st.vendor(r.p("vender_email"));
            for (JsonObject x : st.list("services"))
                if (v != null && s(x, "vender_ID").equals(s(v, "vender_ID")) && "1".equals(s(x, "ForStudent")) && (r.p("brand_ID").isEmpty() || s(x, "brand_ID").equals(r.p("brand_ID"))))
                    found.add(student(st.serviceJson(x, r.p("latitude"), r.p("longitude"))));
            return withTexts(found, "No student offers at this salon");
        });
        s.on(A + "DemandServices/getAllComboServices.php", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject cb : combos(r.p("brand_ID"), r.p("latitude"), r.p("longitude"))) a.add(st.comboArray(cb, r.p("latitude"), r.p("longitude")));
            return orEmpty(a, "No combos near you");
        });
        s.on(A + "DemandServices/getcomboservice.php", r -> {
            JsonObject cb = st.combo(r.p("id"));
            return cb == null ? rcA(false, "No such combo") : st.comboArray(cb, r.p("latitude"), r.p("longitude"));
        });
        s.on(A + "DemandServices/getServiceDetails.php", r -> {
            JsonObject sv = st.service(r.p("subcategory_ID"));
            if (sv == null) return arr(rcA(false, "No such service"), arr(o("resultCode", "0")));
            JsonObject o = st.serviceJson(sv, r.p("latitude"), r.p("longitude"));
            if ("1".equals(r.p("isStudent"))) student(o);
            JsonArray vids = new JsonArray();
            for (JsonObject v : st.list("videos")) if (v.getAsJsonArray("services").contains(sv.get("subcategory_ID"))) {
                JsonObject c = v.deepCopy(); c.remove("services"); c.addProperty("thumbnailUrl", st.url(s(v, "thumbnailUrl"))); vids.add(c);
            }
            return arr(arr(o), vids.size() > 0 ? vids : arr(o("resultCode", "0", "message", "No videos")));
        });
        s.on(A + "DemandServices/fetch_regular_list_limited3.php", r -> {
            JsonArray a = pageOf(regular(r.p("brand_ID"), r.p("latitude"), r.p("longitude")), page(r.p("page_number"), 0));
            return a.size() > 0 ? a : arr(o("responseCode", "0", "message", "No more services"));
        });
        s.on(A + "DemandServices/fetch_offer_services_all3.php", r -> {
            JsonArray a = pageOf(vendorOffers(r.p("brand_ID"), r.p("latitude"), r.p("longitude")), page(r.p("page_number"), 0));
            return a.size() > 0 ? a : arr(o("responseCode", "0", "message", "No more offers"));
        });
        s.on(A + "DemandServices/getOfferServices2.php", r -> offers(r, false));
        s.on(A + "DemandServices/getOfferServicesStudents.php", r -> offers(r, true));
        s.on(A + "DemandServices/fetchVendorServiceComboNearby.php", r -> {
            JsonObject v = st.vendor(r.p("vender_ID"));
            String lat = r.p("latitude"), lng = r.p("longitude");
            JsonArray sv = new JsonArray(), cbs = new JsonArray();
            for (JsonObject x : st.list("services")) if (v != null && s(x, "vender_ID").equals(s(v, "vender_ID"))) sv.add(st.serviceJson(x, lat, lng));
            for (JsonObject cb : st.list("combos")) if (v != null && s(cb, "vender_ID").equals(s(v, "vender_ID"))) cbs.add(st.comboArray(cb, lat, lng));
            return arr(orEmpty(sv, "No services"), orEmpty(cbs, "No combos"));
        });
        s.on(A + "DemandServices/fetch_nearby_vendors.php", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject v : nearVendors(r.p("user_latitude"), r.p("user_longitude")))
                a.add(o("latitude", s(v, "latitude"), "longitude", s(v, "longitude"), "vender_email", s(v, "vender_email"), "company_name", s(v, "company_name"),
                        "address", s(v, "address"), "image_url", st.url(s(v, "image_url")), "distance", kmText(Store.km(r.p("user_latitude"), r.p("user_longitude"), v)) + " km",
                        "rating", s(v, "rating"), "isImage", "1", "forService", s(v, "forService"), "vender_ID", s(v, "vender_ID"), "is_sanitized", s(v, "is_sanitized")));
            return a.size() > 0 ? a : arr(o("error", "No salons near you yet", "error_img", st.url("img/no_salon.png")));
        });
        s.on(A + "DemandServices/fetch_vender_detail.php", r -> {
            String data = r.p("data").replaceFirst("^[a-z]+:", "");
            JsonObject v = st.vendor(data);
            return v == null ? o("success", false, "title", "This QR code is not a salon's code")
                    : o("success", true, "vender_ID", s(v, "vender_ID"), "company_name", s(v, "company_name"));
        });
        s.on(A + "get_vendor_images.php", r -> {
            JsonObject v = st.vendor(r.p("vender_email"));
            JsonArray a = new JsonArray();
            if (v != null) for (JsonElement im : v.getAsJsonArray("images")) a.add(o("id", String.valueOf(a.size() + 1), "image_url", st.url(im.getAsString()), "redirect_url", ""));
            return orEmpty(a, "No images");
        });
        s.on(A + "Vendor/getNoVendor.php", r -> {
            if ("2".equals(r.p("state"))) {
                if (r.p("salonName").isEmpty()) return o("success", false, "no_vendor_title", "", "no_vendor_message", "Salon name is required");
                st.feedback.add(o("kind", "no_vendor", "User_email", r.p("User_email"), "salonName", r.p("salonName"), "salonContact", r.p("salonContact"), "salonAddress", r.p("salonAddress")));
            }
            return o("success", true, "no_vendor_title", s(st.app, "no_vendor_title"), "no_vendor_message", s(st.app, "no_vendor_message"));
        });

        // students
        s.on(A + "checkStudent.php", r -> o("success", !st.students.containsKey(r.p("User_email").toLowerCase())));
        s.on(A + "getCollegeName.php", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement c : st.seed.getAsJsonArray("colleges")) a.add(o("college_name", c.getAsString()));
            return a;
        });
        s.on(A + "registerStudent.php", r -> {
            String email = r.p("User_name").toLowerCase();
            boolean good = st.user(email) != null && !r.p("college_name").isEmpty() && !r.p("enroll_no").isEmpty();
            if (good) st.students.put(email, o("college_name", r.p("college_name"), "enroll_no", r.p("enroll_no"), "brand_ID", r.p("brand_ID"),
                    "isApprove", "0", "has_id_card", !r.p("front_str").isEmpty() && !r.p("back_str").isEmpty()));
            return ok(good, good ? "Registered as a student" : "College and enrolment number are required");
        });
        s.on(A + "get_student_services.php", r -> {
            JsonObject stu = st.students.get(r.p("User_email").toLowerCase());
            if (stu == null) return rcA(false, "Register as a student first");
            JsonArray a = arr(o("isApprove", s(stu, "isApprove"), "brand_ID", s(stu, "brand_ID")));
            for (JsonObject v : st.list("vendors")) if (d(s(v, "student_offer")) > 0)
                a.add(o("college_name", s(stu, "college_name"), "student_offer", s(v, "student_offer"), "vender_email", s(v, "vender_email"),
                        "company_name", s(v, "company_name"), "profile_image", st.url(s(v, "image_url")), "address", s(v, "address")));
            return a;
        });

        // van
        s.on(A + "van_data.php", r -> orEmpty(BackendServer.GSON.toJsonTree(st.list("vans")).getAsJsonArray(), "No van available"));
        s.on(A + "van_category.php", r -> {
            JsonArray a = arr(o("total", st.list("van_categories").size()));
            for (JsonObject c : st.list("van_categories")) a.add(o("category_name", s(c, "category_name"), "image_url", st.url(s(c, "image_url"))));
            return a;
        });

        // stylists and trending
        s.on(R + "getWorkerList.php", r -> {
            JsonObject sv = st.service(r.p("subcategory_ID"));
            JsonArray a = new JsonArray();
            for (JsonObject w : st.list("workers")) if (sv != null && s(w, "vender_ID").equals(s(sv, "vender_ID"))) a.add(workerJson(w, r.p("User_email")));
            return a;
        });
        s.on(R + "updateFavWorker.php", r -> {
            String key = r.p("User_email").toLowerCase() + "|" + r.p("worker_id");
            // The app sends the stylist's current flag (AdapterWorkerList, AdapterFavList): the call toggles it.
            boolean fav = !(Boolean.parseBoolean(r.p("isFavourite")) || "1".equals(r.p("isFavourite")));
            if (st.worker(r.p("worker_id")) == null) return ok(false, "Unknown stylist");
            if (fav) st.favs.add(key); else st.favs.remove(key);
            return ok(true, fav ? "Added to favourites" : "Removed from favourites");
        });
        s.on(R + "getFavStylist.php", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject w : st.list("workers")) if (st.favs.contains(r.p("User_email").toLowerCase() + "|" + s(w, "worker_id"))) {
                JsonObject v = st.vendor(s(w, "vender_ID"));
                a.add(o("worker_id", s(w, "worker_id"), "worker_name", s(w, "worker_name"), "worker_description", s(w, "worker_description"),
                        "profile_img", st.url(s(w, "profile_img")), "company_name", s(v, "company_name"), "gender", s(w, "gender"), "vender_ID", s(v, "vender_ID")));
            }
            // FavouriteStylistActivity.setList shows worker_name of a first item with worker_id "error"
            return a.size() > 0 ? a : arr(o("worker_id", "error", "worker_name", "No favourite stylists yet"));
        });
        s.on(R + "getStylistWorkers.php", r -> {
            JsonArray a = new JsonArray();
            // The app sends the style's styleName_ID (a number, so never read as a vendor id); each stylist carries the service it does the style with.
            JsonObject style = st.find(st.list("styles"), "styleName_ID", r.p("styleName_ID")), v = style == null ? st.vendor(r.p("vender_email")) : null;
            for (JsonObject w : st.list("workers")) {
                if (v != null && !s(w, "vender_ID").equals(s(v, "vender_ID"))) continue;
                JsonObject sv = style == null && v == null ? null : st.services(style != null ? "category_ID" : "vender_ID", style != null ? s(style, "category_ID") : s(v, "vender_ID"))
                        .stream().filter(x -> s(x, "vender_ID").equals(s(w, "vender_ID"))).findFirst().orElse(null);
                if (sv != null) { JsonObject t = trendingWorker(w, r.p("latitude"), r.p("longitude")); t.addProperty("subcategory_ID", s(sv, "subcategory_ID")); a.add(t); }
            }
            return o("response", a, "message", a.size() > 0 ? "" : "No stylists for this style");
        });
        s.on(R + "getWorkerProfile.php", this::workerProfile);
        s.on(R + "getTrendingList.php", r -> {
            List<JsonObject> ws = st.list("workers");
            ws.sort(Comparator.comparingDouble((JsonObject w) -> -d(s(st.vendor(s(w, "vender_ID")), "rating"))));
            JsonArray a = new JsonArray();
            for (JsonObject w : ws) if (near(st.vendor(s(w, "vender_ID")), r.p("latitude"), r.p("longitude"))) a.add(trendingWorker(w, r.p("latitude"), r.p("longitude")));
            return a.size() > 0 ? a : arr(o("message", "No stylists near you yet", "company_name", "", "address", "", "isImage", "0", "distance", "", "rating", "",
                    "image_url", "", "vender_ID", "", "worker_name", "", "profile_img", "", "worker_id", "", "is_sanitized", "0"));
        });
        s.on(R + "getStylist.php", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject sy : st.list("styles")) {
                JsonObject c = st.category(s(sy, "category_ID"));
                double price = 0, time = 0, rate = 0; int n = 0;
                for (JsonObject x : st.services("category_ID", s(sy, "category_ID"))) {
                    price += d(s(x, "D_price")); time += d(s(x, "Time")); rate += d(st.rating(s(x, "subcategory_ID"), st.vendor(s(x, "vender_ID")))); n++;
                }
                JsonArray imgs = new JsonArray();
                for (JsonElement im : sy.getAsJsonArray("images")) imgs.add(o("url", st.url(im.getAsString())));
                boolean marked = st.bookmarks.contains(r.p("User_email").toLowerCase() + "|" + s(sy, "styleName_ID"));
                a.add(o("styleName_ID", s(sy, "styleName_ID"), "style_name", s(sy, "style_name"), "brand_ID", s(c, "brand_ID"), "category_name", s(c, "category_name"),
                        "avg_price", money(n == 0 ? 0 : price / n), "avg_time", money(n == 0 ? 0 : Math.round(time / n)), "avg_rating", String.format(java.util.Locale.ROOT, "%.1f", n == 0 ? 0 : rate / n),
                        "images", imgs, "isBookmark", marked, "bookmark", marked ? "1" : "0"));
            }
            return o("response", a, "message", "");
        });
        s.on(R + "updateBookmarkStyle.php", r -> {
            if (st.find(st.list("styles"), "styleName_ID", r.p("id")) == null) return ok(false, "Unknown style");
            String key = r.p("User_email").toLowerCase() + "|" + r.p("id"), act = r.p("action").toLowerCase();
            boolean add = act.equals("1") || act.equals("add") || act.equals("true") || act.equals("bookmark");
            if (add) st.bookmarks.add(key); else st.bookmarks.remove(key);
            return ok(true, add ? "Style bookmarked" : "Bookmark removed");
        });

        // barber at home
        s.on(R + "getBarberServicesList.php", r -> {
            JsonArray cats = new JsonArray();
            for (JsonObject c : st.list("categories")) {
                JsonArray sv = new JsonArray();
                for (JsonObject x : st.services("category_ID", s(c, "category_ID")))
                    if ("OffSite".equals(s(x, "service_type")) && (r.p("brand_ID").isEmpty() || s(x, "brand_ID").equals(r.p("brand_ID")))) sv.add(barber(x));
                if (sv.size() > 0) cats.add(o("CATEGORY_ID", s(c, "category_ID"), "CATEGORY_NAME", s(c, "category_name"), "services", sv));
            }
            return o("message", cats.size() > 0 ? "" : "No barber services here yet", "response", cats);
        });
        s.on(R + "getBarberServicesDetail.php", r -> {
            JsonObject x = st.service(r.p("barber_service_id"));
            if (x == null || !"OffSite".equals(s(x, "service_type"))) return o("message", "No such barber service", "response", o("servicedetails", null, "products", new JsonArray()));
            JsonArray prods = new JsonArray();
            for (JsonObject p : st.list("products")) { JsonObject c = p.deepCopy(); c.addProperty("LOGO_URL", st.url(s(p, "LOGO_URL"))); c.addProperty("isSelected", false); prods.add(c); }
            return o("message", "", "response", o("servicedetails", barber(x), "products", prods));
        });
    }

    static int page(String v, int dflt) { try { return Integer.parseInt(v.trim()); } catch (Exception e) { return dflt; } }

    static JsonArray pageOf(List<JsonObject> all, int page) {
        JsonArray a = new JsonArray();
        for (int i = Math.max(0, page) * PAGE; i < all.size() && a.size() < PAGE; i++) a.add(all.get(i));
        return a;
    }

    static boolean near(JsonObject v, String lat, String lng) { return Store.km(lat, lng, v) <= MAX_KM; }

    private List<JsonObject> nearVendors(String lat, String lng) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : st.list("vendors")) if (near(v, lat, lng)) out.add(v);
        out.sort(Comparator.comparingDouble(v -> Store.km(lat, lng, v)));
        return out;
    }

    private JsonObject student(JsonObject sv) {
        sv.addProperty("isStudent", "1");
        sv.addProperty("totalPrice", money(d(s(sv, "D_price")) * (1 - d(s(sv, "Student_offer")) / 100)));
        return sv;
    }

    private List<JsonObject> combos(String brand, String lat, String lng) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject cb : st.list("combos")) {
            boolean match = brand.isEmpty() || brand.equals("3") || brand.equals(s(cb, "brand_ID"));
            for (JsonElement id : cb.getAsJsonArray("services")) match |= brand.equals(s(st.service(id.getAsString()), "brand_ID"));
            if (match && near(st.vendor(s(cb, "vender_ID")), lat, lng)) out.add(cb);
        }
        return out;
    }

    /** Services of a brand near the user, nearest first; the first row carries the list texts. */
    private JsonArray serviceList(String brand, String location, String day, String lat, String lng, String vendor) {
        List<JsonObject> found = new ArrayList<>();
        JsonObject only = vendor.isEmpty() ? null : st.vendor(vendor);
        for (JsonObject x : st.list("services")) {
            JsonObject v = st.vendor(s(x, "vender_ID"));
            if (!brand.isEmpty() && !brand.equals(s(x, "brand_ID"))) continue;
            if (!location.isEmpty() && !location.equalsIgnoreCase(s(x, "service_type"))) continue;
            if (only != null && (!s(v, "vender_ID").equals(s(only, "vender_ID")) || d(s(x, "D_price")) >= d(s(x, "Price")))) continue;
            if (day.length() >= 3 && day.substring(0, 3).equalsIgnoreCase(s(v, "closed_day"))) continue;
            if (!near(v, lat, lng)) continue;
            found.add(st.serviceJson(x, lat, lng));
        }
        found.sort(Comparator.comparingDouble(o -> d(s(o, "distance_org"))));
        return withTexts(found, "No salons offer this near you yet");
    }

    /** A service list whose first row carries the list texts, or one ResultCode row with the empty-state texts. */
    private JsonArray withTexts(List<JsonObject> found, String empty) {
        if (found.isEmpty()) return arr(o("ResultCode", "0", "Message", empty, "error_message", empty, "error_icon", st.url("img/no_service.png")));
        JsonObject first = found.get(0);
        first.addProperty("regular_message", "Regular services only"); // the label of the screen's "regular" switch
        first.addProperty("max_distance", String.valueOf((int) MAX_KM));
        first.addProperty("error_message", "");
        first.addProperty("error_icon", "");
        return (JsonArray) j(found);
    }

    private JsonArray offers(BackendServer.Req r, boolean students) {
        JsonArray a = new JsonArray();
        JsonObject v = st.vendor(r.p("vender_ID"));
        for (JsonObject x : st.list("services")) {
            JsonObject xv = st.vendor(s(x, "vender_ID"));
            if (!r.p("brand_ID").isEmpty() && !r.p("brand_ID").equals(s(x, "brand_ID"))) continue;
            if (!r.p("category_ID").isEmpty() && !r.p("category_ID").equals(s(x, "category_ID"))) continue;
            if (v != null && !s(v, "vender_ID").equals(s(xv, "vender_ID"))) continue;
            boolean offer = students ? "1".equals(s(x, "ForStudent")) && d(s(xv, "student_offer")) > 0 : d(s(x, "D_price")) < d(s(x, "Price"));
            if (offer && near(xv, r.p("latitude"), r.p("longitude"))) {
                JsonObject o = st.serviceJson(x, r.p("latitude"), r.p("longitude"));
                a.add(students ? student(o) : o);
            }
        }
        return orEmpty(a, "No offers in this category");
    }

    private JsonArray search(BackendServer.Req r) {
        String t = r.p("text").toLowerCase(), lat = r.p("latitude"), lng = r.p("longitude");
        JsonArray sv = new JsonArray(), cbs = new JsonArray();
        Set<String> hit = new LinkedHashSet<>();
        for (JsonObject x : st.list("services")) {
            JsonObject v = st.vendor(s(x, "vender_ID"));
            String hay = (s(x, "subcategory_name") + " " + s(st.category(s(x, "category_ID")), "category_name") + " " + s(v, "company_name")).toLowerCase();
            if (hay.contains(t) && near(v, lat, lng)) { sv.add(st.serviceJson(x, lat, lng)); hit.add(s(x, "subcategory_ID")); }
        }
        for (JsonObject cb : st.list("combos")) {
            boolean m = s(cb, "name").toLowerCase().contains(t);
            for (JsonElement id : cb.getAsJsonArray("services")) m |= hit.contains(id.getAsString());
            if (m && near(st.vendor(s(cb, "vender_ID")), lat, lng)) cbs.add(st.comboArray(cb, lat, lng));
        }
        return arr(orEmpty(sv, "Nothing found for " + r.p("text")), orEmpty(cbs, "No combos found"));
    }

    // ---- home feed parts

    private JsonObject home(BackendServer.Req r) {
        String lat = r.p("latitude"), lng = r.p("longitude");
        JsonObject u = st.user(r.p("User_email", "email"));
        JsonArray promos = new JsonArray(), slider = new JsonArray(), tops = new JsonArray(), brands = new JsonArray(), tips = new JsonArray();
        for (JsonObject p : st.list("promos")) promos.add(o("ID", s(p, "ID"), "content_type", s(p, "content_type"), "content_url", st.url(s(p, "content_url")), "isMute", true));
        for (JsonObject p : st.list("sliders")) slider.add(o("id", s(p, "id"), "image_url", st.url(s(p, "image_url")), "redirect_url", st.url(s(p, "redirect_url"))));
        for (JsonObject p : st.list("top_categories")) tops.add(o("id", s(p, "id"), "name", s(p, "name"), "icon_url", st.url(s(p, "icon_url"))));
        for (JsonObject p : st.list("brands")) brands.add(o("url", st.url(s(p, "url")), "brand_ID", s(p, "brand_ID"), "name", s(p, "name")));
        for (JsonObject p : st.list("tips")) tips.add(o("heading", s(p, "heading"), "description", s(p, "description"), "img_url", st.url(s(p, "img_url"))));
        return o("slider_promo", promos, "slider", slider, "home_content", homeContent(u), "top_categories", tops, "brands", brands,
                "regular_men", j(regular("1", lat, lng)), "regular_women", j(regular("2", lat, lng)),
                "deals_of_the_day_men", pageOf(deals("1"), 0), "deals_of_the_day_women", pageOf(deals("2"), 0),
                "students_boys", pageOf(studentOffers("1"), 0), "students_girls", pageOf(studentOffers("2"), 0),
                "vendor_offers_men", j(vendorOffers("1", lat, lng)), "vendor_offers_women", j(vendorOffers("2", lat, lng)), "tips_of_the_day", tips);
    }

    private JsonObject homeContent(JsonObject u) {
        double wallet = u == null ? 0 : Store.num(u, "primary") + Store.num(u, "secondary");
        return o("banner_url", st.url("img/banner.png"), "message", u == null ? "Welcome! Book salon services near you." : "Ready for a new look",
                "wallet_balance", money(wallet));
    }

    /** The legacy home: sections whose last object is a marker key. */
    private JsonArray homeLegacy(BackendServer.Req r) {
        JsonObject h = home(r);
        JsonArray deals = new JsonArray();
        for (String b : new String[]{"1", "2"}) for (JsonObject d : deals(b)) {
            int n = 0;
            for (JsonObject x : st.services("category_ID", s(d, "category_ID"))) if (Store.d(s(x, "D_price")) < Store.d(s(x, "Price"))) n++;
            d.addProperty("Price", ""); d.addProperty("total_services_available", String.valueOf(n)); deals.add(d);
        }
        JsonArray regular = new JsonArray();
        regular.addAll(h.getAsJsonArray("regular_men")); regular.addAll(h.getAsJsonArray("regular_women"));
        JsonArray vo = new JsonArray();
        vo.addAll(h.getAsJsonArray("vendor_offers_men")); vo.addAll(h.getAsJsonArray("vendor_offers_women"));
        return arr(sec(h.getAsJsonArray("top_categories"), "category00"), sec(arr(h.get("home_content")), "homedata00"), sec(deals, "deals00"),
                sec(h.getAsJsonArray("students_boys"), "studentsboy00"), sec(h.getAsJsonArray("students_girls"), "studentsgirl00"),
                sec(regular, "regular00"), sec(h.getAsJsonArray("slider"), "slider00"), sec(h.getAsJsonArray("tips_of_the_day"), "tips00"),
                sec(vo, "offervendor00"), sec(h.getAsJsonArray("brands"), "brands00"), sec(h.getAsJsonArray("slider_promo"), "sliderpromo00"));
    }

    private static JsonArray sec(JsonArray items, String marker) {
        JsonArray a = items.size() > 0 ? items.deepCopy() : arr(o("ResultCode", "0", "resultCode", "0", "error", "empty"));
        a.add(o(marker, "1"));
        return a;
    }

    /** Regular (catalogue) services of a brand near the user, as the home and list screens read them. */
    private List<JsonObject> regular(String brand, String lat, String lng) {
        List<JsonObject> out = new ArrayList<>();
        int men = 0, women = 0;
        for (JsonObject x : st.list("services")) { if (s(x, "brand_ID").equals("1")) men++; else if (s(x, "brand_ID").equals("2")) women++; }
        for (JsonObject x : st.list("services")) {
            JsonObject v = st.vendor(s(x, "vender_ID"));
            if (!brand.isEmpty() && !brand.equals(s(x, "brand_ID")) || !near(v, lat, lng)) continue;
            String id = s(x, "subcategory_ID"), total = String.valueOf(s(x, "brand_ID").equals("1") ? men : women);
            out.add(Store.alias(o("Price", s(x, "Price"), "Price_dis", s(x, "D_price"), "title", s(x, "subcategory_name"), "description", s(x, "subcategory_name") + " at " + s(v, "company_name"),
                    "brand_ID", s(x, "brand_ID"), "address", s(v, "address"), "image_url", st.url("img/s" + id + ".png"), "service_type", s(x, "service_type"),
                    "subcategory_ID", id, "company_name", s(v, "company_name"), "is_sanitized", s(v, "is_sanitized"), "total_limit", PAGE,
                    "total_text", total + " services", "total_services", total, "total_text_men", men + " services for men", "total_text_women", women + " services for women",
                    "total_regular_men", men, "total_regular_women", women, "more_image_url", st.url("img/more.png"),
                    "distance", kmText(Store.km(lat, lng, v)) + " km", "Service_rating", st.rating(id, v), "isVendorClosed", Store.closedNow(v))));
        }
        out.sort(Comparator.comparingDouble(o -> d(s(o, "distance").replace(" km", ""))));
        return out;
    }

    private static int pct(JsonObject x) { double p = d(s(x, "Price")); return p <= 0 ? 0 : (int) Math.round((p - d(s(x, "D_price"))) * 100 / p); }

    /** Categories of a brand with offers, and the lowest price on offer ("Starting @"). */
    private List<JsonObject> deals(String brand) {
        List<JsonObject> a = new ArrayList<>();
        for (JsonObject c : st.list("categories")) {
            if (!brand.isEmpty() && !s(c, "brand_ID").equals(brand)) continue;
            double from = 0;
            for (JsonObject x : st.services("category_ID", s(c, "category_ID")))
                if (d(s(x, "D_price")) < d(s(x, "Price")) && (from == 0 || d(s(x, "D_price")) < from)) from = d(s(x, "D_price"));
            if (from > 0) a.add(o("brand_ID", s(c, "brand_ID"), "category_ID", s(c, "category_ID"), "category_name", s(c, "category_name"),
                    "maxoffer", money(from), "offer_img_url", st.url(s(c, "image_url"))));
        }
        return a;
    }

    /** Categories of a brand with student offers, and the lowest student price ("Starting @"). */
    private List<JsonObject> studentOffers(String brand) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.list("categories")) {
            if (!brand.isEmpty() && !s(c, "brand_ID").equals(brand)) continue;
            double from = 0;
            for (JsonObject x : st.services("category_ID", s(c, "category_ID"))) {
                double off = d(s(st.vendor(s(x, "vender_ID")), "student_offer")), price = d(s(x, "D_price")) * (1 - off / 100);
                if ("1".equals(s(x, "ForStudent")) && off > 0 && (from == 0 || price < from)) from = price;
            }
            if (from > 0) out.add(o("brand_ID", s(c, "brand_ID"), "category_ID", s(c, "category_ID"), "category_name", s(c, "category_name"),
                    "maxoffer", money(from), "offer_img_url", st.url(s(c, "image_url"))));
        }
        return out;
    }

    /** Salons with offers on a brand's on-site services (the tile opens those). */
    private List<JsonObject> vendorOffers(String brand, String lat, String lng) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : nearVendors(lat, lng)) {
            int n = 0;
            for (JsonObject x : st.services("vender_ID", s(v, "vender_ID")))
                if ((brand.isEmpty() || s(x, "brand_ID").equals(brand)) && "OnSite".equals(s(x, "service_type")) && d(s(x, "D_price")) < d(s(x, "Price"))) n++;
            if (n > 0) out.add(o("brand_ID", brand, "vender_email", s(v, "vender_email"), "address", s(v, "address"), "company_name", s(v, "company_name"),
                    "image_url", st.url(s(v, "image_url")), "title", s(v, "company_name"), "description", n + " services on offer", "total_services", String.valueOf(n),
                    "total_text", n + " offers", "total_limit", String.valueOf(PAGE), "more_image_url", st.url("img/more.png"),
                    "is_sanitized", s(v, "is_sanitized"), "isVendorClosed", Store.closedNow(v)));
        }
        return out;
    }

    // ---- stylists

    private JsonObject workerJson(JsonObject w, String email) {
        JsonObject v = st.vendor(s(w, "vender_ID"));
        boolean open = !Store.closedNow(v);
        return o("worker_name", s(w, "worker_name"), "profile_Img", st.url(s(w, "profile_img")), "worker_description", s(w, "worker_description"),
                "isAvailable", open, "isAvailableTxt", open ? "Available" : "Not available now", "isFavourite", st.favs.contains(email.toLowerCase() + "|" + s(w, "worker_id")),
                "worker_id", s(w, "worker_id"), "vender_email", s(v, "vender_email"));
    }

    private JsonObject trendingWorker(JsonObject w, String lat, String lng) {
        JsonObject v = st.vendor(s(w, "vender_ID"));
        return o("company_name", s(v, "company_name"), "address", s(v, "address"), "isImage", "1", "distance", kmText(Store.km(lat, lng, v)) + " km",
                "rating", s(v, "rating"), "image_url", st.url(s(v, "image_url")), "message", "", "vender_ID", s(v, "vender_ID"), "vender_email", s(v, "vender_email"),
                "worker_name", s(w, "worker_name"), "profile_img", st.url(s(w, "profile_img")), "worker_id", s(w, "worker_id"), "worker_ID", s(w, "worker_id"),
                "is_sanitized", s(v, "is_sanitized"));
    }

    private JsonObject workerProfile(BackendServer.Req r) {
        JsonObject w = st.worker(r.p("worker_id"));
        if (w == null) return o("services", new JsonArray(), "reviews", new JsonArray(), "workerImages", new JsonArray(), "avg_rating", "0", "totalRating", "0", "totalReviews", "0");
        JsonObject v = st.vendor(s(w, "vender_ID"));
        JsonObject t = trendingWorker(w, r.p("latitude"), r.p("longitude"));
        JsonArray sv = new JsonArray(), rv = new JsonArray(), imgs = new JsonArray();
        double sum = 0;
        for (JsonObject x : st.services("vender_ID", s(v, "vender_ID"))) {
            JsonObject o = t.deepCopy();
            for (String k : new String[]{"subcategory_name", "brand_ID", "subcategory_ID", "Time"}) o.addProperty(k, s(x, k));
            o.addProperty("Price", s(x, "D_price"));
            o.addProperty("isAvailable", Store.closedNow(v) ? "0" : "1");
            sv.add(Store.alias(o));
            for (JsonObject rev : st.reviews) if (s(rev, "subcategory_ID").equals(s(x, "subcategory_ID"))) { rv.add(SocialApi.reviewJson(st, rev, r.p("User_email"))); sum += d(s(rev, "Rating")); }
        }
        for (JsonElement im : w.getAsJsonArray("images")) imgs.add(o("id", String.valueOf(imgs.size() + 1), "image_url", st.url(im.getAsString()), "redirect_url", ""));
        return o("services", sv, "reviews", rv, "workerImages", imgs, "avg_rating", rv.size() == 0 ? s(v, "rating") : String.format(java.util.Locale.ROOT, "%.1f", sum / rv.size()),
                "totalRating", String.valueOf(rv.size()), "totalReviews", String.valueOf(rv.size()));
    }

    private JsonObject barber(JsonObject x) {
        JsonObject v = st.vendor(s(x, "vender_ID")), c = st.category(s(x, "category_ID")), b = st.find(st.list("brands"), "brand_ID", s(x, "brand_ID"));
        String wid = "";
        for (JsonObject w : st.list("workers")) if (s(w, "vender_ID").equals(s(v, "vender_ID"))) { wid = s(w, "worker_id"); break; }
        return o("ID", s(x, "subcategory_ID"), "WORKER_ID", wid, "SERVICE_NAME", s(x, "subcategory_name"), "CATEGORY_ID", s(x, "category_ID"),
                "BRAND_ID", s(x, "brand_ID"), "BRAND_NAME", s(b, "name"), "GENDER_ID", s(x, "brand_ID"), "DESCRIPTION", x.getAsJsonArray("details").get(0).getAsString(),
                "PRICE", s(x, "D_price"), "IS_OFFER", pct(x) > 0 ? "1" : "0", "OFFER_PERCENTAGE", String.valueOf(pct(x)), "TIME", s(x, "Time"),
                "IMAGE", st.url("img/s" + s(x, "subcategory_ID") + ".png"), "OFFER_DESCRIPTION", pct(x) > 0 ? pct(x) + "% off, was Rs. " + s(x, "Price") : "",
                "CATEGORY_NAME", s(c, "category_name"));
    }
}
