/*
 * Part of the stand-in for the app's backend (see NewsServer): author profiles with their stories,
 * follow toggling, follower/following lists and the user list.
 */
package stubserver;

import stubserver.NewsServer.ApiError;
import stubserver.NewsServer.Follow;
import stubserver.NewsServer.Req;
import stubserver.NewsServer.Story;
import stubserver.NewsServer.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.NewsServer.obj;
import static stubserver.NewsServer.ok;

final class PeopleApi {
    private final NewsServer s;
    private final StoryApi stories;

    PeopleApi(NewsServer s, StoryApi stories) { this.s = s; this.stories = stories; }

    /** The author's stories, newest first, older than last_news_id; the author also sees unpublished ones. */
    private List<Object> storyList(Req r, User u, boolean own) {
        int before = NewsServer.num(r.get("last_news_id"), 0);
        List<Object> l = new ArrayList<>();
        for (Story st : stories.newestFirst(x -> x.userId.equals(u.id) && (own || x.publish.equals("1"))))
            if ((before == 0 || Integer.parseInt(st.id) < before) && l.size() < NewsServer.PROFILE_PAGE)
                l.add(stories.json(r, st, 0));
        return l;
    }

    /** user_id (whose profile), user_id2 (viewer, may be ""); last_news_id "0". */
    Object profile(Req r) {
        User u = s.user(r.need("user_id"));
        String viewer = r.get("user_id2");
        boolean own = viewer.equals(u.id);
        double earning = 0;
        int videos = 0;
        for (Story st : s.stories.values())
            if (st.userId.equals(u.id)) { earning += AccountApi.earning(st); if (st.video != null) videos++; }
        Map<String, Object> p = obj("user_id", u.id, "username", u.username, "display_name", u.displayName,
                "email", u.email, "u_i_id", u.uiId, "profession", u.profession, "bio", u.bio, "verified", u.verified,
                "followers", String.valueOf(s.count(u.id, true)), "following", String.valueOf(s.count(u.id, false)),
                "stories", String.valueOf(s.storyCount(u, own)), "videos", String.valueOf(videos),
                "earning", NewsServer.money(earning), "profile_link", r.base + "/web/profile?id=" + u.id);
        if (!viewer.isEmpty() && !own) p.put("follow", s.follows(viewer, u.id) ? "1" : "0");
        return ok("profile", p, "stories_list", storyList(r, u, own));
    }

    /** As profile, from last_news_id on: only "stories_list". */
    Object profileMore(Req r) {
        User u = s.user(r.need("user_id"));
        r.need("last_news_id");
        return ok("stories_list", storyList(r, u, r.get("user_id2").equals(u.id)));
    }

    /** user_id (viewer, signed in) follows or unfollows user_id2; replies with the new state. */
    Object follow(Req r) {
        User me = s.auth(r);
        User target = s.user(r.need("user_id2"));
        if (target == me) throw new ApiError("You cannot follow yourself");
        boolean now = !s.follows(me.id, target.id);
        if (now) {
            Follow f = new Follow();
            f.id = Integer.parseInt(s.newId());
            f.follower = me.id;
            f.following = target.id;
            s.follows.add(f);
        } else {
            s.follows.removeIf(f -> f.follower.equals(me.id) && f.following.equals(target.id));
        }
        return ok("msg", now ? "Following " + target.displayName : "Unfollowed " + target.displayName,
                "follow", now ? "1" : "0", "following_count", String.valueOf(s.count(me.id, false)),
                "followers_count", String.valueOf(s.count(target.id, true)));
    }

    Object followers(Req r) { return list(r, true); }

    Object followings(Req r) { return list(r, false); }

    /** user_id (whose list), user_id2 (viewer), follow_id (cursor, "0" = newest page). */
    private Object list(Req r, boolean followers) {
        User u = s.user(r.need("user_id"));
        String viewer = r.get("user_id2");
        int before = NewsServer.num(r.get("follow_id"), 0);
        List<Object> rows = new ArrayList<>();
        for (int i = s.follows.size() - 1; i >= 0 && rows.size() < NewsServer.FOLLOW_PAGE; i--) {
            Follow f = s.follows.get(i);
            if (!(followers ? f.following : f.follower).equals(u.id) || before > 0 && f.id >= before) continue;
            User o = s.users.get(followers ? f.follower : f.following);
            rows.add(obj("follow_id", String.valueOf(f.id), followers ? "follower_id" : "following_id", o.id,
                    "username", o.username, "display_name", o.displayName, "u_i_id", o.uiId, "verified", o.verified,
                    "follow01", s.follows(viewer, o.id) ? "1" : "0"));
        }
        return ok(followers ? "follower" : "following", rows);
    }

    /** page (from 1), optional keyword, optional user_id (viewer, left out of the list). */
    Object allUsers(Req r) {
        String viewer = r.get("user_id"), k = r.get("keyword").toLowerCase();
        List<User> match = new ArrayList<>();
        for (User u : s.users.values())
            if (!u.id.equals(viewer) && (u.displayName + " " + u.username).toLowerCase().contains(k)) match.add(u);
        List<Object> rows = new ArrayList<>();
        for (User u : StoryApi.page(match, NewsServer.num(r.get("page"), 1), NewsServer.USER_PAGE)) rows.add(s.userRow(u, viewer));
        return ok("users", rows);
    }
}
