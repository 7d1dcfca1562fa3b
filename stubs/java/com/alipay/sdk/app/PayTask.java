// Stand-in for the Alipay SDK (billing service not rebuilt): every payment answers unpaid (cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static final String UNPAID = "resultStatus={6001};memo={支付未完成};result={}";
    private static String nextAnswer;

    public PayTask(Activity activity) {
    }

    /** Test-only: the next pay() returns this answer once; main code never calls it. */
    public static synchronized void setNextAnswer(String answer) {
        nextAnswer = answer;
    }

    public String pay(String orderInfo) {
        return takeAnswer();
    }

    private static synchronized String takeAnswer() {
        String answer = nextAnswer == null ? UNPAID : nextAnswer;
        nextAnswer = null;
        return answer;
    }
}
