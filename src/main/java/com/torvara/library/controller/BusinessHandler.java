/*
 * Receives network request results as Handler messages and turns them into onSuccess or onFailure
 * calls for subclasses. handleMessage takes a Request2 from msg.obj and branches on its status. It
 * then updates the request's loading layouts, may show a toast through the weakly held RouteHost,
 * and finally dismisses any progress dialog. handleSuccess and handleFailure post the
 * load-listener callback to this handler's queue and then call the abstract method directly, so
 * the subclass callback runs before the listener's.
 */
package com.torvara.library.controller;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.torvara.library.widget.DxlBaseLoadingLayout;

import java.lang.ref.WeakReference;

import unnamed.ProgressDialogController;
import unnamed.RequestError;
import unnamed.Request2;
import unnamed.RouteHost;
import unnamed.AppPaths;
import unnamed.Logger5;
/**
 * 业务处理(Handler)抽象类
 * 
 */
public abstract class BusinessHandler extends Handler {

	/**
	 * Assigned once in the constructor, so a null listener still gives a non-null reference whose
	 * get() returns null.
	 */
	private WeakReference<RouteHost> listenerRef;

	public BusinessHandler(RouteHost listener) {
		listenerRef = new WeakReference<>(listener);
	}

	public RouteHost getListener() {
		return listenerRef.get();
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.obj instanceof Request2) {
			final Request2 request = (Request2) msg.obj;
			switch (request.getStatus()) {
			case SUCCESS:
			case GET_CACHE_SUCCESS: {
				// With the reference set, success is delivered only for requests whose config
				// token is non-empty, and the loading layouts are marked successful before that.
				if (listenerRef != null && !TextUtils.isEmpty(request.getConfig().token)) {
					java.util.List<DxlBaseLoadingLayout> loadingLayouts = request.getConfig().loadingLayouts;
					for (DxlBaseLoadingLayout temp : loadingLayouts) {
						if (temp != null) {
							temp.loadSuccess();
						}
					}
					handleSuccess(request);
				} else if (listenerRef == null) {
					handleSuccess(request);
				}
			}
				break;
			// When the cache matches the server, no callback is made; only the progress dialog is
			// dismissed.
			case CACHE_NODIFF_WITH_SERVER:
				break;
			// If the host is still alive, it shows a network toast. If the host is gone and the
			// token is empty, handleFailure runs here. Either way, control continues into the
			// general failure handling.
			case NO_NETWORK:
				if (listenerRef == null || listenerRef.get() == null) {
					if (listenerRef != null && TextUtils.isEmpty(request.getConfig().token)) {
						handleFailure(request);
					}
				} else {
					listenerRef.get().showToast("当前网络不给力，请稍后重试");
				}
				// no break: also goes through the general failure handling
			default:
				Logger5.debug("BusinessHandler", "服务失败: " + request.getStatus().getMessage() + ", token:" + request.getConfig().token);
				if (AppPaths.defaultEnabled) {
					Logger5.error(request.getConfig().token + " 服务失败:" + request.getStatus().getMessage());
				}
				if (listenerRef != null) {
					if (!TextUtils.isEmpty(request.getConfig().token)) {
						final java.util.List<DxlBaseLoadingLayout> loadingLayouts = request.getConfig().loadingLayouts;
						for (DxlBaseLoadingLayout temp : loadingLayouts) {
							// A layout shows failure only for non-cancelable requests or parse
							// errors, so a cancelable request that times out leaves its layouts
							// unchanged.
							if (temp != null && (!request.isCancelable() || request.getStatus() == RequestError.PARSE_ERROR)) {
								temp.loadFail();
							}
						}
						handleFailure(request);
					}

					// The status message is toasted only when the config asks for it and the host
					// still exists.
					if (request.getConfig().showToast) {
						if (listenerRef.get() != null) {
							listenerRef.get().showToast(request.getStatus().getMessage());
						}
					}
				} else {
					handleFailure(request);
				}
				break;
			}
			ProgressDialogController progressDialog=request.getConfig().progressDialog;
			if (progressDialog!=null) {
				progressDialog.dismissProgress();
			}
		} else {
			Logger5.debug("BusinessHandler", "msg.obj is not instanceof Sender");
		}
	}

	/**
	 * 服务端请求成功时需要重写的方法
	 * 
	 * @param respData
	 */
	public abstract void onSuccess(Object respData);

	/**
	 * 服务器端请求失败时需要重写的方法
	 * 
	 * @param error
	 */
	public abstract void onFailure(RequestError error);

	/**
	 * 处理失败的请求
	 * 
	 * @param request
	 */
	private void handleFailure(final Request2 request) {
		if (request.getConfig().loadListener != null) {
			post(new Runnable() {
				@Override
				public void run() {
					request.getConfig().loadListener.onLoadFail();
				}
			});
		}

		onFailure(request.getStatus());
	}

	/**
	 * 处理成功的请求
	 * 
	 * @param request
	 */
	private void handleSuccess(final Request2 request) {
		if (request.getConfig().loadListener != null) {
			post(new Runnable() {
				@Override
				public void run() {
					request.getConfig().loadListener.onLoadMoreComplete();
				}
			});
		}

		onSuccess(request.getTag());
	}
}
