/*
 * Local stand-in of the app's back-end: its in-memory state, loaded from the seed file, the
 * pictures it serves, and the shared reply helpers.
 */
package jallatro.oishikusushi.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

class State {

    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final SecureRandom RANDOM = new SecureRandom();

    final JsonObject seed;
    final JsonObject merchant;
    /** Members by the last ten digits of their mobile number. */
    final Map<String, Member> members = new LinkedHashMap<>();
    /** Session token to member. */
    final Map<String, Member> sessions = new HashMap<>();
    /** Pending verification codes by number. */
    final Map<String, String> codes = new HashMap<>();
    /** The last code sent to each number, used or not (the SMS inbox). */
    final Map<String, String> inbox = new HashMap<>();
    final List<JsonObject> reviews = new ArrayList<>();
    /** Support mails sent, newest last. */
    final List<JsonObject> mails = new ArrayList<>();
    /** Pictures by path: a placeholder for each one the seed names, and the members' uploads as sent. */
    final Map<String, byte[]> pictures = new HashMap<>();
    /** The folder of a picture the seed names by file name only, by the field naming it. */
    private static final Map<String, String> FOLDERS = Map.of("merchant_logo", "/public/pictures/1261/",
            "merchant_banner", "/public/pictures/1261/", "punchcard_logo", "/punchcard_pictures/", "customer_logo", "/customer_pictures/");
    private int nextId = 5000;

    /** A member: the profile in reply shape, the balance and the member's own records. */
    static final class Member {
        final JsonObject profile;
        double points;
        double accuPoints;
        double amountEarned;
        double giftCardAdded;
        /** Newest first. */
        final List<JsonObject> transactions = new ArrayList<>();
        final List<JsonObject> checkIns = new ArrayList<>();
        final Map<String, Integer> punches = new HashMap<>();

        Member(JsonObject profile) {
            this.profile = profile;
        }

        String id() {
            return profile.get("id").getAsString();
        }
    }

    State(File seedFile) throws IOException {
        seed = Backend.GSON.fromJson(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8), JsonObject.class);
        merchant = seed.getAsJsonObject("merchant");
        for (JsonElement element : seed.getAsJsonArray("members")) {
            JsonObject data = element.getAsJsonObject();
            JsonObject profile = data.getAsJsonObject("profile");
            profile.addProperty("create_date", daysAgo(profile.remove("days_ago").getAsInt()));
            Member member = new Member(profile);
            member.points = data.get("points").getAsDouble();
            member.accuPoints = data.get("accu_points").getAsDouble();
            member.amountEarned = data.get("amount_earned").getAsDouble();
            member.giftCardAdded = data.get("gift_card_added").getAsDouble();
            for (Map.Entry<String, JsonElement> punch : data.getAsJsonObject("punches").entrySet()) {
                member.punches.put(punch.getKey(), punch.getValue().getAsInt());
            }
            for (JsonElement tx : data.getAsJsonArray("transactions")) {
                JsonObject row = tx.getAsJsonObject();
                member.transactions.add(transaction(row, daysAgo(row.remove("days_ago").getAsInt())));
            }
            members.put(key(profile.get("mobile").getAsString()), member);
        }
        for (JsonElement element : seed.getAsJsonArray("reviews")) {
            JsonObject row = element.getAsJsonObject();
            row.addProperty("id", newId());
            row.addProperty("merchant_name", merchantName());
            row.addProperty("create_date", daysAgo(row.remove("days_ago").getAsInt()));
            reviews.add(row);
        }
        placeholders(seed, "");
    }

    /** A placeholder for each picture the seed names: a URL by its path, a file name in its folder. */
    private void placeholders(JsonElement element, String field) throws IOException {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                placeholders(entry.getValue(), entry.getKey());
            }
        } else if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                placeholders(item, field);
            }
        } else if (element.getAsString().matches("[^ ]+\\.(png|jpg)")) {
            String name = element.getAsString();
            String path = name.contains("://") ? URI.create(name).getPath() : name.contains("/") ? "/" + name
                    : FOLDERS.containsKey(field) ? FOLDERS.get(field) + name : null;
            if (path != null) {
                // One solid colour per path, so neighbouring pictures can be told apart.
                BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
                int colour = new Random(path.hashCode()).nextInt(0x1000000);
                for (int i = 0; i < 256; i++) {
                    image.setRGB(i % 16, i / 16, colour);
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                pictures.put(path, png.toByteArray());
            }
        }
    }

    /** The number's identity: its last ten digits ("15551234567" and "5551234567" are one). */
    static String key(String mobile) {
        String digits = mobile == null ? "" : mobile.replaceAll("\\D", "");
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
    }

    String newId() {
        return String.valueOf(++nextId);
    }

    String merchantName() {
        return merchant.get("merchant_name").getAsString();
    }

    static String now() {
        return LocalDateTime.now().format(DATE_TIME);
    }

    static String daysAgo(int days) {
        return LocalDateTime.now().minusDays(days).withHour(12).withMinute(0).withSecond(0).format(DATE_TIME);
    }

    /** A new 4-digit code for the number, kept in the inbox and printed as the SMS would show it. */
    String newCode(String mobile, String how) {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        codes.put(key(mobile), code);
        inbox.put(key(mobile), code);
        Backend.log(how + " to " + mobile + ": your verification code is " + code);
        return code;
    }

    /** Checks and uses up the pending code of the number. */
    boolean useCode(String mobile, String code) {
        String pending = codes.get(key(mobile));
        if (pending == null || !pending.equals(code)) {
            return false;
        }
        codes.remove(key(mobile));
        return true;
    }

    String newSession(Member member) {
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, member);
        return session;
    }

    /** The member of the request's session; a missing or unknown session is refused. */
    Member member(Backend.Req req) {
        Member member = sessions.get(req.get("session"));
        if (member == null) {
            throw new Backend.Refused(Backend.INVALID_SESSION);
        }
        return member;
    }

    /** A new member for the number, with an empty profile. */
    Member join(String mobile) {
        String id = newId();
        JsonObject profile = new JsonObject();
        String number = "1" + key(mobile);
        for (String field : new String[]{"first_name", "last_name", "email", "date_of_birth", "address", "city", "state", "zip",
                "country", "customer_logo", "password"}) {
            profile.addProperty(field, "");
        }
        profile.addProperty("id", id);
        profile.addProperty("mobile", number);
        profile.addProperty("telephone", number);
        profile.addProperty("my_referral_code", "OS" + id);
        profile.addProperty("touch_id", "0");
        profile.addProperty("text_messages", "1");
        profile.addProperty("notifications", "1");
        profile.addProperty("email_notif", "1");
        profile.addProperty("create_date", now());
        Member member = new Member(profile);
        members.put(key(mobile), member);
        Backend.log("new member " + number + " (customer id " + id + ")");
        return member;
    }

    /** A transaction row with every field the app reads. */
    JsonObject transaction(JsonObject row, String date) {
        row.addProperty("transaction_id", newId());
        row.addProperty("transaction_date", date);
        row.addProperty("merchant_name", merchantName());
        for (String field : new String[]{"title", "description", "reason", "amount", "points_earned", "status_comment", "freebie_id"}) {
            if (!row.has(field)) {
                row.addProperty(field, "");
            }
        }
        if (!row.has("status")) {
            row.addProperty("status", "Completed");
        }
        return row;
    }

    /** The UniversalModel envelope. */
    static JsonObject reply(String code, Object message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("respcode", code);
        if (message instanceof JsonElement) {
            reply.add("respmsg", (JsonElement) message);
        } else {
            reply.addProperty("respmsg", String.valueOf(message));
        }
        return reply;
    }

    static JsonObject ok(Object message) {
        return reply("0000", message);
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    static String money(double value) {
        return String.format(java.util.Locale.US, "%.2f", value);
    }
}
