/*
 * Reads a home layout XML stream with DOM and turns each "view" element into a HomeViewInfo. Each
 * view is filled from its direct child elements by name, and image fields are prefixed with
 * resPath. A null stream gives null, and I/O or parse errors propagate to the caller.
 */
package com.brirefen.mengyin.util;

import android.text.TextUtils;

import com.brirefen.mengyin.bean.HomeViewInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class HomeViewXmlParser {

	/**
	 * Element names are compared exactly and are case-sensitive.
	 */
	final String homeTag = "home";
	final String viewTag = "view";
	final String viewNameTag = "viewName";
	final String stateNormalTag = "stateNormal";
	final String statePressedTag = "statePressed";
	final String backgroundPathTag = "backgroundPath";

	
	/**
	 * 解析HOME.XML
	 */
	public List<HomeViewInfo> parseHomeViews(InputStream inputStream, String resPath)
			throws IOException, ParserConfigurationException, SAXException {

		if (inputStream == null)
			return null;

		List<HomeViewInfo> list = new ArrayList<HomeViewInfo>();

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// 不展开实体引用
		factory.setExpandEntityReferences(false);
		Document document = factory.newDocumentBuilder().parse(inputStream);
		Element rootElement = document.getDocumentElement();
		// Finds "view" elements at any depth under the root, in document order.
		NodeList views = rootElement.getElementsByTagName(viewTag);

		for (int i = 0; i < views.getLength(); i++) {
			HomeViewInfo info = new HomeViewInfo();

			Node node = views.item(i);
			// Child nodes include whitespace text nodes, whose "#text" name matches no tag and so
			// falls through.
			NodeList dataList = node.getChildNodes();
			for (int j = 0; j < dataList.getLength(); j++) {
				Node dataNode = dataList.item(j);
				String nodeName = dataNode.getNodeName();

				// An empty element yields "", and only the first child's value is taken.
				String nodeValue = "";
				if (dataNode.getFirstChild() != null) {
					nodeValue = dataNode.getFirstChild().getNodeValue();
				}

				if (TextUtils.isEmpty(nodeName)) {
					continue;
				} else {
					if (nodeName.equals(viewNameTag)) {
						info.setViewName(nodeValue);
					} else if (nodeName.equals(stateNormalTag)) {
						// resPath is joined without a separator, so it must end with one: "/res/"
						// plus "a.png" gives "/res/a.png". An empty element leaves resPath alone.
						info.setStateNormal(resPath + nodeValue);
					} else if (nodeName.equals(statePressedTag)) {
						info.setStatePressed(resPath + nodeValue);
					} else if (nodeName.equals(backgroundPathTag)) {
						info.setBackgroundPath(resPath + nodeValue);
					}
				}
			}

			// Added even when no known child was found. A repeated child tag means the last one
			// wins.
			list.add(info);
		}

		return list;
	}
}
