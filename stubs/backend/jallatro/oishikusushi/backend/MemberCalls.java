/*
 * Local stand-in of the app's back-end: sign-in, verification codes, the member's profile,
 * settings, support mail, passwords and picture upload.
 */
package jallatro.oishikusushi.backend;

import com.google.gson.JsonObject;

import java.util.Map;

import jallatro.oishikusushi.backend.Backend.Call;
import jallatro.oishikusushi.backend.Backend.Refused;
import jallatro.oishikusushi.backend.State.Member;

import static jallatro.oishikusushi.backend.State.ok;

final class MemberCalls {

    private MemberCalls() {
    }

    static void register(Map<String, Call> calls, State st) {
        calls.put("send_verification_code", r -> sendCode(st, r.any("number", "mobile"), true, "SMS"));
        calls.put("voice_call_verification_code", r -> sendCode(st, r.any("number", "mobile"), true, "Call"));
        calls.put("send_activation_code_login_mobile_number", r -> sendCode(st, r.any("number", "mobile"), false, "SMS"));
        calls.put("voice_call_verification_code_temp", r -> sendCode(st, r.any("number", "mobile"), false, "Call"));
        calls.put("check_verification_code", r -> {
            String number = r.any("number", "mobile");
            if (!st.members.containsKey(State.key(number)) || !st.useCode(number, r.get("code"))) {
                throw new Refused("Verification code did not match");
            }
            return ok("Verification code matched");
        });
        calls.put("activate_login_mobile_number", r -> {
            String number = r.any("number", "mobile");
            if (!st.useCode(number, r.get("code"))) {
                throw new Refused("Activation code did not match");
            }
            if (!st.members.containsKey(State.key(number))) {
                st.join(number);
            }
            return ok("Your mobile number is now activated");
        });
        calls.put("login_custom_integration", r -> {
            Member member = st.members.get(State.key(r.any("mobile", "number")));
            if (member == null) {
                throw new Refused("Mobile number is not registered");
            }
            return ok(signIn(st, member));
        });
        Call profile = r -> {
            Member member = st.member(r);
            return ok(member.profile);
        };
        calls.put("get_profile_with_customer_for_mobile", profile);
        calls.put("get_profile_with_customer_session", profile);
        setting(calls, st, "touchid_enabled", "touch_id", "Touch ID");
        setting(calls, st, "notification_enabled", "notifications", "Notifications");
        setting(calls, st, "text_message_enabled", "text_messages", "Text messages");
        setting(calls, st, "email_notification_enabled", "email_notif", "Email notifications");
        calls.put("send_mail_go3support", r -> mail(st, r, st.member(r)));
        calls.put("send_mail_go3support_v2", r -> mail(st, r, null));
        calls.put("update_customer_password", r -> {
            Member member = st.member(r);
            String password = member.profile.get("password").getAsString();
            if (!password.equals(r.any("old_pass", "old_password"))) {
                throw new Refused("Password Mismatch!");
            }
            String newPassword = r.any("new_pass", "new_password");
            if (newPassword.isEmpty()) {
                throw new Refused("New password is required");
            }
            member.profile.addProperty("password", newPassword);
            return ok("Your password has been updated");
        });
        calls.put("update_customer_password_with_details", r -> {
            Member member = st.member(r);
            if (r.get("password").isEmpty()) {
                throw new Refused("Password is required");
            }
            validEmail(r.get("email"));
            member.profile.addProperty("first_name", r.any("fname", "first_name"));
            member.profile.addProperty("last_name", r.any("lname", "last_name"));
            member.profile.addProperty("email", r.get("email"));
            member.profile.addProperty("password", r.get("password"));
            return ok("You are now registered for online ordering");
        });
        calls.put("_authenticate", r -> {
            if (r.get("api_key").isEmpty()) {
                throw new Refused("API key is required");
            }
            JsonObject token = new JsonObject();
            token.addProperty("token", java.util.UUID.randomUUID().toString());
            return ok(token);
        });
        calls.put("insert_bundles_customer", r -> {
            Member member = st.member(r);
            Backend.log("online ordering requested by " + member.profile.get("mobile").getAsString() + " at branch " + r.get("branch_id"));
            return ok("Your request for online ordering has been sent");
        });
        calls.put("update_customer_profile", r -> {
            Member member = st.member(r);
            validEmail(r.get("email"));
            String referral = r.get("referral_code").trim();
            if (!referral.isEmpty() && st.members.values().stream().noneMatch(
                    m -> m != member && m.profile.get("my_referral_code").getAsString().equalsIgnoreCase(referral))) {
                throw new Refused("Invalid referral code");
            }
            // profile field, then the request names it may come under
            String[][] fields = {{"first_name", "fname"}, {"last_name", "lname"}, {"email"}, {"date_of_birth", "birth_date", "birthdate"},
                    {"address"}, {"city"}, {"state"}, {"zip"}, {"country"}, {"telephone"}};
            for (String[] names : fields) {
                for (String name : names) {
                    if (r.fields.containsKey(name)) {
                        member.profile.addProperty(names[0], r.get(name));
                    }
                }
            }
            return ok("Your profile has been updated");
        });
        calls.put("upload_customer_picture", r -> {
            Member member = st.member(r);
            if (r.file == null || r.file.length == 0) {
                throw new Refused("No picture received");
            }
            String name = member.id() + "_" + System.currentTimeMillis() + ".jpg";
            member.profile.addProperty("customer_logo", name);
            st.pictures.put("/customer_pictures/" + name, r.file);
            return ok(name);
        });
    }

    /** The login reply: the new session with the member it belongs to. */
    static JsonObject signIn(State st, Member member) {
        JsonObject login = new JsonObject();
        login.addProperty("session", st.newSession(member));
        login.addProperty("customer_id", member.id());
        login.addProperty("mobile", member.profile.get("mobile").getAsString());
        return login;
    }

    /** Sends a code to a member's number (member) or to a number that is not one yet. */
    private static JsonObject sendCode(State st, String number, boolean member, String how) {
        if (State.key(number).length() < 10) {
            throw new Refused("Please enter a valid mobile number");
        }
        if (member != st.members.containsKey(State.key(number))) {
            throw new Refused(member ? "Mobile number is not registered" : "Mobile number is already registered");
        }
        st.newCode(number, how);
        return ok(how.equals("SMS") ? "A code was sent to " + number : "We are calling " + number + " with your code");
    }

    private static void setting(Map<String, Call> calls, State st, String tag, String field, String label) {
        calls.put(tag, r -> {
            Member member = st.member(r);
            String value = r.any("value", "status", "enabled", field);
            if (!value.equals("0") && !value.equals("1")) {
                throw new Refused("Invalid value for " + label);
            }
            member.profile.addProperty(field, value);
            return ok(label + (value.equals("1") ? " enabled" : " disabled"));
        });
    }

    private static JsonObject mail(State st, Backend.Req r, Member member) {
        if (r.get("comment").trim().isEmpty()) {
            throw new Refused("Please enter your message");
        }
        JsonObject mail = new JsonObject();
        r.fields.forEach(mail::addProperty);
        mail.remove("session");
        if (member != null) {
            mail.addProperty("customer_id", member.id());
        }
        st.mails.add(mail);
        Backend.log("support mail to " + r.get("support_email") + ": " + r.get("comment"));
        return ok("Your message has been sent. Thank you!");
    }

    static void validEmail(String email) {
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Refused("Invalid email address");
        }
    }
}
