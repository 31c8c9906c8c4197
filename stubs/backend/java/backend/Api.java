// Stand-in for the app's backend (cannot be had here): base of the endpoint groups, with JSON helpers.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collection;

abstract class Api {
    static final String A = "andromeda/", W = A + "webapi/", R = A + "api/";
    final Store st;

    Api(Store st) { this.st = st; }

    abstract void routes(BackendServer s);

    static JsonElement j(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) { JsonArray a = new JsonArray(); for (Object x : (Collection<?>) v) a.add(j(x)); return a; }
        return new JsonPrimitive(String.valueOf(v));
    }

    /** An object from key, value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], j(kv[i + 1]));
        return o;
    }

    static JsonArray arr(Object... items) { JsonArray a = new JsonArray(); for (Object x : items) a.add(j(x)); return a; }

    /** ResultCode "1"/"0" with Message, as an object. */
    static JsonObject rc(boolean ok, String msg) { return o("ResultCode", ok ? "1" : "0", "Message", msg); }

    /** The same, as the first element of an array. */
    static JsonArray rcA(boolean ok, String msg) { return arr(rc(ok, msg)); }

    static JsonObject ok(boolean ok, String msg) { return o("success", ok, "message", msg); }

    /** A value of an app-sent JSON object, keys matched case-insensitively (the app's model field spellings vary). */
    static String g(JsonObject o, String... names) {
        for (String n : names) for (String k : o.keySet()) {
            JsonElement e = o.get(k);
            if (k.equalsIgnoreCase(n) && e != null && e.isJsonPrimitive() && !e.getAsString().isEmpty()) return e.getAsString();
        }
        return "";
    }

    /** A list, or one ResultCode row when it is empty. */
    static JsonArray orEmpty(JsonArray a, String msg) { return a.size() > 0 ? a : rcA(false, msg); }
}
