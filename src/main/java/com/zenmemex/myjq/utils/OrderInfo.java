/*
 * Holds one payment order read from a JSON object as strings, and joins four of its identifiers
 * into a pipe-separated extra-info string.
 */
package com.zenmemex.myjq.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfo {
	private String mOrderId;
	private String mRealmId;
	private String mSigUid;
	private String mSkuId;
	private String mDesc;
	private String mName;
	private String mItemId;
	private String mPayMoney;
	private String mStone;

	/**
	 * getString throws on the first missing key, and the exception is only printed. Fields read
	 * before that key keep their values and the rest stay null. The "sku_name" value is stored as
	 * the SKU id.
	 */
	public OrderInfo(JSONObject order) {
		try {
			this.setOrderId(order.getString("orderid"));
			this.setRealmId(order.getString("realm_id"));
			this.setSigUid(order.getString("sig_uid"));
			this.setSkuId(order.getString("sku_name"));
			this.setDesc(order.getString("desc"));
			this.setName(order.getString("name"));
			this.setItemId(order.getString("item_id"));
			this.setPayMoney(order.getString("pay_money"));
			this.setStone(order.getString("stone"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Joins order id, realm id, sig uid and SKU id with '|'. For example, "A1", "3", "u9" and
	 * "gem" give A1|3|u9|gem, and a null field appears as the text null.
	 */
	public String getExtraInfo() {
		return this.mOrderId + '|' + this.mRealmId + '|' + this.mSigUid + '|' + this.mSkuId;
	}

	public String getOrderId() {
		return mOrderId;
	}

	public void setOrderId(String mOrderId) {
		this.mOrderId = mOrderId;
	}

	public String getRealmId() {
		return mRealmId;
	}

	public void setRealmId(String mRealmId) {
		this.mRealmId = mRealmId;
	}

	public String getSigUid() {
		return mSigUid;
	}

	public void setSigUid(String mSigUid) {
		this.mSigUid = mSigUid;
	}

	public String getSkuId() {
		return mSkuId;
	}

	public void setSkuId(String mSkuId) {
		this.mSkuId = mSkuId;
	}

	public String getDesc() {
		return mDesc;
	}

	public void setDesc(String mDesc) {
		this.mDesc = mDesc;
	}

	public String getName() {
		return mName;
	}

	public void setName(String mName) {
		this.mName = mName;
	}

	public String getItemId() {
		return mItemId;
	}

	public void setItemId(String mItemId) {
		this.mItemId = mItemId;
	}

	public String getPayMoney() {
		return mPayMoney;
	}

	public void setPayMoney(String mPayMoney) {
		this.mPayMoney = mPayMoney;
	}

	public String getStone() {
		return mStone;
	}

	public void setStone(String mStone) {
		this.mStone = mStone;
	}
}
