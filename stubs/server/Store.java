/*
 * Stand-in server's data (see StandInServer): seeded from stubs/server/data.json, kept in memory,
 * with the operations the app calls. Passwords are kept as the app sends them (Base64 of MD5).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {

    /** Fields each funCode's request sign covers, as the app's RequestUtils/RequestAddValueUtils sign them. */
    private static final Map<String, String[]> SIGNED = new HashMap<String, String[]>();
    static {
        SIGNED.put("2001", new String[] { "appVersion", "osType", "userType" });
        SIGNED.put("10002", new String[] { "password", "phoneNum" });
        SIGNED.put("1001", new String[] { "phoneNum", "type" });
        SIGNED.put("10003", new String[] { "phoneNum", "password" });
        SIGNED.put("10019", new String[] { "phoneNum", "oldPassword", "newPassword" });
        SIGNED.put("10004", new String[] { "phoneNum" });
        SIGNED.put("20001", new String[] { "phoneNum" });
        SIGNED.put("3009", new String[] { "phoneNum" });
        SIGNED.put("10005", new String[] { "amt", "phoneNum" });
        SIGNED.put("5002", new String[] { "source", "amt", "phoneNum", "authCode" });
        SIGNED.put("3008", new String[0]);
        SIGNED.put("1013", new String[] { "phoneNum" });
        SIGNED.put("1011", new String[] { "code", "phoneNum" });
        SIGNED.put("10006", new String[] { "phoneNum" });
        SIGNED.put("10007", new String[] { "phoneNum", "loginId" });
        SIGNED.put("10008", new String[] { "phoneNum", "loginId" });
        SIGNED.put("10009", new String[] { "phoneNum" });
        SIGNED.put("10010", new String[] { "phoneNum" });
        SIGNED.put("10017", new String[] { "phoneNum" });
        for (String funCode : new String[] { "20006", "20007", "20008", "20009", "20010", "20011", "20012", "20013", "20014" }) {
            SIGNED.put(funCode, new String[] { "phoneNum" });
        }
        SIGNED.put("20002", new String[] { "phoneNum" });
        SIGNED.put("20003", new String[] { "phoneNum" });
        SIGNED.put("20004", new String[] { "phoneNum" });
        SIGNED.put("20005", new String[] { "phoneNum" });
    }

    public static class Version {
        public String latest, minimum, downloadUrl, verDesc;
    }

    /** An order: its day (days before today) and time, amount in fen, payType "wx"/"ali", state "paid"/"unpaid"/"pending"/"failed". */
    public static class Order {
        public String orderId, shopId, time, payType, state;
        public int daysAgo;
        public long amount;
        /** Coupon taken off (fen) and the paying member's name and remark, when there are any. */
        public long coupon;
        public String memberName, remark;
    }

    public static class Merchant {
        public String phoneNum, password, userId, merLevel, orgId, linkPhone, address, proCode, cityCode,
                countyCode, BusiAddress, processAduit, status, areCode, busiCode;
        public JsonArray shopList, menuList;
        public JsonObject newMsg;
        public List<Order> orders;
        /** Member records as the member list returns them, each with joinedDaysAgo, visitedDaysAgo and storedValue (balance, fen). */
        public List<JsonObject> members;
        /** Where a receive link's order is paid (its id appended), and the rules 5002 charges pay codes by. */
        public String payUrl;
        public List<Payments.PayCode> payCodes;
        /** Stored-value activities, members' stored-value records, the lowest tier start (see StoredValue). */
        public List<JsonObject> storedActs, storedTrans;
        public String storedLowestAmt;
        /** Member codes sent for a cash top-up, by mobile: checkCode and the time sent. */
        public final transient Map<String, String[]> memberCodes = new HashMap<String, String[]>();
        /** Days without a visit after which a member counts as lost. */
        public int lostDays;
        /** Coupon activities as the coupon list returns them, newest first, each with the memIds of its holders. */
        public List<JsonObject> coupons;
        /** The coupon list's actMemo: the create popup's card titles. */
        public JsonArray couponMemo;
    }

    private static class Session {
        final String phone;
        long lastSeen = System.currentTimeMillis();

        Session(String phone) {
            this.phone = phone;
        }
    }

    public Version version;
    public int sessionMinutes;
    public List<Merchant> merchants;
    public List<JsonObject> ads;
    /** SMS codes sent, by phone number (stand-in for the SMS gateway). */
    public final transient Map<String, String> smsCodes = new HashMap<String, String>();
    private final transient Map<String, Session> sessions = new HashMap<String, Session>();

    synchronized StandInServer.Answer handle(String path, StandInServer.Request r) {
        if (path.startsWith("/advert")) {
            return ads(r.plain("adPositionId"));
        }
        if (path.startsWith("/minotecAdMgr")) {
            return ads(r.plain("adPositionId"));
        }
        String funCode = r.plain("funCode");
        if (!SIGNED.containsKey(funCode)) {
            return StandInServer.Answer.fail("9998", "不支持的交易");
        }
        if (!r.signed(SIGNED.get(funCode))) {
            return StandInServer.Answer.fail("9001", "签名错误");
        }
        if ("2001".equals(funCode)) {
            return checkVersion(r.plain("appVersion"));
        }
        if ("10002".equals(funCode) || "1001".equals(funCode) || "10003".equals(funCode)) {
            Merchant merchant = merchant(r.decrypted("phoneNum"));
            if (merchant == null) {
                return StandInServer.Answer.fail("0018", "该手机号未注册");
            }
            return "10002".equals(funCode) ? login(r, merchant)
                    : "1001".equals(funCode) ? sendCode(merchant) : resetPassword(r, merchant);
        }
        if ("1011".equals(funCode)) {
            return Others.checkCode(r, merchant(r.decrypted("phoneNum")), smsCodes);
        }
        Session session = sessions.get(r.plain("mobKey"));
        if (session == null || System.currentTimeMillis() - session.lastSeen > sessionMinutes * 60000L) {
            sessions.remove(r.plain("mobKey"));
            return StandInServer.Answer.fail("2000", "登录超时，请重新登录");
        }
        session.lastSeen = System.currentTimeMillis();
        Merchant merchant = merchant(session.phone);
        switch (funCode) {
            case "10019":
                return changePassword(r, merchant);
            case "3009":
                return Mine.perfectInfo(merchant);
            case "10005":
                return Payments.receiveLink(r, merchant);
            case "5002":
                return Payments.charge(r, merchant);
            case "3008":
                return Others.payCode(r, merchant);
            case "1013":
                return Others.chooseAccount(r, merchant);
            case "10006":
                return Orders.storeTotals(r, merchant);
            case "10007":
                return Orders.monthFigures(r, merchant);
            case "10008":
                return Orders.dayOrders(r, merchant);
            case "10009":
                return Orders.detail(r, merchant);
            case "10010":
                return Orders.statistics(r, merchant);
            case "10017":
                return Orders.plates(r, merchant);
            case "20006":
                return StoredValue.summary(merchant);
            case "20007":
                return StoredValue.list(r, merchant);
            case "20008":
                return StoredValue.detail(r, merchant);
            case "20009":
                return StoredValue.changeState(r, merchant);
            case "20010":
                return StoredValue.create(r, merchant);
            case "20011":
                return StoredValue.sendCode(this, r, merchant);
            case "20012":
                return StoredValue.checkCode(this, r, merchant);
            case "20013":
                return StoredValue.topUp(r, merchant);
            case "20014":
                return StoredValue.records(r, merchant);
            case "20002":
                return Members.detail(r, merchant);
            case "20003":
                return Coupons.list(r, merchant);
            case "20004":
                return Coupons.create(r, merchant);
            case "20005":
                return Coupons.changeState(r, merchant);
            case "10004":
                return home(merchant);
            case "20001":
            default:
                return Members.list(r, merchant);
        }
    }

    private Merchant merchant(String phone) {
        for (Merchant merchant : merchants) {
            if (merchant.phoneNum.equals(phone)) {
                return merchant;
            }
        }
        return null;
    }

    private StandInServer.Answer checkVersion(String appVersion) {
        if (compareVersions(appVersion, version.latest) >= 0) {
            return StandInServer.Answer.fail("9987", "该版本为最新版本");
        }
        StandInServer.Answer answer = new StandInServer.Answer();
        answer.body.addProperty("isUpVersion", compareVersions(appVersion, version.minimum) < 0 ? "1" : "0");
        answer.body.addProperty("newVersion", version.latest);
        answer.body.addProperty("downloadUrl", version.downloadUrl);
        answer.body.addProperty("verDesc", version.verDesc);
        return answer;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private StandInServer.Answer login(StandInServer.Request r, Merchant merchant) {
        if (!merchant.password.equals(r.decrypted("password"))) {
            return StandInServer.Answer.fail("0019", "密码错误");
        }
        sessions.put(r.plain("mobKey"), new Session(merchant.phoneNum));
        StandInServer.Answer answer = new StandInServer.Answer();
        JsonObject body = new Gson().toJsonTree(merchant).getAsJsonObject();
        for (String hidden : new String[] { "phoneNum", "password", "menuList", "newMsg", "orders", "members", "lostDays", "coupons", "couponMemo",
                "payUrl", "payCodes", "storedActs", "storedTrans", "storedLowestAmt" }) {
            body.remove(hidden);
        }
        for (Map.Entry<String, JsonElement> field : body.entrySet()) {
            answer.body.add(field.getKey(), field.getValue());
        }
        answer.signKeys = new String[] { "phoneNum" };
        return answer;
    }

    private StandInServer.Answer sendCode(Merchant merchant) {
        String code = String.format("%06d", new SecureRandom().nextInt(1000000));
        smsCodes.put(merchant.phoneNum, code);
        System.out.println("[SMS to " + merchant.phoneNum + "] 验证码 " + code);
        return new StandInServer.Answer();
    }

    private StandInServer.Answer resetPassword(StandInServer.Request r, Merchant merchant) {
        String code = smsCodes.get(merchant.phoneNum);
        if (code == null || !code.equals(r.decrypted("code"))) {
            return StandInServer.Answer.fail("0020", "验证码错误");
        }
        smsCodes.remove(merchant.phoneNum);
        merchant.password = r.decrypted("password");
        return new StandInServer.Answer();
    }

    private StandInServer.Answer changePassword(StandInServer.Request r, Merchant merchant) {
        if (!merchant.password.equals(r.decrypted("oldPassword"))) {
            return StandInServer.Answer.fail("0019", "原密码错误");
        }
        merchant.password = r.decrypted("newPassword");
        return new StandInServer.Answer();
    }

    private StandInServer.Answer home(Merchant merchant) {
        int count = 0;
        long fen = 0;
        for (Order order : merchant.orders) {
            if (order.daysAgo == 0 && "paid".equals(order.state)) {
                count++;
                fen += order.amount;
            }
        }
        StandInServer.Answer answer = new StandInServer.Answer();
        answer.body.addProperty("orderNum", String.valueOf(count));
        answer.body.addProperty("orderAmount", BigDecimal.valueOf(fen, 2).toPlainString());
        answer.body.add("newMsg", merchant.newMsg);
        answer.body.add("menuList", merchant.menuList);
        return answer;
    }

    private StandInServer.Answer ads(String position) {
        JsonArray list = new JsonArray();
        for (JsonObject ad : ads) {
            if (ad.get("adPositionId").getAsString().equals(position)) {
                list.add(ad);
            }
        }
        StandInServer.Answer answer = new StandInServer.Answer();
        answer.body.add("adList", list);
        answer.body.addProperty("resTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        return answer;
    }
}
