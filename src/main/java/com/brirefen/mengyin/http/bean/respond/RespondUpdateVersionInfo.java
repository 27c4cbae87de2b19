/*
 * Response wrapper that exposes the version update details as a single VersionInfo object and has
 * no setter.
 */
package com.brirefen.mengyin.http.bean.respond;

import com.brirefen.mengyin.bean.VersionInfo;

/**
 * 功能描述：版本更新信息
 */
public class RespondUpdateVersionInfo {
	private VersionInfo versionInfo;

	public VersionInfo getVersionInfo() {
		return versionInfo;
	}
}
