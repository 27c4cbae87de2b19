/*
 * Empty final class with no members, fields or behavior.
 */
package com.brirefen.mengyin;

public final class AppEntry {
}
