/*
 * Parses a JSON string of account data into a mutable holder of role, realm, stone, VIP, guild and
 * power values, and every field has a plain getter and setter. All parsing happens in the
 * constructor, and the setters allow later changes.
 */
package com.zenmemex.myjq.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfo {
	private String mGuid;
	private String mRoleName;
	private int mLevel;
	private int mRealmId;
	private String mRealmName;
	private int mStone;
	private int mVipLevel;
	/**
	 * Stays 0 when the account has no guild, because only the guild branch of the constructor sets
	 * it.
	 */
	private int mGuildId = 0;
	private String mGuildName;
	private int mGuildTitleId = 0;
	private String mGuildTitleName;
	private int mPower;
	private String mSigUid;
	private String mUserName;

	/**
	 * Missing keys fall back to "" for strings and 0 for numbers through the opt* calls. Only the
	 * two JSONObject parses can throw, and the exception is swallowed. Invalid top-level JSON
	 * therefore leaves every field at its default (null or 0). A bad guild string keeps the fields
	 * already set but leaves the guild fields and power unset.
	 */
	public AccountInfo(String extraInfo) {
		try {
			JSONObject data = new JSONObject(extraInfo);
			this.setGuid(data.optString("guid"));
			this.setRoleName(data.optString("char_name"));
			this.setLevel(data.optInt("level", 0));
			this.setRealmId(data.optInt("realm", 0));
			this.setRealmName(data.optString("realm_name"));
			this.setStone(data.optInt("stone", 0));
			this.setSigUid(data.optString("sig_uid"));
			this.setUserName(data.optString("username"));
			this.setStone(data.optInt("stone", 0));
			this.setVipLevel(data.optInt("vip"));
			// optString returns a nested guild object as its JSON text. It returns "" when the key
			// is absent and "null" for a JSON null, so the check below tests both strings before
			// parsing again.
			String guildInfoString = data.optString("guild");
			if (!guildInfoString.equals("") && !guildInfoString.equals("null")) {
				JSONObject guild = new JSONObject(guildInfoString);
				this.setGuildId(guild.optInt("id", 0));
				this.setGuildName(guild.optString("guild_name"));
				this.setGuildTitleId(guild.optInt("title", 0));
				this.setGuildTitleName(guild.optString("titleName"));
			} else {
				// Without a guild the name becomes "" rather than null. The title name stays null
				// and both ids stay 0.
				this.setGuildName("");
			}
			this.setPower(data.optInt("power", 0));
		} catch (JSONException e) {
		}
	}

	public String getGuid() {
		return mGuid;
	}

	public void setGuid(String mGuid) {
		this.mGuid = mGuid;
	}

	public String getRoleName() {
		return mRoleName;
	}

	public void setRoleName(String mRoleName) {
		this.mRoleName = mRoleName;
	}

	public int getLevel() {
		return mLevel;
	}

	public void setLevel(int mLevel) {
		this.mLevel = mLevel;
	}

	public int getRealmId() {
		return mRealmId;
	}

	public void setRealmId(int mRealmId) {
		this.mRealmId = mRealmId;
	}

	public String getRealmName() {
		return mRealmName;
	}

	public void setRealmName(String mRealmName) {
		this.mRealmName = mRealmName;
	}

	public int getStone() {
		return mStone;
	}

	public void setStone(int mStone) {
		this.mStone = mStone;
	}

	public int getVipLevel() {
		return mVipLevel;
	}

	public void setVipLevel(int mVipLevel) {
		this.mVipLevel = mVipLevel;
	}

	public int getGuildId() {
		return mGuildId;
	}

	public void setGuildId(int mGuildId) {
		this.mGuildId = mGuildId;
	}

	public String getGuildName() {
		return mGuildName;
	}

	public void setGuildName(String mGuildName) {
		this.mGuildName = mGuildName;
	}

	public int getGuildTitleId() {
		return mGuildTitleId;
	}

	public void setGuildTitleId(int mGuildTitleId) {
		this.mGuildTitleId = mGuildTitleId;
	}

	public String getGuildTitleName() {
		return mGuildTitleName;
	}

	public void setGuildTitleName(String mGuildTitleName) {
		this.mGuildTitleName = mGuildTitleName;
	}

	public int getPower() {
		return mPower;
	}

	public void setPower(int mPower) {
		this.mPower = mPower;
	}

	public String getSigUid() {
		return mSigUid;
	}

	public void setSigUid(String mSigUid) {
		this.mSigUid = mSigUid;
	}

	public String getUserName() {
		return mUserName;
	}

	public void setUserName(String mUserName) {
		this.mUserName = mUserName;
	}
}
