/*
 * Stands in for the app's backend: group ids, group settings and members. The groups themselves live in
 * the IM cloud stand-in (stubserver.im.ImState); these paths read them and change them through it, as the
 * real backend does through the IM server API.
 */
package stubserver;

import stubserver.StubServer.Req;
import stubserver.im.ImState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.im.ImState.ADMIN;
import static stubserver.im.ImState.MEMBER;
import static stubserver.im.ImState.OWNER;

final class Groups {
    private final StubServer s;
    private final ImState im;
    /** groupId → its creator, for ids handed out by group/generate. */
    private final Map<String, String> creators = new HashMap<>();

    Groups(StubServer s) {
        this.s = s;
        this.im = s.im();
        s.route("group/generate", true, r -> {
            String id;
            do {
                id = "G" + (10000000 + StubServer.RANDOM.nextInt(90000000));
            } while (creators.containsKey(id) || im.group(id) != null);
            creators.put(id, r.me.accountId);
            return map("groupId", id, "avatar", s.url("group-" + id + ".png"), "type", "Public");
        });
        s.route("group/info", true, this::info);
        s.route("group/update", true, this::update);
        s.route("group/inviteingroup", true, this::invite);
        s.route("group/changeowner", true, r -> {
            String id = r.need("groupId", "群号"), to = r.need("newOwnerId", "新群主");
            synchronized (im) {
                if (group(id, r).members.get(r.me.accountId).role != OWNER) throw fail("只有群主可以转让群");
                if (to.equals(r.me.accountId) || !im.group(id).members.containsKey(to)) throw fail("新群主须为本群其他成员");
                im.changeOwner(id, to);
            }
            return "转让成功";
        });
        s.route("group/setrole", true, r -> {
            String id = r.need("groupId", "群号"), role = r.need("role", "角色");
            if (!role.equals("Admin") && !role.equals("Member")) throw fail("角色参数错误");
            List<String> ids = ids(r);
            synchronized (im) {
                ImState.Group g = group(id, r);
                if (g.members.get(r.me.accountId).role != OWNER) throw fail("只有群主可以设置管理员");
                for (String u : ids) {
                    ImState.Member m = g.members.get(u);
                    if (m == null || m.role == OWNER) throw fail("所选成员不在本群或为群主");
                }
                for (String u : ids) im.setMemberRole(id, u, role.equals("Admin") ? ADMIN : MEMBER);
            }
            return "设置成功";
        });
        s.route("group/forbidmembergrab", true, r -> {
            String id = r.need("groupId", "群号");
            List<String> ids = ids(r);
            synchronized (im) {
                ImState.Group g = group(id, r);
                int mine = g.members.get(r.me.accountId).role;
                if (mine < ADMIN) throw fail("只有群主或管理员可以设置");
                for (String u : ids) {
                    ImState.Member m = g.members.get(u);
                    if (m == null || m.role >= mine) throw fail("无权修改该成员");
                }
                for (String u : ids) im.setMemberCustom(id, u, "Grab", "On".equals(g.members.get(u).custom.get("Grab")) ? "Off" : "On");
            }
            return "修改成功";
        });
        s.route("member/members", true, this::members);
    }

    /** The caller's role in the group: 400, 300, 200, or 0 when not a member (or no such group). */
    int role(String groupId, String userId) {
        synchronized (im) {
            ImState.Group g = groupId == null ? null : im.group(groupId);
            ImState.Member m = g == null ? null : g.members.get(userId);
            return m == null ? 0 : m.role;
        }
    }

    boolean isMember(String groupId, String userId) { return role(groupId, userId) > 0; }

    /** Whether this member may not grab red envelopes here: their own Grab switch, or GrabAllMember for plain members. */
    boolean grabForbidden(String groupId, String userId) {
        synchronized (im) {
            ImState.Group g = im.group(groupId);
            ImState.Member m = g == null ? null : g.members.get(userId);
            if (m == null) return true;
            return "On".equals(m.custom.get("Grab")) || (m.role == MEMBER && "On".equals(g.custom.get("GrabAllMember")));
        }
    }

    /** Whether the group is muted for this member (plain members while all are muted). */
    boolean mutedAll(String groupId, String userId) {
        synchronized (im) {
            ImState.Group g = im.group(groupId);
            return g != null && g.shutUpAll && role(groupId, userId) == MEMBER;
        }
    }

    private ImState.Group group(String id, Req r) {
        ImState.Group g = im.group(id);
        if (g == null) throw fail("群聊不存在");
        if (!g.members.containsKey(r.me.accountId)) throw fail("您不在该群聊中");
        return g;
    }

    private static List<String> ids(Req r) {
        List<String> ids = r.list("memberAccountIds");
        if (ids.isEmpty()) throw fail("请选择成员");
        return ids;
    }

    private static String onOff(boolean on) { return on ? "On" : "Off"; }

    private Object info(Req r) {
        String id = r.need("groupId", "群号");
        synchronized (im) {
            ImState.Group g = group(id, r);
            return map("groupId", g.id, "nickname", g.name, "avatar", g.faceUrl, "introduction", g.introduction,
                    "notification", g.notification, "createAccount", creators.getOrDefault(g.id, g.owner), "ownerAccount", g.owner,
                    "maxMemberNum", 2000, "muteAllMember", onOff(g.shutUpAll), "applyJoinOption", g.applyJoinOption,
                    "hideAllMember", g.custom.getOrDefault("ProtectMember", "Off"), "grabAllMember", g.custom.getOrDefault("GrabAllMember", "Off"));
        }
    }

    private Object update(Req r) {
        String id = r.need("groupId", "群号");
        Map<String, String> v = new LinkedHashMap<>();
        for (String k : new String[]{"nickname", "avatar", "notification", "hideAllMember", "grabAllMember", "muteAllMember", "applyJoinOption"}) {
            String x = r.str(k);
            if (x != null && !x.isEmpty()) v.put(k, x);
        }
        for (String k : new String[]{"hideAllMember", "grabAllMember", "muteAllMember"}) {
            if (v.containsKey(k) && !v.get(k).matches("On|Off")) throw fail("开关参数错误");
        }
        if (v.containsKey("applyJoinOption") && !v.get("applyJoinOption").matches("FreeAccess|NeedPermission|DisableApply")) throw fail("入群方式参数错误");
        if (v.containsKey("nickname") && v.get("nickname").length() > 30) throw fail("群名称不能超过30个字");
        if (v.containsKey("avatar") && !v.get("avatar").matches("https?://\\S+")) throw fail("群头像地址错误");
        synchronized (im) {
            if (group(id, r).members.get(r.me.accountId).role < ADMIN) throw fail("只有群主或管理员可以修改群设置");
            String mute = v.get("muteAllMember");
            im.updateGroup(id, v.get("nickname"), v.get("avatar"), v.get("notification"), v.get("applyJoinOption"), mute == null ? null : mute.equals("On"));
            if (v.containsKey("hideAllMember")) im.setGroupCustom(id, "ProtectMember", v.get("hideAllMember"));
            if (v.containsKey("grabAllMember")) im.setGroupCustom(id, "GrabAllMember", v.get("grabAllMember"));
        }
        return "修改成功";
    }

    private Object invite(Req r) {
        String id = r.need("groupId", "群号");
        List<String> friends = new ArrayList<>();
        synchronized (im) {
            ImState.Group g = group(id, r);
            for (String u : r.list("friends")) {
                if (s.accounts.live(u) == null) throw fail("用户不存在：" + u);
                if (!g.members.containsKey(u) && !friends.contains(u)) friends.add(u);
            }
            if (friends.isEmpty()) throw fail("所选好友均已在群中");
            boolean manager = g.members.get(r.me.accountId).role >= ADMIN;
            if (manager || g.applyJoinOption.equals("FreeAccess")) {
                im.addMembers(id, r.me.accountId, friends);
                return "邀请成功";
            }
            if (g.applyJoinOption.equals("DisableApply")) throw fail("该群已禁止邀请入群");
        }
        return "邀请已提交，等待管理员或群主审批";
    }

    private Object members(Req r) {
        String id = r.need("groupId", "群号"), search = r.str("searchValue");
        List<String> only = r.list("memberAccountIds");
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (im) {
            ImState.Group g = group(id, r);
            for (int role : new int[]{OWNER, ADMIN, MEMBER}) {
                for (ImState.Member m : g.members.values()) {
                    if (m.role != role || (!only.isEmpty() && !only.contains(m.userId))) continue;
                    Accounts.Account a = s.accounts.live(m.userId);
                    String nickname = a == null ? m.userId : a.nickname;
                    if (search != null && !search.isEmpty() && !nickname.contains(search) && !m.userId.contains(search)) continue;
                    out.add(map("memberId", m.userId, "accountId", m.userId, "role", role == OWNER ? "Owner" : role == ADMIN ? "Admin" : "Member",
                            "grab", m.custom.getOrDefault("Grab", "Off"), "nickname", nickname, "avatar", s.accounts.avatar(m.userId),
                            "level", Accounts.LEVELS[a == null ? 0 : a.level]));
                }
            }
        }
        return out;
    }
}
