/*
 * Base class whose onIndexChanged does nothing, so subclasses override it only when needed.
 */
package com.brirefen.mengyin.callback;

class IndexedBase
{
    public void onIndexChanged(int nextIndex){}
}
