/*
 * Stands in for the app's backend: the points mall (a small catalogue of its own, paid from the
 * balance), delivery addresses, orders and the daily sign-in points.
 */
package stubserver;

import stubserver.StubServer.Req;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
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

final class Mall {

    private static final class Product {
        final String id, name;
        final BigDecimal price;
        int stock, sales;
        Product(String id, String name, String price, int stock) { this.id = id; this.name = name; this.price = new BigDecimal(price); this.stock = stock; }
    }

    private static final class Order {
        String billId, accountId, status = "await";
        Map<String, Object> product;
        int number;
        BigDecimal amount;
    }

    private final StubServer s;
    private final Map<String, Product> products = new LinkedHashMap<>();
    /** addressId → {addressId, accountId, name, phone, province, city, district, detail} */
    private final Map<String, Map<String, Object>> addresses = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final Map<String, Integer> points = new HashMap<>();
    private final Map<String, Set<LocalDate>> signs = new HashMap<>();

    Mall(StubServer s) {
        this.s = s;
        // More than one page of 20, so the home grid loads a second page; one limited edition of 3.
        String[] catalogue = {"真空保温杯 59.00 120", "蓝牙耳机 199.00 80", "双肩背包 129.00 60", "绿茶礼盒 168.00 40",
                "运动手环 239.00 50", "香薰蜡烛 49.90 200", "限量纪念徽章 30.00 3", "羊毛围巾 159.00 70", "电动牙刷 129.90 90",
                "不锈钢餐具 79.00 150", "护眼台灯 189.00 45", "颈椎按摩枕 219.00 35", "无线充电器 99.00 110", "保鲜盒套装 69.90 130",
                "纯棉浴巾 58.00 160", "坚果礼盒 128.00 75", "旅行收纳袋 39.90 210", "折叠雨伞 49.00 180", "榨汁杯 139.00 55",
                "瑜伽垫 89.00 65", "智能体重秤 109.00 85", "陶瓷茶具 288.00 30"};
        for (int i = 0; i < catalogue.length; i++) {
            String[] c = catalogue[i].split(" ");
            products.put(String.valueOf(i + 1), new Product(String.valueOf(i + 1), c[0], c[1], Integer.parseInt(c[2])));
        }
        s.route("product/list", true, r -> {
            List<Object> all = new ArrayList<>();
            for (Product p : products.values()) all.add(bean(p));
            return StubServer.page(r, all);
        });
        s.route("product/detail", true, r -> bean(product(r)));
        s.route("product/purchase", true, this::purchase);
        s.route("product/shorder", true, r -> {
            String status = r.str("status");
            List<Object> all = new ArrayList<>();
            for (int i = orders.size() - 1; i >= 0; i--) {
                Order o = orders.get(i);
                if (o.accountId.equals(r.me.accountId) && (status == null || status.isEmpty() || status.equals(o.status))) all.add(bean(o));
            }
            return StubServer.page(r, all);
        });
        s.route("address/list", true, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : addresses.values()) if (a.get("accountId").equals(r.me.accountId)) out.add(a);
            return out;
        });
        s.route("address/insert", true, r -> {
            String name = r.need("name", "收货人"), phone = r.need("phone", "手机号"), detail = r.need("detail", "详细地址");
            Accounts.checkPhone(phone);
            String id = StubServer.id("A");
            Map<String, Object> a = map("addressId", id, "accountId", r.me.accountId, "name", name, "phone", phone,
                    "province", orEmpty(r.str("province")), "city", orEmpty(r.str("city")), "district", orEmpty(r.str("district")), "detail", detail);
            addresses.put(id, a);
            return a;
        });
        s.route("integral/signin", true, r -> {
            if (!signs.computeIfAbsent(r.me.accountId, k -> new HashSet<>()).add(LocalDate.now())) throw fail("今日已签到");
            points.merge(r.me.accountId, 10, Integer::sum);
            return "签到成功，积分+10";
        });
        s.route("integral/record", true, r -> {
            Set<LocalDate> mine = signs.getOrDefault(r.me.accountId, Set.of());
            LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
            List<Object> days = new ArrayList<>();
            for (int i = 0; i < 7; i++) days.add(map("day", String.valueOf(monday.plusDays(i).getDayOfMonth()), "sign", mine.contains(monday.plusDays(i))));
            return map("integral", points.getOrDefault(r.me.accountId, 0), "signdata", days);
        });
    }

    private static String orEmpty(String v) { return v == null ? "" : v; }

    private Map<String, Object> bean(Product p) {
        return map("productId", p.id, "image", s.url("product-" + p.id + ".png"), "name", p.name, "info", s.url("detail-" + p.id + ".png"),
                "sales", String.valueOf(p.sales), "stock", String.valueOf(p.stock), "price", fmt(p.price));
    }

    private static Map<String, Object> bean(Order o) {
        Map<String, Object> m = new LinkedHashMap<>(o.product);
        m.putAll(map("number", String.valueOf(o.number), "billId", o.billId, "amount", fmt(o.amount), "status", o.status, "product", o.product));
        return m;
    }

    private Product product(Req r) {
        Product p = products.get(r.need("productId", "商品"));
        if (p == null) throw fail("商品不存在");
        return p;
    }

    private Object purchase(Req r) {
        Product p = product(r);
        Map<String, Object> address = addresses.get(r.need("addressId", "收货地址"));
        if (address == null || !address.get("accountId").equals(r.me.accountId)) throw fail("收货地址不存在");
        int number = r.integer("number", 0);
        if (number < 1) throw fail("购买数量错误");
        if (number > p.stock) throw fail("库存不足");
        s.accounts.checkPay(r.me, r.str("payPassword"));
        Order o = new Order();
        o.billId = StubServer.id("O");
        o.amount = p.price.multiply(BigDecimal.valueOf(number));
        s.wallet.move(r.me, o.amount.negate(), "purchase", "购买" + p.name + "×" + number, o.billId);
        p.stock -= number;
        p.sales += number;
        o.accountId = r.me.accountId;
        o.number = number;
        o.product = bean(p);
        orders.add(o);
        return bean(o);
    }
}
