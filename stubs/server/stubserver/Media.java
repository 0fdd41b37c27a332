/*
 * Stands in for the app's backend: the pictures and pages it serves. Captcha images, QR codes (ZXing
 * core), default avatars, product pictures and the agreement pages are drawn here with java.awt.
 */
package stubserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import javax.imageio.ImageIO;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Media {
    private Media() {}

    private static final Pattern PICTURE = Pattern.compile("(avatar|group|product|detail)-([A-Za-z0-9_]+)\\.png");
    private static final Map<String, String[]> PAGES = Map.of(
            "index.html", new String[]{"关于我们", "一款集聊天、钱包与积分商城于一体的社交应用。"},
            "agreement.html", new String[]{"用户使用协议", "注册即表示您同意遵守平台规则，文明交流，不得利用本应用从事违法活动。账号仅限本人使用，请妥善保管密码。"},
            "privacy.html", new String[]{"隐私政策", "我们仅收集提供服务所必需的信息，如手机号、昵称与设备信息，不会向第三方出售您的个人信息。"});

    static String dataUri(byte[] png) { return "data:image/png;base64," + Base64.getEncoder().encodeToString(png); }

    /** A page or picture the server makes itself, by file name; null when the name is not one of them. */
    static byte[] generated(String name) {
        String[] page = PAGES.get(name);
        if (page != null) {
            return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page[0] + "</title></head><body><h2>"
                    + page[0] + "</h2><p>" + page[1] + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        }
        Matcher m = PICTURE.matcher(name);
        if (!m.matches()) return null;
        String kind = m.group(1), key = m.group(2);
        Random r = new Random(name.hashCode());
        Color bg = Color.getHSBColor(r.nextFloat(), 0.45f, 0.85f);
        boolean big = kind.equals("product") || kind.equals("detail");
        int w = big ? 360 : 160, h = kind.equals("detail") ? 540 : w;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = canvas(img, bg);
        g.setColor(Color.WHITE);
        if (big) {
            g.setStroke(new BasicStroke(6));
            for (int i = 0; i < 3; i++) g.drawOval(40 + i * 50, 60 + i * 30, 180, 180);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 40));
            g.drawString("No." + key, 30, h - 40);
        } else {
            String letter = kind.equals("group") ? "#" : key.substring(key.length() - 1).toUpperCase();
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 84));
            int tw = g.getFontMetrics().stringWidth(letter);
            g.drawString(letter, (w - tw) / 2, 110);
        }
        g.dispose();
        return png(img);
    }

    /** A captcha picture of the code: tilted letters over noise. */
    static byte[] captcha(String code) {
        BufferedImage img = new BufferedImage(128, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = canvas(img, new Color(240, 244, 250));
        for (int i = 0; i < 8; i++) {
            g.setColor(new Color(R.nextInt(200), R.nextInt(200), R.nextInt(200)));
            g.drawLine(R.nextInt(128), R.nextInt(48), R.nextInt(128), R.nextInt(48));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 30));
        for (int i = 0; i < code.length(); i++) {
            AffineTransform keep = g.getTransform();
            g.rotate((R.nextDouble() - 0.5) * 0.6, 18 + i * 28, 24);
            g.setColor(new Color(R.nextInt(120), R.nextInt(120), R.nextInt(120)));
            g.drawString(String.valueOf(code.charAt(i)), 8 + i * 28, 36);
            g.setTransform(keep);
        }
        g.dispose();
        return png(img);
    }

    /** A QR code of the text that a scanner reads back. */
    static byte[] qr(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400, Map.of(EncodeHintType.MARGIN, 2));
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < m.getHeight(); y++)
                for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            return png(img);
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final Random R = StubServer.RANDOM;

    private static Graphics2D canvas(BufferedImage img, Color bg) {
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(bg);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        return g;
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
