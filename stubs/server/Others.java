/*
 * Stand-in server (see StandInServer): the operations of the screens outside the main path —
 * the merchant's pay code (3008), the account choice (1013) and the SMS code check (1011).
 */
package server;

import java.util.Map;

class Others {

    /** 3008: the pay-code URL of the logged-in merchant, asked for by its plain phone number. */
    static StandInServer.Answer payCode(StandInServer.Request r, Store.Merchant merchant) {
        if (!merchant.phoneNum.equals(r.plain("phoneNum"))) {
            return StandInServer.Answer.fail("0018", "该手机号未注册");
        }
        StandInServer.Answer answer = new StandInServer.Answer();
        answer.body.addProperty("fkUrl", "http://127.0.0.1:" + StandInServer.PORT + "/pay/" + merchant.userId);
        return answer;
    }

    /** 1013: confirms the account chosen for the logged-in merchant's phone number. */
    static StandInServer.Answer chooseAccount(StandInServer.Request r, Store.Merchant merchant) {
        if (!merchant.phoneNum.equals(r.decrypted("phoneNum"))) {
            return StandInServer.Answer.fail("0018", "该手机号未注册");
        }
        return new StandInServer.Answer();
    }

    /**
     * 1011: checks the SMS code sent by 1001. A checked code is kept as "", so that the reset
     * which follows it (10003, sent with an empty code) passes once.
     */
    static StandInServer.Answer checkCode(StandInServer.Request r, Store.Merchant merchant, Map<String, String> smsCodes) {
        if (merchant == null) {
            return StandInServer.Answer.fail("0018", "该手机号未注册");
        }
        String code = smsCodes.get(merchant.phoneNum);
        if (code == null || code.isEmpty() || !code.equals(r.plain("code"))) {
            return StandInServer.Answer.fail("0020", "验证码错误");
        }
        smsCodes.put(merchant.phoneNum, "");
        return new StandInServer.Answer();
    }
}
