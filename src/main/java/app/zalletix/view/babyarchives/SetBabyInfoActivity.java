/*
 * Screen for entering or editing a baby's nickname, birthday and sex. The intent extra "type"
 * picks the mode: "add" pre-fills today's date and "男宝宝", and any other value asks the presenter
 * for the record with "id", which respBabyInfoById then puts into the form. Throttled clicks open
 * a date dialog or a SexSelectPicker, or run checkInfoAndSubmit, which validates and sends the
 * form through the presenter with action "1" for add or "3" for edit. respActionBabyById then
 * either shows a coupon dialog or posts a RefreshEvent and closes the screen. The fields birthDay
 * and sex carry the chosen values between these steps.
 */
package app.zalletix.view.babyarchives;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.base.LdyBaseMvpActivity;
import app.zalletix.model.javabean.babyarchives.BabyInfoBean;
import app.zalletix.model.javabean.babyarchives.RefreshEvent;
import app.zalletix.model.javabean.homepage.NoReadCouponBean;
import app.zalletix.presenter.babyarchives.BabySettingContract;
import app.zalletix.presenter.babyarchives.BabySettingPresenter;
import app.zalletix.view.coupon.NewCouponActivity;
import app.zalletix.view.coupon.VoucherDetailNewActivity;
import app.zalletix.view.customView.GetCouponDialog;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding.view.RxView;
import com.u1city.androidframe.Component.wheelview.DateOrCityChooseLdy;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.common.text.TextUtil;
import com.u1city.androidframe.customView.ClearEditText;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * 设置宝宝信息
 * */

public class SetBabyInfoActivity extends LdyBaseMvpActivity<BabySettingContract.View,BabySettingPresenter> implements BabySettingContract.View {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_hit)
    TextView tvHit;
    @Bind(R.id.edt_name)
    ClearEditText edtName;
    @Bind(R.id.tv_birthday)
    TextView tvBirthday;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_save)
    TextView tvSave;

    /**
     * Rebuilt on every birthday click, so each opening starts from the date set up in
     * showBirthdayDialog.
     */
    DateOrCityChooseLdy datePickerDialog;
    /**
     * Created on first use and then reused, so the wheel keeps the last position the user chose.
     */
    SexSelectPicker sexSelectPicker;
    /**
     * type "add" means add mode, and any other value, null included, means edit mode. id is only
     * read in edit mode. hasRecrodsAndCertificate only picks the hint text.
     */
    String type,id,hasRecrodsAndCertificate;
    /**
     * Year, month and day joined by "-", with the month one-based. showBirthdayDialog splits this
     * on "-" and expects three numeric parts.
     */
    String birthDay = null;
    /**
     * Set again from the sex label on each valid submit, so this default only matters until then.
     */
    String sex = "y";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs the generated unbind, which nulls the bound views after the base class has finished
        // its teardown.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onCreateMvp() {
        // Immersion is set before the toolbar title, and initViews then reads the intent and wires
        // the clicks.
        setImmersion();

        setU1cityBaseToolBar(toolbar, "设置宝宝信息");
        initViews();
    }



    @Override
    protected int setLayoutResId() {
        return R.layout.activity_set_babyinfo;
    }

    @Override
    public void setImmersion() {
        getImmersion().setTitleBar(toolbar, true);
    }

    private void initViews() {
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        hasRecrodsAndCertificate = getIntent().getStringExtra("hasRecrodsAndCertificate");
        toolbar.setBackgroundResource(R.color.white);
        // In add mode the hint depends on hasRecrodsAndCertificate: "1" and "2" show different
        // messages, and any other value hides it.
        if ("add".equals(type)) {
            if ("1".equals(hasRecrodsAndCertificate)) {
                tvHit.setVisibility(View.VISIBLE);
                tvHit.setText("完善宝贝信息，获取意外福利惊喜哦~");
            } else if ("2".equals(hasRecrodsAndCertificate)) {
                tvHit.setVisibility(View.VISIBLE);
                tvHit.setText("完善宝贝信息，让我们一起呵护TA的成长吧~");
            } else {
                tvHit.setVisibility(View.GONE);
            }
            Calendar calendar = Calendar.getInstance();
            // Calendar.MONTH is zero-based, hence +1. The parts are not zero-padded, so a
            // single-digit month gives a single-digit part.
            tvBirthday.setText(calendar.get(Calendar.YEAR) +"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DAY_OF_MONTH));
            // Copies the displayed date into birthDay, so submitting without opening the picker
            // still sends today's date.
            birthDay = tvBirthday.getText().toString().trim();
            tvSex.setText("男宝宝");
        } else {
            // Edit mode leaves the form empty until respBabyInfoById fills it.
            tvHit.setVisibility(View.GONE);
            reqTheDataBabyInfo();
        }

        // throttleFirst passes the first click and drops the others for one second, so a quick
        // double tap opens one dialog or sends one request.
        RxView.clicks(tvBirthday)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showBirthdayDialog();
                    }
                });
        RxView.clicks(tvSex)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showSexDialog();
                    }
                });
        RxView.clicks(tvSave)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        checkInfoAndSubmit();
                    }
                });
    }

    /**
     * 请求该id的宝宝信息
     * */
    private void reqTheDataBabyInfo() {
        getPresenter().reqBabyInfoById(id);
    }

    @NonNull
    @Override
    public BabySettingPresenter createPresenter() {
        return new BabySettingPresenter(this);
    }


    /**
     * 生日选择框
     * */
    private void showBirthdayDialog() {
        // In add mode the picker always opens on today, even after the user has picked another
        // date. In edit mode it opens on birthDay.
        datePickerDialog = new DateOrCityChooseLdy(mContext, R.style.FullScreenDialog,true,true);
        if ("add".equals(type)) {
            Calendar calendar = Calendar.getInstance();
            datePickerDialog.setYear(calendar.get(Calendar.YEAR));
            datePickerDialog.setMonth(calendar.get(Calendar.MONTH)+1);
            datePickerDialog.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        } else {
            // With an empty birthDay the picker keeps its own default date. Otherwise the three
            // "-" parts become year, month and day, so a value split into fewer than three numeric
            // parts cannot be parsed here.
            if (!TextUtil.isEmpty(birthDay)) {
                String[] date = birthDay.split("-");
                datePickerDialog.setYear(Integer.valueOf(date[0]));
                datePickerDialog.setMonth(Integer.valueOf(date[1]));
                datePickerDialog.setDay(Integer.valueOf(date[2]));
            }
        }
        datePickerDialog.setDateOrCityChooseListener(new DateOrCityChooseLdy.DateOrCityChooseListener() {
            @Override
            public void onCancel(DateOrCityChooseLdy dialog) {
                dialog.dismiss();
            }
            @Override
            public void onConfirm(String date, DateOrCityChooseLdy dialog) {
                // Display and birthDay are updated together, so the value submitted matches what
                // is shown.
                tvBirthday.setText(date);
                birthDay = date;
                dialog.dismiss();
            }
        });
        // Anchors the dialog to the bottom edge, full width, with no decor padding, so it spans
        // the screen edge to edge.
        Window window = datePickerDialog.getWindow();
        window.setWindowAnimations(R.style.PopupAnimation);
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        datePickerDialog.setRightColor(Color.parseColor("#ffb85c"));
        datePickerDialog.setTitle("宝宝生日");
        datePickerDialog.setLeftColor(getResources().getColor(R.color.main_color));
        datePickerDialog.show();
    }

    /**
     * 性别选择框
     * */
    private void showSexDialog() {
        // The window layout is applied only when the picker is created, because the same instance
        // is shown on later clicks.
        if (sexSelectPicker == null) {
            sexSelectPicker = new SexSelectPicker(SetBabyInfoActivity.this, R.style.FullScreenDialog, new SexSelectPicker.DateOrCityChooseListener() {
                @Override
                public void onCancel(SexSelectPicker dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onConfirm(String sexLabel, SexSelectPicker dialog) {
                    // Only the label is stored here. checkInfoAndSubmit turns the label into the
                    // sex code on submit.
                    tvSex.setText(sexLabel);
                    dialog.dismiss();
                }
            });
            Window window = sexSelectPicker.getWindow();
            window.setWindowAnimations(R.style.PopupAnimation);
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wl);
        }

        sexSelectPicker.show();
    }

    /**
     * 检验信息并进行保存或更新
     * */
    public void checkInfoAndSubmit() {

        // Checks run in order (name, birthday, sex), and the first missing value shows a toast and
        // stops. A name that is blank after trimming counts as missing.
        if (edtName.getText() != null && (edtName.getText().toString().trim().length() == 0 || edtName.getText().toString().trim() == null)) {
            ToastUtil.show(SetBabyInfoActivity.this, "请输入宝宝昵称");
        } else if (TextUtil.isEmpty(tvBirthday.getText().toString().trim())) {
            ToastUtil.show(SetBabyInfoActivity.this, "请选择宝宝生日");
        } else if (TextUtil.isEmpty(tvSex.getText().toString().trim())) {
            ToastUtil.show(SetBabyInfoActivity.this, "请选择宝宝性别");
        } else {
            // Only the exact label "男宝宝" maps to "y"; every other label becomes "x". This must
            // stay in step with the labels in SexSelectPicker.initSexes.
            if ("男宝宝".equals(tvSex.getText().toString().trim())) {
                sex = "y";
            } else {
                sex = "x";
            }
            // Names containing any character matched by hasEmoji are refused with a toast and
            // nothing is sent.
            if (hasEmoji(edtName.getText().toString().trim())) {
                ToastUtil.show(SetBabyInfoActivity.this, "昵称仅支持中文、数字、大小写字母!");
            } else {
                // Add sends an empty id with action "1", and edit sends the intent id with action
                // "3". Both send the trimmed name, the sex code and birthDay.
                if ("add".equals(type)) {
                    getPresenter().reqActionBabyById("", "1", edtName.getText().toString().trim(), sex, birthDay);
                } else {
                    getPresenter().reqActionBabyById(id, "3", edtName.getText().toString().trim(), sex, birthDay);
                }
            }
        }
    }

    @Override
    public void respBabyInfoById(BabyInfoBean babyInfoBean) {
        // A null bean leaves the form unchanged. Storing birthDay here makes the date picker open
        // on the saved date.
        if (babyInfoBean != null) {
            edtName.setText(babyInfoBean.getBabyNickName());
            tvBirthday.setText(babyInfoBean.getBabyBirthdays());
            birthDay = babyInfoBean.getBabyBirthdays();
            // Only "y" reads as a boy. Any other value, null included, shows "女宝宝" and sets "x".
            if ("y".equals(babyInfoBean.getBabySex())) {
                tvSex.setText("男宝宝");
                sex = "y";
            } else {
                tvSex.setText("女宝宝");
                sex = "x";
            }
        }
    }

    @Override
    public void respActionBabyById(NoReadCouponBean couponBean) {
        // The coupon dialog opens only for a non-null, non-empty coupon list. Otherwise the list
        // screens are told to refresh and this screen closes at once.
        if (couponBean != null &&  couponBean.getCouponList() != null && couponBean.getCouponList().size()>0) {
            showCouponDialog(couponBean);
        } else {
            EventBus.getDefault().post(new RefreshEvent());
            finishAnimation();
        }
    }

    /**
     * 展示优惠券弹出窗
     * */
    private void showCouponDialog(NoReadCouponBean noReadCouponBean) {
        // Every exit path here (tapping a coupon, the "more" button, dismissing) posts a
        // RefreshEvent and finishes this screen.
        final GetCouponDialog couponDialog = new GetCouponDialog();
        couponDialog.show(this, noReadCouponBean);
        couponDialog.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NoReadCouponBean.NoReadCoupon couponBean = (NoReadCouponBean.NoReadCoupon) adapter.getData().get(position);
                Intent intent = new Intent();
                // NumberUtil.toInt turns the coupon type and terminal into the ints the voucher
                // detail screen takes. isHistoryCoupon is always false from here.
                intent.putExtra("CouponType", NumberUtil.toInt(couponBean.getCouponType()));
                intent.putExtra("recordId", couponBean.getRecordId());
                intent.putExtra("couponCode", couponBean.getCouponCode());
                intent.putExtra("useCouponTerminal", NumberUtil.toInt(couponBean.getUseCouponTerminal()));
                intent.putExtra("isHistoryCoupon", false);
                intent.setClass(SetBabyInfoActivity.this, VoucherDetailNewActivity.class);
                startActivity(intent);
                couponDialog.dismiss();
                EventBus.getDefault().post(new RefreshEvent());
                finishAnimation();
            }
        });
        couponDialog.setOnOkClickListener(new GetCouponDialog.OnOkClickListener() {
            @Override
            public void toMoreClick(View view) {
                couponDialog.dismiss();
                EventBus.getDefault().post(new RefreshEvent());
                startActivity(new Intent(SetBabyInfoActivity.this, NewCouponActivity.class));
                finishAnimation();
            }
        });
        couponDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                EventBus.getDefault().post(new RefreshEvent());
                finishAnimation();
            }
        });
    }

    /**
     * 判断是否有特殊字符
     * */
    public boolean hasEmoji(String content) {
        // The first two ranges are surrogate pairs covering U+1F000 to U+1F7FF, and the third
        // covers U+2600 to U+27FF. find() returns true if any single match occurs anywhere in the
        // string. The pattern is compiled again on each call.
        Pattern pattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]");
        Matcher matcher = pattern.matcher(content);
        return matcher.find();
    }
}
