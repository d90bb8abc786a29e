/*
 * Checks a courier number in one EditText each time that field gains focus: text under ten
 * characters only gets a toast, and text starting with JD or ZY is cleared, with a toast, unless
 * the whole string matches the package-number pattern.
 */
package app.express;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.lwb.framelibrary.utils.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressInputValidator implements View.OnFocusChangeListener{

    private EditText input;

    public ExpressInputValidator(Context context, EditText view) {
        this.input = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            String number = input.getText().toString();
            // Short input returns here, so the prefix check is skipped and the text stays.
            if (number.length() < 10) {
                ToastUtil.showToast("快递单号必须大于等于10位");
                return;
            }
            Boolean isStartWith = number.startsWith("JD") || number.startsWith("ZY");// 判断是否是以JD或者ZY开头的单号
            if (isStartWith) {
                // 以JD或ZY开头但不符合京东包裹号格式的单号无法录入
                Pattern regex = Pattern.compile("^((JD|ZY)[0-9A-GI-MO-RT-Z]{12}\\d|ZYN000[0-9]{9})([-,N])([1-9][0-9]{0,5})([-,S])([0-9A-GI-MO-RT-Z]{1,6})([-,H]\\w{0,8})?$");
                // matches() needs the whole string to fit; e.g. JD0123456789AB5-1-1 passes, and
                // the 12-character block rejects H, N and S.
                Matcher matcher = regex.matcher(number);
                if(!matcher.matches()){
                    ToastUtil.showToast("无法录入京东运单号，请录入京东包裹号");
                    input.setText("");
                }
            }
        }
    }
}
