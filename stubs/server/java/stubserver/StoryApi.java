/*
 * Part of the stand-in for the app's backend (see NewsServer): categories, the story feed, search,
 * comments, ads, story upload/update/delete, videos, and the small web pages (story page, web
 * composer, profile page, ad page).
 */
package stubserver;

import stubserver.NewsServer.ApiError;
import stubserver.NewsServer.Comment;
import stubserver.NewsServer.Part;
import stubserver.NewsServer.Req;
import stubserver.NewsServer.Story;
import stubserver.NewsServer.User;

import java.util.*;

import static stubserver.NewsServer.obj;
import static stubserver.NewsServer.ok;

final class StoryApi {
    private final NewsServer s;

    StoryApi(NewsServer s) { this.s = s; }

    // ---------------------------------------------------------------- story JSON

    static String link(Req r, Story st) { return r.base + "/web/news?id=" + st.id; }

    static String image(Req r, Story st) { return r.base + (st.image != null ? st.image : NewsServer.DEFAULT_IMAGE); }

    // the app sends its description as HTML already; plain text (the web composer's) is wrapped
    static String html(Story st) {
        return st.description.trim().startsWith("<") ? st.description : "<p>" + esc(st.description).replace("\n", "<br>") + "</p>";
    }

    static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    Story story(String id) {
        Story st = s.stories.get(id);
        if (st == null) throw new ApiError("Story not found");
        return st;
    }

    private String titles(String ids) {
        StringJoiner j = new StringJoiner(",");
        for (String id : ids.split(","))
            for (Map<String, Object> c : s.categories) if (c.get("id").equals(id)) j.add((String) c.get("title"));
        return j.toString();
    }

    private String checkCategories(String ids) {
        for (String id : ids.split(",")) {
            if (id.isBlank()) continue;
            boolean known = false;
            for (Map<String, Object> c : s.categories) known |= c.get("id").equals(id.trim());
            if (!known) throw new ApiError("Unknown category " + id);
        }
        return ids.replace(" ", "");
    }

    Map<String, Object> ad(Req r, int i) {
        Map<String, Object> a = s.ads.get(i % s.ads.size());
        return obj("popup_image", r.base + a.get("popup_image"), "image", r.base + a.get("image"), "height", a.get("height"),
                "ad_type", a.get("ad_type"), "width", a.get("width"), "link", r.base + "/web/ad?id=" + a.get("id"));
    }

    private List<Comment> commentsOf(Story st) {
        List<Comment> l = new ArrayList<>();
        for (Comment c : s.comments.values()) if (c.newsId.equals(st.id)) l.add(0, c);
        return l;
    }

    private Map<String, Object> comment(Comment c) {
        User u = s.users.get(c.userId);
        return obj("comment_id", c.id, "name", c.name, "user_id", c.userId, "comment", c.text,
                "comment_dt", NewsServer.date(c.created), "display_name", u != null ? u.displayName : c.name,
                "u_i_id", u != null ? u.uiId : "0", "total_reply", "0", "total_comment", "0");
    }

    /** A story as the feed, search and profile parsers read it; ads as "ad"/"ad2" when asked for. */
    Map<String, Object> json(Req r, Story st, int adSlot) {
        User u = s.users.get(st.userId);
        List<Comment> cs = commentsOf(st);
        List<Object> latest = new ArrayList<>();
        for (Comment c : cs.subList(0, Math.min(3, cs.size()))) latest.add(comment(c));
        Map<String, Object> m = obj("news_id", st.id, "title", st.title, "description", st.description, "html", html(st),
                "user_id", st.userId, "display_name", u.displayName, "u_i_id", u.uiId, "categories", titles(st.categories),
                "category_id", st.categories, "link", link(r, st), "share_link", link(r, st), "image", image(r, st),
                "original_image", image(r, st), "pubDate", NewsServer.date(st.created), "publish", st.publish,
                "views", String.valueOf(st.views), "earning", NewsServer.money(AccountApi.earning(st)), "price", "0",
                "comment_counts", String.valueOf(cs.size()), "like_counts", "0", "user_liked", "0",
                "media_type", st.mediaType, "video_type", st.videoType, "news_lang", st.lang, "tags", st.tags,
                "comments", latest);
        if (st.video != null) m.put("video_url", r.base + st.video);
        if (adSlot >= 0) { m.put("ad", ad(r, adSlot)); m.put("ad2", ad(r, adSlot + 1)); }
        return m;
    }

    List<Story> newestFirst(java.util.function.Predicate<Story> keep) {
        List<Story> l = new ArrayList<>();
        for (Story st : s.stories.values()) if (keep.test(st)) l.add(0, st);
        return l;
    }

    static <T> List<T> page(List<T> l, int page, int size) {
        int from = Math.min(l.size(), (Math.max(page, 1) - 1) * size);
        return l.subList(from, Math.min(l.size(), from + size));
    }

    /** Feed rows: every fifth story of the list carries one of the app's own ads. */
    private List<Object> rows(Req r, List<Story> all, int page, int size) {
        List<Object> out = new ArrayList<>();
        int i = (Math.max(page, 1) - 1) * size;
        for (Story st : page(all, page, size)) { i++; out.add(json(r, st, i % 5 == 0 ? i / 5 - 1 : -1)); }
        return out;
    }

    // ---------------------------------------------------------------- categories

    /** Optional user_id: adds "user_categories" (the saved choice, null when none). */
    Object category(Req r) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> c : s.categories)
            l.add(obj("id", c.get("id"), "title", c.get("title"), "add_dt", c.get("add_dt"), "image", r.base + c.get("image")));
        Map<String, Object> m = ok("categories", l);
        User u = s.users.get(r.get("user_id"));
        if (u != null) m.put("user_categories", u.categories);
        return m;
    }

    /** categories: ids joined by "," ("" = all). */
    Object saveCategory(Req r) {
        User u = s.auth(r);
        u.categories = checkCategories(r.get("categories"));
        return ok("msg", "Categories saved", "user_categories", u.categories);
    }

    // ---------------------------------------------------------------- feed and search

    /** page (from 1), category_id ("" = all, or ids joined by ","). */
    Object stories(Req r) {
        Set<String> want = new HashSet<>(Arrays.asList(r.get("category_id").replace(" ", "").split(",")));
        want.remove("");
        List<Story> all = newestFirst(st -> st.publish.equals("1")
                && (want.isEmpty() || !Collections.disjoint(want, Arrays.asList(st.categories.split(",")))));
        int page = NewsServer.num(r.get("page"), 1);
        List<Object> featured = new ArrayList<>(), users = new ArrayList<>();
        if (page <= 1) {
            List<Story> top = new ArrayList<>(all);
            top.sort((a, b) -> b.views - a.views);
            for (Story st : top.subList(0, Math.min(5, top.size()))) featured.add(json(r, st, -1));
            List<User> authors = new ArrayList<>();
            for (Story st : all) if (!authors.contains(s.users.get(st.userId))) authors.add(s.users.get(st.userId));
            for (User u : authors.subList(0, Math.min(10, authors.size()))) users.add(s.userRow(u, r.get("user_id")));
        }
        return ok("news", rows(r, all, page, NewsServer.STORY_PAGE), "featured_news", featured, "users", users,
                "insert_user_after", "5");
    }

    /** keyword (title/description/author), page; users on page 1 only. */
    Object search(Req r) {
        String k = r.get("keyword").toLowerCase();
        List<Story> all = newestFirst(st -> st.publish.equals("1") && (st.title + " " + st.description + " "
                + s.users.get(st.userId).displayName).toLowerCase().contains(k));
        int page = NewsServer.num(r.get("page"), 1);
        List<Object> users = new ArrayList<>();
        if (page <= 1)
            for (User u : s.users.values())
                if (users.size() < 10 && (u.displayName + " " + u.username).toLowerCase().contains(k))
                    users.add(s.userRow(u, r.get("user_id")));
        return ok("news", rows(r, all, page, NewsServer.STORY_PAGE), "users", users);
    }

    // ---------------------------------------------------------------- comments and ads

    /** news_id, comment_id ("0" = newest page, which also counts as a view of the story). */
    Object comments(Req r) {
        Story st = story(r.need("news_id"));
        int before = NewsServer.num(r.get("comment_id"), 0);
        if (before == 0) st.views++;
        List<Comment> all = commentsOf(st);
        List<Object> rows = new ArrayList<>();
        for (Comment c : all)
            if ((before == 0 || Integer.parseInt(c.id) < before) && rows.size() < NewsServer.COMMENT_PAGE) rows.add(comment(c));
        return ok("comments", rows, "total_comment", String.valueOf(all.size()));
    }

    /** news_id, comment, name, fake_id (echoed) + session. */
    Object addComment(Req r) {
        User u = s.auth(r);
        Story st = story(r.need("news_id"));
        Comment c = new Comment();
        c.text = r.need("comment");
        c.id = s.newId();
        c.newsId = st.id;
        c.userId = u.id;
        c.name = r.get("name").isEmpty() ? u.displayName : r.get("name");
        s.comments.put(c.id, c);
        return ok("msg", "Comment added", "comment", comment(c), "fake_id", r.get("fake_id"),
                "total_comments", String.valueOf(commentsOf(st).size()));
    }

    /** comment_id + session; the comment's writer or the story's author may delete it. */
    Object deleteComment(Req r) {
        User u = s.auth(r);
        Comment c = s.comments.get(r.need("comment_id"));
        if (c == null) throw new ApiError("Comment not found");
        Story st = s.stories.get(c.newsId);
        if (!c.userId.equals(u.id) && (st == null || !st.userId.equals(u.id))) throw new ApiError("You can delete only your own comments");
        s.comments.remove(c.id);
        return ok("msg", "Comment deleted", "total_comments", st == null ? "0" : String.valueOf(commentsOf(st).size()));
    }

    Object detailAds(Req r) { return ok("ad", ad(r, 0), "ad2", ad(r, 1)); }

    // ---------------------------------------------------------------- own stories

    Object deleteStory(Req r) {
        User u = s.auth(r);
        Story st = story(r.need("news_id"));
        if (!st.userId.equals(u.id)) throw new ApiError("You can delete only your own stories");
        s.stories.remove(st.id);
        s.comments.values().removeIf(c -> c.newsId.equals(st.id));
        return ok("msg", "Story successfully move to trash");
    }

    private void media(Req r, Story st) {
        Part thumb = r.file("thumb"), video = r.file("video");
        if (thumb != null) st.image = s.store("news", st.id + "-" + s.newId(), thumb);
        if (video != null) {
            st.video = s.store("news", st.id + "-" + s.newId(), video);
            st.mediaType = r.get("media_type").isEmpty() || r.get("media_type").equals("i") ? "v" : r.get("media_type");
            st.videoType = r.get("video_type").isEmpty() ? "v" : r.get("video_type");
        }
    }

    /** Multipart: title, description, category, news_lang, tags, media_type, video_type, thumb, video + session. */
    Object upload(Req r) {
        User u = s.auth(r);
        Story st = new Story();
        st.title = r.need("title");
        st.description = r.get("description"); // the app asks only for a title
        st.categories = checkCategories(r.need("category"));
        st.lang = r.get("news_lang");
        st.tags = r.get("tags");
        if (!r.get("media_type").isEmpty() && !r.get("media_type").equals("i") && r.file("video") == null)
            throw new ApiError("Missing file: video");
        st.id = s.newId();
        st.userId = u.id;
        media(r, st);
        s.stories.put(st.id, st);
        return ok("msg", "Story posted", "news_id", st.id);
    }

    /** story_id, title, description, category, optional thumb + session; the author only. */
    Object update(Req r) {
        User u = s.auth(r);
        Story st = story(r.need("story_id"));
        if (!st.userId.equals(u.id)) throw new ApiError("You can edit only your own stories");
        String title = r.need("title"), desc = r.get("description"), cats = checkCategories(r.need("category"));
        st.title = title;
        st.description = desc;
        st.categories = cats;
        media(r, st);
        return ok("msg", "Story updated", "news_id", st.id);
    }

    /** user_id (whose videos), last_video_id (cursor, "0" = newest), user_id2 (viewer). */
    Object videos(Req r) {
        User owner = s.user(r.need("user_id"));
        int before = NewsServer.num(r.get("last_video_id"), 0);
        List<Object> l = new ArrayList<>();
        for (Story st : newestFirst(x -> x.userId.equals(owner.id) && x.video != null)) {
            if (before > 0 && Integer.parseInt(st.id) >= before || l.size() >= NewsServer.PROFILE_PAGE) continue;
            String img = image(r, st);
            l.add(obj("video_id", st.id, "title", st.title, "description", st.description, "user_id", owner.id,
                    "display_name", owner.displayName, "u_i_id", owner.uiId, "video_type", st.videoType,
                    "video_url", r.base + st.video, "image", img, "h_image", img, "h_thumb", img, "v_image", img,
                    "v_thumb", img, "trailer_type", "", "trailer_url", "", "price", "0", "paid", "0",
                    "pubDate", NewsServer.date(st.created), "publish", st.publish, "views", String.valueOf(st.views),
                    "genres", titles(st.categories), "earning", NewsServer.money(AccountApi.earning(st)), "casts", List.of()));
        }
        return ok("videos", l);
    }

    // ---------------------------------------------------------------- web pages

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body>" + body + "</body></html>";
    }

    String page(String path, Req r) {
        synchronized (s) {
            try {
                switch (path) {
                    case "/web/news": return newsPage(r);
                    case "/web/add_story": return composer(r);
                    case "/web/profile": {
                        User u = s.user(r.need("id"));
                        StringBuilder b = new StringBuilder("<h1>" + esc(u.displayName) + "</h1><p>" + esc(u.bio) + "</p><ul>");
                        for (Story st : newestFirst(x -> x.userId.equals(u.id) && x.publish.equals("1")))
                            b.append("<li><a href=\"").append(link(r, st)).append("\">").append(esc(st.title)).append("</a></li>");
                        return page(u.displayName, b + "</ul>");
                    }
                    case "/web/ad": {
                        for (Map<String, Object> a : s.ads)
                            if (a.get("id").equals(r.get("id")))
                                return page((String) a.get("title"), "<h1>" + esc((String) a.get("title")) + "</h1><img src=\""
                                        + r.base + a.get("image") + "\">");
                        return null;
                    }
                    default: return null;
                }
            } catch (ApiError e) {
                return page("Error", "<p class=\"error\">" + esc(e.getMessage()) + "</p>");
            }
        }
    }

    /** The story page the app opens in a WebView (link / share_link); each load counts as a view. */
    private String newsPage(Req r) {
        Story st = story(r.need("id"));
        st.views++;
        User u = s.users.get(st.userId);
        String media = st.video != null ? "<video controls src=\"" + r.base + st.video + "\" style=\"width:100%\"></video>"
                : "<img src=\"" + image(r, st) + "\" style=\"width:100%\">";
        return page(st.title, "<h1>" + esc(st.title) + "</h1><p>" + esc(u.displayName) + " &middot; "
                + NewsServer.date(st.created) + " &middot; " + st.views + " views</p>" + media + html(st));
    }

    /** The web composer: a plain form posting multipart to /api/stories_withviceo like the app's upload. */
    private String composer(Req r) {
        User u = s.auth(r);
        StringBuilder cats = new StringBuilder();
        for (Map<String, Object> c : s.categories)
            cats.append("<label><input type=\"checkbox\" name=\"category\" value=\"").append(c.get("id")).append("\"> ")
                    .append(esc((String) c.get("title"))).append("</label><br>");
        StringBuilder hidden = new StringBuilder();
        for (String k : new String[]{"user_id", "login_id", "hash", "device_id", "ip_address"})
            hidden.append("<input type=\"hidden\" name=\"").append(k).append("\" value=\"").append(esc(r.get(k))).append("\">");
        return page("Add story", "<h1>Add story</h1><p>" + esc(u.displayName) + "</p>"
                + "<form method=\"post\" enctype=\"multipart/form-data\" action=\"" + r.base + "/api/stories_withviceo\">" + hidden
                + "<input type=\"hidden\" name=\"news_lang\" value=\"en\"><input type=\"hidden\" name=\"tags\" value=\"\">"
                + "<p><input name=\"title\" placeholder=\"Title\" required></p>"
                + "<p><textarea name=\"description\" placeholder=\"Description\" required></textarea></p>"
                + "<p>" + cats + "</p>"
                + "<p>Image <input type=\"file\" name=\"thumb\" accept=\"image/*\"></p>"
                + "<p>Video <input type=\"file\" name=\"video\" accept=\"video/*\"></p>"
                + "<p><button type=\"submit\">Publish</button></p></form>");
    }
}
