/*
 * Local stand-in of the app's back-end: the booking calls of merchant 72 (the "/admin/" hosts):
 * store status and hours, services and specialists, time slots computed from business hours,
 * service durations and existing bookings, and reservations created, listed, confirmed,
 * cancelled and updated.
 */
package jallatro.oishikusushi.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import jallatro.oishikusushi.backend.Backend.Call;
import jallatro.oishikusushi.backend.Backend.Refused;

import static jallatro.oishikusushi.backend.State.ok;

final class BookingCalls {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
    static final DateTimeFormatter TIME12 = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
    /** Length of one time slot, in minutes. */
    static final int SLOT = 30;

    private final State st;
    private final JsonObject detail;
    private final ZoneId zone;
    private final Map<String, JsonObject> services = new HashMap<>();
    private final List<JsonObject> reservations = new ArrayList<>();

    private BookingCalls(State st) {
        this.st = st;
        detail = st.seed.getAsJsonObject("booking");
        zone = ZoneId.of(detail.get("timezone_gmt").getAsString());
        for (JsonElement category : detail.getAsJsonArray("service_category")) {
            for (JsonElement service : category.getAsJsonObject().getAsJsonArray("services")) {
                services.put(service.getAsJsonObject().get("id").getAsString(), service.getAsJsonObject());
            }
        }
        for (JsonElement element : st.seed.getAsJsonArray("reservations")) {
            JsonObject seed = element.getAsJsonObject();
            LocalDate date = today().plusDays(seed.get("day_offset").getAsInt());
            while (hours(date) == null) {
                date = date.plusDays(1);
            }
            JsonObject profile = st.members.get(State.key(seed.get("mobile").getAsString())).profile;
            JsonObject row = new JsonObject();
            row.addProperty("id", st.newId());
            row.addProperty("mobile", State.key(seed.get("mobile").getAsString()));
            set(row, date, LocalTime.parse(seed.get("reservation_time").getAsString()), ids(seed.get("product_id").getAsString()),
                    seed.get("sale_person_ids").getAsString(), seed.get("notes").getAsString());
            row.addProperty("first_name", profile.get("first_name").getAsString());
            row.addProperty("last_name", profile.get("last_name").getAsString());
            row.addProperty("email", profile.get("email").getAsString());
            row.addProperty("status", seed.get("status").getAsString());
            reservations.add(row);
        }
    }

    static void register(Map<String, Call> calls, State st) {
        BookingCalls b = new BookingCalls(st);
        calls.put("get_reservation_this_month_", r -> ok(b.list(r.get("mobile"), r.get("month"))));
        calls.put("get_refresh_events_app", r -> ok(b.list(r.get("mobile"), date(r.get("date")).toString())));
        calls.put("get_reservation_per_id", r -> ok(b.find(r)));
        calls.put("cancel_reservation_mobile", r -> b.status(r, "CANCELLED"));
        calls.put("confirm_reservation_mobile", r -> b.status(r, "CONFIRMED"));
        calls.put("store_is_closed", b::storeStatus);
        calls.put("get_time_per_day_no_sess", b::timePerDay);
        calls.put("check_if_store_operational", r -> {
            b.merchant(r);
            String problem = b.problem(date(r.get("date")), time(r.get("time")), SLOT);
            if (problem != null) {
                throw new Refused(problem);
            }
            return ok("The store is open at the selected time");
        });
        calls.put("get_specialist_per_service_", b::specialistsPerService);
        calls.put("get_specialist_availability_", b::availability);
        calls.put("advance_time_availablity_checker", r -> b.check(date(r.get("date")), time(r.get("time")),
                minutes(r.get("duration")), r.get("sales_person_id"), List.of(), null));
        calls.put("check_if_appointment_exist", r -> b.check(date(r.get("date")), time(r.get("time")),
                b.duration(ids(r.get("product_ids"))), r.get("sales_person_id"), ids(r.get("product_ids")), null));
        calls.put("check_if_appointment_exist_two", r -> b.check(date(r.get("date")), time(r.get("time")),
                b.duration(ids(r.get("product_ids"))), r.get("sales_person_id"), ids(r.get("product_ids")), r.get("rh_id")));
        calls.put("create_reservation", r -> b.save(r, null));
        calls.put("update_reservation3", r -> b.save(r, r.get("rh_id")));
        Call categories = r -> {
            b.merchant(r);
            return ok(b.detail.getAsJsonArray("service_category"));
        };
        calls.put("get_services_per_merchant_per_category", categories);
        calls.put("pos_api.php", categories);
        calls.put("get_merchant_details", r -> {
            b.merchant(r);
            return ok(b.detail);
        });
    }

    private void merchant(Backend.Req r) {
        if (!r.get("merchant_id").isEmpty() && !r.get("merchant_id").equals(detail.get("id").getAsString())) {
            throw new Refused("Merchant not found");
        }
    }

    private LocalDate today() {
        return LocalDate.now(zone);
    }

    /** Accepts "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss" and "MMMM dd, yyyy". */
    static LocalDate date(String text) {
        String value = text.trim();
        try {
            return value.contains(",") ? LocalDate.parse(value, DateTimeFormatter.ofPattern("MMMM dd, yyyy", Locale.US))
                    : LocalDate.parse(value.length() > 10 ? value.substring(0, 10) : value);
        } catch (RuntimeException e) {
            throw new Refused("Invalid date " + text);
        }
    }

    /** Accepts "HH:mm:ss", "HH:mm" and the 12-hour "hh:mm a" / "hh:mm:ss a". */
    static LocalTime time(String text) {
        String value = text.trim().toUpperCase(Locale.US);
        try {
            if (value.endsWith("M")) {
                return LocalTime.parse(value, DateTimeFormatter.ofPattern(value.length() > 8 ? "hh:mm:ss a" : "hh:mm a", Locale.US));
            }
            return LocalTime.parse(value.length() == 5 ? value + ":00" : value);
        } catch (RuntimeException e) {
            throw new Refused("Invalid time " + text);
        }
    }

    private static int minutes(String text) {
        String digits = text.replaceAll("\\D", "");
        return digits.isEmpty() ? SLOT : Integer.parseInt(digits);
    }

    /** Service ids from "3,5", "3, 5, " and the like. */
    static List<String> ids(String csv) {
        return Arrays.stream(csv.split(",")).map(String::trim).filter(id -> !id.isEmpty()).collect(Collectors.toList());
    }

    private int duration(List<String> ids) {
        int total = 0;
        for (String id : ids) {
            total += services.containsKey(id) ? services.get(id).get("duration").getAsInt() : 0;
        }
        return total == 0 ? SLOT : total;
    }

    /** The business hours of that day, null when closed. */
    private JsonObject hours(LocalDate date) {
        String day = date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US);
        for (JsonElement element : detail.getAsJsonArray("business_hours")) {
            JsonObject hours = element.getAsJsonObject();
            if (hours.get("day").getAsString().equals(day)) {
                return hours.get("status").getAsString().equals("open") ? hours : null;
            }
        }
        return null;
    }

    /** Why a booking of that length cannot start then (past, closed, outside hours), or null. */
    private String problem(LocalDate date, LocalTime start, int minutes) {
        JsonObject hours = hours(date);
        if (hours == null) {
            return "The store is closed on " + date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US) + ".";
        }
        if (LocalDateTime.of(date, start).isBefore(LocalDateTime.now(zone))) {
            return "You cannot reserve on a past date and time.";
        }
        LocalTime open = LocalTime.parse(hours.get("start_time").getAsString());
        LocalTime close = LocalTime.parse(hours.get("end_time").getAsString());
        if (start.isBefore(open) || start.plusMinutes(minutes).isAfter(close) || start.plusMinutes(minutes).isBefore(start)) {
            return "The selected time is outside business hours (" + open.format(TIME12) + " - " + close.format(TIME12) + ").";
        }
        return null;
    }

    private boolean busy(String specialistId, LocalDate date, LocalTime start, int minutes, String exceptId) {
        for (JsonObject row : reservations) {
            if (row.get("sale_person_ids").getAsString().equals(specialistId) && !row.get("status").getAsString().equals("CANCELLED")
                    && row.get("reservation_date").getAsString().equals(date.toString()) && !row.get("id").getAsString().equals(exceptId)) {
                LocalTime from = LocalTime.parse(row.get("reservation_time").getAsString());
                LocalTime to = from.plusMinutes(row.get("duration").getAsInt());
                if (start.isBefore(to) && from.isBefore(start.plusMinutes(minutes))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The wanted specialist if free, or ("" / "0") the first free one offering every service; null if none. */
    private String freeSpecialist(LocalDate date, LocalTime start, int minutes, String wanted, List<String> serviceIds, String exceptId) {
        for (JsonElement element : detail.getAsJsonArray("specialist")) {
            JsonObject specialist = element.getAsJsonObject();
            String id = specialist.get("id").getAsString();
            boolean asked = wanted.isEmpty() || wanted.equals("0") ? ids(specialist.get("services").getAsString()).containsAll(serviceIds) : id.equals(wanted);
            if (asked && !busy(id, date, start, minutes, exceptId)) {
                return id;
            }
        }
        return null;
    }

    private String specialistName(String id) {
        for (JsonElement element : detail.getAsJsonArray("specialist")) {
            JsonObject specialist = element.getAsJsonObject();
            if (specialist.get("id").getAsString().equals(id)) {
                return specialist.get("first_name").getAsString() + " " + specialist.get("last_name").getAsString();
            }
        }
        return "";
    }

    /** Writes the booking fields of a reservation, in both list (RespResvThisMonth) and by-id shapes. */
    private void set(JsonObject row, LocalDate date, LocalTime time, List<String> serviceIds, String specialistId, String notes) {
        String names = serviceIds.stream().map(id -> services.containsKey(id) ? services.get(id).get("name").getAsString() : id)
                .collect(Collectors.joining(", "));
        row.addProperty("rh_id", row.get("id").getAsString());
        row.addProperty("reservation_date", date.toString());
        row.addProperty("reservation_time", time.format(TIME));
        row.addProperty("normal_time", time.format(TIME12));
        row.addProperty("duration", String.valueOf(duration(serviceIds)));
        row.addProperty("product_id", serviceIds.isEmpty() ? "" : String.join(", ", serviceIds) + ", ");
        row.addProperty("products", names.isEmpty() ? "" : names + ", ");
        row.addProperty("services_id", String.join(", ", serviceIds));
        row.addProperty("services", names);
        row.addProperty("sale_person_ids", specialistId);
        row.addProperty("sales_person", specialistName(specialistId));
        row.addProperty("specialist_name", specialistName(specialistId));
        row.addProperty("notes", notes);
    }

    /** The number's reservations whose date starts with the prefix ("yyyy-MM" or "yyyy-MM-dd"), by date and time. */
    private JsonArray list(String mobile, String prefix) {
        if (prefix.isEmpty()) {
            throw new Refused("Date is required");
        }
        return State.array(reservations.stream()
                .filter(row -> row.get("mobile").getAsString().equals(State.key(mobile)) && row.get("reservation_date").getAsString().startsWith(prefix))
                .sorted(Comparator.comparing(row -> row.get("reservation_date").getAsString() + row.get("reservation_time").getAsString()))
                .collect(Collectors.toList()));
    }

    private JsonObject find(Backend.Req r) {
        String id = r.any("reservation_id", "rh_id", "id");
        for (JsonObject row : reservations) {
            if (row.get("id").getAsString().equals(id)) {
                return row;
            }
        }
        throw new Refused("Reservation not found");
    }

    private JsonObject status(Backend.Req r, String status) {
        JsonObject row = find(r);
        String now = row.get("status").getAsString();
        if (now.equals(status) || now.equals("CANCELLED") || now.equals("DONE")) {
            throw new Refused("This reservation is already " + now.toLowerCase(Locale.US) + ".");
        }
        row.addProperty("status", status);
        return ok(status.equals("CANCELLED") ? "Your reservation has been cancelled." : "Your reservation has been confirmed.");
    }

    /** ResMessage: open day → {success:true, message:{reservation_start_time, reservation_end_time}}; closed → {success:false}. */
    private JsonObject storeStatus(Backend.Req r) {
        merchant(r);
        LocalDate date = date(r.get("date_time"));
        JsonObject hours = hours(date);
        if (hours == null) {
            return resMessage(false, "The store is closed on " + date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US) + ".");
        }
        JsonObject time = new JsonObject();
        time.addProperty("reservation_start_time", hours.get("start_time").getAsString());
        time.addProperty("reservation_end_time", hours.get("end_time").getAsString());
        JsonObject reply = resMessage(true, "");
        reply.add("message", time);
        return reply;
    }

    /** The opening hours of a day, given by its name ("Tuesday") or a date. */
    private JsonObject timePerDay(Backend.Req r) {
        merchant(r);
        String day = r.any("weekday_name", "day").trim();
        if (day.matches("\\d{4}-.*")) {
            day = date(day).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US);
        }
        for (JsonElement element : detail.getAsJsonArray("business_hours")) {
            JsonObject hours = element.getAsJsonObject();
            if (hours.get("day").getAsString().equalsIgnoreCase(day)) {
                if (!hours.get("status").getAsString().equals("open")) {
                    throw new Refused("The store is closed on " + hours.get("day").getAsString() + ".");
                }
                JsonObject time = new JsonObject();
                time.addProperty("start_time", hours.get("start_time").getAsString());
                time.addProperty("end_time", hours.get("end_time").getAsString());
                return ok(time);
            }
        }
        throw new Refused("Unknown day " + day);
    }

    /** {specialist: "Ann Lee, Bob Cruz,", total_mins}: the specialists offering every chosen service. */
    private JsonObject specialistsPerService(Backend.Req r) {
        merchant(r);
        List<String> serviceIds = ids(r.get("product_ids"));
        if (serviceIds.isEmpty()) {
            throw new Refused("Please select a service");
        }
        StringBuilder names = new StringBuilder();
        for (JsonElement element : detail.getAsJsonArray("specialist")) {
            JsonObject specialist = element.getAsJsonObject();
            if (ids(specialist.get("services").getAsString()).containsAll(serviceIds)) {
                names.append(names.length() == 0 ? "" : " ").append(specialistName(specialist.get("id").getAsString())).append(',');
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("specialist", names.toString());
        reply.addProperty("total_mins", duration(serviceIds));
        return ok(reply);
    }

    /** The day's slots: taken (is_available 1) when past or when no asked specialist is free. */
    private JsonObject availability(Backend.Req r) {
        merchant(r);
        LocalDate date = date(r.get("date_from"));
        JsonObject hours = hours(date);
        if (hours == null) {
            throw new Refused("The store is closed on " + date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US) + ".");
        }
        String wanted = r.get("sales_person_id");
        LocalTime close = LocalTime.parse(hours.get("end_time").getAsString());
        JsonArray slots = new JsonArray();
        for (LocalTime start = LocalTime.parse(hours.get("start_time").getAsString()); !start.plusMinutes(SLOT).isAfter(close); start = start.plusMinutes(SLOT)) {
            boolean past = LocalDateTime.of(date, start).isBefore(LocalDateTime.now(zone));
            boolean free = !past && freeSpecialist(date, start, SLOT, wanted, List.of(), null) != null;
            JsonObject slot = new JsonObject();
            slot.addProperty("id", slots.size() + 1);
            slot.addProperty("start_time", start.format(TIME));
            slot.addProperty("end_time", start.plusMinutes(SLOT).format(TIME));
            slot.addProperty("time", start.format(TIME12));
            slot.addProperty("is_available", free ? 0 : 1);
            slot.addProperty("checked", false);
            slot.addProperty("time_past", past ? "1" : "0");
            slot.addProperty("orig_return", date + " " + start.format(TIME));
            slots.add(slot);
            if (start.plusMinutes(SLOT).isBefore(start)) {
                break;
            }
        }
        return ok(slots);
    }

    /** ResMessage "Available" when a booking fits then (open, not past, a specialist free). */
    private JsonObject check(LocalDate date, LocalTime time, int minutes, String wanted, List<String> serviceIds, String exceptId) {
        String problem = problem(date, time, minutes);
        if (problem == null && freeSpecialist(date, time, minutes, wanted, serviceIds, exceptId) == null) {
            problem = "The selected time is no longer available.";
        }
        return resMessage(problem == null, problem == null ? "Available" : problem);
    }

    /** create_reservation (rhId null; message object) and update_reservation3 (message string). */
    private JsonObject save(Backend.Req r, String rhId) {
        JsonObject row = rhId == null ? new JsonObject() : find(r);
        LocalDate date = date(r.get("date"));
        LocalTime time = time(r.get("time"));
        List<String> serviceIds = ids(r.get("product_ids"));
        String mobile = State.key(r.any("contact", "contact_number", "mobile"));
        String problem = serviceIds.isEmpty() ? "Please select a service." : mobile.isEmpty() ? "Contact number is required."
                : problem(date, time, duration(serviceIds));
        String specialist = problem != null ? null : freeSpecialist(date, time, duration(serviceIds), r.get("sales_person_id"), serviceIds, rhId);
        if (problem == null && specialist == null) {
            problem = "The selected time is no longer available.";
        }
        for (State.Member member : st.members.values()) {
            if (problem == null && !r.get("email").isEmpty() && member.profile.get("email").getAsString().equalsIgnoreCase(r.get("email"))
                    && !State.key(member.profile.get("mobile").getAsString()).equals(mobile)) {
                problem = "The entered email address is already registered.";
            }
        }
        String done = rhId == null ? "Your reservation has been booked." : "Your reservation has been updated.";
        JsonObject reply = resMessage(problem == null, problem == null ? done : problem);
        reply.addProperty("reply", problem == null ? done : problem);
        if (rhId == null) {
            JsonObject message = new JsonObject();
            message.addProperty("response_code", problem == null ? "0000" : "911");
            message.addProperty("response_message", problem == null ? done : problem);
            reply.add("message", message);
        }
        if (problem != null) {
            return reply;
        }
        if (rhId == null) {
            row.addProperty("id", st.newId());
            row.addProperty("mobile", mobile);
            reservations.add(row);
        }
        set(row, date, time, serviceIds, specialist, r.get("notes"));
        row.addProperty("first_name", r.any("fname", "first_name"));
        row.addProperty("last_name", r.any("lname", "last_name"));
        row.addProperty("email", r.get("email"));
        row.addProperty("status", "PENDING");
        Backend.log((rhId == null ? "reservation " : "updated reservation ") + row.get("id").getAsString() + " on " + date + " " + time);
        return reply;
    }

    private static JsonObject resMessage(boolean success, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", success);
        reply.addProperty("message", message);
        return reply;
    }
}
