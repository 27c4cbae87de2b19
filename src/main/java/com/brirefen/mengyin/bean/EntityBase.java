package com.brirefen.mengyin.bean;

/**
 * 数据库实体基类：id为各表的自增主键（按字段名id识别）
 */
public class EntityBase {

	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
