/*
 * Stand-in server's order and store operations (see StandInServer), computed from the merchant's
 * recorded orders and shops: store turnover 10006, a store's month figures 10007 and day orders
 * 10008 (paged), order detail 10009, statistics 10010 and a store's code plates 10017 (the plates,
 * hotline and link kept on each shop in data.json). Figures count paid orders only; an order's day
 * is today minus its daysAgo; amounts are yuan with two decimals.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Answers order and store requests from the in-memory Store.Merchant. Each operation picks a date
 * range from the request and sums matching orders through paid, which filters with counts by
 * state, shop, pay type and day. It then builds a StandInServer.Answer whose money is formatted
 * from fen by yuan. Shop-scoped operations first look the shop up with shop and return noShop's
 * failure when nothing matches. Figures the app must decode go through r.encrypt and are named in
 * signKeys.
 */
class Orders {

    /** Pay-type icons, drawn by the stand-in's picture handler. */
    private static final String PAY_ICON = "http://127.0.0.1:" + StandInServer.PORT + "/pic/pay_";

    /**
     * The day is counted back from the current date, so an order with daysAgo 0 falls on today
     * whenever the server runs. Every range check and every displayed order date goes through
     * here.
     */
    static LocalDate day(Store.Order order) {
        return LocalDate.now().minusDays(order.daysAgo);
    }

    /**
     * valueOf(fen, 2) treats the long as unscaled with two decimals: 12345 gives "123.45" and 5
     * gives "0.05". toPlainString keeps exponent notation out.
     */
    private static String yuan(long fen) {
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }

    /** The merchant's shop named by the request's shopId and (encrypted) loginId, or null. */
    private static JsonObject shop(StandInServer.Request r, Store.Merchant merchant) {
        for (JsonElement element : merchant.shopList) {
            JsonObject shop = element.getAsJsonObject();
            // Both shopId and the decrypted loginId must match, so a request pairing one shop's id
            // with another shop's login gets null.
            if (shop.get("shopId").getAsString().equals(r.plain("shopId"))
                    && shop.get("loginId").getAsString().equals(r.decrypted("loginId"))) {
                return shop;
            }
        }
        return null;
    }

    private static boolean counts(Store.Order order, String shopId, String payType, LocalDate from, LocalDate to) {
        // Only "paid" orders count, and the range is inclusive at both ends: from = to = today
        // keeps just today's orders. A null shopId or payType switches that filter off.
        LocalDate day = day(order);
        return "paid".equals(order.state) && (shopId == null || shopId.equals(order.shopId))
                && (payType == null || payType.equals(order.payType)) && !day.isBefore(from) && !day.isAfter(to);
    }

    /** Count and sum (fen) of the paid orders of a shop (null: all) and pay type (null: all) from..to. */
    private static long[] paid(Store.Merchant merchant, String shopId, String payType, LocalDate from, LocalDate to) {
        // Index 0 counts the orders and index 1 sums their amounts in fen. With no match both stay
        // zero, which formats as "0" and "0.00".
        long[] figures = new long[2];
        for (Store.Order order : merchant.orders) {
            if (counts(order, shopId, payType, from, to)) {
                figures[0]++;
                figures[1] += order.amount;
            }
        }
        return figures;
    }

    /** Adds tradeNum and amount, encrypted and signed. */
    private static StandInServer.Answer figures(StandInServer.Request r, long[] figures) {
        StandInServer.Answer answer = new StandInServer.Answer();
        // For example, {3, 4550} becomes tradeNum "3" and amount "45.50" before r.encrypt.
        answer.body.addProperty("tradeNum", r.encrypt(String.valueOf(figures[0])));
        answer.body.addProperty("amount", r.encrypt(yuan(figures[1])));
        answer.signKeys = new String[] { "tradeNum", "amount" };
        return answer;
    }

    private static StandInServer.Answer noShop() {
        // Shared by the three shop-scoped operations and by statistics when it is given a shopId.
        return StandInServer.Answer.fail("0041", "门店不存在");
    }

    /** 10006: today's and yesterday's takings, in all and per shop. */
    static StandInServer.Answer storeTotals(StandInServer.Request r, Store.Merchant merchant) {
        // Both days come from one LocalDate.now() call, so the pair stays consistent even across
        // midnight.
        LocalDate today = LocalDate.now(), yesterday = today.minusDays(1);
        JsonArray stores = new JsonArray();
        for (JsonElement element : merchant.shopList) {
            JsonObject shop = element.getAsJsonObject(), row = new JsonObject();
            // Per-shop rows copy the stored fields and carry plain amounts; only the two totals
            // below go through r.encrypt.
            for (String name : new String[] { "shopId", "shopName", "loginId" }) {
                row.add(name, shop.get(name));
            }
            String shopId = shop.get("shopId").getAsString();
            row.addProperty("todayAmount", yuan(paid(merchant, shopId, null, today, today)[1]));
            row.addProperty("yesterdayAmount", yuan(paid(merchant, shopId, null, yesterday, yesterday)[1]));
            stores.add(row);
        }
        StandInServer.Answer answer = new StandInServer.Answer();
        // A null shopId sums every paid order, so the totals also include orders whose shopId
        // matches no listed shop.
        answer.body.addProperty("todayAmount", r.encrypt(yuan(paid(merchant, null, null, today, today)[1])));
        answer.body.addProperty("yesterdayAmount", r.encrypt(yuan(paid(merchant, null, null, yesterday, yesterday)[1])));
        answer.body.add("storeList", stores);
        answer.signKeys = new String[] { "todayAmount", "yesterdayAmount" };
        return answer;
    }

    /** 10007: a shop's paid orders in the month date ("yyyy-MM"). */
    static StandInServer.Answer monthFigures(StandInServer.Request r, Store.Merchant merchant) {
        // The shop is checked before date is parsed, so an unknown shop gets 0041 even when date
        // is malformed.
        if (shop(r, merchant) == null) {
            return noShop();
        }
        // A "yyyy-MM" value becomes the first of that month, and plusMonths(1).minusDays(1) is its
        // last day, whether the month has 28 or 31 days. A malformed value makes LocalDate.parse
        // throw.
        LocalDate first = LocalDate.parse(r.plain("date") + "-01");
        return figures(r, paid(merchant, r.plain("shopId"), null, first, first.plusMonths(1).minusDays(1)));
    }

    /** 10008: a shop's orders of the day date (newest first, one page) and its paid figures. */
    static StandInServer.Answer dayOrders(StandInServer.Request r, Store.Merchant merchant) {
        if (shop(r, merchant) == null) {
            return noShop();
        }
        LocalDate day = LocalDate.parse(r.plain("date"));
        List<Store.Order> orders = new ArrayList<Store.Order>();
        for (Store.Order order : merchant.orders) {
            // Unlike paid, this keeps orders of every state, so the list can show failed or
            // pending orders while the figures below count paid ones only.
            if (order.shopId.equals(r.plain("shopId")) && day(order).equals(day)) {
                orders.add(order);
            }
        }
        Collections.sort(orders, new Comparator<Store.Order>() {
            @Override
            public int compare(Store.Order a, Store.Order b) {
                // The time strings are compared in reverse, which gives newest first only while
                // every time has the same fixed-width format. Collections.sort is stable, so equal
                // times keep their stored order.
                return b.time.compareTo(a.time);
            }
        });
        int page = Integer.parseInt(r.plain("currentPage")), size = Integer.parseInt(r.plain("pageSize"));
        JsonArray list = new JsonArray();
        // With 15 orders, page 2 of size 10 reads indices 10 to 14; a page past the end gives an
        // empty list.
        for (int i = (page - 1) * size; i < Math.min(page * size, orders.size()); i++) {
            Store.Order order = orders.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("orderId", order.orderId);
            row.addProperty("orderTime", day + " " + order.time);
            row.addProperty("amount", yuan(order.amount));
            row.addProperty("payImg", PAY_ICON + order.payType + ".png");
            list.add(row);
        }
        // figures supplies tradeNum, amount and their signKeys, and the paging fields are then
        // added to that same answer.
        StandInServer.Answer answer = figures(r, paid(merchant, r.plain("shopId"), null, day, day));
        answer.body.addProperty("currentPage", String.valueOf(page));
        // This is ceiling division: 15 orders at size 10 give (15 + 9) / 10 = 2. No orders still
        // report one page.
        answer.body.addProperty("pageTotal", String.valueOf(Math.max(1, (orders.size() + size - 1) / size)));
        answer.body.add("orderList", list);
        return answer;
    }

    /** 10009: one order; coupon and member as recorded, the merchant receives what was paid. */
    static StandInServer.Answer detail(StandInServer.Request r, Store.Merchant merchant) {
        // A linear search by orderId returns the first match; an unknown id falls through to 0040.
        for (Store.Order order : merchant.orders) {
            if (order.orderId.equals(r.plain("orderId"))) {
                StandInServer.Answer answer = new StandInServer.Answer();
                answer.body.addProperty("orderId", order.orderId);
                answer.body.addProperty("orderTime", day(order) + " " + order.time);
                answer.body.addProperty("amount", r.encrypt(yuan(order.amount)));
                answer.body.addProperty("merCoupon", r.encrypt(yuan(order.coupon)));
                // Both amounts are amount minus coupon: 5000 and 500 fen give "45.00" for each.
                answer.body.addProperty("realPayAmt", r.encrypt(yuan(order.amount - order.coupon)));
                answer.body.addProperty("merReciveAmt", r.encrypt(yuan(order.amount - order.coupon)));
                // A null payType gives "", "wx" gives its label, and any other value gets the
                // second label.
                answer.body.addProperty("source", order.payType == null ? "" : "wx".equals(order.payType) ? "微信支付" : "支付宝");
                // Any state other than paid, failed or pending, null included, gets the last
                // label.
                answer.body.addProperty("payState", "paid".equals(order.state) ? "支付成功"
                        : "failed".equals(order.state) ? "支付失败" : "pending".equals(order.state) ? "支付中" : "未支付");
                answer.body.addProperty("memberName", order.memberName);
                answer.body.addProperty("remark", order.remark);
                answer.signKeys = new String[] { "amount", "merCoupon", "realPayAmt", "merReciveAmt" };
                return answer;
            }
        }
        return StandInServer.Answer.fail("0040", "订单不存在");
    }

    /**
     * Rows here are plain strings, not encrypted, labelled by teamName.
     */
    private static JsonObject row(String name, long[] figures) {
        JsonObject row = new JsonObject();
        row.addProperty("teamName", name);
        row.addProperty("tradeNum", String.valueOf(figures[0]));
        row.addProperty("amount", yuan(figures[1]));
        return row;
    }

    /**
     * 10010: paid orders of type "0" today, "1" yesterday, "2" this week (from Monday), "3"
     * startDate..endDate, of the shop shopId ("" = all): per pay type, and in all then per shop.
     */
    static StandInServer.Answer statistics(StandInServer.Request r, Store.Merchant merchant) {
        // Type "0" and any unrecognised type keep the default range, today to today.
        LocalDate today = LocalDate.now(), from = today, to = today;
        String type = r.plain("type");
        if ("1".equals(type)) {
            from = to = today.minusDays(1);
        } else if ("2".equals(type)) {
            // with(MONDAY) goes back to Monday of the current ISO week (six days on a Sunday),
            // while to stays today.
            from = today.with(DayOfWeek.MONDAY);
        } else if ("3".equals(type)) {
            // A reversed range counts nothing, because counts needs each day to be on or after
            // from and on or before to.
            from = LocalDate.parse(r.plain("startDate"));
            to = LocalDate.parse(r.plain("endDate"));
        }
        String shopId = r.plain("shopId");
        // An empty or missing shopId means all shops; a given one must also pass the loginId check
        // in shop.
        if (shopId == null || shopId.isEmpty()) {
            shopId = null;
        } else if (shop(r, merchant) == null) {
            return noShop();
        }
        JsonArray payTypes = new JsonArray(), totals = new JsonArray();
        // Only "wx" and "ali" get pay-type rows; orders of other pay types still count in the
        // total row below.
        payTypes.add(row("微信支付", paid(merchant, shopId, "wx", from, to)));
        payTypes.add(row("支付宝", paid(merchant, shopId, "ali", from, to)));
        totals.add(row("合计", paid(merchant, shopId, null, from, to)));
        // With a shop filter, totals holds the total plus that one shop's row, and the two rows
        // carry the same figures.
        for (JsonElement element : merchant.shopList) {
            JsonObject shop = element.getAsJsonObject();
            if (shopId == null || shopId.equals(shop.get("shopId").getAsString())) {
                totals.add(row(shop.get("shopName").getAsString(), paid(merchant, shop.get("shopId").getAsString(), null, from, to)));
            }
        }
        StandInServer.Answer answer = new StandInServer.Answer();
        answer.body.add("payTypeList", payTypes);
        answer.body.add("totalList", totals);
        return answer;
    }

    /** 10017: the shop's code plates, with the hotline and link printed on them. */
    static StandInServer.Answer plates(StandInServer.Request r, Store.Merchant merchant) {
        JsonObject shop = shop(r, merchant);
        if (shop == null) {
            return noShop();
        }
        StandInServer.Answer answer = new StandInServer.Answer();
        // A shop without plates gets an empty list. Missing hotline or link values are added as
        // JSON null by Gson.
        answer.body.add("codeList", StandInServer.has("plates", shop) ? shop.get("plates") : new JsonArray());
        answer.body.add("consumHotline", shop.get("consumHotline"));
        answer.body.add("merLink", shop.get("merLink"));
        return answer;
    }
}
