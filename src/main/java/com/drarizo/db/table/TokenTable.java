package com.drarizo.db.table;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class TokenTable {
	@Id(autoincrement = true)
	private long id;
	private long member_ID;
	public String access_token;
	public String token_type;
	public int expires_in;
	public long expires_intime;
	public String refresh_token;
	public String userName;
	@Generated(hash = 830183917)
	public TokenTable(long id, long member_ID, String access_token,
			String token_type, int expires_in, long expires_intime,
			String refresh_token, String userName) {
		this.id = id;
		this.member_ID = member_ID;
		this.access_token = access_token;
		this.token_type = token_type;
		this.expires_in = expires_in;
		this.expires_intime = expires_intime;
		this.refresh_token = refresh_token;
		this.userName = userName;
	}
	@Generated(hash = 1771435313)
	public TokenTable() {
	}
	public String getAccess_token() {
		return this.access_token;
	}
	public int getExpires_in() {
		return this.expires_in;
	}
	public long getExpires_intime() {
		return this.expires_intime;
	}
	public long getId() {
		return this.id;
	}
	public long getMember_ID() {
		return this.member_ID;
	}
	public String getRefresh_token() {
		return this.refresh_token;
	}
	public String getToken_type() {
		return this.token_type;
	}
	public String getUserName() {
		return this.userName;
	}
	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}
	public void setExpires_in(int expires_in) {
		this.expires_in = expires_in;
	}
	public void setExpires_intime(long expires_intime) {
		this.expires_intime = expires_intime;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setMember_ID(long member_ID) {
		this.member_ID = member_ID;
	}
	public void setRefresh_token(String refresh_token) {
		this.refresh_token = refresh_token;
	}
	public void setToken_type(String token_type) {
		this.token_type = token_type;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
