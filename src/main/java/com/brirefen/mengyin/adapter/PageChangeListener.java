package com.brirefen.mengyin.adapter;

/**
 * Page页面改变事件监听器接口
 */
public interface PageChangeListener
{
	/**
	 * 页面滑动时回调
	 * 
	 * @param position 页码
	 * @param positionOffset （当前页面偏移的百分比）
	 * @param positionOffsetPixels （当前页面偏移的像素位置）
	 */
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
	
	/**
	 * 页面选中时回调
	 * 
	 * @param position 页码
	 */
	public void onPageSelected(int position);
	
	/**
	 * 滚动状态改变时回调
	 * 
	 * @param state 当前滚动状态
	 */
	public void onPageScrollStateChanged(int state);
}
