/*
 * Stands in for the app's backend: balances and bills, bank cards, recharge through the bank gateway
 * (which can't be had here: a recharge waits until a test marks it paid through /stub/recharge/pay)
 * and withdrawal, with the payment assistant's notices in IM.
 */
package stubserver;

import stubserver.Accounts.Account;
import stubserver.StubServer.Req;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.fmt;
import static stubserver.StubServer.map;

final class Wallet {

    static final class Bill {
        String billId, accountId, type, remark, targetId;
        BigDecimal amount, before;
        long time;
    }

    private static final class Card { String paywayId, accountId, number, phone, bankcode, bankname; }

    private static final class Recharge {
        String orderId, ncountOrderId, accountId, paywayId, status = "created";
        BigDecimal amount;
    }

    static final String[][] TYPES = {{"recharge", "充值"}, {"withdrawal", "提现"}, {"packet", "发红包"}, {"grabber", "领红包"},
            {"transfer", "转账"}, {"receive", "收款"}, {"packetrefund", "红包退款"}, {"transferrefund", "转账退款"}, {"openlevel", "开通会员"}, {"purchase", "商城购物"}};
    /** bankcode, name, single limit, day limit (yuan) and the card BINs it owns. */
    private static final String[][] BANKS = {
            {"ICBC", "中国工商银行", "50000", "50000", "622202", "622208", "621226"},
            {"CCB", "中国建设银行", "50000", "100000", "622700", "621700", "436742"},
            {"ABC", "中国农业银行", "20000", "50000", "622848", "622845"},
            {"BOC", "中国银行", "50000", "50000", "621661", "456351"},
            {"CMB", "招商银行", "50000", "100000", "622588", "621483"},
            {"PSBC", "中国邮政储蓄银行", "5000", "20000", "621799", "622188"},
            {"CGB", "广发银行", "20000", "50000", "622568", "621462"},
            {"SPABANK", "平安银行", "50000", "50000", "622155", "621626"}};
    private static final BigDecimal RATE = new BigDecimal("0.006"), SERVICE = new BigDecimal("2.00"), MIN = new BigDecimal("100.00");

    private final StubServer s;
    private final List<Bill> bills = new ArrayList<>();
    private final Map<String, Card> cards = new LinkedHashMap<>();
    /** ciphertext → a card waiting for its SMS code */
    private final Map<String, Card> pendingCards = new HashMap<>();
    private final Map<String, Recharge> recharges = new HashMap<>();

    Wallet(StubServer s) {
        this.s = s;
        s.route("bill/types", true, r -> {
            List<Object> out = new ArrayList<>();
            out.add(map("value", "all", "label", "全部"));
            for (String[] t : TYPES) out.add(map("value", t[0], "label", t[1]));
            return out;
        });
        s.route("bill/page", true, this::page);
        s.route("bill/statistics", true, this::statistics);
        s.route("bill/info", true, this::info);
        s.route("payment/illustrate", true, r -> map("withdraw", List.of(
                map("name", "手续费率", "key", "rates", "value", RATE.movePointRight(2).stripTrailingZeros().toPlainString() + "%"),
                map("name", "服务费", "key", "service", "value", SERVICE.stripTrailingZeros().toPlainString() + "元"),
                map("name", "最低提现", "key", "minAmount", "value", MIN.stripTrailingZeros().toPlainString() + "元"))));
        s.route("hnapay/supportcard", true, r -> {
            List<Object> out = new ArrayList<>();
            for (String[] b : BANKS) out.add(map("bankName", b[1], "singleLimit", b[2] + "元", "dayLimit", b[3] + "元"));
            return out;
        });
        s.route("hnapay/cardlist", true, r -> {
            List<Object> out = new ArrayList<>();
            for (Card c : cards.values()) {
                if (!c.accountId.equals(r.me.accountId)) continue;
                out.add(map("paywayId", c.paywayId, "accountId", c.accountId, "bankcard", masked(c.number), "bankcode", c.bankcode, "bankname", c.bankname));
            }
            return out;
        });
        s.route("hnapay/bindcardpre", true, this::bindCardPre);
        s.route("hnapay/bindcard", true, r -> {
            Card c = pendingCards.get(r.need("ciphertext", "绑卡信息"));
            if (c == null || !c.accountId.equals(r.me.accountId)) throw fail("绑卡信息已失效，请重新提交");
            s.accounts.checkSms(c.phone, r.need("smsCode", "短信验证码"));
            checkUnbound(c.number);
            pendingCards.values().remove(c);
            c.paywayId = StubServer.id("W");
            cards.put(c.paywayId, c);
            return "绑卡成功";
        });
        s.route("hnapay/unbindcard", true, r -> {
            cards.remove(card(r, r.need("paywayId", "银行卡")).paywayId);
            return "解绑成功";
        });
        s.route("hnapay/payprefix", true, this::payPrefix);
        s.route("payment/recharge", true, this::recharge);
        s.route("payment/withdrawal", true, this::withdrawal);
    }

    /** Moves money on the account's balance and writes its bill; refuses to go below zero. */
    Bill move(Account a, BigDecimal delta, String type, String remark, String targetId) {
        if (a.balance.add(delta).signum() < 0) throw fail("余额不足");
        Bill b = new Bill();
        b.billId = StubServer.id("B");
        b.accountId = a.accountId;
        b.type = type;
        b.remark = remark;
        b.targetId = targetId;
        b.amount = delta.setScale(2, RoundingMode.UNNECESSARY);
        b.before = a.balance;
        b.time = System.currentTimeMillis();
        a.balance = a.balance.add(b.amount);
        bills.add(b);
        return b;
    }

    /** A payment assistant notice in IM, shown by the app's announcements screen; the money has moved whatever IM says. */
    void notice(String to, String title, BigDecimal amount, String... labelValue) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < labelValue.length; i += 2) items.add(map("label", labelValue[i], "value", labelValue[i + 1], "sort", i / 2 + 1));
        try {
            s.im().sendTextMessage("payaide", to, StubServer.GSON.toJson(map("title", title, "amount", fmt(amount),
                    "time", StubServer.time(System.currentTimeMillis()), "items", items)));
        } catch (RuntimeException e) {
            System.out.println("[stub] payaide notice to " + to + " not delivered: " + e.getMessage());
        }
    }

    void dropCards(String accountId) {
        cards.values().removeIf(c -> c.accountId.equals(accountId));
        pendingCards.values().removeIf(c -> c.accountId.equals(accountId));
    }

    static String label(String type) {
        for (String[] t : TYPES) if (t[0].equals(type)) return t[1];
        return type;
    }

    // ---------------------------------------------------------------- bills

    private List<Bill> month(Account a, String date, String type) {
        String month = date == null || date.isEmpty() ? StubServer.time(System.currentTimeMillis()).substring(0, 7) : date;
        if (!month.matches("\\d{4}-\\d{2}")) throw fail("日期格式错误");
        List<Bill> out = new ArrayList<>();
        for (int i = bills.size() - 1; i >= 0; i--) {
            Bill b = bills.get(i);
            if (b.accountId.equals(a.accountId) && StubServer.time(b.time).startsWith(month)
                    && (type == null || type.isEmpty() || type.equals("all") || type.equals(b.type))) out.add(b);
        }
        return out;
    }

    private static String signed(BigDecimal v) { return (v.signum() > 0 ? "+" : "") + fmt(v); }

    private static Map<String, Object> view(Bill b) {
        return map("billId", b.billId, "amount", signed(b.amount), "type", b.type, "remark", b.remark, "time", StubServer.time(b.time),
                "beforeAmount", fmt(b.before));
    }

    private Object page(Req r) {
        List<Object> all = new ArrayList<>();
        for (Bill b : month(r.me, r.str("date"), r.str("type"))) all.add(view(b));
        return StubServer.page(r, all);
    }

    private Object statistics(Req r) {
        BigDecimal in = BigDecimal.ZERO, out = BigDecimal.ZERO;
        Map<String, BigDecimal> per = new LinkedHashMap<>();
        Set<String> incoming = new HashSet<>();
        for (Bill b : month(r.me, r.str("date"), null)) {
            if (b.amount.signum() > 0) {
                in = in.add(b.amount);
                incoming.add(b.type);
            } else {
                out = out.add(b.amount.negate());
            }
            per.merge(b.type, b.amount.abs(), BigDecimal::add);
        }
        List<Object> details = new ArrayList<>();
        for (Map.Entry<String, BigDecimal> e : per.entrySet()) {
            BigDecimal whole = incoming.contains(e.getKey()) ? in : out;
            String scale = whole.signum() == 0 ? "0%" : e.getValue().multiply(BigDecimal.valueOf(100)).divide(whole, 0, RoundingMode.HALF_UP) + "%";
            details.add(map("key", e.getKey(), "name", label(e.getKey()), "total", fmt(e.getValue()), "scale", scale));
        }
        return map("revenue", fmt(in), "expend", fmt(out), "details", details);
    }

    private Object info(Req r) {
        String id = r.need("billId", "账单");
        for (Bill b : bills) {
            if (!b.billId.equals(id) || !b.accountId.equals(r.me.accountId)) continue;
            List<Object> items = List.of(map("label", "交易类型", "value", label(b.type), "sort", 1),
                    map("label", "时间", "value", StubServer.time(b.time), "sort", 2), map("label", "单号", "value", b.billId, "sort", 3),
                    map("label", "交易前余额", "value", fmt(b.before), "sort", 4), map("label", "备注", "value", b.remark, "sort", 5));
            Map<String, Object> m = view(b);
            m.putAll(map("targetId", b.targetId, "items", items));
            return m;
        }
        throw fail("账单不存在");
    }

    // ---------------------------------------------------------------- cards

    private static String masked(String number) { return number.substring(0, 4) + " **** **** " + number.substring(number.length() - 4); }

    private Card card(Req r, String paywayId) {
        Card c = cards.get(paywayId);
        if (c == null || !c.accountId.equals(r.me.accountId)) throw fail("银行卡不存在");
        return c;
    }

    private void checkUnbound(String number) {
        for (Card c : cards.values()) if (c.number.equals(number)) throw fail("该银行卡已绑定");
    }

    static boolean luhn(String n) {
        int sum = 0;
        for (int i = 0; i < n.length(); i++) {
            int d = n.charAt(n.length() - 1 - i) - '0';
            if (i % 2 == 1 && (d *= 2) > 9) d -= 9;
            sum += d;
        }
        return sum % 10 == 0;
    }

    private Object bindCardPre(Req r) {
        String number = r.need("bankcard", "银行卡号").replace(" ", ""), phone = r.need("phone", "预留手机号");
        if (!r.me.auth) throw fail("请先完成实名认证");
        if (!number.matches("\\d{16,19}") || !luhn(number)) throw fail("请输入正确的银行卡号");
        String[] bank = null;
        for (String[] b : BANKS) for (int i = 4; i < b.length; i++) if (number.startsWith(b[i])) bank = b;
        if (bank == null) throw fail("暂不支持该银行的卡，请查看支持银行");
        Accounts.checkPhone(phone);
        checkUnbound(number);
        Card c = new Card();
        c.accountId = r.me.accountId;
        c.number = number;
        c.phone = phone;
        c.bankcode = bank[0];
        c.bankname = bank[1];
        pendingCards.values().removeIf(p -> p.accountId.equals(c.accountId) && p.number.equals(number));
        String ciphertext = StubServer.hex(24);
        pendingCards.put(ciphertext, c);
        s.accounts.sendSms(phone);
        return ciphertext;
    }

    // ---------------------------------------------------------------- recharge and withdrawal

    private Object payPrefix(Req r) {
        BigDecimal amount = StubServer.money(r.str("amount"));
        Card c = card(r, r.need("paywayId", "银行卡"));
        for (String[] b : BANKS) {
            if (b[0].equals(c.bankcode) && amount.compareTo(new BigDecimal(b[2])) > 0) throw fail("超出该银行单笔限额" + b[2] + "元");
        }
        Recharge o = new Recharge();
        o.orderId = StubServer.id("R");
        o.ncountOrderId = StubServer.id("N");
        o.accountId = r.me.accountId;
        o.paywayId = c.paywayId;
        o.amount = amount;
        recharges.put(o.orderId, o);
        s.accounts.sendSms(c.phone);
        return map("ncountOrderId", o.ncountOrderId, "orderId", o.orderId);
    }

    private Object recharge(Req r) {
        BigDecimal amount = StubServer.money(r.str("amount"));
        Map<String, String> p = new HashMap<>();
        r.object("channelParams").entrySet().forEach(e -> p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : null));
        Recharge o = recharges.get(p.get("orderId"));
        if (o == null || !o.accountId.equals(r.me.accountId) || !o.status.equals("created")) throw fail("充值订单不存在或已处理");
        if (o.amount.compareTo(amount) != 0 || !o.paywayId.equals(r.str("paywayId"))) throw fail("充值信息与订单不符");
        Card c = card(r, o.paywayId);
        s.accounts.checkPay(r.me, r.str("payPassword"));
        s.accounts.checkSms(c.phone, p.get("smsCode"));
        o.status = "submitted";
        return "充值已提交，等待银行确认到账";
    }

    /** The bank's confirmation of a submitted recharge (/stub/recharge/pay): credits the balance. */
    String markPaid(String orderId) {
        Recharge o = orderId == null ? null : recharges.get(orderId);
        if (o == null) throw new StubServer.Fail(404, "no recharge order " + orderId);
        if (!o.status.equals("submitted")) throw fail("order " + orderId + " is " + o.status + ", not submitted");
        Account a = s.accounts.live(o.accountId);
        if (a == null) throw fail("account closed");
        move(a, o.amount, "recharge", "银行卡充值", o.orderId);
        o.status = "paid";
        Card c = cards.get(o.paywayId);
        notice(a.accountId, "充值到账", o.amount, "充值方式", c == null ? "银行卡" : c.bankname, "订单号", o.orderId, "当前余额", fmt(a.balance));
        return "paid " + orderId + ", balance " + fmt(a.balance);
    }

    /** The account's recharges submitted and waiting for the bank (/stub/recharge/submitted), one order id a line. */
    String submitted(String accountId) {
        StringBuilder out = new StringBuilder();
        for (Recharge o : recharges.values()) if (o.accountId.equals(accountId) && o.status.equals("submitted")) out.append(o.orderId).append('\n');
        return out.toString();
    }

    private Object withdrawal(Req r) {
        BigDecimal amount = StubServer.money(r.str("amount"));
        Card c = card(r, r.need("paywayId", "银行卡"));
        if (amount.compareTo(MIN) < 0) throw fail("最低提现" + fmt(MIN) + "元");
        s.accounts.checkPay(r.me, r.str("payPassword"));
        BigDecimal fee = amount.multiply(RATE).setScale(2, RoundingMode.CEILING).add(SERVICE);
        if (r.me.balance.compareTo(amount.add(fee)) < 0) throw fail("余额不足，提现" + fmt(amount) + "元需另付手续费" + fmt(fee) + "元");
        String tail = c.number.substring(c.number.length() - 4);
        Bill b = move(r.me, amount.add(fee).negate(), "withdrawal", "提现到" + c.bankname + "(" + tail + ")，手续费" + fmt(fee) + "元", StubServer.id("C"));
        notice(r.me.accountId, "提现申请已受理", amount, "到账银行卡", c.bankname + "(" + tail + ")", "手续费", fmt(fee) + "元", "单号", b.targetId);
        return "提现申请已提交，预计2小时内到账";
    }
}
