package com.brirefen.mengyin.callback;

/**
 * Subclasses implement only onItemClick, because index changes are ignored by default.
 */
public abstract class IndexedAction extends IndexedBase
{
    @Override
    public void onIndexChanged(int nextIndex){}

    public abstract void onItemClick(int index);
}
