package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.controller.CacheDirProvider;

/**
 * The SMS register panel of the intro page: the code button is enabled while the phone has 11
 * digits and no code countdown runs; once a code is sent the code field takes the focus.
 */
public class RegisterViewHolder {

    private final EditText phoneInput;
    private final EditText codeInput;
    private final TextView codeButton;

    public RegisterViewHolder(View panel) {
        phoneInput = (EditText) panel.findViewById(R.id.bar_phone_et);
        codeInput = (EditText) panel.findViewById(R.id.bar_yzm_code);
        codeButton = (TextView) panel.findViewById(R.id.bar_yzm_tv);
    }

    public void init() {
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (CacheDirProvider.codeSentTime == 0) {
                    codeButton.setEnabled(s.toString().trim().length() == 11);
                }
            }
        });
    }

    public void onCodeSent() {
        codeInput.requestFocus();
    }

    /**
     * The countdown is over: a new code may be asked while the phone in the field has 11 digits.
     */
    public void onCountdownFinished() {
        codeButton.setEnabled(phoneInput.getText().toString().trim().length() == 11);
    }
}
