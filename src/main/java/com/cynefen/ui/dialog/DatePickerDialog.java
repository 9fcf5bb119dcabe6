/*
 * Shows a date picker made of year, month and day wheels, limited to a range between a minimum and
 * a maximum date. The Builder collects the options, and create() passes them to the private
 * setters before calling setupViews(), because setupViews() reads the range, the year offset and
 * the hide flags. When a wheel stops scrolling, its listener updates the year/month/day fields and
 * rebuilds the adapters of the smaller units, since each adapter sizes itself from the current
 * year and month. Confirm reports the chosen date as epoch millis at local midnight, and clear
 * reports onCleared().
 */
package com.cynefen.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;
import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

import com.cynefen.R;

import java.util.Calendar;

public class DatePickerDialog extends Dialog {
	
	private Context context;
	/**
	 * Stays null when no initial date was given; setupViews() then derives it from the current
	 * time and yearOffset.
	 */
	private Calendar initialCalendar;
	private Calendar minCalendar;
	private Calendar maxCalendar;
	
	private WheelVerticalView yearWheel;
	private WheelVerticalView monthWheel;
	private WheelVerticalView dayWheel;
	
	private MonthWheelAdapter monthAdapter;
	private DayWheelAdapter dayAdapter;
	
	private TextView titleView;
	private Button confirmButton;
	private Button clearButton;
	
	private String titleText;
	private boolean hideDay;
	private boolean hideMonth;
	private boolean showClearButton;
	private OnDateSetListener listener;
	private int yearOffset;
	
	private int year; // real value
	/**
	 * Despite the comment, month holds the Calendar.MONTH value (0 to 11) and day the day of month
	 * (1 to 31); their wheel positions live in monthIndex and dayIndex.
	 */
	private int month; // relative value to month index
	private int day; // relative value to day index
	
	/**
	 * Wheel positions counted from the first item the current adapter shows, so in the minimum
	 * year index 0 is the minimum month rather than January.
	 */
	private int yearIndex;
	private int monthIndex;
	private int dayIndex;
	
	/**
	 * Reused by the confirm button; only year, month, day and time of day are set on it.
	 */
	private Calendar resultCalendar;
	
	/**
	 * The range starts at the current time here; the Builder always overwrites it through
	 * setMinDate/setMaxDate.
	 */
	private DatePickerDialog(Context context) {
		super(context);
		this.context = context;
		minCalendar = Calendar.getInstance();
		maxCalendar = Calendar.getInstance();
	}
	
	private DatePickerDialog(Context context, Long initialDate) {
		this(context);
		if (initialDate != null) {
			initialCalendar = Calendar.getInstance();
			initialCalendar.setTimeInMillis(initialDate);
		}
	}
	
	/**
	 * Must run after all setters, because the adapters and indices read the min/max calendars and
	 * the hide flags when they are built.
	 */
	private void setupViews() {
		View decorView = inflateView();
    	
    	resultCalendar = Calendar.getInstance();
		
		if (initialCalendar == null) {
			initialCalendar = Calendar.getInstance();
			// An offset larger than the span of years in the range is dropped. For example, offset
			// 18 with the default 100-year span moves the initial year 18 years back from now.
			if (yearOffset > getYear(maxCalendar) - getYear(minCalendar)) {
				yearOffset = 0;
			}
			initialCalendar.set(Calendar.YEAR, getYear(initialCalendar) - yearOffset);
		}
		
		year = getYear(initialCalendar);
		month = getMonth(initialCalendar);
		day = getDay(initialCalendar);
		
		// Computes the starting value first and then the wheel index, because getMonthWheelIndex
		// and getDayWheelIndex compare the current year and month against the bounds.
		yearIndex = getYear(initialCalendar) - getYear(minCalendar);
		monthIndex = getMonthWheelIndex();
		dayIndex = getDayWheelIndex();
		
		initYearWheel();
		if (!hideMonth) {
			initMonthWheel();
		}
		if (!hideDay) {
			initDayWheel();
		}
		
		bindListeners();
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(decorView);
	}
	
	private void initYearWheel() {
		yearWheel.setViewAdapter(new YearWheelAdapter(context));
    	yearWheel.setCurrentItem(yearIndex);

    	// The year wheel is not cyclic, so its index maps directly onto minimum year + index.
    	yearWheel.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(AbstractWheel wheel) {
			}

			@Override
			public void onScrollingFinished(AbstractWheel wheel) {
				yearIndex = wheel.getCurrentItem();
				year = yearIndex + getMinYear();
				onYearChanged();
				// Clamping the month in onYearChanged can change the month, and the number of days
				// depends on both year and month, so the day wheel must be refreshed as well.
				onMonthChanged();
			}

    	});
	}
	
	private void initMonthWheel() {
    	monthAdapter = new MonthWheelAdapter(context);
    	monthWheel.setVisibility(View.VISIBLE);
    	monthWheel.setViewAdapter(monthAdapter);
    	monthWheel.setCurrentItem(monthIndex);
    	// Cyclic scrolling wraps around from the last entry to the first; the adapter decides how
    	// many entries exist.
    	monthWheel.setCyclic(true);
    	
    	monthWheel.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(AbstractWheel wheel) {
			}

			@Override
			public void onScrollingFinished(AbstractWheel wheel) {
				monthIndex = wheel.getCurrentItem();
				month = monthAdapter.getMonthValue(monthIndex);
				onMonthChanged();
			}

    	});
	}
	
	private void initDayWheel() {
		dayAdapter = new DayWheelAdapter(context);
		dayWheel.setVisibility(View.VISIBLE);
    	dayWheel.setViewAdapter(new DayWheelAdapter(context));
    	dayWheel.setCurrentItem(dayIndex);
    	dayWheel.setCyclic(true);
    	
    	dayWheel.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(AbstractWheel wheel) {
			}

			@Override
			public void onScrollingFinished(AbstractWheel wheel) {
				dayIndex = wheel.getCurrentItem();
				// Same mapping as DayWheelAdapter.getDayValue: the 0-based offset of the first
				// shown day, plus the index, plus one.
				day = dayIndex + getMinDay() + 1;
			}

    	});
	}
	
	private int getYear(Calendar calendar) {
		return calendar.get(Calendar.YEAR);
	}
	
	private int getMonth(Calendar calendar) {
		return calendar.get(Calendar.MONTH);
	}
	
	private int getDay(Calendar calendar) {
		return calendar.get(Calendar.DATE);
	}
	
	private boolean isMinYear() {
		return year == getYear(minCalendar);
	}
	
	private boolean isMaxYear() {
		return year == getYear(maxCalendar);
	}
	
	/**
	 * Can only be true in the minimum year, so the day bound applies to a single month of the
	 * whole range.
	 */
	private boolean isMinMonth() {
		return isMinYear() && month == getMonth(minCalendar);
	}
	
	private boolean isMaxMonth() {
		return isMaxYear() && month == getMonth(maxCalendar);
	}
	
	private int getMinYear() {
		return getYear(minCalendar);
	}
	
	private int getMinMonth() {
		return isMinYear() ? getMonth(minCalendar) : 0;
	}
	
	/**
	 * Returns a 0-based offset (minimum day - 1) so that index 0 maps to the minimum day; outside
	 * the minimum month it is 0, meaning the 1st.
	 */
	private int getMinDay() {
		return isMinMonth() ? getDay(minCalendar) - 1 : 0;
	}
	
	private int getMonthWheelIndex() {
		// Example: with a minimum of March (2) in the minimum year and month May (4), the index is
		// 2; Math.max keeps it at 0 if month is below the bound.
		return isMinYear() ? Math.max(0, month - getMinMonth()) : month;
	}
	
	private int getDayWheelIndex() {
		// Example: with a minimum date of the 15th, getMinDay() is 14, so day 20 lands at index 5;
		// in other months day 20 sits at index 19.
		return isMinMonth() ? Math.max(0, day - getMinDay() - 1) : day - 1;
	}

	private void onYearChanged() {
		
		// Keep the current month valid when year has changed.
		if (!hideMonth) {
			// The month is clamped before the new adapter is built, because the adapter and
			// getMonthWheelIndex both depend on the year and month as they stand at that moment.
			clampMonth(month);
			monthAdapter = new MonthWheelAdapter(context);
			monthWheel.setViewAdapter(monthAdapter);
			monthIndex = getMonthWheelIndex();
			monthWheel.setCurrentItem(monthIndex);
		}
	}

	/**
	 * Writes the result into this.month. Only the bound of the year that is the minimum or maximum
	 * applies, and the minimum is checked first; in any other year the month is kept as it is.
	 */
	private void clampMonth(int month) {
		if (isMinYear()) {
			int minMonth = getMonth(minCalendar);
			this.month = month < minMonth ? minMonth : month;
		} else if (isMaxYear()) {
			int maxMonth = getMonth(maxCalendar);
			this.month = month > maxMonth ? maxMonth : month;
		} else {
			this.month = month;
		}
	}
	
	private void onMonthChanged() {
		if (!hideDay) {
			// The adapter is replaced rather than updated because its item count is fixed when it
			// is constructed.
			clampDay(day);
			dayAdapter = new DayWheelAdapter(context);
			dayWheel.setViewAdapter(dayAdapter);
			dayIndex = getDayWheelIndex();
			dayWheel.setCurrentItem(dayIndex);
		}
	}
	
	/**
	 * Same rule as clampMonth, applied to this.day with the min or max month's day as bound; the
	 * day is also capped at the month's last day (the 31st in a 30-day month gives the 30th).
	 */
	private void clampDay(int day) {
		if (isMinMonth()) {
			int minDay = getDay(minCalendar);
			this.day = day < minDay ? minDay : day;
		} else if (isMaxMonth()) {
			int maxDay = getDay(maxCalendar);
			this.day = day > maxDay ? maxDay : day;
		} else {
			this.day = day;
		}
		this.day = Math.min(this.day, getDaysInMonth(year, month));
	}
	
	private View inflateView() {
		// Inflated without a parent; the view is attached later through setContentView in
		// setupViews.
		View decorView = LayoutInflater.from(context).inflate(R.layout.dialog_year_month_day, null);
    	titleView = (TextView) decorView.findViewById(R.id.tv_title);
    	confirmButton = (Button) decorView.findViewById(R.id.btn_confirm);
    	clearButton = (Button) decorView.findViewById(R.id.btn_clear);
    	dayWheel = (WheelVerticalView) decorView.findViewById(R.id.day_wheel);
    	monthWheel = (WheelVerticalView) decorView.findViewById(R.id.month_wheel); 
    	yearWheel = (WheelVerticalView) decorView.findViewById(R.id.year_wheel);
		return decorView;
	}
	
	private void bindListeners() {
		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hidden wheels never update month or day, so they are forced to January and the
				// 1st before the date is built.
				if (hideMonth) { 
					month = 0;
				}
				if (hideDay) {
					day = 1;
				}
				// set() does not clear MILLISECOND, so the calendar keeps the milliseconds from
				// when it was created; the division and multiplication drop them.
				resultCalendar.set(year, month, day, 0, 0, 0);
				long expectedTime = resultCalendar.getTimeInMillis(); // 1315339764916 -> 1315339764000 !!! 
				expectedTime = expectedTime / 1000 * 1000;
				if (listener != null) {
					listener.onDateSet(expectedTime);
				}
				dismiss();
			}
			
		});
		
		clearButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onCleared();
				}
				dismiss();
			}
			
		});
	
		// The clear button only becomes visible here; it is never hidden by this code.
		if (showClearButton) {
			clearButton.setVisibility(View.VISIBLE);
		}
		
		titleView.setText(titleText);
    }
	
	private void setOnDateSetListener(OnDateSetListener listener) {
		this.listener = listener;
	}
	
	private void setShowClearButton(boolean showClearButton) {
		this.showClearButton = showClearButton;
	}
	
	private void setHideDay(boolean hideDay) {
		this.hideDay = hideDay;
	}
	
	public void setHideMonth(boolean hideMonth) {
		this.hideMonth = hideMonth;
	}
	
	private void setTitleText(String titleText) {
		this.titleText = titleText;
	}
	
	private void setYearOffset(int yearOffset) {
		this.yearOffset = yearOffset;
	}
	
	private void setMinDate(long timeMillis) {
		minCalendar.setTimeInMillis(timeMillis);
	}

	private void setMaxDate(long timeMillis) {
		maxCalendar.setTimeInMillis(timeMillis);
	}
	
	/**
	 * Takes a 0-based Calendar month; any value outside 0 to 11 throws IllegalArgumentException.
	 */
	private static int getDaysInMonth(int year, int month) {
		int days;
		switch (month) {
		case Calendar.JANUARY:
		case Calendar.MARCH:
		case Calendar.MAY:
		case Calendar.JULY:
		case Calendar.AUGUST:
		case Calendar.OCTOBER:
		case Calendar.DECEMBER:
			days = 31;
			break;
		case Calendar.APRIL:
		case Calendar.JUNE:
		case Calendar.SEPTEMBER:
		case Calendar.NOVEMBER:
			days = 30;
			break;
		case Calendar.FEBRUARY:
			// Gregorian leap rule: 2024 and 2000 give 29 days, while 1900 and 2023 give 28.
			days = (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)) ? 29 : 28;
			break;
		default:
			throw new IllegalArgumentException("Invalid Month");
		}
		return days;
	}
	
	private class YearWheelAdapter extends AbstractWheelTextAdapter {

		private int yearCount;
		public YearWheelAdapter(Context context) {
			super(context);
			setItemResource(R.layout.item_date_wheel);
			setItemTextResource(R.id.tv_item_text);
			setTextTypeface(Typeface.DEFAULT);
			// One item per year, both ends included; a range from 2000 to 2010 gives 11 items.
			yearCount = getYear(maxCalendar) - getYear(minCalendar) + 1;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return (getYear(minCalendar) + index) + context.getString(R.string.text_space_year);
		}

		@Override
		public int getItemsCount() {
			return yearCount;
		}
		
	}
	
	private class DayWheelAdapter extends AbstractWheelTextAdapter {

		private int dayCount;
		protected DayWheelAdapter(Context context) {
			super(context);
			setItemResource(R.layout.item_date_wheel);
			setItemTextResource(R.id.tv_item_text);
			setTextTypeface(Typeface.DEFAULT);
			// Example: a minimum date of 15 March gives 31 - 15 + 1 = 17 items, the 15th to the
			// 31st. In the maximum month the count equals the maximum day, starting from the 1st.
			if (isMinMonth()) {
				dayCount = getDaysInMonth(year, month) - getDay(minCalendar) + 1;
			} else if (isMaxMonth()) {
				dayCount = getDay(maxCalendar);
			} else {
				dayCount = getDaysInMonth(year, month);
			}
		}

		@Override
		protected CharSequence getItemText(int index) {
			return getDayValue(index) + context.getString(R.string.text_space_day);
		}

		@Override
		public int getItemsCount() {
			return dayCount;
		}
		
		/**
		 * Index 0 is the 1st, or the minimum day when in the minimum month.
		 */
		public int getDayValue(int index) {
			return getMinDay() + index + 1;
		}
		
	}
	
	private class MonthWheelAdapter extends AbstractWheelTextAdapter {
		
		private int monthCount;
		protected MonthWheelAdapter(Context context) {
			super(context);
			setItemResource(R.layout.item_date_wheel);
			setItemTextResource(R.id.tv_item_text);
			setTextTypeface(Typeface.DEFAULT);
			// Example: a minimum in March (2) gives 12 - 2 = 10 items, March to December; a
			// maximum in June (5) gives 6 items, January to June.
			if (isMinYear()) {
				monthCount = 12 - getMonth(minCalendar);
			} else if (isMaxYear()) {
				monthCount = getMonth(maxCalendar) + 1;
			} else {
				monthCount = 12;
			}
		}
		
		public int getMonthValue(int index) {
			// Labels add one to this value, so value 2 displays as 3.
			return getMinMonth() + index;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return (getMonthValue(index) + 1) + context.getString(R.string.text_space_month);
		}

		@Override
		public int getItemsCount() {
			return monthCount;
		}
		
	}
	
	/**
	 * Collects options before the dialog exists. Only create() builds the dialog, and every call
	 * builds a new one.
	 */
	public static class Builder {
		
		private Context context;
		private String title;
		private Long initialDate;
		private boolean hideMonth;
		private boolean hideDay;
		private Calendar minCalendar;
		private Calendar maxCalendar;
		private OnDateSetListener listener;
		private boolean showClearButton;
		private int yearOffset;
		private boolean cancelable = true;
		
		public Builder(Context context) {
			this.context = context;
			minCalendar = Calendar.getInstance();
			// Default range runs from 50 years before now to 50 years after.
			minCalendar.add(Calendar.YEAR, -50);
			maxCalendar = Calendar.getInstance();
			maxCalendar.add(Calendar.YEAR, 50);
		}
		
		public Builder setTitleRes(int titleRes) {
			this.title = context.getString(titleRes);
			return this;
		}
		
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}
		
		public Builder setInitialDate(Long initialDate) {
			this.initialDate = initialDate; // Nullable
			return this;
		}
		
		public Builder setMinDate(long minDate) {
			minCalendar.setTimeInMillis(minDate);
			return this;
		}

		public Builder setMaxDate(long maxDate) {
			maxCalendar.setTimeInMillis(maxDate);
			return this;
		}
		
		public Builder setHideMonth(boolean hideMonth) {
			this.hideMonth = hideMonth;
			return this;
		}
		
		public Builder setHideDay(boolean hideDay) {
			this.hideDay = hideDay;
			return this;
		}
		
		public Builder setShowClearButton(boolean showClearButton) {
			this.showClearButton = showClearButton;
			return this;
		}
		
		public Builder setOnDateSetListener(OnDateSetListener listener) {
			this.listener = listener;
			return this;
		}
		
		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public Builder setYearOffset(int yearOffset) {
			this.yearOffset = yearOffset;
			return this;
		}
		
		public Dialog create() {
			// Setters run before setupViews() so that the wheels are built from the final range
			// and flags.
			DatePickerDialog dialog = new DatePickerDialog(context, initialDate);
			dialog.setTitleText(title);
			dialog.setMinDate(minCalendar.getTimeInMillis());
			dialog.setMaxDate(maxCalendar.getTimeInMillis());
			dialog.setYearOffset(yearOffset);
			dialog.setHideMonth(hideMonth);
			dialog.setHideDay(hideDay);
			dialog.setShowClearButton(showClearButton);
			dialog.setOnDateSetListener(listener);
			dialog.setCancelable(cancelable);
			dialog.setupViews();
			return dialog;
		}
		
	}

	/**
	 * onDateSet receives epoch millis at local midnight with whole seconds; onCleared fires only
	 * from the clear button.
	 */
	public interface OnDateSetListener {
		
		void onDateSet(long time);
		
		void onCleared();
	}
	
}
