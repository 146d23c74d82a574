/*
 * Stand-in server (see StandInServer): the stored-value operations of the member service,
 * funCodes 20006-20014 of the app's RequestAddValueUtils, on the merchant's seeded data:
 * storedActs (activities with their tiers; state "0" not started, "1" running, "2" taken down;
 * at most one running), storedTrans (members' records, by mobile: type "0" top-up, "1" paid from
 * the balance; amounts in fen) and storedLowestAmt (the lowest tier start, fen). Members are found
 * by mobile; their balance is storedValue (fen). The member SMS code goes to Store.smsCodes and the
 * console, standing in for the SMS gateway.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class StoredValue {

    /** How long a sent member code stands before another one is sent (the app counts 120 s down). */
    private static final long CODE_MILLIS = 120000L;

    /** 20006: total balance, total stored, yesterday's top-ups, the lowest tier start. */
    static StandInServer.Answer summary(Store.Merchant merchant) {
        long balance = 0, stored = 0, yesterdayAmt = 0;
        int yesterday = 0;
        for (JsonObject member : merchant.members) {
            balance += Long.parseLong(member.get("storedValue").getAsString());
        }
        for (JsonObject trans : merchant.storedTrans) {
            if ("0".equals(trans.get("type").getAsString())) {
                long amount = trans.get("payAmt").getAsLong();
                stored += amount;
                if (trans.get("daysAgo").getAsInt() == 1) {
                    yesterday++;
                    yesterdayAmt += amount;
                }
            }
        }
        StandInServer.Answer answer = new StandInServer.Answer();
        answer.body.addProperty("totalBalance", String.valueOf(balance));
        answer.body.addProperty("totalAmt", String.valueOf(stored));
        answer.body.addProperty("yesStoredNum", String.valueOf(yesterday));
        answer.body.addProperty("yesStoredAmt", String.valueOf(yesterdayAmt));
        answer.body.addProperty("lowestAmt", merchant.storedLowestAmt);
        return answer;
    }

    /** 20007: one page of the activities, newest first, filtered by state and name when given. */
    static StandInServer.Answer list(StandInServer.Request r, Store.Merchant merchant) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject act : merchant.storedActs) {
            if ((empty(r.plain("state")) || r.plain("state").equals(act.get("state").getAsString()))
                    && (empty(r.plain("storedName")) || act.get("storedName").getAsString().contains(r.plain("storedName")))) {
                found.add(act);
            }
        }
        return page(r, found, "storedList", new StandInServer.Answer());
    }

    /**
     * 20008: an activity by storedId; with a member's mobile and no storedId, the running activity
     * (empty when none runs) with the member's balance and account.
     */
    static StandInServer.Answer detail(StandInServer.Request r, Store.Merchant merchant) {
        StandInServer.Answer answer = new StandInServer.Answer();
        JsonObject act;
        if (empty(r.plain("storedId")) && !empty(r.plain("mobile"))) {
            JsonObject member = member(merchant, r.plain("mobile"));
            if (member == null) {
                return StandInServer.Answer.fail("3001", "该用户还不是贵店会员");
            }
            answer.body.addProperty("balance", member.get("storedValue").getAsString());
            answer.body.addProperty("accountId", member.has("accountId") ? member.get("accountId").getAsString()
                    : member.get("memId").getAsString());
            act = running(merchant);
            if (act == null) {
                answer.body.addProperty("storedId", "");
                answer.body.addProperty("storedName", "");
                return answer;
            }
        } else {
            act = act(merchant, r.plain("storedId"));
            if (act == null) {
                return StandInServer.Answer.fail("3002", "储值活动不存在");
            }
        }
        for (String name : new String[] { "storedId", "storedName", "state", "memo", "staredStartTs", "staredEndTs" }) {
            if (act.has(name)) {
                answer.body.add(name, act.get(name));
            }
        }
        answer.body.add("valueList", act.get("valueList"));
        return answer;
    }

    /**
     * 20009: shelve ("1") an activity that has not started, or take down ("2") the running one.
     * Shelving while another runs answers saveFlag "0" with its name, unless flag "1" asks to take
     * that one down.
     */
    static StandInServer.Answer changeState(StandInServer.Request r, Store.Merchant merchant) {
        JsonObject act = act(merchant, r.plain("storedId"));
        if (act == null) {
            return StandInServer.Answer.fail("3002", "储值活动不存在");
        }
        String from = act.get("state").getAsString(), to = r.plain("state");
        if ("1".equals(to) && "0".equals(from)) {
            StandInServer.Answer conflict = replaceRunning(merchant, r.plain("flag"));
            if (conflict != null) {
                return conflict;
            }
            start(act);
        } else if ("2".equals(to) && "1".equals(from)) {
            stop(act);
        } else {
            return StandInServer.Answer.fail("3003", "该活动当前状态不能进行此操作");
        }
        return saved();
    }

    /** 20010: a new activity, saved ("0") or shelved at once ("1"), with the same conflict rule as 20009. */
    static StandInServer.Answer create(StandInServer.Request r, Store.Merchant merchant) {
        JsonArray tiers = r.json.has("valueList") ? r.json.getAsJsonArray("valueList") : new JsonArray();
        if (empty(r.plain("storedName")) || tiers.size() == 0) {
            return StandInServer.Answer.fail("3004", "请填写活动名称和储值规则");
        }
        for (JsonElement tier : tiers) {
            if (Long.parseLong(tier.getAsJsonObject().get("valueStart").getAsString()) < Long.parseLong(merchant.storedLowestAmt)) {
                return StandInServer.Answer.fail("3005", "起始金额不能小于最低储值金额");
            }
        }
        boolean shelve = "1".equals(r.plain("state"));
        if (shelve) {
            StandInServer.Answer conflict = replaceRunning(merchant, r.plain("flag"));
            if (conflict != null) {
                return conflict;
            }
        }
        int next = 1;
        for (JsonObject act : merchant.storedActs) {
            next = Math.max(next, Integer.parseInt(act.get("storedId").getAsString().substring(2)) + 1);
        }
        JsonObject act = new JsonObject();
        act.addProperty("storedId", String.format("SV%03d", next));
        act.addProperty("storedName", r.plain("storedName"));
        act.addProperty("state", "0");
        act.addProperty("memo", r.plain("memo"));
        for (String name : new String[] { "countyCode", "address", "contPhone" }) {
            act.addProperty(name, r.plain(name));
        }
        act.addProperty("rowCrtTs", now());
        act.add("valueList", tiers);
        if (shelve) {
            start(act);
        }
        merchant.storedActs.add(0, act);
        return saved();
    }

    /** 20011: sends the member a code for a cash top-up; retype says what happened instead when it did not. */
    static StandInServer.Answer sendCode(Store store, StandInServer.Request r, Store.Merchant merchant) {
        String mobile = r.plain("mobile");
        StandInServer.Answer answer = new StandInServer.Answer();
        String[] sent = merchant.memberCodes.get(mobile);
        if (member(merchant, mobile) == null) {
            answer.body.addProperty("retype", "3");
        } else if (running(merchant) == null) {
            answer.body.addProperty("retype", "1");
        } else if (sent != null && System.currentTimeMillis() - Long.parseLong(sent[1]) < CODE_MILLIS) {
            // a code sent moments ago stands: the merchant asks the member for it
            answer.body.addProperty("retype", "2");
            answer.body.addProperty("checkCode", sent[0]);
        } else {
            String code = String.format("%06d", new SecureRandom().nextInt(1000000));
            String checkCode = Long.toHexString(new SecureRandom().nextLong());
            store.smsCodes.put(mobile, code);
            merchant.memberCodes.put(mobile, new String[] { checkCode, String.valueOf(System.currentTimeMillis()) });
            System.out.println("[SMS to " + mobile + "] 验证码 " + code);
            answer.body.addProperty("retype", "0");
            answer.body.addProperty("checkCode", checkCode);
        }
        return answer;
    }

    /** 20012: checks the member's code against the one sent with that checkCode; a code serves once. */
    static StandInServer.Answer checkCode(Store store, StandInServer.Request r, Store.Merchant merchant) {
        String mobile = r.plain("mobile");
        String[] sent = merchant.memberCodes.get(mobile);
        if (sent == null || !sent[0].equals(r.plain("checkCode")) || !store.smsCodes.get(mobile).equals(r.plain("code"))) {
            return StandInServer.Answer.fail("3006", "验证码错误");
        }
        merchant.memberCodes.remove(mobile);
        store.smsCodes.remove(mobile);
        return new StandInServer.Answer();
    }

    /**
     * 20013: a cash top-up of payAmt under the running activity: the gift of the first tier with
     * start <= payAmt < end (end "-1" or empty: open) is added, storedPayAmt is paid from the
     * balance; both are recorded.
     */
    static StandInServer.Answer topUp(StandInServer.Request r, Store.Merchant merchant) {
        JsonObject member = member(merchant, r.plain("mobile"));
        if (member == null) {
            return StandInServer.Answer.fail("3001", "该用户还不是贵店会员");
        }
        JsonObject act = running(merchant);
        if (act == null || !act.get("storedId").getAsString().equals(r.plain("storedId"))) {
            return StandInServer.Answer.fail("3007", "该储值活动已不在进行中");
        }
        long pay = Long.parseLong(r.plain("payAmt"));
        long spend = empty(r.plain("storedPayAmt")) ? 0 : Long.parseLong(r.plain("storedPayAmt"));
        if (pay <= 0 || pay > 1000000L || spend < 0) {
            return StandInServer.Answer.fail("3008", "储值金额不正确");
        }
        long gift = 0;
        for (JsonElement element : act.getAsJsonArray("valueList")) {
            JsonObject tier = element.getAsJsonObject();
            String end = tier.has("valueEnd") ? tier.get("valueEnd").getAsString() : "";
            if (pay >= Long.parseLong(tier.get("valueStart").getAsString())
                    && (empty(end) || "-1".equals(end) || pay < Long.parseLong(end))) {
                gift = Long.parseLong(tier.get("valueGive").getAsString());
                break;
            }
        }
        long balance = Long.parseLong(member.get("storedValue").getAsString()) + pay + gift - spend;
        if (balance < 0) {
            return StandInServer.Answer.fail("3009", "会员余额不足");
        }
        member.addProperty("storedValue", String.valueOf(balance));
        record(merchant, r.plain("mobile"), "0", pay + gift);
        if (spend > 0) {
            record(merchant, r.plain("mobile"), "1", spend);
        }
        StandInServer.Answer answer = new StandInServer.Answer();
        answer.body.addProperty("payAmt", String.valueOf(pay));
        answer.body.addProperty("storedPayAmt", String.valueOf(pay));
        answer.body.addProperty("balance", String.valueOf(balance));
        return answer;
    }

    /** 20014: a member's balance, total stored and one page of records, newest first. */
    static StandInServer.Answer records(StandInServer.Request r, Store.Merchant merchant) {
        JsonObject member = member(merchant, r.plain("mobile"));
        if (member == null) {
            return StandInServer.Answer.fail("3001", "该用户还不是贵店会员");
        }
        List<JsonObject> found = new ArrayList<JsonObject>();
        long stored = 0;
        for (JsonObject trans : merchant.storedTrans) {
            if (trans.get("mobile").getAsString().equals(r.plain("mobile"))) {
                JsonObject row = new JsonObject();
                row.add("type", trans.get("type"));
                row.add("payAmt", trans.get("payAmt"));
                row.addProperty("paySt", day(trans.get("daysAgo").getAsInt()) + " " + trans.get("time").getAsString());
                found.add(row);
                if ("0".equals(trans.get("type").getAsString())) {
                    stored += trans.get("payAmt").getAsLong();
                }
            }
        }
        StandInServer.Answer answer = new StandInServer.Answer();
        answer.body.addProperty("balance", member.get("storedValue").getAsString());
        answer.body.addProperty("totalAmt", String.valueOf(stored));
        return page(r, found, "transList", answer);
    }

    /** Adds the page of rows the request's currentPage and pageSize ask for, with the page count. */
    private static StandInServer.Answer page(StandInServer.Request r, List<JsonObject> rows, String name, StandInServer.Answer answer) {
        int page = Integer.parseInt(r.plain("currentPage"));
        int size = Integer.parseInt(r.plain("pageSize"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(page * size, rows.size()); i++) {
            list.add(rows.get(i));
        }
        answer.body.addProperty("currentPage", String.valueOf(page));
        answer.body.addProperty("totalPage", String.valueOf(Math.max(1, (rows.size() + size - 1) / size)));
        answer.body.add(name, list);
        return answer;
    }

    /** The conflict answer when another activity runs and flag is not "1"; with "1" that one is taken down. */
    private static StandInServer.Answer replaceRunning(Store.Merchant merchant, String flag) {
        JsonObject other = running(merchant);
        if (other == null) {
            return null;
        }
        if (!"1".equals(flag)) {
            StandInServer.Answer answer = new StandInServer.Answer();
            answer.body.addProperty("saveFlag", "0");
            answer.body.add("storedName", other.get("storedName"));
            return answer;
        }
        stop(other);
        return null;
    }

    private static StandInServer.Answer saved() {
        StandInServer.Answer answer = new StandInServer.Answer();
        answer.body.addProperty("saveFlag", "1");
        return answer;
    }

    private static void start(JsonObject act) {
        act.addProperty("state", "1");
        act.addProperty("staredStartTs", now());
    }

    private static void stop(JsonObject act) {
        act.addProperty("state", "2");
        act.addProperty("staredEndTs", now());
    }

    private static void record(Store.Merchant merchant, String mobile, String type, long amount) {
        JsonObject trans = new JsonObject();
        trans.addProperty("mobile", mobile);
        trans.addProperty("type", type);
        trans.addProperty("payAmt", String.valueOf(amount));
        trans.addProperty("daysAgo", 0);
        trans.addProperty("time", new SimpleDateFormat("HH:mm:ss").format(new Date()));
        merchant.storedTrans.add(0, trans);
    }

    private static JsonObject running(Store.Merchant merchant) {
        for (JsonObject act : merchant.storedActs) {
            if ("1".equals(act.get("state").getAsString())) {
                return act;
            }
        }
        return null;
    }

    private static JsonObject act(Store.Merchant merchant, String storedId) {
        for (JsonObject act : merchant.storedActs) {
            if (act.get("storedId").getAsString().equals(storedId)) {
                return act;
            }
        }
        return null;
    }

    private static JsonObject member(Store.Merchant merchant, String mobile) {
        for (JsonObject member : merchant.members) {
            if (!empty(mobile) && mobile.equals(member.get("mobile").getAsString())) {
                return member;
            }
        }
        return null;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static String day(int daysAgo) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
    }
}
