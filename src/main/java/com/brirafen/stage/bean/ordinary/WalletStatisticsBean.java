/*
 * Pairs an expense and an income total, both stored as strings, so any arithmetic or formatting on
 * them happens outside this class.
 */
package com.brirafen.stage.bean.ordinary;

/**
 * 资金统计
 */
public class WalletStatisticsBean {

    private String Expense;
    private String Income;

    public String getExpense() {
        return Expense;
    }

    public void setExpense(String expense) {
        Expense = expense;
    }

    public String getIncome() {
        return Income;
    }

    public void setIncome(String income) {
        Income = income;
    }


}
