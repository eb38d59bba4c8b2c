/*
 * Limits an EditText to ASCII letters and digits. After each change it rewrites the whole content
 * and moves the cursor to the end.
 */
package cn.sylarel.merchants.app.order.widgets;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class InputLetterNumberWatcher implements TextWatcher {

    private EditText pedt;


    public InputLetterNumberWatcher(EditText edt) {
        this.pedt = edt;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Reads the field's full text rather than only the changed range; for "ab-1 2" the filter
        // gives "ab12". setText fires this callback again, but the filtered text then equals
        // itself, so the rewrite stops after one extra pass.
        String editable = pedt.getText().toString();
        String str = stringFilter(editable.toString());
        if (!editable.equals(str)) {
            pedt.setText(str);
            //设置新的光标所在位置
            pedt.setSelection(str.length());
        }

    }
    /**
     * 过滤特殊字符，只保留字母和数字
     */
    private static String stringFilter(String str) throws PatternSyntaxException {
        String regEx = "[^a-zA-Z0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
