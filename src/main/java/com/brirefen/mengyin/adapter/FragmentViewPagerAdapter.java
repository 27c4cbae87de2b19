/*
 * Pager adapter that shows fragments' views as pages and also listens to its own ViewPager's page
 * changes. The constructor installs it as both adapter and page-change listener, so creating it is
 * enough to drive the pager. A page is built by adding its fragment with no container under its
 * class name, running the transaction at once so the view exists, then attaching that view. On
 * each selection it pauses the previous fragment and resumes the new one if it is added, then
 * forwards every pager event to an optional PageChangeListener.
 */
package com.brirefen.mengyin.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 分容器适配器
 **/
public class FragmentViewPagerAdapter extends PagerAdapter implements OnPageChangeListener
{
	private List<Fragment> fragments; //保存所有待显示的容器的List
	private FragmentManager fragmentManager; //Fragment管理器
	private ViewPager viewPager; //容器控件
    private PageChangeListener pageListener; //页面改变监听
    /**
     * Index of the selected page, starting at 0; the next selection calls onPause on the fragment
     * at this index.
     */
    private int currentPosition = 0; //当前页面索引

	/**
	 * 创建一个FragmentViewPagerAdapter
	 *
	 * @param fm Fragment管理器
	 * @param fragments 各个容器页
	 * @param viewPager 当前容器
	 */
	public FragmentViewPagerAdapter(FragmentManager fm , ViewPager viewPager ,
			List<Fragment> fragments)
	{
		this.fragments = fragments;
		fragmentManager = fm;
		this.viewPager = viewPager;
		// Fields are assigned before setAdapter, since the pager may query the adapter from within
		// that call.
		viewPager.setAdapter(this);
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public int getCount()
	{
		return fragments != null ? fragments.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view , Object object)
	{
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container , int position , Object object)
	{
		container.removeView(fragments.get(position).getView());
	}

	@Override
	public Object instantiateItem(ViewGroup container , int position)
	{
		Fragment fragment = fragments.get(position);
		if(!fragment.isAdded())
		{
			FragmentTransaction ft = fragmentManager.beginTransaction();
			// The tag is the fragment's simple class name, so two fragments of one class share a
			// tag.
			ft.add(fragment , fragment.getClass().getSimpleName());
			ft.commit();
			/**
			 * 在用FragmentTransaction.commit()方法提交FragmentTransaction对象后
			 * 会在进程的主线程中，用异步的方式来执行。
			 * 如果想要立即执行这个等待中的操作，就要调用这个方法（只能在主线程中调用）。
			 * 要注意的是，所有的回调和相关的行为都会在这个调用中被执行完成，因此要仔细确保这个方法的调用位置。
			 */
			fragmentManager.executePendingTransactions();
		}

		// A view that already has a parent cannot be added again, so it is attached only when it
		// has none.
		if(fragment.getView().getParent() == null)
		{

			container.addView(fragment.getView());
		}
		return fragment.getView();
	}

    public void setPageListener(PageChangeListener listener)
    {
        this.pageListener = listener;
    }

	@Override
	public void onPageScrolled(int position , float positionOffset , int positionOffsetPixels)
	{
        if(pageListener != null)
            pageListener.onPageScrolled(position,positionOffset,positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position)
	{
        //将先前显示的页面onPause
        fragments.get(currentPosition).onPause();
        if(fragments.get(position).isAdded())
            fragments.get(position).onResume();

		currentPosition = position;

        if(pageListener != null)
            pageListener.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
        if(pageListener != null)
            pageListener.onPageScrollStateChanged(state);
	}
}
