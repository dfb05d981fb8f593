package com.gardavex.android.dida.event;

/**
 * Types: 1 new balance (amount), 2 open the mine page, 3 reward effect, 5 withdraw tip (showTips),
 * 6 back to the home page.
 */
public class UserAmountMsg {

    private int mType;
    private String mAmount;
    private boolean mShowTips;

    public UserAmountMsg setType(int type) {
        mType = type;
        return this;
    }

    public UserAmountMsg setAmount(String amount) {
        mAmount = amount;
        return this;
    }

    public UserAmountMsg setShowTips(boolean showTips) {
        mShowTips = showTips;
        return this;
    }

    public int getType() {
        return mType;
    }

    public String getAmount() {
        return mAmount;
    }

    public boolean isShowTips() {
        return mShowTips;
    }
}
