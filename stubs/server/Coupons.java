/*
 * Stand-in server's coupon operations (see StandInServer, Store): the merchant's coupon
 * activities by status, or those a member holds (20003), creating a discount, voucher or share
 * coupon (20004) and pausing, resuming or ending one (20005). Each coupon record keeps the fields
 * the app's coupon list reads and, under holders, the memIds of the members who hold one.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class Coupons {

    /** 20003: status "1" the coupons not ended, "0" the ended ones (actState "2"); with a memId only that member's; paged, with actMemo. */
    static StandInServer.Answer list(StandInServer.Request r, Store.Merchant merchant) {
        List<JsonObject> shown = new ArrayList<JsonObject>();
        for (JsonObject coupon : held(merchant, r.plain("status"), r.plain("memId"))) {
            JsonObject copy = coupon.deepCopy();
            copy.remove("holders");
            shown.add(copy);
        }
        StandInServer.Answer answer = Members.page(shown, Integer.parseInt(r.plain("currentPage")), Integer.parseInt(r.plain("pageSize")), "actList");
        answer.body.add("actMemo", merchant.couponMemo);
        return answer;
    }

    /** The merchant's coupons of a status, newest first; those the member holds when memId is given. */
    static List<JsonObject> held(Store.Merchant merchant, String status, String memId) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject coupon : merchant.coupons) {
            boolean holds = false;
            for (JsonElement holder : coupon.getAsJsonArray("holders")) {
                holds |= holder.getAsString().equals(memId);
            }
            if ("2".equals(Members.text(coupon, "actState")) != "0".equals(status) || (memId != null && !memId.isEmpty() && !holds)) {
                continue;
            }
            found.add(coupon);
        }
        return found;
    }

    /**
     * 20004: stores the coupon the app sends as "conpon": conponType "1" discount (discount the
     * percent sent), "2" voucher or "0" share (signleAmt in yuan), the minimum spend, dates, count,
     * validity, daily limits and rule. It starts running, or not started before its start date.
     */
    static StandInServer.Answer create(StandInServer.Request r, Store.Merchant merchant) {
        JsonObject sent = r.json.getAsJsonObject("conpon");
        String type = Members.text(sent, "conponType");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        JsonObject coupon = new JsonObject();
        coupon.addProperty("actId", String.format("C%03d", merchant.coupons.size() + 1));
        coupon.addProperty("actName", Members.text(sent, "conponName"));
        coupon.addProperty("actType", type);
        coupon.addProperty("actState", Members.text(sent, "startDate").compareTo(today) > 0 ? "0" : "1");
        coupon.addProperty("actStartTime", Members.text(sent, "startDate"));
        coupon.addProperty("actEndTime", Members.text(sent, "endDate"));
        coupon.addProperty("disAmt", "1".equals(type) ? Members.text(sent, "discount") : fen(Members.text(sent, "signleAmt")));
        coupon.addProperty("limitAmt", fen(Members.text(sent, "condition")));
        coupon.addProperty("actTotalNum", Members.text(sent, "sendNumber"));
        coupon.addProperty("restNum", Members.text(sent, "sendNumber"));
        coupon.addProperty("getNum", "0");
        coupon.addProperty("useNum", "0");
        coupon.addProperty("validDay", Members.text(sent, "validity"));
        coupon.addProperty("daylyLimitUse", Members.text(sent, "limit"));
        coupon.addProperty("daylyLimitGet", Members.text(sent, "limitCollar"));
        coupon.addProperty("ruleMemo", Members.text(sent, "remark"));
        for (String share : new String[] { "startTime", "endTime", "sendWeek" }) {
            if (StandInServer.has(share, sent)) {
                coupon.addProperty(share, Members.text(sent, share));
            }
        }
        coupon.add("holders", new JsonArray());
        merchant.coupons.add(0, coupon);
        return new StandInServer.Answer();
    }

    /** 20005: state "4" pauses a running coupon, "1" resumes a paused one, "2" ends either; a coupon not started, used up or ended is left as it is. */
    static StandInServer.Answer changeState(StandInServer.Request r, Store.Merchant merchant) {
        JsonObject coupon = null;
        for (JsonObject each : merchant.coupons) {
            if (Members.text(each, "actId").equals(r.plain("actId"))) {
                coupon = each;
            }
        }
        if (coupon == null) {
            return StandInServer.Answer.fail("0040", "优惠券不存在");
        }
        String from = Members.text(coupon, "actState"), to = r.plain("state");
        if ("0".equals(from)) {
            return StandInServer.Answer.fail("0041", "该优惠券活动未开始，无法操作");
        }
        if ("3".equals(from)) {
            return StandInServer.Answer.fail("0042", "该优惠券额度已经用完，无法操作");
        }
        if ("2".equals(from)) {
            return StandInServer.Answer.fail("0043", "该优惠券活动已结束，无法操作");
        }
        if (!("2".equals(to) || ("4".equals(to) && "1".equals(from)) || ("1".equals(to) && "4".equals(from)))) {
            return StandInServer.Answer.fail("0044", "优惠券当前状态不能进行该操作");
        }
        coupon.addProperty("actState", to);
        StandInServer.Answer answer = new StandInServer.Answer();
        answer.body.addProperty("actState", to);
        return answer;
    }

    private static String fen(String yuan) {
        return yuan.isEmpty() ? "0" : new BigDecimal(yuan).movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }
}
