/*
 * Package-private enum with one neutral value and one value for each drag direction.
 */
package com.brirefen.mengyin.widget;

/**
 * BoundScrollView 的拖动状态
 */
enum ScrollState {
	RESET, PULL_UP, PULL_DOWN
}
