/*
 * Part of the stand-in for the app's backend (see NewsServer): accounts, passwords, profile edits,
 * bank details, earnings and support messages.
 */
package stubserver;

import stubserver.NewsServer.ApiError;
import stubserver.NewsServer.Part;
import stubserver.NewsServer.Req;
import stubserver.NewsServer.Session;
import stubserver.NewsServer.Story;
import stubserver.NewsServer.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.NewsServer.obj;
import static stubserver.NewsServer.ok;

final class AccountApi {
    static final double EARNING_PER_VIEW = 0.01;

    private final NewsServer s;

    AccountApi(NewsServer s) { this.s = s; }

    /** The user_info object of login, signup and edit_profile (session keys only after a login). */
    private Map<String, Object> userInfo(User u, Session ses) {
        Map<String, Object> m = obj("id", u.id, "email", u.email, "display_name", u.displayName,
                "username", u.username, "contact", u.contact, "u_c_id", "0", "u_i_id", u.uiId,
                "gender", u.gender, "birth_date", u.birthDate, "notification", u.notification,
                "password_created", u.password != null ? "1" : "0", "email_exists", u.email.isEmpty() ? "0" : "1",
                "profession", u.profession, "bio", u.bio);
        if (ses != null) { m.put("login_id", ses.loginId); m.put("hash", ses.hash); }
        return m;
    }

    private static void checkEmail(String email) {
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError("Please enter valid email address");
    }

    private static void checkPassword(String pw, String confirm) {
        if (pw.length() < 6) throw new ApiError("Password must be minimum 6 character long");
        if (confirm != null && !pw.equals(confirm)) throw new ApiError("Password and confirm password do not match");
    }

    private User create(String email, String displayName) {
        User u = new User();
        u.id = s.newId();
        u.email = email;
        u.displayName = displayName.isEmpty() ? "User " + u.id : displayName;
        u.username = (email.contains("@") ? email.substring(0, email.indexOf('@')) : "user") + u.id;
        s.users.put(u.id, u);
        return u;
    }

    private void photo(Req r, User u) {
        Part f = r.file("photo");
        if (f == null) return;
        s.files.put("/imgs/user/thumb/" + u.id + "-profile.jpg", new NewsServer.Blob(f.type(), f.data()));
        u.uiId = String.valueOf(Integer.parseInt(u.uiId) + 1);
    }

    /** Email + password, or Facebook (fb_id) / Google (google_id) id; a social id signs up on first use. */
    Object login(Req r) {
        String fb = r.get("fb_id"), google = r.get("google_id"), email = r.get("email");
        User u = null;
        if (!fb.isEmpty() || !google.isEmpty()) {
            for (User x : s.users.values())
                if (!fb.isEmpty() && fb.equals(x.fbId) || !google.isEmpty() && google.equals(x.googleId)) u = x;
            if (u == null && !email.isEmpty()) u = s.byEmail(email);
            if (u == null) u = create(email, r.get("display_name"));
            if (!fb.isEmpty()) u.fbId = fb;
            if (!google.isEmpty()) u.googleId = google;
        } else {
            r.need("email");
            String pw = r.p.getOrDefault("password", "");
            if (pw.isEmpty()) throw new ApiError("Please enter your password");
            u = s.byEmail(email);
            if (u == null) throw new ApiError("No account found for this email address");
            if (u.password == null) throw new ApiError("This account signs in with Facebook or Google");
            if (!u.password.equals(pw)) throw new ApiError("Wrong password");
        }
        u.deviceId = r.get("device_id");
        return ok("msg", "Login successful", "user_info", userInfo(u, s.newSession(u)));
    }

    /** display_name, email, password (form), or the same as multipart with the file part "photo". */
    Object signup(Req r) {
        String name = r.need("display_name"), email = r.need("email");
        String pw = r.p.getOrDefault("password", "");
        if (pw.isEmpty()) throw new ApiError("Missing field: password");
        checkEmail(email);
        checkPassword(pw, null);
        if (s.byEmail(email) != null) throw new ApiError("An account with this email address already exists");
        User u = create(email, name);
        u.password = pw;
        u.deviceId = r.get("device_id");
        photo(r, u);
        return ok("msg", "Account created", "user_info", userInfo(u, s.newSession(u)));
    }

    Object forgotPassword(Req r) {
        String email = r.need("email");
        if (s.byEmail(email) == null) throw new ApiError("No account found for this email address");
        return ok("msg", "We have sent password reset instructions to " + email);
    }

    /** A social-login user sets a first password: password (or new_password) + confirm_password. */
    Object generatePassword(Req r) {
        User u = s.auth(r);
        if (u.password != null) throw new ApiError("You have already created a password");
        String pw = r.p.getOrDefault("password", r.p.getOrDefault("new_password", ""));
        checkPassword(pw, r.p.getOrDefault("confirm_password", ""));
        if (u.email.isEmpty()) throw new ApiError("Please add an email address to your profile first");
        u.password = pw;
        return ok("msg", "Password created successfully", "password_created", "1");
    }

    /** email, profession, bio, optional display_name, optional "photo" file (gives a new u_i_id). */
    Object editProfile(Req r) {
        User u = s.auth(r);
        String email = r.need("email");
        checkEmail(email);
        User other = s.byEmail(email);
        if (other != null && other != u) throw new ApiError("An account with this email address already exists");
        u.email = email;
        u.profession = r.get("profession");
        u.bio = r.get("bio");
        if (r.p.containsKey("display_name")) u.displayName = r.need("display_name");
        photo(r, u);
        return ok("msg", "Profile updated", "user_info", userInfo(u, null));
    }

    Object changePassword(Req r) {
        User u = s.auth(r);
        if (!r.p.getOrDefault("old_password", "").equals(u.password)) throw new ApiError("Old password is wrong");
        String pw = r.p.getOrDefault("new_password", "");
        if (pw.isEmpty()) throw new ApiError("Missing field: new_password");
        checkPassword(pw, r.p.getOrDefault("confirm_password", ""));
        u.password = pw;
        return ok("msg", "Password changed successfully");
    }

    private Object account(User u, String msg) {
        return ok("msg", msg, "account_details", obj("account_holder_name", u.holderName,
                "account_number", u.accountNumber, "ifsc_code", u.ifsc, "bank_name", u.bankName));
    }

    Object accountDetail(Req r) { return account(s.auth(r), ""); }

    Object editAccountDetail(Req r) {
        User u = s.auth(r);
        String bank = r.need("bank_name"), holder = r.need("account_holder_name");
        String number = r.need("account_number"), ifsc = r.need("ifsc_code");
        u.bankName = bank; u.holderName = holder; u.accountNumber = number; u.ifsc = ifsc;
        return account(u, "Account details saved");
    }

    static double earning(Story st) { return st.views * EARNING_PER_VIEW; }

    /** The signed-in user's stories with views and earnings, plus the totals. */
    Object earning(Req r) {
        User u = s.auth(r);
        List<Object> news = new ArrayList<>();
        double total = 0;
        int views = 0;
        for (Story st : s.stories.values()) {
            if (!st.userId.equals(u.id)) continue;
            news.add(0, obj("news_id", st.id, "title", st.title, "html", StoryApi.html(st), "image", StoryApi.image(r, st),
                    "link", StoryApi.link(r, st), "share_link", StoryApi.link(r, st), "display_name", u.displayName,
                    "user_id", u.id, "views", String.valueOf(st.views), "earning", NewsServer.money(earning(st))));
            total += earning(st);
            views += st.views;
        }
        return ok("news", news, "total_earning", NewsServer.money(total), "total_views", String.valueOf(views));
    }

    /** email, description, optional user_id, optional "file" attachment. No session needed. */
    Object supportFeedback(Req r) {
        String email = r.need("email"), text = r.need("description");
        checkEmail(email);
        Part f = r.file("file");
        String path = f == null ? "" : s.store("support", s.newId(), f);
        s.feedback.add(Map.of("email", email, "description", text, "user_id", r.get("user_id"), "file", path));
        return ok("msg", "Thank you, your feedback has been sent");
    }
}
