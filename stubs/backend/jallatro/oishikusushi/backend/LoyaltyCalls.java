/*
 * Local stand-in of the app's back-end: merchant 1261's loyalty calls (merchant, balance,
 * transactions, rewards and claims, deals, punch cards, gallery, reviews, branches, countries,
 * check-in, server time), the QR "api/encryptCode" call, the directions call and the XML
 * gift-card service.
 */
package jallatro.oishikusushi.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import jallatro.oishikusushi.backend.Backend.Call;
import jallatro.oishikusushi.backend.Backend.Refused;
import jallatro.oishikusushi.backend.Backend.Xml;
import jallatro.oishikusushi.backend.State.Member;

import static jallatro.oishikusushi.backend.State.money;
import static jallatro.oishikusushi.backend.State.ok;

final class LoyaltyCalls {

    private LoyaltyCalls() {
    }

    static void register(Map<String, Call> calls, State st) {
        calls.put("get_profile_with_merchant_for_mobile", r -> ok(merchant(st, r)));
        calls.put("get_merchant_by_id", r -> {
            st.member(r);
            return ok(merchant(st, r));
        });
        calls.put("api_get_merchant_customer_balance", r -> ok(balance(st, st.member(r))));
        calls.put("my_transactions_per_merchant", r -> page(st.member(r).transactions, r));
        calls.put("get_available_reward_freebies_v2", r -> {
            st.member(r);
            return ok(st.seed.getAsJsonArray("freebies"));
        });
        calls.put("use_reward_freebie", r -> claim(st, r));
        calls.put("get_merchant_rewards_with_benefits_customers", r -> {
            st.member(r);
            return ok(st.seed.getAsJsonArray("levels"));
        });
        calls.put("get_merchant_deals", r -> {
            st.member(r);
            return ok(st.seed.getAsJsonArray("deals"));
        });
        calls.put("get_merchant_punch_card", r -> {
            Member member = st.member(r);
            JsonArray cards = new JsonArray();
            for (JsonElement element : st.seed.getAsJsonArray("punch_cards")) {
                JsonObject card = element.getAsJsonObject().deepCopy();
                card.addProperty("accumulated_hole", String.valueOf(member.punches.getOrDefault(card.get("id").getAsString(), 0)));
                cards.add(card);
            }
            return ok(cards);
        });
        calls.put("get_merchant_gallery", r -> {
            st.member(r);
            return ok(st.seed.getAsJsonArray("gallery"));
        });
        calls.put("get_feedbacks", r -> {
            st.member(r);
            return page(st.reviews, r);
        });
        calls.put("create_feedbacks", r -> review(st, r));
        calls.put("get_branches", r -> {
            st.member(r);
            return ok(st.seed.getAsJsonArray("branches"));
        });
        calls.put("get_countries_state_info", r -> {
            st.member(r);
            return ok(st.seed.getAsJsonArray("countries"));
        });
        calls.put("get_datetime", r -> {
            st.member(r);
            return ok(State.now());
        });
        calls.put("get_datetime_unix", r -> {
            st.member(r);
            return ok(String.valueOf(System.currentTimeMillis() / 1000));
        });
        calls.put("check_in_transaction", r -> checkIn(st, r));
        calls.put("get_last_checked_in_v2", r -> {
            Member member = st.member(r);
            return ok(State.array(member.checkIns.isEmpty() ? List.of() : List.of(member.checkIns.get(0))));
        });
        calls.put("encryptCode", LoyaltyCalls::qrCode);
        calls.put("json", LoyaltyCalls::directions);
        calls.put("get_geolocation_distance", LoyaltyCalls::directions);
        GiftCards cards = new GiftCards(st);
        calls.put("login", cards::login);
        calls.put("inquire", cards::inquire);
        calls.put("add_gift_card_transaction", cards::add);
    }

    private static JsonObject merchant(State st, Backend.Req r) {
        if (!r.get("merchant_id").equals(st.merchant.get("id").getAsString())) {
            throw new Refused("Merchant not found");
        }
        return st.merchant;
    }

    /** The member's balance row: points, level bounds (a, b; b "0.0000" at the top level), e-value. */
    static JsonObject balance(State st, Member member) {
        JsonArray levels = st.seed.getAsJsonArray("levels");
        int at = 0;
        for (int i = 0; i < levels.size(); i++) {
            if (member.accuPoints >= levels.get(i).getAsJsonObject().get("goal_point").getAsDouble()) {
                at = i;
            }
        }
        JsonObject level = levels.get(at).getAsJsonObject();
        JsonObject balance = new JsonObject();
        balance.addProperty("id", st.merchant.get("id").getAsString());
        balance.addProperty("points_earned", money(member.points));
        balance.addProperty("reward_level", level.get("status_level").getAsString());
        balance.addProperty("accu_points_earned", money(member.accuPoints));
        balance.addProperty("reward_name", level.get("reward_name").getAsString());
        balance.addProperty("amount_earned", money(member.amountEarned));
        balance.addProperty("gift_card_added", money(member.giftCardAdded));
        balance.addProperty("merchant_name", st.merchantName());
        balance.addProperty("a", money(level.get("goal_point").getAsDouble()));
        balance.addProperty("b", at + 1 < levels.size()
                ? money(levels.get(at + 1).getAsJsonObject().get("goal_point").getAsDouble()) : "0.0000");
        balance.addProperty("picture", st.seed.getAsJsonObject("balance").get("picture").getAsString());
        balance.addProperty("required_amount", level.get("required_amount").getAsString());
        balance.addProperty("point_conversion", level.get("amount_point_conversion").getAsString());
        return balance;
    }

    /** One page of rows (offset, limit) with the total in record_count. */
    private static JsonObject page(List<JsonObject> rows, Backend.Req r) {
        int offset = number(r.get("offset"), 0);
        int limit = number(r.get("limit"), 10);
        List<JsonObject> page = rows.subList(Math.min(offset, rows.size()), Math.min(offset + limit, rows.size()));
        JsonObject reply = ok(State.array(page));
        reply.addProperty("record_count", String.valueOf(rows.size()));
        return reply;
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String points(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : money(value);
    }

    /** Adds the merchant's check-in rate; a second check-in on the same day is refused. */
    private static JsonObject checkIn(State st, Backend.Req r) {
        Member member = st.member(r);
        if (!member.checkIns.isEmpty() && member.checkIns.get(0).get("create_date").getAsString().startsWith(LocalDate.now().toString())) {
            throw new Refused("You have already checked in today");
        }
        double rate = Double.parseDouble(st.merchant.get("check_in_rate").getAsString());
        member.points += rate;
        member.accuPoints += rate;
        JsonObject tx = new JsonObject();
        tx.addProperty("transaction_type", "CHECK IN");
        tx.addProperty("title", "Check in");
        tx.addProperty("description", "Check-in at " + st.merchantName());
        tx.addProperty("points_earned", points(rate));
        member.transactions.add(0, st.transaction(tx, State.now()));
        JsonObject checkIn = new JsonObject();
        checkIn.addProperty("id", st.newId());
        checkIn.addProperty("amount", points(rate));
        checkIn.addProperty("customer_id", member.id());
        checkIn.addProperty("transaction_id", tx.get("transaction_id").getAsString());
        checkIn.addProperty("create_date", tx.get("transaction_date").getAsString());
        checkIn.addProperty("create_by", member.profile.get("mobile").getAsString());
        checkIn.addProperty("status", "Completed");
        member.checkIns.add(0, checkIn);
        return ok("You got " + points(rate) + " point(s)");
    }

    /** Spends the reward's goal points (reply type ClaimIt) and records the claim. */
    private static JsonObject claim(State st, Backend.Req r) {
        Member member = st.member(r);
        JsonObject freebie = null;
        for (JsonElement element : st.seed.getAsJsonArray("freebies")) {
            if (element.getAsJsonObject().get("merchant_reward_freebies_id").getAsString().equals(r.get("freebie_id"))) {
                freebie = element.getAsJsonObject();
            }
        }
        if (freebie == null) {
            throw new Refused("Reward not found");
        }
        double goal = freebie.get("goal_points").getAsDouble();
        if (member.points < goal) {
            throw new Refused("You need " + points(goal - member.points) + " more point(s) to claim this reward");
        }
        member.points -= goal;
        JsonObject tx = new JsonObject();
        tx.addProperty("transaction_type", "USE REWARD");
        tx.addProperty("title", freebie.get("title").getAsString());
        tx.addProperty("description", freebie.get("description").getAsString());
        tx.addProperty("points_earned", "-" + points(goal));
        tx.addProperty("status_comment", "CLAIMED");
        tx.addProperty("freebie_id", freebie.get("merchant_reward_freebies_id").getAsString());
        member.transactions.add(0, st.transaction(tx, State.now()));
        return ok("You have claimed " + freebie.get("title").getAsString());
    }

    /** Stores a review (newest first); an empty comment or a zero rating is refused. */
    private static JsonObject review(State st, Backend.Req r) {
        Member member = st.member(r);
        String comment = r.get("comment").trim();
        double rating;
        try {
            rating = Double.parseDouble(r.get("rating"));
        } catch (NumberFormatException e) {
            rating = 0;
        }
        if (comment.isEmpty()) {
            throw new Refused("Please write a comment");
        }
        if (rating <= 0 || rating > 5) {
            throw new Refused("Please rate us from 1 to 5 stars");
        }
        String last = member.profile.get("last_name").getAsString();
        JsonObject review = new JsonObject();
        review.addProperty("id", st.newId());
        review.addProperty("merchant_name", st.merchantName());
        review.addProperty("customer_name", (member.profile.get("first_name").getAsString() + " " + (last.isEmpty() ? "" : last.charAt(0) + ".")).trim());
        review.addProperty("comment", comment);
        review.addProperty("rating", String.format(Locale.US, "%.1f", rating));
        review.addProperty("create_date", State.now());
        review.addProperty("customer_logo", member.profile.get("customer_logo").getAsString());
        st.reviews.add(0, review);
        return ok("Thank you for your review!");
    }

    /** QrCode reply: the request's fields, in order, as "name=value&..." in URL-safe Base64. */
    private static JsonObject qrCode(Backend.Req r) {
        StringBuilder payload = new StringBuilder();
        r.fields.forEach((name, value) -> payload.append(payload.length() == 0 ? "" : "&").append(name).append('=').append(value));
        JsonObject reply = new JsonObject();
        reply.addProperty("qr_code", Base64.getUrlEncoder().withoutPadding().encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8)));
        return reply;
    }

    /** GeoLocation reply: one route, one leg, one step, with the haversine distance of the two points. */
    private static JsonObject directions(Backend.Req r) {
        JsonObject reply = new JsonObject();
        JsonArray routes = new JsonArray();
        reply.add("routes", routes);
        double[] from = latLng(r.get("origin"));
        double[] to = latLng(r.get("destination"));
        if (from == null || to == null) {
            reply.addProperty("status", "INVALID_REQUEST");
            return reply;
        }
        double dLat = Math.toRadians(to[0] - from[0]);
        double dLng = Math.toRadians(to[1] - from[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(from[0])) * Math.cos(Math.toRadians(to[0])) * Math.pow(Math.sin(dLng / 2), 2);
        // Distance here is the straight great-circle line between the two points on a sphere of
        // radius 6,371 km, not a path along streets as a real directions service gives. For
        // example, two points 0.01° of latitude apart give 0.01 × π/180 × 6371000 ≈ 1112 m, shown
        // as "1112 m".
        long meters = Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
        JsonObject distance = pair(meters < 1000 ? meters + " m" : String.format(Locale.US, "%.1f km", meters / 1000.0), meters);
        // Travel time assumes walking at a fixed 1.4 m/s, and the reply always holds one route
        // with one leg and one step. Every request field except origin and destination is ignored,
        // where a real directions service varies these. For example, 1112 m gives 794 s, shown as
        // "13 mins".
        long seconds = Math.round(meters / 1.4);
        JsonObject duration = pair(Math.max(1, Math.round(seconds / 60.0)) + " mins", seconds);
        JsonObject step = new JsonObject();
        step.add("distance", distance);
        step.add("duration", duration);
        step.add("start_location", location(from));
        step.add("end_location", location(to));
        step.addProperty("travel_mode", "WALKING");
        JsonObject leg = new JsonObject();
        leg.add("distance", distance);
        leg.add("duration", duration);
        leg.add("start_location", location(from));
        leg.add("end_location", location(to));
        JsonArray steps = new JsonArray();
        steps.add(step);
        leg.add("steps", steps);
        JsonArray legs = new JsonArray();
        legs.add(leg);
        JsonObject route = new JsonObject();
        route.addProperty("summary", "");
        route.add("legs", legs);
        routes.add(route);
        reply.addProperty("status", "OK");
        return reply;
    }

    private static double[] latLng(String text) {
        String[] parts = text.split(",");
        try {
            double[] point = {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
            return Math.abs(point[0]) <= 90 && Math.abs(point[1]) <= 180 ? point : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject pair(String text, long value) {
        JsonObject pair = new JsonObject();
        pair.addProperty("text", text);
        pair.addProperty("value", value);
        return pair;
    }

    private static JsonObject location(double[] point) {
        JsonObject location = new JsonObject();
        location.addProperty("lat", point[0]);
        location.addProperty("lng", point[1]);
        return location;
    }

    /** The XML gift-card service (login, inquire) and adding a card's balance to the member. */
    static final class GiftCards {
        private final State st;
        private final Map<String, JsonObject> cards = new HashMap<>();
        private final List<String> sessions = new ArrayList<>();

        GiftCards(State st) {
            this.st = st;
            for (JsonElement element : st.seed.getAsJsonArray("gift_cards")) {
                cards.put(element.getAsJsonObject().get("card_number").getAsString(), element.getAsJsonObject());
            }
        }

        /** Login: the body must be the MD5 of the gift merchant id. */
        Object login(Backend.Req r) throws Exception {
            String merchantId = st.seed.get("gift_merchant_id").getAsString();
            String md5 = new java.math.BigInteger(1, MessageDigest.getInstance("MD5").digest(merchantId.getBytes(StandardCharsets.UTF_8))).toString(16);
            String body = r.any("md5_body", "body").replaceFirst("^0+", "");
            if (!merchantId.equals(r.get("merchant_id")) || !md5.equalsIgnoreCase(body)) {
                return xml("<ResponseCode>0401</ResponseCode><ResponseMessage><Message>Authentication failed</Message></ResponseMessage>");
            }
            String session = UUID.randomUUID().toString().replace("-", "");
            sessions.add(session);
            return xml("<ResponseCode>0000</ResponseCode><ResponseMessage><SessionID>" + session + "</SessionID></ResponseMessage>");
        }

        /** Inquire: the card's balance and a transaction id for adding it. */
        Object inquire(Backend.Req r) {
            if (!sessions.contains(r.get("session_id"))) {
                return xml("<ResponseCode>0403</ResponseCode><ResponseMessage>Invalid session</ResponseMessage>");
            }
            JsonObject card = cards.get(r.get("card_number").replaceAll("\\s", ""));
            if (card == null) {
                return xml("<ResponseCode>0404</ResponseCode><ResponseMessage>Card not found</ResponseMessage>");
            }
            String transactionId = st.newId();
            card.addProperty("transaction_id", transactionId);
            return xml("<ResponseCode>0000</ResponseCode><ResponseMessage>Success</ResponseMessage><TransactionID>" + transactionId
                    + "</TransactionID><CardBalance>" + card.get("balance").getAsString() + "</CardBalance><MobileNumber>"
                    + card.get("mobile").getAsString() + "</MobileNumber>");
        }

        /** Adds the inquired card's balance to the member's gift-card e-value, once. */
        JsonObject add(Backend.Req r) {
            Member member = st.member(r);
            JsonObject card = cards.get(r.get("card_number").replaceAll("\\s", ""));
            if (card == null || !card.has("transaction_id") || !card.get("transaction_id").getAsString().equals(r.get("transaction_id"))) {
                throw new Refused("Invalid gift card transaction");
            }
            double amount = card.get("balance").getAsDouble();
            if (amount <= 0) {
                throw new Refused("This gift card has no balance");
            }
            member.giftCardAdded += amount;
            card.addProperty("balance", "0.00");
            card.remove("transaction_id");
            JsonObject tx = new JsonObject();
            tx.addProperty("transaction_type", "GIFT CARD");
            tx.addProperty("title", "Gift card");
            tx.addProperty("description", "Gift card " + r.get("card_number") + " added");
            tx.addProperty("amount", money(amount));
            member.transactions.add(0, st.transaction(tx, State.now()));
            return ok("Gift card added: $" + money(amount));
        }

        private static Xml xml(String inner) {
            return new Xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Response>" + inner + "</Response>");
        }
    }
}
