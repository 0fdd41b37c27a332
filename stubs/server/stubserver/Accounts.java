/*
 * Stands in for the app's backend: accounts, captcha and SMS codes, tokens and devices, IM userSigs,
 * real-name verification, VIP levels and the signed QR codes.
 */
package stubserver;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.Deflater;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;

final class Accounts {

    /**
     * Accounts are never removed from byId: destroy only sets destroyed, so lookups that skip
     * destroyed accounts treat them as gone, while the id stays taken.
     */
    static final class Account {
        String accountId, phone, nickname, avatar, gender = "Gender_Type_Unknown", loginHash, payHash;
        String realname, identity, imUserSig;
        String allowType = "AllowType_Type_NeedConfirm", searchByPhone = "On", searchById = "On", addByCard = "On", addByQrCode = "On";
        boolean auth, destroyed;
        /**
         * Scale 2, so a fresh balance formats as 0.00.
         */
        BigDecimal balance = BigDecimal.ZERO.setScale(2);
        int level;
        /** Known devices by id: {deviceName, loginTime millis}. */
        final Map<String, Object[]> devices = new LinkedHashMap<>();
    }

    /**
     * A captcha or SMS code with its absolute expiry in millis: creation time plus the ttl, so
     * five minutes after creation with FIVE_MINUTES.
     */
    private static final class Code {
        final String code;
        final long expires;
        Code(String code, long ttl) { this.code = code; this.expires = System.currentTimeMillis() + ttl; }
    }

    private static final long FIVE_MINUTES = 5 * 60_000L;
    /**
     * The index is the VIP level: index 0 is no VIP, and LEVEL_PRICE holds the price at the same
     * index, so "l_two" is level 2 at 128.
     */
    static final String[] LEVELS = {"l_zero", "l_one", "l_two", "l_three", "l_four", "l_five"};
    private static final int[] LEVEL_PRICE = {0, 68, 128, 258, 518, 998};
    private static final String[][] SYSTEM = {{"customer", "官方客服"}, {"appaide", "小助手"}, {"payaide", "支付助手"}, {"administrator", "系统管理员"}};

    private final StubServer s;
    private final Map<String, Account> byId = new LinkedHashMap<>();
    /** token → {accountId, deviceId} */
    private final Map<String, String[]> tokens = new HashMap<>();
    private final Map<String, Code> captchas = new HashMap<>();
    private final Map<String, Code> sms = new HashMap<>();
    /**
     * Keeps every code ever sent per phone, even after checkSms has used it or it has expired;
     * only lastSms reads it.
     */
    private final Map<String, String> lastSms = new HashMap<>();
    /** certifyId → {accountId, realname, identity} */
    private final Map<String, String[]> certify = new HashMap<>();
    /**
     * QR macs and userSigs are keyed with this secret, which is made when this Accounts is built,
     * so a QR code reads back only under an Accounts holding the same secret.
     */
    private final byte[] secret = StubServer.hex(32).getBytes(StandardCharsets.US_ASCII);
    private int nextId = 100001;

    Accounts(StubServer s) {
        this.s = s;
        // Routes whose second argument is true are the ones whose handlers read r.me, the caller's
        // account.
        s.route("public/captcha", false, this::captcha);
        s.route("public/sendsms", false, r -> {
            String phone = r.need("phone", "手机号");
            checkPhone(phone);
            sendSms(phone);
            return "验证码已发送";
        });
        s.route("auth/register", false, this::register);
        s.route("auth/login", false, this::login);
        s.route("auth/info", true, r -> bean(r.me));
        s.route("account/updateinfo", true, this::updateInfo);
        s.route("account/updatepassword", true, this::updatePassword);
        s.route("account/search", true, this::search);
        s.route("account/destroy", true, this::destroy);
        s.route("account/levels", true, r -> {
            List<Object> out = new ArrayList<>();
            for (int i = 1; i < LEVELS.length; i++) out.add(map("value", LEVELS[i], "name", "VIP" + i, "amount", LEVEL_PRICE[i]));
            return out;
        });
        s.route("account/openlevel", true, this::openLevel);
        s.route("device/list", true, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            // Sorts on the negated login time, so the newest login comes first.
            r.me.devices.entrySet().stream().sorted(Comparator.comparingLong(e -> -(Long) e.getValue()[1])).forEach(e ->
                    out.add(map("deviceId", e.getKey(), "deviceName", e.getValue()[0], "loginTime", StubServer.time((Long) e.getValue()[1]))));
            return out;
        });
        s.route("device/delete", true, r -> {
            String device = r.need("deviceId", "设备");
            if (r.me.devices.remove(device) == null) throw fail("设备不存在");
            // Also drops the tokens issued to that device, so requests from it get 505 afterwards.
            tokens.values().removeIf(t -> t[0].equals(r.me.accountId) && t[1].equals(device));
            return "设备已清除";
        });
        s.route("faceverify/getcertifyid", true, this::certifyId);
        s.route("faceverify/getresult", true, r -> {
            String[] p = certify.get(r.need("certifyId", "认证编号"));
            if (p == null || !p[0].equals(r.me.accountId)) throw fail("认证记录不存在");
            // Clears every pending certify record of this account, not only the one just used, so
            // older certifyIds can no longer be redeemed.
            certify.values().removeIf(x -> x[0].equals(r.me.accountId));
            r.me.auth = true;
            r.me.realname = p[1];
            r.me.identity = p[2];
            return "实名认证成功";
        });
        s.route("public/generateqrcode", true, this::qrCode);
        s.route("public/decryptqrcode", true, this::readQrCode);
    }

    void importSystemAccounts() {
        // The system ids go to the IM side only, not into byId; nickname and avatar fall back to
        // the id and a generated url for them.
        for (String[] a : SYSTEM) s.im().importAccount(a[0], a[1], s.url("avatar-" + a[0] + ".png"));
    }

    // ---------------------------------------------------------------- lookups used by the other parts

    /** The account of a valid token, or 505. */
    Account caller(String token) {
        // A missing token, an unknown token and a destroyed account all give the same 505.
        String[] t = token == null ? null : tokens.get(token);
        Account a = t == null ? null : byId.get(t[0]);
        if (a == null || a.destroyed) throw new Fail(505, "登录已失效，请重新登录");
        return a;
    }

    /** A live (not destroyed) account, or null. */
    Account live(String id) {
        Account a = id == null ? null : byId.get(id);
        return a == null || a.destroyed ? null : a;
    }

    String nickname(String id) {
        Account a = byId.get(id);
        return a != null ? a.nickname : id;
    }

    String avatar(String id) {
        Account a = byId.get(id);
        return a != null ? a.avatar : s.url("avatar-" + id + ".png");
    }

    /**
     * An account with no pay password fails before the password is looked at; a null password
     * counts as wrong.
     */
    void checkPay(Account a, String password) {
        if (a.payHash == null) throw fail("请先设置支付密码");
        if (password == null || !verify(password, a.payHash)) throw fail("支付密码错误");
    }

    void sendSms(String phone) {
        // A six-digit code from 100000 to 999999; sending again replaces the pending code for the
        // phone.
        String code = String.valueOf(100000 + StubServer.RANDOM.nextInt(900000));
        sms.put(phone, new Code(code, FIVE_MINUTES));
        lastSms.put(phone, code);
        System.out.println("[stub sms] " + phone + " code " + code);
    }

    /** Checks and uses up the SMS code last sent to the phone. */
    void checkSms(String phone, String code) {
        Code c = sms.get(phone);
        // A wrong code leaves the pending code in place, so the user can retry until it expires;
        // only a match removes it.
        if (c == null || c.expires < System.currentTimeMillis() || !c.code.equals(code)) throw fail("短信验证码错误或已过期");
        sms.remove(phone);
    }

    static void checkPhone(String phone) {
        // Eleven digits: a 1, then 3 to 9, then nine more digits.
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) throw fail("请输入正确的手机号");
    }

    String lastSms(String phone) {
        String c = lastSms.get(phone);
        if (c == null) throw new Fail(404, "no code sent to " + phone);
        return c;
    }

    String captchaCode(String id) {
        Code c = id == null ? null : captchas.get(id);
        if (c == null) throw new Fail(404, "no captcha " + id);
        return c.code;
    }

    /**
     * hasLoginPassword is a boolean while hasPayPassword is the string "true" or "false"; status
     * and paylock are fixed values.
     */
    Map<String, Object> bean(Account a) {
        return map("accountId", a.accountId, "phone", a.phone, "nickname", a.nickname, "avatar", a.avatar, "gender", a.gender,
                "hasLoginPassword", a.loginHash != null, "hasPayPassword", String.valueOf(a.payHash != null),
                "status", "normal", "auth", a.auth, "paylock", false, "realname", a.realname,
                "identity", a.identity == null ? null : a.identity.substring(0, 4) + "**********" + a.identity.substring(14),
                "normalAmount", StubServer.fmt(a.balance), "imUserSig", a.imUserSig, "level", a.level, "allowType", a.allowType,
                "searchByPhone", a.searchByPhone, "searchById", a.searchById, "addByCard", a.addByCard, "addByQrCode", a.addByQrCode);
    }

    // ---------------------------------------------------------------- captcha, register, login

    private Object captcha(Req r) {
        // Expired captchas are purged only here, when a new one is issued.
        captchas.values().removeIf(c -> c.expires < System.currentTimeMillis());
        // 22 letters and 7 digits, 29 characters in all; four draws give 29^4 = 707,281 possible
        // codes.
        String alphabet = "ABCDEFGHJKMNPQRSTUVWXY3456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) code.append(alphabet.charAt(StubServer.RANDOM.nextInt(alphabet.length())));
        String id = StubServer.hex(12);
        captchas.put(id, new Code(code.toString(), FIVE_MINUTES));
        return map("imageBase64", Media.dataUri(Media.captcha(code.toString())), "captchaId", id);
    }

    /** Checks and uses up a captcha; returns it so that a login answered with 555 can put it back. */
    private Code takeCaptcha(Req r) {
        String id = r.str("captchaId"), answer = r.str("captchaCode");
        // The captcha is removed before the answer is checked, so a wrong answer also uses it up
        // and the client must fetch a new one.
        Code c = id == null ? null : captchas.remove(id);
        if (c == null || c.expires < System.currentTimeMillis()) throw fail("图形验证码已失效，请点击刷新");
        if (answer == null || !c.code.equalsIgnoreCase(answer)) throw fail("图形验证码错误，请点击刷新");
        return c;
    }

    private Object register(Req r) {
        // The captcha is used up first, and the SMS code last, after every other check, so a
        // rejected phone, password or nickname leaves the SMS code usable.
        takeCaptcha(r);
        String phone = r.need("phone", "手机号"), code = r.need("smsCode", "短信验证码");
        String password = r.need("loginPassword", "登录密码"), nickname = r.need("nickname", "昵称");
        checkPhone(phone);
        if (byPhone(phone) != null) throw fail("该手机号已注册");
        checkLoginPassword(password);
        if (nickname.length() > 16) throw fail("昵称不能超过16个字");
        checkSms(phone, code);
        Account a = new Account();
        while (byId.containsKey(String.valueOf(nextId))) nextId++;
        a.accountId = String.valueOf(nextId++);
        a.phone = phone;
        a.nickname = nickname;
        a.avatar = s.url("avatar-" + a.accountId + ".png");
        a.loginHash = hash(password);
        byId.put(a.accountId, a);
        s.im().importAccount(a.accountId, a.nickname, a.avatar);
        // Greets the new account with a JSON message from the appaide system account.
        s.im().sendTextMessage("appaide", a.accountId, StubServer.GSON.toJson(map("title", "欢迎加入",
                "content", "欢迎 " + nickname + " 加入！您的圈友ID为 " + a.accountId + "，快去添加好友开始聊天吧。", "time", StubServer.time(System.currentTimeMillis()))));
        return session(a, r);
    }

    private Object login(Req r) {
        Code captcha = takeCaptcha(r);
        String name = r.need("phone", "手机号或账号"), password = r.need("password", "密码或验证码");
        String device = r.str("deviceId");
        // SMS login skips the password and device checks, and session then records the device, so
        // a later password login from that device passes.
        if ("sms".equals(r.str("loginType"))) {
            Account a = byPhone(name);
            if (a == null) throw fail("该手机号未注册");
            checkSms(name, password);
            return session(a, r);
        }
        Account a = byPhone(name);
        // The name may be a phone number or an account id; the phone is tried first.
        if (a == null) a = live(name);
        if (a == null || !verify(password, a.loginHash)) throw fail("账号或密码错误");
        if (device == null || !a.devices.containsKey(device)) {
            // Puts the used captcha back under its id, so the client can retry by SMS with the
            // same captcha.
            captchas.put(r.str("captchaId"), captcha);
            throw new Fail(555, "新设备登录，请使用短信验证码登录");
        }
        return session(a, r);
    }

    /** Records the device, issues a token and a fresh IM userSig; the RegisterBean. */
    private Object session(Account a, Req r) {
        String device = r.str("deviceId");
        // A missing or empty device id is recorded as "unknown", so all such logins share one
        // device entry.
        if (device == null || device.isEmpty()) device = "unknown";
        String name = r.str("deviceName");
        a.devices.put(device, new Object[]{name == null || name.isEmpty() ? "未知设备" : name, System.currentTimeMillis()});
        String token = StubServer.hex(24);
        // Every login issues a new token; tokens issued earlier stay valid until the device is
        // deleted or the account is destroyed.
        tokens.put(token, new String[]{a.accountId, device});
        // A new userSig is made on each login and pushed to the IM side, replacing the previous
        // one.
        a.imUserSig = userSig(a.accountId);
        s.im().setUserSig(a.accountId, a.imUserSig);
        return map("token", token, "account", bean(a));
    }

    private Account byPhone(String phone) {
        for (Account a : byId.values()) if (!a.destroyed && phone.equals(a.phone)) return a;
        return null;
    }

    // ---------------------------------------------------------------- profile, passwords, search, destroy, VIP

    private Object updateInfo(Req r) {
        Account a = r.me;
        String nickname = r.str("nickname"), gender = r.str("gender"), avatar = r.str("avatar"), allow = r.str("allowType");
        // An empty string counts as not given, so it never clears a field.
        nickname = empty(nickname) ? null : nickname;
        gender = empty(gender) ? null : gender;
        avatar = empty(avatar) ? null : avatar;
        allow = empty(allow) ? null : allow;
        // Every field is validated before any is applied, so one bad value leaves the whole
        // account unchanged.
        if (nickname != null && nickname.length() > 16) throw fail("昵称不能超过16个字");
        if (gender != null && !gender.matches("Gender_Type_(Male|Female|Unknown)")) throw fail("性别参数错误");
        if (avatar != null && !avatar.matches("https?://\\S+")) throw fail("头像地址错误");
        if (allow != null && !allow.matches("AllowType_Type_(AllowAny|NeedConfirm|DenyAny)")) throw fail("加好友方式参数错误");
        String[] flags = {"searchByPhone", "searchById", "addByCard", "addByQrCode"};
        for (String f : flags) {
            String v = r.str(f);
            if (!empty(v) && !v.equals("On") && !v.equals("Off")) throw fail("开关参数错误");
        }
        if (nickname != null) a.nickname = nickname;
        if (gender != null) a.gender = gender;
        if (avatar != null) a.avatar = avatar;
        if (allow != null) a.allowType = allow;
        if (!empty(r.str("searchByPhone"))) a.searchByPhone = r.str("searchByPhone");
        if (!empty(r.str("searchById"))) a.searchById = r.str("searchById");
        if (!empty(r.str("addByCard"))) a.addByCard = r.str("addByCard");
        if (!empty(r.str("addByQrCode"))) a.addByQrCode = r.str("addByQrCode");
        // Only nickname, avatar and allowType go to the IM profile; gender and the four On/Off
        // switches stay in this account.
        if (nickname != null || avatar != null || allow != null) {
            s.im().updateProfile(a.accountId, nickname, avatar, allow);
        }
        return "修改成功";
    }

    private Object updatePassword(Req r) {
        String type = r.str("type"), password = r.need("password", "新密码"), code = r.need("smsCode", "短信验证码");
        // The type and the password format are checked before checkSms, so a rejected request does
        // not use up the SMS code.
        if ("pay".equals(type)) {
            if (!password.matches("\\d{6}")) throw fail("支付密码须为6位数字");
        } else if ("login".equals(type)) {
            checkLoginPassword(password);
        } else {
            throw fail("不支持的密码类型");
        }
        checkSms(r.me.phone, code);
        if ("pay".equals(type)) r.me.payHash = hash(password);
        else r.me.loginHash = hash(password);
        return "pay".equals(type) ? "支付密码设置成功" : "登录密码修改成功";
    }

    private Object search(Req r) {
        String key = r.need("field", "手机号或圈友ID");
        List<Object> out = new ArrayList<>();
        for (Account a : byId.values()) {
            if (a.destroyed || a == r.me) continue;
            // Exact match only, and each way of finding an account obeys its own switch: a phone
            // match needs searchByPhone On, an id match needs searchById On.
            if ((key.equals(a.phone) && "On".equals(a.searchByPhone)) || (key.equals(a.accountId) && "On".equals(a.searchById))) {
                out.add(map("accountId", a.accountId, "nickname", a.nickname, "avatar", a.avatar));
            }
        }
        return out;
    }

    private Object destroy(Req r) {
        r.need("reason", "注销原因");
        Account a = r.me;
        // The phone becomes free at once, since byPhone skips destroyed accounts and register can
        // take it again.
        a.destroyed = true;
        tokens.values().removeIf(t -> t[0].equals(a.accountId));
        s.wallet.dropCards(a.accountId);
        s.im().deleteAccount(a.accountId);
        return "注销成功";
    }

    private Object openLevel(Req r) {
        String token = r.need("level", "会员等级");
        int level = -1;
        // Accepts the name or the digit, so "l_three" and "3" both give level 3; the loop starts
        // at 1, so level 0 cannot be bought.
        for (int i = 1; i < LEVELS.length; i++) if (token.equals(LEVELS[i]) || token.equals(String.valueOf(i))) level = i;
        if (level < 0) throw fail("会员等级不存在");
        // Only upgrades: from VIP2 you may open VIP3 to VIP5; the full price of the new level is
        // charged, with nothing off for the current one.
        if (level <= r.me.level) throw fail("您已是该等级或更高等级的会员");
        s.accounts.checkPay(r.me, r.str("payPassword"));
        // The price is negated so the move takes it off the balance, e.g. VIP3 moves -258.
        s.wallet.move(r.me, BigDecimal.valueOf(LEVEL_PRICE[level]).negate(), "openlevel", "开通VIP" + level, null);
        r.me.level = level;
        return true;
    }

    // ---------------------------------------------------------------- real name

    private Object certifyId(Req r) {
        // Upper-casing lets a trailing lowercase x pass the check digit test.
        String name = r.need("realname", "真实姓名"), id = r.need("identity", "身份证号").toUpperCase();
        if (r.me.auth) throw fail("您已完成实名认证");
        if (!name.matches("[\\u4e00-\\u9fa5·]{2,20}")) throw fail("请输入正确的真实姓名");
        if (!validIdentity(id)) throw fail("请输入正确的身份证号");
        String certifyId = StubServer.hex(16);
        // Nothing changes on the account yet; faceverify/getresult copies the name and identity
        // over when given this certifyId.
        certify.put(certifyId, new String[]{r.me.accountId, name, id});
        return certifyId;
    }

    static boolean validIdentity(String id) {
        if (!id.matches("\\d{17}[\\dX]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        // Weighted sum of the first 17 digits; the remainder mod 11 indexes the check characters,
        // e.g. remainder 2 needs 'X' and remainder 0 needs '1'.
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    // ---------------------------------------------------------------- QR codes: "imqr:" + base64url(type:targetId) + "." + mac

    private Object qrCode(Req r) {
        String type = r.need("type", "类型"), target = r.need("targetId", "目标");
        if (type.equals("account")) {
            if (live(target) == null) throw fail("用户不存在");
        } else if (type.equals("group")) {
            if (!s.groups.isMember(target, r.me.accountId)) throw fail("群聊不存在或您不在该群");
        } else {
            throw fail("二维码类型错误");
        }
        // The payload is base64url of "type:targetId" with no padding; that alphabet has no '.',
        // so the reader can split on the last dot.
        String payload = Base64.getUrlEncoder().withoutPadding().encodeToString((type + ":" + target).getBytes(StandardCharsets.UTF_8));
        return Media.dataUri(Media.qr("imqr:" + payload + "." + mac(payload)));
    }

    private Object readQrCode(Req r) {
        String content = r.need("content", "二维码内容");
        int dot = content.lastIndexOf('.');
        if (!content.startsWith("imqr:") || dot < 0) throw fail("无法识别的二维码");
        // Skips the five characters of "imqr:".
        String payload = content.substring(5, dot);
        // The mac is recomputed and compared with MessageDigest.isEqual, whose time does not
        // depend on where the bytes differ.
        if (!MessageDigest.isEqual(mac(payload).getBytes(StandardCharsets.US_ASCII), content.substring(dot + 1).getBytes(StandardCharsets.US_ASCII))) {
            throw fail("无法识别的二维码");
        }
        String[] tt = new String(Base64.getUrlDecoder().decode(payload), StandardCharsets.UTF_8).split(":", 2);
        // Group codes are returned with no membership check here; account codes must name a live
        // account that has not switched addByQrCode Off.
        if (tt[0].equals("account")) {
            Account a = live(tt[1]);
            if (a == null) throw fail("该用户不存在");
            if ("Off".equals(a.addByQrCode)) throw fail("对方已关闭二维码添加");
        }
        return map("type", tt[0], "targetId", tt[1]);
    }

    private String mac(String payload) {
        byte[] m = hmac(secret, payload.getBytes(StandardCharsets.UTF_8));
        // 22 base64url characters carry 132 of the 256 HMAC bits.
        return Base64.getUrlEncoder().withoutPadding().encodeToString(m).substring(0, 22);
    }

    // ---------------------------------------------------------------- secrets

    /** The IM userSig (TLS sig v2 shape) for SDKAppID 1400811387, valid 180 days, keyed with this server's secret. */
    private String userSig(String id) {
        long appId = 1400811387L, now = System.currentTimeMillis() / 1000, expire = 180L * 86400;
        // The HMAC covers these five lines in this order; expire is 180 × 86400 = 15,552,000
        // seconds.
        String content = "TLS.identifier:" + id + "\nTLS.sdkappid:" + appId + "\nTLS.time:" + now + "\nTLS.expire:" + expire + "\n";
        String sig = Base64.getEncoder().encodeToString(hmac(secret, content.getBytes(StandardCharsets.UTF_8)));
        Map<String, Object> json = map("TLS.ver", "2.0", "TLS.identifier", id, "TLS.sdkappid", appId, "TLS.expire", expire, "TLS.time", now, "TLS.sig", sig);
        Deflater d = new Deflater();
        d.setInput(StubServer.GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        d.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[512];
        while (!d.finished()) out.write(buf, 0, d.deflate(buf));
        d.end();
        // Standard base64 with '+', '/' and '=' replaced by '*', '-' and '_'.
        return Base64.getEncoder().encodeToString(out.toByteArray()).replace('+', '*').replace('/', '-').replace('=', '_');
    }

    private static byte[] hmac(byte[] key, byte[] data) {
        try {
            Mac m = Mac.getInstance("HmacSHA256");
            m.init(new SecretKeySpec(key, "HmacSHA256"));
            return m.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hash(String password) {
        byte[] salt = new byte[16];
        StubServer.RANDOM.nextBytes(salt);
        // Stored as base64(salt) + ":" + base64(hash); a new 16-byte salt each time, so the same
        // password hashes differently.
        return Base64.getEncoder().encodeToString(salt) + ":" + Base64.getEncoder().encodeToString(pbkdf2(password, salt));
    }

    private static boolean verify(String password, String stored) {
        if (stored == null) return false;
        // The standard base64 alphabet has no ':', so this always splits into salt and hash.
        String[] p = stored.split(":");
        return MessageDigest.isEqual(pbkdf2(password, Base64.getDecoder().decode(p[0])), Base64.getDecoder().decode(p[1]));
    }

    private static byte[] pbkdf2(String password, byte[] salt) {
        try {
            // PBKDF2 with HMAC-SHA256, 10000 iterations, a 256-bit key.
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void checkLoginPassword(String p) {
        // Length only, 6 to 20 characters, with no rule on which characters.
        if (p.length() < 6 || p.length() > 20) throw fail("登录密码须为6至20位");
    }

    private static boolean empty(String v) { return v == null || v.isEmpty(); }
}
