/*
 * Plain holder for a team name, an amount and a trade count. All three are kept as strings with
 * simple getters and setters and are never parsed, so any numeric checks are left to the callers.
 */
package com.minotec.buybalpay.model;

public class StatisticDap {
    private String teamName ;
    private String amount ;
    private String tradeNum;

    public String getAmount() {
        return amount;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTradeNum() {
        return tradeNum;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setTradeNum(String tradeNum) {
        this.tradeNum = tradeNum;
    }
}
