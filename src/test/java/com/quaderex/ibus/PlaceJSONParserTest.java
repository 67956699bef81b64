/*
 * Checks how PlaceJSONParser turns a places answer into one string map per result.
 */
package com.quaderex.ibus;

import static org.junit.Assert.assertEquals;

import com.info.parser.PlaceJSONParser;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

public class PlaceJSONParserTest extends AppTestSupport {

	@Test
	public void missingNamesBecomeNaAPlaceWithoutPositionIsEmptyAndNoResultsGiveNone() throws Exception {
		// Four results: a full one, one with a null name, one without geometry, and one with a
		// null vicinity and no name.
		List<? extends Map<String, String>> places = new PlaceJSONParser().parse(new JSONObject("{\"results\":["
				+ "{\"name\":\"CHL\",\"vicinity\":\"A.B. Road\",\"geometry\":{\"location\":{\"lat\":22.73,\"lng\":75.888}}},"
				+ "{\"name\":null,\"geometry\":{\"location\":{\"lat\":1.5,\"lng\":-2}}},"
				+ "{\"name\":\"Nowhere\",\"vicinity\":\"x\"},"
				+ "{\"vicinity\":null,\"geometry\":{\"location\":{\"lat\":0,\"lng\":0}}}]}"));
		// Numbers come back as their JSON text, so 22.73 becomes "22.73" and -2 becomes "-2". A
		// null or absent name or vicinity becomes "-NA-". A result without geometry gives an empty
		// map rather than being dropped.
		assertEquals(List.of(Map.of("place_name", "CHL", "vicinity", "A.B. Road", "lat", "22.73", "lng", "75.888"),
				Map.of("place_name", "-NA-", "vicinity", "-NA-", "lat", "1.5", "lng", "-2"),
				Map.of(),
				Map.of("place_name", "-NA-", "vicinity", "-NA-", "lat", "0", "lng", "0")), places);
		// An answer with no results array, such as a denied request, gives an empty list.
		assertEquals(List.of(), new PlaceJSONParser().parse(new JSONObject("{\"status\":\"REQUEST_DENIED\"}")));
	}
}
