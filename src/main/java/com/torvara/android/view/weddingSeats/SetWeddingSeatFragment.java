/*
 * Collects a groom name, a bride name and a banquet table count, checks them, and submits them
 * with SeatingApi.batchSaveSeats. The table field warns while the user types, but only onClick
 * blocks a save: it calls saveSeatInfo once all three fields are filled and the count parses into
 * 1 to 199. A reply whose code is "1" goes to the host activity through OnSaveSeatListener, and
 * onAttach requires the host to implement that interface.
 */
package com.torvara.android.view.weddingSeats;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.torvara.android.R;
import com.torvara.android.model.more.CodeMsgModel;
import com.torvara.library.controller.BusinessHandler;

import unnamed.ApiRequest2;
import unnamed.BaseFragment2;
import unnamed.ProgressDialogHelper;
import unnamed.RequestError;
import unnamed.SaveRequest;
import unnamed.SeatingApi;

public class SetWeddingSeatFragment extends BaseFragment2 implements View.OnClickListener {
	public interface OnSaveSeatListener {
		public void onSaveSuccess();
	}
	
	private EditText groomNameEdit;
	private EditText brideNameEdit;
	private EditText tableNumEdit;
	/**
	 * Host activity, cast in onAttach; a host that does not implement the interface makes onAttach
	 * throw instead of leaving this null.
	 */
	private OnSaveSeatListener listener;
	
	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.set_wedding_seat_layout,null);
		groomNameEdit = (EditText) root.findViewById(R.id.setWeddingSeatGroomName);
		groomNameEdit.requestFocus();
		brideNameEdit = (EditText) root.findViewById(R.id.setWeddingSeatBrideName);
		tableNumEdit  = (EditText) root.findViewById(R.id.setWeddingSeatNum);
		Button saveBtn = (Button) root.findViewById(R.id.setWeddingSeatSaveBtn);
		
		// Opens the soft keyboard on the groom field 800 ms after inflation rather than during it;
		// the field already holds focus from requestFocus above.
		groomNameEdit.postDelayed(new Runnable() {
            
            @Override
            public void run() {
                    InputMethodManager imm = (InputMethodManager) groomNameEdit
                                    .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(groomNameEdit, 0);
            }
		}, 800);
		
		tableNumEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				// Only warns and leaves the text in place: "0" or "250" show the range toast,
				// while "12" shows nothing. Empty text is skipped, so parseInt is never handed "".
				if(!TextUtils.isEmpty(s)){
					if("0".equals(s.toString()) ||  Integer.parseInt(s.toString()) > 199){
						showToast("输入有误，婚宴桌数只能在1-199之间!");
					}
				}
			}
		});
		
		saveBtn.setOnClickListener(this);
		return root;
	}

	/**
	 * A progress dialog from ProgressDialogHelper covers the request; onFailure does nothing, so
	 * the form stays on screen with its input intact.
	 */
	private void saveSeatInfo(String groomName,String brideName,String num)
	{
		SeatingApi seatingApi = new SeatingApi(new ApiRequest2.RequestConfig()
		.setCallback(new ProgressDialogHelper(this.activity, "保存中")).build());
		
		seatingApi.batchSaveSeats(new BusinessHandler(this.activity) {
			
			@Override
			public void onSuccess(Object obj) {
				if(obj instanceof CodeMsgModel)
				{
					// Only code "1" counts as saved; any other code, or a result that is not a
					// CodeMsgModel, leaves the form unchanged with no message.
					if("1".equals(((CodeMsgModel) obj).getCode())){
						if(listener != null){
							listener.onSaveSuccess();
						}
					}
				}
			}
			
			@Override
			public void onFailure(RequestError error) {
			}
		}, new SaveRequest(), groomName,brideName,num);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener = (OnSaveSeatListener) activity;
		} catch (ClassCastException e) {
			// Fails at attach time with a message naming the activity when the host does not
			// implement the listener.
			throw new ClassCastException(activity.toString()
					+ "must implement onSaveSeatListener");
		}
	}

	@Override
	public void onClick(View v) {
		if (TextUtils.isEmpty(groomNameEdit.getText())
				|| TextUtils.isEmpty(brideNameEdit.getText())
				|| TextUtils.isEmpty(tableNumEdit.getText())) {
			showToast("请填写完整名单信息！");
		}else if(Integer.parseInt(tableNumEdit.getText().toString()) < 1 || Integer.parseInt(tableNumEdit.getText().toString()) > 199){
			showToast("输入有误，婚宴桌数只能在1-199之间!");
		}
		else {
			saveSeatInfo(groomNameEdit.getText().toString(),brideNameEdit.getText().toString(),tableNumEdit.getText().toString());
		}
	}

	@Override
	public Object getPageName() {
		return "座位表首页";
	}
}
