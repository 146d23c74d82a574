/*
 * Stand-in server's member operations (see StandInServer, Store): the member list with its type
 * filter, sort orders, keyword search and paging (20001), and a member's figures (20002), on the
 * merchant's member records. A member's valid coupons are counted as Coupons lists them.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class Members {

    /**
     * 20001: memType "" all, "1" real-name (name and mobile), "2" stored-value (a balance), "3" lost
     * (no visit for the merchant's lostDays); keyword in name or mobile; sort "0"/"1" visits
     * down/up, "2"/"3" spend down/up, "4"/"5" last visit far to near / near to far; flag "1" today's
     * new members only. upMemNum and memTotal count all the merchant's members.
     */
    static StandInServer.Answer list(StandInServer.Request r, Store.Merchant merchant) {
        String memType = r.plain("memType"), keyword = r.plain("keyword"), sort = r.plain("sort");
        int today = 0;
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject member : merchant.members) {
            boolean joinedToday = member.get("joinedDaysAgo").getAsInt() == 0;
            if (joinedToday) {
                today++;
            }
            if (("1".equals(r.plain("flag")) && !joinedToday)
                    || ("1".equals(memType) && (text(member, "memName").isEmpty() || text(member, "mobile").isEmpty()))
                    || ("2".equals(memType) && number(member, "storedValue") <= 0)
                    || ("3".equals(memType) && number(member, "visitedDaysAgo") < merchant.lostDays)
                    || (keyword != null && !keyword.isEmpty() && !text(member, "memName").contains(keyword)
                            && !text(member, "mobile").contains(keyword))) {
                continue;
            }
            found.add(member);
        }
        final String field = "0".equals(sort) || "1".equals(sort) ? "totalNum" : "2".equals(sort) || "3".equals(sort) ? "totalAmt" : "lastTs";
        final int direction = "1".equals(sort) || "3".equals(sort) || "4".equals(sort) ? 1 : -1;
        Collections.sort(found, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int order = "lastTs".equals(field) ? text(a, field).compareTo(text(b, field))
                        : Long.compare(number(a, field), number(b, field));
                return order != 0 ? direction * order : text(a, "memId").compareTo(text(b, "memId"));
            }
        });
        int page = Integer.parseInt(r.plain("currentPage"));
        int size = Integer.parseInt(r.plain("pageSize"));
        StandInServer.Answer answer = page(found, page, size, "memList");
        answer.body.addProperty("upMemNum", String.valueOf(today));
        answer.body.addProperty("memTotal", String.valueOf(merchant.members.size()));
        return answer;
    }

    /** 20002: the member's figures, balance (storedValue, fen) and count of valid coupons. */
    static StandInServer.Answer detail(StandInServer.Request r, Store.Merchant merchant) {
        JsonObject member = find(merchant, r.plain("memId"));
        if (member == null) {
            return StandInServer.Answer.fail("0030", "会员不存在");
        }
        StandInServer.Answer answer = new StandInServer.Answer();
        for (String name : new String[] { "memId", "memName", "mobile", "storedValue", "lastTs", "totalNum", "aveAmt", "totalAmt", "tlevel" }) {
            answer.body.addProperty(name, text(member, name));
        }
        answer.body.addProperty("accountId", member.has("accountId") ? text(member, "accountId") : text(member, "memId"));
        answer.body.addProperty("couponNum", String.valueOf(Coupons.held(merchant, "1", text(member, "memId")).size()));
        return answer;
    }

    static JsonObject find(Store.Merchant merchant, String memId) {
        for (JsonObject member : merchant.members) {
            if (text(member, "memId").equals(memId)) {
                return member;
            }
        }
        return null;
    }

    /** One page of records (pages from 1; size 0 gives none) under listName, with currentPage and totalPage. */
    static StandInServer.Answer page(List<JsonObject> records, int page, int size, String listName) {
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); size > 0 && i < Math.min(page * size, records.size()); i++) {
            list.add(records.get(i));
        }
        StandInServer.Answer answer = new StandInServer.Answer();
        answer.body.addProperty("currentPage", String.valueOf(page));
        answer.body.addProperty("totalPage", String.valueOf(size > 0 ? Math.max(1, (records.size() + size - 1) / size) : 1));
        answer.body.add(listName, list);
        return answer;
    }

    static String text(JsonObject record, String name) {
        return StandInServer.has(name, record) ? record.get(name).getAsString() : "";
    }

    private static long number(JsonObject record, String name) {
        String value = text(record, name);
        return value.isEmpty() ? 0 : Long.parseLong(value);
    }
}
