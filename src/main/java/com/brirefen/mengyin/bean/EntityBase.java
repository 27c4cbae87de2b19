/*
 * Gives every stored entity its integer primary key field, id.
 */
package com.brirefen.mengyin.bean;

/**
 * 数据库实体基类：id为各表的自增主键，DbUtils按字段名id读写
 */
public class EntityBase {

	private int id;
}
