// Stand-in for the maker's framework class (not served): request callback; ApiClient drives it on the main thread.
package com.u1city.module.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import org.json.JSONObject;

public abstract class RequestCallback {
    private final Context context;
    private final boolean cancelable;
    private boolean showProgress;
    private ProgressDialog progressDialog;

    public RequestCallback(Context context, boolean showProgress, boolean cancelable) {
        this.context = context;
        this.showProgress = showProgress;
        this.cancelable = cancelable;
    }

    public RequestCallback(Context context, boolean showProgress) {
        this(context, showProgress, false);
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void onSuccess(ApiResponse response) throws Exception {
    }

    public void onResult(ApiResponse response) throws Exception {
    }

    public void onResult(ApiResult result) {
    }

    public void onProgress(int progress) {
    }

    public void onFailure(ApiResponse response) {
    }

    public void onFailure(int errorCode) {
    }

    public void onError(ApiResult result) {
    }

    public void onError(int errorCode) {
    }

    public void start() {
        if (showProgress && context instanceof Activity && !((Activity) context).isFinishing()) {
            progressDialog = ProgressDialog.show(context, null, "加载中...", true, cancelable);
        }
    }

    public void deliver(ApiResult result) {
        dismissProgress();
        try {
            if (result.isSuccess()) {
                onSuccess(result);
                onResult((ApiResponse) result);
                onResult(result);
            } else {
                onFailure((ApiResponse) result);
                onError(result);
                onError(codeOf(result.getCode()));
            }
        } catch (Exception e) {
            LogUtil.e("RequestCallback", "callback failed: " + e);
        }
    }

    public void fail(int errorCode, String message) {
        dismissProgress();
        try {
            JSONObject json = new JSONObject().put("code", String.valueOf(errorCode)).put("message", message);
            onFailure(errorCode);
            onFailure(new ApiResult(json));
        } catch (Exception e) {
            LogUtil.e("RequestCallback", "callback failed: " + e);
        }
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    private static int codeOf(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
