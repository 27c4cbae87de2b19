/*
 * One hot-word tag from the server, stored locally. It holds its server id, its text, and the text
 * and background colours used to draw it.
 */
package com.brirefen.mengyin.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 标签热词，服务端latestHotWordList的元素，保存在本地
 */
@Table(name = "tb_hot_word_info")
public class HotWordInfo extends EntityBase {
	/**
	 * Server id, separate from the inherited local primary key.
	 */
	@Column(column = "hot_word_id")
	int hotWordId;
	@Column(column = "content")
	String content;
	/**
	 * Both colours are hex text without the leading #.
	 */
	@Column(column = "word_color")
	String wordColor;
	@Column(column = "background_color")
	String backgroundColor;

	public String getContent() {
		return content;
	}

	public String getWordColor() {
		return wordColor;
	}

	public String getBackgroundColor() {
		return backgroundColor;
	}
}
