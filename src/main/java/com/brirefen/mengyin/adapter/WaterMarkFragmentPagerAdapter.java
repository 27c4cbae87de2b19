/*
 * FragmentPagerAdapter for the edit screen's watermark preview, with one page per group row,
 * titled by that row's watermark_type_name column. Each page is an
 * EditPageWaterMarkPreviewViewFragment that getPreviewFragment creates once per index and keeps in
 * fragmentCache, with the index and group name as arguments. Select, deselect, update and count
 * act only on groups whose fragment is cached, and the name lookups scan titles in order and stop
 * at the first match.
 */
package com.brirefen.mengyin.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;

import com.lidroid.xutils.db.table.DbModel;
import com.brirefen.mengyin.activity.fragment.EditPageWaterMarkPreviewViewFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑界面中水印预览区中的数据适配器
 */
public class WaterMarkFragmentPagerAdapter extends FragmentPagerAdapter
{
    List<DbModel> groups; //水印的分组
    /**
     * Keyed by page index; no method here removes entries, so an index keeps the first fragment
     * made for it.
     */
    Map<Integer,EditPageWaterMarkPreviewViewFragment> fragmentCache;

	/**
	 * 创建一个WaterMarkFragmentPagerAdapter
	 * @param fm 当前Activity持有的FragmentManager
	 * @param groups 当前展示的水印分组组别
	 */
	public WaterMarkFragmentPagerAdapter(FragmentManager fm , List<DbModel> groups)
	{
		super(fm);
        fragmentCache = new HashMap<>();
		// A null group list becomes an empty list, so this class never works with a null groups.
		this.groups = groups == null ? new ArrayList<DbModel>() : groups;
	}

    /**
     * 选中某个水印
     * @param groupFlag 待选中水印所在的分组索引
     * @param position 待选中水印所在的分组的位置索引
     */
	public void selectWatermark(int groupFlag, int position)
	{
        // Does nothing for a group whose fragment has not been created yet.
        if(fragmentCache.get(groupFlag) != null) {
            fragmentCache.get(groupFlag).scrollDelayed(true , position);
        }
	}

    /**
     * 取消选中某个水印
     * @param groupFlag 待取消选中水印所在的分组索引
     * @param position 待取消选中水印所在的分组的位置索引
     */
    public void deselectWatermark(int groupFlag ,int position)
    {
        if(fragmentCache.get(groupFlag) != null)
            fragmentCache.get(groupFlag).scrollDelayed(false , position);
    }

    /**
     * 更新当前适配器中保存的第groupFlag中的水印的状态
     * @param hasApplyed 当前水印是否已经被标记
     * @param watermarkGroupName 待更新的水印所在的分组名称
     * @param position 待更新的水印所在的分组的位置索引
     */
    public void updateWatermarkState(boolean hasApplyed , String watermarkGroupName,
                                     int position)
    {
        //寻找需要更新的水印所在的分组
        for(int i = 0 ; i < groups.size() ; i ++)
        {
            //根据水印分组名称在缓存中查找
            if(fragmentCache.get(i) != null && getPageTitle(i).toString().equals(watermarkGroupName))
            {
                // Stops at the first cached group with a matching title; an uncached group with
                // that title is skipped, so a later cached group with the same title may be
                // updated instead.
                fragmentCache.get(i).selectWatermark(hasApplyed,position);
                break ;
            }
        }
    }

    /**
     * 获取指定分组预览页中的水印个数
     * @param watermarkGroupName 待判断的水印分组的名称
     * @return 当前组别中今有的水印个数，未找到已缓存的分组时返回null
     */
    public Integer getWatermarkCount(String watermarkGroupName)
    {
        // Returns the created fragment's watermark count (group 0's "none" item not counted), or
        // null when none matches, so callers must check before unboxing.
        for(int i = 0 ; i < groups.size() ; i ++)
        {
            if(fragmentCache.get(i) != null && getPageTitle(i).toString().equals(watermarkGroupName))
                return fragmentCache.get(i).getItemCount() - (i == 0 ? 1 : 0) ;
        }
        return null ;
    }

    /**
     * 判断当前适配器中是否含有watermarkType类型的水印类别
     * @param watermarkType 待判断的水印类别
     * @return 若当前适配器中存储了watermarkType类别的水印，则返回true，
     * 否则返回false
     */
    public boolean hasWatermarkType(String watermarkType)
    {
        //遍历种类的水印的种类
        boolean hasExsit = false ;
        for(int i = 0 ; i < groups.size() ; i ++)
        {
            // Checks titles only, whether or not that page's fragment exists.
            if(getPageTitle(i).toString().equals(watermarkType)) {
                hasExsit = true ;
                break ;
            }
        }
        return hasExsit ;
    }

    /**
     * 获取当前适配器中的{@code watermarkType}类型水印的所在组别
     * @param watermarkType 待判断的水印的类别
     * @return 若当前适配器中存储了watermarkType类别的水印，则返回其所在组别的标记，
     * 否则返回-1
     */
    public int indexOfWatermarkType(String watermarkType)
    {
        // Null or empty input returns -1 without searching.
        if(!TextUtils.isEmpty(watermarkType))
        {
            //遍历种类的水印的种类
            for (int i = 0; i < groups.size(); i++)
            {
                // String.equals matches only when the title is a String with the same characters.
                if(watermarkType.equals(getPageTitle(i)))
                    return i ;
            }
        }

        return -1 ;
    }

    /**
     * 获取当前WaterMarkFragmentPagerAdapter中缓存的第i个Fragment，
     * 若当前index处的Fragment从未被加载过，则创建Fragment
     * @param index 待获取的Fragment的索引
     */
    public EditPageWaterMarkPreviewViewFragment getPreviewFragment(int index)
    {
        // FragmentPagerAdapter calls getItem only when its manager holds no fragment for that
        // position, so a page can exist without an entry in this cache.
        if(fragmentCache.get(index) == null)
        {
            EditPageWaterMarkPreviewViewFragment preview = new EditPageWaterMarkPreviewViewFragment();
            Bundle data = new Bundle();
            data.putInt("waterMarkGroupFlag",index);
            // The group name is the page title at the moment the fragment is created.
            data.putString("watermarkGroupName", getPageTitle(index).toString());
            preview.setArguments(data);
            fragmentCache.put(index,preview);
        }

        return fragmentCache.get(index) ;
    }

	@Override
	public Fragment getItem(int index)
	{
        return getPreviewFragment(index);
	}

	@Override
	public int getCount()
	{
		return groups == null ? 0 : groups.size();
	}

    @Override
    public CharSequence getPageTitle(int position)
    {
        return groups == null ? "" : groups.get(position)
                .getString("watermark_type_name");
    }
}
