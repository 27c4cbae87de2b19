// Part of the Baidu map search stand-in (not in the SDK): the place list the searches look in, read from the
// file named by the system property mengyin.stub.places (default stubs/baidu/places.txt, from the working
// directory). One place a line: name|address|city|latitude|longitude; lines starting with # are skipped.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class PlaceList {

	public static List<PoiInfo> load() {
		List<PoiInfo> places = new ArrayList<PoiInfo>();
		try {
			for (String line : Files.readAllLines(Paths.get(System.getProperty("mengyin.stub.places", "stubs/baidu/places.txt")),
					StandardCharsets.UTF_8)) {
				String[] f = line.split("\\|");
				if (line.startsWith("#") || f.length < 5) {
					continue;
				}
				PoiInfo p = new PoiInfo();
				p.name = f[0];
				p.address = f[1];
				p.city = f[2];
				p.location = new LatLng(Double.parseDouble(f[3]), Double.parseDouble(f[4]));
				places.add(p);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return places;
	}
}
