// Stand-in for Bukkit's FileConfiguration: the values of a YAML file over the defaults of the plugin's own config.yml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final File file;
	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults;
	private boolean copyDefaults;

	public FileConfiguration(File file, InputStream defaults) throws IOException {
		this.file = file;
		this.defaults = new Yaml().load(defaults);
		if(file.exists()) {
			try(FileReader reader = new FileReader(file)) {
				values.putAll(new Yaml().<Map<String, Object>>load(reader));
			}
		}
	}

	public FileConfiguration options() {
		return this;
	}

	public void copyDefaults(boolean copy) {
		copyDefaults = copy;
	}

	public long getLong(String path) {
		return get(path).longValue();
	}

	public double getDouble(String path) {
		return get(path).doubleValue();
	}

	public int getInt(String path) {
		return get(path).intValue();
	}

	/**
	 * A path with neither a value nor a default throws a NullPointerException here, and a
	 * non-numeric value throws a ClassCastException, whereas Bukkit's getLong, getDouble and
	 * getInt return 0.
	 */
	private Number get(String path) {
		return (Number) values.getOrDefault(path, defaults.get(path));
	}

	public void save() {
		Map<String, Object> saved = new LinkedHashMap<>();
		if(copyDefaults) {
			saved.putAll(defaults);
		}
		saved.putAll(values);
		file.getParentFile().mkdirs();
		try(FileWriter writer = new FileWriter(file)) {
			writer.write(new Yaml().dumpAsMap(saved));
		}
		catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
