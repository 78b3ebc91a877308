package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑真实姓名。保存后把 {"upt_type": "uptName", "upt_value": 新值} 发到 "edit_user_info"，由资料页提交。
 */
public class EditNameFragment extends BaseFragment2 {

    protected EditText editText;

    protected String getUpdateType() {
        return "uptName";
    }

    protected String getSettingKey() {
        return "real_name";
    }

    protected String getHint() {
        return "请输入真实姓名";
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initBaseView();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        editText = new EditText(activity);
        editText.setSingleLine(true);
        editText.setHint(getHint());
        String value = LocalDbHelper.getInstance().getSetting(getSettingKey());
        if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
            editText.setText(value);
        }
        layout.addView(editText);
        Button saveButton = new Button(activity);
        saveButton.setText("保存");
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        layout.addView(saveButton);
        return layout;
    }

    private void save() {
        String value = editText.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            showToast(getHint());
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("upt_type", getUpdateType());
        map.put("upt_value", value);
        EventBus.getInstance("edit_user_info").post(map);
        finishActivity();
    }
}
