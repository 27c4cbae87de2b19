/*
 * Holds one int uninstall flag from a response; it reads 0 when the response does not set it.
 */
package com.brirefen.mengyin.http.bean.respond;

public class RespondUninstall {
	int uninstallFlag;

	public int getUninstallFlag() {
		return uninstallFlag;
	}

	public void setUninstallFlag(int uninstallFlag) {
		this.uninstallFlag = uninstallFlag;
	}

	@Override
	public String toString() {
		return "RespondUninstall{" +
				"uninstallFlag=" + uninstallFlag +
				'}';
	}
}
