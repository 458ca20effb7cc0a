// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.util.*;
import java.util.function.Function;

public class FileConfiguration {

	Map<String, Object> values;

	public String getString(String path) {
		return (String) values.get(path);
	}

	/**
	 * A non-integer value throws here; Bukkit converts other numbers and gives 0 otherwise.
	 */
	public int getInt(String path) {
		return (Integer) values.getOrDefault(path, 0);
	}

	public List<String> getStringList(String path) {
		return getList(path, String::valueOf);
	}

	public List<Long> getLongList(String path) {
		return getList(path, value -> ((Number) value).longValue());
	}

	private <T> List<T> getList(String path, Function<Object, T> convert) {
		List<T> list = new ArrayList<T>();
		for (Object value : (List<?>) values.getOrDefault(path, List.of())) {
			list.add(convert.apply(value));
		}
		return list;
	}
}
