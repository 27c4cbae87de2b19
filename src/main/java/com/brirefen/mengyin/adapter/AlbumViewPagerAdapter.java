/*
 * Pager adapter whose pages are the root views of a fixed list of fragments. To create a page, it
 * adds the fragment with no container and runs the transaction at once so the fragment's view
 * exists, then attaches that view to the pager. Destroying a page only detaches the view and
 * leaves the fragment added.
 */
package com.brirefen.mengyin.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以Fragment作为页面的相册ViewPager适配器
 */
public class AlbumViewPagerAdapter extends PagerAdapter
{
    private List<Fragment> fragments ;      //每个Fragment对应一个页面
    private FragmentManager fragmentManager;
	/**
	 * init 创建<br><br>
	 * @param fm FragmentManager
	 * @param fragments Fragment的集合
	 *
	 */
	public AlbumViewPagerAdapter(FragmentManager fm , List<Fragment> fragments)
	{
		super() ;
        this.fragments = fragments ;
        this.fragmentManager = fm ;
	}

    @Override
    public int getCount()
    {
        // A null fragment list gives zero pages.
        return fragments ==null?0:fragments.size() ;
    }

    @Override
    public boolean isViewFromObject(View view , Object object)
    {
        // instantiateItem returns the fragment's view itself, so identity comparison matches a
        // page to its view.
        return view == object ;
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
        if(!fragment.isAdded()){
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(fragment ,fragment.getClass().getSimpleName());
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
        if(fragment.getView().getParent() == null){

            container.addView(fragment.getView());
        }
        return fragment.getView();
        }
}
