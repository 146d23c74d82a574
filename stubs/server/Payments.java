/*
 * Stand-in server's payment operations (see StandInServer, Store): 10005 receive link (an unpaid
 * order of the amount for the merchant's first shop; its codeUrl, the merchant's payUrl plus the
 * order id, is the page a wallet opens to pay it), the pay page itself, and 5002 charging a
 * scanned pay code by the first of the merchant's payCodes rules (data.json) whose prefix it has.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

class Payments {

    /** A pay-code rule: codes starting with prefix are charged to payType and end in state
     *  "paid", "pending" (1999 with retOrderId), "failed" (refused: retCode/retMsg), or
     *  "timeout" (nothing recorded, 1999 without an order id). */
    static class PayCode {
        String prefix, payType, state, retCode, retMsg;
    }

    static StandInServer.Answer receiveLink(StandInServer.Request r, Store.Merchant merchant) {
        Store.Order order = record(merchant, Long.parseLong(r.decrypted("amt")), null, "unpaid");
        StandInServer.Answer answer = new StandInServer.Answer();
        answer.body.addProperty("codeUrl", merchant.payUrl + order.orderId);
        return answer;
    }

    static StandInServer.Answer charge(StandInServer.Request r, Store.Merchant merchant) {
        String authCode = r.decrypted("authCode");
        PayCode rule = null;
        for (PayCode code : merchant.payCodes) {
            if (rule == null && authCode.startsWith(code.prefix)) {
                rule = code;
            }
        }
        if ("timeout".equals(rule.state)) {
            return StandInServer.Answer.fail("1999", "交易超时");
        }
        Store.Order order = record(merchant, Long.parseLong(r.decrypted("amt")), rule.payType, rule.state);
        if ("pending".equals(rule.state)) {
            StandInServer.Answer answer = StandInServer.Answer.fail("1999", "交易处理中");
            answer.body.addProperty("retOrderId", order.orderId);
            return answer;
        }
        if (!"paid".equals(rule.state)) {
            return StandInServer.Answer.fail(rule.retCode, rule.retMsg);
        }
        StandInServer.Answer answer = new StandInServer.Answer();
        answer.body.addProperty("orderId", order.orderId);
        answer.body.addProperty("orderTime", new SimpleDateFormat("yyyy-MM-dd ").format(new Date()) + order.time);
        return answer;
    }

    /** An order of today, now, for the merchant's first shop; its id is today's date and a number. */
    private static Store.Order record(Store.Merchant merchant, long fen, String payType, String state) {
        Date now = new Date();
        Store.Order order = new Store.Order();
        order.orderId = new SimpleDateFormat("yyyyMMdd").format(now) + (100001 + merchant.orders.size());
        order.shopId = merchant.shopList.get(0).getAsJsonObject().get("shopId").getAsString();
        order.time = new SimpleDateFormat("HH:mm:ss").format(now);
        order.amount = fen;
        order.payType = payType;
        order.state = state;
        merchant.orders.add(order);
        return order;
    }

    /** GET /pay/<orderId>: the customer's wallet paying the order (Alipay's when its User-Agent
     *  says AlipayClient, else WeChat's): an unpaid order becomes paid. */
    static HttpHandler payPage(final Store store) {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                String orderId = exchange.getRequestURI().getPath().substring("/pay/".length());
                String agent = exchange.getRequestHeaders().getFirst("User-Agent");
                String page = "订单不存在";
                synchronized (store) {
                    for (Store.Merchant merchant : store.merchants) {
                        for (Store.Order order : merchant.orders) {
                            if (order.orderId.equals(orderId)) {
                                page = "unpaid".equals(order.state) ? "支付成功" : "订单已支付";
                                if ("unpaid".equals(order.state)) {
                                    order.state = "paid";
                                    order.payType = agent != null && agent.contains("AlipayClient") ? "ali" : "wx";
                                }
                            }
                        }
                    }
                }
                StandInServer.send(exchange, "text/html; charset=utf-8",
                        ("<html><body><h1>" + page + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            }
        };
    }
}
