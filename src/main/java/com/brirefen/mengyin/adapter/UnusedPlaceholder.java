/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.brirefen.mengyin.adapter;

class UnusedPlaceholder
{
}
