/*
 * Stands in for the app's backend: red envelopes and transfers. Money moves through Wallet's bills; the
 * envelope and transfer messages are delivered into the chat through the IM cloud stand-in. Unclaimed
 * money goes back to the sender after 24 hours (checked on every call).
 */
package stubserver;

import stubserver.Accounts.Account;
import stubserver.StubServer.Req;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.fmt;
import static stubserver.StubServer.map;

final class Packets {
    private static final long LIFETIME = 24 * 3600_000L;

    private static final class Packet {
        String packetId, from, type, groupId, toAccount, greeting;
        int number;
        BigDecimal amount, left;
        /** The shares still to grab, in order. */
        final List<BigDecimal> shares = new ArrayList<>();
        /** {grabberId, accountId, amount, time millis} */
        final List<Object[]> grabs = new ArrayList<>();
        long created, finished;
        boolean expired;
    }

    private static final class Transfer {
        String transferId, from, to, greeting, status = "underway";
        BigDecimal amount;
        long created, accepted;
    }

    private final StubServer s;
    private final Map<String, Packet> packets = new LinkedHashMap<>();
    private final Map<String, Transfer> transfers = new LinkedHashMap<>();

    Packets(StubServer s) {
        this.s = s;
        s.route("packet/send", true, this::send);
        s.route("packet/role", true, this::role);
        s.route("grabber/rob", true, this::rob);
        s.route("grabber/record", true, r -> {
            Packet p = visible(r);
            List<Object> out = new ArrayList<>();
            BigDecimal best = null;
            if (p.type.equals("luck") && p.shares.isEmpty()) for (Object[] g : p.grabs) if (best == null || ((BigDecimal) g[2]).compareTo(best) > 0) best = (BigDecimal) g[2];
            boolean crowned = false;
            for (Object[] g : p.grabs) {
                String id = (String) g[1];
                boolean most = !crowned && best != null && best.compareTo((BigDecimal) g[2]) == 0;
                crowned |= most;
                out.add(map("grabberId", g[0], "accountId", id, "nickname", s.accounts.nickname(id), "avatar", s.accounts.avatar(id),
                        "amount", fmt((BigDecimal) g[2]), "most", most, "robTime", StubServer.time((Long) g[3])));
            }
            return out;
        });
        s.route("packet/info", true, r -> {
            Packet p = visible(r);
            return map("fromAccount", p.from, "toGroup", p.groupId, "toAccount", p.toAccount, "greeting", p.greeting, "number", p.number,
                    "numberSurplus", p.shares.size(), "amount", fmt(p.amount), "amountSurplus", fmt(p.left),
                    "robTake", p.finished > 0 ? String.valueOf(Math.max(1, (p.finished - p.created) / 1000)) : "-1");
        });
        s.route("transfer/send", true, this::transfer);
        s.route("transfer/info", true, r -> {
            Transfer t = transfers.get(r.need("transferId", "转账"));
            if (t == null || (!t.from.equals(r.me.accountId) && !t.to.equals(r.me.accountId))) throw fail("转账不存在");
            return map("transferId", t.transferId, "fromAccount", t.from, "toAccount", t.to, "amount", fmt(t.amount), "greeting", t.greeting,
                    "status", t.status, "acceptTime", t.accepted > 0 ? StubServer.time(t.accepted) : null, "createTime", StubServer.time(t.created));
        });
        s.route("transfer/accept", true, r -> {
            Transfer t = transfers.get(r.need("transferId", "转账"));
            if (t == null || !t.to.equals(r.me.accountId)) throw fail("转账不存在或不是转给您的");
            if (t.status.equals("accept")) throw fail("该转账已收款");
            if (!t.status.equals("underway")) throw fail("该转账已过期退回");
            t.status = "accept";
            t.accepted = System.currentTimeMillis();
            s.wallet.move(r.me, t.amount, "receive", "收到" + s.accounts.nickname(t.from) + "的转账", t.transferId);
            s.wallet.notice(r.me.accountId, "转账收款到账", t.amount, "付款人", s.accounts.nickname(t.from), "转账单号", t.transferId,
                    "当前余额", fmt(r.me.balance));
            return "收款成功";
        });
    }

    /** Gives back what is left of envelopes and transfers older than 24 hours. */
    void sweep() {
        long due = System.currentTimeMillis() - LIFETIME;
        for (Packet p : packets.values()) {
            if (p.expired || p.created > due || p.shares.isEmpty()) continue;
            p.expired = true;
            Account a = s.accounts.live(p.from);
            if (a != null) s.wallet.move(a, p.left, "packetrefund", "红包过期退款", p.packetId);
        }
        for (Transfer t : transfers.values()) {
            if (!t.status.equals("underway") || t.created > due) continue;
            t.status = "refund";
            Account a = s.accounts.live(t.from);
            if (a != null) s.wallet.move(a, t.amount, "transferrefund", "转账过期退回", t.transferId);
        }
    }

    // ---------------------------------------------------------------- red envelopes

    private Object send(Req r) {
        String type = r.need("type", "红包类型");
        if (!type.matches("single|normal|luck|appoint")) throw fail("红包类型错误");
        BigDecimal amount = StubServer.money(r.str("amount"));
        int number = r.integer("number", 1);
        String chat = r.str("toGroup"), to = r.str("toAccount");
        if (type.equals("single") || type.equals("appoint")) number = 1;
        if (number < 1 || number > 100) throw fail("红包个数须为1至100个");
        long cents = amount.movePointRight(2).longValueExact();
        if (cents < number) throw fail("单个红包金额不能低于0.01元");
        if (amount.compareTo(new BigDecimal("20000")) > 0) throw fail("红包总金额不能超过20000元");
        if (type.equals("normal") && cents % number != 0) throw fail("普通红包金额须能平分");
        Packet p = new Packet();
        if (type.equals("single")) {
            if (to == null || to.isEmpty()) to = chat;
            if (s.accounts.live(to) == null || to.equals(r.me.accountId)) throw fail("红包接收人不存在");
            p.toAccount = to;
        } else {
            if (!s.groups.isMember(chat, r.me.accountId)) throw fail("您不在该群聊中");
            if (s.groups.mutedAll(chat, r.me.accountId)) throw fail("全员禁言中，无法发红包");
            p.groupId = chat;
            if (type.equals("appoint")) {
                if (to == null || !s.groups.isMember(chat, to) || to.equals(r.me.accountId)) throw fail("请选择本群的其他成员");
                p.toAccount = to;
            }
        }
        s.accounts.checkPay(r.me, r.str("payPassword"));
        if (r.me.balance.compareTo(amount) < 0) throw fail("余额不足");
        p.packetId = StubServer.id("P");
        p.from = r.me.accountId;
        p.type = type;
        p.greeting = r.str("greeting") == null || r.str("greeting").isEmpty() ? "恭喜发财，大吉大利！" : r.str("greeting");
        p.number = number;
        p.amount = amount;
        p.left = amount;
        p.created = System.currentTimeMillis();
        split(p.shares, cents, number, type.equals("luck"));
        Map<String, Object> data = map("businessID", "custom_redPacket_message", "display", "[红包]", "packetId", p.packetId,
                "fromAccount", p.from, "amount", fmt(amount), "toAccount", p.toAccount, "greeting", p.greeting, "type", type);
        deliver(p.from, p.groupId == null ? p.toAccount : null, p.groupId, map("data", data), "[红包]");
        s.wallet.move(r.me, amount.negate(), "packet", type.equals("single") ? "发出红包" : "发出群红包", p.packetId);
        packets.put(p.packetId, p);
        return p.packetId;
    }

    /** Puts the envelope or transfer message into the chat first: when IM refuses it (muted, blacklisted), no money moves. */
    private void deliver(String from, String to, String group, Map<String, Object> json, String description) {
        try {
            s.im().sendCustomMessage(from, to, group, StubServer.GSON.toJson(json), description);
        } catch (RuntimeException e) {
            throw fail("消息发送失败：" + e.getMessage());
        }
    }

    /** Equal shares, or random ones of at least one cent that add up exactly. */
    private static void split(List<BigDecimal> out, long cents, int n, boolean random) {
        for (int left = n; left > 0; left--) {
            long share = cents / left;
            if (random && left > 1) {
                long max = Math.min(cents - (left - 1), 2 * cents / left);
                share = 1 + (long) (StubServer.RANDOM.nextDouble() * Math.max(1, max - 1));
            }
            out.add(BigDecimal.valueOf(share, 2));
            cents -= share;
        }
        if (random) Collections.shuffle(out, StubServer.RANDOM);
    }

    private Packet packet(Req r) {
        Packet p = packets.get(r.need("packetId", "红包"));
        if (p == null) throw fail("红包不存在");
        return p;
    }

    /** Whether the caller is in the envelope's chat: the group's members, or the two sides of a one-to-one chat. */
    private boolean inChat(Packet p, String me) {
        return p.groupId == null ? me.equals(p.from) || me.equals(p.toAccount) : s.groups.isMember(p.groupId, me) || me.equals(p.from);
    }

    private Packet visible(Req r) {
        Packet p = packet(r);
        if (!inChat(p, r.me.accountId)) throw fail("无权查看该红包");
        return p;
    }

    private boolean grabbed(Packet p, String me) {
        for (Object[] g : p.grabs) if (g[1].equals(me)) return true;
        return false;
    }

    /** Why the caller may not grab (while the envelope is still open), or null. */
    private String refusal(Packet p, String me) {
        if (p.groupId == null) return me.equals(p.from) ? "红包已发出，等待对方领取" : null;
        if (p.type.equals("appoint") && !me.equals(p.toAccount)) return "专属红包，仅" + s.accounts.nickname(p.toAccount) + "可领取";
        if (s.groups.grabForbidden(p.groupId, me)) return "您无法领取该红包";
        return null;
    }

    private Object role(Req r) {
        Packet p = packet(r);
        String me = r.me.accountId;
        if (!inChat(p, me)) return map("permission", false, "enterDetail", false, "showGrabButton", false, "showEnterButton", false,
                "prompt", "您无权领取该红包", "status", "underway");
        if (grabbed(p, me)) return map("permission", true, "enterDetail", true, "showGrabButton", false, "showEnterButton", true,
                "prompt", p.greeting, "status", "receive");
        String status = p.expired ? "expired" : p.shares.isEmpty() ? "finish" : "underway";
        if (p.groupId == null && me.equals(p.from)) return map("permission", true, "enterDetail", true, "showGrabButton", false,
                "showEnterButton", true, "prompt", p.greeting, "status", status);
        if (!status.equals("underway")) return map("permission", true, "enterDetail", false, "showGrabButton", false, "showEnterButton", true,
                "prompt", p.expired ? "该红包已过期" : "手慢了，红包派完了", "status", status);
        String no = refusal(p, me);
        return map("permission", true, "enterDetail", false, "showGrabButton", no == null, "showEnterButton", no != null || me.equals(p.from),
                "prompt", no == null ? p.greeting : no, "status", status);
    }

    private Object rob(Req r) {
        Packet p = packet(r);
        String me = r.me.accountId;
        if (!inChat(p, me)) throw fail("您无权领取该红包");
        if (grabbed(p, me)) throw fail("您已领取过该红包");
        if (p.expired) throw fail("该红包已过期");
        if (p.shares.isEmpty()) throw fail("手慢了，红包派完了");
        String no = refusal(p, me);
        if (no != null) throw fail(no);
        BigDecimal share = p.shares.remove(0);
        p.left = p.left.subtract(share);
        long now = System.currentTimeMillis();
        p.grabs.add(new Object[]{StubServer.id("G"), me, share, now});
        s.wallet.move(r.me, share, "grabber", "领取" + s.accounts.nickname(p.from) + "的红包", p.packetId);
        if (p.shares.isEmpty()) p.finished = now;
        return true;
    }

    // ---------------------------------------------------------------- transfers

    private Object transfer(Req r) {
        BigDecimal amount = StubServer.money(r.str("amount"));
        String to = r.need("toAccount", "收款人");
        if (s.accounts.live(to) == null || to.equals(r.me.accountId)) throw fail("收款人不存在");
        if (amount.compareTo(new BigDecimal("50000")) > 0) throw fail("单笔转账不能超过50000元");
        s.accounts.checkPay(r.me, r.str("payPassword"));
        if (r.me.balance.compareTo(amount) < 0) throw fail("余额不足");
        Transfer t = new Transfer();
        t.transferId = StubServer.id("T");
        t.from = r.me.accountId;
        t.to = to;
        t.amount = amount;
        t.greeting = r.str("greeting") == null || r.str("greeting").isEmpty() ? "恭喜发财,大吉大利" : r.str("greeting");
        t.created = System.currentTimeMillis();
        Map<String, Object> data = map("businessID", "custom_transfer_message", "display", "[转帐]", "transferId", t.transferId,
                "fromAccount", t.from, "amount", fmt(amount), "toAccount", to, "greeting", t.greeting);
        deliver(t.from, to, null, map("data", data), "[转帐]");
        s.wallet.move(r.me, amount.negate(), "transfer", "转账给" + s.accounts.nickname(to), t.transferId);
        transfers.put(t.transferId, t);
        return true;
    }
}
