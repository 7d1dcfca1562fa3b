/*
 * Bottom wheel dialog offering two labels, "男宝宝" and "女宝宝". The constructor inflates the layout,
 * sets up the wheel, sends cancel and confirm clicks to onClick, and calls initSexes to attach the
 * options. Confirm passes the label at the wheel's current index to the listener's onConfirm, and
 * cancel calls onCancel. Neither closes the dialog itself, so the listener must dismiss it.
 */
package app.zalletix.view.babyarchives;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.zalletix.R;

import com.u1city.androidframe.Component.wheelview.WheelView;
import com.u1city.androidframe.Component.wheelview.ArrayWheelAdapter;

/**
 * 性别选择器
 * */
public class SexSelectPicker extends Dialog implements View.OnClickListener {


	private final Context context;
	private final View contentView;
	private WheelView sexSelectWV;
	public TextView titleView;
	public TextView cancelBtn;
	public TextView confirmBtn;
	private DateOrCityChooseListener sexChooseListener;
	/**
	 * Applied in the constructor, so the wheel shows two rows unless setVisibleItems is called
	 * later.
	 */
	private int visibleItems = 2;
	private String[] arrayData;
	/** The adapter used to paint the options in the wheel */
	private ArrayWheelAdapter<String> sexAdapter;

	public SexSelectPicker(Context context, int theme, DateOrCityChooseListener dateOrCityChooseListener) {
		super(context, theme);

		this.context = context;
		this.sexChooseListener = dateOrCityChooseListener;
		contentView = LayoutInflater.from(context).inflate(R.layout.layout_sex_select, null);
		sexSelectWV = contentView.findViewById(R.id.wheel);
		sexSelectWV.setShadowColor(0xF0F0F0, 0xF0F0F0, 0xF0F0F0);
		// Must run after sexSelectWV is assigned, since setVisibleItems passes the count straight
		// to the wheel.
		this.setVisibleItems(visibleItems);

		cancelBtn = contentView.findViewById(R.id.layout_city_choose_cancel_btn);
		confirmBtn = contentView.findViewById(R.id.layout_city_choose_confirm_btn);

		cancelBtn.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);

		titleView = contentView.findViewById(R.id.layout_city_choose_title_tv);

		this.setContentView(contentView);
		// Runs last, so arrayData exists before any confirm click reads getCurrentItem.
		initSexes();
	}

	/**
	 * 可见的item数量
	 */
	public void setVisibleItems(int count) {
		visibleItems = count;
		sexSelectWV.setVisibleItems(visibleItems);
	}

	public DateOrCityChooseListener getSexChooseListener() {
		return sexChooseListener;
	}

	public void setDateOrCityChooseListener(DateOrCityChooseListener dateOrCityChooseListener) {
		this.sexChooseListener = dateOrCityChooseListener;
	}

	public View getContentView() {
		return contentView;
	}

	/**
	 * 返回选中的性别
	 */
	public String getCurrentItem() {

		// The index is used directly on arrayData, so it must lie in 0..1 for the two labels.
		int index = sexSelectWV.getCurrentItem();

		return arrayData[index];
	}

	/**
	 * 初始化性别选项
	 */
	public void initSexes() {
		arrayData = new String[] { "男宝宝", "女宝宝" };


		// The adapter is attached only when the wheel has none, so later calls keep the adapter
		// already in place.
		if (sexSelectWV.getViewAdapter() == null) {
			sexAdapter = new ArrayWheelAdapter<String>(context, arrayData);
			sexSelectWV.setViewAdapter(sexAdapter);
		}
	}

	@Override
	public void onClick(View v) {
		// Without a listener both buttons do nothing and the dialog stays open.
		if (sexChooseListener == null)
			return;

		if (v == cancelBtn) {
			sexChooseListener.onCancel(this);
		} else if (v == confirmBtn) {
			sexChooseListener.onConfirm(getSex(), this);
		}
	}

	/**
	 * 获取选择的性别,返回String
	 */
	public String getSex() {

		return getCurrentItem();
	}

	/**
	 * 性别选择监听
	 * 
	 */
	public static interface DateOrCityChooseListener {
		/**
		 * 点击取消后调用该函数，调用方需要在该函数里关闭对话框
		 */
		public void onCancel(SexSelectPicker sexSelectPicker);

		/**
		 * 点击确定后调用该函数，调用方需要在该函数里关闭对话框
		 */
		public void onConfirm(String sex, SexSelectPicker sexSelectPicker);
	}
}
