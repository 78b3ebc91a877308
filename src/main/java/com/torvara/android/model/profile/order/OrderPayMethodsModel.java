/*
 * Describes the pay options for an order: a default method string, a map from string keys to
 * MethodModel entries, and top-level name, remark and isAvailable strings that mirror the fields
 * of each entry.
 */
package com.torvara.android.model.profile.order;

import java.io.Serializable;
import java.util.HashMap;

import unnamed.BaseLayer;

public class OrderPayMethodsModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String defaultMethod;
	/**
	 * The map is stored and handed out as the same instance, and a null map stays null, so code
	 * that iterates it needs its own null check.
	 */
	private HashMap<String, OrderPayMethodsModel.MethodModel> payMethods;
	private String name;
	private String remark;
	/**
	 * A string, not a boolean; no value is interpreted or checked here, here or in MethodModel.
	 */
	private String isAvailable;

	public String getDefaultMethod() {
		return defaultMethod;
	}

	public HashMap<String, OrderPayMethodsModel.MethodModel> getPayMethods() {
		return payMethods;
	}

	public String getName() {
		return name;
	}

	public String getRemark() {
		return remark;
	}

	public String getIsAvailable() {
		return isAvailable;
	}

	/**
	 * Implements Serializable itself rather than extending BaseLayer, with its own fixed
	 * serialVersionUID, so entries in the map can be serialized on their own.
	 */
	public static class MethodModel implements Serializable {
		private static final long serialVersionUID = 1L;

		private String name;
		private String remark;
		private String isAvailable;

	
		public String getName() {
			return name;
		}

		public String getRemark() {
			return remark;
		}

		public String getIsAvailable() {
			return isAvailable;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public void setIsAvailable(String isAvailable) {
			this.isAvailable = isAvailable;
		}
}

	public void setDefaultMethod(String defaultMethod) {
		this.defaultMethod = defaultMethod;
	}

	public void setPayMethods(HashMap<String, OrderPayMethodsModel.MethodModel> payMethods) {
		this.payMethods = payMethods;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setIsAvailable(String isAvailable) {
		this.isAvailable = isAvailable;
	}
}
