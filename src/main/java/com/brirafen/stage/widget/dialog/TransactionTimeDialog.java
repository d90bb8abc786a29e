/*
 * PopupWindow for choosing a transaction date range, or a single month, with year, month and day
 * wheels. Wheel callbacks update yearIndex, monthValue and dayValue. updateDisplayText formats
 * them into the start or end field, whichever isStartSelected points to. The left tab shows both
 * fields in year-month-day form, while the right tab hides the day wheel and end field and shows
 * year-month only. The query button dismisses the popup and passes the mode and both field texts
 * to OnTimeQueryListener.
 */
package com.brirafen.stage.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.brirafen.stage.R;

import app.adapter.WheelStringAdapter;
import app.util.DateUtils;
import app.util.DensityUtils;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class TransactionTimeDialog extends PopupWindow implements View.OnClickListener {

    private Context context;

    private TextView leftTab;
    private TextView rightTab;
    private TextView startTimeView;
    private TextView middleLabel;
    private TextView endTimeView;
    private Button queryButton;
    private LinearLayout methodLayout;

    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private WheelStringAdapter yearAdapter;
    private WheelStringAdapter monthAdapter;
    private WheelStringAdapter dayAdapter;

    private List<String> years = new ArrayList<>();
    private List<String> months = new ArrayList<>();
    private List<String> days = new ArrayList<>();
    private boolean isStartSelected = true;
    /**
     * yearIndex is a position in the years list. monthValue and dayValue are calendar values that
     * start at 1, one more than their wheel positions.
     */
    private int yearIndex, monthValue, dayValue;//选中的项
    /**
     * When true, only year and month are shown and the query reports method 0; otherwise it
     * reports method 1.
     */
    private boolean singleDayMode = false;
    private OnTimeQueryListener queryListener;

    public TransactionTimeDialog(Context context) {
        // Only this constructor calls initView; the three-argument one builds no views.
        this(context, null, R.style.Dialog);
        this.context = context;
        initView();
    }

    public TransactionTimeDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private void updateDisplayText() {
        StringBuffer sb = new StringBuffer();
        // The output is zero-padded. Example: yearIndex 0, monthValue 3 and dayValue 7 give
        // 2010-03-07, or 2010-03 in single-day mode.
        sb.append(years.get(yearIndex).replace("年", ""));
        sb.append("-");
        if (monthValue < 10) sb.append("0");
        sb.append(monthValue);
        if (singleDayMode == false) {
            sb.append("-");
            if (dayValue < 10) sb.append("0");
            sb.append(dayValue);
        }

        // Only the selected field is rewritten; the other field keeps its last text.
        if (isStartSelected) {
            startTimeView.setText(sb.toString());
        } else {
            endTimeView.setText(sb.toString());
        }
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_transaction_time, null);
        this.setContentView(view);
        this.setWidth(DensityUtils.getScreenWidth(context));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);

        methodLayout = view.findViewById(R.id.dialog_transaction_method);
        leftTab = view.findViewById(R.id.dialog_transaction_left);
        rightTab = view.findViewById(R.id.dialog_transaction_right);

        startTimeView = view.findViewById(R.id.dialog_transaction_start);
        middleLabel = view.findViewById(R.id.dialog_transaction_c);
        endTimeView = view.findViewById(R.id.dialog_transaction_end);
        queryButton = view.findViewById(R.id.dialog_transaction_query);

        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        queryButton.setOnClickListener(this);

        yearWheel = view.findViewById(R.id.dialog_transaction_year);
        monthWheel = view.findViewById(R.id.dialog_transaction_month);
        dayWheel = view.findViewById(R.id.dialog_transaction_day);

        // Year labels run from 2010 to 2029, so a year's index is the year minus 2010. Months run
        // 1 to 12 and days 1 to 31 whatever the month.
        for (int i = 2010; i < 2030; i++) {
            years.add(i + "年");
        }
        for (int i = 1; i < 13; i++) {
            months.add(i + "月");
        }
        for (int i = 1; i < 32; i++) {
            days.add(i + "日");
        }

        yearAdapter = new WheelStringAdapter(years);
        monthAdapter = new WheelStringAdapter(months);
        dayAdapter = new WheelStringAdapter(days);
        yearWheel.setAdapter(yearAdapter);
        monthWheel.setAdapter(monthAdapter);
        dayWheel.setAdapter(dayAdapter);

        // The wheels start at today's date; for month and day, the wheel position is the value
        // minus one.
        yearIndex = DateUtils.getCurrentYear() - 2010;
        monthValue = DateUtils.getCurrentMonth();
        dayValue = DateUtils.getCurrentDay();
        yearWheel.setCurrentItem(yearIndex);
        monthWheel.setCurrentItem(monthValue - 1);
        dayWheel.setCurrentItem(dayValue - 1);
        updateDisplayText();

        // Flipping to the end field for a moment fills both start and end with today's date, then
        // the selection goes back to the start field.
        isStartSelected = false;
        updateDisplayText();
        isStartSelected = true;

        yearWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                yearIndex = index;
                updateDisplayText();
            }
        });
        monthWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                monthValue = index + 1;
                // Choosing a shorter month clamps the day. For example, with day 31, choosing
                // month 4 sets day 30 and moves the day wheel to position 29. February clamps
                // anything above 28.
                switch (monthValue) {
                    case 2:
                        if (dayValue > 28) {
                            dayValue = 28;
                            dayWheel.setCurrentItem(27);
                        }
                        break;
                    case 4:
                    case 6:
                    case 9:
                    case 11:
                        if (dayValue > 30) {
                            dayValue = 30;
                            dayWheel.setCurrentItem(29);
                        }
                        break;
                }
                updateDisplayText();
            }
        });
        dayWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                dayValue = index + 1;
                // The same limits apply when the day wheel itself moves past the month's end:
                // position 30 in month 6 snaps back to position 29, giving day 30.
                switch (monthValue) {
                    case 2:
                        if (index > 27) {
                            dayValue = 28;
                            dayWheel.setCurrentItem(27);
                        }
                        break;
                    case 4:
                    case 6:
                    case 9:
                    case 11:
                        if (index > 29) {
                            dayValue = 30;
                            dayWheel.setCurrentItem(29);
                        }
                        break;
                }
                updateDisplayText();
            }
        });
    }

    public void setOnQueryListener(OnTimeQueryListener listener) {
        queryListener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Range mode shows the day wheel, separator and end field, and reformats the selected
            // field with the day included.
            case R.id.dialog_transaction_left:
                leftTab.setBackgroundResource(R.drawable.left_red_30dp);
                rightTab.setBackgroundResource(R.drawable.right_gray_30dp);

                dayWheel.setVisibility(View.VISIBLE);
                leftTab.setTextColor(Color.WHITE);
                rightTab.setTextColor(context.getResources().getColor(R.color.tab_bar_theme));

                middleLabel.setVisibility(View.VISIBLE);
                endTimeView.setVisibility(View.VISIBLE);
                singleDayMode = false;
                updateDisplayText();
                break;

            case R.id.dialog_transaction_right:
                leftTab.setBackgroundResource(R.drawable.left_gray_30dp);
                rightTab.setBackgroundResource(R.drawable.right_red_30dp);

                // Month mode hides the day wheel and end field, forces the selection back to the
                // start field and restyles both fields to match.
                dayWheel.setVisibility(View.GONE);
                rightTab.setTextColor(Color.WHITE);
                leftTab.setTextColor(context.getResources().getColor(R.color.tab_bar_theme));

                middleLabel.setVisibility(View.GONE);
                endTimeView.setVisibility(View.GONE);
                singleDayMode = true;
                startTimeView.setBackgroundResource(R.drawable.bg_gray_radius_w4_08);
                endTimeView.setBackgroundResource(R.drawable.bg_gray_radius_w4_4a);
                isStartSelected = true;
                updateDisplayText();
                break;

            case R.id.dialog_transaction_start:
                // Choosing a field only changes which field later wheel moves write to; its text
                // does not change until a wheel moves.
                startTimeView.setBackgroundResource(R.drawable.bg_gray_radius_w4_08);
                endTimeView.setBackgroundResource(R.drawable.bg_gray_radius_w4_4a);
                isStartSelected = true;
                break;

            case R.id.dialog_transaction_end:
                startTimeView.setBackgroundResource(R.drawable.bg_gray_radius_w4_4a);
                endTimeView.setBackgroundResource(R.drawable.bg_gray_radius_w4_08);
                isStartSelected = false;
                break;

            case R.id.dialog_transaction_query:
                // The end text is sent even in month mode, where it is hidden and keeps its last
                // value.
                dismiss();
                if (queryListener != null) {
                    queryListener.onQuery(singleDayMode ? 0 : 1, startTimeView.getText().toString(), endTimeView.getText().toString());
                }
                break;
        }
    }

    public interface OnTimeQueryListener {
        void onQuery(int method, String startTime, String endTime);
    }
}
