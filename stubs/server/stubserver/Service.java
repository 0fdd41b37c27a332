/*
 * Stands in for the app's backend: app configuration and version, help pages, feedback, reports,
 * account appeals and the picture upload (files served back under /files/).
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stubserver.StubServer.Req;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;

final class Service {
    private static final String[][] HELP_TYPES = {{"common_problem", "常见问题"}, {"account_problem", "账号问题"}, {"friends_manage", "好友管理"},
            {"chat_function", "聊天功能"}, {"group_function", "群聊功能"}, {"packet_function", "红包功能"}, {"wallet_function", "钱包功能"}};
    private static final Map<String, String[]> HELP = Map.of(
            "common_problem", new String[]{"收不到短信验证码怎么办？", "请确认手机号填写正确、信号良好，60秒后可重新获取。",
                    "如何联系官方客服？", "在「我的」页面点击「官方客服」即可发起会话。"},
            "account_problem", new String[]{"如何修改登录密码？", "进入「设置」-「设置登录密码」，验证短信后设置新密码。",
                    "在新设备上登录为什么需要验证码？", "为保护账号安全，新设备首次登录需使用短信验证码。"},
            "friends_manage", new String[]{"如何添加好友？", "在消息页点击「添加好友」，输入对方手机号或圈友ID搜索。",
                    "别人为什么搜不到我？", "请在「隐私设置」中打开通过手机号或圈友ID搜索。"},
            "chat_function", new String[]{"如何发送图片？", "在聊天输入框点击「+」，选择相册中的图片发送。"},
            "group_function", new String[]{"如何创建群聊？", "在消息页点击「发起群聊」，选择好友后即可创建。",
                    "如何设置管理员？", "群主进入「群管理」-「设置管理员」，选择群成员即可。"},
            "packet_function", new String[]{"红包多久未领取会退回？", "红包发出24小时内未被领完，剩余金额将原路退回余额。",
                    "为什么无法领取群红包？", "群主或管理员可能关闭了您的领取权限，请联系群管理员。"},
            "wallet_function", new String[]{"提现多久到账？", "提现申请提交后一般2小时内到账，节假日可能顺延。",
                    "充值需要什么条件？", "需完成实名认证并绑定本人银行卡，充值经银行确认后到账。"});
    private static final List<String> FEEDBACK_TYPES = Arrays.asList("flashback", "operation", "accountissues", "platformspit", "platformposts", "other");

    private final StubServer s;
    /** The app's configuration; its switches are set by the operator (/stub/appconfig). */
    final Map<String, Object> config;
    /** The released app; its version is set by the operator (/stub/appversion), by default the app's own. */
    final Map<String, Object> release;
    /** Feedback, reports and appeals kept for moderation. */
    final List<Map<String, Object>> records = new ArrayList<>();

    Service(StubServer s) {
        this.s = s;
        config = map("website_address", s.url("index.html"),
                "safe_tips", "请勿轻信陌生人的转账、中奖、兼职刷单等信息，谨防诈骗。", "lock_group_prompt", "本群已开启全员禁言",
                "account_agreement_address", s.url("agreement.html"), "privacy_policy_address", s.url("privacy.html"),
                "show_shopping", true, "packet_app_show", true, "transfer_app_show", true, "payment_app_show", true, "show_account_level", true);
        s.route("public/appconfig", false, r -> config);
        release = map("app_android_version", 13, "app_android_download", s.url("index.html"), "app_android_update", false);
        s.route("public/appversion", false, r -> release);
        s.route("help/types", true, r -> {
            List<Object> out = new ArrayList<>();
            for (String[] t : HELP_TYPES) out.add(map("key", t[0], "label", t[1]));
            return out;
        });
        s.route("help/list", true, r -> {
            String[] qa = HELP.get(r.str("type") == null || r.str("type").isEmpty() ? "common_problem" : r.str("type"));
            if (qa == null) throw fail("帮助分类不存在");
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < qa.length; i += 2) out.add(map("title", qa[i], "content", qa[i + 1]));
            return out;
        });
        s.route("opinion/insert", true, r -> {
            String content = r.need("content", "反馈内容"), type = r.need("type", "反馈类型");
            if (!FEEDBACK_TYPES.contains(type)) throw fail("反馈类型错误");
            Map<String, Object> m = map("type", type, "content", content, "images", r.str("images"));
            records.add(map("kind", "opinion", "accountId", r.me.accountId, "record", m));
            return m;
        });
        s.route("report/insert", true, r -> {
            String type = r.need("type", "举报类型"), target = r.need("target", "举报对象");
            if (type.equals("account") ? s.accounts.live(target) == null : !type.equals("group") || s.im().group(target) == null) throw fail("举报对象不存在");
            records.add(map("kind", "report", "accountId", r.me.accountId, "type", type, "target", target, "content", r.str("content"), "images", r.str("images")));
            return map("target", target);
        });
        s.route("public/complaint", false, r -> {
            String phone = r.need("phone", "手机号");
            Accounts.checkPhone(phone);
            records.add(map("kind", "complaint", "phone", phone, "realname", r.need("realname", "真实姓名"), "identity", r.need("identity", "身份证号"),
                    "reason", r.need("reason", "申诉原因"), "identityFront", picture(r.str("identityFront")), "identityAnti", picture(r.str("identityAnti"))));
            return "申诉已提交，我们将尽快处理";
        });
        s.route("public/upload", false, this::upload);
    }

    /** A picture URL, also when the app sends the whole upload answer instead of its data. */
    private static String picture(String v) {
        if (v == null || !v.startsWith("{")) return v;
        try {
            JsonObject o = JsonParser.parseString(v).getAsJsonObject();
            return o.has("data") && o.get("data").isJsonPrimitive() ? o.get("data").getAsString() : v;
        } catch (RuntimeException e) {
            return v;
        }
    }

    private Object upload(Req r) {
        byte[] file = filePart(r.contentType, r.raw);
        if (file == null || file.length == 0) throw fail("请选择要上传的图片");
        if (file.length > 10 << 20) throw fail("图片不能超过10MB");
        String ext = startsWith(file, 0x89, 'P', 'N', 'G') ? "png" : startsWith(file, 0xFF, 0xD8, 0xFF) ? "jpg"
                : startsWith(file, 'G', 'I', 'F', '8') ? "gif" : startsWith(file, 'R', 'I', 'F', 'F') && file.length > 12 && file[8] == 'W' && file[9] == 'E' ? "webp" : null;
        if (ext == null) throw fail("只能上传图片");
        String name = StubServer.hex(12) + "." + ext;
        s.files.put(name, file);
        return s.url(name);
    }

    private static boolean startsWith(byte[] b, int... head) {
        if (b.length < head.length) return false;
        for (int i = 0; i < head.length; i++) if ((b[i] & 0xFF) != head[i]) return false;
        return true;
    }

    /** The content of the first multipart part named "file". */
    private static byte[] filePart(String contentType, byte[] body) {
        int at = contentType.indexOf("boundary=");
        if (!contentType.toLowerCase().startsWith("multipart/") || at < 0) return null;
        String boundary = contentType.substring(at + 9).split(";")[0].trim().replace("\"", "");
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int start = indexOf(data, delimiter, 0);
        while (start >= 0) {
            int headers = start + delimiter.length + 2;
            int end = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headers);
            int next = end < 0 ? -1 : indexOf(data, delimiter, end + 4);
            if (next < 0) return null;
            String head = new String(data, headers, end - headers, StandardCharsets.UTF_8).toLowerCase();
            if (head.contains("name=\"file\"")) return Arrays.copyOfRange(data, end + 4, next);
            start = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }
}
