// Stand-in for Android-PickerView 3.x (com.contrarywind:Android-PickerView): a one-column options picker dialog.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.List;

/**
 * Picks one item of a list; the listener gets its index as options1 (options2 and options3 are
 * 0). Submitting an empty list reports nothing.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final WheelView wheel;
    private List<T> items;

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.title, builder.cancelColor, builder.submitColor);
        listener = builder.listener;
        wheel = new WheelView(context);
        wheel.setCyclic(false);
        addWheel(wheel);
    }

    public void setPicker(List<T> items) {
        this.items = items;
        wheel.setAdapter(new ArrayWheelAdapter<>(items));
        wheel.setCurrentItem(0);
    }

    @Override
    protected void returnData(View v) {
        if (listener != null && items != null && !items.isEmpty()) {
            listener.onOptionsSelect(wheel.getCurrentItem(), 0, 0, v);
        }
    }

    public interface OnOptionsSelectListener {

        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {

        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private int cancelColor = DEFAULT_BUTTON_COLOR;
        private int submitColor = DEFAULT_BUTTON_COLOR;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
